/*
 * Marks the HashMapGroupVoType content type as a bindable XML element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapGroupVoType extends HashMapGroupVoTypeType,javax.xml.bind.Element
{
	
}
