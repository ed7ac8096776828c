/*
 * Content of a HashMapGroupVoType entry: a groupId string paired with a nested AdaGroupVoTypeType
 * element.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapGroupVoTypeType
{
	
	  public void setGroupId(String value);
	    public java.lang.String getGroupId();
	
	
	
	
	
	  public void setAdaGroupVoType(AdaGroupVoTypeType value);
	    public AdaGroupVoTypeType getAdaGroupVoType();
	
	
}
