package oracle.sysman.emSDK.core.job.procedure.lifecycle;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * This class provides an interface for deploying procedure configurations and
 * submitting procedures for execution.
 */
public interface ProcedureLifecycleManager
{

  /**
   * This method saves the procedure, including procedure GUID,
   * if already stored in the repository.  To create a new procedure, first
   * use the {@link Procedure#createNewVersion} method to generate a new
   * GUID and version.  Then, optionally, modify any metadata or flow files,
   * and call this method to store the procedure in the repository.
   *
   * @param procedure the procedure to save
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see Procedure#createNewVersion(String) 
   */
  public void saveProcedure(Procedure procedure)
    throws PAFException;

  /**
   * This method saves the given procedure configuration.  If the
   * configuration GUID does not currently exist in the database, this method
   * creates a new configuration and stores it in the repository.  A new
   * configuration GUID can be acquired using the {@link ProcedureConfigurationFactory#createProcedureConfiguration} method,
   * which will also allocate storage on the default agent.  
   *
   * @param procConfig  the procedure configuration to save
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see ProcedureConfigurationFactory#createProcedureConfiguration(String)
   */
  public void saveProcedureConfiguration(
    ProcedureConfiguration procConfig) throws PAFException;

  /**
   * Save the procedure configuration with a new name. The saved copy
   * will be owned by the same user which owns the original configuration.
   *
   * @param procConfig procedure configuration
   * @param newName new name for procedure configuration
   * @return  saved procedure configuration
   * 
   * @throws PAFException
   */
  public ProcedureConfiguration saveAsProcedureConfiguration(
    ProcedureConfiguration procConfig, String newName)
    throws PAFException;

  /**
   * Returns a flag indicating whether this procedure has been deprecated.
   *
   * @param procName procedure name
   * @returns true when procedure has been deprecated, otherwise false
   * @see Procedure#getDeprecatedIn
   */
  public boolean isDeprecated(String procName);

  /**
   * Returns a flag indicating whether this procedure has been obsoleted.
   *
   * @param procName procedure name
   * @returns true when procedure has been obsoleted, otherwise false
   * @see Procedure#getObsoletedIn
   */
  public boolean isObsolete(String procName);

  /**
   * Returns the names of all procedures that deprecate this procedure
   * (including itself).  An empty list is returned when this
   * procedure is not deprecated.
   *
   * @param procName procedure name
   * @returns list of procedure names
   * @see Procedure#isDeprecated
   */
  public List<String> getDeprecatingProcedureNames(String procName);

  /**
   * Returns the names of all procedures that obsolete this procedure
   * (including itself).  An empty list is returned when this
   * procedure is not obsoleted.
   *
   * @param procName procedure name
   * @returns list of procedure names
   * @see Procedure#isObsolete
   */
  public List<String> getObsoletingProcedureNames(String procName);

  /**
   * Returns a map of the names of all procedures that deprecate this
   * procedure to the deprecation reason.  The map is empty when this
   * procedure is not deprecated.  The reason is returned as an NLSedString
   * object.
   *
   * @param procName procedure name
   * @returns map of deprecating procedure names to reason
   * @see Procedure#isDeprecated
   * @see NLSedString
   */
  public Map<String, NLSedString> getDeprecatingProcsAndReasons(String procName);

  /**
   * Returns a map of the names of all procedures that obsolete this
   * procedure to the obsoletion reason.  The map is empty when this
   * procedure is not obsoleted.  The reason is returned as an NLSedString
   * object.
   *
   * @param procName procedure name
   * @returns map of obsoleting procedure names to reason
   * @see Procedure#isObsolete()
   * @see NLSedString
   */
  public Map<String, NLSedString> getObsoletingProcsAndReasons(String procName);

  /**
   * Deletes the given procedure configuration.
   *
   * @param procConfigName procedure configuration name
   */
  public void deleteProcedureConfiguration(String procConfigName)
    throws PAFException;

  /**
   * Deletes a submission from the repository.
   *
   * @param executionGuid execution instance GUID
   * @param force delete regardless of execution state when true, otherwise delete
   * only submissions in state completed, failed or stopped
   * @deprecated execution metadata will not be deleted
   */
  @Deprecated
  public void deleteSubmission(
    String executionGuid, boolean force)
    throws PAFException;

  /**
   * Deletes a submission from the repository.  This method will only
   * delete submissions in state completed, failed or stopped.
   *
   * @param executionGuid execution instance GUID
   * @deprecated execution metadata will not be deleted
   */
  @Deprecated
  public void deleteSubmission(String executionGuid)
    throws PAFException;
}
