package oracle.sysman.emas.model.coherence.cache;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains the host credentials data we need for this sample
 * 
 */
public class HostCredsSelectModelBean extends EMASObject
{
  /**
   * the Bean name
   */
  public static final String BEAN_NAME = "pageFlowScope."
      + "emas_model_coherence_cache_HostCredsSelectModelBean";

  /**
   * Initialize the log
   */
  private static final Logger s_log = Logger.getLogger(CacheManagementModelBean.class);

  /**
   * the segment bean instance for host credentials
   */
  private EMCredsSegmentBean m_hostCredsSegmentBean;

  /**
   * The default preferred credentials
   */
  private Map<String, String> m_preferredCreds;

  /**
   * Static slot that createNewInstance does not fill; the getter uses it only when it is set and
   * otherwise uses the page-flow-scope bean.
   */
  private static HostCredsSelectModelBean hostCredsSelectModelBean; // no multi-thread case

  /**
   * retrieves the host credentials segment bean instance refreshHostCredsSegmentBean is the one to create and set the
   * host creds segment instance, it will be called to create an instance when user clicks on the select credentials
   * action. This getter, will not try to re-create the instance if one already exists since one has to press the
   * "select credentials button" to create an instance and that takes care of creating the credentials
   * 
   */
  public EMCredsSegmentBean getHostCredsSegmentBean()
  {
    return m_hostCredsSegmentBean;
  }

  /**
   * This re-creates the EMCredsSegmentBean This will be called from the select credentials button that internally calls
   * into RBAC
   * 
   */
  public EMCredsSegmentBean refreshHostCredsSegmentBean(String host, String instructionMsg)
  {
    // Replaces any previous segment bean, so earlier credential entries are discarded each time
    // the select action runs.
    m_hostCredsSegmentBean = _createNewCredentialSegmentBeans(host, instructionMsg);
    return m_hostCredsSegmentBean;
  }

  /**
   * This is a helper to create a new instance of EMCredsSegmentBean
   * 
   */
  private EMCredsSegmentBean _createNewCredentialSegmentBeans(String host, String instructionMsg)
  {
    // Each call builds a fresh bean with the same "instance1" id, so the id never tells two
    // refreshes apart.
    final EMCredsSegmentBean csbBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
    try
    {

      // Set the information about the context of credentials
      csbBean.setStripeName("TARGETS");
      csbBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      csbBean.setTarget(getTargetName(), getTargetType());
      csbBean.setAuthenticatingTargetType("host");
      csbBean.setSupportedCredSets(new String[] { "HostCreds" });
      // All other parameters have default values.

      // Set the mode.
      csbBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

      // default behavior
      csbBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

      csbBean.setSearchByCredName(true);

      csbBean.setAlwaysSaveNewCred(true);

      // Set the title and the instruction for the segment bean
      // The title and instruction appear on the top of the segment section.
      csbBean.setTitle("");
      csbBean.setInstruction(instructionMsg);

      // Must run after the input settings above and before setCredentialReference, so the
      // prefilled reference is applied on top of them.
      csbBean.applyInputSettings();

      // Set up the selected credential using the new method
      // Used this method to retrieve the segment bean that has username and password prefilled
      // The credential type is specified. It is used to find the credential reference.
      // The activity is the default activity and the extra info is empty.
      EMCredentialReference prefCredReference = null;
      // Failure to find stored credentials is expected and only logged; the bean is still returned
      // without prefilled values.
      try
      {
    	Map<String,String> map = new HashMap<String, String>();
    	EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    	EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        prefCredReference = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getTargetType(),
            "HostCredsNormal",
            extraInfo, activity);
      }
      catch (Throwable t)
      {
        // Throwable is caught here so a lookup failure cannot stop the bean from being returned.
        s_log.warning("Failed to create a credential reference with set name as there are not credentials set", t);
      }

      if (prefCredReference != null)
      {
        csbBean.setCredentialReference(prefCredReference, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      }
    }
    catch (Exception ex)
    {
      // Any setup failure is logged and the partly configured bean is still returned, so callers
      // never get null.
      s_log.warning("Exception occurs while initializing the EMCredsSegmentBean", ex);
    }
    return csbBean;
  }

  public static HostCredsSelectModelBean createNewInstance()
  {
    return new HostCredsSelectModelBean();
  }

  /**
   * Falls back to the bean held in page-flow scope under BEAN_NAME when no static instance has
   * been created.
   */
  public static HostCredsSelectModelBean getHostCredsSelectModelBean()
  {
    if (hostCredsSelectModelBean != null)
    {
      return hostCredsSelectModelBean;
    }
    else
    {
      return (HostCredsSelectModelBean) EMObjectUtil.getEMObject(BEAN_NAME);
    }
  }

}
