/*
 * Describes one user action: its names, description, detail, the list of its argument definitions
 * and integer codes for action type, result type and parameter count. All values are set once in
 * the constructor and only read afterwards. Both getUserActionArgDef and getArgDefs return the
 * same list reference.
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArgDef;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionDef;

public class MWMUserActionDef extends CoreUserActionDef
{
	private String					m_actionName;
	private String					m_componentName;
	private String					m_description;
	private String					m_detail;

	/**
	 * The caller's list is kept by reference, so later changes to it show through both getters.
	 */
	private List<CoreUserActionArgDef> m_argDef;

	private int						m_actionType;
	private int						m_resultType;
	/**
	 * Stored as given and not checked against the size of the argument list; MWMUserActionManager
	 * passes 0 here.
	 */
	private int						m_numParameters;

	public MWMUserActionDef(final String actionName,
							 final String componentName,
							 final String description,
	                         final String detail,
	                         final List<CoreUserActionArgDef> argDef,
	               			 final int actionType,
	                         final int resultType,
	                         final int numParameters)
	{
		// The superclass gets no driver from this class.
		super(null);
		m_actionName		=  actionName;
		m_componentName 	=  componentName;
		m_description 		=  description;
		m_detail		    =  detail;
		m_argDef			=  argDef;
		m_actionType		=  actionType;
		m_resultType		=  resultType;
		m_numParameters		=  numParameters;
	}

	public List<CoreUserActionArgDef> getUserActionArgDef()
	{
		return m_argDef;
	}

	@Override
	public String getActionName()
	{
		return m_actionName;
	}

	@Override
	public String getComponentName()
	{
		return m_componentName;
	}

	@Override
	public String getDescription()
	{
		return m_description;
	}

	@Override
	public String getDetail()
	{
		return m_detail;
	}

	public int getActionType()
	{
		return m_actionType;
	}

	@Override
	public int getResultType()
	{
		return m_resultType;
	}

	public int getNumberOfParameters()
	{
		return m_numParameters;
	}

	/**
	 * Tells the framework the action can run without the target being up.
	 */
	@Override
	public boolean requiresTargetUp()
	{
		return false;
	}

	@SuppressWarnings("rawtypes")
	public List getArgDefs() throws DiagException
	{
		return m_argDef;
	}
}
