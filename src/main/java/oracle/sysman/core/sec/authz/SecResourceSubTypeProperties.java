/*
 * A mutable holder for the names of the columns that carry an object's type, its display name, its
 * display-name NLS id and its resource bundle, plus the type table name.
 * SecClassUtils.parseSecClassProperties fills it through the setters from the object-type info of
 * a security class, then attaches it with setTypeProperties. There is no validation, so any value,
 * null included, is stored as given.
 */
package oracle.sysman.core.sec.authz;

/**
 * Properties class for sub types properties
 * held in the xml provided at registration time.
 *
 */
public class SecResourceSubTypeProperties
{
	/**
	 * Each field stays null until its setter runs.
	 */
	private String m_objectTypeColumn;
	private String m_objectTypeDisplayNameColumn;
	private String m_objectTypeDisplayNLSIdColumn;
	private String m_objectTypeResourceBundleColumn;
	/**
	 * parseSecClassProperties fills this from the type table name, not from a column.
	 */
	private String m_objectTypeTableColumn;

  public void setObjectTypeColumn(String objectTypeColumn)
  {
    m_objectTypeColumn = objectTypeColumn;
  }

  public String getObjectTypeColumn()
  {
    return m_objectTypeColumn;
  }

  public void setObjectTypeDisplayNameColumn(String objectTypeDisplayNameColumn)
  {
    m_objectTypeDisplayNameColumn = objectTypeDisplayNameColumn;
  }

  public String getObjectTypeDisplayNameColumn()
  {
    return m_objectTypeDisplayNameColumn;
  }

  public void setObjectTypeDisplayNLSIdColumn(String objectTypeDisplayNLSIdColumn)
  {
    m_objectTypeDisplayNLSIdColumn = objectTypeDisplayNLSIdColumn;
  }

  public String getObjectTypeDisplayNLSIdColumn()
  {
    return m_objectTypeDisplayNLSIdColumn;
  }

  public void setObjectTypeResourceBundleColumn(String objectTypeResourceBundleColumn)
  {
    m_objectTypeResourceBundleColumn = objectTypeResourceBundleColumn;
  }

  public String getObjectTypeResourceBundleColumn()
  {
    return m_objectTypeResourceBundleColumn;
  }

  public void setObjectTypeTableColumn(String objectTypeTableColumn)
  {
    m_objectTypeTableColumn = objectTypeTableColumn;
  }

  public String getObjectTypeTableColumn()
  {
    return m_objectTypeTableColumn;
  }
}
