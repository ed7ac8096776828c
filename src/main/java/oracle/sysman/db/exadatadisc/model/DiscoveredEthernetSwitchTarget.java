/*
 * Models a discovered Ethernet switch whose host name, SNMP community string and timeout are
 * INSTANCE properties on the wrapped TargetInstance. Without an instance, each setter does nothing
 * and each getter returns an empty string. The constructor taking an instance sets the timeout to
 * 10. Before target creation, a non-empty community string becomes an SNMPV1Creds monitoring
 * credential. A failure in that step is reported but does not stop creation.
 */
package oracle.sysman.db.exadatadisc.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveredEthernetSwitchTarget extends DiscoveredTarget
{
  private   static final Logger m_log = Logger.getLogger(DiscoveredEthernetSwitchTarget.class);

  /**
   * Default timeout, kept as a string because it is stored as a property value.
   */
  public static final String DEFAULT_TIMEOUT = "10";

  public DiscoveredEthernetSwitchTarget()
  {
  }

  public DiscoveredEthernetSwitchTarget(String emdUrl, TargetInstance tgtInst, Locale locale)
  {
    super(emdUrl, tgtInst, locale);
    setTimeout(DEFAULT_TIMEOUT);
  }

  /**
   * The address is kept in the hostName property, so getIpAddr and setIpAddr read and write the
   * same value.
   */
  public String getIpAddr()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return(getTargetInst().getProperty("hostName"));
  }

  public void setIpAddr(String hostName)
  {
    TargetInstance ti = getTargetInst();
    if (ti != null)
    {
      TargetProperties props = ti.getProperties();
      TargetProperty prop = new TargetProperty("hostName", hostName, "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  public String getCommunityString()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return(getTargetInst().getProperty("CommunityString"));
  }

  public void setCommunityString(String communityString)
  {
    TargetInstance ti = getTargetInst();
    if (ti != null)
    {
      TargetProperties props = ti.getProperties();
      TargetProperty prop = new TargetProperty("CommunityString", communityString, "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  public String getTimeout()
  {
    if (getTargetInst() == null)
    {
      return "";
    }
    return(getTargetInst().getProperty("Timeout"));
  }

  public void setTimeout(String timeout)
  {
    TargetInstance ti = getTargetInst();
    if (ti != null)
    {
      TargetProperties props = ti.getProperties();
      TargetProperty prop = new TargetProperty("Timeout", timeout, "INSTANCE");
      props.setProperty(prop);
      ti.setProperties(props);
    }
  }

  /**
   * Returns without change for a null or empty community string. Otherwise it stores the string as
   * the COMMUNITY attribute of a credential built with <system> and SNMPV1Creds. That credential
   * is set on manageableEntity under the monCredentials key.
   */
  private void createMonCredential()throws EMCredentialException
  {
    if (getCommunityString() == null || getCommunityString().equals(""))
      return;
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("COMMUNITY", getCommunityString().toCharArray()));
    EMCredentialImpl impl = new EMCredentialImpl("<system>",
        "SNMPV1Creds", list);
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    credMap.put("monCredentials", impl);
    manageableEntity.setMonitoringCredentials(credMap);
  }

  /**
   * Builds the credential before base creation runs. Its exceptions are reported under
   * TARGET_CREATION_STATUS, so the target is still created without it.
   */
  @Override
  public void createManageableEntity(EMConnection conn, List<TargetProperty> tgtPropsList, ArrayList<ManageableEntity> targetsToBeCreated)
  {
    try {
      createMonCredential();
    } catch (Exception ex) {
      reportException("TARGET_CREATION_STATUS", ex);
    }
    super.createManageableEntity(conn, tgtPropsList, targetsToBeCreated);
  }

}
