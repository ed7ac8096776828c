/*
 * Marks the groups_m content type as a bindable XML element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface GroupsM extends GroupsMType,javax.xml.bind.Element
{
	
}
