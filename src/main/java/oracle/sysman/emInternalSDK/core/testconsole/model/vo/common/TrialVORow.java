package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyContainer;

/**
 * A row of a test console's trials (a replay of a test); the kinds of trials extend it with their
 * own attributes.
 */
public interface TrialVORow extends Row, PropertyContainer
{
  public Number getId();

  public String getName();

  public void setName(String value);

  public Number getStatus();

  public void setStatus(Number value);

  public String getStatusLabel();

  public String getOwner();

  public void setOwner(String value);

  /** Where the trial is kept: 0 for a trial of its own. */
  public void setLocationType(Number value);

  public Date getCreationDate();

  public String getDescription();

  public void setDescription(String value);

  /** Drops the cached properties not yet saved. */
  public void clearCachedProperties();

  public Number getTestId();

  /** The trial's properties, a row set of name and value. */
  public RowIterator getProperties();
}
