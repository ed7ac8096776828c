/*
 * Runs as a single background work item that drains queued symptoms, submits one worker per
 * symptom to the work manager, and owns the shared result cache. The two-argument getInstance must
 * run before the no-argument one, which otherwise throws IllegalStateException. The queue and the
 * cache each have their own lock, so other threads can add entries while doWork polls.
 */
package oracle.sysman.emdrep.diag.engine;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class DiagAdmin extends BackGroundWork
{
	private final static String workName = "Symptom-Diagnosis Admin";
	
	private ServletContext m_context;
	private WorkManager myworkManager;
	private ConnectionService  m_connSrc;
	
	private boolean initialze;
	private static DiagAdmin admin;
	
	/**
	 * Filled by addSymptomToQueue and drained by doWork, both under this queue's monitor.
	 */
	private Queue<SymptomWrapper> symQ = new LinkedList<SymptomWrapper>();
	private HashMap<CacheKey,DiagAnalysisResult> cache = new HashMap<CacheKey,DiagAnalysisResult>();
	/**
	 * Static map from session id to that session's cache keys; contains, through CacheKey.equals,
	 * keeps each list free of duplicates.
	 */
	private static HashMap<String,ArrayList<CacheKey>> sessionList = new HashMap<String,ArrayList<CacheKey>>();

	
	private DiagAdmin()
	{
		super(workName);
	
	}
	
	/**
	 * Creates the instance on the first call only; later calls return it and ignore their
	 * arguments.
	 */
	static DiagAdmin getInstance(WorkManager myworkManager,ServletContext context )
	{
		if(admin == null)
		{
			admin = new DiagAdmin();
			admin.myworkManager = myworkManager;
			admin.m_context = context;
			admin.m_connSrc = (ConnectionService) 
				ServiceUtil.getService(admin.m_context, ConnectionService.class.getName());
			admin.initialze = true;
			DiagUtil.fine("DiagAdmin Initialized");
		}

		return admin;
	}
	
	static DiagAdmin getInstance() throws IllegalStateException
	{
		if(admin!=null && admin.initialze)
			return admin;
		else
			throw new IllegalStateException("DiagAdmin is not intialized");
	}
	
	/**
	 * A null username asks for a default private connection. If the first attempt throws
	 * SQLException, this waits until the connection source is valid and tries once more; a second
	 * failure propagates.
	 */
	public Connection getConnection(String username) throws SQLException
	{
		Connection conn = null;
		try
		{
			conn = username == null ?
					m_connSrc.getPrivateConnectionWait() : 
						m_connSrc.getPrivateConnectionWait(username);
		}
		catch(SQLException sqlEx)
		{
			m_connSrc.blockUntilValid();
			conn = username == null ?
					m_connSrc.getPrivateConnectionWait() : 
						m_connSrc.getPrivateConnectionWait(username);
		}
		
		return conn;
	}
	
	public String getDiagnosticsInfo()
	{
		return null;
	}
	
	
	/**
	 * Polls until the queue returns null, so symptoms queued while this runs are picked up in the
	 * same pass.
	 */
	public void doWork()
	{
		
		SymptomWrapper sym = removeFromSymptomQueue();
		
		//If no symptoms in Queue return
		if(sym==null)
			return;
		
		do
		{
			DiagUtil.fine("Symptom Dequeued, Symptom Name:"+sym.getSymptomName());
			//Get the task for symptom definition
			SymtomWorker worker = new SymtomWorker(sym);
			//submit worker
			myworkManager.submit(worker);
			sym = removeFromSymptomQueue();
		}while(sym!=null);
		
		return;
		
	}
	
	
	DiagAnalysisResult getFromCache(CacheKey key)
	{
		synchronized(cache)
		{
			return cache.get(key);
		}
	}
	
	/**
	 * The session list is updated after the cache lock is released, under its own lock.
	 */
	void setToCache(CacheKey key, DiagAnalysisResult result)
	{
		synchronized(cache)
		{
			cache.put(key, result);
		}
		addToSessionList(key);
	}
	
	void removeFromCache(CacheKey key)
	{
		synchronized(cache)
		{
			cache.remove(key);
		}
	}
	
	SymptomWrapper removeFromSymptomQueue()
	{
		synchronized(symQ)
		{
			return symQ.poll();
		}
	}
	
	void addSymptomToQueue(SymptomWrapper sym)
	{
		// The name is recorded in the symptom's context before the symptom becomes visible to
		// doWork.
		sym.getContext().addToSymList(sym.getSymptomName());
		synchronized(symQ)
		{
			symQ.add(sym);
		}
		DiagUtil.fine("Symptom Added to Queue SymptomName :"+
				(sym!=null? sym.getSymptomName() :null));
	}
	
	void addToSessionList(CacheKey key)
	{
		String sessionId = key.getSessionId();
		
		synchronized(sessionList)
		{
			ArrayList<CacheKey> arr = sessionList.get(sessionId);
			
			if(arr == null)
			{
				ArrayList<CacheKey> list = new ArrayList<CacheKey>();
				list.add(key);
				sessionList.put(sessionId, list);
			}
			else
			{
				if(!arr.contains(key))
					arr.add(key);
			}
		}
	}
	
	public static HashMap<String,ArrayList<CacheKey>> getSessionList()
	{
		return sessionList;
	}
	
}
