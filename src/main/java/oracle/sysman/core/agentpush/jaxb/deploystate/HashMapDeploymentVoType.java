/*
 * Marks the HashMapDeploymentVoType content type as a bindable XML element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapDeploymentVoType extends HashMapDeploymentVoTypeType,javax.xml.bind.Element
{
	
}
