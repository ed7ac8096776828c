package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/* ************************************************************************** */
/**
 * Represents a single &lt;callback&gt; tag in &lt;callbackList&gt;
 * tag.
 */

public class Callback implements XmlPrintable, XmlParseable
{
  // constants
  public static final String TAGNAME = "callback";
  /**
   * These attribute names are read in init and written in printXml, so changing one changes the
   * XML format in both directions.
   */
  private static final String ATTR_type = "type";
  private static final String ATTR_proc = "proc";

  public static final String CALLBACK_TAGNAME = "callback";

  // fields
  private JobType     m_jobType = null;
  // Numeric callback type, passed to EM_JOBTYPE.add_job_callback.
  private int         m_type = -1;
  // Name of the procedure to call.
  private String      m_proc = null;
  // String form of m_type, as used in the XML.
  private String      m_typeString = null;


  // Callback type codes and their string forms
  private static final int EXECUTION_SUSPENDED_CALLBACK = 1;
  /**
   * These codes are the numbers written into the generated SQL. The values 1 to 7 are fixed by
   * what the callee expects, not by the order of the declarations.
   */
  private static final int EXECUTION_RESUMED_CALLBACK   = 2;
  private static final int EXECUTION_STOPPED_CALLBACK   = 3;
  private static final int EXECUTION_DELETED_CALLBACK   = 4;
  private static final int JOB_DELETED_CALLBACK         = 5;
  private static final int JOB_RETRY_CALLBACK           = 6;
  private static final int EXECUTION_SKIPPED_CALLBACK   = 7;

  private static final String EXECUTION_SUSPENDED_CALLBACK_STR = "executionSuspendedCallback";
  private static final String EXECUTION_RESUMED_CALLBACK_STR = "executionResumedCallback";
  private static final String EXECUTION_STOPPED_CALLBACK_STR = "executionStoppedCallback";
  private static final String EXECUTION_DELETED_CALLBACK_STR = "executionDeletedCallback";
  private static final String JOB_DELETED_CALLBACK_STR = "jobDeletedCallback";
  private static final String JOB_RETRY_CALLBACK_STR = "jobRetryCallback";
  private static final String EXECUTION_SKIPPED_CALLBACK_STR = "executionSkippedCallback";

   /**
    *
    * @param    i_jobType        the job type owning this callback.
    */

  public Callback(JobType i_jobType) {
    m_jobType = i_jobType;
  }

  /**
   * Returns type of the instance
   */
  public int getType() {
    return m_type;
  }

  /**
   * Returns type string of the instance
   */
  public String getTypeString() {
    return m_typeString;
  }

  /**
   * Returns the name of the procedure to call
   */
  public String getProcName() {
    return m_proc;
  }

  /**
   * Returns the job type object the instance is associated with
   */
  public JobType getJobType() {
    return m_jobType;
  }

  /**
   * Sets the type of the instance
   * @param    i_type        the type to set
   * @exception     SAXException  Thrown in case of an error in setting type
   */
  public void setType(int i_type) throws SAXException{
    // Resolving the string first means an unknown code throws before either field changes, so
    // m_type and m_typeString stay a matching pair.
    m_typeString = getStringFromType(i_type);
    m_type = i_type;
  }


  /**
   * Sets the type of the instance
   * @param    i_typeString        the type string to set
   * @exception     SAXException  Thrown in case of an error in setting type
   */
  public void setTypeString(String i_typeString) throws SAXException{
    // The code is resolved before either field is set, so an unrecognised string throws and leaves
    // the previous type and string untouched.
    m_type = getTypeFromString(i_typeString);
    m_typeString = i_typeString;
  }

  /**
   * Sets the procedure name to call inside the callback
   * @param    i_proc        procedure name
   */
  public void setProcName(String i_proc){
    m_proc = i_proc;
  }

  /**
   * Sets the job type object this instance should be associated with
   * @param    i_jobType        the job type object
   */
  public void getJobType(JobType i_jobType){
    m_jobType = i_jobType;
  }

