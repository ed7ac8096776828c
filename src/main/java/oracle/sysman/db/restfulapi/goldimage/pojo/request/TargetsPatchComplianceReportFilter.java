/*
 * Holds the criteria for a targets patch compliance report. It adds target name, image and version
 * ids, image name and release matches, platform, an on-current-image flag, sort, limit, exclude
 * list and page to the inherited target type list, property filter and machine type. Every
 * accessor stores or returns its field unchanged, and unset fields are null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class TargetsPatchComplianceReportFilter extends GlobalTargetFilter {
    private String targetNameMatches;
    private String imageId;
    private String versionId;
    private String imageNameMatches;
    private String  releaseMatches;
    private String  platform;
    /**
     * The setter takes a Boolean, so unlike the flags in PatchRecommendationsReportFilter this can
     * be set back to null.
     */
    private Boolean isOnCurrentImage;
    private String sort;
    /**
     * Null when no limit was supplied, so readers must test it before unboxing.
     */
    private Integer limit;
    private List<String> excludeList;
    /**
     * Page is a String with no parsing or range check here.
     */
    private String page;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }


    public void setImageNameMatches(String imageNameMatches) {
        this.imageNameMatches = imageNameMatches;
    }

    public String getImageNameMatches() {
        return imageNameMatches;
    }

    public void setReleaseMatches(String releaseMatches) {
        this.releaseMatches = releaseMatches;
    }

    public String getReleaseMatches() {
        return releaseMatches;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Stores the argument as given, including null.
     */
    public void setIsOnCurrentImage(Boolean isOnCurrentImage) {
        this.isOnCurrentImage = isOnCurrentImage;
    }

    public Boolean getIsOnCurrentImage() {
        return isOnCurrentImage;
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

    public void setExcludeList(List<String> excludeList) {
        this.excludeList = excludeList;
    }

    public List<String> getExcludeList() {
        return excludeList;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public void setTargetNameMatches(String targetNameMatches) {
        this.targetNameMatches = targetNameMatches;
    }

    public String getTargetNameMatches() {
        return targetNameMatches;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionId() {
        return versionId;
    }
}
