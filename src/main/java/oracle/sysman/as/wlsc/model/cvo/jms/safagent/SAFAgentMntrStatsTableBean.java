/*
 * Holds the summary statistics for one SAF agent row. It keeps current, high and total counts for
 * remote endpoints and for conversations, three pause flags, message and byte counters with
 * threshold times, a failed-message total and a service type. Every accessor reads or writes only
 * its own field, with no validation or computation, and no field is derived from another, so
 * callers must fill every value they want shown. Unset counters read as zero, flags as false and
 * the service type as null.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.safagent;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class SAFAgentMntrStatsTableBean which holds data for the
 * Summary table for SAF Agents
 */
public class SAFAgentMntrStatsTableBean extends ConsoleValueObject
{
    /**
     * Endpoint and conversation counts come in current, high and total triples, and this bean does
     * not check that current is at most high or that high is at most total; a row set to current 5
     * and high 3 shows exactly that.
     */
    private long _remoteEndpointsCurrentCount;
    private long _remoteEndpointsHighCount;
    private long _remoteEndpointsTotalCount;
    private long _conversationsCurrentCount;
    private long _conversationsHighCount;
    private long _conversationsTotalCount;
    /**
     * The three pause flags are independent booleans: setting one never changes the others, and
     * all start false.
     */
    private boolean _pausedForIncoming;
    private boolean _pausedForForwarding;
    private boolean _pausedForReceiving;
    /**
     * Current, pending, high and received message counts are stored separately, and none is
     * computed from another, so each must be copied from its source one by one.
     */
    private long _messagesCurrentCount;
    private long _messagesPendingCount;
    private long _messagesHighCount;
    private long _messagesReceivedCount;
    /**
     * The threshold time is a plain long, and this class records no unit for it, so the unit is
     * whatever the filling code supplies.
     */
    private long _messagesThresholdTime;
    /**
     * The byte counters mirror the message counters field for field, but they are set and read
     * independently of them.
     */
    private long _bytesCurrentCount;
    private long _bytesPendingCount;
    private long _bytesReceivedCount;
    private long _bytesHighCount;
    private long _bytesThresholdTime;
    /**
     * Unlike the other counters, the failed-message total has no current or high partner.
     */
    private long _failedMessagesTotal;
    /**
     * The service type is kept as free text, with no set of allowed values enforced.
     */
    private String  _serviceType;
    
    public long getRemoteEndpointsCurrentCount()
    {
        return _remoteEndpointsCurrentCount;
    }
    
    public void setRemoteEndpointsCurrentCount(long remoteEndpointsCurrentCount)
    {
        this._remoteEndpointsCurrentCount = remoteEndpointsCurrentCount;
    }
    
    public long getRemoteEndpointsHighCount()
    {
        return _remoteEndpointsHighCount;
    }
    
    public void setRemoteEndpointsHighCount(long remoteEndpointsHighCount)
    {
        this._remoteEndpointsHighCount = remoteEndpointsHighCount;
    }

    public long getRemoteEndpointsTotalCount()
    {
        return _remoteEndpointsTotalCount;
    }
    
    public void setRemoteEndpointsTotalCount(long remoteEndpointsTotalCount)
    {
        this._remoteEndpointsTotalCount = remoteEndpointsTotalCount;
    }

    public long getConversationsCurrentCount()
    {
        return _conversationsCurrentCount;
    }
    
    public void setConversationsCurrentCount(long conversationsCurrentCount)
    {
        this._conversationsCurrentCount = conversationsCurrentCount;
    }

    public long getConversationsHighCount()
    {
        return _conversationsHighCount;
    }
    
    public void setConversationsHighCount(long conversationsHighCount)
    {
        this._conversationsHighCount = conversationsHighCount;
    }

    public long getConversationsTotalCount()
    {
        return _conversationsTotalCount;
    }
    
    public void setConversationsTotalCount(long conversationsTotalCount)
    {
        this._conversationsTotalCount = conversationsTotalCount;
    }
    
    public boolean isPausedForIncoming()
    {
        return _pausedForIncoming;
    }
    
    public void setPausedForIncoming(boolean pausedForIncoming)
    {
        this._pausedForIncoming = pausedForIncoming;
    }

    public boolean isPausedForForwarding()
    {
        return _pausedForForwarding;
    }
    
    public void setPausedForForwarding(boolean pausedForForwarding)
    {
        this._pausedForForwarding = pausedForForwarding;
    }
    
    public boolean isPausedForReceiving()
    {
        return _pausedForReceiving;
    }
    
    public void setPausedForReceiving(boolean pausedForReceiving)
    {
        this._pausedForReceiving = pausedForReceiving;
    }
    
    public long getMessagesCurrentCount()
    {
        return _messagesCurrentCount;
    }
    
    /**
     * Like every setter here, this overwrites the previous value and never accumulates across
     * calls, so passing 3 and then 4 leaves 4, not 7.
     */
    public void setMessagesCurrentCount(long messagesCurrentCount)
    {
        this._messagesCurrentCount = messagesCurrentCount;
    }
    
    public long getMessagesPendingCount()
    {
        return _messagesPendingCount;
    }
    
    public void setMessagesPendingCount(long messagesPendingCount)
    {
        this._messagesPendingCount = messagesPendingCount;
    }
    
    public long getMessagesHighCount()
    {
        return _messagesHighCount;
    }
    
    public void setMessagesHighCount(long messagesHighCount)
    {
        this._messagesHighCount = messagesHighCount;
    }

    public long getMessagesReceivedCount()
    {
        return _messagesReceivedCount;
    }
    
    public void setMessagesReceivedCount(long messagesReceivedCount)
    {
        this._messagesReceivedCount = messagesReceivedCount;
    }

    public long getMessagesThresholdTime()
    {
        return _messagesThresholdTime;
    }
    
    /**
     * Accepts any long, including a negative one, because the setter stores its argument without a
     * check.
     */
    public void setMessagesThresholdTime(long messagesThresholdTime)
    {
        this._messagesThresholdTime = messagesThresholdTime;
    }

    public long getBytesCurrentCount()
    {
        return _bytesCurrentCount;
    }
    
    public void setBytesCurrentCount(long bytesCurrentCount)
    {
        this._bytesCurrentCount = bytesCurrentCount;
    }

    public long getBytesPendingCount()
    {
        return _bytesPendingCount;
    }
    
    public void setBytesPendingCount(long bytesPendingCount)
    {
        this._bytesPendingCount = bytesPendingCount;
    }
    
    public long getBytesReceivedCount()
    {
        return _bytesReceivedCount;
    }
    
    public void setBytesReceivedCount(long bytesReceivedCount)
    {
        this._bytesReceivedCount = bytesReceivedCount;
    }
    
    public long getBytesHighCount()
    {
        return _bytesHighCount;
    }
    
    public void setBytesHighCount(long bytesHighCount)
    {
        this._bytesHighCount = bytesHighCount;
    }
    
    public long getBytesThresholdTime()
    {
        return _bytesThresholdTime;
    }
    
    public void setBytesThresholdTime(long bytesThresholdTime)
    {
        this._bytesThresholdTime = bytesThresholdTime;
    }
    
    public long getFailedMessagesTotal()
    {
        return _failedMessagesTotal;
    }
    
    public void setFailedMessagesTotal(long failedMessagesTotal)
    {
        this._failedMessagesTotal = failedMessagesTotal;
    }
    
    /**
     * Returns null until setServiceType has been called.
     */
    public String getServiceType()
    {
      return _serviceType;
    }
      
    public void setServiceType(String serviceType)
    {
        this._serviceType = serviceType;
    }
}
