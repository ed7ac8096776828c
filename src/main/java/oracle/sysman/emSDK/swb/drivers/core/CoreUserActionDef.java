package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagUserActionArgDef;
import oracle.sysman.emSDK.swb.IDiagUserActionDef;

/**
 * Driver specific implementation of the {@link IDiagUserActionDef} interface. 
 */
public class CoreUserActionDef implements IDiagUserActionDef
{
	/**
	 * The name of the ADR relation that this class represents. 
	 */
	public final static String RELATION_NAME          = "dde_user_action_def";
	
	/**
	 * The name of the ACTION_NAME field in the ADR relation.
	 */
	public final static String F_ACTION_NAME          = "action_name";

	/**
	 * The name of the COMPONENT_NAME field in the ADR relation.
	 */
	public final static String F_COMPONENT_NAME       = "component_name";
	
	/**
	 * The name of the DRIVER field in the ADR relation.
	 */
	public final static String F_DRIVER               = "driver";
	
	/**
	 * The name of the COMMAND field in the ADR relation.
	 */
	public final static String F_COMMAND              = "command";

	/**
	 * The name of the DESCRIPTION field in the ADR relation.
	 */
	public final static String F_DESC                 = "description";
	
	/**
	 * The name of the DETAILED_DESCRIPTION field in the ADR relation.
	 */
	public final static String F_DETAIL_DESC          = "detailed_description";
	
	/**
	 * The name of the ACTION_TYPE field in the ADR relation.
	 */
	public final static String F_ACTION_TYPE          = "action_type";
	
	/**
	 * The name of the RESULT_TYPE field in the ADR relation.
	 */
	public final static String F_RESULT_TYPE          = "result_type";
	
	/**
	 * The name of the NUM_PARAMETERS field in the ADR relation.
	 */
	public final static String F_NUM_PARAMETERS       = "num_parameters";

	private final static float  schema_version = 1.0f;

	private final static int    TYPE_PERL      = 0;
	
	private final static int    TYPE_PLSQL     = 1;


	private CoreDriver m_driver;
	
	private String     m_actionName;
	
	private String     m_componentName;
	
	private String     m_description;
		
	private String     m_detailedDescription;
	
	private int        m_actionType;
	
	private int        m_resultType;
	
	private int        m_numParameters;
	
	private boolean    m_requiresTargetUp;
	
	private boolean    m_disableFloodControlled;
	
	/**
	 * This field is null until the first getArgDefs call and is cached after that. Instances made
	 * through the protected constructor start the same way.
	 */
	List<IDiagUserActionArgDef> m_arguments;
	
	/**
	 * Only for use when extending the class.
	 * 
	 * @param driver an instance of the driver
	 */
	protected CoreUserActionDef(CoreDriver driver)
	{
		m_driver = driver;
	}
	
	/**
	 * Construct an instance from an active result set row. 
	 * 
	 * @param driver the driver on which this instance is created.
	 * @param adrResult the active result set row.
	 * @throws DiagException if there is a problem constructing the instance.
	 */
	public CoreUserActionDef(CoreDriver driver, IADRResult adrResult) throws DiagException
	{
		m_driver             = driver;
		
		// Columns 3 and 4, the driver and the command, are skipped. Fields are read by position,
		// so the column order of dde_user_action_def must match this sequence from 1 to 9.
		m_actionName         = adrResult.getString(1);
		m_componentName      = adrResult.getString(2);
		m_description        = adrResult.getString(5);
		m_detailedDescription= adrResult.getString(6);
		m_actionType         = adrResult.getInt(7);
		m_resultType         = adrResult.getInt(8);
		m_numParameters      = adrResult.getInt(9);
		
		// These field values are not read from the ADR; fixed values
		// are set here.
		m_requiresTargetUp = false;
		// A setter can override these fixed values after construction.
		m_disableFloodControlled = true;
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
	public String getComponentName()
	{
		return m_componentName;
	}
	
	/**
	 * Set the name of the component for which this action is relevant.
	 * 
	 * @param componentName the component name.
	 */
	public void setComponentName(String componentName)
	{
		m_componentName = componentName;
	}
	
	@Override
	public String getDescription()
	{
		return m_description;
	}
	
	/**
	 * Set the description of the action.
	 * 
	 * @param description the description.
	 */
	public void setDescription(String description)
	{
		m_description = description;
	}
	
	@Override
	public String getDetail()
	{
		return m_detailedDescription;
	}
	
	/**
	 * Set the detailed description of the action.
	 * 
	 * @param detailedDescription the detailed description.
	 */
	public void setDetailedDescription(String detailedDescription)
	{
		m_detailedDescription = detailedDescription;
	}
	
	@Override
	public int getActionType()
	{
		return m_actionType;
	}
	
	/**
	 * Set the type of the action.
	 * 
	 * @param actionType the action type.
	 */
	public void setActionType(int actionType)
	{
		m_actionType = actionType;
	}
	
	@Deprecated
	@Override
	public int getResultType()
	{
		return m_resultType;
	}
	
	@Override
	public int getNumberOfParameters()
	{
		return m_numParameters;
	}

	/**
	 * Set the number of parameters associated with the action.
	 * 
	 * @param numParameters the number of parameters.
	 */
	public void setNumberOfParameters(int numParameters)
	{
		m_numParameters = numParameters;
	}
	
	@Override
	public boolean requiresTargetUp()
	{
		return m_requiresTargetUp;
	}
	
	/**
	 * Set whether the action requires the target to be up.
	 * 
	 * @param requiresTargetUp true if the target is required to be up.
	 */
	public void setRequiresTargetUp(boolean requiresTargetUp)
	{
		m_requiresTargetUp = requiresTargetUp;
	}

	@Override
	public boolean disableFloodControlled()
	{
		return m_disableFloodControlled;
	}
	
	/**
	 * Set whether the action is disabled when flood controlled.
	 * 
	 * @param disableFloodControlled true if the action should be 
	 * disabled when flood controlled.
	 */
	public void setDisableFloodControlled(boolean disableFloodControlled)
	{
		m_disableFloodControlled = disableFloodControlled;
	}
	
	@Override
	public List<IDiagUserActionArgDef> getArgDefs() throws DiagException 
	{
		// The first call queries the ADR once and later calls return the same cached list. Changes
		// made to the ADR after that are not seen, and callers that change the returned list
		// change the cache.
		if (m_arguments == null)
		{
			// Only the action name filters the rows, so definitions come back in whatever order
			// the ADR returns, not sorted by position.
			String predicate = CorePredicate.getValPredicate(
					CoreUserActionArgDef.F_ACTION_NAME, m_actionName).toString();
			IADRResult adrResult = m_driver.getAdrViewer().query(
					CoreUserActionArgDef.RELATION_NAME, predicate);

			m_arguments = new ArrayList<IDiagUserActionArgDef>();
			while (adrResult.next())
			{
				CoreUserActionArgDef argDef = new CoreUserActionArgDef(adrResult);
				m_arguments.add(argDef);
			}
		}
		return m_arguments;
	}
	
	/**
	 * Return the driver on which the instance was created.
	 * 
	 * @return the driver on which the instance was created.
	 */
	protected CoreDriver getDriver()
	{
		return m_driver;
	}
}
