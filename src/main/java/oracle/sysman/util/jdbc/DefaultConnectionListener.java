package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.svc.conn.FGAConnection;

import org.apache.log4j.Logger;

/**
 * Default implementation of ConnectionListener interface. On connection opening it
 * sets the end to end metrics, read only mode and autocommit.
 * <p>
 * LEAK DETECTION<br>
 * The default connection listener provides the connection leak detection implementation.
 * Leak detection is active while DEBUG level is enabled on logger <i>oracle.sysman.util.jdbc.leak</i>
 * <p>
 * Whenever the connection is opened, reference to the connection is stored along with
 * an exception created at that point, the opening thread and the opening time. The exception
 * has the message 'Connection Leak Exception'.
 * When the connection is closed, the connection is removed from the leak list.
 * Whenever the leak check is requested - via {@link #checkLeakedConnections() checkLeakedConnections} method - a
 * possible leak is reported for each connection open longer than the allowance time in seconds.
 * The allowance time is obtained from the config property 'conn_leak_allowance_time' defaulting to 45.
 * After the check the leak list is cleared.
 * @see oracle.sysman.emSDK.core.util.jdbc.ConnectionListener
 */
public class DefaultConnectionListener extends AbstractConnectionListener 
{    
    /**
     * Inner class storing the exception, opening time and opening thread of a connection
     */ 
    private class ConnectionTracker
    {
      /**
       * Captures the stack trace at open time, which is logged as the leak's origin.
       */
      Exception   m_exception    = null;
      long        m_openingTime   = 0;    
      String      m_threadName = "";
      
      public  ConnectionTracker(Exception p_exception,long p_openingTime)
      {
        m_exception     = p_exception;
        m_openingTime   = p_openingTime;  
        // Records the thread that constructs the tracker, which is the opening thread because
        // trackers are created inside the open callbacks.
        m_threadName    = Thread.currentThread().getName();
      }
      
      public Exception getException()
      {
        return m_exception;
      }
      
      public long getOpenTime()
      {
        return m_openingTime;
      }
      
      public String getThreadName()
      {
        return m_threadName;
      }
    };
    
    /**
     *  Constructor
     */
    public DefaultConnectionListener()
    {
        this(null);
    }
    
    /**
     *  Constructor
     * 
     * @param compName e2e component name 
     */
    public DefaultConnectionListener(String compName)
    {
        this(compName, null, null);
    }

    /**
     *  Constructor
     * 
     * @param compName e2e component name 
     * @param omsName e2e OMS Id 
     */
    public DefaultConnectionListener(String compName, String omsName)
    {
        this(compName, omsName, null);
    }

    /**
     *  Constructor
     * 
     * @param compName e2e component name 
     * @param omsName e2e OMS Id 
     * @param userName e2e User Name 
     */
    public DefaultConnectionListener(String compName, String omsName, String userName)
    {
        m_componentName = compName;
        m_omsName = omsName;
        m_userName = userName;
    }
    
    /**
     * set the e2e component name
     * 
     * @param name e2e component name 
     */
    public void setComponentName(String name)
    {
        m_componentName = name;
    }

    /**
     * get the e2e component name
     * 
     * @return e2e component name
     */
    public String getComponentName()
    {
        return m_componentName;
    }

    /**
     * set the e2e OMS Id
     * 
     * @param name e2e OMS Id
     */
    public void setOmsName(String name)
    {
        m_omsName = name;
    }

    /**
     * get the e2e OMS Id
     * 
     * @return e2e OMS Id
     */
    public String getOmsName()
    {
        return m_omsName;
    }

    /**
     * set the e2e User Name
     * 
     * @param name user name
     */
    public void setUserName(String name)
    {
        m_userName = name;
    }

    /**
     * get the e2e User Name
     * 
     * @return user name
     */
    public String getUserName()
    {
        return m_userName;
    }

    /**
     * Handle the connection Opened event set the defaults - readonly and 
     * autocommit etc.
     * sets the end to end metrics as well
     * 
     * @param event connection event
     */
    public void connectionOpened(ConnectionEvent event) 
    {
        Connection              conn     = event.getConnection();
        
        invokeDbmsAppInfo(conn);
        
        // The cast fails for connections that are not ConnectionWrapper instances; this method
        // assumes every connection it sees is wrapped.
        if (((ConnectionWrapper)conn).isReadOnly())
        {
            ((ConnectionWrapper)conn).setTransactionReadOnly();          
        }

        OracleConnection        orclConn = null;   
        
        //only jdbc connection are needed here
        if (conn instanceof OracleConnection)
        {
            orclConn = (OracleConnection)conn;
        }

        try
        {
            // Every opened connection starts with autocommit off; a failure is only logged at
            // debug level and opening continues.
            conn.setAutoCommit(false);
        }
        catch( SQLException e)
        {
            if (s_cat.isDebugEnabled())
                s_cat.debug(e);
        }
        
        //leak detection
        if (s_leak.isDebugEnabled())
        {
          
          // Lazy creation; the map exists only after the first open while leak logging was
          // enabled.
          synchronized(this)
          {
            if(m_openedConnections == null)
            {
              m_openedConnections  = Collections.synchronizedMap(new HashMap());
            }
          }  
          
          // Keyed by the connection, so reopening the same connection object replaces its tracker
          // and restarts its open time.
          m_openedConnections.put(event.getConnection(), new ConnectionTracker(new Exception(_sCONNECTION_LEAK_EXCEPTION),System.currentTimeMillis()));
        }
   }
    
