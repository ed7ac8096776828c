/*
 * Concrete element class for ConditionalRate. It inherits every attribute accessor from
 * ConditionalRateTypeImpl and only supplies constructors.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ConditionalRateImpl extends ConditionalRateTypeImpl implements ConditionalRate {
  public ConditionalRateImpl() {
  }

   /**
    * Names the new element ConditionalRate with no namespace, the same default the parent type
    * uses.
    */
   public ConditionalRateImpl(XMLDocument ownerDoc) {
    super("ConditionalRate", "", ownerDoc);
  }

    public ConditionalRateImpl(java.lang.String localName,
                                        java.lang.String namespaceName,
                                        XMLDocument ownerDoc)
    {
        super(localName, namespaceName, ownerDoc);
    }

    public ConditionalRateImpl (XMLElement node) {

        super(node);
    }
}
