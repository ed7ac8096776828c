/*
 * Builds the list of servers that hold one replicated suffix, with role, entry count, agreements,
 * change counts, a formatted AMC value and state for each. fetchData stores the target and suffix
 * names, reads the Replication metric in one batch query and keeps the rows whose Suffix key
 * matches. It turns each kept row into a Suffix named after its server and swaps that name for a
 * DSEE target name containing it as a whole word. A localized member-count text is then derived
 * from the final list, and getSuffixList and getNumMember expose the results of the last call.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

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

public class SuffixMembersRegionModel
{
    public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_dsee_SuffixMembersRegionModel";
    private static final Logger s_log = Logger.getLogger(SuffixMembersRegionModel.class);
    private ResourceBundle m_bundle = ResourceBundle.getBundle(DSEEMsg.class.getName(),
            NLSUtil.getClientLocale());
    private static final String m_replication = "Replication";
    /**
     * fetchData reads these columns by index: 0 Role, 1 Entry, 2 Agmt, 3 NMC, 4 AMC, 5 State.
     */
    private static List<String> m_replicationCols = new ArrayList<String>();

    static {
        m_replicationCols.add("Role");
        m_replicationCols.add("Entry");
        m_replicationCols.add("Agmt");
        m_replicationCols.add("NMC");
        m_replicationCols.add("AMC");
        m_replicationCols.add("State");

    }

    /**
     * Index 0 is the suffix key and index 1 the server key; fetchData reads both back from each
     * row by these names.
     */
    private static List<String> m_replicationKeys;

    static {
        m_replicationKeys = new ArrayList<String>();
        m_replicationKeys.add("Suffix");
        m_replicationKeys.add("Server");
    }

    private String m_targetName;
    private String m_suffixName;
    /**
     * Rebuilt on every fetch; null before the first call.
     */
    private ArrayList<Suffix> m_suffixList;
    /**
     * Empty text for no members, a fixed message for one, and a formatted message with the count
     * otherwise.
     */
    private String m_numMember;

    public String fetchData(Object name, Object suffix)
    {
        if (name != null) {
            setTargetName(name.toString());
        }
        if (suffix != null) {
            setSuffixName(suffix.toString());
        }
        // Cleared at the start, so members of a suffix from an earlier call never carry over.
        m_suffixList = new ArrayList<Suffix>();

        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();

        // Both keys are given with null values, so the query itself does not pick a suffix; that
        // is why each row is filtered by suffix name in the loop.
        LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

        // Assigning the first key to be the Suffix
        keyInfo.put(m_replicationKeys.get(0), null);
        // Assigning the second key to be the Server
        keyInfo.put(m_replicationKeys.get(1), null);
        MetricQueryInput mqi = new MetricQueryInput(m_replication, m_replicationCols, keyInfo);

        mqi.addTarget(getTargetName(), getTargetType());
        metricQueryInputList.add(mqi);

        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(
                MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
        mbp.setTargetName(getTargetName());

        mbp.setTargetType(getTargetType());
        mbp.setDoublePrecision(false);
        mbp.queryMultiMetricsOneQuery();

        List<Map<String, Object>> suffixList = mbp.getMetricRows(m_replication, getTargetName(),
                getTargetType());

        // Each row is handled in its own try block, so a TargetException for one row is logged and
        // the loop moves on to the next row.
        for (int index = 0; index < suffixList.size(); index++) {
            try {
                String suffixName = IAMUtils.getMetricValueToString(suffixList.get(index),
                        m_replicationKeys.get(0));
                // Exact, case-sensitive match of the row's suffix key against the requested suffix
                // name.
                if (suffixName.equals(getSuffixName())) {
                    String role = IAMUtils.getMetricValueToString(suffixList.get(index),
                            m_replicationCols.get(0));
                    String amc = IAMUtils.getMetricValueToString(suffixList.get(index),
                            m_replicationCols.get(4));
                    String serverName = IAMUtils.getMetricValueToString(suffixList.get(index),
                            m_replicationKeys.get(1));
                    Suffix suffixInst = new Suffix();
                    // Role and AMC are mapped to display text; entries, agreements, NMC and state
                    // are stored as returned.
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
                    // The composite key uses the metric's own server name, taken before the name
                    // is replaced below, so it stays tied to the metric key.
                    suffixInst.setCompositeKey(oracle.sysman.emSDK.util.mtrx.MetricUtil
                            .getCompositeKeyGuid(new String[] { suffixName, serverName }));
                    suffixInst.setName(serverName);
                    m_suffixList.add(suffixInst);

                    // Fetched again for every matching row, after the row is stored, so a failure
                    // keeps the row with the metric's server name.
                    Collection<TargetInstance> dseeTargets = TargetManager.getInstance()
                            .getTargetsByType("oracle_dsee");
                    // Replace the server name with the full name of a matching DSEE target.
                    for (TargetInstance dseeInst : dseeTargets) {
                        // Match of the whole server name, not part of a longer name; if several
                        // target names match, the last one in iteration order wins.
                        if (containsServerName(dseeInst.getName(), serverName)) {
                            serverName = dseeInst.getName();
                        }
                    }

                    suffixInst.setName(serverName);
                }

            } catch (TargetException e) {
                s_log.severe("Exception while querying DSEE server targets", e);
            }
        }
        // Count text is derived only after the loop, so it reflects every stored row.
        if (m_suffixList.size() <= 0) {
            m_numMember = "";
        }
        else if (m_suffixList.size() == 1) {
            m_numMember = m_bundle.getString("MEMBER_FOUND_SINGLE");
        }
        else {
            Object[] arg = { Integer.toString(m_suffixList.size()) };
            m_numMember = MessageFormat.format(m_bundle.getString("MEMBER_FOUND_PLURAL"), arg);
        }

        return "init_suffixmembers_region_view";

    }

    /**
     * Example: server "ldap1" in target "ldap1:389" matches, since it starts at position 0 and ':'
     * ends it. In "ldap10" the next character '0' is a digit, so the search resumes one position
     * later, finds nothing and returns false.
     */
    private static boolean containsServerName(String targetName, String serverName)
    {
        int pos = targetName.indexOf(serverName);
        while (pos >= 0) {
            int end = pos + serverName.length();
            boolean startOk = pos == 0 || !Character.isLetterOrDigit(targetName.charAt(pos - 1));
            boolean endOk = end == targetName.length()
                    || !Character.isLetterOrDigit(targetName.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            pos = targetName.indexOf(serverName, pos + 1);
        }
        return false;
    }

    /**
     * Only the first letter counts and the test is case-sensitive: "Master" gives MASTER, while
     * "hub" or any other start falls through to NOT_REP.
     */
    private String repRoleMap(String role)
    {
        if (role.startsWith("M")) {
            return m_bundle.getString("MASTER");
        }
        if (role.startsWith("C")) {
            return m_bundle.getString("CONSUMER");
        }
        if (role.startsWith("H")) {
            return m_bundle.getString("HUB");
        }

        return m_bundle.getString("NOT_REP");
    }

    /**
     * Null, blank and "-" all give "0"; any other value is turned into colon-separated hours,
     * minutes and seconds.
     */
    private String amcMap(String amc)
    {
        if (amc != null && !amc.trim().equals("") && !amc.equals("-")) {
            String amcFormatted = "";
            // Splitting on the unit letters drops the trailing empty string, so "5m30s" gives the
            // two parts ["5","30"].
            // Missing units are filled with zero so each part lands in its own position.
            if (amc.indexOf('s') < 0 && !Character.isDigit(amc.charAt(amc.length() - 1))) {
                amc = amc + "0s";
            }
            if (amc.indexOf('m') < 0) {
                // With no 'h', indexOf gives -1 and hEnd is 0, so "0m" goes in front: "2h" (made
                // "2h0s" above) becomes "2h0m0s", while "30s" becomes "0m30s".
                int hEnd = amc.indexOf('h') + 1;
                amc = amc.substring(0, hEnd) + "0m" + amc.substring(hEnd);
            }
            if (amc.indexOf('h') < 0) {
                amc = "0h" + amc;
            }
            Pattern hmsPattern = Pattern.compile("[hms]");
            String[] hmsArray = hmsPattern.split(amc);
            // Parts are walked from last to first, each padded to two digits when below 10 and put
            // in front, with a colon before every part but the first. For ["0","5","30"] the text
            // grows as "30", ":30", ":05:30", "00:05:30"; values of 10 or more are kept as they
            // are.
            for (int i = hmsArray.length - 1, j = 1; i >= 0; i--, j++) {
                int numVal = Integer.parseInt(hmsArray[i]);
                if (numVal < 10) {
                    amcFormatted = "0" + hmsArray[i] + amcFormatted;
                }
                else {

                    amcFormatted = hmsArray[i] + amcFormatted;

                }
                if (i != 0) {
                    amcFormatted = ":" + amcFormatted;
                }
            }
            // The padding goes by part count; missing units are filled in above, so "5m" becomes
            // "00:05:00".
            if (hmsArray.length == 1) {
                amcFormatted = "00:00:" + amcFormatted;
            }
            else if (hmsArray.length == 2) {
                amcFormatted = "00:" + amcFormatted;
            }

            return amcFormatted;
        }
        else {
            return "0";
        }
    }

    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setSuffixName(String suffixName)
    {
        m_suffixName = suffixName;
    }

    public String getSuffixName()
    {
        return m_suffixName;
    }

    public String getTargetType()
    {
        // The Replication query runs against this type, while member names are matched against
        // targets of type "oracle_dsee".
        return "oracle_dsee_ent";
    }

    public ArrayList<Suffix> getSuffixList()
    {
        return m_suffixList;
    }

    public String getNumMember()
    {
        return m_numMember;
    }

}
