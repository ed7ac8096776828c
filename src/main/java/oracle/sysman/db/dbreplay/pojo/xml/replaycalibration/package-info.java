/**
 * Places this package's classes in the namespace shared with the client-host package, with
 * qualified elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replaycalibration;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
