package oracle.sysman.assistants.common.dbutil.jdbc;

import java.util.ArrayList;

/**
 * DatabaseObjectCreationException - Exception for handling errors creating various database
 * 						  objects like PL/SQL objects etc.
 *
 */
public class DatabaseObjectCreationException extends Exception 
{
  private static final long serialVersionUID = 5737375694673959515L;

  /**
   * This constructor creates an exception object for a specified Database Object.
   *
   * @param objectName  name of the database object
   * @param objectType  type of the database object
   */
  public DatabaseObjectCreationException(String objectName, String objectType) {
    this.m_objectName= objectName;
    this.m_objectType= objectType;
  }


  /**
   * This constructor creates an exception object for a specified Database Object.
   *
   * @param message  error message
   * @param objectName  name of the database object
   * @param objectType  type of the database object
   */
  public DatabaseObjectCreationException(String message, String objectName, String objectType) {
    super(message);
    this.m_objectName= objectName;
    this.m_objectType= objectType;
  }

  /**
   * This method returns the name of the PL/SQL object which
   * has thrown the exception.
   *
   * @return name of the PL/SQL object
   */
  public String getObjectName() {
    return m_objectName;
  }

  /**
   * This method returns the type of the PL/SQL object which
   * has thrown the exception.
   *
   * @return type of the PL/SQL object
   */
  public String getObjectType() {
    return m_objectType;
  }

  /**
   * Compile errors are collected here and reported by getLongText; the line and column are stored
   * but not printed there.
   */
  public void add(String line, String column, String text) 
  {
	ErrorInfo info = new ErrorInfo(line,column,text);
	m_errors.add(info);
  }

  /**
   * Return User Message
   */
   public String getUserMessage()
   {
	String msg;
	// These arguments are built but not used by the message below.
	Object[] args={getObjectType(),getObjectName()};
	msg= "Error creating PL/SQL Object " + getObjectType() + ":" + getObjectName();
	return msg;
   }

   /**
    * Return the Long Message
    * @return String
    */
   public String getLongText()
   {
   	String text = "";
   	String msg;
	// This returns null, not an empty string, when no errors were added.
	if(m_errors.size()==0) return null;

	for(int i=0; i<m_errors.size(); i++)
	{
		ErrorInfo info=m_errors.get(i);
		// Each recorded error adds one line that repeats the object type and name.
		msg= "Error creating PL/SQL Object " + getObjectType() + " : " +  getObjectName() + " - " + info.getText();
		text = text + msg;
		text = text + "\n";
	}

	return text;
   }

   public String toString()
   {
	String s = super.toString();
	String longText = getLongText();

	return 	s + " PL/SQL " + getObjectType()+ " '" + getObjectName() + "'" +
					  (longText == null ? "" : "\n" + longText);
   }


   // Class variables...

   private String m_objectName = null;
   private String m_objectType = null;

   private ArrayList<ErrorInfo> m_errors =  new ArrayList<ErrorInfo>();

   /**
    * This is an inner class, so each instance keeps a reference to the owning exception.
    */
   private class ErrorInfo
   {
	private String m_lineNo;
	private String m_columnNo;
	private String m_text;

	ErrorInfo(String line, String col, String text)
	{
	   	m_lineNo = line;
		m_columnNo = col;
		m_text = text;
	}

	String getLineNo()
	{
		return m_lineNo;
	}

	String getColumnNo()
	{
		return m_columnNo;
	}

	String getText()
	{
		return m_text;
	}
   }
}
