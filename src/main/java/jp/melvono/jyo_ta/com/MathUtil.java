/*
 * Converts a float to an int by dropping its fraction toward zero.
 */
package jp.melvono.jyo_ta.com;

public class MathUtil {
	public static int round(float f) {
		// Negatives use ceil and others floor, so -2.7 gives -2 and 2.7 gives 2.
		return (f < 0) ? (int) Math.ceil(f) : (int) Math.floor(f);
	}
}
