/*
 * Holds the same message ID strings as WsmmtLogMsg, so code can name a log message by constant
 * without referring to the bundle class. Each value must stay equal to its key in WsmmtLogMsg, or
 * a lookup by it finds no text.
 */
package oracle.sysman.emas.rsc.wsmmt;

public final class WsmmtLogMsgID
{

    /**
     * CAUSE and ACTION IDs share the number of their EM error: CAUSE-00302 and ACTION-00302 go
     * with EM-00302.
     */
    public static final String EM_00301 = "EM-00301";
    public static final String EM_00302 = "EM-00302";
    public static final String EM_00303 = "EM-00303";
    public static final String CAUSE00301 = "CAUSE-00301";
    public static final String CAUSE00302 = "CAUSE-00302";
    public static final String CAUSE00303 = "CAUSE-00303";
    public static final String ACTION00301 = "ACTION-00301";
    public static final String ACTION00302 = "ACTION-00302";
    public static final String ACTION00303 = "ACTION-00303";
    
    // Deprecated EMAS Messages 
    public static final String EM_00304 = "OBSOLETE";
    public static final String EM_00305 = "OBSOLETE";
    public static final String EM_00306 = "OBSOLETE";
    public static final String EM_00307 = "OBSOLETE";
    public static final String EM_00308 = "OBSOLETE";
    public static final String EM_00309 = "OBSOLETE";
    public static final String EM_00310 = "OBSOLETE";
    public static final String EM_00311 = "OBSOLETE";
    public static final String EM_00312 = "OBSOLETE";
    public static final String EM_00313 = "OBSOLETE";
    public static final String EM_00314 = "OBSOLETE";
    public static final String EM_00315 = "OBSOLETE";
    public static final String EM_00316 = "OBSOLETE";
    public static final String EM_00317 = "OBSOLETE";
    public static final String EM_00318 = "OBSOLETE";
    public static final String EM_00319 = "OBSOLETE";
    public static final String EM_00320 = "OBSOLETE";    

    public static final String OJDL = "oracle.core.ojdl.logging.MessageIdKeyResourceBundle";

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private WsmmtLogMsgID()
    {
        // Do not instantiate
    }
}
