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
 * All job related event classes' specific attributes should be handled here.
 * </p>
 * 
 */
public class JobEventClassSpecificAttributeHandler extends EventClassSpecificAttributeHandler
{

    /**
     * Rules that carry this attribute hold a job ID in this repository, and in the exported file
     * they hold a "name|type" pair, so a rule can be matched to the same job in another
     * repository.
     */
    private static final String JOB_ID_ATTRIBUTE = "sys_source_obj_id";

    private static final Logger s_log = Logger.getLogger(JobEventClassSpecificAttributeHandler.class
            .getName());

    /**
     * Transformation of attribute data while Export for all Job related Event classes.
     * 
     * @param con
     *            - Connection Object
     * @param attributeGroupsMap
     *            - Map of Attribute groups corresponding to a rule id
     * @return Map of EventClassSpecificExpressionGroupMessagePair corresponding to a rule id
     * @throws ExportRulesetException
     * @throws RulesetAttributeGenericException
     */
    @Override
    public Map<Integer, EventClassSpecificExpressionGroupMessagePair> transformAttributeWhileExport(
            Connection con,
            Map<Integer, List<EventClassSpecificAttribute>> attributeGroupsMap)
        throws ExportRulesetException, RulesetAttributeGenericException

    {
        Map<Integer, EventClassSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, EventClassSpecificExpressionGroupMessagePair>();

        EventClassSpecificExpressionGroupMessagePair eventClassSpecificExpressionGroupMessagePair = null;

        Set<Entry<Integer, List<EventClassSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap
                .entrySet();

        // Each map entry is one rule's attribute group. The attribute objects are changed in
        // place, so the groups in the returned map are the same lists that were passed in.
        for (Entry<Integer, List<EventClassSpecificAttribute>> entry : expressionGroupEntries)
        {
            // Export never drops an attribute, so this list always stays empty. It is still passed
            // on so export and import return results of the same shape.
            List<String> droppedAttributeNames = new ArrayList<>();

            Integer key = entry.getKey();

            List<EventClassSpecificAttribute> attributeGroup = entry.getValue();

            /* Iterate through all the Attribute of a group. */
            for (EventClassSpecificAttribute attribute : attributeGroup)
            {
                String attrName = attribute.getAttrName();
                List<String> attrValues = attribute.getAttrValue();

                if (attrName.equals(JOB_ID_ATTRIBUTE))
                {
                    // Only the first value is read and then replaced. An attribute with an empty
                    // value list throws IndexOutOfBoundsException here.
                    String jobDetails = getJobDetails(attrValues.get(0), con);

                    // If no job matches the ID, the value becomes the empty string. If several
                    // rows match, it becomes "nameA|typeAnameB|typeB", which import then splits on
                    // the pipe.
                    attrValues.clear();
                    attrValues.add(jobDetails);
                }
            }

            eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(
                    attributeGroup, droppedAttributeNames);

            resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);
        }

