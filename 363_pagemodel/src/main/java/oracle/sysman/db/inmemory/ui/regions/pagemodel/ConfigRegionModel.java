/*
 * Backs a page region that shows a database target's In-Memory column store configuration, memory
 * use and active-session figures, and drives an In-Memory eligibility test. The constructor calls
 * initAttributes once, which reads the target from the page context and copies every value from
 * the page's attribute bindings into fields; all later getters format or combine those cached
 * fields instead of reading the bindings again. RAC databases use the binding names ending in "1",
 * whose string settings arrive as "value:count" pairs that the getters expand into "(count of N
 * instances)" text. Navigation methods load the inter-page parameter map before firing a named
 * navigation outcome. The eligibility members pair popups, time-range validators and a dialog
 * listener that submits the test job.
 */
package oracle.sysman.db.inmemory.ui.regions.pagemodel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.db.inmemory.common.ImcUtil;
import oracle.sysman.db.util.inMemory.InMemEligibilityResults;
import oracle.sysman.db.util.inMemory.InMemUtils;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ConfigRegionModel
{
  private static final Logger s_log = Logger.getLogger(ConfigRegionModel.class);

  /**
   * Raw setting values as read from the bindings; for a RAC target each holds a "value:count" pair
   * that the string getters split on the colon.
   */
  private String m_imcForce;
  private String m_imcQuery;
  private String m_imcClauseDefault;
  private Integer m_imcMaxPopulateServers;

  /**
   * Figures cached by initAttributes and left null when a binding is absent; the string and total
   * getters replace null with 0.0 in place before doing arithmetic.
   */
  private Double m_actSessCpu;
  private Double m_actSessImQuery;
  private Double m_actSessImPopulate;
  private Double m_imcUsed;
  private Double m_imcSize;
  private Double m_sgaTotal;
  protected String m_targetName;
  protected String m_targetType;
  /**
   * Set to 1 for non-RAC targets, otherwise read from the num_instances binding, and used only as
   * the "of N instances" count in RAC text.
   */
  protected int m_numInstances;
  /**
   * Stays false unless the target is a PDB whose parent consolidated database is a RAC database;
   * it only picks which init-parameter page path is used.
   */
  protected boolean m_isRACPDB;

  public static final String TYPE = "type";
  public static final String TARGET = "target";
  public static final String INIT_PARAM_PAGE = "/em/console/database/instance/initParameters";
  public static final String RAC_INIT_PARAM_PAGE="/em/console/rac/racInitParameters";
  /**
   * Binding IDs; each *_RAC constant is the same attribute name with a "1" suffix and is read
   * instead of the plain name when the target type is rac_database.
   */
  public static final String INMEMORY_USED = "inmemory_used";
  public static final String INMEMORY_USED_RAC = "inmemory_used1";
  public static final String STR_FORMAT = "0.00";
  public static final String INMEMORY_SIZE = "inmemory_size";
  public static final String INMEMORY_FORCE = "inmemory_force";
  public static final String INMEMORY_QUERY = "inmemory_query";
  public static final String ACTIVE_SESSIONS_CPU = "actsess_cpu";
  public static final String ACTIVE_SESSIONS_IMQUERY = "actsess_imquery";
  public static final String ACTIVE_SESSIONS_IMPOPULATE = "actsess_impopulate";
  public static final String SGA_TOTAL = "sga_total";
  public static final String INMEMORY_CLAUSE_DEFAULT = "inmemory_clause_default";
  public static final String INMEMORY_MAX_POPULATE_SERVERS = "inmemory_max_populate_servers";
  public static final String INMEMORY_SIZE_RAC = "inmemory_size1";
  public static final String INMEMORY_FORCE_RAC = "inmemory_force1";
  public static final String INMEMORY_QUERY_RAC = "inmemory_query1";
  public static final String ACTIVE_SESSIONS_CPU_RAC = "actsess_cpu1";
  public static final String ACTIVE_SESSIONS_IMQUERY_RAC = "actsess_imquery1";
  public static final String ACTIVE_SESSIONS_IMPOPULATE_RAC = "actsess_impopulate1";
  public static final String SGA_TOTAL_RAC = "sga_total1";
  public static final String INMEMORY_CLAUSE_DEFAULT_RAC = "inmemory_clause_default1";
  public static final String INMEMORY_MAX_POPULATE_SERVERS_RAC = "inmemory_max_populate_servers1";
  
  public static final String NUM_INSTANCES = "num_instances";
  /**
   * Values compared case-insensitively against the raw settings, and the resource-bundle keys used
   * for their display text.
   */
  public static final String ON = "ON";
  public static final String IMC_FORCE_ON = "IMC_FORCE_ON";
  public static final String OFF = "OFF";
  public static final String IMC_FORCE_OFF = "IMC_FORCE_OFF";
  public static final String IMC_FORCE_DEFAULT = "IMC_FORCE_DEFAULT";
  public static final String ENABLE = "ENABLE";
  public static final String IMC_QUERY_ENABLED = "IMC_QUERY_ENABLED";
  public static final String IMC_QUERY_DISABLED = "IMC_QUERY_DISABLED";
  public static final String NOT_SPECIFIED = "NOT_SPECIFIED";
  
  //Query params
  public static final String FILTER_BASIC = "filterBasic";
  public static final String FILTER_DYNAMIC = "filterDynamic";
  public static final String FILTER_DEFAULT = "filterDefault";
  public static final String FILTER_CATEGORY = "filterCategory";
  public static final String CATEGORY_INMEMORY = "CATEGORY_INMEMORY";
  public static final String ALL = "ALL";
  public static final String EVENT = "event";
  public static final String SEARCH = "search";
 
  //encoding=OLD_PAGE parameters
  public static final String OLD_PAGE="OLD_PAGE";
  public static final String JSP="JSP";
 
  public static final String NAVIGATE_UIX = "navigateUIX";
  public static final String NAVIGATE_ASH = "navigateASH";

  public static final String FROM_AUDIT = "fromAudit";
  public static final String TRUE = "true";

  public static final String FIRST_VISIBLE_INDEX = "firstVisibleIndex";
  public static final String INDEX_ZERO = "0";

  /**
   * Keys in the inter-page parameter map that tell the navigation target which page path and
   * encoding to open.
   */
  public static final String ACTIVITY_TYPE = "sdk_navi_param_activity_type";
  public static final String PATH ="sdk_navi_param_oldpage_path";
  public static final String ENCODING="sdk_navi_param_page_encoding";

  public ConfigRegionModel() 
  {
    // Every field is filled here, so the region's data is fixed for the lifetime of this object.
    initAttributes();
  }

  public void initAttributes()
  {
     //determine target type first
     EMContext emContext = EMContext.getCurrentEMContext();
     ContextObject pageContext = emContext.getPageContext();

     m_targetType = pageContext.getType();
     m_targetName = pageContext.getName();
     
     // The PDB lookup only sets m_isRACPDB; a RAC-hosted PDB still takes the non-RAC branch below
     // because that test uses m_targetType alone.
     if (m_targetType.equals("oracle_pdb")){
    	 // If we are dealing with a PDB it might be running on a stand alone database or a 
    	 // RAC database. Getting the parent target type will allow us to determine which type it is
    	 // and display correct panel
    	 try {
    		 ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_targetName);
    		 if (cdb.getTargetType().equals("rac_database")){
    			 m_isRACPDB = true;
    		 }
    	 }catch (PDBException e){
    		 // A failed parent lookup is only logged, so m_isRACPDB keeps false and the page
    		 // carries on as a single-instance target.
    		 s_log.warning("PDBException", e);
    	 }
     }
     
     if (m_targetType.equals("rac_database"))
     {
       m_imcUsed = (Double)getAttributeValue(INMEMORY_USED_RAC);
       m_actSessCpu = (Double)getAttributeValue(ACTIVE_SESSIONS_CPU_RAC);
       m_actSessImQuery = (Double)getAttributeValue(ACTIVE_SESSIONS_IMQUERY_RAC);
       m_actSessImPopulate = (Double)getAttributeValue(ACTIVE_SESSIONS_IMPOPULATE_RAC);
       m_imcSize = (Double)getAttributeValue(INMEMORY_SIZE_RAC);
       m_sgaTotal = (Double)getAttributeValue(SGA_TOTAL_RAC);
       m_imcForce = (String)getAttributeValue(INMEMORY_FORCE_RAC);
       m_imcQuery = (String)getAttributeValue(INMEMORY_QUERY_RAC);
       m_imcClauseDefault = (String)getAttributeValue(INMEMORY_CLAUSE_DEFAULT_RAC);
       m_imcMaxPopulateServers = (Integer) getAttributeValue(INMEMORY_MAX_POPULATE_SERVERS_RAC);
       // The Integer from the binding is unboxed into the int field here.
       m_numInstances = (Integer)getAttributeValue(NUM_INSTANCES);
     }
     else
     {
       m_imcUsed = (Double)getAttributeValue(INMEMORY_USED);
       m_actSessCpu = (Double)getAttributeValue(ACTIVE_SESSIONS_CPU);
       m_actSessImQuery = (Double)getAttributeValue(ACTIVE_SESSIONS_IMQUERY);
       m_actSessImPopulate = (Double)getAttributeValue(ACTIVE_SESSIONS_IMPOPULATE);
       m_imcSize = (Double)getAttributeValue(INMEMORY_SIZE);
       m_sgaTotal = (Double)getAttributeValue(SGA_TOTAL);
       m_imcForce = (String)getAttributeValue(INMEMORY_FORCE);
       m_imcQuery = (String)getAttributeValue(INMEMORY_QUERY);
       m_imcClauseDefault = (String)getAttributeValue(INMEMORY_CLAUSE_DEFAULT);
       m_imcMaxPopulateServers = (Integer)getAttributeValue(INMEMORY_MAX_POPULATE_SERVERS);
       m_numInstances = 1;
     }
     
     // When In-Memory is disabled, a warning is queued with a null client ID, so it is a page-wide
     // message; the values are still loaded and shown.
     if(!ImcUtil.isIMCEnabled(m_targetName, m_targetType)){
        FacesMessage fm = new FacesMessage();
        String msg = getUiBundle().getString("IMC_DISABLED_MESSAGE");
        fm.setDetail(msg);
        fm.setSeverity(FacesMessage.SEVERITY_WARN);
        FacesContext.getCurrentInstance().addMessage(null, fm);
     }
     
     awrTimeRange = InMemUtils.getAwrTimeRange(m_targetName, m_targetType);
     
     // Eligibility is validated knowing whether an AWR time range was found, and previous results
     // are fetched only when it passes, so eligibilityResults can stay null.
     isInMemoryEligibilityValid = InMemUtils.validateInMemoryEligibility(
    		 m_targetName, m_targetType, awrTimeRange != null);
     
     if (isInMemoryEligibilityValid) {
    	 eligibilityResults = InMemUtils.getInMemEligibilityResults(m_targetName, m_targetType);
     }
  }
  
  public String getTargetType(){
      return m_targetType;
  }

  /**
   * Formats with pattern "0.00" and the client locale's symbols, so null gives "0.00", 3.14159
   * gives "3.14" and 0.5 gives "0.50", with a comma as the separator in locales that use one.
   */
  public String getFormattedDoubleString(Double value)
  {
    if (value == null)
      value = 0.0d;
    
    DecimalFormatSymbols dfs =
      new DecimalFormatSymbols(NLSUtil.getClientLocale());
    return new DecimalFormat(STR_FORMAT, dfs).format(value);
  }
  
  public String getUsedInMemoryArea()
  {
    return getFormattedDoubleString(m_imcUsed);
  }
  
  public String getActiveSessionsCpu()
  {
    return getFormattedDoubleString(m_actSessCpu);
  }
  
  public String getActiveSessionsImQuery()
  {
    return getFormattedDoubleString(m_actSessImQuery);
  }
  
  public String getActiveSessionsImPopulate()
  {
    return getFormattedDoubleString(m_actSessImPopulate);
  }
 
  public String getInMemoryAllocated()
  {
    return getFormattedDoubleString(m_imcSize);
  }
  
  /**
   * Writes 0.0 back into any null field before subtracting; for example a total SGA of 10.0 and an
   * In-Memory size of 2.5 give "7.50".
   */
  public String getOtherSGA()
  {
    if (m_sgaTotal == null)
      m_sgaTotal = 0.0d;
    if (m_imcSize == null)
      m_imcSize = 0.0d;
    Double otherSGA = m_sgaTotal - m_imcSize;
    return getFormattedDoubleString(otherSGA);
  }
  
  public String getTotalSGA()
  {
    return getFormattedDoubleString(m_sgaTotal);
  }
  
  /**
   * These raw accessors return the cached values unformatted and may return null, unless a string
   * getter has already replaced null with 0.0.
   */
  public Double getSgaTotalDouble()
  {
    return m_sgaTotal;
  }
  
  public Double getImcUsedDouble()
  {
    return m_imcUsed;
  }
  
  public Double getImcSizeDouble()
  {
    return m_imcSize;
  }
  
  public Double getActSessCPUDouble()
  {
    return m_actSessCpu;
  }
  
  public Double getActSessImQueryDouble()
  {
    return m_actSessImQuery;
  }
  
  public Double getActSessImPopulateDouble()
  {
    return m_actSessImPopulate;
  }
  
  /**
   * Unused space is allocated size minus used, after turning nulls into 0.0; a size of 4.0 with
   * 1.25 used gives "2.75". The result can be negative if used exceeds size.
   */
  public String getUnusedInMemoryArea()
  {
    if (m_imcUsed == null)
      m_imcUsed = 0.0d;
    if (m_imcSize == null)
      m_imcSize = 0.0d;
    Double unusedImc = m_imcSize - m_imcUsed;
    return getFormattedDoubleString(unusedImc);
  }
  
  public String getTotalActiveSessions()
  {
    return getFormattedDoubleString(getTotalActiveSessionsDouble());
  }
  
  /**
   * Sums the three session figures after writing 0.0 into any null one; 1.2 CPU, 0.3 query and 0.5
   * populate give 2.0, which getTotalActiveSessions shows as "2.00".
   */
  public Double getTotalActiveSessionsDouble()
  {
    if (m_actSessCpu == null)
      m_actSessCpu = 0.0d;
    if (m_actSessImQuery == null)
      m_actSessImQuery = 0.0d;
    if (m_actSessImPopulate == null)
      m_actSessImPopulate = 0.0d;
    return m_actSessCpu + m_actSessImQuery + m_actSessImPopulate;
  }
  
  /**
   * Reads from the current ADF bindings entry, so it only works while the page's bindings are
   * active; an attribute with no control binding yields null rather than an error.
   */
  private Object getAttributeValue(String attribute){
      BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
      AttributeBinding attr = (AttributeBinding)bindings.getControlBinding(attribute);
      Object val = null;
      if(attr != null){
          val = attr.getInputValue();
      }
      return val;
  }
  
  /**
   * Null gives an empty string. For RAC, "ON:2" with 4 instances gives the IMC_FORCE_ON text
   * followed by " (2 <OF> 4 <INSTANCES>)", using the bundle's OF and INSTANCES text; any value
   * that does not split into exactly two parts returns null.
   */
  public String getImcForce()
  {
    ResourceBundle bundle = getUiBundle();
    
    if (m_imcForce == null) 
    {
      return "";
    }
    
    if (m_targetType.equals("rac_database"))
    {
      String imcf = m_imcForce;
      String[] imcfstrings = imcf.split(":");
      
      String resultImcf = null;
      if (imcfstrings.length == 2) 
      {
        // Any first part other than ON or OFF, case-insensitively, is shown as the default force
        // setting.
        if (imcfstrings[0].equalsIgnoreCase(ON))
        {
          resultImcf = bundle.getString(IMC_FORCE_ON);
        }
        else if (imcfstrings[0].equalsIgnoreCase(OFF))
        {
          resultImcf = bundle.getString(IMC_FORCE_OFF);
        }
        else
        {
          resultImcf = bundle.getString(IMC_FORCE_DEFAULT);
        }
        resultImcf += " (" + imcfstrings[1] + " " + bundle.getString("OF") + " " + m_numInstances +
           " " + bundle.getString("INSTANCES") + ")";
      }     
      
      return resultImcf;
    }
    else
    {    
      if (m_imcForce.equalsIgnoreCase(ON))
      {
        return bundle.getString(IMC_FORCE_ON);
      }
      else if (m_imcForce.equalsIgnoreCase(OFF))
      {
        return bundle.getString(IMC_FORCE_OFF);
      }
      else
      {
        return bundle.getString(IMC_FORCE_DEFAULT);
      }
    }
  }
  
  /**
   * Same pairing as getImcForce, but with only two outcomes: ENABLE in any case maps to the
   * enabled text and every other value to the disabled text, for RAC and single-instance targets
   * alike.
   */
  public String getImcQuery()
  {
    ResourceBundle bundle = getUiBundle();
    
    if (m_imcQuery == null)
      return "";

    if (m_targetType.equals("rac_database"))
    {
      String imcq = m_imcQuery;
      String[] imcqstrings = imcq.split(":");
      String resultImcq = null;
      if (imcqstrings.length == 2)
      {
        if (imcqstrings[0].equalsIgnoreCase(ENABLE))
        {
          resultImcq = bundle.getString(IMC_QUERY_ENABLED);
        }
        else
        {
          resultImcq = bundle.getString(IMC_QUERY_DISABLED);
        }
        resultImcq += " (" + imcqstrings[1] + " " + bundle.getString("OF") + " " + m_numInstances +
        " " + bundle.getString("INSTANCES") + ")";
      }
      return resultImcq;
    }else{
      if (m_imcQuery.equalsIgnoreCase(ENABLE))
      {
        return bundle.getString(IMC_QUERY_ENABLED);
      }
      else
      {
        return bundle.getString(IMC_QUERY_DISABLED);
      }
    }
  }
  
  /**
   * Returns -1 when the binding gave no value.
   */
  public Integer getImcMaxPopulateServers()
  {    
    if (m_imcMaxPopulateServers == null){
        return -1;
    }
    
    return m_imcMaxPopulateServers;
  }
  
  /**
   * Null or empty gives the NOT_SPECIFIED text; a single-instance value is returned verbatim
   * rather than looked up in the bundle.
   */
  public String getImcClauseDefault()
  {
    ResourceBundle bundle = getUiBundle();
    if (m_imcClauseDefault == null || m_imcClauseDefault.length() == 0){
        return bundle.getString(NOT_SPECIFIED);
    }
    
    if (m_targetType.equals("rac_database"))
    {
      String imcd = m_imcClauseDefault;
      // String.split drops trailing empty strings, so ":3" gives two parts and shows NOT_SPECIFIED
      // with "(3 of N instances)", while "X:" gives one part and the method returns null.
      String[] imcdstrings = imcd.split(":");
      String resultImcd = null;
      if (imcdstrings.length == 2)
      {
        if (imcdstrings[0] != null && imcdstrings[0].length() != 0) {
          resultImcd = imcdstrings[0];
        } else {
          resultImcd = bundle.getString(NOT_SPECIFIED);
        }
        resultImcd += " (" + imcdstrings[1] + " " + bundle.getString("OF") + " " + m_numInstances +
        " " + bundle.getString("INSTANCES") + ")";
      }
      return resultImcd;
    }else{
      return m_imcClauseDefault;
    }
  }

  /**
   * The bundle is looked up again on each call, using the client locale.
   */
  public ResourceBundle getUiBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.inmemory.ui.DbInmemoryUiMsg", 
                                    NLSUtil.getClientLocale());
  }
  
  
  
  /**
   * Without an inter-page bean or parameter map it returns silently; otherwise it passes the
   * target and a CPU wait-class context before firing the navigateASH outcome.
   */
  public void navigateToASHAnalytics()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map ipmMap = null;
    if (ipmBean != null)
    {
      ipmMap = ipmBean.getParams();
    }

    if (ipmMap == null)
    {
      return;
    }
    ipmMap.put(TYPE, m_targetType);
    ipmMap.put(TARGET, m_targetName);
    ipmMap.put("contextDimensionId", "wait_class");
    ipmMap.put("contextValue", "CPU");

    NavigationHandler nh =
      facesContext.getApplication().getNavigationHandler();
    nh.handleNavigation(facesContext, null, NAVIGATE_ASH);
    // renderResponse skips the remaining request phases and goes straight to rendering the page
    // that the handler selected.
    facesContext.renderResponse();
  }

  /**
   * These wrappers pass an init-parameter name so the target page can pick out that parameter;
   * null, as here, adds no name.
   */
  public void navigateToInitParamPage()
  {
    navigateInitParamUtil(null);
  }

  public void navigateToInitParamImcQuery()
  {
    navigateInitParamUtil(INMEMORY_QUERY);
  }

  public void navigateToInitParamImcForce()
  {
    navigateInitParamUtil(INMEMORY_FORCE);
  }

  public void navigateToInitParamImcClauseDefault()
  {
    navigateInitParamUtil(INMEMORY_CLAUSE_DEFAULT);
  }

  /**
   * Returns without navigating if there is no parameter map. The page path depends on both the
   * target type and m_isRACPDB, so a RAC-hosted PDB gets the RAC page even though its figures were
   * read through the single-instance bindings.
   */
  public void navigateInitParamUtil(String parameter)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map ipmMap = null;
    if (ipmBean != null)
    {
      ipmMap = ipmBean.getParams();
    }
    
    if (ipmMap == null)
    {
      return;
    }
    ipmMap.put(ACTIVITY_TYPE, OLD_PAGE);
    if (m_targetType.equals("rac_database") || m_isRACPDB)
    {
      ipmMap.put(PATH, RAC_INIT_PARAM_PAGE);
    }else{
      ipmMap.put(PATH,INIT_PARAM_PAGE);
    }
    // The initParamName key is only added when a parameter is given, so a plain navigation carries
    // no such entry.
    if(parameter != null){
      ipmMap.put("initParamName", parameter);
    }
    ipmMap.put(ENCODING, JSP);
    
    ipmMap.put(TYPE, m_targetType);
    ipmMap.put(TARGET, m_targetName);

    ipmMap.put(EVENT, SEARCH);
    ipmMap.put(FILTER_CATEGORY, CATEGORY_INMEMORY);
    ipmMap.put(FILTER_BASIC, ALL);
    ipmMap.put(FILTER_DYNAMIC, ALL);
    ipmMap.put(FILTER_DEFAULT, ALL);
    ipmMap.put(FIRST_VISIBLE_INDEX, INDEX_ZERO);
    ipmMap.put(FROM_AUDIT, TRUE);

    NavigationHandler nh =
      facesContext.getApplication().getNavigationHandler();
    nh.handleNavigation(facesContext, null, NAVIGATE_UIX);
    facesContext.renderResponse();
  }

  /**
   * The popups are bound here from the page; the action listeners below call show on them, so they
   * depend on the binding having happened first.
   */
  public void setTestEligibilityPopup(RichPopup testEligibilityPopup) {
    this.testEligibilityPopup = testEligibilityPopup;
  }

  public RichPopup getTestEligibilityPopup() {
    return testEligibilityPopup;
  }

  public void setTestTooltipPopup(RichPopup testTooltipPopup) {
    this.testTooltipPopup = testTooltipPopup;
  }

  public RichPopup getTestTooltipPopup() {
    return testTooltipPopup;
  }

  public void showTestTooltipActionListener(ActionEvent event) {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getTestTooltipPopup().show(hints);
  }

  public void runEligibilityTestActionListener(ActionEvent event) {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getTestEligibilityPopup().show(hints);
  }

  public boolean isInMemoryEligibilityValid() {
    return isInMemoryEligibilityValid;
  }

  /**
   * True only when eligibility validated, results were loaded and they report earlier results; it
   * switches the button, dialog and summary text between verify and reverify forms.
   */
  public boolean isHasPreviousResults() {
     return isInMemoryEligibilityValid && (eligibilityResults != null) && eligibilityResults.hasPreviousResults();
  }

  public String getImEligibilityButtonText() {
    return isHasPreviousResults() ?
          InMemUtils.getDisplayMessage("REVERIFY_IM_ELIGIBILITY"):
          InMemUtils.getDisplayMessage("VERIFY_IM_ELIGIBILITY");
  }

  public String getImAnalysisPeriod() {
    if (!isHasPreviousResults()) {
      return "";
    }
    return InMemUtils.formatAnalysisPeriod(
          eligibilityResults.getAnalysisStart(),
          eligibilityResults.getAnalysisEnd());
  }

  /**
   * An eligibility flag of 1 means eligible; any other value is shown as ineligible.
   */
  public String getImEligible() {
    if (!isHasPreviousResults()) {
      return "";
    }
    return (eligibilityResults.getInMemEligble() == 1) ?
           InMemUtils.getDisplayMessage("IM_TEST_ELIGIBLE") :
           InMemUtils.getDisplayMessage("IM_TEST_INELIGIBLE");
  }

  public String getImEligibleSummary() {
    return isHasPreviousResults() ?
           eligibilityResults.getAnalysisSummary() :
           "";
  }

  public String getImEligibilityDialogTitle() {
    return isHasPreviousResults() ?
          InMemUtils.getDisplayMessage("IM_TEST_REVERIFY_HEADER"):
          InMemUtils.getDisplayMessage("IM_TEST_VERIFY_HEADER");
  }

  public String getImEligibilityDialogOKButton() {
    return isHasPreviousResults() ?
          InMemUtils.getDisplayMessage("IM_TEST_REVERIFY"):
          InMemUtils.getDisplayMessage("IM_TEST_VERIFY");
  }

  public boolean isQuickSelectSelected() {
    return isQuickSelectSelected;
  }

  public void setQuickSelectSelected(boolean isQuickSelectSelected) {
    this.isQuickSelectSelected = isQuickSelectSelected;
  }

  public boolean isCustomSelected() {
    return isCustomSelected;
  }

  public void setCustomSelected(boolean isCustomSelected) {
    this.isCustomSelected = isCustomSelected;
  }

  /**
   * The AWR bounds are read as elements 0 and 1 of the array fetched in initAttributes.
   */
  public Date getAwrMinDateValue() {
    return awrTimeRange[0];
  }

  public Date getAwrMaxDateValue() {
    return awrTimeRange[1];
  }

  public void setImTestStartTime(Date imTestStartTime) {
    this.imTestStartTime = imTestStartTime;
  }

  public Date getImTestStartTime() {
    return imTestStartTime;
  }

  public void setImTestEndTime(Date imTestEndTime) {
    this.imTestEndTime = imTestEndTime;
  }

  public Date getImTestEndTime() {
    return imTestEndTime;
  }

  public void setImQuickSelectOption(String imQuickSelectOption) {
    this.imQuickSelectOption = imQuickSelectOption;
  }

  /**
   * Falls back to "8HOURS" when no quick-select option has been set, and that same fallback is
   * passed when the test job is submitted.
   */
  public String getImQuickSelectOption() {
    return imQuickSelectOption == null ?  "8HOURS" : imQuickSelectOption;
  }

  /**
   * Rejects a start time equal to or after the current end time; either time being null skips the
   * check, so a range is fully checked only once both are set.
   */
  public void validateStartTime(FacesContext facesContext,
                               UIComponent uIComponent,
                               Object object) {
    Date startTime = (Date) object;
    if ((startTime != null) && (imTestEndTime != null) &&
       (startTime.compareTo(imTestEndTime) >= 0) ) {
       FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid time",
           InMemUtils.getDisplayMessage("ERROR_IMTEST_VALIDATE_TIME_RANGE_DATE_ORDER_START", null));
       throw new ValidatorException(fm);
    }
  }

  /**
   * The mirror of validateStartTime: an end time equal to or before the stored start time throws a
   * ValidatorException, while equal times fail both validators.
   */
  public void validateEndTime(FacesContext facesContext,
                                UIComponent uIComponent,
                               Object object) {
    Date endTime = (Date) object;
    if ((endTime != null) && (imTestStartTime != null) &&
        (endTime.compareTo(imTestStartTime) <= 0) ) {
       FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, "Invalid time",
           InMemUtils.getDisplayMessage("ERROR_IMTEST_VALIDATE_TIME_RANGE_DATE_ORDER_END", null));
       throw new ValidatorException(fm);
    }
  }

  /**
   * Any dialog outcome other than OK does nothing. Quick select submits the chosen or default
   * period; otherwise the stored custom start and end times are passed as they are.
   */
  public void validateAndSubmitImEligibilityTest(DialogEvent dialogEvent) {
    if (!dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      return;
    }
    if (isQuickSelectSelected()) {
      InMemUtils.submitImEligibilityTestJob(m_targetName, m_targetType,
                getImQuickSelectOption());
    }
    else {
        InMemUtils.submitImEligibilityTestJob(m_targetName, m_targetType,
        imTestStartTime, imTestEndTime);
    }
  }

  /**
   * Eligibility and dialog state; isQuickSelectSelected starts true, so a test submits the
   * quick-select period unless the page turns that choice off.
   */
  private RichPopup testEligibilityPopup = null;
  private RichPopup testTooltipPopup = null;

  private boolean isInMemoryEligibilityValid = false;
  private Date[] awrTimeRange = null;
  private InMemEligibilityResults eligibilityResults;
  private String imQuickSelectOption;
  private boolean isQuickSelectSelected = true;
  private boolean isCustomSelected = false;
  private Date imTestStartTime;
  private Date imTestEndTime;
}
