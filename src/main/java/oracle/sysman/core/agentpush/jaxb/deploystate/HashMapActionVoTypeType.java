/*
 * Content of a HashMapActionVoType entry: an actionName string paired with a nested
 * AdaActionVoTypeType value.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapActionVoTypeType
{
	
	  public void setActionName(String value);
	    public java.lang.String getActionName();
	
	
	
	
	
	  public void setAdaActionVoType(AdaActionVoTypeType value);
	    public AdaActionVoTypeType getAdaActionVoType();
	
	
}
