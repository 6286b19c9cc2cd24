/*
 * Wraps one private SharedPreferences file, opened through the application context, with typed
 * getters and setters plus storage of whole objects. Each typed setter writes synchronously with
 * commit and returns the commit result; getters return the caller's default when the key is
 * absent. setObject and getObject pair up: an object is Java-serialized, Base64-encoded and saved
 * as a string, then decoded and deserialized on read.
 */
package com.sytador.tutor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sytador.tutor.app.SYTADORApplicatiion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceUtils {
	private static final String name = "com.sytador.tutor";
	private static final String KEY = "key";
	private static final String TAG = "PreferenceUtils";

	/**
	 * Looked up on each call; the framework keeps one instance per file name, so edits made here
	 * are seen by every caller.
	 */
	public static SharedPreferences getSharedPreferences() {
		return SYTADORApplicatiion.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getPrefString(String key, final String defaultValue) {
		return getSharedPreferences().getString(key, defaultValue);
	}

	public static boolean setPrefString(final String key, final String value) {
		final SharedPreferences.Editor localEditor = getSharedPreferences().edit();
		localEditor.putString(key, value);
		return localEditor.commit();
	}

	public static boolean getPrefBoolean(String key, final boolean defaultValue) {
		return getSharedPreferences().getBoolean(key, defaultValue);
	}

	public static boolean hasKey(final String key) {
		return getSharedPreferences().contains(key);
	}

	public static boolean setPrefBoolean(final String key, final boolean paramBoolean) {
		final SharedPreferences.Editor localEditor = getSharedPreferences().edit();
		localEditor.putBoolean(key, paramBoolean);
		return localEditor.commit();
	}

	public static boolean setPrefInt(final String key, final int paramInt) {
		final SharedPreferences.Editor localEditor = getSharedPreferences().edit();
		localEditor.putInt(key, paramInt);
		return localEditor.commit();
	}

	public static int getPrefInt(String key, final int defaultValue) {
		return getSharedPreferences().getInt(key, defaultValue);
	}

	public static boolean setPrefFloat(final String key, final float paramFloat) {
		final SharedPreferences.Editor localEditor = getSharedPreferences().edit();
		localEditor.putFloat(key, paramFloat);
		return localEditor.commit();
	}

	public static float getPrefFloat(final String key, final float defaultValue) {
		return getSharedPreferences().getFloat(key, defaultValue);
	}

	public static boolean setSettingLong(final String key, final long paramLong) {
		final SharedPreferences.Editor localEditor = getSharedPreferences().edit();
		localEditor.putLong(key, paramLong);
		return localEditor.commit();
	}

	public static long getPrefLong(final String key, final long defaultValue) {
		return getSharedPreferences().getLong(key, defaultValue);
	}

	/**
	 * Clears whichever preferences object is passed, not only this class's file; the commit result
	 * is dropped.
	 */
	public static void clearPreference(final SharedPreferences sharedPreferences) {
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Returns false when serialization fails, for example when the object or one of its fields is
	 * not Serializable and NotSerializableException, an IOException, is thrown. A null object is
	 * stored too and reads back as null.
	 */
	public static boolean setObject(String key, Object object) {
		SharedPreferences preference = getSharedPreferences();
		ObjectOutputStream objectOutputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(object);
			// Base64 turns the binary stream into text, since SharedPreferences holds strings, not
			// byte arrays.
			String str = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = preference.edit();
			editor.putString(key, str);
			editor.commit();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
				if (objectOutputStream != null) {
					objectOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The cast to T is unchecked, so a type mismatch surfaces as ClassCastException where the
	 * caller assigns the result. An absent key, corrupt data or a class that cannot be found all
	 * give null, so null does not tell a stored null from a failed read.
	 */
	public static <T> T getObject(String key) {
		SharedPreferences preference = getSharedPreferences();
		ObjectInputStream objectInputStream = null;
		ByteArrayInputStream byteArrayInputStream = null;
		if (preference.contains(key)) {
			// The value under the key must have been written by setObject; it is Base64-decoded
			// before being deserialized.
			byte[] b = Base64.decode(preference.getString(key, null), Base64.DEFAULT);
			byteArrayInputStream = new ByteArrayInputStream(b);
			try {
				objectInputStream = new ObjectInputStream(byteArrayInputStream);
				return (T) objectInputStream.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (byteArrayInputStream != null) {
						byteArrayInputStream.close();
					}
					if (objectInputStream != null) {
						objectInputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Removes the key whatever type it holds and returns the commit result; removing an absent key
	 * still commits.
	 */
	public static boolean remove(String key) {
		SharedPreferences preference = getSharedPreferences();
		SharedPreferences.Editor edit = preference.edit();
		edit.remove(key);
		return edit.commit();
	}
}
