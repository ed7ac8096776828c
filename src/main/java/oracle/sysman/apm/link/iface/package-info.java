/**
 * Binds every JAXB type in this package to one namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/link/iface", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.link.iface;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
