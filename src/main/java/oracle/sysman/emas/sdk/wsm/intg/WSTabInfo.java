/*
 * Mutable holder pairing a tab's include file with its bean name; WSHarmonizationIntg creates one
 * per registered include file and keeps it in its ordered tab list.
 */
package oracle.sysman.emas.sdk.wsm.intg;

public class WSTabInfo
{
  private String m_tabIncludeFile;
  private String m_beanName;

  public WSTabInfo(String tabIncludeFile, String beanName)
  {
    m_tabIncludeFile = tabIncludeFile;
    m_beanName = beanName;
  }

  public void setTabIncludeFile(String m_tabIncludeFile)
  {
    this.m_tabIncludeFile = m_tabIncludeFile;
  }

  public String getTabIncludeFile()
  {
    return m_tabIncludeFile;
  }

  public void setBeanName(String m_beanName)
  {
    this.m_beanName = m_beanName;
  }

  public String getBeanName()
  {
    return m_beanName;
  }

}
