/*
 * JAXB bindings of the compliance standard schema.
 */
@XmlSchema(namespace = "http://www.oracle.com/DataCenter/ConfigStd", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
