package oracle.sysman.emWebservices.inbound.jobs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="CredentialReferenceType", namespace="oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum CredentialReferenceType
{

  /**
   * Tells the service that the referenced credential is a named credential.
   */
  @XmlEnumValue("NAMED")
  NAMED("NAMED"),

  /**
   * Tells the service that the referenced credential is a credential set.
   */
  @XmlEnumValue("SET")
  SET("SET");

  private final String m_name;

  private CredentialReferenceType(String name)
  {
    this.m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Case-insensitive lookup; null or an unknown name returns null rather than throwing.
   */
  public static CredentialReferenceType get(String credentialReferenceType)
  {
    try
    {
      return valueOf(credentialReferenceType.toUpperCase());
    }
    catch(Exception e)
    {
      return null;
    }
  }
}
