package oracle.sysman.db.inmemory.ui.regions.pagemodel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * 
* MAIN PURPOSE:
  Model backing for In-Memory Config Region. Holds current values of various attributes, properties which are required for computations, display and to provide links to other pages
* NOTES:
  1. This Template already has attributes for
  	   In-memory Size, Force, Clause, Max Populate Servers, In Memory area used, sga total, Enable Query, Active Sessions for IM Population, IM Query, IM CPU (for Multiinstance RAC config page)
  2. Targets of type rac_database are multi-instance; targets of type oracle_pdb can be both single and multi-instance
 **/

public class ConfigRegionModel
{
  
  // Logger
  private static final Logger s_log = Logger.getLogger(ConfigRegionModel.class);

  // Database Instance configuration page attributes
  private String m_imcForce;
  private String m_imcQuery;  
  private String m_imcClauseDefault;
  private Integer m_imcMaxPopulateServers;
  private Double m_actSessCpu;
  private Double m_actSessImQuery;
  private Double m_actSessImPopulate;
  private Double m_imcUsed;
  private Double m_imcSize;
  private Double m_sgaTotal;
  protected String m_targetName;
  protected String m_targetType;
  protected int m_numInstances;
  protected boolean m_isRACPDB;

  // TODO: Pick up the right constant for TYPE and TARGET
  public final static String TYPE = "type";

  public final static String TARGET = "target";

  public final static String INIT_PARAM_PAGE = "/em/console/database/instance/initParameters";

  public final static String RAC_INIT_PARAM_PAGE = "/em/console/rac/racInitParameters";

  // Database Instance configuration page attribute names
  public static final String INMEMORY_USED = "inmemory_used";

  // In memory area used by imc for both single and multi-instance RAC2 config pages

  public static final String INMEMORY_USED_RAC = "inmemory_used1";

  public static final String STR_FORMAT = "0.00";
  
  public static final String INMEMORY_SIZE = "inmemory_size";

  public static final String INMEMORY_FORCE = "inmemory_force";

  public static final String INMEMORY_QUERY = "inmemory_query";

  public static final String ACTIVE_SESSIONS_CPU = "actsess_cpu";

  public static final String ACTIVE_SESSIONS_IMQUERY = "actsess_imquery";

  public static final String ACTIVE_SESSIONS_IMPOPULATE  = "actsess_impopulate";
  public static final String SGA_TOTAL = "sga_total";

  public static final String INMEMORY_CLAUSE_DEFAULT = "inmemory_clause_default";

  public static final String INMEMORY_MAX_POPULATE_SERVERS = "inmemory_max_populate_servers";

  // Attribute  name constants for RAC2 configuration pages
  public static final String INMEMORY_SIZE_RAC = "inmemory_size1";

  public static final String INMEMORY_FORCE_RAC = "inmemory_force1";

  public static final String INMEMORY_QUERY_RAC = "inmemory_query1";

  public static final String ACTIVE_SESSIONS_CPU_RAC = "actsess_cpu1";

  public static final String ACTIVE_SESSIONS_IMQUERY_RAC = "actsess_imquery1";

  public static final String ACTIVE_SESSIONS_IMPOPULATE_RAC = "actsess_impopulate1";

  public static final String SGA_TOTAL_RAC = "sga_total1";

  public static final String INMEMORY_CLAUSE_DEFAULT_RAC = "inmemory_clause_default1";

  public static final String INMEMORY_MAX_POPULATE_SERVERS_RAC = "inmemory_max_populate_servers1";

  public final static String NUM_INSTANCES = "num_instances";

  //Properties
  public static final String ON = "ON";
  public static final String IMC_FORCE_ON = "IMC_FORCE_ON";
  
  public static final String OFF = "OFF";
  public static final String IMC_FORCE_OFF = "IMC_FORCE_OFF";
  
  public static final String IMC_FORCE_DEFAULT = "IMC_FORCE_DEFAULT";

  public static final String ENABLE= "ENABLE";
  public static final String IMC_QUERY_ENABLED = "IMC_QUERY_ENABLED";
  public static final String IMC_QUERY_DISABLED  = "IMC_QUERY_DISABLED";
  public static final String NOT_SPECIFIED = "NOT_SPECIFIED";

  public final static String FILTER_BASIC = "filterBasic";

  public final static String FILTER_DYNAMIC = "filterDynamic";

  public final static String FILTER_DEFAULT = "filterDefault";

