/*
 * Carries one series entry of an opt-in request as four independent string properties, each set
 * and read only through its own setter and getter; FPPSeriesOptInInput holds a list of these
 * entries.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries;

public class FPPSeriesOptInItem {

    private String seriesId;
    private String seriesName;
    private String serverName;
    /**
     * Stored exactly as given, with no check against seriesId, seriesName or serverName.
     */
    private String currentVersionImageId;

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesId() {
        return this.seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesName() {
        return this.seriesName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setCurrentVersionImageId(String currentVersionImageId) {
        this.currentVersionImageId = currentVersionImageId;
    }

    public String getCurrentVersionImageId() {
        return currentVersionImageId;
    }
}
