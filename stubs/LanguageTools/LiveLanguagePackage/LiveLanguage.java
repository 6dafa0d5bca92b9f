// Stand-in for the language library's LiveLanguage, which can't be had here: it only keeps each
// listener under its name. No language files are read and nothing is translated.
package LanguageTools.LiveLanguagePackage;

import java.util.HashMap;
import java.util.Map;

public class LiveLanguage
{
    private static final Map<String, Object> s_Listeners = new HashMap<String, Object>();

    /**
     * Keeps p_Listener under p_Name; a later listener of the same name replaces the earlier one.
     */
    public static synchronized void addLanguageListener(Object p_Listener, String p_Name)
    {
        s_Listeners.put(p_Name, p_Listener);
    }
}
