/*
 * Wraps a repository target list as a TargetList so callers can add, remove and iterate targets in
 * SDK form. Targets passed in are unwrapped to their repository delegates before they reach the
 * list, and targets read out are wrapped again through MappingUtility.convertList. The credential
 * accessors keep no state: the setters ignore their input, and the getters return null or an empty
 * string.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.Target;
import oracle.sysman.emSDK.core.paf.TargetList;
import oracle.sysman.emSDK.core.paf.TargetListDef;
import oracle.sysman.emSDK.creds.JobCredRecord;

/**
 * TargetList implementation
 * 
 */
public class TargetListImpl extends BaseDataImpl implements TargetList{

  public TargetListImpl(oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl delegate)
  {
    super(delegate);
  }

  private oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl delegate()
  {
    return (oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl)m_delegate;
  }
  

  @Override
  public void remove(Target t) {
    // The cast requires the caller's Target to be a TargetImpl; any other implementation throws
    // ClassCastException before the delegate is touched.
    TargetImpl target=(TargetImpl)t;
    delegate().remove((oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl)target.getDelegate());
  }

  @Override
  public void add(Target t) {
    TargetImpl target=(TargetImpl)t;
    // Passes the underlying repository target, so the list holds repository objects rather than
    // the wrapper given here.
    delegate().add((oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl)target.getDelegate());
  }

  @Override
  public Iterator targets() {
    // The delegate's values are converted on each call, so every iterator is built from a new
    // conversion of the list.
    List l=MappingUtility.convertList(delegate().getValues());
    return (l.iterator());
  }

  @Override
  public TargetListDef getDef() {
    return (TargetListDef)MappingUtility.convert(delegate().getDef());
  }

  @Override
  public JobCredRecord getJobCredRecord() {
    return null;
  }

  @Override
  public void setJobCredRecord(JobCredRecord rec) {
    
  }

  @Override
  public void setCredSetName(String name) {
    
  }

  @Override
  public String getCredSetName() {
    
    return "";
  }

  @Override
  public void setCredContainerLoc(String loc) {
    
  }

  @Override
  public String getCredContainerLoc() {
    return "";
  }

  @Override
  public void setCredColumns(List cols) {
    
  }

  @Override
  public List getCredColumns() {
    return null;
  }

  
}
