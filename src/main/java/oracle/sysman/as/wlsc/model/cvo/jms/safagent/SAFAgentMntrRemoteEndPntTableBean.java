/*
 * Holds one row of a SAF agent remote-endpoint monitoring table. It keeps a URL and endpoint type,
 * two pause flags, uptime and downtime figures as longs, and the last-connect, last-failure,
 * last-exception and operation-state values as text. Each getter returns what its setter last
 * stored, with no checks, conversions or derived values, so whatever fills the bean decides units
 * and formats. Fields not yet set read as null, false or zero.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.safagent;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class SAFAgentMntrRemoteEndPntTableBean which holds data for the
 * All remote endpoint in SAF Agent Monitoring Remote EndPoints table summary page
 */
public class SAFAgentMntrRemoteEndPntTableBean extends ConsoleValueObject
{
    private String _url;
    private String _endpointType;
    private boolean _pausedForIncoming;
    private boolean _pausedForForwarding;
    /**
     * The four timing longs are independent: nothing here keeps a high value at or below its total
     * or checks that either is non-negative.
     */
    private long _downtimeHigh;
    private long _downtimeTotal;
    private long _uptimeHigh;
    private long _uptimeTotal;
    /**
     * The last-connected and last-failed times are held as strings, not numbers, so this class
     * does no sorting or arithmetic on them.
     */
    private String _lastTimeConnected;
    private String _lastTimeFailedToConnect;
    /**
     * Only the exception's text is kept here, never a Throwable object.
     */
    private String _lastException;
    private String _operationState;
   
   
    public String getUrl()
    {
        return _url;
    }
    
    public void setUrl(String url)
    {
        this._url = url;
    }
    
    public String getEndpointType()
    {
        return _endpointType;
    }
    
    public void setEndpointType(String endpointType)
    {
        this._endpointType = endpointType;
    }
   
    /**
     * The incoming and forwarding pause flags are set separately, and neither setter changes the
     * other.
     */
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
    
    public long getDowntimeHigh()
    {
        return _downtimeHigh;
    }
    
    public void setDowntimeHigh(long downtimeHigh)
    {
        this._downtimeHigh = downtimeHigh;
    }

    public long getDowntimeTotal()
    {
        return _downtimeTotal;
    }
    
    public void setDowntimeTotal(long downtimeTotal)
    {
        this._downtimeTotal = downtimeTotal;
    }

    public long getUptimeHigh()
    {
        return _uptimeHigh;
    }
    
    public void setUptimeHigh(long uptimeHigh)
    {
        this._uptimeHigh = uptimeHigh;
    }

    public long getUptimeTotal()
    {
        return _uptimeTotal;
    }
    
    public void setUptimeTotal(long uptimeTotal)
    {
        this._uptimeTotal = uptimeTotal;
    }
    
    public String getLastTimeConnected()
    {
        return _lastTimeConnected;
    }
    
    public void setLastTimeConnected(String lastTimeConnected)
    {
        this._lastTimeConnected = lastTimeConnected;
    }
    
    public String getLastTimeFailedToConnect()
    {
        return _lastTimeFailedToConnect;
    }
    
    public void setLastTimeFailedToConnect(String lastTimeFailedToConnect)
    {
        this._lastTimeFailedToConnect = lastTimeFailedToConnect;
    }
    
    public String getLastException()
    {
        return _lastException;
    }
    
    public void setLastException(String lastException)
    {
        this._lastException = lastException;
    }
    
    public String getOperationState()
    {
        return _operationState;
    }
    
    /**
     * Stores the state string exactly as given, with no list of allowed values enforced.
     */
    public void setOperationState(String operationState)
    {
        this._operationState = operationState;
    }
}
