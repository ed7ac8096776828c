/*
 * Records the cleanup and versioning actions suggested for one named entry: counts and id lists of
 * home and CDB targets that are cleanup candidates, a versions flag and count, flags for marking a
 * version current and creating one, and the version name to mark. It is a plain bean, so every
 * value is set separately and none is computed from another.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

import java.util.List;

/**
 * RecommendedActionsSummary Object
 */
public class RecommendedActionsSummary {
    private String name;
    private String id;
    /**
     * The boxed Integer counts read null when never set. They are not computed from the matching
     * lists, so a list of 3 ids sits beside whatever count the caller set.
     */
    private Integer versionsCandidateForCleanupCount;
    private Integer oracleHomeTargetsCandidateForCleanupCount;
    private Integer cdbTargetsCandidateForCleanupCount;
    private List <String> oracleHomeTargetsCandidateForCleanup;
    /**
     * Versions have a count and this boolean flag but no id list, unlike the home and CDB targets,
     * which each have both a count and a list.
     */
    private boolean versionsCandidateForCleanup;
    private List <String> cdbTargetsCandidateForCleanup;
    /**
     * The three booleans are primitive and start false, so an object built with only the
     * constructor reports all three as false.
     */
    private boolean markVersionAsCurrent;
    private boolean createNewVersion;
    /**
     * Stays null unless set; nothing here requires it to be filled when markVersionAsCurrent is
     * true.
     */
    private String versionNameToBeMarkedCurrent;
    public RecommendedActionsSummary() {
        super();
    }
    
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setOracleHomeTargetsCandidateForCleanupCount(Integer oracleHomeTargetsCandidateForCleanupCount) {
        this.oracleHomeTargetsCandidateForCleanupCount = oracleHomeTargetsCandidateForCleanupCount;
    }

    public Integer getOracleHomeTargetsCandidateForCleanupCount() {
        return oracleHomeTargetsCandidateForCleanupCount;
    }

    public void setCdbTargetsCandidateForCleanupCount(Integer cdbTargetsCandidateForCleanupCount) {
        this.cdbTargetsCandidateForCleanupCount = cdbTargetsCandidateForCleanupCount;
    }

    public Integer getCdbTargetsCandidateForCleanupCount() {
        return cdbTargetsCandidateForCleanupCount;
    }

    public void setMarkVersionAsCurrent(boolean markVersionAsCurrent) {
        this.markVersionAsCurrent = markVersionAsCurrent;
    }

    public boolean isMarkVersionAsCurrent() {
        return markVersionAsCurrent;
    }

    public void setCreateNewVersion(boolean createNewVersion) {
        this.createNewVersion = createNewVersion;
    }

    public boolean isCreateNewVersion() {
        return createNewVersion;
    }

    public void setVersionNameToBeMarkedCurrent(String versionNameToBeMarkedCurrent) {
        this.versionNameToBeMarkedCurrent = versionNameToBeMarkedCurrent;
    }

    public String getVersionNameToBeMarkedCurrent() {
        return versionNameToBeMarkedCurrent;
    }

    /**
     * The list setters keep the list passed in, not a copy, so later changes by the caller show
     * through the getters.
     */
    public void setOracleHomeTargetsCandidateForCleanup(List<String> oracleHomeTargetsCandidateForCleanup) {
        this.oracleHomeTargetsCandidateForCleanup = oracleHomeTargetsCandidateForCleanup;
    }

    public List<String> getOracleHomeTargetsCandidateForCleanup() {
        return oracleHomeTargetsCandidateForCleanup;
    }

    public void setCdbTargetsCandidateForCleanup(List<String> cdbTargetsCandidateForCleanup) {
        this.cdbTargetsCandidateForCleanup = cdbTargetsCandidateForCleanup;
    }

    public List<String> getCdbTargetsCandidateForCleanup() {
        return cdbTargetsCandidateForCleanup;
    }

    public void setVersionsCandidateForCleanupCount(Integer versionsCandidateForCleanupCount) {
        this.versionsCandidateForCleanupCount = versionsCandidateForCleanupCount;
    }

    public Integer getVersionsCandidateForCleanupCount() {
        return versionsCandidateForCleanupCount;
    }

    public void setVersionsCandidateForCleanup(boolean versionsCandidateForCleanup) {
        this.versionsCandidateForCleanup = versionsCandidateForCleanup;
    }

    public boolean isVersionsCandidateForCleanup() {
        return versionsCandidateForCleanup;
    }
}
