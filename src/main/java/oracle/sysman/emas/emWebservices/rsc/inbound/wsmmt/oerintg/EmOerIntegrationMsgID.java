/*
 * Defines the string keys for the texts in EmOerIntegrationMsg; each value equals its constant's
 * own name, so a key seen in output points straight to its constant.
 */
package oracle.sysman.emas.emWebservices.rsc.inbound.wsmmt.oerintg;

/**
 * Message IDs used as keys into the message bundle.
 *
 */

public final class EmOerIntegrationMsgID
{
    /**
     * Private, so the class cannot be instantiated and only serves its constants.
     */
    private EmOerIntegrationMsgID()
    {
    }

    public static final String EMOERWS_GETSTAT_PARAM_REQD = "EMOERWS_GETSTAT_PARAM_REQD";
    public static final String EMOERWS_GETSTAT_NO_METRIC_AVAILABLE = "EMOERWS_GETSTAT_NO_METRIC_AVAILABLE";

    public static final String EMOERWS_GETINST_INVALID_PARAM = "EMOERWS_GETINST_INVALID_PARAM";
    public static final String EMOERWS_GETENTITYTYPES_INVALID_PARAMS = "EMOERWS_GETENTITYTYPES_INVALID_PARAMS";
    /**
     * These three keys head texts ending in a colon, so the caller appends the rejected type,
     * property or key list.
     */
    public static final String EMOERWS_GETINST_INVALID_ENTITYTYPE = "EMOERWS_GETINST_INVALID_ENTITYTYPE";
    public static final String EMOERWS_GETINST_INVALID_PROP= "EMOERWS_GETINST_INVALID_PROP";
    public static final String EMOERWS_GETINST_REQD_KEYPROPS= "EMOERWS_GETINST_REQD_KEYPROPS";
    public static final String EMOERWS_GETINST_NO_DATA_AVAILABLE= "EMOERWS_GETINST_NO_DATA_AVAILABLE";



}
