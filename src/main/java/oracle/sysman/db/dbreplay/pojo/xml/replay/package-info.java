/**
 * Binds this package's classes to one XML namespace and requires namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay/replay", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
