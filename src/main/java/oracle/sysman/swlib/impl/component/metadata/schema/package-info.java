/**
 * Puts every JAXB-mapped class in this package into one XML namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.oracle.com/sysman/emgc/10gR2Library", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
