/*
 * Finds where a script statement ends and turns the reader's saved text into the statement to run.
 * The findTerminator overloads scan the reader for one of the given terminators, passing over
 * quoted text and comments, and record which terminator stopped the scan. setCleanedSQLString then
 * relies on that recorded terminator to strip it from the saved text before substituting variables
 * and storing the statement.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import oracle.sysman.assistants.common.util.LoggingManager;

/**
 * A statement that ends at one of its delimiters (';' by default) outside quotes and comments,
 * or at its block delimiter ('/' by default) standing alone on a line.
 */
public abstract class ANSISQLStatementType extends SQLStatementType
{
  protected char[] m_delimiters = { ';' };
  protected char m_blockDelimiter = '/';
  protected String m_dbType;

  /* the delimiter that ended the statement read last, 0 when none did */
  private char m_terminatorFound;

  protected void findTerminator(SQLScriptReader reader, char terminator) throws IOException
  {
    findTerminator(reader, new char[] { terminator });
  }

  protected void findTerminator(SQLScriptReader reader, char terminator1, char terminator2) throws IOException
  {
    findTerminator(reader, new char[] { terminator1, terminator2 });
  }

  /**
   * Reads until a terminator and leaves the reader just past it. The line buffer holds only the
   * current line's unquoted text, and is used for the test of a delimiter standing alone on a
   * line.
   */
  private void findTerminator(SQLScriptReader reader, char[] terminators) throws IOException
  {
    m_terminatorFound = 0;
    StringBuilder line = new StringBuilder();
    int c;
    while ((c = reader.read()) != -1)
    {
      if (c == '\n')
      {
        // Example: with terminators {';','/'}, a line "  /  " ends a PL/SQL block; with only ';'
        // the same line is passed over.
        if (line.toString().trim().equals(String.valueOf(m_blockDelimiter)) && isTerminator(m_blockDelimiter, terminators))
        {
          m_terminatorFound = m_blockDelimiter;
          return;
        }
        line.setLength(0);
        continue;
      }
      line.append((char) c);
      // With the block delimiter as the only terminator, quotes and comments are not tracked, so a
      // ';' inside a block cannot end it; only a lone '/' line matters.
      if (onlyBlockDelimiter(terminators))
        continue;
      // A terminator inside quotes does not count: 'a;b' is read through to the closing quote of
      // the same kind.
      if (c == '\'' || c == '"')
      {
        int quote = c;
        while ((c = reader.read()) != -1 && c != quote)
          if (c == '\n')
            line.setLength(0);
        continue;
      }
      if (c == '-' || c == '/')
      {
        // One character of lookahead; reset pushes it back when the pair starts no comment, so a
        // lone '-' or '/' is still tested below.
        reader.mark(1);
        int d = reader.read();
        if (c == '-' && d == '-')
        {
          while ((c = reader.read()) != -1 && c != '\n')
            ;
          line.setLength(0);
          continue;
        }
        if (c == '/' && d == '*')
        {
          int prev = 0;
          while ((c = reader.read()) != -1 && !(prev == '*' && c == '/'))
            prev = c;
          continue;
        }
        reader.reset();
      }
      // A '/' never ends a statement mid-line, as in a division, even when it is in the terminator
      // set.
      if (c != m_blockDelimiter && isTerminator((char) c, terminators))
      {
        m_terminatorFound = (char) c;
        return;
      }
    }
    // Saved text left without a terminator at the end of the script is an error; nothing saved, or
    // only blank space, returns with no terminator found (0).
    if (reader.getSavedString() != null && reader.getSavedString().trim().length() > 0)
      throw new EOFException("End of script inside a statement");
  }

  private boolean onlyBlockDelimiter(char[] terminators)
  {
    return terminators.length == 1 && terminators[0] == m_blockDelimiter;
  }

  private static boolean isTerminator(char c, char[] terminators)
  {
    for (char t : terminators)
      if (t == c)
        return true;
    return false;
  }

  /**
   * Takes the statement's text from what the reader saved, less its terminator, with the
   * substitution variables replaced, and reports it at trace level.
   */
  protected void setCleanedSQLString(SQLScriptReader reader, PrintWriter out)
  {
    String text = reader.getSavedString();
    reader.setSaving(false);
    text = (text == null) ? "" : text.trim();
    // Example: saved "BEGIN NULL; END;\n/" found by '/' becomes "BEGIN NULL; END;" with the inner
    // ';' kept, while "DROP TABLE t;" found by ';' becomes "DROP TABLE t".
    if (m_terminatorFound == m_blockDelimiter && text.endsWith(String.valueOf(m_blockDelimiter)))
      text = text.substring(0, text.length() - 1).trim();
    else if (m_terminatorFound != 0 && text.length() > 0 && text.charAt(text.length() - 1) == m_terminatorFound)
      text = text.substring(0, text.length() - 1).trim();
    // Variables are replaced after stripping, so a value that ends in the terminator is not cut.
    text = reader.substituteVariables(text);
    setSQLStatement(text);
    Level logLevel = LoggingManager.getLevel(LoggingManager.getLogger());
    // The extracted statement is written to out only at trace or performance level.
    if (logLevel != null && (logLevel == LoggingManager.LEVEL_TRACE || logLevel == LoggingManager.LEVEL_PERFORMANCE))
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss.SSS z yyyy");
      out.println(dateFormat.format(new Date(System.currentTimeMillis())) + " rcu:Extracted SQL Statement: [" + text + "]");
      out.flush();
    }
  }
}
