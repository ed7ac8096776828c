/*
 * Builds the data behind a policy usage page: for one policy name it fetches usage backtracing
 * records over a JMX connection, groups them by subject type, and tells the page which table
 * columns to show for the selected type. initData, run after construction through initializeData,
 * resolves the policy, fetches its usage info, and fills m_backtracingDataMap and
 * m_totalUsageCount. getSubjectTypeItemList then labels each subject type with its record count
 * and selects the first type that has records. Labels come from a WsmMsg resource bundle cached
 * per instance and a per-locale base item list cached in a static map shared by all instances. The
 * getShow* methods test the selected type against static lookup sets filled in the static
 * initializer.
 */
package oracle.sysman.emas.pagemodel.policymgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.BacktracingRecord;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.PolicyUsageInfo;
import oracle.sysman.emas.model.wsm.WsmSubjectResourceType;
import oracle.sysman.emas.rsc.wsm.WsmMsg;

/**
 * Class that represent the data model for
 * the policy Usage page
 * Note: necessary getXXX, setXXX, and other required methods in here
 */
public class PolicyUsagePageModel extends EMASObject implements TemplateModelCustomization {
    private static Logger s_log = Logger.getLogger(PolicyUsagePageModel.class);
    public static final String BEAN_NAME =
            "pageFlowScope.emas_pagemodel_policymgr_PolicyUsagePageModel";

    /**
     * Each SUBJECT_TYPE_ constant is the name of a WsmSubjectResourceType looked up by key when
     * the class loads. These names serve as the keys of m_backtracingDataMap, as the values of the
     * subject-type items, and as the members of the column lookup sets.
     */
    static final String SUBJECT_TYPE_DOCUMENT = WsmSubjectResourceType.getSubjectResourceType("DOCUMENT").getName();
    
    static final String SUBJECT_TYPE_SCA_COMPONENT = WsmSubjectResourceType.getSubjectResourceType("SCA_COMPONENT").getName();
    static final String SUBJECT_TYPE_SCA_COMPOSITE = WsmSubjectResourceType.getSubjectResourceType("SCA_COMPOSITE").getName();
    static final String SUBJECT_TYPE_SCA_REFERENCE = WsmSubjectResourceType.getSubjectResourceType("SCA_REFERENCE").getName();
    static final String SUBJECT_TYPE_SCA_SERVICE = WsmSubjectResourceType.getSubjectResourceType("SCA_SERVICE").getName();
    static final String SUBJECT_TYPE_SCA_JCA_REFERENCE = WsmSubjectResourceType.getSubjectResourceType("SCA_JCA_REFERENCE").getName();
    static final String SUBJECT_TYPE_SCA_JCA_SERVICE = WsmSubjectResourceType.getSubjectResourceType("SCA_JCA_SERVICE").getName();
    static final String SUBJECT_TYPE_SCA_REST_REFERENCE = WsmSubjectResourceType.getSubjectResourceType("SCA_REST_REFERENCE").getName();
    static final String SUBJECT_TYPE_SCA_REST_SERVICE = WsmSubjectResourceType.getSubjectResourceType("SCA_REST_SERVICE").getName();

    static final String SUBJECT_TYPE_JOB_CALLBACK = WsmSubjectResourceType.getSubjectResourceType("JOB_CALLBACK").getName();
    static final String SUBJECT_TYPE_JOB_INVOKE = WsmSubjectResourceType.getSubjectResourceType("JOB_INVOKE").getName();

    static final String SUBJECT_TYPE_WLS_REFERENCE = WsmSubjectResourceType.getSubjectResourceType("WLS_REFERENCE").getName();
    static final String SUBJECT_TYPE_WLS_SERVICE = WsmSubjectResourceType.getSubjectResourceType("WLS_SERVICE").getName();

    static final String SUBJECT_TYPE_WS_CALLBACK = WsmSubjectResourceType.getSubjectResourceType("WS_CALLBACK").getName();
    static final String SUBJECT_TYPE_WS_CONNECTION = WsmSubjectResourceType.getSubjectResourceType("WS_CONNECTION").getName();
    static final String SUBJECT_TYPE_WS_CLIENT = WsmSubjectResourceType.getSubjectResourceType("WS_CLIENT").getName();
    static final String SUBJECT_TYPE_WS_SERVICE = WsmSubjectResourceType.getSubjectResourceType("WS_SERVICE").getName();
    
