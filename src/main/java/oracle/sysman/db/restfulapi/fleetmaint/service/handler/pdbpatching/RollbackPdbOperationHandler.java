/*
 * Handles rollback of pluggable databases by passing the ROLLBACK_PDB operation name to
 * PdbPatchingHandler and relying on its operation flow and target setup. Validation relies on the
 * parent to fill mandatoryInputsNotSpecified, then wraps any missing names in one message. In
 * report-only mode the handler asks the repository connection for ineligible and eligible targets
 * and turns them into counts and per-target summaries. Otherwise it returns no report.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.pdbpatching;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching.RollbackPdbOperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.RollbackPdbReport;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.RollbackPdbTargetSummary;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.types.RollbackPDBTarget;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class RollbackPdbOperationHandler handles rollback pdb operation for database fleet maintenance
 * <p>
 *
 */
public class RollbackPdbOperationHandler extends PdbPatchingHandler {

  /**
   * Keyed to the parent class, so this handler's log lines appear under PdbPatchingHandler's
   * logger name.
   */
  private static final Logger s_log =Logger.getLogger(PdbPatchingHandler.class);
  private static final String ROLLBACK_PDB = "ROLLBACK_PDB";

  public RollbackPdbOperationHandler(RollbackPdbOperationInput input) {
    super(input, ROLLBACK_PDB);
  }
  
  @Override
  /**
   * Implement Rollback pdb operation
   */
  public FleetOperationResponse performOperation() {
    return super.performOperation();
  }
  
  @Override
 /**
  * Implement method to validate mandatory inputs
  */
  public List<String> validateMandatoryInputs() {
    // The list is empty when nothing is missing, and it holds at most one message.
    List<String> errMsgs = new ArrayList<String>();
    // Validate mandatory inputs and of type pdb
    super.validatePdbOperationsMandatoryInputs();

    // Create and add error message if there are any mandatory inputs not specified
    if (mandatoryInputsNotSpecified != null && !mandatoryInputsNotSpecified.isEmpty()) {
      // All missing names go into a single message, for example "[a, b]" for two missing inputs.
      errMsgs.add(
          DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.MANDATORY_INPUT_NOT_SPECIFIED, Arrays.toString(mandatoryInputsNotSpecified.toArray())));
    }
    return errMsgs;
  }

  @Override
  /**
   * Set targets for the Rollback operation
   */
  public void setTargets() {
    super.setPdbOperationsTargets();
  }
  
  @Override
  /**
   * Get rollback pdb report
   * @param targets
   * @param targetType
   */
  public RollbackPdbReport getRollbackPdbReport(String[] targets, String targetType) throws Exception {
    RollbackPdbOperationInput data = (RollbackPdbOperationInput) fleetData;
    RollbackPdbReport report = null;
    // When the input is not report-only, no report is built and the method returns null.
    if (data.getIsReportOnly()) {
      
      report = new RollbackPdbReport();
      // Only a placeholder; the repository call below replaces it.
      List<List<RollbackPDBTarget>> returnVal = new ArrayList<List<RollbackPDBTarget>>();

      try {
        // The call returns two lists: index 0 holds the ineligible targets and index 1 the
        // eligible ones.
        returnVal = DbFleetOperationsUtil.getEligibleRollbackPDBTargets(m_repConn, Arrays.asList(targets), targetType);
      } catch (ProcedureException | SQLException e) {
        s_log.severe("Error occurred during Rollback_PDB Report generation ", new Object[]{e.getMessage()});
        // Logs the cause and rethrows it as a plain Exception carrying the localized
        // rollback-error message.
        throw new Exception(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.ERROR_OCCURED_IN_ROLLBACK_PDB_OPERATION ,e.getMessage()));

      }

      List<RollbackPDBTarget>inEligiblePdbTargets = returnVal.get(0);
      List<RollbackPDBTarget>eligiblePdbTargets = returnVal.get(1);
      // If neither list has entries, the report carries only the no-eligible-target message and no
      // counts.
      if ((eligiblePdbTargets==null || eligiblePdbTargets.size()==0) && (inEligiblePdbTargets==null || inEligiblePdbTargets.size()==0))
          report.setMessage(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.NO_ELIGIBLE_TARGET_FOUND,"rollback"));
      else {
        // Replaces the empty report with a fully populated one.
        report = getReport(eligiblePdbTargets, inEligiblePdbTargets);
      }
    }
    return report;
 }

 /**
  * Builds a fresh report holding both counts, both summary lists and the success message.
  */
 private RollbackPdbReport getReport(List<RollbackPDBTarget> eligiblePdbTargets, List<RollbackPDBTarget> inEligiblePdbTargets) {
   RollbackPdbReport report = new RollbackPdbReport();
   report.setEligibleTargetsCount(eligiblePdbTargets.size());
   report.setEligiblePdbTargets(getPdbTargetSummary(eligiblePdbTargets));
   report.setIneligibleTargetsCount(inEligiblePdbTargets.size());
   report.setIneligiblePdbTargets(getPdbTargetSummary(inEligiblePdbTargets));
   report.setMessage(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.GENERATE_REPORT_SUCCESS));
   return report;
 }

 /**
  * Maps each target, in order, to a summary of its name, host, and source and destination CDB name
  * and type.
  */
 private List<RollbackPdbTargetSummary> getPdbTargetSummary(List<RollbackPDBTarget> pdbTargets) {
   return pdbTargets.stream().map(target -> new RollbackPdbTargetSummary(target.getPdbTargetName(), target.getHostName(),
       target.getSrcCdbName(), target.getSrcCdbType(), target.getDestCdbName(), target.getDestCdbType()))
       .collect(Collectors.toList());
 }
 
}
