/**
 * Sets one XML namespace for the package's JAXB types and qualifies their element names.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/model/types", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.model.types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
