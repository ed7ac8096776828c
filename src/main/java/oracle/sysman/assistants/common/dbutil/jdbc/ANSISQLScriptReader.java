package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * The script reader of the common dialect: a line "@file args" or "@@file args" includes a
 * script ("@@" relative to the including script's folder), and "&name" or "&&name" (ended by
 * a character that is no letter, digit or '_', or by a '.' that is dropped) stands for a
 * substitution variable. Subclasses name other include commands.
 */
public class ANSISQLScriptReader extends SQLScriptReader
{
  public ANSISQLScriptReader(String fileName) throws FileNotFoundException, UnsupportedEncodingException
  {
    super(fileName);
  }

  public ANSISQLScriptReader(FileReader in)
  {
    super(in);
  }

  public ANSISQLScriptReader(BufferedReader in)
  {
    super(in);
  }

  public ANSISQLScriptReader(LineNumberReader in)
  {
    super(in);
  }

  /**
   * The words that start an include command, the longer first.
   */
  protected String[] getIncludeSyntaxPatterns()
  {
    String[] includePatterns = { "@@", "@" };
    return includePatterns;
  }

  public boolean isIncludeFile(String line, String[] returnVals)
  {
    String trimmed = line.trim();
    for (String pattern : getIncludeSyntaxPatterns())
    {
      if (trimmed.length() > pattern.length() && trimmed.regionMatches(true, 0, pattern, 0, pattern.length()))
      {
        boolean word = Character.isLetter(pattern.charAt(pattern.length() - 1));
        if (word && !Character.isWhitespace(trimmed.charAt(pattern.length())))
          continue;
        String command = trimmed.substring(pattern.length()).trim();
        if (!word && command.endsWith(pattern))
          command = command.substring(0, command.length() - pattern.length()).trim();
        if (command.length() == 0)
          continue;
        command = substituteVariables(command);
        String fileName = getOnlyScriptFileName(command);
        if (!new File(fileName).isAbsolute() && getCurrentDirectory().length() > 0)
          fileName = getCurrentDirectory() + File.separator + fileName;
        parseCmdLineVariablesWithFileName(command);
        returnVals[0] = fileName;
        return true;
      }
    }
    return false;
  }

  protected void parseCmdLineVariablesWithFileName(String scriptCmd)
  {
    StringTokenizer cmdTokenizer = new StringTokenizer(scriptCmd);
    cmdTokenizer.nextToken();
    int i = 1;
    while (cmdTokenizer.hasMoreTokens())
    {
      m_substVariableMap.put(String.valueOf(i), substituteVariables(cmdTokenizer.nextToken()));
      i++;
    }
  }

  public String substituteVariables(String line)
  {
    if (line == null || !isReplaceVariablesEnabled() || line.indexOf('&') == -1)
      return line;
    StringBuffer out = new StringBuffer();
    int pos = 0;
    while (pos < line.length())
    {
      char c = line.charAt(pos);
      if (c != '&')
      {
        out.append(c);
        pos++;
        continue;
      }
      int start = pos + 1;
      if (start < line.length() && line.charAt(start) == '&')
        start++;
      int end = start;
      while (end < line.length() && (Character.isLetterOrDigit(line.charAt(end)) || line.charAt(end) == '_'))
        end++;
      String name = line.substring(start, end);
      String value = name.length() > 0 ? m_substVariableMap.get(name) : null;
      if (value == null)
      {
        // leave unknown variables as they are
        out.append(line, pos, end);
      }
      else
      {
        out.append(value);
        if (end < line.length() && line.charAt(end) == '.')
          end++;
      }
      pos = end;
    }
    return out.toString();
  }
}
