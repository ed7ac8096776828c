package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.facetLibrary.ChangeDetails;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * The train supporting bean for creating and editing CCC Rules.
 */

public class RuleTrainBean extends SuperRuleTrainBean implements AdvConfirmationDlgListener
{
  private static final Logger s_log = Logger.getLogger(RuleTrainBean.class);

  private Object _result;

  private Raw createLikeGuid;
  private Raw checkGuid;
  private Raw originalRuleGuid;
  private String ruleName;
  private String createLikeName;
  private Raw ruleGuid;
  private boolean created = false;

  private String entityType = null;
  private String entityDisplayName = null;
  private Boolean obsRefreshReq = Boolean.FALSE;
  private ResourceBundle rb;
  private String language;
  private String country;
  private boolean skip;

  private RichPopup editProdPopup;
  private RichPopup editDraftPopup;
  private RichPopup confSavePopup;

  private boolean obspopulated = false;
  private String newCCCRule;

  private boolean skipFilters;
  private boolean skipSettings;

  private boolean resetRequired = false;

  private ChangeDetails cd;
  private String auditStatus = null;

  private static final String NEW = "true";
  private static final String OLD = "false";

  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  public RuleTrainBean()
  {
    rb = CCCUIUtil.getResourceBundle();
    String defEtype = "osfile";
    String defTtype = "host";

    setEntityType(defEtype);
    // The display name key is the entity type in US upper case, so "osfile" looks up "OSFILE".
    setEntityDisplayName(rb.getString(defEtype.toUpperCase(Locale.US)));
    setTargetType(defTtype);
    setNewCCCRule(NEW);
    setRuleType(3);

    // By default, these should not be modifiable
    setRadioChoiceDisabled(true);
    cd = new ChangeDetails();
  }

  /**
   * Get the reference amImpl all members share
   * 
   * @return
   */
  private ComplianceLibraryAMImpl getComplianceLibraryAM()
  {
    // The session language and country are cached as a side effect of every access to the
    // application module.
    ComplianceLibraryAMImpl retAM = super.getDataControl();
    language = retAM.getDBTransaction().getSession().getLocale().getLanguage();
    country = retAM.getDBTransaction().getSession().getLocale().getCountry();
    return retAM;
  }

  /**
   * Initialize the CCC rule row and the keyword rowset for the current operation.
   */
  private void initCCCRule()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();
    setNewCCCRule(NEW);

    DCIteratorBinding ruleLibIter = ADFUtils.findIterator("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl) ruleLibIter.getCurrentRow();

    ruleRow.setTargetType(getTargetType());
    // Rule type 3 is this bean's CCC rule type; findRule and doCommit use the same value.
    ruleRow.setRuleType(new Number(3));
    
    // CREATE seeds the CCC row with the check guid and starts with no keywords; because created is
    // not set in this branch, doNext sets it after the call.
    if (getOperationType().equals("CREATE") && !created)
    {
       Raw checkguid = ruleRow.getCheckGuid();
       setCheckGuid(checkguid);
       currow.setAttribute("RuleGuid", checkGuid);
       processTargetPropertyFilter(ruleGuid, getOperationType());
      // start with an empty keyword rowset for a new rule
      RuleKeywordMapVOImpl ruleKeyVO = getComplianceLibraryAM().getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
    }
    else if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")) && !created)
    {
      created = true;
      processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
      RuleKeywordMapVOImpl ruleKeyVO = getComplianceLibraryAM().getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(getRuleGuid());
      ruleKeyVO.executeQuery();
    }
    else if (getOperationType().equals("EDIT") || getOperationType().equals("EDITDRAFTRULE"))
    {
      // execute the ruleKeyMapVO to populate keywords on the Settings tab
      RuleKeywordMapVOImpl ruleKeyVO = getComplianceLibraryAM().getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(getRuleGuid());
      ruleKeyVO.executeQuery();
    }
  }

  @Override
  public Object getResult()
  {
    return _result;
  }

  @Override
  public String getProcessName()
  {
    String pname = null;

    if (getOperationType().equals("CREATE") || getOperationType().equals("CREATELIKE"))
    {
      pname = rb.getString("MSGCREATERULE");
    }
    else
    {
      pname = rb.getString("MSGEDITRULE");
    }
    return pname;
  }

  @Override
  public String doPrev()
  {
    return super.doPrev();
  }

  /**
   * Process SDK navigation train listener, based on the event received.
   * 
   * @param componentValidationInvoked true if component validation has already been run, else
   *          false.
   */
  @Override
  public void processTrainListener(boolean componentValidationInvoked)
  {
    // After the superclass handler runs, the train is always stopped with a navigation error, so
    // train-stop clicks never change the step here.
    super.processTrainListener(componentValidationInvoked);

    String ret = null;
    CCCUIUtil.displayErrorMsg(rb, "ERRHDR_NAVISSUE", "ERRMSG_NAVISSUE");
    setStopTrain(true);
  }


