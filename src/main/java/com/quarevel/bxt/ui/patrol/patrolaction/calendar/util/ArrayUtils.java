/*
 * Splits a flat String array into a row-by-column grid by copying consecutive runs of elements
 * into each row.
 */
package com.quarevel.bxt.ui.patrol.patrolaction.calendar.util;

import java.lang.reflect.Array;

public final class ArrayUtils {

	public static String[][] arraysConvert(String[] src, int row, int column) {
		int[] dims = { row, column };
		String[][] ret = (String[][]) Array.newInstance(String.class, dims);
		for (int i = 0; i < row; i++) {
			ret[i] = new String[column];
			// Row i takes src[i*column] through src[i*column+column-1]; for row 2 and column 3,
			// row 1 gets src[3..5].
			System.arraycopy(src, i * column, ret[i], 0, column);
		}
		return ret;
	}

}
