/*
 * Carries the summary for one task execution: task id, owner and name, execution name, id and end,
 * statement count, SQL commonality, comparison metric, overall impact and schedule details. It is
 * a plain mutable bean, and every field stays null until its setter is called.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

/**
 * Workload Analysis Task Metric Summary.
 *
 */
public class WorkloadAnalysisTaskMetricSummary {

    /**
     * These fields have package access, so code in this package can read or write them directly,
     * without the setters.
     */
    Long taskId;
    String taskOwner;
    String executionName;
    String taskName;
    Integer statementCount;
    Double sqlCommonality;
    Long executionId;
    /**
     * The execution end is stored as the text it was given; nothing here parses it as a date.
     */
    String executionEnd;

    // The metric used to compare the two runs
    String comparisonMetric;

    // The overall impact of the task
    Double overallImpact;

    String scheduleDetails;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskOwner(String taskOwner) {
        this.taskOwner = taskOwner;
    }

    public String getTaskOwner() {
        return taskOwner;
    }

    public void setExecutionName(String executionName) {
        this.executionName = executionName;
    }

    public String getExecutionName() {
        return executionName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setStatementCount(Integer statementCount) {
        this.statementCount = statementCount;
    }

    public Integer getStatementCount() {
        return statementCount;
    }

    /**
     * This accessor pair stores into sqlCommonality, but by JavaBean naming the property is called
     * commonSql, not sqlCommonality.
     */
    public void setCommonSql(Double commonSql) {
        this.sqlCommonality = commonSql;
    }

    public Double getCommonSql() {
        return sqlCommonality;
    }

    public void setExecutionId(Long executionId) {
        this.executionId = executionId;
    }

    public Long getExecutionId() {
        return executionId;
    }

    public void setExecutionEnd(String executionEnd) {
        this.executionEnd = executionEnd;
    }

    public String getExecutionEnd() {
        return executionEnd;
    }

    public void setComparisonMetric(String comparisonMetric) {
        this.comparisonMetric = comparisonMetric;
    }

    public String getComparisonMetric() {
        return comparisonMetric;
    }

    public void setOverallImpact(Double impact) {
        this.overallImpact = impact;
    }

    public Double getOverallImpact() {
        return overallImpact;
    }

    public void setScheduleDetails(String scheduleDetails) {
        this.scheduleDetails = scheduleDetails;
    }

    public String getScheduleDetails() {
        return scheduleDetails;
    }
}
