/*
 * Builds the procedure configuration for a site-level procedure run. It loads engine defaults when
 * no configuration is supplied, sets the site name and use case, then passes the same
 * configuration through a fixed chain of seven per-target populators, each returning the
 * configuration the next one receives. The populators are created once over the shared repository
 * connection and kept as fields. updatePlanId later writes a plan id into an already built
 * configuration through the same name-matching helper.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class SitePopulator extends BasePopulator
{
  private static Logger LOGGER = Logger.getLogger(SitePopulator.class);
  private ScriptPopulator scriptPopulator = null;
  private WeblogicServerPopulator wlServerPopulator = null;
  private OracleInstancePopulator instancePopulator = null;
  private NodeManagerPopulator nmPopulator = null;
  private CAMComponentPopulator camPopulator = null;
  private OracleDatabasePopulator databasePopulator = null;
  private AllTargetPopulator allTargetPopulator = null;

  /**
   * All seven sub-populators share the connection given to the base class, and a
   * ConfigurationException from any of their constructors aborts construction of this populator.
   */
  public SitePopulator(Connection repoConnection) throws ConfigurationException
  {
    super(repoConnection);
    scriptPopulator = new ScriptPopulator(repoConnection);
    wlServerPopulator = new WeblogicServerPopulator(repoConnection);
    instancePopulator = new OracleInstancePopulator(repoConnection);
    nmPopulator = new NodeManagerPopulator(repoConnection);
    camPopulator = new CAMComponentPopulator(repoConnection);
    databasePopulator = new OracleDatabasePopulator(repoConnection);
    allTargetPopulator = new AllTargetPopulator(repoConnection);
  }

  /**
   * Populate ProcedureConfiguration object with default procedure call configuration for given procedure type as well as overrides 
   * these default values with given ProcedureConfiguration "procedureConfig".
   * Now this procedure configuration can be passed to procedure engine.
   * 
   * @param site
   * @param procedureType
   * @param procedureConfig
   * @return the populated procedure configuration
   * @throws Exception
   */
  @Override
  public ProcedureConfiguration addProcedureConfiguration(Site site, ProcedureType procedureType, ProcedureConfiguration procedureConfig) throws Exception
  {
    // START_SITE and STOP_SITE use no variable prefix
    if (procedureType != null && (procedureType.equals(ProcedureType.START_SITE) || procedureType.equals(ProcedureType.STOP_SITE)))
    {
      // Prefix clearing runs before the null check, so it happens even when site is null and the
      // call then throws; nothing in this class sets the prefixes back for other procedure types.
      scriptPopulator.setPrefix("");
      wlServerPopulator.setPrefix("");
      instancePopulator.setPrefix("");
      nmPopulator.setPrefix("");
      camPopulator.setPrefix("");
      databasePopulator.setPrefix("");
      allTargetPopulator.setPrefix("");
    }

    // Both arguments must be non-null, otherwise the else branch throws without touching the
    // supplied configuration.
    if (site != null && procedureType != null)
    {
      // Load procedure Configuration
      if (procedureConfig == null)
      {
        // A caller-supplied configuration is used as is, keeping its values except those
        // overwritten below; only a null one is replaced by engine defaults.
        procedureConfig = getDefaultProcedureConfig(procedureType);
      }

      // populate all site type procedure variables
      if (procedureType.equals(ProcedureType.START_SITE) || procedureType.equals(ProcedureType.STOP_SITE)
          || procedureType.equals(ProcedureType.OPEN_FOR_VALIDATION) || procedureType.equals(ProcedureType.REVERT_TO_STANDBY))
      {
        // Only these four types get SITE_NAME; for other types on a freshly loaded configuration,
        // a matching variable keeps the default "parallel".
        populateAttribute(ProcedureVariableType.SITE_NAME, site.getSiteName(), procedureConfig);
      }

      // populate all target specific procedure variables
      OperationType siteOperation = ProcedureHelper.getOperationType(procedureType);
      // USE_CASE is written for every procedure type, using the operation type that
      // ProcedureHelper derives from it.
      populateAttribute(ProcedureVariableType.USE_CASE, siteOperation.value(), procedureConfig);

      // Order matters: each populator works on the configuration returned by the previous one, so
      // a later populator writing the same variable overwrites an earlier value.
      procedureConfig = scriptPopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
      procedureConfig = wlServerPopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
      procedureConfig = instancePopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
      procedureConfig = nmPopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
      procedureConfig = camPopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
      procedureConfig = databasePopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
      procedureConfig = allTargetPopulator.addProcedureConfiguration(site, procedureType, procedureConfig);
    }
    else
    {
      throw new ConfigurationException("site as well as procedureType argument can not be null");
    }
    return procedureConfig;
  }

  /**
   * Retrieve default ProcedureConfiguration object for given procedureType.
   * IS_UPDATE_SCHEMA_NEEDED is set to "true", every other variable to "parallel".
   * 
   * @param procedureType
   * @return the default procedure configuration
   * @throws ConfigurationException
   */
  private ProcedureConfiguration getDefaultProcedureConfig(ProcedureType procedureType) throws ConfigurationException
  {
    ProcedureConfiguration procedureConfig = null;
    String procedureName = procedureType.value();

    ConfigData data = null;
    String name = null;
    ScalarValue scalarValue = null;
    List<VariableDef> variableList = null;
    try
    {
      // The engine looks the procedure up by the type's value string, and its failure is rethrown
      // wrapped in ConfigurationException.
      procedureConfig = super.getProcedureEngine().getProcedureConfiguration(procedureName);
    }
    catch (SiteGuardProcedureException pe)
    {
      throw new ConfigurationException(pe);
    }

    // Populate Default Values
    data = procedureConfig.getConfigData();
    Procedure procedure = procedureConfig.getProcedure();
    variableList = procedure.getVariableDefs();
    for (VariableDef varDef : variableList)
    {
      name = varDef.getName();
      try
      {
        // Names are compared ignoring case, so a variable differing only in letter case still gets
        // "true".
        if (name.equalsIgnoreCase(ProcedureVariableType.IS_UPDATE_SCHEMA_NEEDED.value()))
        {
          // sets "true" for IS_UPDATE_SCHEMA_NEEDED
          scalarValue = getScalarValue("TRUE", "true");
          data.setValue(varDef, scalarValue);
        }
        else
        {
          // Every other variable, including any later filled by populateAttribute, starts as
          // "parallel" until overwritten.
          scalarValue = getScalarValue("DEFAULT IS PARALLEL", "parallel");
          data.setValue(varDef, scalarValue);
        }
      }
      catch (LockedVariableException e)
      {
        // A locked variable aborts the whole default load, so the caller never receives a partly
        // defaulted configuration.
        throw new ConfigurationException(" Variable is locked !", e);
      }
    }

    // clear notification states
    procedureConfig.setNotifyStates(Collections.EMPTY_SET);

    return procedureConfig;
  }

  /**
   * Writes the value into every variable whose name equals variableType.value() ignoring case,
   * labelling the ScalarValue with the variable's own name. If no variable matches, nothing
   * changes and no error is raised. If a variable is locked, the exception stops the loop, but
   * variables already set earlier in it keep their new values.
   */
  private void populateAttribute(ProcedureVariableType variableType, String value, ProcedureConfiguration procedureConfig) throws ConfigurationException
  {
    Procedure procedure = procedureConfig.getProcedure();
    ConfigData data = procedureConfig.getConfigData();
    ScalarValue scalarValue = null;
    List<VariableDef> variableList = null;
    variableList = procedure.getVariableDefs();

    // set the value on every variable matching the given type
    String name = null;
    for (VariableDef varDef : variableList)
    {
      name = varDef.getName();
      try
      {
        if (name.equalsIgnoreCase(variableType.value()))
        {
          scalarValue = getScalarValue(name, value);
          data.setValue(varDef, scalarValue);
        }
      }
      catch (LockedVariableException e)
      {
        throw new ConfigurationException(" Variable is locked !", e);
      }
    }
  }

  /**
   * The plan id is turned into its decimal string, for example 42 becomes "42" and -7 becomes
   * "-7", and is written in place into the given configuration.
   */
  public void updatePlanId(long planId, ProcedureConfiguration procedureConfig) throws ConfigurationException
  {
    populateAttribute(ProcedureVariableType.PLAN_ID, planId +"", procedureConfig);
  }
}
