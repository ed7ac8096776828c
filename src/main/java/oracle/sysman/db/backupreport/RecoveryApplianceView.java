/*
 * Builds the recovery appliance end-to-end backup summary for the current database. init looks up
 * the upstream and downstream appliance targets through the repository connection, attaches them
 * to the report bean's data and passes that data to process. process derives the page state in one
 * pass: the data-present flag, per-section row counts, summed sizes with their formatted strings,
 * and links for the current, upstream and downstream targets. The getters expose those fields,
 * which stay null until process runs, and process runs only when the bean returns data.
 */
package oracle.sysman.db.backupreport;

import java.util.Arrays;
import java.util.HashMap;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;
import oracle.sysman.emo.util.rec.bkpmgt.EndToEndBkpData;

public class RecoveryApplianceView extends CommonDetailsView
{

  public RecoveryApplianceView()
  {
    super(BackupReportUiUtil.DetailsTabType.RECOVERY_APPLIANCE);
  }

  @Override
  public void init()
  {
    if(skip()) return;
    super.init();
    EMConnection repConn = null;
    try
    {
      repConn = (EMConnection) EMSecurityContext.getConnection();
    }
    catch (Exception e)
    {
      // A failed connection is only logged, so the lookups below receive a null repConn.
      LOGGER.severe("Init ", e);
    }
    String target = getReportBean().getCurrentDatabaseName();
    String type = getReportBean().getCurrentDatabaseType();

    String up[] = BackupReportUiUtil.getZDLRATargets(repConn, target, type);
    // The downstream targets are looked up from the upstream target's name and type, up[0] and
    // up[1].
    String down[] = BackupReportUiUtil.getDownZDLRATargets(repConn, up[0], up[1]);
    EndToEndBkpData data = getReportBean().getRecoveryApplianceData();
    if (data != null)
    {
      data.setUp(up);
      data.setDown(down);
      process(data);
    }  
    LOGGER.fine("Up :" + up[0] + ", Down :" + down[0]);
 }  
  
  /**
   * process only ORs into this flag, so once it is true it stays true for this instance.
   */
  private boolean dataPresent = false;
  public boolean getDataPresent()
  {
    return dataPresent;
  }
  
  private boolean showNATip = false;
  public boolean getShowNATip()
  {
    return showNATip;
  }
  
  private String getURL(String target, String type)
  {
    // Type "oracle_database" links to the database home page, and any other type links to the
    // availmachine home page.
    String url = "oracle_database".equals(type) ? "/faces/db-homepage-home" : "/faces/availmachine_home"; 
    HashMap props = new HashMap();
    props.put("target", target);
    props.put("type", type);
    return URLUtil.getURL(url, props);
  }
  
  private void setDestinationUrls(EndToEndBkpData bkpData)
  {
    // Slot 0 is the current target, 1 the upstream and 2 the downstream; in each pair element 0 is
    // passed as the target and element 1 as the type.
    destinationUrls = new String[3];
    destinationUrls[0] = getURL(bkpData.getCurrent()[0], bkpData.getCurrent()[1]);
    destinationUrls[1] = getURL(bkpData.getUp()[0], bkpData.getUp()[1]);
    destinationUrls[2] = getURL(bkpData.getDown()[0], bkpData.getDown()[1]);
    LOGGER.fine("Summary destinationUrls " + Arrays.toString(destinationUrls));    
  }
  
  private String destinationUrls[];
  public String[] getDestinationUrls()
  {
    return destinationUrls;
  }
  
