/*
 * Declares a test row's typed accessors on top of TestVORow: its workload, its trial rows and
 * their count, and a local creation time.
 */
package oracle.sysman.as.asreplay.model.vo.common;

import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.TestVORow;

/**
 * The ASReplayTestVORow extends TestVORow with ASReplay specific attributes and operations.
 */
public interface ASReplayTestVORow extends TestVORow
{
  public RowIterator getASReplayTrials();

  public String getWorkloadName();

  /**
   * Returns the ADF domain Number imported above, not java.lang.Number.
   */
  public Number getWorkloadId();

  public Integer getNumberOfTrials();
  
  public void setASReplayWorkload(ASReplayWorkloadVORow asReplayWorkload);
  
  public ASReplayWorkloadVORow getASReplayWorkload();

  public Timestamp getLocalCreationDate();
}
