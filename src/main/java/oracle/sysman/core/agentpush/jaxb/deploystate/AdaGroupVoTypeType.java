/*
 * Contract for a group record: five string fields, the deathPill flag and a nested hosts node,
 * each with a getter and setter. AdaGroupVoTypeTypeImpl implements it over an XML node.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public interface AdaGroupVoTypeType   { 

  public void setPlatformDisplayName(java.lang.String value);

  public java.lang.String getPlatformDisplayName();

  public void setPlatformDirName(java.lang.String value);

  public java.lang.String getPlatformDirName();

  public void setPlatformId(java.lang.String value);

  public java.lang.String getPlatformId();

  public void setUsername(java.lang.String value);

  public java.lang.String getUsername();

  public void setGroupID(java.lang.String value);

  public java.lang.String getGroupID();

  /**
   * deathPill is the only boolean field, so its getter uses the is prefix.
   */
  public void setDeathPill(boolean value);

  public boolean isDeathPill();

  public void setHosts(oracle.sysman.core.agentpush.jaxb.deploystate.HostsType value);

  public oracle.sysman.core.agentpush.jaxb.deploystate.HostsType getHosts();

}
