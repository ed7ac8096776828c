package oracle.sysman.core.agentpush.jaxb.deployer;

/**
 * Provides access to type: {http://www.oracle.com/sysman/prov/deployment}ActionType
 * <PRE>
 * &lt;xsd:complexType name="ActionType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 *   &lt;xsd:attribute name="resourceId" type="ResourceIdType" use="optional"/&gt;
 *   &lt;xsd:attribute default="false" name="executeAlways" type="xsd:boolean" use="optional"/&gt;
 *   &lt;xsd:attribute default="false" name="skip" type="xsd:boolean" use="optional"/&gt;
 *   &lt;xsd:attribute name="id" type="xsd:string" use="optional"/&gt;
 * &lt;/xsd:complexType&gt;
 * </PRE>
 */
public interface ActionType
{
 /**
  * Set the value of resourceId property.
  */
  public void setResourceId( String value );

 /**
  * Get the value of resourceId property.
  */
  public String getResourceId();

 /**
  * Set the value of executeAlways property.
  */
  public void setExecuteAlways( boolean value );

 /**
  * Get the value of executeAlways property.
  */
  public boolean isExecuteAlways();

 /**
  * Set the value of skip property.
  */
  public void setSkip( boolean value );

 /**
  * Get the value of skip property.
  */
  public boolean isSkip();

 /**
  * Set the value of id property.
  */
  public void setId( String value );

 /**
  * Get the value of id property.
  */
  public String getId();

}
