package oracle.sysman.db.dbmachine.ui.rs;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceSchematic
{
  // Computer Resource categories
  private static int CR_CPU = 0;
  private static int CR_MEM = 1;
  private static int CR_INSTANCE = 2;
  private static int CR_CLUSTER = 3;

  // Storage Resource categories
  private static int SR_DB_IO_UTIL = 0;
  private static int SR_DISK_GROUP_ALLOC = 1;

  private static Logger mLog = Logger.getLogger(ResourceSchematic.class);

  // Determine which tab is selected by the user by recording the current view and the sub tab.
  private int metricType = 0;
  private String currentView = "compute_view";

  // Default number of instances displayed for compute and storage requests:
  // 5 for compute and 5 for storage
  private int topInstNum = 5;

  // Lists for storing the processed compute/storage view data
  private HashMap<Number, ArrayList<NameValuePairs>> instForEachSlot;
  private HashMap<Number, ArrayList<NameValuePairs>> remainderForEachSlot;
  private HashMap<Number, ArrayList<NameValuePairs>> otherForEachSlot;
  private HashMap<Number, ArrayList<NameValuePairs>> freeForEachSlot;

  private boolean isVirtualExadata = false;

  /**
   * Check that the instance name is not null and is not "Empty Slot", "No Data" or "Not Used".
   */
  public boolean nonTrivialInstance(String instance)
  {
    // Comparison is case-insensitive. A null name counts as trivial.
    if (instance == null ||
        instance.equalsIgnoreCase("Empty Slot") ||
        instance.equalsIgnoreCase("No Data") ||
        instance.equalsIgnoreCase("Not Used"))
    {
      return false;
    }
    return true;
  }

  /**
   * Go through the base view object once to find out what are the Database / Diskgroup/ Cluster names. Calculate the
   * average usage for each instance during the selected time window also.
   */
  public void generateInstanceList(ViewObject vo, LinkedHashMap<String, String> instanceList,
                                   HashMap<String, Double> instanceStat)
  {
    HashMap<String, Double> instanceAccuUsage = new HashMap<String, Double>();
    HashMap<String, Integer> instanceCount = new HashMap<String, Integer>();

    // One pass over the base rows. Compute instance and cluster metrics only collect distinct
    // names in first-seen order. All other metrics accumulate a sum and a count per name.
    for (Row row = vo.first(); row != null; row = vo.next())
    {
      String instanceName = null;
      if (currentView.equals("compute_view") &&
          (metricType == CR_INSTANCE || metricType == CR_CLUSTER))
      {
        if (metricType == CR_INSTANCE)
        {
          instanceName = (String) row.getAttribute("DatabaseName");
        } else
        {
          instanceName = (String) row.getAttribute("ClusterName");
        }

        // "Other" and "Free" are excluded, so they can never become top instances.
        if (nonTrivialInstance(instanceName) &&
            !instanceName.equalsIgnoreCase("Other") &&
            !instanceName.equalsIgnoreCase("Free"))
        {
          if (!instanceList.containsKey(instanceName))
          {
            instanceList.put(instanceName, null);
          }
        }
      } else
      {
        String valuename;
        // Disk group allocation is ranked by SizePct; every other metric is ranked by Value.
        if (currentView.equals("storage_view") &&
            metricType == SR_DISK_GROUP_ALLOC)
        {
          instanceName =
              (String) row.getAttribute("DiskgroupName");
          valuename = "SizePct";
        } else
        {
          instanceName = (String) row.getAttribute("DatabaseName");
          valuename = "Value";
        }
        if (nonTrivialInstance(instanceName) &&
             !instanceName.equalsIgnoreCase("Other") &&
            !instanceName.equalsIgnoreCase("Free"))
        {
          Number value = (Number) row.getAttribute(valuename);
          if (!instanceAccuUsage.containsKey(instanceName))
          {
            instanceAccuUsage.put(instanceName, value.doubleValue());
            instanceCount.put(instanceName, 1);
          } else
          {
            double newValue =
                value.doubleValue() +
                instanceAccuUsage.get(instanceName).doubleValue();
            int newCount = instanceCount.get(instanceName).intValue() + 1;
            instanceAccuUsage.put(instanceName, newValue);
            instanceCount.put(instanceName, newCount);
          }
        }
      }
    }

    // Average over the rows seen for each name. For example, values 10, 20 and 30 give 20.
    for (String name : instanceAccuUsage.keySet())
    {
      double avgUsage =
          ((double) instanceAccuUsage.get(name).doubleValue()) /
          ((double) instanceCount.get(name).intValue());
      instanceStat.put(name, avgUsage);
    }

  }

  /**
   * Find out the top instance names to be displayed based on utilization or collected metrics from
   * base view object.
   */
  public void trimInstanceList(LinkedHashMap<String, String> instanceList,
                               HashMap<String, Double> instanceStat)
  {
    // For compute instance and cluster metrics no averages are collected. The top names are
    // therefore the first topInstNum in alphabetical order, not the busiest ones.
    if (currentView.equals("compute_view") &&
        (metricType == CR_INSTANCE || metricType == CR_CLUSTER) &&
        instanceList.size() > topInstNum)
    {

      ArrayList<String> sortedInstanceList = new ArrayList<String>(instanceList.keySet());
      Collections.sort(sortedInstanceList);

      instanceList.clear();
      for (int i = 0; i < topInstNum; i++)
      {
        instanceList.put(sortedInstanceList.get(i), null);
      }

      sortedInstanceList.clear();

    }
    else if (instanceStat.size() > topInstNum)
    {
      // For the other metrics instanceList is empty at this point. It is filled with the
      // topInstNum names that have the highest average usage.
      List<Map.Entry<String, Double>> sortedInstanceStat = new ArrayList<Map.Entry<String, Double>>(instanceStat.entrySet());
      // Sorts in descending order of average usage. For example, averages A=5, B=9 and C=7 give B,
      // C, A. Equal averages keep whatever order the HashMap iteration produced.
      Collections.sort(sortedInstanceStat, new Comparator<Map.Entry<String, Double>>()
          {
            public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2)
            {
              if (o2.getValue().doubleValue() > o1.getValue().doubleValue()) return 1;
              else if (o2.getValue().doubleValue() < o1.getValue().doubleValue()) return -1;
              else return 0;
            }
          }
         );

      for (int i = 0; i < topInstNum; i++)
      {
        instanceList.put(sortedInstanceStat.get(i).getKey(), null);
      }

      sortedInstanceStat.clear();
    }
  }

  /**
   * Insert the data from base view object into a new display view object, keeping the order of
   * the base view object.
   *
   * If there are more than topInstNum instances, find out the top instances from the base view
   * object, which has to be scanned through twice in the worst case.
   */
  public void populateVOForTopUsageGraph(ViewObject baseVO, ViewObject displayVO)
  {
    if (baseVO == null)
      return;

    // Starts from an empty row set, so rows from a previous call are not kept.
    displayVO.executeEmptyRowSet();
    // A range size of -1 puts every row in the range, so the running indices passed to
    // insertRowAtRangeIndex stay valid as rows are added.
    displayVO.setRangeSize((int) -1);

    LinkedHashMap<String, String> instanceList = new LinkedHashMap<String, String>();
    HashMap<String, Double> instanceStat = new HashMap<String, Double>();
    generateInstanceList(baseVO, instanceList, instanceStat);

    // instanceList is only filled for the compute instance and cluster metrics, and instanceStat
    // only for the others, so at most one of the two sizes can exceed topInstNum. When neither
    // does, every row is copied as is.
    if (instanceList.size() <= topInstNum && !(instanceStat.size() > topInstNum))
    {
      int index = 0;
      for (Row row = baseVO.first(); row != null; row = baseVO.next())
      {
        NameValuePairs nvp = new NameValuePairs();
        readRowData(nvp, row);
        // In the untrimmed path, only CPU and memory rename "Other". In the grouped path,
        // processRowData renames "Other" for every metric.
        if (currentView.equals("compute_view") &&
            (metricType == CR_CPU || metricType == CR_MEM) &&
            nvp.getAttribute("DatabaseName").equals("Other"))
        {
          nvp.setAttribute("DatabaseName", "Non-DB Processes");
        }
        Row newrow = displayVO.createAndInitRow(nvp);
        displayVO.insertRowAtRangeIndex(index++, newrow);
      }
    } else
    {
      // Reduces instanceList to the names that are drawn individually. Every other non-trivial
      // name is folded into a per-slot remainder row by processRowData.
      trimInstanceList(instanceList, instanceStat);

      Row row = baseVO.first();
      // The per-slot maps are rebuilt on every call and used by processRowData and
      // populateDisplayVO. Those two methods must therefore run only after this point.
      instForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      remainderForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      otherForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      freeForEachSlot = new HashMap<Number, ArrayList<NameValuePairs>>();
      ArrayList<Number> unumList = new ArrayList<Number>();
      String valuename;
      String entryname;
      String remaindername;

      if (currentView.equals("compute_view"))
      {
        valuename = "Value";
        if (metricType == CR_CLUSTER)
        {
          entryname = "ClusterName";
          remaindername = "Other clusters";
        } else
        {
          entryname = "DatabaseName";
          remaindername = "Other databases";
        }
      } else
      {
        if (metricType == SR_DB_IO_UTIL)
        {
          entryname = "DatabaseName";
          valuename = "Value";
          remaindername = "Other databases";
        } else
        {
          entryname = "DiskgroupName";
          valuename = "SizePct";
          remaindername = "Other diskgroups";
        }
      }

      while (row != null)
      {
        NameValuePairs nvp = new NameValuePairs();
        readRowData(nvp, row);
        processRowData(nvp, row, entryname, valuename, remaindername,
                       instanceList,
                       unumList);
        row = baseVO.next();
      }

      populateDisplayVO(displayVO, unumList);
    }
  }

  /**
   * Take the values from the row.
   */
  public void readRowData(NameValuePairs nvp, Row row)
  {
    // Any failure while reading is logged and swallowed. The pair set then keeps only the
    // attributes copied before the failure.
    try
    {
      String rackid = (String) row.getAttribute("RackId");
      Number beginunum = (Number) row.getAttribute("BeginUnum");
      String slot = (String) row.getAttribute("Slot");

      nvp.setAttribute("RackId", rackid);
      nvp.setAttribute("BeginUnum", beginunum);
      nvp.setAttribute("Slot", slot);

      if (currentView.equals("compute_view"))
      {
        Number value = (Number) row.getAttribute("Value");
        nvp.setAttribute("Value", value);

        if (metricType == CR_CLUSTER)
        {
          String instancename = (String) row.getAttribute("ClusterName");
          nvp.setAttribute("ClusterName", instancename);
          // Virtual deployments identify cluster rows by ServerName rather than HostName.
          if (isVirtualExadata)
          {
            String servername = (String) row.getAttribute("ServerName");
            nvp.setAttribute("ServerName", servername);
          } else
          {
            String hostname = (String) row.getAttribute("HostName");
            nvp.setAttribute("HostName", hostname);
          }
        } else
        {
          String instancename = (String) row.getAttribute("DatabaseName");
          String dbtype = (String) row.getAttribute("DatabaseType");
          String dbinstname = (String) row.getAttribute("DbInstName");

          nvp.setAttribute("DatabaseName", instancename);
          nvp.setAttribute("DatabaseType", dbtype);
          nvp.setAttribute("DbInstName", dbinstname);

          // ServerName replaces HostName only for the instance metric. CPU and memory rows keep
          // HostName even when virtual, because processRowData groups their remainders by
          // HostName.
          if (metricType == CR_INSTANCE && isVirtualExadata)
          {
            String servername = (String) row.getAttribute("ServerName");
            nvp.setAttribute("ServerName", servername);
          } else
          {
            String hostname = (String) row.getAttribute("HostName");
            nvp.setAttribute("HostName", hostname);
          }
        }
      } else
      {
        String cellname = (String) row.getAttribute("CellName");
        nvp.setAttribute("CellName", cellname);

        if (metricType == SR_DB_IO_UTIL)
        {
          String metricname = (String) row.getAttribute("MetricName");
          String instancename = (String) row.getAttribute("DatabaseName");
          Date collectiontime = (Date) row.getAttribute("CollectionTime");

          nvp.setAttribute("MetricName", metricname);
          nvp.setAttribute("DatabaseName", instancename);
          nvp.setAttribute("CollectionTime", collectiontime);

          Number value = (Number) row.getAttribute("Value");
          nvp.setAttribute("Value", value);
        } else
        {
          String instancename = (String) row.getAttribute("DiskgroupName");
          nvp.setAttribute("DiskgroupName", instancename);

          Number value = (Number) row.getAttribute("SizePct");
          nvp.setAttribute("SizePct", value);
        }

      }
    }
    catch (Exception ex)
    {
        mLog.severe(ex.getMessage());
    }
  }

  /**
   * Sort a row into the per-slot groups: top instances, summed remainder, "Other" and "Free".
   */
  public void processRowData(NameValuePairs nvp, Row row, String entryname, String valuename,
                             String remaindername,
                             LinkedHashMap<String, String> instanceList,
                             ArrayList<Number> unumList)
  {
    Number beginunum = (Number) row.getAttribute("BeginUnum");
    String instancename = (String) row.getAttribute(entryname);
    Number value = (Number) row.getAttribute(valuename);

    // Rows with no name in the grouping attribute are dropped entirely.
    if (instancename == null)
    {
      return;
    }
    // Records each distinct slot in first-seen order. populateDisplayVO later uses this list to
    // visit every slot that produced a group.
    if (!unumList.contains(beginunum))
    {
      unumList.add(beginunum);
    }
    // Names in the top list, and trivial names such as "Empty Slot", "No Data" or "Not Used", go
    // into instForEachSlot under their own name. Only non-trivial names outside the list are
    // grouped.
    if (!instanceList.containsKey(instancename) &&
        nonTrivialInstance(instancename))
    {
      if (instancename.equalsIgnoreCase("Free"))
      {
        if (freeForEachSlot.containsKey(beginunum))
        {
          freeForEachSlot.get(beginunum).add(nvp);
        } else
        {
          ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
          nvplist.add(nvp);
          freeForEachSlot.put(beginunum, nvplist);
        }
      } else if (instancename.equalsIgnoreCase("Other"))
      {
        // "Other" rows are relabelled for display and kept apart, so they can be listed after all
        // slots.
        nvp.setAttribute(entryname, "Non-DB Processes");
        if ( otherForEachSlot.containsKey(beginunum))
        {
          otherForEachSlot.get(beginunum).add(nvp);
        } else
        {
          ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
          nvplist.add(nvp);
          otherForEachSlot.put(beginunum, nvplist);
        }
      } else if (!remainderForEachSlot.containsKey(beginunum))
      {
        nvp.setAttribute(entryname, remaindername);
        ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
        nvplist.add(nvp);
        remainderForEachSlot.put(beginunum, nvplist);
      } else
      {
        // For virtual CPU and memory, the remainder keeps one accumulator per HostName within a
        // slot, instead of a single accumulator for the whole slot.
        if (isVirtualExadata && currentView.equals("compute_view") && (metricType == CR_CPU || metricType == CR_MEM) )
        {
          ArrayList<NameValuePairs> nvpListOfSlot = remainderForEachSlot.get(beginunum);
          String nvpHostName = (String)nvp.getAttribute("HostName");
          int idx = -1;
          // If several entries share the HostName, the last match is used.
          for (NameValuePairs n: nvpListOfSlot){
            if ((n.getAttribute("HostName")).equals(nvpHostName)){
              idx = nvpListOfSlot.indexOf(n);
            }
          }
          if (idx == -1)
          {
            nvp.setAttribute(entryname, remaindername);
            nvpListOfSlot.add(nvp);
          } else
          {
            Number newValue = new Number(((Number) nvpListOfSlot.get(idx).getAttribute(valuename)).floatValue() +
                                                   value.floatValue());
            nvpListOfSlot.get(idx).setAttribute(valuename, newValue);
          }
        } else
        {
          // Later remainder rows of the same slot are not kept. Their value is added to the first
          // entry as a float. For example, values 3 and 4 in slot 10 give one "Other databases"
          // row of 7.
          Number newValue =
            new Number(((Number) remainderForEachSlot.get(beginunum).get(0).getAttribute(valuename)).floatValue() +
                                                   value.floatValue());
          remainderForEachSlot.get(beginunum).get(0).setAttribute(valuename, newValue);
        }
      }
    } else if (instForEachSlot.containsKey(beginunum))
    {
      instForEachSlot.get(beginunum).add(nvp);
    } else
    {
      ArrayList<NameValuePairs> nvplist = new ArrayList<NameValuePairs>();
      nvplist.add(nvp);
      instForEachSlot.put(beginunum, nvplist);
    }

  }

  /**
   * Fill the display view object slot by slot in descending unum order: first the top instances and
   * remainders, then the "Other" and "Free" rows.
   */
  public void populateDisplayVO(ViewObject displayVO, ArrayList<Number> unumList)
  {
    int index = 0;
    // Orders slots by descending integer value of BeginUnum, so that higher slots are inserted
    // first.
    Collections.sort(unumList, new Comparator<Number>()
        {
          public int compare(Number n, Number m)
          {
            if (n.intValue() > m.intValue())
            {
              return -1;
            } else if (n.intValue() == m.intValue())
            {
              return 0;
            }
            {
              return 1;
            }
          }
        });

    // Within one slot, the individually named instances come before that slot's remainder rows.
    for (Number n : unumList)
    {
      if (instForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : instForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }

      if (remainderForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : remainderForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }
    }

    // This second pass runs only after every slot's instance and remainder rows have been
    // inserted. As a result, all "Other" and "Free" rows end up after them rather than interleaved
    // by slot.
    for (Number n : unumList)
    {
      if (otherForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : otherForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }

      if (freeForEachSlot.get(n) != null)
      {
        for (NameValuePairs p : freeForEachSlot.get(n))
        {
          Row newrow = displayVO.createAndInitRow(p);
          displayVO.insertRowAtRangeIndex(index++, newrow);
        }
      }
    }
  }


  /**
   *  Collect the distinct database names and their types for the CPU, memory and instance compute metrics.
   */
  public void initDbLinkCompute(ViewObject vo, ArrayList<String> DbName, ArrayList<String> DbType)
  {
      // DbName and DbType are parallel lists: the type at each index belongs to the name at the
      // same index. A database's type is taken from its first row only.
      if (metricType == CR_CPU || metricType == CR_MEM || metricType == CR_INSTANCE)
      {
          Row row = vo.first();
          while (row != null)
          {
              String curDbName = (String)row.getAttribute("DatabaseName");
              String curDbType = (String)row.getAttribute("DatabaseType");
              if (!DbName.contains(curDbName))
              {
                DbName.add(curDbName);
                DbType.add(curDbType);
              }
              row = vo.next();
          }
      }
  }

}
