/*
 * Maps a UIMetadataType element to its hidden and embeddable attributes and five optional
 * children, interviewUI, executionTrackingUI, resource, stepLevelStatusUIs and displayInfo, held
 * in slots 0 to 4. The two attributes come back as strings with "false" as the default, not as
 * booleans. Getters pass a fresh Impl on the same owner document to getElement with the slot
 * number, and populateNodeArray fills those slots from an existing element's children. The nested
 * StepLevelStatusUIsTypeImpl keeps a repeating stepStatusUI list instead of fixed slots and wraps
 * those children as StepStatusUITypeImpl.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UIMetadataTypeImpl
  extends JaxbNode
  implements UIMetadataType
{
  public UIMetadataTypeImpl() {}
  
  public UIMetadataTypeImpl(XMLDocument ownerDoc)
  {
    super("UIMetadataType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }
  
  public UIMetadataTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public UIMetadataTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setHidden(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Unqualified attribute, so the namespace argument is empty; getHidden reads it the same way.
    setJaxbAttr("hidden", "", lexval);
  }
  
  public String getHidden()
  {
    String lexval = getJaxbAttr("hidden", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // If parsing gives null, the string "false" is returned, so callers get "false" rather than
    // null; the stored text is not checked against true or false.
    if (value == null) {
      value = "false";
    }
    return value;
  }
  
  public void setEmbeddable(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    setJaxbAttr("embeddable", "", lexval);
  }
  
  public String getEmbeddable()
  {
    String lexval = getJaxbAttr("embeddable", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // Same null-to-"false" default as getHidden.
    if (value == null) {
      value = "false";
    }
    return value;
  }
  
  public void setInterviewUI(UIContentType value)
  {
    setElement("interviewUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
  }
  
  public UIContentType getInterviewUI()
  {
    // interviewUI and executionTrackingUI both use UIContentTypeImpl; only the element name and
    // the slot, 0 or 1, tell them apart.
    UIContentTypeImpl obj = new UIContentTypeImpl(getOwnerDocument());
    return (UIContentType)getElement("interviewUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 0);
  }
  
  public void setExecutionTrackingUI(UIContentType value)
  {
    setElement("executionTrackingUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
  }
  
  public UIContentType getExecutionTrackingUI()
  {
    UIContentTypeImpl obj = new UIContentTypeImpl(getOwnerDocument());
    return (UIContentType)getElement("executionTrackingUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 1);
  }
  
  public void setResource(ResourceBundleType value)
  {
    setElement("resource", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 2);
  }
  
  public ResourceBundleType getResource()
  {
    ResourceBundleTypeImpl obj = new ResourceBundleTypeImpl(getOwnerDocument());
    return (ResourceBundleType)getElement("resource", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 2);
  }
  
  public void setStepLevelStatusUIs(UIMetadataType.StepLevelStatusUIsType value)
  {
    // Takes the nested interface type; the cast needs a JaxbNode such as
    // StepLevelStatusUIsTypeImpl, or ClassCastException is thrown.
    setElement("stepLevelStatusUIs", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 3);
  }
  
  public UIMetadataType.StepLevelStatusUIsType getStepLevelStatusUIs()
  {
    StepLevelStatusUIsTypeImpl obj = new StepLevelStatusUIsTypeImpl(getOwnerDocument());
    return (UIMetadataType.StepLevelStatusUIsType)getElement("stepLevelStatusUIs", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 3);
  }
  
  public void setDisplayInfo(DisplayInfoSectionType value)
  {
    setElement("displayInfo", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 4);
  }
  
  public DisplayInfoSectionType getDisplayInfo()
  {
    DisplayInfoSectionTypeImpl obj = new DisplayInfoSectionTypeImpl(getOwnerDocument());
    return (DisplayInfoSectionType)getElement("displayInfo", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 4);
  }
  
  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }
    // Every child goes to the inherited factory; custom wrapping of stepStatusUI entries is done
    // in the nested list class instead.
    return super.createJaxbNode(node);
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null;)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name only advance the walk.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();i++;
      } else {
        // Null namespace becomes "" so the equals calls below cannot throw.
        if (namespace == null) {
          namespace = "";
        }
        // The five tests are independent and each names a different element, so a child fills at
        // most one slot; for a repeated name, the call for the later sibling is made last.
        if ((name != null) && (name.equals("interviewUI")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("executionTrackingUI")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(1, n);
        }
        if ((name != null) && (name.equals("resource")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(2, n);
        }
        if ((name != null) && (name.equals("stepLevelStatusUIs")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(3, n);
        }
        if ((name != null) && (name.equals("displayInfo")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(4, n);
        }
        n = (XMLNode)n.getNextSibling();i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  /**
   * Wraps the stepLevelStatusUIs child, which may hold any number of stepStatusUI elements; it
   * uses a list at index 0 rather than single named slots.
   */
  public static class StepLevelStatusUIsTypeImpl
    extends JaxbNode
    implements UIMetadataType.StepLevelStatusUIsType
  {
    public StepLevelStatusUIsTypeImpl() {}
    
    public StepLevelStatusUIsTypeImpl(XMLDocument ownerDoc)
    {
      // The default element name here is the lowercase stepLevelStatusUIs, the same child name the
      // parent's accessors and scan use.
      super("stepLevelStatusUIs", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
    }
    
    public StepLevelStatusUIsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
      super(name, namespace, ownerDoc);
    }
    
    public StepLevelStatusUIsTypeImpl(XMLElement node)
    {
      super(node);
    }
    
    public List getStepStatusUI()
    {
      // Passes this object and index 0; the same name, namespace, object and index appear in the
      // setNodeVectorValue call in populateNodeArray.
      return getList("stepStatusUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 0);
    }
    
    public Object createJaxbNode(XMLNode node)
    {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if (namespace == null) {
        namespace = "";
      }
      // Only stepStatusUI children in the provisioning advisor namespace become
      // StepStatusUITypeImpl; one in another namespace or in none falls through to the inherited
      // factory.
      if ((name.equals("stepStatusUI")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
      {
        // The cast to XMLElement relies on the matched node being an element.
        StepStatusUITypeImpl obj = new StepStatusUITypeImpl((XMLElement)node);
        return obj;
      }
      return super.createJaxbNode(node);
    }
    
    public void populateNodeArray(XMLNode node)
    {
      XMLNode n = (XMLNode)node.getFirstChild();
      for (int i = 0; n != null;)
      {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
        if (name == null) {
          n = (XMLNode)n.getNextSibling();i++;
        } else {
          if (namespace == null) {
            namespace = "";
          }
          if ((name != null) && (name.equals("stepStatusUI")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
            // Called once for each matching child in document order, so three stepStatusUI
            // siblings give three calls against list index 0.
            setNodeVectorValue("stepStatusUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 0, n);
          }
          n = (XMLNode)n.getNextSibling();i++;
        }
      }
      super.populateNodeArray(node);
    }
    
    /**
     * Entry 0 of the schema object is this empty array rather than a name string, the form this
     * class uses for its list-valued stepStatusUI position.
     */
    protected static final Object[] _StepStatusUI = new Object[0];
    protected static final Object[] _StepLevelStatusUIsType = { _StepStatusUI };
    
    protected Object[] getSchemaObject()
    {
      return _StepLevelStatusUIsType;
    }
  }
  
  /**
   * Element names in the order of slots 0 to 4 used by the accessors and populateNodeArray.
   */
  protected static final Object[] _UIMetadataType = { "interviewUI", "executionTrackingUI", "resource", "stepLevelStatusUIs", "displayInfo" };
  
  protected Object[] getSchemaObject()
  {
    return _UIMetadataType;
  }
}
