/**
 * Places every JAXB-bound element in this package in the namespace given here, with child elements
 * namespace-qualified too.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
