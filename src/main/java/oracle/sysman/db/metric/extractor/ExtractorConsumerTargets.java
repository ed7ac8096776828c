package oracle.sysman.db.metric.extractor;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The targets of one consumer of an extract (em_warehouse, opsi, ...): their GUIDs by target
 * type, each GUID once, in the order they were added.
 */
public class ExtractorConsumerTargets
{
    private final String consumer;
    private final Map<String, Set<String>> targetGuidsByType = new LinkedHashMap<>();

    public ExtractorConsumerTargets(String consumer)
    {
        this.consumer = consumer;
    }

    public void addTargetGuid(String targetType, String targetGuid)
    {
        targetGuidsByType.computeIfAbsent(targetType, t -> new LinkedHashSet<>()).add(targetGuid);
    }

    /** The GUIDs of the targets of that type, or null when it has none. */
    public Set<String> getTargetGuids(String targetType)
    {
        return targetGuidsByType.get(targetType);
    }

    @Override
    public String toString()
    {
        return "ExtractorConsumerTargets{consumer=" + consumer + ", targetGuids=" + targetGuidsByType + "}";
    }
}
