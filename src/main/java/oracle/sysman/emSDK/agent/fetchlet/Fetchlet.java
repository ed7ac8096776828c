/*
 * Declares the single collection call getMetric, which takes the request properties, the
 * descriptions of the columns to fill, a factory for the result, the run's context, the target id
 * and a map of credentials keyed by string. It returns a CollectionResult or throws
 * FetchletException. The nested types describe each column by its name and its kind.
 */
package oracle.sysman.emSDK.agent.fetchlet;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * A collector of metric data that the agent loads and calls for each collection.
 */
public interface Fetchlet
{
  /**
   * The kind of a column's values: text or numbers.
   */
  public enum ColumnType
  {
    STRING,
    NUMERIC
  }

  /**
   * A column of the metric that is collected.
   */
  public static class ColumnDesc
  {
    /**
     * Both fields are final and set only by the constructor, so a description never changes after
     * it is made.
     */
    private final String columnName;
    private final ColumnType columnType;

    public ColumnDesc(String columnName, ColumnType columnType)
    {
      this.columnName = columnName;
      this.columnType = columnType;
    }

    public String getColumnName()
    {
      return columnName;
    }

    public ColumnType getColumnType()
    {
      return columnType;
    }
  }

  public CollectionResult getMetric(Properties request, ArrayList<ColumnDesc> columnDesc, CollectionFactory factory,
                                    FetchletContext context, TargetID targetID, Map<String, Credential> credentials)
    throws FetchletException;
}
