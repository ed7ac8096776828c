/*
 * Binds a declarations element that holds three repeatable kinds of child, each in its own list
 * slot. createJaxbNode picks the wrapper for a child by namespace and local name,
 * populateNodeArray files the parsed children into the lists, and the three getters return those
 * lists. All of these must use the same slot index for each kind, and _DeclarationsType mirrors
 * that order by position.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The "declarations" element of a procedure: "targetList" children in list slot 0, "variable"
 * children in list slot 1 and "function" children in list slot 2, each bound by a nested class
 * that the JaxbAdapter maps.
 */
public class DeclarationsTypeImpl extends JaxbNode
{
  /**
   * Shared by the nested classes, so the elements they create are in the same namespace the scans
   * match on.
   */
  public static final String NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

  public DeclarationsTypeImpl ()
  {
  }

  public DeclarationsTypeImpl (XMLDocument ownerDoc)
  {
    super ("declarations", NS, ownerDoc);
  }

  public DeclarationsTypeImpl (XMLElement node)
  {
    super (node);
  }

  public List getTargetList ()
  {
    return super.getList ("targetList", NS, this, 0);
  }

  public List getVariable ()
  {
    return super.getList ("variable", NS, this, 1);
  }

  public List getFunction ()
  {
    return super.getList ("function", NS, this, 2);
  }

  /**
   * Inside this class the simple names resolve to the nested classes, not the top-level classes of
   * the same name, so a parsed function child becomes DeclarationsTypeImpl.FunctionTypeImpl. Any
   * other child falls back to JaxbNode's choice.
   */
  public Object createJaxbNode (XMLNode node)
  {
    if (NS.equals (node.getNamespaceURI ()))
    {
      if ("targetList".equals (node.getLocalName ()))
        return new TargetListTypeImpl ((XMLElement)node);
      if ("variable".equals (node.getLocalName ()))
        return new VariableTypeImpl ((XMLElement)node);
      if ("function".equals (node.getLocalName ()))
        return new FunctionTypeImpl ((XMLElement)node);
    }
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      // Every matching child is added to its list in document order, so three variable children
      // fill list 1 in the order they appear.
      if (NS.equals (n.getNamespaceURI ()))
      {
        if ("targetList".equals (n.getLocalName ()))
          super.setNodeVectorValue ("targetList", NS, this, 0, n);
        if ("variable".equals (n.getLocalName ()))
          super.setNodeVectorValue ("variable", NS, this, 1, n);
        if ("function".equals (n.getLocalName ()))
          super.setNodeVectorValue ("function", NS, this, 2, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _TargetList = {
  };

  protected final static Object[] _Variable = {
  };

  protected final static Object[] _Function = {
  };

  /**
   * Each entry is an empty array rather than a name, which is how list slots are given in these
   * schema arrays. Positions 0, 1 and 2 match the getters.
   */
  protected final static Object[] _DeclarationsType = {
    DeclarationsTypeImpl._TargetList,
    DeclarationsTypeImpl._Variable,
    DeclarationsTypeImpl._Function
  };

  protected Object[] getSchemaObject ()
  {
    return _DeclarationsType;
  }

  /**
   * New instances are named targetList in NS, and only the document and wrapping constructors
   * exist.
   */
  public static class TargetListTypeImpl extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.TargetListTypeImpl
  {
    public TargetListTypeImpl (XMLDocument ownerDoc)
    {
      super ("targetList", NS, ownerDoc);
    }

    public TargetListTypeImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class VariableTypeImpl extends BaseVariableTypeImpl
  {
    public VariableTypeImpl (XMLDocument ownerDoc)
    {
      super ("variable", NS, ownerDoc);
    }

    public VariableTypeImpl (XMLElement node)
    {
      super (node);
    }
  }

  public static class FunctionTypeImpl extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.FunctionTypeImpl
  {
    public FunctionTypeImpl (XMLDocument ownerDoc)
    {
      super ("function", NS, ownerDoc);
    }

    public FunctionTypeImpl (XMLElement node)
    {
      super (node);
    }
  }
}
