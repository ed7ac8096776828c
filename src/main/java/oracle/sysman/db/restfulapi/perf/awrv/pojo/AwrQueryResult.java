package oracle.sysman.db.restfulapi.perf.awrv.pojo;

/**
 * The result of an AWR query: the name and version of its data set, the key of the query and the
 * time the database spent on it.
 */
public class AwrQueryResult
{
  String name;

  String version;

  String queryKey;

  Double dbQueryTimeInSecs;

  public String getName()
  {
    return name;
  }

  public String getVersion()
  {
    return version;
  }

  public String getQueryKey()
  {
    return queryKey;
  }

  public Double getDbQueryTimeInSecs()
  {
    return dbQueryTimeInSecs;
  }
}
