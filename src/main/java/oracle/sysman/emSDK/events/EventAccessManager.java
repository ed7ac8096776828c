/*
 * Static facade that forwards incident and problem queries to the core event manager singleton in
 * oracle.sysman.core.app.events, not the EventManager in this package. The caller's target, scope
 * values and JDBC connection are passed through unchanged. It also builds links to the incident
 * detail page through the integration framework. No state is kept between calls.
 */
package oracle.sysman.emSDK.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.tgt.Target;

public class EventAccessManager
{
  /**
   * Codes for the memberScope parameter of the count methods below; they are forwarded as given,
   * with no range check here.
   */
  public static final int CURRENT_TARGET_AND_MEMBERS_SCOPE = 0;
  public static final int CURRENT_TARGET_ONLY_SCOPE = 1;
  public static final int MEMBER_ONLY_SCOPE = 2;

  public static IncidentCount getIncidentCounts(Target target, int memberScope,
                                                Connection conn) throws SQLException
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().getIncidentSummaryCount(target, memberScope, conn);
  }

  /**
   * The day count and relationship name go to the core manager unchecked, so validating them is
   * left to that layer.
   */
  public static IncidentCount getIncidentCountsWithRelatedTargets(Target target,
                                                                  int noOfDaysInFuture,
                                                                  String relationship,
                                                                  Connection conn) throws SQLException
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().
    getIncidentSummaryCountWithRelatedTargets(target, noOfDaysInFuture, relationship, conn);
  }

  /**
   * List overload; the result is read per target through IncidentCountList rather than as one
   * total.
   */
  public static IncidentCountList getIncidentCounts(List<Target> targets, int memberScope,
                                                    Connection conn) throws SQLException
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().getIncidentSummaryCount(targets, memberScope, conn);
  }

  /**
   * Identifies the target by name and type strings instead of a Target, and returns a plain count
   * rather than a severity breakdown.
   */
  public static int getProblemCounts(String targetName, String targetType, int memberScope,
                                     Connection conn) throws SQLException
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().getProblemSummaryCount(targetName, targetType,
                                                             memberScope, conn);
  }

  public static ArrayList<IncidentSummary> getIncidents(Target target,
                                                        Connection conn) throws
    SQLException
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().getIncidents(target, conn);
  }

  /**
   * Adds the isNextLevel flag, which is forwarded as given to the core manager.
   */
  public static ArrayList<IncidentSummary> getIncidents(Target target, boolean
                                                        isNextLevel,
                                                        Connection conn) throws
    SQLException
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().getIncidents(target, isNextLevel, conn);
  }

  /**
   * Puts the incident GUID under the issueID page property, looks up the URL generator registered
   * for the incident detail page, and lets that generator build the URL from the current servlet
   * context and request.
   */
  public static String getIncidentURL(IncidentSummary incident, ServletContext servletContext, HttpServletRequest servletRequest)
    
  {
	HashMap incProp = new HashMap();
    incProp.put("issueID", incident.getIncidentGuid());
    IntegrationManager im = IntegrationManager.getInstance(servletContext);
    URLGenerator urlGen = im.getPageURLGenerator("sdk-core-event-console-detailIncident");
    return urlGen.getURL(servletContext, servletRequest, incProp);
  }
  

  /**
   * Older form with no servlet context or request; callers that have both can use the overload
   * above instead.
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public static String getIncidentURL(IncidentSummary incident)
  {
    return oracle.sysman.core.app.events.EventManager.getInstance().getIncidentURL(incident);
  }

}
