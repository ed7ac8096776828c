package oracle.sysman.emas.view.policymgr;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.validation.IValidationContext;
import oracle.wsm.policy.validation.IValidationError;
import oracle.wsm.policy.validation.impl.ValidationContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants
{

  /** message bundles */
  static ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(),
      AdfUtil.getClientLocale());
  static ResourceBundle pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(),
      AdfUtil.getClientLocale());
  static ResourceBundle pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(),
      AdfUtil.getClientLocale());
  static String PME_BUNDLE = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";
  /**
   * These are static, so a locale change seen by any bean marks the lists stale for all of them.
   */
  static boolean policyListNeedsToReload = false;
  static boolean clientPolicyListNeedsToReload = false;
  static boolean templateListNeedsToReload = false;
  /**
   * Created lazily and shared by all instances. It maps a resolved bundle locale to its option
   * list.
   */
  static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;
 

  // ///////////////////////////
  //
  // Icon State methods
  //
  // ///////////////////////////

  /**
   * get the export depressed icon
   * 
   * @param isEnabled
   * @return path of icon
   */
  public String getExportDepressedIcon (boolean isEnabled)
  {
    return "/" + (isEnabled ? "images/export_dwn.png" : "images/export_dis.png");
  }

  public String getMoveupIcon (boolean isEnabled)
  {
    return "/" + (isEnabled ? "images/shuttlereorderup_ena.png" : "images/shuttlereorderup_dis.png");
  }

  public String getMoveupHoverIcon (boolean isEnabled)
  {
    return "/" + (isEnabled ? "images/shuttlereorderup_ovr.png" : "images/shuttlereorderup_dis.png");
  }

  public String getMoveupDepressedIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderup_dwn.png" : "images/shuttlereorderup_dis.png");
  }

  public String getMovedownIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderdown_ena.png" : "images/shuttlereorderdown_dis.png");
  }

  public String getMovedownHoverIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderdown_ovr.png" : "images/shuttlereorderdown_dis.png");
  }

  public String getMovedownDepressedIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderdown_dwn.png" : "images/shuttlereorderdown_dis.png");
  }

  // ///////////////////////////
  //
  // ADF state methods
  //
  // ///////////////////////////

  PolicyManagerModelBean getPolicyManagerModel ()
  {
    return PolicyMgrUtil.getPolicyManagerModel();
  }

  TemplateManagerModelBean getTemplateManagerModel ()
  {
    return PolicyMgrUtil.getTemplateManagerModel();
  }

  /**
   * get the appropriate logger
   * 
   * @return Logger
   */
  abstract Logger getLogger ();

  /**
   * entering
   * 
   * @param methodName
   */
  public void entering (String methodName)
  {
    entering(methodName, null);
  }

  /**
   * entering
   * 
   * @param methodName
   * @param info
   */
  public void entering (String methodName, String info)
  {
    getLogger().entering(getClass().getName(), methodName, new Object[] {});
    // Entry and exit are also written at warning level, so they show up without fine-grained
    // logging turned on.
    getLogger().warning("Entering: " + methodName + (info == null ? "" : " with: [" + info + "]"),
        new Object[] {});
  }

  /**
   * exiting
   * 
   * @param methodName
   */
  public void exiting (String methodName)
  {
    exiting(methodName, null);
  }

  /**
   * exiting
   * 
   * @param methodName
   * @param info
   */
  public void exiting (String methodName, String info)
  {
    getLogger().exiting(getClass().getName(), methodName);
    getLogger().warning("Exiting: " + methodName + (info == null ? "" : " with: [" + info + "]"),
        new Object[] {});
  }

  /**
   * logs the message at warning level
   * 
   * @param message
   */
  public void debug (String message)
  {
    getLogger().warning(message, new Object[] {});
  }

  // ///////////////////////////
  //
  // ADF Utility/helper methods
  //
  // ///////////////////////////

  /**
   * adds a faces message built from the error bundle keys
   * 
   * @param severity
   * @param summaryMsgKey
   * @param detailMsgKey
   */
  public void notifyException (FacesMessage.Severity severity, String summaryMsgKey,
      String detailMsgKey)
  {
    String summaryMsg = pmeBundle.getString(summaryMsgKey);
    String detailMsg = pmeBundle.getString(detailMsgKey);
    FacesMessage message = new FacesMessage();
    message.setSummary(summaryMsg);
    message.setDetail(detailMsg);
    message.setSeverity(severity);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * adds a faces message built from the error bundle keys; the detail is formatted with args and
   * left out when no detail key is given
   * 
   * @param msgType
   * @param summaryMsgKey
   * @param detailMsgKey
   * @param args
   */
  public void notifyException (FacesMessage.Severity msgType, String summaryMsgKey,
      String detailMsgKey, Object[] args)
  {
    String summaryMsg = pmeBundle.getString(summaryMsgKey);
    // With no detail key, the detail is null and args are ignored.
    String detailMsg = detailMsgKey != null ? MessageFormat.format(
        pmeBundle.getString(detailMsgKey), args) : null;
    FacesMessage message = new FacesMessage(msgType, summaryMsg, detailMsg);
    message.setSummary(summaryMsg);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * throws a ValidatorException carrying a warning built from the error bundle keys
   * 
   * @param summaryMsgKey
   * @param detailMsgKey
   * @param args
   */
  public void throwValidatorException (String summaryMsgKey, String detailMsgKey, Object[] args)
  {
    String summaryMsg = pmeBundle.getString(summaryMsgKey);
    // Unlike notifyException, this always formats a detail, so detailMsgKey must name a key in the
    // error bundle. The message always has warning severity.
    String detailMsg = MessageFormat.format(pmeBundle.getString(detailMsgKey), args);
    FacesMessage message = new FacesMessage();
    message.setSummary(summaryMsg);
    message.setDetail(detailMsg);
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
  }

  // /////////////////////////////////
  // Configuration Icons
  // /////////////////////////////////

  public String getAddConfigIcon ()
  {
    return getAddIcon(true);
  }

  public String getAddConfigDepressedIcon ()
  {
    return getAddDepressedIcon(true);
  }

  public String getAddConfigHoverIcon ()
  {
    return getAddHoverIcon(true);
  }

  public String getEditConfigIcon ()
  {
    return getEditIcon(getHasSingleConfPropSelection());
  }

  public String getEditConfigDepressedIcon ()
  {
    return getEditDepressedIcon(getHasSingleConfPropSelection());
  }

  public String getEditConfigHoverIcon ()
  {
    return getEditHoverIcon(getHasSingleConfPropSelection());
  }

  public String getDeleteConfigIcon ()
  {
    return getDeleteIcon(getHasConfPropSelection());
  }

  public String getDeleteConfigDepressedIcon ()
  {
    return getDeleteDepressedIcon(getHasConfPropSelection());
  }

  public String getDeleteConfigHoverIcon ()
  {
    return getDeleteHoverIcon(getHasConfPropSelection());
  }

  /**
   * The base class reports no selection, so edit and delete config icons are disabled unless a
   * subclass overrides these.
   */
  public boolean getHasConfPropSelection ()
  {
    return false;
  };

  public boolean getHasSingleConfPropSelection ()
  {
    return false;
  };

  /**
   * A formatter for dates.
   * 
   * @return A dateTimeFormatter.
   */
  public DateFormat getDateTimeFormatter ()
  {
    // A new formatter is built on every call, using a long date and medium time style in the
    // client locale.
    DateFormat lFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM,
        AdfUtil.getClientLocale());

    return lFormatter;
  }

  /**
   * refreshes resource bundle pmBundle if locale has changed
   * 
   * @return pmBundle
   */
  protected ResourceBundle getPolicymgrMsgForClientLocale ()
  {
    // A locale change swaps the shared static bundle and sets all three reload flags, so cached
    // policy, client policy and template lists are rebuilt with labels in the new language.
    if (!areLocalesEqual(pmBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
      policyListNeedsToReload = true;
      clientPolicyListNeedsToReload = true;
      templateListNeedsToReload = true;
    }
    return pmBundle;
  }

  /**
   * refreshes resource bundle pmeBundle if locale has changed
   * 
   * @return pmeBundle
   */
  protected ResourceBundle getPolicymgrErrorMsgForClientLocale ()
  {
    // Same rule as the message bundle: a new client locale replaces the static error bundle and
    // marks every cached list for reload.
    if (!areLocalesEqual(pmeBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(),
          AdfUtil.getClientLocale());
      policyListNeedsToReload = true;
      clientPolicyListNeedsToReload = true;
      templateListNeedsToReload = true;      
    }
    return pmeBundle;
  }

  /**
   * refreshes resource bundle wsmBundle if locale has changed
   * 
   * @return wsmBundle
   */
  protected ResourceBundle getWsmMsgForClientLocale ()
  {
    // Unlike the other two bundles, a new locale here sets no reload flags. The local optimization
    // options are cached per locale instead.
    if (!areLocalesEqual(wsmBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
    }
    return wsmBundle;
  }

  /**
   * Compares two locales
   * 
   * @param pLocaleA
   * @param pLocaleB
   * @return true if the languages match and the countries match, where 'US' and '' count as equal
   */
  protected boolean areLocalesEqual (Locale pLocaleA, Locale pLocaleB)
  {
    String lCountryA = pLocaleA.getCountry();
    String lLanguageA = pLocaleA.getLanguage();
    String lCountryB = pLocaleB.getCountry();
    String lLanguageB = pLocaleB.getLanguage();

    // Country codes "US" and "" count as the same country, so a bundle resolved to "en" is not
    // reloaded on every call for a client in "en_US". Any other country must match exactly,
    // ignoring case. The language must always match.
    if ((lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase(""))
        && (lCountryB.equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase("")))
    {
      // allows a mismatched country of "" and "US" to equal
    }
    else if (!lCountryA.equalsIgnoreCase(lCountryB))
    {
      return false;
    }

    if (!lLanguageA.equalsIgnoreCase(lLanguageB))
    {
      return false;
    }

    return true;
  }

  /**
   * retrieve the wsmBundle then build a List <oracle.sysman.emas.model.policymgr.Item> and return
   * for the various Local Optimisation options
   * 
   * @return List <oracle.sysman.emas.model.policymgr.Item>
   */
  public List<Item> getLocalOptimizationOptionList ()
  {
    // This must run before the lookup below, because the fetch reads the static wsmBundle and has
    // to see the bundle for the current locale.
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    // Option lists are cached by the locale the bundle actually resolved to, not by the client
    // locale. Two client locales that fall back to the same bundle therefore share one entry, and
    // each locale is built only once.
    if (_LOCAL_OPTIMIZATION_MAP == null)
    {
      _LOCAL_OPTIMIZATION_MAP = new HashMap<Locale, List<Item>>();
      _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale, fetchLOVLocalOptimizationOptionList());
    }
    else if (_LOCAL_OPTIMIZATION_MAP.get(lbundleLocale) == null)
    {
      _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale, fetchLOVLocalOptimizationOptionList());
    }
    return _LOCAL_OPTIMIZATION_MAP.get(lbundleLocale);
  }

  /**
   * retrieves the wsm bundle and builds a List<Item> and returns for use in the LocalOptimisation
   * LOV
   * 
   * @return List<oracle.sysman.emas.model.policymgr.Item>
   */
  private List<Item> fetchLOVLocalOptimizationOptionList ()
  {
    List<Item> _LOCAL_OPTIMIZATION_LIST = new ArrayList<Item>();
    // The first argument of each Item is the fixed value that gets stored. Only the second one,
    // the label, is localized.
    _LOCAL_OPTIMIZATION_LIST.add(new Item("off", wsmBundle.getString("OFF")));
    _LOCAL_OPTIMIZATION_LIST.add(new Item("on", wsmBundle.getString("ON")));
    _LOCAL_OPTIMIZATION_LIST.add(new Item("check-identity", wsmBundle.getString("CHECK_IDENTITY")));
    return _LOCAL_OPTIMIZATION_LIST;
  }

  /**
   * reset the row selection of the given table
   * 
   * @param pUIComponentIDForTable
   */
  public void resetTableStatus (String pUIComponentIDForTable)
  {
    RichTable ltable = (RichTable) PolicyMgrViewBeanBase.findComponent(pUIComponentIDForTable);
    if (ltable != null)
    {
      // The table's existing key set is cleared and set back instead of being replaced, and a new
      // empty set is used only when the table has none. A missing table is ignored.
      Object selectedRowKeys = ltable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        // Clear the keyset if not already empty
        ((RowKeySet) selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      ltable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
    }
  }

  public void setTableRowSelection (String pUIComponentIDForTable, int zeroBaseRowIndex)
  {
    RichTable ltable = (RichTable) PolicyMgrViewBeanBase.findComponent(pUIComponentIDForTable);
    if (ltable != null)
    {
      Object selectedRowKeys = ltable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        // Clear the keyset if not already empty
        ((RowKeySet) selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      ltable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
      ltable.setDisplayRowKey(new Integer(zeroBaseRowIndex));
      // The row must be made current before add(), because add() puts the current row into the key
      // set. The display key also scrolls that row into view.
      ltable.setRowIndex(zeroBaseRowIndex);
      // selects the row made current above
      ((RowKeySet) selectedRowKeys).add();
    }
  }

  /**
   * resets all table selections for sign header, elements, encrypt header and elements for
   * requests/responses
   */
  public void resetTableStatusForAssertionDetailsLists ()
  {
    resetTableStatus("emT:msg_security_assertion_request:requests-sign-header-list");
    resetTableStatus("emT:msg_security_assertion_request:requests-encrypt-header-list");
    resetTableStatus("emT:msg_security_assertion_request:requests-sign-element-list");
    resetTableStatus("emT:msg_security_assertion_request:requests-encrypt-element-list");
    // response ones
    resetTableStatus("emT:msg_security_assertion_response:responses-sign-header-list");
    resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-header-list");
    resetTableStatus("emT:msg_security_assertion_response:responses-sign-element-list");
    resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-element-list");
  }

  // Adds the associated domain or farm target to the error dialog data for context.
  protected void addTargetNameTargetTypeToErrorPopupData(ErrorPopupData error)
  {
    try
    {
      String type = getCurrentTargetInstance().getType();
      // A weblogic_domain target gets no associated target. Otherwise the domain association wins,
      // and the farm is used only when there is no domain. Errors are swallowed so that enriching
      // the popup can never hide the error itself.
      if (!"weblogic_domain".equalsIgnoreCase(type))
      {
        AssocTargetInstance assoc = getAssociatedWeblogicDomainTarget();
        if (assoc == null)
        {
          assoc = getAssociatedFarmTarget();
        }
        if (assoc != null)
        {
          error.setTargetType(assoc.getAssocTgtType());
          error.setTargetName(assoc.getAssocTgtName());
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception
  {
    AssocTargetInstance ret = getAssocFarmOrDomain(false);
    return ret;
  }

  private AssocTargetInstance getAssociatedFarmTarget() throws Exception
  {
    AssocTargetInstance ret = getAssocFarmOrDomain(true);
    return ret;
  }

  private AssocTargetInstance getAssocFarmOrDomain(boolean farm) throws Exception
  {
    AssocTargetInstance ret = null;
    String type = null;
    if (farm)
      type = "oracle_ias_farm";
    else
      type = "weblogic_domain";
    TargetInstance current = getCurrentTargetInstance();
    Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();
    // The first association whose type matches, ignoring case, is returned. If none match, the
    // result is null.
    for (AssocTargetInstance assoc : assocs)
    {
      if (type.equalsIgnoreCase(assoc.getAssocTgtType()))
      {
        ret = assoc;
        break;
      }
    }
    return ret;
  }

  private TargetInstance getCurrentTargetInstance() throws Exception
  {
    TargetInstance ret = null;

    FacesContext ctx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
    // The current target comes from the "target" and "type" request parameters of the current
    // faces request.
    String name = req.getParameter("target");
    String type = req.getParameter("type");

    ret = TargetUtil.getTargetInstance(name, type);

    return ret;
  }

  // ///////
  // special handlers for config properties on assertion detail page
  // ///////

  /**
   * handle description text change
   * 
   * @param event
   *          -- used for new value
   */
  public void assertionDescriptionValueChanged (ValueChangeEvent event, AssertionInfo ai)
  {
    String newValue = (String) event.getNewValue();

    ai.getIAssertion();
    // A null or empty description is stored as a single space, never as empty. Both the
    // AssertionInfo and the underlying oracle assertion get the same value, so they stay in step.
    newValue = (newValue == null) ? " " : newValue.isEmpty() ? " " : newValue;

    // update oracle assertion object
    ai.setDescription(newValue);
    ISimpleOracleAssertion osa = (ISimpleOracleAssertion) ai.getIAssertion();
    osa.setDescription(newValue);
  }

  /**
   * handle require TLS onchange event
   * 
   * @param event
   *          -- used for new value
   */
  public void requireTLSChanged (ValueChangeEvent event)
  {

    // Unboxing means a null new value throws here. Turning TLS off also clears mutual auth, the
    // TLS timestamp and the algorithm suite, so no dependent setting outlives it. Turning it on
    // changes nothing in the model.
    boolean requireTLS = (Boolean) event.getNewValue();
    AssertionInfo ai = (AssertionInfo) this.getCurrentAssertion();

    if (requireTLS == false)
    {
      ai.setRequireTLS(false);
      ai.setUseMutualAuth(false);
      ai.setIncludeTLSTimestamp(false);
      ai.setTlsAlgorithmSuite(null);
    }
    // updates managed bean on this page
    addPartialTarget("emT:transport-layer-support");
  }

  /**
   * validates the given policy and reports the result as a faces message
   */
  protected void validatePolicy (PolicyInfo pi)
  {
   
    try
    {
      HashMap config = new HashMap();
      // The validation level goes in through the context config, and ip.validate fills that same
      // context with the errors read below.
      config.put("level", "ORACLE_WSPOLICY_LEVEL");
      IValidationContext context = new ValidationContext(config);

      IPolicy ip = pi.getIPolicy();
      ip.validate(context);

      boolean hasError = false;
      String exceptionMsg = new String();
      Set<String> reportedErrorCodes = new HashSet<>();
      // An error code is listed only once, even if several errors share it, but any error at all
      // makes the result a warning. The message text is fetched in the client locale.
      for (IValidationError error : context.getValidationErrors())
      {
        if (!reportedErrorCodes.contains(error.getErrorCode()))
        {
          // Each entry starts with "\n\r", so the detail reads as one line per code, for example
          // "\n\rE1 - text\n\rE2 - text".
          exceptionMsg = exceptionMsg
              + "\n\r"
              + error.getErrorCode()
              + " - "
              + (error.getErrorMessage() == null ? "" : error
                  .getErrorMessage(AdfUtil.getClientLocale()));
          reportedErrorCodes.add(error.getErrorCode());
        }

        hasError = true;
      }

      String summaryMsg = null;
      String detailMsg = null;
      FacesMessage message = null;

      if (!hasError)
      {
        summaryMsg = pmeBundle.getString("POLICY_VALIDATION_MSG");
        detailMsg = pmeBundle.getString("MSG_VALIDATION_SUCCESSFUL");
        message = new FacesMessage();
        message.setSummary(summaryMsg);
        message.setDetail(detailMsg);
        message.setSeverity(FacesMessage.SEVERITY_INFO);
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
      else
      {
        summaryMsg = pmeBundle.getString("POLICY_VALIDATION_MSG");
        message = new FacesMessage();
        message.setSummary(summaryMsg);
        message.setDetail(exceptionMsg);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        FacesContext.getCurrentInstance().addMessage(null, message);
        
      }
    }
    catch (Exception exp)
    {
      // Any failure, including one inside ip.validate, goes to the error popup instead of a faces
      // message. The popup is given the target context first.
      getLogger().severe(pmeBundle.getString("PMR_UPDATE_POLICY_EXCEPTION"), exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "POLICY_VALIDATION_ERROR_TITLE",
      "PMR_UPDATE_POLICY_EXCEPTION", "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
      
        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
     

    }

  }

  /**
   * handle control / enable secure conversation
   * 
   * @param ai
   * @param statusFlag
   */
  protected void secureConversationStatusChanged (AssertionInfo ai, boolean statusFlag)
  {
    ai.getSecureConversationInfo().setIsEnabled(statusFlag);
    
    this.addPartialTarget("emT:sc-re-authenticate-bool");
    this.addPartialTarget("emT:sc-use-derived-keys-bool");
    this.addPartialTarget("emT:sc-bootstrap_message_security");
    
  }

  /**
   * handle use attached bootstrap security
   * 
   * @param ai
   * @param inheritFromApp
   */
  protected void conversationMsgSecurityChanged (AssertionInfo ai, String inheritFromApp)
  {
    ai.getSecureConversationInfo().setInheritFromApp(inheritFromApp);
    this.addPartialTarget("emT:sc-pgl-003");
    this.addPartialTarget("emT:sc-plam-algorithm");
    this.addPartialTarget("emT:sc-include-timestamp-bool");
    this.addPartialTarget("emT:sc-encrypt-signature-bool");
  }

} // end class
