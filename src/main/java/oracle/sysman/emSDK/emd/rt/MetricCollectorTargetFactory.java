package oracle.sysman.emSDK.emd.rt;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class MetricCollectorTargetFactory 
{
	public static synchronized MetricCollectorTargetFactory getFactory(ServletContext context)
	{
		// The singleton is built once from the first context passed in. Later calls return it and
		// ignore their context. The check is synchronized, so concurrent first calls share one
		// factory.
		if (s_factory == null)
		{
			CacheManager cacheMgr = null;
			ConnectionService connSvc = null;
			boolean useMonitoringCred = true;
			// Without a servlet context there is no connection service, and monitoring credentials
			// stay enabled.
			if (context == null)
			{
				// TODO: Do we want to use an EMD specific cache here?
				cacheMgr = new CacheManager();
			}
			else
			{
				cacheMgr = 
					(CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
				connSvc = 
					(ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
				ConfigManager configMgr = ConfigManager.getInstance(context);
				String useMonitoringCredStr = 
					configMgr.getProperty(_sUSEMONITORINGCRED_PROP_NAME, "true");
				// Boolean.valueOf is true only for "true" in any case; any other value, such as
				// "yes", turns it off.
				useMonitoringCred = Boolean.valueOf(useMonitoringCredStr).booleanValue();
			}
			s_factory = new MetricCollectorTargetFactory(context, cacheMgr, connSvc, 
														 useMonitoringCred);
		}
			
		return s_factory;
	}
	
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public static MetricCollectorTargetFactory getFactory(BajaContext context)
	{
		// Unwraps the ServletContext service and uses the same singleton path.
		return MetricCollectorTargetFactory.getFactory((ServletContext) context.getService(ServletContext.class, null));
	}

	private MetricCollectorTargetFactory(ServletContext servletContext, 
										 CacheManager cacheMgr, 
										 ConnectionService connSvc,
										 boolean useMonitoringCred)
	{
		m_servletContext = servletContext;
		m_sharedObjects = new Hashtable();
		m_cacheMgr = cacheMgr;
		m_connSvc = connSvc;
		m_useMonitoringCred = useMonitoringCred;
		// Determine target used for tracing, if any
		m_tracedTargets = new HashSet(7);
		ConfigManager configMgr = ConfigManager.getInstance(servletContext);
		String s = configMgr.getProperty(_sTRACE_TARGETS_PROP_NAME, "");
		// "*" traces every target. Otherwise the value is a comma list, e.g. "a,b" traces a and b,
		// and the empty default traces nothing. Tokens are not trimmed, so "a, b" stores " b".
		if ("*".equals(s))
		{
			m_traceAll = true;
		}
		else
		{
			StringTokenizer tokenizer = new StringTokenizer(s, ",");
			while (tokenizer.hasMoreTokens())
			{
				String token = tokenizer.nextToken();
				m_tracedTargets.add(token);
			}
		}
		// Defaults to 30 trace files when the property is unset.
		m_maxTraceFileCount = configMgr.getIntProperty(_sTRACE_FILE_COUNT_PROP_NAME, 30);
	}
	
	/**
	 * Return if the given target is supposed to be traced.
	 *
	 * @return true if all targets or the given target are traced.
	 ***************************************************************************
	 */
	public boolean isTracedTarget(String targetName)
	{
		return (m_traceAll || m_tracedTargets.contains(targetName));
	}

	/**
	 * Return the maximum number of trace files to save.
	 *
	 * @return the maximum number of trace files.
	 ***************************************************************************
	 */
	public int getMaxTraceFileCount()
	{
		return m_maxTraceFileCount;
	}
	
	public ServletContext getServletContext()
	{
		return m_servletContext;
	}

	public MetricCollectorTarget getTarget(HttpSession session, 
										   String name, String type, String[] creds) 
	throws Exception
	{
		return getTarget(session, name, type, creds, true);
	}

	public MetricCollectorTarget getTarget(HttpSession session, 
										   String name, String type, String[] creds,
										   boolean create, boolean ignoreCreds)
	throws Exception
	{
		if (session == null)
		{
			throw new Exception("Invalid context; must supply an HttpSession "
				+ "to obtain a target connection.");
		}
		MetricCollectorTargetId id = new MetricCollectorTargetId(name, type, creds, ignoreCreds);
		Object target = getSharedObject(session, id, create);
		return (MetricCollectorTarget)target;
	}
	public MetricCollectorTarget getTarget(HttpSession session, String name, String type,
			String[] creds, boolean create) 
	throws Exception
	{
		// Whether credentials are ignored follows the factory-wide useMonitoringCred setting.
		return(getTarget(session, name, type, creds, create, m_useMonitoringCred));
	}
	
	/**
	 * Registers the HTTP session of the given session as a reference to the
	 *  shared entry of the given target.
	 */
	protected static void setTargetReference(MetricCollectorSession session, 
		MetricCollectorTarget target)
	throws Exception
	{
		if (session == null || session.getHttpSession() == null)
		{
			throw new Exception("Invalid context; must supply an HttpSession "
				+ "to obtain a target connection.");
		}
		// This relies on getFactory having already set s_factory. Fetching the entry with
		// create=true registers the session on it, and also recreates the entry if it had been
		// dropped.
		s_factory.getSharedObject(session.getHttpSession(), target.getTargetFactoryId());
	}
	
	public Object getSharedObject(HttpSession session, Object objectId) throws Exception
	{
		return getSharedObject(session, objectId, true);
	}

	/**
	 * Lookup, create and register run under the factory lock, so two sessions asking for the same
	 * key get one shared entry. When create is false and no entry exists, null is returned and the
	 * session is not registered.
	 */
	public synchronized Object getSharedObject(HttpSession     session, 
											   Object          objectId,
			                                   boolean         create) 
	throws Exception
	{
		CachedSharedObject sharedObjectEntry = (CachedSharedObject)m_sharedObjects.get(getObjectKey(objectId));
		Object sharedObject = null;
		if (sharedObjectEntry != null)
		{
			sharedObject = sharedObjectEntry.getSharedObject();
		}
		else
		{
			if (!create)
			{
				return(null);
			}
			MetricCollectorTarget t = createTargetConnection(objectId);
			sharedObject = (Object)t;
			
			sharedObjectEntry = new CachedSharedObject( getObjectKey(objectId),
			                                            sharedObject, 
			                                            this, t.getTimeout());
			
			m_sharedObjects.put(getObjectKey(objectId), sharedObjectEntry);
		}
		// Every caller's session is recorded on the entry, whether the entry was just created or
		// already cached.
		sharedObjectEntry.setSessionReference(session);
		if(sharedObject != null && sharedObject instanceof MetricCollectorTarget)
		{
			//Overwrite the credentials if getCredentials of Target obj is null and the request supplies credentials
			MetricCollectorTarget target = (MetricCollectorTarget)sharedObject;
			MetricCollectorTargetId id = (MetricCollectorTargetId)objectId;
			// The credentials are filled in only when the cached target has none, and existing
			// credentials are never replaced. The cast assumes every objectId that maps to a
			// target is a MetricCollectorTargetId.
			if(target.getCredentials() == null && id.getCreds() != null)
			{
				target.setCredentials(id.getCreds());
			}
		}
		return(sharedObject);
	}

	public boolean getUseMonitoringCred()
	{
		return m_useMonitoringCred;
	}
		
	/**
	 * Target ids are keyed by their cached-object key, so two ids that give the same key share one
	 * entry. Any other id object is its own key.
	 */
	private Object getObjectKey(Object objectId)
	{
		Object key = objectId;
		if (objectId instanceof MetricCollectorTargetId)
		{
			key = ((MetricCollectorTargetId)objectId).getCachedObjectKey();
		}
		return key;
	}
	
	/**
	 * The listener is told first, then the entry leaves the map and its object is cleared. A later
	 * getSharedObject with create=true builds a new target.
	 */
	protected void setObjectUnreferenced(CachedSharedObject sharedObjectEntry)
	{
		Object sharedObject = sharedObjectEntry.getSharedObject();
		if (sharedObject instanceof CacheBindingListener)
		{
			((CacheBindingListener)sharedObject).cacheRemoved(null);
		}

		// Remove the ObjectEntry from the shared objects list. 
		// getSharedObject() will recreate it if creation is requested.
		m_sharedObjects.remove(sharedObjectEntry.getKey());
		sharedObjectEntry.setSharedObject(null);
	}
	
	protected CacheManager getCacheManager()
	{
		return m_cacheMgr;
	}
	
	public ConnectionService getConnectionService()
	{
		return m_connSvc;
	}
	
	/**
	 * Each call makes a new instance of the class chosen by type and gives it an id such as
	 * "MetricTarget:host1:host:0". The counter is static and not synchronized outside
	 * getSharedObject.
	 */
	public static MetricCollectorTarget createTargetConnection(Object oid) throws Exception
	{
		MetricCollectorTargetId id = (MetricCollectorTargetId) oid;
		
		MetricCollectorTarget target = null;

		/* Get the target class name as a string */
		String className = getClassByType(id.getType(), id.getCreds());
		if (className == null) {
			throw new Exception("TargetFactory.createTargetConnection: " +
				"ERROR locating target class file for target type " +
				id.getType());
		}
		/* Instantiate the target class */
		target = (MetricCollectorTarget)(Class.forName(className).newInstance());

		/* Set Credentials and Target info parameters */
		target.setTargetDetails(id.getName(), id.getType(), id.getCreds());
		
		/* Set the target ID */
		target.setTargetId("MetricTarget:"+id.getName()+":"+id.getType()+":"+
						   _targetId);
		target.setTargetFactoryId(oid);
		target.setTargetFactory(s_factory);
		_targetId++;
		
		
		return target;
	}

	/**
	 * Look for a class name for the target connection class.  If one is 
	 * 	not found based on the target type passed here return the Default Target.
	 * @param targetType  Type of the Target. 
	 * @return class name for the target connection class (the default target class if not found).
	 **************************************************************************
	 */
	private static String getClassByType(String targetType, String [] creds)
	{
		// The first matching row wins. An empty table always falls through to the default class,
		// and a null type makes compareTo throw.
		for (int i=0; i < s_targetTypes.length; i++)
		{
			if (s_targetTypes[i][0].compareTo(targetType) == 0)
			{
				return(s_targetTypes[i][1]);
			}
		}
		return("oracle.sysman.emSDK.emd.rt.EmdTarget");
	}

	private Hashtable m_sharedObjects;
	private CacheManager m_cacheMgr;
	private ConnectionService m_connSvc;
	private ServletContext m_servletContext;
	private boolean m_useMonitoringCred = true;
	private HashSet m_tracedTargets;
	private boolean m_traceAll = false;
	private int m_maxTraceFileCount = 30;
	
	private static final String _sUSEMONITORINGCRED_PROP_NAME = "oracle.sysman.emSDK.emd.rt.useMonitoringCred";
	private static final String _sTRACE_TARGETS_PROP_NAME = "oracle.sysman.emSDK.mce.traceTargets";
	private static final String _sTRACE_FILE_COUNT_PROP_NAME = "oracle.sysman.emSDK.mce.maxTraceFileCount";
	private static MetricCollectorTargetFactory s_factory;
	private static int _targetId = 0;
	
    /** 
     * Map connection target name to java class name that implements the 
     * 	connection.  First column is the connection target name.  The second
     * 	column is the java classname that implements the connection.
     */
    private static final String [][] s_targetTypes =
    {
    };
}
