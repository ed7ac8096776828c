/*
 * Wraps a PrintWriter over either a named file, truncated on open, or a caller's stream. tprint
 * and tprintln prefix output with four spaces per indent level, while print and println ignore the
 * level. Callers raise and lower the level with incrIndentLevel and decrIndentLevel around nested
 * output, or reset it to zero.
 */
package oracle.sysman.emdrep.jobs.multitask;

import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class for writing formatted output to a file or screen.
 */
public class FormattedWriter
{
  /**
   * There is no lower bound; a negative level writes no indent, as the tprint loops run zero
   * times.
   */
  private int m_indentLevel = 0;
  private PrintWriter m_writer;
  /**
   * Set only by the file constructor, so close shuts only files this writer opened and leaves a
   * caller's stream open, needing flush instead.
   */
  private boolean m_isFileOpen;
  private static final String tab = "    ";

  public FormattedWriter(String fileName)
  {
    try
    {
      // The false flag truncates any existing file instead of appending.
      m_writer = new PrintWriter(new FileWriter(fileName, false));
      m_isFileOpen = true;
    }
    catch (Throwable th)
    {
      // A failure to open is logged at finest level and reported to the caller.
      if (s_log.isFinestEnabled())
      {
        s_log.finest(th.getMessage());
      }
      throw new IllegalArgumentException("Cannot open file for writing: " + fileName, th);
    }
  }

  public FormattedWriter(OutputStream out)
  {
    try
    {
      m_writer = new PrintWriter(out);
    }
    catch (Throwable th)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest(th.getMessage());
      }
    }
  }

  public void flush()
  {
    try
    {
      m_writer.flush();
    }
    catch (Throwable th)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest(th.getMessage());
      }
    }
  }

  public void close()
  {
    if (m_isFileOpen)
    {
      try
      {
        m_writer.close();
      }
      catch (Throwable th)
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest(th.getMessage());
        }
      }
    }
  }

  public void resetIndentLevel()
  {
    m_indentLevel = 0;
  }

  public void incrIndentLevel()
  {
    m_indentLevel++;
  }

  public void decrIndentLevel()
  {
    m_indentLevel--;
  }

  public void println(String str)
  {
    m_writer.println(str);
  }

  public void tprintln(String str)
  {
    // At level 2, tprintln("x") writes eight spaces and then x.
    for (int idx=0; idx<m_indentLevel; idx++)
    {
      m_writer.print(tab);
    }
    m_writer.println(str);
  }

  public void print(String str)
  {
    m_writer.print(str);
  }

  public void tprint(String str)
  {
    for (int idx=0; idx<m_indentLevel; idx++)
    {
      m_writer.print(tab);
    }
    m_writer.print(str);
  }

  private final static Logger s_log = Logger.getLogger(FormattedWriter.class);

}
