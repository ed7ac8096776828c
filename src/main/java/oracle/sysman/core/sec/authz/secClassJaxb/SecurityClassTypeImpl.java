/*
 * Binds a securityClass element in the SecurityClassManager namespace to typed Java accessors over
 * the underlying XML node. Five string properties map to unqualified attributes and are converted
 * to and from their lexical form on every get and set, so no property value is kept in a field.
 * Three single child elements and a repeating privilege list use slots 0 to 3, which line up with
 * the positions in the schema array that getSchemaObject returns. populateNodeArray walks an
 * element's children to fill those slots, and createJaxbNode turns privilege children into
 * PrivilegeTypeImpl objects for the list.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SecurityClassTypeImpl 
  extends JaxbNode
  implements SecurityClassType
{
  
    public SecurityClassTypeImpl()
    {
        super();
    }
  
    /**
     * Names the element securityClass in the SecurityClassManager namespace. The other
     * constructors take the name from the caller or from an existing element.
     */
    public SecurityClassTypeImpl(XMLDocument ownerDoc)
    {
        super("securityClass", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
    }
  
    public SecurityClassTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
  
    /**
     * Wraps an already built element. Its child slots are filled by populateNodeArray rather than
     * by this constructor.
     */
    public SecurityClassTypeImpl(XMLElement node)
    {
        super(node);
    }
  
  
  

    /**
     * Stores nlsid as an attribute in the empty namespace, so it is unqualified, after printString
     * conversion. getNlsid reads the same name and parses it back, so both methods must keep using
     * the same attribute name.
     */
    public void setNlsid(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("nlsid", "", lexval);
    }
  
  
    public String getNlsid()
    {
        String lexval = super.getJaxbAttr("nlsid", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  

    public void setPermissionClass(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("permissionClass", "", lexval);
    }
  
  
    public String getPermissionClass()
    {
        String lexval = super.getJaxbAttr("permissionClass", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  

    public void setResourceBundle(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("resourceBundle", "", lexval);
    }
  
  
    public String getResourceBundle()
    {
        String lexval = super.getJaxbAttr("resourceBundle", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  

    public void setDisplayName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("displayName", "", lexval);
    }
  
  
    public String getDisplayName()
    {
        String lexval = super.getJaxbAttr("displayName", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  

    public void setName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("name", "", lexval);
    }
  
  
    public String getName()
    {
        String lexval = super.getJaxbAttr("name", "");
        return (String) JaxbDatatypeConverter.parseString(lexval);
    }
  
  
  
  
    /**
     * Slot 0 is the description position. The index must agree with the first entry of
     * _SecurityClassType and with the slot that populateNodeArray uses.
     */
    public void setDescription(DescriptionType value)
    {
        super.setElement("description", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode) value, 0);
    }
  
  
    /**
     * Passes getElement slot 0 together with a new DescriptionTypeImpl that belongs to the same
     * owner document, then casts the returned object to DescriptionType.
     */
    public DescriptionType getDescription()
    {
        DescriptionTypeImpl obj = new DescriptionTypeImpl(getOwnerDocument());
        return (DescriptionType) super.getElement("description", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 0);
    }
  
  
  
  
    /**
     * Slot 1 must match the second schema entry and the baseTableInfo branch of populateNodeArray.
     */
    public void setBaseTableInfo(BaseTableInfoType value)
    {
        super.setElement("baseTableInfo", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode) value, 1);
    }
  
  
    public BaseTableInfoType getBaseTableInfo()
    {
        BaseTableInfoTypeImpl obj = new BaseTableInfoTypeImpl(getOwnerDocument());
        return (BaseTableInfoType) super.getElement("baseTableInfo", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 1);
    }
  
  
  
  
    /**
     * Slot 2 must match the third schema entry and the objectTypeInfo branch of populateNodeArray.
     */
    public void setObjectTypeInfo(ObjectTypeInfoType value)
    {
        super.setElement("objectTypeInfo", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", (JaxbNode) value, 2);
    }
  
  
    public ObjectTypeInfoType getObjectTypeInfo()
    {
        ObjectTypeInfoTypeImpl obj = new ObjectTypeInfoTypeImpl(getOwnerDocument());
        return (ObjectTypeInfoType) super.getElement("objectTypeInfo", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", obj, 2);
    }
  
  
  
  
    /**
     * Returns the privilege children as a List tied to slot 3, which is the nested array at the
     * end of _SecurityClassType. Passing this object lets createJaxbNode below build each element
     * of the list.
     */
    public List getPrivilege() {
        return super.getList("privilege", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 3);
    }
  
    /**
     * Builds the Java object for a child node. A privilege element in the SecurityClassManager
     * namespace becomes a PrivilegeTypeImpl wrapper, and every other node goes to the base class.
     * A null namespace is replaced by an empty string so the equals test never runs on null.
     */
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null) namespace = "";
    
        if ((name.equals("privilege")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
        { 
            PrivilegeTypeImpl obj = new PrivilegeTypeImpl((XMLElement)node);
            return obj;
        }
    
        else
        {
            return super.createJaxbNode(node);
        }
    }
  
    /**
     * Scans the direct children in document order and records each recognised child in its slot:
     * description goes to 0, baseTableInfo to 1, objectTypeInfo to 2, and each privilege is added
     * under slot 3. Children with another name or namespace are not recorded here. After the scan,
     * the base class runs its own pass over the same node.
     */
    public void populateNodeArray(final XMLNode node)
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            final String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name, such as DOM text or comment nodes, are skipped before
            // any name test.
            if (name == null)
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
        
            if (namespace == null) namespace = "";

            if ((name != null) && (name.equals("description")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(0, n);
            }
        
            if ((name != null) && (name.equals("baseTableInfo")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(1, n);
            }
        
            if ((name != null) && (name.equals("objectTypeInfo")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeArrayValue(2, n);
            }
        
            if ((name != null) && (name.equals("privilege")) && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/SecurityClassManager")))
            {
                super.setNodeVectorValue("privilege", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", this, 3, n);
            }
        
            n = (XMLNode) n.getNextSibling();
            i++;
        
        }//end while
        super.populateNodeArray(node);
        return;
    }//end populateNodeArray
    
  
    /**
     * The layout lists the three single children by name in slot order 0 to 2 and puts the empty
     * _Privilege array at index 3. Index 3 is the slot that getPrivilege and setNodeVectorValue
     * use.
     */
    protected static final Object _Privilege[] = new Object[0];
    protected static final Object _SecurityClassType[] = {"description", "baseTableInfo", "objectTypeInfo", _Privilege};
  
    protected Object[] getSchemaObject()
    {
        return _SecurityClassType;
    }
  
}
