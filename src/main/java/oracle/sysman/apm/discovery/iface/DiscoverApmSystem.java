package oracle.sysman.apm.discovery.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class declaration for type 'discoverApmSystem'.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discoverApmSystem")
public class DiscoverApmSystem
{

}
