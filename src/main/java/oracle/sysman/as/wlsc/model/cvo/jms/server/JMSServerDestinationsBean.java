package oracle.sysman.as.wlsc.model.cvo.jms.server;

/**
 * ConsoleValueObject class JMSServerDestinationsBean which holds
 * data for the table summary of JMS Server Destinations page
 */
public class JMSServerDestinationsBean extends JMSServerPCIBean
{
  /**
   * All counters are long and default to 0. No setter checks sign or ordering, so a current count
   * above a high count is stored as given.
   */
  private long   _consumersCurrentCount;
  private long   _consumersHighCount;
  private long   _consumersTotalCount;
  private long   _messagesCurrentCount;
  private long   _messagesPendingCount;
  private long   _messagesHighCount;
  private long   _messagesReceivedCount;
  /**
   * Threshold times default to 0 when never set. This class fixes no unit for them.
   */
  private long   _messagesThresholdTime;
  private long   _bytesCurrentCount;
  private long   _bytesPendingCount;
  private long   _bytesHighCount;
  private long   _bytesReceivedCount;
  private long   _bytesThresholdTime;
  /**
   * The destination type and state accept any String. No fixed set of values is enforced, and both
   * are null until set.
   */
  private String _destinationType;
  private String _state;
  /**
   * The explicit false matches the Java default for a boolean field, so dropping the initializer
   * would not change behavior.
   */
  private boolean _paused = false;
  /**
   * The three paused state Strings are separate from the boolean paused flag. Setting any of them
   * never updates the flag, and setting the flag never updates them.
   */
  private String _productionPausedState;
  private String _insertionPausedState;
  private String _consumptionPausedState;
  
  /**
   * @return Returns the consumersCurrentCount.
   */
  public long getConsumersCurrentCount ()
  {
    return _consumersCurrentCount;
  }

  /**
   * @param consumersCurrentCount The consumersCurrentCount to set.
   */
  public void setConsumersCurrentCount ( long consumersCurrentCount )
  {
    _consumersCurrentCount = consumersCurrentCount;
  }

  /**
   * @return Returns the consumersHighCount.
   */
  public long getConsumersHighCount ()
  {
    return _consumersHighCount;
  }

  /**
   * @param consumersHighCount The consumersHighCount to set.
   */
  public void setConsumersHighCount ( long consumersHighCount )
  {
    _consumersHighCount = consumersHighCount;
  }

  /**
   * @return Returns the consumersTotalCount.
   */
  public long getConsumersTotalCount ()
  {
    return _consumersTotalCount;
  }

  /**
   * @param consumersTotalCount The consumersTotalCount to set.
   */
  public void setConsumersTotalCount ( long consumersTotalCount )
  {
    _consumersTotalCount = consumersTotalCount;
  }

  /**
   * @return Returns the messagesCurrentCount.
   */
  public long getMessagesCurrentCount ()
  {
    return _messagesCurrentCount;
  }

  /**
   * @param messagesCurrentCount The messagesCurrentCount to set.
   */
  public void setMessagesCurrentCount ( long messagesCurrentCount )
  {
    _messagesCurrentCount = messagesCurrentCount;
  }

  /**
   * @return Returns the messagesPendingCount.
   */
  public long getMessagesPendingCount ()
  {
    return _messagesPendingCount;
  }

  /**
   * @param messagesPendingCount The messagesPendingCount to set.
   */
  public void setMessagesPendingCount ( long messagesPendingCount )
  {
    _messagesPendingCount = messagesPendingCount;
  }

  /**
   * @return Returns the messagesHighCount.
   */
  public long getMessagesHighCount ()
  {
    return _messagesHighCount;
  }

  /**
   * @param messagesHighCount The messagesHighCount to set.
   */
  public void setMessagesHighCount ( long messagesHighCount )
  {
    _messagesHighCount = messagesHighCount;
  }

  /**
   * @return Returns the messagesReceivedCount.
   */
  public long getMessagesReceivedCount ()
  {
    return _messagesReceivedCount;
  }

  /**
   * @param messagesReceivedCount The messagesReceivedCount to set.
   */
  public void setMessagesReceivedCount ( long messagesReceivedCount )
  {
    _messagesReceivedCount = messagesReceivedCount;
  }

