/*
 * Fills a caller-supplied map of notification content items for one problem, keyed by tag name, in
 * the same way IncidentFormatHandler does for incidents. addCommonContents writes tags that do not
 * depend on the delivery device. addEmailSpecificContents and addOSCommandSpecificContents add
 * categories and source details for their device type; this class has no SNMP method.
 * addProblemTagsForIncidentContent writes ASSOC_PROBLEM tags for an incident notification that
 * refers to its problem. All methods are static, and a tag written again keeps the later value.
 */
package oracle.sysman.core.pbs.notification;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.notification.ContentItem;
import oracle.sysman.core.common.notification.rsc.NotificationMsg;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.Message;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class creates problem specific contents. The addProblemTagsForIncidentContent
 * is a special method created to be used for incident notifications for association to
 * problem content.
 */

public class ProblemFormatHandler
{
  private static final String NOTIF_RB = NotificationMsg.class.getName();

  /**
   * Same logger name as IncidentFormatHandler uses, so both classes write to one log category.
   */
  static final Logger s_log = Logger.getLogger("em.notification.pbs");

  private String m_violation_level = null;

  /**
   * Writes the problem's common tags and then the email form of updates and comments. The severity
   * code must be non-null because two tags dereference it unchecked. Compared with the incident
   * version, there is no SEVERITY_CODE and no ticket, ADR, RCA or grouping step, but SR_ID and
   * BUG_ID are always written.
   */
  public static void addCommonContents(ProblemImpl problem, Notification notif,
                                       HashMap<String, ContentItem> m_contentMap, Connection conn,
                                       ServletContext ctxt, Locale locale)
  {

    m_contentMap.put("SEVERITY",
                     new ContentItem("SEVERITY", problem.getSeverityCode().getLocalizedLabel(locale),
                                     null));

    m_contentMap.put("SEVERITY_SHORT",
                     new ContentItem("SEVERITY_SHORT", problem.getSeverityCode().getShortName() + "",
                                     null));

    Date creationDate = problem.getCreationDate();

    // Each time tag is omitted when its date is null; both are formatted for the locale in the
    // problem's display time zone.
    if (creationDate != null) {
      m_contentMap.put("PROBLEM_CREATION_TIME",
                       new ContentItem("PROBLEM_CREATION_TIME",
                                       NLSUtilZDT.getFormattedDateWithTZ(locale, creationDate,
                                                                         problem.getDisplayTZ())));
    }

    Date updatedDate = problem.getLastUpdatedDate();

    if (updatedDate != null) {
      m_contentMap.put("LAST_UPDATED_TIME",
                       new ContentItem("LAST_UPDATED_TIME",
                                       NLSUtilZDT.getFormattedDateWithTZ(locale, updatedDate,
                                                                         problem.getDisplayTZ())));
    }

    Message msg = problem.getSummaryInfo();

    // MESSAGE pairs the localized summary with the problem's URLHelper link; with no summary the
    // tag is absent.
    if (msg != null) {
      m_contentMap.put("MESSAGE",
                       new ContentItem("MESSAGE", msg.getLocalizedMessage(locale),
                                       URLHelper.getMessageURL(problem)));
    }

    // Both branches write the tag, so acknowledgement is present as the localized YES or NO
    // whatever the state.
    if (problem.isAck()) {
      m_contentMap.put("PROBLEM_ACKNOWLEDGED_BY_OWNER",
                       new ContentItem("PROBLEM_ACKNOWLEDGED_BY_OWNER", FormatUtil.getRscString("YES",
                                                                                                 locale),
                                       null));
    } else {
      m_contentMap.put("PROBLEM_ACKNOWLEDGED_BY_OWNER",
                       new ContentItem("PROBLEM_ACKNOWLEDGED_BY_OWNER", FormatUtil.getRscString("NO",
                                                                                                 locale),
                                       null));
    }

    m_contentMap.put("PROBLEM_ID", new ContentItem("PROBLEM_ID", problem.getProblemNum() + "", null));

    // Concatenating with an empty string turns a null problem key into the text "null" rather than
    // an empty value.
    m_contentMap.put("PROBLEM_KEY", new ContentItem("PROBLEM_KEY", problem.getProblemKey() + "", null));

    m_contentMap.put("PROBLEM_OWNER", new ContentItem("PROBLEM_OWNER", problem.getOwner(), null));

    m_contentMap.put("ASSOC_INCIDENT_COUNT",
                     new ContentItem("ASSOC_INCIDENT_COUNT", problem.getAssocEntityTotCount() + "",
                                     null));

    EventMetadataManager metamgr = EventMetadataManager.getInstance();
    String resState = problem.getResolutionState();

    // Uses the problem resolution states, not the incident ones. A match writes its localized
    // label, and with no match PROBLEM_STATUS is not written.
    for (ResolutionState rs : metamgr.getProblemResolutionStates()) {
      if (rs.getValue().equals(resState)) {
        m_contentMap.put("PROBLEM_STATUS",
                         new ContentItem("PROBLEM_STATUS", rs.getLabel(locale), null));
      }
    }

    // Any level above zero counts as escalated. Level 3 gives the localized YES and
    // ESCALATED_LEVEL "3", while level 0 gives NO and "0".
    if (problem.getEscalationLevel() > 0) {
      m_contentMap.put("ESCALATED", new ContentItem("ESCALATED", FormatUtil.getRscString("YES", locale),
                                                    null));
    } else {
      m_contentMap.put("ESCALATED", new ContentItem("ESCALATED", FormatUtil.getRscString("NO", locale),
                                                    null));
    }

    m_contentMap.put("ESCALATED_LEVEL",
                     new ContentItem("ESCALATED_LEVEL", problem.getEscalationLevel() + "", null));

    // A missing priority becomes an empty string, as in addProblemTagsForIncidentContent.
    PriorityCode pcode = problem.getPriorityCode();

    // PRIORITY holds the localized label and PRIORITY_CODE the enum constant name; both become
    // empty strings when the priority is null.
    m_contentMap.put("PRIORITY",
                     new ContentItem("PRIORITY", pcode == null ? "" : (pcode.getLocalizedLabel(locale)) + "", null));

    m_contentMap.put("PRIORITY_CODE", new ContentItem("PRIORITY_CODE", pcode == null ? "" : (pcode.name()) + "", null));

    // SR_ID and BUG_ID are always present, and a null ID becomes an empty string.
    m_contentMap.put("SR_ID", new ContentItem("SR_ID", problem.getSrID() == null ? "" : problem.getSrID(),
                                              null));

    m_contentMap.put("BUG_ID",
                     new ContentItem("BUG_ID", problem.getBugID() == null ? "" : problem.getBugID(),
                                     null));

    FormatUtil.addUpdatesAndCommentsForEmail(notif, problem.getCurrentAnnotations(), locale,
                                             m_contentMap);
  }

