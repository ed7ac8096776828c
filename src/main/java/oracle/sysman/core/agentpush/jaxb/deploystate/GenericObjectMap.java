/*
 * Marks the genericObjectMap content type as a bindable XML element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface GenericObjectMap extends GenericObjectMapType,javax.xml.bind.Element
{
	
}
