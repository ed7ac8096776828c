/*
 * Pairs a numeric reason id with its reason text and display name for JSON.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * JSON model for a blackout reason.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutReason {
  private Integer id;
  private String reason;
  private String reasonDisplayName;
/**
 * Jackson needs this no-argument constructor to build the object from JSON, because declaring the
 * three-argument constructor removes the implicit default one.
 */
public ApiBlackoutReason(){}
  /**
   * The int argument is autoboxed into the Integer field, so this constructor cannot produce a
   * null id, unlike setId(null).
   */
  public ApiBlackoutReason(int id, String reason, String reasonDisplayName){
    this.id = id;
    this.reason = reason;
    this.reasonDisplayName = reasonDisplayName;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getId() {
    return this.id;
  }

  public void setReason(String name) {
    this.reason = name;
  }

  public String getReason() {
    return this.reason;
  }

  public void setReasonDisplayName(String displayName) {
    this.reasonDisplayName = displayName;
  }

  public String getReasonDisplayName() {
    return this.reasonDisplayName;
  }
}
