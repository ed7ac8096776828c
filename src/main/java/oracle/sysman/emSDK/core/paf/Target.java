/*
 * Describes one target by a name and a type, plus its credential settings: a job credential
 * record, a credential set name, a credential container location and a list of credential columns,
 * each read and written through a paired getter and setter.
 */
package oracle.sysman.emSDK.core.paf;

import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.creds.JobCredRecord;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface Target extends SimpleMap
{
  public String getName();
  public void setName(String name);
  public String getType();
  public void setType(String type);
  public JobCredRecord getJobCredRecord();
  public void setJobCredRecord(JobCredRecord cred);
  public void setCredSetName(String name);
  public String getCredSetName();
  public void  setCredContainerLoc(String loc);
  public String getCredContainerLoc();
  public void setCredColumns(List columns);
  public List getCredColumns();
}
