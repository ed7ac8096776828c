/*
 * Binds an XML element with displayLabel and name attributes, a repeatable ConditionalItemSet
 * child and one DefaultItemSet child, all in no namespace, onto a JaxbNode. Attribute accessors
 * pass values through JaxbDatatypeConverter. Child data sits in two numbered slots: slot 0 holds
 * the ConditionalItemSet list and slot 1 holds DefaultItemSet. populateNodeArray fills these slots
 * from an existing element, and the child accessors read and write the same slots.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class EntityTypeTypeImpl extends JaxbNode implements EntityTypeType
{

    public EntityTypeTypeImpl()
    {
    }

    public EntityTypeTypeImpl(XMLDocument ownerDoc)
    {
        // Creates a new element named EntityType in the empty namespace, owned by ownerDoc.
        super("EntityType", "", ownerDoc);
    }

    public EntityTypeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public EntityTypeTypeImpl(XMLElement node)
    {
        // Wraps an element that was already parsed; PlanVersionTypeImpl.createJaxbNode uses this
        // for each EntityType child it meets.
        super(node);
    }

    public void setDisplayLabel(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The value is turned into its lexical string before being stored as an attribute with no
        // namespace.
        super.setJaxbAttr("displayLabel", "", lexval);
    }

    public String getDisplayLabel()
    {
        String lexval = super.getJaxbAttr("displayLabel", "");
        lexval = JaxbDatatypeConverter.parseString(lexval);
        return lexval;
    }

    public void setName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName()
    {
        String lexval = super.getJaxbAttr("name", "");
        lexval = JaxbDatatypeConverter.parseString(lexval);
        return lexval;
    }

    public List getConditionalItemSet()
    {
        List list = super.getList("ConditionalItemSet", "", this, 0);
        return list;
    }

    public void setDefaultItemSet(DefaultItemSetType value)
    {
        // The cast needs value to be one of the JaxbNode-based classes, such as those made by
        // ObjectFactory; any other DefaultItemSetType implementation throws ClassCastException.
        super.setElement("DefaultItemSet", "", (JaxbNode)value, 1);
    }

    public DefaultItemSetType getDefaultItemSet()
    {
        // A new empty DefaultItemSetTypeImpl in the same owner document is built on every call and
        // handed to the base getElement together with slot 1.
        DefaultItemSetTypeImpl obj = new DefaultItemSetTypeImpl(getOwnerDocument());
        return (DefaultItemSetType)super.getElement("DefaultItemSet", "", obj, 1);
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // A missing namespace counts as the empty one, so elements with no namespace match the
        // checks below.
        if(namespace == null)
            namespace = "";
        if(name.equals("ConditionalItemSet") && namespace.equals(""))
        {
            ConditionalItemSetTypeImpl obj = new ConditionalItemSetTypeImpl((XMLElement)node);
            return obj;
        } else
        {
            return super.createJaxbNode(node);
        }
    }

    public void populateNodeArray(XMLNode node)
    {
        // Walks the direct children once, in document order, and steps over nodes that have no
        // local name; this loop records only no-namespace ConditionalItemSet and DefaultItemSet
        // elements, and the base class runs afterwards. For children text, ConditionalItemSet,
        // ConditionalItemSet, DefaultItemSet, slot 0 gets two entries in order and slot 1 gets the
        // DefaultItemSet.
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
                if(name != null && name.equals("ConditionalItemSet") && namespace.equals(""))
                    super.setNodeVectorValue("ConditionalItemSet", "", this, 0, child);
                if(name != null && name.equals("DefaultItemSet") && namespace.equals(""))
                    super.setNodeArrayValue(1, child);
                child = (XMLNode)child.getNextSibling();
                i++;
            }
        }
        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _EntityTypeType;
    }

    protected static final Object _ConditionalItemSet[] = new Object[0];
    protected static final Object _EntityTypeType[];

    static 
    {
        // Entry 0, the empty array, lines up with list slot 0, and entry 1 names the single
        // element kept in slot 1.
        _EntityTypeType = (new Object[] {
            _ConditionalItemSet, "DefaultItemSet"
        });
    }
}
