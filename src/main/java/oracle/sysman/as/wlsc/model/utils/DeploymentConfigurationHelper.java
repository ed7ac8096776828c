/*
 * Loads a Java EE module, either an archive or an exploded directory, together with a deployment
 * plan through a WebLogic SessionHelper. It then serves the resulting deployment configuration,
 * its standard and WebLogic descriptor beans, the plan's module overrides and the
 * annotation-manifest overrides. Full loading runs initDeploymentConfiguration, which sets the
 * session, configuration, module type, application name and EAR module URIs, and then
 * initOverrideDataCache, which builds class-name maps for the root module and, in an EAR, for each
 * module URI. Many getters pass through getDeploymentConfiguration, which refuses to answer until
 * loading has finished. save writes the plan file, deploy, unDeploy and updatePlan drive the
 * deployment manager per target, and release closes the session and manager and drops the caches.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.model.exceptions.DDBeanCreateException;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.TargetException;
import javax.enterprise.deploy.spi.status.ProgressObject;

import kodo.jdbc.conf.descriptor.PersistenceConfigurationBean;
import kodo.jdbc.conf.descriptor.PersistenceConfigurationBeanDConfig;
import kodo.jdbc.conf.descriptor.PersistenceUnitConfigurationBean;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.deploy.api.model.WebLogicDDBeanRoot;
import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.model.WebLogicJ2eeApplicationObject;
import weblogic.deploy.api.model.internal.DDBeanRootImpl;
import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.deploy.api.spi.WebLogicDConfigBeanRoot;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.spi.config.BasicDConfigBean;
import weblogic.deploy.api.spi.config.DeploymentConfigurationImpl;
import weblogic.deploy.api.tools.ModuleInfo;
import weblogic.deploy.api.tools.SessionHelper;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.DescriptorManager;
import weblogic.diagnostics.descriptor.WLDFResourceBean;
import weblogic.j2ee.descriptor.JavaWsdlMappingBean;
import weblogic.j2ee.descriptor.PersistenceBean;
import weblogic.j2ee.descriptor.PersistenceUnitBean;
import weblogic.j2ee.descriptor.WebservicesBean;
import weblogic.j2ee.descriptor.wl.AnnotatedClassBeanDConfig;
import weblogic.j2ee.descriptor.wl.AnnotatedFieldBeanDConfig;
import weblogic.j2ee.descriptor.wl.AnnotatedMethodBeanDConfig;
import weblogic.j2ee.descriptor.wl.AnnotationDefinitionBeanDConfig;
import weblogic.j2ee.descriptor.wl.AnnotationInstanceBeanDConfig;
import weblogic.j2ee.descriptor.wl.AnnotationOverridesBeanDConfig;
import weblogic.j2ee.descriptor.wl.ArrayMemberBeanDConfig;
import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;
import weblogic.j2ee.descriptor.wl.EnumDefinitionBeanDConfig;
import weblogic.j2ee.descriptor.wl.EnumRefBeanDConfig;
import weblogic.j2ee.descriptor.wl.JDBCDataSourceBean;
import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.MemberBeanDConfig;
import weblogic.j2ee.descriptor.wl.MemberConstraintBeanDConfig;
import weblogic.j2ee.descriptor.wl.MemberDefinitionBeanDConfig;
import weblogic.j2ee.descriptor.wl.MembershipConstraintBeanDConfig;
import weblogic.j2ee.descriptor.wl.ModuleDescriptorBean;
import weblogic.j2ee.descriptor.wl.ModuleOverrideBean;
import weblogic.j2ee.descriptor.wl.SimpleTypeDefinitionBeanDConfig;
import weblogic.j2ee.descriptor.wl.VariableAssignmentBean;
import weblogic.j2ee.descriptor.wl.VariableBean;
import weblogic.j2ee.descriptor.wl.VariableDefinitionBean;
import weblogic.j2ee.descriptor.wl.WeblogicApplicationBean;
import weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicEnterpriseBeanBean;
import weblogic.j2ee.descriptor.wl.WeblogicModuleBean;
import weblogic.j2ee.descriptor.wl.WeblogicWebAppBean;
import weblogic.j2ee.descriptor.wl.WeblogicWebservicesBean;
import weblogic.j2ee.descriptor.wl.WeblogicWebservicesBeanDConfig;
import weblogic.j2ee.descriptor.wl.WebserviceDescriptionBean;
import weblogic.j2ee.descriptor.wl.WebservicePolicyRefBean;
import weblogic.j2ee.descriptor.wl.WebservicePolicyRefBeanDConfig;

/**
 * This is in fact a wrapper of WebLogicDeploymentManager. It encapsulates the
 * complexity to initialize the Plan and caches the data saved in the
 * annotation-manifest.xml.
 * 
 * The annotation manifest is read from META-INF/annotation-manifest.xml for
 * every module type.
 */
public class DeploymentConfigurationHelper {
	/**
	 * Values for the type argument of the hasRelevantAnnotation family. In the member checks
	 * below, only BINDABLE can produce true. Any other string, TUNABLE included, makes every
	 * member test answer false.
	 */
	public static final String  TUNABLE               		= "TUNABLE";
	public static final String  BINDABLE    		 		= "BINDABLE";
		    
