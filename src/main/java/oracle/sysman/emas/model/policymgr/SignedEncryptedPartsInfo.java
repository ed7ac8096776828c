/*
 * Converts one operation's signed and encrypted parts from the policy schema type into two
 * SignEncryptionSettingInfo objects, one for signing and one for encryption. The schema
 * constructor hands the type to setupFields, which reads the operation name and then fills each
 * side from its parts: attachment, MIME headers, body, headers and elements. The string
 * constructor instead starts both sides as empty settings. Either way both settings are non-null
 * after construction, though the setters accept any value.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.wsm.security.policy.schema.AttachmentType;
import oracle.wsm.security.policy.schema.ElementsType;
import oracle.wsm.security.policy.schema.HeaderType;
import oracle.wsm.security.policy.schema.PartsType;
import oracle.wsm.security.policy.schema.SignedEncryptedPartsType;

public class SignedEncryptedPartsInfo
{
    String m_operationName = null;
    SignEncryptionSettingInfo m_signSettingInfo;
    SignEncryptionSettingInfo m_encryptionSettionInfo;
    
    public SignedEncryptedPartsInfo(String strVal)
    {
        m_operationName = strVal;
        m_signSettingInfo = new SignEncryptionSettingInfo();
        m_encryptionSettionInfo = new SignEncryptionSettingInfo();
    }
    
    /**
     * A null argument fails with a NullPointerException at the first getOp call; otherwise the
     * operation name is taken from the type.
     */
    public SignedEncryptedPartsInfo(SignedEncryptedPartsType sePartsType)
    {
        setupFields(sePartsType);
    }

    
    
    public void setOperationName(String strValue)
    {
        m_operationName = strValue;
    }
    
    public String getOperationName()
    {
        return m_operationName;
    }
    
    public void setSignSettingInfo(SignEncryptionSettingInfo info)
    {
        m_signSettingInfo = info;
    }
    
    public SignEncryptionSettingInfo getSignSettingInfo()
    {
        return m_signSettingInfo;
    }
    
    public void setEncryptionSettingInfo(SignEncryptionSettingInfo info)
    {
        m_encryptionSettionInfo = info;
    }
    
    public SignEncryptionSettingInfo getEncryptionSettingInfo()
    {
        return m_encryptionSettionInfo;
    }
    
    private void setupFields(SignedEncryptedPartsType sePartsType)
    {
        final String opName = sePartsType.getOp();
        setOperationName(opName);
        
        HeaderType headerType = null;
        ElementsType.Element element = null;
        
        // This is built even when the signed parts are absent, so the sign side is then an
        // all-defaults setting rather than null.
        final SignEncryptionSettingInfo spi = new SignEncryptionSettingInfo();
        
        final PartsType signedParts = sePartsType.getSignedParts();
        if (signedParts != null)
        {
            final AttachmentType at = signedParts.getAttachment();
            spi.setIncludeAttachment(at != null);
            // MIME headers count only when there is an attachment: with no attachment element,
            // both flags end false.
            spi.setIncludeMimeHeaders(at == null ? false:at.isIncludeMimeHeaders());
            
            // The flag depends on whether a body element is present, not on its content.
            spi.setIncludeBody(signedParts.getBody() != null);
            final List<HeaderType> htlist = signedParts.getHeaders();
            final List<HeaderInfo> hilist = new ArrayList<HeaderInfo>();
            if ((htlist != null) && (htlist.size() > 0))
            {
                for (Iterator itr = htlist.iterator(); itr.hasNext();)
                {
                    headerType = (HeaderType) itr.next();
                    String lhdrName = headerType.getName();
                    // A header with a null or empty name becomes a wildcard entry, so a header
                    // given only a namespace ns yields HeaderInfo(*, ns).
                    if (lhdrName == null || lhdrName.isEmpty())
                    	lhdrName = "*";
                    hilist.add(new HeaderInfo(lhdrName, headerType.getNamespace()));
                }
            }
            // The include-header flag follows whether any header was collected: two listed headers
            // give true, while a missing or empty list gives false with an empty, non-null list.
            spi.setIncludeHeader(hilist.size() > 0);
            spi.setHeaderList(hilist);
            
            // Signed elements are read only inside the signed-parts branch, so when signed parts
            // are absent no signed elements are copied and the element list stays empty.
            final ElementsType signedElements = sePartsType.getSignedElements();
            final List<ElementInfo> seilist = new ArrayList<ElementInfo>();
            
            if (signedElements != null)
            {
                final List<ElementsType.Element> setlist = signedElements.getElements();
                if ((setlist != null) && (setlist.size() > 0))
                {
                    for (Iterator itr = setlist.iterator(); itr.hasNext();)
                    {
                        element = (ElementsType.Element) itr.next();
                        // Each schema element is copied into an ElementInfo in list order, keeping
                        // its name, namespace and value.
                        seilist.add(new ElementInfo(element.getName(), element.getNamespace(), element.getValue()));
                    }
                }
            }
            spi.setElementList(seilist);
        }
        setSignSettingInfo(spi);
        
        // The encryption side repeats the signing steps against the encrypted parts and encrypted
        // elements. It uses the same wildcard rule for unnamed headers, and encrypted elements are
        // likewise read only when encrypted parts are present.
        final SignEncryptionSettingInfo epi = new SignEncryptionSettingInfo();
        final PartsType encryptedParts = sePartsType.getEncryptedParts();
        if (encryptedParts != null)
        {
            final AttachmentType eat = encryptedParts.getAttachment();
            epi.setIncludeAttachment(eat != null);
            epi.setIncludeMimeHeaders(eat == null ? false:eat.isIncludeMimeHeaders());
            epi.setIncludeBody(encryptedParts.getBody() != null);
            final List<HeaderType> ehtlist = encryptedParts.getHeaders();
            final List<HeaderInfo> ehilist = new ArrayList<HeaderInfo>();
            if ((ehtlist != null) && (ehtlist.size() > 0))
            {
                for (Iterator itr = ehtlist.iterator(); itr.hasNext();)
                {
                    headerType = (HeaderType) itr.next();
                    String lhdrName = headerType.getName();
                    if (lhdrName == null || lhdrName.isEmpty())
                    	lhdrName = "*";
                    ehilist.add(new HeaderInfo(lhdrName, headerType.getNamespace()));
                }
            }
            epi.setIncludeHeader(ehilist.size() > 0);
            epi.setHeaderList(ehilist);
            
            final ElementsType encryptedElements = sePartsType.getEncryptedElements();
            final List<ElementInfo> eeilist= new ArrayList<ElementInfo>();
            
            if (encryptedElements != null)
            {
                final List<ElementsType.Element> eetlist = encryptedElements.getElements();
                if ((eetlist != null) && (eetlist.size() > 0))
                {
                    for (Iterator itr = eetlist.iterator(); itr.hasNext();)
                    {
                        element = (ElementsType.Element) itr.next();
                        eeilist.add(new ElementInfo(element.getName(), element.getNamespace(), element.getValue()));
                    }
                }
            }
            epi.setElementList(eeilist);
        }
        setEncryptionSettingInfo(epi);
    }
}
