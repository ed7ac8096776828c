/*
 * Concrete element class for EntityType. Its accessors come from EntityTypeTypeImpl, and only
 * constructors are added here.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EntityTypeImpl extends EntityTypeTypeImpl implements EntityType {
  public EntityTypeImpl() {
  }

   public EntityTypeImpl(XMLDocument ownerDoc) {
    // Names the new element EntityType with no namespace.
    super("EntityType", "", ownerDoc);
  }

    public EntityTypeImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    public EntityTypeImpl (XMLElement node) {

        super(node);
    }
}