    private static final Logger LOG                         = Logger.getLogger(DeploymentConfigurationHelper.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
    
    // module
    private String              _modulePath                 ;
    /**
     * True when initDeploymentConfiguration must start without an existing plan file. save resets
     * it to false once the plan has been written, so a later completeInitialization reads the
     * saved file instead.
     */
    private boolean             _newPlan;
    /**
     * Type of the root deployable object, read after the session is initialized. It selects the
     * EAR branches in getModuleUris, initOverrideDataCache and the web-service lookups. After
     * release it still holds its last value.
     */
    private ModuleType          _moduleType;
    /**
     * Module URIs of an EAR, filled by initDeploymentConfiguration. For any other module type it
     * keeps this empty array. release sets it to null, and getModuleUris maps that back to an
     * empty array.
     */
    private String[]            _moduleUris                 = new String[0];

    // plan
    private File                _planFile;
    
    // config
    private File                _configAreaPath;
    /**
     * Starts as the config directory's name. For an existing plan it is replaced by the plan's own
     * application name. getModuleIds compares module IDs on the server against this value, so it
     * must match the deployed name for undeploy and redeploy to find anything.
     */
    private String              _appName                   ;
    /**
     * Session created from _deploymentManager. It owns the loaded configuration until release
     * closes it.
     */
    private SessionHelper       _sessionHelper             = null;
    /**
     * Manager obtained in initDeploymentConfiguration. It is used for targets, deploy, stop,
     * undeploy and redeploy, and released by release.
     */
    private WebLogicDeploymentManager	_deploymentManager        ;
	/**
	 * Configuration taken from the session once it is initialized. Several getters read this field
	 * directly instead of going through the guard in getDeploymentConfiguration.
	 */
	private DeploymentConfiguration			_deploymentConfiguration;

    // override cache
    private AnnotationOverridesBeanDConfig      _annotationOverrides        = null;
    /**
     * Root-module map from annotation class name to its AnnotationDefinitionBeanDConfig. It stays
     * an empty map when the root module has no annotation manifest. getAnnotationDefinitions hands
     * out this live map, not a copy.
     */
    private Map         						_annotationDefs             = new HashMap();
    /**
     * Root-module map from enum class name to its EnumDefinitionBeanDConfig. It follows the same
     * rules as _annotationDefs.
     */
    private Map         						_enumDefs             = new HashMap();
    /**
     * EAR only: maps each module URI to that module's annotation overrides. Modules without a
     * manifest get no entry.
     */
    private Map         _annotationOverridesByUri   = new HashMap();
    /**
     * EAR only: maps each module URI to that module's annotation-definition map, built by
     * buildAnnotationDefsMap.
     */
    private Map         _annotationDefsByUri        = new HashMap();
    /**
     * EAR only: maps each module URI to that module's enum-definition map, built by
     * buildEnumDefsMap.
     */
    private Map         _enumDefsByUri        = new HashMap();
    /**
     * Starts true. completeInitialization sets it to false for the duration of a load and sets it
     * back only if the load succeeds, so a failed load keeps getDeploymentConfiguration throwing.
     */
    private boolean		_isInitComplete				= true;
	/**
	 * When set, completeInitialization calls release as soon as it has loaded and cached
	 * everything.
	 */
	private boolean		_doRelease					= false;

    // context
    private WLSModelContext _modelContext;

    /**
     * Adds the module path to Object's default text. The label reads PlanPath, but the value
     * printed is _modulePath.
     */
    public String toString() {
    	return super.toString() + "\n   PlanPath="+_modulePath;
    }
    public boolean isInitializationComplete() {
    	return _isInitComplete;
    }
    public void setDoRelease(boolean doRelease) {
    	_doRelease = doRelease;
    }
    
    /**
     * Derives the config area from the module path and takes the application name from that
     * directory's name. The plan file becomes <configArea>/plan/Plan.xml. For example,
     * /apps/shop/app/shop.ear gives the config area /apps/shop, the name "shop" and the plan
     * /apps/shop/plan/Plan.xml. An exploded directory /apps/shop/app gives the same results.
     */
    public DeploymentConfigurationHelper(String pathToModule, boolean newPlan, WLSModelContext modelContext) throws DeploymentManagerCreationException, 
            ConfigurationException, IOException, InvalidModuleException, ClassNotFoundException, DDBeanCreateException {
    	
    if (LOG.isFineEnabled()) {
    	LOG.fine("DeploymentConfigurationHelper: constructor for app "+pathToModule);
    }
        // The assert only runs when assertions are enabled. Without them, a null path fails inside
        // getDefaultConfigDir when new File rejects null.
        assert (pathToModule != null);
        _modelContext = modelContext;
        _modulePath = pathToModule;
        // Must run before the next two lines, because both the application name and the default
        // plan file are taken from the config area.
        _configAreaPath = getDefaultConfigDir(pathToModule);
        _appName = _configAreaPath.getName();
        _planFile = getDefaultPlanFile(_configAreaPath);
        _newPlan = newPlan;
        long t1 = System.currentTimeMillis();
        // The order matters. initOverrideDataCache reads _deploymentConfiguration and _moduleUris,
        // and both are set by initDeploymentConfiguration.
        initDeploymentConfiguration(newPlan);
        long t2 = System.currentTimeMillis();
        initOverrideDataCache();
        long t3 = System.currentTimeMillis();
        if (LOG.isFinerEnabled()) {
        	LOG.fine("DeploymentConfigurationHelper: initDeploymentConfiguration time(ms):"+(t2-t1));
        	LOG.fine("DeploymentConfigurationHelper: initOverrideDataCache time(ms):"+(t3-t2));
        }
    }
    
    /**
     * Passes a null model context. Methods that turn a handle into a module URI then hand that
     * null context to DeploymentUtils.
     */
    public DeploymentConfigurationHelper(String pathToModule, boolean newPlan) throws DeploymentManagerCreationException, 
    ConfigurationException, IOException, InvalidModuleException, ClassNotFoundException, DDBeanCreateException {
    	this(pathToModule, newPlan, null);
    }
    
    /**
     * Supply the module Directory (installDir), the module file (appPath), the plan file (planPath)
     */
    public DeploymentConfigurationHelper(String installDir, String appPath, String planPath, boolean newPlan, WLSModelContext modelContext) throws DeploymentManagerCreationException, 
    ConfigurationException, IOException, InvalidModuleException, ClassNotFoundException, DDBeanCreateException {
	
    // Unlike the path-only constructor, installDir itself is used as the config area here; nothing
    // is derived from the module path.
    if (LOG.isFineEnabled()) {
    	LOG.fine("DeploymentConfigurationHelper: constructor for app "+appPath);
    }
    
	assert (installDir != null);
	assert (appPath != null);
    _modelContext = modelContext;
    _modulePath = appPath;
    _configAreaPath = new File(installDir);
    _appName = _configAreaPath.getName();
    _newPlan = newPlan;

    // An explicit plan path wins. A null one falls back to installDir/plan/Plan.xml.
    if (planPath != null) {
    	_planFile = new File(planPath);
    } else {
    	_planFile = getDefaultPlanFile(_configAreaPath);
    }
    long t1 = System.currentTimeMillis();
    initDeploymentConfiguration(newPlan);
    long t2 = System.currentTimeMillis();
    initOverrideDataCache();
    long t3 = System.currentTimeMillis();
    if (LOG.isFineEnabled()) {
    	LOG.fine("DeploymentConfigurationHelper: initDeploymentConfiguration time(ms):"+(t2-t1));
    	LOG.fine("DeploymentConfigurationHelper: initOverrideDataCache time(ms):"+(t3-t2));
    }
}
    
    /**
     * Loads the module with a new plan, using fixed config area and plan file paths. It does not
     * build the override cache, so getAnnotationOverrides returns null and
     * getAnnotationDefinitions returns the initial empty map. _appName is never assigned here, so
     * the name stamped on the new plan comes from the field's null default.
     */
    public DeploymentConfigurationHelper(String appPath, WLSModelContext modelContext) throws DeploymentManagerCreationException, 
    						ConfigurationException, IOException, InvalidModuleException, ClassNotFoundException, DDBeanCreateException {

        if (LOG.isFineEnabled()) {
        	LOG.fine("DeploymentConfigurationHelper: constructor for app "+appPath);
        }
        assert (appPath != null);
        _modelContext = modelContext;
        _modulePath = appPath;
        _configAreaPath = new File("c:\\temp");
        _planFile = new File("c:\\temp\\temp.dat");
        long t1 = System.currentTimeMillis();
        // Passes true directly instead of a field, so no existing plan file is read.
        initDeploymentConfiguration(true);
        long t2 = System.currentTimeMillis();
        if (LOG.isFineEnabled()) {
        	LOG.fine("DeploymentConfigurationHelper: initDeploymentConfiguration time(ms):"+(t2-t1));
        }
    }

    /**
     * Can defer loading. With complete false, only paths and flags are set, and
     * completeInitialization must be called before any method that reads the configuration, the
     * manager or the caches.
     */
    public DeploymentConfigurationHelper(String installDir, String appPath, String planPath, boolean newPlan, boolean complete, WLSModelContext modelContext) throws DeploymentManagerCreationException, 
	ConfigurationException, IOException, InvalidModuleException, ClassNotFoundException, DDBeanCreateException {

    if (LOG.isFineEnabled()) {
    	LOG.fine("DeploymentConfigurationHelper: constructor for app "+appPath);
    }
    assert (installDir != null);
    assert (appPath != null);
    _modelContext = modelContext;
    _modulePath = appPath;
    _configAreaPath = new File(installDir);
    _appName = _configAreaPath.getName();
    if (planPath != null) {
    	_planFile = new File(planPath);
    } else {
    	_planFile = getDefaultPlanFile(_configAreaPath);
    }
    
    _newPlan = newPlan;
    // With complete true, this behaves like the five-argument constructor, except that the
    // _doRelease check inside completeInitialization also applies.
    if (complete) {
    	completeInitialization();
    }
}

    /**
     * Performs the deferred load in the same order as the eager constructors. If either step
     * throws, the exception propagates and _isInitComplete stays false.
     */
    public void completeInitialization() throws DeploymentManagerCreationException, 
	ConfigurationException, IOException, InvalidModuleException, ClassNotFoundException, DDBeanCreateException {

    	// While this is false, every call routed through getDeploymentConfiguration throws
    	// IllegalArgumentException instead of seeing a half-built configuration.
    	_isInitComplete = false;
    	long t1 = System.currentTimeMillis();
    	initDeploymentConfiguration(_newPlan);
    	long t2 = System.currentTimeMillis();
    	initOverrideDataCache();
    	long t3 = System.currentTimeMillis();
        if (LOG.isFineEnabled()) {
        	LOG.fine("DeploymentConfigurationHelper: initDeploymentConfiguration time(ms):"+(t2-t1));
        	LOG.fine("DeploymentConfigurationHelper: initOverrideDataCache time(ms):"+(t3-t2));
        }
        // Raised only after both steps have succeeded. Callers can poll isInitializationComplete
        // to wait for a load running on another thread.
        _isInitComplete = true;
    	// Because setDoRelease is applied after loading, the helper is emptied right away. This
    	// only makes sense when the caller needs no further data from it.
    	if (_doRelease) {
    		release();
    	}
    }
    
    /**
     * Releases all objects held by this DeploymentConfigurationHelper.
     */
    public void release() {
    	if (LOG.isFineEnabled()) {
    		LOG.fine("DeploymentConfigurationHelper: release() for app "+_modulePath);
    	}
		// After this runs, getDeploymentConfiguration throws because the configuration is null,
		// and getModuleUris falls back to an empty array. _moduleType, _appName and _newPlan keep
		// their values.
		_modulePath = null;
		_planFile = null;
		_moduleUris = null;
	    _deploymentConfiguration = null;
	    _annotationOverrides = null;
	    _configAreaPath = null;
		// The session helper was created from _deploymentManager, so the session is closed first
		// and the manager is released after it.
		if (_sessionHelper != null) {
			_sessionHelper.close();
			_sessionHelper = null;
		}
		if (_deploymentManager != null) {
			_deploymentManager.release();
			_deploymentManager = null;
		}
		// Each map is cleared before the field is nulled. Callers still holding a map returned by
		// getAnnotationDefinitions or getEnumDefinitions therefore see it empty instead of stale.
		if (_annotationDefs != null) {
			_annotationDefs.clear();
			_annotationDefs = null;
		}
		if (_annotationDefsByUri != null) {
			_annotationDefsByUri.clear();
			_annotationDefsByUri = null;
		}
		if (_annotationOverridesByUri != null) {
			_annotationOverridesByUri.clear();
			_annotationOverridesByUri = null;
		}
		if (_enumDefs != null) {
			_enumDefs.clear();
			_enumDefs = null;
		}
		if (_enumDefsByUri != null) {
			_enumDefsByUri.clear();
			_enumDefsByUri = null;
		}
    }

    /**
     * Returns the root module's overrides cached by initOverrideDataCache. The result is null when
     * the root has no annotation manifest or the cache was never built.
     */
    public AnnotationOverridesBeanDConfig getAnnotationOverrides() throws FileNotFoundException, DDBeanCreateException, ConfigurationException {
    	return _annotationOverrides;
    }
    
    /**
     * Returns a Map where the key is the annotation class name and the value is the AnnotationDefinitionBeanDConfig
     */
    public Map getAnnotationDefinitions() {
    	return _annotationDefs;
    }
    
    /**
     * Live root-module map from enum class name to its definition. It is empty when there is no
     * manifest, and null after release.
     */
    public Map getEnumDefinitions() {
    	return _enumDefs;
    }
    
    /**
     * Per-module definition map for an EAR module URI. The result is null for a URI whose module
     * has no manifest, and for any URI when the root is not an EAR.
     */
    public Map getAnnotationDefinitions(String uri) {
    	return (Map)_annotationDefsByUri.get(uri);
    }
    
    public Map getEnumDefinitions(String uri) {
    	return (Map)_enumDefsByUri.get(uri);
    }
    
    /**
     * Returns the field itself rather than a copy. The null guard covers the state after release.
     */
    public String[] getModuleUris() {
    	if (_moduleUris == null) {
    		return new String[0];
    	}
    	return _moduleUris;
    }
    
    /**
     * Only valid for an EAR, and only for a URI in _moduleUris. Both checks throw
     * IllegalArgumentException, so callers must catch it. A known URI whose module has no manifest
     * returns null.
     */
    public AnnotationOverridesBeanDConfig getAnnotationOverrides(String uri) throws Exception {
    	if (_moduleType != ModuleType.EAR) {
    		throw new IllegalArgumentException("Can not handle URI:" + uri
    				+ " Current Module Type is:" + _moduleType);
    	}
    	// Collects the URIs as they are scanned. On a miss the loop runs to the end, so the
    	// message lists them all; with web.war and ejb.jar it ends "Current names:web.war ejb.jar
    	// ".
    	StringBuffer uris = new StringBuffer();
    	boolean found = false;
    	if (_moduleUris != null) {
    		for (int i = 0; i < _moduleUris.length; i++) {
    			uris.append(_moduleUris[i] + " ");
    			if (_moduleUris[i].equals(uri)) {
    				found = true;
    				break;
    			}
    		}
    	}
    	if (!found) {
    		throw new IllegalArgumentException("Can not handle URI:" + uri
    				+ " Current names:" + uris);
    	}
    	return (AnnotationOverridesBeanDConfig) _annotationOverridesByUri.get(uri);
    }
    
    /**
     * Rewrites the whole plan file from the in-memory configuration. The parent directory must
     * already exist; otherwise FileOutputStream throws FileNotFoundException, which is logged and
     * rethrown like any other IOException. ConfigurationException from the save passes through
     * without logging.
     */
    public void save() throws IOException, ConfigurationException {
    	
    	FileOutputStream fos = null;
    	try {
    		// false means truncate, so the previous plan contents are replaced and not appended
    		// to.
    		fos = new FileOutputStream(_planFile, false);
        	_deploymentConfiguration.save(fos);
            // Set only after a successful write, so a failed save leaves a new plan flagged as
            // new.
            _newPlan=false;
    	} catch (IOException e) {
    		if (LOG.isLoggable(Level.SEVERE)) {
    			LOG.severe("Error occurs", e);
    		}
    		throw e;
    	} finally {
    		// A failure while closing is logged but not thrown, so it cannot hide an exception
    		// already on its way out of the try block.
    		try {
    			if (fos != null) {
    				fos.close();
    			}
    		} catch (IOException ioe) {
    			if (LOG.isLoggable(Level.SEVERE)) {
    				LOG.severe("Error occurs", ioe);
    			}
    		}
    	}
    }
    
    /**
     * Wraps the root deployable object and the guarded configuration. The cast requires the root
     * object to be a WebLogicDeployableObject.
     */
    public ModuleInfo getModuleInfo() throws IOException, ConfigurationException{		
    	return new DeployableObjectInfoWrapper((WebLogicDeployableObject)getDeployableObject(), getDeploymentConfiguration(), null);
    }
    
    public String getConfigDir() {
    	return this._configAreaPath.getAbsolutePath();
    }
    
    public String getModuleType() {
    	return _moduleType.toString();
    }
    
    /**
     * Returns an empty array when asked for EAR modules or when the root is not an EAR. Otherwise
     * it asks the application object for the URIs of the given module type and maps a null answer
     * to an empty array.
     */
    public String[] getModuleUris(ModuleType moduleType) {
    	if ((moduleType == ModuleType.EAR) || (_moduleType != ModuleType.EAR)) {
    		return new String[0];
    	}
        String[] uris = ((J2eeApplicationObject) _deploymentConfiguration.getDeployableObject()).getModuleUris(moduleType);
        if (uris == null) {
            uris = new String[0];
        }
        return uris;
    }
    
    /**
     * Resolves the DConfig bean of a module's annotation manifest. It first checks for the
     * manifest entry, then asks the module's primary DConfig root for the bean that matches the
     * manifest's DD root.
     */
    private AnnotationOverridesBeanDConfig getAnnotationOverrides(DeployableObject deployableObject) throws FileNotFoundException, DDBeanCreateException, ConfigurationException {
        AnnotationOverridesBeanDConfig annotationOverrides = null;

        String metaPath = null;
        if (deployableObject.getType() == ModuleType.WAR) {
            metaPath = "META-INF/annotation-manifest.xml";
        } else {
            metaPath = "META-INF/annotation-manifest.xml";
        }
        
        // Probe for the manifest entry and release the stream again
        InputStream is = deployableObject.getEntry(metaPath);
        if (is != null) {
        	try {
        		is.close();
        	} catch (IOException e) {
        		if (LOG.isLoggable(Level.SEVERE)) {
        			LOG.severe("Exception in closing the stream.", e);
        		}
        	}
        }
        
        // The primary descriptor's DConfig root is the parent under which the manifest's DConfig
        // bean is created. Without it there would be no context for that bean.
        DConfigBeanRoot configRoot = _deploymentConfiguration
                .getDConfigBeanRoot(deployableObject.getDDBeanRoot());
        DDBeanRoot annotationManifestDDRoot = deployableObject
                .getDDBeanRoot(metaPath);
		 // When no DD root comes back for the manifest, the result stays null. Callers treat that
		 // as a module without overrides.
		 if (annotationManifestDDRoot != null) {
	         annotationOverrides = (AnnotationOverridesBeanDConfig) configRoot.getDConfigBean(annotationManifestDDRoot);
		 }
		 return annotationOverrides;
    }

    /**
     * Finds a module's WebLogic web-service policy descriptor. In an EAR the module comes from the
     * application by URI. For a WAR or EJB root, getDeployableObject returns the root itself
     * whatever the URI. The result is null when no DConfig bean exists for the policy file.
     */
    public WebservicePolicyRefBean getWebservicePolicies(String moduleUri) throws FileNotFoundException, DDBeanCreateException, ConfigurationException {
        WebservicePolicyRefBean webServicePolicies = null;

        Object o = null;
        if (_moduleType == ModuleType.EAR) {
            J2eeApplicationObject app = (J2eeApplicationObject) _deploymentConfiguration.getDeployableObject();
            o = app.getDeployableObject(moduleUri);
        } else if (_moduleType == ModuleType.WAR ||
        			_moduleType == ModuleType.EJB) {
            o = getDeployableObject(moduleUri);
        }
        
        DConfigBeanRoot configRoot = _deploymentConfiguration.getDConfigBeanRoot(((DeployableObject) o).getDDBeanRoot());
        DDBeanRoot webservicePoliciesDDRoot = null;
        // A WAR keeps the policy file under WEB-INF, while every other module type is searched
        // under META-INF.
        if (((DeployableObject) o).getType() == ModuleType.WAR) {
        	webservicePoliciesDDRoot = ((DeployableObject) o).getDDBeanRoot("WEB-INF/weblogic-webservices-policy.xml");
        } else {
        	webservicePoliciesDDRoot = ((DeployableObject) o).getDDBeanRoot("META-INF/weblogic-webservices-policy.xml");
        }

        // The DConfig bean is created under the module's primary DConfig root. Its descriptor bean
        // is the policy data that gets returned.
        WebservicePolicyRefBeanDConfig webServicePoliciesDConfig = (WebservicePolicyRefBeanDConfig) configRoot.getDConfigBean(webservicePoliciesDDRoot);
        if (webServicePoliciesDConfig != null) {
        	webServicePolicies = (WebservicePolicyRefBean) webServicePoliciesDConfig.getDescriptorBean();
        }
        return webServicePolicies;
    }
    
    /**
     * Parses a JAX-RPC mapping file straight from the module's entries, not through the DConfig
     * tree. If the entry is missing, or the parsed root is some other descriptor type, the result
     * is null. Parse exceptions propagate to the caller.
     */
    public JavaWsdlMappingBean getJavaWsdlMappingBean(String moduleUri, String jaxRpcFile) throws Exception {
        JavaWsdlMappingBean javaWsdlMappingBean = null;
        Object o = null;
        if (_moduleType == ModuleType.EAR) {
            J2eeApplicationObject app = (J2eeApplicationObject) _deploymentConfiguration.getDeployableObject();
            o = app.getDeployableObject(moduleUri);
        } else if (_moduleType == ModuleType.WAR ||
				_moduleType == ModuleType.EJB) {
            o = getDeployableObject(moduleUri);
        }
  
        // jaxRpcFile is an entry path inside the module, such as one named in a webservices
        // descriptor.
        InputStream is = ((DeployableObject) o).getEntry(jaxRpcFile);
        if (is != null) {
          try {
            // Each call uses a new DescriptorManager, so the parsed bean is independent of the
            // deployment configuration and nothing written to it reaches the plan.
            DescriptorManager manager = new DescriptorManager();
            DescriptorBean dbean = manager.createDescriptor(is).getRootBean();
            if (dbean instanceof JavaWsdlMappingBean) {
            	javaWsdlMappingBean = (JavaWsdlMappingBean) dbean;
            }
          } finally {
            try {
            	is.close();
            } catch (IOException e) {
            	if (LOG.isLoggable(Level.SEVERE)) {
            		LOG.severe("Exception in closing the stream.", e);
            	}
            }
          }
        }
        return javaWsdlMappingBean;
    }

    /**
     * A directory module's parent is the config area. A file module's grandparent is the config
     * area. For example, /apps/shop/app (a directory) gives /apps/shop, and
     * /apps/shop/app/shop.ear (a file) also gives /apps/shop.
     */
    private static File getDefaultConfigDir(String modulePath) {
        File moduleFile = new File(modulePath);
        File configDir = null;
        // A file module needs at least two parent levels in its path, because the else branch
        // calls getParentFile twice.
        if (moduleFile.isDirectory()) {
            configDir = moduleFile.getParentFile();
        } else {
        	configDir = moduleFile.getParentFile().getParentFile();
        }
        return configDir;
    }

    /**
     * Builds "<absolute config area>/plan/Plan.xml". java.io.File accepts the forward slash on
     * every platform.
     */
    private static File getDefaultPlanFile(File configArea) {
        String filePath = configArea.getAbsolutePath() + "/plan/Plan.xml";
        return new File(filePath);
	}

    /**
     * Asks DeploymentUtils for a manager on every call. Only initDeploymentConfiguration stores
     * the result.
     */
    public WebLogicDeploymentManager getDeploymentManager() throws 
    			DeploymentManagerCreationException, Exception {
    	return DeploymentUtils.getDeploymentManager();
    }
    
    /**
     * Opens the session and loads the module and plan, then copies the configuration, module type,
     * application name and EAR module URIs into fields. Every exception from the session step is
     * logged and rethrown as a RuntimeException with the message "N/A". The declared checked
     * exceptions therefore come only from the steps after it.
     */
    private void initDeploymentConfiguration(final boolean newPlan) throws DeploymentManagerCreationException, 
            ConfigurationException, IOException, InvalidModuleException {
        String msgText = "N/A";
        try {
    	  // The anonymous action writes the outer instance's fields. newPlan is declared final so
    	  // it can be captured by the action.
    	  DeploymentUtils.runDeploymentAction(new DeploymentUtils.DeploymentAction() {
			public Object execute() throws Exception {
                _deploymentManager = getDeploymentManager();
                _sessionHelper = SessionHelper.getInstance(_deploymentManager);
                File planPathParm = null;
                // A null plan argument makes the session start without reading a plan file.
                // Otherwise the existing _planFile is loaded.
                if (!newPlan) {
                	planPathParm = _planFile;
                }
                // Library merging is switched on before initializeConfiguration, so that it
                // applies when the module is loaded.
                _sessionHelper.enableLibraryMerge();
                _sessionHelper.initializeConfiguration(new File(_modulePath),
                		planPathParm, _configAreaPath);
                return null;
			}
          });		
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe("Exception occurs while initDeploymentConfiguration.", e);
            }

            // Wrapping in RuntimeException lets the failure escape the constructors without
            // matching their throws clauses. The original exception stays available as the cause.
            throw new RuntimeException(msgText, e);
        }        
        // Read only after the action has succeeded, so _sessionHelper is set at this point.
        _deploymentConfiguration = _sessionHelper.getConfiguration();
        _moduleType = _deploymentConfiguration.getDeployableObject().getType();
        if (newPlan) {
        	// A new plan gets the application name derived from the config area;
        	// an existing plan supplies its own name.
        	((DeploymentConfigurationImpl) _deploymentConfiguration).getPlan().setApplicationName(_appName);
        } else {
        	_appName = ((DeploymentConfigurationImpl) _deploymentConfiguration).getPlan().getApplicationName();
        }
        // _moduleUris is replaced only for an EAR. For other types it keeps its previous value,
        // which is an empty array on a first load.
        if (_moduleType == ModuleType.EAR) {
            _moduleUris = ((J2eeApplicationObject) _deploymentConfiguration.getDeployableObject()).getModuleUris();
        }
    }

