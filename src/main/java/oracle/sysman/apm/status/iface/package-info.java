/**
 * Sets the XML namespace for this package's bound types and makes their elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/status/iface", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.status.iface;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