    static final String SUBJECT_TYPE_BIZ_SERVICE = WsmSubjectResourceType.getSubjectResourceType("BIZ_SERVICE").getName();
    static final String SUBJECT_TYPE_BIZ_JCA_SERVICE = WsmSubjectResourceType.getSubjectResourceType("BIZ_JCA_SERVICE").getName();
    static final String SUBJECT_TYPE_BIZ_REST_SERVICE = WsmSubjectResourceType.getSubjectResourceType("BIZ_REST_SERVICE").getName();

    static final String SUBJECT_TYPE_PROXY_SERVICE = WsmSubjectResourceType.getSubjectResourceType("PROXY_SERVICE").getName();
    static final String SUBJECT_TYPE_PROXY_JCA_SERVICE = WsmSubjectResourceType.getSubjectResourceType("PROXY_JCA_SERVICE").getName();
    static final String SUBJECT_TYPE_PROXY_REST_SERVICE = WsmSubjectResourceType.getSubjectResourceType("PROXY_REST_SERVICE").getName();

    static final String SUBJECT_TYPE_REST_CLIENT = WsmSubjectResourceType.getSubjectResourceType("REST_CLIENT").getName();
    static final String SUBJECT_TYPE_REST_RESOURCE = WsmSubjectResourceType.getSubjectResourceType("REST_RESOURCE").getName();

    /**
     * The order of this array sets the order of the subject-type items and so decides which
     * non-empty type getSubjectTypeItemList selects first. SCA_COMPOSITE, WLS_REFERENCE and
     * WLS_SERVICE appear in the lookup sets but not here, so they get no item in the list.
     */
    static final String[] SUBJECT_TYPES = {
        SUBJECT_TYPE_DOCUMENT,
        SUBJECT_TYPE_JOB_CALLBACK,
        SUBJECT_TYPE_JOB_INVOKE,
        SUBJECT_TYPE_BIZ_JCA_SERVICE,
        SUBJECT_TYPE_PROXY_JCA_SERVICE,
        SUBJECT_TYPE_BIZ_REST_SERVICE,
        SUBJECT_TYPE_PROXY_REST_SERVICE,
        SUBJECT_TYPE_BIZ_SERVICE,
        SUBJECT_TYPE_PROXY_SERVICE,
        SUBJECT_TYPE_REST_CLIENT,
        SUBJECT_TYPE_REST_RESOURCE,
        SUBJECT_TYPE_SCA_COMPONENT,
        SUBJECT_TYPE_SCA_JCA_REFERENCE,
        SUBJECT_TYPE_SCA_JCA_SERVICE,
        SUBJECT_TYPE_SCA_REST_REFERENCE,
        SUBJECT_TYPE_SCA_REST_SERVICE,
        SUBJECT_TYPE_SCA_REFERENCE,
        SUBJECT_TYPE_SCA_SERVICE,
        SUBJECT_TYPE_WS_CALLBACK,
        SUBJECT_TYPE_WS_CONNECTION,
        SUBJECT_TYPE_WS_CLIENT,
        SUBJECT_TYPE_WS_SERVICE
    };

    // Lookup table for columns that should be displayed on a subject type
    static HashSet<String> APPLICATION_RELATED_SUBJECT_TYPES = new HashSet<String>();
    /**
     * Left null here and created in the static block below, which runs when the class loads,
     * before any instance can read them.
     */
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
    static HashSet<String> PATH_RELATED_SUBJECT_TYPES;
    static HashSet<String> PARTITION_RELATED_SUBJECT_TYPES;
    static HashSet<String> PLATFORM_RELATED_SUBJECT_TYPES;
    static HashSet<String> PORT_RELATED_SUBJECT_TYPES;
    static HashSet<String> REFERENCE_RELATED_SUBJECT_TYPES;
    static HashSet<String> REVISION_RELATED_SUBJECT_TYPES;
    static HashSet<String> SERVER_RELATED_SUBJECT_TYPES;
    static HashSet<String> SERVICE_RELATED_SUBJECT_TYPES;
    
    /**
     * Kept only so the page can navigate back; nothing in this class reads it.
     */
    String m_returnActionName = null;
    String m_viewOption = null;
    /**
     * Starts as the document type and is replaced by getSubjectTypeItemList with the first type
     * that has records.
     */
    String m_selectedSubjectType = SUBJECT_TYPE_DOCUMENT;
    /**
     * Stays null until initData finds at least one record. It then maps each subject type name to
     * the records of that type that passed the domain filter.
     */
    Map<String, List<BacktracingRecord>> m_backtracingDataMap = null;
    /**
     * Counts only the records kept by the domain filter, so it can be smaller than the number of
     * records the usage info returned.
     */
    long m_totalUsageCount = 0;
    
