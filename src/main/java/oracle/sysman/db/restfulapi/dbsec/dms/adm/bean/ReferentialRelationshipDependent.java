/*
 * Turns one row about a dependent of a referential relationship into a REST resource. The row
 * pairs the parent side (application short name and table) with the dependent side (application,
 * schema and table). fromResultSet copies the current row of a query result into a new instance,
 * and DmsResource identifies it through getResourceId, which returns the REF_CG_ID value. The
 * class does not override addLinks, so it carries only the links the base class builds. Each
 * DmsSqlColumn annotation names the same constant the factory reads.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;

public class ReferentialRelationshipDependent extends DmsResource {

    /**
     * Public so other code can name the identifier column; the other column names are private to
     * this class.
     */
    public static final String ID_SQL_COLUMN = "REF_CG_ID";
    private static final String PARENT_APPLICATION_SHORT_NAME_SQL_COLUMN = "PRI_AS_NAME";
    private static final String PARENT_TABLE_NAME_SQL_COLUMN = "PRI_TABLE_NAME";
    private static final String DEPENDENT_APPLICATION_SHORT_NAME_SQL_COLUMN = "REF_AS_NAME";
    private static final String DEPENDENT_APPLICATION_NAME_SQL_COLUMN = "REF_APPL_NAME";
    private static final String DEPENDENT_SCHEMA_NAME_SQL_COLUMN = "REF_SCHEMA_NAME";
    private static final String DEPENDENT_TABLE_NAME_SQL_COLUMN = "REF_TABLE_NAME";
    private static final String SOURCE_SQL_COLUMN = "OPS_NAME";
    private static final String COLUMN_LIST_SQL_COLUMN = "COLUMN_LIST";

    /**
     * Serialized as "id" and held as a String, although the column is marked as a non-negative
     * integer.
     */
    @JsonProperty("id")
    @DmsSqlColumn(value = ID_SQL_COLUMN , specificType = SpecificType.NON_NEGATIVE_INTEGER)
    private String id;

    /**
     * The parent side maps only the short application name and the table name; no schema or full
     * application name is kept for it.
     */
    @DmsSqlColumn(PARENT_APPLICATION_SHORT_NAME_SQL_COLUMN)
    private String parentApplicationShortName;

    @DmsSqlColumn(PARENT_TABLE_NAME_SQL_COLUMN)
    private String parentTableName;

    @DmsSqlColumn(DEPENDENT_APPLICATION_SHORT_NAME_SQL_COLUMN)
    private String dependentApplicationShortName;
    
    @DmsSqlColumn(DEPENDENT_APPLICATION_NAME_SQL_COLUMN)
    private String dependentApplicationName;

    @DmsSqlColumn(DEPENDENT_SCHEMA_NAME_SQL_COLUMN)
    private String dependentSchemaName;

    @DmsSqlColumn(DEPENDENT_TABLE_NAME_SQL_COLUMN)
    private String dependentTableName;

    /**
     * Has no DmsSqlColumn mapping; it is filled only by splitting COLUMN_LIST in fromResultSet.
     */
    private List<String> columnList;

    @DmsSqlColumn(SOURCE_SQL_COLUMN)
    private String source;

    /**
     * Returns null when rs is null. Otherwise it reads the row under the cursor, so next() must
     * already have returned true. getString throws SQLException for any column the query did not
     * select, except OPS_NAME when isDictionaryBased is false, because that column is then never
     * read.
     */
    public static ReferentialRelationshipDependent fromResultSet(final ResultSet rs, final boolean isDictionaryBased) throws SQLException {
        if (rs == null) {
            return null;
        }
        final ReferentialRelationshipDependent referentialRelationshipDependent = new ReferentialRelationshipDependent();
        referentialRelationshipDependent.setId(rs.getString(ID_SQL_COLUMN));
        referentialRelationshipDependent.setParentApplicationShortName(rs.getString(PARENT_APPLICATION_SHORT_NAME_SQL_COLUMN));
        referentialRelationshipDependent.setParentTableName(rs.getString(PARENT_TABLE_NAME_SQL_COLUMN));
        referentialRelationshipDependent.setDependentApplicationShortName(rs.getString(DEPENDENT_APPLICATION_SHORT_NAME_SQL_COLUMN));
        referentialRelationshipDependent.setDependentApplicationName(rs.getString(DEPENDENT_APPLICATION_NAME_SQL_COLUMN));
        referentialRelationshipDependent.setDependentSchemaName(rs.getString(DEPENDENT_SCHEMA_NAME_SQL_COLUMN));
        referentialRelationshipDependent.setDependentTableName(rs.getString(DEPENDENT_TABLE_NAME_SQL_COLUMN));
        String columnList = rs.getString(COLUMN_LIST_SQL_COLUMN);
        // Null becomes "" so split never sees null. The result is then a one-element list holding
        // an empty string.
        if( columnList  == null){
            columnList = "";
        }
        // "ORDER_ID,LINE_NO" yields ["ORDER_ID", "LINE_NO"], and "A,B," yields ["A", "B"] because
        // split drops trailing empty entries. The list from Arrays.asList is fixed-size, so add
        // and remove throw UnsupportedOperationException.
        referentialRelationshipDependent.setColumnList(Arrays.asList(columnList.split(",")));
        // For results that are not dictionary-based, source stays null.
        if (isDictionaryBased) {
            referentialRelationshipDependent.setSource(rs.getString(SOURCE_SQL_COLUMN));
        }
        return referentialRelationshipDependent;
    }

    @Override
    protected String getResourceId() {
        return getId();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getParentApplicationShortName() {
          return parentApplicationShortName;
    }

    public void setParentApplicationShortName(final String parentApplicationShortName) {
        this.parentApplicationShortName = parentApplicationShortName;
    }

    public String getParentTableName() {
        return parentTableName;
    }

    public void setParentTableName(final String parentTableName) {
        this.parentTableName = parentTableName;
    }

    public String getDependentApplicationShortName() {
        return dependentApplicationShortName;
    }

    public void setDependentApplicationShortName(final String dependentApplicationShortName) {
        this.dependentApplicationShortName = dependentApplicationShortName;
    }

    public String getDependentApplicationName() {
        return dependentApplicationName;
    }

    public void setDependentApplicationName(final String dependentApplicationName) {
        this.dependentApplicationName = dependentApplicationName;
    }

    public String getDependentSchemaName() {
        return dependentSchemaName;
    }

    public void setDependentSchemaName(final String dependentSchemaName) {
        this.dependentSchemaName = dependentSchemaName;
    }

    public String getDependentTableName() {
        return dependentTableName;
    }

    public void setDependentTableName(final String dependentTableName) {
        this.dependentTableName = dependentTableName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<String> columnList) {
        this.columnList = columnList;
    }
}
