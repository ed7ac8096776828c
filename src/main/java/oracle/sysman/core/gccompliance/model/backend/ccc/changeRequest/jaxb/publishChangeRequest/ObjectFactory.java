package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishChangeRequest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the InboundData payload; each factory method returns a new, empty object.
 */
@XmlRegistry
public class ObjectFactory
{

    public ObjectFactory()
    {
    }

    public InboundData createInboundData()
    {
        return new InboundData();
    }

    public InboundData.PropertyList createInboundDataPropertyList()
    {
        return new InboundData.PropertyList();
    }
}
