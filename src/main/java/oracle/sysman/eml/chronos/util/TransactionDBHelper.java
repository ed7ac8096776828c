/*
 * Builds and reads the repository object types that the EMD_BCNTXN procedures exchange for a
 * transaction. Each builder turns one part of a TransactionData into a STRUCT or ARRAY through the
 * struct and array helpers, filling attributes in the positional order the type declares. The
 * readers walk those attributes by index through attrs and elements, where a null reads as empty,
 * null or zero. getTransactions reads each MGMT_BCN_TRANSACTION in a fixed order: the transaction,
 * then steps, then step groups, then thresholds, because groups and thresholds find their steps
 * and groups by name. Property values travel as name, value and encrypt triples, and a value read
 * back with flag 1 comes back wrapped as an EncryptString.
 */
package oracle.sysman.eml.chronos.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.aslm.chronos.admin.TargetContext;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.chronos.data.TxnMetricBaseObject;
import oracle.sysman.eml.beacon.data.Beacon;

/**
 * Turns a transaction (a service's test) into the repository's object types that the beacon
 * transaction procedures (EMD_BCNTXN) take, and reads those types back into a transaction. The
 * types, their attributes in order:
 * <ul>
 * <li>MGMT_BCN_TXN: name, txn_type, description, version, is_representative, interval, tgt_tz</li>
 * <li>MGMT_BCN_NVPAIR: name, value, encrypt (1: the value is kept encrypted)</li>
 * <li>MGMT_BCN_PERBCN_NVPAIR: bcn_guid, nvpairlist (MGMT_BCN_NVPAIR_ARRAY)</li>
 * <li>MGMT_BCN_TXN_WITH_PROPS: mgmt_bcn_txn, properties, per_bcn_properties</li>
 * <li>MGMT_BCN_STEP: name, step_type, step_number, parent_name</li>
 * <li>MGMT_BCN_STEP_WITH_PROPS: mgmt_bcn_step, properties</li>
 * <li>MGMT_BCN_STEPGROUP: stepgroup_guid, name, stepgroup_type, steps (MGMT_BCN_STEP_NAME_ARRAY)</li>
 * <li>MGMT_BCN_THRESHOLD: owner_name (step or step group; null for the transaction), bcn_guid,
 * metric_name, metric_column, operator, warning_threshold, critical_threshold, num_occurrences</li>
 * <li>MGMT_BCN_BEACON: bcn_guid, name, type, emd_url, version</li>
 * <li>MGMT_BCN_TRANSACTION: txn_guid, txn_with_props, steps, stepgroups, txn_thresholds,
 * step_thresholds, stepgroup_thresholds</li>
 * </ul>
 * Arrays of ids and types are MGMT_BCN_GUID_ARRAY and MGMT_BCN_TYPE_ARRAY of strings.
 */
public class TransactionDBHelper
{
  /**
   * The descriptor of the named type is looked up on the connection on every call, and attrs must
   * follow that type's attribute order exactly.
   */
  private static STRUCT struct(String type, Object[] attrs, Connection conn) throws SQLException
  {
    return new STRUCT(StructDescriptor.createDescriptor(type, conn), conn, attrs);
  }

  /**
   * Elements are handed to the driver in list order, so an empty list gives an empty collection
   * rather than a null.
   */
  private static ARRAY array(String type, List elements, Connection conn) throws SQLException
  {
    return new ARRAY(ArrayDescriptor.createDescriptor(type, conn), conn, elements.toArray());
  }

  /**
   * An SQL NULL struct gives null attributes, so any caller that indexes the result needs a
   * non-null struct first.
   */
  private static Object[] attrs(Object o) throws SQLException
  {
    return o == null ? null : ((STRUCT)o).getAttributes();
  }

  /**
   * A null collection reads as zero elements, so the reading loops simply skip a part the
   * procedure left out.
   */
  private static Object[] elements(Object o) throws SQLException
  {
    return o == null ? new Object[0] : (Object[])((ARRAY)o).getArray();
  }

  private static String str(Object o)
  {
    return o == null ? null : o.toString();
  }

  /**
   * Null reads as 0, so a missing flag compares unequal to 1 and counts as false. For example, a
   * null is_representative gives 0, which becomes false.
   */
  private static int num(Object o)
  {
    return o == null ? 0 : ((Number)o).intValue();
  }

