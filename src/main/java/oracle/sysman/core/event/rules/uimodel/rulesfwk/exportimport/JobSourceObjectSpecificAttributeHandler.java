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

import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This is the source-object version of the job handler. On import it also works out whether every
 * referenced job is gone (broken) or only some are (warning).
 */
public class JobSourceObjectSpecificAttributeHandler extends SourceObjectSpecificAttributeHandler
{

    /**
     * The exported form of this attribute is "name|type", and the imported form is this
     * repository's job ID.
     */
    private static final String JOB_ID_ATTRIBUTE = "sys_source_obj_id";

    private static final Logger s_log = Logger.getLogger(JobSourceObjectSpecificAttributeHandler.class
            .getName());
    /**
     * This is the object-type label attached to the dropped-jobs report.
     */
    private static final String JOB = "JOB";

    /**
     * 
     * Transformation of job attribute data while Export.
     * 
     * @param con
     *            - Connection Object
     * @param attributeGroupsMap
     *            - Map of Attribute groups corresponding to a rule id
     * @return Map of SourceObjectSpecificExpressionGroupMessagePair corresponding to a rule id
     * @throws ExportRulesetException
     * @throws RulesetAttributeGenericException
     */
    @Override
    public Map<Integer, SourceObjectSpecificExpressionGroupMessagePair> transformAttributeWhileExport(
            Connection con,
            Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap)
        throws ExportRulesetException, RulesetAttributeGenericException
    {
        Map<Integer, SourceObjectSpecificExpressionGroupMessagePair> resultMap = new LinkedHashMap<Integer, SourceObjectSpecificExpressionGroupMessagePair>();

        SourceObjectSpecificExpressionGroupMessagePair sourceObjectSpecificExpressionGroupMessagePair = null;

        Set<Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap
                .entrySet();

        for (Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries)
        {
            // This list is never filled. The result pair is built with null in its place instead.
            List<String> droppedAttributeNames = new ArrayList<>();

            Integer key = entry.getKey();

            List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue();

            /* Iterate through all the Attribute of a group. */
            for (SourceObjectSpecificAttribute attribute : attributeGroup)
            {
                String attrName = attribute.getAttrName();
                List<String> attrValues = attribute.getAttrValue();

                if (attrName.equals(JOB_ID_ATTRIBUTE))
                {
                    // This reads the first value only. An empty value list throws here.
                    String jobDetails = getJobDetails(attrValues.get(0), con);

                    attrValues.clear();
                    attrValues.add(jobDetails);
                }
            }

            // On export the message list is null, not empty. Code that reads the pair must allow
            // for null.
            sourceObjectSpecificExpressionGroupMessagePair = new SourceObjectSpecificExpressionGroupMessagePair(
                    attributeGroup, null);

            resultMap.put(key, sourceObjectSpecificExpressionGroupMessagePair);
        }

        return resultMap; // resultMap contains all the transformed
                          // attributes(JOB NAME/JOB TYPE)
    }

