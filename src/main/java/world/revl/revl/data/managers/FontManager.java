package world.revl.revl.data.managers;

import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import world.revl.revl.REVLApplication;

public class FontManager {

    private static final String tag = FontManager.class.getSimpleName();
    private static FontManager instance;

    /**
     * Maps a lookup name to its file under "fonts/"; the cache below is keyed by the same name.
     */
    private Map<String, String> fontNames = new HashMap<String, String>();
    private Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public FontManager() {
    }

    /**
     * Registers a font name with the provided font asset file
     *
     * @param fontName Font name used for lookups
     * @param fontFile Font file inside the "fonts/" asset folder
     */
    public void registerFont(String fontName, String fontFile) {
        // Re-registering a name replaces its file, but a typeface already cached under that name
        // keeps being returned.
        fontNames.put(fontName, fontFile);
    }

    /**
     * Returns a Typeface for the provided font name
     *
     * @param fontName Registered font name
     */
    public Typeface getTypeface(String fontName) {
        Typeface typeface = null;

        //Lookup font name and its file
        String fontFile = fontNames.get(fontName);
        // Unregistered names are logged and yield null rather than throwing.
        if (fontFile == null) {
            Log.e(tag, "Font not available with name " + fontName);
        } else {
            //Try to get from cache first
            if (typefaceCache.containsKey(fontName)) {
                typeface = typefaceCache.get(fontName);
            } else {
                //Create/cache a new typeface
                typeface = Typeface.createFromAsset(REVLApplication.getInstance().getApplicationContext().getAssets(), "fonts/" + fontFile);
                typefaceCache.put(fontName, typeface);
            }
        }

        return typeface;
    }
}
