/*
 * Shows a manual step, which offers the single CONFIRM action while the step's status is
 * ACTION_REQUIRED. Confirming sends a note to the execution manager: the note the user typed if it
 * is not blank, otherwise the note stored on the step state.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager;

import org.apache.commons.lang.StringUtils;

/**
 * Impl class for the ManualStepExecutionArtifact class.
 */
public class ManualStepExecutionArtifactImpl extends PAFExecutionArtifactImpl
{
	private String m_stepConfirmationNote = null;
	
	/**
	 * @param p_step The Step
	 */
	public ManualStepExecutionArtifactImpl( AbstractJaxbImpl p_step )
	{		
		super( p_step );
	}

	public ManualStepExecutionArtifactImpl( StepState p_state )
	{		
		super( p_state );
	}

	/**
	 * @return Returns whether Confirm action is allowed by the user on this step.
	 */
	@Override
	public boolean getConfirmActionAllowed()
	{
		if( ! isActionsAllowedOnProcedure() )
		{
			return false;
		}
		
		// Besides the procedure-level check, only the ACTION_REQUIRED status enables Confirm.
		return  StatusCode.ACTION_REQUIRED.equals( getStatusCode() );
	}

	/**
	 * Invoke the Lazy Data objects for the artifact.
	 * @throws PAFException 
	 * @exception PAFException
	 */
	@Override
	protected void lazyLoadExecutionDetails() throws PAFException
	{
		// A manual step has no execution data to load, so this only logs.
		if ( s_log.isFinestEnabled() )
		{
			s_log.finest( "Initializing lazy data for ManualStep" );
		}
	}
	
	@Override
	public String getUiTemplate()
	{
		return "manualArtifact";
	}

	public void setStepConfirmationNote( String p_stepConfirmationNote )
	{
		m_stepConfirmationNote = p_stepConfirmationNote;
	}

	public String getStepConfirmationNote()
	{
		// A null, empty or whitespace-only user note falls back to the state's note, which may
		// itself be null.
		if ( StringUtils.isNotBlank( m_stepConfirmationNote ) )
		{
			return m_stepConfirmationNote;
		}
		return getManualStepNote();
	}
	
	public String getManualStepNote()
	{
		// With no step state there is no stored note.
		if ( null != getStepState() )
		{
			return getStepState().getNote();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl#getConfiguredActions()
	 */
	@Override
	protected List<PAFExecutionAction> getConfiguredActions()
	{
		// CONFIRM is the only action offered for a manual step.
		List<PAFExecutionAction>configuredActions = new ArrayList<PAFExecutionAction>();
		
		configuredActions.add( PAFExecutionAction.CONFIRM );
		
		return configuredActions;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emdrep.jobs.procedure.impl.ui.PAFExecutionArtifactImpl#performArtifactAction(oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureExecutionManager)
	 */
	@Override
	public void performArtifactAction( IProcedureExecutionManager p_execMgr ) throws PAFException
	{
		// With no manager or no selected action, nothing is done.
		if ( null == p_execMgr  || null == getSelectedAction() )
		{
			return;
		}
		
		if ( getSelectedAction() == PAFExecutionAction.CONFIRM )
		{
			
			// The note passed is the user's entry or, failing that, the stored step note.
			p_execMgr.performOperation( getStepState(), getSelectedAction(), getStepConfirmationNote() );
		}
		else
		{
			super.performArtifactAction( p_execMgr );
		}		
	}
}
