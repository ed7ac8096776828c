/*
 * Maps the three job privilege levels between this XML-bound enum and the SDK's JobPrivilege,
 * either one at a time or as whole maps keyed by name, and parses a privilege name
 * case-insensitively.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;

/**
 * Enum for privileges with binding between SDK values and XML values.
 */
@XmlType(name = "Privilege", namespace="oracle.sysman.emWebservices.inbound.jobs")
@XmlEnum
public enum Privilege
{
  @XmlEnumValue("VIEW_JOB")
  VIEW_JOB(JobPrivilege.VIEW_JOB),
  @XmlEnumValue("MANAGE_JOB")
  MANAGE_JOB(JobPrivilege.MANAGE_JOB),
  @XmlEnumValue("FULL_JOB")
  FULL_JOB(JobPrivilege.FULL_JOB);

  /**
   * The SDK privilege each constant stands for; mapToInternal returns it and mapToExternal
   * searches on it.
   */
  private final JobPrivilege m_priv;

  Privilege(JobPrivilege priv)
  {
    m_priv = priv;
  }

  public String getName()
  {
    return m_priv.getName();
  }

  public JobPrivilege mapToInternal()
    throws JobServiceFault
  {
    return m_priv;
  }

  public static Privilege mapToExternal(JobPrivilege priv)
    throws JobServiceFault
  {
    // Searches the constants one by one; a privilege that no constant wraps ends in a
    // JobServiceFault after the loop.
    for (Privilege extValue : values())
    {
      if (extValue.m_priv.equals(priv))
      {
        return extValue;
      }
    }
    throw new JobServiceFault(
      "TASK_COND_NOT_SUP_FMT"
      , JobServiceMsg.class.getName()
      , priv.toString());
  }


  public static Map<String, JobPrivilege> mapToInternal(
    Map<String, Privilege> extPrivs)
      throws JobServiceFault
  {
    // A TreeMap keeps the result sorted by key, and a null input gives an empty map.
    Map<String, JobPrivilege> intPrivs = new TreeMap<String, JobPrivilege>();
    if (null != extPrivs)
    {
      for (Map.Entry<String, Privilege> entry : extPrivs.entrySet())
      {
        intPrivs.put( entry.getKey(), entry.getValue().mapToInternal());
      }
    }
    return intPrivs;
  }

  public static Map<String, Privilege> mapToExternal(
    Map<String, JobPrivilege> intPrivs)
      throws JobServiceFault
  {
    Map<String, Privilege> extPrivs = new TreeMap<String, Privilege>();
    if (null != intPrivs)
    {
      for (Map.Entry<String, JobPrivilege> entry : intPrivs.entrySet())
      {
        // Any unmatched privilege faults the whole conversion.
        extPrivs.put( entry.getKey(), mapToExternal(entry.getValue()));
      }
    }
    return extPrivs;
  }

  public static Privilege get(String privilege)
  {
    try
    {
      // Upper-casing with Locale.ROOT makes "view_job" match VIEW_JOB whatever the default locale;
      // any failure, including a null input or an unknown name, returns null.
      return valueOf(privilege.toUpperCase(Locale.ROOT));
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
