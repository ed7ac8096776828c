package oracle.sysman.as.wlsc.model.cvo.jms.resources;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Specify an object to store JMS Destinations Configuration & Runtime configs.
 */
public class JMSDestRTTableBean extends ConsoleValueObject 
{
    /**
     * All counters are longs that default to 0. A counter that was never set reads as 0, not as
     * missing.
     */
    private long _consumersCurrentCount;
    /**
     * High counts are set directly. This bean does not track maxima, so the caller must supply the
     * high-water value.
     */
    private long _consumersHighCount;
    private long _consumersTotalCount;
    private long _messagesCurrentCount;
    /**
     * Pending and current counts are separate fields. Nothing here keeps pending within current,
     * or high at or above current.
     */
    private long _messagesPendingCount;
    private long _messagesHighCount;
    private long _messagesReceivedCount;
    /**
     * Threshold times are longs like the counts. No unit is fixed here, and the setters store
     * whatever is passed.
     */
    private long _messagesThresholdTime;
    private long _bytesCurrentCount;
    private long _bytesPendingCount;
    private long _bytesReceivedCount;
    private long _bytesThresholdTime;
    /**
     * Application name and destination type start null. The setters store values without checks.
     */
    private String _applicationName;
    private String _destinationType;

    /**
     * Get the ConsumersCurrentCount of this Destination.
     * @return long the Consumers Current Count of this Destination.
     */
    public long getConsumersCurrentCount()
    {
      return _consumersCurrentCount;
    }

    /**
     * Set the ConsumersCurrentCount for this Destination.
     * @param value 
     */
    public void setConsumersCurrentCount(long value)
    {
      _consumersCurrentCount = value;
    }

    /**
     * Get the ConsumersHighCount of this Destination.
     * @return long the Consumers High Count of this Destination.
     */
    public long getConsumersHighCount()
    {
      return _consumersHighCount;
    }

    /**
     * Set the ConsumersHighCount for this Destination.
     * @param value 
     */
    public void setConsumersHighCount(long value)
    {
      _consumersHighCount = value;
    }

    /**
     * Get the ConsumersTotalCount of this Destination.
     * @return long the Consumers Total Count of this Destination.
     */
    public long getConsumersTotalCount()
    {
      return _consumersTotalCount;
    }

    /**
     * Set the ConsumersTotalCount of this Destination.
     * @param value 
     */
    public void setConsumersTotalCount(long value)
    {
      _consumersTotalCount = value;
    }

    /**
     * Get the MessagesCurrentCount of this Destination.
     * @return long the Messages Current Count of this Destination.
     */
    public long getMessagesCurrentCount()
    {
      return _messagesCurrentCount;
    }

    /**
     * Set the MessagesCurrentCount of this Destination.
     * @param value 
     */
    public void setMessagesCurrentCount(long value)
    {
      _messagesCurrentCount = value;
    }

    /**
     * Get the MessagesPendingCount of this Destination.
     * @return long the Messages Pending Count of this Destination.
     */
    public long getMessagesPendingCount()
    {
      return _messagesPendingCount;
    }

    /**
     * Set the MessagesPendingCount for this Destination.
     * @param value 
     */
    public void setMessagesPendingCount(long value)
    {
      _messagesPendingCount = value;
    }
    
    /**
     * Get the MessagesHighCount of this Destination.
     * @return long the Messages High Count of this Destination.
     */
    public long getMessagesHighCount()
    {
      return _messagesHighCount;
    }

    /**
     * Set the MessagesHighCount for this Destination.
     * @param value 
     */
    public void setMessagesHighCount(long value)
    {
      _messagesHighCount = value;
    }

    /**
     * Get the MessagesReceivedCount of this Destination.
     * @return long the Messages Received Count of this Destination.
     */
    public long getMessagesReceivedCount()
    {
      return _messagesReceivedCount;
    }

    /**
     * Set the MessagesReceivedCount for this Destination.
     * @param value 
     */
    public void setMessagesReceivedCount(long value)
    {
      _messagesReceivedCount = value;
    }
    
    /**
     * Get the MessagesThresholdTime of this Destination.
     * @return long the Messages Threshold Time of this Destination.
     */
    public long getMessagesThresholdTime()
    {
      return _messagesThresholdTime;
    }

    /**
     * Set the MessagesThresholdTime for this Destination.
     * @param value 
     */
    public void setMessagesThresholdTime(long value)
    {
      _messagesThresholdTime = value;
    }
    
    /**
     * Get the BytesCurrentCount of this Destination.
     * @return long the Bytes Current Count of this Destination.
     */
    public long getBytesCurrentCount()
    {
      return _bytesCurrentCount;
    }

    /**
     * Set the BytesCurrentCount for this Destination.
     * @param value 
     */
    public void setBytesCurrentCount(long value)
    {
      _bytesCurrentCount = value;
    }

    /**
     * Get the BytesPendingCount of this Destination.
     * @return long the Bytes Pending Count of this Destination.
     */
    public long getBytesPendingCount()
    {
      return _bytesPendingCount;
    }

    /**
     * Set the BytesPendingCount for this Destination.
     * @param value 
     */
    public void setBytesPendingCount(long value)
    {
      _bytesPendingCount = value;
    }
    
    /**
     * Get the BytesReceivedCount for this Destination.
     * @return long the Bytes Received Count of this Destination.
     */
    public long getBytesReceivedCount()
    {
      return _bytesReceivedCount;
    }

    /**
     * Set the BytesReceivedCount for this Destination.
     * @param value 
     */
    public void setBytesReceivedCount(long value)
    {
      _bytesReceivedCount = value;
    }
    
    /**
     * Get the BytesThresholdTime of this Destination.
     * @return long the Bytes Threshold Time of this Destination.
     */
    public long getBytesThresholdTime()
    {
      return _bytesThresholdTime;
    }

    /**
     * Set the BytesThresholdTime for this Destination.
     * @param value 
     */
    public void setBytesThresholdTime(long value)
    {
      _bytesThresholdTime = value;
    }
    
    /**
     * Get the ApplicationName of this Destination
     * @return String the Application Name of this Destination
     */
    public String getApplicationName()
    {
      return _applicationName;
    }

    /**
     * Set the ApplicationName for this Destination
     * @param applicationName
     */
    public void setApplicationName(String applicationName)
    {
      _applicationName = applicationName;
    }
    
    /**
     * Get the destination type.
     * @return the destination type.
     */
    public String getDestinationType() {
        return _destinationType;
    }

    /**
     * Sets the destination type for this Destination Entry.
     * @param destinationType
     */
    public void setDestinationType(final String destinationType) {
        // This is separate from any type field in subclasses, such as the type kept by
        // JMSResourceTableBean.
        _destinationType = destinationType;
    }
}