  /**
   * Builds one MGMT_BCN_NVPAIR per map entry, in the map's iteration order. A null map still
   * yields an empty array.
   */
  private static ARRAY nvpairs(Map props, Connection conn) throws SQLException
  {
    List list = new ArrayList();
    if (props != null)
    {
      for (Iterator it = props.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry e = (Map.Entry)it.next();
        Object value = e.getValue();
        // Flag 1 is set for an EncryptString, and for a TemplateString only when its isEncrypt is
        // true. Every other value gets flag 0.
        boolean encrypt = value instanceof TransactionData.EncryptString
          || (value instanceof TransactionData.TemplateString
              && ((TransactionData.TemplateString)value).isEncrypt());
        // An EncryptString sends its value(). Anything else, a TemplateString included, is sent
        // through toString, and a null value stays null.
        String text = value instanceof TransactionData.EncryptString
          ? ((TransactionData.EncryptString)value).value() : str(value);
        list.add(struct("MGMT_BCN_NVPAIR",
                        new Object[] { e.getKey(), text, new Integer(encrypt ? 1 : 0) }, conn));
      }
    }
    return array("MGMT_BCN_NVPAIR_ARRAY", list, conn);
  }

  /**
   * Mirrors nvpairs. Any pair flagged encrypted comes back as an EncryptString, even one sent as
   * an encrypting TemplateString. With duplicate names, the last pair read wins.
   */
  private static HashMap readNvpairs(Object array) throws SQLException
  {
    HashMap props = new HashMap();
    Object[] pairs = elements(array);
    for (int i = 0; i < pairs.length; i++)
    {
      Object[] a = attrs(pairs[i]);
      // Pair attributes by position are 0 name, 1 value and 2 encrypt flag.
      Object value = num(a[2]) == 1 ? (Object)new TransactionData.EncryptString(str(a[1]))
                                    : str(a[1]);
      props.put(str(a[0]), value);
    }
    return props;
  }

  /**
   * Each key is a beacon id and each value is that beacon's own property map, which becomes a
   * nested MGMT_BCN_NVPAIR_ARRAY.
   */
  private static ARRAY perBeaconNvpairs(Map perBcn, Connection conn) throws SQLException
  {
    List list = new ArrayList();
    if (perBcn != null)
    {
      for (Iterator it = perBcn.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry e = (Map.Entry)it.next();
        list.add(struct("MGMT_BCN_PERBCN_NVPAIR",
                        new Object[] { e.getKey(), nvpairs((Map)e.getValue(), conn) }, conn));
      }
    }
    return array("MGMT_BCN_PERBCN_NVPAIR_ARRAY", list, conn);
  }

  /** The transaction with its own and its per-beacon properties. */
  public static STRUCT getTxnWithPropsDBObj(TransactionData txnData, Connection conn)
    throws SQLException
  {
    // The representative flag goes as 1 or 0. The interval and time zone region are passed as they
    // are, null included.
    STRUCT txn = struct("MGMT_BCN_TXN", new Object[] {
      txnData.getName(), txnData.getType(), txnData.getDescription(),
      new Integer(txnData.getVersion()), new Integer(txnData.getIsRepresentative() ? 1 : 0),
      txnData.getCollectionInterval(), txnData.getTimeZoneRegion() }, conn);
    return struct("MGMT_BCN_TXN_WITH_PROPS", new Object[] {
      txn, nvpairs(txnData.getPropertiesMap(), conn),
      perBeaconNvpairs(txnData.getPerbcnPropertiesMaps(false), conn) }, conn);
  }

  /** The steps of the transaction, in their order, each with its parent's name. */
  public static ARRAY getStepsWithPropsDBObj(TransactionData txnData, Connection conn)
    throws SQLException
  {
    List list = new ArrayList();
    // step_number is the 1-based position in the flat list, so the third step sends 3.
    ArrayList steps = txnData.getStepFlatList();
    for (int i = 0; i < steps.size(); i++)
    {
      TransactionData.Step step = (TransactionData.Step)steps.get(i);
      // A top-level step sends a null parent_name. populateSteps can attach a child only to a
      // parent that comes earlier in this list.
      String parent = step.getParent() == null ? null : step.getParent().getName();
      STRUCT s = struct("MGMT_BCN_STEP", new Object[] {
        step.getName(), step.getType(), new Integer(i + 1), parent }, conn);
      list.add(struct("MGMT_BCN_STEP_WITH_PROPS",
                      new Object[] { s, nvpairs(step.getPropertiesMap(false), conn) }, conn));
    }
    return array("MGMT_BCN_STEP_WITH_PROPS_ARRAY", list, conn);
  }

