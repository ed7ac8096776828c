/*
 * Holds the impact figures for one execution and SQL category, the overall impact and the common
 * impact, as a mutable bean set and read through its accessors; each field stays null until its
 * setter is called.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

/**
 * Workload Analysis Task Execution Impact Summary.
 *
 */
public class WorkloadAnalysisTaskExecutionImpactSummary {

    private String executionName;
    private String sqlCategory;
    /**
     * Boxed Double, so an impact that was never set reads back as null, not 0.0.
     */
    private Double impact;
    private Double commonImpact;

    public void setExecutionName(String executionName) {
        this.executionName = executionName;
    }

    public String getExecutionName() {
        return executionName;
    }

    public void setSqlCategory(String sqlCategory) {
        this.sqlCategory = sqlCategory;
    }

    public String getSqlCategory() {
        return sqlCategory;
    }

    public void setImpact(Double impact) {
        this.impact = impact;
    }

    public Double getImpact() {
        return impact;
    }

    public void setCommonImpact(Double commonImpact) {
        this.commonImpact = commonImpact;
    }

    public Double getCommonImpact() {
        return commonImpact;
    }
}