  private void process(EndToEndBkpData bkpData)
  {
    rows = new int[4];
    boolean [] available = bkpData.getAvailable();
    showNATip = bkpData.getShowNATip();
    setDestinationUrls(bkpData);
    // With the preference on, dataPresent reflects the original flags and then every flag is
    // forced true so all rows show. Otherwise flags 2, 3, 6, 7, 11, 12, 15 and 16 are cleared
    // before dataPresent is taken, so they cannot count toward it.
    if(getReportBean().getE2ESummaryContentPref())
    {
      for (int i = 0; i < available.length; i++)
      {
        dataPresent |= available[i];
        available[i] = true;
      }
    }
    else
    {
      available[2] = false;
      available[3] = false;
      available[6] = false;
      available[7] = false;
      available[11] = false;
      available[12] = false;
      available[15] = false;
      available[16] = false;
      for (int i = 0; i < available.length; i++)
        dataPresent |= available[i];
    }
    // The first two flags of groups 0–4 and 9–13 become true if any flag in their group is true.
    // For example, if only available[4] is set, flags 0 and 1 also become true and rows[0] ends at
    // 3.
    available[0] = available[0] || available[1] || available[2] || available[3] || available[4];
    available[1] = available[0] || available[1] || available[2] || available[3] || available[4];
    available[9] = available[9] || available[10] || available[11] || available[12] || available[13];
    available[10] = available[9] || available[10] || available[11] || available[12] || available[13];
      
    // rows[0] counts flags 0–4, rows[1] 5–8, rows[2] 9–13 and rows[3] 14–17, so the array must
    // hold at least 18 flags.
    if(available[0])  rows[0]++;
    if(available[1])  rows[0]++;
    if(available[2])  rows[0]++;
    if(available[3])  rows[0]++;
    if(available[4])  rows[0]++;
    if(available[5])  rows[1]++;
    if(available[6])  rows[1]++;
    if(available[7])  rows[1]++;
    if(available[8])  rows[1]++;
    if(available[14]) rows[3]++;
    if(available[15]) rows[3]++;
    if(available[16]) rows[3]++;
    if(available[17]) rows[3]++;
    if(available[9])  rows[2]++;
    if(available[10]) rows[2]++;
    if(available[11]) rows[2]++;
    if(available[12]) rows[2]++;
    if(available[13]) rows[2]++;

    String[][]data = bkpData.getData();

    summary = new double[18];
    // Each value is column 3 of data rows 0–13, and unparseable cells count as 0. For example,
    // "1.5", "x" and "2" in rows 2–4 give summary[2] = 3.5.
    summary[0] =  parseDouble(data[0][3]);
    summary[1] =  parseDouble(data[1][3]);
    summary[2] =  parseDouble(data[2][3]) + parseDouble(data[3][3]) + parseDouble(data[4][3]);
    summary[3] =  parseDouble(data[5][3]) + parseDouble(data[6][3]) + parseDouble(data[7][3]) + parseDouble(data[8][3]);
    summary[4] =  parseDouble(data[9][3]);
    summary[5] =  parseDouble(data[10][3]);
    summary[6] =  parseDouble(data[11][3]) + parseDouble(data[12][3]) + parseDouble(data[13][3]);
    // Index 7 totals rows 0–1, index 8 rows 9–10, and index 9 adds the rows 11–13 sum to index 8.
    summary[7] =  summary[0] + summary[1];
    summary[8] =  summary[4] + summary[5];
    summary[9] =  summary[8] + summary[6];
    
    // Values use four decimals in the default locale, so 3.5 becomes "3.5000". Slots 10–12 are
    // never assigned and keep 0, so they read "0.0000".
    summaryStr = new String[13];
    for(int i=0; i<13; i++) 
     summaryStr[i] = String.format("%.4f", summary[i]);

    LOGGER.fine("Summary " + Arrays.toString(summary));
    LOGGER.fine("Summary " + Arrays.toString(summaryStr));
    LOGGER.fine("Summary a " + Arrays.toString(available));
    LOGGER.fine("Summary rows " + Arrays.toString(rows));
  }

  private double summary[];
  public double[] getSummary()
  {
    return summary;
  }

  private String summaryStr[];
  public String[] getSummaryStr()
  {
    return summaryStr;
  }
  
  private double parseDouble(String value)
  {
    // Any parse failure, including a null value, yields 0.
    try { return Double.parseDouble(value); }catch(Exception ex) {}
    return 0;
  }
  
  private int rows[];
  public int[] getRows()
  {
    return rows;
  }
  
}
