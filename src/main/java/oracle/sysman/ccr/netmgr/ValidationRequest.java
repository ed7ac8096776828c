package oracle.sysman.ccr.netmgr;

import oracle.sysman.ccr.common.MessageBundle;
import oracle.sysman.ccr.common.logging.Logger;

/**
 * Represents a credential validation request that gets delivered to the server.
 * 
 */
public class ValidationRequest extends DiagnosticRequest
{

    private StringBuffer    m_xmlRequestBuffer = null;

    private static Logger   s_logger = 
                                Logger.getInstance(ValidationRequest.class);

    // get the message bundle
    private static MessageBundle    s_msgBundle = 
                MessageBundle.getInstance("oracle.sysman.ccr.diagnostic.common.Uploader");
    private static final String     DEFAULT_VERSION = "1.0";

    public ValidationRequest()
    {
        // The buffer is reused; each call to createValidationXML clears it first.
        m_xmlRequestBuffer = new StringBuffer(1024);
    }
    
    /**
     * Builds the validation XML from the given version, user and password.
     */
    public void createValidationXML(String version, String metaLinkUser, char[] metaLinkPass)
    {
        
        // if previous string builder reset it
        m_xmlRequestBuffer.delete(0, m_xmlRequestBuffer.length());


        // create XML header
        m_xmlRequestBuffer
                .append("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>");
        // The version is placed into the attribute without escaping, so a quote in it would break
        // the XML.
        m_xmlRequestBuffer.append("<ML_CRD VERSION=\"" + version + "\">");
        m_xmlRequestBuffer.append("<METALINK_USER>");
        m_xmlRequestBuffer.append("<![CDATA[" + escapeCData(metaLinkUser) + "]]>");
        m_xmlRequestBuffer.append("</METALINK_USER>");
        m_xmlRequestBuffer.append("<METALINK_PSWD>");
        // The password is turned into a String here, so that copy stays in memory until it is
        // garbage collected.
        m_xmlRequestBuffer.append("<![CDATA[" + escapeCData(new String(metaLinkPass)) + "]]>");
        m_xmlRequestBuffer.append("</METALINK_PSWD>");
        m_xmlRequestBuffer.append("</ML_CRD>");
    }

    // Split any CDATA end marker so the text cannot close the section early
    private static String escapeCData(String text)
    {
        // Splits "]]>" across two CDATA sections. For example, "a]]>b" becomes
        // "a]]]]><![CDATA[>b", which still reads back as "a]]>b".
        return (text == null ? null : text.replace("]]>", "]]]]><![CDATA[>"));
    }

    /**
     * Returns XML representation of request.
     * 
     * @return XML representation of request.
     */
    public String toString()
    {
        return (m_xmlRequestBuffer.toString());
    }

    public void close()
    {
        // After close the buffer is null, so calling toString or createValidationXML again throws
        // a NullPointerException.
        m_xmlRequestBuffer.delete(0, m_xmlRequestBuffer.length());
        m_xmlRequestBuffer = null;
    }
}
