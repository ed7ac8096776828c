/*
 * Drives the security step of an application deploy. It checks the archive for a jazn-data.xml
 * policy file and a cwallet.sso wallet, and from that offers either the OPSS application
 * parameters of the EAR descriptor or one of four deployment security modes. initializeData
 * records the archive flags, the production mode and the redeploy kind, then builds exactly one
 * option set plus the list of configured application stripes, and the page edits the returned maps
 * in place. setSecurityParameterInfo and setWLSecurityModeOptions later read those same cached
 * maps back and write them into the EAR descriptor beans or the deployment options, so each setter
 * must run after the getter that built its map. The _paramDefs table drives both directions, and
 * the application ID row also reads and rewrites the application.name entries of JPS web filters
 * and EJB interceptors as deployment plan overrides.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.enterprise.deploy.model.DeployableObject;
import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigModuleTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConfigBean;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.JSR88Util;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDPConfigTreeManager;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;

import weblogic.deploy.api.model.WebLogicDDBeanRoot;
import weblogic.descriptor.DescriptorBean;

/**
 * Keeps its page state in instance fields that act as caches: the option, parameter and stripe
 * getters build their value once and then return the same object, and the setters act only on what
 * a getter has cached. _deployModel, getDeployModel and getMasConn come from DeployTaskModelBase.
 */
public class ConfigSecurityTaskModel extends DeployTaskModelBase {
    
    private static final Logger s_log = Logger.getLogger(ConfigSecurityTaskModel.class);
    
    public static final String BEAN_NAME = "pageFlowScope.emas_model_oc4j_deploy_tasks_configSecurityTaskModel";
    
    /**
     * Archive-relative paths checked by the static isUsing methods. Which of the two is present
     * decides whether initializeData builds the parameter map or the security mode options, and
     * which _paramDefs rows setSecurityParameterInfo writes.
     */
    public  static final String JAZN_DATA_XML_PATH  = "meta-inf/jazn-data.xml";
    public  static final String CWALLET_SSO_PATH    = "meta-inf/cwallet.sso";
    
    
    /**
     * Descriptor property names. ApplicationParams is the array property on the EAR root bean that
     * holds application-parameter items, and each item is read and written through ParamName and
     * ParamValue. The filter init-param scans use the same two names for each init-param's name
     * and value.
     */
    public static final String APP_PARAMES_PROP_NAME                    = "ApplicationParams";
    public static final String APP_PARAMES_PARAM_NAME_PROP_NAME         = "ParamName";
    public static final String APP_PARAMES_PARAM_VALUE_PROP_NAME        = "ParamValue";    


    
    /**
     * Property names walked on a web module's descriptor bean: the Filters array, then on each
     * filter its name, its class and its InitParams array, whose items are read through ParamName
     * and ParamValue.
     */
    public static final String PROP_NAME_FILTERS                = "Filters";
    public static final String PROP_NAME_FILTER_NAME            = "FilterName";
    public static final String PROP_NAME_FILTER_CLASS           = "FilterClass";
    public static final String PROP_NAME_FILTER_INITPARAMS      = "InitParams";

    

    /**
     * A filter is considered only when its class equals this exact string. Its init-param named
     * application.name then holds the application ID, which is read for the consistency check and
     * rewritten when the ID is saved.
     */
    public static final String JPS_FILTER_CLASS                 = "oracle.security.jps.ee.http.JpsFilter";
    public static final String JPS_FILTER_INITPARAM_APP_NAME    = "application.name";
    

    /**
     * Both constants hold the same property name but are read at two levels: first from the EJB
     * module's descriptor bean to get a single interceptors container bean, then from that
     * container to get the array of interceptor beans.
     */
    public static final String PROP_NAME_EJB_INTERCEPTOS_OBJ        = "Interceptors";
    public static final String PROP_NAME_EJB_INTERCEPTOS            = "Interceptors";
    public static final String PROP_NAME_INTERCEPT_CLASS            = "InterceptorClass";
    
    


    /**
     * Property names of an interceptor's env-entry array and of each entry's name, type and value.
     * The value of the entry named application.name is what the EJB scans read and rewrite.
     */
    public static final String PROP_NAME_INTERCEPT_ENV_ENTRIES                      = "EnvEntries";
    public static final String ENV_ENTRY_PARAM_NAME_PROP_NAME                       = "EnvEntryName";
    public static final String ENV_ENTRY_PARAM_TYPE_PROP_NAME                       = "EnvEntryType";
    public static final String ENV_ENTRY_PARAM_VALUE_PROP_NAME                      = "EnvEntryValue";
    
    /**
     * Property names of an injection-target item and of its class and name. One target is created
     * under each env-entry that _setAppNameForEjbInterceptors adds.
     */
    public static final String PROP_NAME_INTERCEPT_INTERJECTION_TARGET_CLASS        = "InjectionTargetClass";
    public static final String PROP_NAME_INTERCEPT_INTERJECTION_TARGET_NAME         = "InjectionTargetName";
    public static final String PROP_NAME_INTERCEPT_INTERJECTION_TARGET              = "InjectionTargets";

    /**
     * An interceptor counts only when its class equals this exact string. When it has no
     * application.name env-entry, one is added with this type, and that entry's injection target
     * gets this class and the application_name target name.
     */
    public static final String JPS_EJB_INTERCEPTOR_CLASS                            = "oracle.security.jps.ee.ejb.JpsInterceptor";
    public static final String JPS_EJB_INTERCEPTOR_ENV_ENTRY_APP_NAME               = "application.name";
    public static final String JPS_EJB_INTERCEPTOR_ENV_ENTRY_APP_NAME_TYPE          = "java.lang.String";
    public static final String JPS_EJB_INTERCEPTOR_TARGET_NAME                      = "application_name";
    
    
    /**
     * The three migration choices also serve as keys in a migration row's entry map, where each
     * holds a Boolean for its radio choice. The three keys after them name further Boolean flags
     * kept in the same entry maps. Stored values are compared ignoring case, but new values are
     * written only in these upper-case forms.
     */
    public static final String MIGRATION_MERGE                          = "MERGE";
    public static final String MIGRATION_OVERWRITE                      = "OVERWRITE";
    public static final String MIGRATION_OFF                            = "OFF";
    public static final String MIGRATION_POLICY_INVALID_VALUE           = "migrationPolicyInvalidValue";
    public static final String MIGRATION_POLICY_INVALID_OVERWRITE       = "migrationPolicyInvalidOverWrite";
    public static final String MIGRATION_POLICY_INCONSISTENT_APPID      = "migrationPolicyInconsistentAppID";

    
    /**
     * Page ids of the five parameters, used as keys of _appParameterInfo and as column 0 of
     * _paramDefs. The removal parameter is edited as a boolean but stored in the descriptor as ON
     * or OFF, the two values below.
     */
    public static final String PROP_ID_POLICY_MIGRATION         = "jps_policystore_migration";
    public static final String PROP_ID_CRED_MIGRATION           = "jps_credstore_migration";
    public static final String PROP_ID_APPID                    = "jps_policystore_applicationid";
    public static final String PROP_ID_IDSTORE_MIGRATION        = "jps_apppolicy_idstoreartifact_migration";
    public static final String PROP_ID_POLICY_REMOVE            = "jps_policystore_removal";
    public static final String PROP_ID_POLICY_REMOVE_OFF        = "OFF";
    public static final String PROP_ID_POLICY_REMOVE_ON         = "ON";
    
    
    /**
     * JMX object name and attribute that getConfiguredAppStripes reads. The attribute value is
     * cast to a String array of configured application stripe names.
     */
    public static final String MBEAN_NAME_JPSAPP_POLICY_STORE   = "com.oracle.jps:type=JpsApplicationPolicyStore";  
    public static final String MBEAN_ATTR_NAMEME_CONFIGURED_APPS= "ConfiguredApplications";
    
    /**
     * One row per OPSS application parameter, as {page id, weblogic-application.xml param name,
     * default, applies-to-jazn-data flag, default on same-version redeploy}. Rows are read by
     * index, so column order must not change. Column 3 picks which archive artifact makes the row
     * apply (TRUE = jazn-data.xml, FALSE = cwallet.sso).
     */
    private Object[][]  _paramDefs = new Object[][] {
        { PROP_ID_POLICY_MIGRATION,         "jps.policystore.migration",                MIGRATION_MERGE,      Boolean.TRUE,  PROP_ID_POLICY_REMOVE_OFF },
        { PROP_ID_CRED_MIGRATION,           "jps.credstore.migration",                  MIGRATION_OFF,        Boolean.FALSE, PROP_ID_POLICY_REMOVE_OFF },
        { PROP_ID_APPID,                    "jps.policystore.applicationid",            null,                 Boolean.TRUE, null },
        { PROP_ID_IDSTORE_MIGRATION,        "jps.apppolicy.idstoreartifact.migration",  Boolean.TRUE,         Boolean.TRUE, Boolean.TRUE },
        { PROP_ID_POLICY_REMOVE,            "jps.policystore.removal",                  null,                 Boolean.TRUE, null },
        
    };
    

    
    /**
     * Archive flags set by initializeData through the static checks. setSecurityParameterInfo
     * reads them through the instance getters to skip rows, so while both are still false, as
     * before initializeData runs, no parameter row is written.
     */
    private boolean _isUsingJaznXML         = false;
    private boolean _isUsingCwalletSSO      = false;
    private boolean _overwriteDisabled      = true;
    
