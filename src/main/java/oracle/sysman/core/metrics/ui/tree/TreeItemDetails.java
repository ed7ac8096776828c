/*
 * Keeps the attributes of one metrics-tree node in a single map keyed by the string constants
 * below. Each typed getter and setter reads or writes one key through setAttributeInternal and
 * getAttributeInternal. A key that was never set reads back as an empty string rather than null.
 * The alert and quarantine checks catch any failure in reading their flag and answer false.
 */
package oracle.sysman.core.metrics.ui.tree;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * Holds the attributes of one node in the metrics tree, keyed by name.
 */
public class TreeItemDetails {


    // whether the current row details represent a group
    public static final String IS_GROUP = "IS_GROUP";

    // whether this node represents a column
    public static final String IS_COLUMN = "IS_COLUMN";

    // A flag to store if this node is a component or not.
    public static final String IS_COMPONENT = "IS_COMPONENT";

    public static final String IS_CONFIG = "IS_CONFIG";

    // Flag indicating that this node belongs to a metric extension
    public static final String IS_METRIC_EXTN = "IS_METRIC_EXTN";

    // keys to retrieve alert status information
    public static final String WARNING_ALERTS = "WarningAlerts";
    public static final String CRITICAL_ALERTS = "CriticalAlerts";
    /**
     * Configuration property key that must be true before any node reports itself as quarantined.
     */
    private static final String SHOW_QUARANTINE = "oracle.sysman.core.pbs.metric.metadata.MetricFactory.metricload.enablemetricquarantine";
    public static final String IS_QUARANTINED = "IS_QUARANTINED";

    public TreeItemDetails() {
        // Seeded so that getMetricExtn can cast its value to Boolean before any setter has run.
        this.setAttributeInternal(IS_METRIC_EXTN, Boolean.FALSE);
    }

    /**
     * Shared by every accessor; setting a key again replaces its earlier value.
     */
    private Map dataMap = new HashMap();

    public void setAttributeInternal(String key, Object value) {
        this.dataMap.put(key, value);
    }

    // Unset attributes are returned as an empty string
    public Object getAttributeInternal(String key) {
        // A key stored with a null value also falls through to the empty string here.
        Object obj = this.dataMap.get(key);
        if (obj == null) {
            return "";
        }
        return obj;
    }

    public Boolean isConfig() {
        return (Boolean) this.getAttributeInternal(IS_CONFIG);
    }

    public void setConfig(Boolean value) {
        this.setAttributeInternal(IS_CONFIG, value);
    }

    public Boolean isGroup() {
        return (Boolean) this.getAttributeInternal(IS_GROUP);
    }

    public void setGroup(Boolean value) {
        this.setAttributeInternal(IS_GROUP, value);
    }

    public Boolean isColumn() {
        return (Boolean) this.getAttributeInternal(IS_COLUMN);
    }

    public void setColumn(Boolean value) {
        this.setAttributeInternal(IS_COLUMN, value);
    }

    public Boolean isComponent() {
        return (Boolean) this.getAttributeInternal(IS_COMPONENT);
    }

    public void setComponent(Boolean value) {
        this.setAttributeInternal(IS_COMPONENT, value);
    }

    public Boolean getMetricExtn() {
        return (Boolean) this.getAttributeInternal(IS_METRIC_EXTN);
    }

    public void setMetricExtn(Boolean value) {
        this.setAttributeInternal(IS_METRIC_EXTN, value);
    }

    public boolean isWarningAlerts() {
        boolean result = false;
        try {
            result = ((Boolean) this.getAttributeInternal(WARNING_ALERTS)).booleanValue();
        } catch (Exception ex) {
            //ignore the exception
        }
        return result;
    }

    /**
     * The primitive is autoboxed to Boolean, which is the type isWarningAlerts casts to.
     */
    public void setWarningAlerts(boolean value) {
        this.setAttributeInternal(WARNING_ALERTS, value);
    }

    public boolean isCriticalAlerts() {
        boolean result = false;
        try {
            // If the key is unset, the cast of the empty string fails, and the catch turns that
            // into false.
            result = ((Boolean) this.getAttributeInternal(CRITICAL_ALERTS)).booleanValue();
        } catch (Exception ex) {
        }
        return result;
    }

    public void setCriticalAlerts(boolean value) {
        this.setAttributeInternal(CRITICAL_ALERTS, value);
    }

    public boolean isMetricQuarantined() {
        boolean result = false;
        try {
            // Read on every call, so a change to the property takes effect without rebuilding the
            // node; an absent property counts as false.
            boolean enableFeature =ConfigManager.getInstance().getBooleanProperty(SHOW_QUARANTINE, false);
            if(enableFeature) {
                // Both flags must be true. If IS_GROUP was never set, the cast of "" throws, and
                // the catch leaves the result false.
                result =  isGroup() && ((Boolean) this.getAttributeInternal(IS_QUARANTINED)).booleanValue();
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public void setMetricQuarantined(boolean value) {
        this.setAttributeInternal(IS_QUARANTINED, value);
    }

}
