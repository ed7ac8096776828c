/*
 * Holds the criteria for a patch recommendations report: name, description and version match
 * strings, platform, two up-to-date flags, sort, limit, page and an exclude list. It does not
 * extend GlobalTargetFilter, so it keeps its own targetTypeList and has no property filter or
 * machine type. All fields start as null and are plain stored values.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

public class PatchRecommendationsReportFilter {
    private List<String> targetTypeList;
    private String imageNameMatches;
    private String imageDescriptionMatches;
    private String versionMatches;
    private String platform;
    /**
     * Boxed so that null can mean the flag was never given. The two flag names differ in the case
     * of "date", and property names taken from these accessors keep that difference.
     */
    private Boolean isCurrentVersionUptoDate;
    private Boolean isNonCurrentVersionUptodate;
    private String sort;
    /**
     * Null when no limit was given. Callers must check for null before unboxing.
     */
    private Integer limit;
    /**
     * Kept as a String and not parsed here, so any text is accepted.
     */
    private String page;
    private List<String> excludeList;

    public void setTargetTypeList(List<String> targetTypeList) {
        this.targetTypeList = targetTypeList;
    }

    public List<String> getTargetTypeList() {
        return this.targetTypeList;
    }


    public void setImageNameMatches(String imageNameMatches) {
        this.imageNameMatches = imageNameMatches;
    }

    public String getImageNameMatches() {
        return this.imageNameMatches;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return this.platform;
    }

    /**
     * Takes a primitive and boxes it, so a caller cannot pass null. Once this has been called the
     * field stays non-null. The same holds for setIsNonCurrentVersionUptodate.
     */
    public void setIsCurrentVersionUptoDate(boolean flag) {
        this.isCurrentVersionUptoDate = Boolean.valueOf(flag);
    }
    
    public Boolean getIsCurrentVersionUptoDate() {
        return isCurrentVersionUptoDate;
    }
    
    public void setIsNonCurrentVersionUptodate(boolean flag) {
        this.isNonCurrentVersionUptodate = Boolean.valueOf(flag);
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
        return this.limit;
    }
    
    public void setPage(String page) {
        this.page = page;
    }
    
    public String getPage() {
        return this.page;
    }
    
    public void setExcludeList(List<String> excludeList) {
        this.excludeList = excludeList;
    }
    
    public List<String> getExcludeList() {
        return this.excludeList;
    }

}
