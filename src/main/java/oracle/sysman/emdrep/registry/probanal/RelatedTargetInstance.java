package oracle.sysman.emdrep.registry.probanal;

/**
 * A target related to the one whose problem is analysed, as the repository's related-targets
 * cursor gives it: its name, type and display name, its status and the time it is up since, and
 * its counts of configuration changes, patches and open incidents by severity.
 */
public class RelatedTargetInstance
{
    private final String targetName;
    private final String targetType;
    private final String targetDisplayName;
    private final int status;
    private final String upSince;
    private final int configCount;
    private final int patchCount;
    private final int fatalIncidents;
    private final int criticalIncidents;
    private final int warningIncidents;
    private final int escalatedIncidents;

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
        return targetName + " (" + targetType + ", " + targetDisplayName + ") status=" + status +
            " upSince=" + upSince + " config=" + configCount + " patches=" + patchCount +
            " incidents fatal/critical/warning/escalated=" + fatalIncidents + "/" +
            criticalIncidents + "/" + warningIncidents + "/" + escalatedIncidents;
    }
}
