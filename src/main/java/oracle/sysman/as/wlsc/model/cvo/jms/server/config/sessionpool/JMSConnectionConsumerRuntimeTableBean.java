/*
 * Holds one row of runtime figures for a connection consumer: its name, selector, destination,
 * active and durable flags, and its pending and received counts for messages and bytes. Each value
 * has a plain getter and setter that neither checks nor derives anything, so whatever a caller
 * stores comes back unchanged, including negative numbers or null strings. Until set, numbers read
 * as 0, flags as false and strings as null.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSConnectionConsumerRuntimeTableBean extends ConsoleValueObject
{
    private String name;
    private int messagesMaximum;
    private String selector;
    private String destinationName;
    private boolean active;
    private boolean durable;
    /**
     * The four message and byte counters are long, so running totals can exceed the int range
     * without wrapping. messagesMaximum stays an int.
     */
    private long messagesPendingCount;
    private long messagesReceivedCount;
    private long bytesPendingCount;
    private long bytesReceivedCount;

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public int getMessagesMaximum()
    {
        return this.messagesMaximum;
    }

    public void setMessagesMaximum(int value)
    {
        this.messagesMaximum = value;
    }

    public String getSelector()
    {
        return this.selector;
    }

    public void setSelector(String value)
    {
        this.selector = value;
    }

    public String getDestinationName()
    {
        return this.destinationName;
    }

    public void setDestinationName(String value)
    {
        this.destinationName = value;
    }

    /**
     * Boolean readers use the is prefix, which is the JavaBeans form for the active and durable
     * properties.
     */
    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    public boolean isDurable()
    {
        return durable;
    }

    public void setDurable(boolean value)
    {
        this.durable = value;
    }

    public long getMessagesPendingCount()
    {
        return messagesPendingCount;
    }

    public void setMessagesPendingCount(long value)
    {
        this.messagesPendingCount = value;
    }

    public long getMessagesReceivedCount()
    {
        return messagesReceivedCount;
    }

    public void setMessagesReceivedCount(long value)
    {
        this.messagesReceivedCount = value;
    }

    public long getBytesPendingCount()
    {
        return bytesPendingCount;
    }

    public void setBytesPendingCount(long value)
    {
        this.bytesPendingCount = value;
    }

    public long getBytesReceivedCount()
    {
        return bytesReceivedCount;
    }

    public void setBytesReceivedCount(long value)
    {
        this.bytesReceivedCount = value;
    }

}