    /** 
     * Handle the connection Opened event set the defaults - readonly and 
     * autocommit etc.
     * sets the end to end metrics as well
     * 
     * @param event for connection opening
     */
    public void connectionOpened(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event) 
    {      
        Connection              conn     = event.getConnection();
        
        invokeDbmsAppInfo(conn);
        
        if (((ConnectionWrapper)conn).isReadOnly())
        {
            ((ConnectionWrapper)conn).setTransactionReadOnly();          
        }

        OracleConnection        orclConn = null;   
        
        //only jdbc connection are needed here
        if (conn instanceof OracleConnection)
        {
            orclConn = (OracleConnection)conn;
        }

        try
        {
            conn.setAutoCommit(false);
        }
        catch( SQLException e)
        {
            if (s_cat.isDebugEnabled())
                s_cat.debug(e);
        }
        
        //leak detection
        if (s_leak.isDebugEnabled())
        {
          
          synchronized(this)
          {
            if(m_openedConnections == null)
            {
              m_openedConnections  = Collections.synchronizedMap(new HashMap());
            }
          }  
          
          m_openedConnections.put(event.getConnection(), new ConnectionTracker(new Exception(_sCONNECTION_LEAK_EXCEPTION),System.currentTimeMillis()));
        }
    }
    
    
    /**
     * Handle the connection closing event
     * Removes the connection from the Leak list
     * 
     * @param event for connection that will be closed
     */
    public void connectionClosing(ConnectionEvent event) 
    {
      // If leak logging was disabled after the open, the entry is not removed here, but
      // checkLeakedConnections also stops clearing it.
      if (s_leak.isDebugEnabled())
      {
        if(m_openedConnections != null)
            m_openedConnections.remove(event.getConnection());        
      }

    }
    
    /** 
     * Handle the connection closing event
     * Removes the connection from the Leak list
     * 
     * @param event for connection that will be closed
     */
    public void connectionClosing(oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent event) 
    {      
      if (s_leak.isDebugEnabled())
      {
        if(m_openedConnections != null)
            m_openedConnections.remove(event.getConnection());        
      }
    }
    
    /** 
     * This method is invoked to check for leaked connection
     */
    public void checkLeakedConnections()
    {
        //leak detection
        if ( s_leak.isDebugEnabled() && (m_openedConnections != null))
        {
          synchronized (m_openedConnections)
          {
          // Values come from a synchronizedMap view and are iterated while holding its lock, so
          // concurrent opens or closes wait until the check is done.
          Collection  coll          = m_openedConnections.values();
          Iterator    iterator      = null;
          
          if ( coll != null )
          {
            iterator = coll.iterator();
          }
              
          boolean         leakLogged          = false; 
          
          if( iterator != null)
          {
              ConfigManager   mgr          = ConfigManager.getInstance();  
              int             connLeakAllowanceTimeVal = mgr.getIntProperty(CONNECTION_LEAK_ALLOWANCE_TIME,
                                                       DEFAULT_CONNECTION_LEAK_ALLOWANCE_TIME);
              //connLeakAllowanceTimeVal is in seconds
              long            now          = System.currentTimeMillis();
              int             leakCount    = 0;
              for (Iterator countIt = coll.iterator(); countIt.hasNext();)
              {
                  if ((now - ((ConnectionTracker)countIt.next()).getOpenTime())/1000 > connLeakAllowanceTimeVal)
                      leakCount++;
              }
              while(iterator.hasNext())
              {
                  ConnectionTracker       connTracker     = (ConnectionTracker)iterator.next();
                  long                    openTime        = connTracker.getOpenTime();
                  // Whole seconds, rounded down; an open time of 46.9 s ago gives 46, which
                  // exceeds the default of 45.
                  long                    timeElapsed     = (now - openTime)/1000;
                  
                  //if the connection is open for more than the allowance time
                  if(timeElapsed > connLeakAllowanceTimeVal )
                  {
                      if(!leakLogged)
                      {
                          // The count reported is only the connections over the allowance time.
                          if (s_leak.isDebugEnabled()) s_leak.debug(leakCount + " possible connection leak found");
                          leakLogged  = true;
                      }
                      
                      Exception ex  = connTracker.getException();
                      
                      if (s_leak.isDebugEnabled())
                      {
                        SimpleDateFormat df              =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");                
                        s_leak.debug("Connection open for " + timeElapsed + " seconds by thread " +
                                connTracker.getThreadName() +" at time " + df.format(new Date(openTime)), ex);
                      }
                  }
              }
          }  
          
          // Everything is cleared after each check, so a connection still open is not reported
          // again unless it is reopened.
          m_openedConnections.clear();
          }
        }        
      
    }    
    
