/*
 * Search criteria for message recovery, adding a message state to the shared search model.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

public class MsgRecoverySearchModel extends RecoverySearchModel{
    private MessageState msgState;
    
    public MsgRecoverySearchModel(RecoveryHelper myHelper) {
      super(myHelper);
      // Every new search starts filtered to Undelivered messages.
      setMessageState(MessageState.Undelivered);
    }
    
    
    public void setMessageState(MessageState aMessageState) {
        msgState = aMessageState;
    }

    public MessageState getMessageState() {
        return msgState;
    }
    
}
