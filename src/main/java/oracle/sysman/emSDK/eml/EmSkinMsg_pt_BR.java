/*
 * Brazilian Portuguese skin tooltip bundle, which getBundle picks for pt_BR, holding only the idle
 * status-indicator text.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_pt_BR extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * Row order does not affect lookups, because ListResourceBundle indexes rows by key when it
     * first loads them.
     */
    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "Clique para atualizar"
        }
    };
}
