/**
 * Binds every type in this package to this namespace, and qualified form makes child elements
 * carry it too.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
