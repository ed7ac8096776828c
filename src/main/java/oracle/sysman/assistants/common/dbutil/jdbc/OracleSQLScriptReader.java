package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads an SQL script with Oracle extensions. In order to address variations
 * in the format of the SQL script, we must deal explicitly with the
 * underlying character streams. This is why this class extends
 * <code>ANSISQLScriptReader</code>, and not <code>BufferedReader</code>.
 * Visibility is public because this class must be used by users of the
 * API to get the <code>SQLScriptReader</code> objects to pass into the
 * executeSQLScript methods in the JDBCEngine classes.
 * 
 * 
 */
public class OracleSQLScriptReader extends ANSISQLScriptReader
{
  /**
   * Constructor, creates a SQLScriptReader instance reading from the given file.
   * @param fileName a <code>String</code> containing the name of the SQL script file to read.
   * @throws FileNotFoundException if the <code>fileName</code> argument does not represent a 
   * valid file name.
   * @throws UnsupportedEncodingException if the file contains encoding that is not supported
   * by this JVM.
   */
  public OracleSQLScriptReader(String fileName)
      throws FileNotFoundException, UnsupportedEncodingException
  {
    // All parsing is inherited; this subclass only makes the reader type public for callers of
    // executeSQLScript.
    super(fileName);
  }
    
  /**
   * Constructs a SQLScriptReader instance reading from the given FileReader.
   * @param in a <code>FileReader</code> containing the SQL script.
   */
  public OracleSQLScriptReader(FileReader in)
  {
    super(in);
  }

  /**
   * Constructs a SQLScriptReader instance with the specified BufferedReader.
   * @param in a <code>BufferedReader</code> containing the SQL script.
   */
  public OracleSQLScriptReader(BufferedReader in)
  {
    super(in);
  }

  /**
   * Constructs a SQLScriptReader instance with the specified LineNumberReader.
   * @param in a <code>LineNumberReader</code> containing the SQL script.
   */
  public OracleSQLScriptReader(LineNumberReader in)
  {
    super(in);
  }
}
