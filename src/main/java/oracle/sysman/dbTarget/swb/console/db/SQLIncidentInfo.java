package oracle.sysman.dbTarget.swb.console.db;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The Object that will contain all the necessary info about an incident
 */

public class SQLIncidentInfo implements  ConnectionListener
{
    /** Static log4j Logger */
    private static Log4jLogger  s_logger = Log4jLogger.getLogger(SQLIncidentInfo.class);

    // array of the info about a 'sql incident'
    private String m_sqlId = new String();              // 0 SQL id
    private String m_sqlText = new String();            // 1 SQL text
    private String m_parsingSchema = new String();      // 2 parsing schema name
    private String m_module   = new String();           // 3 module
    private String m_action   = new String();           // 4 action 
    private int m_problemType = 0;                      // 5 problem type (3 - compilation error; 4 - execution error)

    private OracleCallableStatement     m_stmt;
    
    private static int PROBLEM_TYPE_COMPILATION_ERROR = 3;
    private static int PROBLEM_TYPE_EXECUTION_ERROR = 4;

    private static String SQL_INFO_KEY = "swbSqlIncidentInfo";

    // 5 minutes
    private static final long INACTIVE_TIME = 300000;

    /**
     * SQL Info 
     */

    public SQLIncidentInfo() {
    }
    
    /**
     * Returns six strings in fixed slots: id, text, parsing schema, module, action, then the
     * highlight flag as "true" or "false". The problem type itself is not carried, so callers of
     * the cached array only see the flag.
     */
    public String [] toArray() {
       String [] sqlInfo = new String[6];
       sqlInfo[0] = m_sqlId;
       sqlInfo[1] = m_sqlText;
       sqlInfo[2] = m_parsingSchema;
       sqlInfo[3] = m_module;
       sqlInfo[4] = m_action;
       sqlInfo[5] = Boolean.toString(isHighlight());
       
       return sqlInfo;
    }
    
    public String getSqlID ()
    { return m_sqlId ;}
    public String getSqlText ()
    { return m_sqlText ;}
    public String getParsingSchema ()
    { return m_parsingSchema ;}
    public String getModule ()
    { return m_module ;}
    public String getAction ()
    { return m_action ;}
    
    public int getProblemType ()
    { return m_problemType ;}

    /**
     * True only for problem type 3, a compilation error. Type 4 and any other value give false.
     */
    public boolean isHighlight()
    {
        boolean res = false;
        if (m_problemType == PROBLEM_TYPE_COMPILATION_ERROR)
        {
            res = true;
        }

        return res; 
    }

