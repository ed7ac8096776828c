/*
 * Holds one runtime user action of the MWM diagnostic driver: its driver, action definition, dump
 * info, incident and invocation ids, source, status and target name, all set at construction.
 * Descriptive getters forward to the stored definition. Argument building and execution go back
 * through the driver's MWMUserActionManager.
 */
package oracle.sysman.emas.model.mwm.swb.fwk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserAction;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArg;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionArgDef;
import oracle.sysman.emSDK.swb.drivers.core.CoreUserActionDef;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

//User action that runs a dump through the MWM user action manager
public class MWMUserAction extends CoreUserAction
{
	private static LoggerWrapper s_logger = LoggerWrapper.getLogger( MWMUserAction.class );

	private MWMDriver m_driver;
	
	private CoreUserActionDef m_userActionDef;
	
	private List<CoreUserActionArg> m_arguments;
	
	private long m_incidentId;

	private int m_invocationId;
	
	private int m_status;
	
	private int m_actionSource;

	private String m_targetName;
	
	private MWMDumpInfo m_dumpInfo;


	public MWMUserAction( MWMDriver driver, MWMDumpInfo dumpInfo, long incidentId, int invocationId, CoreUserActionDef userActionDef, int source, int status, String targetName )
	{
		// The driver and definition go to the base class and are also kept here for the getters
		// below.
		super(driver, userActionDef);
		
		m_driver = driver;
		m_dumpInfo = dumpInfo;
		m_incidentId = incidentId;
		m_invocationId = invocationId;
		m_userActionDef = userActionDef;
		m_actionSource =source;
		m_status = status;
		m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public long getIncidentId()
	{
		return m_incidentId;
	}

	public int getInvocationId()
	{
		return m_invocationId;
	}

	public int getStatus()
	{
		return m_status;
	}

	public int getActionSource()
	{
		return m_actionSource;
	}

	public Date getInvocationTime()
	{
		// Both invocation and finish times are the clock reading at the moment of the call, so
		// repeated calls give different values.
		return new Date(System.currentTimeMillis());
	}

	public Date getFinishTime()
	{
		return new Date(System.currentTimeMillis());
	}

	public boolean isRecommended()
	{
		return false;
	}
	
	public String getActionInstanceName()
	{
		// Same value as getActionName.
		return m_userActionDef.getActionName();
	}
	
	@Override
	public String getActionName()
	{
		return (m_userActionDef.getActionName());
	}
	
	public String getComponentName()
	{
		return (m_userActionDef.getComponentName());
	}
	
	public String getDescription()
	{
		return m_userActionDef.getDescription();
	}
	
	public String getDetail()
	{
		return m_userActionDef.getDetail();
	}
	
	public int getResultType()
	{
		return m_userActionDef.getResultType();
	}

	public boolean requiresTargetUp()
	{
		return m_userActionDef.requiresTargetUp();
	}
	
	public List getArguments() throws DiagException
	{
		// Built once and cached. The definition is fetched again by action name from the driver's
		// user action manager and must be an MWMUserActionDef. Each of its argument definitions
		// becomes one MWMUserActionArg tied to this incident and invocation, with null as its last
		// argument. Later calls return the same list.
		if (m_arguments == null)
		{
			m_arguments = new ArrayList<CoreUserActionArg>();
			
			MWMUserActionManager manager = ( MWMUserActionManager )m_driver.getUserActionManager();
			MWMUserActionDef userActionDef = ( MWMUserActionDef )manager.getUserActionDef(getActionName());
			for (CoreUserActionArgDef argDef : (List<CoreUserActionArgDef>) userActionDef.getArgDefs())
			{
				CoreUserActionArg userActionArg = new MWMUserActionArg(argDef, getIncidentId(), getInvocationId(), null);
				m_arguments.add(userActionArg);
			}
		}

		return m_arguments;
	}
	

	/**
	 * Passes the dump name from the MWMDumpInfo given at construction, the two ids and the
	 * argument list, built on first use, to the manager, and returns its result.
	 */
	public String run() throws DiagException
	{
		MWMUserActionManager um = (MWMUserActionManager)this.m_driver.getUserActionManager();
		return um.run( m_dumpInfo.getName(), m_incidentId, m_invocationId, getArguments() );
	}
}
