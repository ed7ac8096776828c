/*
 * Maps a credential reference between the job web service's XML form and the credential store's
 * EMCredentialReference. A reference names either a named credential (name plus owner) or a
 * credential set (name only), and can carry a deprecated usage string. validate checks the fields
 * each type needs. The usage becomes mandatory only once the private requireUsage has run, which
 * happens in the four-argument constructor and in validateAll.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

public class CredentialReference
{

  private String                   m_name       = null;
  private String                   m_owner      = null;
  private CredentialReferenceType  m_type       = null;
  private String                   m_usage      = null;
  /**
   * False by default and set only by requireUsage; once true, validate also demands a non-empty
   * usage.
   */
  private boolean                  m_usageRequired = false;

  public CredentialReference()
  {
  }

  /**
   * Copies only name, owner and type, so the copy also starts with m_usageRequired false and does
   * not demand a usage in validate. A null argument throws NullPointerException.
   */
  public CredentialReference(CredentialReference c)
  {
    m_name  = c.getName();
    m_owner = c.getOwner();
    m_type  = c.getType();
    //NOTE! No usage here - shouldn't copy usage for credRefs.
  }

  /**
   * @deprecated since 12.1.0.2.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  public CredentialReference(String name, String owner, CredentialReferenceType type, String usage) throws JobServiceFault
  {
    setName(name);
    setOwner(owner);
    setType(type);
    setUsage(usage);
    // Runs after the usage is set, so a later validate rejects this object if the usage is empty.
    requireUsage();
  }

  public String getName()
  {
    return m_name;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public CredentialReferenceType getType()
  {
    return m_type;
  }

  /**
   * @deprecated since 12.1.0.2.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  public String getUsage()
  {
    return m_usage;
  }

  /**
   * The JAXB binding on the setter makes "name" a required element, while owner, type and usage
   * are optional.
   */
  @XmlElement(name = "name", namespace = "", required = true)
  public void setName(String name) throws JobServiceFault
  {
    m_name = name;
  }

  @XmlElement(name = "owner", namespace = "", required = false)
  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  @XmlElement(name = "type", namespace = "", required = false)
  public void setType(CredentialReferenceType type)
  {
    m_type = type;
  }

  /**
   * @deprecated since 12.1.0.2.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  @XmlElement(name = "usage", namespace = "", required = false)
  public void setUsage(String usage)
  {
    m_usage = usage;
  }

  public void validate() throws JobServiceFault
  {
    // The checks run in order, and the first failure chooses the fault key. For example, NAMED
    // with name "x" and no owner fails with CRED_OWNER_NOT_NULL, but a SET needs no owner.
    if (LangUtil.isEmpty(getName()))
    {
      throw new JobServiceFault("CRED_NAME_NOT_NULL", JobServiceMsg.class.getName());
    }
    if (getType() == null)
    {
      throw new JobServiceFault("CRED_TYPE_NOT_NULL", JobServiceMsg.class.getName());
    }
    if (CredentialReferenceType.NAMED == getType() && LangUtil.isEmpty(getOwner()))
    {
      throw new JobServiceFault("CRED_OWNER_NOT_NULL", JobServiceMsg.class.getName());
    }
    if (isUsageRequired() && LangUtil.isEmpty(getUsage()))
    {
      throw new JobServiceFault("CRED_USAGE_NOT_NULL", JobServiceMsg.class.getName());
    }
  }

  /**
   * @deprecated since 12.1.0.2.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  public static void validateAll(List<CredentialReference> references) throws JobServiceFault
  {
    // A null list passes silently, while an empty list is rejected below.
    if (references == null)
    {
      return;
    }

    if (references.size() == 0)
    {
      throw new JobServiceFault("CRED_LIST_NOT_EMPTY", JobServiceMsg.class.getName());
    }
    for (CredentialReference r : references)
    {
      // requireUsage permanently changes each element, so later single validate calls on these
      // objects also require a usage.
      r.requireUsage();
      r.validate();
    }
  }

  /**
   * Maps external credential reference to EMCredentialReference object.
   *
   */
  public EMCredentialReference mapToInternalCredentials(String targetType) throws JobServiceFault
  {
    try
    {
      // NAMED resolves by owner and name, SET resolves by target type and set name, and the owner
      // is ignored for SET. A null type goes to the else branch, because nothing here calls
      // validate first.
      if (m_type == CredentialReferenceType.NAMED)
      {
        return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_owner, m_name, null, null);
      }
      else if (m_type == CredentialReferenceType.SET)
      {
        return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, m_name, null, null);
      }
      else
      {
        // This fault is not caught by the catch below, which handles only EMCredentialException,
        // so it reaches the caller as is.
        throw new JobServiceFault("INVALID_CRED_REF_TYPE", JobServiceMsg.class.getName(), m_type);
      }
    }
    catch (EMCredentialException ce)
    {
      // Credential-store failures are rewrapped as a job service fault that keeps only the message
      // text.
      throw new JobServiceFault("FAILED_SETUP_CRED_REF", JobServiceMsg.class.getName(), ce.getMessage());
    }
  }

  /**
   * Maps an EMCredentialReference object to an external credential reference.
   */
  public static CredentialReference mapToExternal(EMCredentialReference intCredRef) throws JobServiceFault
  {
    // Null maps to null rather than to an empty reference.
    if (intCredRef == null)
    {
      return null;
    }

    CredentialReference extCredRef = new CredentialReference();
    // Name-type references come back as NAMED with owner, and set-type ones as SET without owner.
    // No usage is set in either case.
    if (intCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {
      extCredRef.setName(((EMCredentialReferenceForCredName)intCredRef).getCredName());
      extCredRef.setOwner(((EMCredentialReferenceForCredName)intCredRef).getCredOwner());
      extCredRef.setType(CredentialReferenceType.NAMED);
    }
    else if (intCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      extCredRef.setName(((EMCredentialReferenceForCredSet)intCredRef).getCredSetName());
      extCredRef.setType(CredentialReferenceType.SET);
    }
    else
    {
      // Any other store type fails, and the fault carries its numeric value.
      throw new JobServiceFault("INVALID_CRED_REF_TYPE", JobServiceMsg.class.getName(), Integer.valueOf(intCredRef.getCredReferenceType().getValue()));
    }

    return extCredRef;
  }

  /**
   * @deprecated since 12.1.0.2.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  private boolean isUsageRequired()
  {
    return m_usageRequired;
  }

  /**
   * @deprecated since 12.1.0.2.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  private void requireUsage()
  {
    this.m_usageRequired = true;
  }

}
