/*
 * Reads and updates software-library rows through the connection from BaseDAO: an entity's
 * ownership flag, obsolete marks on types and subtypes and their entity revisions, owners,
 * lifecycle callbacks, directory lookups by path, and the fileset tied to an entity revision. Each
 * public method prepares its own statement on getConnection(), binds parameters by position, and
 * closes the statement and result set in a finally block while leaving the connection open. No
 * method here commits or rolls back, so the two-step updates in obsoleteType, obsoleteSubtype and
 * changeOwner issue both statements on whatever transaction state the connection has. The two
 * fileset lookups call a stored procedure that returns the fileset as an ANYDATA value, and the
 * storage manager turns that value into a FileSet.
 */
package oracle.sysman.swlib.impl.component.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ANYDATA;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.util.LocalizedMessageException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ComponentDAO extends BaseDAO
{
    /**
     * Shared logger; only the fileset lookups use it, to trace the no-fileset case at fine level.
     */
    private static Logger s_log = Logger.getLogger("swlib.comp");
    
    public ComponentDAO(ProvisionContext pc)
    {
        super(pc);
    }
    
    
    private final static String GET_ENTITY_ORAOWN =
      "select oracle_owned from mgmt_swlib_entities where entity_id = ?";
      
    /**
     * Returns true only when the entity row exists and its ORACLE_OWNED column equals 1. A missing
     * row leaves the -1 starting value, and any other stored value such as 0 also gives false;
     * only the first row is read.
     */
    boolean isEntityOracleOwned(String entityId) throws SQLException, ComponentException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = getConnection();
        int oracleOwn = -1;
        
      	try
      	{
      	    ps = conn.prepareStatement(GET_ENTITY_ORAOWN);
      	    ps.setString(1, entityId);
      	    rs = ps.executeQuery();
      	    if(rs.next())
      	    {
      	        oracleOwn = rs.getInt("ORACLE_OWNED");
          }
      	}
      	finally
      	{
      	    JDBCUtil.close (ps, rs);
      	}
      	
      	return (oracleOwn==1) ? true : false;

      }

    /*
     *  Obsolete the type and associated entity revisions.
     */
    private final static String OBSOLETE_TYPE = 
      "update em_swlib_ts_ent_types set obsolete = ? where name = ?";
      
    private final static String OBSOLETE_SUBTYPE =
      "update em_swlib_ts_ent_subtypes set obsolete = ? where name = ? and type_id = (select type_id from em_swlib_ts_ent_types where name = ?)";
      
    private final static String OBSOLETE_ENTITIES_FOR_SUBTYPE =
      "update mgmt_swlib_entity_revisions set status = ? where entity_id in (select e.entity_id from mgmt_swlib_entities e, em_swlib_ts_ent_subtypes s, em_swlib_ts_ent_types t where e.subtype_id = s.subtype_id and s.type_id = t.type_id and e.type_id = t.type_id and s.name = ? and t.name = ? )";
      
    private final static String OBSOLETE_ENTITIES_FOR_TYPE =
      "update mgmt_swlib_entity_revisions set status = ? where entity_id in (select e.entity_id from mgmt_swlib_entities e, em_swlib_ts_ent_types t where e.type_id = t.type_id and t.name = ? )";

    /**
     * Sets the named type's obsolete flag to 1, then sets every revision of every entity of that
     * type to the OBSOLETED state code. The type update runs first: if it throws, the revisions
     * are left untouched, and if the second update throws, the type stays flagged. Neither update
     * checks how many rows changed, so an unknown name completes without error.
     */
    public void obsoleteType(String internalName) throws SQLException, ComponentException
    {
        PreparedStatement ps = null;
        Connection conn = getConnection();

        // update the type table
      	try
      	{
      	    ps = conn.prepareStatement(OBSOLETE_TYPE);
      	    ps.setInt(1,1);
      	    ps.setString(2, internalName);
      	    ps.executeUpdate();
      	}
      	finally
      	{
      	    JDBCUtil.close (ps);
      	}
      	
      	// obsolete all revisions of the entities of this type.
      	try
      	{
      	    // The same ps variable is reused, and the preceding finally block has already closed
      	    // the first statement, so each prepared statement gets its own cleanup.
      	    ps = conn.prepareStatement(OBSOLETE_ENTITIES_FOR_TYPE);
      	    ps.setInt(1,StateType.OBSOLETED.getCode());
      	    ps.setString(2, internalName);
      	    ps.executeUpdate();
      	}
      	finally
      	{
      	    JDBCUtil.close (ps);
      	}

    }

    /**
     * Follows the same two-step sequence as obsoleteType, scoped to one subtype. The subtype name
     * is matched only within the type named typeInternalName, because OBSOLETE_SUBTYPE resolves
     * type_id with a scalar subquery on the type name; that subquery must yield a single row or
     * the database raises an error.
     */
    public void obsoleteSubtype(String typeInternalName, String subtypeInternalName) throws SQLException, ComponentException
    {
        PreparedStatement ps = null;
        Connection conn = getConnection();

        // update the subtype table
      	try
      	{
      	    ps = conn.prepareStatement(OBSOLETE_SUBTYPE);
      	    ps.setInt(1,1);
      	    ps.setString(2, subtypeInternalName);
      	    ps.setString(3, typeInternalName);
      	    ps.executeUpdate();
      	}
      	finally
      	{
      	    JDBCUtil.close (ps);
      	}
      	
      	// obsolete all revisions of the entities of this subtype.
      	try
      	{
      	    // The revision update joins entities to both the subtype and its type and requires
      	    // e.type_id to equal that type's id, so entities of a same-named subtype under another
      	    // type are not touched.
      	    ps = conn.prepareStatement(OBSOLETE_ENTITIES_FOR_SUBTYPE);
      	    ps.setInt(1,StateType.OBSOLETED.getCode());
      	    ps.setString(2, subtypeInternalName);
      	    ps.setString(3, typeInternalName);
      	    ps.executeUpdate();
      	}
      	finally
      	{
      	    JDBCUtil.close (ps);
      	}
      	
    }

    /**
     * Hierarchical query. It starts at the root directory (null parent) whose name is the first
     * parameter and whose tenant_id matches the hex string in the second, then walks down
     * parent_id links and builds each path as '/' plus the names joined by '/', e.g. /top/a/b.
     * Only rows whose built path equals one of the last two parameters are kept, and the result
     * has no ORDER BY.
     */
    private final static String GET_DIRECTORY_ID_FOR_PATH =
      "WITH dirmap AS (" +
        "SELECT directory_id,sys_connect_by_path(name, '/') AS path " +
          "FROM mgmt_swlib_directories " +
          "START WITH parent_id IS NULL AND name = ? AND tenant_id = hextoraw(?) " +
          "CONNECT BY parent_id = PRIOR directory_id " +
          ")" +
        "SELECT directory_id, dirmap.path as path " +
        "FROM dirmap " +
        "WHERE dirmap.path=? OR dirmap.path=? ";
        
    /**
     * Obtain a list of directory id's for a given path. Each element will have length 2, the first will be
     * the directory id and the second will be the internal path of the directory.
     */
    public List<String[]> getDirectoryForInternalPath(String topLevelDir, String path, String pathMinusLeaf, String tenantId) throws SQLException, ComponentException
    {
        // dirList stays null when the query returns no rows, so callers get null rather than an
        // empty list. With topLevelDir "top", path "top/a/b" and pathMinusLeaf "top/a", the rows
        // for /top/a/b and /top/a can both come back, one entry per matching directory. A path
        // that does not begin with the top-level name never matches, because every built path
        // starts with it.
        ArrayList<String[]> dirList = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
            {

                Connection conn = getConnection();
                ps = conn.prepareStatement(GET_DIRECTORY_ID_FOR_PATH);

                ps.setString(1, topLevelDir);
                ps.setString(2, tenantId);
                // The leading slash is added because sys_connect_by_path puts the separator before
                // the root name, so "top/a" has to be compared as "/top/a".
                ps.setString(3, "/" + path);
                ps.setString(4, "/" + pathMinusLeaf);
                rs = ps.executeQuery();
                if (rs.next())
                {
                    dirList = new ArrayList<String[]>();
                    String dirId = null;
                    String dirPath = null;
                    do
                        {
                            dirId = rs.getString(1);
                            dirPath = rs.getString(2);
                            dirList.add(new String[] {dirId, dirPath});
                        }
                    while (rs.next());
                }
            }
        finally
            {
                JDBCUtil.close(ps, rs);
            }

        return dirList;
    }

     private final static String UPDATE_REV_OWNER =
       "UPDATE mgmt_swlib_entity_revisions SET revision_author = ? WHERE entity_id = ? AND revision = ?";
       
     private final static String UPDATE_ENT_OWNER =
       "UPDATE mgmt_swlib_entities SET owner = ? WHERE entity_id = ?";
       
     /**
      * Updates the owner on the entity row first, then revision_author on the one given revision,
      * using separate statements. If the second update fails, the entity owner has already changed
      * while the revision keeps its old author, and neither update checks the affected row count.
      */
     public void changeOwner(String entityId, String revision, String newOwner) throws SQLException, ComponentException
     {
         PreparedStatement ps = null;
         
     	// update parent
     	try
     	    {

           Connection conn = getConnection ();
           ps = conn.prepareStatement (UPDATE_ENT_OWNER);
           ps.setString(1, newOwner);
           ps.setString(2, entityId);

           ps.executeUpdate ();
         }
     	finally
     	{
     	    JDBCUtil.close (ps);
     	}
     	
       // update revision
     	try
     	    {

           // The revision update runs whether or not the entity update matched a row.
           Connection conn = getConnection ();
           ps = conn.prepareStatement (UPDATE_REV_OWNER);
           ps.setString(1, newOwner);
           ps.setString(2, entityId);
           ps.setString(3, revision);
           ps.executeUpdate ();
         }
     	finally
     	{
     	    JDBCUtil.close (ps);
     	}

     }
     
    private final static String GET_CALLBACKS =
      "SELECT callback_name FROM em_swlib_ts_callbacks WHERE type_id = ? AND subtype_id = ? AND callback_type = ? AND callback_event = ?";

    /**
     * Obtain the callbacks for the component type/subtype and callback type
     */
    public List<String> getCallbacks(int callbackEventType, int callbackType, ComponentType ct, ComponentSubtype cst) throws SQLException, ComponentException
    {
        // A null subtype returns null before any query is made. When a subtype is given, the
        // method returns a list, which is empty if no callback rows match all four codes.
        if(cst == null)
        {
            return null;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            
            Connection conn = getConnection();
            ps = conn.prepareStatement(GET_CALLBACKS);
            
            // Binding follows GET_CALLBACKS: type code, subtype code, callback type, then event
            // type, the reverse of the order in which the method receives the last two arguments.
            ps.setInt(1, ct.getCode());
            ps.setInt(2, cst.getCode());
            ps.setInt(3, callbackType);
            ps.setInt(4, callbackEventType);
            
            rs = ps.executeQuery();
            
            List<String> callbackNames = new ArrayList<String>();
            
            while(rs.next())
            {
                String callbackName = rs.getString("CALLBACK_NAME");
                callbackNames.add(callbackName);
            }
            
            return callbackNames;
            
            
        } finally
        {
            JDBCUtil.close (ps);
    	      JDBCUtil.close (rs);
        }
    }
    
    private final static String GET_PLUGIN_CALLBACKS =
      "SELECT callback_name, plugin_id FROM em_swlib_ts_callbacks WHERE type_id = ? AND subtype_id = ? AND callback_type = ? AND callback_event = ?";
    
    /**
     * Obtain the callbacks for the component type/subtype and callback type and store in map keyed by plugin id
     */
    public Map<String, List<String>> getPluginCallbacks(int callbackEventType, int callbackType, ComponentType ct, ComponentSubtype cst) throws SQLException, ComponentException
    {
        // Works like getCallbacks but groups callback names by PLUGIN_ID. It returns null for a
        // null subtype, an empty map when nothing matches, and otherwise one list per distinct
        // plugin id, with names in the order the rows arrive. Rows with a null PLUGIN_ID are
        // grouped under the HashMap's null key.
        if(cst == null)
        {
            return null;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        try {
            
            Connection conn = getConnection();
            ps = conn.prepareStatement(GET_PLUGIN_CALLBACKS);
            
            // Same bind order as getCallbacks: callbackType goes to the third placeholder and
            // callbackEventType to the fourth.
            ps.setInt(1, ct.getCode());
            ps.setInt(2, cst.getCode());
            ps.setInt(3, callbackType);
            ps.setInt(4, callbackEventType);
            
            rs = ps.executeQuery();
            
            while(rs.next())
            {
                String callbackName = rs.getString("CALLBACK_NAME");
                String pluginId = rs.getString("PLUGIN_ID");
                
                // The first row for a plugin id creates its list and later rows for that id append
                // to it, so the rows (cb1, p1) and (cb2, p1) yield {p1=[cb1, cb2]}.
                if(result.get(pluginId) == null)
                {
                    List<String> thisPluginCallbacks = new ArrayList<String>();
                    thisPluginCallbacks.add(callbackName);
                    result.put(pluginId, thisPluginCallbacks);
                }
                else
                {
                    List<String> thisPluginCallbacks = result.get(pluginId);
                    thisPluginCallbacks.add(callbackName);
                }
                
            }
            
            return result;
            
        } finally
        {
            JDBCUtil.close (ps);
    	      JDBCUtil.close (rs);
        }
    }
    
    private final static String GET_FILESET_GUID = "select fileset_guid from mgmt_swlib_entity_revisions where entity_id = ?  and revision = ?  and status not in (2,5)";
    
    /**
     * Obtain the associated fileset id
     */
    public String getFileSetIdGivenEntityUrn(ComponentURN entityUrn) throws SQLException, ComponentException
    {
        // The URN's guid and version select the revision. The query skips revisions whose status
        // is 2 or 5, so for those, as for an unknown revision, null is returned.
        String entityId = entityUrn.getGuid();
        String rev = entityUrn.getVersion();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            
            Connection conn = getConnection();
            ps = conn.prepareStatement(GET_FILESET_GUID);
            
            ps.setString(1, entityId);
            ps.setString(2, rev);
            
            rs = ps.executeQuery();
            
            String filesetGuid = null;
            
            // Only the first row is read; any further rows are ignored.
            if(rs.next())
            {
                filesetGuid = rs.getString("FILESET_GUID");
            }
            
            return filesetGuid;
            
        } finally
        {
            JDBCUtil.close (ps);
    	      JDBCUtil.close (rs);
        }
    }
    
    private final static String UPDATE_FILESET_GUID = "update mgmt_swlib_entity_revisions set fileset_guid = ? where entity_id = ?  and revision = ?  and status not in (2,5)";
    
    /**
     * update the associated fileset id
     */
    public void updateFileSetGuid(String entityId, String rev, String filesetGuid) throws SQLException, ComponentException
    {
        // Sets the fileset guid on the matching revision under the same status filter as
        // GET_FILESET_GUID, so a revision in status 2 or 5 stays unchanged without error. The
        // affected row count is not checked.
        PreparedStatement ps = null;
        
        try {
            
            Connection conn = getConnection();
            ps = conn.prepareStatement(UPDATE_FILESET_GUID);
            
            ps.setString(1, filesetGuid);
            ps.setString(2, entityId);
            ps.setString(3, rev);
            
            ps.executeUpdate();
            
            
        } finally
        {
            JDBCUtil.close (ps);
        }
    }
    
    /**
     * Picks one entity revision whose fileset is ready at the named location. The innermost select
     * takes fewer than five fileset guids there with READY fileset and file-entry status. The
     * middle select keeps the first revision using one of them whose status is not 2 or 5. The
     * outer join returns name, revision, host and base_path plus storage_path for every revision
     * and fs-details row that share that fileset guid. The status codes are concatenated into the
     * SQL text when the class loads; only the location name is bound.
     */
    private static String GET_ENTITY_RANDOM = "select e.name, r.revision, afs.loc_host, afs.base_path||afs.storage_path as src_path from em_swlib_agt_fs_details afs, mgmt_swlib_entities e, mgmt_swlib_entity_revisions r " + 
                                              "where r.fileset_guid = ( " +
                                              "  select fileset_guid " + 
                                              "  from mgmt_swlib_entity_revisions " +
                                              "  where fileset_guid in ( " +
                                              "      select fileset_guid " + 
                                              "      from em_swlib_agt_fs_details " +
                                              "      where fs_status = " +  FileSetStatusType.READY.getCode() +
                                              "      and fe_status = " + FileEntryStatusType.READY.getCode() +
                                              "      and loc_name = ? " + 
                                              "      and rownum < 5) " +
                                              "  and status not in (2,5) " +
                                              "  and rownum < 2 ) " +
                                              "and e.entity_id = r.entity_id " +
                                              "and r.fileset_guid = afs.fileset_guid";
    
    /**
     * Returns null when no qualifying fileset exists at locName. Otherwise it returns a
     * four-element array of name, revision, host and source path, taken from whichever joined row
     * the database returns first.
     */
    public String[] getRandomEntityRevFSDetails(String locName) throws SQLException, ComponentException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = getConnection();
        String [] retDetails = null;
        
      	try
      	{
            ps = conn.prepareStatement(GET_ENTITY_RANDOM);
            ps.setString(1, locName);
            rs = ps.executeQuery();
            
            if(rs.next())
            {
                retDetails = new String[4];
                // create an array to return back with the name, rev, host and srcPath
                retDetails[0] = rs.getString("name");
                retDetails[1] = rs.getString("revision");
                retDetails[2] = rs.getString("loc_host");
                retDetails[3] = rs.getString("src_path");
            }
        }
      	finally
      	{
      	    JDBCUtil.close (ps, rs);
      	}
      	return retDetails;
    }
    
    /**
     * Fetches the FileSet of an entity revision addressed by path through
     * em_swlib_utl.get_fileset_for_entity_path. Parameters 1 and 2 carry the path and version;
     * parameter 3 returns the fileset as SYS.ANYDATA, 5 an error code and 6 its description.
     */
    public FileSet getFileSetGivenEntityPath(String entityPath, String version) throws SQLException, StorageException, ComponentException
    {
    	FileSet fs = null;
        OracleCallableStatement ocs = null;
                    	
      	try
      	{
            Connection conn = getConnection();
        	    
            // call the proc
        	  String sql = "begin em_swlib_utl.get_fileset_for_entity_path(?,?,?,?,?,?); end;";
        	  ocs = (OracleCallableStatement) conn.prepareCall(sql);
        	    
        	  String entityPathWithSlash = entityPath;
        	  // The procedure always receives a path that starts with '/', so "a/b" and "/a/b"
        	  // resolve the same way.
        	  if((!entityPath.startsWith("/")))
            {
                entityPathWithSlash = "/" + entityPath;
            }
        	    
        	  ocs.setString(1, entityPathWithSlash);
        	  ocs.setString(2, version);
        	  ocs.registerOutParameter(3, oracle.jdbc.OracleTypes.OPAQUE, "SYS.ANYDATA");
        	  ocs.registerOutParameter(4, java.sql.Types.VARCHAR);
        	  ocs.registerOutParameter(5, java.sql.Types.NUMERIC);
        	  ocs.registerOutParameter(6, java.sql.Types.VARCHAR);
        	    
        	  ocs.execute();

        	  ANYDATA anydt = (ANYDATA) ocs.getObject(3);

        	  int errCode = ocs.getInt(5);
        	  String errDesc = ocs.getString(6);
        	  // A positive error code becomes a ComponentException flagged as a validation error
        	  // and carrying the procedure's message. This check runs before the null test, so the
        	  // error is raised even when no fileset came back. A zero or negative code with no
        	  // ANYDATA means nothing was found and returns null.
        	  if (errCode > 0)
        	  {
        	      // something went wrong, raise an exception
        	      ComponentException se = new ComponentException(new LocalizedMessageException(errDesc));
            	  se.setValidationException(true);
            	  throw se;
        	  }
        	  else if (anydt == null)
        	  {
        	      if(s_log.isFineEnabled())
        	      {
        	          s_log.fine("No fileset found, code=" + errCode + ", reason=" + errDesc);
        	      }
            	  return null;
        	  }

        	  // retrieve the fileset from this anydata
        	  StorageManagerImpl smgr = (StorageManagerImpl) StorageManagerFactory.getInstance().getStorageManager();
        	  // The storage manager from the factory is cast to StorageManagerImpl and converts
        	  // the ANYDATA into the FileSet that is returned; a manager of any other class would
        	  // fail the cast with ClassCastException.
        	  fs = smgr.getFileSet(anydt);
      	}
      	finally
        {
      	    JDBCUtil.close (ocs);
        }
	    return fs;
    }
    
    /**
     * Same sequence as getFileSetGivenEntityPath, but the revision is addressed by entity id
     * through get_fileset_for_entity_id, and the id is passed through without slash normalisation.
     */
    public FileSet getFileSetGivenEntityId(String entityId, String version) throws SQLException, StorageException, ComponentException
    {
    	FileSet fs = null;
        OracleCallableStatement ocs = null;
                    	
      	try
      	{
            Connection conn = getConnection();
        	    
    	      // call the proc
    	      String sql = "begin em_swlib_utl.get_fileset_for_entity_id(?,?,?,?,?,?); end;";
    	      ocs = (OracleCallableStatement) conn.prepareCall(sql);
    	    
    	      ocs.setString(1,entityId);
    	      ocs.setString(2, version);
    	      ocs.registerOutParameter(3, oracle.jdbc.OracleTypes.OPAQUE, "SYS.ANYDATA");
    	      ocs.registerOutParameter(4, java.sql.Types.VARCHAR);
    	      ocs.registerOutParameter(5, java.sql.Types.NUMERIC);
    	      ocs.registerOutParameter(6, java.sql.Types.VARCHAR);
    	    
    	      ocs.execute();

    	      ANYDATA anydt = (ANYDATA) ocs.getObject(3);

    	      int errCode = ocs.getInt(5);
    	      String errDesc = ocs.getString(6);
            	// Same error handling: a positive code throws a validation ComponentException,
            	// otherwise a missing ANYDATA gives null.
            	if (errCode > 0)
            	{
            	  // something went wrong, raise an exception
            	  ComponentException se = new ComponentException(new LocalizedMessageException(errDesc));
            	  se.setValidationException(true);
            	  throw se;
            	}
            	else if (anydt == null)
            	{
            	  if(s_log.isFineEnabled())
            	  {
        	          s_log.fine("No fileset found, code=" + errCode + ", reason=" + errDesc);
        	      }
            	  return null;
            	}

            	// retrieve the fileset from this anydata
            	StorageManagerImpl smgr = (StorageManagerImpl) StorageManagerFactory.getInstance().getStorageManager();
            	fs = smgr.getFileSet(anydt);
          	}
          	finally
            {
          	    JDBCUtil.close (ocs);
            }
  	       return fs;
  
    }

}