    /**
     * Builds the root-module caches first, then, for an EAR, one entry per module URI. Maps are
     * replaced only when a manifest exists, so a module without one keeps the initial empty maps.
     * A URI without one gets no entry at all, which makes getAnnotationDefinitions(uri) return
     * null.
     */
    private void initOverrideDataCache() throws FileNotFoundException, DDBeanCreateException, ConfigurationException {
        DeployableObject rootModule = _deploymentConfiguration.getDeployableObject();
        _annotationOverrides = getAnnotationOverrides(rootModule);
        // Both maps are built from the same overrides object, so the annotation and enum lookups
        // always describe one manifest.
        if (_annotationOverrides != null) {
        	_annotationDefs = buildAnnotationDefsMap(_annotationOverrides);
            _enumDefs = buildEnumDefsMap(_annotationOverrides);
        }

        // Repeats the manifest lookup for each EAR module. A module in a.war with a manifest gets
        // entries under "a.war" in all three per-URI maps.
        if (_moduleType == ModuleType.EAR) {
        	J2eeApplicationObject app = (J2eeApplicationObject) _deploymentConfiguration.getDeployableObject();
            if (_moduleUris != null) {
            	for (int i = 0; i < _moduleUris.length; i++) {
            		String moduleUri = _moduleUris[i];
                    AnnotationOverridesBeanDConfig annotationOverrides = getAnnotationOverrides(app.getDeployableObject(moduleUri));
                    if (annotationOverrides != null) {
                    	_annotationOverridesByUri.put(moduleUri, annotationOverrides);
                        _annotationDefsByUri.put(moduleUri, buildAnnotationDefsMap(annotationOverrides));
                        _enumDefsByUri.put(moduleUri, buildEnumDefsMap(annotationOverrides));
                    }
                }
            }
        }
    }

    // Returns the WebLogic deployment configuration, used to find the weblogic
    // descriptors of the module(s).
    public WebLogicDeploymentConfiguration getDeploymentConfiguration() {
    	// While a deferred or running load is incomplete, or after one has failed, this throws.
    	// Callers must check isInitializationComplete or catch the exception.
    	if (!this.isInitializationComplete()) {
    		throw new IllegalArgumentException("Getting Deployment configuration...");
    	}
        // Reached after release, or when construction was deferred and completeInitialization has
        // not run yet.
        if (_deploymentConfiguration == null) {
            throw new IllegalArgumentException("No deployment configuration available");
        }
        return (WebLogicDeploymentConfiguration) _deploymentConfiguration;
    }
    
    /*
     * Returns the instance of WebLogicJ2eeApplicationObject for the current WebLogicDeploymentConfiguration,
     * if it exists.  If not, returns null. 
     */
    public WebLogicJ2eeApplicationObject getApplicationObject() {
    	WebLogicDeploymentConfiguration dc = getDeploymentConfiguration();
    	DeployableObject deployableObject = dc.getDeployableObject();
    	// The instanceof test already rejects null. A WAR, EJB or other single module therefore
    	// returns null here.
    	if (deployableObject != null 
    			&& deployableObject instanceof WebLogicJ2eeApplicationObject) {
    		WebLogicJ2eeApplicationObject applicationObject = (WebLogicJ2eeApplicationObject)deployableObject;
    		return applicationObject;
    	}
    	
    	return null;
    }
    