 /**
  * Utility method to get the type from the type string.
  *
  * @param typeString - should correspond to one of the Callback Type strings
  * @return corresponding integer value
  * @throws SAXException
  */
  private int getTypeFromString(String typeString) throws SAXException{
    // Matching is exact and case sensitive. A null string throws NullPointerException, not
    // SAXException, so callers must check for null first, as init does.
    if (typeString.equals(EXECUTION_SUSPENDED_CALLBACK_STR)) return EXECUTION_SUSPENDED_CALLBACK;
    if (typeString.equals(EXECUTION_RESUMED_CALLBACK_STR)) return EXECUTION_RESUMED_CALLBACK;
    if (typeString.equals(EXECUTION_STOPPED_CALLBACK_STR)) return EXECUTION_STOPPED_CALLBACK;
    if (typeString.equals(EXECUTION_DELETED_CALLBACK_STR)) return EXECUTION_DELETED_CALLBACK;
    if (typeString.equals(JOB_DELETED_CALLBACK_STR)) return JOB_DELETED_CALLBACK;
    if (typeString.equals(JOB_RETRY_CALLBACK_STR)) return JOB_RETRY_CALLBACK;
    if (typeString.equals(EXECUTION_SKIPPED_CALLBACK_STR)) return EXECUTION_SKIPPED_CALLBACK;
    throw new SAXException ( "Invalid value for callback type");
  }


  /**
    * Utility method to get the type string from the type
    *
    * @param type - should correspond to one of the Callback Type codes
    * @return corresponding type string
    * @throws SAXException
    */
  private String getStringFromType(int type) throws SAXException{
    // This must stay the exact inverse of getTypeFromString. A code added to one method without
    // the other breaks the round trip between the XML form and the SQL form.
    if (type == EXECUTION_SUSPENDED_CALLBACK ) return EXECUTION_SUSPENDED_CALLBACK_STR;
    if (type == EXECUTION_RESUMED_CALLBACK) return EXECUTION_RESUMED_CALLBACK_STR;
    if (type == EXECUTION_STOPPED_CALLBACK) return EXECUTION_STOPPED_CALLBACK_STR;
    if (type == EXECUTION_DELETED_CALLBACK) return EXECUTION_DELETED_CALLBACK_STR;
    if (type == JOB_DELETED_CALLBACK) return JOB_DELETED_CALLBACK_STR;
    if (type == JOB_RETRY_CALLBACK) return JOB_RETRY_CALLBACK_STR;
    if (type == EXECUTION_SKIPPED_CALLBACK) return EXECUTION_SKIPPED_CALLBACK_STR;
    throw new SAXException ( "Invalid value for callback type");
  }


  /**
   * Populates this instance from specified attribute list
   *
   * @param    atts        attribute list from SAX parser
   * @exception SAXException thrown in case of parsing errors.
   */
  public void init( Attributes atts ) throws SAXException
  {
    String typeString = atts.getValue( ATTR_type );  // mandatory
    String proc = atts.getValue( ATTR_proc );   // mandatory

    // Both attributes are required. A tag missing either one is rejected before any field is
    // changed.
    if ( typeString == null || proc == null )
    {
      throw new SAXException ( "Missing \"" + ATTR_type + "\" or "
                               + "\"" + ATTR_proc + "\" in callback specification");
    }
    // Convert the typeString to an int representation
    m_type = getTypeFromString(typeString);
    // The string is stored only after it has resolved to a code, so the pair stays consistent.
    m_typeString = typeString;
    m_proc = proc;
  }

  /**
   * Prints this instance in XML format
   *
   * @param    pw        the print writer to print in
   */
  @Override
  public void printXml(XmlPrintWriter pw )
  {

    pw.printIndent();
    pw.print( '<' );
    pw.print( Callback.TAGNAME );

     // On an instance that was never initialised, the type string and procedure name are still
     // null when printed.
     pw.printAttr( Callback.ATTR_type, m_typeString);

    pw.printAttr( Callback.ATTR_proc, m_proc);

    pw.println( "/>" );

  }

  /**
   * This emits one PL/SQL call per callback. It assumes the enclosing script declares
   * l_job_type_id, because the name is passed as a variable rather than a value.
   */
  void writeSQL(Writer w) throws IOException
  {
    String SQL = "EM_JOBTYPE.add_job_callback(";
    StringBuffer sql = new StringBuffer(SQL);

    // Now append the parameters for this call
    JobType.appendVariable(sql, "l_job_type_id", true);
    // The numeric code, not the string form, goes into the SQL. For example, "jobRetryCallback" is
    // written as 6.
    JobType.appendValue(sql, m_type, true);
    // The false flag marks the last argument, which appears to control the trailing separator.
    JobType.appendValue(sql, m_proc, false);
    sql.append(");").append("\n");

    w.write(sql.toString());
  }

}
