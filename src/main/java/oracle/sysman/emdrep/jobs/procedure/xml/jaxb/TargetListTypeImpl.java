/*
 * Maps a target list element that can nest further target lists. The unqualified type and required
 * attributes go through JaxbDatatypeConverter. Child elements in the schema namespace occupy
 * numbered slots that match the _TargetListType schema array: displayName 0 and description 1 as
 * single elements, and credential 2, targetList 3 and property 4 as lists. populateNodeArray fills
 * those slots while reading an existing element, and createJaxbNode picks the wrapper class for
 * list members. The getters and setters read and write the same slots.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TargetListTypeImpl extends BaseTypeImpl
    implements TargetListType {

  public TargetListTypeImpl()
  {
  }

  public TargetListTypeImpl(XMLDocument ownerDoc)
  {
    super("TargetListType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public TargetListTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public TargetListTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setType(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType()
  {
    String lexval=  super.getJaxbAttr("type", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRequired(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("required", "", lexval);
  }

  /**
   * A null result from parseString is reported as the string "false". Any stored text is returned
   * unchanged, without checking that it is "true" or "false".
   */
  public String getRequired()
  {
    String lexval=  super.getJaxbAttr("required", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    if (value == null) return "false";
    else return value;
  }

  /**
   * Slot 0 is shared with populateNodeArray, which stores a parsed displayName element there.
   */
  public void setDisplayName(NLSedElementType value)
  {
    super.setElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
  }

  public NLSedElementType getDisplayName()
  {
    // Each call builds a fresh NLSedElementTypeImpl in the owner document and passes it to
    // getElement with slot 0.
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
    return (NLSedElementType) super.getElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 0);
  }

  public void setDescription(NLSedElementType value)
  {
    // Description uses slot 1, the second entry of the schema array.
    super.setElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
  }

  public NLSedElementType getDescription()
  {
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
    return (NLSedElementType) super.getElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 1);
  }

  /**
   * The three list getters use indices 2, 3 and 4, the positions of _Credential, _TargetList and
   * _Property in _TargetListType. populateNodeArray uses the same numbers, and the two must stay
   * in step.
   */
  public List getCredential()
  {
    return (List) super.getList("credential", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2);
  }

  public List getTargetList()
  {
    return (List) super.getList("targetList", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3);
  }

  public List getProperty()
  {
    return (List) super.getList("property", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4);
  }

  /**
   * Maps list children to wrapper classes: credential becomes CredentialUsageTypeImpl, targetList
   * becomes TargetListTypeImpl and property becomes BasePropertyTypeImpl. Any other name goes to
   * the superclass, after a null namespace is made empty.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name =  node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null)
    {
      namespace = "";
    }
    if(name.equals("credential") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      CredentialUsageTypeImpl obj = new CredentialUsageTypeImpl((XMLElement)node);
      return obj;
    }
    if(name.equals("targetList") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      // A nested targetList is wrapped by this same class, so its own children follow the same
      // slot rules one level down.
      TargetListTypeImpl obj = new TargetListTypeImpl((XMLElement)node);
      return obj;
    }
    if(name.equals("property") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      BasePropertyTypeImpl obj = new BasePropertyTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    // Checks each named direct child against all five element names. Single elements go into array
    // slots 0 and 1, repeated ones are added to the vectors for slots 2 to 4, and nodes with no
    // local name are skipped.
    XMLNode n = (XMLNode)node.getFirstChild();
    int   i = 0;
    while(n != null)
    {
      String name =  n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null)
      {
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
      else
      {
        if(namespace == null)
        {
          namespace = "";
        }
        if(name != null && name.equals("displayName") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeArrayValue( 0,  n);
        }
        if(name != null && name.equals("description") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeArrayValue( 1,  n);
        }
        if(name != null && name.equals("credential") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeVectorValue("credential", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2,  n);
        }
        if(name != null && name.equals("targetList") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeVectorValue("targetList", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3,  n);
        }
        if(name != null && name.equals("property") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeVectorValue("property", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4,  n);
        }
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
    }
    // The superclass then processes the same node for the children it handles.
    super.populateNodeArray(node);
  }


  /**
   * Empty placeholders whose positions in _TargetListType define list slots 2 to 4.
   */
  protected static final Object _Credential[] ={
                                             };
  protected static final Object _TargetList[] ={
                                             };
  protected static final Object _Property[] ={
                                           };

  protected static final Object _TargetListType[] ={

                                                  "displayName",  "description",  _Credential,  _TargetList,  _Property             };

  protected Object[] getSchemaObject()
  {
    return _TargetListType;
  }


}
