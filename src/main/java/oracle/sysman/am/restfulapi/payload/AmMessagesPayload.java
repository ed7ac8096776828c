package oracle.sysman.am.restfulapi.payload;

import java.util.List;

/***
 * Defining the response payload for RA Target orchestration status response
 * 
 *
 */
public class AmMessagesPayload
{
    /**
     * These fields have no prefix and no annotations. Jackson still takes their names from the
     * accessors, so the keys are "raTargetName", "raTargetId", "raAdminCred" and "messages".
     */
    private String              raTargetName;
    private String              raTargetId;
    private String              raAdminCred;
    /**
     * The message list is held by reference; null and empty lists are kept as given.
     */
    private List<Message>       messages;

    /***
     * Setter method for setting the raTargetName attribute in AmMessagesPayload
     * 
     * @param raTargetName The raTargetName needs to be set in AmMessagesPayload
     * 
     */
    public void setRaTargetName(String raTargetName)
    {
        this.raTargetName = raTargetName;
    }
    
    /***
     * Getter method for getting the RA Target Name having the orchestration status
     * 
     * @return A String having the raTargetName for which fleet operation has to be performed
     * 
     */
    public String getRaTargetName()
    {
        return raTargetName;
    }
    
    /***
     * Setter method for setting the messages attribute in AmMessagesPayload
     * 
     * @param messages The Messages List needs to be set in AmMessagesPayload
     * 
     */
    public void setMessages(List<Message> messages)
    {
        // Stores the caller's list itself, so later changes to it also change this payload.
        this.messages = messages;
    }

    /***
     * Getter method for getting the Messages List from AmMessagesPayload
     * 
     * @return A List of Messages from AmMessagesPayload
     * 
     */
    public List<Message> getMessages()
    {
        return messages;
    }
    
    /***
     * Setter method for setting the RA Admin Cred in AmMessagesPayload
     * 
     * @param raAdminCred The RA Admin Cred of the RA Target to be set in AmMessagesPayload
     * 
     */
    public void setRaAdminCred(String raAdminCred)
    {
        this.raAdminCred = raAdminCred;
    }
    

    /***
     * Getter method for getting the RA Admin Cred from AmMessagesPayload
     * 
     * @return A String having raAdminCred from AmMessagesPayload
     * 
     */
    public String getRaAdminCred()
    {
        return raAdminCred;
    }

    /***
     * Setter method for setting the RA Target Id in AmMessagesPayload
     * 
     * @param raTargetId The RA Target Id to be set in AmMessagesPayload
     * 
     */
    public void setRaTargetId(String raTargetId)
    {
        this.raTargetId = raTargetId;
    }
    

    /***
     * Getter method for getting the RA Target Id from AmMessagesPayload
     * 
     * @return A String having raTargetId from AmMessagesPayload
     * 
     */
    public String getRaTargetId()
    {
        return raTargetId;
    }
}
