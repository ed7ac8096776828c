/*
 * Runs a "host" script statement, either as an operating-system command or, when it starts with
 * the word java, by calling the static main method of the named class in this JVM.
 * extractSQLStatement must run first, because it reads the text up to the terminator that execute
 * later parses.
 */
package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Pattern;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;
import oracle.sysman.assistants.common.util.hostcommand.ExternalProcessEngine;

/**
 * This statement runs a host command, or the main method of a Java class
 * for "host java" commands.
 */
class HostJavaStatement
  extends OracleDMLStatement
{
    HostJavaStatement( char [] delimiters, char blockDelimiter)
    {
      m_delimiters = delimiters;
      m_blockDelimiter = blockDelimiter;
    }
    
    /**
     * Reads up to the terminator when there are one or two delimiter characters; other lengths
     * skip the search, and the cleaned text is stored either way.
     */
    public void extractSQLStatement( SQLScriptReader reader, PrintWriter out )
      throws IOException
    {
        if(m_delimiters.length == 1){
          findTerminator(reader, m_delimiters[0]);
        }
        else if(m_delimiters.length == 2){              
          findTerminator(reader, m_delimiters[0], m_delimiters[1]);
        }
        setCleanedSQLString(reader, out);
    }

    public void execute( JDBCEngine engine )
      throws SQLFatalErrorException, InterruptedException
    {
      try{
        if(getSQLStatement() != null){
          // The first four characters are the host keyword; the rest is trimmed and becomes the
          // command.
          String command = getSQLStatement().trim().substring(4);//strip off host
          command = command.trim();
          // The pattern matches "java" alone or "java" followed by whitespace and any text,
          // newlines included, so "javac x" goes to the host-command branch.
          if(command != null && !command.equals("") && !command.matches("(?s)java(\\s.*)?")){
            ExternalProcessEngine.executeHostCommand(command);
          }
          else if(command != null && !command.equals("") && command.matches("(?s)java(\\s.*)?")){
            Class cls = null;
            Object actual = null;
            Method method = null;
            Object params[] = null;
            String args[] = null;
            String className = null;
            
            Pattern p = Pattern.compile("\\s+");
            // For "java com.example.Tool -v out" the split gives four tokens: the class name is
            // token 1 and the arguments are "-v" and "out".
            String splitString[] = p.split(command);
            
            if(splitString.length>0)
            {
              args = new String [splitString.length-2];
              className = splitString[1];
              String temp2[] = new String[0];
              Class params2[] = new Class[1];
              params2[0] = temp2.getClass();
              int j=0;
              for(int i=2;i<splitString.length;i++)
              {
                args[j] = splitString[i];
                j++;               
              }
              
              params = new Object[1];
              // params holds one element, the whole args array, so it is passed as the single
              // String[] argument of main.
              Arrays.fill(params,args);
                  
              try
              {
                
                  cls =  Class.forName(className);
                  // main is static, so an instance is made only when the class offers an accessible no-argument constructor.
                  try {
                    actual = cls.newInstance();
                  } catch (InstantiationException ie) {
                    actual = null;
                  } catch (IllegalAccessException iae) {
                    actual = null;
                  }
                  
              } catch (Exception e) {
                throw new SQLFatalErrorException(e);
              }
              
              method = cls.getMethod("main",params2);
              try
              {
                // Any exception from loading the class or calling main ends up as an
                // SQLFatalErrorException.
                method.invoke(actual,params);
                
              }catch(Exception e){throw new SQLFatalErrorException(e);}
            }
          } else {
            throw new SQLFatalErrorException("host command has not been specified");
          }
        }
      } catch (Exception e) {
        throw new SQLFatalErrorException(e);
      }
    }

    public String toString()
    {
      return "host java statement";
    }
}
