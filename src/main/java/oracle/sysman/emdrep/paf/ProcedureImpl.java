/*
 * Exposes a jobs-procedure definition through the SDK Procedure interface. Scalar getters forward
 * directly to the wrapped procedure. Collection getters convert the delegate's list with
 * MappingUtility.convertList and return an iterator over the result. Several settings are read as
 * named custom attributes rather than through dedicated delegate methods.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.BaseElement;
import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureType;
import oracle.sysman.emSDK.core.paf.StepType;

public class ProcedureImpl extends
  BaseElementImpl implements Procedure
{
  public ProcedureImpl(oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl delegate)
  {
    super(delegate);
  }

  /**
   * Casts the inherited m_delegate back to the procedure type that the constructor accepts.
   */
  private oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl)m_delegate;
  }

  @Override
  public String getGUID()
  {
    return delegate().getGUID();
  }

  @Override
  public ProcedureType getProcedureType()
  {
    return (ProcedureType)MappingUtility.convert(delegate()
      .getProcedureType());
  }

  @Override
  public Iterator getFunctionDefs()
  {
    final List l = MappingUtility.convertList(delegate().getFunctionDefs());
    return l.iterator();
  }

  @Override
  public Iterator getTargetListDefs()
  {
    final List l = MappingUtility.convertList(delegate()
      .getTargetListDefs());
    return l.iterator();
  }

  @Override
  public Iterator getVariableDefs()
  {
    final List l = MappingUtility.convertList(delegate().getVariableDefs());
    return l.iterator();
  }

  @Override
  public Iterator steps()
  {
    // Only top-level steps are returned here; allSteps and allEnabledSteps use the delegate's full
    // step lists.
    final List l = MappingUtility.convertList(delegate().getTopLevelSteps());
    return l.iterator();
  }  
  
  @Override
  public String getVersion()
  {
    return delegate().getVersion();
  }

  @Override
  public String getCreatedBy()
  {
    return delegate().getCreatedBy();
  }

  /**
   * Header names are the delegate's custom attribute names, returned without conversion; getHeader
   * looks up the value stored under one of these names.
   */
  @Override
  public Iterator getHeaderNames()
  {
    final List l = delegate().getCustomAttributeNames();
    return l.iterator();
  }

  @Override
  public String getHeader(String key)
  {
    return delegate().getCustomAttributeValue(key);
  }

  @Override
  public String getProcedureHelpset()
  {
    return delegate().getHelpSet();
  }

  /**
   * getDefaultIfNull is not used: the result is the raw "paf.sudo" custom attribute, which may be
   * null.
   */
  @Override
  public String getSudoCommand(boolean getDefaultIfNull)
  {
    return delegate().getCustomAttributeValue("paf.sudo");
  }

  /**
   * As with the sudo command, the flag is not used and the raw "paf.pam" attribute is returned.
   */
  @Override
  public String getPamCommand(boolean getDefaultIfNull)
  {
    return delegate().getCustomAttributeValue("paf.pam");
  }

  /**
   * Unlike the sudo and pam getters, the shell type, shell command and staging area pass
   * getDefaultIfNull on to the delegate.
   */
  @Override
  public String getShellType(boolean getDefaultIfNull)
  {
    return delegate().getShellType(getDefaultIfNull);
  }

  @Override
  public String getShellCommand(boolean getDefaultIfNull)
  {
    return delegate().getShellCommand(getDefaultIfNull);
  }

  @Override
  public String getStagingArea(boolean getDefaultIfNull)
  {
    return delegate().getStagingArea(getDefaultIfNull);
  }

  /**
   * The run-as user and the profile are stored as the "runAsUser" and "pbrunProfile" custom
   * attributes.
   */
  @Override
  public String getRunAsUser()
  {
    return delegate().getCustomAttributeValue("runAsUser");
  }

  @Override
  public String getProfile()
  {
    return delegate().getCustomAttributeValue("pbrunProfile");
  }

  @Override
  public String getNoteMessage()
  {
    return delegate().getNoteMessage();    
  }

  @Override  
  public Iterator allEnabledSteps()
  {
    final List l = MappingUtility.convertList(delegate().getEnabledSteps());
    return l.iterator();
  }

  @Override
  public Iterator allSteps()
  {
    final List l = MappingUtility.convertList(delegate().getSteps());
    return l.iterator();
  }

  /**
   * The SDK step types are converted to the jobs StepType array before the delegate filters
   * enabled steps by type.
   */
  @Override
  public Iterator allEnabledSteps(StepType[] types)
  {
    final oracle.sysman.emSDK.core.job.procedure.StepType[] ngStepTypes =
      MappingUtility.convertStepTypes(types);
    final List l = MappingUtility.convertList(delegate().getEnabledSteps(ngStepTypes));
    return l.iterator();
  }

  @Override
  public Iterator allEnabledPhases()
  {
    final List l = MappingUtility.convertList(delegate().getEnabledPhases());
    return l.iterator();
  }
  
  @Override
  public Iterator allEnabledTargetListDefs()
  {
    final List l = MappingUtility.convertList(delegate().getEnabledTargetListDefs());
    return l.iterator();
  }
  
  /**
   * The distinct flag is handed to the delegate unchanged; the conversion step does not remove
   * duplicates.
   */
  @Override
  public Iterator allEnabledTargetListDefs(boolean distinct)
  {
    final List l = MappingUtility.convertList(delegate().getEnabledTargetListDefs(distinct));
    return l.iterator();
  }

  @Override
  public Iterator allUnboundVariableDefs()
  {
    final List l = MappingUtility.convertList(delegate().getUnboundVariableDefs());
    return l.iterator();    
  }

  @Override
  public Iterator allEnabledGroups()
  {
    final List l = MappingUtility.convertList(delegate().getEnabledGroups());
    return l.iterator();
  }

  @Override
  public String getAppName()
  {
    return delegate().getAppName();
  }
  
  public String getProcedureSubType()
  {
    return delegate().getSubType();
  }
  
  public Iterator elements()
  {
    final List l = MappingUtility.convertList(delegate().getElements());
    return l.iterator();    
  }
  
  /**
   * Looks up a direct child by GUID and converts the found element to its SDK wrapper.
   */
  public BaseElement getChildElement(String guid)
  {
    return (BaseElement)MappingUtility 
    .convert(delegate().getChild(guid));
  }

}
