/*
 * Declares typed access to a host entry: its hostname text and its nested AdaHostVoType child.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface HashMapHostVoTypeType
{
  public void setHostname(String value);

  public String getHostname();

  public void setAdaHostVoType(AdaHostVoTypeType value);

  public AdaHostVoTypeType getAdaHostVoType();
}
