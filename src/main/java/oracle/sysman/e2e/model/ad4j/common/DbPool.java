/*
 * Keeps a fixed-size pool of JDBC connections per database name, stored in connCache as a Vector
 * of connection slots followed by a long[][] state table. get finds the first idle or empty slot
 * under the Vector's lock, reuses, replaces or opens its connection (retrying on a timer after
 * failures) and marks the slot in use. release checks the connection and marks its slot idle or
 * empty again, so a slot taken by get stays in use until release is called with the same dbname
 * and connection. modify creates or resets a pool and Remove closes and drops it, both through
 * invalidatePool.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public abstract class DbPool
{

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(DbPool.class);
	
	/**
	 * Maps dbname to a Vector of size maxconns+1. Indexes 0 to maxconns-1 hold Connections, and
	 * the last index holds long[maxconns][2]. In that table, [j][0] is -1 for empty, 0 for idle
	 * and 1 for in use, and [j][1] is the time slot j's connection was opened.
	 */
	static volatile ConcurrentHashMap connCache = new ConcurrentHashMap(10);
	
	private static final ExecutorService networkTimeoutExecutor = Executors.newCachedThreadPool();
	
	/**
	 * Holds, per dbname, the time in ms of the latest connection attempt in a retry pass. get
	 * retries only when at least Jam.dbConnectionRetryIntervalMin minutes have passed since that
	 * time.
	 */
	static volatile ConcurrentHashMap<String,Long> unsuccesfullConnTimeCache = new ConcurrentHashMap(10);
	
	/**
	 * 24*3600*1000 = 86,400,000 ms, one day.
	 */
	private static final long CONN_RESET_INTERVAL_DEFAULT=24*3600*1000;
	
	/**
	 * Maximum age of a pooled connection, compared with the open time in the state table; get
	 * closes and reopens an idle connection that is older than this.
	 */
	private static long connectionResetIntervalMillies = CONN_RESET_INTERVAL_DEFAULT;

	private static long intervalLastCheckTime = 0;
	
	private static final String getFileQueueLengthSQL = "select property_value from jam_admin_properties where property_name='db_reconn_interval_hrs'";

	/**
	 * Opens a connection with a 10 s login timeout, a 10,000 ms connect timeout and a 300,000 ms
	 * read timeout. Unlike get, it adds no SSL properties and sets no network timeout.
	 */
	private static Connection getConnectionFromDB(String dbusr, String dbhost, String dbpwd) throws SQLException {
		Connection newc = null;
		Properties props = new Properties();
		DriverManager.setLoginTimeout(10);
		props.setProperty("password",dbpwd);
		props.setProperty("user",dbusr);
		props.put("v$session.program", Jam.managerManagedServerName);		
		
		props.setProperty("oracle.net.CONNECT_TIMEOUT", String.valueOf(10*1000));
		props.setProperty("oracle.jdbc.ReadTimeout", String.valueOf(5*60*1000));
		s_logger.info("Setting connection timeout properties: 10 sec for conn and 300 for read");
		
		newc = DriverManager.getConnection(dbhost,props);
		return newc;
	}
	
	/**
	 * Returns a connection marked in use from the dbname pool, creating the pool on first use;
	 * maxconns matters only at that creation. Throws JamConException when the pool was removed or
	 * reset, when every slot is in use, or when the chosen slot ends up without a connection.
	 * Throws SQLException when connecting fails.
	 */
	public static Connection get(int maxconns, String dbname, String dbusr, String dbhost, String dbpwd , Properties sslProperties) throws SQLException, JamConException
	{
		Connection newc = null;
		
		s_logger.trace("Obtaining a connection from pool with maxconns = " + maxconns + ", dbname = " + dbname + ", dbusr = " + dbusr + ", dbhost = " + dbhost);
				
		Vector conn = null;
		long assigned[][] = null;
		
		// Double-checked lookup: the second read under the connCache lock keeps two threads from
		// both creating the pool.
		conn = (Vector)connCache.get(dbname);
		if (conn==null)
		{
			synchronized(connCache)
			{
				conn = (Vector)connCache.get(dbname);
				if (conn == null)
					conn = modify(maxconns, dbname);
			}
		}
		synchronized(conn)
		{
			// Remove may have dropped the pool, and a new one may have been registered, between
			// the lookup and taking this lock, so only the Vector still registered under dbname is
			// used.
			if ((Vector)connCache.get(dbname) != conn)
				conn = null;
			
			if (conn == null)
			{
				s_logger.debug("Connection cache for dbname="+dbname+" is null which implies some other thread got exception while fetching connection for this db and hence cleared the cache. This DB seems to be down now");
				throw new JamConException("Connection cache for dbname="+dbname+" is null which implies some other thread got exception while fetching connection for this db and hence cleared the cache. This DB seems to be down now");
			}
			
			// A null state table means invalidatePool ran with delete, as Remove does.
			assigned = (long[][])conn.elementAt(conn.size()-1);
			
			if (assigned == null)
			{
				s_logger.debug("assigned[][] for dbname="+dbname+" is null which implies some other thread got exception while fetching connection for this db and hence cleared the cache. This DB seems to be down now");
				throw new JamConException("assigned[][] for dbname="+dbname+" is null which implies some other thread got exception while fetching connection for this db and hence cleared the cache. This DB seems to be down now");
			}
			
			int numsess = assigned.length;
			int j;
	
			// Picks the first slot whose state is 0 (idle) or -1 (empty); with states {1,1,0,-1},
			// j is 2.
			for(j=0; j < numsess; j++)
				if (assigned[j][0] > 0)
					continue;
				else
					break;
			
			if (j == numsess)
			{
				s_logger.warn("All " + numsess + " connections are in use in pool " + dbname);
				throw new JamConException("dbPool.get: Max pool connections exceeded for db=" + dbname + ", try again later");
			}
		
			
			// An idle slot is reused only if its connection exists, is open and is younger than
			// connectionResetIntervalMillies. Otherwise the slot is cleared and marked -1, so a
			// new connection is opened below.
			if (assigned[j][0] == 0)
			{
				Connection c = (Connection)conn.elementAt(j);
				if (c == null)
					assigned[j][0] = -1;
				else if (c.isClosed())
				{
					conn.set(j,null);
					assigned[j][0] = -1;
				}
				else if(System.currentTimeMillis() - assigned[j][1] > connectionResetIntervalMillies)
				{
					try
					{
						s_logger.info("Closing long open DB connection"); 
						c.close();
						conn.set(j,null);
						assigned[j][0] = -1;
					}
					catch (Exception e)
					{

					}
				}
			}
			
			if(assigned[j][0] == -1)
			{
				// Login timeout is 10 s, connect timeout 10,000 ms and read timeout 300,000 ms.
				// sslProperties are added last, so they override any of these that share a key.
				Properties props = new Properties();
				try
				{
					DriverManager.setLoginTimeout(10);
					props.setProperty("password",dbpwd);
					props.setProperty("user",dbusr);
					props.put("v$session.program", Jam.managerManagedServerName);
					
					props.setProperty("oracle.net.CONNECT_TIMEOUT", String.valueOf(10*1000));
					props.setProperty("oracle.jdbc.ReadTimeout", String.valueOf(5*60*1000));
					if(sslProperties != null) {
						props.putAll(sslProperties);
					}
					
					newc = DriverManager.getConnection(dbhost,props);
					// Sets a network timeout of 300,000 ms, enforced through the shared cached
					// thread pool.
					newc.setNetworkTimeout(networkTimeoutExecutor, 5*60*1000);
					conn.set(j, newc);
					
					assigned[j][1] = System.currentTimeMillis();
				}
				catch(SQLException e)
				{
					s_logger.warn("dbPool.get Exception connecting to [" + dbhost +
							  "],[" + dbusr +
								"] for dbname="+dbname, e);
					
					// Compare last unsuccessful attempt to connect to the repos with the current time and see if the limit is reached to retry 
					if(Jam.dbConnectionRetries <= 0)
					{
						assigned[j][0] = -1;
						conn.set(j, null);
						throw e;
					}
					
					// Retries run only when the last retry attempt for this dbname began at least
					// dbConnectionRetryIntervalMin minutes ago, counting from 0 when there was
					// none. For example, with 5 minutes, a failure 2 minutes after the last
					// attempt skips retrying and leaves the slot without a connection, so the null
					// check below throws JamConException.
					Long lastUncessfullConnVal = unsuccesfullConnTimeCache.get(dbname);
					if(lastUncessfullConnVal == null)
						lastUncessfullConnVal = new Long(0);
					
					long lastUncessfullConn = lastUncessfullConnVal.longValue();
					if(System.currentTimeMillis() - lastUncessfullConn >= 60L * 1000L * Jam.dbConnectionRetryIntervalMin)
					{
						boolean exceptionOccured = false;
						SQLException exceptionIfOccurs = null;
						// Each pass closes any connection left in the slot, stamps the attempt
						// time and waits dbConnectionIntervalBetweenRetriesSec seconds. It then
						// connects with the same props, and the first success ends the loop.
						for(int i=0; i<Jam.dbConnectionRetries; i++)
						{
							exceptionOccured = false;
							newc = (Connection)conn.elementAt(j);
							if(newc != null)
							{
								try 
								{
									newc.close();
								} 
								catch (SQLException e1) {}
								newc = null;
							}
							
							try
							{
								unsuccesfullConnTimeCache.put(dbname, System.currentTimeMillis());
								try 
								{
									Thread.sleep(1000 * Jam.dbConnectionIntervalBetweenRetriesSec);
								} 
								catch (InterruptedException e1)
								{
									// Restores the interrupt flag and stops retrying; the
									// interruption is reported as an SQLException.
									Thread.currentThread().interrupt();
									exceptionOccured = true;
									exceptionIfOccurs = new SQLException("Interrupted while retrying connection for dbname="+dbname, e1);
									break;
								}
								
								newc = DriverManager.getConnection(dbhost,props);
								newc.setNetworkTimeout(networkTimeoutExecutor, 5*60*1000);
								conn.set(j, newc);
								
								assigned[j][1] = System.currentTimeMillis();
								exceptionOccured = false;
								break;
							}
							catch(SQLException innerException)
							{
								s_logger.warn("Exception getting connection to dbname="+dbname+" while retrying. Exception="+innerException.getMessage());
								exceptionOccured = true;
								exceptionIfOccurs = innerException;
							}
						}//end for
						
						// When the last try has failed, the slot is emptied and the last exception
						// is thrown.
						if(exceptionOccured)
						{
							assigned[j][0] = -1;
							conn.set(j, null);
							throw exceptionIfOccurs;
						}
						
					}//end lastUnccessful if
				}//end sqlException catch
				
			}
			
			// Marked in use before the null check; a null slot is marked empty again there.
			assigned[j][0] = 1;
			
			s_logger.trace("Obtaining db conneciton in pool for " + dbname + " at slot " + j );
			// Warns when the slot index is above three quarters of the pool size. For example,
			// with 20 slots, j from 16 to 19 warns, and j of 16 also logs a stack trace of the
			// caller.
			if( j >  (0.75f *numsess))
			{
				s_logger.warn("Connection Pool for " + dbname + " has " + (j+1) + " in use out of " + numsess);
				if(j == (0.75f *numsess) + 1)
					s_logger.error("Printing stacktrace for high dbPool connection usage:", new Throwable());
			}
			
			Connection rt = (Connection)conn.elementAt(j);
			if (rt == null)
			{
				assigned[j][0] = -1;
				s_logger.debug("connection received from connection cache for dbname="+dbname+" is null which implies some other thread got exception while fetching connection for this db and hence cleared the cache. This DB seems to be down now");
				throw new JamConException("connection received from connection cache for dbname="+dbname+" is null which implies some other thread got exception while fetching connection for this db and hence cleared the cache. This DB seems to be down now");
			}
			// Pooled connections are handed out with autoCommit enabled
			if(!rt.getAutoCommit()) {
				s_logger.warn("Returning a connection with autoCommit=false. This is unexpected. Please raise the issue with Oracle JVMD support.");
				rt.setAutoCommit(true);
			}
			return rt;
		}
	}
	
	/**
	 * Closes every connection in the pool, including connections in use, clears the state table
	 * and drops the pool from connCache. Threads that still hold the Vector then fail in get on
	 * the identity check or on the null table.
	 */
	public static void Remove(String dbname)
	{
		Vector conn = null;
		int i = 0;
		Connection c = null;

		conn = (Vector)connCache.get(dbname);
		
		if (conn == null)
			return;

		synchronized(conn)
		{
			// Re-read under the lock, because a concurrent Remove may already have dropped the
			// pool.
			conn = (Vector)connCache.get(dbname);
		
			if (conn == null)
				return;
			
			s_logger.info("Removing " + dbname + " db pool");
			invalidatePool(dbname, conn, true);
			connCache.remove(dbname);
			return;
		}
	}

	/**
	 * Creates the dbname pool if absent, then resets it through invalidatePool, so calling it on
	 * an existing pool closes all its connections, in use or not. It takes the connCache lock
	 * first and then the Vector lock.
	 */
	public static Vector modify(int maxconns, String dbname)
	{
		synchronized(connCache)
		{
			Vector conn = (Vector)connCache.get(dbname);
			if (conn == null)
			{
				s_logger.info("Creating a connection pool for " + dbname + " with maxconns = " + maxconns);
				// For example, maxconns 5 gives six null elements: slots 0 to 4, with the state
				// table at index 5.
				conn = new Vector(maxconns+1);
				conn.setSize(maxconns+1);
				connCache.put(dbname,conn);
			}
			synchronized(conn)
			{
				invalidatePool(dbname, conn, false);
			}
			return conn;
		}
	}

	/**
	 * Closes each open connection in slots marked idle or in use and marks every slot -1. With
	 * delete, it also nulls the state table. A missing table is built for a reset but left missing
	 * for a delete. Both callers hold the Vector's lock.
	 */
	private static void invalidatePool(String dbname, Vector conn, boolean delete)
	{
		long[][] assigned = null;
		int i = 0;
		s_logger.info("Calling invalidatePool for " + dbname + " with delete = " + delete);
		assigned = (long[][])conn.elementAt(conn.size()-1);
		
		if (assigned == null)
		{
			if (delete == true)
				return;
			// Only the first length - 1 slots are marked empty here; the loop below marks every
			// slot empty, including the last.
			assigned = new long[conn.size()-1][2];
			for(i=assigned.length-2; i > -1 ; i--)
				assigned[i][0] = -1;
			// Stores the new table at the last index, which equals conn.size()-1 because the table
			// has one row per slot.
			conn.set(assigned.length, assigned);
		}
		for(i=assigned.length-1; i > -1 ; i--)
		{
			Connection c = (Connection)conn.elementAt(i);
			// Force close the connection held in this slot.
			if(assigned[i][0] > -1 && c != null)
			{
				try
				{
					if(c != null && !c.isClosed())
					{
						c.close();
						c = null;
					}
				}
				catch(SQLException e)
				{
					s_logger.warn("Error forcibly closing " + dbname + " connection. ", e);
				}
			}
				
			assigned[i][0] = -1;
			if (c != null)
				conn.set(i, null);
		}
		if (delete == true)
			conn.set(assigned.length, null);
	}

	/**
	 * Hands a connection back and first restores autoCommit. When the pool, the connection's slot
	 * and the state table all exist, an in-use slot becomes idle if isValid succeeds within 30 s,
	 * or empty and cleared if not. A connection found in no current pool is closed instead.
	 */
	public static void release(String dbname, Connection c)
	{
		try {
			if (c != null && !c.isClosed() && !c.getAutoCommit()) {
				s_logger.warn("Unexpected getAutoCommit=false for " + dbname + " in release. Setting it to true for now");
				c.setAutoCommit(true);
			}
		} catch (SQLException e1) {
			s_logger.warn("Error checking getAutoCommit for connection to " + dbname , e1);
		}
		
		Vector conn = null;
		long assigned[][] = null;
		int i = 0;
		conn = (Vector)connCache.get(dbname);
		
		if (conn == null)
		{
			s_logger.warn("JAM DB Connection Pool: Missing DB " + dbname + " when releasing connection");
			try {
				if(c != null)
					c.close();
			} catch (SQLException e1) {
				s_logger.warn("Error Closing connection for missing DB", e1);
			}
			return;
		}

		synchronized(conn)
		{
			// Finds the slot with Vector.indexOf, which compares using equals; only the first
			// match counts.
			i = conn.indexOf(c, 0);
			if (i == -1)
			{
				s_logger.warn("JAM DB Connection Pool: Could not find entry in the " + dbname + " connection pool when releasing connection");
				try {
					if(c != null)
						c.close();
				} catch (SQLException e1) {
					s_logger.warn("Error Closing connection for missing DB", e1);
				}
				return;
			}
			
			assigned = (long[][])conn.elementAt(conn.size()-1);
			if (assigned == null)
			{
				s_logger.warn("Connection Assignment Map for " + dbname + " is null");
				try {
					{
						if(c != null && !c.isClosed())
							c.close();
					}
				} catch (SQLException e1) {
					s_logger.warn("Error Closing connection for missing DB", e1);
				}
				return;
			}
			
			// Only a slot marked in use changes; releasing the connection of an idle or empty slot
			// does nothing. If isValid throws, the slot stays marked in use.
			if (assigned[i][0] == 1)
			{
				s_logger.trace("Releaseing one connection for " + dbname + " from dbPool at slot " + i);
				try {
					if(!c.isValid(30))
					{
						s_logger.warn("Trying to release a closed connection for " + dbname + " at slot " + i);
						assigned[i][0] = -1;
						conn.set(i, null);
					}
					else
						assigned[i][0] = 0;
				} catch (SQLException e) {
					s_logger.warn("Error checking connection isClosed for " + dbname , e);
				}
			}
		}
	}
}
