/*
 * Maps a PlanVersion element onto a JaxbNode. endDate, peakHourSetName and startDate are
 * no-namespace attributes converted through JaxbDatatypeConverter. Repeatable EntityType children
 * are kept in slot 0 and one UniversalRates child in slot 1. populateNodeArray fills those slots
 * from an existing element, createJaxbNode turns EntityType children into EntityTypeTypeImpl
 * objects, and the child accessors read and write the same slots.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PlanVersionTypeImpl extends JaxbNode
    implements PlanVersionType
{

    public PlanVersionTypeImpl()
    {
    }

    public PlanVersionTypeImpl(XMLDocument ownerDoc)
    {
        // New element named PlanVersion in no namespace; PlanVersionImpl passes the same name
        // through its own constructor.
        super("PlanVersion", "", ownerDoc);
    }

    public PlanVersionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PlanVersionTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setEndDate(String value)
    {
        // The date is converted as a string, not as a date, and stored as the endDate attribute.
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("endDate", "", lexval);
    }

    public String getEndDate()
    {
        String lexval = super.getJaxbAttr("endDate", "");
        lexval = JaxbDatatypeConverter.parseString(lexval);
        return lexval;
    }

    public void setPeakHourSetName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("peakHourSetName", "", lexval);
    }

    public String getPeakHourSetName()
    {
        String lexval = super.getJaxbAttr("peakHourSetName", "");
        lexval = JaxbDatatypeConverter.parseString(lexval);
        return lexval;
    }

    public void setStartDate(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("startDate", "", lexval);
    }

    public String getStartDate()
    {
        String lexval = super.getJaxbAttr("startDate", "");
        lexval = JaxbDatatypeConverter.parseString(lexval);
        return lexval;
    }

    public List getEntityType()
    {
        List list = super.getList("EntityType", "", this, 0);
        return list;
    }

    public void setUniversalRates(UniversalRatesType value)
    {
        // value must be a JaxbNode subclass such as UniversalRatesTypeImpl, or the cast throws
        // ClassCastException.
        super.setElement("UniversalRates", "", (JaxbNode)value, 1);
    }

    public UniversalRatesType getUniversalRates()
    {
        // Each call builds a new empty UniversalRatesTypeImpl in the owner document and passes it
        // with slot 1 to the base getElement.
        UniversalRatesTypeImpl obj = new UniversalRatesTypeImpl(getOwnerDocument());
        return (UniversalRatesType)super.getElement("UniversalRates", "", obj, 1);
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if(namespace == null)
            namespace = "";
        // Only no-namespace EntityType children get the EntityTypeTypeImpl wrapper; an EntityType
        // in another namespace, and every other node, fall through to the base class.
        if(name.equals("EntityType") && namespace.equals(""))
        {
            EntityTypeTypeImpl obj = new EntityTypeTypeImpl((XMLElement)node);
            return obj;
        } else
        {
            return super.createJaxbNode(node);
        }
    }

    public void populateNodeArray(XMLNode node)
    {
        // Scans the direct children once, in order, and skips nodes without a local name. Each
        // no-namespace EntityType is appended to slot 0 and a UniversalRates element goes to slot
        // 1; only then does the base class process the node. For example, children EntityType,
        // EntityType, UniversalRates yield two list entries and one single entry.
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
                if(name != null && name.equals("EntityType") && namespace.equals(""))
                    super.setNodeVectorValue("EntityType", "", this, 0, child);
                if(name != null && name.equals("UniversalRates") && namespace.equals(""))
                    super.setNodeArrayValue(1, child);
                child = (XMLNode)child.getNextSibling();
                i++;
            }
        }
        super.populateNodeArray(node);
    }

    protected Object[] getSchemaObject()
    {
        return _PlanVersionType;
    }

    protected static final Object _EntityType[] = new Object[0];
    protected static final Object _PlanVersionType[];

    static 
    {
        // Entry 0 is the empty array paired with the EntityType list in slot 0; entry 1 names the
        // single element in slot 1.
        _PlanVersionType = (new Object[] {
            _EntityType, "UniversalRates"
        });
    }
}
