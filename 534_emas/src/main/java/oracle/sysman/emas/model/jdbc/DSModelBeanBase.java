package oracle.sysman.emas.model.jdbc;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EMASConfigSessionObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public abstract class DSModelBeanBase extends EMASConfigSessionObject {
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSModelBeanBase.class);
	public static final String PROPERTY_OBJECTNAME ="property_objectname";
	/************************************************
	 * Private fields
	 ***********************************************/	
	private Map<String, Object> _scopeParameter = new HashMap<String, Object>();
    private ResourceBundle _rb;
    private String _targetType;      // CAUTION: do NOT return directly
    private String _targetName;      // CAUTION: do NOT return directly
    protected String _parentDomainTargetName;
    protected ObjectName _parentDomainOName;
    private String _wlsDomainVersion;

    /************************************************
	 * Protected fields
	 ***********************************************/
    
    /*
     * Cached MBeanServerConnection instances for run time and configuration
     * MBeans. They are used when the super class no longer returns a
     * connection after the page has been initialized.
     */
    protected MBeanServerConnection _cachedRuntimeMBeanConn;
    protected MBeanServerConnection _cachedConfigMBeanConn;
    
    /*
     * Set from the target type:
     *   Domain-level target page sets _isDomainScope to true;
     *   Partition target page sets _isPartitionScope to true;
     *   Cluster-level target page sets _isClusterScope to true;
     *   Server-level target page sets _isServerScope to true.
     */
    protected boolean _isDomainScope = true;
    protected boolean _isServerScope = false;
    protected boolean _isClusterScope = false;
    protected boolean _isPartitionScope = false;
    
    /*
     * _selectedDSName and _dsType fields that are set after the user
     * selects a DS to drill in the DS main page 
     */
    protected String _selectedDSName;
    protected String _dsType = "0";
    protected String _dsTypeDisplayString = "";
    
    /*
     * selected tab in the DS main page 
     */
    private String _selectedTab;

    /*
     * When this field is not null, the page will not be rendered and  
     * this string is the alt message.
     */
    protected String _pageAltMessage = null;
    
    /**
     * Whether the super user (i.e. administrator) is logged in the console
     */
    private boolean _admin = true;
    
    /**
     * Whether the wls version supports Ucp proxy
     */
    private boolean _ucpProxySupported = true;
    
    /**
     * Whether the wls version supports tag
     */
    private boolean _tagSupported = false;
    
    /**
     * Whether the wls version supports Multi-Tenant
     */
    private boolean _mtSupported = true;
    
	/************************************************
	 * Public methods
	 ***********************************************/

    /**
     * The log for development/debugging purpose.
     */
	public DSModelBeanBase(){
		if(s_log.isDebugEnabled()) s_log.debug("DSModelBeanBase created." + this);
	}
	
	public boolean isRendered(){
    	// An empty alt message counts the same as null, so the page is still rendered.
    	return _pageAltMessage == null || _pageAltMessage.length()==0;
	}
    public String getPageAltMessage() {
        return _pageAltMessage;
    }
    
	private static String[] supportedVersions = {"12", "10.3"};
    /**
     * Checks the domain version through the runtime connection.
     * @return the alt message when the page cannot be shown, otherwise null
     */
    private String _pageAvailabilityPrecheck() {
        if (EMServletUtil.isEMRepositoryless()) {
            return null;
        }
        MBeanServerConnection runtimeConn = super.getMasConn();
        if (runtimeConn == null) {
            return getLocalizedMessage("DS_ISDOWN_PAGE_ALT_MSG");
        }
        try {
           _wlsDomainVersion = (String) runtimeConn.getAttribute(_parentDomainOName,
                "DomainVersion");
           
			if (_wlsDomainVersion != null) {
				// Any domain version not starting with "12.2" turns off UCP proxy, tag and
				// multi-tenant support, and this happens before the supported-version loop. A
				// "10.3.6" domain therefore passes the check with all three flags false.
				if (!_wlsDomainVersion.startsWith("12.2")) {
					// versions before 12.2
					_ucpProxySupported = false;
					_tagSupported = false;
					_mtSupported = false;
				}

				// Version support is a prefix match, so "12.1.3" and "10.3.6" are accepted and
				// "11.1" is rejected. The flags set above stay as they are even when the version
				// is rejected.
				for (int i = 0; i < supportedVersions.length; i++) {
					if (_wlsDomainVersion.startsWith(supportedVersions[i])) {
						return null;
					}
				}

				return MessageFormat.format(getLocalizedMessage("DS_UNSUPPORTED_WLS_VERSION_ALT_MSG"),
					new String[] {_wlsDomainVersion});
			} else {
				// The DomainVersion attribute was null here, so the message argument is always
				// null.
				return MessageFormat.format(getLocalizedMessage("DS_UNSUPPORTED_WLS_NOVERSION_ALT_MSG"), 
					new String[] {_wlsDomainVersion});
			}
        } catch (AttributeNotFoundException e) {
        		// A domain MBean without a DomainVersion attribute counts as an unsupported
        		// version. Any other failure is treated as the server being down.
        		return getLocalizedMessage("DS_UNSUPPORTED_WLS_NOVERSION_ALT_MSG");
		}
		catch (Exception e) {
            if (s_log.isDebugEnabled()) s_log.debug("No able to ping the MBan server." +
                    " The Admin Server could be down.");
            return getLocalizedMessage("DS_ISDOWN_PAGE_ALT_MSG");
        }
    }

	public boolean isUcpProxySupported() {
		return _ucpProxySupported;
	}

	public boolean isTagSupported() {
		return _tagSupported;
	}
	
	public boolean isMtSupported() {
		return _mtSupported;
	}
	
	/**
	 * Initializes the session data by calling super class method and then 
	 * initializes the session data specific to the JDBC Data Source
	 * @throws EMSystemException
	 */
	@Override
	public void initializeData() {
		
		try {
        // initializes the session data by calling super class method
        super.initializeData();
              
        _rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
 
        String emTargetType = getTargetType();
        String emTarget = getTargetName();
        
        // Values from the super class are copied only the first time, when the local field is
        // still null. This lets the getters fall back to them later when the super class returns
        // null, and the first non-null values stay fixed for this bean.
        if (_targetType == null && emTargetType != null) {
        	_targetType = emTargetType;
        }

        if (_targetName == null && emTarget != null) {
        	_targetName = emTarget;
        }

        // The four scope flags are recomputed from the target type on every initialization. They
        // are all false for an unrecognized or null type, which replaces the field default of
        // domain scope.
        _isDomainScope = "weblogic_domain".equals(_targetType);
        _isServerScope = "weblogic_j2eeserver".equals(_targetType);
        _isClusterScope = "weblogic_cluster".equals(_targetType);
        _isPartitionScope = "weblogic_domain_partition".equals(_targetType);

        // Depends on _rb being loaded above and on the _dsType set by setSelectedDatasourceType
        // before this call.
        _dsTypeDisplayString = JDBCUtils.getDsTypeDisplayString(_dsType, _rb);
        
        // For domain, cluster and partition targets, the parent domain name is taken from the
        // target name. A null result here is caught by the check below.
        if(isDomainScope()) _parentDomainTargetName = _targetName;
        else _parentDomainTargetName = WLSUtils.extractDomainTargetName(_targetName);
       
        _parentDomainOName = buildDomainMBeanName(_parentDomainTargetName);
        
        if(s_log.isDebugEnabled()){
        	s_log.debug("Target name from model: " + getTargetName());
        	s_log.debug("Target type from model: " + getTargetType());
        	s_log.debug("Parebt domain target object name: " + _parentDomainOName);
        }
        // A missing domain target is reported with the bundle message as it stands. The
        // EMSystemException handler below rethrows it without wrapping it in INIT_SESSION_ERROR.
        if (_parentDomainOName == null || _parentDomainTargetName == null) {
            EMSystemException esc =
                createEMSystemException(_rb.getString("INIT_ERROR_NO_DOMAIN_TARGET"));
            throw esc;
        }

        // Must run after _parentDomainOName is built, because the precheck reads DomainVersion
        // from that MBean. A non-null result stops initialization here, so no connections are
        // cached and isRendered() returns false.
        _pageAltMessage = _pageAvailabilityPrecheck();
        if(_pageAltMessage != null) return;
	    
	    MBeanServerConnection runtimeConn = super.getMasConn();
        MBeanServerConnection editConn = super.getEditMBeanConnection();  
        // A connection is cached only when it is non-null, so an earlier good connection is never
        // overwritten by null.
        if(runtimeConn != null) _cachedRuntimeMBeanConn = runtimeConn;
        if(editConn != null) _cachedConfigMBeanConn = editConn;
        
        } catch(EMSystemException e){
			s_log.warn("Exception received in initializing DSModelBeanBase", e);
			throw e;
        } catch(Exception e){
         	s_log.warn("Exception received in initializing DSModelBeanBase", e);
         	// Any other failure is wrapped, with the original exception kept as the cause and its
         	// nested message put into the localized text.
         	throw createEMSystemException(e, null, MessageFormat.format(getLocalizedMessage("INIT_SESSION_ERROR"), new Object[]{GeneralUtil.getNestedMessage(e)}));
        }
	}
	
	@Override
	public void reset() {
		super.reset();
		// Scope parameters are cleared on every reset, after the super class reset.
		clearScopeParameter();
		//reset input fields through the view bean, looked up by name
		try {
			// The view class is looked up by name at run time, so renaming it or its method only
			// logs a warning and the input fields are not reset. invoke is given the Class object
			// as its target, so the call works only if resetInputFields is static.
			Class cl = Class.forName("oracle.sysman.emas.view.jdbc.DSConfigViewBean");
			Method m = cl.getMethod("resetInputFields");
			m.invoke(cl);
		} catch (Exception e) {
			s_log.warn(
					"Exception occurs while resetting the input fields on UI.",
					e);
		}
	}
    /*
     * By wrapping the getter methods, the cached connection is returned
     * when the super class does not return one.
     */
    @Override
    public MBeanServerConnection getMasConn() {
        /*
         * Always try to return the latest runtime mbean connection first 
         * to make sure the datasource main page can get the latest info.
         * Only return the cached connection if super.getMasConn() does not return value.
         */
        MBeanServerConnection conn = super.getMasConn();
        // Falls back to the connection cached during the last successful initialization. The
        // result is null if initialization never got that far.
        if(conn == null) conn = _cachedRuntimeMBeanConn;
        return conn;
    }
    
    @Override
    public MBeanServerConnection getEditMBeanConnection(){
        /*
         * Always try to return the latest edit mbean connection first.
         * Only return the cached connection if super.getEditMBeanConnection() does not return value.
         */
        MBeanServerConnection conn = super.getEditMBeanConnection();
        if(conn == null) conn = _cachedConfigMBeanConn;
        return conn;
    }

    
	public boolean isDomainScope() {
		return _isDomainScope;
	}
    public boolean isPartitionScope() {
        return _isPartitionScope;
    }
    public boolean isClusterScope() {
        return _isClusterScope;
    }

    public boolean isServerScope() {
        return _isServerScope;
    }

	@Override
	public String getTargetName() {
        // Falls back to the value copied during initializeData, so the result stays non-null after
        // the super class stops providing one.
        String emTarget = super.getTargetName();
		if (emTarget == null) {
			emTarget = _targetName;
		}
        return emTarget;
	}
    public boolean isAdmin(){
        return _admin;
    }
	@Override
	public String getTargetType() {
		String emTargetType = super.getTargetType();
		if (emTargetType == null) {
			emTargetType = _targetType;
		}
		return emTargetType;
	}
	public boolean isReposMode() {
        return TargetManager.isRepositoryMode();
	}
	

	
	public String getSelectedDatasourceName() {
		return _selectedDSName;
	}
	
	public void setSelectedDatasourceName(String data) {
		_selectedDSName = data;
	}
	public String getSelectedDatasourceType(){
		return _dsType;
	}
	
	public String getSelectedTab() {
		return _selectedTab;
	}
	
	public void setSelectedTab(String selectedTab) {
		_selectedTab = selectedTab;
	}

	public void setSelectedDatasourceType(String data){
		_dsType = data;
	}
    
    protected DSInfo getDSInfoInstance(ObjectName jdbcSystemDsOName,
        MBeanServerConnection conn, boolean fullInit, boolean forNewDSCreateLike, String dsType) throws Exception {
        // The choice depends only on _dsType, not on the dsType argument. The GridLink variant
        // also ignores the dsType argument.
        if(isGridLinkDS()) return new GridLinkDSInfo(jdbcSystemDsOName, conn, isAdmin(), fullInit, forNewDSCreateLike);
        return new DSInfo(jdbcSystemDsOName, conn, isAdmin(), fullInit,  forNewDSCreateLike);
    }

    protected DSInfo getDSInfoInstance(MBeanServerConnection conn, String dsType, Map<String, MBeanInfo> mbeanInfoMap) 
    throws Exception {
    	if(isGridLinkDS()) return new GridLinkDSInfo(conn, mbeanInfoMap);
    	return new DSInfo(conn, dsType, mbeanInfoMap);
    }

    public boolean isGridLinkDS() {
        return JDBCUtils.isGridLinkDS(_dsType);
    }

    public boolean isUcpDS() {
        return JDBCUtils.isUcpDS(_dsType);
    }
    
    public boolean isProxyDS() {
        return JDBCUtils.isProxyDS(_dsType);
    }
    
    public boolean isGenericDS() {
        return JDBCUtils.isGenericDS(_dsType);
    }

	
	public String getSelectedDatasourceTypeDisplayString(){
		return _dsTypeDisplayString;
	}
	
	public ResourceBundle getResourceBundle(){
		return _rb;
	}
	
	public String getLocalizedMessage(String msgId){
		try{
			// Loads the bundle lazily, because the precheck and error paths can run before or
			// without initializeData. A missing bundle or missing key returns the key itself and
			// never throws.
			if(_rb == null) _rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
			return _rb.getString(msgId);
		}catch(Exception e){
			return msgId;
		}
	}
	
	/***************************************************
	 * 	Methods to manipulate scoped parameters
	 **************************************************/
	public Object getScopeParameter(String key) {
		return _scopeParameter.get(key);
	}
	
	public void setScopeParameter(String key, Object val) {
		_scopeParameter.put(key, val);
	}
	
	public void removeScopeParameter(String key) {
		_scopeParameter.remove(key);
	}
	
	public void clearScopeParameter() {
		_scopeParameter.clear();
	}

	/******************************************************************************
	* Method to create EMSystemException object 
	******************************************************************************/
	
	public static EMSystemException createEMSystemException(String msg) {
	   return createEMSystemException(msg, null);    
	}
	public static EMSystemException createEMSystemException(String msg, String details) {
	   if (details != null){
		   return new EMSystemException(MessageType.ERROR,
			   new LocalizedMessage(msg),
			   new LocalizedMessage(details));
		} else
	   return new EMSystemException(MessageType.ERROR,
		                            new LocalizedMessage(msg),
		                            null);
	}
	
	public static EMSystemException createEMSystemException(Throwable e,String msg, String details) {
		EMSystemException esc = new EMSystemException(MessageType.ERROR,
			new LocalizedMessage(msg),
			new LocalizedMessage(details),
			e);
		// The cause is attached only when the constructor did not already set one, because
		// initCause would throw if a cause were already set.
		if(e != null && esc.getCause() == null) esc.initCause(e);
		return esc;
	}

	/**
	 * Returns null for a null name or a malformed ObjectName instead of throwing. initializeData
	 * treats that null as a missing domain target.
	 */
	public static ObjectName buildDomainMBeanName(String domainTargetName) {
		try{
			if (domainTargetName==null) return null;
			String displayName = WLSUtils.extractDisplayName(domainTargetName);
			// Builds an ObjectName of the form "com.bea:Type=Domain,Name=<display name>". The
			// display name is not quoted, so characters that ObjectName reserves cause the null
			// return.
			String oNameString = "com.bea:Type=Domain,Name=" + displayName;
			return new ObjectName(oNameString);
		}catch(Exception e){
			
			if(s_log.isDebugEnabled()) s_log.debug("Exception occurs while building the domain MBean name." , e);
			return null;
		}
	}
	
}
