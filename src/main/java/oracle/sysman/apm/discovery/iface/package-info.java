/**
 * Binds this package's types to the discovery iface namespace, with namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/discovery/iface", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.discovery.iface;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
