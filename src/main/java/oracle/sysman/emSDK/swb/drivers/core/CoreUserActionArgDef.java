package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagUserActionArgDef;

/**
 * This is a plain value holder for a parameter definition, either filled from an ADR row or set
 * through its setters.
 */
public class CoreUserActionArgDef implements IDiagUserActionArgDef
{
	private final static float  schema_version = 1.0f;

	/**
	 * The name of the ADR relation that this class represents. 
	 */
	public final static String RELATION_NAME = "dde_user_action_parameter_def";
	
	/**
	 * The name of the ACTION_NAME field in the ADR relation.
	 */
	public final static String F_ACTION_NAME    = "action_name";
	
	/**
	 * The name of the PARAMETER_NAME field in the ADR relation.
	 */
	public final static String F_PARAMETER_NAME = "parameter_name";
	
	/**
	 * The name of the POSITION field in the ADR relation.
	 */
	public final static String F_POSITION       = "position";
	
	/**
	 * The name of the DESCRIPTION field in the ADR relation.
	 */
	public final static String F_DESCRIPTION    = "description";
	
	/**
	 * The name of the DEFAULT field in the ADR relation.
	 */
	public final static String F_DEFAULT        = "default";
	
	/**
	 * The name of the FLAGS field in the ADR relation.
	 */
	public final static String F_FLAGS          = "flags";

	private String m_actionName;
	
	private String m_parameterName;
	
	private int    m_position;
	
	private String m_description;
	
	private String m_defaultValue;
	
	private int    m_flags;

	
	/**
	 * Only for use when extending the class.
	 * 
	 * @param driver an instance of the driver
	 */
	protected CoreUserActionArgDef(CoreDriver driver)
	{
	}
	
	/**
	 * Construct an instance from an active result set row. 
	 * 
	 * @param adrResult the active result set row.
	 * @throws DiagException if there is a problem constructing the instance.
	 */
	public CoreUserActionArgDef(IADRResult adrResult) throws DiagException
	{
		// Row layout for dde_user_action_parameter_def: 1 is the action name, 2 the parameter
		// name, 3 the position, 4 the description, 5 the default and 6 the flags.
		m_actionName    = adrResult.getString(1);
		m_parameterName = adrResult.getString(2);
		m_position      = adrResult.getInt(3);
		m_description   = adrResult.getString(4);
		m_defaultValue  = adrResult.getString(5);
		m_flags         = adrResult.getInt(6);
	}

	@Override
	public String getActionName()
	{
		return m_actionName;
	}
	
	/**
	 * Set the name of the action.
	 * 
	 * @param actionName the action name.
	 */
	public void setActionName(String actionName)
	{
		m_actionName = actionName;
	}
	
	@Override
	public String getParameterName()
	{
		return m_parameterName;
	}
	
	/**
	 * Set the name of the parameter.
	 * 
	 * @param parameterName the parameter name.
	 */
	public void setParameterName(String parameterName)
	{
		m_parameterName = parameterName;
	}
	
	@Override
	public int getPosition()
	{
		return m_position;
	}
	
	/**
	 * Set the position of the parameter.
	 * 
	 * @param position the position.
	 */
	public void setPosition(int position)
	{
		m_position = position;
	}
	
	@Override
	public String getDescription()
	{
		return m_description;
	}
	
	/**
	 * Set the description of the parameter.
	 * 
	 * @param description the description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}
	
	@Override
	public String getDefaultValue()
	{
		return m_defaultValue;
	}

	/**
	 * Set the default value of the parameter.
	 * 
	 * @param defaultValue the default value of the parameter.
	 */
	public void setDefaultValue(String defaultValue)
	{
		m_defaultValue = defaultValue;
	}

	@Override
	public int getFlags()
	{
		return m_flags;
	}
	
	/**
	 * Set the flags for this parameter.
	 * 
	 * @param flags the initial value for the flags.
	 */
	public void setFlags(int flags)
	{
		m_flags = flags;
	}

	/**
	 * Only the lowest bit is tested. For example, flags 3 gives 3 & 1 = 1, so the parameter is
	 * read-only, while flags 2 gives 0, so it is writable. The value cannot be negative, so the
	 * greater-than-zero test is the same as a nonzero test.
	 */
	@Override
    public boolean isReadOnly()
	{
		// Bit 1 of the flags marks the parameter as read-only.
		return (m_flags & 1) > 0;
	}

}
