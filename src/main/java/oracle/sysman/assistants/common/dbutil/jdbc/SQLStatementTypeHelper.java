/*
 * Picks the statement class for the next script statement from its first words. Special commands
 * such as COMMIT, DEFINE, HOST or BEGIN are chosen by the first word, SQL*Plus commands go to a
 * not-supported type, and a CREATE of a PL/SQL unit goes to a PL/SQL statement carrying the unit's
 * type and name. Other DDL goes to a DDL type and everything else to DML. Every type built here
 * gets the same ';' delimiter and '/' block delimiter.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Tells the type of the statement the reader stands at from its first words. The caller marks
 * the reader before and resets it after.
 */
public class SQLStatementTypeHelper
{
  private static final char[] DELIMITERS = { ';' };
  private static final char BLOCK_DELIMITER = '/';

  private static final Set<String> PLSQL_OBJECTS =
    new HashSet<String>(Arrays.asList("PROCEDURE", "FUNCTION", "PACKAGE", "TRIGGER", "TYPE", "LIBRARY"));

  private static final Set<String> DDL =
    new HashSet<String>(Arrays.asList("CREATE", "ALTER", "GRANT", "REVOKE", "TRUNCATE", "COMMENT", "RENAME",
                                      "AUDIT", "NOAUDIT", "ANALYZE", "PURGE", "FLASHBACK"));

  /* SQL*Plus commands that a JDBC connection can't run: skipped */
  private static final Set<String> SQLPLUS =
    new HashSet<String>(Arrays.asList("SET", "SPOOL", "PROMPT", "WHENEVER", "EXIT", "QUIT", "SHOW", "SHO",
                                      "CONNECT", "CONN", "REM", "REMARK", "PAUSE", "COLUMN", "COL", "TTITLE",
                                      "BTITLE", "BREAK", "COMPUTE", "CLEAR", "VARIABLE", "VAR", "PRINT",
                                      "DESCRIBE", "DESC", "ACCEPT", "EXEC", "EXECUTE", "TIMING"));

  /**
   * @return the statement type, or null at the end of the script
   */
  public static SQLStatementType getSQLStatementType(SQLScriptReader reader, String dbType) throws IOException
  {
    List<String> words = new ArrayList<String>();
    String line;
    // Reads whole lines until at least six words are gathered or the script ends; a single line
    // may add more than six. Spaces, tabs, line ends, '(' and ';' split words, so "proc(a" gives
    // "proc" and "a".
    while (words.size() < 6 && (line = reader.readLine()) != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(line, " \t\r\n(;");
      while (tokenizer.hasMoreTokens())
        words.add(tokenizer.nextToken());
      if (words.isEmpty())
        continue;
    }
    // Only blank lines remain up to the end of the script, so there is no statement left.
    if (words.isEmpty())
      return null;

    // The US locale keeps the case mapping of letters such as 'i' independent of the default
    // locale.
    String first = words.get(0).toUpperCase(Locale.US);
    if (first.equals("COMMIT"))
      return new OracleCommitStatement(DELIMITERS, BLOCK_DELIMITER);
    if (first.equals("ROLLBACK"))
      return new OracleRollbackStatement(DELIMITERS, BLOCK_DELIMITER);
    if (first.equals("DEFINE") || first.equals("DEF"))
      return new OracleDefineStatement(DELIMITERS, BLOCK_DELIMITER, dbType);
    if (first.equals("UNDEFINE") || first.equals("UNDEF"))
      return new OracleUnDefineStatement(DELIMITERS, BLOCK_DELIMITER, dbType);
    if (first.equals("RECONNECT"))
      return new OracleReconnectStatement(DELIMITERS, BLOCK_DELIMITER);
    if (first.equals("HOST"))
      return new HostJavaStatement(DELIMITERS, BLOCK_DELIMITER);
    if (first.equals("BEGIN") || first.equals("DECLARE"))
      return new OracleBeginBlockStatement(DELIMITERS, BLOCK_DELIMITER);
    if (SQLPLUS.contains(first))
      return new OracleNotSupportedSQLPlusStatement(DELIMITERS, BLOCK_DELIMITER);
    if (first.equals("DROP"))
      return new OracleDropStatement(DELIMITERS, BLOCK_DELIMITER);
    if (first.equals("DELETE"))
      return new OracleDeleteStatement(DELIMITERS, BLOCK_DELIMITER);
    // Checked before the DDL set, which also holds CREATE. Example: "CREATE OR REPLACE PACKAGE
    // BODY app.\"PKG\" AS" skips OR and REPLACE, takes the type "PACKAGE BODY" and the name PKG.
    if (first.equals("CREATE"))
    {
      int i = 1;
      while (i < words.size() && isCreateModifier(words.get(i)))
        i++;
      if (i < words.size() && PLSQL_OBJECTS.contains(words.get(i).toUpperCase(Locale.US)))
      {
        String type = words.get(i).toUpperCase(Locale.US);
        i++;
        if (i < words.size() && words.get(i).equalsIgnoreCase("BODY"))
        {
          type = type + " BODY";
          i++;
        }
        // The name is null when the words that were read stop before it.
        String name = (i < words.size()) ? objectName(words.get(i)) : null;
        return new OraclePLSQLStatement(name, type, DELIMITERS, BLOCK_DELIMITER, dbType);
      }
      return new OracleDDLStatement(DELIMITERS, BLOCK_DELIMITER);
    }
    if (DDL.contains(first))
      return new OracleDDLStatement(DELIMITERS, BLOCK_DELIMITER);
    // Any first word not listed above, such as INSERT, SELECT or UPDATE, falls through to DML.
    return new OracleDMLStatement(DELIMITERS, BLOCK_DELIMITER);
  }

  /**
   * These are the words that may stand between CREATE and the object kind; any other word ends the
   * skip.
   */
  private static boolean isCreateModifier(String word)
  {
    String w = word.toUpperCase(Locale.US);
    return w.equals("OR") || w.equals("REPLACE") || w.equals("EDITIONABLE") || w.equals("NONEDITIONABLE")
        || w.equals("EDITIONING") || w.equals("FORCE");
  }

  /* the object's name without its schema and quotes */
  private static String objectName(String word)
  {
    // Example: "SCH"."My_Proc" loses its schema at the last '.' and then its quotes, giving
    // My_Proc with its case kept.
    int dot = word.lastIndexOf('.');
    if (dot >= 0)
      word = word.substring(dot + 1);
    return word.replace("\"", "");
  }
}
