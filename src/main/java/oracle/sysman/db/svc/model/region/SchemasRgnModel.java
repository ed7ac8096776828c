/*
 * Lists the schemas recorded for a service target with their table and object counts, and lets a
 * schema password be changed. regionPreTask runs doWork as CLOUD_ENGINE_USER, which reads the
 * SCHEMA_LIST property values from the repository and finds the database the service relies on
 * through getDbTgt. It then opens a SYSDBA connection to that database and counts objects per
 * schema into m_schemaRows. changePassword runs the inner ChangePassword work as the same user; it
 * resolves the database the same way and issues ALTER USER through a PL/SQL block.
 */
package oracle.sysman.db.svc.model.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SchemasRgnModel extends DbServiceAbstractRegionModel implements EMWork
{
  
  /**
   * Stays null when there are no schemas, no database target or an exception in doWork; otherwise
   * it holds one row per schema found in all_USERS.
   */
  private List<SchemaRow> m_schemaRows = null;
  
  private static final Logger s_log = Logger.getLogger(SchemasRgnModel.class);
  /**
   * Each matching property row yields one schema name, so several rows give several schemas.
   */
  private static final String GET_SCHEMA_LIST = " SELECT PROPERTY_VALUE " +
                                          " FROM DBSERVICE$TARGET_PROPERTIES " +
                                          " WHERE TARGET_NAME = ? AND TARGET_TYPE= ? AND PROPERTY_NAME = ?";
  
  /**
   * The left outer join keeps a user with no objects, and both CASE branches give 0 for the null
   * object type, so such a schema shows 0 and 0; a schema with 3 tables and 2 indexes shows 3 and
   * 2. A name missing from all_USERS returns no row at all.
   */
  private static final String GET_TABLE_OBJECT_COUNT = "   SELECT users.USERNAME OWNER, " +
                                              "    Sum(CASE when object_type ='TABLE' THEN 1 ELSE 0 END) AS TABLE_COUNT, " +
                                              "    Sum(CASE when object_type !='TABLE' THEN 1 ELSE 0  END) AS OBJECT_COUNT " +
                                              "    FROM " +
                                              "    all_USERS users " +
                                              "      LEFT OUTER JOIN all_OBJECTS objs ON(users.USERNAME = objs.OWNER ) WHERE users.USERNAME = ? " +
                                              "     GROUP BY users.USERNAME ";
  
  
  /**
   * Exceptions from the work are logged and success is returned anyway, so getSchemaRows may still
   * return null afterwards.
   */
  public String regionPreTask()
  {
    try
    {
      //run as the cloud engine user
      EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER",this);
    }
    catch (Exception e)
    {
      s_log.severe("Exception occured while fetching schema details",e);
    }
    return "success";
  }
  
  public void doWork()
  {
    Connection conn = null;
    try
    {
      List<String> schemas = getSchemaList();
      // Returning here skips the remote connection entirely, and m_schemaRows keeps its previous
      // value.
      if(schemas == null || schemas.size() <= 0) return;
      
      TargetInstance dbInstance = getDbTgt();
      
      // Needs SYSDBA credentials from the DBCredsSYSDBA set for the database target. Stops here
      // if getDbTgt found no target.
      if(dbInstance == null) return;
      conn = getRemoteDatabaseConnection(dbInstance.getName(), dbInstance.getType());
      m_schemaRows = getSchemaRow(conn,schemas);
    }
    catch (SQLException e)
    {
      s_log.severe("Exception occured while fetching schema list",e);
    }
    catch (InvalidArgumentException e)
    {
      s_log.severe("Exception occured while fetching schema list",e);
    }
    catch (EMCredentialException e)
    {
      s_log.severe("Exception occured while fetching schema list",e);
    }
    finally
    {
      // Closes only the remote database connection opened in this method.
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * The target name is set on the credential reference before getCredential is called, so the
   * credential is resolved for that database; the repository connection is passed on to
   * DBConnectionUtil.
   */
  private Connection getRemoteDatabaseConnection(String dbname, String dbType) throws SQLException, InvalidArgumentException, EMCredentialException
  {
    Connection reposConn = EMSecurityContext.getConnection();

    Connection conn = null;
    EMCredentialReferenceForCredSet dbCredRef =
      EMCredentialObjectFactory.createCredentialReferenceUsingSetName(dbType,
                                                                      "DBCredsSYSDBA",
                                                                      null,
                                                                      EMCredentialObjectFactory.createDefaultActivity());
    dbCredRef.setTargetName(dbname);
    conn = DBConnectionUtil.getConnection(dbname, dbType, dbCredRef.getCredential(), reposConn);
    return conn;
  }
  
  /**
   * Only the first association row is used, and associations with created_by 3 are excluded by the
   * query. Any exception in the lookup is logged and yields null rather than propagating.
   */
  private TargetInstance getDbTgt()
  {
    String getdbtgtSQL = "SELECT tgt.target_guid, tgt.target_name, tgt.target_type  " +
    " FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct  " +
    " WHERE assoc.source_me_guid = srct.target_guid  " +
    " AND srct.target_name = ? and srct.target_type = ? " +
    " AND assoc.assoc_type = 'relies_on_key_component'  " +
    " AND assoc.dest_me_guid = tgt.target_guid  " +
    " AND assoc.created_by <> 3";
    
    String m_dbName=null;
    String m_dbType =null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection reposConn = null;
    TargetInstance tgtInstance = null;
    try
    {
      reposConn = (EMConnection)((EMExecutionContext)EMExecutionContext.getExecutionContext()).getConnection();
      // The loop over association rows is bypassed without a repository connection, and
      // tgtInstance is then null, which the RAC check below allows for.
      if(reposConn == null) return tgtInstance;
      stmt = reposConn.prepareCall(getdbtgtSQL);
      stmt.setString(1,m_targetName);
      stmt.setString(2, m_targetType);
      result = stmt.executeQuery();
      if(result.next())
      {
        m_dbName = result.getString(2);
        m_dbType = result.getString(3);        
        tgtInstance = TargetManager.getInstance().getTargetInstance(m_dbName, m_dbType);
      }   
    }
    catch(Exception e)
    {
      s_log.severe("Error in getDbTgtName " + e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    //RAC support : for a rac_database, use the first target of its cluster_contains association
    if(tgtInstance != null && tgtInstance.getType().equals("rac_database")) {
      ManageableEntity me = new ManageableEntity(tgtInstance.getType(), tgtInstance.getName());
      try
      {
        // If one of the caught exceptions occurs, tgtInstance stays the rac_database instance.
        List<AssocInstance> assocs = EntityManager.instance().getAssociations(reposConn, me, "cluster_contains");
        ManageableEntity dest  = assocs.get(0).getDestination();
        tgtInstance = TargetManager.getInstance().getTargetInstance(dest.getName(), dest.getType());
      }
      catch (SQLException e)
      {
        s_log.severe("Error in getDbTgtName " + e.toString(), e);
      }
      catch (EntityException e)
      {
        s_log.severe("Error in getDbTgtName " + e.toString(), e);
      }
      catch (TargetException e)
      {
        s_log.severe("Error in getDbTgtName " + e.toString(), e);
      }
    }
    return tgtInstance;
  }
  
  /**
   * One prepared statement is reused for all schemas and rebound each time. Each result set is
   * closed before the next execute, so the finally block only has the last one left. Rows come out
   * in the order of schemaList, and a name listed twice gives two rows.
   */
  private List<SchemaRow> getSchemaRow(Connection conn, List<String> schemaList) throws SQLException
  {
    List<SchemaRow> schemaRows = null;
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    try
    {
      pstmt = conn.prepareStatement(GET_TABLE_OBJECT_COUNT);
    
      schemaRows= new ArrayList<SchemaRow>();
      for(String schema : schemaList)
      {
       pstmt.clearParameters();
       pstmt.setString(1, schema);
       rs = pstmt.executeQuery();
       while(rs.next())
       {
         SchemaRow row = new SchemaRow(rs.getString("OWNER"), rs.getInt("TABLE_COUNT"), rs.getInt("OBJECT_COUNT"));
         schemaRows.add(row);
       }
       JDBCUtil.close(rs);
      }
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
    
    return schemaRows;
  }
  
  /**
   * Returns an empty list, not null, when the property is absent; a failing query throws before
   * the list exists.
   */
  private List<String> getSchemaList() throws SQLException
  {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    List<String> schemas = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      pstmt = conn.prepareStatement(GET_SCHEMA_LIST);
      pstmt.clearParameters();
      pstmt.setString(1, m_targetName);
      pstmt.setString(2, m_targetType);
      pstmt.setString(3,"SCHEMA_LIST");
      rs = pstmt.executeQuery();
      
      schemas = new ArrayList<String>();
      while(rs.next())
      {
        schemas.add(rs.getString("PROPERTY_VALUE"));
      }
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
    return schemas;
  }
  
  public List<SchemaRow> getSchemaRows()
  {
    return m_schemaRows;
  }

  /**
   * Unlike regionPreTask, this method catches nothing and declares Exception to its caller.
   */
  public void changePassword(String schemaName, String newPassword) throws Exception
  {
    EMWork emwork = this.new ChangePassword(schemaName,newPassword);
    //run as the cloud engine user
    EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER",emwork);
  }


  /**
   * One-shot work unit carrying the schema name and the new password; m_dbTgt is filled only
   * inside doWork.
   */
  class ChangePassword implements EMWork
  {
    private String m_schema = null;
    private TargetInstance m_dbTgt = null;
    private String m_newPassword = null;
    
    public ChangePassword(String schemaName, String newPassword)
    {
      m_schema = schemaName;
      m_newPassword = newPassword;
    }
    
    public void doWork() throws Exception
    {
      Connection conn = null;
      try
      {
        // getDbTgt must run first because the inner getRemoteDatabaseConnection reads m_dbTgt; if
        // it returns null, the dereference there throws a NullPointerException out of doWork.
        m_dbTgt = getDbTgt();
        conn = getRemoteDatabaseConnection();
        changeSchemaPassword(conn);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    
    private void changeSchemaPassword(Connection conn) throws SQLException
    {
      // The password is bound to the first placeholder and the schema to the second, matching the
      // assignment order in the block. ENQUOTE_NAME with FALSE wraps each value in double quotes
      // without uppercasing it, so the schema name must be passed in the case the database stores.
      // Values longer than 40 or 400 characters fail on assignment inside the block.
      String QUERY = "DECLARE " +
      "  l_schema VARCHAR2(40); " +
      " l_newpwd VARCHAR2(400); " +
      "  BEGIN " +
      "    l_newpwd := ?  ; " +
      "  l_schema := ?  ; " +      
      "  EXECUTE IMMEDIATE ('ALTER USER ' || DBMS_ASSERT.ENQUOTE_NAME(l_schema, FALSE) || ' IDENTIFIED BY ' || DBMS_ASSERT.ENQUOTE_NAME(l_newpwd, FALSE)); " +
      "  END; ";    
      
      PreparedStatement pstmt = null;
      try
      {
        pstmt = conn.prepareStatement(QUERY);
        pstmt.setString(1, m_newPassword);
        pstmt.setString(2,m_schema);
        pstmt.execute();
      }
      finally
      {
        JDBCUtil.close(pstmt);
      }
    }
    
    /**
     * Same credential lookup as the outer method, but driven by the m_dbTgt found in doWork.
     */
    private Connection getRemoteDatabaseConnection() throws SQLException, InvalidArgumentException, EMCredentialException
    {
      Connection reposConn = EMSecurityContext.getConnection();
  
      Connection conn = null;
      EMCredentialReferenceForCredSet dbCredRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_dbTgt.getType(),
                                                                        "DBCredsSYSDBA",
                                                                        null,
                                                                        EMCredentialObjectFactory.createDefaultActivity());
      dbCredRef.setTargetName(m_dbTgt.getName());
      conn = DBConnectionUtil.getConnection(m_dbTgt.getName(), m_dbTgt.getType(), dbCredRef.getCredential(), reposConn);
      return conn;
    }
  }
}