  /**
   * @return Returns the messagesThresholdTime.
   */
  public long getMessagesThresholdTime ()
  {
    return _messagesThresholdTime;
  }

  /**
   * @param messagesThresholdTime The messagesThresholdTime to set.
   */
  public void setMessagesThresholdTime ( long messagesThresholdTime )
  {
    _messagesThresholdTime = messagesThresholdTime;
  }

  /**
   * @return Returns the bytesCurrentCount.
   */
  public long getBytesCurrentCount ()
  {
    return _bytesCurrentCount;
  }

  /**
   * @param bytesCurrentCount The bytesCurrentCount to set.
   */
  public void setBytesCurrentCount ( long bytesCurrentCount )
  {
    _bytesCurrentCount = bytesCurrentCount;
  }

  /**
   * @return Returns the bytesPendingCount.
   */
  public long getBytesPendingCount ()
  {
    return _bytesPendingCount;
  }

  /**
   * @param bytesPendingCount The bytesPendingCount to set.
   */
  public void setBytesPendingCount ( long bytesPendingCount )
  {
    _bytesPendingCount = bytesPendingCount;
  }

  /**
   * @return Returns the bytesHighCount.
   */
  public long getBytesHighCount ()
  {
    return _bytesHighCount;
  }

  /**
   * @param bytesHighCount The bytesHighCount to set.
   */
  public void setBytesHighCount ( long bytesHighCount )
  {
    _bytesHighCount = bytesHighCount;
  }

  /**
   * @return Returns the bytesReceivedCount.
   */
  public long getBytesReceivedCount ()
  {
    return _bytesReceivedCount;
  }

  /**
   * @param bytesReceivedCount The bytesReceivedCount to set.
   */
  public void setBytesReceivedCount ( long bytesReceivedCount )
  {
    _bytesReceivedCount = bytesReceivedCount;
  }

  /**
   * @return Returns the bytesThresholdTime.
   */
  public long getBytesThresholdTime ()
  {
    return _bytesThresholdTime;
  }

  /**
   * @param bytesThresholdTime The bytesThresholdTime to set.
   */
  public void setBytesThresholdTime ( long bytesThresholdTime )
  {
    _bytesThresholdTime = bytesThresholdTime;
  }

  /**
   * @return Returns the destinationType.
   */
  public String getDestinationType ()
  {
    return _destinationType;
  }

  /**
   * @param destinationType The destinationType to set.
   */
  public void setDestinationType ( String destinationType )
  {
    _destinationType = destinationType;
  }
  

  /**
   * @return Returns the State.
   */
  public String getState ()
  {
    return _state;
  }

  /**
   * @param state The State to set.
   */
  public void setState ( String state )
  {
    _state = state;
  }
  

  /**
   * @return Returns if the destination is paused or not.
   */
  public boolean isPaused ()
  {
    // Because the getter is named isPaused, JavaBeans introspection exposes the property as
    // paused.
    return _paused;
  }

  /**
   * @param paused The Paused to set.
   */
  public void setPaused ( boolean paused )
  {
    // Only the boolean is changed here. The production, insertion and consumption paused states
    // keep whatever values were set before.
    _paused = paused;
  }
  
  /**
   * @return Returns the production paused state.
   */
  public String getProductionPausedState ()
  {
    // All three paused state getters return null until their setters are called.
    return _productionPausedState;
  }

  /**
   * @param productionPausedState The production paused state to set.
   */
  public void setProductionPausedState ( String productionPausedState )
  {
    _productionPausedState = productionPausedState;
  }
  
  /**
   * @return Returns the insertion paused state.
   */
  public String getInsertionPausedState ()
  {
    return _insertionPausedState;
  }

  /**
   * @param insertionPausedState The insertion paused state to set.
   */
  public void setInsertionPausedState ( String insertionPausedState )
  {
    _insertionPausedState = insertionPausedState;
  }
  
  /**
   * @return Returns the consumption Paused State.
   */
  public String getConsumptionPausedState ()
  {
    return _consumptionPausedState;
  }

  /**
   * @param consumptionPausedState The consumptionPausedState to set.
   */
  public void setConsumptionPausedState ( String consumptionPausedState )
  {
    _consumptionPausedState = consumptionPausedState;
  }
}
