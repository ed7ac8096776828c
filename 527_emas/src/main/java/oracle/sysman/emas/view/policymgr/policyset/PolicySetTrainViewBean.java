package oracle.sysman.emas.view.policymgr.policyset;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanServerConnection;
import javax.xml.bind.JAXBException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.policyset.AppliesToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.AttachToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetManagerModelBean;
import oracle.sysman.emas.model.policymgr.policyset.util.Util;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardPageUtil;
import oracle.sysman.emas.view.wsm.TableQueryBean;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.xml.XMLUtils;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class PolicySetTrainViewBean extends AbstractTrainViewBean implements ProgressCompleteListener
{

  /* ***************************************************************************************** */

  static final Logger s_log = Logger.getLogger(PolicySetTrainViewBean.class);

  /**
   * PolicyMgrError bundle
   */
  static String PME_BUNDLE = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";

  /**
   * WsmMsg bundle, loaded once for the client locale.
   */
  static ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());

  /* ***************************************************************************************** */

  public static final String BEAN_NAME       = "trainBean";

  /**
   * Key of the page flow scoped model bean used by the policy set manager.
   */
  protected static final String POLICYSET_MODEL = "POLICYSET_MODEL";

  /* ***************************************************************************************** */

  private PolicySetInfo           m_policySetInfo;                            // The policy set info handled by the train.

  private Object                  m_result;                                   // The return result.

  private String                  m_policySetName;                            // The name of the policy set.
  private String                  m_policySetDescription;                     // The description of the policy set.
  private boolean                 m_isEnabled;                                // The isEnabled flag of the policy set.
  private String                  m_appliesTo;                                // The applies to string of the policy set.
  private AppliesToExpressionElementInfo m_appliesToExpElemInfo;                 // The applies to expression element info of this policy set.

  private List<AttachToExpressionElementInfo> m_attachToList;                 // attach to expression element info list.

  private List<AttachToExpressionElementInfo> m_attachToListWithVal;          // attach to expression element info list, only the entries with a value.

  private List<PolicyReference>       m_policyRefList;                        // The policy reference list of the policy set.

  private List<Item>                  m_applyToItemList;                      // The ApplyToItem list. Used in step 1.

  private AttachToExpressionElementInfo m_selectedAttachToExpressionElementInfo;

  /* ***************************************************************************************** */
  private RichTable m_availablePolicyTable = null;
  private RichTable m_attachedPolicyTable = null;

  private List<WSPolicy>            m_availablePolicies            = new ArrayList<WSPolicy>();     // The available policy list. Used if the filter of the table happens.
  private List<WSPolicy>            m_filteredAvailablePolicies    = null;     // The available policy list after filtering of the table.
  private List<WSPolicy>            m_attachedPolicy               = new ArrayList<WSPolicy>();     // The attached policy list.
  private List<WSPolicy>            m_availablePolicy              = new ArrayList<WSPolicy>();     // The available policy list as fetched from the model.
  private Hashtable<String, WSPolicy> m_danglingPolicyRefMap        = new Hashtable<String, WSPolicy>(); // A hashtable to record all the dangling policy refs.
  private PolicySetManagerModelBean m_policySetManager     = null;   // A PolicySetManager bean that is used to utilize the PolicySetManagerModelBean's API.
  private String                    m_windowTitle					  = null;

  protected List<WSPolicy>          m_selectedAvailablePolicies;
  protected List<WSPolicy>          m_selectedAttachedPolicies;

  private static LOVPolicyCategory                  m_policyCategory               = new LOVPolicyCategory();

  /* ***************************************************************************************** */
  /**
   * Steps of the train.
   */
  private enum Step { STEP1, STEP2, STEP3, STEP4, STEP5 };

  /* ***************************************************************************************** */

  public PolicySetTrainViewBean()
  {
    super();
    // Enables the train's plus-one navigation behaviour.
    this.setEnablePlusOne(true);
    setWwindowTitle(getPolicymgrMsgBundle().getString("HEADER_POLICYSET_MANAGEMENT"));
  }

  public String getLaunchingPageName()
  {
    return (getTarget() + "(" + getType() + "): ");
  }

  public String getTarget()
  {
    String target = getPolicySetManagerModel().getTargetName();
    return target;
  }

  public String getType()
  {
    String type = getPolicySetManagerModel().getTargetType();
    return type;
  }
  /* ***************************************************************************************** */
  /**
   * What does the train return?
   * @return object of result
   */
  public Object getResult()
  {
    return m_result;
  }

  /**
   * Returns the title of the process, depending on the page mode.
   * @return the process name
   */
  public String getProcessName()
  {
    ResourceBundle pmbundle = getPolicymgrMsgBundle();

    String processName = pmbundle.getString("POLICYSET_AUTHORING_PROCESS");

    String pageMode = getPageMode();
    if (pageMode.equals("CREATE")) {
      processName = pmbundle.getString("PAGE_TITLE_CREATE_POLICYSET");
    }
    else if (pageMode.equals("EDIT")) {
      processName = pmbundle.getString("PAGE_TITLE_EDIT_POLICYSET");
    }
    else if (pageMode.equals("COPY")) {
      processName = pmbundle.getString("PAGE_TITLE_COPY_POLICYSET");
    }

    return processName;
  }

  /* ***************************************************************************************** */
  /**
  * call back function for the cancel
  * @param actionEvent action event emitted when cancel button is pressed
  */
  public void processCancel(ActionEvent actionEvent)
  {
    DeployWizardPageUtil.setIpmBeanParem("target", getTarget());
    DeployWizardPageUtil.setIpmBeanParem("type", getType());
    m_result = new HashMap<String, String>();
    ((Map)m_result).put("outcome", "cancel");
    reset();
  }

  /**
   * call back function for the submit
   * @param actionEvent action event emitted when submit button is pressed
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    DeployWizardPageUtil.setIpmBeanParem("target", getTarget());
    DeployWizardPageUtil.setIpmBeanParem("type", getType());

    PolicySetManagerModelBean model = getPolicySetManagerModel();

    PolicySetInfo psi = null;

    PolicySetInfo policySetInfo = getPolicySetInfo();

    policySetInfo.setAttachToList(getAttachToList());

    boolean isValid = true;

    String pageMode = getPageMode();
    try {
      if ("CREATE".equals(pageMode) ||
          "COPY".equals(pageMode)) {
        psi = GpaUtil.createNewPolicySetInfo(getMbconnFromCaller(), policySetInfo);
      }
      else {
        psi = GpaUtil.updatePolicySetInfo(getMbconnFromCaller(), policySetInfo);
      }

      String msg = "";

      if (psi != null) {
        List<String> warningMessages = new ArrayList<String>();

        boolean hasNonSecurityPolicies = hasNonSecurityPolicies(false);

        if (hasNonSecurityPolicies) {
          String nonSecPolMeassage = getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_NON_SECURITY_POLICIES_NOT_APPLY_JAVA_EE_WS");
          warningMessages.add(nonSecPolMeassage);
        }

        // a disabled policy set is validated again
        if (!psi.getIsEnabled()) {
          isValid = validatePolicySetInfo(model);
        }

        if (isValid) {
          msg = MessageFormat.format(getPolicymgrMsgBundle().getString("POLICYSET_VALID_SAVED_ENABLED"), psi.getName());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
        } else {
          String invWrnMsg = MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_SAVE_POLICYSET_VALIDATION_FAILED"), psi.getName());
          warningMessages.add(invWrnMsg);
        }

        String finalWrnMsg = "";
        // All warnings are joined into one HTML message, so the user sees them together.
        if (warningMessages.size() > 0) {
          finalWrnMsg = "<html><body>";
          for (String wrnMsg : warningMessages) {
            finalWrnMsg += wrnMsg + "<br></br>";
          }
          finalWrnMsg += "</body></html>";
          AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.WARNING, null, finalWrnMsg, true);
        }
      }
    } catch (PolicyMgrException pme) {
      getLogger().severe(pme.getLocalizedMessage());

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          getPolicymgrErrorMsgBundle().getString(pme.getMessageKey()),
          MessageFormat.format(getPolicymgrErrorMsgBundle().getString(pme.getDetailMessageKey()), pme.getLocalizedMessage(), pme.getParent().getLocalizedMessage()),
          true);
    }
  }

  /**
   * Create a policy set info object from the input values.
   * @return created policy set info
   */
  private PolicySetInfo createNewPolicySetInfo()
  {
    PolicySetInfo  policySetInfo = new PolicySetInfo();

    policySetInfo.setName(getPolicySetName());
    policySetInfo.setAppliesTo(getAppliesTo());
    policySetInfo.setIsEnabled(getIsEnabled());

    AppliesToExpressionElementInfo appliesToExpElem = getAppliesToExpElemInfo();
    // create a default description if user does not input anything.
    if ( (getPolicySetDescription() == null || getPolicySetDescription().trim().length() == 0) && null != appliesToExpElem) {
      String resourceName = getAppliesToExpElemInfo().getDisplayName();
      String defaultMsg = MessageFormat.format(getPolicymgrMsgBundle().getString("DEFAULT_GLOBAL_POL_SET_DESCRIPTION"), resourceName);

      setPolicySetDescription(defaultMsg);
    }

    policySetInfo.setDescription(getPolicySetDescription());

    policySetInfo.setAttachToList(getAttachToList());
    policySetInfo.setConstraint("");

    List<PolicyReference> polrefList = getPolicyReferenceListFromPolicies(getAttachedPolicy());
    setPolicyRefList(polrefList);
    policySetInfo.setPolicyRefList(polrefList);

    // set the model's policy set info
    setPolicySetInfo(policySetInfo);

    return policySetInfo;
  }

  /**
   * Return the button label for the train to save the policy set info.
   * @return label of the button
   */
  public String getSaveButtonLabel()
  {
    return (getPolicymgrMsgBundle().getString("BUTTON_SAVE"));
  }

  /* ***************************************************************************************** */
  /*
   * Validates the input values of the train and shows the validation result as a message.
   */
  public void validate()
  {
    if (getPolicySetInfo() == null) {
      createNewPolicySetInfo();
    }

    // step 1 validations are done here itself
    if (!validatePolicySetName())
      return;

    if (!validateAppliesToValue())
      return;

    PolicySetManagerModelBean model = getPolicySetManagerModel();

    try {
      // Attach-to values exist from step 2 and attached policies from step 4, so only the data
      // reached so far is pushed into the policy set.
      if (getCurrentStep() >= 2) {
        updateAttachToExpressionElementInfo();
      }

      if (getCurrentStep() >= 4) {
        updatePolicyRefs();
      }
    }
    catch (Exception e) {
      getLogger().warning(e.getLocalizedMessage());
    }

    if (getCurrentStep() == 3) {
      PolicySetInfo policySetInfo = getPolicySetInfo();
      if (policySetInfo.isConstraintEnabled()) {
        List<ConstraintExpressionElementInfo> ceeiList = policySetInfo.getConstraintElemInfoList();
        // check if any mandatory value is missing.
        ConstraintExpressionElementInfo selCeei = policySetInfo.getSelectedConstraintExpressionElementInfo();
        if (!isConstraintExpressionElementInfoValid(selCeei) ||
            !isConstraintExpressionElementInfoValid(ceeiList)) {
          String summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
          String detailMsg = getPolicymgrErrorMsgBundle().getString("REQUIRED_FIELD_EXCEPTION_DETAIL");

          FacesMessage message = new FacesMessage();
          message.setSummary(summaryMsg);
          message.setDetail(detailMsg);
          message.setSeverity(FacesMessage.SEVERITY_WARN);
          FacesContext.getCurrentInstance().addMessage(null, message);

          return;
        }
      }
    } // end if of getCurrentStep() == 3


    boolean hasNonSecurityPolicies = hasNonSecurityPolicies(true);

    // Step 1 always reports success once the name and applies-to checks pass. Later steps also
    // require a valid document with no non-security policies.
    if (getCurrentStep() == 1 ||
        (validatePolicySetInfo(model) && !hasNonSecurityPolicies)) {

      String summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
      String detailMsg = getPolicymgrErrorMsgBundle().getString("MSG_VALIDATION_SUCCESSFUL");
      FacesMessage message = new FacesMessage();
      message.setSummary(summaryMsg);
      message.setDetail(detailMsg);
      message.setSeverity(FacesMessage.SEVERITY_INFO);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  /**
   * Summarize the validation results into a message and display it.
   * Return whether the policy set info is valid or not
   *
   * @return
   */
  private boolean validatePolicySetInfo(PolicySetManagerModelBean model)
  {
    boolean ret = true;
    try {

      String exceptionMsg = "";
      boolean hasError = false;

      List<String>  policySetValidationMsgList = validatePolicySetInfo(getPolicySetInfo());
      if (policySetValidationMsgList != null && policySetValidationMsgList.size() > 0) {
        hasError = true;
        ret = false;
        for (String validationMsg : policySetValidationMsgList) {
          exceptionMsg += "\n\r" + validationMsg;
        }
      }

      if (hasError) {
        String summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
        FacesMessage message = new FacesMessage();
        message.setSummary(summaryMsg);
        message.setDetail(exceptionMsg);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
    } catch (PolicyMgrException pme) {
      ret = false;
      getLogger().severe(pme.getLocalizedMessage());

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          getPolicymgrErrorMsgBundle().getString("PMR_VALIDATION_POLICYSET_ERROR"),
          MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_VALIDATION_POLICYSET_ERROR_DETAILS"), pme.getLocalizedMessage()),
          true);
    }

    return ret;
  }

  /**
   *
   * @return
   * @throws PolicyMgrException
   */
  private List<String> validatePolicySetInfo(PolicySetInfo psi) throws PolicyMgrException
  {
    List<String>  validationResultFromOWSMAlgorithmProcessor = new ArrayList<String>();

    String psStr = "";
    if (psi != null) {
      PolicySet ps = psi.createPolicySet(psi,getMbconnFromCaller());
      // The policy set is serialized and handed to the server-side validator. A serialization
      // failure is turned into a PolicyMgrException, so callers deal with a single error type.
      IPolicyWriter writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
      try {
        psStr = writer.write(ps);

      } catch (JAXBException jaxbe) {
        String errMsg = "JAXBException: " + jaxbe.getLocalizedMessage();
        getLogger().severe(errMsg);
        throw new PolicyMgrException(errMsg);
      }
      validationResultFromOWSMAlgorithmProcessor = GpaUtil.validateDocument(getMbconnFromCaller(), psStr);
    }
    return (validationResultFromOWSMAlgorithmProcessor);
  }

  /**
   *
   * @return
   */
  private boolean hasNonSecurityPolicies(boolean showDialog)
  {
    boolean hasNonSecurityPolicies = false;
    PolicySetInfo psi = getPolicySetInfo();
    // psi is dereferenced here before the null test below, so the policy set info must already be
    // present.
    String resourceType = psi.getAppliesTo();

    if (null != psi &&
        null != resourceType &&
        !resourceType.isEmpty() &&
        (resourceType.equals("WS-CLIENT()") ||
            resourceType.equals("WS-SERVICE()"))) {
      // find out whether a policy that is not of the security category is attached.
      // if yes, give a warning.
      List<WSPolicy> attPolList = getAttachedPolicy();
      ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
      String securityCategory = wsmBundle.getString("POL_CATEGORY_SECURITY");
      for (WSPolicy policy : attPolList) {
        if (!policy.getTypeLabel().equals(securityCategory)) {
          hasNonSecurityPolicies = true;
          break;
        }
      }
    }

    if (hasNonSecurityPolicies && showDialog) {
      String summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
      String exceptionMsg = getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_NON_SECURITY_POLICIES_NOT_APPLY_JAVA_EE_WS");

      FacesMessage message = new FacesMessage();
      message.setSummary(summaryMsg);
      message.setDetail(exceptionMsg);
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }


    return hasNonSecurityPolicies;
  }

  /**
   *
   * @param polList  the list of policies to get policy reference from.
   * @return list of policy references, got from the policy list
   */
  private List<PolicyReference> getPolicyReferenceListFromPolicies(List<WSPolicy> polList)
  {
    List<PolicyReference> ret = new ArrayList<PolicyReference>();
    getPolicySetManagerModel();

    // create policy references used by the policy set.
    for (WSPolicy pol : getAttachedPolicy()) {
      PolicyReference polref = GpaUtil.createEmptyPolicyReference();
      polref.setURI(pol.getName());

      // if the policy is a dangling policy, the category may be null.
      if (pol.getIPolicy() != null) {
        polref.setCategory(pol.getIPolicy().getCategory());
      }

      polref.setStatus(Util.convertIsEnabledToStatus(pol.getRefStatus()));

      ret.add(polref);
    }

    return ret;
  }

  /**
   * Show a confirmation dialog when the authoring process has completed.
   */
  public void progressComplete()
  {
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                              getPolicymgrMsgBundle().getString("POLICYSET_AUTHORING_RESULT"),
                              getPolicymgrMsgBundle().getString("POLICYSET_AUTHORING_SUCCESSFUL"),
                              false);
  }

  /**
   *
   * @return
   */
  private ResourceBundle getPolicymgrMsgBundle()
  {
    return (ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale()));
  }

  /**
   *
   * @return
   */
  private ResourceBundle getPolicymgrErrorMsgBundle()
  {
    return (ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale()));

  }


  /* ***************************************************************************************** */
  /*
   * Localized display names of the train steps.
   */
  public Map<String, String> getStepDisplayName()
  {
    ResourceBundle msgBundle = getPolicymgrMsgBundle();
    Map<String, String> result = new HashMap<String, String>();
    result.put(Step.STEP1.toString(), msgBundle.getString("STEP1"));
    result.put(Step.STEP2.toString(), msgBundle.getString("STEP2"));
    result.put(Step.STEP3.toString(), msgBundle.getString("STEP3"));
    result.put(Step.STEP4.toString(), msgBundle.getString("STEP4"));
    result.put(Step.STEP5.toString(), msgBundle.getString("STEP5"));

    return result;
  }

  /* ***************************************************************************************** */
  /* ***************************************************************************************** */
  /*
   * Model set get methods below
   */

  /* ***************************************************************************************** */

  /**
   * @return the window title of train.
   */
  public String getWwindowTitle()
  {
    // Returns the bundle's title whenever any title has been set, not the stored value itself, and
    // null when none has been set.
    return (m_windowTitle != null && !m_windowTitle.isEmpty()) ? getPolicymgrMsgBundle().getString("HEADER_POLICYSET_MANAGEMENT") : null;
  }

  /**
   * Sets window title to the train.
   *
   * @param windowTitle string to be shown as train title.
   */
  public void setWwindowTitle(String windowTitle)
  {
    this.m_windowTitle = windowTitle;
  }


  /**
   * @return the policySetInfo
   */
  public PolicySetInfo getPolicySetInfo()
  {
    // Loaded lazily from the model. setPolicySetInfo keeps this field and the model's selection
    // pointing to the same object.
    if (m_policySetInfo == null) {
      m_policySetInfo = getPolicySetManagerModel().getSelectedPolicySet();
    }
    return m_policySetInfo;
  }

  /**
   * @param policySetInfo the policySetInfo to set
   */
  public void setPolicySetInfo(PolicySetInfo policySetInfo)
  {
    this.m_policySetInfo = policySetInfo;
    PolicySetManagerModelBean model = getPolicySetManagerModel();
    model.setSelectedPolicySet(policySetInfo);
  }

  /* ***************************************************************************************** */

  /**
   * @return the training bean mode(create, edit, view, copy)
   */
  public String getPageMode()
  {
    return (getPolicySetManagerModel().getPageMode());
  }

  public MBeanServerConnection getMbconnFromCaller() {
    return (getPolicySetManagerModel().getMbconnFromCaller());
  }

   /* ***************************************************************************************** */

  /**
   * @param strValue the policySetName to set
   */
  public void setPolicySetName(String strValue)
  {
    m_policySetName = strValue;
    PolicySetInfo  psi = getPolicySetInfo();
    if (psi != null) {
      psi.setName(strValue);
    }
  }

  /**
   * @return the policySetName
   */
  public String getPolicySetName()
  {
    if (m_policySetName == null || m_policySetName.isEmpty()) {
      PolicySetInfo  psi = getPolicySetInfo();
      if (psi != null) {
        m_policySetName = psi.getName();
      }
    }
    return m_policySetName;
  }


  /* ***************************************************************************************** */
  /**
   * @param strValue the policy set description value to set
   */
  public void setPolicySetDescription(String strValue)
  {
    this.m_policySetDescription = strValue;
  }

  /**
   * @return the policy set description
   */
  public String getPolicySetDescription()
  {
    return (m_policySetDescription);
  }

  /* ***************************************************************************************** */
  public void setIsEnabled(boolean bValue)
  {
    m_isEnabled = bValue;
  }

  public boolean getIsEnabled()
  {
    return (m_isEnabled);
  }

  /* ***************************************************************************************** */

  /**
   * @param strValue the appliesTo to set
   */
  public void setAppliesTo(String strValue)
  {
    m_appliesTo = strValue;
    m_appliesToExpElemInfo = GpaUtil.getApplyToExpFromMap(m_appliesTo);
  }

  public String getAppliesTo()
  {
    return (m_appliesTo);
  }


  /* ***************************************************************************************** */

  public AppliesToExpressionElementInfo getAppliesToExpElemInfo() {
    return (m_appliesToExpElemInfo);
  }

  /* ***************************************************************************************** */

  /**
   * @return the m_policyRefList
   */
  public List<PolicyReference> getPolicyRefList() {
    return (m_policyRefList);
  }

  /**
   * @param policyRefList the m_policyRefList to set
   */
  public void setPolicyRefList(List<PolicyReference> policyRefList) {
    m_policyRefList = policyRefList;
  }

  /* ***************************************************************************************** */

  public void setAttachToList(List<AttachToExpressionElementInfo> strValueList) {
    m_attachToList = strValueList;
  }

  public List<AttachToExpressionElementInfo> getAttachToList() {
    // An empty list is treated like a missing one and rebuilt, and then it is overlaid with the
    // policy set's stored values.
    if (m_attachToList == null || m_attachToList.size() < 1) {
      loadAttachToList();
      fillattachToListFromPolicySetInfo(getPolicySetInfo());
    }
    return (m_attachToList);
  }

  /**
   * Loads the initialized attach-to list for the subject type of the applies-to value.
   */
  public void loadAttachToList()
  {
    PolicySetInfo  policySetInfo = getPolicySetInfo();

    // outside of CREATE mode, take the applies-to value from the policy set if none is set yet
    if ( (m_appliesTo == null || m_appliesTo.isEmpty()) && 
        policySetInfo != null && !getPageMode().equals("CREATE")) {
      m_appliesTo = policySetInfo.getAppliesTo();
    }

    if ((m_appliesTo != null) && (!m_appliesTo.isEmpty())) {
      PolicySetManagerModelBean model = getPolicySetManagerModel();
      AppliesToExpressionElementInfo aeli = model.geAppliesToExpressionElementInfo(m_appliesTo);
      // The entries start initialized for the subject type. Their values are filled later by
      // fillattachToListFromPolicySetInfo.
      m_attachToList = PolicySetManagerModelBean.getAttachToListInitialized(aeli.getSubjectType());
    }
  }

  /**
   * @return the attach-to expression element infos that have a value
   */
  public List<AttachToExpressionElementInfo> getAttachToListWithVal()
  {
    m_attachToListWithVal = new ArrayList<AttachToExpressionElementInfo>();

    List<AttachToExpressionElementInfo> tmp = new ArrayList<AttachToExpressionElementInfo>();

    // In CREATE the list may not exist yet, so an empty result is returned. Other modes expect the
    // list to be loaded already.
    if (getPageMode().equals("CREATE")) {
      if (m_attachToList == null || m_attachToList.size() < 1) {
        return (m_attachToListWithVal);
      }
      tmp.addAll(m_attachToList);
    }
    else {
      if (getPolicySetInfo() != null) {
        tmp.addAll(m_attachToList);
      }
    }

    for (AttachToExpressionElementInfo aeli : tmp) {
      if (aeli.getValue() != null && !aeli.getValue().isEmpty()) {
        m_attachToListWithVal.add(aeli);
      }
    }

    return (m_attachToListWithVal);
  }

  /**
   * @return m_applyToItemList, populated from the model
   */
  public List<Item> getApplyToItemList()
  {
    if (m_applyToItemList == null || m_applyToItemList.size() < 1) {
      m_applyToItemList = new ArrayList<Item> ();

      PolicySetManagerModelBean model = getPolicySetManagerModel();
      m_applyToItemList.addAll(model.getApplyToItemList());
    }

    return (m_applyToItemList);
  }

  public void setApplyToItemList(List<Item> list)
  {
    m_applyToItemList = list;
  }


  /* ***************************************************************************************** */
  public void setAttachedPolicy(List<WSPolicy> list)
  {
    m_attachedPolicy = list;
  }

  public List<WSPolicy> getAttachedPolicy()
  {
    if (m_attachedPolicy == null) {
      return (new ArrayList<WSPolicy>());     // return empty list
    }
    return m_attachedPolicy;
  }

  public void setAvailablePolicy(List<WSPolicy> list)
  {
    m_availablePolicy = list;
  }

  public List<WSPolicy> getFilteredAvailablePolicies()
  {
    if (m_filteredAvailablePolicies == null) {
      setFilteredAvailablePolicies(m_availablePolicies);
    }

    return m_filteredAvailablePolicies;
  }

  /* ***************************************************************************************** */
  private void setFilteredAvailablePolicies(List<WSPolicy> wsPolicy) {
    m_filteredAvailablePolicies = wsPolicy;
  }

  /* ***************************************************************************************** */
  /* ***************************************************************************************** */
  /*
   * Named general methods below
   */
  /* ***************************************************************************************** */

  /**
   * selection listener for selecting a row in attach to table
   * @param selectionEvent
   */
  public void attachToElementSelectionListener(SelectionEvent selectionEvent)
  {
    List selectedAttachToExpressionElementInfos = TableUtilBean
        .getSelectedRowData(selectionEvent);
    if (selectedAttachToExpressionElementInfos == null
        || selectedAttachToExpressionElementInfos.isEmpty()) {
      return;
    }
    m_selectedAttachToExpressionElementInfo = (AttachToExpressionElementInfo) selectedAttachToExpressionElementInfos
        .get(0);
  }

  public void attachToElementValueChanged(ValueChangeEvent event)
  {
    if (m_attachToList == null || m_attachToList.size() < 1 || m_selectedAttachToExpressionElementInfo == null) {
      return;
    }

    String newAttachToExpressionElementInfoValue = (String) event.getNewValue();

    for (AttachToExpressionElementInfo aei : m_attachToList) {
      if (aei.getKey().equals(m_selectedAttachToExpressionElementInfo.getKey())) {
        m_selectedAttachToExpressionElementInfo.setValue(newAttachToExpressionElementInfoValue);
        aei.setValue(newAttachToExpressionElementInfoValue);
      }
    }
  }

    /**
     * Copies the values of the policy set's attach-to expression element infos into the
     * entries of m_attachToList that have the same key.
     */
    public void fillattachToListFromPolicySetInfo(PolicySetInfo psi) {
      if (psi == null)
        return;

      List<AttachToExpressionElementInfo> aeList = psi.getAttachToList();
      // In CREATE there is nothing stored to copy until the attach-to list has been loaded.
      if (getPageMode().equals("CREATE") && m_attachToList == null)
        return;

      if ((m_attachToList != null) && (m_attachToList.size() >= 1) && (aeList != null) && (aeList.size() >= 1)) {
        for (AttachToExpressionElementInfo aei : m_attachToList) {
          for (AttachToExpressionElementInfo aeiPsi : aeList) {
            // Matching is by key. A key absent from the policy set leaves the initialized entry's
            // value untouched.
            if (aei.getKey().equals(aeiPsi.getKey())) {
              aei.setValue(aeiPsi.getValue());
            }
          }
        }
      }
    }

  private boolean validateAttachToList() {
    boolean ret = false;

    if ((m_attachToList == null) || (m_attachToList.size() < 1)) {
      return (false);
    }

    // we'll need at least one value
    for (AttachToExpressionElementInfo aei : m_attachToList) {
      if (aei.getValue() != null && !aei.getValue().trim().isEmpty()) {
        return (true);
      }
    }

    if (!ret)
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, PolicymgrMsg.class.getName(),
          "ENTER_ATTACHTO_VALUE", null);

    return ret;
  }

  /**
   *
   * @return
   */
  private boolean validatePolicySetName()
  {
    boolean ret = true;

    String pageMode = getPageMode();
    String policySetName = getPolicySetName();
    // The name must be a valid XML NCName only in CREATE and COPY. In EDIT the existing name is
    // not checked.
    if ( (pageMode.equals("CREATE")) ||
      (pageMode.equals("COPY"))) {

      if (policySetName == null ||
          policySetName.trim().isEmpty() ||
          !XMLUtils.isValidNCName(policySetName))
        ret = false;
    }

    if (!ret) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          PolicymgrMsg.class.getName(), "ENTER_POLICYSET_NAME", null);
    }
    else {

      // The lookup for a name that is already taken is done only on step 1, so validations on
      // later steps do not report the set's own name as a duplicate.
      if ((getCurrentStep() == 1) &&
          (pageMode.equals("CREATE") ||
            pageMode.equals("COPY"))) {
        try {
          PolicySetManagerModelBean model = getPolicySetManagerModel();
          PolicySetInfo psi = model.getPolicySetInfoFromName(policySetName);
          if (null != psi) {
            ret = false;
            String summaryMsg = MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_NAME_HAS_ALREADY_BEEN_USED"), policySetName);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summaryMsg, null);
          }
        } catch (PolicyMgrException pme) {
          getLogger().severe(pme.getLocalizedMessage());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
              getPolicymgrErrorMsgBundle().getString(pme.getMessageKey()),
              MessageFormat.format(getPolicymgrErrorMsgBundle().getString(pme.getDetailMessageKey()), pme.getLocalizedMessage(), pme.getParent().getLocalizedMessage()),
              true);
        }
      }
    }

    return (ret);
  }

  /**
   *
   * @return
   */
  private boolean validateAppliesToValue()
  {
    boolean ret = true;

    if (getPageMode().equals("CREATE")) {
      if (m_appliesTo == null || m_appliesTo.trim().isEmpty()) {
        ret = false;
      }
    }

    if (!ret) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          PolicymgrMsg.class.getName(), "ENTER_APPLIESTO_VALUE", null);
    }

    return (ret);
  }

  /**
   * Update the policy set's applies-to expression element info from the given applies-to string.
   *
   */
  private void updateAppliesToExpressionElementInfo(String applyToStr) {
    AppliesToExpressionElementInfo aeli = null;

    if (applyToStr != null && !applyToStr.isEmpty()) {
      aeli = GpaUtil.getApplyToExpFromMap(applyToStr);
    }

    PolicySetInfo  policySetInfo = getPolicySetInfo();

    if (aeli != null && policySetInfo != null) {
      policySetInfo.setAppliesToExpressionElementInfo(aeli);
    }
  }


  /**
   * Update the attach-to expression element info list.
   *
   */
  private void updateAttachToExpressionElementInfo() {
    // Values are trimmed before they are stored in the policy set, so surrounding blanks never
    // reach the serialized document.
    if (m_attachToList != null && !m_attachToList.isEmpty()) {

      for (AttachToExpressionElementInfo info : m_attachToList) {
        if (info.getValue() != null) {
          info.setValue(info.getValue().trim());
        }
      }

      getPolicySetInfo().setAttachToList(m_attachToList);
    }
  }


  /* ***************************************************************************************** */
  /**
   * The validations involved here are:
   * - validations required for all the fields.
   * @param componentValidationInvoked boolean flag indicating that the listener is invoked as a result of component validate() call
   */
  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    if (componentValidationInvoked) {
      // step level required filed only validations are done here

      if (getCurrentStep() == 1) {
        // && binds tighter than ||, so this reads: (not EDIT and the name is invalid) or (CREATE
        // and applies-to is empty). Name checks run in CREATE and COPY, and the applies-to check
        // runs only in CREATE.
        if ((!getPageMode().equals("EDIT")) && !validatePolicySetName() ||
            (getPageMode().equals("CREATE")) && !validateAppliesToValue()) {
          setStopTrain(true);
        } else {
          setStopTrain(false);
        }
      }

      // validate the attach to list
      if (getCurrentStep() == 2) {
        if (!validateAttachToList()) {
          setStopTrain(true);
        } else {
          setStopTrain(false);
        }
      }
    }

    super.processTrainListener(componentValidationInvoked);
  }

  @Override
  public String doNext()
  {
    PolicySetInfo  policySetInfo = getPolicySetInfo();

    // step 1 validations are done here itself
    if (getCurrentStep() == 1) {
      // Same step-1 rule as in processTrainListener. The two places must stay in sync.
      if ((!getPageMode().equals("EDIT")) && !validatePolicySetName() ||
          (getPageMode().equals("CREATE")) && !validateAppliesToValue())
      {
        return null;
      }

      // In CREATE mode the policy set info is rebuilt from the form fields on every pass through
      // step 1, so edits made after going back a step are picked up.
      if (getPageMode().equals("CREATE")) {
        policySetInfo = createNewPolicySetInfo();
      }

      // Gives later steps a non-null selected constraint element to bind to. A constraint element
      // with an empty name counts as invalid only while constraints are enabled.
      if (policySetInfo.getSelectedConstraintExpressionElementInfo() == null) {
        ConstraintExpressionElementInfo l_selectedConstraintExpressionElementInfo = new ConstraintExpressionElementInfo(null, "", "");
        policySetInfo.setSelectedConstraintExpressionElementInfo(l_selectedConstraintExpressionElementInfo);
      }

      // load the attach-to list for the applies-to value
      loadAttachToList();
      fillattachToListFromPolicySetInfo(getPolicySetInfo());

      String applyTo;
      if (getPageMode().equals("CREATE")) {
        applyTo = getAppliesTo();
        m_appliesToExpElemInfo = GpaUtil.getApplyToExpFromMap(applyTo);
      } else {
        applyTo =  getPolicySetInfo().getAppliesTo();
      }
      updateAppliesToExpressionElementInfo(applyTo);

      addPartialTarget("emT:atch2");
    }

    if (getCurrentStep() == 2) {
      if (!validateAttachToList())
        return null;

      if (policySetInfo != null) {
        String constraint = policySetInfo.getConstraint();
        if (constraint != null && !constraint.isEmpty()) {
          List<ConstraintExpressionElementInfo> ceeiList = GpaUtil.getConstraintElemInfoList(constraint);
          if (ceeiList != null && !ceeiList.isEmpty()) {
            // The first parsed element is selected only when nothing or only a blank element is
            // selected yet, so a user's existing selection is kept.
            ConstraintExpressionElementInfo l_selCeei = policySetInfo.getSelectedConstraintExpressionElementInfo();
            if (l_selCeei == null || l_selCeei.getName() == null || l_selCeei.getName().trim().isEmpty()) {
              policySetInfo.setSelectedConstraintExpressionElementInfo(ceeiList.get(0));
            }
          }
        }
      }
    }

    if (getCurrentStep() == 3) {
      try {
        if (!validateConstraint()) {
          return null;
        }

        updateConstraintExpression();
      } catch (Exception e) {
        return (super.doNext());
      }

      initAttachedAndAvailableList();



      // refresh tables and labels.
      addPartialTarget("emT:atdPol");
      addPartialTarget("emT:polCol");
      addPartialTarget("emT:const_expr");

    } // end if of getCurrentStep() == 3

    if (getCurrentStep() == 4) {
      try {
        updatePolicyRefs();
      }
      catch (Exception e) {
        getLogger().severe(e.getLocalizedMessage());
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG"), e.getLocalizedMessage());
        return null;
      }
    }

    // last step: no further step to go to.
    if (getCurrentStep() == 5) {
      return null;
    }

    return super.doNext();
  }

  /* ***************************************************************************************** */

  @Override
  public String doPrev()
  {
    return super.doPrev();
  }

  /* ***************************************************************************************** */
  public boolean isCancelImmediate()
  {
    return false;
  }

  public boolean getAttachedPolicyViewable()
  {
    return true;
  }
  public boolean getAvailablePolicyViewable()
  {
    return true;
  }

  /* ***************************************************************************************** */
  /* ***************************************************************************************** */
  /**
   * Set/get methods for attached/available policy tables below
   */
  /* ***************************************************************************************** */
  /**
   * Set the m_availablePolicies table. This is invoked upon the creation of the table.
   */
  public void setAvailablePolicyTable(RichTable table)
  {
    this.m_availablePolicyTable = table;

    clearSelectionFromTable(table, m_selectedAvailablePolicies);
  }

  public RichTable getAvailablePolicyTable()
  {
    return this.m_availablePolicyTable;
  }

  /**
   * Set the m_attachedPolicies table. This is invoked upon the creation of the table.
   */
  public void setAttachedPolicyTable(RichTable table)
  {
    this.m_attachedPolicyTable = table;

    clearSelectionFromTable(table, m_selectedAttachedPolicies);
  }

  public RichTable getAttachedPolicyTable()
  {
    return this.m_attachedPolicyTable;
  }

  /**
    *
    * @param selectionEvent
    */
  public void availablePoliciesSelectionListener(SelectionEvent selectionEvent)
  {
    List<WSPolicy> policies = TableUtilBean.getSelectedRowData(selectionEvent);
    if ((policies == null) || (policies.isEmpty())) {
      return;
    }

    m_selectedAvailablePolicies = policies;
  }

  /**
   *
   * @param event
   */
  public void attachAction(ActionEvent event)
  {
    if (!getIsAttachmentAvailable()) {
      return;
    }

    if ((m_selectedAvailablePolicies == null) || (m_selectedAvailablePolicies.isEmpty())) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          PolicyAttachmentMsg.class.getName(), "SELECT_AVL_POLICY", null);
      return;
    }


    WSPolicy wsp;
    for (Iterator<WSPolicy> iter = m_selectedAvailablePolicies.iterator(); iter.hasNext(); ) {
      wsp = iter.next();
      // The policy moves out of the filtered view and is also dropped from the unfiltered master
      // list, so a later filter run cannot offer it again.
      movePolicy(m_filteredAvailablePolicies, m_attachedPolicy, wsp.getName());
      removePolicy(m_availablePolicies, wsp.getName());
    }

    // The selection is cleared after the move, because the selected row keys would otherwise point
    // at rows that are no longer in the available table.
    RowKeySet var = m_availablePolicyTable.getSelectedRowKeys();
    var.clear();
    m_selectedAvailablePolicies = null;
    m_availablePolicyTable.setSelectedRowKeys(var);

    addPartialTarget("emT:polCol");
    addPartialTarget("emT:atdPol");
  }
  /* ***************************************************************************************** */
  /**
   *
   * @param selectionEvent
   */
  public void attachedPoliciesSelectionListener(SelectionEvent selectionEvent)
  {
    List<WSPolicy> policies = TableUtilBean.getSelectedRowData(selectionEvent);
    if ((policies == null) || (policies.isEmpty())) {
      return;
    }

    m_selectedAttachedPolicies = policies;
  }

  /**
   *
   * @param event
   */
  public void detachAction(ActionEvent event)
  {
    if (!getIsAttachmentAvailable()) {
      return;
    }

    if ((m_selectedAttachedPolicies == null) || (m_selectedAttachedPolicies.isEmpty())) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
          PolicyAttachmentMsg.class.getName(),
          "SELECT_ATT_POLICY", null);
      return;
    }

    WSPolicy wsp;

    for (Iterator<WSPolicy> iter = m_selectedAttachedPolicies.iterator(); iter.hasNext(); ) {
      wsp = iter.next();
      detachPolicy(wsp.getName());
    }

    RowKeySet var = m_attachedPolicyTable.getSelectedRowKeys();
    var.clear();
    m_selectedAttachedPolicies = null;
    m_attachedPolicyTable.setSelectedRowKeys(var);

    addPartialTarget("emT:polCol");
    addPartialTarget("emT:atdPol");
  }

  /* ***************************************************************************************** */
  /**
   *
   * @param policyName
   */
  private void detachPolicy(String policyName)
  {
    WSPolicy policy = null;

    // Dangling policies were never in the available lists, so detaching one only removes it from
    // the attached list. Putting it back into the available lists would show a policy the model
    // never offered.
    if (m_danglingPolicyRefMap.get(policyName) != null) {
      // Dangling case
      // remove from attached list directly as they are not present in the available list anyway.
      for (int i = 0; i < m_attachedPolicy.size(); i++) {
        policy = (WSPolicy)m_attachedPolicy.get(i);
        if (policy.getName().compareTo(policyName) == 0) {
          m_attachedPolicy.remove(i);
          return;
        }
      }
    } else {
      // Add the policy back to the available list.
      addPolicy(m_availablePolicies, m_attachedPolicy, policyName);
      // remove the policy from attached list and move into the available list
      movePolicy(m_attachedPolicy, m_filteredAvailablePolicies, policyName);
    }
  }


  public void reset() {
    // Setting these to null forces the available lists to be refetched.
    // getFilteredAvailablePolicies then falls back to the master list.
    m_availablePolicies = null;
    m_filteredAvailablePolicies = null;
  }

  /* ***************************************************************************************** */

  public boolean getIsAttachmentAvailable()
  {
    return true;
  }

  /* ***************************************************************************************** */
  // Constraint related
  /* ***************************************************************************************** */
  /**
   * Constraint related operation.
   * @param event
   */
  public void constraintEnabledValueChanged(ValueChangeEvent event)
  {
    PolicySetInfo l_policySetInfo = getPolicySetInfo();
    if (l_policySetInfo == null) {
      return;
    }

    l_policySetInfo.resetConstraint();

    addPartialTarget("emT:constraint_notop");
    addPartialTarget("emT:constraint_name");
    addPartialTarget("emT:constraint_param_1");
    addPartialTarget("emT:constraint_param_2");
    addPartialTarget("emT:const_expr");
  }

  /* ***************************************************************************************** */
  /**
   *
   * @param event
   */
  public void constraintExpressionElementValueChanged(ValueChangeEvent event)
  {
    PolicySetInfo l_policySetInfo = getPolicySetInfo();
    if (l_policySetInfo == null) {
      return;
    }
  }

  /* ***************************************************************************************** */
  /**
   *
   * @param event
   */
  public void constraintExpressionActionListener(ActionEvent event)
  {
    updateConstraintExpression();

    addPartialTarget("emT:const_expr");
  }

  /* ***************************************************************************************** */
  /**
   * Merges the selected constraint expression element info into the list and rebuilds the constraint.
   */
  public void updateConstraintExpression()
  {
    // if there is already some expressionElementInfo in the expression with the same name as the
    // selected one, its value is replaced by the value of the selected one.
    PolicySetInfo l_policySetInfo = getPolicySetInfo();
    if (l_policySetInfo == null) {
      return;
    }

    String l_constraint = "";

    List<ConstraintExpressionElementInfo> l_ceeiList = l_policySetInfo.getConstraintElemInfoList();
    if (l_ceeiList == null) {
      l_ceeiList = new ArrayList<ConstraintExpressionElementInfo>();
    }

    ConstraintExpressionElementInfo l_ceei = l_policySetInfo.getSelectedConstraintExpressionElementInfo();

    if (l_ceei != null) {
      // The selected element is merged by name. An existing element with the same non-empty name
      // gets its value replaced, and otherwise the selected element is appended. Elements with
      // empty names are never matched, so such an element is always appended.
      if (l_ceeiList.isEmpty()) {
        l_ceeiList.add(l_ceei);
      } else {
        boolean sameNameElemExists = false;
        for (ConstraintExpressionElementInfo ceei : l_ceeiList) {
          String oldName = ceei.getName();
          String newName = l_ceei.getName();
          if (oldName != null && !oldName.isEmpty() && newName != null && !newName.isEmpty()) {
            if (oldName.equals(newName)) {
              ceei.setValue(l_ceei.getValue());
              sameNameElemExists = true;
            }
          }
        }

        if (!sameNameElemExists) {
          l_ceeiList.add(l_ceei);
        }
      }
    }

    // check if the list contains any expression element info with null name. If so, then remove it.
    if (l_ceeiList.size() > 1) {
      List<ConstraintExpressionElementInfo> l_ceeiListRemove = new ArrayList<ConstraintExpressionElementInfo>();
      for (ConstraintExpressionElementInfo ceei : l_ceeiList) {
        String name = ceei.getName();
        if (name == null || name.isEmpty()) {
          l_ceeiListRemove.add(ceei);
        }
      }
      if (!l_ceeiListRemove.isEmpty()) {
        l_ceeiList.removeAll(l_ceeiListRemove);
      }
    }

    // only build the constraint when the constraint is enabled and valid.
    if (l_policySetInfo.isConstraintEnabled() && validateConstraint()) {
      l_constraint = GpaUtil.getConstraintFromConstraintElemInfoList(l_ceeiList);
    }

    l_policySetInfo.setConstraint(l_constraint);
  }


  /**
   *
   * @param ceei Constraint expression element info to verify.
   * @return boolean whether the ConstraintExpressionElementInfo contains enough info for the constraint expression to be verified.
   */
  private boolean isConstraintExpressionElementInfoValid(ConstraintExpressionElementInfo ceei)
  {
    boolean ret = true;

    // A missing name invalidates an element only while constraints are enabled. The element must
    // be non-null whenever constraints are enabled.
    if (getPolicySetInfo().isConstraintEnabled()) {
      if ( (ceei.getName() == null) || (ceei.getName().trim().isEmpty()) ) {
        ret = false;
      }
    }

    return (ret);
  }


  /**
   *
   * @param ceeiList List of constraint expression element infos to be validated
   * @return
   */
  private boolean isConstraintExpressionElementInfoValid(List<ConstraintExpressionElementInfo> ceeiList)
  {
    if (ceeiList != null && !ceeiList.isEmpty()) {
      for (ConstraintExpressionElementInfo ceei : ceeiList) {
        if (!isConstraintExpressionElementInfoValid(ceei))
          return (false);
      }
    }

    return (true);
  }

  /* ***************************************************************************************** */
  /**
   * Validates the constraint of the policy set and shows an error if a name is missing.
   *
   */
  private boolean validateConstraint()
  {
    boolean ret = true;

    PolicySetInfo l_policySetInfo = getPolicySetInfo();
    if (l_policySetInfo.isConstraintEnabled()) {
      List<ConstraintExpressionElementInfo> ceeiList = l_policySetInfo.getConstraintElemInfoList();
      // check if any mandatory value is missing.
      ConstraintExpressionElementInfo selCeei = l_policySetInfo.getSelectedConstraintExpressionElementInfo();
      if (!isConstraintExpressionElementInfoValid(selCeei) || !isConstraintExpressionElementInfoValid(ceeiList)) {
        ret = false;
      }

      if (!ret) {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
            PolicymgrMsg.class.getName(), "ENTER_CONSTRAINT_EXPR_ELEM_INFO_NAME", null);
      }
    }

    return (ret);
  }

  /* ***************************************************************************************** */
  // Helpers
  /**
   * @see #m_policySetManager
   *
   * @return the m_policySetManager
   */
  public PolicySetManagerModelBean getPolicySetManagerModel()
  {
    if (m_policySetManager == null) {
      // Cached after the first page-flow scope lookup. The bean must exist under that key.
      m_policySetManager = (PolicySetManagerModelBean) AdfUtil.pageFlowScope().get("trainModelBean");
    }

    return m_policySetManager;
  }

  /* ***************************************************************************************** */
  /* ***************************************************************************************** */
  /**
   * Initialization of the attached/available lists below
   */
  /* ***************************************************************************************** */
  /**
   *
   * @return
   */
  public boolean initAttachedAndAvailableList()
  {
    initialAvailablePolicy();
    if (!getPageMode().equals("CREATE")) {
      initialAttachedPolicy();
    } else {
      // policies already attached in this session stay out of the available lists
      for (WSPolicy pol : getAttachedPolicy()) {
        removePolicy(m_availablePolicies, pol.getName());
        removePolicy(m_filteredAvailablePolicies, pol.getName());
      }
    }
    return true;
  }

  /**
   * Fill the attached policy list from the policy references of the policy set.
   *
   */
  private void initialAttachedPolicy()
  {
    m_attachedPolicy = new ArrayList<WSPolicy>();
    WSPolicy thisPolicy = null;
    try {
      PolicySetManagerModelBean model = getPolicySetManagerModel();
      List<PolicyReference> lpolrefs = getPolicySetInfo().getPolicyRefList();

      if (lpolrefs == null || lpolrefs.size() < 1)
        return;

      Iterator<WSPolicy> it = model.getAttachedPolicies(lpolrefs).iterator();
      while (it.hasNext()) {
        thisPolicy = it.next();
        // Since it is attached, remove it from the available list
        removePolicy(m_availablePolicies, thisPolicy.getName());

        boolean bretCode;
        // Uses the four-argument move so the model's own WSPolicy object, not the filtered-list
        // entry, lands in the attached list. A false result means the reference has no match among
        // the available policies, so the policy is recorded as dangling and attached directly.
        bretCode = movePolicy(m_filteredAvailablePolicies, m_attachedPolicy, thisPolicy.getName(), thisPolicy);
        if (bretCode == false) {
          m_danglingPolicyRefMap.put(thisPolicy.getName(), thisPolicy);
          m_attachedPolicy.add(thisPolicy);
        }
      }
    } catch (PolicyMgrException pme) {
      String exceptionMsg = pme.getLocalizedMessage();
      getLogger().severe(exceptionMsg);

      String summaryMsg = getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_FETCH_ATTACHED_POLICIES_ERROR");

      FacesMessage message = new FacesMessage();
      message.setSummary(summaryMsg);
      message.setDetail(exceptionMsg);
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  /**
   * Fill the available policy lists from the model.
   *
   */
  private void initialAvailablePolicy()
  {
    try
    {
      PolicySetManagerModelBean model = getPolicySetManagerModel();

      String appliesTo = getAppliesTo();
      if (appliesTo!=null&&!appliesTo.isEmpty()) {
        model.setApplyToExpString(getAppliesTo());
      }
      m_availablePolicy = model.getAvailablePolicies();
      // The master and filtered lists are refilled in place rather than replaced, so any code that
      // holds a reference to them sees the new contents. Both start as copies of the fetched list,
      // so any active filter is dropped.
      if (m_availablePolicies==null) {
        m_availablePolicies = new ArrayList<WSPolicy>();
      } else {
        m_availablePolicies.clear();
      }
      m_availablePolicies.addAll(m_availablePolicy);


      if (m_filteredAvailablePolicies==null) {
        m_filteredAvailablePolicies = new ArrayList<WSPolicy>();
      } else {
        m_filteredAvailablePolicies.clear();
      }
      m_filteredAvailablePolicies.addAll(m_availablePolicy);

    } catch (PolicyMgrException pme) {
      getLogger().severe(pme.getLocalizedMessage());

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
         getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR"),
         MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR_DETAILS"), pme.getLocalizedMessage()),
         true);
    }
  }

  /* ***************************************************************************************** */
  /* ***************************************************************************************** */
  /**
   * Move operations below
   */

  /* ***************************************************************************************** */

  /**
   *
   * @param sourceList
   * @param destList
   * @param policyRef
   * @return
   */
  public boolean movePolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef)
  {
    if ( (sourceList == null) || (destList == null) ) {
      return false;
    }

    WSPolicy policy = null;
    for (int i = 0; i < sourceList.size(); i++) {
      policy = sourceList.get(i);
      // Only the first policy whose name matches is moved.
      if (policy.getName().compareTo(policyRef) == 0) {
        destList.add(policy);
        sourceList.remove(i);
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param sourceList
   * @param destList
   * @param policyRef
   * @param pol
   * @return
   */
  public boolean movePolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef, WSPolicy pol)
  {
    if ( (sourceList == null) || (destList == null) ) {
      return false;
    }

    WSPolicy policy = null;
    for (int i = 0; i < sourceList.size(); i++) {
      policy = sourceList.get(i);
      if (policy.getName().compareTo(policyRef) == 0) {
        destList.add(pol);
        sourceList.remove(i);
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param sourceList
   * @param destList
   * @param policyRef
   * @return
   */
  public boolean addPolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef)
  {
    if ( (sourceList == null) || (destList == null) ) {
      return false;
    }

    WSPolicy policy = null;
    for (int i = 0; i < destList.size(); i++) {
      policy = destList.get(i);
      if (policy.getName().compareTo(policyRef) == 0) {
        // Copies the matching policy from destList into sourceList without removing it. The
        // parameter names are the reverse of the data flow.
        sourceList.add(policy);
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param sourceList
   * @param policyRef
   * @return
   */
  public boolean removePolicy(List<WSPolicy> sourceList, String policyRef)
  {
    if ( (sourceList == null) ) {
      return false;
    }

    WSPolicy policy = null;
    for (int i = 0; i < sourceList.size(); i++) {
      policy = sourceList.get(i);
      if (policy.getName().compareTo(policyRef) == 0) {
        sourceList.remove(i);
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param valueChangeEvent
   */
  public void appliesToChange(ValueChangeEvent valueChangeEvent)
  {
    // A changed applies-to value makes the earlier attach-to entries and attached policies
    // meaningless for the new subject type, so both are reset and the attach-to list is reloaded.
    if (!valueChangeEvent.getNewValue().equals(m_appliesTo)) {
      m_attachToList = null;
      m_attachedPolicy = new ArrayList<WSPolicy>();
      loadAttachToList();
    }
  }

  /**
   * Rebuild the policy reference list from the attached policies, keeping the
   * existing references of the policy set where the URI matches.
   */
  private void updatePolicyRefs() throws Exception
  {
    List<PolicyReference> polrefList = getPolicyReferenceListFromPolicies(getAttachedPolicy());
    if (polrefList != null) {
      List<PolicyReference> polrefListOld = getPolicySetInfo().getPolicyRefList();
      if (polrefListOld == null) {
        polrefListOld = new ArrayList<PolicyReference>();
      }
      List<PolicyReference> polrefListNew = new ArrayList<PolicyReference>();
      boolean oldPolrefExists = false;

      // For each attached policy, an existing reference with the same URI is kept as it is, so its
      // stored status and category survive. Only policies new to the set get the freshly built
      // reference. For example, old refs {A, B} and attached {B, C} give {B(old), C(new)}, and A
      // is dropped.
      for (PolicyReference polrefNew : polrefList) {
        // A policy set without a reference list yet has no old references to keep.
        for (PolicyReference polrefOld : polrefListOld) {
          if (polrefNew.getURI().equals(polrefOld.getURI())) {
            polrefListNew.add(polrefOld);
            oldPolrefExists = true;
            break;
          }
        }

        if (!oldPolrefExists) {
          polrefListNew.add(polrefNew);
        }

        // The flag is reset for each new reference. Without the reset, one match would stop every
        // later unmatched reference from being added.
        oldPolrefExists = false;
      }

      setPolicyRefList(polrefListNew);
      getPolicySetInfo().setPolicyRefList(polrefListNew);
    }
  }

  /* ***************************************************************************************** */
  /**
   * Some helper methods below
   */
  /* ***************************************************************************************** */

  /**
   * Returns the JSF FacesContext.
   *
   * @return the JSF FacesContext.
   */
  public static final FacesContext facesContext()
  {
    return FacesContext.getCurrentInstance();
  }

  /**
   * Returns the JSF UIViewRoot fo the current page.
   *
   * @return the JSF UIViewRoot fo the current page.
   */
  public static final UIViewRoot viewRoot()
  {
    return facesContext().getViewRoot();
  }

  /**
   * Returns a component found in the current view.
   *
   * @param componentID component id.
   * @return the component found in the current view, <code>null</code> if no component with the given id found.
   */
  public static final UIComponent findComponent(String componentID)
  {
    return viewRoot().findComponent(componentID);
  }

  /**
   * This helper method is used to add a component to the Partial Target list. The framework ensures that every component added to the Partial Target list
   * gets re-rendered during partial page rendering.
   *
   * @param compName name of the component to be added to the PartialTargetList.
   */
  public void addPartialTarget(String compName)
  {
    UIComponent comp = findComponent(compName);
    if (comp != null)
      RequestContext.getCurrentInstance().addPartialTarget(comp);
  }

  /**
   * Logger getter
   */
  public Logger getLogger() {
    return s_log;
  }


  /* ***************************************************************************************** */
  /* ***************************************************************************************** */
  /**
   * Following stuffs are for filtering/sorting capabilities of the tables.
   */
  /* ***************************************************************************************** */
  public void setAvailablePolicies(List<WSPolicy> list)
  {
    m_availablePolicies = list;
  }

  /* ***************************************************************************************** */
 private ResourceBundle m_wsmBundle = null;

  protected ResourceBundle getWsmMsgBundle() {
    if ((m_wsmBundle == null) ||
        (!WsmUtil.areEquivalentLocales(m_wsmBundle.getLocale(),
                                       AdfUtil.getClientLocale())))
      m_wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
    return m_wsmBundle;
  }

  /* ***************************************************************************************** */
private ResourceBundle m_paBundle = null;

  protected ResourceBundle getPolicyAttachmentMsgBundle()
  {
    if ((m_paBundle == null) ||
        (!WsmUtil.areEquivalentLocales(m_paBundle.getLocale(),
                                       AdfUtil.getClientLocale())))
      m_paBundle = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), AdfUtil.getClientLocale());

    return(m_paBundle);
  }

  /* ***************************************************************************************** */
  public LOVPolicyCategory getPolicyCategory()
  {
    return(m_policyCategory);
  }

  /* ***************************************************************************************** */
  // List filter quering related
  /* ***************************************************************************************** */
  private WSPolicyTableQueryBean _queryBean = null;
  protected WSPolicyTableQueryBean getTableQueryBean()
  {
    if (_queryBean == null) {
      _queryBean = new WSPolicyTableQueryBean();
    }
    return _queryBean;
  }

  public QueryDescriptor getQueryDescriptor()
  {
    QueryDescriptor desc = getTableQueryBean().getQueryDescriptor();
    return desc;
  }

  /* ***************************************************************************************** */
  /**
   * This method handles the filter event of the wspolicy table query.
   *
   * @param event Query Event.
   */
  public void processTableFilter(QueryEvent event)
  {
    try {
      List collModel = m_availablePolicies;
      Set<String> exactSearchColumns = getExactSearchColumns();
      List<WSPolicy> newList = (List<WSPolicy>) getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);
      setFilteredAvailablePolicies(newList);
    } catch (Exception e) {
      s_log.warning(e.getMessage(), e);
    }
    addPartialTarget("emT:polCol");
  }

  /**
   * Returns the set of table columns which should support exact search.
   *
   * @return the set of table columns which should support exact search.
   */
  private Set<String> getExactSearchColumns()
  {
    return Collections.emptySet();
  }

  /* ***************************************************************************************** */
  private class WSPolicyTableQueryBean extends TableQueryBean
  {
    public boolean showRow(Object rowObj, String property, String searchText, boolean caseSensitive, boolean exactSearch)
    {
      // Rows of another type are never filtered out.
      if (!(rowObj instanceof WSPolicy))
        return true;  // only support WSPolicy object.

      try
      {
        if ((searchText == null) ||
            (searchText.length() == 0) ||
            (searchText.equalsIgnoreCase("all")))
        {
          return true;
        }

        Object propertyValue = PropertyUtils.getProperty((WSPolicy)rowObj, property);

        // Convert to String.
        String convertedValue = (String) ConvertUtils.convert(propertyValue);
        // Rows whose property converts to null are hidden from every non-empty search.
        if (convertedValue == null) {
          return false;
        }

        if (!caseSensitive) {
          searchText = searchText.toLowerCase();
          convertedValue = convertedValue.toLowerCase();
        }

        // a leading "!" negates the match
        if (exactSearch)
        {
          if (searchText.startsWith("!")) {
            return !convertedValue.equals(searchText.substring(1));
          }

          if (!convertedValue.equals(searchText))
            return false;

          return true;
        }

        if (searchText.startsWith("!")) {
          return !convertedValue.contains(searchText.substring(1));
        }

        if (convertedValue.contains(searchText)) {
          return true;
        }

        return false;
      } catch (Exception e) {
        // Any failure during the property lookup keeps the row visible.
        return true;
      }
    }
  }

  /* ***************************************************************************************** */
  /**
   * method to show rows string and status message: X of Y rows displayed.
   * X - number of rows displayed.
   * Y - total number of rows.
   * @return String
   */
  public String getShowingRowsString()
  {
    int count = 0;
    int totalCount = 0;

    try
    {
      // get displayed count
      if (getFilteredAvailablePolicies() != null) {
    	  // The getter runs first so the filtered list is lazily set to the master list before it
    	  // is counted. For example, 3 filtered out of 10 gives "3 of 10".
    	  count = m_filteredAvailablePolicies.size();
      }
      // get total count
      if (m_availablePolicies != null) {
        totalCount = m_availablePolicies.size();
      }
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
    }

    String msg = getWsmMsgBundle().getString("SHOW_TABLE_ROWCOUNT_STATUS");
    String formattedMsg = MessageFormat.format(msg, new Integer[]{count, totalCount});
    return formattedMsg;
  }

  /**
   * Clear the selected rows from the table.
   * @param table
   * @param selectedPolicies
   */
  private void clearSelectionFromTable(RichTable table, List<WSPolicy> selectedPolicies)
  {
    List<WSPolicy> selectedPoliciesFromComponent = TableUtilBean.getSelectedRowData(table);
    // A selection is cleared only when this bean holds none, so a stale selection left in the
    // component after a re-render is dropped. The change is also recorded with the change manager
    // so it persists.
    if (selectedPolicies == null &&
        selectedPoliciesFromComponent != null &&
        !selectedPoliciesFromComponent.isEmpty()) {
      RowKeySet _selectedRowKeys = table.getSelectedRowKeys();
      if (_selectedRowKeys != null) {
        _selectedRowKeys.clear();
      }
      table.setSelectedRowKeys(_selectedRowKeys);
      RowKeySetAttributeChange rks = new RowKeySetAttributeChange(table.getClientId(),
                                         "selectedRowKeys", new RowKeySetImpl());
      RequestContext.getCurrentInstance().getChangeManager()
                .addComponentChange(FacesContext.getCurrentInstance(), table, rks);
    }
  }

}
