/**
 * Sets the default XML namespace for JAXB types and elements in this package.
 */
@XmlSchema(namespace = "http://apm.sysman.oracle/discovery/types")
package oracle.sysman.apm.discovery.types;

import javax.xml.bind.annotation.XmlSchema;
