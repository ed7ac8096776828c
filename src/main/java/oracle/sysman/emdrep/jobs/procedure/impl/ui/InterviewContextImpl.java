package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

/**
 * Interview context for a top-level Procedure; never embedded, and every privilege check reads the
 * wrapped configuration's GUID and Procedure.
 */
public class InterviewContextImpl implements InterviewContext
{

	protected ProcedureConfiguration		m_config;
	private InterviewParams					m_interviewParams;

	/**
	 * Selector passed to checkPrivilege: true demands the designer privilege, its negation the
	 * operator privilege.
	 */
	private static final boolean SHOULD_ATLEAST_A_DESIGNER 	= true;
	private static final boolean SHOULD_ATLEAST_AN_OPERATOR = !SHOULD_ATLEAST_A_DESIGNER;

	public InterviewContextImpl( ProcedureConfiguration intwConfig, InterviewParams params )
	{
		m_config = intwConfig;
		m_interviewParams = params;
	}

	@Override
	public boolean isEmbedded()
	{
		return false;
	}

	@Override
	public void finishInterview( boolean applyInterview ) throws PAFException
	{
		throw new UnsupportedOperationException( "Not applicable for top-level Procedures. " +
			"It is only for embedded Procedure Interviews." );
	}

	/**
	 * Returns the ProcedureConfiguration for the current ProcedureInput.
	 * 
	 * @return {ProcedureConfiguration} The current ProcedureConfiguration.
	 */
	@Override
	public final ProcedureConfiguration getConfiguration()
	{
		// The returned manager is discarded; the call only makes sure a security context and
		// connection can be obtained, turning an SQLException into an EMSystemException.
		getProcedureManager();
		return m_config;
	}

	/**
	 * Returns the Procedure which is currently being interviewed.
	 * 
	 * @return {Procedure} Current Procedure.
	 */
	@Override
	public Procedure getCurrentProcedure()
	{
		getProcedureManager();
		return m_config.getProcedure();
	}


	/**
	 * Returns a boolean indicating whether the current user can
	 * take a Lock on the Configuration.
	 * 
	 * @return {@boolean} Whether the user can lock. 
	 */
	@Override
	public final boolean isLockModifiable()
	{
		// Locking needs at least the designer privilege, stricter than isModifiable.
		return checkPrivilege(SHOULD_ATLEAST_A_DESIGNER);
	}

	/**
	 * Returns a boolean indicating whether the current user has 
	 * privilege to modify the Configuration.
	 * 
	 * @return {@boolean} Whether the user can edit/change/modify. 
	 */
	@Override
	public final boolean isModifiable()
	{
		// Editing needs only the operator privilege, so an operator may save a configuration but
		// not lock it.
		return checkPrivilege(SHOULD_ATLEAST_AN_OPERATOR);
	}

	/**
	 * Returns an object encapsulating generic parameters like current
	 * Locale, Window parameters etc.
	 * 
	 * @return {InterviewParams} The Interview parameters.
	 */
	@Override
	public final InterviewParams getInterviewParams()
	{
		return m_interviewParams;
	}

	/**
	 * Saves the configuration.
	 * 
	 */
	@Override
	public void saveConfiguration()
	{
		try
		{
			// Checked PAFException is rethrown unchecked so callers through the interface need no
			// throws clause.
			saveProcedureConfiguration();
		}
		catch ( PAFException pe )
		{
			EMSystemException se = new EMSystemException( MessageType.ERROR,
				new LocalizedMessage( PAResourceBundle.class.getName(), "DP_SAVE_CONFIG_ERROR_MSG" ),
				new LocalizedMessage( PAResourceBundle.class.getName(), pe.getMessage() ), pe );
			throw se;
		}
	}


	/**
	 * Saves the ProcedureConfiguration and commits the connection.
	 * 
	 * @throws PAFException
	 */
	@Override
	public void saveProcedureConfiguration() throws PAFException
	{
		_saveConfiguration( m_config );
	}

	/**
	 * Refuses the save unless isModifiable holds, then saves and commits on the security-context
	 * connection; a failed commit surfaces as a PAFException.
	 */
	protected void _saveConfiguration( ProcedureConfiguration config )
																		throws PAFException
	{
		if ( false == isModifiable() )
		{
			throw new PAFException(
				"Failed to save configuration because the user does not " + "have SUBMIT_JOB privilege." );
		}

		try
		{
			Connection conn = getConnection();
			// The commit below is required because the save runs on a connection that is not
			// committed here.
			ProcedureManagerFactory.instance( conn ).getManager().saveProcedureConfiguration( config );
			conn.commit();

		}
		catch ( SQLException sqe )
		{
			throw new PAFException( "Could not initialize Connection.", sqe );
		}
	}

