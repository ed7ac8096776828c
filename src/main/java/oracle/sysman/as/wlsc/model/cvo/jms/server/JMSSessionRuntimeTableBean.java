/*
 * Holds one row of runtime statistics for a JMS session as a value object: message, byte, consumer
 * and producer counters, plus the session's transacted flag and acknowledge mode. Each field is
 * written only through its own setter and read back unchanged by its getter. There is no
 * validation and no link between fields, so the bean shows exactly what the caller filled in.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Value object used to represent Sessions displayed by the Servers Runtime JMS Session View
 */
public class JMSSessionRuntimeTableBean extends ConsoleValueObject {

    /**
     * The consumer and producer counters are stored independently. Nothing here keeps a current
     * count at or below its high count, or a high count at or below its total. An unset counter
     * reads as 0.
     */
    private long _consumersCurrentCount;
    private long _consumersHighCount;
    private long _consumersTotalCount;
    private long _producersCurrentCount;
    private long _producersHighCount;
    private long _producersTotalCount;
    /**
     * Defaults to false until setTransacted is called.
     */
    private boolean _transacted;
    /**
     * Held as free text rather than a typed constant, so any string passes through unchanged, and
     * the getter returns null if the setter was never called.
     */
    private String _acknowledgeMode;
    /**
     * Message and byte counters default to 0, so a getter returning 0 cannot tell an unset value
     * from a real zero count.
     */
    private long _messagesPendingCount;
    private long _messagesSentCount;
    private long _messagesReceivedCount;
    private long _bytesPendingCount;
    private long _bytesSentCount;
    private long _bytesReceivedCount;

    /**
     * Default Constructor
     */
    public JMSSessionRuntimeTableBean(){
    }

    public long getConsumersCurrentCount() {
        return _consumersCurrentCount;
    }

    public void setConsumersCurrentCount(long value) {
        this._consumersCurrentCount = value;
    }

    public long getConsumersHighCount() {
        return _consumersHighCount;
    }

    public void setConsumersHighCount(long value) {
        this._consumersHighCount = value;
    }
    
    public long getConsumersTotalCount() {
        return _consumersTotalCount;
    }

    public void setConsumersTotalCount(long value) {
        this._consumersTotalCount = value;
    }

    public long getProducersCurrentCount() {
        return _producersCurrentCount;
    }

    public void setProducersCurrentCount(long value) {
        this._producersCurrentCount = value;
    }

    public long getProducersHighCount() {
        return _producersHighCount;
    }

    public void setProducersHighCount(long value) {
        this._producersHighCount = value;
    }
    
    public long getProducersTotalCount() {
        return _producersTotalCount;
    }

    public void setProducersTotalCount(long value) {
        this._producersTotalCount = value;
    }

    public boolean getTransacted() {
        return _transacted;
    }

    public void setTransacted(boolean value) {
        this._transacted = value;
    }

    public String getAcknowledgeMode() {
        return _acknowledgeMode;
    }

    public void setAcknowledgeMode(String value) {
        this._acknowledgeMode = value;
    }

    public long getMessagesPendingCount() {
        return _messagesPendingCount;
    }

    public void setMessagesPendingCount(long value) {
        this._messagesPendingCount = value;
    }

    public long getMessagesSentCount() {
        return _messagesSentCount;
    }

    public void setMessagesSentCount(long value) {
        this._messagesSentCount = value;
    }

    public long getMessagesReceivedCount() {
        return _messagesReceivedCount;
    }

    public void setMessagesReceivedCount(long value) {
        this._messagesReceivedCount = value;
    }

    public long getBytesPendingCount() {
        return _bytesPendingCount;
    }

    public void setBytesPendingCount(long value) {
        this._bytesPendingCount = value;
    }

    public long getBytesSentCount() {
        return _bytesSentCount;
    }

    public void setBytesSentCount(long value) {
        this._bytesSentCount = value;
    }

    public long getBytesReceivedCount() {
        return _bytesReceivedCount;
    }

    public void setBytesReceivedCount(long value) {
        this._bytesReceivedCount = value;
    }
}
