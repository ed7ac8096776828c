/*
 * Bundles one problem's detail view: the underlying ProblemImpl plus display-ready values set
 * beside it. Severity and priority are held as typed codes rather than the ints that Issue uses,
 * each paired with a localized display name. Counts of associated entities are split into those
 * the viewer may see and the total, with a flag telling whether all are visible. No setter checks
 * or relates fields, so keeping them consistent, such as the visible count not exceeding the
 * total, is up to whoever fills the bean.
 */
package oracle.sysman.core.event.mobile.model;

import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * Bean holding details for a single problem and its associated entities.
 */
public class ProblemDetail
{
  /**
   * Read together with the two counts below. Nothing here keeps the flag in step with whether the
   * visible count equals the total.
   */
  private boolean canViewAllAssocEntities;
  /**
   * Primitive counts default to 0 when unset, so an unfilled bean reports zero associated
   * entities.
   */
  private int visibleAssocEntityCount;
  private int totalAssocEntityCount;
  private String message;
  /**
   * Typed codes rather than raw ints. A client reading this bean gets the code object and must
   * take the display name from the paired field.
   */
  private SeverityCode severity;
  private String severityDisplayName;
  private PriorityCode priority;
  private String priorityDisplayName;
  /**
   * Plain int escalation level, paired with the display name accessed through
   * getEsclationDisplayName and setEsclationDisplayName. A client reading it depends on that exact
   * property name.
   */
  private int escalation;
  private String esclationDisplayName;
  /**
   * Raw resolution code; its display name is stored separately and is not derived from it.
   */
  private String resolution;
  private String resolutionDisplayName;
  /**
   * Both incident creation dates are stored as long values, unlike Issue's preformatted strings.
   * The unit and epoch are whatever the filler supplies, and 0 means unset.
   */
  private long firstIncidentCreationDate;
  private long lastIncidentCreationDate;  
  /**
   * Kept as given by the filler, alongside the detail, so the client can show which phrase
   * produced this problem view.
   */
  private String actualSearchPhrase;
  /**
   * The full problem object is kept by reference next to the flattened display values, which are
   * not refreshed from it.
   */
  private ProblemImpl detail;

  public void setCanViewAllAssocEntities(boolean canViewAllAssocEntities) {
    this.canViewAllAssocEntities = canViewAllAssocEntities;
  }
  
  public boolean isCanViewAllAssocEntities() {
    return canViewAllAssocEntities;
  }
  
  public void setVisibleAssocEntityCount(int visibleAssocEntityCount) {
    this.visibleAssocEntityCount = visibleAssocEntityCount;
  }
  
  public int getVisibleAssocEntityCount() {
    return visibleAssocEntityCount;
  }
  
  public void setTotalAssocEntityCount(int totalAssocEntityCount) {
    this.totalAssocEntityCount = totalAssocEntityCount;
  }
  
  public int getTotalAssocEntityCount() {
    return totalAssocEntityCount;
  }

  public void setMessage(String message) {
    this.message = message;
  }
  
  public String getMessage() {
    return message;
  }

  public void setSeverity(SeverityCode severity) {
    this.severity = severity;
  }
  
  public SeverityCode getSeverity() {
    return severity;
  }
  
  public void setSeverityDisplayName(String severityDisplayName) {
    this.severityDisplayName = severityDisplayName;
  }
  
  public String getSeverityDisplayName() {
    return severityDisplayName;
  }
  
  public void setPriority(PriorityCode priority) {
    this.priority = priority;
  }
  
  public PriorityCode getPriority() {
    return priority;
  }
  
  public void setPriorityDisplayName(String priorityDisplayName) {
    this.priorityDisplayName = priorityDisplayName;
  }
  
  public String getPriorityDisplayName() {
    return priorityDisplayName;
  }
  
  public void setEscalation(int escalation) {
    this.escalation = escalation;
  }
  
  public int getEscalation() {
    return escalation;
  }
  
  public void setEsclationDisplayName(String esclationDisplayName) {
    this.esclationDisplayName = esclationDisplayName;
  }
  
  public String getEsclationDisplayName() {
    return esclationDisplayName;
  }
  
  public void setResolution(String resolution) {
    this.resolution = resolution;
  }
  
  public String getResolution() {
    return resolution;
  }
  
  public void setResolutionDisplayName(String resolutionDisplayName) {
    this.resolutionDisplayName = resolutionDisplayName;
  }
  
  public String getResolutionDisplayName() {
    return resolutionDisplayName;
  }
  
  public void setFirstIncidentCreationDate(long firstIncidentCreationDate) {
    this.firstIncidentCreationDate = firstIncidentCreationDate;
  }
  
  public long getFirstIncidentCreationDate() {
    return firstIncidentCreationDate;
  }

  public void setLastIncidentCreationDate(long lastIncidentCreationDate) {
    this.lastIncidentCreationDate = lastIncidentCreationDate;
  }

  public long getLastIncidentCreationDate() {
    return lastIncidentCreationDate;
  }

  public void setActualSearchPhrase(String actualSearchPhrase) {
    this.actualSearchPhrase = actualSearchPhrase;
  }

  public String getActualSearchPhrase() {
    return actualSearchPhrase;
  }

  public void setDetail(ProblemImpl detail) {
    this.detail = detail;
  }
  
  public ProblemImpl getDetail() {
    return detail;
  }
}
