/**
 * Makes the model namespace the default for JAXB mappings in this package; types that name their
 * own namespace, such as Record, override it.
 */
@XmlSchema(namespace = "http://model.apm.sysman.oracle/")
package oracle.sysman.apm.ruei.ws.types.pageaction;

import javax.xml.bind.annotation.XmlSchema;
