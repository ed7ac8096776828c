package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds FunctionType, a function declared by a procedure: the common fields and the name of the
 * class that implements the function, in its classname attribute.
 */
public class FunctionTypeImpl extends BaseTypeImpl
{
  public FunctionTypeImpl()
  {
  }

  public FunctionTypeImpl(XMLDocument ownerDoc)
  {
    super("FunctionType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public FunctionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public FunctionTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setClassname(String value)
  {
    super.setJaxbAttr("classname", "", JaxbDatatypeConverter.printString(value));
  }

  public String getClassname()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("classname", ""));
  }
}
