/*
 * Wraps the request's list of FPPSeriesOptOutItem entries under the property series; the list is
 * null until it is set.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries;

import java.util.List;

public class FPPSeriesOptOutInput {
    private List<FPPSeriesOptOutItem> series;

    public void setSeries(List<FPPSeriesOptOutItem> series) {
        this.series = series;
    }

    public List<FPPSeriesOptOutItem> getSeries() {
        return series;
    }
}
