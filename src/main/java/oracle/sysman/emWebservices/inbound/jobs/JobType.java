/*
 * Describes a job type to web service clients: name, description, supported and default target
 * types, variables, credential usages, and whether it is single-target or multi-task.
 * mapToExternal builds it from an internal JobTypeSignature, converting each credential usage and
 * variable with the caller's locale. Only the list properties have annotated setters; name,
 * description, default target type and the two flags are set only by mapToExternal.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.defn.JobTypeSignatureImpl;

/**
 * Inbound Webservices JobType Definition
 *
 */
public class JobType
{
  private String              m_name;
  private String              m_description;
  private boolean             m_isSingleTarget;
  private boolean             m_isMultiTask;


  private String              m_defTargetType;
  private List<String>        m_targetTypes;
  private List<Variable>      m_variables;
  private List<CredentialUsage> m_credentialUsages;

  public JobType()
  {
  }

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public boolean isSingleTargetType()
  {
    return m_isSingleTarget;
  }

  public boolean isMultiTask()
  {
   return m_isMultiTask;
  }

  /**
   * Derived rather than stored, so it follows whatever list setTargetTypes last supplied.
   */
  public boolean isTargetless()
  {
    return LangUtil.isEmpty(m_targetTypes);
  }

  public List<String> getTargetTypes()
  {
    return m_targetTypes;
  }

  public String getDefaultTargetType()
  {
    return m_defTargetType;
  }

  public List<Variable> getVariables()
  {
    return m_variables;
  }

  public List<CredentialUsage> getCredentialUsages()
  {
    return m_credentialUsages;
  }

  @XmlElement(name = "targetTypes", namespace = "")
  public void setTargetTypes(List<String> targetTypes)
  {
    m_targetTypes = targetTypes;
  }

  @XmlElement(name = "variables", namespace = "")
  public void setVariables(List<Variable> variables)
  {
    m_variables = variables;
  }

  @XmlElement(name = "credentialUsages", namespace = "")
  public void setCredentialUsages(List<CredentialUsage> credentialUsages)
  {
    m_credentialUsages = credentialUsages;
  }

  /**
   * The signature must not be null, and neither may its credential usage and variable lists,
   * because each list is iterated directly.
   */
  public static JobType mapToExternal(JobTypeSignature intJobType, Locale locale) throws JobServiceFault
  {

    JobType extJobType = new JobType();
    extJobType.m_name = intJobType.getName();
    extJobType.m_description = intJobType.getDescription();
    extJobType.m_defTargetType = intJobType.getDefaultTargetType();
    extJobType.setTargetTypes(intJobType.getSupportedTargetTypes());

    // Both lists are created fresh, so a type with no credentials or variables gets empty lists,
    // not null.
    List<CredentialUsage> credUsages = new ArrayList<CredentialUsage>();
    for (CredentialUsageDef intCredUsageDef : (intJobType.getCredentialUsageDefs()))
      credUsages.add(CredentialUsage.mapCredUsageDefToExternal(intCredUsageDef, locale));
    extJobType.setCredentialUsages(credUsages);

    List<Variable> variables = new ArrayList<Variable>();
    for (VariableDef intVarDef : (intJobType.getVariableDefs()))
      variables.add(Variable.mapVariableDefToExternal(intVarDef, locale));
    extJobType.setVariables(variables);
    // The single-target flag comes from the signature interface; the multi-task flag needs the
    // concrete class, see isMultiTask.
    extJobType.m_isSingleTarget = intJobType.isSingleTargetType();    
    extJobType.m_isMultiTask = isMultiTask(intJobType);
    
    return extJobType;
  }

  /**
   * Only a JobTypeSignatureImpl carries the multi-task flag; a null signature or any other
   * implementation counts as not multi-task.
   */
  static boolean isMultiTask(JobTypeSignature signature)
    {
      return (signature != null && (signature instanceof JobTypeSignatureImpl))
                ? ((JobTypeSignatureImpl) signature).isMultiTask() : false;
    }
}
