/*
 * Declares the single call an extractor implements to extract one metric into a root path.
 */
package oracle.sysman.db.metric.extractor;

import java.time.ZonedDateTime;
import java.util.Map;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

public interface Extractor {
    public void extract(String rootPath, String emid, ZonedDateTime start, MetricInfo metInfo, GEFHelper gefHelper, Map<String,String> conn, boolean isFull);
}
