/**
 * Shares the calibration package's namespace, so elements from both packages carry identical
 * namespace qualification.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
