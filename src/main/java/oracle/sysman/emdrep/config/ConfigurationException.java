package oracle.sysman.emdrep.config;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * A failure of the repository's schema configuration: fatal (level 0) stops the configuration,
 * non-fatal (level 1) lets it go on.
 */
public class ConfigurationException extends Exception
{
  private static final long serialVersionUID = 1L;

  private static final int FATAL = 0;

  private final int m_level;

  public ConfigurationException(int level, String message, Throwable throwable)
  {
    super(message, throwable);
    m_level = level;
  }

  /**
   * A failure made of several: the message, then each of them (exceptions or the resources that
   * are missing) on a line of its own.
   */
  public ConfigurationException(int level, String message, ArrayList exceptions)
  {
    super(withEntries(message, exceptions));
    m_level = level;
  }

  private static String withEntries(String message, ArrayList entries)
  {
    if (entries == null || entries.isEmpty())
      return message;
    StringBuilder sb = new StringBuilder(String.valueOf(message));
    for (Object entry : entries)
      sb.append('\n').append(entry);
    return sb.toString();
  }

  public boolean isFatal()
  {
    return m_level == FATAL;
  }

  /** The stack trace of the throwable, as printStackTrace writes it. */
  public static String getStackTrace(Throwable throwable)
  {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    throwable.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }
}