  /** The step groups of the transaction with the names of their steps. */
  public static ARRAY getStepgroupsDBObj(TransactionData txnData, Connection conn)
    throws SQLException
  {
    List list = new ArrayList();
    ArrayList groups = txnData.getStepgroups();
    for (int i = 0; i < groups.size(); i++)
    {
      TransactionData.Stepgroup group = (TransactionData.Stepgroup)groups.get(i);
      // Only step names are sent. populateStepgroups matches them back against the transaction's
      // steps by name.
      List names = new ArrayList();
      ArrayList steps = group.getSteps();
      for (int j = 0; j < steps.size(); j++)
        names.add(((TransactionData.Step)steps.get(j)).getName());
      list.add(struct("MGMT_BCN_STEPGROUP", new Object[] {
        group.getId(), group.getName(), group.getType(),
        array("MGMT_BCN_STEP_NAME_ARRAY", names, conn) }, conn));
    }
    return array("MGMT_BCN_STEPGROUP_ARRAY", list, conn);
  }

  private static void addThresholds(List list, String owner, TxnMetricBaseObject obj,
                                    Connection conn)
    throws SQLException
  {
    // Copies the per-beacon thresholds, keyed by beacon id, so the null key added next stays out
    // of the object's own map. The null key carries the thresholds shared by all beacons.
    HashMap byBeacon = new HashMap(obj.getPerbcnThresholdsMap());
    byBeacon.put(null, obj.getThresholds(null));
    for (Iterator it = byBeacon.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      List metrics = (List)e.getValue();
      for (int i = 0; i < metrics.size(); i++)
      {
        TxnMetricBaseObject.Metric m = (TxnMetricBaseObject.Metric)metrics.get(i);
        // Each metric becomes one row. For example, two shared metrics plus one for beacon B give
        // three rows: two with a null bcn_guid and one with B's id.
        list.add(struct("MGMT_BCN_THRESHOLD", new Object[] {
          owner, e.getKey(), m.getName(), m.getColumn(), m.getOperator(),
          m.getWarningThreshString(), m.getCriticalThreshString(),
          new Integer(m.getNumOccurrences()) }, conn));
      }
    }
  }

  public static ARRAY getTxnThresholdsDBObj(TransactionData txnData, Connection conn)
    throws SQLException
  {
    List list = new ArrayList();
    // A null owner marks transaction-level thresholds, and readThresholds with owner 0 attaches
    // those rows to the transaction itself.
    addThresholds(list, null, txnData, conn);
    return array("MGMT_BCN_THRESHOLD_ARRAY", list, conn);
  }

  public static ARRAY getStepThresholdsDBObj(TransactionData txnData, Connection conn)
    throws SQLException
  {
    List list = new ArrayList();
    ArrayList steps = txnData.getStepFlatList();
    for (int i = 0; i < steps.size(); i++)
    {
      TransactionData.Step step = (TransactionData.Step)steps.get(i);
      // The step name is the owner, which is the key readThresholds uses to find the step again.
      addThresholds(list, step.getName(), step, conn);
    }
    return array("MGMT_BCN_THRESHOLD_ARRAY", list, conn);
  }

  public static ARRAY getStepgroupThresholdsDBObj(TransactionData txnData, Connection conn)
    throws SQLException
  {
    List list = new ArrayList();
    ArrayList groups = txnData.getStepgroups();
    for (int i = 0; i < groups.size(); i++)
    {
      TransactionData.Stepgroup group = (TransactionData.Stepgroup)groups.get(i);
      addThresholds(list, group.getName(), group, conn);
    }
    return array("MGMT_BCN_THRESHOLD_ARRAY", list, conn);
  }

  /** The ids of the transactions, steps or step groups named. */
  private static ARRAY ids(List ids, Connection conn) throws SQLException
  {
    // A null list of ids becomes an empty MGMT_BCN_GUID_ARRAY.
    return array("MGMT_BCN_GUID_ARRAY", ids == null ? new ArrayList() : ids, conn);
  }

