/*
 * Carries the filter, sort and paging criteria for a database patch recommendation report as a
 * mutable bean. It adds image name, description, version, platform and up-to-date conditions to
 * the target filters it inherits from GlobalTargetFilter. Every field starts as null and is filled
 * only through its setter, so anything reading this object must treat each criterion as optional.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

/**
 * PatchRecommendationsReportFilter is a Plain Old Java Object, used to map the
 * database patch recommendation report filter criteria send by the user
 * from the front end.
 */
public class PatchRecommendationsReportFilter extends GlobalTargetFilter {
    
    /**
     * Hides the superclass field of the same name. The accessors below override the inherited ones
     * and use this copy, so GlobalTargetFilter's own targetTypeList stays null when the list is
     * set through this type.
     */
    private List<String> targetTypeList;
    private String imageNameMatches;
    private String imageDescriptionMatches;
    private String versionMatches;
    private String platform;
    /**
     * Both flags are boxed, so an unset flag reads as null, but their setters take primitive
     * booleans, so once set a flag cannot be cleared back to null. The accessors give the property
     * names isCurrentVersionUptoDate and isNonCurrentVersionUptodate, whose capitalisation
     * differs, and each must be matched exactly.
     */
    private Boolean isCurrentVersionUptoDate;
    private Boolean isNonCurrentVersionUptodate;
    private String sort;
    private Integer limit;
    private String page;
    private List<String> excludeList;
    
    public PatchRecommendationsReportFilter() {
    }

    public void setTargetTypeList(List<String> targetTypeList) {
        this.targetTypeList = targetTypeList;
    }

    public List<String> getTargetTypeList() {
        return targetTypeList;
    }

    public void setImageNameMatches(String imageNameMatches) {
        this.imageNameMatches = imageNameMatches;
    }

    public String getImageNameMatches() {
        return imageNameMatches;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setIsCurrentVersionUptoDate(boolean CurrentVersionUptoDate) {
        this.isCurrentVersionUptoDate = CurrentVersionUptoDate;
    }

    public Boolean getIsCurrentVersionUptoDate() {
        return isCurrentVersionUptoDate;
    }

    public void setIsNonCurrentVersionUptodate(boolean isNonCurrentVersionUptodate) {
        this.isNonCurrentVersionUptodate = isNonCurrentVersionUptodate;
    }

    public Boolean getIsNonCurrentVersionUptodate() {
        return isNonCurrentVersionUptodate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public void setImageDescriptionMatches(String imageDescriptionMatches) {
        this.imageDescriptionMatches = imageDescriptionMatches;
    }

    public String getImageDescriptionMatches() {
        return imageDescriptionMatches;
    }

    public void setVersionMatches(String versionMatches) {
        this.versionMatches = versionMatches;
    }

    public String getVersionMatches() {
        return versionMatches;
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

    public void setExcludeList(List<String> excludeList) {
        this.excludeList = excludeList;
    }

    public List<String> getExcludeList() {
        return excludeList;
    }
}
