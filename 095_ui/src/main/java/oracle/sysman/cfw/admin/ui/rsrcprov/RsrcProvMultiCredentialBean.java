/*
 * Builds one credential task flow region per Credential, each backed by a credential segment bean
 * set to edit mode on the TARGETS stripe and wrapped in a CfwMultiCredParam. buildTaskflowBidings
 * and setParamsMap work in step: setParamsMap appends the credential's params map to credsList,
 * and the binding then points its EL at the last index. The same params are also kept by target
 * property name. getParamsMap hands out the credsList entries in rotation.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.sysman.cfw.admin.ui.rsrcprov.cred.CfwMultiCredParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds one credential task flow region per credential. Each region gets its own parameters from
 * its own entry of credsList.
 */
public class RsrcProvMultiCredentialBean
{

  /**
   * Holds one binding per credential, in the same order as credsList.
   */
  private List<TaskFlowBindingAttributes> mTaskFlowBindingAttrs = new ArrayList<TaskFlowBindingAttributes>();
  /**
   * Keyed by target property name, so a duplicate name overwrites the earlier entry here, while
   * credsList keeps both.
   */
  private Map<String, CfwMultiCredParam> mTaskFlowBindingAttrsParamsMap = new HashMap<String, CfwMultiCredParam>();
  private static final String CREDENTIAL_REGION_NAME =
      "/WEB-INF/cfw/admin/rsrcprov/cred/cfw-multi-cred-task-flow.xml";
  private static final String CREDENTIAL_REGION_TASKFLOW_ID = "cfw-multi-cred-task-flow";
  private static final Logger logger = Logger.getLogger(RsrcProvMultiCredentialBean.class);
  private String segmentBeanName;
  private String instructionId;
  private List<Map<String, CfwMultiCredParam>> credsList = new ArrayList<Map<String, CfwMultiCredParam>>();
  /**
   * Rotation cursor for getParamsMap; it persists across calls for the bean's lifetime.
   */
  private int currentIndex = 0;
  private boolean isCreate = true;
  /**
   * Null when the three-argument constructor is used, so no existing credential reference is
   * preselected.
   */
  private Map<String, EMCredentialReference> credToRefMap;


  public RsrcProvMultiCredentialBean(List<Credential> credentials, String segmentBeanName, String instructionId)
  {

    this.segmentBeanName = segmentBeanName;
    this.instructionId = instructionId;
    buildTaskflowBidings(credentials);
  }

  public RsrcProvMultiCredentialBean(List<Credential> credentials, String segmentBeanName, String instructionId,
      boolean isCreate, Map<String, EMCredentialReference> credToRefMap)
  {

    this.segmentBeanName = segmentBeanName;
    this.instructionId = instructionId;
    this.isCreate = isCreate;
    this.credToRefMap = credToRefMap;
    buildTaskflowBidings(credentials);
  }



  private void buildTaskflowBidings(List<Credential> credentials)
  {

    // credentials must not be null; an empty list yields no regions and an empty credsList.
    for (Credential cred : credentials)
    {
      TaskFlowBindingAttributes tfAttr = new TaskFlowBindingAttributes();

      tfAttr.setId(cred.getTargetPropertyName());
      tfAttr.setTaskFlowId(new TaskFlowId(CREDENTIAL_REGION_NAME, CREDENTIAL_REGION_TASKFLOW_ID));
      // setParamsMap must run before the EL is built, so credsList.size() - 1 is this credential's
      // index: the third credential gets credsList[2].
      setParamsMap(cred);

      // Each region refers to its own entry of credsList by index.
      tfAttr.setParametersMap("${pageFlowScope.trainBean.multiCredentialBean.credsList[" + (credsList.size() - 1) + "]}");
      mTaskFlowBindingAttrs.add(tfAttr);
    }

  }

  public List<TaskFlowBindingAttributes> getTaskFlowList()
  {

    return mTaskFlowBindingAttrs;

  }


