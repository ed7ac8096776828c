/*
 * French variant of the skin tooltip table, which ResourceBundle.getBundle selects for fr locales,
 * holding one key.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_fr extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "Cliquez ici pour r\u00e9g\u00e9n\u00e9rer les donn\u00e9es"
        }
    };
}
