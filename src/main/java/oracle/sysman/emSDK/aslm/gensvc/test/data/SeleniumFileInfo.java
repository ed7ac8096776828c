package oracle.sysman.emSDK.aslm.gensvc.test.data;

/**
 * An uploaded Selenium test file as its validators see it: its script type, one of the values of
 * SeleniumTestConfiguration.SeleniumScriptType.
 */
public class SeleniumFileInfo
{
  private final String m_selScriptType;

  public SeleniumFileInfo(String selScriptType)
  {
    m_selScriptType = selScriptType;
  }

  public String getSelScriptType()
  {
    return m_selScriptType;
  }
}
