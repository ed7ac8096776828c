/*
 * Turns one referential relationship row into a REST resource. fromResultSet copies the current
 * row of a query result into a new instance, and DmsResource then uses getResourceId and addLinks
 * to identify it and build its links. Each DmsSqlColumn annotation names the same column constant
 * the factory reads. The source field is filled only for dictionary-based results; otherwise it
 * stays null.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;

public class ReferentialRelationship extends DmsResource {

    public static final String ID_SQL_COLUMN = "GRP_ID";
    private static final String APPLICATION_SHORT_NAME_SQL_COLUMN = "AS_NAME";
    private static final String APPLICATION_NAME_SQL_COLUMN = "APPL_NAME";
    private static final String SCHEMA_NAME_SQL_COLUMN = "SCHEMA_NAME";
    private static final String TABLE_NAME_SQL_COLUMN = "TABLE_NAME";
    private static final String SOURCE_SQL_COLUMN = "OPS_NAME";
    private static final String COLUMN_LIST_SQL_COLUMN = "COLUMN_LIST";

    /**
     * Serialized as "id" and held as a String, although its column is marked as a non-negative
     * integer.
     */
    @JsonProperty("id")
    @DmsSqlColumn(value = ID_SQL_COLUMN , specificType = SpecificType.NON_NEGATIVE_INTEGER)
    private String id;
    @DmsSqlColumn(APPLICATION_SHORT_NAME_SQL_COLUMN )
    private String applicationShortName;

    @DmsSqlColumn(APPLICATION_NAME_SQL_COLUMN )
    private String applicationName;

    @DmsSqlColumn(SCHEMA_NAME_SQL_COLUMN )
    private String schemaName;

    @DmsSqlColumn(TABLE_NAME_SQL_COLUMN )
    private String tableName;

    /**
     * Unlike the other fields it has no DmsSqlColumn mapping; it is built only by splitting
     * COLUMN_LIST in fromResultSet.
     */
    private List<String> columnList;

    @DmsSqlColumn(SOURCE_SQL_COLUMN )
    private String source;

    /**
     * Returns null when rs is null. Otherwise it reads the row under the cursor, so next() must
     * already have returned true. getString throws SQLException for any column the query did not
     * select.
     */
    public static ReferentialRelationship fromResultSet(final ResultSet rs, final boolean isDictionaryBased) throws SQLException {
        if (rs == null) {
            return null;
        }
        final ReferentialRelationship referentialRelationship = new ReferentialRelationship();
        referentialRelationship.setId(rs.getString(ID_SQL_COLUMN));
        referentialRelationship.setApplicationShortName(rs.getString(APPLICATION_SHORT_NAME_SQL_COLUMN));
        referentialRelationship.setApplicationName(rs.getString(APPLICATION_NAME_SQL_COLUMN));
        referentialRelationship.setSchemaName(rs.getString(SCHEMA_NAME_SQL_COLUMN));
        referentialRelationship.setTableName(rs.getString(TABLE_NAME_SQL_COLUMN));
        String columnList = rs.getString(COLUMN_LIST_SQL_COLUMN);
        // A null list becomes "", which split turns into a one-element list holding an empty
        // string, not an empty list.
        if( columnList  == null){
            columnList = "";
        }
        // "EMPNO,DEPTNO" gives ["EMPNO", "DEPTNO"]. Spaces are kept, and split drops trailing
        // empty entries. Arrays.asList returns a fixed-size list.
        referentialRelationship.setColumnList(Arrays.asList(columnList.split(",")));
        // OPS_NAME is read only here, so queries that are not dictionary-based need not select it.
        if (isDictionaryBased) {
            referentialRelationship.setSource(rs.getString(SOURCE_SQL_COLUMN));
        }
        return referentialRelationship;
    }

    @Override
    protected String getResourceId() {
        return getId();
    }

    @Override
    public void addLinks(UriInfo uriInfo) {
        super.addLinks(uriInfo);
        addSubresourceCollectionLink(uriInfo, "dependents");
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getApplicationShortName() {
        return applicationShortName;
    }

    public void setApplicationShortName(final String applicationShortName) {
        this.applicationShortName = applicationShortName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(final String schemaName) {
        this.schemaName = schemaName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<String> columnList) {
        this.columnList = columnList;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

}
