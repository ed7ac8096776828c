/*
 * Carries a cleanup report limited to Oracle homes, split into eligible and ineligible lists with
 * a stored count for each, and fits FleetOperationResponse's report slot through
 * CleanupBaseReport.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

public class CleanupReport extends CleanupBaseReport{
    /**
     * Counts are set independently of the lists; a caller must keep, for example,
     * countEligibleOracleHomes at 3 when eligibleOracleHomes holds three entries.
     */
    private Integer countIneligibleOracleHomes;
    private Integer countEligibleOracleHomes;
    private List<OracleHomeDetails> eligibleOracleHomes;
    private List<OracleHomeDetails> ineligibleOracleHomes;

    public CleanupReport() {
        super();
    }

    public void setCountIneligibleOracleHomes(Integer countIneligibleOracleHomes) {
        this.countIneligibleOracleHomes = countIneligibleOracleHomes;
    }

    public Integer getCountIneligibleOracleHomes() {
        return countIneligibleOracleHomes;
    }

    public void setCountEligibleOracleHomes(Integer countEligibleOracleHomes) {
        this.countEligibleOracleHomes = countEligibleOracleHomes;
    }

    public Integer getCountEligibleOracleHomes() {
        return countEligibleOracleHomes;
    }

    /**
     * Stores the caller's list reference as given; null is written as a JSON null under default
     * mapper settings.
     */
    public void setEligibleOracleHomes(List<OracleHomeDetails> eligibleOracleHomes) {
        this.eligibleOracleHomes = eligibleOracleHomes;
    }

    public List<OracleHomeDetails> getEligibleOracleHomes() {
        return eligibleOracleHomes;
    }

    public void setIneligibleOracleHomes(List<OracleHomeDetails> ineligibleOracleHomes) {
        this.ineligibleOracleHomes = ineligibleOracleHomes;
    }

    public List<OracleHomeDetails> getIneligibleOracleHomes() {
        return ineligibleOracleHomes;
    }
}