	/**
	 * Same as saveConfiguration() but for any given configuration; here the exception message is
	 * passed as plain text rather than as a resource bundle key.
	 */
	protected void saveConfiguration( ProcedureConfiguration config )
	{
		try
		{
			_saveConfiguration( config );
		}
		catch ( PAFException pe )
		{
			EMSystemException se = new EMSystemException( MessageType.ERROR,
				new LocalizedMessage( PAResourceBundle.class.getName(), "DP_SAVE_CONFIG_ERROR_MSG" ),
				new LocalizedMessage( pe.getMessage() ), pe );
			throw se;
		}
	}

	private ProcedureManager getProcedureManager()
	{
		try
		{

			// Called before getConnection, which presumably needs the context in place; its result
			// is not used.
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance( conn );
			return pmFactory.getManager();
		}
		catch ( SQLException sqe )
		{
			EMSystemException se = new EMSystemException( MessageType.ERROR,
				new LocalizedMessage( "Could not initialize Connection" ),
				new LocalizedMessage( sqe.getMessage() ), sqe );
			throw se;
		}
	}

	private Connection getConnection() throws SQLException
	{
		EMSecurityContext.getSecurityContext();
		return EMSecurityContext.getConnection();
	}

	/**
	 * Returns a boolean indicating whether the Interview Page
	 * for Variables must be visible.
	 * 
	 * @return {@boolean} Whether the All Variables section should be visible
	 */
	@Override
	public boolean isVariablesInterviewVisible()
	{
		// Visible when the Procedure has any custom variable, or any unbound variable; null and
		// empty lists both count as none.
		if ( null != getCurrentProcedure().getCustomVariableDefs() &&
			getCurrentProcedure().getCustomVariableDefs().size() > 0 )
			return true;
		else if ( null != ((ProcedureImpl) getCurrentProcedure()).getUnboundVariableDefs() &&
			((ProcedureImpl) getCurrentProcedure()).getUnboundVariableDefs().size() > 0 )
			return true;
		return false;
	}

	/**
	 * Two-stage check: the role level first, then either launch rights on the Procedure (unsaved
	 * configuration, no GUID) or edit rights on the saved configuration.
	 */
	private boolean checkPrivilege( boolean minimumClassLevelPriv )
	{
		// Privilege lookups go through PAFDepot, so its repository connection is restored first if
		// missing or closed.
		checkPAFContextConnection();

		if ( ( minimumClassLevelPriv && !PAFPrivilegeUtil.isPAFDesigner() ) )
			return false;
		else if ( !minimumClassLevelPriv && !PAFPrivilegeUtil.isPAFOperator() )
			return false;

		// A null GUID means the configuration has not been saved yet.
		if ( null == m_config.getGUID() )
			return hasLaunchPrivilegeOnDP();
		else
			return hasFullPrivilegeOnConfig();
	}

	/**
	 * Has launch privilege on Deployment Procedure. Either the procedure is an Oracle
	 * one and the user is a designer, or the user has launch permission on the
	 * procedure family.
	 */
	private boolean hasLaunchPrivilegeOnDP()
	{
		// Oracle-supplied Procedures are launchable by any designer without a family grant.
		if ( m_config.getProcedure().isOracle() && PAFPrivilegeUtil.isPAFDesigner() )
			return true;

		ProcedureImpl proc = (ProcedureImpl) m_config.getProcedure();
		String procFamilyGUID = proc.getProcFamilyGUID();
		return PAFPrivilegeUtil.hasLaunchDPPermission( procFamilyGUID );
	}

	private boolean hasFullPrivilegeOnConfig()
	{
		return PAFPrivilegeUtil.canEditConfiguration( m_config.getGUID() );
	}

	private void checkPAFContextConnection()
	{
		Connection conn = PAFDepot.instance().getRepoConnection();
		try
		{
			// Replaces the depot connection only when it is null or closed; an open one is kept as
			// is.
			if ( conn == null || conn.isClosed() )
			{
				conn = getConnection();
				PAFDepot.instance().setConnection( conn );
			}

		}
		catch ( SQLException e )
		{
			throw new RuntimeException( "Could not repair the SQL connection in PAF Context", e );
		}
	}
}
