/*
 * Holds one message-level recovery entry: a conversation ID and the management facade Message it
 * refers to. The message stays null until setMessage is called.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import oracle.soa.management.facade.Message;

public class MsgRecoveryItem extends RecoveryItem {
	
	String converysationID; 
	Message message=null;
	
	
	public void setConverysationID(String converysationID) {
		this.converysationID=converysationID;
	}
	
	public String getConverysationID() {
		return this.converysationID;
	}
	
	public void setMessage(Message message) {
		this.message=message;
	}
	
	public Message getMessage() {
		return this.message;
	}
}
