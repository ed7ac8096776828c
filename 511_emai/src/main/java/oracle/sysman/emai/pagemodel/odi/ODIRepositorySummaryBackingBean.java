/*
 * Backs a summary page for one ODI repository. The setters supply the repository, its name,
 * tablespace and database, and the getters then ask an OdiRepositoryHelper for a summary and for
 * pie and performance chart data. The summary is fetched once and kept, while the chart getters
 * rebuild their data on each read.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emai.model.odi.OdiRepositoryHelper;
import oracle.sysman.emai.model.odi.RepositoryInfo;
import oracle.sysman.emai.model.odi.RepositorySummary;

public class ODIRepositorySummaryBackingBean implements Serializable {
    private String repoName;
    private String tsName;
    private String dbName;
    private String schemaName;
    private String targetName;
    private String targetType;
    private List<Object[]> chartModel = new ArrayList<Object[]>();
    private List<Object[]> chartModel1 = new ArrayList<Object[]>();
    private RepositorySummary summary;
    private OdiRepositoryHelper helper = new OdiRepositoryHelper();
    private RepositoryInfo repo;

    /**
     * Runs the same loading as getSummary, but only when repoName and repo are already set.
     */
    public ODIRepositorySummaryBackingBean() {
        if (this.repoName != null && this.repo != null) {
            this.summary = helper.getRepositorySummary(this.repoName, this.repo.getDbType());
            this.summary.setDbName(this.dbName);
            this.summary.setJdbcName(this.repo.getJndiName());
        }
    }

    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }

    public String getRepoName() {
        return this.repoName;
    }

    public void setHelper(OdiRepositoryHelper helper) {
        this.helper = helper;
    }

    public OdiRepositoryHelper getHelper() {
        return this.helper;
    }

    public void setSummary(RepositorySummary summary) {
        this.summary = summary;
    }

    /**
     * Returns the stored summary if there is one. Otherwise it fetches the summary once repoName
     * and repo are both set, then sets on it dbName and the repository's JNDI name. Returns null
     * until both are set. A helper cleared through setHelper(null) is recreated here before use.
     */
    public RepositorySummary getSummary() {
        if (this.summary != null) {
            return summary;
        }
        if (helper == null) {
            helper = new OdiRepositoryHelper();
        }
        if (this.repoName != null && this.repo != null) {
            this.summary = helper.getRepositorySummary(this.repoName, this.repo.getDbType());
            this.summary.setDbName(this.dbName);
            this.summary.setJdbcName(this.repo.getJndiName());
        }
        return summary;
    }
    
    /**
     * Rebuilt from the tablespace name on each read while repo is set. Without repo it returns the
     * last data built, which starts as an empty list.
     */
    public List<Object[]> getChartModel() {
        if (this.repo != null) {
            this.chartModel = helper.createPieChartData(getTsName(), this.repo.getDbType());
        }
        return this.chartModel;
    }
    
    /**
     * Same pattern as getChartModel, keyed by repoName instead of the tablespace.
     */
    public List<Object[]> getPerfChartModel() {
        if (this.repo != null) {
            this.chartModel1 = helper.createChartData(getRepoName(), this.repo.getDbType());
        }
        return this.chartModel1;
    }
    
    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public String getTsName() {
        return this.tsName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return this.dbName;
    }

    public void setRepo(RepositoryInfo repo) {
        this.repo = repo;
    }

    public RepositoryInfo getRepo() {
        return this.repo;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }
 
    public Color getCpuColor() {
        return new Color(0, 255, 0);
    }
    
    public Color getIoColor() {
        return new Color(0, 0, 255);
    }
    
    public Color getWaitColor() {
        return new Color(213, 111, 56);
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    /**
     * Only the exact, case-sensitive value oracle_database counts; the repository page bean also
     * accepts rac_database and ignores case.
     */
    public boolean isOracleDb()
    {
        if (this.repo != null)
        {
            if (this.repo.getDbType().equals("oracle_database"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }
}
