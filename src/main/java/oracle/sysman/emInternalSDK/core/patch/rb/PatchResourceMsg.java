/*
 * Supplies the English text for patching messages as a Java list resource bundle, pairing each key
 * constant from PatchResourceID with its message text.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * Resource  bundle for messages, Patching specific
 */
public class PatchResourceMsg extends java.util.ListResourceBundle
{  

    /**
     * ListResourceBundle calls this to get its key/value pairs and builds its lookup from them, so
     * every row must be a two-element array with a String key.
     */
    public  Object[][] getContents()
    {
        return contents;
     }

/**
 * Placeholders such as {0} come back untouched and callers fill them in, for example with
 * MessageFormat: TOTAL_TIME_TAKEN with 2 and 15 gives Total Time Taken: 2 minute(s) and 15
 * seconds.
 */
static final Object[][] contents = {      
    { PatchResourceID.ERRMSG_MISSINGPARAM, "An incomplete parameter list was specified." },
    { PatchResourceID.ERR_OCCUR, "An error has occurred."},
    { PatchResourceID.SECURITY_RECOMMENDATIONS, "Security Recommendations"},
    { PatchResourceID.PATCHPLANUPGRADE_DISP_NAME, "Upgrade Patch Plans"},
    { PatchResourceID.VALIDATE_CRED_REMEDY, " Remedy: 1. Check if the Credential is valid. 2. Check If PDP is properly configured in EM. 3. Check if sudo is properly configured on the host."},   
    { PatchResourceID.VALIDATE_CRED_REMEDY_WIN, " Remedy: Check if the Credential is valid."}, 
    { PatchResourceID.VALIDATE_CRED_FAILED, "The provided credential is not privileged credential. Remedy: 1. Provide a privileged credential. 2. Configure PDP for the provided credential."},     
    { PatchResourceID.MISSING_LICENSE_MSG, "Required licenses for selected targets not found. Missing licenses are \"{0}\"."},
    { PatchResourceID.MEM_USAGE_INFO, "[Free Memory: {0}] [Total Memory: {1}] [Max Memory: {2}]" },
    { PatchResourceID.FILE_SIZE, "File Size: {0}, Time Taken: {1} ms, Network Speed: {2}" },
    { PatchResourceID.TOTAL_TIME_TAKEN, "Total Time Taken: {0} minute(s) and {1} seconds" }
    
};

  
  }
