package oracle.sysman.apm.link.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Just to handle response to original message
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unlinkApmItemsFromTargetResponse")
public class UnlinkApmItemsFromTargetResponse {

}
