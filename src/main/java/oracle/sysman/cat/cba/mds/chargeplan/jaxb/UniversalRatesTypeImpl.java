/*
 * Maps a UniversalRates element whose one child kind handled here is a repeatable no-namespace
 * ChargeItem, kept in list slot 0. populateNodeArray collects those children from an existing
 * element, createJaxbNode wraps each one as a ChargeItemTypeImpl, and getChargeItem returns the
 * list for slot 0.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UniversalRatesTypeImpl extends JaxbNode
    implements UniversalRatesType
{

    public UniversalRatesTypeImpl()
    {
    }

    public UniversalRatesTypeImpl(XMLDocument ownerDoc)
    {
        super("UniversalRates", "", ownerDoc);
    }

    public UniversalRatesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public UniversalRatesTypeImpl(XMLElement node)
    {
        super(node);
    }

    public List getChargeItem()
    {
        List list = super.getList("ChargeItem", "", this, 0);
        return list;
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if(namespace == null)
            namespace = "";
        // A ChargeItem in any namespace other than the empty one is left to the base class.
        if(name.equals("ChargeItem") && namespace.equals(""))
        {
            ChargeItemTypeImpl obj = new ChargeItemTypeImpl((XMLElement)node);
            return obj;
        } else
        {
            return super.createJaxbNode(node);
        }
    }

    public void populateNodeArray(XMLNode node)
    {
        // Children with no local name are skipped, and each no-namespace ChargeItem is appended to
        // slot 0 in document order before the base class handles the node; other child elements
        // are not recorded by this loop.
        XMLNode child = (XMLNode)node.getFirstChild();
        for(int i = 0; child != null;)
        {
            String name = child.getLocalName();
            String namespace = child.getNamespaceURI();
            if(name == null)
            {
                child = (XMLNode)child.getNextSibling();
                i++;
            } else
            {
                if(namespace == null)
                    namespace = "";
                if(name != null && name.equals("ChargeItem") && namespace.equals(""))
                    super.setNodeVectorValue("ChargeItem", "", this, 0, child);
                child = (XMLNode)child.getNextSibling();
                i++;
            }
        }
        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _UniversalRatesType;
    }

    protected static final Object _ChargeItem[] = new Object[0];
    protected static final Object _UniversalRatesType[];

    static 
    {
        // A single entry, the empty array for the ChargeItem list, matching the one slot used
        // above.
        _UniversalRatesType = (new Object[] {
            _ChargeItem
        });
    }
}
