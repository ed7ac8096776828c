/*
 * Shows a job-producing procedure step's execution to the UI. lazyLoadExecutionDetails reads the
 * job execution record with a short log tail and the job type's display info. Other getters load a
 * larger log, per-step output or error text, and the editable retry parameters when first asked.
 * All log and output lookups build a JobExecutionDetail from the step state's job execution ID and
 * the client locale, so set the locale before loading. The three actions build on each other:
 * update-retry follows retry-step, which needs ignore to be allowed and also checks the auto-rerun
 * counters.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emSDK.job.dtd.DisplayInfo;
import oracle.sysman.emdrep.jobs.procedure.dal.JobDisplayParamInfo;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameter;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.BaseDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;
import oracle.sysman.emdrep.jobs.results.JobExecutionDetail;
import oracle.sysman.emdrep.jobs.results.jaxb.JobExecution;

import org.apache.commons.lang.StringUtils;

/**
 * JobProduceExecution Artifact Impl class.
 *
 */
public class JobProducerExecutionArtifactImpl extends PAFExecutionArtifactImpl
{
	/**
	 * Number of trailing log characters fetched for the default view; it is narrowed to int when
	 * passed to JobExecutionDetail.
	 */
	public static final long LAST_N_CHARS_TO_RETRIEVE = 600;
	public static final long LAST_N_CHARS_TO_DISPLAY = 500;
	/**
	 * Execution record holding only the short log tail; null until lazy loading runs, or when the
	 * state has no job execution ID.
	 */
	private JobExecution m_jobExecution = null;
	private DisplayInfo m_displayInfo = null;
	/**
	 * Separate cached copy with the larger log, filled by getJobExecutionWithFullLog.
	 */
	private JobExecution m_jobExecutionFullLog = null;
	/**
	 * Retry parameters taken from the JobProducerStateImpl; this is the list submitted for
	 * UPDATE_RETRY.
	 */
	private StepParameterList m_jobStepParameterList;
	private List<StepParameterData> m_stepParameterDataList;
	/**
	 * Handed to every JobExecutionDetail built; null until setClientLocale is called.
	 */
	private Locale m_clientLocale =  null;
	
	/**
	 * @param p_step Abstract jaxb step
	 */
	public JobProducerExecutionArtifactImpl( AbstractJaxbImpl p_step )
	{
		super( p_step );
	}
	
	public JobProducerExecutionArtifactImpl( StepState p_state )
	{
		super( p_state );
	}
	
	protected StepParameterList getJobStepParameterList()
	{
		return m_jobStepParameterList;
	}
	
