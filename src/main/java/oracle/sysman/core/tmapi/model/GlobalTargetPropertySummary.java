/*
 * Holds one global target property for a list response, filled through setters; Jackson writes id,
 * name, displayName and links in that order and leaves out null fields.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

/**
 * One global target property in the list of all of them: its id, name, display name and links.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "name", "displayName", "links"})
public class GlobalTargetPropertySummary
{
  private String id;
  private String name;
  private String displayName;
  // Links are keyed by string; RestfulUtil.getLinks builds such a map with a single entry, and a
  // null map drops the links key entirely.
  private Map<String, ApiLink> links;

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

  public void setLinks(Map<String, ApiLink> links)
  {
    this.links = links;
  }

  public Map<String, ApiLink> getLinks()
  {
    return links;
  }
}
