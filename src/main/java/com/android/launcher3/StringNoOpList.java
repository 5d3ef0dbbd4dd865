/*
 * A String list that is always empty: size is zero, get, set and remove return null for any index
 * without a bounds check, and add discards its element.
 */
package com.android.launcher3;

import java.util.AbstractList;

public class StringNoOpList extends AbstractList<String> {
	public static StringNoOpList instance;

	@Override
	public int size(){ return 0; }

	@Override
	public String get(int i){ return null; }

	@Override
	public String set(int i, String s){ return null; }

	@Override
	public void add(int i, String s){ }

	@Override
	public String remove(int i){ return null; }

}
