/*
 * Fills a caller-supplied map of notification content items for one incident, keyed by tag name,
 * where each ContentItem holds the tag name, a localized text value and, for a few tags, a link as
 * its third argument. addCommonContents writes the tags that do not depend on the delivery device.
 * addEmailSpecificContents, addSNMPSpecificContents and addOSCommandSpecificContents add
 * device-specific items by passing the incident's categories, sources and annotations to
 * FormatUtil. addIncidentTagsForEventContents writes the incident's key facts under ASSOC_ names
 * for an event notification. All methods are static, and because results go into a HashMap, a tag
 * written again keeps the later value.
 */
package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.TicketInfo;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.core.common.notification.rsc.NotificationMsg;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class creates incident specific contents. The addIncidentTagsForEventContents
 * is a special method created to be used for event notifications for association to
 * incident content.
 */

public class IncidentFormatHandler
{
  private static final String NOTIF_RB = NotificationMsg.class.getName();

  private static final String JIRA_OMS_PROP = "oracle.sysman.core.events.jiraURL";

  /**
   * Same logger name as ProblemFormatHandler uses, so both classes write to one log category.
   */
  static final Logger s_log = Logger.getLogger("em.notification.pbs");

  /**
   * Writes the device-independent tags, then the email form of updates and comments and, for a
   * grouped incident, extra event details. The incident's severity code must be non-null, because
   * the three severity tags dereference it without a check.
   */
  public static void addCommonContents(IncidentImpl incident, Notification notif,
                                       HashMap<String, ContentItem> m_contentMap, Connection conn,
                                       ServletContext ctxt, Locale locale)
  {
    int devType = notif.getDeviceType();

    // Severity is stored three ways: the localized label for display, the code's string form for
    // exact matching, and the short name.
    m_contentMap.put("SEVERITY",
                     new ContentItem("SEVERITY", incident.getSeverityCode().getLocalizedLabel(locale),
                                     null));

    m_contentMap.put("SEVERITY_CODE",
                     new ContentItem("SEVERITY_CODE", incident.getSeverityCode().toString() + "", null));

    m_contentMap.put("SEVERITY_SHORT",
                     new ContentItem("SEVERITY_SHORT", incident.getSeverityCode().getShortName() + "",
                                     null));

    Date creationDate = incident.getCreationDate();

    // Each time tag is left out entirely when its date is null rather than written empty; both are
    // formatted for the given locale in the incident's display time zone.
    if (creationDate != null) {
      m_contentMap.put("INCIDENT_CREATION_TIME",
                       new ContentItem("INCIDENT_CREATION_TIME",
                                       NLSUtilZDT.getFormattedDateWithTZ(locale, creationDate,
                                                                         incident.getDisplayTZ())));
    }

    Date updatedDate = incident.getLastUpdatedDate();

    if (updatedDate != null) {
      m_contentMap.put("LAST_UPDATED_TIME",
                       new ContentItem("LAST_UPDATED_TIME",
                                       NLSUtilZDT.getFormattedDateWithTZ(locale, updatedDate,
                                                                         incident.getDisplayTZ())));
    }

    Message msg = incident.getSummaryInfo();

    // MESSAGE pairs the localized summary with the URL from URLHelper; with no summary the tag is
    // absent.
    if (msg != null) {
      m_contentMap.put("MESSAGE",
                       new ContentItem("MESSAGE", msg.getLocalizedMessage(locale),
                                       URLHelper.getMessageURL(incident)));
    }

    // Both branches write the tag, so acknowledgement is present whatever the state, as the
    // localized YES or NO resource string.
    if (incident.isAck()) {
      m_contentMap.put("INCIDENT_ACKNOWLEDGED_BY_OWNER",
                       new ContentItem("INCIDENT_ACKNOWLEDGED_BY_OWNER", FormatUtil.getRscString("YES",
                                                                                                 locale),
                                       null));
    } else {
      m_contentMap.put("INCIDENT_ACKNOWLEDGED_BY_OWNER",
                       new ContentItem("INCIDENT_ACKNOWLEDGED_BY_OWNER", FormatUtil.getRscString("NO",
                                                                                                 locale),
                                       null));
    }

    m_contentMap.put("INCIDENT_ID", new ContentItem("INCIDENT_ID", incident.getIncidentNum() + "", null));

    m_contentMap.put("INCIDENT_OWNER", new ContentItem("INCIDENT_OWNER", incident.getOwner(), null));

    // The count comes from getAssocEntityTotCount and is stored as decimal text.
    m_contentMap.put("ASSOC_EVENT_COUNT",
                     new ContentItem("ASSOC_EVENT_COUNT", incident.getAssocEntityTotCount() + "", null));

    EventMetadataManager metamgr = EventMetadataManager.getInstance();
    String resState = incident.getResolutionState();

    // Scans every known incident resolution state for one whose value equals the incident's. A
    // match writes its localized label, and a later match would overwrite an earlier one. With no
    // match, including a null state, INCIDENT_STATUS is not written at all.
    for (ResolutionState rs : metamgr.getIncidentResolutionStates()) {
      if (rs.getValue().equals(resState)) {
        m_contentMap.put("INCIDENT_STATUS",
                         new ContentItem("INCIDENT_STATUS", rs.getLabel(locale), null));
      }
    }

    // Any level above zero counts as escalated. Level 2 gives ESCALATED as the localized YES and
    // ESCALATED_LEVEL "2", while level 0 gives NO and "0".
    if (incident.getEscalationLevel() > 0) {
      m_contentMap.put("ESCALATED", new ContentItem("ESCALATED", FormatUtil.getRscString("YES", locale),
                                                    null));
    } else {
      m_contentMap.put("ESCALATED", new ContentItem("ESCALATED", FormatUtil.getRscString("NO", locale),
                                                    null));
    }

    m_contentMap.put("ESCALATED_LEVEL",
                     new ContentItem("ESCALATED_LEVEL", incident.getEscalationLevel() + "", null));

    // A missing priority becomes an empty string, as in addIncidentTagsForEventContents.
    PriorityCode pcode = incident.getPriorityCode();

    // PRIORITY holds the localized label, and PRIORITY_CODE holds the enum constant name.
    m_contentMap.put("PRIORITY",
                     new ContentItem("PRIORITY", pcode == null ? "" : (pcode.getLocalizedLabel(locale)) + "", null));

    m_contentMap.put("PRIORITY_CODE", new ContentItem("PRIORITY_CODE", pcode == null ? "" : pcode.name() + "", null));

    // A real ticket ID takes precedence, and the SR branch is checked only when there is none.
    // This method therefore never writes both ticket tags and SR_ID. If a real ticket ID exists
    // but getTicketInfo returns null, neither ticket nor SR tags are written.
    if (incident.hasRealTicketID()) {
      TicketInfo tkt = incident.getTicketInfo();

      if (tkt != null) {
        String ticketUrl = tkt.getTicketURL();
        m_contentMap.put("TICKET_STATUS",
                         new ContentItem("TICKET_STATUS", tkt.getTicketStatus(), null));
        // TICKET_ID is the only ticket tag with a link, and that link is the ticket's own URL.
        m_contentMap.put("TICKET_ID",
                         new ContentItem("TICKET_ID", tkt.getTicketID(), ticketUrl));
        m_contentMap.put("TICKET_TYPE",
                         new ContentItem("TICKET_TYPE", tkt.getTicketTypeLabel(), null));
      }

    } else if (incident.hasSR()) {
      String srId = incident.getSrID();

      if (srId != null) {
        m_contentMap.put("SR_ID", new ContentItem("SR_ID", srId, null));
      }
    }

    // ADR tags appear only for ADR-aware incidents. Among them, only ADR_IMPACT is skipped when
    // null; the ECID and problem key are written as returned.
    if (incident.isADRAware()) {
      m_contentMap.put("ADR_INCIDENT_ID",
                       new ContentItem("ADR_INCIDENT_ID", incident.getADRIncidentID() + "", null));

      if (incident.getImpactDesc() != null) {
        m_contentMap.put("ADR_IMPACT", new ContentItem("ADR_IMPACT", incident.getImpactDesc(), null));
      }

      m_contentMap.put("ADR_ECID", new ContentItem("ADR_ECID", incident.getECID(), null));

      m_contentMap.put("ASSOC_PROBLEM_KEY", new ContentItem("ASSOC_PROBLEM_KEY",
                                                            incident.getProblemKey(), null));
    }

    // Each RCA getter is called twice, once for the test and once for the value. The tag is
    // omitted when the getter returns null.
    if (incident.getRcaStatus(locale) != null) {
      m_contentMap.put("RCA_STATUS", new ContentItem("RCA_STATUS", incident.getRcaStatus(locale), null));
    }

    if (incident.getRcaDetails(locale) != null) {
      m_contentMap.put("RCA_DETAILS", new ContentItem("RCA_DETAILS",
                                                      incident.getRcaDetails(locale), null));
    }

    // Updates and comments are added in email form here for every device type.
    FormatUtil.addUpdatesAndCommentsForEmail(notif, incident.getCurrentAnnotations(), locale,
                                             m_contentMap);

    //add additional event details if incident is compressed

    if (incident.getGroupingID() != null && !incident.getGroupingID().trim().isEmpty()) {
      // A grouping ID that is null, empty or only whitespace skips this step; because of trim(), "
      // " counts as empty.
      FormatUtil.addEventDetailsForCompressedIncident(notif, locale, m_contentMap);
    }

  }

