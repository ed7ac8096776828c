/*
 * Binds the items array of a warehouse list response with Jackson; unknown properties are ignored,
 * and items stays null when absent.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * List response POJO to retrieve ID of given OPSI Resouce
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpsiWarehouseInsightListResponse {
  private List<OpsiWarehouseInsightResource> items;

  public OpsiWarehouseInsightListResponse() {

  }

  public void setItems(List<OpsiWarehouseInsightResource> items) {
    this.items = items;
  }

  public List<OpsiWarehouseInsightResource> getItems() {
    return items;
  }
}
