/*
 * Holds one related target's row. The full constructor fixes its identity, status and counts, and
 * the key and baseline metric columns are filled afterwards through numbered setters, each writing
 * slot n-1 of its array. The no-argument form starts empty and gets only its name and type by
 * setter. Only name and type can be read back, and toString shows the counts but none of the
 * metric slots.
 */
package oracle.sysman.emdrep.registry.probanal;

/**
 * A target related to the one whose problem is analysed, as the repository's related-targets
 * cursor gives it: its name, type and display name, its status and the time it is up since, and
 * its counts of configuration changes, patches and open incidents by severity.
 */
public class RelatedTargetInstance
{
    private String targetName;
    private String targetType;
    private String targetDisplayName;
    /**
     * Status as an int code, passed through unchanged to toString.
     */
    private int status;
    /**
     * Up-since time as text, in whatever format the caller supplies.
     */
    private String upSince;
    private int configCount;
    private int patchCount;
    /**
     * Incident counts by severity; toString prints them slash-joined in fatal, critical, warning,
     * escalated order.
     */
    private int fatalIncidents;
    private int criticalIncidents;
    private int warningIncidents;
    private int escalatedIncidents;
    // The current and baseline values of the target's key metrics: 1 performance, 2 throughput,
    // 3 usage.
    private final String[] keyMetricName = new String[3], keyMetricCol = new String[3],
        keyMetricDisplayValue = new String[3], keyMetricNls = new String[3], keyMetricCat = new String[3];
    /**
     * Values of the three key metrics default to 0.0 until their setters run, so an unset slot
     * cannot be told apart from a real zero.
     */
    private final float[] keyMetricVal = new float[3];
    /**
     * Baseline counterparts of the key metric arrays, using the same three slots.
     */
    private final String[] baselineMetricName = new String[3], baselineMetricCol = new String[3],
        baselineMetricDisplayValue = new String[3], baselineMetricNls = new String[3],
        baselineMetricCat = new String[3];
    /**
     * Baseline values also default to 0.0.
     */
    private final float[] baselineMetricVal = new float[3];

    /**
     * A related target known by name and type only, as the related-target pairs cursor gives it.
     */
    public RelatedTargetInstance()
    {
    }

    /**
     * Every value is stored as given; nothing is validated, so negative counts or null names pass
     * through.
     */
    public RelatedTargetInstance(String targetName, String targetType, String targetDisplayName,
                                 int status, String upSince, int configCount, int patchCount,
                                 int fatalIncidents, int criticalIncidents, int warningIncidents,
                                 int escalatedIncidents)
    {
        this.targetName = targetName;
        this.targetType = targetType;
        this.targetDisplayName = targetDisplayName;
        this.status = status;
        this.upSince = upSince;
        this.configCount = configCount;
        this.patchCount = patchCount;
        this.fatalIncidents = fatalIncidents;
        this.criticalIncidents = criticalIncidents;
        this.warningIncidents = warningIncidents;
        this.escalatedIncidents = escalatedIncidents;
    }

    /**
     * Used with the no-argument constructor, whose other fields stay null or zero.
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    /**
     * Setters numbered 1 to 3 write index 0 to 2, so setKeyMetric2Col writes keyMetricCol[1]. Each
     * call overwrites its slot.
     */
    public void setKeyMetric1Name(String value)
    {
        keyMetricName[0] = value;
    }

    public void setKeyMetric1Col(String value)
    {
        keyMetricCol[0] = value;
    }

    public void setKeyMetric1DisplayValue(String value)
    {
        keyMetricDisplayValue[0] = value;
    }

    public void setKeyMetric1Nls(String value)
    {
        keyMetricNls[0] = value;
    }

    public void setKeyMetric1Cat(String value)
    {
        keyMetricCat[0] = value;
    }

    /**
     * Takes a primitive float, so a missing value cannot be stored as null; the slot then stays
     * 0.0.
     */
    public void setKeyMetric1Val(float value)
    {
        keyMetricVal[0] = value;
    }

