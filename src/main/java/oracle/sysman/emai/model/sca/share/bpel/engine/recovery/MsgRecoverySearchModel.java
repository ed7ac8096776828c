/*
 * Adds a single message-state filter to the base recovery search criteria.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

public class MsgRecoverySearchModel extends RecoverySearchModel 
{
	/**
	 * The constructor sets this to Undelivered, but setMessageState accepts any value, including
	 * null.
	 */
	private MessageState msgState;
	
	public MsgRecoverySearchModel (final RecoveryHelper myHelper) 
	{
		super(myHelper);
		// default behavior
		setMessageState(MessageState.Undelivered);
	}
	
	public void setMessageState(MessageState messageState)
	{
		this.msgState = messageState;
	}
	
	public MessageState getMessageState()
	{
		return this.msgState;
	}
}
