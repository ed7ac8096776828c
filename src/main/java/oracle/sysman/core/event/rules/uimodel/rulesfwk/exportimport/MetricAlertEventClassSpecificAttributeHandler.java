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
 * Import only: this class checks that each rule's metric group, metric column and target type
 * exist in this repository. Attribute values are never rewritten.
 */
public class MetricAlertEventClassSpecificAttributeHandler extends EventClassSpecificAttributeHandler
{

    /**
     * The attribute name itself contains the pipe, so it must match this full text exactly.
     */
    private static final String METRIC_COLUMN_ATTRIBUTE = "metric_column|metric_alert";
    private static final String METRIC_GROUP_ATTRIBUTE = "metric_group|metric_alert";
    private static final String SYS_TARGET_TYPE_ATTRIBUTE = "sys_target_type";

    private static final Logger s_log = Logger.getLogger(MetricAlertEventClassSpecificAttributeHandler.class
            .getName());

    /**
     * Attribute Data of Metric Alert(Metric_Group, Metric_Column, Target_Type) is validated while Import. Returns
     * the attribute groups together with messages for metric alerts not found in the repository.
     * 
     * @return EventClassSpecificExpressionGroupMessagePair
     */
    @Override
    public Map<Integer, EventClassSpecificExpressionGroupMessagePair> validateAndTransformWhileImport(
            Connection con,
            Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap)
        throws ImportRulesetException, RulesetAttributeGenericException
    {

        Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair>();

        EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;

        Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap
                .entrySet();

        /*
         * Iterate through all the Attribute groups corresponding to a rule id.
         */
        for (Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries)
        {
            // This list holds one entry per group at most, the "group|column|targetType" text of a
            // metric that was not found.
            List<String> errorMessages = new ArrayList<>();

            Integer key = entry.getKey();

            List<EventClassSpecificAttribute> attributeGroup = entry.getValue();
            String sysTargeType = null;
            String metricGroupName = null;
            String metricColumnName = null;

            /* Iterate through all the Attribute of a group. */
            for (EventClassSpecificAttribute attribute : attributeGroup)
            {
                String attrName = attribute.getAttrName();
                List<String> attrValues = attribute.getAttrValue();

                if (attrName.equals(METRIC_GROUP_ATTRIBUTE))
                {
                    metricGroupName = attrValues.get(0);
                }
                else if (attrName.equals(METRIC_COLUMN_ATTRIBUTE))
                {
                    metricColumnName = attrValues.get(0);
                }
                else if (attrName.equals(SYS_TARGET_TYPE_ATTRIBUTE))
                {
                    sysTargeType = attrValues.get(0);
                }
            }

            // The check runs only when all three attributes are present. A group that is missing
            // any of them passes without a message.
            if (sysTargeType != null && metricColumnName != null && metricGroupName != null)
            {
                if (!isValidMetricAlert(sysTargeType, metricGroupName, metricColumnName, con))
                {
                    // The group is still returned unchanged. Only this message marks it as
                    // invalid.
                    errorMessages.add(metricGroupName + "|" + metricColumnName + "|" + sysTargeType);
                }
            }

            eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(
                    attributeGroup, errorMessages);

            resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);
        }

        return resultMap;// resultMap contains all the attribute groups and messages related to metric alerts
                         // not found in the repository
    }

    /**
     * We will validate the given metric and his corresponding metric group in repo.
     * 
     * @param sysTargetType
     * @param metricGroupName
     * @param metricColumnName
     * @param con
     * @return Boolean - True/false.
     * @throws RulesetAttributeGenericException
     */

    private boolean isValidMetricAlert(
            String sysTargetType,
            String metricGroupName,
            String metricColumnName,
            Connection con)
        throws RulesetAttributeGenericException
    {
        // Target type, metric group name and column name must match exactly. Any single row is
        // enough to count as valid.
        String query = "SELECT * FROM gc_metric_columns  WHERE   entity_type = ? AND metric_group_name = ? AND metric_column_name = ?";
        String jobID = null;

        PreparedStatement s = null;
        ResultSet rs = null;

        try
        {

            s = con.prepareStatement(query);
            s.setString(1, sysTargetType);
            s.setString(2, metricGroupName);
            s.setString(3, metricColumnName);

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
            s_log.severe("Failed to get Metric Extension from repository.", se);

            throw new RulesetAttributeGenericException("Failed to Import.",
                    "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
                    "IMPORT_FAILURE_RULESET_PROPERTIES_GROUPING_PARSING_ERROR", null, se);
        }
        finally
        {
            JDBCUtil.close(s, rs);
        }
    }

}
