/**
 * Sets the base namespace for this package and leaves local element qualification at its default.
 */
@XmlSchema(namespace = "http://model.apm.sysman.oracle/")
package oracle.sysman.apm.ruei.ws.types.users;

import javax.xml.bind.annotation.XmlSchema;
