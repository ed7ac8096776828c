/*
 * Enumerates self-update failure kinds, each pairing an internal numeric code with a readable
 * description; the codes run 0 to 2 in declaration order.
 */
package oracle.sysman.core.selfupdate;

public enum SelfUpdateErrorCodes
{
  XSD_VALIDATION_EXCEPTION(0, "XSD validation failed"),
  CUSTOM_EXPORT_EXCEPTION(1, "Export Update failed"),
  CUSTOM_IMPORT_EXCEPTION(2, "Import Update failed");

  private int m_code;
  private String m_description;

  private SelfUpdateErrorCodes(int code, String description)
  {
    m_code = code;
    m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public int getInternalCode()
  {
    return m_code;
  }
}
