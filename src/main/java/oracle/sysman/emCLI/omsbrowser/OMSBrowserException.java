/*
 * Carries an integer type code chosen from the constants below. getMessageId maps the code to a
 * message key, and canRetry reports whether the code is one that can be retried without user
 * action.
 */
package oracle.sysman.emCLI.omsbrowser;

public class OMSBrowserException extends  Exception {

    public static final int LOGOUT_ERR    = 1;
    public static final int LOGIN_ERR     = 2;
    public static final int LOGIN_AT_LOGOUT_FROM_SETUP_ERR = 3;
    public static final int ALREADY_LOGGED_IN_ERR = 4;
    public static final int LOGIN_AT_LOGOUT_FROM_LOGIN_ERR = 5;
    public static final int FWK_MISMATCH_ERR = 6;
    public static final int FORBIDDEN_RESP_ERR = 7;
    public static final int REQUEST_TIMEOUT_ERR = 8;
    public static final int UNKNOWN_ERR = 100;
    public static final int INCOMPATBLE_VERSION = 55;
	public static final int INSUFFICIENT_PRIV_LOGIN_ERR=9;                                                                                                                                                                                              


    //  Errors from which  a retry of the operation can be done without the
    //  user intervening (typically a login)
     private final static int  [] RETRY_ERRS =
     {
        REQUEST_TIMEOUT_ERR, UNKNOWN_ERR,
        FORBIDDEN_RESP_ERR    
     };
    
    /**
     * The no-argument constructor leaves this as UNKNOWN_ERR, which canRetry treats as retryable.
     */
    private int m_exceptionType = UNKNOWN_ERR;
    
    public OMSBrowserException(){}
    public OMSBrowserException(int type)
    {
        m_exceptionType = type;
    }
    
    
    /**
     * LOGIN_AT_LOGOUT_FROM_SETUP_ERR, LOGIN_AT_LOGOUT_FROM_LOGIN_ERR, UNKNOWN_ERR and any other
     * unlisted code all fall to BROWSER_UNKNOWN_ERR.
     */
    public String getMessageId()
    {
        String id = null;
        switch(m_exceptionType)
        {
            case LOGOUT_ERR : 
                id = "BROWSER_LOGOUT_ERR";
                break;
            case LOGIN_ERR :
                id = "BROWSER_LOGIN_ERR";
                break;
            case ALREADY_LOGGED_IN_ERR :
                id = "LOGGED_IN_MSG";                  
                break;
            case FWK_MISMATCH_ERR :
                id = "FWK_MISMATCH_ERR";                  
                break;
            case FORBIDDEN_RESP_ERR :
                id = "BROWSER_FORBIDDEN_ERR";                  
                break;
            case REQUEST_TIMEOUT_ERR :
                id = "REQUEST_TIMEOUT_ERR";                  
                break;
            case INCOMPATBLE_VERSION :
                id = "INCOMPATIBLE_VERSION";
                break;
			case INSUFFICIENT_PRIV_LOGIN_ERR :
                id = "LOGIN_ERR_INSUFFICIENT_PRIV";
                break;                                                                                                                                                                                              
            default:
                id = "BROWSER_UNKNOWN_ERR";
                
        }
        
        return id;
    }
    
    public int getExceptionType()
    {
        return m_exceptionType;
    }
    
    /**
     * Linear search of RETRY_ERRS. For example, new OMSBrowserException() gives UNKNOWN_ERR and
     * returns true, while LOGIN_ERR returns false.
     */
    public boolean canRetry()
    {
      boolean ret = false;
      int numRTErrs = RETRY_ERRS.length;
      for(int iter=0; iter < numRTErrs; iter ++)
      {
         if(m_exceptionType == RETRY_ERRS[iter])
         {
            ret = true;
            break;
         }
      }
      return ret;
    }

}
