/*
 * Turns rows of the encrypted-column query into objects typed COLUMN. convertDynaBeans reads each
 * row's lowercase keys and passes the values to the constructor, which sets the type through
 * TdeDetails.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

/**
 * An encrypted column, from a row of the protection resource's column query
 * (TABLE_NAME, OWNER, COLUMN_NAME, ENCRYPTION_ALG).
 */
public class TdeEncryptedColumn extends TdeDetails
{
  private final String owner;
  private final String tableName;
  private final String columnName;

  public TdeEncryptedColumn(String owner, String tableName, String columnName, String encryptionAlgorithm)
  {
    // The type is fixed here, so every instance reports COLUMN.
    super("COLUMN", encryptionAlgorithm);
    this.owner = owner;
    this.tableName = tableName;
    this.columnName = columnName;
  }

  public String getOwner()
  {
    return owner;
  }

  public String getTableName()
  {
    return tableName;
  }

  public String getColumnName()
  {
    return columnName;
  }

  public static List<TdeEncryptedColumn> convertDynaBeans(List<DynaBean> rows)
  {
    List<TdeEncryptedColumn> columns = new ArrayList<TdeEncryptedColumn>();
    // Each value is cast to String, so a non-string value throws ClassCastException. The result
    // keeps the row order, and an empty row list gives an empty list.
    for (DynaBean row : rows)
      columns.add(new TdeEncryptedColumn((String) row.get("owner"), (String) row.get("table_name"),
                                         (String) row.get("column_name"), (String) row.get("encryption_alg")));
    return columns;
  }
}
