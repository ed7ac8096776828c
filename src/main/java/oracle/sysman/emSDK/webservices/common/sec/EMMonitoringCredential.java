/*
 * Carries one monitoring credential as a JAXB-bound value and turns it into an EMCredential. The
 * setters fill the fields, with setAttribute filtering out empty pairs. getCredential builds the
 * credential from the entity type, credential type and attribute pairs; credentialSet is carried
 * and serialized but not passed into the built credential. equals and hashCode look at entity
 * type, credential type and the attribute pairs, not at credentialSet.
 */
package oracle.sysman.emSDK.webservices.common.sec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.webservices.common.NameValuePair;

@XmlAccessorType(XmlAccessType.NONE) // only fields annotated with @XmlElement are bound
@XmlType(name = "emMonitoringCredential", namespace = "oracle.sysman.emSDK.webservices.common.sec",
    propOrder = { "credentialSet", "entityType", "credentialType", "attribute" })
public class EMMonitoringCredential
{
  @XmlElement(name = "credentialSet", namespace = "", required = true, nillable = false)
  private String         credentialSet    = null;

  @XmlElement(name = "entityType", namespace = "", required = true, nillable = false)
  private String         entityType       = null;

  @XmlElement(name = "credentialType", namespace = "", required = true, nillable = false)
  private String         credentialType   = null;

  @XmlElement(name = "attribute", namespace = "", required = false, nillable = false)
  private List<NameValuePair> attribute   = null;

  public EMMonitoringCredential()
  {
    super();
  }

  public void setCredentialSet(String credentialSet)
  {
    this.credentialSet = credentialSet;
  }

  public String getCredentialSet()
  {
    return credentialSet;
  }

  public void setEntityType(String entityType)
  {
    this.entityType = entityType;
  }

  public String getEntityType()
  {
    return entityType;
  }

  public void setCredentialType(String credentialType)
  {
    this.credentialType = credentialType;
  }

  public String getCredentialType()
  {
    return credentialType;
  }

  // Copies the list, dropping null pairs and pairs that report isNullElement, and stores null
  // instead of an empty result. For example, [null, empty pair] leaves attribute null, so after
  // this setter the field is either null or a non-empty list of real pairs.
  public void setAttribute(List<NameValuePair> attribute)
  {
    if ( attribute != null )
    {
      this.attribute = new ArrayList<NameValuePair>();

      for ( NameValuePair nvp : attribute )
      {
        if ( nvp != null && !nvp.isNullElement() )
          this.attribute.add(nvp);
      }
      if ( this.attribute.size() == 0 )
        this.attribute = null;
    }
    else
      this.attribute = null;
  }

  // True only when all four fields are null; because setAttribute turns an all-empty list into
  // null, a credential whose only content was empty pairs counts as null too.
  public boolean isNullElement()
  {
    return credentialType == null && credentialSet == null && entityType == null && attribute == null;
  }

  public List<NameValuePair> getAttribute()
  {
    return attribute;
  }

  // With no attributes, the credential is built from an empty list rather than null; each value is
  // handed over as a new char array from toCharArray.
  public EMCredential getCredential() throws EMCredentialException
  {
    List<EMCredentialAttribute> attribs = new ArrayList<EMCredentialAttribute>();
    if ( attribute != null && attribute.size() > 0 )
    {
      for ( NameValuePair attr : attribute )
      {
        attribs.add(EMCredentialObjectFactory.createCredentialAttribute(attr.getName(), attr.getValue().toCharArray()));
      }
    }

    return EMCredentialObjectFactory.createCredential(entityType, credentialType, attribs);
  }

  // Attribute lists match when each contains all of the other's pairs, so order and repeats are
  // ignored: [a, b] equals [b, a, a]. A null list matches only another null list.
  public boolean equals(Object obj)
  {
    if ( !(obj instanceof EMMonitoringCredential) )
      return false;
    EMMonitoringCredential cred = (EMMonitoringCredential)obj;
    if ( this == cred )
      return true;
    
    return (entityType == cred.entityType ||
               (entityType != null && entityType.equals(cred.entityType))) &&
           (credentialType == cred.credentialType ||
               (credentialType != null && credentialType.equals(cred.credentialType))) &&
           (attribute == cred.attribute ||
               (attribute != null && cred.attribute != null &&
                attribute.containsAll(cred.attribute) && cred.attribute.containsAll(attribute)));
  }

  // Sums the field hashes and each pair's hash, so pair order doesn't change the result.
  public int hashCode()
  {
    int hcode = (entityType == null ? 0 : entityType.hashCode()) + (credentialType == null ? 0 : credentialType.hashCode());
    if (attribute != null)
    {
      for (NameValuePair pair : attribute)
        hcode += pair.hashCode();
    }
    return hcode;
  }
}
