/**
 * Puts every XML element in this package in the dbreplay namespace, qualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/sysman/db/dbreplay", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
