package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * This concrete subclass of <code>ANSISQLStatementType</code> represents the
 * Oracle PL/SQL CREATE statement. Unlike other CREATE statements, in which
 * statements are only executed, we have to do more work for PL/SQL statements.
 * After executing a PL/SQL statement, we must check to see if it was valid or
 * not. This class handles that.
 * 
 */
class OraclePLSQLStatement extends ANSISQLStatementType
{
  private String m_objectType;
  private String m_objectName;

  private static final String IS_OBJECT_VALID_QUERY =
      "SELECT count(*) FROM all_objects " +
      "WHERE upper(object_name) = ?   AND " +
             "upper(object_type) = ?   AND " +
             "upper(owner) = ?   AND " +
             "upper(status) = 'VALID'";
  private static final String ERROR_QUERY =
      "SELECT line, position, text FROM all_errors " +
      "WHERE name = ?   AND " +
             "type = ?   AND " +
             "owner = ? " +
      "ORDER BY sequence";

  /**
   * Constructs an Oracle PL/SQL statement instance with the specified object name
   * and type, delimiters, and block delimiter.
   * @param name a <code>String</code> containing the name of the Oracle object.
   * @param type a <code>String</code> containing the type of the Oracle object.
   * @param delimiters a <code>char</code> array containing the delimiters.
   * @param blockDelimiter a <code>char</code> containing the block delimiter.
   * @param dbType a <code>String</code> containing the database type.
   */
  OraclePLSQLStatement(String name, String type, char[] delimiters, char blockDelimiter, String dbType)
  {
    m_objectName    = name;
    m_objectType    = type;
    m_delimiters    = delimiters;
    m_blockDelimiter = blockDelimiter;
    m_dbType = dbType;
  }

  OraclePLSQLStatement(char[] delimiters, char blockDelimiter, String dbType)
  {
    m_delimiters    = delimiters;
    m_blockDelimiter = blockDelimiter;
    m_dbType = dbType;
  }
    
  /**
   * Extracts the PL/SQL SQL statement from the specified SQL script reader and
   * prints it to the specified print writer.
   * @param reader a <code>SQLScriptReader</code> to read the SQL script with.
   * @param out a <code>PrintWriter</code> to print output with.
   * @throws IOException if an error ocurrs while reading the SQL script.
   */
  public void extractSQLStatement(SQLScriptReader reader, PrintWriter out) throws IOException
  {
    // PL/SQL bodies contain statement delimiters, so only the block delimiter ends them.
    findTerminator(reader, m_blockDelimiter);
    setCleanedSQLString(reader, out);
  }

  /**
   * Executes this PL/SQL statement.
   * @param engine a <code>JDBCEngine</code> to be used to execute the PL/SQL statement.
   * @throws SQLFatalErrorException if a fatal SQL exception occurs.
   * @throws InterruptedException if the calling thread is interrupted during execution.
   * @throws DatabaseObjectCreationException if a problem occurs while creating the database object.
   */
  public void execute(JDBCEngine engine) throws SQLFatalErrorException, InterruptedException,
                                                DatabaseObjectCreationException
  {
    // The false argument goes to the engine; success is decided by the object status checks below,
    // not by this call.
    engine.executeSql(getSQLStatement(), false);
    
    if ("ORACLE".equalsIgnoreCase(m_dbType) || "EBR".equalsIgnoreCase(m_dbType)) {
	    String[] params = new String[3];
	    params[0] = getObjectName().toUpperCase();
	    params[1] = getObjectType().toUpperCase();
	    // The owner is the effective user, so objects created in another schema are looked up
	    // under the wrong owner.
	    params[2] = engine.getEffectiveUser().toUpperCase();
	
	    boolean isValid = false;
	
	    String validateObjects = System.getProperty("VALIDATE_CREATED_OBJECTS");
	
	    // Setting the system property VALIDATE_CREATED_OBJECTS to FALSE skips the status query and
	    // goes straight on as valid.
	    if ("FALSE".equalsIgnoreCase(validateObjects)) {
	      isValid = true;
	    }
	    else {
	      ArrayList result = engine.executeQuery(IS_OBJECT_VALID_QUERY, params);
	      
	      // Index 3 is where the first data row sits in the result from executeQuery; any size of
	      // three or less means no rows came back.
	      if (result.size() > 3)
	      {
	        String[] row = (String[])result.get(3);  // get the first row
	        String count = row[0];
	
	        if (count != null) {
	          try {
	            int countInt = Integer.parseInt(count);
	            // Only a count of exactly one is valid; zero, or more than one matching object,
	            // counts as invalid.
	            if (countInt == 1)
	              isValid = true;
	          }
	          catch (NumberFormatException e)
	          {
	            isValid = false;
	          }
	        }
	      }
	    }
	
	    if (!isValid)
	    {
	      ArrayList result = engine.executeQuery(ERROR_QUERY, params);
	      // An invalid object with no rows in all_errors does not raise an error, so execution
	      // goes on silently.
	      if (result.size() > 3)
	      {
	        DatabaseObjectCreationException e = new DatabaseObjectCreationException(getObjectName(), getObjectType());
	        for (int i = 3; i < result.size(); i++)
	        {
	          String[] row = (String[])result.get(i);
	          e.add(row[0], row[1], row[2]);
	        }
	        
	        // A registered error handler can accept the compile errors and let the script
	        // continue; without a handler, or when it returns false, the exception is thrown.
	        if((engine.getSQLErrorHandler() == null) || (!engine.getSQLErrorHandler().handleError(e.getUserMessage())))
	        {
	          throw e;
	        }
	      }
	    }
	  }

  }

  /**
   * Returns the Oracle object type of this PL/SQL statement.
   * @return the Oracle object type of this PL/SQL statement.
   */
  String getObjectType() { return m_objectType; }
  
  /**
   * Returns the Oracle objec name of this PL/SQL statement. 
   * @return the Oracle objec name of this PL/SQL statement.
   */
  String getObjectName() { return m_objectName; }

  /**
   * Returns a <code>String</code> representation of this <code>OraclePLSQLStatement</code>.
   * @return a <code>String</code> representation of this <code>OraclePLSQLStatement</code>.
   */
  public String toString() { return "PL/SQL Statement - Object Type:" + m_objectType + " Object Name:" + m_objectName; }	
}
