/*
 * A JAXB type for the AccessDeniedException schema type that has no fields and serves as the fault
 * detail held by the matching exception.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccessDeniedException")
public class AccessDeniedException {


}