  /**
   * Writes ASSOC_-prefixed tags about the incident an event belongs to. With a null incident, only
   * the two acknowledgement tags are written, both as NO, so they exist even without an incident.
   * The ID, status, owner, priority and escalation tags are then absent.
   */
  public static void addIncidentTagsForEventContents(IncidentImpl incident,
                                                     HashMap<String, ContentItem> contentMap,
                                                     Locale locale)
  {
    if (incident == null) {
      contentMap.put("ASSOC_INCIDENT_ACKNOWLEDGED_BY_OWNER",
                     new ContentItem("ASSOC_INCIDENT_ACKNOWLEDGED_BY_OWNER", FormatUtil.getRscString("NO",
                                                                                                     locale),
                                     null));

      contentMap.put("ASSOC_INCIDENT_ACKNOWLEDGED_DETAILS",
                     new ContentItem("ASSOC_INCIDENT_ACKNOWLEDGED_DETAILS", FormatUtil.getRscString("NO",
                                                                                                     locale),
                                     null));
    } else {

      // ASSOC_INCIDENT_ID carries the same URLHelper link that MESSAGE carries in
      // addCommonContents.
      contentMap.put("ASSOC_INCIDENT_ID",
                     new ContentItem("ASSOC_INCIDENT_ID", incident.getIncidentNum() + "",
                                     URLHelper.getMessageURL(incident)));

      EventMetadataManager metamgr = EventMetadataManager.getInstance();
      String resState = incident.getResolutionState();

      // Same lookup as in addCommonContents: if no state matches, ASSOC_INCIDENT_STATUS stays
      // unwritten.
      for (ResolutionState rs : metamgr.getIncidentResolutionStates()) {
        if (rs.getValue().equals(resState)) {
          contentMap.put("ASSOC_INCIDENT_STATUS",
                         new ContentItem("ASSOC_INCIDENT_STATUS", rs.getLabel(locale), null));
        }
      }

      if (incident.isAck()) {
        contentMap.put("ASSOC_INCIDENT_ACKNOWLEDGED_BY_OWNER",
                       new ContentItem("ASSOC_INCIDENT_ACKNOWLEDGED_BY_OWNER",
                                       FormatUtil.getRscString("YES", locale), null));

        // The details text joins the localized YES, a space, then the localized BY, a space and
        // the owner inside parentheses, giving the shape YES (BY owner). The unacknowledged branch
        // gives just NO.
        contentMap.put("ASSOC_INCIDENT_ACKNOWLEDGED_DETAILS",
                       new ContentItem("ASSOC_INCIDENT_ACKNOWLEDGED_DETAILS",
                                       FormatUtil.getRscString("YES", locale) + " (" +
                                       FormatUtil.getRscString("BY", locale) + " " + incident.getOwner() +
                                       ")", null));
      } else {
        contentMap.put("ASSOC_INCIDENT_ACKNOWLEDGED_BY_OWNER",
                       new ContentItem("ASSOC_INCIDENT_ACKNOWLEDGED_BY_OWNER",
                                       FormatUtil.getRscString("NO", locale), null));

        contentMap.put("ASSOC_INCIDENT_ACKNOWLEDGED_DETAILS",
                       new ContentItem("ASSOC_INCIDENT_ACKNOWLEDGED_DETAILS",
                                       FormatUtil.getRscString("NO", locale), null));
      }

      contentMap.put("ASSOC_INCIDENT_OWNER",
                     new ContentItem("ASSOC_INCIDENT_OWNER", incident.getOwner(), null));

      // A null priority writes an empty string, and unlike addCommonContents there is no code-name
      // tag alongside the label.
      if (incident.getPriorityCode() != null) {
        contentMap.put("ASSOC_INCIDENT_PRIORITY",
                       new ContentItem("ASSOC_INCIDENT_PRIORITY",
                                       incident.getPriorityCode().getLocalizedLabel(locale) + "", null));
      } else {
        contentMap.put("ASSOC_INCIDENT_PRIORITY",
                       new ContentItem("ASSOC_INCIDENT_PRIORITY", "", null));
      }

      contentMap.put("ASSOC_INCIDENT_ESCALATION_LEVEL",
                     new ContentItem("ASSOC_INCIDENT_ESCALATION_LEVEL",
                                     incident.getEscalationLevel() + "", null));

    }
  }

