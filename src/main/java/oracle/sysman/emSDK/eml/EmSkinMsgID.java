package oracle.sysman.emSDK.eml;

/**
 * Holds key constants only. The private constructor prevents instances from being created.
 */
public final class EmSkinMsgID
{
    /**
     * Message key for the status indicator tooltip in idle state
     */
    public static final String STATUS_INDICATOR_TIP_IDLE = "af_statusIndicator.TIP_IDLE";

    /* defeat instantiation */
    private EmSkinMsgID()
    {
        // no-op
    }
}
