/*
 * Loads a JSON resource table once into static state and answers lookups from it. loadResources
 * uses the first device config file that exists, or else the bundled res.json asset. It parses the
 * file, resolves the locale section and the "default_lang" fallback, and sets initialized only
 * when the file's version is at least 1.05. Getters take dotted ids that walk nested objects from
 * the root, then interpret the final value by a numeric type code, turning names into colors,
 * fonts, drawable paths, localized strings or sizes through shared top-level tables. Until a file
 * is parsed, rootJson is null, so the path-based getters return 0 or null.
 */
package com.brilerel.aosoperation;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public abstract class VrResUtils{
	/**
	 * Becomes true only after parsing and both section lookups succeed, and is reset to false by a
	 * failed read, any exception during loading or a version below 1.05.
	 */
	public static boolean initialized = false;
	public static Context context;

	/**
	 * Parsed root of the resource file; the shared "color", "font", "drawable" and "config" tables
	 * are read from it by the lookup methods.
	 */
	private static JSONObject rootJson;
	/**
	 * Section for the current locale, set by loadResources and filled lazily by the localized
	 * getters if still null.
	 */
	private static JSONObject localeJson = null;
	/**
	 * The "default_lang" section, consulted by getLocalizedString when the locale section lacks a
	 * key.
	 */
	private static JSONObject defaultJson = null;

	/**
	 * Candidate config files, checked in this order; the first one that exists is used.
	 */
	private static String[] resourcePaths = {
		"/data/misc/pxr/canary/config/res.json",
		"/system/etc/pvr/res.json",
	};

	public static String	keyEnable	= "enable";
	public static String	keyText			= "text";		
	public static String	keyWidth			= "width";		
	public static String	keyHeight			= "height";		
	public static String	keyTextColor	= "text_color";	
	public static String	keyTextSize		= "text_size";	
	public static String	keyTextFont		= "text_font";	
	public static String	keyBackgroundColor	= "background_color";	
	public static String	keyDrawable		= "drawable";	

	/**
	 * Any exception from the existence check is logged and treated as the file being absent.
	 */
	private static boolean fileExists(String configFile)
	{
		try {
			File file = new File(configFile);
			if (file.exists()) 
				return true;
		}catch (Exception ex){
			Log.d("VRResUtils", ex.toString());
		}
		return false;
	}
	
	

    /**
     * Stores ctx in the static context field, then loads and validates the resource file; the
     * getters return data only after this has parsed a file.
     */
    public static void loadResources(Context ctx)
    {  
		
		context = ctx;
        try
        {
			int i = 0;
			String sdPath = "res.json";
			// After this loop i equals resourcePaths.length only when no candidate exists, which
			// the branch below relies on to open the asset instead.
			while (i < resourcePaths.length) {
				if (fileExists(resourcePaths[i])) {
					sdPath = resourcePaths[i];
					break;
				}
				i++;
			}
			Log.d("VRResUtils", "sdPath " + sdPath);

			// No config file on the device: fall back to the bundled asset
			InputStream in;
			if (i == resourcePaths.length) {
				in = ctx.getAssets().open(sdPath);
			}else {
				in = new FileInputStream(sdPath);
			}

            // The buffer is sized from available() on the opened stream, filled by a single read,
            // then decoded as UTF-8.
            int size = in.available();
			Log.d("VRResUtils", "size = " + size);
            byte[] buffer = new byte[size];
			String json = null;
			try {
				in.read(buffer);
				json = new String(buffer, "utf-8");
			}catch (IOException e) {
				e.printStackTrace();
				initialized = false;
				return;
			}finally{
				in.close();
			}

			
			// rootJson is assigned before the section lookups, so if the locale or "default_lang"
			// section is missing it stays set while initialized ends up false.
			rootJson = new JSONObject(json);
			String countryCode = resolveLocale();
			Log.d("VRResUtils", "locale = " + countryCode);
			// resolveLocale has already replaced a key the file lacks with "en", so this throws
			// only if "en" is also absent.
			localeJson = rootJson.getJSONObject(countryCode);
			defaultJson = rootJson.getJSONObject("default_lang");
			initialized = true;

			// Reads the top-level "version" number; a file at 1.04, for example, is fully parsed
			// but leaves initialized false.
			float version = getFloat("version", 4);
			Log.d("VRResUtils", "res file version = " + version);
			if (version < 1.05f) {
				initialized = false;
			}
        }catch(Exception e){
        	e.printStackTrace();
			initialized = false;
		}
    }

	/**
	 * Maps the default locale to a key of the resource file: language "zh" with country "TW" gives
	 * "zh_TW", with "HK" gives "zh_HK", and other zh countries stay "zh". Any code the parsed file
	 * lacks becomes "en"; before a file is parsed the code is returned unchecked.
	 */
	private static String resolveLocale()
	{
		String countryCode = Locale.getDefault().getLanguage();
		if (countryCode.equals("zh")) {
			if (Locale.getDefault().getCountry().equals("TW")) {
				countryCode = "zh_TW";
			}

			if (Locale.getDefault().getCountry().equals("HK")) {
				countryCode = "zh_HK";
			}
		}

		if (rootJson != null && !rootJson.has(countryCode)) {
			countryCode = "en";
		}
		return countryCode;
	}

	/**
	 * Splits on literal dots, so "menu.title.text" gives ["menu","title","text"]; all parts but
	 * the last are object keys walked from the root.
	 */
	private static String[] splitId(String id)
	{
		Log.d("VRResUtils", "id = " + id);
		return id.split("\\.");
	}

	/**
	 * Walks the dotted path and returns the last key as a float; a missing final key logs and
	 * returns 0, as does a missing intermediate object or an unloaded file.
	 */
	public static float getFloat(String id, int valueType)
	{
		String[] idArray = splitId(id);
		try {
			if (rootJson != null) {
				JSONObject valueJson = rootJson;
				for (int i = 0; i < idArray.length - 1; ++i) {
					valueJson = valueJson.getJSONObject(idArray[i]);
				}

				float value = 0;
				if (valueJson.has(idArray[idArray.length - 1])) {
					value = (float)valueJson.getDouble(idArray[idArray.length - 1]);
				}else {
					Log.d("VRResUtils", "invalid id " + id);
				}
				return value;
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Same path walk as getFloat, with the final key converted by readValue according to
	 * valueType; any failure returns 0.
	 */
	public static int getIntValue(String id, int valueType)
	{
		int value = 0;
		String[] idArray = splitId(id);
		try {
			if (rootJson != null) {
				JSONObject valueJson = rootJson;
				for (int i = 0; i < idArray.length - 1; ++i) {
					valueJson = valueJson.getJSONObject(idArray[i]);
				}
				value = readValue(valueJson, idArray[idArray.length - 1], valueType);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Type codes: 0 treats the stored string as a text-size key, 1 as a color name parsed from hex
	 * by getColor, 3 as a font name looked up as an int in the root "font" table, 8 as a
	 * char-space key, and 4 reads the int directly. Other codes and missing keys yield 0.
	 */
	private static int readValue(JSONObject json, String id, int valueType)
	{
		int value = 0;
		try {
			if (json.has(id)) {
				switch(valueType) {
				case 0:
					value = getTextSize(json.getString(id));
					break;

				case 1:
					value = getColor(json.getString(id));
					break;
					
				case 3:
					value = rootJson.getJSONObject("font").getInt(json.getString(id));
					break;

				case 8:
					value = getCharSpace(json.getString(id));
					break;

				case 4:
					value = json.getInt(id);
					break;

				default:
					Log.d("VRResUtils", "invalid type " + valueType);
					break;
				}
			}else {
				Log.d("VRResUtils", "invalid id " + id);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}		

		return value;
	}

	/**
	 * Like getIntValue but converts through readStringValue; null when no file is parsed or the
	 * path walk fails.
	 */
	public static String getStringValue(String id, int valueType)
	{
		String value = null;
		String[] idArray = splitId(id);
		try {
			if (rootJson != null) {
				JSONObject valueJson = rootJson;
				for (int i = 0; i < idArray.length - 1; ++i) {
					valueJson = valueJson.getJSONObject(idArray[i]);
				}
				value = readStringValue(valueJson, idArray[idArray.length - 1], valueType);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns the final value serialized as JSON text, type 7 for an array and 6 for an object;
	 * other types or a missing key give null.
	 */
	public static String getJsonContainer(String id, int valueType)
	{
		Log.i("VRResUtils", "getObjectArray  " + id );
		String[] idArray = splitId(id);
		try {
			if (rootJson != null) {
				JSONObject valueJson = rootJson;
				for (int i = 0; i < idArray.length - 1; ++i) {
					valueJson = valueJson.getJSONObject(idArray[i]);
				}
				
				if (valueJson.has(idArray[idArray.length - 1])) {
					if (valueType == 7) {
						return valueJson.getJSONArray(idArray[idArray.length - 1]).toString();
					}else if (valueType == 6) {
						return valueJson.getJSONObject(idArray[idArray.length - 1]).toString();
					}
				}else {
					Log.d("VRResUtils", "invalid id " + id);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	
	/**
	 * The raw string is read first, so code 4 and unknown codes return it unchanged. Codes 1, 3
	 * and 5 replace it with the entry of that name in the "color", "font" or "drawable" table, and
	 * code 2 with its localized text.
	 */
	private static String readStringValue(JSONObject json, String id, int valueType)
	{
		String value = null;
		try {
			if (json.has(id)) {
				value = json.getString(id);
				switch(valueType) {
				case 1:
					value = rootJson.getJSONObject("color").getString(value);
					break;
					
				case 2:
					value = getLocalizedString(value);
					break;
					
				case 3:
					value = rootJson.getJSONObject("font").getString(value);
					break;

				case 4:
					break;

				case 5:
					value = getDrawablePath(value);
					break;
					
				default:
					Log.d("VRResUtils", "invalid type 0");
					break;
				}
			}else {
				Log.d("VRResUtils", "invalid id " + id);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		

		return value;
	}

	/**
	 * Returns -1 when the locale section lacks the key or a lookup throws; getCharSpace treats -1
	 * as "not found".
	 */
	public static int getLocalizedInt(String id)
	{
		int value = -1;


		try {
			if (localeJson == null) {
				String countryCode = resolveLocale();
				localeJson = rootJson.getJSONObject(countryCode);
			}

			if (localeJson.has(id)) {
				value = localeJson.getInt(id);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Tries the locale section first, then "default_lang"; null if neither has the key or a lookup
	 * throws.
	 */
	public static String getLocalizedString(String id)
	{
		String value = null;
		String countryCode = resolveLocale();

		
		try {
			if (countryCode != null) {
				if (localeJson == null) {
					localeJson = rootJson.getJSONObject(countryCode);
				}
				
				if (localeJson != null && localeJson.has(id)) {
					value = localeJson.getString(id);
				}else {
					value = defaultJson.getString(id);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

		return value;
	}

	/**
	 * Reads from the top-level "config" object; 0 when the key is absent or no file is parsed.
	 */
	public static int getConfigInt(String id)
	{
		if (rootJson != null) {
			try {
				return rootJson.getJSONObject("config").getInt(id);
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * Reads from the top-level "config" object; null when the key is absent or no file is parsed.
	 */
	public static String getConfigString(String id)
	{
		if (rootJson != null) {
			try {
				return rootJson.getJSONObject("config").getString(id);
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}

	public static String getDrawablePath(String id)
	{
		if (rootJson != null) {
			try {
				return rootJson.getJSONObject("drawable").getString(id);
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same lookup as getLocalizedInt, used by getTextSize.
	 */
	private static int findLocalizedInt(String id)
	{
		int value = -1;


		try {
			if (localeJson == null) {
				String countryCode = resolveLocale();
				localeJson = rootJson.getJSONObject(countryCode);
			}

			if (localeJson.has(id)) {
				value = localeJson.getInt(id);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return value;
	}

	/**
	 * A localized value wins; a -1 from the locale lookup falls back to config.text_size, so a
	 * localized entry of exactly -1 counts as absent.
	 */
	public static int getTextSize(String id)
	{
		int value = findLocalizedInt(id);

		
		if (value == -1) {
			try {
				return rootJson.getJSONObject("config").getJSONObject("text_size").getInt(id);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		return value;
	}

	/**
	 * Same fallback as getTextSize, but the second lookup is config.char_space.
	 */
	public static int getCharSpace(String id)
	{
		int value = getLocalizedInt(id);

		
		if (value == -1) {
			try {
				return rootJson.getJSONObject("config").getJSONObject("char_space").getInt(id);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Parses the color string as unsigned hex, so "FF000000" becomes 0xFF000000, which is
	 * -16777216 as a signed int; a malformed value or a missing entry returns 0.
	 */
	public static int getColor(String id)
	{
		if (rootJson != null) {
			try {
				return Integer.parseUnsignedInt(rootJson.getJSONObject("color").getString(id), 16);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		return 0;
	}

}
