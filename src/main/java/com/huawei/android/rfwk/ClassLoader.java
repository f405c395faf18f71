package com.huawei.android.rfwk;

import android.content.Context;

import java.lang.reflect.Constructor;

public class ClassLoader {

	/*
	 * *********** loadClassFromStringResource ********** 
	 * Name: com.huawei.android.rfwk.ClassLoader
	 * Description: Creates an instance of a class whose name is given by a
	 * text named string resource.
	 * 
	 * Parameters: c - Context to use. stringKey -
	 *            normal string-key of the resource.
	 * 
	 * Returns: a new instance of the class that corresponds to stringKey.
	 * Throws an IllegalStateException if there was a problem.
	 */
	public static Object loadClassFromStringResource(final Context c,
			final String stringKey) {

		// A missing resource throws from here, outside the try, with its own message.
		final String className = Config.getStringFromResource(c, stringKey);

		try {
			// Only a class with a public no-argument constructor can be created, because
			// getConstructor() looks up no other.
			final Class<?> loadedClass = Class.forName(className);
			
			@SuppressWarnings("rawtypes")
			final
			Constructor constructor = loadedClass.getConstructor();
			
			final Object instance = constructor.newInstance();
			return instance;

		} catch (final Exception e) {
			// Lookup, access and constructor failures are all rethrown as IllegalStateException
			// carrying the class name.
			throw new IllegalStateException(String.format(
					"Could not create instance for class: %s. %s", className,
					e));
		}
	}
}
