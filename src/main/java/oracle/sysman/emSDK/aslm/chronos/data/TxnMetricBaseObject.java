package oracle.sysman.emSDK.aslm.chronos.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.emd.dtd.Condition;

import org.xml.sax.SAXException;

/**
 * A test, step or step group with the thresholds of its metrics: the ones that hold at every
 * beacon, and the ones that a beacon overrides them with (by beacon id). A threshold is kept once
 * per metric and column.
 */
public class TxnMetricBaseObject extends MetricBaseObject
{
  /** The threshold of one metric column: warning and critical values, operator, occurrences. */
  public static class Metric
  {
    private String name;
    private String column;
    private Float warningThresh;
    private Float criticalThresh;
    private String operator;
    private int numOccurrences = 1;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getColumn() { return column; }

    public void setColumn(String column) { this.column = column; }

    public Float getWarningThresh() { return warningThresh; }

    public void setWarningThresh(Float warningThresh) { this.warningThresh = warningThresh; }

    public Float getCriticalThresh() { return criticalThresh; }

    public void setCriticalThresh(Float criticalThresh) { this.criticalThresh = criticalThresh; }

    /** The operator of the comparison (GT, EQ, ...). */
    public String getOperator() { return operator; }

    public void setOperator(String operator) { this.operator = operator; }

    /** The number of collections in a row that must pass a threshold before it fires. */
    public int getNumOccurrences() { return numOccurrences; }

    public void setNumOccurrences(int numOccurrences) { this.numOccurrences = numOccurrences; }

    /** The warning value as text, or null when there is none. */
    public String getWarningThreshString()
    {
      return (warningThresh == null) ? null : warningThresh.toString();
    }

    /** The critical value as text, or null when there is none. */
    public String getCriticalThreshString()
    {
      return (criticalThresh == null) ? null : criticalThresh.toString();
    }

    public Metric getCopy()
    {
      Metric copy = new Metric();
      copy.name = name;
      copy.column = column;
      copy.warningThresh = warningThresh;
      copy.criticalThresh = criticalThresh;
      copy.operator = operator;
      copy.numOccurrences = numOccurrences;
      return copy;
    }

    boolean isOf(String metricName, String columnName)
    {
      return (name == null ? metricName == null : name.equals(metricName))
             && (column == null ? columnName == null : column.equals(columnName));
    }
  }

  /** The thresholds that hold at every beacon. */
  protected ArrayList thresholds = new ArrayList();

  /** The thresholds by beacon id (lists of Metric) that override those at that beacon. */
  protected HashMap perBeaconThresholds = new HashMap();

  public TxnMetricBaseObject()
  {
  }

  public TxnMetricBaseObject(String targetName, String targetType) throws InvalidArgumentException
  {
    super(targetName, targetType);
  }

  /** The list of thresholds of the beacon (null: of every beacon), made when asked for. */
  private ArrayList thresholdList(String bcnId, boolean create)
  {
    if (bcnId == null)
      return thresholds;
    ArrayList list = (ArrayList) perBeaconThresholds.get(bcnId);
    if (list == null && create)
    {
      list = new ArrayList();
      perBeaconThresholds.put(bcnId, list);
    }
    return list;
  }

  /**
   * Sets the threshold at the beacon (null: at every beacon), in place of the one of the same
   * metric and column.
   */
  public void addThreshold(String bcnId, Metric metric)
  {
    ArrayList list = thresholdList(bcnId, true);
    for (int i = 0; i < list.size(); i++)
    {
      if (((Metric) list.get(i)).isOf(metric.getName(), metric.getColumn()))
      {
        list.set(i, metric);
        return;
      }
    }
    list.add(metric);
  }

  /** The threshold of the metric column at the beacon (null: at every beacon), or null. */
  public Metric getThreshold(String bcnId, String metricName, String columnName)
  {
    ArrayList list = thresholdList(bcnId, false);
    if (list == null)
      return null;
    for (int i = 0; i < list.size(); i++)
    {
      Metric m = (Metric) list.get(i);
      if (m.isOf(metricName, columnName))
        return m;
    }
    return null;
  }

  /** A copy of the list of thresholds of the beacon (null: of every beacon). */
  public ArrayList getThresholds(String bcnId)
  {
    ArrayList list = thresholdList(bcnId, false);
    return (list == null) ? new ArrayList() : new ArrayList(list);
  }

  /** A copy of the thresholds by beacon id. */
  public HashMap getPerbcnThresholdsMap()
  {
    HashMap copy = new HashMap();
    Iterator it = perBeaconThresholds.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry) it.next();
      copy.put(entry.getKey(), new ArrayList((ArrayList) entry.getValue()));
    }
    return copy;
  }

  /** Removes the thresholds of the beacon (null: those of every beacon). */
  public void removeAllThresholds(String bcnId)
  {
    if (bcnId == null)
      thresholds.clear();
    else
      perBeaconThresholds.remove(bcnId);
  }

  /**
   * The thresholds that hold at the beacon: those of every beacon, each in place of which the
   * beacon's own threshold of the same metric column stands, and the beacon's others.
   */
  public ArrayList getResolvedThresholds(String bcnId)
  {
    ArrayList resolved = new ArrayList();
    ArrayList own = thresholdList(bcnId, false);
    for (int i = 0; i < thresholds.size(); i++)
    {
      Metric m = (Metric) thresholds.get(i);
      Metric override = (bcnId == null) ? null : getThreshold(bcnId, m.getName(), m.getColumn());
      resolved.add(override != null ? override : m);
    }
    if (own != null && bcnId != null)
    {
      for (int i = 0; i < own.size(); i++)
      {
        Metric m = (Metric) own.get(i);
        if (getThreshold(null, m.getName(), m.getColumn()) == null)
          resolved.add(m);
      }
    }
    return resolved;
  }

  /**
   * The condition of the metric column at the beacon, from the threshold that holds there; null
   * when there is none.
   */
  public Condition getResolvedCondition(String bcnId, String metricName, String columnName)
  {
    Metric metric = getThreshold(bcnId, metricName, columnName);
    if (metric == null)
      metric = getThreshold(null, metricName, columnName);
    if (metric == null)
      return null;
    Condition condition = new Condition();
    try
    {
      condition.setOperator(metric.getOperator());
    }
    catch (SAXException e)
    {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
    condition.setColumnName(columnName);
    condition.setCritical(metric.getCriticalThreshString());
    condition.setWarning(metric.getWarningThreshString());
    condition.setOccurrence(metric.getNumOccurrences());
    return condition;
  }
}