  @SuppressWarnings("unchecked")
  public void setParamsMap(Credential cred)
  {
    Map<String, CfwMultiCredParam> paramsMap = new HashMap<String, CfwMultiCredParam>();
    EMCredsSegmentBean credsSegmentBean;
    boolean credAccessible = true;

    // A credential that has a GUID but no instance name is marked not accessible, and that flag is
    // passed on through CfwMultiCredParam.
    if (cred.getCredentialGuid() != null && cred.getInstanceName() == null)
    {

      credAccessible = false;
    }

    // Each credential gets its own segment bean, created from segmentBeanName and cleared of any
    // earlier selection.
    credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(segmentBeanName);
    credsSegmentBean.clearCurrentSelection();
    credsSegmentBean.setStripeName("TARGETS");
    credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    try
    {
      credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      if (null != cred)
      {
        credsSegmentBean.setAuthenticatingTargetType(cred.getAuthenticatingTargetType());
        String credType = cred.getCredentialType();
        // When a credential type is declared, the segment accepts only that one type; otherwise
        // its supported types are left as they are.
        if (null != credType)
        {
          String[] credTypes =
          {
            credType
          };
          credsSegmentBean.setSupportedCredTypes(credTypes);
        }
      }
      credsSegmentBean.setSearchByCredSet(false);
      credsSegmentBean.setNewCredAllowed(true);
      // Always save NEW credential
      credsSegmentBean.setAlwaysSaveNewCred(true);
      // don't need a title
      credsSegmentBean.setTitle("");
      // Requires a non-null description, and likewise a display name below.
      credsSegmentBean.setInstruction(cred.getDescription().getLocalizedString());
      credsSegmentBean.setPasswordVerificationAllowed(true);
      try
      {
        credsSegmentBean.applyInputSettings();
        if (null != cred)
        {
          String credName = cred.getTargetPropertyName();
          // An existing reference is applied only when credToRefMap has an entry under the
          // credential's target property name, after the input settings are applied.
          EMCredentialReference credRef = credToRefMap != null ? credToRefMap.get(credName) : null;
          if (credRef != null)
          {
            credsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          }
        }
      }
      catch (EMCredentialException emce)
      {
        logger.warning("Unable to apply new input settings to credential region", emce);
      }
    }
    catch (EMCredentialException emce)
    {
      // On either credential exception the failure is only logged, and the partly configured
      // segment bean is still wrapped and added.
      logger.warning("Unable to set authenticating target type", emce);
    }


    CfwMultiCredParam multiCredParam = new CfwMultiCredParam(credsSegmentBean);
    multiCredParam.setCredAccessible(credAccessible);
    multiCredParam.setCredDisplayName(cred.getDisplayName().getLocalizedString());
    // Each params map holds a single entry under the key multiCredParam.
    paramsMap.put("multiCredParam", multiCredParam);
    mTaskFlowBindingAttrsParamsMap.put(cred.getTargetPropertyName(), multiCredParam);
    credsList.add(paramsMap);

  }

  /**
   * @return the params maps, one per credential region in order of creation
   */
  public List<Map<String, CfwMultiCredParam>> getCredsList()
  {
    return credsList;
  }

  // Hands out the params maps in turn, starting over after the last one
  public Map<String, CfwMultiCredParam> getParamsMap()
  {
    // With three entries, successive calls return entries 0, 1, 2, 0, and so on; with an empty
    // credsList the index resets to 0 and get throws IndexOutOfBoundsException.
    int length = credsList.size();
    if (currentIndex > length - 1)
    {
      currentIndex = 0;

    }
    return credsList.get(currentIndex++);
  }

  /**
   * @return the multi-credential parameters keyed by credential target property name
   */
  public Map<String, CfwMultiCredParam> getTaskFlowBindingAttrsParamsMap()
  {

    return mTaskFlowBindingAttrsParamsMap;

  }


}
