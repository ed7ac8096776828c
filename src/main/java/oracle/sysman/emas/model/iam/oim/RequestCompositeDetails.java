package oracle.sysman.emas.model.iam.oim;

/**
 * bean class to store composite name as well as conversationID
 */
public class RequestCompositeDetails {

    private String compositeName;

    private String conversationID;

    /**
     * sets composite name
     * @param compositeName
     */
    public void setCompositeName(String compositeName) {
        this.compositeName = compositeName;
    }

    /**
     * gets composite name
     * @return
     */
    public String getCompositeName() {
        return compositeName;
    }

    /**
     * sets conversation details
     * @param conversationID
     */
    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }


    /**
     * Returns the conversation ID stored by setConversationID, unchanged.
     */
    public String getConversationID() {
        return conversationID;
    }

}
