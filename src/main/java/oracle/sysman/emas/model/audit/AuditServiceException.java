/*
 * Checked exception that carries a LocalizedMessage for display and the underlying failure in
 * m_parent; the message is held only in m_conciseMessage and is never passed to Exception.
 */
package oracle.sysman.emas.model.audit;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;

/**
 * <B>Class</B>: AuditServiceException
 */

public class AuditServiceException extends Exception {

    Throwable m_parent = null;
    private LocalizedMessage m_conciseMessage;
    
    public AuditServiceException() {       
    }

    public AuditServiceException(LocalizedMessage msg, Throwable t) {
        // The Throwable is stored in m_parent and is not registered as the exception's cause.
        this.m_conciseMessage = msg;    
        this.m_parent = t;
    }   
    
    public AuditServiceException(LocalizedMessage msg) {
        this.m_conciseMessage = msg;
    }
    
    public void setConciseMessage(LocalizedMessage conciseMessage) {
		this.m_conciseMessage = conciseMessage;
	}
    
    public LocalizedMessage getConciseMessage() {
        return this.m_conciseMessage;
    }
    
    public String getMessage() {
    	return super.getMessage();
    }
}
