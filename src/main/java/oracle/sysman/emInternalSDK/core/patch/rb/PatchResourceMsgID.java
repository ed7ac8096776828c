/*
 * Defines the String keys of the patching message bundle, each value equal to its field name;
 * PatchResourceID inherits them, so callers can use either class.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * All resource ID definitions for Patching Framework should be added here
 */
public class PatchResourceMsgID
{
    /**
     * A new key here also needs a row in PatchResourceMsg.contents, or a getString lookup for it
     * throws MissingResourceException.
     */
    public final static String ERRMSG_MISSINGPARAM                 = "ERRMSG_MISSINGPARAM";
    public final static String ERR_OCCUR                             = "ERR_OCCUR";
    public final static String SECURITY_RECOMMENDATIONS = "SECURITY_RECOMMENDATIONS";
    public final static String PATCHPLANUPGRADE_DISP_NAME = "PATCHPLANUPGRADE_DISP_NAME";
    public final static String VALIDATE_CRED_REMEDY   = "VALIDATE_CRED_REMEDY";
    public final static String VALIDATE_CRED_REMEDY_WIN   = "VALIDATE_CRED_REMEDY_WIN";
    public final static String VALIDATE_CRED_FAILED = "VALIDATE_CRED_FAILED";
    public final static String MISSING_LICENSE_MSG = "MISSING_LICENSE_MSG";
    public final static String MEM_USAGE_INFO = "MEM_USAGE_INFO";
    public final static String FILE_SIZE = "FILE_SIZE";
    public final static String TOTAL_TIME_TAKEN = "TOTAL_TIME_TAKEN"; 

}
