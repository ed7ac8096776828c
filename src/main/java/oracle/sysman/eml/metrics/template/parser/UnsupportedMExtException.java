package oracle.sysman.eml.metrics.template.parser;

/**
 * A template names metric extensions, with their versions, that the repository can't attach.
 */
@SuppressWarnings("serial")
public class UnsupportedMExtException extends Exception
{
  private final String m_templateMextNames;

  /**
   * @param templateMextNames the metric extensions, as "name(Version n)" joined by commas
   */
  public UnsupportedMExtException(String templateMextNames)
  {
    super("Unsupported metric extensions: " + templateMextNames);
    m_templateMextNames = templateMextNames;
  }

  public String getTemplateMextNames()
  {
    return m_templateMextNames;
  }
}