  public static ARRAY getTxnidsDBObj(List txnIds, Connection conn) throws SQLException
  {
    return ids(txnIds, conn);
  }

  public static ARRAY getTxnTypesDBObj(List txnTypes, Connection conn) throws SQLException
  {
    return array("MGMT_BCN_TYPE_ARRAY", txnTypes == null ? new ArrayList() : txnTypes, conn);
  }

  /** The ids of the removed steps (TransactionData.Step) or of the ids given. */
  public static ARRAY getStepidsDBObj(List steps, Connection conn) throws SQLException
  {
    List list = new ArrayList();
    // The loop condition also guards a null list. Elements that are not Step objects are sent
    // through toString, so callers may pass plain id strings.
    for (int i = 0; steps != null && i < steps.size(); i++)
    {
      Object s = steps.get(i);
      list.add(s instanceof TransactionData.Step ? ((TransactionData.Step)s).getId() : str(s));
    }
    return ids(list, conn);
  }

  /** The ids of the removed step groups (TransactionData.Stepgroup) or of the ids given. */
  public static ARRAY getStepgroupidsDBObj(List groups, Connection conn) throws SQLException
  {
    List list = new ArrayList();
    for (int i = 0; groups != null && i < groups.size(); i++)
    {
      Object g = groups.get(i);
      list.add(g instanceof TransactionData.Stepgroup ? ((TransactionData.Stepgroup)g).getId()
                                                      : str(g));
    }
    return ids(list, conn);
  }

  /** Reads the transaction's own attributes and properties into it. */
  public static void populateTxn(STRUCT txnWithProps, TransactionData txnData)
    throws SQLException
  {
    // A null struct leaves the transaction untouched.
    Object[] a = attrs(txnWithProps);
    if (a == null)
      return;
    Object[] txn = attrs(a[0]);
    txnData.setName(str(txn[0]));
    txnData.setType(str(txn[1]));
    txnData.setDescription(str(txn[2]));
    txnData.setVersion(num(txn[3]));
    txnData.setIsRepresentative(num(txn[4]) == 1);
    // The interval is set only when the column has a value, so a null keeps the current interval.
    // The other fields are overwritten even with null.
    if (txn[5] != null)
      txnData.setCollectionInterval(new Integer(num(txn[5])));
    txnData.setTimeZoneRegion(str(txn[6]));
    txnData.setPropertiesMap(readNvpairs(a[1]));
    // Each per-beacon entry is stored under its beacon id through the two-argument
    // setPropertiesMap.
    Object[] perBcn = elements(a[2]);
    for (int i = 0; i < perBcn.length; i++)
    {
      Object[] p = attrs(perBcn[i]);
      txnData.setPropertiesMap(str(p[0]), readNvpairs(p[1]));
    }
  }

  /** Reads the steps into the transaction, each under its parent. */
  public static void populateSteps(ARRAY stepsWithProps, TransactionData txnData)
    throws SQLException
  {
    // Clears existing steps first, so reading into a transaction that is already filled replaces
    // its steps rather than adding to them.
    txnData.clearSteps();
    Object[] steps = elements(stepsWithProps);
    HashMap byName = new HashMap();
    for (int i = 0; i < steps.length; i++)
    {
      Object[] a = attrs(steps[i]);
      Object[] s = attrs(a[0]);
      TransactionData.Step step = txnData.new Step();
      step.setName(str(s[0]));
      step.setType(str(s[1]));
      step.setPropertiesMap(readNvpairs(a[1]));
      // The parent is sought only among steps already read, by name. A null parent, or one not yet
      // seen, puts the step at top level.
      TransactionData.Step parent = (TransactionData.Step)byName.get(str(s[3]));
      if (parent == null)
        txnData.addStep(step);
      else
        parent.addChild(step);
      // If a later step has the same name, it replaces the earlier one as the parent that children
      // will find.
      byName.put(step.getName(), step);
    }
  }

  /** Reads the step groups into the transaction, with its steps of the names they list. */
  public static void populateStepgroups(ARRAY stepgroups, TransactionData txnData)
    throws SQLException
  {
    txnData.clearStepgroups();
    Object[] groups = elements(stepgroups);
    for (int i = 0; i < groups.length; i++)
    {
      Object[] a = attrs(groups[i]);
      TransactionData.Stepgroup group = txnData.new Stepgroup();
      group.setId(str(a[0]));
      group.setName(str(a[1]));
      group.setType(str(a[2]));
      Object[] names = elements(a[3]);
      for (int j = 0; j < names.length; j++)
      {
        // A listed name that matches no step of the transaction is skipped, so the group keeps
        // only the steps that were found.
        TransactionData.Step step = txnData.getStepWithName(str(names[j]), true);
        if (step != null)
          group.addStep(step);
      }
      txnData.addStepgroup(group);
    }
  }

