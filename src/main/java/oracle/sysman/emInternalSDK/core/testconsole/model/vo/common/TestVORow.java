package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;

/**
 * A row of a test console's tests (a test of a workload, which its trials replay); the kinds of
 * tests extend it with their own attributes.
 */
public interface TestVORow extends Row
{
  /** The kind of test, such as ASReplayTest. */
  public String getType();

  public Number getId();

  public String getName();

  public void setName(String value);

  public void setType(String value);

  public void setStatus(Number value);

  public String getOwner();

  public void setOwner(String value);

  public Date getCreationDate();

  public String getDescription();

  public void setDescription(String value);

  /** Where the test is kept: 0 for a test of its own. */
  public void setLocationType(Number value);

  /** The links of this test to the resources (workloads) that it replays. */
  public RowIterator getResourceLinks();

  /** The trials of this test. */
  public RowIterator getTrials();

  /** Makes the workload the resource that this test replays. */
  public void setWorkload(ResourceVORow workload);

  /** Links the test to one more resource that it replays. */
  public void addWorkload(ResourceVORow workload);

  /** The test's properties, a row set of name and value. */
  public RowIterator getProperties();
}