    public void setKeyMetric2Name(String value)
    {
        keyMetricName[1] = value;
    }

    public void setKeyMetric2Col(String value)
    {
        keyMetricCol[1] = value;
    }

    public void setKeyMetric2DisplayValue(String value)
    {
        keyMetricDisplayValue[1] = value;
    }

    public void setKeyMetric2Nls(String value)
    {
        keyMetricNls[1] = value;
    }

    public void setKeyMetric2Cat(String value)
    {
        keyMetricCat[1] = value;
    }

    public void setKeyMetric2Val(float value)
    {
        keyMetricVal[1] = value;
    }

    public void setKeyMetric3Name(String value)
    {
        keyMetricName[2] = value;
    }

    public void setKeyMetric3Col(String value)
    {
        keyMetricCol[2] = value;
    }

    public void setKeyMetric3DisplayValue(String value)
    {
        keyMetricDisplayValue[2] = value;
    }

    public void setKeyMetric3Nls(String value)
    {
        keyMetricNls[2] = value;
    }

    public void setKeyMetric3Cat(String value)
    {
        keyMetricCat[2] = value;
    }

    public void setKeyMetric3Val(float value)
    {
        keyMetricVal[2] = value;
    }

    /**
     * Baseline setters use the same numbering and write index n-1 of the baseline arrays, so key
     * metric n and baseline metric n share a slot.
     */
    public void setBaselineMetric1Name(String value)
    {
        baselineMetricName[0] = value;
    }

    public void setBaselineMetric1Col(String value)
    {
        baselineMetricCol[0] = value;
    }

    public void setBaselineMetric1DisplayValue(String value)
    {
        baselineMetricDisplayValue[0] = value;
    }

    public void setBaselineMetric1Nls(String value)
    {
        baselineMetricNls[0] = value;
    }

    public void setBaselineMetric1Cat(String value)
    {
        baselineMetricCat[0] = value;
    }

    public void setBaselineMetric1Val(float value)
    {
        baselineMetricVal[0] = value;
    }

    public void setBaselineMetric2Name(String value)
    {
        baselineMetricName[1] = value;
    }

    public void setBaselineMetric2Col(String value)
    {
        baselineMetricCol[1] = value;
    }

    public void setBaselineMetric2DisplayValue(String value)
    {
        baselineMetricDisplayValue[1] = value;
    }

    public void setBaselineMetric2Nls(String value)
    {
        baselineMetricNls[1] = value;
    }

    public void setBaselineMetric2Cat(String value)
    {
        baselineMetricCat[1] = value;
    }

    public void setBaselineMetric2Val(float value)
    {
        baselineMetricVal[1] = value;
    }

    public void setBaselineMetric3Name(String value)
    {
        baselineMetricName[2] = value;
    }

    public void setBaselineMetric3Col(String value)
    {
        baselineMetricCol[2] = value;
    }

    public void setBaselineMetric3DisplayValue(String value)
    {
        baselineMetricDisplayValue[2] = value;
    }

    public void setBaselineMetric3Nls(String value)
    {
        baselineMetricNls[2] = value;
    }

    public void setBaselineMetric3Cat(String value)
    {
        baselineMetricCat[2] = value;
    }

    public void setBaselineMetric3Val(float value)
    {
        baselineMetricVal[2] = value;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public String toString()
    {
        // For example, name t1, type host, display T1, status 1, upSince x, config 2, patches 0
        // and incidents 1,2,3,4 give "t1 (host, T1) status=1 upSince=x config=2 patches=0
        // incidents fatal/critical/warning/escalated=1/2/3/4". A target built with the no-argument
        // constructor shows null for the display name and upSince.
        return targetName + " (" + targetType + ", " + targetDisplayName + ") status=" + status +
            " upSince=" + upSince + " config=" + configCount + " patches=" + patchCount +
            " incidents fatal/critical/warning/escalated=" + fatalIncidents + "/" +
            criticalIncidents + "/" + warningIncidents + "/" + escalatedIncidents;
    }
}
