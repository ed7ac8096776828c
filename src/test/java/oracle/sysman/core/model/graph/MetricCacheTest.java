/*
 * Feeds the metric cache a stubbed agent collection of two filesystem rows. It checks that a
 * series keyed by mount reads the pct of the row whose mount matches. The client factory is mocked
 * to return a proxy client whose only non-null answer is a one-shot result stream. The test calls
 * refreshData before getData and expects getData to append the matching value to the series list.
 */
package oracle.sysman.core.model.graph;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultStream;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionNumericValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.model.graph.MetricData;

import org.testng.annotations.Test;

/** The metric cache hands each chart series the value of the row that its key names. */
public class MetricCacheTest
{
  @Test
  public void aSingleKeyValueReadsItsOwnRow() throws Exception
  {
    // Column names in collection order: getColumnValue turns a name into its position in each row,
    // so mount is column 0 and pct is column 1.
    final List<String> columns = Arrays.asList("mount", "pct");
    final List<CollectionRow> rows = new ArrayList<CollectionRow>();
    rows.add(row(new CollectionStringValue("/u01"), new CollectionNumericValue(10)));
    rows.add(row(new CollectionStringValue("/u02"), new CollectionNumericValue(20)));
    final Calendar collected = Calendar.getInstance();
    final TMCollectionResult result = new TMCollectionResult()
    {
      public CollectionRow getRow(int index)
      {
        return rows.get(index);
      }

      public int getRowSize()
      {
        return rows.size();
      }

      public Calendar getCollectionTimestamp()
      {
        return collected;
      }

      public Iterator<CollectionRow> getRowIterator()
      {
        return rows.iterator();
      }

      public CollectionValue getColumnValue(CollectionRow row, String columnName)
      {
        int idx = columns.indexOf(columnName);
        // An unknown column name yields null instead of an index error.
        return (idx < 0) ? null : row.getCollectionValueIdx(idx);
      }
    };
    final TMCollectionResultStream stream = new TMCollectionResultStream()
    {
      // Starts false, so peekNext is true until getNext has been called once, and the stream
      // delivers exactly one result.
      private boolean m_read;

      public boolean peekNext()
      {
        return !m_read;
      }

      public TMCollectionResult getNext()
      {
        m_read = true;
        return result;
      }

      public void close()
      {
      }
    };
    // The agent answers the cache's stream request with the stream above.
    final TMClient client = (TMClient) Proxy.newProxyInstance(TMClient.class.getClassLoader(),
        new Class<?>[] { TMClient.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
          {
            // The stream request is the only call answered; every other client method gets null.
            return method.getName().equals("getMetricCollectionResultStream") ? stream : null;
          }
        });
    // Redirects getTMClient for any URL to the proxy, so no agent is contacted.
    new MockUp<TMClientFactory>()
    {
      @Mock
      TMClient getTMClient(String emdUrl)
      {
        return client;
      }
    };

    MetricCache cache = new MetricCache("host", "h1", "Filesystems", "https://h1:3872/emd/main/", 15, 4);
    cache.refreshData();
    List<MetricData> series = new ArrayList<MetricData>();
    // The series starts with one placeholder point, so a successful read grows it to two.
    series.add(new MetricData("fs", new Date(0), 0f, false));
    Map<String, String[]> keyColumns = new HashMap<String, String[]>();
    // Series fs is keyed by the mount column alone.
    keyColumns.put("fs", new String[] { "mount" });

    // Key value /u02 selects the second row, whose pct of 20 is expected as the appended float;
    // choosing the first row would give 10.
    cache.getData(series, "pct", "fs", "/u02", keyColumns);

    assertEquals(series.size(), 2);
    assertEquals(series.get(1).getValue(), 20f);
  }

  /**
   * Adds the values in the given order, which has to match the columns list above.
   */
  private static CollectionRow row(CollectionValue... values)
  {
    CollectionRow row = new CollectionRow();
    for (CollectionValue value : values)
      row.addCollectionRowColumn(value);
    return row;
  }
}
