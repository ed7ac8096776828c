package oracle.sysman.emInternalSDK.core.ecm.ccs;

import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.ccs.deployment.CCSDeploymentException;
import oracle.sysman.eml.ecm.ccs.deployment.CCSMEAgentInteractionHandler;
import oracle.sysman.eml.ecm.ccs.deployment.CCSUndeploymentException;
import oracle.sysman.eml.ecm.ccs.deployment.CEEmctlUtils;
import oracle.sysman.eml.ecm.snap.MetadataRegistry;

public class CCSUtils {

  public CCSUtils() {
  }

  /**
   * Undeploy CCS from agent and MEA 
   * 
   * @param conn Repository connection
   * @param targetType target type
   * @param snapTypes An array of snap types
   * @param targetGuids An array of targetGUIDs
   * @throws CEUndeploymentException
   */
  public void undeployCCS(OracleConnection conn, String targetType, String[] snapTypes, String[] targetGuids ) throws CEUndeploymentException {
    // get the handler
    CCSMEAgentInteractionHandler handle = CCSMEAgentInteractionHandler.getInstance();
    // and call syncUndeploy
    try {
      // The final false is passed through unchanged; any CCSUndeploymentException comes back
      // wrapped, with the original as its cause.
      handle.syncUndeployCCS(conn, targetType, snapTypes, targetGuids, false);
    } catch (CCSUndeploymentException e) {
      throw new CEUndeploymentException("CE undeployment failed.", e);
    }
  }

  /**
   * Deploy CCS to agent and MEA 
   * 
   * @param conn Repository connection
   * @param targetType target type
   * @param snapType snap type
   * @param targetGuids list of targetGUIDs
   * @param basePaths list of base paths
   * @param jdbcUrls list of JDBC URLs
   * @throws CEDeploymentException
   */
  public void deployCCS(OracleConnection conn, String targetType, String snapType, List<String> targetGuids, List<String> basePaths, List<String> jdbcUrls) throws CEDeploymentException {
    // get the handler
    CCSMEAgentInteractionHandler handle = CCSMEAgentInteractionHandler.getInstance();
    // and call syncDeploy
    try {
      // The three lists are passed to the handler as given; the final false matches the undeploy
      // call.
      handle.syncDeployCCS(conn, targetType, snapType, targetGuids, basePaths, jdbcUrls, false);
    } catch (CCSDeploymentException e) {
      throw new CEDeploymentException("CE deployment failed.", e);
    }
  }

  /**
   * Deletes CCS
   * 
   * @param conn Repository connection
   * @param targetType target type
   * @param snapType snap type
   * @param deleteDrafts whether drafts are deleted too
   * @throws CEDeletionException
   */

  public void deleteCCS(OracleConnection conn, String targetType, String snapType, boolean deleteDrafts) throws CEDeletionException {
    // Catches every Exception, not only CCSException, so unchecked errors are also wrapped in
    // CEDeletionException.
    try {
      CEEmctlUtils.syncDeleteCE(conn, targetType, snapType, deleteDrafts);
    } catch (Exception e) {
      // Each known CCSException kind becomes a matching ErrorType so callers can tell the causes
      // apart; both privilege kinds map to INSUFFICIENT_PRIVILEGES, and any other kind or
      // exception becomes GENERAL.
      if(e instanceof CCSException) {
        CCSException ccsException = (CCSException)e;
        if((ccsException).getKind() == CCSException.Kind.CCS_MD_MISSING)
          throw new CEDeletionException("CE deletion failed.", CEDeletionException.ErrorType.CCS_MD_MISSING, e);
        else if((ccsException).getKind() == CCSException.Kind.INSUFFICIENT_PRIVILEGES
                || (ccsException).getKind() == CCSException.Kind.FACET_INSUFFICIENT_PRIVILEGES)
          throw new CEDeletionException("CE deletion failed.", CEDeletionException.ErrorType.INSUFFICIENT_PRIVILEGES, e);
        else if((ccsException).getKind() == CCSException.Kind.FAILED_TO_CHECK_PRIVS)
          throw new CEDeletionException("CE deletion failed.", CEDeletionException.ErrorType.FAILED_TO_CHECK_PRIVS, e);
        else if((ccsException).getKind() == CCSException.Kind.ALREADY_LOCKED)
          throw new CEDeletionException("CE deletion failed.", CEDeletionException.ErrorType.ALREADY_LOCKED, e);
        else if((ccsException).getKind() == CCSException.Kind.DELETE_CCS_WITH_TEMPLATE_USE)
          throw new CEDeletionException("CE deletion failed.", CEDeletionException.ErrorType.DELETE_CCS_WITH_TEMPLATE_USE, e);
        else
          throw new CEDeletionException("CE deletion failed.", e);
      } else
        throw new CEDeletionException("CE deletion failed.", e);
    }
  }

  /**
   * Imports CCS
   * 
   * @param conn Repository connection
   * @param input the metadata to import; a file name when isFilename is true
   * @param isFilename true when input is a file name
   * @param requiredPrefix required prefix 
   * @param submitRedeploy whether a redeploy is submitted
   * @throws CEImportException
   */
  public void importCCS(OracleConnection conn, Object input, boolean isFilename, String requiredPrefix, boolean submitRedeploy) throws CEImportException {
    // Import fails on conflicts rather than overwriting them, and records the author type as C.
    try{
      MetadataRegistry.importCCSmetadataIntoRepository(conn, input, isFilename, CCSMetadata.PARSER_OPTION.FAIL_ON_CONFLICTS, CCSMetadata.REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG, CCSMetadata.AUTHOR_TYPE.C, requiredPrefix, submitRedeploy);
    }catch(Exception e){
      throw new CEImportException("CE import failed.", e);
    }
  }
}
