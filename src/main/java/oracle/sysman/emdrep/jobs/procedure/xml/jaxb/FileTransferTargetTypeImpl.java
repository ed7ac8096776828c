/*
 * Binds one end of a file transfer as four string attributes (target, credUsage, path and file),
 * each written and read on the wrapped element with no namespace and no child elements. The file
 * transfer step's source and destination getters build this type.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * One end of a file transfer: the target, the credential usage, the path and the file.
 */
public class FileTransferTargetTypeImpl extends JaxbNode implements FileTransferTargetType
{
  public FileTransferTargetTypeImpl ()
  {
  }

  public FileTransferTargetTypeImpl (XMLDocument ownerDoc)
  {
    // The default element name is the schema type name, FileTransferTargetType.
    super ("FileTransferTargetType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public FileTransferTargetTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public FileTransferTargetTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setTarget (String value)
  {
    super.setJaxbAttr ("target", "", JaxbDatatypeConverter.printString (value));
  }

  public String getTarget ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("target", ""));
  }

  public void setCredUsage (String value)
  {
    // credUsage is stored as a plain string, and nothing here checks it against a declared
    // credential usage.
    super.setJaxbAttr ("credUsage", "", JaxbDatatypeConverter.printString (value));
  }

  public String getCredUsage ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("credUsage", ""));
  }

  public void setPath (String value)
  {
    super.setJaxbAttr ("path", "", JaxbDatatypeConverter.printString (value));
  }

  public String getPath ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("path", ""));
  }

  public void setFile (String value)
  {
    super.setJaxbAttr ("file", "", JaxbDatatypeConverter.printString (value));
  }

  public String getFile ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("file", ""));
  }
}
