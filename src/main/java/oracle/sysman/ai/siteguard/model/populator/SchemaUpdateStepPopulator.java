/*
 * Writes the given primary and standby site names into the matching variables of a procedure
 * configuration's config data. It walks every variable definition of the configuration's procedure
 * and compares each name, ignoring case, with the two site-name variable names. Variables with any
 * other name are left as they are, and a locked variable is reported as a ConfigurationException.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The Class SchemaUpdateStepPopulator is to populate primary_site_name and
 * standby_site_name variables of a procedure
 */
public class SchemaUpdateStepPopulator extends BasePopulator
{
	/** Logger variable. */
	private static Logger logger = Logger
			.getLogger(SchemaUpdateStepPopulator.class);

	/** Class name */
	private final String className = SchemaUpdateStepPopulator.class
			.getSimpleName();

	/**
	 * Constructor
	 */
	public SchemaUpdateStepPopulator(Connection repoConnection)
			throws ConfigurationException
	{
		super(repoConnection);
	}
	
	/*
	 * Sets the primary and standby site name variables of the procedure
	 * configuration
	 */
	public ProcedureConfiguration populateSchemaUpdateStep(
			ProcedureConfiguration procedureConfig, String primarySiteName,
			String standbySiteName) throws Exception
	{
		// An empty anonymous class yields the name of this method at run time, which the entry and
		// exit log calls use.
		String enclosingMethod = new Object()
		{
		}.getClass().getEnclosingMethod().getName();
		if (logger.isFinerEnabled())
		{
			logger.entering(className, enclosingMethod, new Object[] {
					primarySiteName, standbySiteName });
		}

		ConfigData data = null;
		String name = null;
		List<VariableDef> variableList = null;
		
		// procedureConfig must not be null, since it is dereferenced here with no check.
		data = procedureConfig.getConfigData();
		Procedure procedure = procedureConfig.getProcedure();
		variableList = procedure.getVariableDefs();
		
		// If no variable matches either name, nothing is set and the configuration comes back
		// unchanged; if a name matches more than one variable, each of them gets the value.
		for(VariableDef varDef : variableList)
		{
			name = varDef.getName();
			if(name.equalsIgnoreCase(ProcedureVariableType.PRIMARY_SITE_NAME.value()))
			{

				try
				{
					ScalarValue primarySiteNameValue = getScalarValue(
							ProcedureVariableType.PRIMARY_SITE_NAME.value(),
							primarySiteName);
					data.setValue(varDef, primarySiteNameValue);
				}
				catch (LockedVariableException e)
				{
					// Lock failures are wrapped so callers deal with a single exception type, with
					// the original kept as the cause.
					throw new ConfigurationException(" Variable is locked !", e);
				}
			}
			else if(name.equalsIgnoreCase(ProcedureVariableType.STANDBY_SITE_NAME.value()))
			{
				ScalarValue standbySiteNameValue = getScalarValue(
						ProcedureVariableType.STANDBY_SITE_NAME.value(),
						standbySiteName);
				try
				{
					data.setValue(varDef, standbySiteNameValue);
				}
				catch (LockedVariableException e)
				{
					throw new ConfigurationException(" Variable is locked !", e);
				}				
			}
		}
		if (logger.isFinerEnabled())
		{
			logger.exiting(className, enclosingMethod);
		}
		// The same configuration object that was passed in is returned.
		return procedureConfig;
	}
}
