/*
 * Italian skin tooltip bundle: its one key, af_statusIndicator.TIP_IDLE, is returned through
 * getContents for it locales.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_it extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * A key added to EmSkinMsg but not here is served from the parent bundle's English text when
     * the it locale is active.
     */
    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "Fare clic per aggiornare"
        }
    };
}
