package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * A row of the methods of an EJB module that are retried on a rollback, with their retry count.
 */
public class EjbMethodRetryCountTableBean extends ConsoleValueObject
{
  private Integer retryCount;

  public Integer getRetryCount()
  {
    return this.retryCount;
  }

  public void setRetryCount(Integer value)
  {
    this.retryCount = value;
  }
}