    /**
     * Used by initData only when getMasConn returns null.
     */
    private MBeanServerConnection mbconnFromCaller;
    /**
     * Cached bundle; getWsmMsgForClientLocale replaces it when the client locale no longer
     * matches.
     */
    private ResourceBundle wsmBundle;
    private String m_policyName;

    public PolicyUsagePageModel() {
    }

    @Override
    @PostConstruct
    public void initializeData()
    {
        initData();
    }

    /**
     * Each lookup that returns null or no records ends the method early and leaves
     * m_backtracingDataMap as it was, which is null on the first run. A PolicyMgrException is
     * logged at severe level with its message in the client locale and is not rethrown, so the
     * page still renders with no data.
     */
    public void initData()
    {
        // This locale is used only to localize the logged error message.
        Locale locale = NLSUtil.getClientLocale();
        MBeanServerConnection mbconn = getMasConn();
        if (mbconn == null) {
            mbconn = mbconnFromCaller;
        }
        
        try {
            PolicyInfo pi = PolicyMgrUtil.getPolicyInfoFromPolicyName(mbconn, getPolicyName());
            if (pi == null) {
                return;
            }
            
            PolicyUsageInfo usageInfo = PolicyMgrUtil.getUsageInfo(mbconn, pi);
            if (usageInfo == null) {
                return;
            }

            List<BacktracingRecord> btData = usageInfo.getBacktracingRecords();
            if ((btData == null) || btData.isEmpty()) {
                return;
            }
            
            // A fresh map on every run that reaches this point, so calling initData again replaces
            // the old grouping instead of adding to it.
            m_backtracingDataMap = new HashMap<String, List<BacktracingRecord>>();

            // Keeps only the part after the last slash. For example, "/farm/dom" has its last
            // slash at index 5, so the result is "dom". A name whose only slash is at index 0 or 1
            // is left whole, because the test needs an index above 1.
            String localDomainName = getTargetName();
            int index = localDomainName.lastIndexOf("/");
            if (index > 1) {
                localDomainName = localDomainName.substring(index + 1);
            }
            // Reset so a repeated run counts from zero and matches the freshly built map.
            m_totalUsageCount = 0;
            for (BacktracingRecord btr : btData) {
                String subjectType = btr.getSubjectType();
                // Filter by domain name
                // viewOption = 'enterprise' = All domains
                // any other viewOption      = Current domain
                // Note: records whose domain is null or 'null' are always kept
                if (!getViewOption().equals("enterprise")
                    && (btr.getDomain() != null)
                    && !btr.getDomain().equals("null")
                    && !localDomainName.equals(btr.getDomain())) {
                    continue;
                }
                // getBacktracingRecords stores a new empty list for a type it has not seen, so
                // this add lands in the map.
                getBacktracingRecords(subjectType).add(btr);
                m_totalUsageCount++;
            }
        } catch (PolicyMgrException exp) {
            s_log.severe(exp.getLocalizedMessage(locale));
        }
    }
    
    /**
     * The bundle is reloaded only when it is missing or its locale differs from the client locale
     * by the rules of areLocalesEqual. For example, a cached en_US bundle is kept for a client
     * locale of plain en.
     */
    protected ResourceBundle getWsmMsgForClientLocale() {
        if (wsmBundle == null || 
            !areLocalesEqual(wsmBundle.getLocale(), AdfUtil.getClientLocale())) 
        {
            wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
        }
        
        return wsmBundle;
    }

