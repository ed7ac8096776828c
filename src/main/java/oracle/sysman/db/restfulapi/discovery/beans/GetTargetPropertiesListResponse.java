/*
 * Carries the result of a target-properties search: the matching properties, the paging links, and
 * the name, type and two filter flags returned with them. count is tied to items: setItems stores
 * the list and sets count to its size, so the constructor and any later replacement keep the two
 * in step.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetTargetPropertiesListResponse {

  private int count;
  private String targetName;
  private String targetType;
  private boolean isSystemOnly;
  private boolean isGlobalOnly;
  private HashMap<String, Link> links = new HashMap<>();
  private List<TargetProperty> items = new ArrayList<>();

  public GetTargetPropertiesListResponse() {
  }

  public GetTargetPropertiesListResponse(List<TargetProperty> targetPropertiesList, HashMap<String, Link> links,
    String targetName, String targetType, boolean isSystemOnly, boolean isGlobalOnly) {
    // Items are set first and their size becomes count, so targetPropertiesList must be non-null.
    setItems(targetPropertiesList);
    setLinks(links);
    setTargetName(targetName);
    setTargetType(targetType);
    setIsSystemOnly(isSystemOnly);
    setIsGlobalOnly(isGlobalOnly);
  }

  /**
   * A separate setCount call can make count differ from the size of items until setItems runs
   * again.
   */
  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return this.count;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return this.targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public void setIsSystemOnly(boolean isSystemOnly) {
    this.isSystemOnly = isSystemOnly;
  }

  /**
   * Pins the JSON names "isSystemOnly" and "isGlobalOnly" on these getters.
   */
  @JsonProperty("isSystemOnly")
  public boolean getIsSystemOnly() {
    return this.isSystemOnly;
  }

  public void setIsGlobalOnly(boolean isGlobalOnly) {
    this.isGlobalOnly = isGlobalOnly;
  }

  @JsonProperty("isGlobalOnly")
  public boolean getIsGlobalOnly() {
    return this.isGlobalOnly;
  }

  public void setLinks(HashMap<String, Link> links) {
    this.links = links;
  }

  public HashMap<String, Link> getLinks() {
    return this.links;
  }

  public void setItems(List<TargetProperty> items) {
    this.items = items;
    this.setCount(items.size());
  }

  public List<TargetProperty> getItems() {
    return items;
  }

}
