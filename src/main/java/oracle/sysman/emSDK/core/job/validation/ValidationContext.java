package oracle.sysman.emSDK.core.job.validation;

/**
 * Flags describing the circumstances of a validation call. They are set at construction only, and
 * omitted ones default to false.
 */
public class ValidationContext
{
	private boolean m_isCorrectiveAction = false;

	private boolean m_isSingleTargetTask = false;
	
	private boolean m_isLibraryJob = false;
	
	public ValidationContext(boolean isCorrectiveAction)
	{
		this(isCorrectiveAction,false,false);
	}

	public ValidationContext(boolean isCorrectiveAction, boolean isSingleTargetTask)
	{
		this(isCorrectiveAction,isSingleTargetTask,false);
	}

	public ValidationContext(boolean isCorrectiveAction, boolean isSingleTargetTask,boolean isLibraryJob)
	{
		// The state of the flag indicates if the current validation call is being done for
		// corrective action.
		m_isCorrectiveAction = isCorrectiveAction;
		
		// The state of the flag indicates if the current validation call is being done for a 
		// single target job
		m_isSingleTargetTask = isSingleTargetTask;
		
		// The state indicates whether the job is a library job
		m_isLibraryJob = isLibraryJob;
		
	}

	public boolean isCorrectiveAction()
	{
		return m_isCorrectiveAction;
	}

	public boolean isSingleTargetTask()
	{
		return m_isSingleTargetTask;
	}
	
	public boolean isLibraryJob()
	{
		return m_isLibraryJob;
	}
}
