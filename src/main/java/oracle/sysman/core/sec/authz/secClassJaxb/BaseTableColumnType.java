package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=baseTableColumnType declaration<p>
 *
 */
public interface BaseTableColumnType
{
  /**
   * Set the value of the name property.
   */
  public void setName(String value);

  /**
   * Get the value of the name property.
   */
  public String getName();

  /**
   * Set the value of the column property.
   */
  public void setColumn(String value);

  /**
   * Get the value of the column property.
   */
  public String getColumn();

}
