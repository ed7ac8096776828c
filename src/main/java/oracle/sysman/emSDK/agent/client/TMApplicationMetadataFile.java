package oracle.sysman.emSDK.agent.client;

import java.io.InputStream;

/**
 * An application metadata file sent to the agent: its name there and its content, sent as text
 * unless it is marked otherwise.
 */
public class TMApplicationMetadataFile implements TMApplicationMetadataFileSpec
{
  private final String m_fileName;
  private final InputStream m_content;
  private boolean m_textOnly = true;

  public TMApplicationMetadataFile(String fileName, InputStream content)
  {
    m_fileName = fileName;
    m_content = content;
  }

  public void setTextOnly(boolean textOnly)
  {
    m_textOnly = textOnly;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  /** A file sent to the agent is never a directory. */
  public boolean isDirectory()
  {
    return false;
  }

  /** Names a file on the agent without content, as a request to remove it does. */
  public static class SpecOnly implements TMApplicationMetadataFileSpec
  {
    private final String m_fileName;

    public SpecOnly(String fileName)
    {
      m_fileName = fileName;
    }

    public String getFileName()
    {
      return m_fileName;
    }

    public boolean isDirectory()
    {
      return false;
    }
  }
}
