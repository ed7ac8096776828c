package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Map;

import oracle.sysman.emSDK.swb.BaseUserActionArg;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagUserActionArgDef;

/**
 * Driver specific implementation of the {@link IDiagUserActionArg} 
 * interface. 
 */
public class CoreUserActionArg extends BaseUserActionArg
{
	/**
	 * The name of the ADR relation that this class represents. 
	 */
	public final static String RELATION_NAME = "dde_user_action_parameter";

	/**
	 * The name of the INCIDENT_ID field in the ADR relation.
	 */
	public final static String F_INCIDENT_ID = "incident_id";

	/**
	 * The name of the ACTION_NAME field in the ADR relation.
	 */
	public final static String F_ACTION_NAME = "action_name";
	
	/**
	 * The name of the PARAMETER_NAME field in the ADR relation.
	 */
	public final static String F_PARAMETER_NAME = "parameter_name";

	/**
	 * The name of the INVOCATION_ID field in the ADR relation.
	 */
	public final static String F_INVOCATION_ID = "invocation_id";
	
	/**
	 * The name of the POSITION field in the ADR relation.
	 */
	public final static String F_POSITION = "position";
	
	/**
	 * The name of the PARAMETER_VALUE field in the ADR relation.
	 */
	public final static String F_PARAMETER_VALUE = "parameter_value";

	private long  m_incidentId;
	
	private int   m_invocationId;
	
	
	/**
	 * Construct an instance from an active result set row. 
	 * 
	 * @param driver the driver on which this instance is created.
	 * @param adrResult the active result set row.
	 * @param argumentDefs the definitions for the arguments associated with
	 * the user action.
	 * @throws DiagException if there is a problem constructing the instance.
	 */
	public CoreUserActionArg(CoreDriver driver, IADRResult adrResult, Map<Integer, IDiagUserActionArgDef> argumentDefs) throws DiagException
	{
		// Columns are read by 1-based index, so the order of fields in a dde_user_action_parameter
		// row must hold: 1 is the incident id, 4 the invocation id, 5 the position and 6 the
		// value. Columns 2 and 3 are not read here.
		m_incidentId   = adrResult.getLong(1);
		m_invocationId = adrResult.getInt(4);
		int position   = adrResult.getInt(5);
		setPosition(position);
		setValue(adrResult.getString(6));

		// The definition is looked up by position. If no definition has this position, get returns
		// null and the next line throws NullPointerException, so every stored argument row needs a
		// matching definition row.
		IDiagUserActionArgDef definition = argumentDefs.get(position);
		setParameterName(definition.getParameterName());
		setDescription(definition.getDescription());
	}

	@Override
	public void runLov(Map<String, String> lovParameterValues) throws DiagException
	{
		// CORE driver has no support for executing queries, so no 
		// support for LOV values.
		setLovValues(null);
	}
	
	/**
	 * Create an instance using the argument definition as a template.
	 * 
	 * @param argumentDef an argument definition used as a template for 
	 * this instance.
	 * @param incidentId the incident identifier.
	 * @param invocationId the invocation id for the user action.
	 * @deprecated argument instances can be created with no context
	 */
	@Deprecated
	public CoreUserActionArg(IDiagUserActionArgDef argumentDef, long incidentId, int invocationId)
	{
		// The template constructor sets position, value, name and description first, and then the
		// context ids are added on top.
		this(argumentDef);
		m_incidentId   = incidentId;
		m_invocationId = invocationId;
	}

	/**
	 * Create an instance using the argument definition as a template.
	 * 
	 * @param argumentDef an argument definition used as a template for 
	 * this instance.
	 */
	@Deprecated
	public CoreUserActionArg(IDiagUserActionArgDef argumentDef)
	{
		// The value starts as the definition's default, so an argument with no stored row still
		// carries the default.
		setPosition(argumentDef.getPosition());
		setValue(argumentDef.getDefaultValue());
		setParameterName(argumentDef.getParameterName());
		setDescription(argumentDef.getDescription());
	}

	/**
	 * Arguments are never read-only for the core driver. 
	 * 
	 * @return false
	 * @deprecated should use {@link IDiagUserActionArgDef#isReadOnly} instead
	 */
	@Override
	@Deprecated
	public boolean isReadOnly()
	{
		return false;
	}

	/**
	 * Only for use when extending the class.
	 * 
	 * @param driver an instance of the driver
	 */
	protected CoreUserActionArg(CoreDriver driver)
	{
	}
	

	@Override
	@Deprecated
	public long getIncidentId() 
	{
		// For template-built instances made without context, this stays 0.
		return m_incidentId;
	}

	@Override
	@Deprecated
	public String getActionName()
	{
		// The action name is not kept on argument instances, so this always returns an empty
		// string.
		return "";
	}

	@Override
	@Deprecated
	public int getInvocationId()
	{
		return m_invocationId;
	}
	
	/**
	 * Returns 0. For compatibility only.
	 * 
	 * @return 0
	 * @deprecated should use {@link IDiagUserActionArgDef#isReadOnly} instead
	 */
	@Override
	@Deprecated
	public int getFlags() 
	{
		return 0;
	}
}
