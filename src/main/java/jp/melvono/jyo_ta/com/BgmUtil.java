/*
 * Static helpers that start, pause and stop a MediaPlayer track; each acts only on the player it
 * is given.
 */
package jp.melvono.jyo_ta.com;

import android.media.MediaPlayer;

public class BgmUtil {
	protected static final int TARGET_VOLUME = 20;
	
	/**
	 * Plays once from the start at 90% volume; TARGET_VOLUME is not used here.
	 */
	public static void bgmRing(MediaPlayer bgm){
		int target_volume = 90;
		bgm.setVolume(target_volume/100f, target_volume/100f);
		bgm.seekTo(0);
		bgm.start();
		return;
	}
	public static void bgmFadeIn(MediaPlayer bgm){
		int i = 0;
		bgm.setLooping(true);
		bgm.setVolume(0, 0);
		bgm.seekTo(0);
		bgm.start();
		// The volume steps run back to back with no delay, so playback settles at 19/100 = 0.19.
		for(i = 0; i < TARGET_VOLUME; i++){
			bgm.setVolume(i/100f, i/100f);
		}
		return;
	}
	
	public static void bgmFadeOut(MediaPlayer bgm){
		
		// Null and stopped players are ignored.
		if ( bgm != null && bgm.isPlaying()){
			bgm.pause();
		}
		
		return;
	}
	
	public static void bgmStop(MediaPlayer bgm){
		
		if ( bgm != null ){
			bgm.stop();
		}
		
		return;
	}
    
}
