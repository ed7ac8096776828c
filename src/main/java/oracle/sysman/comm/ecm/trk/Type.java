package oracle.sysman.comm.ecm.trk;

/**
 * Identity of a type is its internal name; the external name and description are only for display.
 */
public abstract class Type implements TypeInterface {
  protected String m_internalName = null;
  protected String m_externalName = null;
  protected String m_description = null;

  public Type(String internalName, String externalName, String description) {
    m_internalName = internalName;
    m_externalName = externalName;
    m_description = description;
  }

  public Type(String internalName, String externalName) {
    this(internalName, externalName, null);
  }

  /**
   * The internal name doubles as the external name.
   */
  public Type(String internalName) {
    this(internalName, internalName, null);
  }

  public String getInternalName() {
    return m_internalName;
  }

  public String getExternalName() {
    return m_externalName;
  }

  public String getDescription() {
    return m_description;
  }

  /**
   * Equal only to another Type with the same non-null internal name; a null internal name never
   * equals anything, not even itself. hashCode is overridden to match.
   */
  public boolean equals(Object obj) {
    if ((obj != null) && obj instanceof Type) {
      if (m_internalName == null)
        return false;
      else
        return m_internalName.equals(((Type) obj).getInternalName());
    } else
      return false;
  }

  public int hashCode() {
    return (m_internalName == null) ? 0 : m_internalName.hashCode();
  }
}