    /**
     * Reads the CLOB one chunk at a time. A null CLOB yields an empty string, so m_sqlText is
     * never null.
     */
    private String ClobToString(CLOB cl) throws IOException, SQLException {
      if (cl == null)
      {
        return "";
      }
      StringBuffer strOut = new StringBuffer();
      long clobLength = cl.length();
      int chunkSize = cl.getChunkSize();
      char pos[] = new char[ chunkSize ];
      long posByte = 1;
      long writeByte = 0;
        
       while ( posByte <= clobLength) 
       {
          // Offsets are 1-based. The loop advances by the number of chars actually returned, so a
          // short final chunk ends it, e.g. length 10 and chunk 4 reads 4, 4, then 2.
          writeByte = cl.getChars(posByte,chunkSize,pos);
          strOut.append(pos,0,(int)writeByte);
          posByte += writeByte;
       }
        
       return strOut.toString();
    }
    /**
     * Load info from EM repository
     *
     * @param    pageInfo      the PageInfo object for the current HTTP request
     * @param    incidentId    unique incident identifier, used by the Repository
     *
     * @return   true   if sql is given for the incident and it is successfully retrieved from Repository
     *           false  if sql is not given for the incident or something went wrong
     */
    public boolean getInfo(PageInfo pageInfo, long incidentId) throws IOException, SQLException   
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        EMConnection connection = LoginController.getEMConnection(request);
        return getInfo( connection, incidentId); 
    }     
    /**
     * Load info from EM repository
     *
     * @param    conn                EMConnection create in the higher-level method
     * @param    incidentId          unique incident identifier, used by the Repository
     *
     * @return   true   if sql is given for the incident and it is successfully retrieved from Repository
     *           false  if sql is not given for the incident or something went wrong
     */
    public boolean getInfo(EMConnection conn, long incidentId) throws IOException, SQLException   
    {
        boolean         res = false;
        OracleCallableStatement     stmt = null;

        try
        { 
          // Registering for close events lets connectionClosing cancel and close m_stmt if the
          // connection is torn down while the call is running. The finally block unregisters it.
          conn.addConnectionListener( this );
          // m_stmt is written instead of the local stmt, because the listener callback has to
          // reach the statement in flight.
          m_stmt = (OracleCallableStatement)conn.prepareCall("begin dbms_sqldiag.incidentid_2_sql(?,?,?,?,?); end;");
          // IN parameter: unique incident identifier, used by the Repository
          m_stmt.setString(1, Long.toString(incidentId));
          // OUT parameter: object describing SQL statement
          m_stmt.registerOutParameter (2, java.sql.Types.STRUCT, "SQLSET_ROW");
          // OUT parameter: problem type
          m_stmt.registerOutParameter (3, java.sql.Types.NUMERIC);
          m_stmt.registerOutParameter (4, java.sql.Types.INTEGER);
          // OUT parameter: string, will contain error message if error occurs
          m_stmt.registerOutParameter (5, java.sql.Types.VARCHAR);
          
          m_stmt.execute();
          // Check the value of string OUT parameter - is should contain error message
          // and the value of the object - it it contains data 
          String errmsg = m_stmt.getString(5);
          // A non-empty message in OUT slot 5 means the lookup failed. All fields then keep their
          // previous values and false is returned.
          if (errmsg == null || errmsg.length() == 0)
          {
            STRUCT sqlSetObject = m_stmt.getSTRUCT(2);
            
            // Convert the object to STRUCT and then access the object attributes
            Object [] sqlSetAttributes = (sqlSetObject!=null?sqlSetObject.getAttributes():new Object[8]);
            m_sqlId = ( sqlSetAttributes[0]==null?"":sqlSetAttributes[0].toString() );
            // Attributes 0, 2, 5, 6 and 7 of the row type are read. The cast assumes slot 2 holds
            // a CLOB or null.
            CLOB clob = (oracle.sql.CLOB)sqlSetAttributes[2];
            m_sqlText = ClobToString(clob);
            m_parsingSchema = ( sqlSetAttributes[5]==null?"":sqlSetAttributes[5].toString() );
            m_module  = ( sqlSetAttributes[6]==null?"":sqlSetAttributes[6].toString() );
            m_action  = ( sqlSetAttributes[7]==null?"":sqlSetAttributes[7].toString() );
            
            m_problemType = m_stmt.getInt(3);
            
            // Success depends only on having a non-empty SQL id. The text may still be empty.
            res = m_sqlId.length() > 0; 
          }
        }
        finally
        {
          conn.removeConnectionListener( this );
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close (m_stmt);
        }

        return res;
    }

    /**
     * Helper method to get sql query information from cache.
     * 
     * @param pageInfo
     * @param incidentId 
     * @return String[]
     */
    public static String[] getSqlIncidentInfoFromCache(PageInfo pageInfo, long incidentId)
    {
        // Get the session.
        HttpSession sess = pageInfo.getServletRequest().getSession();

        // Get the servlet context.
        ServletContext ctx = sess.getServletContext();

        // Get the cache manager from the service registry.
        CacheManager cchMgr = (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());

        // Get the target name and type from the page info properties.
        Map<String,String> properties = pageInfo.getProperties();

        String targetName = properties.get("target");
        String targetType = properties.get("type");
        // The key is scoped by session, target name, target type and incident. A missing property
        // becomes the text "null" in the key and does not throw.
        String sqlIncInfoAttr = SQL_INFO_KEY + "." + targetName + "." + targetType + "." + incidentId;
        return (String[]) (cchMgr.getCachedObject(sess, sqlIncInfoAttr));
    }           // end getSqlIncidentInfoFromCache

    /**
     * Helper method to store sql query information in cache.
     * 
     * @param pageInfo
     * @param info 
     * @param incidentId 
     * @return void
     */
    public static void setSqlIncidentInfoInCache(PageInfo pageInfo, String[] info, long incidentId)
    {
        // A null array is never cached, so a failed lookup is not stored.
        if (info == null) return;
        
        // Get the session.
        HttpSession sess = pageInfo.getServletRequest().getSession();

        // Get the servlet context.
        ServletContext ctx = sess.getServletContext();

        // Get the cache manager from the service registry.
        CacheManager cchMgr = (CacheManager) ServiceUtil.getService(ctx, CacheManager.class.getName());

        // Get the target name and type from the page info properties.
        Map<String,String> properties = pageInfo.getProperties();

        String targetName = properties.get("target");
        String targetType = properties.get("type");
        String sqlIncInfoAttr = SQL_INFO_KEY + "." + targetName + "." + targetType + "." + incidentId;
        // The entry expires after INACTIVE_TIME, which is 300000 ms or 5 minutes of inactivity.
        cchMgr.setCachedObject(sess, sqlIncInfoAttr, info, INACTIVE_TIME);
    }    // end setSqlIncidentInfoInCache

    @Override
    public void connectionOpened(ConnectionEvent event) {
    }

    @Override
    public void connectionClosing(ConnectionEvent event) 
    {
      // Nothing to do when no call has been prepared. Errors from cancel and close are logged and
      // never rethrown, so closing the connection always proceeds.
      if( m_stmt == null ) return;

      try
      {
        m_stmt.cancel();
      }
      catch (SQLException e1) {
        s_logger.error(e1.getMessage(), e1);
      }
      finally
      {
        try
        {
          m_stmt.close();
        }
        catch (SQLException e1)  {
          s_logger.error(e1.getMessage(), e1);
        }
      }
    }
}
