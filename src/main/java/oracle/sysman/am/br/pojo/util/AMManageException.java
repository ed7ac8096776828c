/*
 * Checked exception that can carry a message key and parameters for a localized message. Only the
 * key-and-parameters constructor sets them, passing the key as the exception message too; the
 * other constructors leave both null until the setters are called.
 */
package oracle.sysman.am.br.pojo.util;

public class AMManageException extends Exception {
    
	private Object[] messageParams = null;
	private String    messageId = null;
	
	public AMManageException (String messageId, Object[] messageParams) {
		
		super(messageId);
		this.messageId     = messageId;
		this.messageParams = messageParams;
	}
	
	public AMManageException (String string, Throwable throwable) {
	
		super(string, throwable);
	}
	
	public AMManageException (String string) {
	
		super(string);
	}
	
	public AMManageException () {
	
		super();
	}
	
	public void setMessageParams(Object[] messageParams) {
		
		this.messageParams = messageParams;
	}
	
	public Object[] getMessageParams() {
		
		return(this.messageParams);
	}
	
	public void setMessageId(String messageId) {
		
		this.messageId = messageId;
	}
	
	public String getMessageId() {
		
		return(this.messageId);
	}
	
}
