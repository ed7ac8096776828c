package oracle.sysman.core.sec.quota.beans;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.quota.quotaJaxb.ColumnType;
import oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType;
import oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType;

/**
 * This class represents the Quota Assignable Object in an Enterprise Manager(EM) environment.
 */
public class EMQuotaAssignableObject
{
  /**
   * Length of the array built by getSqlObject: base table name, object id column name and the key
   * column ARRAY, in that order.
   */
  private static final int quotaAssignableObjectSize = 3;


  private String baseTableName;
  private String objectIdColumnName;
  private List<EMQuotaKeyColumn> primaryKeyColumns;


  /**
   * Constructor for the class
   */
  public EMQuotaAssignableObject()
  {
  }


  /**
   * Constructor for usage within the plugin. Accepts a QuotaAssignableObjectType
   * and builds this object and its primary key columns from it
   *
   * @param quotaAssignableObject - QuotaAssignableObjectType parsed from the quota metadata
   */
  public EMQuotaAssignableObject(QuotaAssignableObjectType quotaAssignableObject)
  {
    this.setBaseTableName(quotaAssignableObject.getBaseTableName());
    this.setObjectIdColumnName(quotaAssignableObject.getObjectIdColumnName());

    // Always starts a new list, so key columns from an earlier setPrimaryKeyColumns call are
    // replaced, not merged.
    primaryKeyColumns = new ArrayList<>();

    // getPrimaryKeyColumns() is dereferenced without a check, so metadata lacking that element
    // fails here with a NullPointerException.
    PrimaryKeyColumnsType primaryKeyColType = quotaAssignableObject.getPrimaryKeyColumns();
    List<ColumnType> columnTypes = primaryKeyColType.getColumn();
    for (ColumnType columnType : columnTypes){
      primaryKeyColumns.add(new EMQuotaKeyColumn(columnType));
    }
  }


  /**
   * Accepts an Oracle Connection Object and returns an Oracle SQL Object
   *
   * @param conn - Oracle Connection Object
   * @return Object[]
   * @throws SQLException
   */
  public Object[] getSqlObject(Connection conn)
          throws SQLException
  {
    // Slot order must match the attribute order of the database object type this array is bound
    // to; reordering silently swaps values.
    Object[] sqlObject = new Object[quotaAssignableObjectSize];

    sqlObject[0] = baseTableName;
    sqlObject[1] = objectIdColumnName;

    // An empty key column list still yields a zero-length ARRAY, not null. A null list throws
    // here.
    Object[] columnArray = new Object[primaryKeyColumns.size()];
    int i = 0;
    for (EMQuotaKeyColumn keyColumn : primaryKeyColumns){
      columnArray[i++] = keyColumn.getSqlObject();
    }

    // The descriptor is looked up through conn on every call, so the QUOTA_KEY_COLUMNS type must
    // exist in the schema that conn sees.
    ArrayDescriptor keyColumnArrayDesc = ArrayDescriptor.createDescriptor("QUOTA_KEY_COLUMNS", conn);
    sqlObject[2] = new ARRAY(keyColumnArrayDesc, conn, columnArray);

    return sqlObject;
  }

  public void setBaseTableName(String baseTableName)
  {
    this.baseTableName = baseTableName;
  }

  public String getBaseTableName()
  {
    return baseTableName;
  }

  public void setObjectIdColumnName(String objectIdColumnName)
  {
    this.objectIdColumnName = objectIdColumnName;
  }

  public String getObjectIdColumnName()
  {
    return objectIdColumnName;
  }

  public void setPrimaryKeyColumns(List<EMQuotaKeyColumn> primaryKeyColumns)
  {
    this.primaryKeyColumns = primaryKeyColumns;
  }

  public List<EMQuotaKeyColumn> getPrimaryKeyColumns()
  {
    return primaryKeyColumns;
  }
}
