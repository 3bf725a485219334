/*
 * Static helpers that read and write typed values in one private SharedPreferences file, APP_DATA.
 * Each setter opens an editor, puts one key and commits before returning; each getter reopens the
 * same file. When a key is absent, booleans read false, strings read an empty string, getInt
 * without a default reads -1, and long and float read 0. The three-argument overloads return the
 * caller's default instead. Reading a key with a getter of a different type than it was written
 * with throws ClassCastException.
 */
package com.selvodex.pintu;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {
	public static final String APP_DATA = "appData";
	
	public static void setBool(Context context,String key,boolean value){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(key, value);
		// commit() writes synchronously on the calling thread and returns a success flag, which is
		// ignored here.
		ed.commit();
	}
	
	public static boolean getBool(Context context,String key){
		SharedPreferences  sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
	
	
	public static void setString(Context context,String key,String value){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		ed.commit();
	}
	
	public static String getString(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	public static void setInt(Context context,String key,int value){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value);
		ed.commit();
		
	}
	
	public static int getInt(Context context,String key){
		// -1 marks a missing int, but it cannot be told apart from a stored -1.
		return getInt(context, key, -1);
	}
	
	public static int getInt(Context context,String key,int defaultVal){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		return sp.getInt(key, defaultVal);
	}
	
	public static void setLong(Context context,String key,long value){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(key, value);
		ed.commit();
		
	}
	
	public static long getLong(Context context,String key,long defaultVal){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		return sp.getLong(key, defaultVal);
	}
	
	public static long getLong(Context context,String key){
		// Absent longs read as 0, so a missing key and a stored zero look the same.
		return getLong(context, key, 0l);
	}
	
	public static void setFloat(Context context,String key,float value){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putFloat(key, value);
		ed.commit();
		
	}
	
	public static float getFloat(Context context,String key){
		return getFloat(context, key, 0f);
	}
	
	public static float getFloat(Context context,String key,float defaultVal){
		SharedPreferences sp = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		return sp.getFloat(key, defaultVal);
	}
}
