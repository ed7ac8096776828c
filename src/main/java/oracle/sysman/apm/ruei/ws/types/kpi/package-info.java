/**
 * Sets this package's default XML namespace and makes child elements namespace-qualified.
 */
@XmlSchema(namespace = "http://model.apm.sysman.oracle/types", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.sysman.apm.ruei.ws.types.kpi;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
