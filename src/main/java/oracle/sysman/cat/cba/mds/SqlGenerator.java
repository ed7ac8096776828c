package oracle.sysman.cat.cba.mds;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The SqlGenerator is used to build up SQL statements.
 */
public class SqlGenerator
{
  /**
   * The logger
   */
  private static final Logger s_log = Logger.getLogger(SqlGenerator.class);

  /**
   * The buffer to build up the current SQL statement
   */
  private StringBuffer m_buffer = new StringBuffer();

  /**
   * The list of SQL statements
   */
  private ArrayList m_statements = new ArrayList();

  /**
   * Creates a SqlGenerator instance
   */
  public SqlGenerator()
  {
  }

  /**
   * Instructs the generator that the next appended text is intended to start
   * a new SQL statement. The current buffer is written and reset.
   */
  public void nextStatement()
  {
    writeAndReset();
    // Opens an empty slot so that writeAndReset appends later text to a new statement instead of
    // the previous one.
    m_statements.add("");
    // Cleared here as well, though writeAndReset has already reset the buffer.
    m_buffer = new StringBuffer();
  }

  /**
   * Append the non-escaped text to the buffer.
   *
   * @param text The String to be appended
   * @return SqlGenerator itself
   */
  public SqlGenerator append(
    String text)
  {
    if (text == null)
    {
      // A null becomes the unquoted SQL keyword NULL, not the text "null".
      m_buffer.append("NULL");
    }
    else
    {
      m_buffer.append(text);
    }

    return this;
  }

  /**
   * Append the non-escaped text to the buffer.
   *
   * @param text The String to be appended
   * @return SqlGenerator itself
   */
  public SqlGenerator append(
    String text,
    String defaultValue)
  {
    SqlGenerator result = null;

    if (text == null)
    {
      // The default is appended raw, so it must already be valid SQL such as "0" or "1".
      if (defaultValue == null)
      {
        result = this.append("NULL");
      }
      else
      {
        result = this.append(defaultValue);
      }
    }
    else
    {
      result = this.append(text);
    }

    return result;
  }

  /**
   * Append the escaped text to the buffer.
   *
   * @param text The String to be appended
   * @return SqlGenerator itself
   */
  public SqlGenerator appendValue(
    String text)
  {
    // quotes around value namely type = string
    if (text == null)
    {
      // Null gives an unquoted NULL, so the column receives a SQL null rather than an empty
      // string.
      m_buffer.append("NULL");
    }
    else
    {
      m_buffer.append("'");
      // Escaping happens between the quotes, so a quote inside the value cannot end the literal.
      escapeChars(text);
      m_buffer.append("'");
    }

    return this;
  }

  /**
   * Append the escaped text to the buffer.
   *
   * @param text The String to be appended
   * @return SqlGenerator itself
   */
  public SqlGenerator appendValue(
    String text,
    String defaultValue)
  {
    SqlGenerator result = null;

    if (text == null)
    {
      if (defaultValue == null)
      {
        // Both null gives bare NULL; a non-null default is quoted and escaped like the text.
        result = this.append("NULL");
      }
      else
      {
        result = this.appendValue(defaultValue);
      }
    }
    else
    {
      result = this.appendValue(text);
    }

    return result;
  }

  /**
   * Append the escaped text to the buffer.
   *
   * @param text The String to be appended
   * @param maxLength the maximum length of text that appended
   * @return SqlGenerator itself
   */
  public SqlGenerator appendValue(
    String text,
    int maxLength)
  {
    SqlGenerator result = null;

    if (text == null)
    {
      // Null passes through and becomes NULL; maxLength is not checked.
      result = this.appendValue(text);
    }
    else
    {
      int length = text.length();

      if (length > maxLength)
      {
        // if the original length is longer than max,
        // then truncate the string to max length

        result = this.appendValue(text.substring(0, maxLength));
      }
      else
      {
        result = this.appendValue(text);
      }
    }

    return result;
  }

  /**
   * Append the escaped text to the buffer.
   *
   * @param text The String to be appended
   * @param defaultValue the string to replace NULL
   * @param maxLength the maximum length of text that appended
   * @return SqlGenerator itself
   */
  public SqlGenerator appendValue(
    String text,
    String defaultValue,
    int maxLength)
  {
    SqlGenerator result = null;

    if (text == null)
    {
      // Only the null case uses the default; an over-long default is not truncated.
      result = this.appendValue(text, defaultValue);
    }
    else
    {
      int length = text.length();

      if (length > maxLength)
      {
        // if the original length is longer than max,
        // then truncate the string to max length

        result = this.appendValue(text.substring(0, maxLength));
      }
      else
      {
        result = this.appendValue(text);
      }
    }

    return result;
  }

  /**
   * Append the number to the buffer.
   *
   * @param number The int to be appended
   * @return SqlGenerator itself
   */
  public SqlGenerator appendValue(
    int number)
  {
    String text = (new Integer(number)).toString();

    m_buffer.append(text);

    return this;
  }

  /**
   * Append the flag to the buffer as 1 or 0.
   *
   * @param flag The boolean to be appended
   * @return SqlGenerator itself
   */
  public SqlGenerator appendValue(
    boolean flag)
  {
    // Booleans are written as 1 or 0, not TRUE or FALSE.
    m_buffer.append(flag ? "1" : "0");

    return this;
  }

