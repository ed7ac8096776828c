/*
 * German counterpart of EmSkinMsg, supplying the idle status-indicator tooltip under the same key
 * for the de locale.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_de extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * The key must stay identical to EmSkinMsgID.STATUS_INDICATOR_TIP_IDLE, or getString for that
     * constant finds no entry here.
     */
    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "Klicken Sie, um zu aktualisieren"
        }
    };
}
