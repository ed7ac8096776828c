/*
 * Holds each field of a delete request as a plain String, with a getter and setter pair that a
 * bean-style mapper can fill by property name. Nothing here checks, defaults or converts a value,
 * so fields that act as switches, such as reportOnly and deleteSeries, keep whatever text the
 * request carried, and an absent field stays null.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

/**
 * The JSON body of a request to delete an FPP series or its images, read with Jackson.
 */
public class DeleteRequestPayload
{
  private String seriesName;
  private String serverName;
  private String seriesId;
  /**
   * Stored as text rather than a boolean, so no parsing happens here and any value, null included,
   * is accepted as is.
   */
  private String reportOnly;
  private String hostCred;
  private String deleteSeries;
  private String versionId;
  private String fppRestUser;
  /**
   * Kept as one unparsed string; this class never reads its content.
   */
  private String json;

  public String getSeriesName()
  {
    return seriesName;
  }

  public void setSeriesName(String seriesName)
  {
    this.seriesName = seriesName;
  }

  public String getServerName()
  {
    return serverName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public String getSeriesId()
  {
    return seriesId;
  }

  public void setSeriesId(String seriesId)
  {
    this.seriesId = seriesId;
  }

  public String getReportOnly()
  {
    return reportOnly;
  }

  public void setReportOnly(String reportOnly)
  {
    this.reportOnly = reportOnly;
  }

  public String getHostCred()
  {
    return hostCred;
  }

  public void setHostCred(String hostCred)
  {
    this.hostCred = hostCred;
  }

  public String getDeleteSeries()
  {
    return deleteSeries;
  }

  public void setDeleteSeries(String deleteSeries)
  {
    this.deleteSeries = deleteSeries;
  }

  public String getVersionId()
  {
    return versionId;
  }

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  public String getFppRestUser()
  {
    return fppRestUser;
  }

  public void setFppRestUser(String fppRestUser)
  {
    this.fppRestUser = fppRestUser;
  }

  public String getJson()
  {
    return json;
  }

  public void setJson(String json)
  {
    this.json = json;
  }
}
