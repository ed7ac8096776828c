/*
 * Wraps a repository target list definition as a TargetListDef. Nested variable definitions and
 * target list definitions are converted into SDK wrappers through MappingUtility.convertList
 * before iteration. The interview text is looked up as a custom attribute on the owning procedure.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.TargetListDef;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;

/**
 * TargetListDef implementation
 * 
 */
public class TargetListDefImpl extends BaseElementImpl implements TargetListDef{

  public TargetListDefImpl(oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl delegate)
  {
    super(delegate);
  }
  
  private oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl)m_delegate;
  }

  @Override
  public Iterator getVariables() {
    List l=MappingUtility.convertList(delegate().getPropertyDefs());
    return (l.iterator());
  }

  @Override
  public Iterator getTargetLists() {
    List l=MappingUtility.convertList(delegate().getTargetListDefs());
    return (l.iterator());
  }

  @Override
  public String getType() {
    return delegate().getType();
  }

  @Override
  public String getInterview() {
    // Builds the attribute key from the fully qualified name by dropping everything up to the
    // first slash and adding the prefix paf.preng.; for a/b/c the key becomes paf.preng.b/c. With
    // no slash, indexOf gives -1, so the whole name is kept.
    String name =PAFImplUtil.getFQName(delegate());
    name=name.substring(name.indexOf("/")+1);
    name="paf.preng."+name;
    return delegate().getProcedure().getCustomAttributeValue(name);
  } 
  

  @Override
  public String getCredentialType() {
    // Credential type, secrecy and display name are fixed values and are not read from the
    // delegate.
    return "";
  }

  @Override
  public Class getVariableType() {
    return delegate().getVariableType();
  }

  @Override
  public boolean isSecret() {
    return false;
  }

  @Override
  public String getDisplayName() {
    return null;
  }
  
  @Override
  public String getDescription()
  {
    return super.getDescription();
  }
  
}
