package oracle.sysman.emdrep.jobs.validation;

import oracle.sysman.emSDK.core.job.validation.ValidationContext;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;

/**
 * Validation class for MultiTask job type.  <br />
 * <ul>
 * <li> Check that the Job Type is 'multitask'
 * <li> Check if there are no tasks in a multitask.
 * </ul>
 *
 */
public final class MultiTaskValidator extends Validator
{

  /******************************************************
   *      Static/Constant Fields 
   ******************************************************/
  
  private static final String JOB_TYPE = "multitask";
  
  
  
 			
 	/******************************************************
 	 *      Base Class Function Overrides
 	 ******************************************************/
 
 	/**
 	 * Overrides base class function of same name.
 	 * Called for doing other validations not done by VariableValidation.
 	 */

 	public void performExtraValidations()
	{
    super.performExtraValidations();
    // check job type if it's incorrect
    final String  jobTypeFound = this.getJob().getJobType();
    // A job routed here with another job type is reported but the checks below still run.
    if (! MultiTaskValidator.JOB_TYPE.equals(jobTypeFound)) {
      this.addError(null,
                    "DJV_MT_JOB_TYPE_MISMATCH",
                    new Object[] { jobTypeFound, MultiTaskValidator.JOB_TYPE });
    }
    // check that there are tasks present
    final MultiTaskJob mtjob = (MultiTaskJob) this.getJob();
    final UserJobType ujt = mtjob.getUserJobType();
    final TaskNode top = ujt.getTopTaskNode();
    // A multitask whose top task node has no children has nothing to run and is reported as an
    // error.
    if (LangUtil.isEmpty(top.getChildren())) {
      this.addError(null, "DJV_MT_JOB_NO_TASKS", new Object[0]);
    }
    // set the validation context for this multitask job
    setContext(new ValidationContext(this.isCorrectiveAction(), mtjob.isSingleTarget(), mtjob.isLibrary()));

	} // end performExtraValidations()
  
  

} // class MultiTaskValidator