  public final static String FILTER_CATEGORY = "filterCategory";

  public final static String CATEGORY_INMEMORY = "CATEGORY_INMEMORY";

  public final static String ALL  = "ALL";
  
  public final static String EVENT = "event";

  public final static String SEARCH = "search";

  public final static String OLD_PAGE = "OLD_PAGE";

  public final static String JSP = "JSP";

  public final static String NAVIGATE_UIX  = "navigateUIX";
  
  public final static String NAVIGATE_ASH = "navigateASH";

  public final static String FROM_AUDIT = "fromAudit";

  public final static String TRUE = "true";

  public final static String FIRST_VISIBLE_INDEX = "firstVisibleIndex";

  public final static String INDEX_ZERO = "0";

  public static final String ACTIVITY_TYPE = "sdk_navi_param_activity_type";

  public static final String PATH = "sdk_navi_param_oldpage_path";

  public static final String ENCODING = "sdk_navi_param_page_encoding";
  
  public ConfigRegionModel()
  {
    initAttributes();
  }

  /*
   * Attributes used by configuration. JSP for Database Instance, RAC N - Config page. These nested attributes are bound to
   * ADF attributes in the binding xml for the page
   */

  @SuppressWarnings("unchecked")
  public void initAttributes()
  {
    // Get the EMContext and identify the Target Type and Target Name
    final EMContext emContext = EMContext.getCurrentEMContext();
    // initAttributes runs from the constructor, so an EM context with a page context must already
    // exist when this model is built.
    final ContextObject pageContext = emContext.getPageContext();
    m_targetType = pageContext.getType();
    m_targetName = pageContext.getName();
    // A PDB counts as RAC when its parent container database is a rac_database target
    if (m_targetType.equals("oracle_pdb"))
    {
      try {
        // A lookup failure is only logged and the PDB is treated as single-instance for the
        // init-parameter path.
        final ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(m_targetName);
        if (cdb.getTargetType().equals("rac_database"))
        {
          m_isRACPDB = true;
        }
      } catch (PDBException e) {
        s_log.warning("PDBException", e);
      }
    }
    

    // Only rac_database targets read the suffixed bindings; a RAC PDB still reads the plain ones
    // and keeps one instance.
    if (m_targetType.equals("rac_database"))
    {
      // Multi-instance RAC page - template binding for rac config pages
      m_imcUsed = (Double) getAttributeValue(INMEMORY_USED_RAC);
      m_actSessCpu = (Double) getAttributeValue(ACTIVE_SESSIONS_CPU_RAC);
      m_actSessImQuery = (Double) getAttributeValue(ACTIVE_SESSIONS_IMQUERY_RAC);
      m_actSessImPopulate = (Double) getAttributeValue(ACTIVE_SESSIONS_IMPOPULATE_RAC);
      
      m_imcSize = (Double) getAttributeValue(INMEMORY_SIZE_RAC);
      m_sgaTotal = (Double) getAttributeValue(SGA_TOTAL_RAC);
      m_imcForce = (String) getAttributeValue(INMEMORY_FORCE_RAC);
      m_imcQuery = (String) getAttributeValue(INMEMORY_QUERY_RAC);
      m_imcClauseDefault = (String) getAttributeValue(INMEMORY_CLAUSE_DEFAULT_RAC);
      m_imcMaxPopulateServers = (Integer) getAttributeValue(INMEMORY_MAX_POPULATE_SERVERS_RAC);

      // Unboxing throws if the num_instances binding is absent or null, unlike the other
      // attributes, which stay null.
      m_numInstances =  (Integer) getAttributeValue(NUM_INSTANCES);
      
    }

    else
    {
      m_imcUsed = (Double) getAttributeValue(INMEMORY_USED);
      m_actSessCpu = (Double) getAttributeValue(ACTIVE_SESSIONS_CPU);
      m_actSessImQuery = (Double) getAttributeValue(ACTIVE_SESSIONS_IMQUERY);
      m_actSessImPopulate = (Double) getAttributeValue(ACTIVE_SESSIONS_IMPOPULATE);
      m_imcSize = (Double) getAttributeValue(INMEMORY_SIZE);
      m_sgaTotal = (Double) getAttributeValue(SGA_TOTAL);
      m_imcForce = (String) getAttributeValue(INMEMORY_FORCE);
      m_imcQuery = (String) getAttributeValue(INMEMORY_QUERY);
      m_imcClauseDefault = (String) getAttributeValue(INMEMORY_CLAUSE_DEFAULT);
      m_imcMaxPopulateServers = (Integer) getAttributeValue(INMEMORY_MAX_POPULATE_SERVERS);
      m_numInstances = 1;
    }
  }
  
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * 
   *  Formats the given double passed into a format and locale specific String 
   *   
   * @param d
   * @return
   */
  public String getFormattedDoubleString(Double d)
  {
    // Null is shown as zero. The pattern keeps two decimals with the client's separators, so
    // 1234.5 shows as "1234.50" in an English locale and "1234,50" in a German one.
    if(d == null)
    {
      d = 0.0;
    }
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(NLSUtil.getClientLocale());
    
    return (new DecimalFormat(STR_FORMAT, dfs)).format(d);
      
        
  }
  /**
   * 
   * Double of format string to be bind to the account about amount of memory used
   * Scenario : unset value, set value of memory
   * 
   * @return
   */
  public String getUsedInMemoryArea()
  {
    return getFormattedDoubleString(m_imcUsed);      
  }
  
