/*
 * Describes one parameter of a user action, with every value fixed at construction and a fresh
 * MWMDriver handed to the superclass for each instance.
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArgDef;

public class MWMUserActionArgDef extends CoreUserActionArgDef
{
	private String					m_actionName;
	private String					m_parameterName;
	private int						m_position;
	private String					m_description;
	private String					m_defaultValue;
	private int						m_flags;

	public MWMUserActionArgDef(final String actionName,
							 final String parameterName,
							 final int    position,
	                         final String description,
	                         final String defaultValue,
	               			 final int    flags)
	{
		super(new MWMDriver());

		m_actionName		=  actionName;
		m_parameterName 	=  parameterName;
		m_position 		    =  position;
		m_description		=  description;
		m_defaultValue		=  defaultValue;
		m_flags				=  flags;
	}

	@Override
	public String getActionName()
	{
		return m_actionName;
	}

	@Override
	public String getParameterName()
	{
		return m_parameterName;
	}

	@Override
	public int getPosition()
	{
		return m_position;
	}

	@Override
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * MWMUserActionArg does not copy this default, so an argument's value is only what its own
	 * constructor receives.
	 */
	public String getDefaultValue()
	{
		return m_defaultValue;
	}

	@Override
	public int getFlags()
	{
		return m_flags;
	}

	@Override
	public boolean isReadOnly()
	{
		// Any nonzero flags value makes the parameter read-only, including -1, and only 0 leaves
		// it editable.
		return m_flags != 0;
	}

}
