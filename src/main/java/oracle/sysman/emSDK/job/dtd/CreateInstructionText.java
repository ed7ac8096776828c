package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class parses the <createInstructionText> tag. It delegates the content parsing to the
 * <nlsValue> tag.
 *
 */
public class CreateInstructionText implements XmlPrintable, XmlParseable
{
  // constants

  public static final String TAGNAME        = "createInstructionText";

  // fields
  private NlsValue          m_nlsValue     = null;

  /**
   * Constructor
   */
  CreateInstructionText()
  {
    // nothing
  }

  /**
   * This may be null until the nlsValue tag has been parsed.
   */
  public NlsValue getNlsValue() {
    return m_nlsValue;
  }

  public void setNlsValue(NlsValue nlsValue) {
    m_nlsValue  = nlsValue;
  }

  // ************************************************************************
  // XmlParseable implementation
  // ************************************************************************

  /**
   * Provides the called object with all attributes given in the XML tag.
   * Once parsed, this method is called with all attributes given in the
   * particular XML tag as a parameter.
   *
   * @param        atts        all attributes given in XML tag
   */
  public void init( Attributes atts ) throws SAXException
  {
    // nothing
  }


  // ************************************************************************
  // Public Methods
  // ************************************************************************


  /**
   * Print the whole object in XML format on the specified PrintWriter.
   *
   * @param    pw        the print writer for output
   */
  @Override
  public void printXml( XmlPrintWriter pw )
  {
    pw.printIndent();
    pw.print( '<' );
    pw.print( CreateInstructionText.TAGNAME );
    pw.println( ">" );

    // This requires m_nlsValue to be set. An element with no nlsValue child throws
    // NullPointerException here.
    m_nlsValue.printXml( pw );

    // No printIndent is called here before the end tag, unlike the other tags in this package.
    pw.endTag( CreateInstructionText.TAGNAME );
  }

} // class CreateInstructionText
