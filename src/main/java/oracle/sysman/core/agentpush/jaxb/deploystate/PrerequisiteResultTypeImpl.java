/*
 * Binds a PrerequisiteResult element in the agentpush namespace to the PrerequisiteResultType
 * accessors through the JaxbNode base class. Each setter turns its string into lexical form with
 * printString and passes it to setJaxbElement with a child element name, the namespace and a slot
 * index. Each getter reads the same name and slot back and converts the text with parseString. For
 * an existing element, populateNodeArray matches its children to those same slots, and
 * getSchemaObject returns the element names in slot order. Slots 0 to 13 must therefore agree
 * across the setters, getters, populateNodeArray and the schema array.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The class declares no instance fields. Every property value is read and written through the base
 * class calls, keyed by element name, namespace and slot.
 */
public class PrerequisiteResultTypeImpl
        extends JaxbNode
        implements PrerequisiteResultType
{

    /**
     * The no-argument form passes nothing to the base class, so neither the default element name
     * nor the namespace that the next constructor supplies is given here.
     */
    public PrerequisiteResultTypeImpl()
    {
    }

    /**
     * Creates a new PrerequisiteResult element in the agentpush namespace, owned by ownerDoc.
     */
    public PrerequisiteResultTypeImpl(XMLDocument ownerDoc)
    {
        super("PrerequisiteResult", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                ownerDoc);
    }

    /**
     * Same as above, but the caller chooses the element name and namespace, so the type can be
     * bound to an element under another name.
     */
    public PrerequisiteResultTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that already exists, such as one from a parsed document. The children of
     * such an element are what populateNodeArray maps to slots.
     */
    public PrerequisiteResultTypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * Converts value to lexical form with printString and stores it under the PrereqName child at
     * slot 0. getPrereqName and populateNodeArray use the same name and slot.
     */
    public void setPrereqName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("PrereqName", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 0);
    }

    /**
     * Reads the lexical text held at slot 0 under PrereqName and returns it after passing it
     * through parseString.
     */
    public String getPrereqName()
    {
        String lexval = super.getJaxbElement("PrereqName",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The remaining accessors follow the same pattern, each with its own element name and the next
     * slot: prereqDescription 1, prereqDescriptionId 2, and so on up to severity 13.
     */
    public void setPrereqDescription(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("prereqDescription",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 1);
    }

    public String getPrereqDescription()
    {
        String lexval = super.getJaxbElement("prereqDescription",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 1);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setPrereqDescriptionId(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("prereqDescriptionId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
    }

    public String getPrereqDescriptionId()
    {
        String lexval = super.getJaxbElement("prereqDescriptionId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setPrereqDisplayName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("prereqDisplayName",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
    }

    public String getPrereqDisplayName()
    {
        String lexval = super.getJaxbElement("prereqDisplayName",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setPrereqDisplayNameId(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("prereqDisplayNameId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
    }

    public String getPrereqDisplayNameId()
    {
        String lexval = super.getJaxbElement("prereqDisplayNameId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setProblem(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("problem", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 5);
    }

    public String getProblem()
    {
        String lexval = super.getJaxbElement("problem",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setProblemId(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("problemId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
    }

    public String getProblemId()
    {
        String lexval = super.getJaxbElement("problemId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setError(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("error", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 7);
    }

    public String getError()
    {
        String lexval = super.getJaxbElement("error",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setRecommendation(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("recommendation",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 8);
    }

    public String getRecommendation()
    {
        String lexval = super.getJaxbElement("recommendation",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 8);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setRecommendationId(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("recommendationId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 9);
    }

    public String getRecommendationId()
    {
        String lexval = super.getJaxbElement("recommendationId",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 9);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setLogLoc(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("logLoc", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 10);
    }

    public String getLogLoc()
    {
        String lexval = super.getJaxbElement("logLoc",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 10);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setResultText(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("resultText", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 11);
    }

    public String getResultText()
    {
        String lexval = super.getJaxbElement("resultText",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 11);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setStatus(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("status", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 12);
    }

    public String getStatus()
    {
        String lexval = super.getJaxbElement("status",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 12);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * severity takes the last slot, 13, which is also the final entry of the schema array. A
     * further property would need slot 14 in its accessors, in populateNodeArray and in the array.
     */
    public void setSeverity(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("severity", "http://www.oracle.com/EnterpriseGridControl/agentpush",
                lexval, 13);
    }

    public String getSeverity()
    {
        String lexval = super.getJaxbElement("severity",
                "http://www.oracle.com/EnterpriseGridControl/agentpush", 13);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * Assigns the direct children of node to the fourteen slots by local name and namespace, then
     * calls the base class. For example, a severity child in the agentpush namespace is passed to
     * setNodeArrayValue with index 13. A severity child with no namespace, or in another
     * namespace, matches no branch and gets no slot.
     */
    public void populateNodeArray(XMLNode node)
    {
        // Only immediate children are examined; deeper descendants are never visited by this loop.
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;

        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // Under DOM, a null local name comes from non-element children such as text or
            // comments, and from elements created without namespace support. Such children are
            // stepped over and match nothing.
            if (name == null)
            {
                n = (XMLNode) n.getNextSibling();
                i++;
            }
            else
            {
                // A child without a namespace gets the empty string so the equals calls below do
                // not throw. Since the expected namespace is not empty, such a child matches no
                // name.
                if (namespace == null)
                {
                    namespace = "";
                }

                // These are independent if statements, not else-ifs, but the names are distinct,
                // so at most one matches a given child. Matching is case-sensitive: PrereqName
                // needs its capital P, while the other thirteen names start lowercase. If two
                // children share a name, setNodeArrayValue is called for each in document order,
                // so the later sibling is passed last for that slot.
                if (name != null && name.equals("PrereqName")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(0, n);
                }

                if (name != null && name.equals("prereqDescription")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(1, n);
                }

                if (name != null && name.equals("prereqDescriptionId")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(2, n);
                }

                if (name != null && name.equals("prereqDisplayName")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(3, n);
                }

                if (name != null && name.equals("prereqDisplayNameId")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(4, n);
                }

                if (name != null && name.equals("problem")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(5, n);
                }

                if (name != null && name.equals("problemId")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(6, n);
                }

                if (name != null && name.equals("error")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(7, n);
                }

                if (name != null && name.equals("recommendation")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(8, n);
                }

                if (name != null && name.equals("recommendationId")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(9, n);
                }

                if (name != null && name.equals("logLoc")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(10, n);
                }

                if (name != null && name.equals("resultText")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(11, n);
                }

                if (name != null && name.equals("status")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(12, n);
                }

                if (name != null && name.equals("severity")
                        && namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
                {
                    super.setNodeArrayValue(13, n);
                }

                // Moving to the next sibling happens on both branches; without it the loop would
                // never reach the end of the child list.
                n = (XMLNode) n.getNextSibling();
                i++;
            }
        }

        // The base class is called only after every matching child has been handed to its slot.
        super.populateNodeArray(node);
    }

    /**
     * Element names in slot order: position k holds the name that the accessors and
     * populateNodeArray use with index k. Because it is static final, all instances share this one
     * array.
     */
    protected static final Object _PrerequisiteResultType[] =
    { "PrereqName", "prereqDescription", "prereqDescriptionId", "prereqDisplayName",
            "prereqDisplayNameId", "problem", "problemId", "error", "recommendation",
            "recommendationId", "logLoc", "resultText", "status", "severity" };

    /**
     * Returns the shared static array itself, not a copy.
     */
    protected Object[] getSchemaObject()
    {
        return _PrerequisiteResultType;
    }
}
