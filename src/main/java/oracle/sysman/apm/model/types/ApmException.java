package oracle.sysman.apm.model.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The fault detail of the APM web services: the base of the access, link and discovery
 * services' fault beans.
 *
 * <p>Java class for ApmException complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApmException")
public class ApmException {

}
