package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyContainer;

/**
 * A row of a test console's resources (a workload that tests and trials run on); the kinds of
 * resources extend it with their own attributes.
 */
public interface ResourceVORow extends Row, PropertyContainer
{
  public Number getId();

  public String getName();

  public String getType();

  public Number getStatus();

  /** The resource's properties, a row set of name and value. */
  public Object getProperties();
}
