/*
 * Holds one stored In-Memory eligibility check result (analysis times as display text, an integer
 * eligibility value and a summary) for the UI to show.
 */
package oracle.sysman.db.util.inMemory;

/**
 * InMemEligibilityResults class to store previous In-Memory Advisor Eligibility check Results
 */
public class InMemEligibilityResults {
    String analysisStart;
    String analysisEnd;
    int inMemEligble;
    String analysisSummary;

    public InMemEligibilityResults() {

    }

    public InMemEligibilityResults(String analysisStart, String analysisEnd, int inMemEligble, String analysisSummary) {
        this.analysisStart = analysisStart;
        this.analysisEnd = analysisEnd;
        this.inMemEligble = inMemEligble;
        this.analysisSummary = analysisSummary;
    }

    public String getAnalysisStart() {
        return analysisStart;
    }

    public String getAnalysisEnd() {
        return analysisEnd;
    }

    public int getInMemEligble() {
        return inMemEligble;
    }

    public String getAnalysisSummary() {
        return analysisSummary;
    }

    /**
     * Only the summary decides this, so an object from the no-argument constructor reports no
     * previous results.
     */
    public boolean hasPreviousResults(){
        return (analysisSummary != null);
    }
}