    /**
     * Returns the weblogic descriptor bean for the application
     * 
     * @return The application bean
     * @throws ConfigurationException
     */
	public WeblogicApplicationBean getApplicationBean() throws ConfigurationException {
			// Get the weblogic-application dconfig 
			WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) getDeploymentConfiguration().getDConfigBeanRoot(getDeployableObject().getDDBeanRoot());
			// Assumes the root module is an application. For other roots the descriptor bean is of
			// another type and the cast fails with ClassCastException. getWeblogicApplicationBean
			// returns null in that case instead.
			return (WeblogicApplicationBean) dcb.getDescriptorBean();
	}
	
    /**
     * The xpath is evaluated against the root module's standard descriptor, not against the
     * WebLogic descriptor or the plan.
     */
    public DDBean[] findChildBean(String xpath) {
    	return getDeployableObject().getDDBeanRoot().getChildBean(xpath);
    }
    
    public WebLogicDeployableObject getDeployableObject(String moduleUri) {
    	// Get the combined deployable objected created from loading the source 
    	// module(s) and deployment plan
    	WebLogicDeploymentConfiguration dc = getDeploymentConfiguration();
    	DeployableObject deployableObject = dc.getDeployableObject();
    	// A null URI, or a root that is not an application, returns the root object itself. For a
    	// WAR root, any URI yields the WAR. For an EAR with URI "web.war", the result is that
    	// module.
    	if (deployableObject != null) {
    		if (deployableObject instanceof WebLogicJ2eeApplicationObject && moduleUri != null) {
        		// Is an application
        		WebLogicJ2eeApplicationObject applicationObject = (WebLogicJ2eeApplicationObject)deployableObject;
        		return (WebLogicDeployableObject)applicationObject.getDeployableObject(moduleUri);
        	} else {
        		return (WebLogicDeployableObject) deployableObject;
        	}
    	}
    	
    	return null;
    }
    
    /**
     * Returns the standard descriptor bean of the module identified by moduleUri
     * @param moduleUri the URI for the module
     * @return the standard descriptor bean, or null if the module does not exist
     * @throws ConfigurationException
     */
	public DescriptorBean getStandardDescriptorBean(String moduleUri) throws ConfigurationException {
		// A missing module gives null. An IOException while reading the descriptor becomes a
		// ConfigurationException that keeps only the message.
		WebLogicDeployableObject moduleObject = getDeployableObject(moduleUri);
		try {
			if (moduleObject == null) {
				return null;
			} else {
				return moduleObject.getDescriptorBean();
			}
		} catch (IOException ioe) {
			// Only the message is copied, so the IOException's stack trace does not travel with
			// the new exception.
			throw new ConfigurationException(ioe.getMessage());
		}
	}
	
    /**
     * Returns the WebLogic-specific descriptor of the module, held by the DConfig root of the
     * module's standard DD root. Passing null selects the root module. A URI that resolves to no
     * module returns null.
     */
    public DescriptorBean getDescriptorBean(String moduleUri) throws ConfigurationException {
    	WebLogicDeployableObject moduleObject = getDeployableObject(moduleUri);
    	if (moduleObject != null) {
			// Get the module's weblogic dconfig 
			WebLogicDConfigBean dcb = (WebLogicDConfigBean) getDeploymentConfiguration().getDConfigBeanRoot(moduleObject.getDDBeanRoot());
			// The DConfig root is cast to WebLogicDConfigBean to reach its descriptor bean. For a
			// web module, that bean is the WeblogicWebAppBean cast by getWeblogicWebAppBean.
			return dcb.getDescriptorBean();
    	}
    	return null;
    }

    /**
     * A ModuleHandle is resolved to its module URI. Any other handle reads the root module's
     * descriptor. The cast requires that descriptor to be a web-app descriptor.
     */
    public WeblogicWebAppBean getWeblogicWebAppBean(JMXHandle handle) throws ConfigurationException{
    	
        if (handle instanceof ModuleHandle) {
        	String moduleUri = DeploymentUtils.getModuleUri(_modelContext, handle);    		
        	return (WeblogicWebAppBean) getDescriptorBean(moduleUri);
        }else{
        	
        	return (WeblogicWebAppBean)getDescriptorBean(null);
        }

    }
    
    
    /**
     * Returns null rather than failing when the module's descriptor is not an EJB jar descriptor.
     */
    public WeblogicEjbJarBean getWeblogicEjbJarBean(ModuleHandle handle) throws ConfigurationException{
    	
    	String moduleUri = DeploymentUtils.getModuleUri(_modelContext, handle);
    	
    	DescriptorBean descriptorBean = getDescriptorBean(moduleUri);
		if (descriptorBean != null 
				 && descriptorBean instanceof WeblogicEjbJarBean) {
			return (WeblogicEjbJarBean)descriptorBean;
    	}
		
    	return null;
    }  
    
	/**
	 * Returns the enterprise bean with name beanName using deployment uri of moduleUri
	 * 
	 * @param moduleUri
	 * @param beanName
	 * @return
	 * @throws ConfigurationException 
	 */
    public WeblogicEnterpriseBeanBean getWeblogicEnterpriseBeanBean(String moduleUri, String beanName) throws ConfigurationException{
    	
    	// Linear search of the EJB descriptor by ejb-name; the first match is returned. A null
    	// beanName never matches, and neither does a bean that is missing or a module that is not
    	// an EJB.
    	DescriptorBean descriptorBean = getDescriptorBean(moduleUri);
		if (descriptorBean != null 
				&& descriptorBean instanceof WeblogicEjbJarBean) {
			WeblogicEjbJarBean weblogicEjbJarBean = (WeblogicEjbJarBean)descriptorBean;
			WeblogicEnterpriseBeanBean[] enterpriseBeans = weblogicEjbJarBean.getWeblogicEnterpriseBeans();
			if (enterpriseBeans != null) {
				for (int i=0;i<enterpriseBeans.length;i++) {
					WeblogicEnterpriseBeanBean enterpriseBean = enterpriseBeans[i];
					if (enterpriseBean.getEjbName().equals(beanName)) {
						return enterpriseBean;
					}
				}
			}
    	}
    	return null;
    }


    /**
     * Combines the module URI resolved from the handle with the bean name carried by the handle.
     */
    public WeblogicEnterpriseBeanBean getWeblogicEnterpriseBeanBean(ModuleHandle handle) throws ConfigurationException{
    	
    	String moduleUri = DeploymentUtils.getModuleUri(_modelContext, handle);
    	
    	return getWeblogicEnterpriseBeanBean(moduleUri,handle.getBeanName());
    	
    }  
    
    /**
     * Scans the root DConfig root's secondary descriptors and returns the first whose descriptor
     * bean is a WLDFResourceBean. The result is null when there are no secondary descriptors or
     * none matches.
     */
    public WLDFResourceBean getWLDFResourceBean(Handle handle) throws ConfigurationException {
    	WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) getDeploymentConfiguration().getDConfigBeanRoot(getDeployableObject().getDDBeanRoot());
    	DConfigBean[] secondaryDescritors = dcb.getSecondaryDescriptors();
    	if (secondaryDescritors == null) {
    		return null;
    	}
    	// Each secondary descriptor is cast to WebLogicDConfigBeanRoot to reach its descriptor
    	// bean.
    	for (int i=0;i<secondaryDescritors.length;i++) {
    		dcb = (WebLogicDConfigBeanRoot)secondaryDescritors[i];
			DescriptorBean dbean = dcb.getDescriptorBean();
			if (dbean != null && dbean instanceof WLDFResourceBean) {
				return (WLDFResourceBean) dbean;
			}
    	}
    	return null;
    }
    
    /**
     * Every exception is logged at SEVERE and the method returns null. Callers cannot tell an
     * error apart from a module without web services.
     */
    public WebservicesBean getWebservicesBean(ModuleHandle handle) {
    	WebservicesBean wsBean = null;
    	try {
    		String moduleUri = DeploymentUtils.getModuleUri(_modelContext, handle);

    		Object o = null;
    		if (_moduleType == ModuleType.EAR) {
    			J2eeApplicationObject app = (J2eeApplicationObject) _deploymentConfiguration.getDeployableObject();
    			o = app.getDeployableObject(moduleUri);
    		} else if (_moduleType == ModuleType.WAR ||
    				_moduleType == ModuleType.EJB) {
    			// For WAR and EJB roots the URI first goes through
    			// DeploymentUtils.normalizeModuleName. The EAR branch above uses the URI
    			// unchanged.
    			o = getDeployableObject(DeploymentUtils.normalizeModuleName(moduleUri));
    		}
    		// The descriptor found by the fallback chain is accepted only if its bean is a
    		// WebservicesBean.
    		DDBeanRoot root = getWSDDRoot((DeployableObject) o);
            if (root != null) {
            	final WebLogicDDBeanRoot wlsBeanRoot = (WebLogicDDBeanRoot) root;
            	final DescriptorBean dbean = wlsBeanRoot.getDescriptorBean();
               if (dbean != null && dbean instanceof WebservicesBean) {
            	   wsBean = (WebservicesBean) dbean;
	            }
        	}
    	}catch (Exception e) {
    		if (LOG.isLoggable(Level.SEVERE)) {
    			LOG.severe ("Exception in getting WebService bean.",e);
    		}
    	}
        return wsBean;
    }

    /**
     * Tries four locations in a fixed order, and the first DD root found wins. The two WEB-INF
     * spellings are tried before the META-INF ones, so a module carrying both uses WEB-INF.
     */
    private DDBeanRoot getWSDDRoot(DeployableObject deployableObject) {
    	DDBeanRoot root = getRoot(deployableObject, "WEB-INF/webservices.xml");
    	if (root == null) {
    		root = getRoot(deployableObject, "WEB-INF/web-services.xml");
    	}
    	if (root == null) {
    		root = getRoot(deployableObject, "META-INF/webservices.xml");
    	}
    	if (root == null) {
    		root = getRoot(deployableObject, "META-INF/web-services.xml");
    	}
    	return root;
    }
    
    /**
     * Any exception while loading the DD root becomes null, so getWSDDRoot can move on to its next
     * candidate path.
     */
    private DDBeanRoot getRoot(DeployableObject deployableObject, String uri) {
    	DDBeanRoot root = null;
    	try {
    		root = deployableObject.getDDBeanRoot(uri);
    	} catch (Exception e) {
    		// a missing descriptor yields null
    	}
    	return root;
    }
    
    /**
     * Resolves the module the same way as getWebservicePolicies, then looks for webservices.xml
     * under WEB-INF for a WAR and under META-INF otherwise. A missing DD root or DConfig bean
     * yields null. The three checked exceptions are logged and also yield null; runtime exceptions
     * propagate.
     */
    public WeblogicWebservicesBean getWeblogicWebservicesBean(ModuleHandle handle) {
		final String moduleUri = DeploymentUtils.getModuleUri(_modelContext,
				handle);

		Object o = null;
		if (_moduleType == ModuleType.EAR) {
			J2eeApplicationObject app = (J2eeApplicationObject) _deploymentConfiguration
    					.getDeployableObject();
			o = app.getDeployableObject(moduleUri);
		} else if (_moduleType == ModuleType.WAR ||
				    _moduleType == ModuleType.EJB) {
			o = getDeployableObject(moduleUri);
		}

		try {
			DConfigBeanRoot configRoot = _deploymentConfiguration
					.getDConfigBeanRoot(((DeployableObject) o)
							.getDDBeanRoot());

			DDBeanRoot wsDDRoot;
	        // Only the webservices.xml spelling is tried here, unlike getWSDDRoot, which also
	        // accepts web-services.xml.
	        if (((DeployableObject) o).getType() == ModuleType.WAR) {
	        	wsDDRoot = ((DeployableObject) o).getDDBeanRoot("WEB-INF/webservices.xml");
	        } else {
	        	wsDDRoot = ((DeployableObject) o).getDDBeanRoot("META-INF/webservices.xml");
	        }
			// Returning before getDConfigBean means a module without the descriptor never gets a
			// DConfig bean created for it.
			if (wsDDRoot == null) {
				return null;
			}
			WeblogicWebservicesBeanDConfig wsDConfig = (WeblogicWebservicesBeanDConfig) configRoot
					.getDConfigBean(wsDDRoot);
			if (wsDConfig == null) {
				return null;
			}
	        return (WeblogicWebservicesBean) wsDConfig.getDescriptorBean();
		} catch (FileNotFoundException fe) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe ("Exception in getWeblogicWebservicesBean.", fe);
			}
		} catch (DDBeanCreateException bce) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe ("Exception in getWeblogicWebservicesBean.", bce);
			}
		} catch (ConfigurationException ce) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe ("Exception in getWeblogicWebservicesBean.", ce);
			}
		}
		return null;
	}
    
	/**
	 * Matches the handle's service name against the web-service description names in the WebLogic
	 * descriptor and returns the first match. The result is null when no descriptor exists or no
	 * name matches.
	 */
	public WebserviceDescriptionBean getWeblogicWebserviceDescriptionBean(ModuleHandle handle) throws ConfigurationException {
		String serviceName = handle.getServiceName();
		WeblogicWebservicesBean webservicesBean = getWeblogicWebservicesBean(handle);
		if (webservicesBean != null) {
			WebserviceDescriptionBean[] descriptionBeans = webservicesBean.getWebserviceDescriptions();
			for (int i=0;descriptionBeans != null && i<descriptionBeans.length;i++) {
				if (descriptionBeans[i].getWebserviceDescriptionName().equals(serviceName)) {
					return descriptionBeans[i];
				}
			}
		}
		return null;
	}

	/**
	 * Does the same as the method above, but over the standard webservices descriptor. The fully
	 * qualified return type sets it apart from the WebLogic-specific description bean type.
	 */
	public weblogic.j2ee.descriptor.WebserviceDescriptionBean getWebserviceDescriptionBean(ModuleHandle handle) throws ConfigurationException {
		String serviceName = handle.getServiceName();
		WebservicesBean webservicesBean = getWebservicesBean(handle);
		if (webservicesBean != null) {
			weblogic.j2ee.descriptor.WebserviceDescriptionBean[] descriptionBeans = webservicesBean.getWebserviceDescriptions();
			for (int i=0;descriptionBeans != null && i<descriptionBeans.length;i++) {
				if (descriptionBeans[i].getWebserviceDescriptionName().equals(serviceName)) {
					return descriptionBeans[i];
				}
			}
		}
		return null;
	}
    
	/**
	 * Returns null when the root has no DD root, no DConfig root, or a descriptor that is not a
	 * WeblogicApplicationBean. getApplicationBean casts without these checks.
	 */
	public WeblogicApplicationBean getWeblogicApplicationBean() throws ConfigurationException {
		WebLogicDeploymentConfiguration dc = getDeploymentConfiguration();
    	WebLogicDeployableObject deployableObject = (WebLogicDeployableObject) dc.getDeployableObject();
    	DescriptorBean dbean = null;
    	
        DDBeanRoot beanRoot = deployableObject.getDDBeanRoot();
    	if (beanRoot != null) {
    		WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) dc.getDConfigBeanRoot(beanRoot);
    		if (dcb != null) {
    			dbean = dcb.getDescriptorBean();
    		}
    	}
    	// instanceof also rejects null, so the earlier null test only spares a method call.
    	if (dbean != null && dbean instanceof WeblogicApplicationBean) {
    		return (WeblogicApplicationBean)dbean;
    	}
    	return null;
	}
    
    /**
     * Get the DeployableObject from the deployment configuration
     * @return
     */
    public DeployableObject getDeployableObject() {
    	WebLogicDeploymentConfiguration dc = getDeploymentConfiguration();
    	return dc.getDeployableObject();
    }
    
    /**
     * Casts the root's descriptor to a JMS descriptor, so the root module must be a JMS module.
     * getDeployableObject still applies the initialization guard.
     */
    public JMSBean getJMSDescriptorBean() throws ConfigurationException, FileNotFoundException {
    	WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) _deploymentConfiguration.getDConfigBeanRoot(getDeployableObject().getDDBeanRoot());
    	return (JMSBean) dcb.getDescriptorBean();
    }
    
    /**
     * Casts the root's descriptor to a JDBC data source descriptor, so the root module must be a
     * JDBC module.
     */
    public JDBCDataSourceBean getJdbcDataSourceDescriptorBean() throws ConfigurationException, FileNotFoundException {
    	WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) _deploymentConfiguration.getDConfigBeanRoot(getDeployableObject().getDDBeanRoot());
    	return (JDBCDataSourceBean) dcb.getDescriptorBean();
    }
    
    /**
     * Looks up a module's path in the application descriptor by exact name and returns the first
     * match. getApplicationBean requires an EAR root. A null modules array counts as empty, and an
     * unknown name returns null.
     */
    public String findPathForModuleName(String moduleName) throws ConfigurationException {
    	WeblogicApplicationBean wab = getApplicationBean();
    	WeblogicModuleBean[] wmbs = wab.getModules();
    	int wmbslength = wmbs !=null ? wmbs.length: 0;
    	for (int i=0; i<wmbslength; i++) {
    		if (wmbs[i].getName().equals(moduleName)) {
    			return wmbs[i].getPath();
    		}
    	}
    	return null;
    }
    
    // get the serviceApp Descriptor Bean; the path is looked up by module name
    public JMSBean getJMSDescriptorBean(String moduleName) throws ConfigurationException, FileNotFoundException {
    	// The cast requires the named module's descriptor to be a JMS descriptor.
    	DescriptorBean descriptorBean = getServiceAppDescriptorBean(moduleName);
        if (descriptorBean != null) {
        	return (JMSBean)descriptorBean;
        }
        return null;
    }
    
    // get the serviceApp Descriptor Bean; the path is looked up by module name
    public JDBCDataSourceBean getJdbcDataSourceDescriptorBean(String moduleName) throws ConfigurationException, FileNotFoundException {
    	DescriptorBean descriptorBean = getServiceAppDescriptorBean(moduleName);
        if (descriptorBean != null) {
        	return (JDBCDataSourceBean)descriptorBean;
        }
        return null;
    }
    
    // get the serviceApp Descriptor Bean; the path is looked up by module name
    private DescriptorBean getServiceAppDescriptorBean(String moduleName) throws ConfigurationException, FileNotFoundException {
    	// The path comes from the weblogic-application module entry with this name. It is then
    	// used as the DD root path inside the application.
    	String modulePath = findPathForModuleName(moduleName);
    	// Only an application root has named service modules. For any other root the result is
    	// null.
    	if (getDeployableObject() instanceof WebLogicJ2eeApplicationObject) {
        	WebLogicDConfigBeanRoot dcb = null;
        	try {
	        	// The module's DConfig bean is created under the application's DConfig root. A
	        	// DDBeanCreateException is turned into a ConfigurationException carrying its text.
	        	dcb = (WebLogicDConfigBeanRoot)_deploymentConfiguration.getDConfigBeanRoot(getDeployableObject().getDDBeanRoot());
	        	dcb = (WebLogicDConfigBeanRoot) dcb.getDConfigBean(getDeployableObject().getDDBeanRoot(modulePath));
        	} catch (DDBeanCreateException e) {
        		throw new ConfigurationException(e.toString());
        	}
        	return dcb.getDescriptorBean();
    	} 
    	return null;
    }
    
    /**
     * Matches the plan's module overrides against the module URI and returns the first match. The
     * URI comes from the handle, or from its application-level module when the handle resolves to
     * none. The result is null when no URI can be found or no override has that module name.
     */
    public ModuleOverrideBean getModuleOverrideBean(JMXHandle handle) {
    	String moduleUri = DeploymentUtils.getModuleUri(_modelContext, handle);
    	if (moduleUri == null) {
    		// Handle should be a ModuleHandle, but if it isn't try to get the
    		//  module uri from its parent
    		moduleUri = DeploymentUtils.getApplicationModuleUri(_modelContext, handle);
    	}
    	// For example, the URI "web.war" picks the module override whose module name is "web.war".
    	if (moduleUri != null) {
    		ModuleOverrideBean[] moduleOverrideBeans = getDeploymentPlanBean().getModuleOverrides();
    		for (int m=0;m<moduleOverrideBeans.length;m++) {
    			if (moduleUri.equals(moduleOverrideBeans[m].getModuleName())) {
    				return moduleOverrideBeans[m];
    			}
    		}
    	}
    	return null;
    }
    
    
    /**
     * True as soon as any module descriptor of the matching override carries at least one variable
     * assignment. A missing override or no assignments gives false.
     */
    public boolean hasTunableVariables(JMXHandle handle) {
        // handle may be ModuleHandle or StatefulSessionHandle or one of the resource type handles
        ModuleOverrideBean moduleOverrideBean = getModuleOverrideBean(handle);
        if (moduleOverrideBean != null) {
            ModuleDescriptorBean[] moduleDescriptorBeans = moduleOverrideBean.getModuleDescriptors();
            for (int md=0;md<moduleDescriptorBeans.length;md++) {
                VariableAssignmentBean[] variableAssignmentBeans = moduleDescriptorBeans[md].getVariableAssignments();
                if (variableAssignmentBeans != null && variableAssignmentBeans.length > 0) {
                	return true;
                }
            }                
        }

        return false;
    }
    
    /**
     * Uses the same variable-assignment test as hasTunableVariables, but accepts only a
     * ModuleHandle and matches overrides by the handle's own module URI instead of resolving it
     * through DeploymentUtils.
     */
    public boolean hasBindableVariables(JMXHandle handle) {
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle) handle;
            ModuleOverrideBean[] moduleOverrideBeans = getDeploymentPlanBean().getModuleOverrides();
            for (int m=0;m<moduleOverrideBeans.length;m++) {
                if (moduleHandle.getModuleUri().equals(moduleOverrideBeans[m].getModuleName())) {
                    ModuleDescriptorBean[] moduleDescriptorBeans = moduleOverrideBeans[m].getModuleDescriptors();
                    for (int md=0;md<moduleDescriptorBeans.length;md++) {
                        VariableAssignmentBean[] variableAssignmentBeans = moduleDescriptorBeans[md].getVariableAssignments();
                        if (variableAssignmentBeans != null && variableAssignmentBeans.length > 0) {
                        	return true;
                        }
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Finds the plan variable whose name equals the assignment's name and returns the first match.
     * The result is null when the plan defines no such variable.
     */
    public VariableBean findVariableBean(VariableAssignmentBean vab) {
    	DeploymentPlanBean deploymentPlanBean = getDeploymentPlanBean();
    	VariableDefinitionBean variableDefinitionBean = deploymentPlanBean.getVariableDefinition();
    	VariableBean[] allVariables = variableDefinitionBean.getVariables();
		for (int av=0;av<allVariables.length;av++) {
			VariableBean vb = allVariables[av];
			if (vb.getName().equals(vab.getName())) {
				return vb;
			}
		}
		return null;
	}
    
    /**
     * Keys each enum definition by its class name. With duplicate class names, the later
     * definition replaces the earlier one, because HashMap.put overwrites.
     */
    private Map buildEnumDefsMap(AnnotationOverridesBeanDConfig overrides) {
        Map defs = new HashMap();
        EnumDefinitionBeanDConfig[] enumDefs = overrides.getEnumDefinitions();		
        if (enumDefs != null) {
    		for (int e=0;e<enumDefs.length;e++) {
    			String enumClassName = enumDefs[e].getEnumClassName();
    			// For example, enum class p.Color maps to its definition, so
    			// getEnumDefinitions().get("p.Color") finds it without walking the manifest.
    			defs.put(enumClassName, enumDefs[e]);
    		}
        }
        return defs;
    }
    
    /**
     * Keys each annotation definition by its annotation class name. As with enums, a duplicate
     * name keeps the last definition.
     */
    private Map buildAnnotationDefsMap(AnnotationOverridesBeanDConfig overrides) {
        Map defs = new HashMap();
        AnnotationDefinitionBeanDConfig[] annotationDefs = overrides.getAnnotationDefinitions();
        if (annotationDefs != null) {
        	for (int a=0;a<annotationDefs.length;a++) {
            	String annnotationClassName = annotationDefs[a].getAnnotationClassName();
            	defs.put(annnotationClassName, annotationDefs[a]);
            }
        }
        return defs;
    }
    
    /**
     * Searches only the class-level annotations of the module's manifest, in manifest order, and
     * returns the first instance of the given annotation class. It inherits the EAR and known-URI
     * checks of getAnnotationOverrides(uri), which throw IllegalArgumentException.
     */
    public AnnotationInstanceBeanDConfig getAnnotationInstance(String annotationClassName, String uri, String key) throws Exception {
        AnnotationOverridesBeanDConfig overrides = getAnnotationOverrides(uri);
        boolean found = false;
        if (overrides != null) {
        	AnnotatedClassBeanDConfig[] annotatedClazzes = overrides.getAnnotatedClasses();
        	for (int ac=0;ac<annotatedClazzes.length;ac++) {
        		AnnotatedClassBeanDConfig annotatedClazz = annotatedClazzes[ac];
                AnnotationInstanceBeanDConfig[] classAnnotations = annotatedClazz.getAnnotations();
                for (int j=0;j<classAnnotations.length;j++) {
                	AnnotationInstanceBeanDConfig annotationInstance = classAnnotations[j];
            		if (annotationClassName.equals(annotationInstance.getAnnotationClassName())) {
            			return annotationInstance;
            		}
            	}
        	}
        }
        return null;
    }
    
    /**
     * The root-module variant. It returns null when the root has no manifest. Field and method
     * annotations are not searched.
     */
    public AnnotationInstanceBeanDConfig getAnnotationInstance(String annotationClassName, String key) throws Exception {
        AnnotationOverridesBeanDConfig overrides = getAnnotationOverrides();
        boolean found = false;
        if (overrides != null) {
        	AnnotatedClassBeanDConfig[] annotatedClazzes = overrides.getAnnotatedClasses();
        	for (int ac=0;ac<annotatedClazzes.length;ac++) {
        		AnnotatedClassBeanDConfig annotatedClazz = annotatedClazzes[ac];
                AnnotationInstanceBeanDConfig[] classAnnotations = annotatedClazz.getAnnotations();
                for (int j=0;j<classAnnotations.length;j++) {
                	AnnotationInstanceBeanDConfig annotationInstance = classAnnotations[j];
            		if (annotationClassName.equals(annotationInstance.getAnnotationClassName())) {
            			return annotationInstance;
            		}
            	}
        	}
        }
        return null;
    }

    /**
     * Reads the per-URI map cached by initOverrideDataCache instead of walking the manifest.
     */
    public AnnotationDefinitionBeanDConfig getAnnotationDefinition(String annotationClassName, String uri) throws Exception {
    	return (AnnotationDefinitionBeanDConfig) getAnnotationDefinitions(uri).get(annotationClassName);
    }
    
    /**
     * Reads the root-module map cached by initOverrideDataCache. After release that map is null.
     */
    public AnnotationDefinitionBeanDConfig getAnnotationDefinition(String annotationClassName) throws Exception {
    	return (AnnotationDefinitionBeanDConfig) getAnnotationDefinitions().get(annotationClassName);
    }
    
    /**
     * Finds the first member definition of the annotation whose name equals memberName. A null
     * memberName never matches, so it returns null.
     */
    public MemberDefinitionBeanDConfig getMemberDefinition(AnnotationDefinitionBeanDConfig annotation, String memberName) {
        MemberDefinitionBeanDConfig result = null;
        MemberDefinitionBeanDConfig[] definitions = annotation.getMemberDefinitions();
        for (int i=0;i<definitions.length;i++) {
        	MemberDefinitionBeanDConfig definition = definitions[i];
        	String defnName = definition.getMemberName();
        	if (defnName.equals(memberName)) {
        		result = definition;
        		break;
        	}
        }
        return result;
    }
    
    /**
     * Lists the names of all targets the deployment manager reports, in the same order. The
     * manager must not yet have been released.
     */
    public String[] getTargets() {
    	Target[] targets = _deploymentManager.getTargets();
    	String[] targetNames = new String[targets.length];
    	for (int i=0;i<targets.length;i++) {
    		targetNames[i] = targets[i].getName();
    	}
    	return targetNames;
    }
    
    /**
     * Finds a target by exact name. An unknown name throws IllegalArgumentException instead of
     * returning null.
     */
    private Target getTarget(String targetName) {
    	Target[] targets = _deploymentManager.getTargets();
    	for (int i=0;i<targets.length;i++) {
    		String currentTargetName = targets[i].getName();
    		if (currentTargetName.equals(targetName)) {
    			return targets[i];
    		}
    	}
    	throw new IllegalArgumentException("target not found:"+targetName);
    }
    
    /**
     * Polls at most ten times with a one-second sleep between checks, so it waits about ten
     * seconds at most. It returns silently even if the operation has not completed. An operation
     * finishing after 2.5 s is seen on the fourth check, at about 3 s.
     */
    private void waitForComplete(ProgressObject progress) {
    	
        for (int i=0;i<10;i++) {
            if (progress.getDeploymentStatus().isCompleted()) {
            	break;
            }
            try {
        	    Thread.currentThread().sleep(1000);
            } catch (Exception e) {
            	// NoOp
            }
    	}
    }
    
    /**
     * Looks up the application's module ID on the target, then stops it, waiting up to about ten
     * seconds. It then undeploys the same IDs and returns the undeploy progress without waiting
     * for it.
     */
    public ProgressObject unDeploy(String targetName) throws TargetException {
    	TargetModuleID[] moduleIds = getModuleIds(targetName);
    	ProgressObject progress;
    	
    	// stop the module before undeploying it
    	progress = _deploymentManager.stop(moduleIds);        
    	// The wait gives the stop time to finish before undeploy is issued, but it ends after
    	// about ten seconds either way.
    	waitForComplete(progress);
    	return _deploymentManager.undeploy(moduleIds, DeploymentUtils.createDeploymentOptions());
    }

    /**
     * Asks the manager for the available modules of this module type on the single named target.
     * For example, with _appName "shop" and available IDs admin and shop, it returns a one-element
     * array holding the shop module. With no match it returns null.
     */
    private TargetModuleID[] getModuleIds(String targetName) throws TargetException {
    	TargetModuleID[] modules = null;
    	Target[] target = new Target[] {getTarget(targetName)};
    	TargetModuleID[] availableModules = _deploymentManager.getAvailableModules(_moduleType, target);
        if (availableModules != null) {
        	for (int i=0; i<availableModules.length; i++) {
        		// Only the module matching the application name is returned.
        		String id = availableModules[i].getModuleID();
        		// The comparison uses _appName, so after setApplicationName the new name is what
        		// gets matched.
        		if (id.equals(_appName)) {
        			modules = new TargetModuleID[] { availableModules[i] };
        			return modules;
        		}
        	}
    	}
    	return modules;
    }
    
    /**
     * Deploys the module file with the plan file currently on disk and returns the progress
     * without waiting. Changes held only in memory reach the server only after save has written
     * them to _planFile.
     */
    public ProgressObject deploy(String targetName) throws TargetException {
    	Target[] targets = new Target[] {getTarget(targetName)}; 
    	ProgressObject progress = _deploymentManager.deploy(targets,
                new File(_modulePath), _planFile, DeploymentUtils.createDeploymentOptions());
    	return progress;
    }
    
    /**
     * Redeploys the application's module on one target with a fixed one-entry delta list, then
     * waits up to about ten seconds for the result.
     */
    public void updatePlan(String targetName) throws TargetException {
    	final TargetModuleID[] modules = getModuleIds(targetName);
    	String[] deltas = {".beabuild.txt"};
    	waitForComplete(
    		_deploymentManager.redeploy(modules, new File(_modulePath), deltas, DeploymentUtils.createDeploymentOptions()));
    }
    
    /**
     * Redeploys on every target the manager knows, one after another. Each one may wait up to
     * about ten seconds.
     */
    public void updatePlan() throws TargetException {
    	String[] targetNames = getTargets();
    	for (int i=0;i<targetNames.length;i++) {
    		updatePlan(targetNames[i]);
    	}
    }

    /**
     * Command-line entry point. It loads the given module with its existing plan, prints the root,
     * WAR and EJB annotation overrides, and saves the plan back. The exit code is 1 for a wrong
     * argument count, 2 for a missing file and 3 for any exception.
     */
    public static void main(String[] args) throws Exception {
    	try {
         // Exactly one argument is expected: the path of a module archive or directory.
         if (args.length != 1) {
         	System.exit(1);
         }
         File moduleFile = new File(args[0]);
         if (!moduleFile.exists()) {
         	System.exit(2);
         }
         String modulePath = moduleFile.getAbsolutePath();
         DeploymentConfigurationHelper deploymentConfigurationHelper = new DeploymentConfigurationHelper(
                 modulePath, false);

         // For a root that is not an EAR, both arrays are empty, so only the root overrides are
         // printed.
         String[] webUris = deploymentConfigurationHelper.getModuleUris(ModuleType.WAR);
         String[] ejbUris = deploymentConfigurationHelper.getModuleUris(ModuleType.EJB);
         
         AnnotationOverridesBeanDConfig rootModuleOverrides = deploymentConfigurationHelper.getAnnotationOverrides();
         dumpAnnotations (rootModuleOverrides);

         for (int j=0;j<webUris.length;j++) {
         	final String webUri = webUris[j];
         	AnnotationOverridesBeanDConfig warOverrides = deploymentConfigurationHelper.getAnnotationOverrides(webUri);
         	dumpAnnotations (warOverrides);
         }

         for (int k=0;k<ejbUris.length;k++) {
         	final String ejbUri = ejbUris[k];
         	AnnotationOverridesBeanDConfig ejbOverrides = deploymentConfigurationHelper.getAnnotationOverrides(ejbUri);
         	dumpAnnotations (ejbOverrides);
         }

         // Writes the plan back even though only reads happened above, so a plan file is produced
         // at the default plan location.
         deploymentConfigurationHelper.save();
    	} catch (Exception e) {
    			LOG.severe("Exception in main.",e);
    			System.exit(3);
    	}
    }
    
    /**
     * Prints the field and method annotation class names and the method keys of every annotated
     * class to standard output. A null overrides object prints nothing.
     */
    private static void dumpAnnotations(AnnotationOverridesBeanDConfig overrides) {
        if (overrides == null) {
            return;
        }
        AnnotatedClassBeanDConfig[] annotatedClasses = overrides.getAnnotatedClasses();	
        
        for (int a=0;a<annotatedClasses.length;a++) { 
        	AnnotatedClassBeanDConfig annotatedClass = annotatedClasses[a];      

        	AnnotationInstanceBeanDConfig[] annotations = annotatedClass.getAnnotations();
        	for (int i=0;i<annotations.length;i++) {
        		annotations[i].getAnnotationClassName();
        	}
        	
        	AnnotatedFieldBeanDConfig[] fields = annotatedClass.getFields();
        	for (int j=0;j<fields.length;j++) {
        		AnnotatedFieldBeanDConfig field = fields[j];
        		AnnotationInstanceBeanDConfig[] fieldAnnotations = field.getAnnotations();
        		for (int k=0;k<fieldAnnotations.length;k++) {
        			System.out.println (">>>>>>annotationClassName = "+fieldAnnotations[k].getAnnotationClassName());
        		}
        	}
        	AnnotatedMethodBeanDConfig[] methods = annotatedClass.getMethods();
        	for (int l=0;l<methods.length;l++) {
        		AnnotatedMethodBeanDConfig method = methods[l];
        		System.out.println (">>>>methodName:"+method.getMethodKey());
        		AnnotationInstanceBeanDConfig[] fieldAnnotations = method.getAnnotations();
        		for (int m=0;m<fieldAnnotations.length;m++) {
        			System.out.println (">>>>>>annotationClassName = "+fieldAnnotations[m].getAnnotationClassName());
        		}
        	}
        }
    }
	
	public String get_modulePath() {
		return _modulePath;
	}

	public String getSourcePath() {
		return _modulePath;
	}

	public boolean isNewPlan() {
		return _newPlan;
	}

	public String getPlanPath() {
		return _planFile.getPath();
	}

	/**
	 * A null path is ignored. The new path is used by later save, deploy and
	 * completeInitialization calls; the loaded configuration is not reloaded.
	 */
	public void setPlanPath(String path) {
		if (path != null) {
			_planFile = new File(path);
		}
	}

	public void set_modulePath(String path) {
		_modulePath = path;
	}

	/**
	 * Renames the application in the in-memory plan, if one exists, and in _appName. From then on,
	 * getModuleIds matches server module IDs against the new name.
	 */
	public void setApplicationName(String newName) {
		DeploymentPlanBean plan = ((DeploymentConfigurationImpl) _deploymentConfiguration).getPlan();

		if (plan != null) {
			plan.setApplicationName(newName);
		}
		_appName = newName;
	}

	/**
	 * Goes straight to the field, bypassing the initialization guard, and requires the
	 * configuration to be a DeploymentConfigurationImpl.
	 */
	public DeploymentPlanBean getDeploymentPlanBean() {
        return  ((DeploymentConfigurationImpl) _deploymentConfiguration).getPlan();
	}
	
    /**
     * Within the module's override, returns the first module descriptor whose root element name
     * equals rootElement exactly. The result is null when there is no override or no match.
     */
    public ModuleDescriptorBean getModuleDescriptorBean(JMXHandle handle, String rootElement) {
        ModuleOverrideBean moduleOverrideBean = getModuleOverrideBean(handle);
        if (moduleOverrideBean != null) {
            ModuleDescriptorBean[] moduleDescriptorBeans = moduleOverrideBean.getModuleDescriptors();
            for (int md=0;md<moduleDescriptorBeans.length;md++) {
            	if (moduleDescriptorBeans[md].getRootElement().equals(rootElement)) {
            		return moduleDescriptorBeans[md];
            	}
            }
        }
        return null;
    }
	
	public String get_appName() {
		return _appName;
	}
	public void set_appName(String name) {
		_appName = name;
	}
	/**
	 * Answers whether the relevant descriptor is schema-based. Any exception is logged and
	 * reported as false.
	 */
	public boolean isSchemaBased(JMXHandle handle) {
		try {
        	if (handle instanceof ModuleHandle) {
            	final String moduleType = ((ModuleHandle)handle).getDeploymentType();
            	// These three deployment types answer true without any descriptor being read.
            	if (moduleType.equals("JDBC") || moduleType.equals("JMS") || moduleType.equals("WEBSERVICE")) {
            		return true;
            	}
        	}
        	// Any handle that is not a ModuleHandle is answered from the root module's DConfig
        	// root.
        	if (!(handle instanceof ModuleHandle)) {
        		WebLogicDeploymentConfiguration dc = getDeploymentConfiguration();
            	WebLogicDeployableObject deployableObject = (WebLogicDeployableObject) dc.getDeployableObject();
            	DDBeanRootImpl ddbeanroot = (DDBeanRootImpl)deployableObject.getDDBeanRoot();
            	WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) _deploymentConfiguration.getDConfigBeanRoot(ddbeanroot);
            	return dcb.isSchemaBased();
        	}
        	final String moduleUri = DeploymentUtils.getModuleUri(_modelContext,
        			handle);
        	final WebLogicDeployableObject deployableObject = getDeployableObject(moduleUri);
        	// A module handle whose URI resolves to no module answers false.
        	if (deployableObject == null) {
        		return false;
        	}
        	DDBeanRootImpl ddbeanroot = (DDBeanRootImpl)deployableObject.getDDBeanRoot();
        	WebLogicDConfigBeanRoot dcb = (WebLogicDConfigBeanRoot) _deploymentConfiguration.getDConfigBeanRoot(ddbeanroot);
        	return dcb.isSchemaBased();
		} catch (Exception e) {
			if (LOG.isLoggable(Level.SEVERE)) {
				LOG.severe("Eror occurs in checking the relevent annotation.",e);
			}
			return false;
		}    		
	}
	
	/**
	 * Checks the root module's cached overrides. A missing manifest gives false, and any exception
	 * is logged and also gives false.
	 */
	public boolean hasRelevantAnnotations(String type) {
		try {
			if (_annotationOverrides == null) {
				return false;
			}
			return hasRelevantAnnotations(_annotationOverrides, type);
		} catch (Exception e) {
			LOG.severe("Eror occurs in checking the relevent annotation.",e);
			return false;
		}
	}
		
	/**
	 * A null or empty URI selects the root overrides. Any other URI goes through
	 * getAnnotationOverrides(uri), whose IllegalArgumentException for a root that is not an EAR,
	 * or for an unknown URI, is caught here and reported as false.
	 */
	public boolean hasRelevantAnnotations(String moduleUri, String type) {
		try {
			AnnotationOverridesBeanDConfig overrides = null;
			if (moduleUri == null || moduleUri.length() == 0) {
				overrides = _annotationOverrides;
			} else {
				overrides = getAnnotationOverrides(moduleUri);
			}
			if (overrides == null) {
				return false;
			}
			return hasRelevantAnnotations(overrides, type);
		} catch (Exception e) {
			LOG.severe("Eror occurs in checking the relevent annotation.",e);
			return false;
		}
	}

	/**
	 * A ModuleHandle is checked by its own module URI; every other handle is checked against the
	 * root module.
	 */
	public boolean hasRelevantAnnotations(JMXHandle handle, String type) {
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle) handle;
            return hasRelevantAnnotations(moduleHandle.getModuleUri(), type);
		}
		return hasRelevantAnnotations(type);
	}

	/**
	 * True as soon as one annotated class contains a relevant member. A null class array gives
	 * false.
	 */
	public boolean hasRelevantAnnotations(
			AnnotationOverridesBeanDConfig overrides, String type) {
		AnnotatedClassBeanDConfig[] classes = overrides.getAnnotatedClasses();
		if (classes != null) {
			for (int c = 0; c < classes.length; c++) {
				if (hasRelevantAnnotation(overrides, classes[c], type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks the class's own annotations first, then each field's annotations. The first hit ends
	 * the search.
	 */
	public boolean hasRelevantAnnotation(
			AnnotationOverridesBeanDConfig overrides,
			AnnotatedClassBeanDConfig annotatedClass, String type) {
		AnnotationInstanceBeanDConfig[] annotations = annotatedClass
				.getAnnotations();
		if (annotations != null) {
			for (int i = 0; i < annotations.length; i++) {
				if (hasRelevantAnnotation(overrides, annotations[i], type)) {
					return true;
				}
			}
		}
		AnnotatedFieldBeanDConfig[] fields = annotatedClass.getFields();
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				if (hasRelevantAnnotation(overrides, fields[i], type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks plain members before array members. A member counts only through its definition,
	 * which hasRelevantAnnotation looks up by name.
	 */
	public boolean hasRelevantAnnotation(
			AnnotationOverridesBeanDConfig overrides,
			AnnotationInstanceBeanDConfig annotationInstance, String type) {
		MemberBeanDConfig[] members = annotationInstance.getMembers();
		if (members != null) {
			for (int f = 0; f < members.length; f++) {
				if (hasRelevantAnnotation(overrides, members[f], type)) {
					return true;
				}
			}
		}

		ArrayMemberBeanDConfig[] arrayMembers = annotationInstance.getArrayMembers();
		if (arrayMembers != null) {
			for (int i = 0; i < arrayMembers.length; i++) {
				if (hasRelevantAnnotation(overrides, arrayMembers[i], type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A member is relevant only when its definition has a simple type or an enum reference and
	 * type equals BINDABLE. With "BINDABLE", a simple-typed member gives true. With "TUNABLE" it
	 * gives false. A member whose definition is an annotation reference, or has no definition,
	 * gives false.
	 */
	public boolean hasRelevantAnnotation(
			AnnotationOverridesBeanDConfig overrides,
			MemberBeanDConfig member, String type) {
		MemberDefinitionBeanDConfig memberdef = getMemberDefinitionFor(overrides, member);
		if (memberdef != null) {
			SimpleTypeDefinitionBeanDConfig simpletype = memberdef.getSimpleTypeDefinition();
			if (simpletype != null) {
				String stype = simpletype.getBaseType();

				// The simple-type branch returns in every case, so the enum-reference test below
				// is reached only for definitions without a simple type.
				if (type.equals(DeploymentConfigurationHelper.BINDABLE)) {
					return true;
				}
				return false;
			}
			EnumRefBeanDConfig enumType = memberdef.getEnumRef();
			if (enumType != null) {
				if (type.equals(DeploymentConfigurationHelper.BINDABLE)) {
					return true;
				}
				return false;
			}
		}

		return false;
	}

	/**
	 * Array members count only through a simple-typed definition. An enum-referenced array member
	 * always gives false here.
	 */
	public boolean hasRelevantAnnotation(
			AnnotationOverridesBeanDConfig overrides,
			ArrayMemberBeanDConfig member, String type) {
		MemberDefinitionBeanDConfig memberdef = getMemberDefinitionFor(overrides, member);
		if (memberdef != null) {
			SimpleTypeDefinitionBeanDConfig simpletype = memberdef.getSimpleTypeDefinition();
			if (simpletype != null) {
				String stype = simpletype.getBaseType();

				if (type.equals(DeploymentConfigurationHelper.BINDABLE)) {
					return true;
				}
				return false;
			}
		}

		return false;
	}

	/**
	 * A field is relevant if any of its annotation instances is relevant.
	 */
	public boolean hasRelevantAnnotation(
			AnnotationOverridesBeanDConfig overrides,
			AnnotatedFieldBeanDConfig field, String type) {
		AnnotationInstanceBeanDConfig[] annotations = field.getAnnotations();
		if (annotations != null) {
			for (int i = 0; i < annotations.length; i++) {
				if (hasRelevantAnnotation(overrides, annotations[i], type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The same test as for fields, applied to a method's annotation instances.
	 */
	public boolean hasRelevantAnnotation(
			AnnotationOverridesBeanDConfig overrides,
			AnnotatedMethodBeanDConfig method, String type) {
		AnnotationInstanceBeanDConfig[] annotations = method.getAnnotations();
		if (annotations != null) {
			for (int i = 0; i < annotations.length; i++) {
				if (hasRelevantAnnotation(overrides, annotations[i], type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Looks up the annotation definition matching the class name of the
	 * annotated class.
	 */
	public AnnotationDefinitionBeanDConfig getAnnotationDefinitionFor(
			AnnotationOverridesBeanDConfig overrides,
			AnnotatedClassBeanDConfig annotatedClass) {
		return getAnnotationDefinitionFor(overrides, annotatedClass.getAnnotatedClassName());
	}

	/*
	 * Looks up the annotation definition by its annotation class name.
	 */
	public AnnotationDefinitionBeanDConfig getAnnotationDefinitionFor(AnnotationOverridesBeanDConfig overrides, String annotatedClassName) {
		// A linear scan over this overrides object's own definitions rather than the cached maps.
		// It therefore works for any overrides bean, cached or not. The first matching class name
		// is returned.
		AnnotationDefinitionBeanDConfig[] defs = overrides.getAnnotationDefinitions();
		if (defs != null) {
			for (int i = 0; i < defs.length; i++) {
				if (defs[i].getAnnotationClassName().equals(annotatedClassName)) {
					return defs[i];
				}
			}
		}
		return null;
	}
	
	/**
	 * Finds the first enum definition of this overrides object with the given class name, or null.
	 */
	public EnumDefinitionBeanDConfig getEnumDefinitionFor(AnnotationOverridesBeanDConfig overrides, String className) {
		EnumDefinitionBeanDConfig[] defs = overrides.getEnumDefinitions();
		if (defs != null) {
			for (int i = 0; i < defs.length; i++) {
				if (defs[i].getEnumClassName().equals(className)) {
					return defs[i];
				}
			}
		}
		return null;		
	}

	/**
	 * Walks up the member's parents until one names a class: an annotation instance gives its
	 * annotation class, an annotated class gives its own name. It then finds that class's
	 * definition in the overrides and returns the member definition with the same name. For member
	 * "timeout" under an instance of p.Timed, the definition p.Timed is searched for "timeout".
	 */
	public MemberDefinitionBeanDConfig getMemberDefinitionFor(AnnotationOverridesBeanDConfig overrides,
			MemberBeanDConfig config) {
		String memberName = config.getMemberName();
		BasicDConfigBean parent = config.getParent();
		String annotatedClassName = null;
		// The loop stops at the first ancestor that sets a name, or when the parent chain ends,
		// leaving the name null and the result null.
		while (parent != null && annotatedClassName == null) {
			if (parent instanceof AnnotationInstanceBeanDConfig) {
				AnnotationInstanceBeanDConfig instance = (AnnotationInstanceBeanDConfig) parent;
				annotatedClassName = instance.getAnnotationClassName();				
			} else if (parent instanceof AnnotatedClassBeanDConfig) {
				AnnotatedClassBeanDConfig classBean = (AnnotatedClassBeanDConfig) parent;
				annotatedClassName = classBean.getAnnotatedClassName();				
			} else {
				parent = parent.getParent();
			}
		}

		// find the member definition in the matching annotation definition
		if (annotatedClassName != null) {
			// The definition is looked up in the same overrides object the member belongs to, so a
			// member from another module's manifest will not match here.
			AnnotationDefinitionBeanDConfig def = getAnnotationDefinitionFor(overrides, annotatedClassName);
			if (def != null) {
				MemberDefinitionBeanDConfig[] memberdefs = def.getMemberDefinitions();
				if (memberdefs != null) {
					for (int i = 0; i < memberdefs.length; i++) {
						if (memberdefs[i].getMemberName().equals(memberName))
							return memberdefs[i];
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * The same parent walk and member lookup as above, for array members.
	 */
	public MemberDefinitionBeanDConfig getMemberDefinitionFor(AnnotationOverridesBeanDConfig overrides,
			ArrayMemberBeanDConfig config) {
		String memberName = config.getMemberName();
		BasicDConfigBean parent = config.getParent();
		String annotatedClassName = null;
		while (parent != null && annotatedClassName == null) {
			if (parent instanceof AnnotationInstanceBeanDConfig) {
				AnnotationInstanceBeanDConfig instance = (AnnotationInstanceBeanDConfig) parent;
				annotatedClassName = instance.getAnnotationClassName();				
			} else if (parent instanceof AnnotatedClassBeanDConfig) {
				AnnotatedClassBeanDConfig classBean = (AnnotatedClassBeanDConfig) parent;
				annotatedClassName = classBean.getAnnotatedClassName();				
			} else {
				parent = parent.getParent();
			}
		}

		// find the member definition in the matching annotation definition
		if (annotatedClassName != null) {
			AnnotationDefinitionBeanDConfig def = getAnnotationDefinitionFor(overrides, annotatedClassName);
			if (def != null) {
				MemberDefinitionBeanDConfig[] memberdefs = def.getMemberDefinitions();
				if (memberdefs != null) {
					for (int i = 0; i < memberdefs.length; i++) {
						if (memberdefs[i].getMemberName().equals(memberName))
							return memberdefs[i];
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Gives a display type for a member definition. A simple type shows its constraint type when a
	 * constraint exists and its base type otherwise. An enum reference shows the short enum class
	 * name. A definition of none of these kinds is logged at FINE and gives null.
	 */
	public String getMemberTypeString(MemberDefinitionBeanDConfig memberDef) {
		String memberType = null;
		if (memberDef.getSimpleTypeDefinition() != null) {
			SimpleTypeDefinitionBeanDConfig simpleType = memberDef.getSimpleTypeDefinition();
			String baseType = simpleType.getBaseType();
			MemberConstraintBeanDConfig constraint = simpleType.getConstraint();
			// The constraint type takes precedence over the base type whenever a constraint is
			// present.
			if (constraint != null) {
				memberType = constraint.getConstraintType();
			} else {
				memberType = baseType;
			}
		} else if (memberDef.getAnnotationRef() != null) {
			// Here the name comes from the runtime class of the annotation-reference object itself
			// and is shortened by getShortClassName.
			String className = memberDef.getAnnotationRef().getClass().getName();
			if (className != null && className.length() > 0) {
				memberType = getShortClassName(className);
			}
		} else if (memberDef.getEnumRef() != null) {
			String className = memberDef.getEnumRef().getEnumClassName();
			if (className != null && className.length() > 0) {
				memberType = getShortClassName(className);						
			}				
		} else {
			if (LOG.isFineEnabled()) {
				LOG.fine("Unexpected Member Type:"+memberDef);
			}
		}
		return memberType;
	}
	
	/**
	 * Formats a member's default value. One value is returned as it is. Several are joined as "{a,
	 * b}", so ["RED", "BLUE"] gives "{RED, BLUE}". An empty or missing array, an annotation
	 * reference, or an unknown member kind gives null.
	 */
	public String getMemberDefaultValueString(MemberDefinitionBeanDConfig memberDef) {
		String defaultValue = null;
		if (memberDef.getSimpleTypeDefinition() != null) {
			SimpleTypeDefinitionBeanDConfig simpleType = memberDef.getSimpleTypeDefinition();
			String[] defaultValues = simpleType.getDefaultValue();
			if (defaultValues != null) {
				// A zero-length array matches neither branch, so defaultValue stays null rather
				// than becoming "{}".
				if (defaultValues.length == 1) {
					defaultValue = defaultValues[0];	
				} else if (defaultValues.length > 1) {
					StringBuffer buf = new StringBuffer();
					buf.append("{");
					for (int i=0;i<defaultValues.length;i++) {
						if (i > 0) {
							buf.append(", ");
						}
						buf.append(defaultValues[i]);
					}
					buf.append("}");
					defaultValue = buf.toString();
				}
			}
		} else if (memberDef.getAnnotationRef() != null) {
			// annotation members have no default value string
		} else if (memberDef.getEnumRef() != null) {
			EnumRefBeanDConfig enumRef = memberDef.getEnumRef();
			String[] defaultValues = enumRef.getDefaultValues();
			if (defaultValues != null) {
				if (defaultValues.length == 1) {
					defaultValue = defaultValues[0];	
				} else if (defaultValues.length > 1) {
					StringBuffer buf = new StringBuffer();
					buf.append("{");
					for (int i=0;i<defaultValues.length;i++) {
						if (i > 0) {
							buf.append(", ");
						}
						buf.append(defaultValues[i]);
					}
					buf.append("}");
					defaultValue = buf.toString();
				}
			}
		} else {
			if (LOG.isFineEnabled()) {
				LOG.fine("Unexpected Member Type:"+memberDef);
			}
		}
		return defaultValue;
	}

	
	/**
	 * Keeps the text after the last dot or the last dollar, whichever comes later.
	 * "a.b.Outer$Inner" gives "Inner", "a.b.C" gives "C", and "C" stays "C".
	 */
	private String getShortClassName(String fullClassName) {
		String shortClassName = fullClassName;
		int idxDot = fullClassName.lastIndexOf(".");
		int idxDollar = fullClassName.lastIndexOf("$");
		// The index must be greater than zero, so a name whose only separator is its first
		// character is returned unchanged.
		if (idxDot > 0 && idxDot > idxDollar) {
			shortClassName = fullClassName.substring(idxDot+1);
		} else if (idxDollar > 0 && idxDollar > idxDot) {
			shortClassName = fullClassName.substring(idxDollar+1);
		}
		return shortClassName;
	}
	
	
	/**
	 * Builds a slash-separated path by recursing up the parents, and the overrides root
	 * contributes an empty string. A field f of class p.A carrying annotation p.B with member m
	 * gives "/p.A/f/p.B/m". findInPath walks such a path back down. Any other bean type, or null,
	 * gives "".
	 */
	public String getPath(BasicDConfigBean bean) {
		String path="";
		if (bean != null) {
			if (bean instanceof AnnotationOverridesBeanDConfig) {
				return path;
			} else if (bean instanceof AnnotatedClassBeanDConfig) {
				return getPath(bean.getParent()) + "/" + ((AnnotatedClassBeanDConfig)bean).getAnnotatedClassName();		
			} else if (bean instanceof AnnotationInstanceBeanDConfig) {        
				return getPath(bean.getParent()) + "/" + ((AnnotationInstanceBeanDConfig)bean).getAnnotationClassName();		        
			} else if (bean instanceof MemberBeanDConfig) {
				return getPath(bean.getParent()) + "/" + ((MemberBeanDConfig)bean).getMemberName();
			} else if (bean instanceof AnnotatedFieldBeanDConfig) {
				return getPath(bean.getParent()) + "/" + ((AnnotatedFieldBeanDConfig)bean).getFieldName();		        
			} else if (bean instanceof AnnotatedMethodBeanDConfig) {
				return getPath(bean.getParent()) + "/" + ((AnnotatedMethodBeanDConfig)bean).getMethodName();
			} else if (bean instanceof ArrayMemberBeanDConfig) {
				return getPath(bean.getParent()) + "/" + ((ArrayMemberBeanDConfig)bean).getMemberName();
			}
		} 
		
		return path;
	}
	
	/**
	 * Walks a path produced by getPath from a starting bean, one segment per level. It returns the
	 * bean reached when the path runs out, and null when a segment has no match.
	 */
	public BasicDConfigBean findInPath(String path, BasicDConfigBean bean) {

		// Strips every leading slash, so "/p.A" and "//p.A" both start at "p.A". The rest of a
		// path split at a double slash is stripped the same way on recursion.
		while (path != null && path.startsWith("/")) {
			path = path.substring(1);
		}

		if (path == null || path.length() == 0) {
			return bean;
		}

		// For "p.A/f/p.B" the first segment is "p.A" and the rest is "f/p.B". With no slash, the
		// whole path is the name and the rest stays null, which ends the recursion.
		int loc = path.indexOf("/");
		String name = path;
		String rest = null;

		if (loc > 0) {
			name = path.substring(0, loc);
			rest = path.substring(loc + 1);
		}

		// A null starting bean skips every branch and falls through to the final return, giving
		// null.
		if (bean != null) {
			if (bean instanceof AnnotationOverridesBeanDConfig) {
				final AnnotationOverridesBeanDConfig overrides = (AnnotationOverridesBeanDConfig) bean;
				AnnotatedClassBeanDConfig[] classes = overrides.getAnnotatedClasses();
				if (classes != null) {
					for (int c = 0; c < classes.length; c++) {
						if (name.equals(classes[c].getAnnotatedClassName())) {
							return findInPath(rest, classes[c]);
						}
					}
				}
				return null;
			} else if (bean instanceof AnnotatedClassBeanDConfig) {
				// For an annotated class, annotation names are tried first, then field names, then
				// method names. A field sharing its name with a class-level annotation is
				// therefore unreachable. Among overloaded methods the first one with the name
				// wins.
				final AnnotatedClassBeanDConfig config = (AnnotatedClassBeanDConfig) bean;
		        AnnotationInstanceBeanDConfig[] annotations = config.getAnnotations();
		        if (annotations != null) {
		            for (int i=0; i<annotations.length; i++) {
		                if (name.equals(annotations[i].getAnnotationClassName())) {
		                    return this.findInPath(rest, annotations[i]);
		                }
		            }
		        }
		        AnnotatedFieldBeanDConfig[] fields = config.getFields();
		        if (fields != null) {
		            for (int i=0; i<fields.length; i++) {
		                if (name.equals(fields[i].getFieldName())) {
		                    return this.findInPath(rest, fields[i]);
		                }
		            }                       
		        }
		        AnnotatedMethodBeanDConfig[] methods = config.getMethods();
		        if (methods != null) {
		            for (int i=0; i<methods.length; i++) {
		                if (name.equals(methods[i].getMethodName())) {
		                    return this.findInPath(rest, methods[i]);
		                }
		            }                       
		        }
				return null;
			} else if (bean instanceof AnnotationInstanceBeanDConfig) {
				AnnotationInstanceBeanDConfig config = (AnnotationInstanceBeanDConfig) bean;
		        MemberBeanDConfig[] members = config.getMembers();
		        if (members != null) {
		            for (int i=0; i<members.length; i++) {
		                if (name.equals(members[i].getMemberName())) {
		                    return this.findInPath(rest, members[i]);
		                }
		            }
		        }
		        ArrayMemberBeanDConfig[] arrayMembers = config.getArrayMembers();
		        if (arrayMembers != null) {
		        	 for (int i=0; i<arrayMembers.length; i++) {
		                 if (name.equals(arrayMembers[i].getMemberName())) {
		                     return this.findInPath(rest, arrayMembers[i]);
		                 }
		             }
		        }		             
		        return null;
			} else if (bean instanceof AnnotatedFieldBeanDConfig) {
				AnnotatedFieldBeanDConfig config = (AnnotatedFieldBeanDConfig) bean;
		        AnnotationInstanceBeanDConfig[] annotations = config.getAnnotations();
		        if (annotations != null) {
		            for (int i=0; i<annotations.length; i++) {
		                if (name.equals(annotations[i].getAnnotationClassName())) {
		                    return this.findInPath(rest, annotations[i]);
		                }
		            }
		        }   
				return null;
			} else if (bean instanceof AnnotatedMethodBeanDConfig) {
				AnnotatedMethodBeanDConfig config = (AnnotatedMethodBeanDConfig) bean;
		        AnnotationInstanceBeanDConfig[] annotations = config.getAnnotations();
		        if (annotations != null) {
		            for (int i=0; i<annotations.length; i++) {
		                if (name.equals(annotations[i].getAnnotationClassName())) {
		                    return this.findInPath(rest, annotations[i]);
		                }
		            }
		        }   
				return null;
			}
		}

		// A bean of a type not handled above is returned as it is, even though path segments
		// remain.
		return bean;
	}
	
	/**
	 * Prints the root overrides and then each EAR module's overrides to standard output. For a
	 * root that is not an EAR, _moduleUris is empty, so the module loop never calls the URI lookup
	 * that would throw. Exceptions are logged as warnings.
	 */
	public void dumpAnnotations() {
		System.out.println ("In dumpAnnotations");
		try {
			if (_annotationOverrides != null) {
				dumpAnnotationOverridesBeanDConfig(1, _annotationOverrides);
			}
			
			// Only modules that have a manifest are printed, each under a "module" header at
			// indent level 2.
			if (_moduleUris != null) {
				for (int m=0;m<_moduleUris.length;m++) {
					AnnotationOverridesBeanDConfig bean = getAnnotationOverrides(_moduleUris[m]);
					if (bean != null) {
						System.out.println ("  module "+_moduleUris[m]);
						dumpAnnotationOverridesBeanDConfig(2, bean);
					}
				}
			}
		} catch (Exception e) {	
			LOG.warning(e.getMessage(), e);
		}
	}
	
	/**
	 * Collects the persistence-unit names of every persistence descriptor in the handle's module,
	 * in descriptor order and then unit order. Duplicate names are kept.
	 */
	public String[] getPersistenceUnitNames(Handle handle) throws Exception {
		ArrayList names = new ArrayList();
		Iterator i = getPersistenceBeans(handle).iterator();
		while (i.hasNext()) {
			PersistenceBean pBean = (PersistenceBean) i.next();
			PersistenceUnitBean[] puBeans = pBean.getPersistenceUnits();
			for (int j = 0; puBeans != null && j < puBeans.length; j++) {
				names.add(puBeans[j].getName());
			}
		}		
		return (String[]) names.toArray(new String[names.size()]);
	}
	
	/**
	 * The unit name comes from the handle's child bean name. The first persistence descriptor that
	 * contains a unit with that name wins.
	 */
	public PersistenceUnitBean getPersistenceUnit(DeploymentDescriptorHandle handle) throws Exception {
		String puName = handle.getChildBeanName();
		Iterator i = getPersistenceBeans(handle).iterator();
		while (i.hasNext()) {
			PersistenceBean pBean = (PersistenceBean) i.next();			
			PersistenceUnitBean puBean = pBean.lookupPersistenceUnit(puName);
			if (puBean != null) {
				return puBean;
			}
		}		
		return null;
	}
	
	/**
	 * Looks up the WebLogic persistence configuration for the unit named by the handle, taking the
	 * first configuration bean that has it.
	 */
	public PersistenceUnitConfigurationBean getPersistenceUnitConfiguration(
			DeploymentDescriptorHandle handle) throws Exception {
		String puName = handle.getChildBeanName();
		Iterator i = getPersistenceConfigurationBeans(handle).iterator();
		while (i.hasNext()) {
			PersistenceConfigurationBean pcBean = (PersistenceConfigurationBean) i
					.next();
			PersistenceUnitConfigurationBean pucBean = pcBean.lookupPersistenceUnitConfiguration(puName);
			if (pucBean != null) {
				return pucBean;
			}
		}
		return null;
	}
	
	/**
	 * Returns the descriptor bean of each persistence DD root in the handle's module, in the order
	 * getPersistenceDDRootBeans returns them.
	 */
	private Collection getPersistenceBeans(Handle handle) throws Exception {
		ArrayList puBeans = new ArrayList();
		getDeployableObject(handle);
		Iterator i = getPersistenceDDRootBeans(handle).iterator();
		while (i.hasNext()) {
			WebLogicDDBeanRoot persDDBeanRoot = (WebLogicDDBeanRoot) i.next();
			puBeans.add(persDDBeanRoot.getDescriptorBean());
		}
		return puBeans;
	}
	
	/**
	 * For each persistence DD root, asks the module's primary DConfig root for the matching
	 * configuration bean. Descriptors without one are skipped, so the result can be shorter than
	 * the list of persistence descriptors.
	 */
	private Collection getPersistenceConfigurationBeans(Handle handle) throws Exception {
		ArrayList pucBeans = new ArrayList();
		WebLogicDeployableObject deployableObject = getDeployableObject(handle);
		Iterator i = getPersistenceDDRootBeans(handle).iterator();
		while (i.hasNext()) {
			DDBeanRoot persDDBeanRoot = (DDBeanRoot) i.next();
			DDBeanRoot moduleDDBeanRoot = deployableObject.getDDBeanRoot();
			DConfigBeanRoot moduleDConfigBeanRoot = getDeploymentConfiguration().getDConfigBeanRoot(moduleDDBeanRoot);
			PersistenceConfigurationBeanDConfig persCfgDConfigBean = (PersistenceConfigurationBeanDConfig)moduleDConfigBeanRoot.getDConfigBean(persDDBeanRoot);
			if (persCfgDConfigBean != null) {
				pucBeans.add(persCfgDConfigBean.getDescriptorBean());
			}
		}
		return pucBeans;
	}

	/**
	 * Each entry name returned for META-INF/persistence.xml is loaded as its own DD root, so
	 * several persistence descriptors in one module all contribute.
	 */
	private Collection getPersistenceDDRootBeans(Handle handle) throws Exception {
		ArrayList rootBeans = new ArrayList();
				
		// get the DDBeanRoots for persistence.xml
		WebLogicDeployableObject deployableObject = getDeployableObject(handle);
		// getDDResourceEntries yields entry names rather than streams. Each name is passed back to
		// getDDBeanRoot below.
		Enumeration i = deployableObject.getDDResourceEntries("META-INF/persistence.xml");
		while (i.hasMoreElements()) {
			String name = (String) i.nextElement();
			DDBeanRoot persRoot = deployableObject.getDDBeanRoot(name);
			rootBeans.add(persRoot);
		}		
		return rootBeans;
	}
	
	/**
	 * An AppDeploymentHandle maps to a null URI, which selects the root module. Any other handle
	 * is resolved to its module URI first.
	 */
	private WebLogicDeployableObject getDeployableObject(Handle handle) {
		final String moduleUri = (handle instanceof AppDeploymentHandle) ? null : 
			DeploymentUtils.getModuleUri(_modelContext, handle);
		return getDeployableObject(moduleUri);
	}
	
	/**
	 * Prints the annotated classes, then the annotation definitions, then the enum definitions,
	 * each one level deeper than the given indent.
	 */
	private void dumpAnnotationOverridesBeanDConfig(int indent, AnnotationOverridesBeanDConfig overrides) {
		String path = getPath(overrides);
		AnnotatedClassBeanDConfig[] classes = overrides.getAnnotatedClasses();
		if (classes != null) {
			for (int c=0;c<classes.length;c++) {
				dumpAnnotatedClassBeanDConfig(indent+1, classes[c]);
			}
		}
		AnnotationDefinitionBeanDConfig[] defs = overrides.getAnnotationDefinitions();
		if (defs != null) {
			for (int c=0;c<defs.length;c++) {
				dumpAnnotationDefinitionBeanDConfig(indent+1, defs[c]);
			}
		}
		EnumDefinitionBeanDConfig[] enumdefs = overrides.getEnumDefinitions();
		if (enumdefs != null) {
			for (int c=0;c<enumdefs.length;c++) {
				dumpEnumDefinitionBeanDConfig(indent+1, enumdefs[c]);
			}
		}
	}
	/**
	 * Prints one annotation definition and its member definitions. The constraint and the
	 * member-definition array are printed with their default toString before the members are
	 * listed one by one.
	 */
	private void dumpAnnotationDefinitionBeanDConfig(int indent, AnnotationDefinitionBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "AnnotationDefinitionBeanDConfig");
	    System.out.println(dumpIndent(indent) + "  getAnnotationClassName=" + config.getAnnotationClassName());
	    MembershipConstraintBeanDConfig constraint = config.getMembershipConstraint();
	    System.out.println(dumpIndent(indent) + "  getMembershipConstraint=" + constraint);
	    System.out.println(dumpIndent(indent) + "  getAllowedOnDeclaration=" + config.getAllowedOnDeclaration());
	    MemberDefinitionBeanDConfig[] memberdefs = config.getMemberDefinitions();
	    System.out.println(dumpIndent(indent) + "  getMemberDefinitions=" + memberdefs);
	    if (memberdefs != null) {
	    	for (int i=0;i<memberdefs.length;i++) {
	    		dumpMemberDefinitionBeanDConfig(indent+1, memberdefs[i]);
	    	}
	    }
	}
	/**
	 * Prints a member definition. It then prints its enum reference and simple type one level
	 * deeper, when they are present.
	 */
	private void dumpMemberDefinitionBeanDConfig(int indent, MemberDefinitionBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "MemberDefinitionBeanDConfig");
	    System.out.println(dumpIndent(indent) + "  getMemberName=" + config.getMemberName());
	    System.out.println(dumpIndent(indent) + "  getIsArray=" + config.getIsArray());
	    System.out.println(dumpIndent(indent) + "  getIsRequired=" + config.getIsRequired());
	    System.out.println(dumpIndent(indent) + "  getAnnotationRef=" + config.getAnnotationRef());
	    EnumRefBeanDConfig enums = config.getEnumRef();
	    if (enums != null) {
	    	dumpEnumRefBeanDConfig(indent+1, enums);
	    }
	    SimpleTypeDefinitionBeanDConfig simpletype = config.getSimpleTypeDefinition();
	    if (simpletype != null) {
	    	dumpSimpleTypeDefinitionBeanDConfig(indent+1, simpletype);
	    }
	}
	/**
	 * Prints an enum definition's class name and then each allowed value with its index.
	 */
	private void dumpEnumDefinitionBeanDConfig(int indent, EnumDefinitionBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "EnumDefinitionBeanDConfig");
		System.out.println(dumpIndent(indent) + "  getEnumClassName=" + config.getEnumClassName());
		String[] values = config.getEnumValues();
		if (values != null) {
			for (int i=0;i<values.length;i++) {
				System.out.println(dumpIndent(indent) + "    values["+i+"]=" + values[i]);
			}
		}
	}
	/**
	 * Prints a simple type's base type, constraint, encryption flag and each default value with
	 * its index.
	 */
	private void dumpSimpleTypeDefinitionBeanDConfig(int indent, SimpleTypeDefinitionBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "SimpleTypeDefinitionBeanDConfig");
		System.out.println(dumpIndent(indent) + "  getBaseType=" + config.getBaseType());
		System.out.println(dumpIndent(indent) + "  getConstraint=" + config.getConstraint());
		System.out.println(dumpIndent(indent) + "  getRequiresEncryption=" + config.getRequiresEncryption());
		String[] values = config.getDefaultValue();
		System.out.println(dumpIndent(indent) + "  getDefaultValue=" + values);
		if (values != null) {
			for (int i=0;i<values.length;i++) {
				System.out.println(dumpIndent(indent) + "    values["+i+"]=" + values[i]);
			}
		}
	}
	/**
	 * Prints an enum reference's class name and each default value with its index.
	 */
	private void dumpEnumRefBeanDConfig(int indent, EnumRefBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "EnumRefBeanDConfig");
		System.out.println(dumpIndent(indent) + "  getEnumClassName=" + config.getEnumClassName());
		String[] values = config.getDefaultValues();
		System.out.println(dumpIndent(indent) + "  getDefaultValues=" + values);
		if (values != null) {
			for (int i=0;i<values.length;i++) {
				System.out.println(dumpIndent(indent) + "    values["+i+"]=" + values[i]);
			}
		}
	}
	/**
	 * Prints an annotated class with its getPath path. It then prints its class annotations,
	 * fields and methods, each one level deeper.
	 */
	private void dumpAnnotatedClassBeanDConfig(int indent, AnnotatedClassBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "AnnotatedClassBeanDConfig");
		String path = getPath(config);
		System.out.println(dumpIndent(indent) + "  path=" + path);
		System.out.println(dumpIndent(indent) + "  getAnnotatedClassName=" + config.getAnnotatedClassName());
		System.out.println(dumpIndent(indent) + "  getComponentType=" + config.getComponentType());
		System.out.println(dumpIndent(indent) + "  getShortDescription=" + config.getShortDescription());
		AnnotationInstanceBeanDConfig[] annotations = config.getAnnotations();
		System.out.println(dumpIndent(indent) + "  getAnnotations=" + annotations);
		if (annotations != null) {
			for (int i=0;i<annotations.length;i++) {
				dumpAnnotationInstanceBeanDConfig(indent+1, annotations[i]);
			}
		}
		AnnotatedFieldBeanDConfig[] fields = config.getFields();
		System.out.println(dumpIndent(indent) + "  getFields=" + fields);
		if (fields != null) {
			for (int i=0;i<fields.length;i++) {
				dumpAnnotatedFieldBeanDConfig(indent+1, fields[i]);
			}
		}
		AnnotatedMethodBeanDConfig[] methods = config.getMethods();
		System.out.println(dumpIndent(indent) + "  getMethods=" + methods);
		if (methods != null) {
			for (int i=0;i<methods.length;i++) {
				dumpAnnotatedMethodBeanDConfig(indent+1, methods[i]);
			}
		}
	}
	/**
	 * Prints a method's key, name and annotations. The parameter types are read through
	 * getParamterTypes, spelled as the bean declares it.
	 */
	private void dumpAnnotatedMethodBeanDConfig(int indent, AnnotatedMethodBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "AnnotatedMethodBeanDConfig");
		String path = getPath(config);
		System.out.println(dumpIndent(indent) + "  path=" + path);
		System.out.println(dumpIndent(indent) + "  getMethodKey=" + config.getMethodKey());
		System.out.println(dumpIndent(indent) + "  getMethodName=" + config.getMethodName());
		System.out.println(dumpIndent(indent) + "  AnnotatedMethodBeanDConfig=" + config);
		AnnotationInstanceBeanDConfig[] annotations = config.getAnnotations();
		System.out.println(dumpIndent(indent) + "  getAnnotations=" + annotations);
		if (annotations != null) {
			for (int i=0;i<annotations.length;i++) {
				dumpAnnotationInstanceBeanDConfig(indent+1, annotations[i]);
			}
		}
		String[] types = config.getParamterTypes();
		System.out.println(dumpIndent(indent) + "  getParamterTypes="+types);
		if (types != null) {
			for (int i=0;i<types.length;i++) {
				System.out.println(dumpIndent(indent) + "    type["+i+"]="+types[i]);
			}
		}
	}
	/**
	 * Prints a field's name and instance type and then its annotation instances.
	 */
	private void dumpAnnotatedFieldBeanDConfig(int indent, AnnotatedFieldBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "AnnotatedFieldBeanDConfig");
		String path = getPath(config);
		System.out.println(dumpIndent(indent) + "  path=" + path);
		System.out.println(dumpIndent(indent) + "  getFieldName=" + config.getFieldName());
		System.out.println(dumpIndent(indent) + "  getInstanceType=" + config.getInstanceType());
		AnnotationInstanceBeanDConfig[] annotations = config.getAnnotations();
		System.out.println(dumpIndent(indent) + "  getAnnotations=" + annotations);
		if (annotations != null) {
			for (int i=0;i<annotations.length;i++) {
				dumpAnnotationInstanceBeanDConfig(indent+1, annotations[i]);
			}
		}
	}
	/**
	 * Prints an annotation instance with its path. It then prints its plain members and array
	 * members one level deeper.
	 */
	private void dumpAnnotationInstanceBeanDConfig(int indent, AnnotationInstanceBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "AnnotationInstanceBeanDConfig");
		String path = getPath(config);
		System.out.println(dumpIndent(indent) + "  path=" + path);
		System.out.println(dumpIndent(indent) + "  getAnnotationClassName=" + config.getAnnotationClassName());
		System.out.println(dumpIndent(indent) + "  getShortDescription=" + config.getShortDescription());
		MemberBeanDConfig[] members = config.getMembers();
		System.out.println(dumpIndent(indent) + "  getMembers=" + members);
		if (members != null) {
			for (int i=0;i<members.length;i++) {
				dumpMemberBeanDConfig(indent+1, members[i]);
			}
		}
		ArrayMemberBeanDConfig[] arrayMembers = config.getArrayMembers();
		System.out.println(dumpIndent(indent) + "  getArrayMembers=" + arrayMembers);
		if (arrayMembers != null) {
			for (int i=0;i<arrayMembers.length;i++) {
				dumpArrayMemberBeanDConfig(indent+1, arrayMembers[i]);
			}
		}
	}
	/**
	 * Array members print only their path and name; no values are shown.
	 */
	private void dumpArrayMemberBeanDConfig(int indent, ArrayMemberBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "ArrayMemberBeanDConfig");
		String path = getPath(config);
		System.out.println(dumpIndent(indent) + "  path=" + path);
		System.out.println(dumpIndent(indent) + "  getMemberName=" + config.getMemberName());
	}
	
	/**
	 * Prints a member's value, override value, cleartext override value and encryption flag.
	 * Calling this writes those values to standard output.
	 */
	private void dumpMemberBeanDConfig(int indent, MemberBeanDConfig config) {
		System.out.println(dumpIndent(indent) + "MemberBeanDConfig");
		String path = getPath(config);
		System.out.println(dumpIndent(indent) + "  path=" + path);
		System.out.println(dumpIndent(indent) + "  getMemberName=" + config.getMemberName());
		System.out.println(dumpIndent(indent) + "  getMemberValue=" + config.getMemberValue());
		System.out.println(dumpIndent(indent) + "  getOverrideValue=" + config.getOverrideValue());
		System.out.println(dumpIndent(indent) + "  getRequiresEncryption=" + config.getRequiresEncryption());
		System.out.println(dumpIndent(indent) + "  getCleartextOverrideValue=" + config.getCleartextOverrideValue());
		System.out.println(dumpIndent(indent) + "  getShortDescription=" + config.getShortDescription());
	}
	
	/**
	 * Two spaces per level, cut from a fixed blank literal. A level whose width exceeds the
	 * literal's length makes substring throw StringIndexOutOfBoundsException.
	 */
	private String dumpIndent(int indent) {
		return "                                                     ".substring(0, indent*2);
	}
	
	/**
	 * A null assignment, or one whose operation is "remove", counts as absent. Any other
	 * operation, including none, counts as present.
	 */
	public static boolean variableExists(VariableAssignmentBean vab) {
		if (vab == null) {
			return false;
		}
		if ("remove".equals(vab.getOperation())) {
			return false;
		}
		
		return true;
	}
	
}
