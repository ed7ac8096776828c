/*
 * Gives the Key element interface a concrete class; every constructor forwards to KeyTypeImpl, and
 * the owner-document constructor names the element Key with an empty namespace.
 */
package oracle.sysman.cat.cba.mds.chargeitem.jaxb;

//
//  Element Key
//  
//	<xs:element ref="Key"  maxOccurs="unbounded"/>
//  
//
public class KeyImpl
        extends KeyTypeImpl
        implements Key
{
  
  public KeyImpl()
  {
    super();
  }
  
  public KeyImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("Key","",ownerDoc);
  }
  
  public KeyImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  
  public KeyImpl(oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }
}
