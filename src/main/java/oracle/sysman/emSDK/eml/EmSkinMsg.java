/*
 * Base English bundle of the skin tooltip family, holding the one af_statusIndicator.TIP_IDLE text
 * named by EmSkinMsgID.STATUS_INDICATOR_TIP_IDLE; EmSkinMsg_en inherits this table.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "Click to refresh"
        },
    };
}
