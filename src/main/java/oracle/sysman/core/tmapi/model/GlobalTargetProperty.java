/*
 * Describes one global target property for API output: id, name, display name, the valid-values
 * flag and links, with null fields omitted. It also carries a column name that Jackson skips when
 * writing and when reading.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "name", "displayName", "hasValidValuesEnabled", "links"})
public class GlobalTargetProperty
{
  private String id;
  private String name;
  private String displayName;
  // Boxed so it can be left out of the output when unset.
  private Boolean hasValidValuesEnabled;
  private Map<String, ApiLink> links;
  // Marked ignored on the field and on both accessors, so Jackson neither writes it nor sets it
  // from input; it gets a value only through setColumnName.
  @JsonIgnore
  private String columnName;

  public GlobalTargetProperty()
  {
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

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

  public void setHasValidValuesEnabled(Boolean hasValidValuesEnabled)
  {
    this.hasValidValuesEnabled = hasValidValuesEnabled;
  }

  public Boolean getHasValidValuesEnabled()
  {
    return hasValidValuesEnabled;
  }

  public void setLinks(Map<String, ApiLink> links)
  {
    this.links = links;
  }

  public Map<String, ApiLink> getLinks()
  {
    return links;
  }

  @JsonIgnore
  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
  }

  @JsonIgnore
  public String getColumnName()
  {
    return columnName;
  }
}
