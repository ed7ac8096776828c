/*
 * Declares a single hook that receives extracted rows together with the input targets, the column
 * names and the consumer targets.
 */
package oracle.sysman.db.metric.extractor;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ExtractorWrapperPlugin {
    public void apply(List<Map<String, String>> rows, List<ExtractorInputTarget> entityList, Set<String> colNames, ExtractorConsumerTargets extractorConsumerTargets);
}
