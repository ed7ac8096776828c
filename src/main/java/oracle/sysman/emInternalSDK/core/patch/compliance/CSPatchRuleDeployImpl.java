/*
 * Builds the SQL text of patch compliance rules from the templates in SQLQueries, and rejects
 * every plan deployment operation inherited from Deploy. The public
 * getPatchComplianceRuleSQLSource forwards to the protected overload with PA_COMPLIANCE_CHECKER as
 * the caller. That overload asks getMemberTargeType whether the rule's target type is a system
 * type, picks a system or single-target template for the requested usage, and then fills its %...%
 * placeholders in a fixed order. Each replacement returns a new string, so the templates
 * themselves are left unchanged.
 */
package oracle.sysman.emInternalSDK.core.patch.compliance;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.SQLQueries;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.HomogeneousRule;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * <B>An implementation of {@link Deploy} that builds the SQL source of patch compliance rules.
 * NOTE : The plan deployment operations are not supported by this class.
 */
public class CSPatchRuleDeployImpl extends Deploy
 {

	/**
	 * Maps a system target type to the type of its members: "cluster" to "has", "rac_database" to
	 * "oracle_database", "osm_cluster" to "osm_instance". Any other value, null included, yields
	 * null, which the rule builder reads as a single target.
	 */
	@Override
	public String getMemberTargeType(String targetType)
	{
	    String memberTargeType = null ;
        if("cluster".equals(targetType)) {
            memberTargeType = "has";
        }
       	else if("rac_database".equals(targetType)) {
       		memberTargeType = "oracle_database";
     	}
        else if("osm_cluster".equals(targetType)) {
            memberTargeType = "osm_instance";
        }
        
        return memberTargeType;
	}
	
	
	/**
	 * <B>Get the desired SQL used for a specific {@link HomogeneousRule} to check a subset of the OPatch patches related to PA in OMS repository
	 * @param homogeneousRule the input rule
	 * @param patchIDs the OPatch patch IDs to be checked
	 * @param usage the SQL used for what purpose
	 * @return SQL as String
	 * @throws Exception 
	 */
	@Override
	public String getPatchComplianceRuleSQLSource(HomogeneousRule homogeneousRule, Set<String> patchIDs, PatchComplianceHelper.SQLUsage usage) throws Exception 
 {
	    // Callers of the public entry point always get the non-CAP select columns, that is, the
	    // display name aliased as target_type.
	    return getPatchComplianceRuleSQLSource(homogeneousRule, patchIDs, usage, Deploy.SQLUsedFrom.PA_COMPLIANCE_CHECKER);    
 }

	
    @Override
    protected String getPatchComplianceRuleSQLSource(HomogeneousRule homogeneousRule, Set<String> patchIDs,
            PatchComplianceHelper.SQLUsage usage, Deploy.SQLUsedFrom from) throws Exception
        {
        String patchStr = convertToPatchIDListString(patchIDs);
        String targetType = homogeneousRule.getTargetType();
        // A platform ID of -1 means no platform restriction, so platformID becomes null and both
        // platform segments are removed later; for example, 226 becomes "226" and the filter is
        // kept.
        String platformID = homogeneousRule.getPlatformID() == -1 ?
                            null : String.valueOf(homogeneousRule.getPlatformID()) ;

        String targetVersion = homogeneousRule.getTargetVersion();
        
        String memberTargeType = getMemberTargeType(targetType) ;
        String ruleSQL = null;
        if(usage == PatchComplianceHelper.SQLUsage.CHECK_ALL_APPLY)
        {
        // A non-null member type selects the system template, and its %MEMBER_TARGET_TYPE% is
        // filled with that type, e.g. oracle_database for rac_database.
        if(memberTargeType != null) {
            // SYSTEM STUFF, SQL QUERY IS DIFFERENT
            ruleSQL = String.valueOf(SQLQueries.CHCKE_ALL_RULE_SQL_FOR_SYSTEM_TARGET.toCharArray());
            ruleSQL = ruleSQL.replaceAll("%MEMBER_TARGET_TYPE%", memberTargeType);
            // CAP callers get the raw target name and type columns, while other callers get
            // display names; either way the column is aliased target_type.
            if(from == Deploy.SQLUsedFrom.CAP)
            {
                 ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%", "t.target_name, t.target_type, ");
                 ruleSQL = ruleSQL.replaceAll("%SYSTEM_SELECT_SEGMENT%", "memT.target_type as member_target_type, ");
            }
            else
            {
                 ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%", "t.type_display_name as target_type, ");
                 ruleSQL = ruleSQL.replaceAll("%SYSTEM_SELECT_SEGMENT%", "memT.type_display_name as member_target_type, ");
            }
        } else {
            ruleSQL = String.valueOf(SQLQueries.CHCKE_ALL_RULE_SQL_FOR_SINGLE_TARGET.toCharArray());
            if(from == Deploy.SQLUsedFrom.CAP)
            {
                 ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%", "t.target_name, t.target_type, ");
                }
            else
             {
                 ruleSQL = ruleSQL.replaceAll("%SINGLE_SELECT_SEGMENT%", "t.type_display_name as target_type, ");
            }
        }
   }
   else if(usage == PatchComplianceHelper.SQLUsage.CHECK_ANY_APPLY)
   {
            // For CHECK_ANY_APPLY no select segments are replaced; only the template choice and
            // the missing patch IDs differ from the other branch.
            if(memberTargeType != null) {
                // SYSTEM STUFF, SQL QUERY IS DIFFERENT
                ruleSQL = String.valueOf(SQLQueries.CHCKE_ANY_RULE_SQL_FOR_SYSTEM_TARGET.toCharArray());
                ruleSQL = ruleSQL.replaceAll("%MEMBER_TARGET_TYPE%", memberTargeType);
            } else {
                ruleSQL = String.valueOf(SQLQueries.CHCKE_ANY_RULE_SQL_FOR_SINGLE_TARGET.toCharArray());
            }
            ruleSQL=ruleSQL.replaceAll("%MISSING_PATCH_IDS%",convertToPatchIDsToMissingStr(patchIDs));
   }
   // From here on ruleSQL must be non-null, so usage has to be one of the two SQLUsage values
   // handled above.
   if (targetVersion != null && !targetVersion.isEmpty()) {

       // The define segment itself contains %TARGET_VERSION%, so that placeholder is replaced only
       // after the segment is inserted; reversing these steps would leave it unfilled.
       ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_DEFINE_SEGMENT%",
               "'%TARGET_VERSION%' as target_version, ");
       ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_WHERE_SEGMENT%",
               "and t.target_version = pr.target_version ");
       ruleSQL = ruleSQL.replaceAll("%TARGET_VERSION%", targetVersion);
   } else {
       // With no version, both segments become empty, so the query neither selects nor filters on
       // target_version.
       ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_DEFINE_SEGMENT%", "");
       ruleSQL = ruleSQL.replaceAll("%TARGET_VERION_WHERE_SEGMENT%", "");
   }
   if (platformID != null && !platformID.isEmpty()) {

            ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_DEFINE_SEGMENT%",
                    "%PLATFORM_ID% as platform_id, ");
            // Limits pr.platform_id to the host's ARU ID, falling back to the mgmt$os_summary
            // platform ID when aru_id is -1 or null; the $ is escaped because replaceAll reads an
            // unescaped $ as a group reference.
            ruleSQL = ruleSQL.replaceAll(
                    "%PLATFORM_ID_WHERE_SEGMENT%",
                   "and pr.platform_id in " +
                   "        (select (case when h.aru_id = -1" +
                   " or h.aru_id is null "+
                   "                      then os.platform_id else h.aru_id end) as platform_id          "+ 
                   " from mgmt\\$os_summary os where os.host = t.host_name) "
                );
            ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID%", platformID);
   } else {
            ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_DEFINE_SEGMENT%", "");
            ruleSQL = ruleSQL.replaceAll("%PLATFORM_ID_WHERE_SEGMENT%", "");
   }
   ruleSQL = ruleSQL.replaceAll("%PATCH_IDS%", patchStr);
   ruleSQL = ruleSQL.replaceAll("%TARGET_TYPE%", targetType);
   return ruleSQL;
}

	/**
	 * Each plan operation below throws UnsupportedOperationException, so this class serves only
	 * for building rule SQL.
	 */
	@Override
	public ExecutionInstance analyze(Map<Target, List<Patch>> targetToPatch) throws MissingDataException,
			SubmitFailedException {		
		throw new UnsupportedOperationException("This concrete class does not provide implementation for this API.");
	}

	@Override
	public ExecutionInstance deploy(Map<Target, List<Patch>> targetToPatch, Schedule schedule)
			throws MissingDataException, SubmitFailedException {		
		throw new UnsupportedOperationException("This concrete class does not provide implementation for this API.");
	}

	@Override
	public ExecutionStatus getStatus(ExecutionInstance inst) throws InvalidInstanceException {		
		throw new UnsupportedOperationException("This concrete class does not provide implementation for this API.");
	}

	@Override
	public Set<Target> getTargetsForCredentials(Set<Target> targets) throws PatchingCentralFwkException {
		throw new UnsupportedOperationException("This concrete class does not provide implementation for this API.");
	}

	@Override
	public void stopRunningAnalysis(ExecutionInstance inst) throws InvalidInstanceException {
		throw new UnsupportedOperationException("This concrete class does not provide implementation for this API.");
	}
}