  /**
   * Helper method to escape characters in the text.
   *
   * @param text The String containing the text with special chars
   */
  private void escapeChars(
    String text)
  {
    // characters that need escaping inside a quoted literal
    final String DELIM_STRING = "'@&";

    // Delimiters are returned as tokens so each special character can be replaced while other text
    // is copied unchanged.
    StringTokenizer tokenizer = new StringTokenizer(text, DELIM_STRING, true);
    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      if (token.length() == 1 && DELIM_STRING.indexOf(token) >= 0)
      {
        if (token.equals("'"))
        {
          // A single quote is doubled, e.g. O'Neil becomes O''Neil inside the literal.
          m_buffer.append("''");
        }
        else
        {
          // The literal is closed, the character is concatenated through CHR(ASCII(...)), and the
          // literal is reopened, so a client such as SQL*Plus never sees a raw @ or & in quoted
          // text. For example, a&b becomes a' || CHR(ASCII('&')) || 'b.
          m_buffer.append("' || CHR(ASCII('");
          m_buffer.append(token);
          m_buffer.append("')) || '");
        }
      }
      else
      {
        m_buffer.append(token);
      }
    }
  }

  /**
   * Helper method to escape characters in the text.
   *
   * @param text The String containing the text with special chars
   * @return String with special chars escaped
   */
  private String escapeCharsFromString(
    String text)
  {
    // characters that need escaping inside a quoted literal
    final String DELIM_STRING = "'@&";
    // Builds the same result as escapeChars as a String and does not touch the buffer.
    String       returnStr    = "";

    StringTokenizer tokenizer = new StringTokenizer(text, DELIM_STRING, true);
    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      if (token.length() == 1 && DELIM_STRING.indexOf(token) >= 0)
      {
        if (token.equals("'"))
        {
          returnStr = returnStr.concat("''");
        }
        else
        {
          returnStr = returnStr.concat("' || CHR(ASCII('");
          returnStr = returnStr.concat(token);
          returnStr = returnStr.concat("')) || '");
        }
      }
      else
      {
        returnStr = returnStr.concat(token);
      }
    }

    return returnStr;
  }

  /**
   * Writes the current buffer to the statements array and the resets the buffer
   */
  public void writeAndReset()
  {
    // With no statements yet the buffer starts the first one; otherwise it is appended to the
    // last, so repeated calls never lose text.
    int len = m_statements.size();
    if (len == 0)
    {
      m_statements.add(m_buffer.toString());
    }
    else
    {
      m_statements.set(len - 1, m_statements.get(len - 1) + m_buffer.toString());
    }
    m_buffer = new StringBuffer();
  }

  /**
   * Write all SQL statements to the Writer
   *
   * @param writer The Writer to write to
   */
  public void write(
    Writer writer)
    throws IOException
  {
    // Flushes pending text first so the last statement is included.
    writeAndReset();
    int numStmt = m_statements.size();

    for (int i = 0; i < numStmt; i++)
    {
      writer.write((String)m_statements.get(i));

      // A "/" line separates statements but is not written after the last one.
      if ( i < (numStmt - 1) )
      {
        // in case of multiple statements, add '/'
        //   as 'go' statement
        writer.write("\n/\n");
      }
    }
  }

  /**
   * Writes the current SQL statements list to the file
   *
   * @param outFileName The name of the file to write to
   */
  public void writeToFile(
    String outFileName)
  {
    FileWriter     fw = null;
    BufferedWriter bw = null;

    try
    {
      // FileWriter uses the platform default encoding and replaces any existing file.
      fw = new FileWriter(outFileName);
      bw = new BufferedWriter(fw);

      this.write(bw);

      bw.flush();
    }
    catch (IOException ioex)
    {
      // Failures are logged and not rethrown, so callers cannot tell that the write failed.
      s_log.warning("Could not write output file: " + outFileName, ioex);
    }
    catch (Exception ex)
    {
      s_log.warning("Error while writing to file: " + outFileName, ex);
    }
    finally
    {
      try
      {
        // fw is closed before bw, so bw.close may fail on the closed stream; that error is
        // ignored. The flush above has already written the data.
        if (fw != null)
        {
          fw.close();
        }
      }
      catch (Exception ex)
      {
        // ignore
      }

      try
      {
        if (bw != null)
        {
          bw.close();
        }
      }
      catch (Exception ex)
      {
        // ignore
      }
    }
  }

  /**
   * Executes the current list of statements using, the passed connection
   *
   * @param conn Connection
   */
  public void execute(Connection conn) throws SQLException
  {
    Statement stmt = conn.createStatement();

    // disable autocommit - use commits and rollback
    conn.setAutoCommit(false);

    // Pending buffer text has to become the last statement before execution.
    this.writeAndReset();


    int numStmt = m_statements.size();
    String stmtstr = null;

    try
    {
      for (int i = 0; i < numStmt; i++)
      {
        stmtstr = ((String)m_statements.get(i)).trim();

        // Empty slots, such as one left by a trailing nextStatement, are skipped.
        if (stmtstr.length() > 0) {
          stmt.execute(stmtstr);
        }

      }

      conn.commit();
    }
    catch (SQLException e)
    {
      // The rollback happens before the exception is rethrown, so no partial batch stays applied.
      conn.rollback();

      s_log.warning("error while executing sql statement : ", e);
      throw e;
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Print the current list of statements to the output stream
   */
  public void print()
  {
    // Moves the buffer into the list, so text appended afterwards starts a new buffer.
    this.writeAndReset();

    int numStmt = m_statements.size();

    String stmtstr = null;

    for ( int i = 0; i < numStmt; i++ )
    {
      stmtstr = ((String)m_statements.get(i)).trim();

      System.out.println(stmtstr.toString());
      s_log.fine(stmtstr.toString());
    }
  }

}
