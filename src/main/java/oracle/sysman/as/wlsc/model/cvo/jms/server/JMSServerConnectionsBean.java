package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class JMSServerConnectionsBean which holds
 * data for the table summary of JMS Server Connections page
 */
public class JMSServerConnectionsBean extends ConsoleValueObject
{ 
  /**
   * String fields stay null and session counters stay 0 until set. The setters store values
   * without validation.
   */
  private String _clientID;
  private String _hostAddress;
  private long   _sessionsCurrentCount;
  private long   _sessionsHighCount;
  private long   _sessionsTotalCount;
  private String _clientIDPolicy;
  
  /**
   * @return Returns the clientID.
   */
  public String getClientID ()
  {
    return _clientID;
  }

  /**
   * @param clientID The clientID to set.
   */
  public void setClientID ( String clientID )
  {
    _clientID = clientID;
  }

  /**
   * @return Returns the clientIDPolicy.
   */
  public String getClientIDPolicy ()
  {
    return _clientIDPolicy;
  }

  /**
   * @param clientIDPolicy The clientIDPolicy to set.
   */
  public void setClientIDPolicy ( String clientIDPolicy )
  {
    _clientIDPolicy = clientIDPolicy;
  }

  /**
   * @return Returns the hostAddress.
   */
  public String getHostAddress ()
  {
    return _hostAddress;
  }

  /**
   * @param hostAddress The hostAddress to set.
   */
  public void setHostAddress ( String hostAddress )
  {
    _hostAddress = hostAddress;
  }

  /**
   * @return Returns the sessionCurrentCount.
   */
  public long getSessionsCurrentCount ()
  {
    // The bean property name comes from the method name, sessionsCurrentCount, not from the
    // parameter name used in the setter.
    return _sessionsCurrentCount;
  }

  /**
   * @param sessionCurrentCount The sessionCurrentCount to set.
   */
  public void setSessionsCurrentCount ( long sessionCurrentCount )
  {
    // The current, high and total session counts are set independently. No ordering among them is
    // kept.
    _sessionsCurrentCount = sessionCurrentCount;
  }

  /**
   * @return Returns the sessionHighCount.
   */
  public long getSessionsHighCount ()
  {
    return _sessionsHighCount;
  }

  /**
   * @param sessionHighCount The sessionHighCount to set.
   */
  public void setSessionsHighCount ( long sessionHighCount )
  {
    _sessionsHighCount = sessionHighCount;
  }

  /**
   * @return Returns the sessionTotalCount.
   */
  public long getSessionsTotalCount ()
  {
    return _sessionsTotalCount;
  }

  /**
   * @param sessionTotalCount The sessionTotalCount to set.
   */
  public void setSessionsTotalCount ( long sessionTotalCount )
  {
    _sessionsTotalCount = sessionTotalCount;
  }
}
