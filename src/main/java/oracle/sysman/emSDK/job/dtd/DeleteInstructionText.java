/*
 * Holds the NLS text for a deleteInstructionText element, which DisplayInfo prints among its
 * children when present. The constructor is package-private, so only this package creates
 * instances, and printXml delegates the body to the held NlsValue, which must be set first.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DeleteInstructionText  implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "deleteInstructionText";

  private NlsValue m_nlsValue=null;

  DeleteInstructionText(  )
  {
    super();
  }

  public NlsValue getNlsValue()
  {
    return m_nlsValue;
  }

  public void setNlsValue( NlsValue p_nlsValue )
  {
    this.m_nlsValue = p_nlsValue;
  }

  public void init(Attributes atts) throws SAXException
  {
  }


  public void printXml(XmlPrintWriter pw)
  {
    pw.printIndent();
    pw.print('<');
    pw.print(TAGNAME);
    pw.println(">");
    m_nlsValue.printXml(pw);
    pw.endTag(TAGNAME);
  }

}
