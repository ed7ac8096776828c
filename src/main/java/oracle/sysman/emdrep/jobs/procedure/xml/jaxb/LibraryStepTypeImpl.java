/*
 * Binds a library step element to six unqualified string attributes on top of the inherited step
 * fields. Each setter prints the value to its lexical form and stores it as an attribute in the
 * empty namespace. Each getter reads the same attribute and parses it back. The two timeouts go
 * through the any-simple-type converters, while the other four use the string converters. The type
 * adds no child elements, so its schema array holds only the shared step entries.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LibraryStepTypeImpl extends StepTypeImpl implements LibraryStepType
{

  public LibraryStepTypeImpl ()
  {
  }

  public LibraryStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("LibraryStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public LibraryStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public LibraryStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setTimeoutForStaging (String value)
  {
    String lexval = JaxbDatatypeConverter.printAnySimpleType (value);
    super.setJaxbAttr ("timeoutForStaging", "", lexval);
  }

  public String getTimeoutForStaging ()
  {
    String lexval = super.getJaxbAttr ("timeoutForStaging", "");
    return (String)JaxbDatatypeConverter.parseAnySimpleType (lexval);
  }

  public void setExportEnv (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("exportEnv", "", lexval);
  }

  public String getExportEnv ()
  {
    String lexval = super.getJaxbAttr ("exportEnv", "");
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public void setExecuteDirective (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("executeDirective", "", lexval);
  }

  public String getExecuteDirective ()
  {
    String lexval = super.getJaxbAttr ("executeDirective", "");
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public void setStagingArea (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    // The attribute is spelled staging_area, with an underscore, unlike the camel-case names of
    // the other five. getStagingArea must use the same spelling or it will not find what this
    // setter wrote.
    super.setJaxbAttr ("staging_area", "", lexval);
  }

  public String getStagingArea ()
  {
    String lexval = super.getJaxbAttr ("staging_area", "");
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public void setDoCleanUp (String value)
  {
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("doCleanUp", "", lexval);
  }

  public String getDoCleanUp ()
  {
    String lexval = super.getJaxbAttr ("doCleanUp", "");
    return (String)JaxbDatatypeConverter.parseString (lexval);
  }

  public void setTimeoutForExec (String value)
  {
    String lexval = JaxbDatatypeConverter.printAnySimpleType (value);
    super.setJaxbAttr ("timeoutForExec", "", lexval);
  }

  public String getTimeoutForExec ()
  {
    String lexval = super.getJaxbAttr ("timeoutForExec", "");
    return (String)JaxbDatatypeConverter.parseAnySimpleType (lexval);
  }

  /**
   * Steps past every child without claiming any, since this type adds only attributes, then lets
   * the superclass match the inherited children.
   */
  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName ();
      String namespace = n.getNamespaceURI ();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling ();
        i++;
        continue;
      }
      if (namespace == null)
      {
        namespace = "";
      }
      n = (XMLNode)n.getNextSibling ();
      i++;
    }
    super.populateNodeArray (node);
  }

  /**
   * Lists displayName, description, custom attributes and credentials in that order. Nothing is
   * appended because this type's extra data lives in attributes, not in child slots.
   */
  protected final static Object[] _LibraryStepType = {
    "displayName",
    "description",
    LibraryStepTypeImpl._CustomAttribute,
    LibraryStepTypeImpl._Cred
  };

  protected Object[] getSchemaObject ()
  {
    return _LibraryStepType;
  }

}
