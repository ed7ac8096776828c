/*
 * Holds the idle status-indicator tooltip for the ko locale in a one-row ListResourceBundle, using
 * the EmSkinMsgID key.
 */
package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**********************************************************************
 * Localizable Messages for all default skins (like tooltips)
 */
public class EmSkinMsg_ko extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return s_contents;
    }

    /**
     * getContents returns this array itself, so ListResourceBundle builds its lookup map from it
     * once, on the first key request.
     */
    public static final Object[][] s_contents =
    {
        {
            "af_statusIndicator.TIP_IDLE",
            "\uc0c8\ub85c \uace0\uce58\ub824\uba74 \ub204\ub974\uc2ed\uc2dc\uc624."
        }
    };
}
