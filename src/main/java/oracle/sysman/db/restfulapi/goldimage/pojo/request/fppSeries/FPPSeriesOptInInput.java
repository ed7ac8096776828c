/*
 * Wraps the request's list of opt-in entries under the property series; the list stays null until
 * setSeries is called.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries;

import java.util.List;

public class FPPSeriesOptInInput {
    private List<FPPSeriesOptInItem> series;

    public void setSeries(List<FPPSeriesOptInItem> series) {
        this.series = series;
    }

    public List<FPPSeriesOptInItem> getSeries() {
        return series;
    }
}
