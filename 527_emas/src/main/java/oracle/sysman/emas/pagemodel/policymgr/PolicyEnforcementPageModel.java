/*
 * Holds the state behind a policy enforcement statistics page and its popups. initializeData
 * copies the aggregation level, category, subject type and name filters from the shared
 * PolicyEnforcementModelBean, and blanks the domain, server and application names that lie below
 * the current aggregation level. The other fields keep the selected records, policy node and popup
 * contents between requests through plain accessors. The getShow* flags are computed on each read
 * by testing m_selectedPopupSubjectType against static sets built once in the static initializer.
 * A popup therefore needs setSelectedPopupSubjectType called before its flags are read.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyEnforcementModelBean;
import oracle.sysman.emas.model.policymgr.dashboard.BacktracingRecord;
import oracle.sysman.emas.model.policymgr.dashboard.PolicyNode;
import oracle.sysman.emas.model.policymgr.stats.PolicyStatsConstants;
import oracle.sysman.emas.model.policymgr.stats.Record;

/**
 * Page model bound under BEAN_NAME; besides PageModelBase state it implements the template
 * customization hook and inherits the subject type string constants from PolicyStatsConstants.
 */
public class PolicyEnforcementPageModel
  extends PageModelBase
  implements TemplateModelCustomization, PolicyStatsConstants
{
  private static Logger s_log = Logger.getLogger(PolicyEnforcementPageModel.class);
  /**
   * Key for this page model in view scope, in the same form as the
   * PolicyEnforcementModelBean.BEAN_NAME key that initializeData uses for its lookup.
   */
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_PolicyEnforcementPageModel";
  /**
   * Equal to the "unknown" literal that the static block puts in the document URI set, so a popup
   * subject type of "unknown" shows the document URI field.
   */
  public static final String UNKNOWN = "unknown";
  /**
   * Lists 22 subject type constants; SCA_COMPOSITE, WLS_REFERENCE and WLS_SERVICE, which the
   * static sets do use, are not among them.
   */
  static final String[] SUBJECT_TYPES = { 
    SUBJECT_TYPE_DOCUMENT, SUBJECT_TYPE_JOB_CALLBACK, SUBJECT_TYPE_JOB_INVOKE, SUBJECT_TYPE_BIZ_JCA_SERVICE, SUBJECT_TYPE_PROXY_JCA_SERVICE, SUBJECT_TYPE_BIZ_REST_SERVICE, SUBJECT_TYPE_PROXY_REST_SERVICE, SUBJECT_TYPE_BIZ_SERVICE, SUBJECT_TYPE_PROXY_SERVICE, SUBJECT_TYPE_REST_CLIENT, 
    SUBJECT_TYPE_REST_RESOURCE, SUBJECT_TYPE_SCA_COMPONENT, SUBJECT_TYPE_SCA_JCA_REFERENCE, SUBJECT_TYPE_SCA_JCA_SERVICE, SUBJECT_TYPE_SCA_REST_REFERENCE, SUBJECT_TYPE_SCA_REST_SERVICE, SUBJECT_TYPE_SCA_REFERENCE, SUBJECT_TYPE_SCA_SERVICE, SUBJECT_TYPE_WS_CALLBACK, SUBJECT_TYPE_WS_CONNECTION, 
    SUBJECT_TYPE_WS_CLIENT, SUBJECT_TYPE_WS_SERVICE };
  
  /**
   * Each set below names the subject types for which one detail field is shown; the getShow*
   * method of the same stem tests membership. The sets are static, so every instance shares them,
   * and only the static initializer fills them.
   */
  static HashSet<String> APPLICATION_RELATED_SUBJECT_TYPES;
  static HashSet<String> COMPONENT_RELATED_SUBJECT_TYPES;
  static HashSet<String> COMPOSITE_RELATED_SUBJECT_TYPES;
  static HashSet<String> COMPOSITELABEL_RELATED_SUBJECT_TYPES;
  static HashSet<String> DOCUMENTTYPE_RELATED_SUBJECT_TYPES;
  static HashSet<String> DOCUMENTURI_RELATED_SUBJECT_TYPES;
  static HashSet<String> DOMAIN_RELATED_SUBJECT_TYPES;
  static HashSet<String> IMPLEMENTATION_RELATED_SUBJECT_TYPES;
  static HashSet<String> JOBNAME_RELATED_SUBJECT_TYPES;
  static HashSet<String> MODULE_RELATED_SUBJECT_TYPES;
  static HashSet<String> NAMESPACE_RELATED_SUBJECT_TYPES;
  static HashSet<String> PARTITION_RELATED_SUBJECT_TYPES;
  static HashSet<String> PATH_RELATED_SUBJECT_TYPES;
  static HashSet<String> PLATFORM_RELATED_SUBJECT_TYPES;
  static HashSet<String> PORT_RELATED_SUBJECT_TYPES;
  static HashSet<String> PORTTYE_RELATED_SUBJECT_TYPES;
  static HashSet<String> REFERENCE_RELATED_SUBJECT_TYPES;
  static HashSet<String> REVISION_RELATED_SUBJECT_TYPES;
  static HashSet<String> SERVER_RELATED_SUBJECT_TYPES;
  static HashSet<String> SERVICE_RELATED_SUBJECT_TYPES;
  /**
   * Starts as an empty list; setSelectedRecords replaces it with the caller's list object, so
   * later changes to that list show here.
   */
  List<Record> m_selectedRecords = new ArrayList();
  /**
   * A single chosen row, kept apart from the list above and from m_selectedStatsRecord; null until
   * set.
   */
  Record m_selectedRecord = null;
  
  /**
   * An empty string stands for a name initializeData blanked because the aggregation level is too
   * low for it; see the thresholds there.
   */
  String m_domainName = "";
  String m_serverName = "";
  String m_appName = "";
  String m_polName = "";
  /**
   * Copied from the model bean; at 1 or more the domain name is kept, at 2 or more also the server
   * name, at 3 or more also the application name.
   */
  int m_aggregationLevel = 0;
  
  /**
   * Integer subject type from the model bean; unrelated to the string popup subject type the
   * getShow* flags read.
   */
  int m_subjectType = 0;
  /**
   * "all" only until initializeData copies the model bean's category over it.
   */
  String m_category = "all";
  
  PolicyNode m_selectedPolicyNode = null;
  
  /**
   * Drives every getShow* flag. With this default document type, only getShowDocumentUri returns
   * true, since SUBJECT_TYPE_DOCUMENT is in no other set.
   */
  String m_selectedPopupSubjectType = SUBJECT_TYPE_DOCUMENT;
  /**
   * Null until a caller sets it; readers get null rather than an empty list before the popup is
   * filled.
   */
  List<BacktracingRecord> m_usagePopupDetails = null;
  /**
   * Item list for the popup's subject type choice; null until set.
   */
  List<Item> m_popupSubjectTypeItemList = null;
  
  /**
   * Record chosen from the statistics view, stored independently of m_selectedRecord.
   */
  Record m_selectedStatsRecord = null;
  
  /**
   * Fills the flag sets once at class load. A subject type may sit in many sets: SCA_REFERENCE,
   * for instance, is in the composite, composite label, domain, partition, platform, port,
   * PORTTYE, reference, revision and server sets, so ten flags are true for it.
   */
  static
  {
    APPLICATION_RELATED_SUBJECT_TYPES = new HashSet();
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_INVOKE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_JCA_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_REST_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_JCA_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_REST_SERVICE);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
    APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);
    
    // Only the SCA component type shows the component field.
    COMPONENT_RELATED_SUBJECT_TYPES = new HashSet();
    COMPONENT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    
    COMPOSITE_RELATED_SUBJECT_TYPES = new HashSet();
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    
    
    // Same members as the composite set, so both flags agree for every subject type.
    COMPOSITELABEL_RELATED_SUBJECT_TYPES = new HashSet();
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    
    
    // Left empty, so getShowDocumentType returns false for every subject type while it stays so.
    DOCUMENTTYPE_RELATED_SUBJECT_TYPES = new HashSet();
    
    DOCUMENTURI_RELATED_SUBJECT_TYPES = new HashSet();
    DOCUMENTURI_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_DOCUMENT);
    // Literal equal to UNKNOWN; a subject type of "unknown" still shows the document URI.
    DOCUMENTURI_RELATED_SUBJECT_TYPES.add("unknown");
    
    DOMAIN_RELATED_SUBJECT_TYPES = new HashSet();
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_INVOKE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_JCA_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_REST_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_JCA_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_REST_SERVICE);
    DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
    
    
    // Left empty, so getShowImplementation returns false for every subject type.
    IMPLEMENTATION_RELATED_SUBJECT_TYPES = new HashSet();
    
    // Only the two job types show the job name.
    JOBNAME_RELATED_SUBJECT_TYPES = new HashSet();
    JOBNAME_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
    JOBNAME_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_INVOKE);
    
    MODULE_RELATED_SUBJECT_TYPES = new HashSet();
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
    MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);
    
    
    // Left empty, so getShowNamespace returns false for every subject type.
    NAMESPACE_RELATED_SUBJECT_TYPES = new HashSet();
    
    PARTITION_RELATED_SUBJECT_TYPES = new HashSet();
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    
    // Business, proxy and REST client types; REST_RESOURCE is in the platform set but not here.
    PATH_RELATED_SUBJECT_TYPES = new HashSet();
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_SERVICE);
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_JCA_SERVICE);
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_REST_SERVICE);
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_SERVICE);
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_JCA_SERVICE);
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_REST_SERVICE);
    PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
    
    // The widest set: every type added in this block except SUBJECT_TYPE_DOCUMENT and "unknown".
    PLATFORM_RELATED_SUBJECT_TYPES = new HashSet();
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_JCA_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_REST_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_JCA_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_REST_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_INVOKE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    
    
    PORT_RELATED_SUBJECT_TYPES = new HashSet();
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    PORT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    
    
    // Holds just the WS callback and SCA reference types.
    PORTTYE_RELATED_SUBJECT_TYPES = new HashSet();
    PORTTYE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    PORTTYE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    
    
    // Reference-like types only; SCA_REFERENCE also counts here, while WS_CALLBACK does not.
    REFERENCE_RELATED_SUBJECT_TYPES = new HashSet();
    REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    
    REVISION_RELATED_SUBJECT_TYPES = new HashSet();
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    
    
    SERVER_RELATED_SUBJECT_TYPES = new HashSet();
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
    SERVER_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    
    // Service-side types; SCA_SERVICE is here but SCA_REFERENCE is not, so the service and
    // reference flags differ for those two.
    SERVICE_RELATED_SUBJECT_TYPES = new HashSet();
    SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);
    SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
    SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
    SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
    SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
    SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
  }
  
  /**
   * Runs the base initialization first, then pulls filter state from the model bean found by its
   * bean name. Names are gated by aggregation level: at level 2 the server and domain patterns are
   * copied and the app name set to "", while at 0 all three names become "".
   */
  public void initializeData()
  {
    super.initializeData();
    PolicyEnforcementModelBean perModelBean = (PolicyEnforcementModelBean)EMObjectUtil.getEMObject(PolicyEnforcementModelBean.BEAN_NAME);
    // Read once into a local so the three threshold checks and setAggregationLevel all see the
    // same value.
    int aggLevel = perModelBean.getAggregationLevel();
    setAggregationLevel(aggLevel);
    setCategory(perModelBean.getCategory());
    setSubjectType(perModelBean.getSubjectType());
    // Checked from the deepest level down; at level 3 or above all three name patterns are copied.
    if (aggLevel >= 3) {
      setAppName(perModelBean.getAppNamePattern());
    } else {
      setAppName("");
    }
    if (aggLevel >= 2) {
      setServerName(perModelBean.getServerNamePattern());
    } else {
      setServerName("");
    }
    if (aggLevel >= 1) {
      setDomainName(perModelBean.getDomainNamePattern());
    } else {
      setDomainName("");
    }
    // The policy name pattern is copied at every aggregation level, unlike the three names above.
    setPolicyName(perModelBean.getPolicyNamePattern());
  }
  
  /**
   * Sets the page title from the localized HEADER_POLICY_STATISTICS text formatted with page
   * context, and returns the same template object it was given.
   */
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl)
  {
    pageTempl.setPageTitle(PageUtil.getFormattedPageTitleWithContext(getLocalizedMessage("HEADER_POLICY_STATISTICS")));
    return pageTempl;
  }
  
  /**
   * Returns the stored list itself, not a copy.
   */
  public List<Record> getSelectedRecords()
  {
    return this.m_selectedRecords;
  }
  
  /**
   * Stores the given reference as is; passing null makes getSelectedRecords return null.
   */
  public void setSelectedRecords(List<Record> list)
  {
    this.m_selectedRecords = list;
  }
  
  public Record getSelectedRecord()
  {
    return this.m_selectedRecord;
  }
  
  public void setSelectedRecord(Record record)
  {
    this.m_selectedRecord = record;
  }
  
  /**
   * Delegates unchanged to PageModelBase, keeping the target type readable through this class.
   */
  public String getTargetType()
  {
    return super.getTargetType();
  }
  
  /**
   * Delegates unchanged to PageModelBase.
   */
  public void setTargetType(String strVal)
  {
    super.setTargetType(strVal);
  }
  
  /**
   * Delegates unchanged to PageModelBase.
   */
  public String getTargetName()
  {
    return super.getTargetName();
  }
  
  /**
   * Delegates unchanged to PageModelBase.
   */
  public void setTargetName(String strVal)
  {
    super.setTargetName(strVal);
  }
  
  /**
   * Empty when initializeData found an aggregation level below 1.
   */
  public String getDomainName()
  {
    return this.m_domainName;
  }
  
  public void setDomainName(String strVal)
  {
    this.m_domainName = strVal;
  }
  
  /**
   * Empty when initializeData found an aggregation level below 2.
   */
  public String getServerName()
  {
    return this.m_serverName;
  }
  
  public void setServerName(String strVal)
  {
    this.m_serverName = strVal;
  }
  
  /**
   * Empty when initializeData found an aggregation level below 3.
   */
  public String getAppName()
  {
    return this.m_appName;
  }
  
  public void setAppName(String strVal)
  {
    this.m_appName = strVal;
  }
  
  /**
   * Policy name pattern as copied from the model bean, at any aggregation level.
   */
  public String getPolicyName()
  {
    return this.m_polName;
  }
  
  public void setPolicyName(String strVal)
  {
    this.m_polName = strVal;
  }
  
  public int getAggregationLevel()
  {
    return this.m_aggregationLevel;
  }
  
  /**
   * Only records the level; it does not re-blank the domain, server or application names, which
   * initializeData alone does.
   */
  public void setAggregationLevel(int intVal)
  {
    this.m_aggregationLevel = intVal;
  }
  
  public int getSubjectType()
  {
    return this.m_subjectType;
  }
  
  /**
   * Only stores the code; the getShow* flags do not read it.
   */
  public void setSubjectType(int intVal)
  {
    this.m_subjectType = intVal;
  }
  
  public String getCategory()
  {
    return this.m_category;
  }
  
  public void setCategory(String strVal)
  {
    this.m_category = strVal;
  }
  
  /**
   * Policy node chosen on the page; null until set.
   */
  public PolicyNode getSelectedPolicyNode()
  {
    return this.m_selectedPolicyNode;
  }
  
  public void setSelectedPolicyNode(PolicyNode node)
  {
    this.m_selectedPolicyNode = node;
  }
  
  public List<BacktracingRecord> getUsagePopupDetails()
  {
    return this.m_usagePopupDetails;
  }
  
  public void setUsagePopupDetails(List<BacktracingRecord> list)
  {
    this.m_usagePopupDetails = list;
  }
  
  public String getSelectedPopupSubjectType()
  {
    return this.m_selectedPopupSubjectType;
  }
  
  /**
   * Changing this value changes what every getShow* flag returns on the next read, since the flags
   * are not cached.
   */
  public void setSelectedPopupSubjectType(String subjectType)
  {
    this.m_selectedPopupSubjectType = subjectType;
  }
  
  public List<Item> getPopupSubjectTypeItemList()
  {
    return this.m_popupSubjectTypeItemList;
  }
  
  public void setPopupSubjectTypeItemList(List<Item> list)
  {
    this.m_popupSubjectTypeItemList = list;
  }
  
  public Record getSelectedStatsRecord()
  {
    return this.m_selectedStatsRecord;
  }
  
  public void setSelectedStatsRecord(Record rec)
  {
    this.m_selectedStatsRecord = rec;
  }
  
  /**
   * Public, so callers can also read or replace the list directly without the accessors below;
   * null until set.
   */
  public List<Record> m_viewLogPopupDetails = null;
  
  public List<Record> getViewLogPopupDetails()
  {
    return this.m_viewLogPopupDetails;
  }
  
  public void setViewLogPopupDetails(List<Record> listValue)
  {
    this.m_viewLogPopupDetails = listValue;
  }
  
  /**
   * Each getShow* flag is a plain set lookup on the current popup subject type. A null subject
   * type gives false, because no set holds null. For example, SUBJECT_TYPE_WS_CALLBACK is in the
   * application set, so this returns true for it.
   */
  public boolean getShowApplication()
  {
    return APPLICATION_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True only for SUBJECT_TYPE_SCA_COMPONENT.
   */
  public boolean getShowComponent()
  {
    return COMPONENT_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for the SCA component, composite, reference, service and their JCA and REST variants.
   */
  public boolean getShowComposite()
  {
    return COMPOSITE_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * Reads an empty set, so it returns false as long as the static block adds nothing to it.
   */
  public boolean getShowDocumentType()
  {
    return DOCUMENTTYPE_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for SUBJECT_TYPE_DOCUMENT and for the literal "unknown".
   */
  public boolean getShowDocumentUri()
  {
    return DOCUMENTURI_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for job, SCA, WLS, WS, business, proxy and REST client types, but not REST resource or
   * document.
   */
  public boolean getShowDomain()
  {
    return DOMAIN_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * Reads an empty set, so it returns false for every subject type.
   */
  public boolean getShowImplementation()
  {
    return IMPLEMENTATION_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True only for the job callback and job invoke types.
   */
  public boolean getShowJobName()
  {
    return JOBNAME_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * Backed by a set with the same members as the composite set, so it matches getShowComposite.
   */
  public boolean getShowCompositeLabel()
  {
    return COMPOSITELABEL_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for WLS, WS and REST client or resource types.
   */
  public boolean getShowModule()
  {
    return MODULE_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * Reads an empty set, so it returns false for every subject type.
   */
  public boolean getShowNamespace()
  {
    return NAMESPACE_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for the same SCA types as the composite set.
   */
  public boolean getShowPartition()
  {
    return PARTITION_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for the business and proxy service types and REST client.
   */
  public boolean getShowPath()
  {
    return PATH_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * False only for document, "unknown" and types the static block never adds.
   */
  public boolean getShowPlatform()
  {
    return PLATFORM_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for the SCA service and reference types, the WLS types and the WS types.
   */
  public boolean getShowPort()
  {
    return PORT_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for SCA, JCA and REST references plus WLS reference, WS connection and WS client.
   */
  public boolean getShowReference()
  {
    return REFERENCE_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for the same SCA types as the composite set.
   */
  public boolean getShowRevision()
  {
    return REVISION_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for the SCA, WLS and WS types, but not for job, business, proxy or REST types.
   */
  public boolean getShowServer()
  {
    return SERVER_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
  
  /**
   * True for REST resource, the SCA service variants, WLS service and WS service.
   */
  public boolean getShowService()
  {
    return SERVICE_RELATED_SUBJECT_TYPES.contains(this.m_selectedPopupSubjectType);
  }
}
