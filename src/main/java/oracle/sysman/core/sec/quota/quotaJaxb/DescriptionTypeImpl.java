/*
 * Maps a "description" element whose text content is the value and whose nlsid is an attribute.
 * Unlike the other quota types shown, the value lives in the element's text through
 * setJaxbStringValue and getJaxbStringValue. Only nlsid is stored as an attribute with an empty
 * namespace, after conversion by JaxbDatatypeConverter.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DescriptionTypeImpl
    extends JaxbNode
    implements DescriptionType
{
    public DescriptionTypeImpl()
    { }

    public DescriptionTypeImpl(XMLDocument ownerDoc)
    {
        super("description", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    public DescriptionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public DescriptionTypeImpl(XMLElement n)
    {
        super(n);
    }

    public void setValue(String _val)
    {        
        // Written straight to the element text with no printString step, unlike the attribute
        // setters.
        super.setJaxbStringValue(_val);
    }

    public String getValue()
    {
        return super.getJaxbStringValue();
    }

    public void setNlsid(String _val)
    {
        String lexval = JaxbDatatypeConverter.printString(_val);
        // nlsid is an attribute with an empty namespace URI, and getNlsid reads it back under the
        // same name.
        super.setJaxbAttr("nlsid", "", lexval);
    }

    public String getNlsid()
    {
        String lexval = super.getJaxbAttr("nlsid", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void populateNodeArray(XMLNode parent)
    {
        for (XMLNode n = (XMLNode)parent.getFirstChild(), nn = null;
             n != null;
             n = nn)
        {
            nn = (XMLNode)n.getNextSibling();
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null)
                continue;
            if (namespace == null)
                namespace = "";
        }

        // Child-node handling is delegated to JaxbNode.
        super.populateNodeArray(parent);
    }

    
     protected static final Object[] _DescriptionType  = {   
    };

    protected Object[] getSchemaObject() {
    
        return _DescriptionType;
    }
};
