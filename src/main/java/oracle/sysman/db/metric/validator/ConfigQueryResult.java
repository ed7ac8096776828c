package oracle.sysman.db.metric.validator;

/**
 * One configuration metric group of the repository as DynamicValidator reads it: its name, its
 * storage table, its target type and the view that a dataset source must name.
 */
public class ConfigQueryResult {

    private final String metricGroupName;
    private final String storageTableName;
    private final String targetType;
    private final String viewName;

    public ConfigQueryResult(String metricGroupName, String storageTableName, String targetType, String viewName) {
        this.metricGroupName = metricGroupName;
        this.storageTableName = storageTableName;
        this.targetType = targetType;
        this.viewName = viewName;
    }

    public String getViewName() {
        return viewName;
    }

    @Override
    public String toString() {
        return "ConfigQueryResult{metricGroupName=" + metricGroupName + ", storageTableName=" + storageTableName
                + ", targetType=" + targetType + ", viewName=" + viewName + "}";
    }
}
