/*
 * Checks metric-error attribute groups against the repository during import. For each rule id, the
 * loop scans its attribute group for the metric group name and the target type, then asks
 * isValidMetricError whether that pair exists in gc_metric_groups. A pair that is not found adds a
 * "group|type" message for that rule id. The attribute groups themselves are returned unchanged,
 * paired with their messages.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <p>
 * All metric errors specific attributes should be handled here.
 * </p>
 * 
 */

public class MetricErrorEventClassSpecificAttributeHandler extends EventClassSpecificAttributeHandler
{

    /**
     * Matched with equals, so the name must include the "|metric_error" suffix exactly.
     */
    private static final String METRIC_GROUP_ATTRIBUTE = "metric_group|metric_error";
    private static final String SYS_TARGET_TYPE_ATTRIBUTE = "sys_target_type";

    private static final Logger s_log = Logger
            .getLogger(MetricErrorEventClassSpecificAttributeHandler.class.getName());

    @Override
    public Map<Integer, EventClassSpecificExpressionGroupMessagePair> validateAndTransformWhileImport(
            Connection con,
            Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap)
        throws ImportRulesetException, RulesetAttributeGenericException
    {

        // LinkedHashMap keeps the rule ids in the order the input map iterates them.
        Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair>();

        EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;

        Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap
                .entrySet();

        /*
         * Iterate through all the Attribute groups corresponding to a rule id.
         */
        for (Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries)
        {
            // A new list for each rule id, so messages from one group never appear under another.
            List<String> errorMessages = new ArrayList<>();

            Integer key = entry.getKey();

            List<EventClassSpecificAttribute> attributeGroup = entry.getValue();
            String sysTargetType = null;
            String metricGroupName = null;

            /* Iterate through all the Attribute of a group. */
            for (EventClassSpecificAttribute attribute : attributeGroup)
            {
                String attrName = attribute.getAttrName();
                List<String> attrValues = attribute.getAttrValue();

                // Each matching attribute must carry at least one value, since only the first one
                // is read. If two attributes share a name, the later one overwrites the earlier.
                if (attrName.equals(METRIC_GROUP_ATTRIBUTE))
                {
                    metricGroupName = attrValues.get(0);
                }
                else if (attrName.equals(SYS_TARGET_TYPE_ATTRIBUTE))
                {
                    sysTargetType = attrValues.get(0);
                }
            }

            // Both values are needed for the lookup. If either is missing, the group gets no
            // message and no query runs.
            if (sysTargetType != null && metricGroupName != null)
            {
                if (!isValidMetricError(sysTargetType, metricGroupName, con))
                {
                    // Example: metric group "Load" with target type "host" not found gives the
                    // message "Load|host".
                    errorMessages.add(metricGroupName + "|" + sysTargetType);
                }
            }

            eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(
                    attributeGroup, errorMessages);

            resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);
        }

        return resultMap;// resultMap contains all the attribute groups and messages related to metric groups
                         // not found in the repository
    }

    /* Checks that the metric group exists for the target type in the repository. */
    private boolean isValidMetricError(String sysTargetType, String metricGroupName, Connection con)
        throws RulesetAttributeGenericException
    {
        // Both columns must match exactly. Any one row proves the pair exists, so the other rows
        // are never read.
        String query = "SELECT * FROM gc_metric_groups  WHERE   entity_type = ? AND metric_group_name = ?";

        PreparedStatement s = null;
        ResultSet rs = null;

        try
        {

            s = con.prepareStatement(query);
            s.setString(1, sysTargetType);
            s.setString(2, metricGroupName);

            rs = s.executeQuery();

            if (rs.next())
            {
                return true;
            }
            else
            {
                return false;
            }

        }
        catch (SQLException se)
        {
            // The SQLException is wrapped and thrown, which ends the loop in
            // validateAndTransformWhileImport. Results for the groups already processed are not
            // returned.
            s_log.severe("Failed to get Metric Extension from repository.", se);

            throw new RulesetAttributeGenericException("Failed to Import.",
                    "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
                    "EXPORT_RULE_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, se);
        }
        finally
        {
            // Runs on the return paths and the throw path alike, so the statement and result set
            // are closed either way.
            JDBCUtil.close(s, rs);
        }

    }
}
