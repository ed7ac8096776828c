package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * Script reader for MySQL scripts, using 'source' includes and '$' substitution variables.
 */
public class MySQLScriptReader extends ANSISQLScriptReader
{
 
  public MySQLScriptReader(String fileName) throws FileNotFoundException,
                                               UnsupportedEncodingException
  {
    super(fileName);
  }
  
  public MySQLScriptReader(FileReader in)
  {
    super(in);
  }
  

  public MySQLScriptReader(BufferedReader in)
  {
    super(in);
  }


  public MySQLScriptReader(LineNumberReader in)
  {
    super(in);
  }


  @Override
  protected String[] getIncludeSyntaxPatterns()
  {
    // Both include patterns are "source"; scripts pull in other files with the "source" command.
    String[] includePatterns = { "source", "source"};
    return includePatterns;
  }

  @Override
  protected void parseCmdLineVariablesWithFileName(String scriptCmd)
  {
    StringTokenizer cmdTokenizer = new StringTokenizer(scriptCmd);
    //ignore source command
    cmdTokenizer.nextToken();
    //positional variables are numbered from 1
    int i = 1;
    while(cmdTokenizer.hasMoreTokens())
    {
      String  value = cmdTokenizer.nextToken();
      // The variable may be a substitution variable, so check by extracting the variable name
      int ampPos = value.lastIndexOf("$");
  
      // A token with '$' after its first character, such as "x$name", is replaced by the stored
      // value of "name"; a token that starts with '$' is substituted as written.
      if(ampPos > 0)
      {
          String var = value.substring(ampPos+1);
          String stored = m_substVariableMap.get(var);
          if (stored != null)
          {
            value = stored;
          }
      }
      // Values are stored as "1", "2", and so on, overwriting any earlier positional values of the
      // same number.
      m_substVariableMap.put(String.valueOf(i), substituteVariables(value));
      ++i;
    }
  }

  /**
   * for the MySQL Script
   * 
   * @param line the line of text the variables in to substitute in.
   * @return the line with variables substituted.
   */
  @Override
  public String substituteVariables(String line)
  {
    if (isReplaceVariablesEnabled() && line.indexOf('$') != -1)
    {
      // there is a variable to substitute in.
      StringBuffer stmtBuffer = new StringBuffer();
      StringBuffer varBuffer = new StringBuffer();

      boolean inVariable = false;
      for (int pos = 0; pos < line.length(); pos++)
      {
        char c = line.charAt(pos);

        if (inVariable)
        {
          if (Character.isLetterOrDigit(c) || c == '_')
          {
            // might still be in a variable reference
            varBuffer.append(c);
          }
          else
          {
            inVariable = false;
            String substVar = varBuffer.toString();

            String value = m_substVariableMap.get(substVar);
            // reposition the stream. don't rewind if this is a special
            // '.' char that ends the substitution variable.
            if (line.charAt(pos) != '.')
            {
              // Steps back so the character that ended the name is copied on the next pass; a '.'
              // ending the name is not stepped back to, so it is consumed, as in "$dir.sql".
              pos--;
            }
            if (value == null)
            { // leave unknown variables as they are
              value = "$" + substVar;
            }
            stmtBuffer.append(value);
            varBuffer.setLength(0);
          }
        }
        else if (c == '$')
        {
          // if MySQL variable then prefix
          inVariable =  true;
          // "$$name" is read like "$name" and the second '$' is dropped; a lone '$' with no name
          // after it becomes "$" again.
          if (pos + 1 < line.length() && line.charAt(pos + 1) == '$')
          { // skip the second '$' of '$$'
            pos++;
          }
        }
        else
        {
          // any other character we can simply append
          stmtBuffer.append(c);
        }
      }
      // If we were in a reference at the end of the line, append it
      if (inVariable)
      {
        // At the end of the line no terminator follows, so the name is looked up here; an unknown
        // name is written back out as "$name".
        String value = m_substVariableMap.get(varBuffer.toString());
        if (value != null)
        {
          stmtBuffer.append(m_substVariableMap.get(varBuffer.toString()));
        }
        else
        {
          stmtBuffer.append("$");
          stmtBuffer.append(varBuffer.toString());
        }
      }
      line = stmtBuffer.toString();
    }
    return line;
  }

}
