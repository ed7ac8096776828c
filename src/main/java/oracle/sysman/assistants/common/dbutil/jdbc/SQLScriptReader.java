package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Reads a SQL script, following the scripts it includes, for the JDBC engine: skips comments
 * between statements and replaces the script's substitution variables. The dialect of the
 * database type decides the include syntax and the variable syntax.
 */
public abstract class SQLScriptReader extends NestedInputReader
{
  /** substitution variables by name; numbered ones (1, 2, ...) are the script's arguments */
  protected HashMap<String, String> m_substVariableMap = new HashMap<String, String>();

  private boolean m_replaceVariables = true;

  public SQLScriptReader(String fileName) throws FileNotFoundException, UnsupportedEncodingException
  {
    super(fileName);
  }

  public SQLScriptReader(FileReader in)
  {
    super(in);
  }

  public SQLScriptReader(BufferedReader in)
  {
    super(in);
  }

  public SQLScriptReader(LineNumberReader in)
  {
    super(in);
  }

  /**
   * The reader for a database type's dialect: Oracle (and editions), DB2, MySQL, Java DB; any
   * other type reads plain ANSI SQL.
   */
  public static SQLScriptReader getSQLScriptReader(String dbType, String fileName)
    throws FileNotFoundException, UnsupportedEncodingException
  {
    if ("DB2".equalsIgnoreCase(dbType))
      return new DB2SQLScriptReader(fileName);
    if ("MYSQL".equalsIgnoreCase(dbType))
      return new MySQLScriptReader(fileName);
    if ("JAVADB".equalsIgnoreCase(dbType))
      return new JavaDBSQLScriptReader(fileName);
    if (dbType == null || "ORACLE".equalsIgnoreCase(dbType) || "EBR".equalsIgnoreCase(dbType))
      return new OracleSQLScriptReader(fileName);
    return new ANSISQLScriptReader(fileName);
  }

  /**
   * The script file of a script command: its first word, the rest being the script's arguments.
   */
  public static String getOnlyScriptFileName(String scriptCmd)
  {
    StringTokenizer tokenizer = new StringTokenizer(scriptCmd.trim());
    return tokenizer.hasMoreTokens() ? tokenizer.nextToken() : scriptCmd;
  }

  public HashMap<String, String> getSubstVariablesMap()
  {
    return m_substVariableMap;
  }

  public void setSubstVariablesMap(HashMap<String, String> map)
  {
    m_substVariableMap = map;
  }

  public boolean isReplaceVariablesEnabled()
  {
    return m_replaceVariables;
  }

  public void setReplaceVariables(boolean replace)
  {
    m_replaceVariables = replace;
  }

  /**
   * Reads past blank space, "--" line comments and block comments up to the next statement.
   *
   * @throws EOFException when the script ends before another statement
   */
  public void skipComments() throws IOException
  {
    while (true)
    {
      mark(2);
      int c = read();
      if (c == -1)
        throw new EOFException();
      if (Character.isWhitespace((char) c))
        continue;
      if (c == '-' || c == '/')
      {
        int d = read();
        if (c == '-' && d == '-')
        {
          while ((c = read()) != -1 && c != '\n')
            ;
          continue;
        }
        if (c == '/' && d == '*')
        {
          int prev = 0;
          while ((c = read()) != -1 && !(prev == '*' && c == '/'))
            prev = c;
          continue;
        }
      }
      reset();
      return;
    }
  }

  /**
   * Stores the arguments that follow the script's name in a script command as the numbered
   * variables 1, 2, ...
   */
  protected abstract void parseCmdLineVariablesWithFileName(String scriptCmd);

  /**
   * The line with the substitution variables it names replaced by their values.
   */
  public abstract String substituteVariables(String line);
}
