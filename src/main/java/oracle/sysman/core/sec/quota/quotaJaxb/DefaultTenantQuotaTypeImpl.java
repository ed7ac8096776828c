/*
 * Maps a "defaultTenantQuota" XML element to accessors for its unit, tenantScale and value
 * attributes. Setters convert the argument to lexical form with JaxbDatatypeConverter and write it
 * as an attribute with an empty namespace. Getters read that same attribute and parse it back.
 * unit and value use the string conversions, while tenantScale uses the anySimpleType ones, so all
 * three stay strings but go through different converter methods.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class DefaultTenantQuotaTypeImpl
    extends JaxbNode
    implements DefaultTenantQuotaType
{
    public DefaultTenantQuotaTypeImpl()
    { }

    public DefaultTenantQuotaTypeImpl(XMLDocument ownerDoc)
    {
        super("defaultTenantQuota", "http://www.oracle.com/EnterpriseGridControl/QuotaManager", ownerDoc);
    }

    public DefaultTenantQuotaTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public DefaultTenantQuotaTypeImpl(XMLElement n)
    {
        super(n);
    }

    public void setUnit(String _val)
    {
        String lexval = JaxbDatatypeConverter.printString(_val);
        super.setJaxbAttr("unit", "", lexval);
    }

    public String getUnit()
    {
        String lexval = super.getJaxbAttr("unit", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTenantScale(String _val)
    {
        // tenantScale goes through printAnySimpleType, not printString. getTenantScale uses the
        // matching parseAnySimpleType so the stored text reads back the same way.
        String lexval = JaxbDatatypeConverter.printAnySimpleType(_val);
        super.setJaxbAttr("tenantScale", "", lexval);
    }

    public String getTenantScale()
    {
        String lexval = super.getJaxbAttr("tenantScale", "");
        return JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }

    public void setValue(String _val)
    {
        String lexval = JaxbDatatypeConverter.printString(_val);
        // value is kept as attribute text, not as a number; any numeric reading is left to the
        // caller.
        super.setJaxbAttr("value", "", lexval);
    }

    public String getValue()
    {
        String lexval = super.getJaxbAttr("value", "");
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

        // Handling of the child nodes is left to JaxbNode.
        super.populateNodeArray(parent);
    }

    
     protected static final Object[] _DefaultTenantQuotaType  = {   
    };

    protected Object[] getSchemaObject() {
    
        return _DefaultTenantQuotaType;
    }
};
