package oracle.sysman.core.ecm.uimodel.search;

import java.io.Serializable;
import java.sql.Clob;

import oracle.sysman.core.ecm.uimodel.search.Results.ResultColumn;

/**
 * Java bean representing each cell in the Results table.
 * 
 */
public class ResultsTableCell implements Comparable<ResultsTableCell>, Serializable
{

  private String m_columnName;
  private String m_columnNameID;
  private String m_value;
  private int m_type;
  private String m_columnDisplayName;
  private Clob   m_clobValue;

  /**
   * Default constructor for a ResultsTableCell object.
   */
  public ResultsTableCell()
  {
    super();
  }

  /**
   * Constructopr for {@code ResultsTableCell} object, bridging object to {@link Results.ResultColumn} for later access
   * by client
   * 
   * @param col {@link Results.ResultColumn} object representing a cell in a TableRow object.
   */
  public ResultsTableCell(final ResultColumn col)
  {
    // The type and the clob value are left at their defaults (0 and null) for cells built from a
    // result column.
    this.m_columnName = col.getName();
    this.m_columnDisplayName = col.getDisplayName();
    this.m_value = col.getValue();
  }
  
  /**
   * Constructor used to create a cell in the results table. The cell value is required to be set externally.
   *
   * @param colName Name of column in Results table.
   * @param type Column type 
   * @param displayName Display name of the table column
   */
  public ResultsTableCell(final String colName, char type, final String displayName)
  {
    super();
    this.m_columnName = colName;
    // The char is widened to its numeric code, so getType returns that code rather than the
    // character.
    this.m_type = type;
    this.m_columnDisplayName = displayName;
  }

  /**
   * @param colName Name of column in Results table.
   * @param value Cell value
   */
  public ResultsTableCell(final String colName, final String value)
  {
    super();
    this.m_columnName = colName;
    this.m_value = value;
  }

  /**
   * {@inheritDoc}
   * 
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(final ResultsTableCell o)
  {
    // Ordering is by value only, and the comparison is case-sensitive. A null value on this cell
    // throws a NullPointerException, and a null value on the other cell throws too.
    return this.m_value.compareTo(o.getValue());
  }

  /**
   * @param columnName the columnName to set
   */
  public void setColumnName(final String columnName)
  {
    this.m_columnName = columnName;
  }

  /**
   * @return the columnName
   */
  public String getColumnName()
  {
    return this.m_columnName;
  }

  /**
   * @param value the value to set
   */
  public void setValue(final String value)
  {
    this.m_value = value;
  }

  /**
   * @return the value
   */
  public String getValue()
  {
    return this.m_value;
  }

  /**
   * @param columnDisplayName the columnDisplayName to set
   */
  public void setColumnDisplayName(final String columnDisplayName)
  {
    this.m_columnDisplayName = columnDisplayName;
  }

  /**
   * @return the columnDisplayName
   */
  public String getColumnDisplayName()
  {
    return this.m_columnDisplayName;
  }

  /**
   * @param clobValue the clobValue to set
   */
  public void setClobValue(Clob clobValue)
  {
    // The clob is held alongside the string value. Neither one is derived from the other.
    this.m_clobValue = clobValue;
  }

  /**
   * @return the clobValue
   */
  public Clob getClobValue()
  {
    return this.m_clobValue;
  }

  /**
   * @param type the type to set
   */
  public void setType(int type)
  {
    this.m_type = type;
  }

  /**
   * @return the type
   */
  public int getType()
  {
    return this.m_type;
  }
}
