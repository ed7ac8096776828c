/*
 * Turns JDBC result-set rows into the mobile beans, reading each column by fixed position.
 * getIssue and getEventIssue map two different row layouts into Issue, and getProblemIncident maps
 * a shorter layout into ProblemIncident. getProblemIncidents runs a prepared statement and applies
 * getProblemIncident to every row. Labels come from inherited BaseHelper lookups and static
 * utilities. The single-row mappers log any SQLException and return a partly filled bean, while
 * the list method rethrows as EMException.
 */
package oracle.sysman.core.event.mobile.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.mobile.model.util.EventUtil;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class IssueHelper extends BaseHelper
{
    /**
     * A per-instance logger shared by all four methods for their failure messages.
     */
    private final Logger log =  Logger.getLogger(IssueHelper.class);

    /**
     * Get Issue from result set row.
     *
     * @param  rs ResultSet.
     * @param locale Locale
     * @return Issue
     */
    public Issue getIssue(ResultSet rs, Locale locale) {
        // Column positions are tied to the query that produced rs; changing that query's select
        // list means renumbering every getter here.
        Issue issue = new Issue();
        // If any read throws SQLException, the remaining setters are skipped and the bean comes
        // back with only the fields set before the failure. The caller gets no signal beyond the
        // log entry.
        try {
            issue.setId(rs.getString(1));
            issue.setIssueType(rs.getInt(4));
            issue.setOpenStatus(rs.getInt(2));
            // Column 5 feeds both date forms: local formatting here, UTC on the next line.
            issue.setCreatedDate(getTimestamp(rs.getTimestamp(5)));
            issue.setCreatedDateTimeStamp(getUTCTimestamp(rs.getTimestamp(5)));
            issue.setLastUpdatedDate(getTimestamp(rs.getTimestamp(28)));
            issue.setLastUpdatedDateTimeStamp(getUTCTimestamp(rs.getTimestamp(28)));
            issue.setTarget(rs.getString(33));
            issue.setTargetDisplayName(rs.getString(35));
            issue.setOwner(rs.getString(12));
            issue.setAcknowledged(rs.getBoolean(30));
            issue.setAutoClear(rs.getBoolean(8));
            
            // Arguments are passed from columns 24, 26, 25 and 23 in that order, not ascending.
            // Reordering them changes which value the message utility treats as which.
            String summary = EventMessageUtil.getLocalizedEventMessage(locale,
                    rs.getString(24), rs.getString(26),
                    rs.getString(25), rs.getString(23));
            issue.setSummary(summary);

            String targetType = rs.getString(34);
            String targetTypeDisplayName =
                TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            issue.setTargetType(targetType);
            issue.setTargetTypeDisplayName(targetTypeDisplayName);

            String targetLifeCycleStatus = rs.getString(37);
            issue.setTargetLifeCycleStatus(targetLifeCycleStatus);
            issue.setTargetLifeCycleStatusDisplayName(
                EventUtil.getTargetLifeCycleStatusLabel(targetLifeCycleStatus));

            int category = rs.getInt(29);
            issue.setCategory(category);
            issue.setCategoryDisplayName(getCategoryLocalizedLabel(category));

            int severity = rs.getInt(7);
            issue.setSeverity(severity);
            issue.setSeverityDisplayName(getSeverityLocalizedLabel(severity));

            int priority = rs.getInt(10);
            issue.setPriority(priority);
            issue.setPriorityDisplayName(getPriorityLocalizedLabel(priority));

            int escalation = rs.getInt(15);
            issue.setEscalationLevel(escalation);
            issue.setEscalationDisplayName(getEscalationLabel(escalation));

            String resolution = rs.getString(11);
            issue.setResolution(resolution);
            // Bit 4 of the issue type picks the resolution label set. Type 5 gives 5 & 4 = 4, so
            // problem labels apply; type 1 gives 0, so incident labels apply. The raw resolution
            // code is stored unchanged either way.
            int type = issue.getIssueType() & 4;
            if (type >= 1) {
                issue.setResolutionDisplayName(
                    getProblemResolutionStateLabel(resolution));
            } else {
                issue.setResolutionDisplayName(
                    getIncidentResolutionStateLabel(resolution));
            }

            issue.setIssueNum(rs.getLong(48));
        } catch (SQLException e) {
            String msg = "Error getting issue from result set.";
            log.severe(msg, e);
        }
        return issue;
    }
    
    /**
     * Get Issue from result set row.
     *
     * @param  rs ResultSet.
     * @param locale Locale
     * @return Issue
     */
    public Issue getEventIssue(ResultSet rs, Locale locale) {
        Issue issue = new Issue();
        try {
            // Event rows use a different layout from getIssue, so the same field comes from
            // another column, for example id from 14 instead of 1.
            issue.setId(rs.getString(14));
            // The constant 3 marks the bean as an event. Owner, acknowledged, priority, escalation
            // and resolution are not set in this method, so they keep their defaults of null,
            // false and 0.
            issue.setIssueType(3);
            issue.setOpenStatus(rs.getInt(15));
            issue.setAutoClear(rs.getBoolean(17));
            issue.setEventClass(rs.getString(7));

            String summary = EventMessageUtil.getLocalizedEventMessage(locale,
                    rs.getString(2), rs.getString(4),
                    rs.getString(3), rs.getString(1));
            
            issue.setSummary(summary);
            issue.setCreatedDate(getTimestamp(rs.getTimestamp(8)));
            issue.setCreatedDateTimeStamp(getUTCTimestamp(rs.getTimestamp(8)));
            issue.setLastUpdatedDate(getTimestamp(rs.getTimestamp(10)));
            issue.setLastUpdatedDateTimeStamp(getUTCTimestamp(rs.getTimestamp(10)));
            // Column 23 supplies both the target and its display name, so the two are identical
            // for event issues.
            issue.setTarget(rs.getString(23));
            issue.setTargetDisplayName(rs.getString(23));

            String targetType = rs.getString(24);
            String targetTypeDisplayName =
                TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            issue.setTargetType(targetType);
            issue.setTargetTypeDisplayName(targetTypeDisplayName);
            
            String targetLifeCycleStatus = rs.getString(26);
            issue.setTargetLifeCycleStatus(targetLifeCycleStatus);
            issue.setTargetLifeCycleStatusDisplayName(
                EventUtil.getTargetLifeCycleStatusLabel(targetLifeCycleStatus));

            int category = rs.getInt(9);
            issue.setCategory(category);
            issue.setCategoryDisplayName(getCategoryLocalizedLabel(category));

            int severity = rs.getInt(5);
            issue.setSeverity(severity);
            issue.setSeverityDisplayName(getSeverityLocalizedLabel(severity));
            
            // Issue number from column 37, and the related incident id from column 13.
            issue.setIssueNum(rs.getLong(37));
            issue.setIncidentId(rs.getString(13));
        } catch (SQLException e) {
            String msg = "Error getting issue from result set.";
            log.severe(msg, e);
        }
        return issue;
    }

    /**
     * Get Problem Incident from result set row.
     *
     * @param rs ResultSet.
     * @param locale Locale
     * @return ProblemIncident
     */
    public ProblemIncident getProblemIncident(ResultSet rs,
                                               Locale locale) {
        // Same partial-result rule as the other mappers: on SQLException the bean is returned with
        // whatever was set before the failure.
        ProblemIncident obj = new ProblemIncident();
        try {
            obj.setId(rs.getString(1));
            obj.setCreatedDate(getTimestamp(rs.getTimestamp(2)));
            // The incident number is read as an int from column 9, after id and created date.
            obj.setIncidentNum(rs.getInt(9));

            int severity = rs.getInt(3);
            obj.setSeverity(severity);
            obj.setSeverityDisplayName(getSeverityLocalizedLabel(severity));

            String summary = EventMessageUtil.getLocalizedEventMessage(locale,
                                       rs.getString(6), rs.getString(8),
                                       rs.getString(7), rs.getString(5));
            obj.setSummary(summary);
        } catch (SQLException e) {
            String msg = "Error getting problem incident from result set.";
            log.severe(msg, e);
        }
        return obj;
    }

    /**
     * Get a list of problem incidents for the specified problem.
     *
     * @param stmt Prepared statement with problem specific filters.
     * @return List of problem incidents.
     */
    public List<Object> getProblemIncidents(NamedParameterStatement stmt)
                                                               throws EMException {
        // Typed as List<Object> but filled with ProblemIncident beans only; a query with no rows
        // yields an empty list.
        List<Object> problemIncidents = new ArrayList<Object>();

        ResultSet rs = null;
        // The locale is read once and reused for every row's summary.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        try {
            // The statement is owned by the caller and is not closed here; only the result set
            // opened from it is closed.
            rs = stmt.executeQuery();
            while (rs.next()) {
                ProblemIncident problemIncident =
                                            getProblemIncident(rs, locale);
                problemIncidents.add(problemIncident);
            }
        } catch(SQLException e) {
            log.severe("Failed to get events.", e);
            throw new EMException("Failed to get events.", e);
        } finally {
            // Runs on both the success and failure paths, so the result set is released before the
            // exception propagates.
            JDBCUtil.close(rs);
        }
        return problemIncidents;
    }
}
