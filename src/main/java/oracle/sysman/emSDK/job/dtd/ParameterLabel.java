package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The ParameterLabel object is an object that
 * encapsulates the parameter label to display
 * to users
 *
 * Primarily corresponds to the label-nlsid and
 * label-default values
 *
 * Optional attributes
 *   none
 *
 * Optional child tags
 *   none
 *
 */
public class ParameterLabel
  implements XmlPrintable, XmlParseable
{
  /**
   * Element name of the label tag; its NLS value is printed as a nested child.
   */
  public final static String TAGNAME = "parameterLabel";


  /**
   * m_NlsValue is a NLS enabled object that stores a NLS-ID and
   * corresponding default value.
   */
  private NlsValue m_NlsValue = null;

  /**
   * Getter for NlsValue.
   */
  public NlsValue getNlsValue()
  {
    return m_NlsValue;
  }


  /**
   * Setter for NlsValue.
   *
   * @param p_NlsValue - NlsValue to set.
   */
  public void setNlsValue(NlsValue p_NlsValue)
  {
    m_NlsValue = p_NlsValue;
  }


  public ParameterLabel()
  {
  }


  /**
   * Both parts are stored as given, and either may be null; rows read from the database can pass
   * null for both.
   */
  public ParameterLabel(String nlsID, String nlsTextValue )
  {
    m_NlsValue = new NlsValue(nlsID, nlsTextValue);
  }

  
  public void init(Attributes atts)
    throws SAXException
  {
  }


  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.println(">");
    // Throws if no NLS value was set, as with the no-argument constructor.
    m_NlsValue.printXml(pw);
    pw.endTag(TAGNAME);
  }
}
