/*
 * Holds one argument value for a single invocation of a user action on an incident, copying the
 * action name, parameter name, position, flags, read-only state and description from its
 * definition when one is given. Incident id, invocation id and value always come from the
 * constructor arguments, and only the value can change afterwards, through setValue.
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArg;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArgDef;

public class MWMUserActionArg extends CoreUserActionArg
{
	private long	   m_incidentId			=	-1;
	private String	   m_actionName			=   null;
	private String     m_parameterName	    = 	null;
	private int		   m_invocationId       = 	-1;
	private int		   m_position			=	-1;
	private int		   m_flags				=	-1;
	private String     m_value				=	null;
	private String	   m_description		=   null;
	private boolean    m_isReadOnly			=   false;
	private CoreUserActionArgDef m_argDef	=   null;

	public MWMUserActionArg(final CoreUserActionArgDef argDef, final long incidentId,
			final int invocationId, final String value)
	{
		super(argDef, incidentId, invocationId);

		// With a null definition the copied fields keep their initial values: null names and
		// description, -1 position and flags, and not read-only.
		if (argDef != null)
		{
			m_argDef		=	argDef;
			m_actionName	=	argDef.getActionName();
			m_parameterName =	argDef.getParameterName();
			m_position 		=	argDef.getPosition();
			m_flags			=	argDef.getFlags();
			m_isReadOnly 	=	argDef.isReadOnly();
			m_description	=	argDef.getDescription();
		}

		m_incidentId		=   incidentId;
		m_invocationId 		= 	invocationId;
		m_value				=   value;
	}

	public long getIncidentId()
	{
		return m_incidentId;
	}

	public String getActionName()
	{
		return m_actionName;
	}

	public String getParameterName()
	{
		return m_parameterName;
	}

	public int getInvocationId()
	{
		return m_invocationId;
	}

	public int getPosition()
	{
		return m_position;
	}

	/**
	 * Reports the string type whatever the definition says, so every value is carried as a String.
	 */
	public int getType()
	{
		return TYPE_STRING;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(final String value)
	{
		m_value = value;
	}

	public int getFlags()
	{
		return m_flags;
	}

	public boolean isReadOnly()
	{
		return m_isReadOnly;
	}

	public String getDescription()
	{
		return m_description;
	}

}
