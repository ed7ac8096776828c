/*
 * Converts a REST call step between its JAXB XML element and the generic attribute store inherited
 * from BindingStepImpl. unmarshall lets the base class read its part first, then copies nine REST
 * fields into attributes under the key constants. marshall reverses this, picking or reusing the
 * JAXB element before writing the same nine attributes back and handing the element to the base
 * class.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.RestStep;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.ProcedureStepTypeImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.RestStepTypeImpl;

/**
 * A step that calls a RESTful api of a provider, with its parameters bound from the step's
 * bindings; the call's provider, mode, timeouts and retries are kept as attributes.
 */
public class RestStepImpl extends BindingStepImpl implements RestStep, Cloneable
{
  /**
   * Keys into the inherited attribute store; unmarshall and marshall must use the same key per
   * field or a value read from XML is lost on write.
   */
  public static final String REST_PROVIDER = "restProvider";
  public static final String ASYNC_CALL = "asyncCall";
  public static final String RETRY_EXPRESSION = "retryExpression";
  public static final String RETRY_EXPRESSION_VALUE = "retryExpressionValue";
  public static final String TIMEOUT_IN_MS = "timeoutInMs";
  public static final String RETRY_NUMBER = "retryNumber";
  public static final String POLLING_TIMEOUT_IN_MINS = "pollingTimeoutInMins";
  public static final String RETRY_INTERVAL_IN_MS = "retryIntervalInMs";
  public static final String RETRY_STATUS_VALUE = "retryStatusValue";

  public RestStepImpl()
  {
    super();
  }

  /**
   * Holds no fields of its own, so copying the base carries all REST attributes along.
   */
  public RestStepImpl(RestStepImpl base)
  {
    super(base);
  }

  @Override
  public Object clone()
  {
    // Builds the copy through the copy constructor rather than Object.clone.
    return new RestStepImpl(this);
  }

  @Override
  public StepType getStepType()
  {
    return StepType.REST_STEP;
  }

  /**
   * The call is made by a job of the type that the step's provider names.
   */
  @Override
  public String getJobType()
  {
    // The provider name read from XML doubles as the job type; the cast needs a String stored
    // under that key.
    return (String) getAttributeValue(REST_PROVIDER);
  }

  @Override
  public void unmarshall(Object jaxb)
  {
    // Base fields are read first; if the object is not a RestStepTypeImpl, only they are read and
    // the REST attributes keep earlier values.
    super.unmarshall(jaxb);
    if (jaxb instanceof RestStepTypeImpl)
    {
      RestStepTypeImpl impl = (RestStepTypeImpl) jaxb;
      setAttributeValue(REST_PROVIDER, impl.getRestProvider());
      setAttributeValue(ASYNC_CALL, impl.getAsyncCall());
      setAttributeValue(RETRY_EXPRESSION, impl.getRetryExpression());
      setAttributeValue(RETRY_EXPRESSION_VALUE, impl.getRetryExpressionValue());
      setAttributeValue(TIMEOUT_IN_MS, impl.getTimeoutInMs());
      setAttributeValue(RETRY_NUMBER, impl.getRetryNumber());
      setAttributeValue(POLLING_TIMEOUT_IN_MINS, impl.getPollingTimeoutInMins());
      setAttributeValue(RETRY_INTERVAL_IN_MS, impl.getRetryIntervalInMs());
      setAttributeValue(RETRY_STATUS_VALUE, impl.getRetryStatusValue());
    }
  }

  @Override
  public Object marshall(Object doc, Object jaxb)
  {
    RestStepTypeImpl impl;
    // A step inside a phase is written as the phase's element type, a top-level step as the
    // procedure's.
    if (jaxb == null)
    {
      // A new element is made only when the caller passes none.
      if (getParent() != null)
        impl = (RestStepTypeImpl) createJaxbObject(PhaseStepTypeImpl.RestStepImpl.class, doc);
      else
        impl = (RestStepTypeImpl) createJaxbObject(ProcedureStepTypeImpl.RestStepImpl.class, doc);
    }
    else
      impl = (RestStepTypeImpl) jaxb;
    // Each attribute is cast to String, so any other type stored under these keys throws
    // ClassCastException.
    impl.setRestProvider((String) getAttributeValue(REST_PROVIDER));
    impl.setAsyncCall((String) getAttributeValue(ASYNC_CALL));
    impl.setRetryExpression((String) getAttributeValue(RETRY_EXPRESSION));
    impl.setRetryExpressionValue((String) getAttributeValue(RETRY_EXPRESSION_VALUE));
    impl.setTimeoutInMs((String) getAttributeValue(TIMEOUT_IN_MS));
    impl.setRetryNumber((String) getAttributeValue(RETRY_NUMBER));
    impl.setPollingTimeoutInMins((String) getAttributeValue(POLLING_TIMEOUT_IN_MINS));
    impl.setRetryIntervalInMs((String) getAttributeValue(RETRY_INTERVAL_IN_MS));
    impl.setRetryStatusValue((String) getAttributeValue(RETRY_STATUS_VALUE));
    // The base writes into the same element just filled, and its result is returned.
    return super.marshall(doc, impl);
  }
}
