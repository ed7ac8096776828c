/*
 * Carries the outcome of one compliance standard test as plain ints: critical and warning
 * violation counts, the MWARN count and a compliance score.
 */
package oracle.sysman.core.gccompliance.view.library.standard.runtest;

public class CSTestResult {

    /**
     * All four fields are public, so code may set them directly as well as through the setters;
     * both paths change the same values.
     */
    public int CRITVIOLATIONS;

    public int WARNVIOLATIONS;

    public int MWARNVIOLATIONS;

    public int COMPLIANCESCORE;

    /**
     * Leaves every count and the score at 0.
     */
    public CSTestResult() {
    }

    public CSTestResult(int critViolations, int warnViolations,
                        int mwarnViolations, int complianceScore) {
        CRITVIOLATIONS = critViolations;
        WARNVIOLATIONS = warnViolations;
        MWARNVIOLATIONS = mwarnViolations;
        COMPLIANCESCORE = complianceScore;
    }


    public int getCritViolations() {
        return CRITVIOLATIONS;
    }

    public void setCritViolations(int value) {
        CRITVIOLATIONS = value;
    }

    public int getWarnViolations() {
        return WARNVIOLATIONS;
    }

    public void setWarnViolations(int value) {
        WARNVIOLATIONS = value;
    }

    public int getMwarnViolations() {
        return MWARNVIOLATIONS;
    }

    public void setMwarnViolations(int value) {
        MWARNVIOLATIONS = value;
    }

    public int getComplianceScore() {
        return COMPLIANCESCORE;
    }

    public void setComplianceScore(int value) {
        COMPLIANCESCORE = value;
    }


}