  /**
   * Double of format string to be bind to the account about Active Sessions CPU Usage
   * Scenario : unset value, set value of sessions
   * 
   * @return
   */ 
  public String getActiveSessionsCpu()
  {
    return getFormattedDoubleString(m_actSessCpu);
  }

  /**
   * Double of format string to be bind to the account about Active Sessions for IM Query
   * Scenario : unset value, set value of sessions
   * 
   * @return
   */
  public String getActiveSessionsImQuery()
  {
    return getFormattedDoubleString(m_actSessImQuery);
  }

  /**
   * Double of format string to be bind to the account about Active Sessions for IM Population
   * Scenario : unset value, set value of sessions
   * 
   * @return
   */
  public String getActiveSessionsImPopulate()
  {  
    return getFormattedDoubleString(m_actSessImPopulate);
  }
  /**
   * Double of format string to be bind to the account about amount of memory allocated
   * Scenario : unset value, set value of memory
   * 
   * @return
   */

  public String getInMemoryAllocated()
  {
    return getFormattedDoubleString(m_imcSize);
  }

 
  /**
   * 
   * Double of format string to be bind to display the other sga - total sga provided in page context subtracted by imc size
   * 
   * @return
   */
  public String getOtherSGA()
  {
    
    // Replaces nulls in the fields themselves, so later calls to the Double getters return 0.0
    // instead of null.
    if(m_sgaTotal == null)
    {
      m_sgaTotal = 0.0;
    }

    if(m_imcSize == null)
    {
      m_imcSize = 0.0;
    }

    // Other SGA is total minus the in-memory size, for example 10.0 - 4.0 gives "6.00"; it can be
    // negative if the size exceeds the total.
    Double otherSGA = m_sgaTotal - m_imcSize;
    
    return getFormattedDoubleString(otherSGA);
    
  }
  
  /**
   * Double of format string to be bind to the account about amount of total sga provided in page context
   * Scenario : unset value, set value provided in page context
   * @return
   */
  public String getTotalSGA()
  {
    return getFormattedDoubleString(m_sgaTotal);
  }

  /**
   *  Double value of  total sga provided in page context 
   *  Scenario : unset value, set value provided in page context
   * @return
   */
  public Double getSgaTotalDouble()
  {
    return m_sgaTotal;
  }
  /**
   *  Double value of memory used in page context
   * @return
   */
  public Double getImcUsedDouble()
  {
    return m_imcUsed;
  }
  /**
   *  Double value of in memory size in page context
   * @return
   */
  public Double getImcSizeDouble()
  {
    return m_imcSize;
  }
  /**
   *  Double value of active sess CPU in page context
   * @return
   */
  public Double getActSessCPUDouble()
  {
    return m_actSessCpu;
  }
  /**
   *  Double value of active session in memory query  in page context
   * @return
   */
  public Double getActSessImQueryDouble()
  {
    return m_actSessImQuery;
  }
  /**
   *  Double value of active session in memory population  in page context
   * @return
   */
  public Double getActSessImPopulateDouble()
  {
    return m_actSessImPopulate;
  }
  
