/*
 * Holds the idle status-indicator tooltip for the ja locale in a one-row ListResourceBundle, keyed
 * as in EmSkinMsgID.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_ja extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "\u30af\u30ea\u30c3\u30af\u3057\u3066\u30ea\u30d5\u30ec\u30c3\u30b7\u30e5"
        }
    };
}
