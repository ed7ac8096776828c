package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Unlike CredentialSetCollection, this class has no links, count or page fields, so only total,
 * targetTypeName and items are written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "count",
    "total",
    "links",
    "nextPage",
    "previousPage",
"targetTypeName",
    "items"
})
@JsonIgnoreProperties(value = {"nextPage", "previousPage"})
public class CredentialTypeInfoCollection {
  private List<SupportedCredentialTypesInfo> items;
  private String targetTypeName;
  private Integer total;

  /**
   * Constructor for CredentialTypeInfoCollection.
   * 
   * @param items
   * @param total
   * @param targetTypeName
   */
  public CredentialTypeInfoCollection(List<SupportedCredentialTypesInfo> items, Integer total,
      String targetTypeName) {
    setItems(items);
    setTargetTypeName(targetTypeName);
    setTotal(total);
  }

  /**
   * Sets items collection.
   * @param items
   */
  public void setItems(List<SupportedCredentialTypesInfo> items) {
    this.items = items;
  }

  /**
   * Gets items collection.
   * @return items collection.
   */
  public List<SupportedCredentialTypesInfo> getItems() {
    return items;
  }

  /**
   * Sets targetTypeName.
   * @param targetTypeName
   */
  public void setTargetTypeName(String targetTypeName) {
    this.targetTypeName = targetTypeName;
  }

  /**
   * Gets targetTypeName.
   * @return targetTypeName.
   */
  public String getTargetTypeName() {
    return targetTypeName;
  }

  /**
   * Sets total.
   * @param total value for total.
   */
  public void setTotal(Integer total) {
    this.total = total;
  }

  /**
   * Gets total.
   * @return total.
   */
  public Integer getTotal() {
    return total;
  }

}
