/*
 * Wraps a REST step element of the provisioning-advisor schema, exposing its unqualified
 * attributes as strings and its repeated binding children as a list. Each setter converts its
 * value with JaxbDatatypeConverter.printString and stores it as an attribute in the empty
 * namespace, and each getter reads that attribute back through parseString. When an existing
 * element is loaded, populateNodeArray records each binding child in slot 3, createJaxbNode turns
 * such children into BindingTypeImpl objects, and getBinding returns that slot as a List. Slot 3
 * is the position of _Binding in the _RestStepType array returned by getSchemaObject.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RestStepTypeImpl extends AbstractStepTypeImpl
    implements RestStepType {

  public RestStepTypeImpl()
  {
  }

  /**
   * Creates a new element named RestStepType in the provisioning-advisor namespace, owned by the
   * given document.
   */
  public RestStepTypeImpl(XMLDocument ownerDoc)
  {
    super("RestStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public RestStepTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an existing parsed element instead of creating a new one.
   */
  public RestStepTypeImpl(XMLElement node)
  {
    super(node);
  }

  /**
   * Attributes are unqualified, so the namespace argument is the empty string, unlike the schema
   * namespace used for child elements.
   */
  public void setRestProvider(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("restProvider", "", lexval);
  }

  public String getRestProvider()
  {
    String lexval=  super.getJaxbAttr("restProvider", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAsyncCall(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("asyncCall", "", lexval);
  }

  public String getAsyncCall()
  {
    String lexval=  super.getJaxbAttr("asyncCall", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRetryExpression(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("retryExpression", "", lexval);
  }

  public String getRetryExpression()
  {
    String lexval=  super.getJaxbAttr("retryExpression", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRetryExpressionValue(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("retryExpressionValue", "", lexval);
  }

  public String getRetryExpressionValue()
  {
    String lexval=  super.getJaxbAttr("retryExpressionValue", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Timeout, retry and polling values are kept as plain strings, and this class does no numeric
   * parsing or range check, so a value like "5000" is stored and returned as text.
   */
  public void setTimeoutInMs(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("timeoutInMs", "", lexval);
  }

  public String getTimeoutInMs()
  {
    String lexval=  super.getJaxbAttr("timeoutInMs", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRetryNumber(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("retryNumber", "", lexval);
  }

  public String getRetryNumber()
  {
    String lexval=  super.getJaxbAttr("retryNumber", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setPollingTimeoutInMins(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("pollingTimeoutInMins", "", lexval);
  }

  public String getPollingTimeoutInMins()
  {
    String lexval=  super.getJaxbAttr("pollingTimeoutInMins", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRetryIntervalInMs(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("retryIntervalInMs", "", lexval);
  }

  public String getRetryIntervalInMs()
  {
    String lexval=  super.getJaxbAttr("retryIntervalInMs", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRetryStatusValue(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("retryStatusValue", "", lexval);
  }

  public String getRetryStatusValue()
  {
    String lexval=  super.getJaxbAttr("retryStatusValue", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Index 3 must match the position of _Binding in _RestStepType (displayName 0, description 1,
   * _CustomAttribute 2, _Binding 3), or the list would point at the wrong slot.
   */
  public List getBinding()
  {
    return (List) super.getList("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3);
  }

  /**
   * Chooses the wrapper for a child node: a binding element in the schema namespace becomes a
   * BindingTypeImpl, and anything else is left to the superclass. A null namespace is first turned
   * into the empty string so the equals comparison cannot fail on null.
   */
  public Object createJaxbNode(XMLNode node)
  {
    String name =  node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null)
    {
      namespace = "";
    }
    if(name.equals("binding") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      BindingTypeImpl obj = new BindingTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    // Walks the direct children in document order. Nodes without a local name, such as text nodes,
    // are skipped, and each binding element is added to the slot-3 vector.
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
        if(name != null && name.equals("binding") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeVectorValue("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3,  n);
        }
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
    }
    // The superclass is called last with the same node so it can register the children it handles
    // itself.
    super.populateNodeArray(node);
  }


  /**
   * Empty placeholder whose position in _RestStepType defines the binding list slot.
   */
  protected static final Object _Binding[] ={
                                        };

  protected static final Object _RestStepType[] ={

                                                 "displayName",  "description",  _CustomAttribute, _Binding             };

  protected Object[] getSchemaObject()
  {
    return _RestStepType;
  }


}
