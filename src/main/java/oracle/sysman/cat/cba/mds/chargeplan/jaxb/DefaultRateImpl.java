/*
 * Concrete element class for DefaultRate. It inherits every accessor from DefaultRateTypeImpl and
 * adds only constructors.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DefaultRateImpl extends DefaultRateTypeImpl implements DefaultRate {
  public DefaultRateImpl() {
  }

   /**
    * Names the new element DefaultRate with no namespace.
    */
   public DefaultRateImpl(XMLDocument ownerDoc) {
    super("DefaultRate", "", ownerDoc);
  }

    public DefaultRateImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    public DefaultRateImpl (XMLElement node) {

        super(node);
    }
}
