/*
 * Holds one row of the JMS consumer runtime table. It keeps the destination name, selector and
 * client-ID settings as text, active and durable flags, and pending and received counts for
 * messages and for bytes. Each setter overwrites one field and each getter returns it unchanged;
 * nothing is validated or derived, and unset fields read as null, false or zero.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class JMSConsumerRuntimeTableBean which holds
 * data for the table summary of JMS Consumer Runtime page
 */
public class JMSConsumerRuntimeTableBean extends ConsoleValueObject
{
    private String  _destinationName;
    /**
     * The boolean properties are read through get-prefixed methods, getActive and getDurable,
     * rather than the is prefix that the SAF beans use.
     */
    private boolean _active;
    /**
     * A null selector is stored as null, and nothing here replaces it with an empty string.
     */
    private String  _selector;
    private boolean _durable;
    /**
     * Pending and received counts are separate fields, and the bean never adds them or checks that
     * either is non-negative.
     */
    private long    _messagesPendingCount;
    private long    _messagesReceivedCount;
    private long    _bytesPendingCount;
    private long    _bytesReceivedCount;
    /**
     * The client ID, its policy and the subscription sharing policy are stored as plain strings,
     * with no set of allowed values checked here.
     */
    private String  _clientID;
    private String  _clientIDPolicy;
    private String  _subscriptionSharingPolicy;

    public String getDestinationName()
    {
        return _destinationName;
    }

    public void setDestinationName( String value )
    {
        this._destinationName = value;
    }

    public boolean getActive()
    {
        return _active;
    }

    public void setActive( boolean value )
    {
        this._active = value;
    }

    public String getSelector()
    {
        return _selector;
    }

    public void setSelector( String value )
    {
        this._selector = value;
    }

    public boolean getDurable()
    {
        return _durable;
    }

    public void setDurable( boolean value )
    {
        this._durable = value;
    }

    public long getMessagesPendingCount()
    {
        return _messagesPendingCount;
    }

    public void setMessagesPendingCount( long value )
    {
        this._messagesPendingCount = value;
    }

    public long getMessagesReceivedCount()
    {
        return _messagesReceivedCount;
    }

    public void setMessagesReceivedCount( long value )
    {
        this._messagesReceivedCount = value;
    }

    public long getBytesPendingCount()
    {
        return _bytesPendingCount;
    }

    public void setBytesPendingCount( long value )
    {
        this._bytesPendingCount = value;
    }

    public long getBytesReceivedCount()
    {
        return _bytesReceivedCount;
    }

    public void setBytesReceivedCount( long value )
    {
        this._bytesReceivedCount = value;
    }

    public String getClientID()
    {
        return _clientID;
    }
    
    public void setClientID( String value )
    {
        this._clientID = value;
    }
  
    public String getClientIDPolicy()
    {
        return _clientIDPolicy;
    }
    
    public void setClientIDPolicy( String value )
    {
        this._clientIDPolicy = value;
    }
    
    public String getSubscriptionSharingPolicy()
    {
        return _subscriptionSharingPolicy;
    }
    
    public void setSubscriptionSharingPolicy( String value )
    {
        this._subscriptionSharingPolicy = value;
    }
}
