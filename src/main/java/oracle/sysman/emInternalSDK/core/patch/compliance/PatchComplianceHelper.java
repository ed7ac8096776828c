package oracle.sysman.emInternalSDK.core.patch.compliance;

import java.sql.Connection;
import java.util.Set;

import oracle.sql.RAW;

/**
 * Builds patching compliance content and rule SQL against a repository connection that the caller
 * supplies.
 */
public interface PatchComplianceHelper 
{
	/**
	 * Selects the template: CHECK_ALL_APPLY checks that all the given patches are applied, and
	 * CHECK_ANY_APPLY also fills in the missing patch IDs.
	 */
	public enum SQLUsage
    {
        CHECK_ANY_APPLY, CHECK_ALL_APPLY;
    }
	
    /**
     * 
     * @param conn repository connection
     * @param targetType target type for which template is to be built
     * @return compliance content of the template as RAW objects
     * @throws PatchComplianceException
     */
    public RAW[] buildComplianceContentForPatchingTemplate(Connection conn,
                                                           String targetType) 
   throws PatchComplianceException;
	
	/**
	 * <B>Create a patching compliance SQL to be used to validate a patching template</B>
	 * @param conn repository connection
	 * @param usage the SQL used where
	 * @param targetType custom target type
	 * @param platformID platform ID
	 * @param targetVersion target version
	 * @param patchIDs OPatch patches (in the form of string) forming the patching content inside this PA patching template
	 * @param isCap if this is a cloud control feature call
	 * @return the return string
	 */
	public String getPatchComplianceRuleSQL(Connection conn,
                                            SQLUsage usage, 
                                            String targetType,
                                            String platformID,
                                            String targetVersion,
                                            Set<String> patchIDs,
                                            boolean isCap) 
  throws PatchComplianceException;
}
