package oracle.sysman.xa.common;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The credential segment of an engineered system's discovery or removal page for the targets of
 * one type: a segment in edit mode that authenticates against that type, limited to the
 * credential types given, and that saves a new credential only when the user asks for it.
 */
public class DbmDiscoveryTargetsCredSegmentBean
{
  private static final Logger m_log = Logger.getLogger(DbmDiscoveryTargetsCredSegmentBean.class.getName());

  private EMCredsSegmentBean m_credsSegmentBean;

  public DbmDiscoveryTargetsCredSegmentBean(String instanceName, String targetType)
  {
    this(instanceName, targetType, null);
  }

  public DbmDiscoveryTargetsCredSegmentBean(String instanceName, String targetType,
                                            List<String> supportedCredTypes)
  {
    m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
    m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    m_credsSegmentBean.setTarget((String)null, targetType);
    if (supportedCredTypes != null && !supportedCredTypes.isEmpty())
      m_credsSegmentBean.setSupportedCredTypes(supportedCredTypes.toArray(new String[supportedCredTypes.size()]));
    m_credsSegmentBean.setAlwaysSaveNewCred(false);
    try
    {
      m_credsSegmentBean.setAuthenticatingTargetType(targetType);
    }
    catch (EMCredentialException e)
    {
      m_log.severe("DbmDiscoveryTargetsCredSegmentBean: the segment " + instanceName
                   + " can't authenticate against " + targetType, e);
    }
  }

  public EMCredsSegmentBean getEmCredsSegmentBean()
  {
    return m_credsSegmentBean;
  }

  /**
   * Applies the settings made on the segment, so that the page shows them; a failure is logged.
   */
  public void setApplyInputChanges()
  {
    try
    {
      m_credsSegmentBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      m_log.severe("DbmDiscoveryTargetsCredSegmentBean: the segment's settings can't be applied", e);
    }
  }
}
