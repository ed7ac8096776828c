/*
 * Binds one prerequisite element: four string attributes (EXTERNALNAME, EXTERNALNAMEID, SEVERITY
 * and NAME) plus six single child elements, each kept in a fixed slot from 0 to 5. The slot number
 * each accessor passes to setElement or getElement, and the one populateNodeArray passes to
 * setNodeArrayValue, matches that element's position in _PREREQUISITEType. For example, FIXUP is
 * index 4 in all three places, so a new element must be added consistently to the array, its
 * accessors and the loader.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Class <code>PREREQUISITETypeImpl</code>
 *
 */
public class PREREQUISITETypeImpl extends JaxbNode
    implements PREREQUISITEType
{

    public PREREQUISITETypeImpl()
    {
    }

    public PREREQUISITETypeImpl(XMLDocument ownerDoc)
    {
        super("PREREQUISITEType", "", ownerDoc);
    }

    public PREREQUISITETypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PREREQUISITETypeImpl(XMLElement node)
    {
        super(node);
    }

    /**
     * The attribute accessors all follow one pattern: the setter converts the value with the JAXB
     * string printer and stores it under the unqualified attribute name, and the getter reads that
     * attribute and parses it back.
     */
    public void setEXTERNALNAME(String value)
    {



          String lexval = JaxbDatatypeConverter.printString(value);
          super.setJaxbAttr("EXTERNALNAME", "", lexval );

    }

    public String getEXTERNALNAME()
    {



          String lexval = super.getJaxbAttr("EXTERNALNAME", "" );
          return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setEXTERNALNAMEID(String value)
    {



          String lexval = JaxbDatatypeConverter.printString(value);
          super.setJaxbAttr("EXTERNALNAMEID", "", lexval );

    }

    public String getEXTERNALNAMEID()
    {



          String lexval = super.getJaxbAttr("EXTERNALNAMEID", "" );
          return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setSEVERITY(String value)
    {



          String lexval = JaxbDatatypeConverter.printString(value);
          super.setJaxbAttr("SEVERITY", "", lexval );

    }

    public String getSEVERITY()
    {



          String lexval = super.getJaxbAttr("SEVERITY", "" );
          return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setNAME(String value)
    {



          String lexval = JaxbDatatypeConverter.printString(value);
          super.setJaxbAttr("NAME", "", lexval );

    }

    public String getNAME()
    {



          String lexval = super.getJaxbAttr("NAME", "" );
          return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * The cast requires an implementation that extends JaxbNode, such as DESCRIPTIONTypeImpl; any
     * other implementation of the interface causes a ClassCastException.
     */
    public void setDESCRIPTION(DESCRIPTIONType value)
    {
        super.setElement("DESCRIPTION", "", (JaxbNode)value, 0);
    }

    /**
     * Builds a new DESCRIPTIONTypeImpl in this node's owner document on every call and passes it
     * to getElement with slot 0; the result is cast to the interface.
     */
    public DESCRIPTIONType getDESCRIPTION()
    {
        DESCRIPTIONTypeImpl obj = new DESCRIPTIONTypeImpl(this.getOwnerDocument());
        return (DESCRIPTIONType)super.getElement("DESCRIPTION", "", obj, 0);
    }

    public void setRULESETREF(RULESETREFType value)
    {
        // Slot 1 corresponds to "RULESETREF" at position 1 of _PREREQUISITEType.
        super.setElement("RULESETREF", "", (JaxbNode)value, 1);
    }

    public RULESETREFType getRULESETREF()
    {
        RULESETREFTypeImpl obj = new RULESETREFTypeImpl(this.getOwnerDocument());
        return (RULESETREFType)super.getElement("RULESETREF", "", obj, 1);
    }

    public void setPROBLEM(PROBLEMType value)
    {
        super.setElement("PROBLEM", "", (JaxbNode)value, 2);
    }

    public PROBLEMType getPROBLEM()
    {
        PROBLEMTypeImpl obj = new PROBLEMTypeImpl(this.getOwnerDocument());
        return (PROBLEMType)super.getElement("PROBLEM", "", obj, 2);
    }

    public void setRECOMMENDATION(RECOMMENDATIONType value)
    {
        super.setElement("RECOMMENDATION", "", (JaxbNode)value, 3);
    }

    public RECOMMENDATIONType getRECOMMENDATION()
    {
        RECOMMENDATIONTypeImpl obj = new RECOMMENDATIONTypeImpl(this.getOwnerDocument());
        return (RECOMMENDATIONType)super.getElement("RECOMMENDATION", "", obj, 3);
    }

    public void setFIXUP(FIXUPType value)
    {
        super.setElement("FIXUP", "", (JaxbNode)value, 4);
    }

    public FIXUPType getFIXUP()
    {
        FIXUPTypeImpl obj = new FIXUPTypeImpl(this.getOwnerDocument());
        return (FIXUPType)super.getElement("FIXUP", "", obj, 4);
    }

    public void setRESULT(RESULTType value)
    {
        // Slot 5 is the last position of _PREREQUISITEType.
        super.setElement("RESULT", "", (JaxbNode)value, 5);
    }

    public RESULTType getRESULT()
    {
        RESULTTypeImpl obj = new RESULTTypeImpl(this.getOwnerDocument());
        return (RESULTType)super.getElement("RESULT", "", obj, 5);
    }

    /**
     * Walks the direct children once and skips those without a local name. Each recognised
     * unqualified element is handed to its fixed slot; for example, a RESULT child goes to slot 5.
     * Repeated names are each handed to the same slot in turn. Unrecognised elements are left for
     * the superclass pass that follows.
     */
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null)
            {
              n = (XMLNode)n.getNextSibling();
              i++;
              continue;
            }

            if (namespace == null)
                namespace = "";
            if (name != null)
                if (name.equals("DESCRIPTION") &&
                    namespace.equals(""))
                    super.setNodeArrayValue(0, n);
            if (name != null)
                if (name.equals("RULESETREF") &&
                    namespace.equals(""))
                    super.setNodeArrayValue(1, n);
            if (name != null)
                if (name.equals("PROBLEM") &&
                    namespace.equals(""))
                    super.setNodeArrayValue(2, n);
            if (name != null)
                if (name.equals("RECOMMENDATION") &&
                    namespace.equals(""))
                    super.setNodeArrayValue(3, n);
            if (name != null)
                if (name.equals("FIXUP") &&
                    namespace.equals(""))
                    super.setNodeArrayValue(4, n);
            if (name != null)
                if (name.equals("RESULT") &&
                    namespace.equals(""))
                    super.setNodeArrayValue(5, n);
      
            n = (XMLNode)n.getNextSibling();
            i++;
        }
    
        super.populateNodeArray(node);
    }


    protected Object[] getSchemaObject()
    {
        return _PREREQUISITEType;
    }

    /**
     * The order of these names fixes the slot numbers; reordering or inserting an entry breaks
     * every index used above.
     */
    protected static final Object _PREREQUISITEType[] = new Object[] { "DESCRIPTION", "RULESETREF", "PROBLEM", "RECOMMENDATION", "FIXUP", "RESULT" };

}
