package oracle.sysman.emSDK.util.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads "name=value" lines, joining a value that spans lines into one logical line. Such a value
 * is written "name=&lt;&lt;MARKER", then its lines, then a line that holds only MARKER; the
 * logical line is "name=" followed by the value's lines joined by line breaks. A line that begins
 * with the comment prefix is read as an empty line; where inline comments are allowed, the prefix
 * also ends any other line.
 */
public class MultilineReader
{
  private static final String MULTILINE_START = "<<";

  private final BufferedReader m_reader;
  private final String m_commentPrefix;
  private final boolean m_inlineComments;
  private int m_lineNumber = 0;
  private int m_startLineNumber = 0;
  private boolean m_multiline = false;

  public MultilineReader(Reader reader, String commentPrefix, boolean inlineComments)
  {
    m_reader = new BufferedReader(reader);
    m_commentPrefix = commentPrefix;
    m_inlineComments = inlineComments;
  }

  /**
   * The next logical line, or null at the end.
   * @throws IOException if reading fails, or the text ends before a value's end marker
   */
  public String readLine() throws IOException
  {
    String line = m_reader.readLine();
    if (line == null)
      return null;
    m_startLineNumber = ++m_lineNumber;
    m_multiline = false;
    if (m_commentPrefix != null && line.trim().startsWith(m_commentPrefix))
      return "";
    if (m_inlineComments && m_commentPrefix != null && line.indexOf(m_commentPrefix) >= 0)
      line = line.substring(0, line.indexOf(m_commentPrefix));
    int eq = line.indexOf('=');
    String value = (eq < 0) ? "" : line.substring(eq + 1).trim();
    if (!value.startsWith(MULTILINE_START) || value.length() == MULTILINE_START.length())
      return line;

    String marker = value.substring(MULTILINE_START.length()).trim();
    StringBuilder sb = new StringBuilder(line.substring(0, eq + 1));
    boolean first = true;
    while (true)
    {
      String next = m_reader.readLine();
      if (next == null)
        throw new IOException("The value begun on line " + m_startLineNumber
                              + " has no end marker " + marker);
      m_lineNumber++;
      if (next.trim().equals(marker))
        break;
      if (!first)
        sb.append('\n');
      sb.append(next);
      first = false;
    }
    m_multiline = true;
    return sb.toString();
  }

  /** The number of the last line read, from 1. */
  public int getLineNumber()
  {
    return m_lineNumber;
  }

  /** The number of the first line of the last logical line read. */
  public int getStartLineNumber()
  {
    return m_startLineNumber;
  }

  /** True if the last logical line read held a value of several lines. */
  public boolean isMultiline()
  {
    return m_multiline;
  }

  public void close() throws IOException
  {
    m_reader.close();
  }
}
