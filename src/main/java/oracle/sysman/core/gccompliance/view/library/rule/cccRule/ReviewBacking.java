/*
 * Builds the read-only summary lists shown when a CCC rule is reviewed. The constructor loads the
 * message texts, and doInitReview rebuilds six SelectItem lists from iterator bindings, view
 * object queries and the parameter list of the page-flow ObservationsBacking. The row-based lists
 * use a running index as each item's value and a row attribute as its label. An empty list gets a
 * single "no items selected" item. Building the settings list also sets change-connector flags on
 * the application module's CCC rule state, based on the rule's auto-reconcile setting.
 * makeProduction moves the current library rule to lifecycle state 2, and each list getter returns
 * the placeholder when its list is null or empty.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean that builds the review summary lists of a CCC rule.
 */
public class ReviewBacking
{
  /**
   * private List of facets metadata selected for this rule
   */
  private List<SelectItem>              facetList;

  /**
   * private List of observations selected for this rule
   */
  private List<SelectItem>              obsList;

  /**
   * private List of observation parameters for this rule
   */
  private List<SelectItem>              obsParamsList;

  /**
   * Private List of filters metadata selected for this rule
   */
  private List<SelectItem>              filterList;

  /**
   * private List of settings selected for this rule
   */
  private List<SelectItem>              settingsList;

  /**
   * private List of keywords selected for this rule
   */
  private List<SelectItem>              keywordList;

  /**
   * cmc selected String
   */
  private String                        cmcSelected;
  /**
   * msg NOSelection string
   */
  private String                        msgNOSelection;
  /**
   * msg Manual
   */
  private String                        msgManual;
  /**
   * msg Auto
   */
  private String                        msgAuto;
  /**
   * msg Annotate
   */
  private String                        msgAnnot;
  /**
   * msg Information Event
   */
  private String                        msgInfoEv;
  /**
   * msg Audit status
   */
  private String                        msgAudStat;
  /**
   * resource bundle for the messages
   */
  private ResourceBundle                rb         = null;

