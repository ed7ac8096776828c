/*
 * Carries one automatic flag, false until setAutomatic(true) is called.
 */
package oracle.sysman.core.selfupdate.model.type;

public class DownloadSpec
{
  private boolean m_automatic = false;

  public void setAutomatic(boolean automatic)
  {
    this.m_automatic = automatic;
  }

  public boolean isAutomatic()
  {
    return m_automatic;
  }
}
