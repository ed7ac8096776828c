/*
 * Builds the audit-metadata node implementations, all tied to one XMLDocument held by the factory.
 * The typed create methods and newInstance make new elements in that document, while unmarshal
 * wraps an existing DOM node picked by its local name. setOwnerDocument swaps the document, so
 * only nodes created afterwards belong to the new one. Properties are not kept: getProperty always
 * returns null and setProperty does nothing.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{

  public AuditColumn createAuditColumn()
  {
    AuditColumn elem = new AuditColumnImpl(ownerDocument);
    return elem;
  }

  public AuditManager createAuditManager()
  {
    AuditManager elem = new AuditManagerImpl(ownerDocument);
    return elem;
  }

  public AuditOperationType createAuditOperationType()
  {
    AuditOperationType elem = new AuditOperationTypeImpl(ownerDocument);
    return elem;
  }

  public AuditManagerType createAuditManagerType()
  {
    AuditManagerType elem = new AuditManagerTypeImpl(ownerDocument);
    return elem;
  }

  public AuditOperation createAuditOperation()
  {
    AuditOperation elem = new AuditOperationImpl(ownerDocument);
    return elem;
  }

  public AuditColumnType createAuditColumnType()
  {
    AuditColumnType elem = new AuditColumnTypeImpl(ownerDocument);
    return elem;
  }

  public Object newInstance(Class javaContentInterface)
    throws JAXBException
  {
    Object newInstance = null;
    // The match uses the fully qualified interface name and covers only three interfaces; the
    // *Type interfaces return null here even though typed create methods exist for them.
    String elemName = javaContentInterface.getName();
    try
    {
      if(elemName.equals("oracle.sysman.core.sec.audit.auditOpsJaxb.AuditColumn"))
      {
        newInstance = new AuditColumnImpl(ownerDocument);
        return newInstance;
      } else
      if(elemName.equals("oracle.sysman.core.sec.audit.auditOpsJaxb.AuditManager"))
      {
        newInstance = new AuditManagerImpl(ownerDocument);
        return newInstance;
      } else
      if(elemName.equals("oracle.sysman.core.sec.audit.auditOpsJaxb.AuditOperation"))
      {
        newInstance = new AuditOperationImpl(ownerDocument);
        return newInstance;
      } else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      // Any failure while constructing is rethrown with only its toString text; the cause is not
      // attached.
      throw new JAXBException(e.toString());
    }
  }

  public Object getProperty(String name)
  {
    return null;
  }

  public void setProperty(String name, Object value)
  {
  }

  public Object unmarshal(Node node)
    throws UnmarshalException
  {
    // Only the local name is checked, not the namespace. A null name or a node that is not an
    // XMLElement fails inside the try and surfaces as UnmarshalException.
    String elemName = node.getLocalName();
    try
    {
      if(elemName.equals("AuditColumn"))
      {
        AuditColumn unode = new AuditColumnImpl((XMLElement)node);
        return unode;
      } else
      if(elemName.equals("AuditManager"))
      {
        AuditManager unode = new AuditManagerImpl((XMLElement)node);
        return unode;
      } else
      if(elemName.equals("AuditOperation"))
      {
        AuditOperation unode = new AuditOperationImpl((XMLElement)node);
        return unode;
      } else
      {
        return null;
      }
    }
    catch(Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
  }

  public void setOwnerDocument(XMLDocument doc)
  {
    ownerDocument = doc;
  }

  public XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }

  public Object getSchemaLocation()
    throws Exception
  {
    // Builds a file URL from a fixed absolute path; a URL conversion failure escapes through the
    // declared Exception.
    return (new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emSDK/core/sec/audit/AuditMetadataManager.xsd")).toURI().toURL();
  }

  private XMLDocument ownerDocument;

  public ObjectFactory()
  {
    // Each factory starts with its own empty document, so nodes from different factories belong to
    // different documents.
    ownerDocument = new XMLDocument();
  }
}