  /**
   * Checks if a rule with the same name exists already
   * @return boolean : true if duplicate rule exists, else false
   */
  private boolean checkRuleExists()
  {
    boolean retval = false;
    DCIteratorBinding ruleLibIter = ADFUtils.findIterator("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl check = (RuleLibraryVORowImpl) ruleLibIter.getCurrentRow();

    String rname = check.getRuleDname();

    // get targettype from cccrulevo
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();
    String targetCheck = (String) currow.getAttribute("RuleTargetType");

    // Uses the database lookup in ruleExists, not the view-object search in findRule.
    if (this.ruleExists(targetCheck, rname))
    {

      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_DUPRULENAME", "ERRMSG_DUPRULENAME", new Object[] { rname });

      retval = true;
    }
    return retval;
  }

  private void setInitDetails()
  {
    // used for comparisons when the user returns to the first step
    cd.setInitTargetType(getTargetType());
    cd.setInitEntityType(getEntityType());
    cd.setInitOSValues(osValues);
    cd.setInitLCSValues(lcsValues);
    cd.setInitPlatformValues(platformValues);
    cd.setInitVersionValues(versionValues);
  }

  /**
   * This method updates the rule library vo targettype.
   * 
   */
  private void resetRuleTargetType()
  {
    RuleLibraryVOImpl rulevo = getComplianceLibraryAM().getRuleLibraryVO1();
    Row currow = rulevo.getCurrentRow();
    currow.setAttribute("TargetType", getTargetType());
  }

  /**
   * Process the event that should be taken when user clicks on the next button.
   * 
   * @return null or an empty string if navigation is disallowed, else the outcome that corresponds to "next".
   */
  @Override
  public String doNext()
  {
    // Step 1 holds the basic details; steps 3 and 5 carry their own validation below, and all
    // other steps go straight to the superclass.
    if (getCurrentStep() == 1)
    {
      // Validate reference URL before proceeding
      String referUrl = null;
      DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
      DCIteratorBinding iterfacetBind = (DCIteratorBinding) dcBindings.get("RuleLibraryVO1Iterator");
      Row rw = iterfacetBind.getCurrentRow();
      if (rw != null)
        referUrl = (String) rw.getAttribute("ReferenceUrl");

      // An invalid reference URL returns "" so the train stays on step 1; a missing row leaves the
      // URL null, which is validated the same way.
      if (!GCComplianceUtil.isValidWebURL(referUrl))
      {
        String errMsg = rb.getString("ERRMSG_INVALID_REF_URL");
        String errHdr = rb.getString("ERRHDR_INVALID_REF_URL");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null); //$NON-NLS-1$
        return "";
      }

      ComplianceLibraryAMImpl am = getComplianceLibraryAM();

      // The criteria-change state is cleared each time step 1 is left, so need2ShowConfSavePopup
      // only sees changes made after this point.
      am.getCCCRuleStateInstance().reset();

      obsRefreshReq = Boolean.FALSE;

      // created is false only on the first Next from step 1; later visits compare the details
      // against the snapshot taken by setInitDetails.
      if (created)
      {
        // if the basic details changed, clear the later steps
        if (isResetRequired()
            && cd.getDetailsChanged(getTargetType(), getEntityType(), osValues, lcsValues, versionValues, platformValues))
        {
          CCCUIUtil.displayWarningMsg(rb, "HDR_STEPSCLEARED", "MSG_STEPSCLEARED");
          obsRefreshReq = Boolean.TRUE;
          // The facet, filter and observation tables are cleared, and the snapshot is retaken so
          // the next comparison starts from the new details.
          am.resetTables();
          resetRuleTargetType();
          setInitDetails();
          setResetRequired(false);
        }

        // The duplicate-name check runs on every step-1 Next for create operations, because the
        // name can still be edited until the rule is saved.
        if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) && (checkRuleExists()))
        {
          return "";
        }

        processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
      }
      else
      {
        // first Next click: collect the initial details and initialize the rule

        if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) && (checkRuleExists()))
        {
          return "";
        }

        // The snapshot must be taken before initCCCRule, and created must be set afterwards, or
        // the CREATE branch in initCCCRule would be skipped.
        setInitDetails();
        initCCCRule();
        created = true;

      }
      HashMap pf = new HashMap();
      // A list with exactly one blank entry counts as empty; for example [" "] gives false, while
      // ["a", ""] gives true because its size is above 1.
      Boolean hasos = (!osValues.isEmpty()) && (osValues.size() > 1 || (osValues.size() == 1 && osValues.get(0).trim().length() > 0));
      Boolean haslcs = (!lcsValues.isEmpty()) && (lcsValues.size() > 1 || (lcsValues.size() == 1 && lcsValues.get(0).trim().length() > 0));
      Boolean hasplatform =
          (!platformValues.isEmpty()) && (platformValues.size() > 1 || (platformValues.size() == 1 && platformValues.get(0).trim().length() > 0));
      Boolean hasversion =
          (!versionValues.isEmpty()) && (versionValues.size() > 1 || (versionValues.size() == 1 && versionValues.get(0).trim().length() > 0));
      int ossize = hasos ? osValues.size() : 0;
      int lcssize = haslcs ? lcsValues.size() : 0;
      int psize = hasplatform ? platformValues.size() : 0;
      int vsize = hasversion ? versionValues.size() : 0;
      String ttype = getTargetType();

      // empty property lists are passed as null
      pf.put("OSVALUES", ossize > 0 ? osValues : null);
      pf.put("LCSVALUES", lcssize > 0 ? lcsValues : null);
      // The key is spelled "PLAFORMVALUES" here and in updateEtype; the application module reads
      // this spelling, so both must stay the same.
      pf.put("PLAFORMVALUES", psize > 0 ? platformValues : null);
      pf.put("VERSIONVALUES", vsize > 0 ? versionValues : null);
      // The facet, filter and observation queries are rebuilt from the current property filters on
      // every step-1 Next.
      getComplianceLibraryAM().resetQueryAddFacets(pf, getTargetType(), getEntityType());
      getComplianceLibraryAM().resetQueryAddFilters(pf, getTargetType(), getEntityType());
      getComplianceLibraryAM().resetQueryObservations(pf, getTargetType(), getEntityType());
      
    }
    // validate Observations policy requirements
    else if (getCurrentStep() == 3)
    {
      if (!isObsSelected())
      {
        CCCUIUtil.displayErrorMsg(rb, "MSGERROR", "MSGSELECTOBS");
        // A null return blocks navigation in the same way as "" does on step 1.
        return null;
      }
    }
    // validate Settings policy requirements (if notify connector value option
    // selected, then must have connector selected)
    else if (getCurrentStep() == 5)
    {
      if (!isSettingsSelected())
      {
        CCCUIUtil.displayErrorMsg(rb, "MSGERROR", "MSGSELECTCONN");
        return null;
      }
    }
    // After any successful validation the rule is no longer treated as new for later steps.
    setNewCCCRule(OLD);
    return super.doNext();
  }

  /**
   * Checks whether a rule with the given name and target type is found in the rule library view
   * object.
   * 
   * @param targetType : the target type of the rule.
   * @param ruleName : the name of the rule.
   * @return true if such a rule is found, else false.
   */
  private boolean findRule(String targetType, String ruleName)
  {
    boolean isDup = false;
    int rtype = 3;
    Row eRow = null;

    // The key order must match the AltKeyFindRule alternate key: name, type 3, target type.
    Object[] keyValues = { ruleName, rtype, targetType };
    Key key = new Key(keyValues);

    RuleLibraryVOImpl rulevo = getComplianceLibraryAM().getRuleLibraryVO1();
    Row currow = rulevo.getCurrentRow();

    // The search runs only when there is a current row, because that row is restored afterwards.
    if (currow != null)
    {
      try
      {
        // -1 asks for all matching rows; the last argument is passed through to findByAltKey as
        // given.
        RowIterator ri = rulevo.findByAltKey("AltKeyFindRule", key, -1, true);
        if (ri != null)
        {
          eRow = ri.first();
        }
      }
      catch (Exception ew)
      {
        s_log.warning("failed to find RuleLibrary row ", ew);
      }

      if (eRow != null)
      {
        s_log.warning("duplicate found " + key, new Object[] {});
        isDup = true;
      }
    }

    // The current row is restored after a hit, since the alternate-key search may move it.
    if (eRow != null)
      rulevo.setCurrentRow(currow);

    return isDup;

  }

  /**
   * Find a rule that has the passed name and target type.
   * 
   * @param targetType : tha target type of rule being searched for.
   * @param ruleName : the name of the rule being searched for.
   * @return boolean : true if rule is found, else false.
   */
  private boolean ruleExists(String targetType, String ruleName)
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    ComplianceLibraryAMImpl am = getDataControl();

    try
    {
      // A non-null RAW returned by get_rule_guid means a rule with this target type and name
      // exists.
      stmt = (OracleCallableStatement) am.getDBTransaction().createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }",
          1);
      stmt.registerOutParameter(1, oracle.jdbc.OracleTypes.RAW);
      stmt.setString(2, targetType);
      stmt.setString(3, ruleName);
      rs = stmt.executeQuery();
      RAW guid = stmt.getRAW(1);
      return (guid != null);
    }
    catch (SQLException e)
    {
      return false;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Check if atleast one observation type has been selected
   * 
   * @return
   */
  private boolean isObsSelected()
  {
    boolean issel = false;
    ObservationsBacking ob = (ObservationsBacking) AdfUtil.evaluateExpression("#{pageFlowScope.ObservationsBacking}", Object.class);
    List<ObsDynCompType> complist = ob.getSupportedObservations();

    for (ObsDynCompType ot : complist)
    {
      // Only observations with display type 4 count toward the requirement that at least one
      // observation be selected.
      if (ot.getDisplayType() == 4 && ot.isIsChecked())
      {
        issel = true;
        break;
      }
    }
    return issel;
  }

  /**
   * Check if if notify connector value option selected,then must have connector selected.
   * 
   * @return
   */
  private boolean isSettingsSelected()
  {
    DCIteratorBinding ruleIter = ADFUtils.findIterator("CCCRuleVO1Iterator");
    CCCRuleVORowImpl ruleRow = (CCCRuleVORowImpl) ruleIter.getCurrentRow();

    Number isauto = (Number) ruleRow.getAttribute("RuleCmintgIsAutorec");
    String cname = (String) ruleRow.getAttribute("ConnectorName");

    // Throws if RuleCmintgIsAutorec is null; a value of 1 requires a non-blank connector name.
    if (isauto.intValue() == 1 && (cname == null || cname.trim().length() == 0))
    {
      return false;
    }
    return true;
  }

  /**
   * Process the cancel event initiated by the user.
   */
  public void doCancelReset()
  {
    _result = new HashMap();
    ((Map) _result).put("outcome", "cancel");
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    if(am != null)
    {
    	am.clearCCCAuditList();
    }
  }

  /**
   * Cancel the rule creation or editing.
   * 
   * @param actionEvent : triggered when the user cancels the wizard.
   */
  @Override
  public void processCancel(ActionEvent actionEvent)
  {
    // The cancel outcome is recorded before any messages are built, so getResult reports the
    // cancel even if message lookup fails.
    _result = new HashMap();
    ((Map) _result).put("outcome", "cancel");
    String rname = getRuleName();

    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    if(am != null)
    {
    	am.clearCCCAuditList();
    }
    String msgCancelCreate = rb.getString("MSGCANCELCREATE");
    String msgCancel = rb.getString("MSGCANCEL");
    // The rule name may be null for a rule that has not been initialized yet; MessageFormat then
    // inserts "null".
    String msgEdit = MessageFormat.format(rb.getString("MSGCANCELEDIT"), rname);

    if (getOperationType().equals("CREATE") || getOperationType().equals("CREATELIKE"))
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgCancel, msgCancelCreate);
    }
    else
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgCancel, msgEdit);
    }
  }

  /**
   * Commit to your updated content.
   * 
   * @param actionEvent : triggered when Finish button is clicked by the user
   */
  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
    _result = new HashMap();
    ((Map) _result).put("outcome", "ccc-rulewizard-submit");

    String msgCreate = MessageFormat.format(rb.getString("MSGRULECREATE"), getRuleName());
    String msgEdit = MessageFormat.format(rb.getString("MSGRULEEDIT"), getRuleName());

    if (getOperationType().equals("CREATE") || getOperationType().equals("CREATELIKE"))
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgCreate, msgCreate);
    }
    else
    {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgEdit, msgEdit);
    }
  }

  private void populateAvailObsType()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    ViewObject vo = am.getAvailObsTypeVO1();
    vo.getQuery();
    vo.defineNamedWhereClauseParam("etypeBind", getEntityType(), null);
    vo.defineNamedWhereClauseParam("ttypeBind", getTargetType(), null);
    vo.executeQuery();
    obspopulated = true;
  }

  /**
   * Update the execution contexts associated with the observations viewobject. This is needed when
   * the target type or property filters change.
   */
  private void populateEtypeOpts()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    ViewObject vo = am.getEntityTypeOptionVO1();
    vo.getQuery();

    vo.defineNamedWhereClauseParam("etypeBind", getEntityType(), null);
    vo.defineNamedWhereClauseParam("ttypeBind", getTargetType(), null);
    vo.executeQuery();
  }

  /**
   * Refresh the facet rowset and return to the facet page.
   * 
   * @return the outcome for the facets page.
   */
  public String populateFacets()
  {

    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    ViewObject vo = am.getRuleFacetsSelectedVO1();
    vo.executeQuery();
    am.updateSelectedFacetsCounts((getOperationType().equals("CREATE")));
    return "gotoFacets";
  }

  /**
   * Refresh our UI for observations
   * 
   * @return String : gotoObservations : on success
   */
  public String populateObservations()
  {
    resetSkip();
    // Reloads the available observations only the first time, or after the step-1 details changed.
    if (!obspopulated || obsRefreshReq)
    {
      try
      {
        populateAvailObsType();
        populateEtypeOpts();
      }
      catch (Exception e)
      {
        // A load failure is logged and the observations page still opens, using whatever rows
        // were loaded before; the load is tried again on the next visit.
        s_log.warning("Failed to load observation types or entity type options ", e);
        obspopulated = false;
      }
    }
    
    ObservationsBacking ob = (ObservationsBacking) AdfUtil.evaluateExpression("#{pageFlowScope.ObservationsBacking}", Object.class);
    
    ob.doInitObs(obsRefreshReq);
    // The refresh flag is consumed once the observations backing has been initialized with it.
    obsRefreshReq = false;
    return "gotoObservations";
  }

  /**
   * Refresh our review UI panel
   * 
   * @return String : gotoReview : on success
   */
  public String populateReview()
  {
    ReviewBacking rb = (ReviewBacking) AdfUtil.evaluateExpression("#{pageFlowScope.ReviewBacking}", Object.class);
    rb.doInitReview();
    return "gotoReview";
  }

  /**
   * Refresh the Filter rowset and return to the Filter page.
   * 
   * @return the outcome for the filters page.
   */
  public String populateFilters()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    ViewObject vo = am.getRuleFiltersSelectedVO1();

    if (vo != null)
    {
      vo.executeQuery();
    }
    am.updateSelectedFiltersCount();
    resetSkip();
    return "gotoFilters";
  }

  /**
   * This method refreshes the ffacets table.
   */
  public void refreshFacetTable()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    ViewObject vo = am.getRuleFacetsSelectedVO1();
    if (vo != null)
    {
      vo.executeQuery();
    }
    CCCUIUtil.doRefresh("ffacets");
  }

  /**
   * This method refreshes the ffltr table.
   */
  public void refreshFilterTable()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    ViewObject vo = am.getRuleFiltersSelectedVO1();
    if (vo != null)
    {
      vo.executeQuery();
    }
    CCCUIUtil.doRefresh("ffltr");
  }

  public String handleFacets()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    // Throws if the "facetsaction" page-flow entry is missing.
    boolean iscreate = pfs.get("facetsaction").equals("create");
    if (iscreate)
    {
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      if (ipmBean == null)
        ipmBean = new InterPageMessageBean();
      Map params = ipmBean.getParams();
      String kfacetiname = (String) (params.get("keyfacetiname"));
  
      String kentitytype = (String) (params.get("keyentitytype"));
  
      String ktargettype = (String) (params.get("keytargettype"));

      ViewObject addfacetsVO = am.getAddFacetsVO1();
      addfacetsVO.executeQuery();
      // The composite key order is entity type, facet name, target type; it must match the key the
      // add-facets view object expects.
      Object[] keyvalues = new Object[3];

      // composite key: entity type, facet name and target type
      keyvalues[0] = kentitytype;
      keyvalues[1] = kfacetiname;
      keyvalues[2] = ktargettype;

      Key key = new Key(keyvalues);
      Key[] keyList = new Key[1];
      keyList[0] = key;
      // New facets are attached to checkGuid, which is set from the page flow or by initCCCRule.
      boolean addedFacets = am.addSelectedRuleFacets(keyList, checkGuid);
      if (!addedFacets)
      {
        CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ADDFACET", "ERRMSG_ADDFACET");
        s_log.warning("Failed to add facet", new Object[0]);
      }
  
      if (addedFacets)
      {
        am.updateSelectedFacetsCounts((getOperationType().equals("CREATE")));
      }
    }
    else
    {
      am.updateSelectedFacetsCounts((getOperationType().equals("CREATE")));
      UIComponent c = ADFUtils.findComponentInRoot("ffacets");
      if (c != null)
        AdfUtil.addPartialTarget(c);
    }
  
    return "returnfacets";    
  }
  
  /**
   * Handles the return from the filters popup.
   * 
   * @return String : return value for navigation handler.
   */
  public String handleFilters()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    // Throws if the "filtersaction" page-flow entry is missing.
    boolean iscreate = pfs.get("filtersaction").equals("create");
    if (iscreate)
    {
  
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      if (ipmBean == null)
        ipmBean = new InterPageMessageBean();
      Map params = ipmBean.getParams();
  
      String kfacetiname = (String) (params.get("keyfacetiname"));
      String kentitytype = (String) (params.get("keyentitytype"));
      String ktargettype = (String) (params.get("keytargettype"));
  
      ViewObject addfiltersVO = am.getAddFiltersVO1();
      addfiltersVO.executeQuery();
      Object[] keyvalues = new Object[3];
      keyvalues[0] = kentitytype;
      keyvalues[1] = kfacetiname;
      keyvalues[2] = ktargettype;
  
      Key key = new Key(keyvalues);
      Key[] keyList = new Key[1];
      keyList[0] = key;
      // Filters are attached to checkGuid, and the third argument is passed as false.
      boolean addedFilters = am.addSelectedRuleFilters(keyList, checkGuid, false);
      if (!addedFilters)
      {
        CCCUIUtil.displayErrorMsg(rb, "ERRHDR_ADDFILTER", "ERRMSG_ADDFILTER");
        s_log.warning("Failed to add filter", new Object[0]);
      }
    }
    else
    {
      am.updateSelectedFiltersCount();
      UIComponent c = ADFUtils.findComponentInRoot("ffltr");
      if (c != null)
        AdfUtil.addPartialTarget(c);
    }

    return "returnfilters";
  }

  /**
   * Retrieve a map of the default CCC rule settings.
   * 
   * @return Map : a map of default CCC rule settings
   */
  private Map getDefaultRuleSettings()
  {
    Map ruleSettings = null;
    PreparedStatement st = null;
    try
    {
      // The "commit" statement is never executed; it only exposes the transaction connection that
      // getRuleDefVals needs.
      st = getComplianceLibraryAM().getDBTransaction().createPreparedStatement("commit", 1);

      Connection conn = st.getConnection();
      ruleSettings = CCCUtil.getRuleDefVals(conn);
    }
    catch (SQLException se)
    {
      s_log.warning("Error during getConnection for DefaultRuleSettings ", se);
      throw GCComplianceUtil.setSQLException(se);
    }
    finally
    {
      JDBCUtil.close(st);
    }
    return ruleSettings;
  }

  /**
   * Initialize the rule attributes to be displayed by the client.
   */
  public void initRuleAttrs()
  {
    DCIteratorBinding ruleLibIter = ADFUtils.findIterator("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl) ruleLibIter.getCurrentRow();
    ruleName = ruleRow.getRuleDname();
    ruleGuid = ruleRow.getRuleGuid();

    if (getOperationType().equals("CREATE"))
    {
      Map settings = getDefaultRuleSettings();
      CCCRuleVOImpl cccrulevo = getComplianceLibraryAM().getCCCRuleVO1();
      Row currow = cccrulevo.getCurrentRow();

      // Each default must be present and parse as an integer, or NumberFormatException aborts
      // initialization.
      int maxobs = Integer.parseInt((String) settings.get("rule_obsgrp_maxobs_default"));
      int maxage = Integer.parseInt((String) settings.get("rule_obsgrp_maxage_default"));
      int timeout = Integer.parseInt((String) settings.get("rule_obsgrp_idletimeout_default"));

      currow.setAttribute("RuleObsgroupIdleTimeout", new Number(timeout));
      currow.setAttribute("RuleObsgroupMaxAge", new Number(maxage));
      currow.setAttribute("RuleObsgroupMaxObs", new Number(maxobs));

      // set AuditStatus to be unaudited as default
      String defAudStat = "unaudited";
      setAuditStatus(defAudStat);
      currow.setAttribute("RuleDefaultAudstatIname", defAudStat);
      
      // start with an empty keyword rowset
      RuleKeywordMapVOImpl ruleKeyVO = getComplianceLibraryAM().getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
    }
    else if (!getOperationType().equals("CREATE"))
    {
      initTypes();
      // The values are fetched and set again so that the overriding setters mark a reset as
      // required, and the line after this if/else then clears that flag.
      setOsValues(getOsValues());
      setPlatformValues(getPlatformValues());
      setLcsValues(getLcsValues());
      setVersionValues(getVersionValues());
      
      // execute the ruleKeyMapVO to populate keywords on the Settings tab
      RuleKeywordMapVOImpl ruleKeyVO = getComplianceLibraryAM().getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(getRuleGuid());
      ruleKeyVO.executeQuery();
    }
    // Loading the initial values is not a user change, so the reset flag is cleared.
    setResetRequired(false);
  }

  /**
   * Initialize the target type, entity type and audit status from the CCC rule row.
   */
  private void initTypes()
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();

    String ttype = null;
    String etype = null;
    String edname = null;
    String audstat = null;
    // With no CCC row, the defaults set in the constructor stay in place.
    if (currow != null)
    {
      ttype = (String) currow.getAttribute("RuleTargetType");
      etype = (String) currow.getAttribute("RuleEtypeIname");
      edname = (String) currow.getAttribute("EtypeDname");

      audstat = (String) currow.getAttribute("RuleDefaultAudstatIname");

      setEntityType(etype);
      setEntityDisplayName(edname);
      setTargetType(ttype);
      setAuditStatus(audstat);
    }
  }

  /**
   * Initialize the variables from the page flow scope.
   * 
   * @return
   */
  public String initializeVariables()
  {

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    String op = (String) pfs.get("operationType");
    // A missing operation type falls back to READONLY, so later equals calls never run on null.
    setOperationType(op == null ? "READONLY" : op);
    checkGuid = (Raw) pfs.get("checkGuid");

    originalRuleGuid = (Raw) pfs.get("originalRuleGuid");
    createLikeGuid = (Raw) pfs.get("createLikeGuid");
    createLikeName = (String) pfs.get("createLikeName");
    // Clears any selected tab left over from an earlier run of the flow.
    pfs.put("seltab", null);

    return "continue";
  }

  /**
   * Initialize the message strings to the default values.
   */
  public void initEventMsgs()
  {
    DCIteratorBinding ruleLibIter = ADFUtils.findIterator("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl) ruleLibIter.getCurrentRow();
    String cmsg = rb.getString("CCC_CLEARMSG");
    String vmsg = rb.getString("CCC_VIOLMSG");

    if (getOperationType().equals("CREATE"))
    {
      // Only a new rule gets the default severity 18 and lifecycle state 1; the messages are reset
      // for every operation.
      ruleRow.setAttribute("Severity", new Number(18));
      ruleRow.setAttribute("LifecycleState", new Number(1));
    }
    ruleRow.setMessage(vmsg);
    ruleRow.setClearMessage(cmsg);
  }

  public boolean checkDupDraftName(String rname, String ttype)
  {
    boolean isdup = false;
    if (findRule(ttype, rname))
    {
      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_DUPRULENAME", "ERRMSG_DUPDRAFTNAME_NOCOPY", new Object[] { rname });
      isdup = true;
    }
    return isdup;
  }

  private void setLastUpdated(RuleEOImpl ruleEO)
  {
    if (ruleEO != null)
    {
      // set lastupdated_date to now
      Date inputDate = new Date();
      // Wraps the current time as a database date for the entity's last-updated column.
      oracle.jbo.domain.Date dbDate = new oracle.jbo.domain.Date(new Timestamp(inputDate.getTime()));
      ruleEO.setLastUpdatedDate(dbDate);
    }
  }

  /**
   * Handle the choice from the popup
   * 
   * @param ae : the event triggered by pressing the button to overwrite the original rule or create
   *          a new draft
   */
  public void handleDraftPopup(ActionEvent ae)
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);
    EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
    RuleEOImpl ruleEO = (RuleEOImpl) ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);

    String dro = getDraftRuleOp();

    if (dro != null)
    {
      // Option "5" overwrites the production rule given by originalRuleGuid with this rule.
      if (dro.equals("5"))
      {
        setLastUpdated(ruleEO);
        am.setRuleOperationType("OVERWRITEGIVEN");
        am.setProductionRuleGuid(originalRuleGuid);
      }
      else if (dro.equals("6"))
      {
        String ruleIname = super.getDraftRuleIname(ruleGuid);
        String ruleDname = ruleEO.getRuleDname() + " " + getDraftRuleSuffix();
        String ttype = ruleEO.getTargetType();

        // Stop before changing the entity when the draft name is already taken, so the rule row
        // stays unmodified.
        if (checkDupDraftName(ruleIname, ttype))
          return;

        ruleEO.setRuleIname(ruleIname);
        ruleEO.setRuleDname(ruleDname);
        Number draft = new Number(3);
        ruleEO.setLifecycleState(draft);
        setLastUpdated(ruleEO);
        am.setRuleOperationType("CREATEDRAFT");
        am.setProductionRuleGuid(originalRuleGuid);

      }
      else if (dro.equals("4"))
      {
        am.setRuleOperationType("OVERWRITEDRAFT");
        setLastUpdated(ruleEO);// set lastupdated_date
      }
      else if (dro.equals("0"))
      {
    	am.setRuleOperationType("EDIT"); 
    	// set lastupdated_date
    	setLastUpdated(ruleEO); 
      }

      // The draft popup is hidden before a confirmation popup may be shown, so the two are never
      // open at once.
      hidePopupDraft();

      // determine whether we need 2 show confirmation dialog.
      if (dro.equals("5"))
      {
        if (need2ShowConfSavePopup(originalRuleGuid))
        {
          showConfSavePopup();
        }
        else
        {
          setSubmit(ae, getDraftRuleOp());
        }
      }
      else if (dro.equals("4"))
      {
        PreparedStatement st = null;
        try
        {
          // The "commit" statement is never executed; it only supplies a JDBC connection from the
          // current transaction.
          st = am.getDBTransaction().createPreparedStatement("commit", 1);
          Connection conn = st.getConnection();

          // check the production rule of this draft
          Raw prodRuleGuid = CCCUtil.getProdRuleGuid(conn, ruleGuid);
          if (need2ShowConfSavePopup(prodRuleGuid))
          {
            showConfSavePopup();
          }
          else
          {
            setSubmit(ae, getDraftRuleOp());
          }
        }
        catch (SQLException se)
        {
          s_log.severe("Error while retrieving draft rule's production rule.", se);
          throw GCComplianceUtil.setSQLException(se);
        }
        finally
        {
          JDBCUtil.close(st);
        }
      }
      else
      {
        setSubmit(ae, getDraftRuleOp());
      }
    }
  }

  /**
   * Sets the outcome of the command that triggered the submit.
   * 
   * @param ae : event triggered when user presses submit button or otherwise chooses to overwrite
   *          rule or when they choose to create draft.
   */
  private void setSubmit(ActionEvent ae, String ruleOpType)
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
    UIXCommand command = (UIXCommand) ae.getSource();

    // CREATELIKE, and EDITPRODRULE saved as a new draft (option "6"), both rebuild the rule from
    // the target property values and route to the cancel outcome; every other path routes to the
    // plain submit outcome.
    if (getOperationType().equals("CREATELIKE")
        || (getOperationType().equals("EDITPRODRULE") && ruleOpType.equals("6")))
    {
      if (getOperationType().equals("CREATELIKE"))
      {
        // Only CREATELIKE re-checks the name at submit time; a duplicate returns without setting
        // an action, so the command keeps its default outcome.
        boolean isDup = checkdupCreateLike();
        if (isDup)
        {
          // deny submission until the name is fixed
          return;
        }
      }

      List propertyNames = new ArrayList();
      Map propertyValues = new HashMap();

      propertyNames.add("orcl_gtp_lifecycle_status");
      propertyNames.add("orcl_gtp_operating_system");
      propertyNames.add("orcl_gtp_platform");
      propertyNames.add("orcl_gtp_target_version");

      propertyValues.put("orcl_gtp_lifecycle_status", getLcsValues(bc, getRuleGuid(), getOperationType()));
      propertyValues.put("orcl_gtp_operating_system", getOsValues(bc, getRuleGuid(), getOperationType()));
      propertyValues.put("orcl_gtp_platform", getPlatformValues(bc, getRuleGuid(), getOperationType()));
      propertyValues.put("orcl_gtp_target_version", getVersionValues(bc, getRuleGuid(), getOperationType()));

      am.resetCCCRuleCreateLike(propertyNames, propertyValues);

      // Flags the application module to run its post-update step for the copied rule.
      am.setNeedPostUpdate(true);

      command.setAction(new EMActionOutcome("ccc-rulewizard-cancel"));
    }
    else
    {
      command.setAction(new EMActionOutcome("ccc-rulewizard-submit"));
    }
  }

  public boolean checkdupCreateLike()
  {
    boolean isdup = false;

    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    RuleLibraryVOImpl ruleVO = am.getRuleLibraryVO1();
    Row rw = ruleVO.getCurrentRow();
    String rname = (String) rw.getAttribute("RuleDname");

    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();
    String ttype = (String) currow.getAttribute("RuleTargetType");

    if (ruleExists(ttype, rname))
    {
      CCCUIUtil.displayErrorMsg(rb, "ERRHDR_DUPRULENAME", "ERRMSG_DUPRULENAME_NOCOPY", new Object[] { rname });
      isdup = true;
    }
    return isdup;
  }

  /**
   * Hide the Overwide draft rule popup.
   */
  public void hidePopupDraft()
  {
    if (getOperationType().equals("EDITDRAFTRULE"))
    {
      if (editDraftPopup != null)
        editDraftPopup.hide();
    }
    else if (getOperationType().equals("EDITPRODRULE"))
    {
      if (editProdPopup != null)
        editProdPopup.hide();
    }
  }

  /**
   * Show the Overwrite draft rule popup.
   * 
   * @param ae : event triggered when Submit is clicked. corresponding event handler doCommit will
   *          be rerouted if popup is to be invoked.
   */
  public void showPopupDraft(ActionEvent ae)
  {
    if (getOperationType().equals("EDITDRAFTRULE"))
    {
      if (editDraftPopup != null)
      {
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        editDraftPopup.show(ph);
      }
    }
    else if (getOperationType().equals("EDITPRODRULE"))
    {
      if (editProdPopup != null)
      {
        RichPopup.PopupHints ph = new RichPopup.PopupHints();
        editProdPopup.show(ph);
      }
    }
    else if ((getOperationType().equals("CREATELIKE")) || (getOperationType().equals("CREATE")))
    {
      // Create operations skip the draft popups and the confirmation, and submit directly as
      // option "0".
      setSubmit(ae, "0");
    }
    else
    {
      // determine whether we need 2 show confirmation dialog.
      if (need2ShowConfSavePopup(ruleGuid))
      {
        showConfSavePopup();
      }
      else
        setSubmit(ae, "0");
    }
  }

  /**
   * Show Confirmation Save popup which will allow the user to save the changes
   */
  private void showConfSavePopup()
  {
    if (confSavePopup != null)
    {
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      confSavePopup.show(ph);
    }
  }

  /**
   * Determine if we need to show confirmation save popup or not.
   * 
   * @param ruleGuid : RuleGuid of the rule being edited.
   * @return boolean : true or false depending on if we need to show the confirmation save popup
   */
  private boolean need2ShowConfSavePopup(Raw ruleGuid)
  {
    boolean result = false;
    // A null guid means there is nothing to check, so no confirmation is shown.
    if (ruleGuid == null)
    {
      return false;
    }
    ComplianceLibraryAMImpl am = 
      getDataControl();
    PreparedStatement st = null;

    try
    {
      // The prepared statement exists only to get a connection for CCCRuleOp and is closed in
      // finally.
      st = am.getDBTransaction().createPreparedStatement("commit", 1);

      Connection conn = st.getConnection();
      List<Integer> ruleCritChgs = am.getCCCRuleStateInstance().getCCCRuleCritPostList();
      // The confirmation is needed only when criteria changes are pending and the rule is
      // associated with at least one target; either condition alone does not trigger it.
      if (ruleCritChgs != null && !ruleCritChgs.isEmpty())
      {
        if (CCCRuleOp.ruleAssociatedWithTarget(conn, ruleGuid))
        {
          result = true;
        }
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error while checking the CCC rule associated with target.", se);
      result = false;
      // The result is not returned on failure; the SQL error is rethrown as the compliance wrapper
      // exception.
      throw GCComplianceUtil.setSQLException(se);
    }
    finally
    {
      JDBCUtil.close(st);
    }
    return result;
  }

  /**
   * Prepare the application module for submitting the rule and show the matching popup.
   * 
   * @param ae : event triggered when Submit is clicked. corresponding event handler doCommit will
   *          be rerouted if popup is to be invoked.
   */

  public void doCommit(ActionEvent ae)
  {
    ComplianceLibraryAMImpl am = getComplianceLibraryAM();
    // ruleGuid must already be set (by initRuleAttrs or setRuleGuid); a null value throws here
    // before any popup is shown.
    am.setRuleGuid(ruleGuid.toString());
    am.setRuleType(3);
    am.setRuleOperationType(getOperationType());
    // The application module is primed with guid, rule type 3 and the operation type before the
    // popup, because the popup handlers and setSubmit read this state.
    showPopupDraft(ae);
    return;
  }

  /**
   * If user attempts to cancel, prompt user to confirm that they wish to discard all recent changes
   * 
   * @param actionEvent
   */
  public void verifyCancel(ActionEvent actionEvent)
  {

    String rbclass = "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
    ConfirmationData cdata =
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rbclass, "CCCCONFIRMRULEEDIT", "CONFIRM_DIALOG_CONTINUE", NLSUtil.getClientLocale());
    cdata.setTemplateId("emT");
    ConfirmationDlgUtil.showConfirmationDlg(cdata, "pageFlowScope.trainBean");
  }

  /**
   * Let user know that edits are discarded, upon their clicking yes.
   * 
   * @param event
   * @param confirmInputData
   * @return
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    HashMap<String, String> returnData = new HashMap<String, String>();
    // Only the yes button cancels; any other button returns an empty map, which keeps the wizard
    // open.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      processCancel(null);
      returnData.put("ACTION", "goto_ccc-rulewizard-cancel");
    }
    return returnData;
  }

  /**
   * Stop any further train navigation and cancel rule creation.
   * 
   * @return
   */
  @Override
  public String doCancel()
  {
    processCancel(null);

    return "goto_ccc-rulewizard-cancel";
  }

  /**
   * Hide the Overwrite draft rule popup
   * 
   * @return
   */
  public String returnCancelPopup()
  {
    if (getOperationType().equals("EDITDRAFTRULE"))
    {
      if (editDraftPopup != null)
        editDraftPopup.hide();
    }
    else if (getOperationType().equals("EDITPRODRULE"))
    {
      if (editProdPopup != null)
        editProdPopup.hide();
    }
    return null;
  }
 /**
  * Hide the save popup
  * @return
  */
  public String returnCancelConfSavePopup()
  {
    if (confSavePopup != null)
    {
      confSavePopup.hide();
    }
    return null;
  }

  /**
   * Handle the confirm 'save' popup 
   * @return
   */
  public void handleConfSavePopup(ActionEvent ae)
  {
    if (confSavePopup != null)
    {
      confSavePopup.hide();
    }

    // A confirmed save always submits as option "0", even when the popup was reached from draft
    // option "5" or "4".
    setSubmit(ae, "0");
  }

  /**
   * Retrieve the operating system property values.
   * 
   * @return the operating system values.
   */
  public List<String> getOsValues()
  {
    DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
    return super.getOsValues(bc, getRuleGuid(), getOperationType());
  }
 
  /**
   * Retrieve the lifecycle status property values.
   * 
   * @return the lifecycle status values.
   */
  public List<String> getLcsValues()
  {
    DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
    return super.getLcsValues(bc, getRuleGuid(), getOperationType());
  }
  
  /**
   * Retrieve the value of the property for platform.
   * 
   * @return the value of the platform.
   */
  public List<String> getPlatformValues()
  {
    DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
    return super.getPlatformValues(bc, getRuleGuid(), getOperationType());
  }
  
  /**
   * Retrieve the target version.
   * 
   * @return the target version.
   */
  public List<String> getVersionValues()
  {
    DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
    return super.getVersionValues(bc, getRuleGuid(), getOperationType());
  }

  private void doUpdateEtype()
  {
    // refresh the entity types for the selected properties and verify the chosen entity type
    updateEtype();
    DetailsBacking db = (DetailsBacking) AdfUtil.evaluateExpression("#{pageFlowScope.DetailsBacking}", Object.class);
    db.verifyEtype();
  }
  
  public void updateEtype()
  {
    HashMap pf = new HashMap();
    Boolean hasos = (!osValues.isEmpty()) && (osValues.size() > 1 || (osValues.size() == 1 && osValues.get(0).trim().length() > 0));
    Boolean haslcs = (!lcsValues.isEmpty()) && (lcsValues.size() > 1 || (lcsValues.size() == 1 && lcsValues.get(0).trim().length() > 0));
    Boolean hasplatform =
        (!platformValues.isEmpty()) && (platformValues.size() > 1 || (platformValues.size() == 1 && platformValues.get(0).trim().length() > 0));
    Boolean hasversion =
        (!versionValues.isEmpty()) && (versionValues.size() > 1 || (versionValues.size() == 1 && versionValues.get(0).trim().length() > 0));
    int ossize = hasos ? osValues.size() : 0;
    int lcssize = haslcs ? lcsValues.size() : 0;
    int psize = hasplatform ? platformValues.size() : 0;
    int vsize = hasversion ? versionValues.size() : 0;
    String ttype = getTargetType();
      
    // empty property lists are passed as null
    pf.put("OSVALUES", ossize > 0 ? osValues : null);
    pf.put("LCSVALUES", lcssize > 0 ? lcsValues : null);
    pf.put("PLAFORMVALUES", psize > 0 ? platformValues : null);
    pf.put("VERSIONVALUES", vsize > 0 ? versionValues : null);
    
    DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
    ComplianceLibraryAMImpl retAM =getDataControl();
    // The data control can be missing here, unlike in getComplianceLibraryAM, so the null check is
    // needed.
    if(retAM == null)
    {
    	return;
    }
    // With no property filter at all, every entity type for the target type is offered.
    if((ossize + lcssize + psize + vsize) == 0)
    {
      retAM.initEntityTypes(ttype);    	
    }
    else
    {
    	retAM.resetQueryEntityTypes(pf, ttype);
    }
  }

  @Override
  public void handleTargetPropertyFilterValue(ReturnEvent returnEvent)
  {
    Map params = returnEvent.getReturnParameters();
    String name = (String) params.get("propertyName");
    List<String> values = (List<String>) params.get("propertyValues");
    setPropertyName(name);
    setPropertyValues(values);
    // The superclass stores the returned values under the property name; the entity type list is
    // then re-filtered and the current choice re-verified.
    doUpdateEtype();
    
  }
  @Override
  public void handleRemoveLCS(ActionEvent ae)
  {
    setPropertyName("orcl_gtp_lifecycle_status");
    clearLcsValues();
    doUpdateEtype();
  }

  @Override
  public void handleRemoveOS(ActionEvent ae)
  {
    setPropertyName("orcl_gtp_operating_system");
    clearOsValues();
    doUpdateEtype();
  }

  @Override
  public void handleRemovePLATFORM(ActionEvent ae)
  {
    setPropertyName("orcl_gtp_platform");
    clearPlatformValues();
    doUpdateEtype();
  }
  
  @Override
  public void handleRemoveVERSION(ActionEvent ae)
  {
    setPropertyName("orcl_gtp_target_version");
    clearVersionValues();
    doUpdateEtype();
  }

  @Override
  public void setOsValues(List<String> oosValues)
  {
    super.setOsValues(oosValues);
    // Any change to a property value marks the later steps for a possible reset on the next step-1
    // Next.
    setResetRequired(true);
  }

  @Override
  public void setPlatformValues(List<String> oosValues)
  {
    super.setPlatformValues(oosValues);
    setResetRequired(true);
  }
  @Override
  public void setLcsValues(List<String> oosValues)
  {
    super.setLcsValues(oosValues);
    setResetRequired(true);
  }
  @Override
  public void setVersionValues(List<String> oosValues)
  {
    super.setVersionValues(oosValues);
    setResetRequired(true);
  }
  
  @Override
  public String getReadOnlyProperties()
  {
    String retVal = "false";
    // properties are always read-only for create-like
    retVal = super.getReadOnlyProperties();
    if (getOperationType().equals("CREATELIKE"))
    {
      retVal = "true";
    }
    return retVal;
  }

  /**
   * This calls submit routine when confirmation dialog is confirmed 
   * @return
   */
  public void resultSet()
  {
    processSubmit(null);
  }

  /**
   * This method sets the rule GUID of the CCC Rule created like.
   * 
   * @param createLikeGuid : the rule GUID of the rule created like.
   */
  public void setCreateLikeGuid(Raw createLikeGuid)
  {
    this.createLikeGuid = createLikeGuid;
  }

  /**
   * This method returns the rule GUID of the CCC Rule created like.
   * 
   * @return internal ID of the CCC Rule created like.
   */
  public Raw getCreateLikeGuid()
  {
    return createLikeGuid;
  }

  /**
   * This method sets the original rule guid
   * 
   * @param originalRuleGuid : the original rule guid
   */
  public void setOriginalRuleGuid(Raw originalRuleGuid)
  {
    this.originalRuleGuid = originalRuleGuid;
  }

  /**
   * This method gets the original rule guid
   * 
   * @return original rule guid
   */
  public Raw getOriginalRuleGuid()
  {
    return originalRuleGuid;
  }

  /**
   * This method sets the rule guid.
   * 
   * @param ruleGuid : the rule guid of the rule being edited.
   */
  public void setRuleGuid(Raw ruleGuid)
  {
    this.ruleGuid = ruleGuid;
  }

  /**
   * This method returns the rule guid
   * 
   * @return rule guid
   */
  public Raw getRuleGuid()
  {
    return ruleGuid;
  }

  /**
   * Sets the operation type to the type specified by the input parameter
   * 
   * @param operationType : the type of operation to be performed
   */
  @Override
  public void setOperationType(String operationType)
  {
    super.setOperationType(operationType);
  }

  /**
   * This method returns the operation type.
   * 
   * @return type of operation
   */
  @Override
  public String getOperationType()
  {
    return super.getOperationType();
  }

  /**
   * This method sets the checkguid.
   * 
   * @param checkGuid : the check guid of the rule.
   */
  public void setCheckGuid(Raw checkGuid)
  {
    this.checkGuid = checkGuid;
  }

  /**
   * This method returns the checkguid.
   * 
   * @return the check guid of the rule.
   */
  public Raw getCheckGuid()
  {
    return checkGuid;
  }

  /**
   * This method is used to set the target type for use by the chooseTargetBean facet select popup
   * mechanism.
   * 
   * @param targetType : the target type to set
   */
  @Override
  public void setTargetType(String targetType)
  {
    super.setTargetType(targetType);
  }

  /**
   * This method is used to return the target type for use by the chooseTargetBean facet select
   * popup mechanism.
   * 
   * @return the target type
   */
  @Override
  public String getTargetType()
  {
    return super.getTargetType();
  }

  /**
   * This method returns the target display name based on locale.
   * 
   * @return localized display name
   */
  public String getTargetDisplayName()
  {
    return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  /**
   * This method sets the entity type for use by the chooseTargetBean facet select popup mechanism.
   * 
   * @param entityType : the entity type to set.
   */
  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  /**
   * This method returns the entity type for use by the chooseTargetBean facet select popup
   * mechanism.
   * 
   * @return the entity type.
   */
  public String getEntityType()
  {
    return entityType;
  }

  /**
   * This method sets the entity display name
   * 
   * @param entityDisplayName : the entity display name to set
   */
  public void setEntityDisplayName(String entityDisplayName)
  {
    this.entityDisplayName = entityDisplayName;
  }

  /**
   * This method gets the entity display name
   * 
   * @return the entity display name
   */
  public String getEntityDisplayName()
  {
    return entityDisplayName;
  }

  /**
   * Set whether or not this is a new CCC Rule.
   * 
   * @param newCCCRule : true if is new CCC Rule, else false.
   */
  public void setNewCCCRule(String newCCCRule)
  {
    this.newCCCRule = newCCCRule;
  }

  public String getNewCCCRule()
  {
    return newCCCRule;
  }

  /**
   * This method sets the boolean reloading of obs
   * 
   * @param obsRefreshReq : true if the observation list must be refreshed, else false.
   */
  public void setobsRefreshReq(Boolean obsRefreshReq)
  {
    this.obsRefreshReq = obsRefreshReq;
  }

  /**
   * This method gets the boolean for refreshing the rule observations
   * 
   * @return true if rule observations should be reloaded, else false.
   */
  public Boolean getobsRefreshReq()
  {
    return obsRefreshReq;
  }

  /**
   * This method sets the ruleName passed in as a parameter
   * 
   * @param ruleName : the name of the CCC rule
   */
  public void setRuleName(String ruleName)
  {
    this.ruleName = ruleName;
  }

  /**
   * Returns the name of the CCC rule if present
   * 
   * @return rule name
   */
  public String getRuleName()
  {
    return ruleName;
  }

  /**
   * This method sets the rule name of the rule that was created like
   * 
   * @param createLikeName : the name of the created like rule
   */
  public void setCreateLikeName(String createLikeName)
  {
    this.createLikeName = createLikeName;
  }

  /**
   * This method returns the name of the rule that was user defined create like name
   * 
   * @return create like name
   */
  public String getCreateLikeName()
  {
    return createLikeName;
  }

  /**
   * This method sets the edit production rule popup
   * 
   * @param draftPopup : popup to set
   */
  public void setEditProdPopup(RichPopup draftPopup)
  {
    this.editProdPopup = draftPopup;
  }

  /**
   * This method returns the edit production rule popup
   * 
   * @return edit production rule popup
   */
  public RichPopup getEditProdPopup()
  {
    return editProdPopup;
  }

  /**
   * This method sets the draft rule popup
   * 
   * @param editDraftPopup : the rich popup associated with the edit draft rule case
   */
  public void setEditDraftPopup(RichPopup editDraftPopup)
  {
    this.editDraftPopup = editDraftPopup;
  }

  /**
   * This method gets the draft rule popup.
   * 
   * @return draft rule popup
   */
  public RichPopup getEditDraftPopup()
  {
    return editDraftPopup;
  }
  
  /**
   * Sets confirmation save popup which will allow user to save the changes
   */
  public void setConfSavePopup(RichPopup confSavePopup)
  {
    this.confSavePopup = confSavePopup;
  }

  /**
   * Returns confirmation save popup
   */
  public RichPopup getConfSavePopup()
  {
    return confSavePopup;
  }

  public void actionsJump(ActionEvent ae)
  {
    UIXCommand command = (UIXCommand) ae.getSource();
    skipFilters = true;
    skipSettings = true;
    refreshTrain();
    ObservationsBacking ob = (ObservationsBacking) AdfUtil.evaluateExpression("#{pageFlowScope.ObservationsBacking}", Object.class);

    ob.saveObservations(null);
    // The Review jump happens only if doNext allowed navigation; a null result keeps the user on
    // the current step.
    String ret = doNext();
    if (ret != null)
    {
      command.setAction(new EMActionOutcome("callLoadReview"));
    }
  }

  public void filtersJump(ActionEvent ae)
  {
    UIXCommand command = (UIXCommand) ae.getSource();
    skipFilters = false;
    skipSettings = true;
    refreshTrain();
    // Unlike actionsJump, the doNext result is ignored and the Review outcome is always set.
    doNext();
    command.setAction(new EMActionOutcome("callLoadReview"));
  }

  private void resetSkip()
  {
    // Returning to a normal step clears both skip flags so the train shows every step again.
    skipFilters = false;
    skipSettings = false;
    refreshTrain();
  }

  public void setSkipFilters(boolean skipFilters)
  {
    this.skipFilters = skipFilters;
  }

  public boolean isSkipFilters()
  {
    return skipFilters;
  }

  public void setSkipSettings(boolean skipSettings)
  {
    this.skipSettings = skipSettings;
  }

  public boolean isSkipSettings()
  {
    return skipSettings;
  }

  public void setResetRequired(boolean resetRequired)
  {
    this.resetRequired = resetRequired;
  }

  public boolean isResetRequired()
  {
    return resetRequired;
  }

  public void draftRadioChanged(ValueChangeEvent valueChangeEvent)
  {
    // enable user to choose whether or not to overwrite original rule or create draft
    super.setRadioChoiceDisabled(false);
  }

  /**
   * This method returns whether the draft radio options are disabled or not.
   */
  @Override
  public boolean isRadioChoiceDisabled()
  {
    return super.isRadioChoiceDisabled();
  }

  public void setAuditStatus(String auditStatus)
  {
    this.auditStatus = auditStatus;
  }

  public String getAuditStatus()
  {
    return auditStatus;
  }
  
}