  /**
   * With a null problem nothing is written at all, unlike addIncidentTagsForEventContents, which
   * still sets its acknowledgement tags to NO.
   */
  public static void addProblemTagsForIncidentContent(ProblemImpl problem,
                                                      HashMap<String, ContentItem> contentMap,
                                                      Locale locale)
  {
    if (problem == null) {
      return;
    }

    EventMetadataManager metamgr = EventMetadataManager.getInstance();
    String resState = problem.getResolutionState();

    // If no problem resolution state matches, ASSOC_PROBLEM_STATUS stays unwritten.
    for (ResolutionState rs : metamgr.getProblemResolutionStates()) {
      if (rs.getValue().equals(resState)) {
        contentMap.put("ASSOC_PROBLEM_STATUS",
                       new ContentItem("ASSOC_PROBLEM_STATUS", rs.getLabel(locale), null));
      }
    }

    if (problem.isAck()) {
      contentMap.put("ASSOC_PROBLEM_ACKNOWLEDGED_BY_OWNER",
                     new ContentItem("ASSOC_PROBLEM_ACKNOWLEDGED_BY_OWNER",
                                     FormatUtil.getRscString("YES", locale), null));
    } else {
      contentMap.put("ASSOC_PROBLEM_ACKNOWLEDGED_BY_OWNER",
                     new ContentItem("ASSOC_PROBLEM_ACKNOWLEDGED_BY_OWNER",
                                     FormatUtil.getRscString("NO", locale), null));
    }

    // ASSOC_PROBLEM_ID carries the same URLHelper link as MESSAGE does in addCommonContents.
    contentMap.put("ASSOC_PROBLEM_ID",
                   new ContentItem("ASSOC_PROBLEM_ID", problem.getProblemNum() + "",
                                   URLHelper.getMessageURL(problem)));

    contentMap.put("ASSOC_PROBLEM_OWNER",
                   new ContentItem("ASSOC_PROBLEM_OWNER", problem.getOwner(), null));

    // SR_ID and BUG_ID carry no ASSOC_ prefix. In a map that already holds those keys, these
    // values replace the earlier ones, and a null ID becomes an empty string.
    contentMap.put("SR_ID", new ContentItem("SR_ID", problem.getSrID() == null ? "" :
                                                     problem.getSrID(), null));

    contentMap.put("BUG_ID", new ContentItem("BUG_ID", problem.getBugID() == null ? "" :
                                                       problem.getBugID(), null));


    // A null priority writes an empty string; otherwise the tag holds the localized label.
    if (problem.getPriorityCode() != null) {
      contentMap.put("ASSOC_PROBLEM_PRIORITY",
                     new ContentItem("ASSOC_PROBLEM_PRIORITY",
                                     problem.getPriorityCode().getLocalizedLabel(locale) + "", null));
    } else {
      contentMap.put("ASSOC_PROBLEM_PRIORITY",
                     new ContentItem("ASSOC_PROBLEM_PRIORITY", "", null));
    }

    contentMap.put("ASSOC_PROBLEM_ESCALATION_LEVEL",
                   new ContentItem("ASSOC_PROBLEM_ESCALATION_LEVEL",
                                   problem.getEscalationLevel() + "", null));
  }

  /**
   * For email, categories go in as a string list, and source and target details come from the
   * email helper; the email form of updates and comments comes from addCommonContents.
   */
  public static void addEmailSpecificContents(ProblemImpl problem, Notification notif,
                                              HashMap<String, ContentItem> contentMap, Connection conn,
                                              ServletContext ctxt, Locale locale)
  {
    FormatUtil.addCategoryStringListContents(problem.getCategoryList(), contentMap, locale);

    FormatUtil.addEmailSpecificSourceTargetContents(notif, problem.getSourceInfo(), contentMap, conn,
                                                    locale);
  }

  /**
   * For OS commands, categories use addCategoriesContents, and sources and annotations are
   * formatted by the OS command helpers.
   */
  public static void addOSCommandSpecificContents(ProblemImpl problem, Notification notif,
                                                  HashMap<String, ContentItem> contentMap,
                                                  Connection conn, ServletContext ctxt, Locale locale)
  {
    FormatUtil.addCategoriesContents(problem.getCategoryList(), contentMap, locale);

    List<EventSource> evSrcList = problem.getSourceInfo();

    FormatUtil.addOSCommandSpecificSourceObjectContents(notif, evSrcList, contentMap, conn, locale);
    FormatUtil.addUpdatesAndCommentsForOSCmd(notif, problem.getCurrentAnnotations(), locale, contentMap);

  }

}