  /**
   * For SNMP, categories go in as a string list, source and target details come from the
   * email-oriented helper, and updates and comments are added in SNMP form.
   */
  public static void addSNMPSpecificContents(IncidentImpl incident, Notification notif,
                                             HashMap<String, ContentItem> contentMap, Connection conn,
                                             ServletContext ctxt, Locale locale)
  {
    FormatUtil.addCategoryStringListContents(incident.getCategoryList(), contentMap, locale);

    FormatUtil.addEmailSpecificSourceTargetContents(notif, incident.getSourceInfo(), contentMap, conn,
                                                    locale);

    FormatUtil.addUpdatesAndCommentsForSNMP(notif, incident.getCurrentAnnotations(), locale, contentMap);

  }

  /**
   * For email, only categories and source and target details are added here; the email form of
   * updates and comments comes from addCommonContents.
   */
  public static void addEmailSpecificContents(IncidentImpl incident, Notification notif,
                                              HashMap<String, ContentItem> contentMap, Connection conn,
                                              ServletContext ctxt, Locale locale)
  {
    FormatUtil.addCategoryStringListContents(incident.getCategoryList(), contentMap, locale);

    FormatUtil.addEmailSpecificSourceTargetContents(notif, incident.getSourceInfo(), contentMap, conn,
                                                    locale);
  }

  /**
   * For OS commands, categories use addCategoriesContents instead of the string-list helper, and
   * sources and annotations use the OS command formatters.
   */
  public static void addOSCommandSpecificContents(IncidentImpl incident, Notification notif,
                                                  HashMap<String, ContentItem> contentMap,
                                                  Connection conn, ServletContext ctxt, Locale locale)
  {
    FormatUtil.addCategoriesContents(incident.getCategoryList(), contentMap, locale);

    List<EventSource> evSrcList = incident.getSourceInfo();

    FormatUtil.addOSCommandSpecificSourceObjectContents(notif, evSrcList, contentMap, conn, locale);
    FormatUtil.addUpdatesAndCommentsForOSCmd(notif, incident.getCurrentAnnotations(), locale, contentMap);

  }

}
