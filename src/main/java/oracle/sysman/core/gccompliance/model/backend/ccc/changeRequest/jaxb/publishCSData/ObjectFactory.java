package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the PublishCSData payload; each factory method returns a new, empty object.
 */
@XmlRegistry
public class ObjectFactory
{

    public ObjectFactory()
    {
    }

    public PublishCSData createPublishCSData()
    {
        return new PublishCSData();
    }

    public CSDataType createCSDataType()
    {
        return new CSDataType();
    }
}
