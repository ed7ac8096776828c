/*
 * Describes one incident by its numeric id and GUID, its target and composite target, dates, owner
 * and status flags; user-facing text such as message, category and severity label is fetched per
 * Locale.
 */
package oracle.sysman.emSDK.events;

import java.util.Date;
import java.util.Locale;

public interface IncidentSummary
{
  String getMessage(Locale locale); 
  String getTargetName();
  String getTargetType();
  String getResolutionState(Locale locale);
  Date getLastUpdatedDate();
  Date getCreationDate();
  String getCategory(Locale locale);
  String getSeverityLabel(Locale locale);
  String getSeverityIconPath();
  String getPriority(Locale locale);
  boolean isEscalated();
  String getEscalationLevel(Locale locale);
  String getOwner();
  int getIncidentId();
  String getIncidentGuid();
  boolean isAcknowledged();
  String getTargetCompGuid();
  String getTargetCompName();
  String getTargetCompType();
}
