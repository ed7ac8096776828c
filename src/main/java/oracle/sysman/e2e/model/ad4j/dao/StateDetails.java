/*
 * Holds up to three optional descriptions of what a thread is waiting on: a DB wait link, an RMI
 * wait link and network wait details. Each starts as null and is only replaced by a constructor
 * argument or a setter. A reader must therefore expect any of the three getters to return null.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class StateDetails   implements Serializable  {
  private DBWaitLinkIdentifier dbWaitLinkIdentifier=null;
  private RMIWaitLinkIdentifier rmiWaitLinkIdentifier=null;
  private NetworkWaitDetails networkWaitDetails=null;
  
  public StateDetails() {
  }

  /**
   * Sets only the DB and RMI links. networkWaitDetails stays null until setNetworkWaitDetails is
   * called.
   */
  public StateDetails(DBWaitLinkIdentifier dbWaitLinkIdentifier, RMIWaitLinkIdentifier rmiWaitLinkIdentifier) {
    this.dbWaitLinkIdentifier = dbWaitLinkIdentifier;
    this.rmiWaitLinkIdentifier = rmiWaitLinkIdentifier;
   
  }

  public DBWaitLinkIdentifier getDbWaitLinkIdentifier() {
    return dbWaitLinkIdentifier;
  }

  public void setDbWaitLinkIdentifier(DBWaitLinkIdentifier dbWaitLinkIdentifier) {
    this.dbWaitLinkIdentifier = dbWaitLinkIdentifier;
  }

  public RMIWaitLinkIdentifier getRmiWaitLinkIdentifier() {
    return rmiWaitLinkIdentifier;
  }

  public void setRmiWaitLinkIdentifier(RMIWaitLinkIdentifier rmiWaitLinkIdentifier) {
    this.rmiWaitLinkIdentifier = rmiWaitLinkIdentifier;
  }

  public void setNetworkWaitDetails(NetworkWaitDetails networkWaitDetails) {
    this.networkWaitDetails = networkWaitDetails;
  }

  public NetworkWaitDetails getNetworkWaitDetails() {
    return networkWaitDetails;
  }
}
