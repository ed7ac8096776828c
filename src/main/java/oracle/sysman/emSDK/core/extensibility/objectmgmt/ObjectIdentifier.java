package oracle.sysman.emSDK.core.extensibility.objectmgmt;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unique identifier for objects (such as schema objects,plugin objects, library objects in weblogic) managed by the
 * modular framework.
 *
 */
public class ObjectIdentifier
{

  public enum ObjectType
  {
    METADATA_INSTANCE,
    JAVA_CLASS,
    SCHEMA_OBJECT,
    RCU_COMPONENT,
    WEBLOGIC_LIBRARY,
    PLUGIN_TAG;

    /**
     * An enum is serialized by name, so this field plays no part in serialization.
     */
    private static final long serialVersionUID = 134198769813L;
  };

  private final String id;
  private String       version;
  private String       displayName;
  private String       source;
  private ObjectType   type;

  /**
   * 
   * @param id
   *          object identifier. This would be unique within a given type and location of the metadata.
   * @param version
   *          optional. Later version of the object with the same id will be considered as an upgrade for the
   *          object
   * @param displayName
   *          a human readable name for the object.
   * @param source
   *          source of the object
   * @param type
   *          object type to uniquely identify the object type
   */

  @JsonCreator
  public ObjectIdentifier(@JsonProperty("id")
  final String id, @JsonProperty("version")
  final String version, @JsonProperty("displayName")
  final String displayName, @JsonProperty("source")
  final String source, @JsonProperty("type")
  final ObjectType type)
  {
    this.id = id;
    this.version = version;
    this.displayName = displayName;
    this.source = source;
    this.type = type;
  }

  @Override
  public boolean equals(final Object mdid)
  {
    if (this == mdid)
      return true;
    // The instanceof test already rejects null, so the explicit null check only documents intent.
    if (mdid == null || !(mdid instanceof ObjectIdentifier))
      return false;
    final ObjectIdentifier other = (ObjectIdentifier) mdid;

    // Equality uses only id and type; version, displayName and source are ignored, so two versions
    // of one object compare equal. A null id throws here when the other side is compared.
    return other.id.equals(this.id) && other.type == this.type;
  }

  @Override
  public int hashCode()
  {

    // Hash built from the same two fields equals uses, e.g. id "a" and type JAVA_CLASS hash
    // "aJAVA_CLASS". A null type throws NullPointerException.
    return (id + type.toString()).hashCode();
  }

  public String getId()
  {
    return id;
  }

  public String getVersion()
  {
    return version;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Source is read by callers but left out of the JSON output.
   */
  @JsonIgnore
  public String getSource()
  {
    return source;
  }

  public ObjectType getType()
  {
    return type;
  }

  @Override
  public String toString()
  {
    return "id: " + id + ", version: " + version + ", displayName: " + displayName + ", type: " + type;
  }
}
