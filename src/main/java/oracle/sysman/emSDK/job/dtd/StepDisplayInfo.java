package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Display information of a step: an ID and its NLS value.
 */

public class StepDisplayInfo implements XmlPrintable, XmlParseable
{
  public static final String TAGNAME = "stepDisplayInfo";
  private static final String ATTR_ID = "ID";

  private String m_str_StepDisplayInfo_ID = null;

  private NlsValue  m_NlsValue = null;

  public NlsValue getNlsValue() {
    return m_NlsValue;
  }
  
  public void setNlsValue(NlsValue p_NlsValue) { 
    this.m_NlsValue = p_NlsValue; 
  }

  public String getStepDisplayInfoID()
  { return m_str_StepDisplayInfo_ID; }

  public void setStepDisplayInfoID(String p_StepDisplayInfo_ID)
  { m_str_StepDisplayInfo_ID = p_StepDisplayInfo_ID; }

  /**
   * Default constructor
   */
  public StepDisplayInfo(
  )
  {
    m_str_StepDisplayInfo_ID = null;
  }

  /**
   * Constructs a new instance with the specified ID
   * @param p_StepDisplayInfo_ID StepDisplayInfo ID
   */
  public StepDisplayInfo(
    String p_StepDisplayInfo_ID
    ) {
      m_str_StepDisplayInfo_ID = p_StepDisplayInfo_ID;
  }

  /**
   * Initializes the step display information with the attributes passed.
   * @param atts Attributes of the element
   */
  public void init(Attributes atts)
    throws SAXException
  {
    // The ID is assigned even when the attribute is absent, so m_str_StepDisplayInfo_ID is null by
    // the time the missing attribute is reported.
    if((m_str_StepDisplayInfo_ID = atts.getValue(ATTR_ID)) == null)
    {
      TagException.missingAttribute(TAGNAME, ATTR_ID );
    }
  }

    /**
     * Prints the step display information in the XML format.
     * @param pw The output print stream in the XML format
     */
    public void printXml(XmlPrintWriter pw)
    {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        pw.printAttr(ATTR_ID, m_str_StepDisplayInfo_ID);
        pw.println(">");
        // m_NlsValue must be set before printing; it is null after construction and is not set by
        // init.
        m_NlsValue.printXml(pw);
        pw.endTag(TAGNAME);
    }
}
