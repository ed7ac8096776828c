/*
 * Concrete element class for DefaultItemSet. All accessors and child handling come from
 * DefaultItemSetTypeImpl, and only constructors are added here.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DefaultItemSetImpl extends DefaultItemSetTypeImpl implements DefaultItemSet {
  public DefaultItemSetImpl() {
  }

   /**
    * Gives the new element the name DefaultItemSet with no namespace.
    */
   public DefaultItemSetImpl(XMLDocument ownerDoc) {
    super("DefaultItemSet", "", ownerDoc);
  }

    public DefaultItemSetImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    public DefaultItemSetImpl (XMLElement node) {

        super(node);
    }
}
