/*
 * Content contract for genericObjectMap: a list of HashMapObjectType child entries.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface GenericObjectMapType
{
	
	  public java.util.List getHashMapObjectType();
	
}
