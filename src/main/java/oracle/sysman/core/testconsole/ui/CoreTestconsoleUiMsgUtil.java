package oracle.sysman.core.testconsole.ui;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Locale aware util provider
 * 
 */
public class CoreTestconsoleUiMsgUtil
{
    /**
     * Private so the class is used only through its static method.
     */
    private CoreTestconsoleUiMsgUtil()
    {
    }

    private static final String  CORE_TESTCONSOLE_UI_MSG_BUNDLE  = "oracle.sysman.core.testconsole.ui.CoreTestconsoleUiMsg";

    /**
     * Return UI String for this locale
     * 
     * @param key
     *            - id to get the precise message to be returned
     * @return String for the id
     */
    public static String getString(String key)
    {
        // The bundle is looked up on each call with the client locale, so one JVM serves users
        // with different locales; a missing bundle throws MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(CoreTestconsoleUiMsgUtil.CORE_TESTCONSOLE_UI_MSG_BUNDLE,
                NLSUtil.getClientLocale());
        // Throws MissingResourceException for an unknown key and NullPointerException for a null
        // key.
        String msg = rb.getString(key);
        return msg;
    }
}
