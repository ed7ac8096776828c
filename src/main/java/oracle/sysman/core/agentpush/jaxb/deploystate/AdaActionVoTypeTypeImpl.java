package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The implementation of the element - {@code AdaActionVoTypeType}.
 */
public class AdaActionVoTypeTypeImpl extends JaxbNode implements AdaActionVoTypeType
{
    /**
     * The constructor.
     */
    public AdaActionVoTypeTypeImpl()
    {
        super();
    }


    /**
     * The constructor.
     *
     * @param ownerDoc The owner Document that will contain the element.
     */
    public AdaActionVoTypeTypeImpl(XMLDocument ownerDoc)
    {
        // The default element name is AdaActionVoType in the agentpush namespace.
        super("AdaActionVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param name The name of the root element.
     * @param namespace The namespace URI of the root element.
     * @param ownerDoc The parent Document.
     */
    public AdaActionVoTypeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }


    /**
     * The constructor.
     *
     * @param node The node.
     */
    public AdaActionVoTypeTypeImpl(XMLElement node)
    {
        super(node);
    }


    /**
     * The setter - {@code setActionName}.
     *
     * @param value The value to insert into the element.
     */
    public void setActionName(String value)
    {
        // Each field is stored as its lexical string at a fixed slot index from 0 to 14; the index
        // must match both populateNodeArray and the position of the name in _AdaActionVoTypeType.
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("actionName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
    }


    /**
     * The getter - {@code getActionName}.
     *
     * @return The value of the getter.
     */
    public String getActionName()
    {
        String lexval= (String) super.getJaxbElement("actionName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setActionDescription}.
     *
     * @param value The value to insert into the element.
     */
    public void setActionDescription(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("actionDescription", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    }


    /**
     * The getter - {@code getActionDescription}.
     *
     * @return The value of the getter.
     */
    public String getActionDescription()
    {
        String lexval= (String) super.getJaxbElement("actionDescription", "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setResourceID}.
     *
     * @param value The value to insert into the element.
     */
    public void setResourceID(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("resourceID", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
    }


    /**
     * The getter - {@code getResourceID}.
     *
     * @return The value of the getter.
     */
    public String getResourceID()
    {
        String lexval= (String) super.getJaxbElement("resourceID", "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setOrder}.
     *
     * @param value The value to insert into the element.
     */
    public void setOrder(int value)
    {
        // The int is stored in lexical form, for example 5 becomes "5".
        String lexval= JaxbDatatypeConverter.printInt(value);
        super.setJaxbElement("order", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
    }


    /**
     * The getter - {@code getOrder}.
     *
     * @return The value of the getter.
     */
    public int getOrder()
    {
        // Parsing an absent or non-numeric order value depends on JaxbDatatypeConverter.parseInt.
        String lexval= (String) super.getJaxbElement("order", "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
        int value= JaxbDatatypeConverter.parseInt(lexval);
        return value;
    }


    /**
     * The setter - {@code setToHide}.
     *
     * @param value The value to insert into the element.
     */
    public void setToHide(boolean value)
    {
        String lexval= JaxbDatatypeConverter.printBoolean(value);
        super.setJaxbElement("toHide", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    }


    /**
     * The getter - {@code isToHide}.
     *
     * @return The value of the getter.
     */
    public boolean isToHide()
    {
        // The toHide flag round-trips through printBoolean and parseBoolean; the false branch
        // returns the same result as the final return.
        String lexval= (String) super.getJaxbElement("toHide", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
        boolean value= JaxbDatatypeConverter.parseBoolean(lexval);
        if(value == false)
        {
            return false;
        }
        return value;
    }


    /**
     * The setter - {@code setCustomMessage}.
     *
     * @param value The value to insert into the element.
     */
    public void setCustomMessage(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("customMessage", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
    }


    /**
     * The getter - {@code getCustomMessage}.
     *
     * @return The value of the getter.
     */
    public String getCustomMessage()
    {
        String lexval= (String) super.getJaxbElement("customMessage", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setRecommendation}.
     *
     * @param value The value to insert into the element.
     */
    public void setRecommendation(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("recommendation", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
    }


    /**
     * The getter - {@code getRecommendation}.
     *
     * @return The value of the getter.
     */
    public String getRecommendation()
    {
        String lexval= (String) super.getJaxbElement("recommendation", "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setErrorStream}.
     *
     * @param value The value to insert into the element.
     */
    public void setErrorStream(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("errorStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 7);
    }


    /**
     * The getter - {@code getErrorStream}.
     *
     * @return The value of the getter.
     */
    public String getErrorStream()
    {
        String lexval= (String) super.getJaxbElement("errorStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setStatus}.
     *
     * @param value The value to insert into the element.
     */
    public void setStatus(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 8);
    }


    /**
     * The getter - {@code getStatus}.
     *
     * @return The value of the getter.
     */
    public String getStatus()
    {
        String lexval= (String) super.getJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush", 8);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setOutStream}.
     *
     * @param value The value to insert into the element.
     */
    public void setOutStream(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("outStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 9);
    }


    /**
     * The getter - {@code getOutStream}.
     *
     * @return The value of the getter.
     */
    public String getOutStream()
    {
        String lexval= (String) super.getJaxbElement("outStream", "http://www.oracle.com/EnterpriseGridControl/agentpush", 9);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setReturnCode}.
     *
     * @param value The value to insert into the element.
     */
    public void setReturnCode(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("returnCode", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 10);
    }


    /**
     * The getter - {@code getReturnCode}.
     *
     * @return The value of the getter.
     */
    public String getReturnCode()
    {
        String lexval= (String) super.getJaxbElement("returnCode", "http://www.oracle.com/EnterpriseGridControl/agentpush", 10);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setLogLocation}.
     *
     * @param value The value to insert into the element.
     */
    public void setLogLocation(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("logLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 11);
    }


    /**
     * The getter - {@code getLogLocation}.
     *
     * @return The value of the getter.
     */
    public String getLogLocation()
    {
        String lexval= (String) super.getJaxbElement("logLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", 11);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setOutLogLocation}.
     *
     * @param value The value to insert into the element.
     */
    public void setOutLogLocation(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("outLogLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 12);
    }


    /**
     * The getter - {@code getOutLogLocation}.
     *
     * @return The value of the getter.
     */
    public String getOutLogLocation()
    {
        String lexval= (String) super.getJaxbElement("outLogLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", 12);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setErrorLogLocation}.
     *
     * @param value The value to insert into the element.
     */
    public void setErrorLogLocation(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("errorLogLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 13);
    }


    /**
     * The getter - {@code getErrorLogLocation}.
     *
     * @return The value of the getter.
     */
    public String getErrorLogLocation()
    {
        String lexval= (String) super.getJaxbElement("errorLogLocation", "http://www.oracle.com/EnterpriseGridControl/agentpush", 13);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * The setter - {@code setProblem}.
     *
     * @param value The value to insert into the element.
     */
    public void setProblem(String value)
    {
        String lexval= JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("problem", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 14);
    }


    /**
     * The getter - {@code getProblem}.
     *
     * @return The value of the getter.
     */
    public String getProblem()
    {
        String lexval= (String) super.getJaxbElement("problem", "http://www.oracle.com/EnterpriseGridControl/agentpush", 14);
        String value= JaxbDatatypeConverter.parseString(lexval);
        return value;
    }


    /**
     * Populates the underlying storage in the JAXB node.
     * This method should be overridden by the class using specific
     * details about the schema.
     *
     * @param node The new node value for the JAXB node.
     */
    @Override
    public void populateNodeArray(XMLNode node)
    {
        // The counter i is advanced for every sibling but never read.
        int i= 0;
        XMLNode     n= (XMLNode) node.getFirstChild();
        String      name= null;
        String      namespace= null;
        while(n != null)
        {
            name= n.getLocalName();
            namespace= n.getNamespaceURI();
            // Nodes without a local name, such as text or comments, are skipped.
            if(name == null)
            {
                n= (XMLNode) n.getNextSibling();
                i++;
                continue;

            }
            // A missing namespace becomes the empty string, so children without the agentpush
            // namespace match no slot.
            if(namespace == null)
            {
                namespace= "";
            }
            if((name != null) && name.equals("actionName") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                // A later duplicate of the same element overwrites the slot, so only the last
                // occurrence is kept.
                super.setNodeArrayValue(0, n);
            }
            if((name != null) && name.equals("actionDescription") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(1, n);
            }
            if((name != null) && name.equals("resourceID") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(2, n);
            }
            if((name != null) && name.equals("order") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(3, n);
            }
            if((name != null) && name.equals("toHide") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(4, n);
            }
            if((name != null) && name.equals("customMessage") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(5, n);
            }
            if((name != null) && name.equals("recommendation") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(6, n);
            }
            if((name != null) && name.equals("errorStream") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(7, n);
            }
            if((name != null) && name.equals("status") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(8, n);
            }
            if((name != null) && name.equals("outStream") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(9, n);
            }
            if((name != null) && name.equals("returnCode") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(10, n);
            }
            if((name != null) && name.equals("logLocation") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(11, n);
            }
            if((name != null) && name.equals("outLogLocation") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(12, n);
            }
            if((name != null) && name.equals("errorLogLocation") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(13, n);
            }
            if((name != null) && name.equals("problem") && (namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush")))
            {
                super.setNodeArrayValue(14, n);
            }
            n= (XMLNode) n.getNextSibling();
            i++;
        }
        // The superclass pass runs after the named slots are filled.
        super.populateNodeArray(node);
    }


    /**
     * The element Java Schema Object representation.
     */
    protected static final Object[] _AdaActionVoTypeType= new Object[]{"actionName", "actionDescription", "resourceID", "order", "toHide", "customMessage", "recommendation", "errorStream", "status", "outStream", "returnCode", "logLocation", "outLogLocation", "errorLogLocation", "problem"};


    /**
     * The Java Schema Object representing the element.
     */
    protected Object[] getSchemaObject()
    {
        // The array position of each name is its slot index; reordering it would misalign every
        // getter and setter.
        return _AdaActionVoTypeType;
    }


}
