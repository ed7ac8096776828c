/*
 * Holds the full JSON form of one blackout. The fields shared with the create and modify payloads
 * come from ApiBlackoutBase, and this class adds the id, owner, status, display names, links,
 * agent, reason and creation times. The ApiBlackoutSummary methods for name, type, repeat, start
 * and end times and durations are met by the inherited ApiBlackoutBase accessors, so only the
 * remaining summary methods are overridden here. Any field left null is omitted when Jackson
 * writes the object.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import oracle.sysman.core.tmapi.model.ApiLink;

/**
 * Full REST payload representation of a Blackout instance. It extends from ApiBlackoutBase, which is also used by CreateBlackoutPayload, and
 * adds further fields.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackout extends ApiBlackoutBase implements ApiBlackoutSummary {
  private String id;
  private String owner;
  /**
   * Setting status does not fill statusDisplayName. The two stay in step only if whoever sets them
   * keeps them so, and ApiBlackoutStatus.getDisplayName() is one source of the text.
   */
  private ApiBlackoutStatus status;
  private String statusDisplayName;
  private String typeDisplayName;
  private String reasonDisplayName;
  /**
   * The map reference is stored as passed and not copied, so later changes the caller makes to it
   * show up in this object.
   */
  private Map<String, ApiLink> links;
  private String agent;
  /**
   * The reason and reasonDisplayName strings sit beside the inherited reasonId, and nothing in
   * this class checks that the three agree.
   */
  private String reason;
  /**
   * These creation times are separate strings from the inherited timeToStart and timeToEnd, and
   * they are stored without parsing or a format check.
   */
  private String creationTimeToStart;
  private String creationTimeToEnd;

  @Override
  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setOwner(String owner) {
    this.owner = owner;
  }

  @Override
  public String getOwner() {
    return owner;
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
  public void setTypeDisplayName(String typeDisplayName) {
    this.typeDisplayName = typeDisplayName;
  }

  @Override
  public String getTypeDisplayName() {
    return this.typeDisplayName;
  }

  public void setReasonDisplayName(String reasonDisplayName) {
    this.reasonDisplayName = reasonDisplayName;
  }

  public String getReasonDisplayName() {
    return this.reasonDisplayName;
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

  public void setAgent(String agent) {
    this.agent = agent;
  }

  public String getAgent() {
    return this.agent;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  public String getReason() {
    return this.reason;
  }

  public void setCreationTimeToStart(String creationTimeToStart) {
    this.creationTimeToStart = creationTimeToStart;
  }

  public String getCreationTimeToStart() {
    return this.creationTimeToStart;
  }

  public void setCreationTimeToEnd(String creationTimeToEnd) {
    this.creationTimeToEnd = creationTimeToEnd;
  }

  public String getCreationTimeToEnd() {
    return this.creationTimeToEnd;
  }
}