  /**
   * Double of format string to be bind to the account about unused amount of memory - subtraction of in memory area used and
   * memory allocated for in memory column store
   * 
   * @return
   */
  public String getUnusedInMemoryArea()
  {

    // Also writes back zeros into the fields, so the Double getters change once this has run.
    if (m_imcUsed == null)
    {
      m_imcUsed = 0.0;
    }

    if (m_imcSize == null)
    {
      m_imcSize = 0.0;
    }

    // Unused is size minus used, for example 4.0 - 1.5 gives "2.50".
    Double unusedImc = m_imcSize - m_imcUsed;
    
    return getFormattedDoubleString(unusedImc);
    
  }
  
  /**
   * Double of format string to be bind to the account about total active sessions
   * 
   * @return
   */
  public String getTotalActiveSessions()
  {
    return getFormattedDoubleString(getTotalActiveSessionsDouble());
  }

  /**
   * Sum of CPU, IM query and IM populate sessions with nulls counted as zero; the zeros are stored
   * back into the fields.
   */
  public Double getTotalActiveSessionsDouble()
  {
    if (m_actSessCpu == null)
    {
      m_actSessCpu = 0.0;
    }

    if (m_actSessImQuery == null)
    {
      m_actSessImQuery = 0.0;
    }

    if (m_actSessImPopulate == null)
    {
      m_actSessImPopulate = 0.0;
    }

    return (m_actSessCpu + m_actSessImQuery + m_actSessImPopulate );
  }


  /**
   * Utility method used in getting value of the attribute binding and fetching of the attribute val
   * 
   * @param attribute
   * @return
   */
  private Object getAttributeValue(final String attribute)
  {
    // A missing control binding yields null instead of an exception, which the getters then treat
    // as unset.
    final BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    AttributeBinding attr = (AttributeBinding) bindings.getControlBinding(attribute);
    Object val = null;
    if (attr!=null)
    {
      val = attr.getInputValue();
    }
    return val;
  }

