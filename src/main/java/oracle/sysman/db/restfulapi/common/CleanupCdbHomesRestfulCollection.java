/*
 * Gathers the outcome of a cleanup of CDBs and Oracle homes as a JAXB root element. It holds a
 * report-only flag, a status, information text for each group, eligible and ineligible counts and
 * lists for CDBs and for homes, and details of a submitted procedure run. Every field is
 * independent state filled by a caller through setters, and no method computes or checks anything.
 * JAXB binds each public getter and setter pair, so element names follow the property names,
 * spellings included.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="CleanupCdbHomesRestfulCollection")
public class CleanupCdbHomesRestfulCollection {

    /**
     * Kept as a String rather than a boolean, so whatever text the caller sets is marshalled as
     * is.
     */
    private String reportOnly;
    
    private String cleanupCdbStatus;
    private String cdbCleanupInformation;
    /**
     * Counts default to 0 and are not derived from the lists below; a caller that sets a list must
     * set its count too, or the two disagree in the output.
     */
    private int noOfIneligibleCdbs;
    private int noOfEligibleCdbs;
    /**
     * Lists stay null until set and are stored by reference, so later changes to the caller's list
     * show when marshalled.
     */
    private List<DBRestfulResource> ineligibelCdbList;
    private List<DBRestfulResource> eligibelCdbList;

    private String homeCleanupInformation;
    private int noOfIneligibleOracleHomes;
    private int noOfEligibleOracleHomes;
    private List<DBRestfulResource> ineligibelOracleHomeList;
    private List<DBRestfulResource> eligibeOracleHomeList;

    /**
     * These four strings are set independently of the lists above and stay null until a caller
     * sets them.
     */
    private String dpSubmissionStatus;
    private String dpName;
    private String executionGuid;
    private String procedureExecutionUrl;
    
    public String getReportOnly() {
        return reportOnly;
    }

    public void setReportOnly(String reportOnly) {
        this.reportOnly = reportOnly;
    }

    public String getCleanupCdbStatus() {
        return cleanupCdbStatus;
    }

    public void setCleanupCdbStatus(String cleanupCdbStatus) {
        this.cleanupCdbStatus = cleanupCdbStatus;
    }

    public String getCdbCleanupInformation() {
        return cdbCleanupInformation;
    }

    public void setCdbCleanupInformation(String cdbCleanupInformation) {
        this.cdbCleanupInformation = cdbCleanupInformation;
    }

    public int getNoOfIneligibleCdbs() {
        return noOfIneligibleCdbs;
    }

    public void setNoOfIneligibleCdbs(int noOfIneligibleCdbs) {
        this.noOfIneligibleCdbs = noOfIneligibleCdbs;
    }

    public int getNoOfEligibleCdbs() {
        return noOfEligibleCdbs;
    }

    public void setNoOfEligibleCdbs(int noOfEligibleCdbs) {
        this.noOfEligibleCdbs = noOfEligibleCdbs;
    }

    public List<DBRestfulResource> getIneligibelCdbList() {
        return ineligibelCdbList;
    }

    /**
     * Replaces the stored reference; passing null leaves the list out of the marshalled output.
     */
    public void setIneligibelCdbList(List<DBRestfulResource> ineligibelCdbList) {
        this.ineligibelCdbList = ineligibelCdbList;
    }

    public List<DBRestfulResource> getEligibelCdbList() {
        return eligibelCdbList;
    }

    public void setEligibelCdbList(List<DBRestfulResource> eligibelCdbList) {
        this.eligibelCdbList = eligibelCdbList;
    }

    public String getHomeCleanupInformation() {
        return homeCleanupInformation;
    }

    public void setHomeCleanupInformation(String homeCleanupInformation) {
        this.homeCleanupInformation = homeCleanupInformation;
    }

    public List<DBRestfulResource> getIneligibelOracleHomeList() {
        return ineligibelOracleHomeList;
    }

    public void setIneligibelOracleHomeList(List<DBRestfulResource> ineligibelOracleHomeList) {
        this.ineligibelOracleHomeList = ineligibelOracleHomeList;
    }

    public List<DBRestfulResource> getEligibeOracleHomeList() {
        return eligibeOracleHomeList;
    }

    public void setEligibeOracleHomeList(List<DBRestfulResource> eligibeOracleHomeList) {
        this.eligibeOracleHomeList = eligibeOracleHomeList;
    }

    public String getDpSubmissionStatus() {
        return dpSubmissionStatus;
    }

    public void setDpSubmissionStatus(String dpSubmissionStatus) {
        this.dpSubmissionStatus = dpSubmissionStatus;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public String getExecutionGuid() {
        return executionGuid;
    }

    public void setExecutionGuid(String executionGuid) {
        this.executionGuid = executionGuid;
    }

    public String getProcedureExecutionUrl() {
        return procedureExecutionUrl;
    }

    public void setProcedureExecutionUrl(String procedureExecutionUrl) {
        this.procedureExecutionUrl = procedureExecutionUrl;
    }

    /**
     * Like the CDB counts, this home count is set apart from its list and is not checked against
     * it.
     */
    public int getNoOfIneligibleOracleHomes() {
        return noOfIneligibleOracleHomes;
    }

    public void setNoOfIneligibleOracleHomes(int noOfIneligibleOracleHomes) {
        this.noOfIneligibleOracleHomes = noOfIneligibleOracleHomes;
    }

    public int getNoOfEligibleOracleHomes() {
        return noOfEligibleOracleHomes;
    }

    public void setNoOfEligibleOracleHomes(int noOfEligibleOracleHomes) {
        this.noOfEligibleOracleHomes = noOfEligibleOracleHomes;
    }
}
