/*
 * Declares a REST step as an abstract step with string-valued settings for its provider, async
 * mode, retries and timeouts, each set and read in pairs, plus a list of bindings.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

/**
 * A REST step: the provider and its call, retry and timeout settings, and its bindings.
 */
public interface RestStepType extends AbstractStepType
{
  public void setRestProvider (String value);

  public String getRestProvider ();

  public void setAsyncCall (String value);

  public String getAsyncCall ();

  public void setRetryExpression (String value);

  public String getRetryExpression ();

  public void setRetryExpressionValue (String value);

  public String getRetryExpressionValue ();

  /**
   * Numeric settings, such as this timeout in milliseconds, are strings here, so parsing and range
   * checks fall to the code that reads them.
   */
  public void setTimeoutInMs (String value);

  public String getTimeoutInMs ();

  public void setRetryNumber (String value);

  public String getRetryNumber ();

  public void setPollingTimeoutInMins (String value);

  public String getPollingTimeoutInMins ();

  public void setRetryIntervalInMs (String value);

  public String getRetryIntervalInMs ();

  public void setRetryStatusValue (String value);

  public String getRetryStatusValue ();

  public List getBinding ();
}
