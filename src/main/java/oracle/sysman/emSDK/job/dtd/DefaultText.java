/*
 * Wraps a single NlsValue in a defaultText element, which printXml writes as an opening tag, the
 * nested value's own XML and a closing tag.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DefaultText implements  XmlPrintable, XmlParseable
{
    public static final String TAGNAME = "defaultText";
    private NlsValue m_NlsValue = null;

    public DefaultText()
    {
        super();
    }

    public DefaultText( String p_Nls_Id, String p_Nls_Text_Value )
    {
        super();
        m_NlsValue = new NlsValue( p_Nls_Id, p_Nls_Text_Value );
    }

    /**
     * Reads no attributes; the nested NlsValue comes only from the two-argument constructor or
     * setNlsValue, and it must be set before printXml is called.
     */
    public void init( Attributes atts ) throws SAXException
    {
    }

    public void printXml( XmlPrintWriter pw )
    {
        pw.printIndent();
        pw.print( '<' );
        pw.print( TAGNAME );
        pw.println( ">" );

        m_NlsValue.printXml( pw );
        pw.endTag( TAGNAME );
    }

    public NlsValue getNlsValue()
    {
        return m_NlsValue;
    }

    public void setNlsValue( NlsValue p_NlsValue )
    {
        m_NlsValue = p_NlsValue;
    }
}