    /**
     * 
     * Validation of attribute data while Import.
     * 
     */
    @Override
    public SourceObjectTypeValidationResults validateAndTransformWhileImport(
            Connection con,
            Map<Integer, List<SourceObjectSpecificAttribute>> attributeGroupsMap)
        throws ImportRulesetException, RulesetAttributeGenericException
    {
        Map<Integer, List<SourceObjectSpecificAttribute>> resultMap = new LinkedHashMap<Integer, List<SourceObjectSpecificAttribute>>();

        Set<Entry<Integer, List<SourceObjectSpecificAttribute>>> expressionGroupEntries = attributeGroupsMap
                .entrySet();
        List<DroppedAttributeGroupInformation> droppedAttributeGroupInformationList = new ArrayList<>();
        List<String> droppedJobNames = new ArrayList<>();
        // These counters are summed over every rule group in the map, not per group. That is why
        // the broken or warning verdict covers the whole import.
        int allJobsCount = 0;
        int droppedJobsCount = 0;
        /*
         * Iterate through all the Attribute groups corresponding to a rule id.
         */
        for (Entry<Integer, List<SourceObjectSpecificAttribute>> entry : expressionGroupEntries)
        {
            Integer key = entry.getKey();

            List<SourceObjectSpecificAttribute> attributeGroup = entry.getValue();

            /* Iterate through all the Attribute of a group. */
            for (SourceObjectSpecificAttribute attribute : attributeGroup)
            {
                String attrName = attribute.getAttrName();
                List<String> attrValues = attribute.getAttrValue();

                if (attrName.equals(JOB_ID_ATTRIBUTE))
                {
                	allJobsCount++;
                    /* Split the string with 'pipe (|)' */
                    String[] jobInfo = attrValues.get(0).split("\\|");

                    /*
                     * jobInfo : It is an array containing at 0th index Job name and at the 1st index containing Job
                     * Type.
                     */
                    String jobID = jobInfo.length < 2 ? null : getJobID(jobInfo[0], jobInfo[1], con);

                    if (jobID == null)
                    {
                        // The unresolved attribute keeps its "name|type" value and stays in its
                        // group. Only the report marks it as dropped.
                        droppedJobNames.add(attrValues.get(0));
                        droppedJobsCount++;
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

            // Every group goes into the result, including groups whose jobs could not be resolved.
            resultMap.put(key, attributeGroup);
        }

        boolean warning = false;
        boolean broken = false;
        // Broken means every job reference failed. For example, 3 references with 3 dropped is
        // broken, while 3 references with 1 dropped is a warning. With no dropped jobs, both flags
        // stay false.
        if (droppedJobsCount > 0 && allJobsCount == droppedJobsCount) 
        {
        	broken = true;
        }
        else if (droppedJobsCount > 0) 
        {
        	warning = true;
        }
        
        // At most one entry is added, and it lists every dropped job across all groups. When
        // nothing was dropped, the returned list is empty.
        if (droppedJobNames != null && droppedJobNames.size() > 0)
        {
            DroppedAttributeGroupInformation droppedAttributeGroupInformation = new DroppedAttributeGroupInformation(
                    droppedJobNames, JOB, broken, warning, broken);
            droppedAttributeGroupInformationList.add(droppedAttributeGroupInformation);
        }

        return new SourceObjectTypeValidationResults(resultMap, droppedAttributeGroupInformationList);// resultMap
                                                                                                                   // contains
                                                                                                                   // all
                                                                                                                   // the
                                                                                                                   // transformed
                                                                                                                   // attributes(JOB
                                                                                                                   // ID)
                                                                                                                   // and
                                                                                                                   // message
                                                                                                                   // related
                                                                                                                   // to
                                                                                                                   // invalid
                                                                                                                   // if
                                                                                                                   // any.(Attribute
        // related to deleted jobs)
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
        // With LIKE, '%' or '_' in the ID acts as a wildcard. All matching rows are concatenated
        // with no separator between them.
        String query = "SELECT job_name, job_type  FROM MGMT$JOBS  WHERE job_id LIKE ?";
        String jobDetails = "";

        PreparedStatement s = null;
        ResultSet rs = null;

        try
        {
            s = con.prepareStatement(query);
            s.setString(1, jobID);

            rs = s.executeQuery();

            while (rs.next())
            {
                jobDetails += rs.getString(1); // Job name
                jobDetails += "|" + rs.getString(2); // Job type
            }
        }
        catch (SQLException se)
        {
            s_log.severe("Failed to job name and job type from repository.", se);

            throw new RulesetAttributeGenericException("Failed to Export.",
                    "oracle.sysman.core.common.events.model.rsc.EventSysMsg",
                    "EXPORT_RULESET_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, se);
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
        // If more than one job matches the name and type exactly, the last row returned wins. No
        // match gives null.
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
                    "IMPORT_FAILURE_RULESET_PROPERTIES_GROUPING_PARSING_ERROR", null, se);
        }
        finally
        {
            JDBCUtil.close(s, rs);
        }

        return jobID;
    }

}
