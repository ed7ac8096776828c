package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

/**
 * This class is a wrapper around the original ProcedureConfiguration. It exposes a working
 * copy of the InnerConfigData of the step whose name is set in the constructor, and the
 * Procedure bound to that step; all other members delegate to the wrapped Configuration.
 */
public class InterviewProcedureConfigurationImpl implements ProcedureConfiguration
{

	/** the original, wrapped Configuration */
	private ProcedureConfiguration m_wrappedConfig;
	/** name of the step */
	private String m_stepName;
	/** Working copy of the innerConfigData of this Configuration */
	private ConfigData m_innerCDWorkingCopy;

	/**
	 * @param config
	 *            the original Configuration
	 * @param stepName
	 *            name of the step
	 */
	public InterviewProcedureConfigurationImpl(	ProcedureConfiguration config,
																							String stepName )
	{
		// Working copy of one step's inner config data; edits to it do not reach the wrapped
		// configuration until it is copied back.
		super();
		m_wrappedConfig = config;
		m_stepName = stepName;

		ConfigData innerCd = m_wrappedConfig.getConfigData().getInnerConfigData( m_stepName );
		// Cast requires the inner data to be a ConfigDataImpl; a missing step name fails here.
		m_innerCDWorkingCopy = new ConfigDataImpl( (ConfigDataImpl) innerCd );
	}

	/**
	 * @return the m_wrappedConfig
	 */
	protected ProcedureConfiguration getWrappedConfig()
	{
		return m_wrappedConfig;
	}

	/**
	 * Get the ProcedureInstance Data for the Configuration. This returns a COPY of the actual 
	 * inner data, and not the actual object.
	 */
	@Override
	public ConfigData getConfigData()
	{
		return m_innerCDWorkingCopy;
	}

	/**
	 * Get the Procedure which this Configuration represents.
	 * 
	 */
	@Override
	public Procedure getProcedure()
	{
		// Resolves the step by name in the wrapped Procedure each call and returns the Procedure
		// bound to it.
		return PAFImplUtil.getProcedureStep( m_wrappedConfig.getProcedure(), m_stepName )
			.getBoundProcedure();
	}

	public String getStepName()
	{
		return m_stepName;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// ALL DELEGATED METHODS BELOW
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	public void setDescription( String desc )
	{
		m_wrappedConfig.setDescription( desc );
	}

	@Override
	public Schedule getSchedule()
	{
		return m_wrappedConfig.getSchedule();
	}

	@Override
	public boolean isLibrary()
	{
		return m_wrappedConfig.isLibrary();
	}

	@Override
	public void setSchedule( Schedule sch )
	{
		m_wrappedConfig.setSchedule( sch );
	}

	@Override
	public void grantAccess( String userOrRole, JobPrivilege privilege )
	{
		m_wrappedConfig.grantAccess( userOrRole, privilege );
	}

	@Override
	public void setAccessGrants( Map<String, JobPrivilege> accessMap )
	{
		m_wrappedConfig.setAccessGrants( accessMap );
	}

	@Override
	public void setNotifyStates( Set<Status> states )
	{
		m_wrappedConfig.setNotifyStates( states );
	}

	@Override
	public Set<Status> getNotifyStates()
	{
		return m_wrappedConfig.getNotifyStates();
	}

	@Override
	public void setName( String name )
	{
		m_wrappedConfig.setName( name );
	}

	@Override
	public String getName()
	{
		return m_wrappedConfig.getName();
	}

	@Override
	public String getDescription()
	{
		return m_wrappedConfig.getDescription();
	}

	@Override
	public String getGUID()
	{
		return m_wrappedConfig.getGUID();
	}

	@Override
	public String getOwner()
	{
		return m_wrappedConfig.getOwner();
	}

	@Override
	public Date getLastUpdated()
	{
		return m_wrappedConfig.getLastUpdated();
	}

	@Override
	public Date getCreated()
	{
		return m_wrappedConfig.getCreated();
	}

	@Override
	public ProcedureInfo getProcedureInfo()
	{
		return m_wrappedConfig.getProcedureInfo();
	}


}
