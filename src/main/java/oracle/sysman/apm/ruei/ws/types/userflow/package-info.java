/**
 * Places every type here in the types namespace and qualifies local elements with it.
 */
@XmlSchema(namespace = "http://model.apm.sysman.oracle/types", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.ruei.ws.types.userflow;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
