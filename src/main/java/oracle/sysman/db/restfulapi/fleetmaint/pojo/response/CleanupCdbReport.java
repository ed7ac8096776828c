/*
 * Carries a cleanup report listing CdbDetails entries and Oracle homes, each split into eligible
 * and ineligible groups with a separate count for each group. It extends CleanupBaseReport so it
 * can sit in FleetOperationResponse's report slot. It repeats the four Oracle-home properties of
 * CleanupReport rather than sharing them.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

public class CleanupCdbReport extends CleanupBaseReport{
    /**
     * Counts are boxed Integers stored apart from the lists, and nothing computes them from list
     * sizes. A caller that sets two eligible CdbDetails must also set countEligibleCdbs to 2 for
     * the JSON to agree.
     */
    private Integer countEligibleCdbs;
    private Integer countIneligibleCdbs;
    /**
     * Fields here carry no JsonInclude rule, so unset values are written as null under a default
     * ObjectMapper.
     */
    private List<CdbDetails> eligibleCdbs;
    private List<CdbDetails> ineligibleCdbs;
    private Integer countIneligibleOracleHomes;
    private Integer countEligibleOracleHomes;
    private List<OracleHomeDetails> eligibleOracleHomes;
    private List<OracleHomeDetails> ineligibleOracleHomes;

    /**
     * Lists and counts all start null; super() runs CleanupBaseReport's constructor first.
     */
    public CleanupCdbReport() {
        super();
    }

    public void setCountEligibleCdbs(Integer countEligibleCdbs) {
        this.countEligibleCdbs = countEligibleCdbs;
    }

    public Integer getCountEligibleCdbs() {
        return countEligibleCdbs;
    }

    public void setCountIneligibleCdbs(Integer countIneligibleCdbs) {
        this.countIneligibleCdbs = countIneligibleCdbs;
    }

    public Integer getCountIneligibleCdbs() {
        return countIneligibleCdbs;
    }

    public void setEligibleCdbs(List<CdbDetails> eligibleCdbs) {
        this.eligibleCdbs = eligibleCdbs;
    }

    public List<CdbDetails> getEligibleCdbs() {
        return eligibleCdbs;
    }

    public void setIneligibleCdbs(List<CdbDetails> ineligibleCdbs) {
        this.ineligibleCdbs = ineligibleCdbs;
    }

    public List<CdbDetails> getIneligibleCdbs() {
        return ineligibleCdbs;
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
