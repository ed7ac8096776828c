/*
 * Provides the idle status-indicator tooltip for the zh_CN locale, using the key also defined in
 * EmSkinMsgID.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_zh_CN extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * A zh locale with another country skips this bundle, because getBundle matches the country
     * suffix exactly.
     */
    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "\u5355\u51fb\u4ee5\u5237\u65b0"
        }
    };
}
