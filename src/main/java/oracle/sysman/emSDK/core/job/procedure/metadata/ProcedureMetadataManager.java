package oracle.sysman.emSDK.core.job.procedure.metadata;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;

/**
 * Provides support methods for querying metadata for procedures,
 * function and metafiles.  In addition, it provides query methods
 * for procedure configurations and procedure execution instances.
 *
 * A ProcedureMetadataManager is created using method {@link ProcedureManagerFactory#createProcedureMetadataManager()}
 */
public interface ProcedureMetadataManager
{
  /**
   * Gets a procedure with code, metadata and other files loaded.
   *
   * @param procName procedure name
   * @param procVersion version
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public Procedure getProcedureByName(String procName, String procVersion)
    throws PAFException;

  /**
   * Gets the user created version of the procedure, if it exists,
   * otherwise gets the out of box version of the procedure.
   *
   * @param procName procedure name
   * @param procVersion procedure version
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @deprecated simplify procedure search 
   * @see ProcedureMetadataManager#getLatestUserProcedureByNameAndOwner(String, String)
   * @see ProcedureManager#getOOTBProcedure(Procedure)
   * @see ProcedureMetadataManager#getProcedureByName(String, String)
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public Procedure getLatestUserProcedureByNameAndOwner(String procName,
    String procVersion)
    throws PAFException;

  /**
   * Gets the user created version of the procedure, if it exists,
   * otherwise gets the out of box version of the procedure.
   *
   * @param procName procedure name
   * @param procVersion procedure version
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see ProcedureMetadataManager#getLatestOOBProcByName(String)
   */
  public Procedure getLatestUserProcByNameAndOwner(String procName,
    String procVersion)
    throws PAFException;

  /**
   * Gets a procedure with the given GUID.
   * 
   * @param procGuid globally unique id
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public Procedure getProcedure(String procGuid)
    throws PAFException;

  /**
   * Gets the most recent out of box version of the procedure.
   * 
   * @param procName procedure name
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @deprecated simplify procedure search 
   * @see ProcedureMetadataManager#getLatestOOBProcByName(String)
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public Procedure getLatestOOBProcedureByName(String procName)
      throws PAFException;

  /**
   * Gets the most recent out of box version of the procedure.
   *
   * @param procName procedure name
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see ProcedureMetadataManager#getLatestUserProcByNameAndOwner(String, String)
   */
  public Procedure getLatestOOBProcByName(String procName)
    throws PAFException;

  /**
   * Gets the most recent version of the procedure.
   *
   * @param procName procedure name
   * @return procedure object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see ProcedureMetadataManager#getLatestUserProcByNameAndOwner(String, String)
   * @see ProcedureMetadataManager#getLatestOOBProcByName(String)
   */
  public Procedure getLatestProcedureByName(String procName)
      throws PAFException;

  /**
   * Gets procedure metadata information.
   *
   * @param procName procedure name
   * @param procVersion procedure version
   * @return procedure information
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public ProcedureInfo getProcedureInfo(String procName, String procVersion)
    throws PAFException;

  /**
   * Gets a list of procedure metadata versions for latest procedure version.
   *
   * @param procName procedure name
   * @return list of procedure versions
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public List<Procedure> getAllVersions(String procName)
      throws PAFException;

  /**
   * Gets a list of procedure metadata information objects.
   *
   * @param procType procedure type (may be null)
   * @param procName procedure name (may be null)
   * @param procVersion procedure version (may be null)
   * @return list of procedure information objects
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see ProcedureMetadataManager#getProcedureInfos(ProcedureType, String, String, String, Boolean, Map)
   */
  public List<ProcedureInfo> getProcedureInfos(ProcedureType procType,
    String owner, String procName, String procVersion)
    throws PAFException;

  /**
   * Gets a list of procedure metadata information objects.
   *
   * @param procType procedure type (may be null)
   * @param procName procedure name (may be null)
   * @param procVersion procedure version (may be null)
   * @param latestOnly only the latest versions are returned
   * @param attributes Custom attributes of the procedures that need to be searched. Pass in null to ignore the parameter. For custom attributes with NULL value you can specify a String without spaces.
   * @return list of procedure information objects
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   * @see ProcedureMetadataManager#getProcedureInfos(ProcedureType, String, String, String)
   */
  public List<ProcedureInfo> getProcedureInfos(ProcedureType procType,
    String owner, String procName, String procVersion, Boolean latestOnly, Map<String, String> attributes)
    throws PAFException;

