/**
 * Sets the default XML namespace for types here that name none of their own.
 */
@XmlSchema(namespace = "http://model.apm.sysman.oracle/")
package oracle.sysman.apm.ruei.ws.types.sddimlevelconf;

import javax.xml.bind.annotation.XmlSchema;
