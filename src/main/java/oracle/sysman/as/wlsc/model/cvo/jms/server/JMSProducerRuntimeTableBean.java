/*
 * Holds one row of the JMS producer runtime table as four long counters: pending and sent counts
 * for messages and for bytes. Each counter has a getter and setter that copy the value straight in
 * or out.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class JMSProducerRuntimeTableBean which holds
 * data for the table summary of JMS Producer Runtime page
 */
public class JMSProducerRuntimeTableBean extends ConsoleValueObject
{
    /**
     * All four counters start at zero and are never derived from each other, so a row set to 10
     * sent and 2 pending shows exactly those numbers.
     */
    private long    _messagesPendingCount;
    private long    _messagesSentCount;
    private long    _bytesPendingCount;
    private long    _bytesSentCount;

    public long getMessagesPendingCount()
    {
        return this._messagesPendingCount;
    }

    public void setMessagesPendingCount( long value )
    {
        this._messagesPendingCount = value;
    }

    public long getMessagesSentCount()
    {
        return this._messagesSentCount;
    }

    public void setMessagesSentCount( long value )
    {
        this._messagesSentCount = value;
    }

    public long getBytesPendingCount()
    {
        return this._bytesPendingCount;
    }

    public void setBytesPendingCount( long value )
    {
        this._bytesPendingCount = value;
    }

    public long getBytesSentCount()
    {
        return this._bytesSentCount;
    }

    public void setBytesSentCount( long value )
    {
        this._bytesSentCount = value;
    }
}
