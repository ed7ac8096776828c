package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SchemaLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentNameLOVModel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Stateless helper for the ILM policy pages. Every method gets its own target connection, runs one
 * query, and closes only the statement and result set in its finally block. List queries rethrow
 * SQLException to the caller. The exists checks treat a failed query as a match.
 */
public final class DbILMPolicyService {

    /**
     * Codes accepted by getPolicyObjects' objectType argument: 1 object names, 2 partition names,
     * 3 subpartition names. These fields are static but not final, so reassigning one changes
     * which branch a caller's code selects.
     */
    private static int S_OBJECT_TYPE = 1;
    private static int S_PARTITION_TYPE = 2;
    private static int S_SUBPARTITION_TYPE = 3;

    /**
     * Get the list of filter schemas for a given filter tablespace.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     */
    public static List<SchemaLOVModel> getFilterSchemas(String targetName, String targetType, String tablespace) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SchemaLOVModel> schemaList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterSchemas: Target connection is null");
            }
            // The EXISTS keeps only owners that have at least one ILM object whose segment lies in
            // a tablespace matching the pattern. DISTINCT removes owners repeated across objects,
            // and ORDER BY 1 sorts the list by owner name.
            String sql = "SELECT DISTINCT object_owner FROM ("
                    + " SELECT o.object_owner FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_segments s"
                    + " WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND s.tablespace_name LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            // The single placeholder takes the tablespace pattern.
            stmt.setString(1, prepSQLSearchString(tablespace));
            rset = stmt.executeQuery();
            // The caller receives a fresh mutable list that holds one model per row, in query
            // order.
            schemaList = new ArrayList<SchemaLOVModel>();
            SchemaLOVModel model = null;
            while(rset.next()) {
                model = new SchemaLOVModel();
                model.setName(rset.getString(1));
                schemaList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            // The rethrow passes the failure to the caller unchanged, and the finally block still
            // closes the statement and result set. Because of this, the empty list above is
            // replaced before any normal return.
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(schemaList);
    }

    /**
     * Verify if a schema exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param schema
     *            The name of the schema to search for
     */
    public static boolean schemaExists(String targetName, String targetType, String schema) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        // Null or blank input answers false without querying the database.
        if (schema == null || "".equals(schema.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(schema.trim())) {
            // This shortcut returns before any connection is requested, so a "%" argument never
            // detects an unreachable target.
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                // IllegalStateException is not a SQLException, so the catch below does not turn it
                // into true. A null connection reaches the caller even though this method
                // otherwise only returns a boolean.
                throw new IllegalStateException("DbILMPolicyService:schemaExists: Target connection is null");
            }
            // Because this is LIKE, a pattern counts as existing when any username matches it. One
            // row is enough, so only the first row is read.
            String sql = "SELECT 1 FROM dba_users WHERE username LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(schema));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the schema is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of filter objects for a given filter tablespace and filter schema.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     * @param schema
     *            The filter schema name
     */
    public static List<SegmentNameLOVModel> getFilterObjects(String targetName, String targetType, String tablespace, String schema) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> objectList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterObjects: Target connection is null");
            }
            // This query has the same shape as the schema list, with an added owner pattern. The
            // owner condition sits inside the EXISTS but tests the outer row.
            String sql = "SELECT DISTINCT object_name FROM ("
                    + " SELECT o.object_name FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_segments s"
                    + " WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND s.tablespace_name LIKE ? AND o.object_owner LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(tablespace));
            // The bind order must follow the placeholders: tablespace first, then schema.
            stmt.setString(2, prepSQLSearchString(schema));
            rset = stmt.executeQuery();
            objectList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                model.setName(rset.getString(1));
                objectList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(objectList);
    }

    /**
     * Verify if a object exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param object
     *            The name of the object to search for
     */
    public static boolean objectExists(String targetName, String targetType, String object) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        if (object == null || "".equals(object.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(object.trim())) {
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:objectExists: Target connection is null");
            }
            // The match is by name alone across all owners and object types, so a name existing in
            // any schema makes this true.
            String sql = "SELECT 1 FROM dba_objects WHERE object_name LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(object));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the object is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of filter partitions for a given filter tablespace, filter schema, filter objects.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     * @param schema
     *            The filter schema name
     * @param object
     *            The filter object name
     */
    public static List<SegmentNameLOVModel> getFilterPartitions(String targetName, String targetType, String tablespace, String schema, String object) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> partitionList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterPartitions: Target connection is null");
            }
            // Only 'TABLE PARTITION' rows in dba_ilmobjects are considered. The object filter is
            // applied to the partition's table_name, and the tablespace filter to the partition's
            // own tablespace.
            String sql = "SELECT DISTINCT subobject_name FROM ("
                    + " SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_tab_partitions p"
                    + " WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND o.subobject_name = p.partition_name"
                    + " AND o.object_type = 'TABLE PARTITION' AND p.tablespace_name LIKE ?"
                    + " AND o.object_owner LIKE ? AND p.table_name LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(tablespace));
            stmt.setString(2, prepSQLSearchString(schema));
            // Binds are positional in order: tablespace, schema, object.
            stmt.setString(3, prepSQLSearchString(object));
            rset = stmt.executeQuery();
            partitionList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                model.setName(rset.getString(1));
                partitionList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(partitionList);
    }

    /**
     * Verify if a partition exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param partition
     *            The name of the partition to search for
     */
    public static boolean partitionExists(String targetName, String targetType, String partition) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        if (partition == null || "".equals(partition.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(partition.trim())) {
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:partitionExists: Target connection is null");
            }
            // The match is on partition name only, across every table owner and table.
            String sql = "SELECT 1 FROM dba_tab_partitions WHERE partition_name LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(partition));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the partition is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of filter subpartitions for a given filter tablespace, filter schema, filter objects, filter partitions.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param tablespace
     *            The filter tablespace name
     * @param schema
     *            The filter schema name
     * @param object
     *            The filter object name
     * @param partition
     *            The filter partition name
     */
    public static List<SegmentNameLOVModel> getFilterSubpartitions(String targetName, String targetType, String tablespace, String schema, String object, String partition) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> subpartitionList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getFilterSubpartitions: Target connection is null");
            }
            // Only 'TABLE SUBPARTITION' rows are considered. The object filter tests the ILM row's
            // object_name, and the partition filter tests the parent partition of the
            // subpartition.
            String sql = "SELECT DISTINCT subobject_name FROM ("
                    + " SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS (SELECT 1 FROM dba_tab_subpartitions sp"
                    + " WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name"
                    + " AND o.object_type = 'TABLE SUBPARTITION' AND sp.tablespace_name LIKE ?"
                    + " AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? ))"
                    + " ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(tablespace));
            stmt.setString(2, prepSQLSearchString(schema));
            stmt.setString(3, prepSQLSearchString(object));
            // The fourth placeholder is the parent partition pattern, bound after tablespace,
            // schema and object.
            stmt.setString(4, prepSQLSearchString(partition));
            rset = stmt.executeQuery();
            subpartitionList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                model.setName(rset.getString(1));
                subpartitionList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(subpartitionList);
    }

    /**
     * Verify if a subpartition exists.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param subpartition
     *            The name of the subpartition to search for
     */
    public static boolean subpartitionExists(String targetName, String targetType, String subpartition) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean bRetVal = false;
        if (subpartition == null || "".equals(subpartition.trim())) {
            return(bRetVal);
        }

        // % is a wildcard so it will match with any string
        if ("%".equals(subpartition.trim())) {
            return(true);
        }
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:subpartitionExists: Target connection is null");
            }
            // The match is on subpartition name only, across every owner, table and partition.
            String sql = "SELECT 1 FROM dba_tab_subpartitions WHERE subpartition_name LIKE ?";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, prepSQLSearchString(subpartition));
            rset = stmt.executeQuery();
            if (rset.next()) {
                bRetVal = true;
            }
        } catch (SQLException e) {  // catch specific SQLException
            // If the lookup fails, assume the subpartition is correct.
            bRetVal = true;
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return(bRetVal);
    }

    /**
     * Get the list of schemas/owners for object policies.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     */
    public static List<SchemaLOVModel> getPolicySchemas(String targetName, String targetType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SchemaLOVModel> schemaList = Collections.emptyList();
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null){
                throw new IllegalStateException("DbILMPolicyService:getPolicySchemas: Target connection is null");
            }
            // This query has no filter and no bind parameters. It returns every owner that has any
            // ILM object, sorted by name.
            String sql = "SELECT DISTINCT object_owner FROM dba_ilmobjects ORDER BY 1";
            stmt = conn.prepareStatement(sql);
            rset = stmt.executeQuery();
            schemaList = new ArrayList<SchemaLOVModel>();
            SchemaLOVModel model = null;
            while(rset.next()) {
                model = new SchemaLOVModel();
                model.setName(rset.getString(1));
                schemaList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(schemaList);
    }

    /**
     * Get the list of objects for object policies.
     * <p>
     * @param targetName
     *            The Database Target Name
     * @param targetType
     *            The Database Target Type
     * @param objectOwner
     *            The object owner (schema) to filter on
     * @param objectName
     *            The table or object name to filter on
     * @param objectType
     *            The object type to filter on
     */
    public static List<SegmentNameLOVModel> getPolicyObjects(String targetName, String targetType, String objectOwner, String objectName, int objectType) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        List<SegmentNameLOVModel> objectList = Collections.emptyList();
        // Blank or null owner and name are treated as absent. The branches below then bind "%" for
        // them, so LIKE matches every row.
        boolean bHaveObjectOwner = (objectOwner != null && !"".equals(objectOwner.trim()));
        boolean bHaveObjectName = (objectName != null && !"".equals(objectName.trim()));
        try{
            EMConnection conn = getTargetConnection(targetName, targetType);
            if(conn == null) {
                throw new IllegalStateException("DbILMPolicyService:getPolicyObjects: Target connection is null");
            }
            String sql = null;
            // Dispatch on the type code. Each branch prepares its own SQL and binds its own
            // parameters. The code 1 branch binds only the owner; objectName is computed but not
            // used there.
            if (objectType == S_OBJECT_TYPE) {
                sql = "SELECT DISTINCT object_name FROM dba_ilmobjects WHERE object_owner LIKE ? ORDER BY 1";
                stmt = conn.prepareStatement(sql);
                if (!bHaveObjectOwner) {
                    objectOwner="%";
                } else {
                    // A supplied owner goes through BeanUtils.prepForSQL, whereas the filter
                    // methods use prepSQLSearchString. Input reaching the LIKE here may therefore
                    // be transformed differently from the filter lists.
                    objectOwner=BeanUtils.prepForSQL(objectOwner);
                }
                stmt.setString(1, objectOwner);
            } else if (objectType == S_PARTITION_TYPE) {
                // Partition names come from subobject_name of 'TABLE PARTITION' rows. The owner is
                // bound first and the table name second.
                sql = "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE PARTITION' AND object_name LIKE ? ORDER BY 1";
                stmt = conn.prepareStatement(sql);
                if (!bHaveObjectOwner) {
                    objectOwner="%";
                } else {
                    objectOwner=BeanUtils.prepForSQL(objectOwner);
                }
                if (!bHaveObjectName) {
                    objectName="%";
                } else {
                    objectName=BeanUtils.prepForSQL(objectName);
                }
                stmt.setString(1, objectOwner);
                stmt.setString(2, objectName);
            } else if (objectType == S_SUBPARTITION_TYPE) {
                 // This is the same shape as the partition branch, restricted to 'TABLE
                 // SUBPARTITION' rows.
                 sql = "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE SUBPARTITION' AND object_name LIKE ? ORDER BY 1";
                stmt = conn.prepareStatement(sql);
                if (!bHaveObjectOwner) {
                    objectOwner="%";
                } else {
                    objectOwner=BeanUtils.prepForSQL(objectOwner);
                }
                if (!bHaveObjectName) {
                    objectName="%";
                } else {
                    objectName=BeanUtils.prepForSQL(objectName);
                }
                stmt.setString(1, objectOwner);
                stmt.setString(2, objectName);
            }
            // The statement comes from whichever branch matched the type code above.
            rset = stmt.executeQuery();
            objectList = new ArrayList<SegmentNameLOVModel>();
            SegmentNameLOVModel model = null;
            while(rset.next()) {
                model = new SegmentNameLOVModel();
                // Column 1 is the single selected name column of whichever query ran.
                model.setName(rset.getString(1));
                objectList.add(model);
            }
        } catch (SQLException e) {  // catch specific SQLException
            throw e;
        } finally {     // release resources
            JDBCUtil.close(stmt, rset);
        }
        return(objectList);
    }

}
