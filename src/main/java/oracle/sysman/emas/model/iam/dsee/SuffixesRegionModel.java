/*
 * Loads replication state for the directory suffixes of one oracle_dsee_ent target and shapes it
 * for display. fetchSuffixesData sends a single query for the Replication metric, keyed by suffix
 * and server, and turns each returned row into a member Suffix. Each member carries its mapped
 * role, its formatted AMC time and the full name of the matching oracle_dsee target. Members are
 * grouped by suffix name into one parent Suffix each, and a localized count message is built. The
 * two getters return only what the latest fetch stored, so it must run before them.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.IAMUtils;
import oracle.sysman.emas.rsc.iam.dsee.DSEEMsg;

/**
 * Fetches replication data for the suffixes region.
 */
public class SuffixesRegionModel extends EMASObject
{

  public static final String                   BEAN_NAME               = "pageFlowScope.emas_model_iam_dsee_SuffixesRegionModel";

  private static final Logger                  s_log                   = Logger.getLogger(SuffixesRegionModel.class);
  /**
   * Bound to the client locale when the instance is created, so every message string uses that
   * locale.
   */
  private ResourceBundle                       m_bundle                = ResourceBundle.getBundle(DSEEMsg.class.getName(),
                                                                           NLSUtil.getClientLocale());
  private static final String                  m_replication           = "Replication";
  /**
   * Filled once by the static block and shared by all instances. The order is fixed because rows
   * are read by index: 0 Role, 1 Entry, 2 Agmt, 3 NMC, 4 AMC, 5 State.
   */
  private static List<String>                  m_replicationCols       = new ArrayList<String>();
  /**
   * Index 0 is the suffix key and index 1 is the server key. Both are passed to the query in that
   * order.
   */
  private final String[]                       m_replicationKeys       =
                                                                           {
      "Suffix", "Server" };


  /**
   * Used as a scratch list for each row inside the fetch loop, then replaced by the final list of
   * parent Suffix objects.
   */
  private ArrayList<Suffix>                    m_suffixList;
  private String                               m_numSuffix;
  /**
   * Maps a suffix name to its member rows. Because it is a HashMap, the order of the final parent
   * list is not defined.
   */
  private HashMap<String, ArrayList<Suffix>>   m_suffixListMap;


  static
  {
    m_replicationCols.add("Role");
    m_replicationCols.add("Entry");
    m_replicationCols.add("Agmt");
    m_replicationCols.add("NMC");
    m_replicationCols.add("AMC");
    m_replicationCols.add("State");

  }

