package oracle.sysman.core.sec.quota.beans;

import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.core.sec.quota.quotaJaxb.ColumnType;

/**
 * This class represents the keyColumns for a quota component in an Enterprise Manager(EM) environment.
 */
public class EMQuotaKeyColumn
{
  private static final int columnSize = 4;


  private String componentName;
  private String displayName;
  private String columnName;


  /**
   * Constructor to instantiate an QuotaKeyColumn from parsing a ColumnType object.
   * componentName is left as null here since that needs to be dynamically determined, therefore left for the creating class to set.
   * Moves the values of the JAXB ColumnType object into this class
   *
   * @param columnType - ColumnType object to extract value from, eg. from the quota metadata
   */
  public EMQuotaKeyColumn(ColumnType columnType)
  {
    this.componentName = null;
    this.setDisplayName(columnType.getDisplayName());
    // Reads getColummnName, the accessor name as the JAXB type spells it.
    this.setColumnName(columnType.getColummnName());
  }

  /**
   * Constructor to instantiate an QuotaKeyColumn from an Oracle SQL object which is a STRUCT
   *
   * @param column - STRUCT containing an instance of the object describing the keyColumn
   * @throws SQLException
   */
  public EMQuotaKeyColumn(Object column)
          throws SQLException
  {
    // The argument must be a STRUCT; anything else fails with ClassCastException.
    STRUCT columnStruct = (STRUCT)column;
    Object[] attributes = columnStruct.getAttributes();
    this.componentName = (String)attributes[1];
    this.columnName = (String)attributes[2];
    this.displayName = (String)attributes[3];
  }

  /**
   * Gets the Oracle SQL object associated with an instance of QuotaKeyColumn
   *
   * @return Object
   */
  public Object getSqlObject()
  {
    // Slot 0 is always null; slots 1 to 3 follow the same order as the STRUCT read in the
    // constructor.
    Object[] sqlObject = new Object[columnSize];
    sqlObject[0] = null;
    sqlObject[1] = componentName;
    sqlObject[2] = columnName;
    sqlObject[3] = displayName;
    return (Object)sqlObject;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public String getComponentName()
  {
    return componentName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
  }

  public String getColumnName()
  {
    return columnName;
  }
}
