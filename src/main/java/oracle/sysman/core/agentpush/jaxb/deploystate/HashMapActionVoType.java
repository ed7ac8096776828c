/*
 * Marks the HashMapActionVoType content type as a bindable XML element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapActionVoType extends HashMapActionVoTypeType,javax.xml.bind.Element
{
	
}
