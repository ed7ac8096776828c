/*
 * Copies one workload monitoring row into a fixed snapshot and derives display strings from it.
 * The constructor reads every value once and turns the numeric counters into primitive longs.
 * After that, each getter works only on these stored fields and never reads the row again. Each
 * counter (DB time, user calls, transactions, session logins) is paired with a total, and the
 * percent getters divide the counter by its total. Other getters give formatted numbers, average
 * active session ratios and a two-digit colon-separated time string, all built through the shared
 * UI utility.
 */
package oracle.sysman.db.dbreplay.ui;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;

public class ConcurrentCaptureForMonitor {

    /**
     * Runs once per row, and `workload` must be non-null because its getters are called directly.
     * Session logins come from the row's connect counts, and the duration comes from its capture
     * seconds.
     */
    public ConcurrentCaptureForMonitor(DbReplayWorkloadForMonitoringVORow workload) {
        this.id = workload.getId();
        this.name = workload.getName();
        this.status = workload.getStatusLabel();
        this.databaseName = workload.getDbName();
        this.dbVersion = workload.getDbVersion();
        this.dbTime = DbreplayUiUtil.safeConvertLongValue(workload.getDbTime());
        this.dbTimeTotal = DbreplayUiUtil.safeConvertLongValue(workload.getDbTimeTotal());
        this.userCalls = DbreplayUiUtil.safeConvertLongValue(workload.getUserCalls());
        this.userCallsTotal = DbreplayUiUtil.safeConvertLongValue(workload.getUserCallsTotal());
        this.transactions = DbreplayUiUtil.safeConvertLongValue(workload.getTransactions());
        this.transactionsTotal = DbreplayUiUtil.safeConvertLongValue(workload.getTransactionsTotal());
        this.sessionLogins = DbreplayUiUtil.safeConvertLongValue(workload.getConnects());
        this.sessionLoginsTotal = DbreplayUiUtil.safeConvertLongValue(workload.getConnectsTotal());
        this.durationInSec = DbreplayUiUtil.safeConvertLongValue(workload.getCaptureDurationSecs());
        this.viewWorkloadPermission = workload.getViewWorkloadPermission();
    }

    /**
     * Each percent getter passes the counter and its matching total to the same formatter, so the
     * four share one format. How a zero total is handled is left to that formatter.
     */
    public String getDBTimePercent() {
        return DbreplayUiUtil.getPercentageFormat(this.dbTime, this.dbTimeTotal);
    }

    public String getUsercallPercent() {
        return DbreplayUiUtil.getPercentageFormat(this.userCalls, this.userCallsTotal);
    }

    public String getTransactionsPercent() {
        return DbreplayUiUtil.getPercentageFormat(this.transactions, this.transactionsTotal);
    }

    public String getSessionLoginsPercent() {
        return DbreplayUiUtil.getPercentageFormat(this.sessionLogins, this.sessionLoginsTotal);
    }

    /**
     * Both average active session values divide by the same duration, so their ratio equals dbTime
     * over dbTimeTotal apart from truncation. The DB time share therefore serves as this
     * percentage.
     */
    public String getAverageActiveSessionPercent() {
        return getDBTimePercent();
    }

    // DB time divided by the capture duration, both scaled to the same unit
    public String getAverageActiveSession() {
        // Both operands are longs, so dbTime / 1000 drops any remainder before the call. For
        // example, dbTime 7,200,000 with a duration of 3,600 passes 7,200 and 3,600,000.
        return DbreplayUiUtil.getDecimalFormat(this.dbTime / 1000, this.durationInSec * 1000);
    }

    public String getTotalAverageActiveSession() {
        // Uses the same duration as the per-capture value, so the two differ only in the DB time
        // they divide.
        return DbreplayUiUtil.getDecimalFormat(this.dbTimeTotal / 1000, this.durationInSec * 1000);
    }

    public String getDbTimeFormatted() {
      // Integer division happens first, then 500 is added. For example, dbTime 1,234,567 passes
      // 1,234 + 500 = 1,734 with a pattern that zero-pads three integers to two digits each.
      return DbreplayUiUtil.convertMilliSec(this.dbTime / 1000 + 500, "%02d:%02d:%02d");
    }

    public String getDbTimeTotalFormatted() {
      return DbreplayUiUtil.convertMilliSec(this.dbTimeTotal / 1000 + 500, "%02d:%02d:%02d");
    }

    public String getUserCallsFormatted() {
        return DbreplayUiUtil.getNumberString(this.userCalls);
    }

    public String getUserCallsTotalFormatted() {
        return DbreplayUiUtil.getNumberString(this.userCallsTotal);
    }

    public String getTransactionsFormatted() {
        return DbreplayUiUtil.getNumberString(this.transactions);
    }

    public String getTransactionsTotalFormatted() {
        return DbreplayUiUtil.getNumberString(this.transactionsTotal);
    }

    public String getSessionLoginsFormatted() {
        return DbreplayUiUtil.getNumberString(this.sessionLogins);
    }

    public String getSessionLoginsTotalFormatted() {
        return DbreplayUiUtil.getNumberString(this.sessionLoginsTotal);
    }
    
    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public oracle.jbo.domain.Number getId() {
        return id;
    }

    public long getDbTime() {
        return dbTime;
    }

    public long getDbTimeTotal() {
        return dbTimeTotal;
    }

    public long getUserCalls() {
        return userCalls;
    }

    public long getUserCallsTotal() {
        return userCallsTotal;
    }

    public long getTransactions() {
        return transactions;
    }

    public long getTransactionsTotal() {
        return transactionsTotal;
    }

    public long getSessionLogins() {
        return sessionLogins;
    }

    public long getSessionLoginsTotal() {
        return sessionLoginsTotal;
    }
    
    /**
     * Unlike the other fields, this one can be replaced after construction.
     */
    public void setViewWorkloadPermission(String viewWorkloadPermission) {
      this.viewWorkloadPermission = viewWorkloadPermission;
    }

    public String getViewWorkloadPermission() {
      return viewWorkloadPermission;
    }
    
    private oracle.jbo.domain.Number id;
    private String name;
    private String status;
    private String databaseName;
    private String dbVersion;
    private long dbTime;
    private long dbTimeTotal;
    private long userCalls;
    private long userCallsTotal;
    private long transactions;
    private long transactionsTotal;
    private long sessionLogins;
    private long sessionLoginsTotal;
    /**
     * Filled from the capture seconds and used only as the shared divisor for both average active
     * session getters.
     */
    private long durationInSec;
    private String viewWorkloadPermission;
}