  /**
   * Gets a procedure's default function with code,
   * metadata and other files loaded.
   *
   * @param procName procedure name
   * @return function object
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public Function getDefaultFunction(String procName)
      throws PAFException;

  /**
   * Gets an NLSed string resource bundle from a procedure
   *
   * @param locale the locale
   * @param procName procedure name
   * @param key resource key
   * @param addAtSymbol adds ampersands at either end of the resulting string
   * @param paramArray array of paramaters for the string
   * @return the NLSed string
   */
  public String getResourceString(Locale locale, String procName, String key,
    boolean addAtSymbol, String[] paramArray);


  /**
   * Retrieves the procedure type from the procedure type table whose id
   * matches the input parameter value; null is returned when a matching
   * procedure type could not be found.
   *
   * @param model_id procedure type ID
   * @return model type
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public ProcedureType getProcedureType(String model_id)
    throws PAFException;

  /**
   * Gets a procedure configuration on the default agent.
   *
   * @param procConfigName name of procedure configuration
   * @return procedure configuration
   */
  public ProcedureConfiguration getProcedureConfiguration(
    String procConfigName)
    throws PAFException;

  /**
   * Get list of procedure configurations. Each procedure configuration will have
   * metadata sufficient enough to invoke getProcedureConfiguration() and retrieve
   * a full procedure configuration object.
   * 
   * @param procName the name of the procedure, user can pass in null if not certain.
   * @return a list of configurations.
   * @throws PAFException
   */
  public List<ProcedureConfiguration> getProcedureConfigurationsForProc(String procName) throws PAFException;

  /**
   * Gets a list of procedure configuration information objects.
   *
   * @param procType procedure type (may be null)
   * @param owner user name (may be null)
   * @param configName procedure configuration name (may be null)
   * @param configGuid procedure configuration guid (may be null)
   * @return list of procedure configuration information objects
   * @throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
   */
  public List<ProcedureConfigurationInfo> getProcedureConfigurationInfos(
    ProcedureType procType, String owner, String configName, String configGuid)
    throws PAFException;

  /**
   * Returns the procedure configuration object with the
   * given internal (company) name.
   *
   * @param procConfigName internal procedure configuration name
   * @return procedure configuration object
   */
  public ProcedureConfiguration getProcedureConfigurationByName(
    String procConfigName)
    throws PAFException;

  /**
   * Gets the procedure execution instance with the given GUID.
   *
   * @param executionGuid execution instance id
   * @return procedure execution instance
   */
  public ProcedureExecution getProcedureExecution(String executionGuid)
    throws PAFException;

  /**
   * Gets a list of all procedure execution instance information objects
   * for those procedure executions with the given parameters.
   *
   * Leave parameters blank or set to NONE to get all procedure executions.
   *
   * @param procType procedure type (may be null)
   * @param procName procedure name (may be null)
   * @param procVersion procedure version (may be null)
   * @param status procedure execution status (may be null)
   * @return list of procedure execution instance info
   */
  public List<ProcedureExecutionInfo> getProcedureExecutionInfos(
    ProcedureType procType, String procName, String procVersion, String owner,
    Status status)
    throws PAFException;

  /**
   * Get custom attributes of the procedure
   * 
   * @param procId the GUID of the procedure
   * @return map of custom attributes
   * @throws PAFException
   */
  public Map<String, String> getCustomAttributes(String procId) throws PAFException;

  
  /**
   * Get the list of procedures that was created using Create Procedure Like Operation
   * 
   * @param procId for which the created like procedure information is retrieved
   * @throws PAFException
   */
  public List<ProcedureInfo> getCreatedLikeProcedures(String procId)
    throws PAFException;

  /**
   * This factory method can be used to create an instance of NLSedString for the 
   * specified resource bundle name and key in a locale specific manner.
   * 
   * This method will return a prevalidated NLSedString for PAF use.
   * 
   * @param bundleName resource bundle name
   * @param key resource key
   * @param proc The procedure instance to get the locale from
   * @return The NLSedString
   */
  public NLSedString createNLSedString(String bundleName, String key, Procedure proc);

}
