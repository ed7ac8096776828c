/*
 * Declares a library step as a step with six extra string properties, each a setter and getter
 * pair: staging and execution timeouts, environment export, execute directive, staging area and
 * clean-up.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public interface LibraryStepType extends StepType
{

  public void setTimeoutForStaging (String value);

  public String getTimeoutForStaging ();

  public void setExportEnv (String value);

  public String getExportEnv ();

  public void setExecuteDirective (String value);

  public String getExecuteDirective ();

  public void setStagingArea (String value);

  public String getStagingArea ();

  public void setDoCleanUp (String value);

  public String getDoCleanUp ();

  public void setTimeoutForExec (String value);

  public String getTimeoutForExec ();

}
