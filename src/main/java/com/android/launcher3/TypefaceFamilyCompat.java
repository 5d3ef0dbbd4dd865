/*
 * Finds Typeface's createFromFamiliesWithDefault by reflection, with a family-array, String, int,
 * int signature. It calls that method to build a Typeface from a single font family.
 */
package com.android.launcher3;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi28Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceFamilyCompat extends TypefaceCompatApi28Impl {
	@Override
	public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> familyClass) throws NoSuchMethodException {
		// The one-element array exists only so that its runtime class can name the array parameter
		// type in the lookup.
		Object familyArray = Array.newInstance(familyClass, 1);
		Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
				familyArray.getClass(), String.class, int.class, int.class);
		method.setAccessible(true);
		return method;
	}
	@Override
	public Typeface createFromFamiliesWithDefault(Object family) {
		try {
			Object array = Array.newInstance(mFontFamily, 1);
			Array.set(array, 0, family);
			// The family is wrapped in a one-element array, sans-serif is given as the fallback
			// name, and both ints are passed as -1.
			return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, array, "sans-serif", -1, -1);
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Reflection failures are rethrown unchecked, because this override declares no
			// checked exceptions.
			throw new RuntimeException(e);
		}
	}
}
