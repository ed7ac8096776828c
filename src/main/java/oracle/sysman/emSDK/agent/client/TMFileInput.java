package oracle.sysman.emSDK.agent.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The content of a file put on the agent's host, read from a stream; the length is null when not
 * known in advance.
 */
public class TMFileInput extends TMStreamingInput
{
  private final Long m_length;

  public TMFileInput(InputStream stream)
  {
    this(stream, null);
  }

  /** The content of the file at that path on this host. */
  public TMFileInput(String path) throws FileNotFoundException
  {
    this(new FileInputStream(path), new File(path).length());
  }

  public TMFileInput(InputStream stream, Long length)
  {
    super(stream);
    m_length = length;
  }

  public Long getLength()
  {
    return m_length;
  }
}