  /**
   * When name is null, the target set by an earlier call is reused. The return value is always the
   * outcome "init_suffixes_region_view", whatever the query returns.
   */
  public String fetchSuffixesData(Object name)
  {

    if ((name != null))
    {
      setTargetName(name.toString());
      setTargetType("oracle_dsee_ent");
    }

    // A fresh map on every call, so groups from an earlier target or an earlier fetch are not
    // carried over.
    m_suffixListMap = new HashMap<String, ArrayList<Suffix>>();

    List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
    // LinkedHashMap keeps the key order Suffix then Server. Neither key is given a value.
    LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();
    keyInfo.put(m_replicationKeys[0], null);
    keyInfo.put(m_replicationKeys[1], null);
    MetricQueryInput mqi = new MetricQueryInput(m_replication, m_replicationCols, keyInfo);
    mqi.addTarget(getTargetName(), "oracle_dsee_ent");
    metricQueryInputList.add(mqi);
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
    mbp.setTargetName(getTargetName());
    mbp.setTargetType("oracle_dsee_ent");
    mbp.setDoublePrecision(false);

    mbp.queryMultiMetricsOneQuery();

    // A null result skips the loop and leaves the map empty, which later gives an empty list and a
    // blank count message.
    List<Map<String, Object>> suffixList =
        (List<Map<String, Object>>)mbp.getMetricRows(m_replication, getTargetName(), "oracle_dsee_ent");

    if (suffixList != null)
    {
      for (int index = 0; index < suffixList.size(); index++)
      {
        String suffixName = "";

        String role = "";
        String amc = "";
        String serverName = "";
        try
        {
          suffixName =
              IAMUtils.getMetricValueToString(suffixList.get(index),
                  m_replicationKeys[0]);

          role =
              IAMUtils.getMetricValueToString(suffixList.get(index),
                  m_replicationCols.get(0));
          amc =
              IAMUtils.getMetricValueToString(suffixList.get(index),
                  m_replicationCols.get(4));
          serverName =
              IAMUtils.getMetricValueToString(suffixList.get(index),
                  m_replicationKeys[1]);

          Suffix suffixInst = new Suffix();

          suffixInst.setRepRole(repRoleMap(role));
          suffixInst.setNumEntries(IAMUtils.getMetricValueToString(suffixList.get(index),
              m_replicationCols.get(1)));
          suffixInst.setRepAgmt(IAMUtils.getMetricValueToString(suffixList.get(index),
              m_replicationCols.get(2)));
          suffixInst.setNMC(IAMUtils.getMetricValueToString(suffixList.get(index),
              m_replicationCols.get(3)));
          suffixInst.setAMC(amcMap(amc));
          suffixInst.setOpStatus(IAMUtils.getMetricValueToString(suffixList.get(index),
                               m_replicationCols.get(5)));
          // Built from the raw metric suffix and server values before the server name is replaced
          // by a target name below.
          suffixInst.setCompositeKey(oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(new String[]{suffixName, serverName}));

          suffixInst.setName(serverName);
          // Reset for each row and then swapped for the existing list when the suffix is already
          // known. Rows with the same suffix name therefore build up in one list, in row order.
          m_suffixList = new ArrayList<Suffix>();

          if (m_suffixListMap.containsKey(suffixName))
          {
            m_suffixList = m_suffixListMap.get(suffixName);
          }

          m_suffixList.add(suffixInst);
          m_suffixListMap.put(suffixName, m_suffixList);

          // Looked up once per row after the row is stored, so a TargetException caught per row
          // keeps the row with the metric's server name.
          Collection<TargetInstance> dseeTargets = TargetManager.getInstance().getTargetsByType("oracle_dsee");
          for (TargetInstance dseeInst : dseeTargets)
          {
            // A match of the whole server name, not part of a longer name, replaces the metric's
            // server name with the full name of the oracle_dsee target; if several match, the last
            // one iterated wins, and if none match the metric name is kept.
            if (containsServerName(dseeInst.getName(), serverName))
            {
              serverName = dseeInst.getName();
            }
          }
          suffixInst.setName(serverName);

        }
        catch (TargetException e)
        {
          // Only this row's target lookup is abandoned. The loop carries on with the next row.
          s_log.severe("Exception while querying DSEE server targets", e);
        }

      }

    }

    // put this all together in super list
    m_suffixList = new ArrayList<Suffix>();
    m_numSuffix = "";
    // Creates one parent Suffix per distinct suffix name, holding that name's members. For
    // example, three rows over two suffixes give two parents.
    for (String suffix : m_suffixListMap.keySet())
    {
      Suffix suffixInst = new Suffix();
      suffixInst.setName(suffix);
      suffixInst.setMembers(m_suffixListMap.get(suffix));
      m_suffixList.add(suffixInst);
    }

    // An empty list leaves the message blank instead of reporting zero.
    if (m_suffixList.size() <= 0)
    {
      m_numSuffix = "";
    }
    else if (m_suffixList.size() == 1)
    {
      m_numSuffix = m_bundle.getString("SUFFIX_FOUND_SINGLE");
    }
    else
    {
      // The count goes in as a string, the single format argument of the plural message.
      Object[] arg = { Integer.toString(m_suffixList.size()) };
      m_numSuffix =
          MessageFormat.format(m_bundle.getString("SUFFIX_FOUND_PLURAL"),
              arg);

    }

    return "init_suffixes_region_view";

  }

