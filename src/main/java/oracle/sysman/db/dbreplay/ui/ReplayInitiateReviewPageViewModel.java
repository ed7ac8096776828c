/*
 * Holds the replay properties for the review step; its initializeData and reset hooks have empty
 * bodies.
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class ReplayInitiateReviewPageViewModel
{
  private DbreplayReplay replayProperties;

  public ReplayInitiateReviewPageViewModel()
  {
    super();
  }

  public void initializeData()
  {
  }

  public void reset(EMConnection conn)
  {
  }

  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }
}