  /**
   * Name of the data control that getDataControl looks up in the current binding container.
   */
  public final static String            DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * Gets the application module from the named data control of the current bindings, cast without
   * a check.
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent()
                                                              .getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER)
                             .getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  /**
   * Loads the fixed message texts once per bean instance; ResourceBundle.getString throws
   * MissingResourceException if a key is absent.
   */
  public ReviewBacking()
  {
    rb = CCCUIUtil.getResourceBundle();
    msgNOSelection = rb.getString("CCC_NOITEMSSELECTED");
    msgManual = rb.getString("CCC_AUTHMANUAL");
    msgAuto = rb.getString("CCC_AUTHAUTO");
    msgAnnot = rb.getString("CCC_CHKANNOTATE");
    msgInfoEv = rb.getString("CCC_CHKINFOEVENT");
    msgAudStat = rb.getString("CHANGE_DEFAULT_AUDIT_STATUS");
  }

  /**
   * Init all review lists
   */
  public void doInitReview()
  {
    // Each init creates its list anew, so calling doInitReview again replaces earlier items
    // instead of adding to them.
    initFacetList();
    initObsList();
    initObsParamsList();
    initFiltersList();
    initSettingsList();
    initKeywordList();
  }

  /**
   * init the facet list
   * 
   */
  private void initFacetList()
  {
    facetList = new ArrayList<SelectItem>();

    // The list shows the selected-facets iterator rows, with FacetDname as each item's label.
    DCIteratorBinding interpBind = ADFUtils.findIterator("RuleFacetsSelectedVO1Iterator");
    RowSetIterator ri_obs = interpBind.getRowSetIterator();
    String fName = "FacetIname";
    String fdName = "FacetDname";
    boolean moreRows = true;
    boolean rowsAdded = false;
    int i = 0;
    if (ri_obs != null)
    {
      // Walks the rows from first() and advances while hasNext() is true. Item values count up
      // from the index, so two rows give values "0" and "1".
      Row row = ri_obs.first();
      while (moreRows && row != null)
      {
        String oname = (String)row.getAttribute(fdName);
        facetList.add(new SelectItem("" + (i++), oname));
        moreRows = ri_obs.hasNext();
        if (moreRows)
        {
          row = ri_obs.next();
        }
      }
    }
    // With no rows, or no row set iterator, the list gets the single no-selection item, valued
    // "0".
    if (facetList.size() == 0)
    {
      facetList.add(new SelectItem("0", msgNOSelection));
    }
  }

  /**
   * init the observations list
   * 
   */
  private void initObsList()
  {
    obsList = new ArrayList<SelectItem>();
    // Same walk as the facet list, over the observation iterator, with ObstypeDname as the label.
    DCIteratorBinding interpBind = ADFUtils.findIterator("CCCRuleObservationVO1Iterator");
    RowSetIterator ri_obs = interpBind.getRowSetIterator();
    String odIName = "ObstypeIname";
    String odName = "ObstypeDname";
    boolean moreRows = true;
    boolean rowsAdded = false;
    int i = 0;
    if (ri_obs != null)
    {
      Row row = ri_obs.first();
      while (moreRows && row != null)
      {
        String oname = (String)row.getAttribute(odName);
        obsList.add(new SelectItem("" + (i++), oname));
        moreRows = ri_obs.hasNext();
        if (moreRows)
        {
          row = ri_obs.next();
        }
      }
    }
    if (obsList.size() == 0)
    {
      obsList.add(new SelectItem("0", msgNOSelection));
    }
  }
  /**
   * Init the observations parameter list
   */
  private void initObsParamsList()
  {
    obsParamsList = new ArrayList<SelectItem>();
    // Takes parameters from the page-flow-scoped ObservationsBacking, so that bean must exist and
    // its parameter list must already be built.
    ObservationsBacking ob = (ObservationsBacking)AdfUtil.evaluateExpression("#{pageFlowScope.ObservationsBacking}",
                                                                             Object.class);
    List<ObsDynCompType> obsParams = ob.getObservationParams();
    int i = 0;
    for (ObsDynCompType obs : obsParams)
    {
      String obslbl = obs.getLabel();
      String obsVal = obs.getValue();
      // A parameter with no value is shown as its label alone, so a label "Port" with a null value
      // gives "Port: ".
      if (obsVal == null)
      {
        obsVal = "";
      }
      String obsrow = obslbl + ": " + obsVal;
      obsParamsList.add(new SelectItem("" + (i++), obsrow));
    }
    if (obsParamsList.size() == 0)
    {
      obsParamsList.add(new SelectItem("0", msgNOSelection));
    }
  }

  /**
   * 
   * init filters list
   */
  private void initFiltersList()
  {
    filterList = new ArrayList<SelectItem>();

    // Same walk as the facet list, over the selected-filters iterator, again labelled by
    // FacetDname.
    DCIteratorBinding interpBind = ADFUtils.findIterator("RuleFiltersSelectedVO1Iterator");
    RowSetIterator ri_obs = interpBind.getRowSetIterator();
    String fName = "FacetIname";
    String fdName = "FacetDname";
    boolean moreRows = true;
    boolean rowsAdded = false;
    int i = 0;
    if (ri_obs != null)
    {
      Row row = ri_obs.first();
      while (moreRows && row != null)
      {
        String oname = (String)row.getAttribute(fdName);
        filterList.add(new SelectItem("" + (i++), oname));
        moreRows = ri_obs.hasNext();
        if (moreRows)
        {
          row = ri_obs.next();
        }
      }
    }
    if (filterList.size() == 0)
    {
      filterList.add(new SelectItem("0", msgNOSelection));
    }

  }

  /**
   * init the output settings -
   * 
   */
  private void initSettingsList()
  {
    // Reads the current CCCRuleVO1Iterator row and adds one item per enabled setting, with fixed
    // values: "1" auto/manual, "2" audit status, "3" annotate, "4" info event.
    ComplianceLibraryAMImpl am = getDataControl();
    settingsList = new ArrayList<SelectItem>();
    DCIteratorBinding dcIterrule = ADFUtils.findIterator("CCCRuleVO1Iterator");
    CCCRuleVORowImpl ruleRow = (CCCRuleVORowImpl)dcIterrule.getCurrentRow();
    // A null attribute reads as "null" and counts as off; 1 means auto and
    // 0 means manual.
    String autoRec = String.valueOf(ruleRow.getAttribute("RuleCmintgIsAutorec"));
    boolean boolAutoRecAuth = (autoRec != null) && (autoRec.equals("1"));
    boolean boolManualRecAuth = (autoRec != null) && (autoRec.equals("0"));
    // As with the auto-reconcile flag, only "1" turns these on; a null attribute reads as "null"
    // and counts as off.
    String updateEvent = String.valueOf(ruleRow.getAttribute("RuleCmintgDoUpdateReq"));
    boolean boolChkAnnotate = (updateEvent != null) && (updateEvent.equals("1"));
    String infoEvent = String.valueOf(ruleRow.getAttribute("RuleSendInfoEvent"));
    boolean boolSendInfoEvent = (infoEvent != null) && (infoEvent.equals("1"));
    String cmcConn = msgNOSelection;
    // The connector name is shown only when a connector guid is set; otherwise the no-selection
    // message is used.
    if (ruleRow.getAttribute("RuleCmintgConnectorGuid") != null)
    {
      String cmcGuid = ruleRow.getAttribute("RuleCmintgConnectorGuid")
                              .toString();
      cmcConn = (String)ruleRow.getAttribute("ConnectorName");
    }
    String msgAutoRec = null;
    // When auto-reconcile is on, the operationType from page-flow scope chooses the flag: CREATE
    // or CREATELIKE sets "created", any other value sets "updated". The value must be present, or
    // equals throws.
    if (boolAutoRecAuth)
    {
      Map pfs = RequestContext.getCurrentInstance()
                              .getPageFlowScope();
      String operationType = (String)pfs.get("operationType");
      if (operationType.equals("CREATE") || operationType.equals("CREATELIKE"))
      {
        am.getCCCRuleStateInstance()
          .setCccRuleCMCreated(Boolean.TRUE);
      }
      else
      {
        am.getCCCRuleStateInstance()
          .setCccRuleCMUpdated(Boolean.TRUE);
      }
      msgAutoRec = msgAuto;
    }
    else
    {
      // Every case that is not auto, including a null setting, sets the "deleted" flag and shows
      // the manual text.
      am.getCCCRuleStateInstance()
        .setCccRuleCMDeleted(Boolean.TRUE);
      msgAutoRec = msgManual;
    }

    settingsList.add(new SelectItem("1", msgAutoRec));
    if (!boolAutoRecAuth)
    {
      // For non-auto rules, queries the audit status named by RuleDefaultAudstatIname and shows
      // its display name after the audit-status message.
      CCCRuleAuditStatusVOImpl audStatVO = am.getCCCRuleAuditStatusVO1();
      ViewCriteria audStatVC = audStatVO.getViewCriteria("CCCRuleAuditStatusVOCriteriaByAudStatIName");
      VariableValueManager audStatVM = audStatVC.ensureVariableManager();
      audStatVM.setVariableValue("pAudStatIname",
                                 ruleRow.getAttribute("RuleDefaultAudstatIname"));
      audStatVO.setApplyViewCriteriaName("CCCRuleAuditStatusVOCriteriaByAudStatIName");
      audStatVO.executeQuery();
      RowSetIterator rsIter = audStatVO.getRowSetIterator();
      Row row = null;
      StringBuffer sb = new StringBuffer();

      // Only the first matching row is used. If nothing matches, item "2" still appears, with an
      // empty label.
      if (rsIter.hasNext())
      {
        row = rsIter.next();
        sb.append(msgAudStat)
          .append(" ")
          .append((String)row.getAttribute("AudstDname"));
      }
      settingsList.add(new SelectItem("2", sb.toString()));
    }
    if (boolChkAnnotate)
    {
      settingsList.add(new SelectItem("3", msgAnnot));
    }
    if (boolSendInfoEvent)
    {
      settingsList.add(new SelectItem("4", msgInfoEv));
    }
    // cmcSelected is assigned only here, so it stays null until the settings list has been built.
    cmcSelected = cmcConn;
  }

  /**
   * init the keyword list
   * 
   */
  private void initKeywordList()
  {
    // Lists the keywords of the current RuleLibraryVO1 row, with KeywordName as each label.
    keywordList = new ArrayList<SelectItem>();
    DCIteratorBinding dcIterrule = ADFUtils.findIterator("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
    RuleKeywordMapVOImpl ruleKeyVO = getDataControl().getRuleKeywordMap1();
    // The view criteria and the rule guid must be set before executeQuery, so the query returns
    // only this rule's keywords.
    ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
    ruleKeyVO.setruleGuid(ruleRow.getRuleGuid());
    ruleKeyVO.executeQuery();
    RowSetIterator ri_kw = ruleKeyVO.getRowSetIterator();
    String kwName = "KeywordName";
    boolean moreRows = true;
    boolean rowsAdded = false;
    int i = 0;
    if (ri_kw != null)
    {
      Row row = ri_kw.first();
      while (moreRows && row != null)
      {
        String oname = (String)row.getAttribute(kwName);
        keywordList.add(new SelectItem("" + (i++), oname));
        moreRows = ri_kw.hasNext();
        if (moreRows)
        {
          row = ri_kw.next();
        }
      }
    }
    if (keywordList.size() == 0)
    {
      keywordList.add(new SelectItem("0", msgNOSelection));
    }
  }

  /**
   * Make as production
   */
  public void makeProduction(ActionEvent actionEvent)
  {
    DCIteratorBinding dcIterrule = ADFUtils.findIterator("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
    String lifecycleval = ruleRow.getAttribute("LifecycleState")
                                 .toString();
    // Sets LifecycleState to 2 on the current library rule row, then refreshes the components with
    // ids si1, si2 and btnProd so the page shows the change.
    ruleRow.setAttribute("LifecycleState",
                         new oracle.jbo.domain.Number(2));
    CCCUIUtil.doRefresh("si1");
    CCCUIUtil.doRefresh("si2");
    CCCUIUtil.doRefresh("btnProd");
  }

  /**
   * This getter and the other list getters replace a null or empty list with the single
   * no-selection item, so the page always has something to show.
   */
  public List<SelectItem> getFacetList()
  {
    if ((facetList == null) || (facetList.size() == 0))
    {
      facetList = new ArrayList<SelectItem>();
      facetList.add(new SelectItem("0", msgNOSelection));
    }
    return facetList;
  }

  public List<SelectItem> getObsList()
  {
    if ((obsList == null) || (obsList.size() == 0))
    {
      obsList = new ArrayList<SelectItem>();
      obsList.add(new SelectItem("0", msgNOSelection));
    }
    return obsList;
  }

  public List<SelectItem> getFilterList()
  {
    if ((filterList == null) || (filterList.size() == 0))
    {
      filterList = new ArrayList<SelectItem>();
      filterList.add(new SelectItem("0", msgNOSelection));

    }
    return filterList;
  }

  public List<SelectItem> getSettingsList()
  {
    if ((settingsList == null) || (settingsList.size() == 0))
    {
      settingsList = new ArrayList<SelectItem>();
      settingsList.add(new SelectItem("0", msgNOSelection));
    }

    return settingsList;
  }

  /**
   * Null until initSettingsList has run.
   */
  public String getCmcSelected()
  {

    return cmcSelected;
  }

  public List<SelectItem> getObsParamsList()
  {
    if ((obsParamsList == null) || (obsParamsList.size() == 0))
    {
      obsParamsList = new ArrayList<SelectItem>();
      obsParamsList.add(new SelectItem("0", msgNOSelection));
    }
    return obsParamsList;
  }

  public List<SelectItem> getKeywordList()
  {
    if ((keywordList == null) || (keywordList.size() == 0))
    {
      keywordList = new ArrayList<SelectItem>();
      keywordList.add(new SelectItem("0", msgNOSelection));
    }
    return keywordList;
  }
}