        return resultMap; // resultMap contains all the transformed
                          // attributes(JOB NAME/JOB TYPE)
    }

    /**
     * Validation of attribute data while Import for all Job related Event classes.
     * 
     * @param con
     *            - Connection Object
     * @param attributeGroupsMap
     *            - Map of Attribute groups corresponding to a rule id
     * @return Map of EventClassSpecificExpressionGroupMessagePair corresponding to a rule id
     * @throws ImportRulesetException
     * @throws RulesetAttributeGenericException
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
            List<String> droppedAttrNames = new ArrayList<>();

            Integer key = entry.getKey();

            List<EventClassSpecificAttribute> attributeGroup = entry.getValue();

            /* Iterate through all the Attribute of a group. */
            for (EventClassSpecificAttribute attribute : attributeGroup)
            {
                String attrName = attribute.getAttrName();
                List<String> attrValues = attribute.getAttrValue();

                // Import undoes the export step: the "name|type" text is resolved back to this
                // repository's job ID.
                if (attrName.equals(JOB_ID_ATTRIBUTE))
                {
                    /* Split the string with 'pipe (|)' */
                    String[] jobInfo = attrValues.get(0).split("\\|");

                    /*
                     * jobInfo : It is an array containing at 0th index Job name and at the 1st index containing Job
                     * Type.
                     */
                    String jobID = jobInfo.length > 1 ? getJobID(jobInfo[0], jobInfo[1], con) : null;

                    if (jobID == null)
                    {
                        // The value is left as "name|type", and that same text is reported as a
                        // dropped name. Because the group stays in the result, the caller has to
                        // act on the message list.
                        droppedAttrNames.add(jobInfo.length > 1 ? jobInfo[0] + "|" + jobInfo[1] : attrValues.get(0));

                    }
                    else
                    {
                        /*
                         * Replace the job name and job type with the Job ID found in this repository.
                         */
                        attrValues.clear();
                        attrValues.add(jobID);
                    }
                }

            }

            eventClassSpecificExpressionGroupMessagePair = new EventClassSpecificExpressionGroupMessagePair(
                    attributeGroup, droppedAttrNames);

            resultMap.put(key, eventClassSpecificExpressionGroupMessagePair);
        }

        return resultMap; // resultMap contains all the transformed attributes(JOB ID) and message related to invalid
                          // if any.(Attribute related to deleted jobs)
    }

    /**
     * Getting corresponding Job Name and Job Type from MGMT$JOBS for current JOB ID.
     * 
     * @param jobID
     * @param con
     * @return JobDetails - String Object containing Job Name and Job Type.
     * @throws RulesetAttributeGenericException
     */
    private String getJobDetails(String jobID, Connection con) throws RulesetAttributeGenericException
    {
        // A job ID that contains '%' or '_' is read as a LIKE pattern and can match more than one
        // row. Every matching row is appended to the result.
        String query = "SELECT job_name, job_type  FROM MGMT$JOBS  WHERE job_id LIKE ?";
        String jobDetails = "";

        PreparedStatement s = null;
        ResultSet rs = null;

        try
        {
            s = con.prepareStatement(query);
            s.setString(1, jobID);

            rs = s.executeQuery();

            // Each row adds "name|type" with no separator between rows. For example, one row
            // ("BACKUP", "SQL") gives "BACKUP|SQL".
            while (rs.next())
            {
                jobDetails += rs.getString(1); // Job name
                jobDetails += "|" + rs.getString(2); // Job type
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Failed to jaob name and job type from repository.", se);

            throw new RulesetAttributeGenericException("Failed to Export.",
                    "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
                    "EXPORT_RULE_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, se);
        }
        finally
        {
            JDBCUtil.close(s, rs);
        }

        return jobDetails;
    }

    /**
     * Getting corresponding Job ID from MGMT$JOBS for current Job Name and Job Type.
     * 
     * @param jobName
     * @param jobType
     * @param con
     * @return jobID - String Object containing Job ID for current Job Name and Job Type.
     * @throws RulesetAttributeGenericException
     */
    private String getJobID(String jobName, String jobType, Connection con)
        throws RulesetAttributeGenericException
    {
        // The job name and job type are matched exactly. When several rows match, the loop
        // keeps the ID from the last row returned.
        String query = "SELECT job_id FROM MGMT$JOBS  WHERE   job_name = ? AND job_type = ?";
        String jobID = null;

        PreparedStatement s = null;
        ResultSet rs = null;

        try
        {

            s = con.prepareStatement(query);
            s.setString(1, jobName);
            s.setString(2, jobType);

            rs = s.executeQuery();

            while (rs.next())
            {
                jobID = rs.getString(1); // job id
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Failed to job ID  from repository.", se);

            throw new RulesetAttributeGenericException("Failed to Import.",
                    "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
                    "EXPORT_RULE_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, se);
        }
        finally
        {
            JDBCUtil.close(s, rs);
        }

        return jobID;
    }

}