  /**
   * Localized display text of the in-memory force setting; for RAC it includes the instance count.
   */
  public String getImcForce()
  {
    final ResourceBundle bundle = getUiBundle();

    if (m_imcForce == null)
    {
      return "";
    }
    if (m_targetType.equals("rac_database"))
    {
      final String imcf = m_imcForce;
      // RAC values are expected as "setting:count", for example "ON:2" shows the ON text followed
      // by "(2 of 3 instances)" on three instances.
      final String[] imcfstrings = imcf.split(":");
      String resultImcf = null;
      // Any other shape returns null rather than a fallback text.
      if (imcfstrings.length == 2)
      {
        // Anything other than ON or OFF, ignoring case, is shown as the default text.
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
        resultImcf += " (" + imcfstrings[1] + " " + bundle.getString("OF") + " " + m_numInstances + " " + bundle.getString("INSTANCES") + ")";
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
   * Localized display text of the in-memory query setting; for RAC it includes the instance count.
   */
  public String getImcQuery()
  {
    final ResourceBundle bundle = getUiBundle();

    if (m_imcQuery == null)
    {
      return "";
    }
    if (m_targetType.equals("rac_database"))
    {
      final String imcq = m_imcQuery;
      // Same "setting:count" form as the force value; anything other than ENABLE counts as
      // disabled.
      final String[] imcqstrings = imcq.split(":");
      String  resultImcq = null;
      // Without exactly one colon the method returns null.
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
         
        resultImcq += " (" + imcqstrings[1] + " "+ bundle.getString("OF") + " " + m_numInstances + " " + bundle.getString("INSTANCES") +")";               
      }
      return resultImcq;
    }
    else
    {
      if (m_imcQuery.equalsIgnoreCase(ENABLE))
      {
        return bundle.getString(IMC_QUERY_ENABLED);
      }
      return bundle.getString(IMC_QUERY_DISABLED);
    }
  }

  /**
   * Max populate servers, or -1 when the value is not set.
   */
  public Integer getImcMaxPopulateServers()
  {
    
    // -1 stands for unset so the page can tell it apart from a real count.
    if (m_imcMaxPopulateServers == null)
    {
      return -1;
    }
    return m_imcMaxPopulateServers;    
  }

  /**
   * Display text of the in-memory clause default; for RAC it includes the instance count.
   */
  public String getImcClauseDefault()
  {
    final ResourceBundle bundle = getUiBundle();

    // Null or empty shows the not-specified text for both single and multi-instance targets.
    if (m_imcClauseDefault == null || m_imcClauseDefault.length() == 0)
    {
      return bundle.getString(NOT_SPECIFIED); 
    }
    if (m_targetType.equals("rac_database"))
    {
      final String imcd = m_imcClauseDefault;
      final String[] imcdstrings = imcd.split(":");
      String resultImcd = null;
      // A value with no colon or more than one returns null.
      if(imcdstrings.length == 2)
      {
        // An empty setting before the colon, as in ":2", is shown as not specified followed by the
        // instance count.
        if (imcdstrings[0] == null || imcdstrings[0].length() == 0)
        {
          resultImcd =  bundle.getString(NOT_SPECIFIED);
        }
        else 
        {
          resultImcd = imcdstrings[0];
        }
        resultImcd += " (" + imcdstrings[1] + " " + bundle.getString("OF") + " " + m_numInstances + " " +  bundle.getString("INSTANCES") + ")";       
      }
      return resultImcd;
    }
    else
    {
      // Single-instance values are shown as stored, without localisation.
      return m_imcClauseDefault;
    }
  }
  
  /**
   * 
   * Method returns the UI resource bundle for the use in the Model. 
   * 

   * @return
   */
  public ResourceBundle getUiBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.inmemory.ui.DbInmemoryUiMsg", NLSUtil.getClientLocale());
  }

  /**
   * 
   * Handles the navigation event on firing which passes the contextual object based on the target type to ASH viewer Analytics
   * page
   * 
   **/
  @SuppressWarnings("unchecked")
  public void navigateToASHAnalytics()
  {
    //Step 1 : Get the Faces Context of the UI to figure out the InterPage Manager Bean and Navigation Handler
    FacesContext facesContext = FacesContext.getCurrentInstance();

    //Step 2: Get the Instance of Interpage Manager bean to pass on the context parameters
    // to the target page and get the Params Map
    final InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The params map stays null when there is no inter-page bean, and the puts below then throw.
    Map ipmMap = null;
    if (ipmBean != null)
    {
      ipmMap = ipmBean.getParams();
    }

    // Step3 : Put the target and the CPU wait class context into the params

    ipmMap.put(TYPE, m_targetType);
    ipmMap.put(TARGET, m_targetName);
    // Opens ASH Analytics already filtered to the CPU wait class for this target.
    ipmMap.put("contextDimensionId", "wait_class");
    ipmMap.put("contextValue", "CPU");

    //Step4: Navigate to ASH Analytics
    final NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
    nh.handleNavigation(facesContext, null, NAVIGATE_ASH);
    // Skips the remaining lifecycle phases so the navigation result is rendered straight away.
    facesContext.renderResponse();
  }

  /**
   * Navigation
   * 
   * */

  public void navigateToInitParamPage()
  {
    // Passing null opens the list without preselecting a parameter.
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

  @SuppressWarnings("unchecked")
  public void navigateInitParamUtil(String parameter)
  {
    //Step 1 : Get the Faces Context of the UI to figure out the InterPage Manager Bean and Navigation Handler
    FacesContext facesContext = FacesContext.getCurrentInstance();

    //Step 2: Get the Instance of Interpage Manager bean to pass on the context parameters
    // to the target page and get the Params Map
    final InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map ipmMap = null;
    if (ipmBean != null)
    {
      ipmMap = ipmBean.getParams();
    }

    // Context parameters
    // context type
    ipmMap.put(ACTIVITY_TYPE, OLD_PAGE);
    //drill down page path
    if ((!m_targetType.equals("rac_database")) && (!m_isRACPDB))
    {
      ipmMap.put(PATH, INIT_PARAM_PAGE);
    }
    else
    {
      ipmMap.put(PATH, RAC_INIT_PARAM_PAGE);
    }
    //populate initialization properties
    if (parameter != null)
    {
      ipmMap.put("initParamName", parameter);
    }
    ipmMap.put(ENCODING, JSP);

    //bring the old page into new shell
    ipmMap.put(TYPE, m_targetType);
    ipmMap.put(TARGET, m_targetName);
    ipmMap.put(EVENT, SEARCH);
    ipmMap.put(FILTER_CATEGORY, CATEGORY_INMEMORY);
    ipmMap.put(FILTER_BASIC, ALL);
    ipmMap.put(FILTER_DYNAMIC, ALL);
    ipmMap.put(FILTER_DEFAULT, ALL);
    ipmMap.put(FIRST_VISIBLE_INDEX, INDEX_ZERO);
    ipmMap.put(FROM_AUDIT, TRUE);

    //Step4: Navigate to drill-down page
    final NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
    nh.handleNavigation(facesContext, null, NAVIGATE_UIX);
    facesContext.renderResponse();
  }
}
