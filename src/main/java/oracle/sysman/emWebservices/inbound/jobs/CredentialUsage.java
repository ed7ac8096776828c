/*
 * Binds a credential usage name to an optional target and a credential reference, plus a
 * description, for the job web service. validate checks the usage and reference and then delegates
 * to their own validation. mapToExternal flattens the store's CredentialData into one
 * CredentialUsage per target and usage pair, taking descriptions from matching usage definitions.
 * mapToInternal builds CredentialData back from such a list.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

public class CredentialUsage
{

  private String              m_usage          = null;
  private Target              m_target         = null;
  private CredentialReference m_credReference  = null;
  private String              m_description   = null;

  public CredentialUsage()
  {
  }

  /**
   * Deep copy through the Target and CredentialReference copy constructors. The copied reference
   * drops its usage, and a null reference in the source throws NullPointerException.
   */
  public CredentialUsage(CredentialUsage c)
  {
    m_usage = c.getUsage();
    m_target = new Target(c.getTarget());
    m_credReference = new CredentialReference(c.getCredentialReference());
    m_description = c.getDescription();
  }

  public String getUsage()
  {
    return m_usage;
  }

  public Target getTarget()
  {
    return m_target;
  }

  public CredentialReference getCredentialReference()
  {
    return m_credReference;
  }

  public String getDescription()
  {
    return m_description;
  }

  @XmlElement(name = "usage", namespace = "", required = true)
  public void setUsage(String usage)
  {
    this.m_usage = usage;
  }

  @XmlElement(name = "target", namespace = "", required = false)
  public void setTarget(Target target) throws JobServiceFault
  {
    this.m_target = target;
  }

  @XmlElement(name = "credentialReference", namespace = "", required = true)
  public void setCredentialReference(CredentialReference credentialReference) throws JobServiceFault
  {
    this.m_credReference = credentialReference;
  }

  @XmlElement(name = "description", namespace = "", required = true)
  public void setDescription(String description)
  {
    this.m_description = description;
  }

  public void validate() throws JobServiceFault
  {
    // Order matters for which fault is reported: usage first, then presence of the reference, then
    // the reference's own checks, and the target last, which is optional.
    if (LangUtil.isEmpty(m_usage))
    {
      throw new JobServiceFault("CRED_USAGE_NOT_NULL", JobServiceMsg.class.getName());
    }
    if (m_credReference == null)
    {
      throw new JobServiceFault("CRED_REF_MISSING", JobServiceMsg.class.getName(), m_usage);
    }
    m_credReference.validate();
    if (m_target != null)
    {
      m_target.validate();
    }
  }

  public static void validateAll(List<CredentialUsage> credUsages) throws JobServiceFault
  {
    // Null and empty lists both pass here, unlike CredentialReference.validateAll, which rejects
    // an empty list.
    if (credUsages == null)
    {
      return;
    }
    for (CredentialUsage credUsage : credUsages)
    {
      credUsage.validate();
    }
  }

  public static List<CredentialUsage> mapToExternal(CredentialData intCreds, List<CredentialUsageDef> inCredUsageDefs, Locale locale) throws JobServiceFault
  {

    List<CredentialUsage> extCredUsages = new ArrayList<CredentialUsage>();
    // Returns an empty list rather than null when there is no credential data.
    if (intCreds == null)
    {
      return extCredUsages;
    }
    for (oracle.sysman.emSDK.job.model.Target intTarget : intCreds.getTargets())
    {
      Map<String, EMCredentialReference> usageAndRefs = intCreds.getTargetCredentials(intTarget);
      // Produces one entry per target and usage pair: two targets with two usages each yield four
      // CredentialUsage objects.
      for (Map.Entry<String, EMCredentialReference> entry : usageAndRefs.entrySet())
      {
        CredentialUsage extCredUsage = new CredentialUsage();
        extCredUsage.setUsage(entry.getKey());
        extCredUsage.setTarget(Target.mapToExternal(intTarget, true));
        extCredUsage.setCredentialReference(CredentialReference.mapToExternal(entry.getValue()));
        // Every definition is scanned. If several share a usage the last one's description wins,
        // and with no match the description stays null. inCredUsageDefs must be non-null whenever
        // any pair exists.
        for (CredentialUsageDef intDef : inCredUsageDefs)
        {
          if (extCredUsage.getUsage().equals(intDef.getUsage()))
          {
            extCredUsage.setDescription(intDef.getDescription(locale));
          }
        }
        extCredUsages.add(extCredUsage);
      }
    }
    return extCredUsages;
  }

  public static CredentialUsage mapCredUsageDefToExternal(CredentialUsageDef intCredUsageDef, Locale locale) throws JobServiceFault
  {
    // Only the usage and description are filled in; the target and credential reference stay null.
    if (intCredUsageDef == null)
    {
      return null;
    }
    CredentialUsage extCredUsage = new CredentialUsage();
    extCredUsage.setUsage(intCredUsageDef.getUsage());
    extCredUsage.setDescription(intCredUsageDef.getDescription(locale));
    return extCredUsage;
  }

  /**
   * Maps external credential usages (list of usage/target/credential
   * reference triples) to internal CredentialData object.
   */
  public static CredentialData mapToInternal(List<CredentialUsage> extCredUsages) throws JobServiceFault
  {

    // Unlike mapToExternal, null or empty input gives null rather than an empty object.
    if (extCredUsages == null || extCredUsages.size() == 0)
    {
      return null;
    }
    CredentialData intCredData = new CredentialData();
    for (CredentialUsage extCredUsage : extCredUsages)
    {
      // Each entry must carry a target and a credential reference here, because both are
      // dereferenced even though validate treats the target as optional.
      oracle.sysman.emSDK.job.model.Target intCredTarget = extCredUsage.getTarget().mapToInternal();
      Map<String, EMCredentialReference> usageAndRefMap = new HashMap<String, EMCredentialReference>();
      // The reference is resolved against the internal target's type, which a SET reference needs
      // to find its credential set.
      usageAndRefMap.put(extCredUsage.getUsage(), extCredUsage.getCredentialReference().mapToInternalCredentials(intCredTarget.getType()));
      // Each usage is handed to addCredential as its own one-entry map.
      intCredData.addCredential(intCredTarget, usageAndRefMap);
    }
    return intCredData;
  }
}