    /**
     * Appends the open connections and the sqls executed on them to the given buffer.
     *
     */
    public void reportOpenConnectionUsage(StringBuffer sb)
    {     
        if (m_openedConnections == null)
        {
            return;
        }
        
        // Holds the map's own lock so iteration does not race with synchronized put and remove.
        synchronized( m_openedConnections )
        {
            Set keySet = m_openedConnections.keySet();
            Iterator it= keySet.iterator();  
            while(it.hasNext())
            {
                Object obj = it.next();
                // Assumes every tracked connection is an FGAConnection; other connection types
                // cause a ClassCastException.
                FGAConnection c = (FGAConnection) obj;
                ConnectionTracker tracker=(ConnectionTracker)m_openedConnections.get(c);
  
                long                    openTime        = tracker.getOpenTime();
                SimpleDateFormat df              =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");
                sb.append("SID: "+c.getSID()+" opened at "+df.format(new Date(openTime))+" Current thread:"+c.getCurrentThreadName()+"\n");
                StringBuffer sb1=c.getSqls();
                sb.append(sb1);        
            }
        }   
    }    


    /**
     * Sets module, action and client info only on EMConnection instances; other connections are
     * left alone.
     */
    protected void invokeDbmsAppInfo(Connection conn) 
    {
        if( conn instanceof EMConnection)
        {
            EMConnection    c               = (EMConnection)conn;
            String          connName = null;
            
            String          module          = null;
            
            if( m_componentName != null && m_componentName.length() > 0)
                module  = "OEM." + m_componentName;
            else
                module  = "OEM";
            
            // client_info becomes "null::user" when the OMS name is null and a user name is set.
            String          client_info     = m_omsName;
            
            if(m_userName != null)
            {
                client_info += "::" + m_userName;            
            }
            
            // Action is left unchanged on physical connections and set to the thread name on
            // logical ones.
            String          action          = EMConnection.E2E_METRIC_NOCHANGE; //no change
            
            if(c.isLogicalConnection())
            {
              action  = Thread.currentThread().getName();
            }
            
            String[]  e2eMetrics = new String[4];
            
            e2eMetrics[0]   = module;
            e2eMetrics[1]   = action;
            e2eMetrics[2]   = client_info;
            e2eMetrics[3]   = EMConnection.E2E_METRIC_NOCHANGE;//dbid_l, not changed
              
            if(c.isLogicalConnection())
            {
                // Keyed by the physical connection's string form, so metrics are fully set once
                // per physical connection and only cached on later logical uses.
                connName    = ((OracleConnection)c)._getPC().toString();
                
                if(m_e2eConnSet.containsKey(connName))
                {
                    c.cacheE2EMetrics(e2eMetrics);
                    return;
                }
            }
            
            c.setE2EMetrics(e2eMetrics);
            
            if(connName != null)
            {
              // Weak keys are Strings built on each call, so entries can be collected at any time
              // and the full set call then repeats.
              m_e2eConnSet.put(connName,_sKEY);
            }
        }
    }

    private Map       m_openedConnections = null;
    private Map       m_e2eConnSet    = Collections.synchronizedMap(new WeakHashMap());
    
    private String    m_componentName;
    private String    m_omsName;
    private String    m_userName;
    
    private static final  String              _sKEY                                     = "Key";
    private static        Logger              s_cat                                     = Logger.getLogger(DefaultConnectionListener.class.getName());
    private static        Logger              s_leak                                    = Logger.getLogger("oracle.sysman.util.jdbc.leak");   
    private static final  String              _sMODULE_PREFIX                           = "Oracle Enterprise Manager";
    private static final  String              _sCONNECTION_LEAK_EXCEPTION               = "Connection Leak Exception";
    private static final  String              CONNECTION_LEAK_ALLOWANCE_TIME            =  "conn_leak_allowance_time";
    private static final  int                 DEFAULT_CONNECTION_LEAK_ALLOWANCE_TIME    = 45;   
}
