/*
 * Records what one direction, signing or encryption, covers for an operation: include flags, a
 * body string, and lists of headers and elements. SignedEncryptedPartsInfo fills one instance per
 * direction from a parsed policy type.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.ArrayList;
import java.util.List;

public class SignEncryptionSettingInfo
{
    /**
     * The flags start false and m_body starts null; when a part is present, the parsing in
     * SignedEncryptedPartsInfo sets all four flags and both lists but never the body.
     */
    boolean m_includeMimeHeaders = false;
    boolean m_includeBody = false;
    boolean m_includeHeader = false;
    boolean m_includeAttachment = false;
    String m_body;
    /**
     * The lists start empty rather than null, but their setters store whatever reference they get,
     * including null. Setting the header list does not update m_includeHeader, so callers must
     * keep the two in step themselves.
     */
    List<HeaderInfo> m_headerList = new ArrayList<HeaderInfo>();
    List<ElementInfo> m_elementList = new ArrayList<ElementInfo>();
    
    public void setIncludeMimeHeaders(boolean boolVal)
    {
        m_includeMimeHeaders = boolVal;
    }
    public boolean isIncludeMimeHeaders()
    {
        return m_includeMimeHeaders;
    }
    
    public void setIncludeBody(boolean boolVal)
    {
        m_includeBody = boolVal;
    }
    public boolean isIncludeBody()
    {
        return m_includeBody;
    }
    
    public void setIncludeHeader(boolean boolVal)
    {
        m_includeHeader = boolVal;
    }
    public boolean isIncludeHeader()
    {
        return m_includeHeader;
    }
    
    public void setBody(String strVal)
    {
        m_body = strVal;
    }
    public String getBody()
    {
        return m_body;
    }

    public void setHeaderList(List<HeaderInfo> list)
    {
    	m_headerList = list;
    }
    public List<HeaderInfo> getHeaderList()
    {
    	return m_headerList;
    }
    
    public void setElementList(List<ElementInfo> list)
    {
    	m_elementList = list;
    }
    public List<ElementInfo> getElementList()
    {
    	return m_elementList;
    }
    
    public void setIncludeAttachment(boolean boolVal)
    {
        m_includeAttachment = boolVal;
    }
    public boolean isIncludeAttachment()
    {
        return m_includeAttachment;
    }
    
}
