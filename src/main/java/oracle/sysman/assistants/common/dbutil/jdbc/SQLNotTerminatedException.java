package oracle.sysman.assistants.common.dbutil.jdbc;

/**
 * An exception class to represent an unterminated SQL statement in a script.
 * @stubclass
 */
public final class SQLNotTerminatedException extends Exception
{
	/**
	 * The fixed serial version keeps serialized instances compatible as long as the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 8798197314590295085L;
private String m_file;
  private int    m_startLineNumber;
  
  /**
   * Creates a new SQLNotTerminatedException with the specified name of
   * the file that contains the unterminated statement, and the
   * line number in the file in which the statement is first observed.
   * @param file a <code>String</code> containing the name of the file
   * that contains the unterminated statement.
   * @param startLineNumber an <code>int</code> containing the line
   * number in the file in which the statement is first observed. 
   */
  public SQLNotTerminatedException(String file, int startLineNumber)
  {
    // No message is passed to the superclass, so getMessage is null and toString supplies the file
    // and line instead.
    m_file            = file;
    m_startLineNumber = startLineNumber;
  }

  /**
   * Returns the name of the file that contains the unterminated statement.
   * 
   * @return  String The name of the file that contains the unterminated statement.
   */
  public String getFile() { return m_file; }

  /**
   * Returns the line number in the file in which the statement is
   * first observed.
   *  
   * @return  int The line number in the file in which the
   * statement is first observed.
   */
  public int getStartLineNumber() { return m_startLineNumber; }
  
  /**
   * Returns a <code>String</code> representation of this
   * <code>SQLNotTerminatedException</code>.
   * @return a <code>String</code> representation
   * of this <code>SQLNotTerminatedException</code>.
   */
  public String toString()
  {
    // The super.toString call gives the class name, to which the file and start line are added.
    String msg = super.toString();
    msg += " File: " + m_file;
    msg += " Start Line Number: " + m_startLineNumber;
    return msg;
  }
}