    private boolean _isProductionMode = false;
    private boolean _isOPSSRedeployment = false;
    
    /**
     * Cache keyed by page id. Each value map holds label, name, default, oldValue and value, plus
     * deployConfigBean when the descriptor already has the parameter, one Boolean per choice and
     * validity flags for the migration rows, and an inconsistency flag for the ID row. Null means
     * not built yet, and setSecurityParameterInfo then writes nothing.
     */
    private Map<String, Map<String, Object>> _appParameterInfo = null;
    
    /**
     * Maps each mode key to its selected flag. getWLSecurityModeOptions builds it and
     * setWLSecurityModeOptions reads it back. The stripes list holds one SelectItem per sorted
     * stripe name, or stays null when none were loaded.
     */
    private Map<String, Boolean> _wlsSecurityModeOptions                   = null; 
    private List<SelectItem>     _configuredApplicationStripes              = null;
    

    
    @Override
    public void initializeData() {
        // The base class initializes first, and every step below reads the deploy model through
        // _deployModel or getDeployModel.
        super.initializeData();

        try {
            // Both checks catch their own errors and return false. An archive that cannot be read
            // therefore counts as having neither file, and the security mode options are built
            // instead of the parameters.
            _isUsingJaznXML         = isUsingJaznDataXML(getDeployModel());
            _isUsingCwalletSSO      = isUsingCwalletSSO(getDeployModel());
            try {
                // Production mode is read in its own try block, so a failure here only triggers
                // the fallback below and the rest of initialization still runs.
                _isProductionMode = _deployModel.isProductionMode();
            } catch ( Exception e ) {
                s_log.warning("Unexpected exception received while calling _deployModel.isProductionMode. " +
                                               "ProducetionMode is default to true.", e);
                // Falling back to true also disables OVERWRITE, through the assignment that
                // follows.
                _isProductionMode = true;
            }
            // Set here from the production mode on every initialization. Until that happens,
            // OVERWRITE cannot be written.
            _overwriteDisabled      = _isProductionMode;
            
            // Only a redeploy of the same version counts. That choice selects column 4 of
            // _paramDefs as the default for empty migration values.
            _isOPSSRedeployment = _deployModel.isRedeploy() && _deployModel.isSameVersionRedeployment();

            // Exactly one of the two option sets is built. The matching setter does nothing while
            // its map is null.
            if ( !_isUsingJaznXML && !_isUsingCwalletSSO ) {
                // no OPSS artifacts in the archive: use the WebLogic security modes
                _wlsSecurityModeOptions = getWLSecurityModeOptions();
            } else {
                // OPSS artifacts in META-INF: use the application parameters
                _appParameterInfo   = getSecurityParameterInfo();
            }
            
            // Loaded on every path, whichever option set was chosen above. If the MBean read
            // fails, the field stays null and the next getter call tries again.
            _configuredApplicationStripes = getConfiguredAppStripes();
            
        } catch ( EMSystemException e ) {
            // An EMSystemException is reported as it is. Any other exception is first wrapped with
            // the page-initialization message keys. Fields assigned before the failure keep their
            // new values, and the rest keep whatever they held before.
            s_log.severe("Exception received duruing initalize Data", e);
            DeployModelUtil.reportEMSystemException(e, true);
        } catch ( Exception e ) {
            s_log.severe("Exception received duruing initalize Data", e);
            EMSystemException ese = DeployModelUtil.createEMSystemException(e, "ERROR_INITIALIZING_PAGE", "ERROR_INITIALIZING_PAGE_TEMP");
            DeployModelUtil.reportEMSystemException(ese, false);
        }
        
    }
    
    
    /**
     * Any failure reading the archive counts as the file being absent.
     */
    public static boolean isUsingJaznDataXML(DeployModel deployModel) {
        try {
            // Only a non-null result from the archive lookup counts, and the entry's contents are
            // not read. The EAR module is fetched from the deployer on each call, so the result
            // reflects the archive at call time.
            Object o = JSR88Util.getFileInArchive(deployModel.getDeployer().getEarModule(), JAZN_DATA_XML_PATH);
            return  o != null;
        } catch ( Exception e ) {
            s_log.warning("Exception in checking the cwallet sso in the archive.", e);
        }
        return false;
    }
    
    
    /**
     * Same check as isUsingJaznDataXML, but for the wallet path. Any exception is logged and read
     * as the file being absent.
     */
    public static boolean isUsingCwalletSSO(DeployModel deployModel) {
        try {
            Object o = JSR88Util.getFileInArchive(deployModel.getDeployer().getEarModule(), CWALLET_SSO_PATH);
            return  o != null;
        } catch ( Exception e ) {
            s_log.warning("Exception in checking the cwallet sso in the archive.", e);
        }
        return false;            
    }
    
    
    /**
     * Static, so it needs only the deploy model and no initialized instance. A null model, or one
     * that is neither a deploy nor a redeploy, hides the task. On a redeploy, the archive is
     * checked again on every call.
     */
    public static boolean isTaskEnabled(DeployModel deployModel) {
        if ( deployModel != null ) {
            if ( deployModel.isDeploy() ) {
                return true;
            } else if ( deployModel.isRedeploy() ) {
                // A redeploy shows this task only when the archive carries an OPSS artifact. A
                // fresh deploy always shows it.
                return isUsingCwalletSSO(deployModel) || isUsingJaznDataXML(deployModel);
            }
        }
        return false;
    }
    

    /**
     * These instance getters return the values recorded by the last initializeData and do not
     * check the archive again, unlike the static methods of the same names that take a
     * DeployModel.
     */
    public boolean isOPSSRedeployment() {
        return _isOPSSRedeployment;
    }
    
    public boolean isUsingJaznDataXML() {
        return _isUsingJaznXML;
    }
    

    public boolean isUsingCwalletSSO() {
        return _isUsingCwalletSSO;
    }

    public boolean isProductionMode() {
        return _isProductionMode;
    }

