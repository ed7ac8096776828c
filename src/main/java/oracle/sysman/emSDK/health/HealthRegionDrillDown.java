/*
 * Drill-down for a health region: init takes the request; getters return status and KPI links.
 */
package oracle.sysman.emSDK.health;

import javax.servlet.http.HttpServletRequest;

public interface HealthRegionDrillDown {
    public void init(HttpServletRequest request);
    public MTMUrl getStatusUrl();
    public MTMUrl getKPIUrl(String targetName, String targetType, String kpiName, String kpiParam);
}
