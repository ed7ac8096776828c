/*
 * Holds a set of Target objects that callers add, remove and walk through the untyped iterator
 * from targets(), linked to a TargetListDef and carrying the same credential settings as a single
 * Target.
 */
package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.creds.JobCredRecord;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface TargetList extends BaseElement
{
  public void remove(Target target);
  public void add(Target target);
  public Iterator targets();
  public TargetListDef getDef();
  public JobCredRecord getJobCredRecord();
  public void setJobCredRecord(JobCredRecord cred);
  public void setCredSetName(String name);
  public String getCredSetName();
  public void  setCredContainerLoc(String loc);
  public String getCredContainerLoc();
  public void setCredColumns(List columns);
  public List getCredColumns();
}
