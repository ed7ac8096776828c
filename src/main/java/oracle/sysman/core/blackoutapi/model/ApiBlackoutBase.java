/*
 * Holds the blackout attributes shared by the create payload, the modify payload and the full
 * ApiBlackout form. Every field is a plain getter/setter pair with no validation or derived
 * values. Numbers and flags use boxed types so that an unset value stays null and is left out of
 * the JSON under NON_NULL, where a primitive would always write 0 or false. Lists and the repeat
 * object are kept by reference, so callers share them with this object.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Base JSON model for blackout, which contains the common attributes used by create/modify blackout REST API payload, as well as
 * attributes of full blackout representation (ApiBlackout)
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutBase {
  /**
   * ModifyBlackoutPayload tells Jackson to ignore the "name" property. For that subclass this
   * field is therefore never filled from JSON, although it can still be set in code.
   */
  private String name;
  private ApiBlackoutType type;
  /**
   * This is a numeric reason key. ApiBlackout adds a textual reason and its display name
   * separately.
   */
  private Integer reasonId;
  private String description;
  /**
   * Start and end times are kept as unparsed strings. The minute and hour durations below are
   * independent fields that nothing here combines or checks against timeToEnd.
   */
  private String timeToStart;
  private String timeToEnd;
  private Integer durationMinutes;
  private Integer durationHours;
  /**
   * Because the getter is named getIsAllowJobs, Jackson names the property "isAllowJobs", keeping
   * the "is" prefix. That matches the name listed in CreateBlackoutPayload's property order, and
   * renaming the accessor would change the JSON key.
   */
  private Boolean isAllowJobs;
  private Boolean isFullBlackoutOnHost;
  /**
   * A null repeat is omitted from the JSON. When one is set, ApiRepeat holds its rules.
   */
  private ApiRepeat repeat;
  /**
   * The exclusion lists and the target list are stored by reference, so the caller and this object
   * share any later changes to them.
   */
  private List<String> excludeTypes;
  private List<ApiTargetIdentifier> excludeTargets;
  private List<ApiBlackoutSelectedTarget> targets;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void setType(ApiBlackoutType type) {
    this.type = type;
  }

  public ApiBlackoutType getType() {
    return this.type;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return this.description;
  }

  public void setTimeToStart(String timeToStart) {
    this.timeToStart = timeToStart;
  }

  public String getTimeToStart() {
    return this.timeToStart;
  }

  public void setTimeToEnd(String timeToEnd) {
    this.timeToEnd = timeToEnd;
  }

  public String getTimeToEnd() {
    return this.timeToEnd;
  }

  public void setDurationMinutes(Integer durationMinutes) {
    this.durationMinutes = durationMinutes;
  }

  public Integer getDurationMinutes() {
    return this.durationMinutes;
  }

  public void setDurationHours(Integer durationHours) {
    this.durationHours = durationHours;
  }

  public Integer getDurationHours() {
    return this.durationHours;
  }

  public void setIsAllowJobs(Boolean isAllowJobs) {
    this.isAllowJobs = isAllowJobs;
  }

  public Boolean getIsAllowJobs() {
    return this.isAllowJobs;
  }

  public void setIsFullBlackoutOnHost(Boolean isFullBlackoutOnHost) {
    this.isFullBlackoutOnHost = isFullBlackoutOnHost;
  }

  public Boolean getIsFullBlackoutOnHost() {
    return this.isFullBlackoutOnHost;
  }

  public void setExcludeTypes(List<String> excludeTypes) {
    this.excludeTypes = excludeTypes;
  }

  public List<String> getExcludeTypes() {
    return this.excludeTypes;
  }

  public void setExcludeTargets(List<ApiTargetIdentifier> excludeTargets) {
    this.excludeTargets = excludeTargets;
  }

  public List<ApiTargetIdentifier> getExcludeTargets() {
    return this.excludeTargets;
  }

  public void setTargets(List<ApiBlackoutSelectedTarget> targets) {
    this.targets = targets;
  }

  public List<ApiBlackoutSelectedTarget> getTargets() {
    return this.targets;
  }

  public void setRepeat(ApiRepeat repeat) {
    this.repeat = repeat;
  }

  public ApiRepeat getRepeat() {
    return this.repeat;
  }

  public void setReasonId(Integer reasonId) {
    this.reasonId = reasonId;
  }

  public Integer getReasonId() {
    return this.reasonId;
  }
}
