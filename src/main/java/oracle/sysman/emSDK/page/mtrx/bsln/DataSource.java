package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * A data source of baselines: the data of one target's metric column and key value, as the
 * baseline engine that instantiated it knows it.
 */
public class DataSource
{
  private final BaselineEngine m_engine;
  private final DataSourceGUID m_guid;

  public DataSource(BaselineEngine engine, DataSourceGUID guid)
  {
    m_engine = engine;
    m_guid = guid;
  }

  public BaselineEngine getEngine()
  {
    return m_engine;
  }

  public DataSourceGUID getDataSourceGUID()
  {
    return m_guid;
  }
}
