package oracle.sysman.apm.discovery.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.ApmException;

/**
 * Class declaration for type 'ApmDiscoveryException'.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApmDiscoveryException")
public class ApmDiscoveryException extends ApmException
{

}