  /**
   * Matches serverName only where it is not joined to other letters or digits. For serverName
   * "host1", the name "host1:1389" matches (pos 0, followed by ':'). The names "host10" (followed
   * by '0') and "myhost1" (preceded by 'y') do not.
   */
  private static boolean containsServerName(String targetName, String serverName)
  {
    int pos = targetName.indexOf(serverName);
    while (pos >= 0)
    {
      int end = pos + serverName.length();
      boolean startOk = pos == 0 || !Character.isLetterOrDigit(targetName.charAt(pos - 1));
      boolean endOk = end == targetName.length()
          || !Character.isLetterOrDigit(targetName.charAt(end));
      if (startOk && endOk)
      {
        return true;
      }
      // The search restarts one character past the last hit, so a later, separate occurrence can
      // still match.
      pos = targetName.indexOf(serverName, pos + 1);
    }
    return false;
  }

  /**
   * Only the first character is checked, and the check is case-sensitive. For example "Master"
   * gives MASTER, while "master", an empty string or any other letter gives NOT_REP.
   */
  private String repRoleMap(String role)
  {
    if (role == null)
    {
      return m_bundle.getString("NA");
    }
    if (role.startsWith("M"))
    {
      return m_bundle.getString("MASTER");
    }
    else if (role.startsWith("C"))
    {
      return m_bundle.getString("CONSUMER");
    }
    else if (role.startsWith("H"))
    {
      return m_bundle.getString("HUB");
    }
    else
    {
      return m_bundle.getString("NOT_REP");
    }
  }

  /**
   * Any input of null, blank or "-" returns "0" rather than a time. Anything else is first filled
   * out to hours, minutes and seconds, then printed as HH:MM:SS.
   */
  private String amcMap(String amc)
  {
    if ((amc == null) || (amc.trim().equals("")) || amc.equals("-"))
    {
      return "0";
    }
    String amcFormatted = "";
    // Splits an elapsed time such as "1h5m30s" on its unit letters, giving ["1","5","30"]; the
    // trailing "s" yields no empty last part because split drops trailing empties.
    // Missing units are filled with zero so each part lands in its own position: "5m" gives
    // ["0","5","0"].
    if (amc.indexOf('s') < 0 && !Character.isDigit(amc.charAt(amc.length() - 1)))
    {
      // "2h" becomes "2h0s", then "2h0m0s" after the minute step below, and is finally printed as
      // "02:00:00".
      amc = amc + "0s";
    }
    if (amc.indexOf('m') < 0)
    {
      // With no 'h', hEnd is 0 and "0m" is put at the front. For example "30s" becomes "0m30s",
      // then "0h0m30s", and is printed as "00:00:30".
      int hEnd = amc.indexOf('h') + 1;
      amc = amc.substring(0, hEnd) + "0m" + amc.substring(hEnd);
    }
    if (amc.indexOf('h') < 0)
    {
      amc = "0h" + amc;
    }
    Pattern hmsPattern = Pattern.compile("[hms]");
    String[] hmsArray = hmsPattern.split(amc);

    int j = 1;
    // Works from the last part back to the first, zero-padding values under 10. The counter j lets
    // n parts get n-1 colons, so "1h5m30s" gives "01:05:30". Values of 100 or more keep every
    // digit, as in "125:00:00".
    for (int i = hmsArray.length - 1; i >= 0; i--)
    {
      // A part that is not an integer throws NumberFormatException. The TargetException handler in
      // fetchSuffixesData does not catch it.
      int numVal = Integer.parseInt(hmsArray[i]);
      if (numVal < 10)
      {
        amcFormatted = "0" + hmsArray[i] + amcFormatted;
      }
      else
      {
        amcFormatted = hmsArray[i] + amcFormatted;
      }
      if (j < hmsArray.length)
      {
        amcFormatted = ":" + amcFormatted;
        j++;
      }
    }
    // When the split gives fewer than three parts, zero fields are added at the front so the
    // result still has three fields.
    if (hmsArray.length == 1)
    {
      amcFormatted = "00:00:" + amcFormatted;
    }
    else if (hmsArray.length == 2)
    {
      amcFormatted = "00:" + amcFormatted;
    }

    return amcFormatted;
  }

  /**
   * Returns null until fetchSuffixesData has run, and after that the parent list from the latest
   * call.
   */
  public ArrayList<Suffix> getSuffixList()
  {
    return m_suffixList;
  }

  /**
   * Returns null before any fetch, and an empty string when the latest fetch found no suffixes.
   */
  public String getNumSuffix()
  {
    return m_numSuffix;
  }

}