    /**
     * Cached once it is non-null. When there are no stripes or the MBean call fails, the result
     * stays null and the MBean is queried again on the next call.
     */
    public List<SelectItem> getConfiguredAppStripes() {
        if ( _configuredApplicationStripes != null ) {
            return _configuredApplicationStripes;
        }
        
        try {
            Set<String> result = null;
            MBeanServerConnection conn =  getMasConn();
            // The attribute is cast to String[]. A connection failure, an unknown MBean or a value
            // of another type throws, is caught below and logged, and leaves the result null.
            String[] apps = (String[]) conn.getAttribute(new ObjectName(MBEAN_NAME_JPSAPP_POLICY_STORE), 
                                 MBEAN_ATTR_NAMEME_CONFIGURED_APPS);
            
            if ( apps != null && apps.length > 0 ) {
                
                // The TreeSet sorts the stripe names and drops duplicates for the select list.
                result = new TreeSet<String>(); // to sort
                for ( int i = 0 ; i < apps.length ; i++ ) {
                    result.add(apps[i]);
                }
                
                // Each SelectItem uses the stripe name as both value and label. For example, an
                // attribute of {"hr","crm","hr"} yields two items, crm then hr.
                _configuredApplicationStripes = new ArrayList<SelectItem>();
                for ( Iterator iter = result.iterator() ; iter.hasNext() ; ) {
                    String item = (String) iter.next();
                    _configuredApplicationStripes.add(new SelectItem(item, item));
                }
            }            
        } catch ( Exception e ) {
            s_log.warning("Exception occured while retreiving configured application stripes from mbean. null is returned.", e);
        }
        
        return _configuredApplicationStripes;
        
    }
    /**
     * returns a set of application names if  <init-param> are found, and the jsp filter class is the one for OPSS.
     */
    private Set<String> _getAppNameFromWebJpsFilters() {
         
        Set<String> result = new HashSet<String>();
        
        try {
            
            // Only WAR modules are scanned, and a null module array returns the empty set.
            DeployableObject[] webModules = _deployModel.getDeployer().getModules(DeployConstants.MODULE_TYPE_WAR);
            
            if ( webModules == null ) {
                s_log.warning("No web module found.", new Object[0]);
                return result;
            }

             WLSDPConfigTreeManager treeManager            = (WLSDPConfigTreeManager) _deployModel.getDeployer().getTreeManager();
             
             for ( int j = 0 ; j < webModules.length ; j++ ) {
                
                 // The descriptor bean is reached through the module's config tree node: its root
                 // bean, that bean's DConfigBean, the DDBean root and finally the root's
                 // descriptor bean. The casts assume the root bean is a WLSDeployConfigBean, and a
                 // ClassCastException ends the scan through the catch below.
                 DPConfigModuleTreeNode warModuleNode   = _deployModel.getDeployer().getModuleTreeNode(webModules[j]);
                 DeployConfigBean       moduleBean      = warModuleNode.getRootBean();
                 WLSDeployConfigBean    webAppBean = new WLSDeployConfigBean(((WebLogicDDBeanRoot) ((WLSDeployConfigBean) moduleBean).getDConfigBean().getDDBean()).getDescriptorBean());
                                 
                 Object filters     = webAppBean.getPropertyValue(PROP_NAME_FILTERS);
                 
                 // A web module without filters is skipped, and later web modules are still read.
                 if ( filters == null ) {
                     s_log.warning("No filters found for this web module.", new Object[0]);
                     continue;
                 }
     
                 // A Filters value that is not an array ends the scan at once and returns the
                 // names gathered from earlier modules.
                 if ( !filters.getClass().isArray() ) {
                     s_log.warning("No filters found for this web module.", new Object[0]);
                     return result;
                 }
        
                 // Filter items that are null or not descriptor beans are skipped, as are filters
                 // whose class is not the JPS filter class.
                 for ( int i = 0 ; i < Array.getLength(filters) ; i++ ) {
                     
                     Object filter = Array.get(filters, i);
                     if ( filter != null && DescriptorBean.class.isAssignableFrom(filter.getClass()) ) {
                         
                         WLSDeployConfigBean filterBean       = new WLSDeployConfigBean((DescriptorBean) filter);
                         String              filterName       = filterBean.getPropertyStringValue(PROP_NAME_FILTER_NAME);
                         String              filterClassName  = filterBean.getPropertyStringValue(PROP_NAME_FILTER_CLASS);
                         Object              initParams       = filterBean.getPropertyValue(PROP_NAME_FILTER_INITPARAMS);
     
                         if ( filterClassName != null && filterClassName.equals(JPS_FILTER_CLASS) ) {
                             Object existingParamValue = null;
                             // A JPS filter without an InitParams array adds nothing. Init-param
                             // items that are null or not descriptor beans are passed over while
                             // searching for application.name.
                             if ( initParams != null && initParams.getClass().isArray() ) {
                                 for ( int l = 0 ; l < Array.getLength(initParams) ; l++ ) {
                                     
                                     Object initParam = Array.get(initParams, l);
                                     if ( initParam != null && DescriptorBean.class.isAssignableFrom(initParam.getClass()) ) {
                                         WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) initParam);
                                         String paramName = initParamBean.getPropertyStringValue(APP_PARAMES_PARAM_NAME_PROP_NAME);
                                         existingParamValue = initParamBean.getPropertyStringValue(APP_PARAMES_PARAM_VALUE_PROP_NAME);
                                         // Only the first application.name init-param per filter
                                         // is taken. A null value is added to the set as is. The
                                         // callers skip empty names.
                                         if ( paramName != null && paramName.equals(JPS_FILTER_INITPARAM_APP_NAME) ) {
                                             result.add((String) existingParamValue);
                                             if ( s_log.isFineEnabled() ) {
                                                 s_log.fine("Found init-param for application.name in web.xml : " + existingParamValue);
                                             }
                                             break;  //no need to look further.
                                         }
                                     }
                     
                                 } //for
                             }
                             
                         }
     
                     }
                     
                 }
             } // for j, loop for web modules
         } catch ( Exception e ) {
             // Any exception ends the scan but still falls through to the return, so a partly read
             // descriptor yields the names found up to the failure.
             s_log.warning("Exception occurred while getting jspFilters.", e);
         }    
        return result;
    } 
    
    /**
     * Returns true when any plan override was recorded. If a filter lacks the param, one is added
     * only for a non-empty appName. An existing param is replaced with appName, or with
     * defaultAppName when appName is empty.
     */
    private boolean _setAppNameForWebJpsFilters(String appName, String defaultAppName) {
        boolean planUpdated = false;
         
        try {
            // The method gives up only when both names are empty. With appName empty but
            // defaultAppName set, no param is added, but existing params are still rewritten with
            // defaultAppName.
            if ( GeneralUtil.isEmpty(appName) && GeneralUtil.isEmpty(defaultAppName) ) {
                s_log.warning("Both ApplictionID and default ApplicationID are empty.", new Object[0]);
                return false;
            }
             DeployableObject[] webModules = _deployModel.getDeployer().getModules(DeployConstants.MODULE_TYPE_WAR);           
 
             if ( webModules == null ) {
                 s_log.warning("No web module found.", new Object[0]);
                 return false;
             }
             
             // Each descriptor edit below is also recorded with the tree manager as a variable
             // override for the module, keyed by the edited bean and property.
             WLSDPConfigTreeManager treeManager            = (WLSDPConfigTreeManager) _deployModel.getDeployer().getTreeManager();
             
             for ( int j = 0 ; j < webModules.length ; j++ ) {
                
                 DPConfigModuleTreeNode warModuleNode = _deployModel.getDeployer().getModuleTreeNode(webModules[j]);
                 DeployConfigBean moduleBean    = warModuleNode.getRootBean();
 
                 // Same descriptor-bean path and casts as in _getAppNameFromWebJpsFilters.
                 WLSDeployConfigBean webAppBean = new WLSDeployConfigBean(((WebLogicDDBeanRoot) ((WLSDeployConfigBean) moduleBean).getDConfigBean().getDDBean()).getDescriptorBean());

                 Object filters     = webAppBean.getPropertyValue(PROP_NAME_FILTERS);
                 
                 // A web module with no filters is skipped, and the remaining modules are still
                 // processed.
                 if ( filters == null ) {
                     s_log.warning("No filters found for this web module.", new Object[0]);
                     continue;
                 }
     
                 if ( !filters.getClass().isArray() ) {
                     s_log.warning("No filters found for this web module.", new Object[0]);
                     return false;
                 }
        
                 for ( int i = 0 ; i < Array.getLength(filters) ; i++ ) {
                     
                     Object filter = Array.get(filters, i);
                     if ( filter != null && DescriptorBean.class.isAssignableFrom(filter.getClass()) ) {
                         
                         WLSDeployConfigBean filterBean       = new WLSDeployConfigBean((DescriptorBean) filter);
                         String              filterName       = filterBean.getPropertyStringValue(PROP_NAME_FILTER_NAME);
                         String              filterClassName  = filterBean.getPropertyStringValue(PROP_NAME_FILTER_CLASS);
                         Object              initParams       = filterBean.getPropertyValue(PROP_NAME_FILTER_INITPARAMS);
     
                         // Only filters of the JPS filter class are edited. Within one filter, the
                         // search stops at the first init-param named application.name, so a
                         // second param with that name is never changed.
                         if ( filterClassName != null && filterClassName.equals(JPS_FILTER_CLASS) ) {

                             boolean fFoundAppNameParam = false;
                             Object appNameParamBean = null;
                             Object existingParamValue = null;
                             if ( initParams != null && initParams.getClass().isArray() ) {
                                 for ( int l = 0 ; l < Array.getLength(initParams) ; l++ ) {
                                     
                                     Object initParam = Array.get(initParams, l);
                                     if ( initParam != null && DescriptorBean.class.isAssignableFrom(initParam.getClass()) ) {
                                         WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) initParam);
                                         String paramName = initParamBean.getPropertyStringValue(APP_PARAMES_PARAM_NAME_PROP_NAME);
                                         existingParamValue = initParamBean.getPropertyStringValue(APP_PARAMES_PARAM_VALUE_PROP_NAME);
                                         if ( paramName != null && paramName.equals(JPS_FILTER_INITPARAM_APP_NAME) ) {
                                             fFoundAppNameParam = true;
                                             appNameParamBean = initParam;
                                             break;
                                         }
                                     }
                     
                                 } //for
                             }
                             s_log.info("Found init-param for application.name in web.xml : " + (appNameParamBean != null), new Object[0]);
                             s_log.info("Found init-param for application.name in web.xml. Existing value : " + (appNameParamBean != null), new Object[0]);
                             
                             if ( appNameParamBean == null ) {
                                 //add the init-param
                                 if ( !GeneralUtil.isEmpty(appName) ) {
                                     // createPropertyItem adds a new InitParams item to this
                                     // filter. Its name and value are set, and the value is
                                     // recorded in the plan. The final argument is false for a
                                     // newly created item, while the replace branch below passes
                                     // true.
                                     appNameParamBean = filterBean.createPropertyItem(PROP_NAME_FILTER_INITPARAMS);
                                     WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) appNameParamBean);
                                     initParamBean.setPropertyVal(APP_PARAMES_PARAM_NAME_PROP_NAME, JPS_FILTER_INITPARAM_APP_NAME);
                                     initParamBean.setPropertyVal(APP_PARAMES_PARAM_VALUE_PROP_NAME, appName);
                                     treeManager.addVariableOverridenToPlan(webModules[j], 
                                                                            (DescriptorBean) appNameParamBean, 
                                                                            APP_PARAMES_PARAM_VALUE_PROP_NAME, 
                                                                            appName, 
                                                                            true, 
                                                                            false);  
                                     // Once set, planUpdated is not reset by later filters or
                                     // modules.
                                     planUpdated = true;
                                     s_log.info("Added initi-param in web.xml for jps filter with application.name =" + appName, new Object[0]);
                                 } else {
                                     s_log.info("The application.name is empty. No initi-param adding needed in web.xml for jps filter.", new Object[0]);
                                 }
                                 
                             } else {
                                 // just replace the existing param value
                                 String newAppNameValue = GeneralUtil.isEmpty(appName) ? defaultAppName : appName;
                                 // For example, appName "" with defaultAppName "app" rewrites the
                                 // value to "app", while appName "hr" writes "hr" whatever the
                                 // default is.
                                 WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) appNameParamBean);
                                 initParamBean.setPropertyVal(APP_PARAMES_PARAM_VALUE_PROP_NAME, newAppNameValue);
                                 treeManager.addVariableOverridenToPlan(webModules[j], 
                                         (DescriptorBean) appNameParamBean, 
                                         APP_PARAMES_PARAM_VALUE_PROP_NAME, 
                                         newAppNameValue, 
                                        true, 
                                        true);                                 
                                 planUpdated = true;
                                 s_log.info("Replacing initi-param in web.xml for jps filter with application.name =" + newAppNameValue, new Object[0]);
                             }

                         }
     
                     }
                     
                 }
             } // for j, loop for web modules
         } catch ( Exception e ) {
             // An exception stops further edits, but edits already applied and recorded stay in
             // place, and the returned flag still reflects them.
             s_log.warning("Exception occurred while setting jspFilters.", e);
         }    
        
         return planUpdated;
    }  
    
    
    
    
    /**
     * returns a set of application names if  <env-entry> are found, and the ejb interceptor class is the one for OPSS.
     */
    private Set<String> _getAppNameFromEjbInterceptors() {
         
        Set<String> result = new HashSet<String>();
        
        try {
            
            // Only EJB modules are scanned, and a null module array returns the empty set.
            DeployableObject[] ejbModules = _deployModel.getDeployer().getModules(DeployConstants.MODULE_TYPE_EJB);
            
            if ( ejbModules == null ) {
                s_log.warning("No ejb module found.", new Object[0]);
                return result;
            }

             WLSDPConfigTreeManager treeManager            = (WLSDPConfigTreeManager) _deployModel.getDeployer().getTreeManager();
             
             for ( int j = 0 ; j < ejbModules.length ; j++ ) {
                
                 DPConfigModuleTreeNode ejbModuleNode   = _deployModel.getDeployer().getModuleTreeNode(ejbModules[j]);
                 DeployConfigBean       moduleBean      = ejbModuleNode.getRootBean();

                 // The EJB module's descriptor bean is reached along the same root bean,
                 // DConfigBean and DDBean path as for web modules, with the same casts.
                 WLSDeployConfigBean    webAppBean      = new WLSDeployConfigBean(((WebLogicDDBeanRoot) ((WLSDeployConfigBean) moduleBean).getDConfigBean().getDDBean()).getDescriptorBean());
                                 
                 Object interceptorsObj     = webAppBean.getPropertyValue(PROP_NAME_EJB_INTERCEPTOS_OBJ);
                 
                 // An EJB module without interceptors stops the scan of the remaining EJB modules.
                 if ( interceptorsObj == null ) {
                     s_log.warning("No interceptors object found for this ejb module.", new Object[0]);
                     return result;
                 }
                 
                 // On an EJB module, the Interceptors property is a single container bean, unlike
                 // a web module's Filters array. The cast assumes a DescriptorBean, and a failure
                 // is caught below. The container's own Interceptors property then holds the
                 // array.
                 WLSDeployConfigBean    interceptorsBean      = new WLSDeployConfigBean((DescriptorBean) interceptorsObj);
                 
                 Object interceptors = interceptorsBean.getPropertyValue(PROP_NAME_EJB_INTERCEPTOS);
                 
                 
                 
                 // A missing or non-array interceptor list also ends the scan of later EJB modules
                 // and returns the names gathered so far.
                 if ( interceptors == null || !interceptors.getClass().isArray() ) {
                     s_log.warning("No interceptors found for this ejb module.", new Object[0]);
                     return result;
                 }
        
                 Object interceptor = null;
                 for ( int i = 0 ; i < Array.getLength(interceptors) ; i++ ) {
                     
                     interceptor = Array.get(interceptors, i);
                     if ( interceptor != null && DescriptorBean.class.isAssignableFrom(interceptor.getClass()) ) {
                         
                         WLSDeployConfigBean interceptorBean       = new WLSDeployConfigBean((DescriptorBean) interceptor);
                         String              interceptorClassName  = interceptorBean.getPropertyStringValue(PROP_NAME_INTERCEPT_CLASS);
                         Object              envEntries       = interceptorBean.getPropertyValue(PROP_NAME_INTERCEPT_ENV_ENTRIES);
     
                         // Only interceptors of the exact JPS interceptor class are read. For each
                         // one, the search stops at the first env-entry named application.name.
                         if ( interceptorClassName != null  && interceptorClassName.equals(JPS_EJB_INTERCEPTOR_CLASS) ) {
                             String existingParamValue = null;
                             if ( envEntries != null && envEntries.getClass().isArray() ) {
                                 for ( int l = 0 ; l < Array.getLength(envEntries) ; l++ ) {
                                     
                                     Object envEntry = Array.get(envEntries, l);
                                     if ( envEntry != null && DescriptorBean.class.isAssignableFrom(envEntry.getClass()) ) {
                                         WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) envEntry);
                                         String envEntryName = initParamBean.getPropertyStringValue(ENV_ENTRY_PARAM_NAME_PROP_NAME);
                                         String envEntryType = initParamBean.getPropertyStringValue(ENV_ENTRY_PARAM_TYPE_PROP_NAME);
                                         existingParamValue = initParamBean.getPropertyStringValue(ENV_ENTRY_PARAM_VALUE_PROP_NAME);
                                         // The name is compared with
                                         // JPS_FILTER_INITPARAM_APP_NAME, which holds the same
                                         // string as JPS_EJB_INTERCEPTOR_ENV_ENTRY_APP_NAME. That
                                         // second constant is used when an entry is added, so
                                         // entries added by the setter are found here on a later
                                         // read.
                                         if ( envEntryName != null && envEntryName.equals(JPS_FILTER_INITPARAM_APP_NAME) ) {
                                             // A null value is added to the set as is. The callers
                                             // skip empty names.
                                             result.add(existingParamValue);
                                             if ( s_log.isFineEnabled() ) {
                                                 s_log.fine("Found init-param for application.name in ejb-jar.xml : " + existingParamValue);
                                             }
                                             break;  //no need to look further.
                                         }
                                     }

                                 } //for
                             }
                         }
                         
                     }
                     
                 }
             } // for j, loop for ejb modules
         } catch ( Exception e ) {
             // Any exception ends the scan, but the names gathered up to that point are still
             // returned.
             s_log.warning("Exception occurred while getting jspFilters.", e);
         }    
         return result;
    }     

    
    /**
     * This mirrors _setAppNameForWebJpsFilters. A newly added env-entry also gets a type and an
     * injection target, and every property set is also recorded in the plan.
     */
    private boolean _setAppNameForEjbInterceptors(String appName, String defaultAppName) {
        boolean planUpdated = false;
        try {
            // Same early exit as the web filter setter: the method does nothing only when both
            // names are empty.
            if ( GeneralUtil.isEmpty(appName) && GeneralUtil.isEmpty(defaultAppName) ) {
                s_log.warning("Both ApplictionID and default ApplicationID are empty.", new Object[0]);
                return false;
            }
             DeployableObject[] ejbModules = _deployModel.getDeployer().getModules(DeployConstants.MODULE_TYPE_EJB);
             
             if ( ejbModules == null ) {
                 s_log.warning("No ejb module found.", new Object[0]);
                 return planUpdated;
             }

             WLSDPConfigTreeManager treeManager            = (WLSDPConfigTreeManager) _deployModel.getDeployer().getTreeManager();
             
             for ( int j = 0 ; j < ejbModules.length ; j++ ) {
                
                 DPConfigModuleTreeNode ejbModuleNode   = _deployModel.getDeployer().getModuleTreeNode(ejbModules[j]);
                 DeployConfigBean       moduleBean      = ejbModuleNode.getRootBean();

                 WLSDeployConfigBean    webAppBean      = new WLSDeployConfigBean(((WebLogicDDBeanRoot) ((WLSDeployConfigBean) moduleBean).getDConfigBean().getDDBean()).getDescriptorBean());
                                 
                 Object interceptorsObj     = webAppBean.getPropertyValue(PROP_NAME_EJB_INTERCEPTOS_OBJ);
                 
                 // A module without an interceptors container, or without an interceptor array,
                 // ends the loop and returns the flag so far, so EJB modules after it are not
                 // updated.
                 if ( interceptorsObj == null ) {
                     s_log.warning("No interceptors object found for this ejb module.", new Object[0]);
                     return planUpdated;
                 }
                 
                 WLSDeployConfigBean    interceptorsBean      = new WLSDeployConfigBean((DescriptorBean) interceptorsObj);
                 
                 
                 Object interceptors = interceptorsBean.getPropertyValue(PROP_NAME_EJB_INTERCEPTOS);

                 
                 if ( interceptors == null || !interceptors.getClass().isArray() ) {
                     s_log.warning("No interceptors found for this ejb module.", new Object[0]);
                     return planUpdated;
                 }
        
                 Object interceptor = null;
                 for ( int i = 0 ; i < Array.getLength(interceptors) ; i++ ) {
                     
                     interceptor = Array.get(interceptors, i);
                     if ( interceptor != null && DescriptorBean.class.isAssignableFrom(interceptor.getClass()) ) {
                         
                         WLSDeployConfigBean interceptorBean       = new WLSDeployConfigBean((DescriptorBean) interceptor);
                         String              interceptorClassName  = interceptorBean.getPropertyStringValue(PROP_NAME_INTERCEPT_CLASS);
                         Object              envEntries       = interceptorBean.getPropertyValue(PROP_NAME_INTERCEPT_ENV_ENTRIES);
     
                         // Only interceptors of the JPS class are edited, and within one
                         // interceptor only the first env-entry named application.name is
                         // rewritten.
                         if ( interceptorClassName != null  && interceptorClassName.equals(JPS_EJB_INTERCEPTOR_CLASS) ) {
                             boolean fFoundAppNameParam = false;
                             Object appNameParamBean = null;
                             Object existingParamValue = null;
                             if ( envEntries != null && envEntries.getClass().isArray() ) {
                                 for ( int l = 0 ; l < Array.getLength(envEntries) ; l++ ) {
                                     
                                     Object envEntry = Array.get(envEntries, l);
                                     if ( envEntry != null && DescriptorBean.class.isAssignableFrom(envEntry.getClass()) ) {
                                         WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) envEntry);
                                         
                                         String envEntryName = initParamBean.getPropertyStringValue(ENV_ENTRY_PARAM_NAME_PROP_NAME);
                                         String envEntryType = initParamBean.getPropertyStringValue(ENV_ENTRY_PARAM_TYPE_PROP_NAME);
                                         existingParamValue = initParamBean.getPropertyStringValue(ENV_ENTRY_PARAM_VALUE_PROP_NAME);
                                         
                                         if ( envEntryName != null && envEntryName.equals(JPS_FILTER_INITPARAM_APP_NAME) ) {
                                             fFoundAppNameParam = true;
                                             appNameParamBean = envEntry;
                                             break;
                                         }
                                     }
                     
                                 } //for
                             }
                             s_log.info("Found env-entry for application.name in ejb-jar.xml : " + (appNameParamBean != null), new Object[0]);
                             s_log.info("Found env-entry for application.name in ejb-jar.xml. Existing value : " + (appNameParamBean != null), new Object[0]);
                                 
                             if ( appNameParamBean == null ) {
                                 //add the env-entry
                                 if ( !GeneralUtil.isEmpty(appName) ) {
                                     // createPropertyItem adds a new EnvEntries item under this
                                     // interceptor. Name, value and type are set on the new bean,
                                     // and then the value and the type are recorded as plan
                                     // overrides with the final argument false, as for a new
                                     // filter init-param.
                                     appNameParamBean = interceptorBean.createPropertyItem(PROP_NAME_INTERCEPT_ENV_ENTRIES);
                                     WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) appNameParamBean);
                                     initParamBean.setPropertyVal(ENV_ENTRY_PARAM_NAME_PROP_NAME, JPS_EJB_INTERCEPTOR_ENV_ENTRY_APP_NAME);
                                     initParamBean.setPropertyVal(ENV_ENTRY_PARAM_VALUE_PROP_NAME, appName);
                                     initParamBean.setPropertyVal(ENV_ENTRY_PARAM_TYPE_PROP_NAME, JPS_EJB_INTERCEPTOR_ENV_ENTRY_APP_NAME_TYPE);
                                     treeManager.addVariableOverridenToPlan(ejbModules[j], 
                                             (DescriptorBean) appNameParamBean, 
                                             ENV_ENTRY_PARAM_VALUE_PROP_NAME, 
                                             appName, 
                                            true, 
                                            false);    
                                     
                                     treeManager.addVariableOverridenToPlan(ejbModules[j], 
                                             (DescriptorBean) appNameParamBean, 
                                             ENV_ENTRY_PARAM_TYPE_PROP_NAME, 
                                             JPS_EJB_INTERCEPTOR_ENV_ENTRY_APP_NAME_TYPE, 
                                            true, 
                                            false);                                          
                                     
                                     // The injection target is created under the new env-entry
                                     // bean, not under the interceptor.
                                     Object interJectTarget = initParamBean.createPropertyItem(PROP_NAME_INTERCEPT_INTERJECTION_TARGET);
                                     WLSDeployConfigBean interJectTargetBean = new WLSDeployConfigBean((DescriptorBean) interJectTarget);
                                     interJectTargetBean.setPropertyVal(PROP_NAME_INTERCEPT_INTERJECTION_TARGET_CLASS, JPS_EJB_INTERCEPTOR_CLASS);
                                     interJectTargetBean.setPropertyVal(PROP_NAME_INTERCEPT_INTERJECTION_TARGET_NAME, JPS_EJB_INTERCEPTOR_TARGET_NAME);
                                     
                                     
                                     // Both injection-target properties are recorded against the
                                     // target bean, not the env-entry, so each override is keyed
                                     // by the bean that owns the property.
                                     treeManager.addVariableOverridenToPlan(ejbModules[j], 
                                             (DescriptorBean) interJectTarget, 
                                             PROP_NAME_INTERCEPT_INTERJECTION_TARGET_CLASS, 
                                             JPS_EJB_INTERCEPTOR_CLASS, 
                                            true, 
                                            false);                                             
                                     
                                     treeManager.addVariableOverridenToPlan(ejbModules[j], 
                                             (DescriptorBean) interJectTarget, 
                                             PROP_NAME_INTERCEPT_INTERJECTION_TARGET_NAME, 
                                             JPS_EJB_INTERCEPTOR_TARGET_NAME, 
                                            true, 
                                            false);                                               
                                     
                                     planUpdated = true;
                                     s_log.info("Added env-entry in ejb-jar.xml for jps interceptor with application.name =" + appName, new Object[0]);
                                 } else {
                                     s_log.info("The application.namw is empty. No env-entry adding needed", new Object[0]);
                                 }
                                 
                             } else {
                                 // just replace the existing param value
                                 String newAppNameValue = GeneralUtil.isEmpty(appName) ? defaultAppName : appName;
                                 // For example, with an existing entry, appName "" and
                                 // defaultAppName "app" give "app", and appName "hr" gives "hr".
                                 // Only the value is rewritten, and any type or injection targets
                                 // already present are left as they are.
                                 WLSDeployConfigBean initParamBean = new WLSDeployConfigBean((DescriptorBean) appNameParamBean);
                                 initParamBean.setPropertyVal(ENV_ENTRY_PARAM_VALUE_PROP_NAME, newAppNameValue);
                                 treeManager.addVariableOverridenToPlan(ejbModules[j], 
                                         (DescriptorBean) appNameParamBean, 
                                         ENV_ENTRY_PARAM_VALUE_PROP_NAME, 
                                         newAppNameValue, 
                                        true, 
                                        true);                                 
                                 planUpdated = true;
                                 s_log.info("Replacing initi-param in web.xml for jps filter with application.name =" + newAppNameValue, new Object[0]);
                             }

                         }
     
                     }
                     
                 }
             } // for j, loop for ejb modules
         } catch ( Exception e ) {
             // Exceptions are logged and stop further edits. Edits made before the failure stay
             // applied and recorded.
             s_log.warning("Exception occurred while setting jspFilters.", e);
         }    
         return planUpdated;
    }        
    
    /**
     * for OPSS weblogic-application.xml configuration
     */
    public Map<String, Map<String, Object>> getSecurityParameterInfo() throws Exception {
        // Built once and cached. Later page round-trips edit these maps in place, and
        // setSecurityParameterInfo reads them back.
        if ( _appParameterInfo != null ) {
            return _appParameterInfo;
        }
        
        // With no deploy model, deployer or EAR module node, null is returned and nothing is
        // cached, so the next call tries to build the map again.
        if ( _deployModel != null && _deployModel.getDeployer() != null ) {
            DPConfigModuleTreeNode moduleNode = _deployModel.getDeployer().getModuleTreeNode(_deployModel.getDeployer().getEarModule());   
            
            if ( moduleNode == null ) {
                return null;
            }
    
            Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
            
            DeployConfigBean       moduleBean      = moduleNode.getRootBean();
            
            // A null or non-array ApplicationParams value means there are no existing parameters,
            // and every row then starts from its defaults.
            Object appParams = moduleBean.getPropertyValue(APP_PARAMES_PROP_NAME);
            
            boolean validAppParameterBeansFound = appParams == null || !appParams.getClass().isArray() ? false : true;
            if ( s_log.isFineEnabled() ) {
                s_log.finer("Valid application-parameter found in weblogic-zpplication.xml : " + validAppParameterBeansFound);
            }
            
            Map<String, Object> existingAppParams = new HashMap<String, Object>();
            
            if ( validAppParameterBeansFound ) {
                for ( int j = 0 ; j < Array.getLength(appParams) ; j++ ) {
                    // Each item is cast to DescriptorBean. A non-bean item throws out of this
                    // method, and when the call came from initializeData, it is reported as a page
                    // initialization error.
                    DescriptorBean appParamete =  (DescriptorBean) Array.get(appParams, j);
                    WLSDeployConfigBean bean = new WLSDeployConfigBean(appParamete);
                    String paramName = bean.getPropertyStringValue(APP_PARAMES_PARAM_NAME_PROP_NAME);

                    
                    // The first occurrence of a parameter name wins. Empty names and later
                    // duplicates are ignored.
                    if ( !GeneralUtil.isEmpty(paramName) && !existingAppParams.containsKey(paramName) ) {
                        existingAppParams.put(paramName, bean);
                        if ( s_log.isFinerEnabled() ) {
                            s_log.finer("Found exsiting appParameter : " + paramName);
                        }                         
                    } else {
                        if ( s_log.isFineEnabled() ) {
                            s_log.finer("Empty or duplicate parameter found.");
                        }                         
                    }
                }
            }
            
                       
            // One entry is built for each _paramDefs row, whether or not the descriptor has the
            // parameter, so a returned map holds all five page ids.
            for ( int i = 0 ; i < _paramDefs.length ; i++ ) {
                Map<String, Object> paramEntry = new HashMap<String, Object>();
                
                // label holds the page id, name holds the descriptor parameter name, and default
                // holds the column 2 value, which is null for the application ID and removal rows.
                paramEntry.put("label", _paramDefs[i][0]);
                paramEntry.put("name", _paramDefs[i][1]);
                paramEntry.put("default", _paramDefs[i][2]);
                
                String paramValue    = null; 
                // Looked up by the descriptor param name (column 1). The result map below is keyed
                // by the page id (column 0).
                WLSDeployConfigBean bean = (WLSDeployConfigBean) existingAppParams.get(_paramDefs[i][1]);
                
                if ( bean != null ) {
                    paramValue = bean.getPropertyStringValue(APP_PARAMES_PARAM_VALUE_PROP_NAME);
                    // deployConfigBean is stored only for parameters already in the descriptor.
                    // Without it, setSecurityParameterInfo creates a new application-parameter
                    // item when writing.
                    paramEntry.put("deployConfigBean", bean);
                    
  
                    if ( !GeneralUtil.isEmpty(paramValue) ) { 
                        paramValue = paramValue.trim();
                        paramEntry.put("oldValue", paramValue);
                    }

                }
                // This puts the raw, untrimmed value, or null, and overwrites the trimmed
                // "oldValue" stored just above. The trimmed string is still kept in paramValue,
                // which is what the rest of this iteration uses.
                paramEntry.put("oldValue", paramValue);
                
                // Matching is case-insensitive. For example, a stored "merge" sets the MERGE flag.
                // A stored "copy" keeps its text, sets the invalid-value flag and leaves all three
                // choice flags false, so the page shows no choice and saving throws the
                // no-selection error unless one is picked.
                if ( _paramDefs[i][0].equals(PROP_ID_POLICY_MIGRATION) || _paramDefs[i][0].equals(PROP_ID_CRED_MIGRATION) ) {
                    
                    //either merge (primary), overwrite, or off
                    String migrationPolicyStringValue = null;
                    boolean invalidExistingValue =  false;
                    boolean invalidOverwrite     =  false;
                    
                    if ( GeneralUtil.isEmpty(paramValue) ) {
                        // An empty stored value takes column 4 on a same-version redeploy and
                        // column 2 otherwise. Policy migration then gives OFF on redeploy and
                        // MERGE on first deploy. Both migration rows must have non-null columns 2
                        // and 4, because the equals calls below would fail on null.
                        migrationPolicyStringValue = _isOPSSRedeployment ? (String) _paramDefs[i][4] : (String) _paramDefs[i][2];
                    } else if ( !paramValue.equalsIgnoreCase(MIGRATION_MERGE) && !paramValue.equalsIgnoreCase(MIGRATION_OVERWRITE) && !paramValue.equalsIgnoreCase(MIGRATION_OFF)) {
                        migrationPolicyStringValue = paramValue;
                        invalidExistingValue = true;
                    } else {
                        migrationPolicyStringValue = paramValue;
                    }
                    paramEntry.put(MIGRATION_POLICY_INVALID_VALUE, invalidExistingValue);
                    paramEntry.put(MIGRATION_POLICY_INVALID_OVERWRITE, invalidOverwrite);
                    paramEntry.put(MIGRATION_MERGE, migrationPolicyStringValue.equalsIgnoreCase(MIGRATION_MERGE));
                    paramEntry.put(MIGRATION_MERGE, migrationPolicyStringValue.equalsIgnoreCase(MIGRATION_MERGE));
                    paramEntry.put(MIGRATION_OVERWRITE, migrationPolicyStringValue.equalsIgnoreCase(MIGRATION_OVERWRITE));
                    paramEntry.put(MIGRATION_OFF, migrationPolicyStringValue.equalsIgnoreCase(MIGRATION_OFF));
                    
                } else if ( _paramDefs[i][0].equals(PROP_ID_IDSTORE_MIGRATION) ) {
                    
                    String idStoreOnly = paramValue;

                    if ( GeneralUtil.isEmpty(paramValue) ) {
                        idStoreOnly = _paramDefs[i][2].toString();
                    }
                    
                    boolean booleanValue = (Boolean) _paramDefs[i][2]; //default
                    // Boolean.parseBoolean does not throw and gives false for anything but "true"
                    // in any case, so a stored "yes" reads as false and displays as true.
                    try {
                        booleanValue = Boolean.parseBoolean(idStoreOnly);
                    } catch ( Exception e ) {
                    }

                    // The page shows the inverse of the stored flag. A stored "true", or the TRUE
                    // default when empty, displays as false. setSecurityParameterInfo inverts it
                    // back before writing.
                    paramEntry.put("value", !booleanValue);
                    
                } else if ( _paramDefs[i][0].equals(PROP_ID_POLICY_REMOVE) ) {
                    if ( paramValue != null && paramValue.equalsIgnoreCase(PROP_ID_POLICY_REMOVE_OFF) ){
                        // Only an explicit "OFF", in any case, unchecks removal. Null, empty or
                        // any other text shows as checked.
                        paramEntry.put("value", Boolean.FALSE);
                    } else {
                        paramEntry.put("value", Boolean.TRUE);
                    }
                } else if ( _paramDefs[i][0].equals(PROP_ID_APPID) ) {
                    // value is the trimmed stored ID or null. The names referenced by JPS filters
                    // and interceptors are merged into one set, so a name used by both counts
                    // once.
                    paramEntry.put("value", paramValue);
                    
                    Set<String> appReferred = _getAppNameFromWebJpsFilters();
                    appReferred.addAll(_getAppNameFromEjbInterceptors());
                    
                    // The deployer's application ID is the default that the stored ID is compared
                    // with. It is also what setSecurityParameterInfo writes when the page clears
                    // an ID that was stored.
                    String defaultAppName = _deployModel.getDeployer().getApplicationID();
                    
                    boolean inconsistentAppID = false;
                    
                    
                    // With no filter or interceptor referring to an app name, a non-empty ID is
                    // inconsistent only when it differs from the deployer's application ID.
                    if ( appReferred.size() == 0 ) {
                        if ( !GeneralUtil.isEmpty(paramValue) && !paramValue.equals(defaultAppName) ) {
                            inconsistentAppID = true;
                        }
                    }

                    // Each referenced name overwrites the flag, so only the last name in HashSet
                    // iteration order decides the result. For a referenced name equal to the
                    // default, the ID is consistent when it is empty or equal to the default. For
                    // any other name, the ID must equal that name exactly.
                    for ( Iterator iter = appReferred.iterator() ; iter.hasNext() ; ) {
                        String appNameReferred = (String) iter.next();
                        // For example, with default "app1": if only "app1" is referenced, a stored
                        // "" or "app1" is consistent and "app2" is not. If only "other" is
                        // referenced, only a stored "other" is consistent, and an empty ID is
                        // inconsistent.
                        if ( !GeneralUtil.isEmpty(appNameReferred) ) {
                            if ( appNameReferred.equals(defaultAppName) ) {
                                inconsistentAppID = !GeneralUtil.isEmpty(paramValue) && !defaultAppName.equals(paramValue);
                            } else if ( !appNameReferred.equals(defaultAppName) ) {
                                inconsistentAppID = GeneralUtil.isEmpty(paramValue) || !appNameReferred.equals(paramValue);
                            }
                        }
                    }
 
                    paramEntry.put(MIGRATION_POLICY_INCONSISTENT_APPID, inconsistentAppID);
                   

                } else {
                    // A row added to _paramDefs without its own case above lands here and shows
                    // its stored value unchanged.
                    paramEntry.put("value", paramValue );
                }
                
                result.put((String) _paramDefs[i][0], paramEntry);
            }
            
            
            // The map is cached only once it is fully built, so an exception partway through
            // leaves _appParameterInfo null and the next call starts over.
            _appParameterInfo = result;
            if ( s_log.isFinerEnabled() ) {
                s_log.finer("Parameter Info Map =  " + result);
            }
            
            return _appParameterInfo;
        } 
        return null;
    }
    
    
    /**
     * Writes the edited values back into weblogic-application.xml application parameters. It does
     * nothing until getSecurityParameterInfo has built the cache.
     */
    public void setSecurityParameterInfo() throws Exception {
        
        if ( _appParameterInfo == null ) {
            if ( s_log.isFineEnabled() ) {
                s_log.fine("Mo _appParameterInfo found. ApplicationParameters Settings ignored");
            }
            
            return;
        }
        
        if ( _deployModel != null && _deployModel.getDeployer() != null ) {
            // Same EAR module node lookup as in getSecurityParameterInfo. Without a node, nothing
            // is written.
            DPConfigModuleTreeNode moduleNode = _deployModel.getDeployer().getModuleTreeNode(_deployModel.getDeployer().getEarModule());   
            
            if ( moduleNode == null ) {
                if ( s_log.isFineEnabled() ) {
                    s_log.fine("Mo ModuleNode found. ApplicationParameters Settings ignored");
                }
                return;
            }
            
            // Changes are gathered into this list first and applied only after every row has been
            // evaluated.
            List<Object> newParamValues = new ArrayList<Object>();

            
            DeployConfigBean       moduleBean      = moduleNode.getRootBean();
            
            
            for ( int i = 0 ; i < _paramDefs.length ; i++ ) {
                // A page id missing from the cache is skipped without error.
                Map<String, Object> paramEntry = _appParameterInfo.get(_paramDefs[i][0]);
                if ( paramEntry != null ) {

                    // Rows flagged TRUE in column 3 apply only when jazn-data.xml is in the
                    // archive, and rows flagged FALSE only when cwallet.sso is. So credential
                    // migration is skipped unless the wallet is present, and the other four rows
                    // are skipped unless the policy file is present. && binds tighter than ||, so
                    // each flag picks exactly one of the two checks.
                    if ( (Boolean) _paramDefs[i][3] && !isUsingJaznDataXML() || !(Boolean) _paramDefs[i][3] && !isUsingCwalletSSO()) {
                        //skip
                        s_log.info("Skip the " + _paramDefs[i][0] + " that does not apply to this application.", new Object[0]);
                    } else {
                        
                        // bean is null for a parameter not yet in the descriptor. oldValue is what
                        // the getter stored, so the change check below compares against the value
                        // read at build time, not the current descriptor.
                        WLSDeployConfigBean bean            = (WLSDeployConfigBean) paramEntry.get("deployConfigBean");
                        String paramName                    = (String) paramEntry.get("name");
                        Object existingValue              = paramEntry.get("oldValue");
                        
                        Object value          = paramEntry.get("value");
                        
                        String newValue                     = null;
                        
                        String defaultAppName = _deployModel.getDeployer().getApplicationID();
                        if ( _paramDefs[i][0].equals(PROP_ID_POLICY_MIGRATION) ||  _paramDefs[i][0].equals(PROP_ID_CRED_MIGRATION) ) {

                            // These flags come from the page. Any of them may be null, which
                            // counts as not selected.
                            Boolean merge = (Boolean) paramEntry.get(MIGRATION_MERGE);
                            Boolean overwirte = (Boolean) paramEntry.get(MIGRATION_OVERWRITE);
                            Boolean off = (Boolean) paramEntry.get(MIGRATION_OFF);
                            
                            // The precedence is MERGE, then OVERWRITE (only when overwrite is not
                            // disabled), then OFF. When none is chosen, the matching "no
                            // selection" error is thrown.
                            if ( merge != null && merge ) {
                                newValue = MIGRATION_MERGE;
                            } else {
                                // For example, in production mode a page with OVERWRITE true and
                                // OFF false does not write OVERWRITE. The row throws its
                                // no-selection error instead.
                                if (  !_overwriteDisabled && overwirte != null && overwirte ) {
                                    newValue = MIGRATION_OVERWRITE;
                                } else {
                                    if ( off != null && off ) {
                                        newValue = MIGRATION_OFF;
                                    } else 
                                    if ( _paramDefs[i][0].equals(PROP_ID_POLICY_MIGRATION) ) {
                                        // Rows run in _paramDefs order, and both migration rows
                                        // come before the application ID row, so a missing
                                        // selection throws before any filter or interceptor is
                                        // edited.
                                        throw DeployModelUtil.createEMSystemException("CONFIG_SECURITY_POLICY_MIGRATION_NO_SELECTION");
                                    } else {
                                        throw DeployModelUtil.createEMSystemException("CONFIG_SECURITY_CRED_MIGRATION_NO_SELECTION");
                                    }
                                }
                            }
                            
                        } else
                        if ( _paramDefs[i][0].equals( PROP_ID_IDSTORE_MIGRATION) ) {

                            // The value is turned into text first, so both a Boolean and a String
                            // page value work, and "TRUE" in any case reads as true.
                            if ( !GeneralUtil.isEmpty(value) ) {
                                try {
                                    // This undoes the inversion made for display, so the page
                                    // value true is written as "false". An empty value falls back
                                    // to the column 2 default, "true".
                                    newValue = Boolean.toString(!Boolean.parseBoolean(value.toString()));
                                } catch ( Exception e ) {} //should not happen
                            }

                            if ( newValue == null ) {
                                newValue = _paramDefs[i][2].toString(); //default
                            }   
                        } else 
                        if ( _paramDefs[i][0].equals(PROP_ID_POLICY_REMOVE) ) {
                            // The page boolean becomes the text "true" or "false" here, and an
                            // empty value counts as checked. The change to ON or OFF is made later
                            // in the write loop, so this branch never produces those words itself.
                            newValue = GeneralUtil.isEmpty(value) ? Boolean.TRUE.toString() : value.toString();
                        } else if ( _paramDefs[i][0].equals(PROP_ID_APPID) ) {
                            //update <init-param> for jps jsp filter
                            newValue = value == null ? null : value.toString();
                            // The filter init-params and interceptor env-entries are updated
                            // before the parameter value is settled. They receive the raw page
                            // value, and when it is empty they fall back to defaultAppName only
                            // where an entry already exists.
                            _setAppNameForWebJpsFilters(newValue, defaultAppName);
                            _setAppNameForEjbInterceptors(newValue, defaultAppName);
                            // For example, with the page ID cleared, a stored "hr" and a deployer
                            // ID "app", existing filter and interceptor entries get "app" and the
                            // parameter is written as "app".
                            if ( !GeneralUtil.isEmpty(value) ) {
                                newValue = value.toString();
                            } else {
                                // With no new value, the default ID is written only when a value
                                // was stored before. If nothing was stored, newValue stays empty
                                // and nothing is written.
                                newValue = GeneralUtil.isEmpty(existingValue) ? newValue : defaultAppName;
                            }
                        } else if ( !GeneralUtil.isEmpty(value) ) {
                            // Any other row takes the page value as text, and an empty page value
                            // leaves newValue null.
                            newValue = value.toString();
                        }

     
                        // Only changed parameters are queued. Writing is deferred to the loop
                        // below, so a missing-selection exception thrown above leaves the
                        // descriptor untouched.
                        if ( GeneralUtil.valueChangedIgnorNull(newValue, existingValue) ) {
                            // Each queued entry keeps the bean (null for a new parameter), the
                            // descriptor parameter name, the new value and the page id that the
                            // write loop switches on.
                            Map<String, Object> entry = new HashMap<String, Object>();
                            entry.put(APP_PARAMES_PARAM_NAME_PROP_NAME, paramName);
                            entry.put(APP_PARAMES_PARAM_VALUE_PROP_NAME, newValue);
                            entry.put("deployConfigBean", bean);
                            entry.put("label", _paramDefs[i][0]);
                            newParamValues.add(entry);
                        }
                    }
                    
                }
                
            }
            

            
            // set new value
            for ( int i = 0 ; i < newParamValues.size() ; i++ ) {
                
                // Queued entries are written in _paramDefs order, each directly onto its
                // descriptor bean.
                Map<String, Object> entry = (Map) newParamValues.get(i);
                
                
                WLSDeployConfigBean bean    = (WLSDeployConfigBean) entry.get("deployConfigBean");
                String key                  = (String) entry.get("label");
                String paramName            = (String) entry.get(APP_PARAMES_PARAM_NAME_PROP_NAME);
                String value                = (String) entry.get(APP_PARAMES_PARAM_VALUE_PROP_NAME);
                
                if ( key.equals(PROP_ID_POLICY_REMOVE) ) {
                    // The page holds a boolean string, but the descriptor expects ON or OFF.
                    // Anything other than "true", in any case, is written as OFF. Null is written
                    // as ON.
                    value = value != null && !value.equalsIgnoreCase(Boolean.TRUE.toString()) ? PROP_ID_POLICY_REMOVE_OFF : PROP_ID_POLICY_REMOVE_ON;
                } 
                
                // A parameter that was not in the descriptor gets a new application-parameter item
                // created under the EAR root bean.
                if ( bean == null ) {
                    bean = new WLSDeployConfigBean((DescriptorBean) moduleBean.createPropertyItem(APP_PARAMES_PROP_NAME));
                }
                
                // The name is set on existing items too, where it equals the name already read, so
                // new and existing items go through the same two writes.
                bean.setPropertyVal(APP_PARAMES_PARAM_NAME_PROP_NAME, paramName);
                bean.setPropertyVal(APP_PARAMES_PARAM_VALUE_PROP_NAME, value);
                
                if ( s_log.isFineEnabled() ) {
                    s_log.fine("set application parameters:  " + paramName + " = " + value);
                }
            }
            
        } else {
            s_log.warning("Mo _deployModel found. ApplicationParameters Settings ignored", new Object[0]);
        }
    }  
    
    /**
     * Cached after the first build, so later calls return the map the page has edited instead of
     * reading the deployment options again.
     */
    public Map<String, Boolean> getWLSecurityModeOptions() {
        
        if ( _wlsSecurityModeOptions != null ) {
            return _wlsSecurityModeOptions;
        }
        
        if ( _deployModel != null && _deployModel.getDeployer() != null ) {
            
            //InitialMode: DD only, Custom roles, Custom policies, Advanced
            
            Boolean securityModeDDonly              = Boolean.FALSE;
            Boolean securityModeCustRole            = Boolean.FALSE;
            Boolean securityModeCustRolePolicy      = Boolean.FALSE;
            Boolean securityModeAdv                 = Boolean.FALSE;
        
            
            String  option = (String) _deployModel.getDeploymentOptions("DEPLOY_OPTION_SECURITY_MODE");
            
            // For example, an option of DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES yields that key
            // TRUE and the other three FALSE. The option value is cast to String, so a value of
            // another type throws.
            if ( option != null && option.equals("DEPLOY_OPTION_SECURITY_MODE_DD_ONLY")) {
               //default
                securityModeDDonly = Boolean.TRUE;
            } else if ( option != null && option.equals("DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES")) {
                securityModeCustRole = Boolean.TRUE;
            } else if ( option != null && option.equals("DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES")) {
                securityModeCustRolePolicy = Boolean.TRUE;
            } else if ( option != null && option.equals("DEPLOY_OPTION_SECURITY_MODE_ADVANCED")) {
                securityModeAdv = Boolean.TRUE;
            } else {
                securityModeDDonly = Boolean.TRUE;
            }
            
            // Rebuilt fresh with exactly one entry TRUE, so the page always shows a single
            // selected mode. With no option set, or an option not listed here, that entry is
            // DD_ONLY.
            _wlsSecurityModeOptions   = new HashMap<String, Boolean>();
            _wlsSecurityModeOptions.put("DEPLOY_OPTION_SECURITY_MODE_DD_ONLY",         securityModeDDonly);
            _wlsSecurityModeOptions.put("DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES",    securityModeCustRole);
            _wlsSecurityModeOptions.put("DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES",    securityModeCustRolePolicy);
            _wlsSecurityModeOptions.put("DEPLOY_OPTION_SECURITY_MODE_ADVANCED",         securityModeAdv);
            
            return _wlsSecurityModeOptions;
        } 
        
        if ( s_log.isFineEnabled() ) {
            s_log.fine("Mo _deployModel found. WLSecurityMode Settings ignored");
        }        
        // With no deploy model or deployer, null is returned and nothing is cached.
        return null;
    }
    

    public void setWLSecurityModeOptions() {
        
        // The map exists only after getWLSecurityModeOptions has run, which initializeData does
        // when the archive has neither OPSS file.
        if ( _wlsSecurityModeOptions == null ) {
            if ( s_log.isFineEnabled() ) {
                s_log.fine("Mo _wlsSecurityModeOptions found. WLSecurityMode Settings ignored");
            }
            
            return;
        }
        
        if ( _deployModel != null && _deployModel.getDeployer() != null ) {
            
            //InitialMode: DD only, Custom roles, Custom policies, Advanced
            
            Boolean securityModeDDonly              = _wlsSecurityModeOptions.get("DEPLOY_OPTION_SECURITY_MODE_DD_ONLY");
            Boolean securityModeCustRole            = _wlsSecurityModeOptions.get("DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES");
            Boolean securityModeCustRolePolicy      = _wlsSecurityModeOptions.get("DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES");
            Boolean securityModeAdv                 = _wlsSecurityModeOptions.get("DEPLOY_OPTION_SECURITY_MODE_ADVANCED");
            
            String  securityMode                    = null;
            
            // The first true flag in DD, roles, roles-and-policies, advanced order wins. If none
            // is true, DD_ONLY is written.
            if ( securityModeDDonly != null && securityModeDDonly.booleanValue() ) {
                securityMode = "DEPLOY_OPTION_SECURITY_MODE_DD_ONLY";
            } else if ( securityModeCustRole != null && securityModeCustRole.booleanValue() ) {
                securityMode = "DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES";
            } else if ( securityModeCustRolePolicy != null && securityModeCustRolePolicy.booleanValue() ) {
                securityMode = "DEPLOY_OPTION_SECURITY_MODE_CUSTOM_ROLES_POLICIES";
            } else if ( securityModeAdv != null && securityModeAdv.booleanValue() ) {
                securityMode = "DEPLOY_OPTION_SECURITY_MODE_ADVANCED";
            } else {
                securityMode = "DEPLOY_OPTION_SECURITY_MODE_DD_ONLY";
            }
            
            // The mode is stored under the same option key that getWLSecurityModeOptions reads.
            _deployModel.setDeploymentOptions("DEPLOY_OPTION_SECURITY_MODE", securityMode);
            
        } else {
            if ( s_log.isFineEnabled() ) {
                s_log.fine("Mo _deployModel found. WLSecurityMode Settings ignored");
            }            
        } 
    }    

    
    /**
     * Returns the flag that makes setSecurityParameterInfo ignore an OVERWRITE selection. It is
     * true until initializeData sets it to the production mode.
     */
    public boolean getOverwriteDisabled() {
        return _overwriteDisabled;
    }
}
