/*
 * Types out a text pair character by character and keeps a history of shown pairs for paging. Each
 * display call stores the pair, resets the shared typing state and clears pending ticks. It then
 * posts one message to the handler. Each tick appends one character, first through put_txt1 and
 * then put_txt2, and reposts itself 50 ms later until both strings are done. History holds at most
 * _logMax entries with the newest at index 0. Next steps toward newer entries and Back toward
 * older ones, both replayed in gray.
 */
package jp.melvono.jyo_ta.com;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;

public class ConvHelper {
	private int _logMax = 20;			// 履歴保存数
	private int _current = 0;			// 現在表示中の履歴ポイント
	private ArrayList _logList = new ArrayList();		// 履歴蓄積用配列( {"あいろ", "hair color"} の形で格納される )
	private Handler mHandler = new Handler();			// ハンドラ
	private static int TIMEOUT_MESSAGE = 1;				// ハンドラ指定値(メッセージ表示]
	private static int INTERVAL = 1;					// メッセージ間隔
	private TextView _Text1 ;							// 表示TextView(日本語)
	private TextView _Text2 ;							// 表示TextView(英語)
	public int _color = 0;								// 表示色(カラーリソースID)
	/**
	 * Index of the next character to type, counted across both strings combined.
	 */
	int i = 0;
	int j = 0;
	String put_word1 = "";			// 日本語表示の1文字
	public String put_txt1;			// 日本語表示の文字列
	String put_text1 = "";			// 日本語表示の表示済文字列
	String put_word2 = "";			// 英語表示の1文字
	public String put_txt2;			// 英語表示の文字列
	String put_text2 = "";			// 英語表示の表示済文字列
	private TextView nameText;
    Context context;
    MediaPlayer bgm;
    
    public ConvHelper(Context _con){
    	context = _con;
    };
    
	/**
	 * Example: put_txt1 "ab" and put_txt2 "xyz" give 5 ticks, writing a, b into _Text1, then x, y,
	 * z into _Text2. When i reaches 5, no further message is posted.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// 文字列を1文字ずつに分ける
			char[] data1 = put_txt1.toCharArray();
			char[] data2 = put_txt2.toCharArray();
			int arr_num1 = data1.length;
			int arr_num2 = data2.length;
			// Once typing is finished, any message is dropped, including ones with other what
			// values.
			if(i < arr_num1+arr_num2){
				if (msg.what == TIMEOUT_MESSAGE) {
					if(i< arr_num1){
						put_word1 = String.valueOf(data1[i]);
						put_text1 = put_text1 + put_word1;
						_Text1.setText(put_text1);
						// The color resource is resolved on every tick, so changing _color
						// mid-line recolors the rest.
						_Text1.setTextColor(context.getResources().getColor(_color));
					}
					else{
						// Subtracting arr_num1 turns the combined index into an index within the
						// second string.
						put_word2 = String.valueOf(data2[i  - arr_num1]);
						put_text2 = put_text2 + put_word2;
						_Text2.setText(put_text2);
						_Text2.setTextColor(context.getResources().getColor(_color));
					}
					
					
					// 50ミリ秒後にまた空メッセージを送信する
					handler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, INTERVAL * 50);
					i++;
	
				} else {
					// 空メッセージでない場合はそのまま上位クラスの
					// 処理を実行する。
					super.dispatchMessage(msg);
				}
			}
		}
	};

	/**
	 * 表示会話のセット
	 */
	public boolean displayConversationAdd(TextView _text1, TextView _text2, String _st1, String _st2){
		// Adding always returns the view to the newest entry.
		_current = 0 ;
		String _logTemp[] = { _st1, _st2 };
		ArrayList _logTempList = new ArrayList();
		int _logmax = _logList.size();
		// 履歴の保存数がオーバーした場合は
		if (_logmax >= _logMax) {
			// With 20 entries stored, only the first 19 are copied after the new one. The oldest,
			// at index 19, is dropped and the size stays at 20.
			_logmax = _logMax - 1;				// 最も古い履歴を捨てる
		}
		
		// The new pair goes in first, so index 0 is always the latest line.
		_logTempList.add(_logTemp);
		for (int loop_i = 0; loop_i < _logmax; loop_i++) {
			_logTempList.add( _logList.get(loop_i) );
		}
		
		_logList = new ArrayList(_logTempList);
    	
		put_txt1 = ((String[])_logList.get(0))[0];
		put_txt2 = ((String[])_logList.get(0))[1];
		_Text1 = _text1;
		_Text2 = _text2;
		_color = R.color.black;
		i = 0;
		j = 0;
		put_word1 = "";			// 日本語表示の1文字
		put_text1 = "";			// 日本語表示の表示済文字列
		put_word2 = "";			// 英語表示の1文字
		put_text2 = "";			// 英語表示の表示済文字列
		// 前の行の表示を止めてから始める
		handler.removeMessages(TIMEOUT_MESSAGE);
		handler.sendEmptyMessage(TIMEOUT_MESSAGE);
		WaitThread _waitthread = new WaitThread();
		_waitthread.start();
		
		// OK
		return true;
		
	}
	
	public boolean displayConversationNext(TextView _text1, TextView _text2){
		
		// Moving toward index 0 means moving to newer lines; it stops at the newest.
		_current--;
		if(_current <= 0){
			_current = 0;
		}
    	
		put_txt1 = ((String[])_logList.get(_current))[0];
		put_txt2 = ((String[])_logList.get(_current))[1];
		_Text1 = _text1;
		_Text2 = _text2;
		_color = R.color.gray;
		i = 0;
		j = 0;
		put_word1 = "";			// 日本語表示の1文字
		put_text1 = "";			// 日本語表示の表示済文字列
		put_word2 = "";			// 英語表示の1文字
		put_text2 = "";			// 英語表示の表示済文字列
		// 前の行の表示を止めてから始める
		handler.removeMessages(TIMEOUT_MESSAGE);
		handler.sendEmptyMessage(TIMEOUT_MESSAGE);
		WaitThread _waitthread = new WaitThread();
		_waitthread.start();

		return true;
		
	}

	public boolean displayConversationBack(TextView _text1, TextView _text2){

		_current++;
		// Clamped to the last stored entry; with a full history that is also _logMax - 1.
		if(_current >= _logList.size()){
			_current = _logList.size() - 1;
		}
		if(_current >= _logMax){
			_current = _logMax - 1;
		}

		put_txt1 = ((String[])_logList.get(_current))[0];
		put_txt2 = ((String[])_logList.get(_current))[1];
		_Text1 = _text1;
		_Text2 = _text2;
		_color = R.color.gray;
		i = 0;
		j = 0;
		put_word1 = "";			// 日本語表示の1文字
		put_text1 = "";			// 日本語表示の表示済文字列
		put_word2 = "";			// 英語表示の1文字
		put_text2 = "";			// 英語表示の表示済文字列
		// 前の行の表示を止めてから始める
		handler.removeMessages(TIMEOUT_MESSAGE);
		handler.sendEmptyMessage(TIMEOUT_MESSAGE);
		WaitThread _waitthread = new WaitThread();
		_waitthread.start();

		return true;
		
	}
	    
		
	    class WaitThread extends Thread {
	        @Override
	        public void run() {
	           try {
	        	   Thread.sleep(5000);
			    } catch (InterruptedException e) {
				}
	        }
	    }
	    
}
