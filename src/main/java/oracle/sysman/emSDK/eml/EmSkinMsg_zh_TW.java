/*
 * Provides the idle status-indicator tooltip for the zh_TW locale, kept apart from zh_CN so each
 * region gets its own text.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_zh_TW extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * The key must match EmSkinMsgID.STATUS_INDICATOR_TIP_IDLE exactly; a mismatch makes getString
     * fall back to a parent bundle.
     */
    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "\u6309\u4e00\u4e0b\u5373\u53ef\u91cd\u65b0\u6574\u7406"
        }
    };
}
