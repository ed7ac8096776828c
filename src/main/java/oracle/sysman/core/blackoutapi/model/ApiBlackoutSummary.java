/*
 * Declares the accessor pairs of a blackout summary, so that ApiBlackout and
 * ApiBlackoutSummaryImpl can be handled through one type. ApiBlackout meets the name, type,
 * repeat, time and duration methods through its ApiBlackoutBase superclass. ApiBlackoutSummaryImpl
 * backs every method with its own field.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import oracle.sysman.core.tmapi.model.ApiLink;

/**
 * Summary attributes of a blackout.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public interface ApiBlackoutSummary {

  public void setId(String id);

  public String getId();

  public void setOwner(String owner);

  public String getOwner();

  public void setStatus(ApiBlackoutStatus status);

  public ApiBlackoutStatus getStatus();

  /**
   * In ApiBlackout these name and type accessors come from ApiBlackoutBase, so changing their
   * signatures there would break that implementation.
   */
  public void setName(String name);

  public String getName();

  public void setType(ApiBlackoutType type);

  public ApiBlackoutType getType();

  public void setRepeat(ApiRepeat repeat);

  public ApiRepeat getRepeat();

  public void setTimeToStart(String timeToStart);

  public String getTimeToStart();

  public void setTimeToEnd(String timeToEnd);

  public String getTimeToEnd();

  public void setDurationMinutes(Integer durationMinutes);

  public Integer getDurationMinutes();

  public void setDurationHours(Integer durationHours);

  public Integer getDurationHours();

  /**
   * Links are keyed by string, and each value is an ApiLink.
   */
  public void setLinks(Map<String, ApiLink> links);

  public Map<String, ApiLink> getLinks();

  public void setStatusDisplayName(String statusDisplayName);

  public String getStatusDisplayName();

  public void setTypeDisplayName(String typeDisplayName);

  public String getTypeDisplayName();

}
