/*
 * Holds one message's delivery record as plain get/set properties with no logic. Every String
 * field starts as an empty string and timestampLong starts at 0, so a getter returns null only
 * after its setter was passed null. No field is derived from another: each pair, such as a text
 * and its code or the two timestamp forms, is set and read independently.
 */
package oracle.sysman.emai.model.sdp;

public class MessageInfo {

    private String msgID        = "";
    private String recipient    = "";
    private String recipientID  = "";
    /**
     * Kept apart from msgID and recipient; setting those two does not change it.
     */
    private String msgIDRecipient  = "";
    private String status       = "";
    /**
     * statusCode is stored alongside status, and neither setter updates the other.
     */
    private String statusCode   = "";
    private String statusDetails = "";
    private String gatewayMsg   = "";
    private String driverInstance = "";
    private String fromAddr     = "";
    private String toAddr       = "";
    private String timestamp    = "";
    /**
     * The numeric timestamp is not kept in step with the String timestamp; a caller that sets one
     * must set the other itself.
     */
    private long timestampLong = 0L;
    private String operation    = "";
    /**
     * operationCode is independent of operation in the same way that statusCode is independent of
     * status.
     */
    private String operationCode = "";
    private String engineInstance  = "";
    private String clientApp    = "";
    private String clientAppInstance    = "";

    /**
     * @param newMsgID the msgID to set
     */
    public void setMsgID(String newMsgID) {
        msgID = newMsgID;
    }

    /**
     * @return the msgID
     */
    public String getMsgID() {
        return msgID;
    }

    public void setStatus(String newStatus) {
        status = newStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusDetails(String newStatusDetails) {
        statusDetails = newStatusDetails;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public void setDriverInstance(String newDriverInstance) {
        driverInstance = newDriverInstance;
    }

    public String getDriverInstance() {
        return driverInstance;
    }

    public void setFromAddr(String newFromAddr) {
        fromAddr = newFromAddr;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public void setToAddr(String newToAddr) {
        toAddr = newToAddr;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setEngineInstance(String newEngineInstance) {
        engineInstance = newEngineInstance;
    }

    public String getEngineInstance() {
        return engineInstance;
    }

    public void setClientApp(String newClientApp) {
        clientApp = newClientApp;
    }

    public String getClientApp() {
        return clientApp;
    }

    public void setRecipient(String newRecipient) {
        recipient = newRecipient;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setStatusCode(String newStatusCode) {
        statusCode = newStatusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setGatewayMsg(String newGatewayMsg) {
        gatewayMsg = newGatewayMsg;
    }

    public String getGatewayMsg() {
        return gatewayMsg;
    }

    public void setTimestamp(String newTimestamp) {
        timestamp = newTimestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Only this field changes; getTimestamp still returns whatever text was last set.
     */
    public void setTimestampLong(long newTimestampLong) {
        timestampLong = newTimestampLong;
    }

    public long getTimestampLong() {
        return timestampLong;
    }

    public void setOperation(String newOperation) {
        operation = newOperation;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperationCode(String newOperationCode) {
        operationCode = newOperationCode;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setClientAppInstance(String newClientAppInstance) {
        clientAppInstance = newClientAppInstance;
    }

    public String getClientAppInstance() {
        return clientAppInstance;
    }

    /**
     * @param newMsgIDRecipient the msgIDRecipient to set
     */
    public void setMsgIDRecipient(String newMsgIDRecipient) {
        // Only this combined field is replaced; msgID and recipient keep their own values.
        this.msgIDRecipient = newMsgIDRecipient;
    }

    /**
     * @return the msgIDRecipient
     */
    public String getMsgIDRecipient() {
        return msgIDRecipient;
    }

    /**
     * @param newRecipientID the recipientID to set
     */
    public void setRecipientID(String newRecipientID) {
        this.recipientID = newRecipientID;
    }

    /**
     * @return the recipientID
     */
    public String getRecipientID() {
        return recipientID;
    }

}
