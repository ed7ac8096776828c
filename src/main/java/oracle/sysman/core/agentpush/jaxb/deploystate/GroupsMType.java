/*
 * Content of groups_m: a list of HashMapGroupVoType child entries.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface GroupsMType
{
	
	  public java.util.List getHashMapGroupVoType();
	
}
