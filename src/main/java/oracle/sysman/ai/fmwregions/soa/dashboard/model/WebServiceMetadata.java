package oracle.sysman.ai.fmwregions.soa.dashboard.model;

import java.util.LinkedHashMap;

/**
 * A web service of the top-N charts: the target it runs on, its name (the metric's key) and the
 * metric's key columns and values (see SOAMetric), in column order.
 */
public class WebServiceMetadata
{
    /** Whether the service is named by several key columns rather than by one. */
    public boolean isCompositeKey = false;

    private String targetName;
    private String wsName;
    private LinkedHashMap<String, String> keyNamesValues;

    public WebServiceMetadata(String targetName, String wsName, LinkedHashMap<String, String> keyNamesValues,
                              boolean isCompositeKey)
    {
        this.targetName = targetName;
        this.wsName = wsName;
        this.keyNamesValues = keyNamesValues;
        this.isCompositeKey = isCompositeKey;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getWsName()
    {
        return wsName;
    }

    public LinkedHashMap<String, String> getKeyNamesValues()
    {
        return keyNamesValues;
    }
}
