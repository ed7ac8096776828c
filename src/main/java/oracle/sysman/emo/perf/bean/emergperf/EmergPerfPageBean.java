package oracle.sysman.emo.perf.bean.emergperf;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;

/**
 * The data of the emergency performance page of one database target, kept in the user's session
 * under the target's key. How the data is read depends on the kind of database (a single
 * instance or a cluster database), which each subclass implements.
 */
public abstract class EmergPerfPageBean
{
  /** The session key of the page bean of a target. */
  public static String getBeanKey(String targetName)
  {
    return EmergPerfPageBean.class.getName() + ":" + targetName;
  }

  private final EmergencyCredentialsBean m_emergCredsBean = new EmergencyCredentialsBean();

  /** Reads the page's data from the target. */
  public abstract void initializeData();

  /** The credentials that the page reads the target with. */
  public EmergencyCredentialsBean getEmergCredsBean()
  {
    return m_emergCredsBean;
  }

  public void setDbHostCredRef(EMCredentialReference dbHostCredRef)
  {
    m_emergCredsBean.setHostCred(dbHostCredRef);
  }

  public void setSysdbaCredRef(EMCredentialReference sysdbaCredRef)
  {
    m_emergCredsBean.setSysdbaCred(sysdbaCredRef);
  }
}
