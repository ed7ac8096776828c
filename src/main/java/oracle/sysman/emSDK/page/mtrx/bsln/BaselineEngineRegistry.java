package oracle.sysman.emSDK.page.mtrx.bsln;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class maintains the configuration of what classes extending the base
 * {@link BaselineEngine} engine will be instantiated when
 * {@link #lookup(HttpServletRequest, String, Map)} is called to provide access
 * to the (metric) {@link BaselineEngine} for a given request. A single
 * {@link BaselineEngineRegistry} can manage other
 * {@link BaselineEngine}-derived classes to be instantiated. The application
 * must register these classes before calling {@link #lookup} in order to
 * retrieve the appropriate {@link BaselineEngine}.
 */
public final class BaselineEngineRegistry
{
	/**
	 * Returns the {@link PageInfo} stored on the request under the
	 * {@link PageInfo} class name, if any.
	 */
	public static PageInfo getCurrentPageInfo(HttpServletRequest req) {
		return (PageInfo)req.getAttribute(PageInfo.class.getName());
	}

	public static void setCurrentPageInfo(HttpServletRequest req,PageInfo pageInfo) {
		req.setAttribute(PageInfo.class.getName(),pageInfo);
	}

	public static void resetCurrentPageInfo(HttpServletRequest req) {
		setCurrentPageInfo(req,null);
	}

	/**
	 * Calls with a null page type or null condition are silently ignored.
	 */
	public static void addPageTypeOverride(String pageType,Condition overrideWhen,String page,String msgBundleClassName,String msgID)
	{
		if ( pageType != null && overrideWhen != null )
		{
			LinkedList overrides = (LinkedList)s_pageLinkOverrides.get(pageType);
			if ( overrides == null )
			{
				overrides = new LinkedList();
				s_pageLinkOverrides.put(pageType,overrides);
			}

			Object[] settings = new Object[4];
			settings[_OVERRIDE_CONDITION] = overrideWhen;
			settings[_OVERRIDE_PAGE] = page;
			settings[_OVERRIDE_BUNDLE] = msgBundleClassName;
			settings[_OVERRIDE_MSGID] = msgID;
			// Newer overrides go to the front, so the most recently added override for a page type
			// is tested first.
			overrides.addFirst(settings);
		}
	}

	public static String getOverriddenURLPage(ServletContext context,ServletRequest request,String pageType,Map properties) {
		String URL = null;

		if ( pageType != null ) {
			LinkedList overrides = (LinkedList)s_pageLinkOverrides.get(pageType);
			if ( overrides != null ) {
				Iterator orIter = overrides.iterator();
				while ( orIter.hasNext() ) {
					Object[] settings = (Object[])orIter.next();

					if ( settings != null && settings.length >= 4 ) {
						if ( settings[_OVERRIDE_CONDITION] instanceof Condition ) {
							// The first override whose condition holds and which has a page wins;
							// a matching entry without a page is passed over.
							if ( ((Condition)settings[_OVERRIDE_CONDITION]).isSatisified(context,request,pageType,properties) ) {
								if ( settings[_OVERRIDE_PAGE] != null ) {
									URL = settings[_OVERRIDE_PAGE].toString();
									break;
								}
							}
						}
					}
				}
			}
		}

		return URL;
	}

	public static String getOverriddenURLLabel(ServletContext context,ServletRequest request,String pageType,Map properties) {
		String label = null;

		if ( pageType != null ) {
			LinkedList overrides = (LinkedList)s_pageLinkOverrides.get(pageType);
			if ( overrides != null ) {
				Iterator orIter = overrides.iterator();
				while ( orIter.hasNext() ) {
					Object[] settings = (Object[])orIter.next();

					if ( settings != null && settings.length >= 4 ) {
						if ( settings[_OVERRIDE_CONDITION] instanceof Condition ) {
							if ( ((Condition)settings[_OVERRIDE_CONDITION]).isSatisified(context,request,pageType,properties) ) {
								// A matching override is used for the label only if it has both a
								// bundle and a message id, so the page and the label may come from
								// different overrides.
								if ( settings[_OVERRIDE_BUNDLE] != null && settings[_OVERRIDE_MSGID] != null ) {
									// The bundle is resolved for the request locale; a missing
									// bundle or key throws out of this method.
									label = ResourceBundle.getBundle(settings[_OVERRIDE_BUNDLE].toString(),request.getLocale()).getString(settings[_OVERRIDE_MSGID].toString());
									break;
								}
							}
						}
					}
				}
			}
		}

		return label;
	}

	/**
	 * Registers a particular {@link BaselineEngine}-derived class to be
	 * considered for instantiation for future requests when or if the supplied
	 * {@link Condition} test for it to be valid. Only the <i>last</i> registered
	 * {@link BaselineEngine} that passes it's {@link Condition} will be
	 * instantiated. If no registered
	 * {@link BaselineEngine}-derived class passes its {@link Condition}, then the
	 * last <i>unconditionally</i> registered {@link BaselineEngine}-derived class
	 * is considered (if any - <CODE>null</CODE> is returned otherwise).
	 * <p>
	 * The order in which {@link BaselineEngine}'s are evaluated is in the
	 * <i>reverse</i> order in which they are registered. Once a
	 * {@link BaselineEngine} is found to <i>condition hold</i>, then no more are
	 * evaluated and the match returned.
	 *
	 * @param engineCls
	 *                Class extending {@link BaselineEngine}
	 * @param engineCnd
	 *                {@link Condition} under which the class may be instantiated
	 */
	public void register(Class engineCls,Condition engineCnd)
	{
		// Only classes assignable to BaselineEngine are accepted; a null or unrelated class throws
		// IllegalArgumentException.
		if ( engineCls != null && BaselineEngine.class.isAssignableFrom(engineCls) )
		{

			if ( engineCnd != null )
			{
				// The two lists stay index-aligned: the condition at index i guards the class at
				// index i.
				m_conditions.add(engineCnd);
				m_conditionals.add(engineCls);
			}
			else
				m_unconditional = engineCls;
		}
		else
			throw new IllegalArgumentException("engine class must derive from "+BaselineEngine.class.getName());
	}

	/**
	 * Registers a particular {@link BaselineEngine}-derived class to be
	 * considered for instantiation for future requests as the unconditional
	 * engine, replacing any previously registered unconditional engine.
	 *
	 * @param engineCls
	 *                Class extending {@link BaselineEngine}
	 *
	 * @throws IllegalArgumentException
	 *                 <code>engineCls</code> is <i>null</i> or does not extend
	 *                 {@link BaselineEngine}
	 */
	public void register(Class engineCls)
	{
		register(engineCls,null);
	}

	/**
	 * Determines the instance of a {@link BaselineEngine} which will be returned
	 * by this registry for metric loading for the current request. The last
	 * registered {@link BaselineEngine}-derived class to pass it's
	 * {@link Condition} is the one that is responsible for instantiating the
	 * {@link BaselineEngine} instance.
	 * <p>
	 * If no registered {@link BaselineEngine}'s pass the registered
	 * {@link Condition}s, then the last <i>unconditionally</i> registered engine
	 * is considered. If no unconditional engine has been registered, this method
	 * returns <code>null</code>.
	 *
	 * @param req
	 *                {@link HttpServletRequest} for current thread for which metric
	 *                loading is occurring
	 * @param pageType
	 *                Page type passed to the registered {@link Condition}s
	 * @param props
	 *                Collection of aspect properties against which the registered
	 *                {@link Condition}'s of the {@link BaselineEngine}
	 *                class(es) will be compared
	 *
	 * @return {@link BaselineEngine} instance for current thread's request
	 */
	public BaselineEngine lookup(HttpServletRequest req,String pageType,Map props) throws Exception {
		return _lookup(req,pageType,props,true);
	}
	public BaselineEngine lookupStale(HttpServletRequest req,String pageType,Map props) throws Exception {
		return _lookup(req,pageType,props,false);
	}

	public boolean isBaselineable( ServletContext ctxt, ServletRequest req, String targetName, String targetType )
	{
		boolean isBaselineable = false;
		if ( targetName != null && targetType != null )
		{
			// Results are cached per "name.type" key for the life of the registry and never
			// refreshed.
			String tgtKey = new StringBuffer(targetName).append('.').append(targetType).toString();
			Object bslnableObj = m_baselineable.get(tgtKey);
			if ( bslnableObj instanceof Boolean )
				isBaselineable = ((Boolean)bslnableObj).booleanValue();
			else
			{
				ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
				EMConnection cxn = null;
				PreparedStatement stmt = null;
				ResultSet rset = null;
				try
				{
					cxn = (EMConnection)cxnSvc.getConnection( (HttpServletRequest)req );
					stmt = cxn.prepareStatement("SELECT t.target_name||'.'||t.target_type, DECODE(LOWER(NVL(p.property_value, 'false')), 'true', 'true', 'false') is_baselineable FROM mgmt_targets t, (select target_guid, property_name, property_value from mgmt_target_properties p where p.property_name = 'IsBaselineable') p WHERE p.target_guid(+) = t.target_guid AND t.target_name = ? AND t.target_type = ?");
					stmt.setString(1, targetName);
					stmt.setString(2, targetType);
					rset = stmt.executeQuery();
					// The query matches one name and type, so it caches at most the row for the
					// requested target, with the property read case-insensitively and treated as
					// false when absent.
					while (rset.next())
					{
						m_baselineable.put(rset.getString(1),new Boolean(rset.getString(2)));
					}
				}
				catch ( Exception x )
				{
					BaselineEngine.s_log.error(x.getMessage(),x);
					return isBaselineable;
				}
				finally
				{
					JDBCUtil.close(cxn,stmt,rset);
				}

				// If no row came back (unknown target), false is stored so the
				// database is not asked again for this key.
				if ( (bslnableObj=m_baselineable.get(tgtKey)) instanceof Boolean )
					isBaselineable = ((Boolean)bslnableObj).booleanValue();
				else
					m_baselineable.put(tgtKey,new Boolean(isBaselineable));
			}
		}
		return isBaselineable;
	}

	// This key is used when the BaselineEngine is cached with the session
	private static final String		_BASELINE_ENGINE_CACHE_KEY_PREFIX	= new StringBuffer(BaselineEngineRegistry.class.getName()).append('*').toString();
	private static final long		_BASELINE_ENGINE_CACHE_DURATION		= 5L * 60L * 1000L;

	/**
	 * Returns the lone static instance of the {@link BaselineEngineRegistry}
	 * which is shared throughout the components of the web-application layer.
	 *
	 * @return Single {@link BaselineEngineRegistry} instance for web-app.
	 */
	public static BaselineEngineRegistry getRegistry()
	{
		// Lazily created without synchronization.
		if (s_registry == null)
			s_registry = new BaselineEngineRegistry();
		return s_registry;
	}

	private static BaselineEngineRegistry	s_registry				= null;

	private static final int						_OVERRIDE_CONDITION		= 0;
	private static final int						_OVERRIDE_PAGE				= 1;
	private static final int						_OVERRIDE_BUNDLE			= 2;
	private static final int						_OVERRIDE_MSGID			= 3;
	private static final int						_OVERRIDE_ELEMENTS		= 4;

	private static Map							s_pageLinkOverrides		= new HashMap();

	private ArrayList								m_conditions				= new ArrayList(2);
	private ArrayList								m_conditionals				= new ArrayList(2);
	private Class									m_unconditional			= null;

	private Map									m_baselineable				= Collections.synchronizedMap(new HashMap());

	private BaselineEngine _lookup(HttpServletRequest req,String pageType,Map props,boolean reinit) throws Exception
	{
		Class engineCls = null;
		// the reverse loop (countdown) here lends itself to cancelling other definitions with 'true' conditions
		HttpSession sesn = req.getSession();
		ServletContext ctxt = sesn.getServletContext();
		// Walking backwards makes the most recently registered conditional engine win; the first
		// condition that holds ends the search.
		for(int cndI=m_conditions.size()-1;cndI>=0;cndI--)
			if (((Condition)m_conditions.get(cndI)).isSatisified(ctxt,req,pageType,props))
			{
				engineCls = (Class)m_conditionals.get(cndI);
				break;
			}

		// The unconditional engine is a fallback only, used when no conditional one matches; if
		// none was registered either, null is returned.
		if ( engineCls == null )
			engineCls = m_unconditional;

		BaselineEngine engine = null;
		if ( engineCls != null )
		{
			CacheManager cchMgr = (CacheManager)ServiceUtil.getService(ctxt, CacheManager.class.getName());
			// The cache key is per engine class, so each session holds at most one instance of
			// each registered engine class, shared by all lookups that pick that class.
			String _BASELINE_ENGINE_CACHE_KEY = _BASELINE_ENGINE_CACHE_KEY_PREFIX+engineCls.getName();
			Object engineObj = cchMgr.getCachedObject(sesn,_BASELINE_ENGINE_CACHE_KEY);
			if ( engineObj instanceof BaselineEngine )
				engine = (BaselineEngine)engineObj;
			else
			{
				engine = (BaselineEngine)engineCls.newInstance();
				// The engine expires from the session cache after five minutes (5 * 60 * 1000 ms),
				// after which the next lookup builds a fresh instance.
				cchMgr.setCachedObject(sesn,_BASELINE_ENGINE_CACHE_KEY,engine,_BASELINE_ENGINE_CACHE_DURATION);
			}
			// A cached engine is reused across requests, so lookup re-initializes it with the
			// current request and properties; lookupStale skips this and returns the engine in
			// whatever state it was last left.
			if ( reinit ) engine._reinitialize(req,props);
		}

		return engine;
	}

	private BaselineEngineRegistry()
	{
	}

}
