/*
 * Implements ApiBlackoutSummary with one private field per accessor pair, giving a lighter JSON
 * object than ApiBlackout. It has no agent, reason, creation times, job or host flags, exclusions
 * or targets. Each method only stores or returns its field, and unset fields stay null and are
 * omitted from the JSON.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import oracle.sysman.core.tmapi.model.ApiLink;

/**
 * Plain implementation of ApiBlackoutSummary.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutSummaryImpl implements ApiBlackoutSummary {
  private String id;
  private String owner;
  /**
   * The status enum and its display text are independent fields. Setting one never updates the
   * other, so they agree only if the caller sets both.
   */
  private ApiBlackoutStatus status;
  private String statusDisplayName;
  private String name;
  private ApiBlackoutType type;
  private String typeDisplayName;
  private ApiRepeat repeat;
  /**
   * Times are stored as unparsed strings, exactly as given.
   */
  private String timeToStart;
  private String nextTimeToStart;
  private String timeToEnd;
  /**
   * The minute and hour durations are separate values. Nothing here converts between them or
   * checks them against timeToStart and timeToEnd.
   */
  private Integer durationMinutes;
  private Integer durationHours;
  /**
   * The links map is kept by reference and not copied.
   */
  private Map<String, ApiLink> links;

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public void setOwner(String owner) {
    this.owner = owner;
  }

  @Override
  public String getOwner() {
    return this.owner;
  }

  @Override
  public void setStatus(ApiBlackoutStatus status) {
    this.status = status;
  }

  @Override
  public ApiBlackoutStatus getStatus() {
    return this.status;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public void setType(ApiBlackoutType type) {
    this.type = type;
  }

  @Override
  public ApiBlackoutType getType() {
    return this.type;
  }

  /**
   * The ApiRepeat reference is shared with the caller, so changes made to it after this call show
   * up in this summary.
   */
  @Override
  public void setRepeat(ApiRepeat repeat) {
    this.repeat = repeat;
  }

  @Override
  public ApiRepeat getRepeat() {
    return this.repeat;
  }

  @Override
  public void setTimeToStart(String timeToStart) {
    this.timeToStart = timeToStart;
  }

  @Override
  public String getTimeToStart() {
    return this.timeToStart;
  }

  @Override
  public void setTimeToEnd(String timeToEnd) {
    this.timeToEnd = timeToEnd;
  }

  @Override
  public String getTimeToEnd() {
    return this.timeToEnd;
  }

  @Override
  public void setDurationMinutes(Integer durationMinutes) {
    this.durationMinutes = durationMinutes;
  }

  @Override
  public Integer getDurationMinutes() {
    return this.durationMinutes;
  }

  @Override
  public void setDurationHours(Integer durationHours) {
    this.durationHours = durationHours;
  }

  @Override
  public Integer getDurationHours() {
    return this.durationHours;
  }

  @Override
  public void setLinks(Map<String, ApiLink> links) {
    this.links = links;
  }

  @Override
  public Map<String, ApiLink> getLinks() {
    return this.links;
  }

  @Override
  public void setStatusDisplayName(String statusDisplayName) {
    this.statusDisplayName = statusDisplayName;
  }

  @Override
  public String getStatusDisplayName() {
    return statusDisplayName;
  }

	/**
	 * The type display name is not derived from type here. ApiBlackoutType.getDisplayName() can
	 * supply matching text, but the caller has to set it.
	 */
	@Override
	public void setTypeDisplayName(String typeDisplayName) {
		this.typeDisplayName = typeDisplayName;
	}
	
	@Override
	public String getTypeDisplayName() {
		return this.typeDisplayName;
	}

}
