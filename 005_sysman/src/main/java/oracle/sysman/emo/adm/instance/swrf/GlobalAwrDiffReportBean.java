/*
 * Backs a page that compares two AWR periods: period 1 uses the parameters inherited from
 * GlobalAwrReportBean, and period 2 keeps its own current selections (m_newPara2) and last-run
 * selections (m_oldPara2). runAwrReport resolves and checks the snapshots of both periods and
 * picks the single-instance or global diff function. It binds both periods into one query and
 * gathers the HTML rows into m_report. It then copies current selections to last-run ones so
 * isNewReport can tell when a rerun is needed. In central AWR mode period 2 may point at another
 * database through dbid2, and its snapshot, baseline and instance lists are loaded lazily over a
 * central AWR connection; changing dbid2 discards them.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class GlobalAwrDiffReportBean extends GlobalAwrReportBean implements AwrReportConst
{
    /**
     * List-of-values type keys for the period-2 pickers; the list getters compare the inherited
     * lovType against these to decide which period's list to return.
     */
    public final static String LOVTYPE_BEGIN_SS_2 = "beginSS2";
    public final static String LOVTYPE_END_SS_2 = "endSS2";
    public final static String LOVTYPE_BASELINE_2 = "baseline2";
    public final static String LOVTYPE_INSTANCE_2 = "instance2";
    public final static String LOVTYPE_DB_TARGET_NAME_2 = "dbTargetName2";

    /**
     * Current period-2 selections from the UI; compared with m_oldPara2, the selections of the
     * last successful report, to decide whether to regenerate.
     */
    protected ReportParameters m_newPara2;
    protected ReportParameters m_oldPara2;
    /**
     * Second-period database id, used for period 2 in central AWR mode; stays null until set
     * directly or through getDbTargetName2.
     */
    private Long dbid2;
    private String dbTargetName2;
    private String dbTargetType2;
    private CawrDblisLOVUIDS cawrDblistLOVUIDS;
    /**
     * Cached period-2 lists, built on first request in central AWR mode and dropped by
     * clearPrevDbidData whenever dbid2 changes.
     */
    private SnapshotsLOVUIDS snapshotsLOVUIDS2;
    private BaselinesLOVUIDS baselineLOVUIDS2;
    private InstancesLOVUIDS instanceLOVUIDS2;
    private boolean m_showInstances;  //indicates whether instance menu should be enabled
    private boolean m_showInstances2; //indicates whether instance menu2 should be enabled
    private boolean standbyDBEQGT23 = false;

    @Override
    protected void init(EMConnection conn) throws Exception
    {
        // Both period-2 parameter objects are created only here, so any period-2 getter or setter
        // called before init throws NullPointerException.
        super.init(conn);
        
        m_newPara2 = new ReportParameters();
        m_oldPara2 = new ReportParameters();
        
        // Stores the standby version check result once per init, through the overridable setter.
        checkStandbyDBEQGT23(conn);
    }
    
    @Override
    public String getHeader()
    {
        return getString("AWR_DIFF_REPORT");
    }
    
    private void resetLovValues2()
    {
        // -1 is the "nothing selected" value: getBeginSS2 renders it as an empty string and
        // runAwrReport rejects it.
        setBeginSS2("-1");
        setEndSS2("-1");
        setBaseline2(null);
        setInstanceNames2(null);
    }

    @Override
    public void resetLovValues()
    {
        // Period 2 is cleared first, then period 1 through the superclass.
        resetLovValues2();
        super.resetLovValues();
    }

    public CawrDblisLOVUIDS getCawrDblistLOVDS()
    {
        if(cawrDblistLOVUIDS == null)
        {
            // Created lazily on first request and reused afterwards.
            cawrDblistLOVUIDS = new CawrDblisLOVUIDS();
        }
        return cawrDblistLOVUIDS;
    }

    public void setInstanceNames2(String instanceNames)
    {
        m_newPara2.setInstanceNames(instanceNames);
    }

    public String getInstanceNames2()
    {
        return m_newPara2.getInstanceNames();
    }

    public void setInputType2(int inputType)
    {
        m_newPara2.setInputType(inputType);
    }

    public int getInputType2()
    {
        return m_newPara2.getInputType();
    }

    public String getBaseline2()
    {
        return m_newPara2.getBaseline();
    }

    public void setBaseline2(String baseline)
    {
        m_newPara2.setBaseline(baseline);
    }

    public String getBeginSS2()
    {
        // Non-positive IDs display as empty, e.g. -1 or 0 gives "" while 125 gives "125".
        return m_newPara2.getBeginSS() <= 0 ? "" : new Integer(m_newPara2.getBeginSS()).toString();
    }

    public void setBeginSS2(String beginSS)
    {
        // The string is parsed with new Integer, so null, empty or non-numeric input throws
        // NumberFormatException; "-1" is the reset value.
        m_newPara2.setBeginSS(new Integer(beginSS));
    }

    public String getEndSS2()
    {
        return m_newPara2.getEndSS() <= 0 ? "" : new Integer(m_newPara2.getEndSS()).toString();
    }

    public void setEndSS2(String endSS)
    {
        m_newPara2.setEndSS(new Integer(endSS));
    }

    /**
     * This compares Long values, not references. Only a different value counts as a change and
     * clears the period-2 lists and selections.
     */
    public void setDbid2(Long dbid2)
    {
        if(this.dbid2 == null ? dbid2 != null : !this.dbid2.equals(dbid2))
        {
            this.dbid2 = dbid2;
            // Dropping the cached lists makes the period-2 getters reload them for the new dbid,
            // and the period-2 selections are reset because they belonged to the old database.
            clearPrevDbidData();
        }
    }

    public Long getDbid2()
    {
        return dbid2;
    }

    public void setDbTargetName2(String dbTargetName)
    {
        this.dbTargetName2 = dbTargetName;
    }

    public String getDbTargetName2()
    {
        // With no second target chosen, period 2 defaults to the page's own target and its mapped
        // database id; passing that id through setDbid2 may clear period-2 lists, so this getter
        // has side effects.
        if(dbTargetName2 == null || dbTargetName2.trim().equals(""))
        {
            dbTargetName2 = getTargetName();
            setDbid2(m_cawrMappedDbID);
        }
        return dbTargetName2;
    }
    @Override
    public void setStandbyDBEQGT23(boolean standbyDBEQGT23)
    {
        this.standbyDBEQGT23 = standbyDBEQGT23;
    }

    @Override
    public boolean isStandbyDBEQGT23()
    {
        return standbyDBEQGT23;
    }
    private void checkStandbyDBEQGT23(EMConnection conn)
    {
        setStandbyDBEQGT23(TargetUtils.isStandbyVersionGTDB23(conn));
    }

    private void clearPrevDbidData()
    {
        snapshotsLOVUIDS2 = null;
        baselineLOVUIDS2 = null;
        instanceLOVUIDS2 = null;
        resetLovValues2();
    }

    @Override
    public boolean isNewReport()
    {
        // A rerun is needed when either period's selections differ from the last successful run or
        // when no report is held, e.g. after a failure cleared m_report.
        return !m_newPara.equals(m_oldPara) || !m_newPara2.equals(m_oldPara2) || m_report == null;
    }

    @Override
    public String runAwrReport()
    {
        String result = null;
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        EMConnection cawrConn = null;
        try
        {
            EMConnection conn = getConnection();
            // In central AWR mode both periods query the central repository; only this connection
            // is closed in finally, while the page connection from getConnection is never passed
            // to close.
            if(isCentralAWR)
            {
                cawrConn = CAWRUtils.getCentralAWRConnection();
                conn = cawrConn;
            }
                        
            long dbid = getDbID();
                        
            // Fills in period 1's begin and end snapshot IDs against the chosen AWR view; they are
            // read back on the next lines.
            m_newPara.calSnapshots(conn, dbid, getAWRView());
                        
            int beginSS = m_newPara.getBeginSS();
            int endSS = m_newPara.getEndSS();
                        
            //check if the snapshot IDs are valid for compare periods report
            ResourceBundle rb = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(), getLocale());
            // For input type 1 the snapshot IDs are checked here and a localized message is
            // returned instead of throwing; e.g. begin 120 and end 120 fails the order check.
            // m_report is cleared so no stale report is shown.
            if(m_newPara.getInputType() == 1)
            {
                if(beginSS <= 0 || endSS <= 0)
                {
                    m_report = null;
                    return rb.getString("INVALID_NEGATIVE_SNAPSHOT_ID");
                }
                if(beginSS >= endSS)
                {
                    m_report = null;
                    return rb.getString("INVALID_COMAPRE_SNAPSHOT_ID");
                }
            }

            // For any input type, 0 or -1 means the snapshots could not be resolved; the marker
            // exception goes to the catch block, which clears the report and returns a message.
            if(beginSS == 0 || endSS == 0 || beginSS == -1 || endSS == -1)
            {
                String msg = "invalidSnapshot";
                throw new Exception(msg);
            }

            String instanceNumbers = m_newPara.getInstanceNumbers(conn, dbid, super.getTargetName(), super.getTargetType());
                        
            //second period
            long dbid1 = getDbID();
            // Outside central AWR both periods share one database id; only central mode can
            // compare two different databases.
            long dbid2 = dbid1;
            if(isCentralAWR)
            {
                // overwrite dbid2 for central AWR
                dbid2 = getDbid2();
            }
                        
            // Period 2 is resolved with its own database id, on the same connection as period 1.
            m_newPara2.calSnapshots(conn, dbid2, getAWRView());
                        
            int beginSS2 = m_newPara2.getBeginSS();
            int endSS2 = m_newPara2.getEndSS();
                        
            //check if the snapshot IDs are valid for compare periods report
            if(m_newPara2.getInputType() == 1)
            {
                if(beginSS2 <= 0 || endSS2 <= 0)
                {
                    m_report = null;
                    return rb.getString("INVALID_NEGATIVE_SNAPSHOT_ID");
                }
                if(beginSS2 >= endSS2)
                {
                    m_report = null;
                    return rb.getString("INVALID_COMAPRE_SNAPSHOT_ID");
                }
            }

            if(beginSS2 == 0 || endSS2 == 0 || beginSS2 == -1 || endSS2 == -1)
            {
                String msg = "invalidSnapshot";
                throw new Exception(msg);
            }

            String instanceNumbers2 = m_newPara2.getInstanceNumbers(conn, dbid2, dbTargetName2, dbTargetType2);
            if(s_log.isDebugEnabled())
            {

                s_log.debug("Is Central AWR Enabled - " + isCentralAWR);
                s_log.debug("Compare Period Report - comparison parameters 1 =" + dbid + "/" + beginSS + "/" + endSS + "/" + instanceNumbers);
                s_log.debug("Compare Period Report - comparison parameters 2 =" + dbid2 + "/" + beginSS2 + "/" + endSS2 + "/" + instanceNumbers2);          
            }

            // On a non-RAC system, a Diff Report should not look like a Global Report
            boolean isRac1 = false;
            boolean isRac2 = false;
            
            // In central AWR mode RAC status is looked up per database id in the central
            // repository; otherwise each parameter object answers from its own state.
            if(isCentralAWR) {
              isRac1 = m_newPara.isRac(conn, dbid1);
              isRac2 = m_newPara2.isRac(conn, dbid2);
            } else {
              isRac1 = m_newPara.isRac();
              isRac2 = m_newPara2.isRac();
            }
            
            // The single-instance diff function is used only when neither period is RAC, and it
            // needs one integer instance number per period, e.g. "2" becomes 2 and null falls back
            // to defaultInstancenum. If either period is RAC, the global function takes the
            // instance lists as strings.
            if((isRac1 == false) && (isRac2 == false)) 
            {
              sqlStmt = conn.prepareStatement("select output from " +
                "table(dbms_workload_repository.awr_diff_report_html(?, ?, ?, ?, ?, ?, ?, ?))");
              sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : (new Integer(instanceNumbers)).intValue());
              sqlStmt.setInt(6, instanceNumbers2 == null ? defaultInstancenum : (new Integer(instanceNumbers2)).intValue());
            }
            else 
            {
              sqlStmt = conn.prepareStatement("select output from " +
                "table(dbms_workload_repository.awr_global_diff_report_html(?, ?, ?, ?, ?, ?, ?, ?))");
              sqlStmt.setString(2, instanceNumbers);
              sqlStmt.setString(6, instanceNumbers2);
            }
            
            // Bind order shared by both functions: 1 dbid, 2 instances, 3 and 4 snapshots for
            // period 1, then 5 dbid, 6 instances, 7 and 8 snapshots for period 2.
            sqlStmt.setLong(1, dbid1);
            
            sqlStmt.setInt(3, beginSS);
            sqlStmt.setInt(4, endSS);

            sqlStmt.setLong(5, dbid2);
            sqlStmt.setInt(7, beginSS2);
            sqlStmt.setInt(8, endSS2);
            resultSet = sqlStmt.executeQuery();
            // Each output row is one HTML line; null rows become a single space so every row still
            // yields a line.
            m_report = new StringBuffer();
            while(resultSet.next())
            {
                String s = resultSet.getString(1);
                if(s == null)
                    s = " ";
                m_report.append(s).append("\n");
            }
            // Selections are recorded only after the whole report has been read, so a failed run
            // leaves isNewReport true.
            copyPara();
        }
        catch(Exception e)
        {
            // Any failure, including the invalidSnapshot marker, clears the report and returns a
            // message built by enhanceMessage; a null return means success.
            m_report = null;
            s_log.error(e, e);
            result = AdvisorTasksController.enhanceMessage(e.getMessage(), "8.0", getLocale());
        }
        finally
        {
            JDBCUtil.close(cawrConn, sqlStmt, resultSet);
        }
        if(s_log.isDebugEnabled())
        {
            s_log.debug("Compare Period Report generation completed");
        }
        return result;
    }

    @Override
    protected void copyPara()
    {
        // After period 1's values are copied by the superclass, period 2's begin and end
        // snapshots, AWR location and instance names are copied; the instance names go in as a new
        // String, and null stays null.
        super.copyPara();
        m_oldPara2.setBeginSS(m_newPara2.getBeginSS());
        m_oldPara2.setEndSS(m_newPara2.getEndSS());
        m_oldPara2.setAWRLoc(m_newPara2.getAWRLoc());
        if(m_newPara2.getInstanceNames() == null)
        {
            m_oldPara2.setInstanceNames(null);
        }
        else
        {
            m_oldPara2.setInstanceNames(new String(m_newPara2.getInstanceNames()));
        }
    }

    @Override
    public String getBeginSSString()
    {
        // Unlike getBeginSS2, these return the raw value, so an unset -1 shows as "-1".
        return new Integer(m_newPara.getBeginSS()).toString();
    }

    @Override
    public String getEndSSString()
    {
        return new Integer(m_newPara.getEndSS()).toString();
    }

    public String getBeginSS2String()
    {
        return new Integer(m_newPara2.getBeginSS()).toString();
    }

    public String getEndSS2String()
    {
        return new Integer(m_newPara2.getEndSS()).toString();
    }

    public void setSnapshotsLOVUIDS2(SnapshotsLOVUIDS snapshotsLOVUIDS2)
    {
        this.snapshotsLOVUIDS2 = snapshotsLOVUIDS2;
    }

    @Override
    public SnapshotsLOVUIDS getSnapshotsLOVUIDS()
    {
        SnapshotsLOVUIDS retval = null;
        // The shared list page gets period 1's or period 2's list according to lovType; any other
        // type returns null.
        if ("beginSS".equals(lovType) || "endSS".equals(lovType))
        {
            retval = super.getSnapshotsLOVUIDS();
        }
        else if(LOVTYPE_BEGIN_SS_2.equals(lovType) || LOVTYPE_END_SS_2.equals(lovType))
        {
            retval = getSnapshotsLOVUIDS2();
        }
        return retval;
    }

    public SnapshotsLOVUIDS getSnapshotsLOVUIDS2()
    {
        // Outside central AWR both periods share a database, so period 2 reuses period 1's list
        // and the cache is not used.
        if (!isCentralAWR)
        {
            return super.getSnapshotsLOVUIDS();
        }
        if(snapshotsLOVUIDS2 == null)
        {
            // Built once per dbid2; clearPrevDbidData empties the cache when the database changes.
            refreshSnapShots(dbid2);
        }
        return snapshotsLOVUIDS2;
    }

    private void refreshSnapShots(long dbid2)
    {
        EMConnection cawrConn = null;
        try
        {
            cawrConn = CAWRUtils.getCentralAWRConnection();
            // A central AWR connection is opened just for building the list and closed afterwards;
            // if it fails the field stays null, so the getter returns null and the next call tries
            // again.
            snapshotsLOVUIDS2 = new SnapshotsLOVUIDS(cawrConn, dbid2, getDbTargetName2(), getDbTargetType2(), isCentralAWR, getAWRView());
        }
        catch (Exception e)
        {
            s_log.error("Error occurred while refreshing the snapshots for second period in central AWR mode", e);
        }
        finally
        {
            JDBCUtil.close(cawrConn);
        }
    }

    @Override
    public BaselinesLOVUIDS getBaselineLOVUIDS()
    {
        BaselinesLOVUIDS retval = null;
        if ("baseline".equals(lovType))
        {
            retval = super.getBaselineLOVUIDS();
        }
        else if(LOVTYPE_BASELINE_2.equals(lovType))
        {
            retval = getBaselineLOVUIDS2();
        }
        return retval;
    }

    public void setBaselineLOVUIDS2(BaselinesLOVUIDS baselineLOVUIDS2)
    {
        this.baselineLOVUIDS2 = baselineLOVUIDS2;
    }

    public BaselinesLOVUIDS getBaselineLOVUIDS2()
    {
        if (!isCentralAWR)
        {
            return super.getBaselineLOVUIDS();
        }
        if(baselineLOVUIDS2 == null)
        {
            refreshBaseline(dbid2);
        }
        return baselineLOVUIDS2;
    }

    private void refreshBaseline(long dbid2)
    {
        EMConnection cawrConn = null;
        try
        {
            cawrConn = CAWRUtils.getCentralAWRConnection();
            // Same pattern as the snapshot list: on failure the cache stays null and a later call
            // retries.
            baselineLOVUIDS2 = new BaselinesLOVUIDS(cawrConn, dbid2, getAWRView());
        }
        catch (Exception e)
        {
            s_log.error("Error occurred while refreshing the baselines for second period in central AWR mode", e);
        }
        finally
        {
            JDBCUtil.close(cawrConn);
        }
    }

    @Override
    public InstancesLOVUIDS getInstanceLOVUIDS()
    {
        InstancesLOVUIDS retval = null;
        if ("instance".equals(lovType))
        {
            retval = super.getInstanceLOVUIDS();
        }
        else if(LOVTYPE_INSTANCE_2.equals(lovType))
        {
            retval = getInstanceLOVUIDS2();
        }
        return retval;
    }

    public void setInstanceLOVUIDS2(InstancesLOVUIDS instanceLOVUIDS2)
    {
        this.instanceLOVUIDS2 = instanceLOVUIDS2;
    }

    public InstancesLOVUIDS getInstanceLOVUIDS2()
    {
        if (!isCentralAWR)
        {
            return super.getInstanceLOVUIDS();
        }
        if(instanceLOVUIDS2 == null)
        {
            refreshInstance(dbid2);
        }
        return instanceLOVUIDS2;
    }

    private void refreshInstance(long dbid2)
    {
        EMConnection cawrConn = null;
        try
        {
            cawrConn = CAWRUtils.getCentralAWRConnection();
            // Built from the current period-2 snapshot and baseline selections; changing those
            // does not clear the cache, only a change of dbid2 or an explicit set does.
            instanceLOVUIDS2 = new InstancesLOVUIDS(cawrConn, dbid2, getBeginSS2(), getEndSS2(), getBaseline2());
        }
        catch (Exception e)
        {
            s_log.error("Error occurred while refreshing the instances for second period in central AWR mode", e);
        }
        finally
        {
            JDBCUtil.close(cawrConn);
        }
    }

    public void setDbTargetType2(String dbTargetType2)
    {
        this.dbTargetType2 = dbTargetType2;
    }

    public String getDbTargetType2()
    {
        if(dbTargetType2 == null || dbTargetType2.trim().equals(""))
        {
            // Defaults to the page's own target type and stores it, matching how getDbTargetName2
            // defaults the name.
            dbTargetType2 = getTargetType();
        }
        return dbTargetType2;
    }

    public boolean getShowInstances()
    {
        return m_showInstances;
    }

    public void setShowInstances(boolean showInstances)
    {
        m_showInstances = showInstances;
    }

    public boolean getShowInstances2()
    {
        return m_showInstances2;
    }

    public void setShowInstances2(boolean showInstances2)
    {
        m_showInstances2 = showInstances2;
    }

}
