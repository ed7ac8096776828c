package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/* ************************************************************************** */

/**
 * Contains a whole &lt;callbackList&gt; tag, i.e.
 * a list of &lt;callback&gt; tags.
 */

public class CallbackList implements XmlPrintable, XmlParseable
{
  // constants

  public static final String TAGNAME                    = "callbackList";

  // fields
  private JobType            m_jobType       = null;
  /**
   * The vector holds Callback elements. printXml casts each one to XmlPrintable and writeSQL casts
   * each one to Callback, so any other element type fails at output time.
   */
  private Vector             m_callbacks     = new Vector();

  /**
   * Constructor to create a callbacklist associated with the record
   * jobType.
   *
   * @param    jobType        the job type owning this callback list.
   */
  public CallbackList( JobType jobType )
  {
    m_jobType    = jobType;
  }

  /**
   * This returns the internal vector itself, so changes made by the caller change this list
   * directly.
   */
  public Vector getCallbackVector(){
    return m_callbacks;
  }

  public JobType getJobType(){
    return m_jobType;
  }


  /**
   * This copies the contents into the existing vector rather than adopting the caller's vector.
   * Vectors returned earlier by getCallbackVector therefore stay live, and passing that same
   * vector in clears it first and leaves it empty.
   */
  public void setCallbackVector(Vector i_callbacks){
    m_callbacks.clear();
    m_callbacks.addAll(i_callbacks);
  }

  public void setJobType(JobType i_jobType){
    m_jobType = i_jobType;
  }

  /**
   * Handler method to add a &lt;callback&gt; to the
   * &lt;callbackList&gt;.
   * The entire &lt;callback&gt; is already parsed when this method
   * is called.
   *
   * @param    cb        a &lt;callback&gt; parsed
   */
  public void addCallback( Callback cb ) throws SAXException
  {

    m_callbacks.addElement( cb );
  }

  /**
   * This appends the elements without checking them or removing duplicates. A null argument
   * throws.
   */
  public void addCallbackVector( Vector i_callbacks ) throws SAXException
  {
    m_callbacks.addAll( i_callbacks );
  }

  /**
   *
   * @param    atts        all attributes given in XML tag
   */
  public void init( Attributes atts ) throws SAXException
  {
    // nothing
  }

  /**
   * Prints this instance to the specified print writer (including all its callbacks).
   *
   * @param    pw        the print writer for output
   */
  @Override
  public void printXml( XmlPrintWriter pw )
  {
    pw.printIndent();
    pw.print( '<' );
    pw.print( CallbackList.TAGNAME );
    pw.println( '>' );

    pw.indentIn();

    for ( int i = 0; i < m_callbacks.size(); i++ ) {
      pw.printXml( (XmlPrintable) m_callbacks.elementAt( i ) );
    }

    pw.indentOut();

    pw.printIndent();
    pw.endTag( CallbackList.TAGNAME );
  }

  void writeSQL(Writer w) throws IOException {
    StringBuffer sb = new StringBuffer();

    // This requires a non-null job type. The comment header is written even when there are no
    // callbacks.
    JobType.comment(sb, "Callbacks for jobtype " + m_jobType.getName(), 0);

    w.write(sb.toString());

    // Callbacks are written in insertion order, which is also their XML order.
    for (int i = 0; i < this.m_callbacks.size(); i++) {
      ((Callback)this.m_callbacks.elementAt(i)).writeSQL(w);
    }
  }

} // class CallbackList
