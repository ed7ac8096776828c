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

/**
 * Session model shared by the JDBC data source pages. It resolves the target scope and the parent
 * domain MBean, and it decides whether the page may render at all.
 */
public abstract class DSModelBeanBase extends EMASConfigSessionObject
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSModelBeanBase.class);

	public static final String PROPERTY_OBJECTNAME = "property_objectname";

	private Map<String, Object> _scopeParameter = new HashMap<String, Object>();

	private ResourceBundle _rb;

	/*
	 * runtime part
	 */
	private String _targetType;
	private String _targetName;

	protected String _parentDomainTargetName;
	protected ObjectName _parentDomainOName;
	private String _wlsDomainVersion;

	// Cached the active MBS connection.
	protected MBeanServerConnection _cachedRuntimeMBeanConn;
	// Cached the active MBS connection.
	protected MBeanServerConnection _cachedConfigMBeanConn;

	/* The current scope of the target */
	protected boolean _isDomainScope = true;
	protected boolean _isServerScope = false;
	protected boolean _isClusterScope = false;
	protected boolean _isPartitionScope = false;

	protected String _selectedDSName;
	protected String _dsType = "0";
	protected String _dsTypeDisplayString = "";

	// Used to store the selected tab information, which is a int
	// indexs.
	private String _selectedTab;

	protected String _pageAltMessage = null;
	
	// Whether the user has the admin privilege.
	private boolean _admin = true;

	// If the UCP proxy datasource is supported
	private boolean _ucpProxySupported = true;

	// If @DataSourceDefinition tag is supported
	private boolean _tagSupported = false;

	// If MultiTenant is supported
	private boolean _mtSupported = true;

	public DSModelBeanBase()
	{
		if (s_log.isDebugEnabled())
			s_log.debug("DSModelBeanBase created." + this);
	}

	/**
	 * The UI use this to determine if contents can be shown.
	 * 
	 * @return true if no alternate message is set
	 */
	public boolean isRendered()
	{
		return (_pageAltMessage == null || _pageAltMessage.length() == 0) ? true : false;
	}

	/**
	 * Get alternate message to be shown on the page, instead of showing contents.
	 * 
	 * @return the altMessage
	 */
	public String getPageAltMessage()
	{
		return _pageAltMessage;
	}

	/**
	 * Prefix list checked in order by the precheck. "12" accepts every 12.x domain version and
	 * "10.3" accepts 10.3.x.
	 */
	private static String[] supportedVersions = {"14.1", "12", "10.3"};

	/**
	 * Returns null when the page can be shown, otherwise a localized message to show instead. As a
	 * side effect it caches the domain version and clears the UCP proxy, tag and multitenant flags
	 * for any version that does not start with "12.2".
	 */
	private String _pageAvailabilityPrecheck()
	{
		// If EM is in repositoryless mode, then skip the wlsVersion check
		if (EMServletUtil.isEMRepositoryless())
		{
			return null;
		}

		// Check if admin server is available.
		MBeanServerConnection runtimeConn = super.getMasConn();
		if (runtimeConn == null)
		{
			return getLocalizedMessage("DS_ISDOWN_PAGE_ALT_MSG"); //$NON-NLS-1$
		}
		try
		{
			_wlsDomainVersion = (String) runtimeConn.getAttribute(_parentDomainOName, "DomainVersion"); //$NON-NLS-1$

			if (_wlsDomainVersion != null)
			{
				// This runs before the supported-version loop, so a supported "10.3.6" domain
				// still loses all three feature flags. "12.2.1" keeps them.
				if (!_wlsDomainVersion.startsWith("12.2")) {
					_ucpProxySupported = false;
					_tagSupported = false;
					_mtSupported = false;
				}
				// The first matching prefix wins. "14.1.1" matches "14.1", while "11.1" matches
				// nothing and produces the unsupported-version message.
				for (int i = 0; i < supportedVersions.length; i++)
				{
					if (_wlsDomainVersion.startsWith(supportedVersions[i]))
					{
						// null if supported.
						return null;
					}

				}
				return MessageFormat.format(getLocalizedMessage("DS_UNSUPPORTED_WLS_VERSION_ALT_MSG"),
						new String[] {_wlsDomainVersion});
			}
			else
			{
				// No version returned; not supported.
				return MessageFormat.format(getLocalizedMessage("DS_UNSUPPORTED_WLS_NOVERSION_ALT_MSG"),
						new String[] {_wlsDomainVersion});
			}
		}
		catch (AttributeNotFoundException e)
		{
			// The domain version attribute is not available.
			return getLocalizedMessage("DS_UNSUPPORTED_WLS_NOVERSION_ALT_MSG");
		}
		catch (Exception e)
		{
			// Not able to get version info;
			// probably the weblogic domain Admin server is down.
			if (s_log.isDebugEnabled())
				s_log.debug("No able to ping the MBan server. The Admin Server could be down.");
			return getLocalizedMessage("DS_ISDOWN_PAGE_ALT_MSG"); //$NON-NLS-1$ 
		}
	}

	public boolean isUcpProxySupported() {
		return this._ucpProxySupported;
	}

	public boolean isTagSupported() {
		return this._tagSupported;
	}

	public boolean isMtSupported() {
		return this._mtSupported;
	}

	@Override
	public void initializeData()
	{
		try
		{
			super.initializeData();
			// The bundle is loaded here so that later message lookups use the client locale.
			// getLocalizedMessage loads it lazily if this step never ran.
			_rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());

			String emTargetType = getTargetType();
			String emTarget = getTargetName();

			// Values that were set locally are kept. The framework's target values only fill
			// fields that are still null.
			if (_targetType == null && emTargetType != null)
				_targetType = emTargetType;

			if (_targetName == null && emTarget != null)
				_targetName = emTarget;

			// At most one scope flag can be true. An unrecognised target type leaves all four
			// false, and then the domain name is extracted from the target name.
			_isDomainScope = "weblogic_domain".equals(_targetType);
			_isServerScope = "weblogic_j2eeserver".equals(_targetType);
			_isClusterScope = "weblogic_cluster".equals(_targetType);
			_isPartitionScope = "weblogic_domain_partition".equals(_targetType);			
			_dsTypeDisplayString = JDBCUtils.getDsTypeDisplayString(_dsType, _rb);

			if (isDomainScope())
				_parentDomainTargetName = _targetName;
			else
				_parentDomainTargetName = WLSUtils.extractDomainTargetName(_targetName);

			// Get the domain MBean name for this target
			_parentDomainOName = DSModelBeanBase.buildDomainMBeanName(_parentDomainTargetName);

			if (s_log.isDebugEnabled())
			{
				s_log.debug("Target name from model: " + getTargetName());
				s_log.debug("Target type from model: " + getTargetType());
				s_log.debug("Parebt domain target object name: " + _parentDomainOName);
			}

			// No domain target Object Name.
			if (_parentDomainOName == null || _parentDomainTargetName == null)
			{
				EMSystemException esc = DSModelBeanBase.createEMSystemException(_rb.getString("INIT_ERROR_NO_DOMAIN_TARGET"));
				throw esc;
			}

			// The precheck needs _parentDomainOName, so it must run after that name is built. When
			// a message is returned, the connections are not cached.
			_pageAltMessage = _pageAvailabilityPrecheck();
			// page contents cannot be shown
			if (_pageAltMessage != null)
				return;

			MBeanServerConnection runtimeConn = super.getMasConn();
			MBeanServerConnection editConn = super.getEditMBeanConnection();

			// Cache the connections for use when the base class returns none
			if (runtimeConn != null)
			{
				_cachedRuntimeMBeanConn = runtimeConn;
			}
			if (editConn != null)
			{
				_cachedConfigMBeanConn = editConn;
			}
		}
		catch (EMSystemException e)
		{
			s_log.warn("Exception received in initializing DSModelBeanBase", e);
			// EMSystemException is rethrown unchanged so that its localized message survives.
			// Every other exception is wrapped with the INIT_SESSION_ERROR text.
			throw e;
		}
		catch (Exception e)
		{
			s_log.warn("Exception received in initializing DSModelBeanBase", e);
			throw DSModelBeanBase.createEMSystemException(e, null, MessageFormat.format(getLocalizedMessage("INIT_SESSION_ERROR"), //$NON-NLS-1$
					GeneralUtil.getNestedMessage(e))); //$NON-NLS-1$
		}
	}

	/*
	 * Cleans up the session object.
	 */
	@Override
	public void reset()
	{
		super.reset();
		// Scope parameters are cleared on reset so that values from a previous selection do not
		// leak into the next one.
		clearScopeParameter();

		// Reset the statics inputFields in DSConfigViewBean
		try
		{
			// The view class is reached by reflection, and invoke passes the Class object as the
			// receiver, so resetInputFields has to be static. Any failure is only logged and never
			// stops the reset.
			Class cl = Class.forName("oracle.sysman.emas.view.jdbc.DSConfigViewBean");
			Method m = cl.getMethod("resetInputFields");
			m.invoke(cl);
		}
		catch (Exception e)
		{
			s_log.warn("Exception occurs while resetting the input fields on UI.", e);
		}
	}

	/**
	 * Falls back to the connection cached during initializeData when the base class returns null.
	 */
	@Override
	public MBeanServerConnection getMasConn()
	{
		MBeanServerConnection conn = super.getMasConn();
		if (conn == null)
			conn = _cachedRuntimeMBeanConn;
		return conn;
	}

	@Override
	public MBeanServerConnection getEditMBeanConnection()
	{
		MBeanServerConnection conn = super.getEditMBeanConnection();
		if (conn == null)
			conn = _cachedConfigMBeanConn;
		return conn;
	}

	/**
	 * @return the isDomainScope
	 */
	public boolean isDomainScope()
	{
		return _isDomainScope;
	}

	/**
	 * @return the isPartitionScope
	 */
	public boolean isPartitionScope()
	{
		return _isPartitionScope;
	}

	/**
	 * @return the isClusterScope
	 */
	public boolean isClusterScope()
	{
		return _isClusterScope;
	}

	/**
	 * @return the isServerScope
	 */
	public boolean isServerScope()
	{
		return _isServerScope;
	}

	/**
	 * The framework's target name takes precedence. The locally stored name is used only when the
	 * framework returns null.
	 */
	@Override
	public String getTargetName()
	{
		String emTarget = super.getTargetName();

		if (emTarget == null)
			emTarget = _targetName;

		return emTarget;
	}

	public boolean isAdmin() {
		return _admin;
	}
	
	@Override
	public String getTargetType()
	{
		String emTargetType = super.getTargetType();
		if (emTargetType == null)
			emTargetType = _targetType;

		return emTargetType;
	}

	public boolean isReposMode()
	{
		return TargetManager.isRepositoryMode();
	}

	/**
	 * When user select a row on the UI to manage, it is set.
	 * 
	 * @return the _selectedDSName
	 */
	public String getSelectedDatasourceName()
	{
		return _selectedDSName;
	}

	public void setSelectedDatasourceName(String data)
	{
		_selectedDSName = data;
	}

	public String getSelectedDatasourceType()
	{
		return _dsType;
	}

	public String getSelectedTab()
	{
		return _selectedTab;
	}

	public void setSelectedTab(String selectedTab)
	{
		this._selectedTab = selectedTab;
	}

	public void setSelectedDatasourceType(String data)
	{
		_dsType = data;
	}

	/**
	 * Get the data source instance according to the selected datasource type.
	 * 
	 * @param jdbcSystemDsOName the data source mbean object name
	 * @param conn the mbeanserver connection
	 * @param fullInit If true, full initializtion. Else, only initialize the basic information.
	 * @param forNewDSCreateLike True if it the data source instance is created for the New DS - Create Like.
	 * @param dsType the data source type
	 * @return the desired data source instance.
	 */
	protected DSInfo getDSInfoInstance(ObjectName jdbcSystemDsOName, MBeanServerConnection conn,
			boolean fullInit, boolean forNewDSCreateLike, String dsType) throws Exception
	{
		// Only the selected _dsType decides between the GridLink and plain info classes. The
		// dsType parameter is not consulted in this overload.
		if (isGridLinkDS()) {
			return new GridLinkDSInfo(jdbcSystemDsOName, conn, isAdmin(), fullInit, forNewDSCreateLike);
		}
		else
		{
			return new DSInfo(jdbcSystemDsOName, conn, isAdmin(), fullInit, forNewDSCreateLike);
		}
	}

	protected DSInfo getDSInfoInstance(MBeanServerConnection conn, String dsType, Map<String, MBeanInfo> mbeanInfoMap)
			throws Exception
	{
		if (isGridLinkDS())
			return new GridLinkDSInfo(conn, mbeanInfoMap);
		else
			return new DSInfo(conn, dsType, mbeanInfoMap);
	}

	/**
	 * Whether the given data source is the gridlink data source.
	 * 
	 * @return true if it is the GridLink data source.
	 */
	public boolean isGridLinkDS()
	{
		return JDBCUtils.isGridLinkDS(_dsType);
	}

	public boolean isUcpDS()
	{
		return JDBCUtils.isUcpDS(_dsType);
	}

	public boolean isProxyDS()
	{
		return JDBCUtils.isProxyDS(_dsType);
	}

	public boolean isGenericDS()
	{
		return JDBCUtils.isGenericDS(_dsType);
	}

	/**
	 * Get the display string for the selected DS.
	 * 
	 * @return the display string for the datasource config type.
	 */
	public String getSelectedDatasourceTypeDisplayString()
	{
		return _dsTypeDisplayString;
	}

	public ResourceBundle getResourceBundle()
	{
		return _rb;
	}

	/**
	 * Never throws. When the bundle or key is missing, the message id itself is returned, so
	 * callers always get a non-null string for a non-null id.
	 */
	public String getLocalizedMessage(final String msgId)
	{
		String errMsg = null;
		try
		{
			if (_rb == null)
			{
				_rb = ResourceBundle.getBundle(JDBCMsg.class.getName(), NLSUtil.getClientLocale());
			}

			errMsg = _rb.getString(msgId);
		}
		catch (Exception e)
		{
			errMsg = msgId;
		}
		return errMsg;
	}

	public Object getScopeParameter(String key)
	{
		return _scopeParameter.get(key);
	}

	public void setScopeParameter(String key, Object val)
	{
		_scopeParameter.put(key, val);
	}

	/**
	 * @param key
	 */
	public void removeScopeParameter(String key)
	{
		_scopeParameter.remove(key);
	}

	public void clearScopeParameter()
	{
		_scopeParameter.clear();
	}

	public static EMSystemException createEMSystemException(String msg)
	{
		return createEMSystemException(msg, null);
	}

	public static EMSystemException createEMSystemException(String msg, String details)
	{
		if (details != null)
			return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(details));
		else
			return new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
	}

	/**
	 * @param e
	 * @param msg
	 * @param details
	 * @return the exception
	 */
	public static EMSystemException createEMSystemException(Throwable e, String msg, String details)
	{
		EMSystemException esc = new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), new LocalizedMessage(details), e);

		// The cause is attached only when the constructor did not already set it, because
		// initCause throws if a cause is already present.
		if (e != null && esc.getCause() == null)
		{
			esc.initCause(e);
		}

		return esc;
	}

	/**
	 * @param _domainTargetName
	 * @return the domain MBean object name, or null
	 */
	public static ObjectName buildDomainMBeanName(final String _domainTargetName)
	{
		try
		{
			if (_domainTargetName == null)
				return null;

			final String displayName = WLSUtils.extractDisplayName(_domainTargetName);

			final String oNameString = "com.bea:Type=Domain,Name=" + displayName;
			return new ObjectName(oNameString);
		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("Exception occurs while building the domain MBean name.", e);
			// For corner case, this is not a exception. no use to put this
			// log.
			return null;
		}
	}

}
