/*
 * Binds an execution XML element to typed accessors on top of JaxbNode. Scalar values are kept as
 * attributes in no namespace: setters turn values into text with JaxbDatatypeConverter, and
 * getters parse that text back. The three child elements TargetList, steps and executionLogs each
 * use a fixed slot, 0, 1 and 2, and the same index is used in the setter, the getter,
 * populateNodeArray and the _ExecutionT schema array. The nested StepsTypeImpl and
 * TargetListTypeImpl wrap the repeated step and target children in list slot 0 and build StepTImpl
 * or TargetTImpl objects for them.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ExecutionTImpl
    extends JaxbNode
    implements ExecutionT
{

    public ExecutionTImpl()
    {
    }

    public ExecutionTImpl(XMLDocument ownerDoc)
    {
        // A node built this way is named "ExecutionT" with an empty namespace.
        super("ExecutionT", "", ownerDoc);
    }

    public ExecutionTImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ExecutionTImpl(XMLElement node)
    {
        super(node);
    }

    public void setJobName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The setter and the getter must use the same name and namespace pair, "jobName" and "",
        // or the value written is never read back.
        super.setJaxbAttr("jobName", "", lexval);
    }

    public String getJobName()
    {
        String lexval = super.getJaxbAttr("jobName", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setStatusBucket(int value)
    {
        String lexval = JaxbDatatypeConverter.printInt(value);
        // The int is stored as its lexical text and parsed again by getStatusBucket.
        super.setJaxbAttr("statusBucket", "", lexval);
    }

    public int getStatusBucket()
    {
        String lexval = super.getJaxbAttr("statusBucket", "");
        return JaxbDatatypeConverter.parseInt(lexval);
    }

    public void setJobOwner(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("jobOwner", "", lexval);
    }

    public String getJobOwner()
    {
        String lexval = super.getJaxbAttr("jobOwner", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setStartTime(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("startTime", "", lexval);
    }

    public String getStartTime()
    {
        String lexval = super.getJaxbAttr("startTime", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setId(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("id", "", lexval);
    }

    public String getId()
    {
        String lexval = super.getJaxbAttr("id", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setStatus(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("status", "", lexval);
    }

    public String getStatus()
    {
        String lexval = super.getJaxbAttr("status", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setTargetList(ExecutionT.TargetListType value)
    {
        // The value must be a JaxbNode, or the cast throws ClassCastException; index 0 ties it to
        // "TargetList" in _ExecutionT.
        super.setElement("TargetList", "", ((JaxbNode) value), 0);
    }

    public ExecutionT.TargetListType getTargetList()
    {
        // A new wrapper bound to the same owner document is created on every call and handed to
        // getElement along with slot 0.
        ExecutionTImpl.TargetListTypeImpl obj = new ExecutionTImpl.TargetListTypeImpl(getOwnerDocument());
        return ((ExecutionT.TargetListType) super.getElement("TargetList", "", obj, 0));
    }

    public void setSteps(ExecutionT.StepsType value)
    {
        // Slot 1 must stay in step with the "steps" position in _ExecutionT and with
        // setNodeArrayValue(1, n) in populateNodeArray.
        super.setElement("steps", "", ((JaxbNode) value), 1);
    }

    public ExecutionT.StepsType getSteps()
    {
        ExecutionTImpl.StepsTypeImpl obj = new ExecutionTImpl.StepsTypeImpl(getOwnerDocument());
        return ((ExecutionT.StepsType) super.getElement("steps", "", obj, 1));
    }

    public void setExecutionLogs(ObjectLogMessagesT value)
    {
        super.setElement("executionLogs", "", ((JaxbNode) value), 2);
    }

    public ObjectLogMessagesT getExecutionLogs()
    {
        ObjectLogMessagesTImpl obj = new ObjectLogMessagesTImpl(getOwnerDocument());
        // The ObjectLogMessagesTImpl passed here goes with slot 2, the third entry of _ExecutionT.
        return ((ObjectLogMessagesT) super.getElement("executionLogs", "", obj, 2));
    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)
        {
            namespace = "";
        }
        // No child type is matched here, so every node, whatever its name, goes to the superclass.
        return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node)
    {
        // Walks the direct children in document order. Nodes with no local name, such as DOM text
        // nodes, are skipped, and a null namespace is treated as "" so that only unqualified
        // elements match.
        XMLNode n = ((XMLNode) node.getFirstChild());
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null)
            {
                n = ((XMLNode) n.getNextSibling());
                i++;
                continue;
            }
            if (namespace == null)
            {
                namespace = "";
            }
            if (((name != null) && name.equals("TargetList")) && namespace.equals(""))
            {
                // Each recognized child is recorded in the slot that its setter and getter use; a
                // repeated TargetList calls this again for each occurrence.
                super.setNodeArrayValue(0, n);
            }
            if (((name != null) && name.equals("steps")) && namespace.equals(""))
            {
                super.setNodeArrayValue(1, n);
            }
            if (((name != null) && name.equals("executionLogs")) && namespace.equals(""))
            {
                super.setNodeArrayValue(2, n);
            }
            n = ((XMLNode) n.getNextSibling());
            i++;
        }
        // The superclass is called only after the slots are filled from this element's children.
        super.populateNodeArray(node);
    }

    /**
     * The order of these names defines the slot indexes: TargetList 0, steps 1, executionLogs 2.
     */
    protected final static Object[] _ExecutionT = new Object[] { "TargetList", "steps", "executionLogs" };

    protected Object[] getSchemaObject()
    {
        return _ExecutionT;
    }

    /**
     * Wraps the steps element, whose repeated step children form the list in slot 0.
     */
    public static class StepsTypeImpl
        extends JaxbNode
        implements ExecutionT.StepsType
    {

        public StepsTypeImpl()
        {
        }

        public StepsTypeImpl(XMLDocument ownerDoc)
        {
            // The default name "steps" matches the child name that ExecutionTImpl looks for and
            // writes.
            super("steps", "", ownerDoc);
        }

        public StepsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }

        public StepsTypeImpl(XMLElement node)
        {
            super(node);
        }

        public List getStep()
        {
            // Returns the list kept in slot 0, passing this node as its owner.
            return super.getList("step", "", this, 0);
        }

        public Object createJaxbNode(XMLNode node)
        {
            String name = node.getLocalName();
            String namespace = node.getNamespaceURI();
            if (namespace == null)
            {
                namespace = "";
            }
            // Only unqualified step elements become StepTImpl; any other child is left to the
            // superclass.
            if (name.equals("step") && namespace.equals(""))
            {
                StepTImpl obj = new StepTImpl(((XMLElement) node));
                return obj;
            }
            return super.createJaxbNode(node);
        }

        public void populateNodeArray(XMLNode node)
        {
            XMLNode n = ((XMLNode) node.getFirstChild());
            int i = 0;
            while (n != null)
            {
                String name = n.getLocalName();
                String namespace = n.getNamespaceURI();
                if (name == null)
                {
                    n = ((XMLNode) n.getNextSibling());
                    i++;
                    continue;
                }
                if (namespace == null)
                {
                    namespace = "";
                }
                if (((name != null) && name.equals("step")) && namespace.equals(""))
                {
                    // Each matching step child is added to list slot 0 in document order, so
                    // repeats add further entries.
                    super.setNodeVectorValue("step", "", this, 0, n);
                }
                n = ((XMLNode) n.getNextSibling());
                i++;
            }
            super.populateNodeArray(node);
        }

        protected final static Object[] _Step = new Object[] {  };
        /**
         * One entry, the empty _Step array, describes the single list slot 0.
         */
        protected final static Object[] _StepsType = new Object[] { _Step };

        protected Object[] getSchemaObject()
        {
            return _StepsType;
        }

    }


    /**
     * Wraps the TargetList element, whose repeated target children form the list in slot 0.
     */
    public static class TargetListTypeImpl
        extends JaxbNode
        implements ExecutionT.TargetListType
    {

        public TargetListTypeImpl()
        {
        }

        public TargetListTypeImpl(XMLDocument ownerDoc)
        {
            // The default name "TargetList" matches the name that ExecutionTImpl uses in
            // setElement and populateNodeArray.
            super("TargetList", "", ownerDoc);
        }

        public TargetListTypeImpl(String name, String namespace, XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }

        public TargetListTypeImpl(XMLElement node)
        {
            super(node);
        }

        public List getTarget()
        {
            return super.getList("target", "", this, 0);
        }

        public Object createJaxbNode(XMLNode node)
        {
            String name = node.getLocalName();
            String namespace = node.getNamespaceURI();
            if (namespace == null)
            {
                namespace = "";
            }
            // Only unqualified target elements become TargetTImpl; other children are left to the
            // superclass.
            if (name.equals("target") && namespace.equals(""))
            {
                TargetTImpl obj = new TargetTImpl(((XMLElement) node));
                return obj;
            }
            return super.createJaxbNode(node);
        }

        public void populateNodeArray(XMLNode node)
        {
            XMLNode n = ((XMLNode) node.getFirstChild());
            int i = 0;
            while (n != null)
            {
                String name = n.getLocalName();
                String namespace = n.getNamespaceURI();
                if (name == null)
                {
                    n = ((XMLNode) n.getNextSibling());
                    i++;
                    continue;
                }
                if (namespace == null)
                {
                    namespace = "";
                }
                if (((name != null) && name.equals("target")) && namespace.equals(""))
                {
                    // Each matching target child is added to list slot 0 in document order.
                    super.setNodeVectorValue("target", "", this, 0, n);
                }
                n = ((XMLNode) n.getNextSibling());
                i++;
            }
            super.populateNodeArray(node);
        }

        protected final static Object[] _Target = new Object[] {  };
        /**
         * Holds one empty entry, _Target, for the single target list slot.
         */
        protected final static Object[] _TargetListType = new Object[] { _Target };

        protected Object[] getSchemaObject()
        {
            return _TargetListType;
        }

    }

}
