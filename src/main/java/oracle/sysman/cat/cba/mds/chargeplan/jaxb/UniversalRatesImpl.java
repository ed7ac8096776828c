/*
 * Concrete UniversalRates element class. It adds only constructors, which by default name the
 * element UniversalRates in no namespace, and it inherits the ChargeItem list from
 * UniversalRatesTypeImpl.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class UniversalRatesImpl extends UniversalRatesTypeImpl
    implements UniversalRates
{

    public UniversalRatesImpl()
    {
    }

    public UniversalRatesImpl(XMLDocument ownerDoc)
    {
        super("UniversalRates", "", ownerDoc);
    }

    public UniversalRatesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public UniversalRatesImpl(XMLElement node)
    {
        super(node);
    }
}
