package oracle.sysman.emdrep.jobs.validation;

import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emdrep.jobs.defn.JobTypeSignatureImpl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class OSCommandValidatorTest
{
  /**
   * A no-shell command line is split into the command and comma-joined args; a quoted argument
   * stays one argument without its quotes, and its backslashes come back unchanged.
   */
  @Test
  public void quotedArgumentsOfANoShellCommandStayWhole()
  {
    Job job = new Job("copy", "OSCommand", "copy files");
    job.addVariable(new JobVariable(OSCommandValidator.s_NO_SHELL_COMMAND_VAR_NAME,
                                    "/bin/cp \"my file\" 'C:\\dir'"));
    Validator validator = new OSCommandValidator();
    validator.init(null, new JobTypeSignatureImpl("OSCommand", false, false, null, null, true,
                                                  null, null, null, null), job);

    validator.performVariableValidations();

    assertEquals(job.getVariable(OSCommandValidator.s_COMMAND_VAR_NAME).getValue().getString(), "/bin/cp");
    assertEquals(job.getVariable(OSCommandValidator.s_ARGS_VAR_NAME).getValue().getString(), "my file,C:\\dir");
  }

  /** A library job without a target list passes and gets its command moved to the default shell. */
  @Test
  public void aLibraryJobWithoutTargetsIsValidated() throws Exception
  {
    Job job = new Job("list", "OSCommand", "list files", true);
    job.setTargetsList(null);
    job.addVariable(new JobVariable(OSCommandValidator.s_COMMAND_VAR_NAME, "/bin/ls"));

    new OSCommandValidator().validate(job);

    assertEquals(job.getVariable(OSCommandValidator.s_COMMAND_VAR_NAME).getValue().getString(),
                 OSCommandValidator.s_DEFAULT_SHELL);
    assertEquals(job.getVariable(OSCommandValidator.s_ARGS_VAR_NAME).getValue().getString(), "/bin/ls");
  }
}
