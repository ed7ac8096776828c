/*
 * Carries the filters of the lcm history query (target name, types, IDs, tasks, status, submitter
 * and a start-time window), along with its sort key, page and limit, as plain mutable fields. It
 * does no validation or conversion, and every field stays null until its setter is called.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.request;

import java.util.List;

/**
 * Holds the filter, sort and pagination fields of the lcm history query.
 */
public class LcmHistoryFilter {
    /**
     * The name filter is a single string, while target type, IDs and tasks each take a list.
     */
    private String targetName;
    private List<String> targetType;
    private List<String> targetIds;
    private List<String> tasks;
    /**
     * Both start-time bounds are kept as raw strings; nothing here parses them or checks that the
     * lower bound comes before the upper.
     */
    private String timeStartedGreaterThanOrEqualTo;
    private String timeStartedLessThanOrEqualTo;
    private String submittedBy;
    /**
     * Kept as one unparsed string; nothing here splits it into field and direction.
     */
    private String sort;
    /**
     * Boxed, so an unset limit is null rather than zero; page, by contrast, is held as a String.
     */
    private Integer limit;
    private String page;
    private String status;

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(List<String> targetType) {
        this.targetType = targetType;
    }

    public List<String> getTargetType() {
        return targetType;
    }

    public void setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public void setTasks(List<String> tasks) {
        this.tasks = tasks;
    }

    public List<String> getTasks() {
        return tasks;
    }

    public void setTimeStartedGreaterThanOrEqualTo(String timeStartedGreaterThanOrEqualTo) {
        this.timeStartedGreaterThanOrEqualTo = timeStartedGreaterThanOrEqualTo;
    }

    public String getTimeStartedGreaterThanOrEqualTo() {
        return timeStartedGreaterThanOrEqualTo;
    }

    public void setTimeStartedLessThanOrEqualTo(String timeStartedLessThanOrEqualTo) {
        this.timeStartedLessThanOrEqualTo = timeStartedLessThanOrEqualTo;
    }

    public String getTimeStartedLessThanOrEqualTo() {
        return timeStartedLessThanOrEqualTo;
    }


    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