  /**
   * Owner 0 attaches rows to the transaction, 1 to the step named in owner_name, and 2 to the step
   * group of that name. Rows whose owner is not found are dropped.
   */
  private static void readThresholds(ARRAY thresholds, TransactionData txnData, int owner)
    throws SQLException
  {
    Object[] rows = elements(thresholds);
    for (int i = 0; i < rows.length; i++)
    {
      Object[] a = attrs(rows[i]);
      TxnMetricBaseObject target = txnData;
      if (owner == 1)
        target = txnData.getStepWithName(str(a[0]), true);
      else if (owner == 2)
        target = txnData.getStepgroupWithName(str(a[0]));
      if (target == null)
        continue;
      TxnMetricBaseObject.Metric m = new TxnMetricBaseObject.Metric();
      m.setName(str(a[2]));
      m.setColumn(str(a[3]));
      m.setOperator(str(a[4]));
      // Threshold text is parsed with Float.valueOf, so non-numeric text throws
      // NumberFormatException. A null leaves that threshold unset.
      if (a[5] != null)
        m.setWarningThresh(Float.valueOf(str(a[5])));
      if (a[6] != null)
        m.setCriticalThresh(Float.valueOf(str(a[6])));
      m.setNumOccurrences(num(a[7]));
      // bcn_guid decides the beacon the metric belongs to, and null means it is shared by all
      // beacons.
      target.addThreshold(str(a[1]), m);
    }
  }

  public static void populateTxnThresholds(ARRAY thresholds, TransactionData txnData)
    throws SQLException
  {
    readThresholds(thresholds, txnData, 0);
  }

  public static void populateStepThresholds(ARRAY thresholds, TransactionData txnData)
    throws SQLException
  {
    readThresholds(thresholds, txnData, 1);
  }

  public static void populateStepgroupThresholds(ARRAY thresholds, TransactionData txnData)
    throws SQLException
  {
    readThresholds(thresholds, txnData, 2);
  }

  /** The beacons that the procedure lists. */
  public static Beacon[] getBeacons(ARRAY beacons) throws SQLException
  {
    // Builds one Beacon per row, reading id, name, type, emd_url and version by position.
    Object[] rows = elements(beacons);
    Beacon[] ret = new Beacon[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      Object[] a = attrs(rows[i]);
      ret[i] = new Beacon();
      ret[i].setId(str(a[0]));
      ret[i].setName(str(a[1]));
      ret[i].setType(str(a[2]));
      ret[i].setEmdUrl(str(a[3]));
      ret[i].setVersion(str(a[4]));
    }
    return ret;
  }

  /** The transactions that the procedure lists, on the target of the context. */
  public static TransactionData[] getTransactions(ARRAY transactions, TargetContext context)
    throws SQLException
  {
    Object[] rows = elements(transactions);
    TransactionData[] ret = new TransactionData[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      Object[] a = attrs(rows[i]);
      TransactionData txn = new TransactionData();
      txn.setId(str(a[0]));
      // The target id is copied only when the context has one.
      if (context.getTargetId() != null)
        txn.setTargetId(context.getTargetId());
      // Steps must be read before step groups and the step and group thresholds, which look steps
      // up by name, and groups before their thresholds.
      populateTxn((STRUCT)a[1], txn);
      populateSteps((ARRAY)a[2], txn);
      populateStepgroups((ARRAY)a[3], txn);
      populateTxnThresholds((ARRAY)a[4], txn);
      populateStepThresholds((ARRAY)a[5], txn);
      populateStepgroupThresholds((ARRAY)a[6], txn);
      // Marks the freshly read transaction as unchanged, since the populate setters ran on it.
      txn.setDirty(false);
      ret[i] = txn;
    }
    return ret;
  }

  /**
   * Releases what the transaction's object holds for the call (the driver's temporary large
   * objects); null: nothing.
   */
  public static void freeBLOBObjects(STRUCT txnWithProps)
  {
  }
}
