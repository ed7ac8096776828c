package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** 
 * Java content class for element Scope.
 */
public class ScopeImpl extends ScopeTypeImpl implements Scope
{
  /** 
   * Construct an instance.
   */
  public ScopeImpl()
  {
  }

  /** 
   * Construct an instance.
   */
  public ScopeImpl(XMLDocument ownerDoc)
  {
    // Fixes the element name to Scope with an empty namespace.
    super("Scope", "", ownerDoc);
  }

  /** 
   * Construct an instance with specified name and namespace.
   */
  public ScopeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Construct an instance from underlying implementation
   */
  public ScopeImpl(XMLElement node)
  {
    super(node);
  }

}
