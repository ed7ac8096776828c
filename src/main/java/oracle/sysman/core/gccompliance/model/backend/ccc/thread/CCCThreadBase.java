/*
 * Abstract base for the periodic CCC works. Each run passes through doWork into the subclass
 * doBusiness. The period is read in seconds from em_ccc_meta_globals when the subclass's
 * initializeCCCThread calls setInterval(String). A connection either comes from the connection
 * service and is closed after each use, or is one connection given to the constructor and reused
 * across runs.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.thread;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public abstract class CCCThreadBase extends BackGroundWork {
	
	protected Logger logger = null ;
	
	private boolean stop = false;
	
	private boolean firstRoundDone = false;
	
	private ConnectionService connectionService;
	private Connection dbConnection;
	
	private String threadName = null;
	
	/**
	 * Value in milliseconds; it is kept when the global cannot be read or parsed.
	 */
	private int interval = 60000; // 1 min
	
	public CCCThreadBase(String name)
	{
		super(name);
		
		connectionService = ConnectionService.getInstance();
		
		// This call runs before any subclass instance-field initializer, so initializeCCCThread
		// may rely only on base state and static fields.
		initializeCCCThread();
	}
	
	public CCCThreadBase(String name, Connection dbConnection)
	{
		super(name);
		
		// connectionService stays null on this path. That makes getDbConnection return this
		// connection and closeDbConnection leave it open.
		this.dbConnection = dbConnection;
		
		initializeCCCThread();
	}
	
	public void doWork() {
		try {
			// firstRoundDone is set only when doBusiness returns normally; an exception is logged
			// and leaves the flag unchanged.
			doBusiness();
	        
			// Set first round iteration check mark
	        firstRoundDone = true;
	        
		} catch (Exception e) {
			logger.warning(e.getMessage(),e);
		}
	}
	
	public void stopProcessing() 
	{
		this.stop = true; 
		
		super.cancel(true);
	}
	
	public boolean ifFirstRoundDone()
	{
		return this.firstRoundDone;
	}
	
	protected abstract void initializeCCCThread();
	
	protected abstract void doBusiness() throws Exception;
	
	public String getThreadName() {
		return threadName;
	}

	protected void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public Logger getLogger() {
		return logger;
	}

	protected void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	public int getInterval() {
		return interval;
	}

	protected void setInterval(int _interval) {
		this.interval = _interval;
	}
	
	/*
	 * Reads the interval in seconds for the given globals key and passes it on to setInterval(int)
	 */
	protected void setInterval(String key) {
        try 
        {
        	// For example, a glob_value of "300" gives 300000 ms. A null or non-numeric value
        	// throws NumberFormatException and leaves the interval unchanged. The multiplication
        	// is int arithmetic, so more than 2147483 seconds wraps around.
        	int _interval = Integer.parseInt(getGlobalValue(key)) * 1000; // convert seconds to milliseconds 
        	
        	if ( logger.isFineEnabled() ) 
        	{
                logger.fine(threadName + ": setInterval - " + _interval);        		
        	}
        	
        	this.setInterval( _interval ); 
        }
        catch (NumberFormatException e)
        {
            logger.warning(threadName + " NumberFormatException" );
        }
	}
	
	protected String getGlobalValue(String key)
	{		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String value = null;
		
		try {
				// Get database connection
			
				conn = getDbConnection();

            	ps = conn.prepareStatement("select glob_value from em_ccc_meta_globals where glob_key=?");

            	ps.setString(1, key);

	    		rs = ps.executeQuery();
	    		// When no row matches, next() returns false and getString throws. The catch logs
	    		// that, and the method returns null.
	    		rs.next();
	    		value = rs.getString(1);
	    	
		}
		    
		    catch (Exception e) {
		    	logger.warning(e.getMessage(),e);
            }
		    
		 finally {
			 JDBCUtil.close(rs);
			 JDBCUtil.close(ps);
			 closeDbConnection(conn);
	        }
		
			if ( logger.isFineEnabled() ) 
            {
                logger.fine(threadName + ": " + key + "=" + value);        		
            }
	        
	        return value;			
	}
	
	protected Connection getDbConnection() throws Exception
	{
		if ( this.connectionService != null )
		{
			return connectionService.getPrivateConnectionWaitccc();
		}
		else
		{
			return this.dbConnection;
		}
	}

	/**
	 * Closes a connection from getDbConnection, except the one handed to the constructor, which
	 * stays open for the later runs.
	 */
	protected void closeDbConnection(Connection conn)
	{
		if ( this.connectionService != null )
		{
			JDBCUtil.close(conn);
		}
	}

}
