/*
 * Holds two UI values for the incident manager: a detail refresh flag and a timestamp string.
 */
package oracle.sysman.core.event.console.view;

public class IncidentManagerUIBean
{
  /**
   * Starts false and changes only through setRefreshDetail.
   */
  private boolean mRefreshDetail = false;
  /**
   * Starts as an empty string and is stored exactly as given.
   */
  private String mCurrentTS = "";

  public IncidentManagerUIBean()
  {
  }

  public boolean getRefreshDetail()
  {
    return mRefreshDetail;
  }

  public void setRefreshDetail(boolean val)
  {
    mRefreshDetail = val;
  }

  public String getCurrentTS()
  {
    return mCurrentTS;
  }

  public void setCurrentTS(String val)
  {
    mCurrentTS = val;
  }
}
