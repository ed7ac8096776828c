/**
 * Default XML namespace for this package's JAXB types that declare none themselves.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/model/types")
package oracle.sysman.apm.ruei.ws.types.metrics;

import javax.xml.bind.annotation.XmlSchema;
