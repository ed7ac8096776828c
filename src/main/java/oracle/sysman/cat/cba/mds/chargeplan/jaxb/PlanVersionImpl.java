/*
 * Concrete PlanVersion element class that reuses the accessors of PlanVersionTypeImpl;
 * ObjectFactory builds it both for new PlanVersion elements and when unmarshalling one.
 */
package oracle.sysman.cat.cba.mds.chargeplan.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PlanVersionImpl extends PlanVersionTypeImpl
    implements PlanVersion
{

    public PlanVersionImpl()
    {
    }

    public PlanVersionImpl(XMLDocument ownerDoc)
    {
        super("PlanVersion", "", ownerDoc);
    }

    public PlanVersionImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public PlanVersionImpl(XMLElement node)
    {
        super(node);
    }
}
