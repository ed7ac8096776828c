package oracle.sysman.emai.model.adf;

/**
 * Pairs an application module name with its average and longest durations. Both durations are
 * Strings stored as given, so no unit, format or ordering between them is enforced.
 */
public class AmResponseTimeInfo {
    private String amName;    
    private String avgDuration;    
    private String longestDuration;

    
    public void setAmName(String amName) {
        this.amName = amName;
    }

    public String getAmName() {
        return amName;
    }

    public void setAvgDuration(String avgDuration) {
        this.avgDuration = avgDuration;
    }

    public String getAvgDuration() {
        return avgDuration;
    }

    public void setLongestDuration(String longestDuration) {
        this.longestDuration = longestDuration;
    }

    public String getLongestDuration() {
        return longestDuration;
    }
}
