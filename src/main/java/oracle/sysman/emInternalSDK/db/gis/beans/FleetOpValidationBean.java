package oracle.sysman.emInternalSDK.db.gis.beans;

/**
 * One validation of a fleet operation, as the fleet maintenance resources report it: its id, name, description, status and the URLs of the procedure execution that runs it.
 */
public class FleetOpValidationBean
{
  private String mId;
  private String mName;
  private String mDescription;
  private String mStatus;
  private String mProcedureExecutionUrl;
  private String mTrackingUrl;

  public String getId()
  {
    return mId;
  }

  public void setId(String value)
  {
    mId = value;
  }

  public String getName()
  {
    return mName;
  }

  public void setName(String value)
  {
    mName = value;
  }

  public String getDescription()
  {
    return mDescription;
  }

  public void setDescription(String value)
  {
    mDescription = value;
  }

  public String getStatus()
  {
    return mStatus;
  }

  public void setStatus(String value)
  {
    mStatus = value;
  }

  public String getProcedureExecutionUrl()
  {
    return mProcedureExecutionUrl;
  }

  public void setProcedureExecutionUrl(String value)
  {
    mProcedureExecutionUrl = value;
  }

  public String getTrackingUrl()
  {
    return mTrackingUrl;
  }
}
