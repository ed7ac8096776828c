/*
 * Holds reliability settings as mutable properties on a ConsoleValueObject subclass: four
 * interval, timeout or expiration values kept as Strings and three boolean switches. Getters
 * return the last stored value unchanged; nothing is parsed, checked or tied to another field.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigWebServicesReliabilityBean extends ConsoleValueObject
{
  /**
   * Every String field in this class starts as the empty string rather than null, so a getter
   * called before its setter returns ""; a setter can still store null, which the getter then
   * hands back as is.
   */
  private String baseRetransmissionInterval = "";
  /**
   * The boolean flags start false until their setters are called.
   */
  private boolean retransmissionExponentialBackoff;
  private boolean nonBufferedSource;
  private boolean nonBufferedDestination;

  public String getBaseRetransmissionInterval()
  {
    return this.baseRetransmissionInterval;
  }

  public void setBaseRetransmissionInterval(String arg)
  {
    this.baseRetransmissionInterval = arg;
  }

  public boolean isRetransmissionExponentialBackoff()
  {
    return this.retransmissionExponentialBackoff;
  }

  public void setRetransmissionExponentialBackoff(boolean arg)
  {
    this.retransmissionExponentialBackoff = arg;
  }

  public boolean isNonBufferedSource()
  {
    return this.nonBufferedSource;
  }

  public void setNonBufferedSource(boolean arg)
  {
    this.nonBufferedSource = arg;
  }

  public boolean isNonBufferedDestination()
  {
    return this.nonBufferedDestination;
  }

  public void setNonBufferedDestination(boolean arg)
  {
    this.nonBufferedDestination = arg;
  }

  private String acknowledgementInterval = "";

  public String getAcknowledgementInterval() {
    return this.acknowledgementInterval;
  }

  public void setAcknowledgementInterval(String arg) {
    this.acknowledgementInterval = arg;
  }

  private String inactivityTimeout = "";

  public String getInactivityTimeout() {
    return this.inactivityTimeout;
  }

  public void setInactivityTimeout(String arg) {
    this.inactivityTimeout = arg;
  }

  private String sequenceExpiration = "";

  public String getSequenceExpiration() {
    return this.sequenceExpiration;
  }

  public void setSequenceExpiration(String arg) {
    this.sequenceExpiration = arg;
  }
}
