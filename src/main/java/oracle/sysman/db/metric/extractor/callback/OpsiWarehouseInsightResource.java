/*
 * Binds one warehouse entry of a list response. It adds the id, lifecycle state and details, and
 * creation and update times, all as plain strings, to the fields inherited from
 * CreateOpsiResourceRequestPojo. Unknown JSON properties are skipped. The public no-argument
 * constructor and setters let Jackson fill it.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * POJO for List API response of OPSI Resource. Used to extract Resource ID i.e, warehouse id.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpsiWarehouseInsightResource extends CreateOpsiResourceRequestPojo {
  /**
   * Holds the warehouse id read from the listing.
   */
  private String id;
  private String lifecycleState;
  private String lifecycleDetails;
  /**
   * Timestamps are kept as the raw response text; no date parsing is done.
   */
  private String timeCreated;
  private String timeUpdated;

  public OpsiWarehouseInsightResource() {
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setLifecycleState(String lifecycleState) {
    this.lifecycleState = lifecycleState;
  }

  public String getLifecycleState() {
    return lifecycleState;
  }

  public void setLifecycleDetails(String lifecycleDetails) {
    this.lifecycleDetails = lifecycleDetails;
  }

  public String getLifecycleDetails() {
    return lifecycleDetails;
  }

  public void setTimeCreated(String timeCreated) {
    this.timeCreated = timeCreated;
  }

  public String getTimeCreated() {
    return timeCreated;
  }

  public void setTimeUpdated(String timeUpdated) {
    this.timeUpdated = timeUpdated;
  }

  public String getTimeUpdated() {
    return timeUpdated;
  }
}
