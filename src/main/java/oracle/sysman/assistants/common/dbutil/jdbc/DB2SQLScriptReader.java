package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/*
 *  This class describes different properties and behaviour specific to a DB2 SQL script
 */

public class DB2SQLScriptReader extends ANSISQLScriptReader {

  // Constructor method
  public DB2SQLScriptReader ( String fileName ) 
											throws FileNotFoundException, 
                                                   UnsupportedEncodingException {
    super( fileName );
  }
  
  public DB2SQLScriptReader( FileReader in ) 
  { 
    super( in );
  }

  public DB2SQLScriptReader( BufferedReader in ) 
  {
    super( in );
  }
  
  public DB2SQLScriptReader( LineNumberReader in ) 
  { 
    super( in );
  }
  
  protected String[] getIncludeSyntaxPatterns()
  {
    // DB2 scripts use "!" both to open and to close an include command.
    String[] includePatterns = { "!" , "!"}; 
    return includePatterns; 
  }  
  
  /* 
   * Override ANSISQLScriptReader.parseCmdLineVariablesWithFileName() method. Check for 
   * substitution in the command arguments before storing them as numbered variables
   */
  protected void parseCmdLineVariablesWithFileName(String scriptCmd) 
  { 
    StringTokenizer cmdTokenizer = new StringTokenizer( scriptCmd );
    String var;
    String value;
    int i = 1;
    int ampPos;
	
    // The first token is the script command itself, so numbered variables start at 1 with the
    // first argument.
    cmdTokenizer.nextToken();
    while( cmdTokenizer.hasMoreTokens() ) 
    { 
	  value = cmdTokenizer.nextToken();
	  ampPos = value.lastIndexOf("$");
	  // This requires a "$" after the first character; a token that begins with "$" is kept
	  // literally and is still substituted below.
	  if( ampPos > 0 ) { 
	    var = value.substring(ampPos + 1);
	    // An undefined variable leaves the token as it was.
	    String mapped = (String)m_substVariableMap.get(var);
	    if( mapped != null ) {
	      value = mapped;
	    }
	  }
      m_substVariableMap.put( String.valueOf(i), substituteVariables(value) );
      i++;	
    }
  } // parseCmdLineVariablesWithFileName()

  /* override ANSISQLScriptReader.substituteVariables() method to provide semantics in closer alignment
   * with the DB2 substitution variable syntax, which has some subtle differences involving the use of
   * trailing periods.
   */
  public String substituteVariables( String line ) {
    // Lines without "$", or with substitution turned off, are returned unchanged.
    if( isReplaceVariablesEnabled() && line.indexOf('$') != -1 ) {
      StringBuffer stmtBuffer = new StringBuffer();
      StringBuffer varBuffer  = new StringBuffer();
      boolean inVariable = false;
      int pos=0;
      for( ; pos < line.length(); pos++ ) {
        char c = line.charAt( pos );
        if( inVariable ){
          if( Character.isLetterOrDigit(c) || c == '_' ){
            varBuffer.append( c );
          } else {
            inVariable   = false;                      // Have the end of variable or maybe have an escaped $ entity
            String substVar = varBuffer.toString();    // the potential substitution var
            String value = (String)m_substVariableMap.get( substVar ); // corresponding value, if any
            // A "." that ends a variable is consumed, so "$X.txt" becomes the value of X followed
            // by "txt"; any other end character is processed again.
            if( line.charAt( pos ) != '.' ){
              pos--; 
            } // for a terminating "." we just take it out, otherwise backup 1 byte so that we process the char just after the variable. 
              // The value lookup just above will fail on the terminating period of "." so we don't need to worry about it in the variable lookup.
            if( value == null ){ // if no variable is found, then just put up whatever characters we have seen so far. May be an 
              // An undefined name is written back with its "$", so for example "$FOO" stays
              // "$FOO".
              value = "$"+substVar; // escaped variable "$$OBJECTOWNER".
            }
            stmtBuffer.append( value );
            varBuffer.setLength( 0 );
          }
        } // in variable processing
        else if( c == '$' ) {
          inVariable = true;
          if( pos + 1 < line.length() && line.charAt(pos+1) == '$' ) {
            // A "$$" collapses to a single "$" that then starts a variable, so "$$OWNER" becomes
            // "$OWNER" when OWNER is undefined.
            pos++; // If escaped with "$$", don't include the second one (so that the escaped variable will appear in the statement when variable substitution is run next time).
          }
        } else {
          stmtBuffer.append( c );
        }
      }
      // A variable running to the end of the line never meets its end character, so it is resolved
      // here.
      if( inVariable ) { // put up any remaining characters in the input line, may be the last part of an undefined variable name at the end of the input line "$ORACLE_HOM"
        String value = (String) m_substVariableMap.get(varBuffer.toString());
        if( value != null ) {
        	stmtBuffer.append( (String)m_substVariableMap.get(varBuffer.toString()) );
        } 
        else {
          stmtBuffer.append("$");
          stmtBuffer.append(varBuffer.toString());
        }
      }
      line = stmtBuffer.toString();
    }
    return line;
  }
  
}
