/*
 * Maps resource subtype models from the data layer into the JSON shape sent to clients, one object
 * for each model. The list overload runs the single-model overload over each element, so both
 * produce the same fields. Only properties has a NON_NULL rule, so name and displayName are
 * written even when null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.pojos.SecureResourceSubtypeModel;

/**
 * Subtype of a secure resource type (a target type of targets, for one): its name, display name
 * and properties, as the resource service reads them.
 */
public class SecureResourceSubtype
{
  private String name;
  private String displayName;
  /**
   * Omitted from the JSON when null; an empty map is still written as {}.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private Map<String, Object> properties;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setProperties(Map<String, Object> properties)
  {
    this.properties = properties;
  }

  public Map<String, Object> getProperties()
  {
    return properties;
  }

  /**
   * The argument must not be null: the first getter call on it would throw NullPointerException.
   */
  public static SecureResourceSubtype from(SecureResourceSubtypeModel subtypeModel)
  {
    SecureResourceSubtype subtype = new SecureResourceSubtype();
    subtype.setName(subtypeModel.getName());
    subtype.setDisplayName(subtypeModel.getDisplayName());
    // The map it receives is stored without copying, so this object and the model hold the same
    // reference.
    subtype.setProperties(subtypeModel.getProperties());
    return subtype;
  }

  /**
   * Null input yields null.
   */
  public static List<SecureResourceSubtype> from(List<SecureResourceSubtypeModel> subtypeModels)
  {
    // Stays null when the input is null, which is what the method returns in that case.
    List<SecureResourceSubtype> subtypes = null;
    if (subtypeModels != null)
    {
      // A non-null empty input gives an empty list, not null.
      subtypes = new ArrayList<>();
      // Output order matches input order; a null element fails in the single-model overload.
      for (SecureResourceSubtypeModel subtypeModel : subtypeModels)
      {
        subtypes.add(from(subtypeModel));
      }
    }
    return subtypes;
  }
}
