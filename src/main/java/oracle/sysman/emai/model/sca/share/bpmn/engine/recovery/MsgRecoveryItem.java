/*
 * Recovery entry for one message, holding its converysationID and the facade Message. Both stay
 * unset until their setters run, and the message starts as null.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import oracle.soa.management.facade.Message;

public class MsgRecoveryItem extends RecoveryItem {
    String converysationID;
    Message message = null;
    public MsgRecoveryItem() {
    }

    public void setConverysationID(String converysationID) {
        this.converysationID = converysationID;
    }

    public String getConverysationID() {
        return converysationID;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
