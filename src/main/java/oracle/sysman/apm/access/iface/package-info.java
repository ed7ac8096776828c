/**
 * Binds this package's XML types to the access iface namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/access/iface", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.access.iface;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
