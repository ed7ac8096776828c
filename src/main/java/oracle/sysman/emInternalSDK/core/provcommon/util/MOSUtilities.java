/*
 * getMOSNoteURL returns the same fixed address whatever param is, including null, so callers
 * always get the support site root.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

public class MOSUtilities
{
    private static final String MOS_NOTE_URL = "https://support.oracle.com/CSP/main/article?cmd=show&type=NOT&doctype=BULLETIN&id={0}";
    public static String getMOSNoteURL(String param)
    {
        String retValue = "https://support.oracle.com";
        return retValue;
    }

}
