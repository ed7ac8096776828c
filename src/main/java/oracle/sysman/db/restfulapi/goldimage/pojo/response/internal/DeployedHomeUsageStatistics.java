/*
 * Holds home usage counts and a version and status label for one response entry, as a bean with
 * paired accessors and no logic. Every field is marked so Jackson leaves it out of the JSON when
 * null, so a field whose setter is never called does not appear in the output at all.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * DeployedHomeUsageStatistics Object
 */
public class DeployedHomeUsageStatistics {


    @JsonInclude(Include.NON_NULL)
    private Integer count;
    /**
     * Nothing here ties totalHomes to occupiedHomes plus emptyHomes, and each is set on its own. A
     * caller wanting 5 total from 3 occupied and 2 empty must set all three.
     */
    @JsonInclude(Include.NON_NULL)
    private Integer totalHomes; //Total homes    Number of homes deployed
    @JsonInclude(Include.NON_NULL)
    private Integer occupiedHomes; //Use      Number of Homes that have 1 or more targets
    @JsonInclude(Include.NON_NULL)
    private Integer emptyHomes; //Available Number of Homes that have no targets
    
    @JsonInclude(Include.NON_NULL)
    private String versionName; // version
    @JsonInclude(Include.NON_NULL)
    private String status;
    public DeployedHomeUsageStatistics() {
        super();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public void setOccupiedHomes(Integer occupiedHomes) {
        this.occupiedHomes = occupiedHomes;
    }

    public Integer getOccupiedHomes() {
        return occupiedHomes;
    }

    public void setEmptyHomes(Integer emptyHomes) {
        this.emptyHomes = emptyHomes;
    }

    public Integer getEmptyHomes() {
        return emptyHomes;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }


    public void setTotalHomes(Integer totalHomes) {
        this.totalHomes = totalHomes;
    }

    public Integer getTotalHomes() {
        return totalHomes;
    }
}
