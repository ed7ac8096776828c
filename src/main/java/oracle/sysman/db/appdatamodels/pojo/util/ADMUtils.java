package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository statements of the application data models: an update with its values bound in order,
 * a query of one value, the next number of a sequence; an application data model's definition
 * row, its copy, its export to and import from XML, and the push of its sensitive columns to a
 * database's Transparent Sensitive Data Protection; its applications, tables and referential
 * relations (a relation joins the column group of a parent key to that of a dependent key; the
 * relations that a discovery found stand apart from the model's own until they are accepted).
 */
public class ADMUtils
{
    /**
     * The tables that hold an application data model's contents, keyed by its DDRM_ID, in the
     * order that a copy or an import fills them (types before the tables that name them).
     */
    static final List<String> ADM_CONTENT_TABLES = Arrays.asList(
        "DB_DDRM_APPLS", "DB_DDRM_TGT_ASSOCS", "DB_DDRM_TABLE_TYPES", "DB_DDRM_TABLES", "DB_DDRM_VIEWS",
        "DB_DDRM_REF_CONSTRAINTS", "DB_DDRM_COL_GRP", "DB_DDRM_SENSITIVE_INFO");

    private static final String DDRM_ID_COLUMN = "DDRM_ID";

    /** The next id of an application data model, from its sequence. */
    public static String getNextDDRMID(Connection conn) throws SQLException
    {
        return getNextFromSequence(conn, "DB_DDRM_ID_SEQ");
    }

    /**
     * Creates the definition row (DB_DDRM_DEFS) of a new, empty application data model of the
     * bean's name, comment, application suite and source of data, on the source target of that
     * GUID (hex), owned by the owner; returns its id.
     */
    public static String insertOnlyDDRM(Connection conn, ADMBean bean, String sourceTargetGuid, String owner)
        throws SQLException, InterruptedException
    {
        String ddrmId = getNextDDRMID(conn);
        executeSQL(conn, "INSERT INTO db_ddrm_defs (ddrm_id, name, user_comment, ddrm_owner, ops_name, ddrm_src_tgt_id, "
                         + "appsuite_name) VALUES (?, ?, ?, ?, ?, HEXTORAW(?), ?)",
                   Arrays.asList(ddrmId, bean.getName(), bean.getUserComment(), owner, bean.getSourceOfData(),
                                 sourceTargetGuid, bean.getAppSuiteName()));
        return ddrmId;
    }

    /**
     * Copies the contents of one application data model into another whose definition row
     * exists: every row of its content tables, under the new id.
     */
    public static void copyADM(Connection conn, String ddrmId, String newDdrmId) throws SQLException
    {
        for (String table : ADM_CONTENT_TABLES)
            for (Map<String, Object> row : selectRows(conn, table, ddrmId))
                insertRow(conn, table, newDdrmId, row);
    }

    /**
     * Writes an application data model as XML: its name and application suite, then each row of
     * its content tables with its columns (the id left out), as importADM reads it.
     */
    public static void exportADM(Connection conn, int ddrmId, OutputStream out) throws SQLException
    {
        String id = String.valueOf(ddrmId);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("SELECT name, appsuite_name FROM db_ddrm_defs WHERE ddrm_id = ?");
            stmt.setString(1, id);
            rs = stmt.executeQuery();
            if (!rs.next())
                throw new SQLException("Application data model " + ddrmId + " not found");
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
            xml.writeStartDocument("UTF-8", "1.0");
            xml.writeStartElement(ADMBean.DDRM);
            writeAttribute(xml, ADMBean.NAME, rs.getString(1));
            writeAttribute(xml, ADMBean.APP_SUITE_NAME, rs.getString(2));
            for (String table : ADM_CONTENT_TABLES)
            {
                for (Map<String, Object> row : selectRows(conn, table, id))
                {
                    xml.writeStartElement("ROW");
                    xml.writeAttribute("TABLE", table);
                    for (Map.Entry<String, Object> column : row.entrySet())
                    {
                        if (column.getValue() == null)
                            continue;
                        xml.writeStartElement("COL");
                        xml.writeAttribute(ADMBean.NAME, column.getKey());
                        xml.writeCharacters(String.valueOf(column.getValue()));
                        xml.writeEndElement();
                    }
                    xml.writeEndElement();
                }
            }
            xml.writeEndElement();
            xml.writeEndDocument();
            xml.flush();
        }
        catch (XMLStreamException e)
        {
            throw new SQLException("Export of application data model " + ddrmId + " failed: " + e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Reads an application data model that exportADM wrote into the model of that id (whose
     * definition row exists): each row goes into its content table under that id. A row of a
     * table that is no content table, a column that its table lacks, a row that fails to insert or
     * a document that is no such XML is appended to errors, one line each, and the import goes on
     * with the next row. True when the document was read and no row failed. The callers pass true
     * for the last argument, a new model to fill.
     */
    public static boolean importADM(Connection conn, String ddrmId, InputStream in, StringBuffer errors,
                                    boolean isNewAdm)
    {
        Map<String, Map<String, Integer>> tableColumns = new LinkedHashMap<String, Map<String, Integer>>();
        int failed = 0;
        try
        {
            XMLStreamReader xml = XMLInputFactory.newInstance().createXMLStreamReader(in);
            while (xml.hasNext() && xml.next() != XMLStreamConstants.START_ELEMENT)
                ;
            if (!xml.isStartElement() || !ADMBean.DDRM.equals(xml.getLocalName()))
            {
                errors.append("Not an exported application data model\n");
                return false;
            }
            String table = null;
            Map<String, Object> row = null;
            String column = null;
            StringBuilder value = null;
            while (xml.hasNext())
            {
                int event = xml.next();
                if (event == XMLStreamConstants.START_ELEMENT && "ROW".equals(xml.getLocalName()))
                {
                    table = xml.getAttributeValue(null, "TABLE");
                    row = new LinkedHashMap<String, Object>();
                }
                else if (event == XMLStreamConstants.START_ELEMENT && "COL".equals(xml.getLocalName()) && row != null)
                {
                    column = xml.getAttributeValue(null, ADMBean.NAME);
                    value = new StringBuilder();
                }
                else if (event == XMLStreamConstants.CHARACTERS && value != null)
                    value.append(xml.getText());
                else if (event == XMLStreamConstants.END_ELEMENT && "COL".equals(xml.getLocalName()) && row != null)
                {
                    row.put(column, value.toString());
                    value = null;
                }
                else if (event == XMLStreamConstants.END_ELEMENT && "ROW".equals(xml.getLocalName()) && row != null)
                {
                    String error = checkRow(conn, tableColumns, table, row);
                    if (error == null)
                    {
                        try
                        {
                            insertRow(conn, table, ddrmId, row);
                        }
                        catch (SQLException e)
                        {
                            error = table + ": " + e.getMessage();
                        }
                    }
                    if (error != null)
                    {
                        errors.append(error).append('\n');
                        failed++;
                    }
                    row = null;
                }
            }
        }
        catch (XMLStreamException e)
        {
            errors.append("Invalid application data model document: ").append(e.getMessage()).append('\n');
            return false;
        }
        return failed == 0;
    }

    /**
     * Pushes the sensitive columns of an application data model, with their sensitive types, to
     * the Transparent Sensitive Data Protection of the target database (DBMS_TSDP_MANAGE's import
     * of a discovery result, replacing what this model pushed before when force is set), and
     * records the push time of the model on that target (hex GUID) in the repository. With
     * addScanMetadata, each type carries its column name, comment and data patterns. The result
     * tells how many columns and types went.
     */
    public static TSDPPushResultBean exportToTSDP(Connection repConn, Connection targetConn, int ddrmId,
                                                  boolean addScanMetadata, String targetGuid, boolean force)
        throws SQLException
    {
        String id = String.valueOf(ddrmId);
        String admName = executeQueryGetSingleResult(repConn, "SELECT name FROM db_ddrm_defs WHERE ddrm_id = ?",
                                                     new String[] { id });
        if (admName == null)
            throw new SQLException("Application data model " + ddrmId + " not found");

        Map<String, String[]> types = new LinkedHashMap<String, String[]>();
        List<String[]> columns = new ArrayList<String[]>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = repConn.prepareStatement("SELECT a.schema_name, si.object_name, si.column_name, st.name, st.col_pattern, "
                + "st.com_pattern, st.data_regex FROM db_ddrm_sensitive_info si "
                + "JOIN db_ddrm_sensitive_types st ON si.type_id = st.type_id "
                + "JOIN db_ddrm_tgt_assocs a ON a.ddrm_id = si.ddrm_id AND a.appl_short_name = si.as_name "
                + "AND a.ddrm_ref_tgt_id = HEXTORAW(?) "
                + "WHERE si.ddrm_id = ? AND si.status = 1");
            stmt.setString(1, targetGuid);
            stmt.setString(2, id);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                columns.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) });
                types.put(rs.getString(4), new String[] { rs.getString(5), rs.getString(6), rs.getString(7) });
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        String discoveryResult;
        try
        {
            java.io.StringWriter result = new java.io.StringWriter();
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(result);
            xml.writeStartElement("ADM");
            writeAttribute(xml, ADMBean.NAME, admName);
            xml.writeStartElement("SENSITIVE_TYPES");
            for (Map.Entry<String, String[]> type : types.entrySet())
            {
                xml.writeStartElement("SENSITIVE_TYPE");
                writeAttribute(xml, ADMBean.NAME, type.getKey());
                if (addScanMetadata)
                {
                    writeAttribute(xml, "COLUMN_NAME_PATTERN", type.getValue()[0]);
                    writeAttribute(xml, "COLUMN_COMMENT_PATTERN", type.getValue()[1]);
                    writeAttribute(xml, "DATA_PATTERN", type.getValue()[2]);
                }
                xml.writeEndElement();
            }
            xml.writeEndElement();
            xml.writeStartElement("SENSITIVE_COLUMNS");
            for (String[] column : columns)
            {
                xml.writeStartElement("SENSITIVE_COLUMN");
                writeAttribute(xml, "SCHEMA_NAME", column[0]);
                writeAttribute(xml, "TABLE_NAME", column[1]);
                writeAttribute(xml, "COLUMN_NAME", column[2]);
                writeAttribute(xml, "SENSITIVE_TYPE", column[3]);
                xml.writeEndElement();
            }
            xml.writeEndElement();
            xml.writeEndElement();
            xml.flush();
            discoveryResult = result.toString();
        }
        catch (XMLStreamException e)
        {
            throw new SQLException("Sensitive data of application data model " + ddrmId + " not written: "
                                   + e.getMessage(), e);
        }

        CallableStatement call = null;
        try
        {
            call = targetConn.prepareCall("BEGIN DBMS_TSDP_MANAGE.IMPORT_DISCOVERY_RESULT(discovery_result => ?, "
                                          + "discovery_source => ?, force => (? = 1)); END;");
            call.setString(1, discoveryResult);
            call.setString(2, admName);
            call.setInt(3, force ? 1 : 0);
            call.execute();
        }
        finally
        {
            JDBCUtil.close(call);
        }

        executeSQL(repConn, "MERGE INTO db_ddrm_tsdp_info ti USING (SELECT ? ddrm_id, HEXTORAW(?) target_guid FROM dual) s "
                            + "ON (ti.ddrm_id = s.ddrm_id AND ti.target_guid = s.target_guid AND ti.action_type = 1) "
                            + "WHEN MATCHED THEN UPDATE SET ti.last_action_time = SYSDATE "
                            + "WHEN NOT MATCHED THEN INSERT (ddrm_id, target_guid, action_type, last_action_time) "
                            + "VALUES (s.ddrm_id, s.target_guid, 1, SYSDATE)",
                   Arrays.asList(id, targetGuid));

        TSDPPushResultBean result = new TSDPPushResultBean();
        result.setPushSuccessful(true);
        result.setNumberOfColumnsPushed(columns.size());
        result.setNumberOfTypesPushed(types.size());
        result.setRejectedElements(new ArrayList<Object>());
        return result;
    }

    /**
     * The application of that short name in the model: name, short name, source of data, comment
     * and its schema on the model's source target. A bean with no name when the model has none.
     */
    public static ApplicationBean getApplicationDetails(Connection conn, String ddrmId, String shortName) throws SQLException
    {
        ApplicationBean bean = new ApplicationBean();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("SELECT a.appl_name, a.appl_short_name, a.ops_name, a.user_comment, "
                + "(SELECT MIN(ta.schema_name) FROM db_ddrm_tgt_assocs ta JOIN db_ddrm_defs d ON ta.ddrm_id = d.ddrm_id "
                + "AND ta.ddrm_ref_tgt_id = d.ddrm_src_tgt_id WHERE ta.ddrm_id = a.ddrm_id "
                + "AND ta.appl_short_name = a.appl_short_name) schema_name "
                + "FROM db_ddrm_appls a WHERE a.ddrm_id = ? AND a.appl_short_name = ?");
            stmt.setString(1, ddrmId);
            stmt.setString(2, shortName);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                bean.setAppName(rs.getString(1));
                bean.setShortName(rs.getString(2));
                bean.setSourceOfData(rs.getString(3));
                bean.setUserComment(rs.getString(4));
                bean.setSchemaName(rs.getString(5));
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return bean;
    }

    /**
     * Adds the application to the model; with mapSchema, also maps it to its schema on the model's
     * source target (hex GUID). A failure is appended to errors (when given) and the application
     * left out.
     */
    public static void insertOnlyApplication(Connection conn, ApplicationBean bean, String ddrmId, String sourceTargetGuid,
                                             StringBuffer errors, boolean mapSchema)
    {
        try
        {
            executeSQL(conn, "INSERT INTO db_ddrm_appls (ddrm_id, appl_name, appl_short_name, ops_name, user_comment) "
                             + "VALUES (?, ?, ?, ?, ?)",
                       Arrays.asList(ddrmId, bean.getAppName(), bean.getShortName(), bean.getSourceOfData(),
                                     bean.getUserComment()));
            if (mapSchema)
                executeSQL(conn, "INSERT INTO db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name) "
                                 + "VALUES (HEXTORAW(?), ?, ?, ?)",
                           Arrays.asList(sourceTargetGuid, ddrmId, bean.getShortName(), bean.getSchemaName()));
        }
        catch (SQLException e)
        {
            if (errors != null)
                errors.append("Application ").append(bean.getShortName()).append(": ").append(e.getMessage()).append('\n');
        }
    }

    /** Adds the table of that application to the model, a user-defined one, unless it has it. */
    public static void checkAndInsertTableInfo(Connection conn, String ddrmId, String shortName, String tableName)
        throws SQLException
    {
        if (executeQueryGetSingleResult(conn, "SELECT table_name FROM db_ddrm_tables WHERE ddrm_id = ? AND as_name = ? "
                                              + "AND table_name = ?", new String[] { ddrmId, shortName, tableName }) == null)
            executeSQL(conn, "INSERT INTO db_ddrm_tables (ddrm_id, as_name, table_name, ops_name) VALUES (?, ?, ?, ?)",
                       Arrays.asList(ddrmId, shortName, tableName, ADMBean.SOURCE_USER_DEFINED));
    }

    /**
     * The referential relation of the model whose dependent key has that hash, from the
     * discovered relations or the model's own: both keys with their applications, tables, ids,
     * hashes and column groups in order.
     */
    public static ReferentialRelationBean getRefRelation(Connection conn, String ddrmId, String foreignKeyHash,
                                                         boolean fromDiscovery) throws SQLException
    {
        ReferentialRelationBean bean = new ReferentialRelationBean();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("SELECT pri_as_name, pri_table_name, pri_cg_id, pri_cg_hash, ref_as_name, "
                + "ref_table_name, ref_cg_id, ref_cg_hash FROM " + refTable(fromDiscovery) + " WHERE ddrm_id = ? AND ref_cg_hash = ?");
            stmt.setString(1, ddrmId);
            stmt.setString(2, foreignKeyHash);
            rs = stmt.executeQuery();
            if (!rs.next())
                throw new SQLException("Referential relation " + foreignKeyHash + " of application data model " + ddrmId
                                       + " not found");
            bean.setPKey(tableKey(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                                  DBTableKeyBean.TYPE_PRIMARY));
            bean.setFKey(tableKey(rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8),
                                  DBTableKeyBean.TYPE_DEPENDENT));
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        for (DBTableKeyBean key : Arrays.asList(bean.getPKey(), bean.getFKey()))
            for (String column : selectColumn(conn, "SELECT col_name FROM " + columnGroupTable(fromDiscovery)
                                                    + " WHERE ddrm_id = ? AND grp_id = ? ORDER BY col_position",
                                              ddrmId, key.getKeyId()))
                key.addColumn(column);
        bean.setSourceOfData(fromDiscovery ? ADMBean.NON_DATA_DICTIONARY : ADMBean.SOURCE_USER_DEFINED);
        return bean;
    }

    /**
     * Removes the relation from the discovered relations or the model's own, and the column groups
     * of its keys that no other relation uses.
     */
    public static void deleteRefRelation(Connection conn, ReferentialRelationBean bean, String ddrmId, boolean fromDiscovery)
        throws SQLException
    {
        String refTable = refTable(fromDiscovery);
        executeSQL(conn, "DELETE FROM " + refTable + " WHERE ddrm_id = ? AND pri_cg_id = ? AND ref_cg_id = ?",
                   Arrays.asList(ddrmId, bean.getPKey().getKeyId(), bean.getFKey().getKeyId()));
        for (DBTableKeyBean key : Arrays.asList(bean.getPKey(), bean.getFKey()))
            executeSQL(conn, "DELETE FROM " + columnGroupTable(fromDiscovery) + " WHERE ddrm_id = ? AND grp_id = ? "
                             + "AND NOT EXISTS (SELECT 1 FROM " + refTable + " WHERE ddrm_id = ? AND (pri_cg_id = ? OR ref_cg_id = ?))",
                       Arrays.asList(ddrmId, key.getKeyId(), ddrmId, key.getKeyId(), key.getKeyId()));
    }

    /**
     * Adds the relation to the model's own relations (or, with intoDiscovery, to the discovered
     * ones): each key without an id gets the column group of the same hash that the model has, or
     * a new one; the relation then joins the two groups. A failure is appended to errors (when
     * given) and the relation left out. The callers pass false for the last argument.
     */
    public static void insertRefRelation(Connection conn, ReferentialRelationBean bean, String ddrmId, StringBuffer errors,
                                         boolean intoDiscovery, boolean isDenorm)
    {
        try
        {
            for (DBTableKeyBean key : Arrays.asList(bean.getPKey(), bean.getFKey()))
            {
                if (key.getKeyId() != null)
                    continue;
                String groupTable = columnGroupTable(intoDiscovery);
                String groupId = executeQueryGetSingleResult(conn, "SELECT MIN(grp_id) FROM " + groupTable
                                                                   + " WHERE ddrm_id = ? AND hash_value = ?",
                                                             new String[] { ddrmId, key.getHashCode() });
                if (groupId == null)
                {
                    groupId = executeQueryGetSingleResult(conn, "SELECT RAWTOHEX(SYS_GUID()) FROM DUAL", null);
                    List<String> columns = key.getColumnGroup();
                    for (int i = 0; i < columns.size(); i++)
                        executeSQL(conn, "INSERT INTO " + groupTable + " (ddrm_id, grp_id, as_name, table_name, col_name, "
                                         + "col_position, ops_name, hash_value) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                                   Arrays.asList(ddrmId, groupId, key.getShortName(), tableOf(key), columns.get(i),
                                                 String.valueOf(i + 1), bean.getSourceOfData(), key.getHashCode()));
                }
                key.setKeyId(groupId);
            }
            executeSQL(conn, "INSERT INTO " + refTable(intoDiscovery) + " (ddrm_id, pri_as_name, pri_table_name, pri_cg_id, "
                             + "pri_cg_hash, ref_as_name, ref_table_name, ref_cg_id, ref_cg_hash, ops_name, is_denorm) "
                             + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                       Arrays.asList(ddrmId, bean.getPKey().getShortName(), tableOf(bean.getPKey()), bean.getPKey().getKeyId(),
                                     bean.getPKey().getHashCode(), bean.getFKey().getShortName(), tableOf(bean.getFKey()),
                                     bean.getFKey().getKeyId(), bean.getFKey().getHashCode(), bean.getSourceOfData(),
                                     isDenorm ? "Y" : bean.getIsDenorm()));
        }
        catch (SQLException e)
        {
            if (errors != null)
                errors.append("Referential relation ").append(bean.toStringShort()).append(": ").append(e.getMessage())
                      .append('\n');
        }
    }

    private static String refTable(boolean discovered)
    {
        return discovered ? "DB_DDRM_APP_REF_DISC" : "DB_DDRM_REF_CONSTRAINTS";
    }

    private static String columnGroupTable(boolean discovered)
    {
        return discovered ? "DB_DDRM_APP_REF_DISC_COL_GRP" : "DB_DDRM_COL_GRP";
    }

    private static String tableOf(DBTableKeyBean key)
    {
        return key.getTableName() != null ? key.getTableName() : key.getObjectName();
    }

    private static DBTableKeyBean tableKey(String shortName, String tableName, String keyId, String hash, int type)
    {
        DBTableKeyBean key = new DBTableKeyBean();
        key.setShortName(shortName);
        key.setTableName(tableName);
        key.setKeyId(keyId);
        key.setHashCode(hash);
        key.setType(type);
        return key;
    }

    private static List<String> selectColumn(Connection conn, String sql, String... params) throws SQLException
    {
        List<String> values = new ArrayList<String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++)
                stmt.setString(i + 1, params[i]);
            rs = stmt.executeQuery();
            while (rs.next())
                values.add(rs.getString(1));
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return values;
    }

    /** The rows of that content table of an application data model, column by column, id left out. */
    private static List<Map<String, Object>> selectRows(Connection conn, String table, String ddrmId) throws SQLException
    {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + DDRM_ID_COLUMN + " = ?");
            stmt.setString(1, ddrmId);
            rs = stmt.executeQuery();
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next())
            {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= meta.getColumnCount(); i++)
                    if (!DDRM_ID_COLUMN.equalsIgnoreCase(meta.getColumnName(i)))
                        row.put(meta.getColumnName(i).toUpperCase(), rs.getObject(i));
                rows.add(row);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return rows;
    }

    /** Inserts a row into that content table under the model's id, its values bound in order. */
    private static void insertRow(Connection conn, String table, String ddrmId, Map<String, Object> row) throws SQLException
    {
        StringBuilder columns = new StringBuilder(DDRM_ID_COLUMN);
        StringBuilder values = new StringBuilder("?");
        for (String column : row.keySet())
        {
            columns.append(", ").append(column);
            values.append(", ?");
        }
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES (" + values + ")");
            stmt.setString(1, ddrmId);
            int i = 2;
            for (Object value : row.values())
                stmt.setObject(i++, value);
            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Null when the row may go into that table: a content table, with only columns that it has
     * (read once per table from its metadata); its date and time values, written as text, become
     * timestamps again. Else the error to report.
     */
    private static String checkRow(Connection conn, Map<String, Map<String, Integer>> tableColumns, String table,
                                   Map<String, Object> row)
    {
        if (table == null || !ADM_CONTENT_TABLES.contains(table))
            return "Unknown table " + table;
        Map<String, Integer> columns = tableColumns.get(table);
        if (columns == null)
        {
            columns = new HashMap<String, Integer>();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                stmt = conn.prepareStatement("SELECT * FROM " + table + " WHERE 1 = 0");
                rs = stmt.executeQuery();
                ResultSetMetaData meta = rs.getMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++)
                    columns.put(meta.getColumnName(i).toUpperCase(), meta.getColumnType(i));
            }
            catch (SQLException e)
            {
                return table + ": " + e.getMessage();
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
            tableColumns.put(table, columns);
        }
        for (Map.Entry<String, Object> column : row.entrySet())
        {
            Integer type = columns.get(column.getKey());
            if (column.getKey() == null || DDRM_ID_COLUMN.equals(column.getKey()) || type == null)
                return "Unknown column " + column.getKey() + " of " + table;
            if (type == Types.DATE || type == Types.TIMESTAMP)
            {
                try
                {
                    column.setValue(Timestamp.valueOf((String) column.getValue()));
                }
                catch (IllegalArgumentException e)
                {
                    return "Invalid time " + column.getValue() + " of " + column.getKey() + " of " + table;
                }
            }
        }
        return null;
    }

    private static void writeAttribute(XMLStreamWriter xml, String name, String value) throws XMLStreamException
    {
        if (value != null)
            xml.writeAttribute(name, value);
    }

    /** Runs the statement with the values bound to its parameters in order; null binds none. */
    public static void executeSQL(Connection conn, String sql, List<String> params) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            if (params != null)
                for (int i = 0; i < params.size(); i++)
                    stmt.setString(i + 1, params.get(i));
            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /** The first column of the query's first row, or null when it has no row. */
    public static String executeQueryGetSingleResult(Connection conn, String sql, String[] params) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            if (params != null)
                for (int i = 0; i < params.length; i++)
                    stmt.setString(i + 1, params[i]);
            rs = stmt.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * The sensitive type of that id, in the order of its columns: name, type id, owner, whether
     * the system defines it, flags (the operator of its patterns, "0" for OR), column name,
     * column comment and data patterns, comment. Null when there is no such type.
     */
    public static String[] getSensitiveTypeDetails(Connection conn, String typeId) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("SELECT name, type_id, type_owner, is_sys_defined, flags, col_pattern, "
                                         + "com_pattern, data_regex, user_comment FROM db_ddrm_sensitive_types WHERE type_id = ?");
            stmt.setString(1, typeId);
            rs = stmt.executeQuery();
            if (!rs.next())
                return null;
            String[] details = new String[9];
            for (int i = 0; i < details.length; i++)
                details[i] = rs.getString(i + 1);
            return details;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /** The SHA-1 digest of the text's UTF-8 bytes, in upper-case hexadecimal digits. */
    public static String getHashCode(String text)
    {
        StringBuilder hashStr = new StringBuilder();
        try
        {
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
                hashStr.append(String.format("%02X", b & 0xff));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
        return hashStr.toString();
    }

    /** The next number of the repository sequence of that name. */
    public static String getNextFromSequence(Connection conn, String sequenceName) throws SQLException
    {
        return executeQueryGetSingleResult(conn, "SELECT " + sequenceName + ".NEXTVAL FROM DUAL", null);
    }

    /** Sets the sensitive status of a column of the application data model. */
    public static void updateSensitiveStatus(Connection conn, String ddrmId, String columnId, String status) throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = conn.prepareStatement("UPDATE db_ddrm_sensitive_info SET status = ? WHERE ddrm_id = ? AND column_id = ?");
            stmt.setString(1, status);
            stmt.setString(2, ddrmId);
            stmt.setString(3, columnId);
            stmt.executeUpdate();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
