/**
 * Puts every element mapped by this package's JAXB classes, local ones included, in one namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/trans/", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