    /**
     * Compares only language and country, ignoring case, variant and script; both locales must be
     * non-null. Examples: en and en_US are equal because "" and "US" count as the same country;
     * en_GB and en_US differ; fr_US and en_US differ because the languages differ.
     */
    protected boolean areLocalesEqual(Locale pLocaleA, Locale pLocaleB) {
        String lCountryA = pLocaleA.getCountry();
        String lLanguageA = pLocaleA.getLanguage();
        String lCountryB = pLocaleB.getCountry();
        String lLanguageB = pLocaleB.getLanguage();
        
        // Countries "US" and "" are treated as equivalent
        if (((lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase("")) && (lCountryB.equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase(""))) ||
                lCountryA.equalsIgnoreCase(lCountryB)) {
            if (lLanguageA.equalsIgnoreCase(lLanguageB)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Built on the first call to getSubjectTypeItemList and never rebuilt. Its counts therefore
     * reflect the records that existed at that first call, even if initData runs again.
     */
    List<Item> m_typeWithCountList = null;
    
    static {
        // Populate lookup tables
        APPLICATION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
        // APPLICATION holds the job, WLS, WS, business, proxy and REST types but no SCA or
        // document type.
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
        
        // Each set names the subject types whose rows fill one column; the matching getShow*
        // method returns true when the selected type is a member. COMPONENT holds only the SCA
        // component type.
        COMPONENT_RELATED_SUBJECT_TYPES = new HashSet<String>(); 
        COMPONENT_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
        
        COMPOSITE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        COMPOSITE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
        
        // Left empty, so getShowDocumentType returns false for every selected type.
        DOCUMENTTYPE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        
        DOCUMENTURI_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // Only the document type shows the document URI column.
        DOCUMENTURI_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_DOCUMENT);
        
        // Holds every type in SUBJECT_TYPES except the document and REST resource types, plus the
        // three SCA composite and WLS types that the array lacks.
        DOMAIN_RELATED_SUBJECT_TYPES = new HashSet<String>();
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
        // These two types were already added above; a HashSet ignores the repeated adds, so the
        // set does not change.
        DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        DOMAIN_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);        

        // Left empty, so getShowImplementation always returns false.
        IMPLEMENTATION_RELATED_SUBJECT_TYPES = new HashSet<String>();  
        
        JOBNAME_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // Only the two job types carry a job name.
        JOBNAME_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
        JOBNAME_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_INVOKE);
        
        // Same eight SCA types as COMPOSITE, PARTITION and REVISION.
        COMPOSITELABEL_RELATED_SUBJECT_TYPES = new HashSet<String>();
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
        
        MODULE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // WLS and WS types, plus the REST client and resource types added below.
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CALLBACK);
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);

        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
        MODULE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);
        
        // Left empty, so getShowNamespace always returns false.
        NAMESPACE_RELATED_SUBJECT_TYPES = new HashSet<String>(); 
        
        PARTITION_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // The eight SCA types: component, composite, and the plain, JCA and REST reference and
        // service kinds.
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        PARTITION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);

        PATH_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // REST client plus every business and proxy type; the REST resource type is not included.
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_SERVICE);        
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_JCA_SERVICE);        
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_REST_SERVICE);        
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_SERVICE);        
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_JCA_SERVICE);        
        PATH_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_REST_SERVICE);        
        
        PLATFORM_RELATED_SUBJECT_TYPES = new HashSet<String>();  
        // Job, business, proxy and REST types, including the SCA REST reference and service, but
        // no plain SCA, WLS or WS type.
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_CALLBACK);
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_JOB_INVOKE);
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_SERVICE);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_JCA_SERVICE);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_BIZ_REST_SERVICE);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_SERVICE);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_JCA_SERVICE);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_PROXY_REST_SERVICE);       
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_CLIENT);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);        
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        PLATFORM_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);        

        PORT_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // SCA reference and service kinds plus WLS and WS types; the SCA component and composite
        // types have no port column.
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
        
        REFERENCE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // The reference and client-side types from the SCA, WLS and WS families.
        REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
        REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
        REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_REFERENCE);
        REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CONNECTION);
        REFERENCE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_CLIENT);
        
        REVISION_RELATED_SUBJECT_TYPES = new HashSet<String>();
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPONENT);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_COMPOSITE);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REFERENCE);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_REFERENCE);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_REFERENCE);
        REVISION_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
        
        SERVER_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // SCA, WLS and WS types; job, business, proxy and REST-only types are excluded.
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
        
        SERVICE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        // The service-side types from the REST, SCA, WLS and WS families.
        SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_REST_RESOURCE);
        SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_JCA_SERVICE);
        SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_REST_SERVICE);
        SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_SCA_SERVICE);        
        SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WLS_SERVICE);        
        SERVICE_RELATED_SUBJECT_TYPES.add(SUBJECT_TYPE_WS_SERVICE);
    }
    
    /**
     * Builds a per-instance list with one item per SUBJECT_TYPES entry, in array order. A type
     * that has no records reuses the shared cached item unchanged. The first type that has records
     * overrides any earlier selection; if no type has records, the selection stays as it was.
     * Calling getBacktracingRecords here also leaves an empty list in the map for every type it
     * checks, and it expects initData to have created the map.
     */
    public List<Item> getSubjectTypeItemList() {
        if (m_typeWithCountList == null) {
            // Set up the resource bundle
            wsmBundle = getWsmMsgForClientLocale();
            
            // The bundle's own locale, not the client locale, is the cache key, so the cached base
            // labels match the bundle they were read from.
            Locale locale = wsmBundle.getLocale();
            m_typeWithCountList = new ArrayList<Item>();
            boolean nonEmptySetFound = false;
            for (Item rawItem : getSubjectTypeBaseItemList(locale)) {
                Item item = rawItem;
                String type = item.getValue();
                int size = getBacktracingRecords(type).size();
                if (size > 0) {
                    // A new Item is made instead of relabeling rawItem, because rawItem belongs to
                    // the static per-locale cache shared by all instances. For example, a base
                    // label "L" with 3 records becomes "L ( 3 ) ".
                    String label = rawItem.getLabel() + " ( " + size + " ) ";
                    item = new Item(rawItem.getValue(), label);
                    if (! nonEmptySetFound) {
                        // Pick the first subject type which has non empty data set
                        nonEmptySetFound = true;
                        setSelectedSubjectType(type);
                    }
                }
                m_typeWithCountList.add(item);
            }
        }        
        return m_typeWithCountList;
    }
    
    /**
     * The class-level lock makes concurrent first calls build the map and each locale's list only
     * once. The lists returned are shared by all instances, so callers must not change them.
     */
    List<Item> getSubjectTypeBaseItemList(Locale locale) {
        synchronized (PolicyUsagePageModel.class) {
            if (_SUBJECT_TYPE_ITEM_MAP == null) {
                _SUBJECT_TYPE_ITEM_MAP = new HashMap<Locale, List<Item>>();
            }
            if (_SUBJECT_TYPE_ITEM_MAP.get(locale) == null) {
                _SUBJECT_TYPE_ITEM_MAP.put(locale, fetchSubjectTypeItemList(locale));
            }
            return _SUBJECT_TYPE_ITEM_MAP.get(locale);
        }
    }
    
    /**
     * Created lazily inside getSubjectTypeBaseItemList and only accessed under the class lock
     * there.
     */
    static Map<Locale, List<Item>> _SUBJECT_TYPE_ITEM_MAP;
    
    /**
     * Makes one Item per SUBJECT_TYPES entry, in array order. The value is the type name and the
     * label is the localized text. Each label is read through getOWSMSubjectTypeLabel, which looks
     * it up in the bundle for the current client locale.
     */
    public List<Item> fetchSubjectTypeItemList(Locale locale) {
        List<Item> resultList = new ArrayList<Item>();
        List<BacktracingRecord> list = null;
        for (int i = 0; i < SUBJECT_TYPES.length; i++) {
            String type = SUBJECT_TYPES[i];
            String label = null;
            label = getOWSMSubjectTypeLabel(type, locale);
            resultList.add(new Item(type, label));
        }
        
        return resultList;
    }

    private String getOWSMSubjectTypeLabel(String typeName, Locale locale) {
        // For a type named T the key is "SUBJECT_TYPE_T". ResourceBundle.getString throws
        // MissingResourceException when the key is absent, which ends the whole list build.
        String subjectTypeRscName = "SUBJECT_TYPE_" + typeName;
        return getWsmMsgForClientLocale().getString(subjectTypeRscName);
    }

    /**
     * Zero until an initData run reaches the record loop.
     */
    public long getTotalUsageCount() {
        return m_totalUsageCount;
    }
    
    /**
     * Sets a fixed English title whatever the client locale is.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
        // Customize the pageTempl as needed
        pageTempl.setPageTitle("Policy Attachment and Backtracing");
        return pageTempl;
    }
    
    public String getPolicyName()
    {
        return m_policyName;
    }

    public void setPolicyName(String strValue)
    {
        m_policyName = strValue;
    }

    /**
     * Returns the live map, which is null until initData has found records.
     */
    public Map<String, List<BacktracingRecord>> getBacktracingDataMap()
    {
        return m_backtracingDataMap;
    }

    public String getSelectedSubjectType()
    {
        return m_selectedSubjectType;
    }

    public void setSelectedSubjectType(String subjectType)
    {
        m_selectedSubjectType = subjectType;
    }

    /**
     * Returns an empty list when no map exists, and whatever the map holds for the selected type
     * otherwise. Map.get yields null for a type that has no entry, but after
     * getSubjectTypeItemList has run every listed type has an entry.
     */
    public List<BacktracingRecord> getSelectedRecords() {
        if (getBacktracingDataMap() != null) {
            return getBacktracingDataMap().get(getSelectedSubjectType());
        }
        return new ArrayList<BacktracingRecord>();
    }
    
    /**
     * Returns the list stored in the map, creating and storing an empty one when the type is
     * absent, so callers can add to the result and see the change in the map. It expects the map
     * to exist, as initData creates it before its loop.
     */
    public List<BacktracingRecord> getBacktracingRecords(String subjectType) {
        List<BacktracingRecord> list = new ArrayList<BacktracingRecord>();
        if (getBacktracingDataMap() != null) {
            list = getBacktracingDataMap().get(subjectType);
        }
        if (list == null) {
            list = new ArrayList<BacktracingRecord>();
            getBacktracingDataMap().put(subjectType, list);
        }
        return list;
    }    
    
    /**
     * A null option becomes "enterprise" and is stored, so both initData and getShowDomain treat
     * an unset option as the all-domains view.
     */
    public String getViewOption()
    {
        if (m_viewOption == null) {
            m_viewOption = "enterprise";
        }
        return m_viewOption;
    }

    /**
     * The record filter reads this only during initData, so a new value changes the rows only on
     * the next run, while getShowDomain reacts at once.
     */
    public void setViewOption(String strValue)
    {
        m_viewOption = strValue;
    }

    public String getReturnActionName()
    {
        return m_returnActionName;
    }

    public void setReturnActionName(String strValue)
    {
        m_returnActionName = strValue;
    }
    
    public void setMbconnFromCaller(MBeanServerConnection mbconn) {
        mbconnFromCaller = mbconn;
    }
    
    public MBeanServerConnection getMbconnFromCaller() {
        return mbconnFromCaller;
    }

    /**
     * Each getShow* method reads m_selectedSubjectType directly. The result follows the selection
     * made by getSubjectTypeItemList or setSelectedSubjectType, and starts from the document type,
     * which appears in no set except DOCUMENTURI.
     */
    public boolean getShowApplication() {
        return APPLICATION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True only when the SCA component type is selected.
     */
    public boolean getShowComponent() {
        return COMPONENT_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for any of the eight SCA types.
     */
    public boolean getShowComposite() {
        return COMPOSITE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * Always false because its set is empty.
     */
    public boolean getShowDocumentType() {
        return DOCUMENTTYPE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True only for the document type.
     */
    public boolean getShowDocumentUri() {
        return DOCUMENTURI_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    public boolean getShowDomain() {
        // The domain column appears only in the "enterprise" view, where records from every domain
        // are listed. Otherwise all rows come from the local domain, or have no domain. This reads
        // through getViewOption, so a null view option counts as the "enterprise" default.
        if (getViewOption().equals("enterprise")) {
            return DOMAIN_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
        }
        return false;
    }
    
    /**
     * Always false because its set is empty.
     */
    public boolean getShowImplementation() {
        return IMPLEMENTATION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True only for the two job types.
     */
    public boolean getShowJobName() {
        return JOBNAME_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the eight SCA types, the same ones as the composite column.
     */
    public boolean getShowCompositeLabel() {
        return COMPOSITELABEL_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the WLS, WS and REST client and resource types.
     */
    public boolean getShowModule() {
        return MODULE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * Always false because its set is empty.
     */
    public boolean getShowNamespace() {
        return NAMESPACE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * True for the eight SCA types.
     */
    public boolean getShowPartition() {
        return PARTITION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the REST client and the business and proxy types.
     */
    public boolean getShowPath() {
        return PATH_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the job, business, proxy and REST types, including the SCA REST kinds.
     */
    public boolean getShowPlatform() {
        return PLATFORM_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the SCA reference and service kinds, WLS and WS types.
     */
    public boolean getShowPort() {
        return PORT_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the reference and client-side types only.
     */
    public boolean getShowReference() {
        return REFERENCE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the eight SCA types.
     */
    public boolean getShowRevision() {
        return REVISION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the SCA, WLS and WS types.
     */
    public boolean getShowServer() {
        return SERVER_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
    
    /**
     * True for the service-side types of the REST, SCA, WLS and WS families.
     */
    public boolean getShowService() {
        return SERVICE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
}
