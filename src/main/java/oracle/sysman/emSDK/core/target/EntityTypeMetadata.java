package oracle.sysman.emSDK.core.target;

/**
* @deprecated  use {@link EntityTypeManager#getDefaultCol(java.sql.Connection, String, String)} and {@link EntityTypeManager#getTargetType(java.sql.Connection, String, String)} instead
*/
@Deprecated
public class EntityTypeMetadata {
  /**
   * All values are fixed at construction, because the setters are private. getTypeMetadata stores
   * the XML text itself in the two file fields, not file names.
   */
  private String targetType = null;
  private String typeMetaVer = null;
  private String targetTypeFile = null;
  private String defaultColFile = null;

  /**
   * Any argument may be null. getTypeMetadata passes null XML when no repository row matched.
   */
  public EntityTypeMetadata(String targetType,
                            String typeMetaVer,
                            String targetTypeFile,
                            String defaultColFile) {
    this.targetType = targetType;
    this.typeMetaVer = typeMetaVer;
    this.targetTypeFile = targetTypeFile;
    this.defaultColFile = defaultColFile;
  }

  public String getTargetType() {
    return targetType;
  }

  public String getTypeMetaVer() {
    return typeMetaVer;
  }

  public String getTargetTypeFile()
  {
    return targetTypeFile;
  }

  /**
   * Set the target type file
   * @param value
   *            The file to use to read target type data
   */
  private void setTargetTypeFile(String value) {
    targetTypeFile = value;
  }

  /**
   * Get the default collection file
   * @return the default collection file used to read collection data
   */
  public String getDefaultColFile()
  {
    return defaultColFile;
  }

  /**
   * Set the default collection file
   * @param value
   *            the default collection file to use to read collection data
   */
  private void setDefaultColFile(String value)
  {
    defaultColFile = value;
  }
}
