package oracle.sysman.db.cloudhomepage.model;

import java.util.Date;

/**
 * A backup of a cloud database as its backup page lists it: the name (with its start time), whether it was taken ad hoc or by the schedule, who started it, its scope, type and status; on the clone page's timeline also its date, size, destination and URN.
 */
public class Backup
{
  private String name;
  private boolean adHoc;
  private String initiator;
  private String scope;
  private String type;
  private String status;
  private Date backupDate;
  private String sizeInGB;
  private String destination;
  private String urn;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setAdHoc(boolean adHoc)
  {
    this.adHoc = adHoc;
  }

  public boolean isAdHoc()
  {
    return adHoc;
  }

  public void setInitiator(String initiator)
  {
    this.initiator = initiator;
  }

  public String getInitiator()
  {
    return initiator;
  }

  public void setScope(String scope)
  {
    this.scope = scope;
  }

  public String getScope()
  {
    return scope;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setBackupDate(Date backupDate)
  {
    this.backupDate = backupDate;
  }

  public Date getBackupDate()
  {
    return backupDate;
  }

  public void setSizeInGB(String sizeInGB)
  {
    this.sizeInGB = sizeInGB;
  }

  public String getSizeInGB()
  {
    return sizeInGB;
  }

  public void setDestination(String destination)
  {
    this.destination = destination;
  }

  public String getDestination()
  {
    return destination;
  }

  public void setUrn(String urn)
  {
    this.urn = urn;
  }

  public String getUrn()
  {
    return urn;
  }
}
