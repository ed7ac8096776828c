/*
 * Declares the string accessors a step element adds to AbstractStepType, for its ignoreFailure,
 * editable and errorMode settings.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

public abstract interface BaseStepType extends AbstractStepType
{
  public abstract void setIgnoreFailure(String paramString);

  public abstract String getIgnoreFailure();

  public abstract void setEditable(String paramString);

  public abstract String getEditable();

  public abstract void setErrorMode(String paramString);

  public abstract String getErrorMode();
}
