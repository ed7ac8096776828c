/*
 * Implements MgmtBcnTxnWithPropsType on a JaxbNode whose children sit in three fixed slots: 0 for
 * mgmt_bcn_txn, 1 for properties and 2 for per_bcn_properties, all in the template namespace.
 * Setters store a child through setElement at its slot. Getters fetch it through getElement,
 * passing a new typed node on the owner document, and cast the result to the interface type.
 * populateNodeArray fills the same slots from an existing element's children, so the names,
 * namespace and indices in the accessors, the walk and the schema array must stay in step.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnTxnWithPropsTypeImpl extends JaxbNode
    implements MgmtBcnTxnWithPropsType
{

    public MgmtBcnTxnWithPropsTypeImpl()
    {
    }

    public MgmtBcnTxnWithPropsTypeImpl(XMLDocument xmldocument)
    {
        super("mgmt_bcn_txn_with_propsType", "template", xmldocument);
    }

    public MgmtBcnTxnWithPropsTypeImpl(String localName, String namespaceURI, XMLDocument xmldocument)
    {
        super(localName, namespaceURI, xmldocument);
    }

    public MgmtBcnTxnWithPropsTypeImpl(XMLElement xmlelement)
    {
        super(xmlelement);
    }

    public void setMgmtBcnTxn(MgmtBcnTxnType mgmtbcntxntype)
    {
        // A non-null argument that is not a JaxbNode fails this cast with ClassCastException, so
        // only JaxbNode-based implementations can be stored.
        super.setElement("mgmt_bcn_txn", "template", (JaxbNode)mgmtbcntxntype, 0);
    }

    public MgmtBcnTxnType getMgmtBcnTxn()
    {
        return(MgmtBcnTxnType)super.getElement("mgmt_bcn_txn", "template", new MgmtBcnTxnTypeImpl(getOwnerDocument()), 0);
    }

    public void setProperties(MgmtBcnNvpairArray mgmtbcnnvpairarray)
    {
        super.setElement("properties", "template", (JaxbNode)mgmtbcnnvpairarray, 1);
    }

    public MgmtBcnNvpairArray getProperties()
    {
        return(MgmtBcnNvpairArray)super.getElement("properties", "template", new MgmtBcnNvpairArrayImpl(getOwnerDocument()), 1);
    }

    public void setPerBcnProperties(MgmtBcnPerbcnNvpairArray mgmtbcnperbcnnvpairarray)
    {
        super.setElement("per_bcn_properties", "template", (JaxbNode)mgmtbcnperbcnnvpairarray, 2);
    }

    public MgmtBcnPerbcnNvpairArray getPerBcnProperties()
    {
        return(MgmtBcnPerbcnNvpairArray)super.getElement("per_bcn_properties", "template", new MgmtBcnPerbcnNvpairArrayImpl(getOwnerDocument()), 2);
    }

    public void populateNodeArray(XMLNode xmlnode)
    {
        // Stores each known child element in its schema slot.
        XMLNode child = (XMLNode)xmlnode.getFirstChild();
        for(int i = 0; child != null; i++)
        {
            String localName = child.getLocalName();
            String namespaceURI = child.getNamespaceURI();
            // Nodes with no local name, such as text or comment nodes, are passed over.
            if(localName == null)
            {
                child = (XMLNode)child.getNextSibling();
                continue;
            }
            // A child in no namespace gets "" so the equals checks below cannot throw, and it then
            // matches no slot.
            if(namespaceURI == null)
                namespaceURI = "";
            // A second child with the same name calls setNodeArrayValue again for the same slot.
            if(localName != null && localName.equals("mgmt_bcn_txn") && namespaceURI.equals("template"))
                super.setNodeArrayValue(0, child);
            if(localName != null && localName.equals("properties") && namespaceURI.equals("template"))
                super.setNodeArrayValue(1, child);
            if(localName != null && localName.equals("per_bcn_properties") && namespaceURI.equals("template"))
                super.setNodeArrayValue(2, child);
            child = (XMLNode)child.getNextSibling();
        }

        super.populateNodeArray(xmlnode);
    }

    protected Object[] getSchemaObject()
    {
        return _MgmtBcnTxnWithPropsType;
    }

    /**
     * Names are listed in slot order 0, 1, 2.
     */
    protected static final Object _MgmtBcnTxnWithPropsType[] = {
        "mgmt_bcn_txn", "properties", "per_bcn_properties"
    };
}