	/**
	 * The list is built on the first call. If the step state is missing or is not a
	 * JobProducerStateImpl, it stays null, so null is returned and the build is tried again on the
	 * next call.
	 */
	public List<StepParameterData> getStepParameterDataList() throws PAFException
	{
		if ( null == m_stepParameterDataList )
		{
			initializeJobStepParameterData();
		}
		return m_stepParameterDataList;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl#lazyLoadExecutionDetails()
	 */
	@Override
	protected void lazyLoadExecutionDetails() throws PAFException
	{		
			s_log.fine( "Initializing lazy data for Job Producer" );
			// Only the 600-character tail is read here; the larger log is loaded separately and
			// only on request.
			m_jobExecution = loadJobExecutionDetails( LAST_N_CHARS_TO_RETRIEVE );
			m_displayInfo = loadDisplayInfo();	
	}
	
	@Override
	public String getUiTemplate() 
	{
		return "jobsArtifact"; 
	}

	/**
	 * Get the Job Execution Object
	 * @return JobExecution  
	 */
	public JobExecution getJobExecution()
	{
		return m_jobExecution;		
	}
	
	public DisplayInfo getDisplayInfo()
	{
		return m_displayInfo;
	}
	
	public JobExecution getJobExecutionWithFullLog() throws PAFException
	{
		// A null result (no job execution ID) is not cached, so the load is repeated on each call
		// until one returns a record.
		if ( m_jobExecutionFullLog == null )
		{
			// retrieve up to 1 MB of log text
			m_jobExecutionFullLog = loadJobExecutionDetails( 1048576L );
		}
		return m_jobExecutionFullLog;
	}
	
	public Locale getClientLocale() {
		return m_clientLocale;
	}

	public void setClientLocale(Locale clientLocale) {
		this.m_clientLocale = clientLocale;
	}
	

	/**
	 * Load the JobExecution object with require details from DB
	 * 
	 * @param lastNChars lastNChars to retrieve
	 * @return JobExecution
	 * @exception PAFException
	 */
	private JobExecution loadJobExecutionDetails( long lastNChars ) throws PAFException
	{
		try 
		{
			// No job execution ID yet, so the caller gets null rather than an exception.
			JobExecutionDetail jed = getJobExecDetailObj( );
			if ( jed == null ) 
			{ 	
				return null; 
			}
			// Narrowing cast; both values used in this class, 600 and 1048576, fit in an int.
			return jed.getExecutionDetailJAXBObject( true, (int)lastNChars );
		}
		catch ( Exception e )
		{
			// Any failure, including SQL errors while building the detail object, surfaces as one
			// PAFException.
			throw new PAFException( "Error while loading the Job Execution", e );
		}		
	}
	
	/**
	 * This function is used to get the JobExecutionDetail Object initialized and loaded (from DB)
	 * 
	 * @return JobExecutionDetail OBject
	 * @throws Exception
	 */
	private JobExecutionDetail getJobExecDetailObj() throws Exception
	{
		// Empty or whitespace-only IDs are treated like a missing one. A new JobExecutionDetail is
		// built on each call, and nothing is cached here.
		if ( m_state == null || m_state.getJobExecID() == null || StringUtils.isBlank(m_state.getJobExecID()) )
		{
			s_log.info( "Job Execution ID is blank. Can't initialize the Job Execution details" );
			return null ; 
		}
					
		// The locale may be null if setClientLocale was never called.
		JobExecutionDetail jed = new JobExecutionDetail( 
															getConnection(),
															m_state.getJobExecID(),
															getClientLocale()
														);									
                    
		return jed;
		
	}
	
	public List<String> getStepOutputError( String stepName, boolean isOutput )
																				throws PAFException
	{
		try 
		{
			// Starts empty, so a missing job execution ID yields an empty list rather than null.
			List<String> stepOutputError = new ArrayList<String>();
			JobExecutionDetail jExecDetail = getJobExecDetailObj( );
			if ( jExecDetail != null ) 
			{ 	
				stepOutputError = jExecDetail.getStepOutputError( true, stepName, isOutput );
			}
			return stepOutputError;
		}
		catch ( Exception e )
		{
			throw new PAFException( "Error while loading the Job Execution", e );
		}		
	}
	
	/**
	 * This Function is used to find out the step output or error(stdout, stderr, text) length
	 * @param stepName Step Name 
	 * @param isOutput true for the output, false for the error
	 * @return one of the step output or error length
	 * @throws PAFException
	 */
	public long getStepOutputErrorLength( String stepName, boolean isOutput )
																				throws PAFException
	{
		try 
		{
			// Stays 0 when there is no job execution ID.
			long stepOutputErrorLength = 0;
			JobExecutionDetail jExecDetail = getJobExecDetailObj( );
			if ( jExecDetail != null ) 
			{ 	
				stepOutputErrorLength = jExecDetail.getStepOutputErrorLength( true, stepName, isOutput );
			}
			return stepOutputErrorLength;
		}
		catch ( Exception e )
		{
			throw new PAFException( "Error while loading the Job Execution", e );
		}		
	}

	/**
	 * Load the DisplayInfo object with request details from DB, and return
	 * it to the caller.
	 * @return DisplayInfo
	 * @exception PAFException
	 */
	private DisplayInfo loadDisplayInfo() throws PAFException
	{
		// Display info depends on the job type, which only a JobProducerStateImpl carries; other
		// states yield null.
		if ( getStepState() == null || !(getStepState() instanceof JobProducerStateImpl ) ) { 
			s_log.info( "StepState is Empty. Can't initialize the DisplayInfo" );
			return null ; 
		}
		
		try
		{	
			JobProducerStateImpl jobState = (JobProducerStateImpl)getStepState();		

			DisplayInfo dispInfo = new DisplayInfo( jobState.getJobProducer().getJobType() );
			// Fills the display info for this job type from the repository over the artifact's
			// connection.
			dispInfo.initFromDataSource( getConnection() );
			
			return dispInfo;
		}
		catch ( Exception e )
		{
			throw new PAFException( "Error while loading the Job DispInfo", e );
		}
	}
	
	
	private void initializeJobStepParameterData() throws PAFException 
	{
		// Returning here leaves both the retry list and the data list null.
		if (getStepState() == null || !(getStepState() instanceof JobProducerStateImpl)) { 
			return;
		}
	
		JobProducerStateImpl jobState = (JobProducerStateImpl)getStepState();
		try 
		{
			// The data list below wraps the same StepParameter objects held in this list.
			m_jobStepParameterList = jobState.getRetryParamList();
			m_stepParameterDataList = new ArrayList<StepParameterData>();
			Iterator paramIter = m_jobStepParameterList.iterator();
	        while ( paramIter.hasNext() )
	        {
	        	StepParameter stepParam = (StepParameter) paramIter.next();
	        	// Only parameters whose value is a BaseDataImpl get an entry; the others stay in
	        	// the retry list but are not shown.
	        	if ( null != stepParam.getValue() && stepParam.getValue() instanceof BaseDataImpl ) 
	        	{
		        	JobDisplayParamInfo dispInfo = null;
		
					if ( null != jobState.getJobProducer() && null != jobState.getJobProducer().getJobType() )
					{
						try 
						{
							// Looked up per parameter by job type and parameter name; on a SQL
							// error dispInfo stays null.
							dispInfo = PAFDataSource.instance().getDisplayInfoForJobParam(
																		jobState.getJobProducer().getJobType(), 
																		stepParam.getName() );
						}
						catch ( SQLException sqle )
						{
							// Display info is optional, so log and go on without it
							s_log.severe( "Unable to get display info for jobtype " + 
									      jobState.getJobProducer().getJobType() + 
									      " for parameter " + stepParam.getName(), sqle );
						}
					}
					// The entry is added even when no display info was found.
					m_stepParameterDataList.add( new StepParameterData( stepParam, dispInfo ) );
	        	}
	        }
		} 
		catch ( PAFException pafe ) 
		{
			// Wraps the failure from reading the retry parameters with context.
			throw new PAFException("Exception when getting retry parameter list",pafe);
		}
	}
	
	/**
	 * Non-static inner class, so each instance keeps a reference to its enclosing artifact. It
	 * pairs one retry parameter with its display info, which may be null.
	 */
	public class StepParameterData 
	{
		private StepParameter m_stepParam;
		private JobDisplayParamInfo m_displayInfo;
		
		/**
		 * StepParameter Constructor
		 * 
		 * @param p_stepParam StepParameter
		 * @param p_displayInfo DisplayInfo
		 */
		public StepParameterData( StepParameter p_stepParam, JobDisplayParamInfo p_displayInfo ) 
		{
			this.m_stepParam = p_stepParam;
			this.m_displayInfo = p_displayInfo;
		}

		/**
		 * returns StepParameterValue
		 * @return StepParameter
		 */
		public StepParameter getStepParam() 
		{
			return m_stepParam;
		}

		/**
		 * returns DisplayInfoParameter
		 * @return JobDisplayParamInfo
		 */
		public JobDisplayParamInfo getDisplayInfo() 
		{
			return m_displayInfo;
		}
	} // End of StepParameterData Class

	/* (non-Javadoc)
	 * @see oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl#performArtifactAction(oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager)
	 */
	@Override
	public void performArtifactAction( IProcedureExecutionManager p_execMgr ) throws PAFException
	{
		// With no manager or no selected action, nothing is done.
		if ( null == p_execMgr || null == getSelectedAction() ) 
		{
			return;
		}
		
		if ( getSelectedAction() == PAFExecutionAction.UPDATE_RETRY ) 
		{
			// Sends the list stored by initializeJobStepParameterData; that field stays null until
			// getStepParameterDataList has built it.
			p_execMgr.performOperation( 
										getStepState(), 
										getSelectedAction(), 
										getJobStepParameterList() 
									  );
		}
		else 
		{
			// IGNORE, RETRY_STEP and any other action go to the superclass handling.
			super.performArtifactAction( p_execMgr );
		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl#getConfiguredActions()
	 */
	@Override
	protected List<PAFExecutionAction> getConfiguredActions()
	{
		// A new list is built on each call, in the order IGNORE, RETRY_STEP, UPDATE_RETRY.
		List<PAFExecutionAction>configuredActions = new ArrayList<PAFExecutionAction>();
		configuredActions.add( PAFExecutionAction.IGNORE );
		configuredActions.add( PAFExecutionAction.RETRY_STEP );
		configuredActions.add( PAFExecutionAction.UPDATE_RETRY );
		
		return configuredActions;
	}
	
	

	/**
	 * Determine if ignore action is allowed for this step
	 * @return true if step ignore is allowed, false otherwise
	 */
	@Override
	public boolean getIgnoreActionAllowed()
	{
		if( ! isActionsAllowedOnProcedure() )
		{
			return false;
		}
		
		// Ignore is allowed only when some state is FAILED with a non-null reason code other than
		// USER_IGNORE and the error mode is STOP_ON_ERROR. States with a null status or reason
		// code are skipped, and the first match ends the loop.
		BaseStateImpl[] states = getStates();
		boolean isAllowed = false;
		
		if( states != null ) 
		{
			for( int i=0; i<states.length; i++ )
			{										   
				if ( 
						states[i] != null &&
					    states[i].getStatusCode() != null &&
					    states[i].getStatusCode().equals( StatusCode.FAILED ) &&
						states[i].getReasonCode() != null &&
						!states[i].getReasonCode().equals( ReasonCode.USER_IGNORE )
					)
				{
					if ( ErrorMode.STOP_ON_ERROR.equals( getErrorHandlingMode() ) )
					{
						isAllowed = true;
						break;
					}
				}
			}
		}
		return isAllowed;		
	}
	
	@Override
	public boolean getRetryStepActionAllowed()
	{
		boolean isAllowed = getIgnoreActionAllowed();
		
		try
		{
			// For any other state type the cast throws; the catch then leaves the ignore result as
			// it was.
			JobProducerStateImpl jState = (JobProducerStateImpl)m_state;
			// Example: with limit 3, a count of 0 or 3 keeps retry allowed, while 1 or 2 blocks
			// it; with limit 0 the ignore result stands.
			if ( isAllowed && jState.getAutoRerunLimit() > 0 )
			{
				isAllowed = isAllowed && ( jState.getAutoRerunCount() == 0 || 
										   jState.getAutoRerunCount() == jState.getAutoRerunLimit()
						                 );
			}
		}
		catch ( Exception e ) 
		{
			/*
			 * Will be here when m_state is not an instance of JobProducerStateImpl
			 * in normal cases. Just apply isAllowed as is and return. The 
			 * below lines are for logging. 
			 */
			s_log.warning( "Exception while calling isActiveAutoRerun", e );
		}
		return isAllowed;		
	}
	
	@Override
	public boolean getUpdateRetryActionAllowed()
	{
		// UPDATE_RETRY is allowed under the same rule as RETRY_STEP.
		return getRetryStepActionAllowed();
	}
}
