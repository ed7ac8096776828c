/*
 * Holds the criteria for a targets subscription report. It adds name and release filters,
 * platform, a server target id, sort, a subscription type, limit, exclude list and page to the
 * inherited GlobalTargetFilter fields. There is no validation, so any combination of values can be
 * stored, and unset fields are null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class TargetsSubscriptionReportFilter extends GlobalTargetFilter {
    /**
     * Three choices. BOTH is only a constant here, and no code in this class gives it meaning.
     */
    public enum SubscriptionType {
        SUBSCRIBED,
        NOT_SUBSCRIBED,
        BOTH
    }
    private String targetNameMatches;
    private String release;
    private String platform;
    private String fppServerTargetId;
    private String sort;
    /**
     * Null until set, which is separate from BOTH. Readers must handle the null case on their own.
     */
    private SubscriptionType subscriptionType;
    private Integer limit;
    private List<String> excludeList;
    private String page;

    public void setTargetNameMatches(String targetNameMatches) {
        this.targetNameMatches = targetNameMatches;
    }

    public String getTargetNameMatches() {
        return targetNameMatches;
    }


    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return release;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }


    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setExcludeList(List<String> excludeList) {
        this.excludeList = excludeList;
    }

    public List<String> getExcludeList() {
        return excludeList;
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

    /**
     * The parameter is named fppClusterTargetName, but its value is stored as-is in
     * fppServerTargetId and read back by getFppServerTargetId.
     */
    public void setFppServerTargetId(String fppClusterTargetName) {
        this.fppServerTargetId = fppClusterTargetName;
    }

    public String getFppServerTargetId() {
        return fppServerTargetId;
    }
    
    public void setSubscriptionType(SubscriptionType subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
    
    public SubscriptionType getSubscriptionType() {
        return subscriptionType;
    }
}
