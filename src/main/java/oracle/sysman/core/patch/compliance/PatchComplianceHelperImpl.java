/*
 * Implements PatchComplianceHelper through one shared instance. It delegates compliance-content
 * building to ComplianceStandardBuilder and chooses where the patch-compliance rule SQL comes
 * from. Both methods log failures at severe level and throw PatchComplianceException, with the
 * cause attached where one exists, so callers see a single exception type.
 */
package oracle.sysman.core.patch.compliance;

import java.sql.Connection;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.core.patch.PCDataAccessLayer;
import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.HomogeneousRule;
import oracle.sysman.emInternalSDK.core.patch.compliance.CSPatchRuleDeployImpl;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceException;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceHelper;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchComplianceHelperImpl implements PatchComplianceHelper
{
  // Logger
  private static final Logger LOGGER = Logger.getLogger(PatchComplianceHelperImpl.class);

  // The singleton instance of this class
  private static PatchComplianceHelperImpl instance = new PatchComplianceHelperImpl();
  
  // Returns a synchronized reference to an instance of the PatchComplianceHelperImpl object
  public static synchronized PatchComplianceHelperImpl instance()
  {
    // The instance is created when the class loads, so every call returns the same object.
    return instance;
  }

  /**
   * Any exception from the builder, including SQL and import failures, is wrapped in
   * PatchComplianceException. A plan with no deployer or rule info is not an error and returns an
   * array of nulls.
   */
  public RAW[] buildComplianceContentForPatchingTemplate(Connection conn, 
                                                         String planGuid) 
    throws PatchComplianceException 
  {
    try 
    {
      return ComplianceStandardBuilder.buildComplianceContentForPatchingTemplate( conn, 
                                                                                  planGuid);
    }
    catch (Exception e)
    {
      String errorString = "An unexpected exception occurred while building the compliance standard";
      LOGGER.severe(errorString, e);
      throw new PatchComplianceException(errorString, e);
    }
  }

  /**
   * Validates the target type first and the patch IDs second. For system rules it takes the SQL
   * from a new CSPatchRuleDeployImpl; otherwise it takes it from the deploy object found for the
   * target type. Both paths receive an equal HomogeneousRule built from target type, version and
   * platform. Null is returned only when no deploy object exists for a non-system target type.
   */
  public String getPatchComplianceRuleSQL(Connection conn,
                                          PatchComplianceHelper.SQLUsage usage,
                                          String targetType,
                                          String targetVersion,
                                          String platformID,
                                          Set<String> patchIDs,
                                          boolean isSystem)
    throws PatchComplianceException 
  {
    String patchRuleSql = null;
    
    if(null != targetType && !targetType.isEmpty())
    {
      if( null != patchIDs && !patchIDs.isEmpty())
      {
        try
        {
          if( isSystem)
          {
            CSPatchRuleDeployImpl deploy = new CSPatchRuleDeployImpl();
            // A null platform ID becomes -1, and "226" becomes 226. A non-numeric value makes
            // parseInt throw NumberFormatException, which the catch below turns into a
            // PatchComplianceException.
            return deploy.getPatchComplianceRuleSQLSource( new HomogeneousRule( targetType, 
                                                                                targetVersion,
                                                                                platformID == null ? -1 : Integer.parseInt(platformID),
                                                                                null,
                                                                                null,
                                                                                null), 
                                                                                patchIDs, 
                                                                                usage);
           }
          else
          {
            // The connection is used only on this non-system path, to build the data access layer
            // that finds the deploy object.
            PCDataAccessLayer dal = new PCDataAccessLayer (conn);
            Deploy deployObj = PCPlanHelper.getDeployInstance(dal, targetType);
            if(null == deployObj)
            {
              return null;
            }
            
            return deployObj.getPatchComplianceRuleSQLSource( new HomogeneousRule( targetType, 
                                                                                targetVersion,
                                                                                platformID == null ? -1 : Integer.parseInt(platformID),
                                                                                null,
                                                                                null,
                                                                                null), 
                                                                                patchIDs, 
                                                                                usage);
          }
         }
        catch (Exception e)
        {
          String errorString = "An unexpected exception occurred while generating the compliance rule SQL";
          LOGGER.severe(errorString, e);
          throw new PatchComplianceException(errorString, e);
        }
      }
      else
      {
        // Because the target type is checked first, a call missing both the target type and the
        // patch list reports the target type error.
        String errorString = "The provided patch list is null or empty.";
        LOGGER.severe(errorString);
        throw new PatchComplianceException(errorString);
      }
    }
    else
    {
      String errorString = "The provided target type is null or empty.";  
      LOGGER.severe(errorString);
      throw new PatchComplianceException(errorString);
    }
  }

}
