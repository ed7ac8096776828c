package oracle.sysman.emas.model.policymgr;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;

/** Base exception for Policy Mgr
 */
public class PolicyMgrException extends Exception {
    /**  serialVersionUID   */
	private static final long serialVersionUID = 1L;

    Throwable _parent = null;
    String    _msgKey = null;
    String    _detailMsgKey = null;

    /** Constructor
     */
    public PolicyMgrException(String msgKey,String detailMsgKey, String message, Throwable t) {
        super(message);
        _msgKey = msgKey;
        _detailMsgKey = detailMsgKey;
        _parent = t;
    }
   
    /** Constructor
     */
    public PolicyMgrException(String msgKey,String message, Throwable t) {
        super(message);
        _msgKey = msgKey;
        _parent = t;
    }
    
    /** Constructor
     */
    public PolicyMgrException(String message, Throwable t) {
        super(message);
        _parent = t;
    }
    
    /** Constructor
     */
    public PolicyMgrException(String message) {
        super(message);
    }
    
    /** Set Message Key
     */
    public void setMessageKey(String key)
    {
        _msgKey = key;
    }
    
    /** get Message Key
     */
    public String getMessageKey()
    {
        return _msgKey;
    }
    /** Set Detailed Message Key
    */
    public void setDetailMessageKey(String key)
    {
        _detailMsgKey = key;
    }
    
    
    /** Get Detailed Message Key
     */
    public String getDetailMessageKey()
    {
        return _detailMsgKey;
    }
    
    /** If _parent is valid, will also return its message
     */
    public String getMessage() {
        if ( _parent == null ) {
            return super.getMessage();
        }
        return super.getMessage() + "\n\t<- " + _parent.getMessage();
    }
    
    /** It first try to extract message from this class based on the msgkey. 
     * if it can't identify the msgkey, it acts like getMessage().    
     */
	public String getLocalizedMessage() {	     
		return getLocalizedMessage(Locale.getDefault());
	}
	
    /** It first try to extract message from this class based on the msgkey. 
     * if it can't identify the msgkey, it acts like getMessage().    
     */
	public String getLocalizedMessage(Locale locale) {	     
		if (_msgKey ==null)
	           return getMessage();
		
		String msg=null;        
        
        if ( locale!=null )
        {
            ResourceBundle rb = ResourceBundle.getBundle( PolicymgrErrorMsg.class.getName(), locale );
            try
            {
                msg = rb.getString(_msgKey);
                if ( msg == null)
                {
                    msg = _msgKey;
                }
            
            }catch (Exception exp)
            {
                msg = _msgKey;
            }
        }
        else //not loading locale specific message
        {
            msg = _msgKey;
        }
        return msg;
	}
    
    
    /** return root cause
     */
    public Throwable getParent()
    {
        return _parent;
    }
    
}
