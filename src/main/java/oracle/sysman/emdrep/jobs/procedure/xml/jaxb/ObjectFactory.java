package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Binds the root of a procedure document, the "procedure" element, for the JAXB context that the
 * JaxbAdapter creates on this package.
 */
public class ObjectFactory
{
  public ObjectFactory ()
  {
  }

  /**
   * The binding of a root element, or null when it is no procedure.
   */
  public Object unmarshal (Node node) throws UnmarshalException
  {
    if (!"procedure".equals (node.getLocalName ()))
      return null;
    try {
      return new ProcedureImpl ((XMLElement)node);
    } catch (Exception e) {
      throw new UnmarshalException (e.toString ());
    }
  }
}
