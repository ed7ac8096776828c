/*
 * Holds one summary result: the key it was grouped by, an overall count, and a map from each group
 * value to its count. summarizeBy and items are left out of the JSON when null, while total has no
 * inclusion rule of its own.
 */
package oracle.sysman.core.jobs.activity.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class SummarizeResult {

  @JsonProperty("summarizeBy")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private String summarizeBy = null;

  @JsonProperty("total")
  private Integer total = null;

  @JsonProperty("items")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  private Map<String, Integer> items = null;

  public void setSummarizeBy(String summarizeBy) {
    this.summarizeBy = summarizeBy;
  }

  public String getSummarizeBy() {
    return summarizeBy;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public Integer getTotal() {
    return total;
  }

  public void setItems(Map<String, Integer> items) {
    this.items = items;
  }

  public Map<String, Integer> getItems() {
    return items;
  }

}
