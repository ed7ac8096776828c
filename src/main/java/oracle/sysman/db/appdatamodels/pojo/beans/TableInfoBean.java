package oracle.sysman.db.appdatamodels.pojo.beans;

/**
 * This bean stores the information for Table present in ADM
 */
public class TableInfoBean
{
  /**
   * Key names for the table-information element and its attributes; the bean's fields do not read
   * them.
   */
  public static final String TABLE_INFO = "TABLE_INFO";
  public static final String NAME = "NAME";
  public static final String TYPE = "TYPE";
  public static final String SOURCE = "SOURCE";

  private String m_type = null;
  private String m_id = null;
  private String m_name = null;
  private String m_userComment = null;

  private String m_sourceOfData = null;

  /**
   * Defaults to valid, so a bean built by the no-argument constructor counts as valid until
   * setStatus(false) is called.
   */
  private boolean m_status = true; // true if valid, false otherwise.

  /**
   * Constructor for TableInfoBean
   */
  public TableInfoBean()
  {
    super();
  }

  /**
   * Constructor for TableInfoBean
   * @param id The ADM TABLE ID
   * @param type The ADM TABLE TYPE
   * @param name The ADM TABLE Name
   * @param comment The user comment
   * @param sourceOfData The source of data of the ADM table
   * @param status The validity status of the table
   */
  public TableInfoBean(String id, String type, String name, String comment,
                       String sourceOfData, boolean status)
  {
    super();
    m_id = id;
    m_type = type;
    m_name = name;
    m_userComment = comment;
    m_sourceOfData = sourceOfData;
    m_status = status;
  }

  /**
   * Sets the ADM Table ID
   * @param id value of ADM Table Id
   */
  public void setId(String id)
  {
    m_id = id;
  }

  /**
   * Returns the ADM Table Id
   * @return the value of ADM Table Id
   */
  public String getId()
  {
    return m_id;
  }

  /**
   * Sets the ADM Table Type
   * @param type value of ADM Table Type
   */
  public void setType(String type)
  {
    m_type = type;
  }

  /**
   * Returns the ADM Table Type
   * @return the value of ADM Table Type
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * Sets the ADM Table Name
   * @param tableName value of ADM Table Name
   */
  public void setName(String tableName)
  {
    m_name = tableName;
  }

  /**
   * Returns the ADM Table Name
   * @return the value of ADM Table Name
   */
  public String getName()
  {
    return m_name;
  }

  /**
    * Is the table data
    * @return the value of boolean indicating is it txn table/non txn table
    */
  public boolean isTxnData()
  {
    // Always true, whatever the type or source; nothing in this bean marks a table as
    // non-transactional.
    return true;
  }

  /**
   * Gets UserComment associated with the ADM table
   * @return User comment associated with the ADM table
   */
  public String getUserComment()
  {
    return m_userComment;
  }

  /**
   * Sets UserComment associated with the ADM table
   * @param comment value of UserComment associated with the ADM table
   */
  public void setUserComment(String comment)
  { m_userComment = comment; }

  /**
   * Returns short representation of tableinfo bean
   * @return String representation of table info bean
   */
  public String toStringShort()
  {
    // Wraps the name in double quotes; a null name prints as "null" inside the quotes.
    return "\""+m_name+"\"";
  }

  /**
   * Returns the string representation of the table info bean
   * @return String containing the table name and type
   */
 public String toString()
 {
   // Only the name and type are printed; id, comment, source and status are left out.
   StringBuffer buff = new StringBuffer();
   buff.append("  TableInfoBean:");
   buff.append("  Table Name:"+m_name);
   buff.append(",  Type:"+m_type);
   return buff.toString();
 }

 /**
   * Sets Source Of Data associated with the ADM table
   * @param sourceOfData value of Source of data associated with the ADM table
   */
  public void setSourceOfData(String sourceOfData)
  {  m_sourceOfData = sourceOfData; }

  /**
   * Returns SourceOfData value of the ADM table
   * @return the value of SourceOfData value of the ADM table
   */
  public String getSourceOfData()
  {
     return m_sourceOfData;
  }

  /**
   * Sets Validity status of the Table.
   * @param status value of the validity status
   */
  public void setStatus(boolean status)
  {
    m_status = status;
  }

  /**
   * Returns the validity status of the Table
   * @return boolean value indicating the table is valid/invalid
   */
  public boolean isValid()
  {
    // Reads the same field that setStatus and the constructor's status argument write.
    return m_status;
  }
}
