package oracle.sysman.core.agentpush.jaxb.deployer;

import java.util.List;

/**
 * Provides access to type: {http://www.oracle.com/sysman/prov/deployment}DeploymentType
 * <PRE>
 * &lt;xsd:complexType name="DeploymentType" xmlns:xsd="http://www.w3.org/2001/XMLSchema"&gt;
 *   &lt;xsd:element maxOccurs="unbounded" minOccurs="0" ref="action"/&gt;
 *   &lt;xsd:attribute default="false" name="skipProduct" type="xsd:boolean" use="optional"/&gt;
 *   &lt;xsd:attribute name="id" type="xsd:string" use="optional"/&gt;
 * &lt;/xsd:complexType&gt;
 * </PRE>
 */
public interface DeploymentType
{
 /**
  * Set the value of skipProduct property.
  */
  public void setSkipProduct( boolean value );

 /**
  * Get the value of skipProduct property.
  */
  public boolean isSkipProduct();

 /**
  * Set the value of id property.
  */
  public void setId( String value );

 /**
  * Get the value of id property.
  */
  public String getId();

 /**
  * Returns the value of action property.
  * @return List<ActionType>
  */
  public List getAction();

}
