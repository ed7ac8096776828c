/*
 * Client-side proxy for the metric settings application module. Every method packs its arguments
 * into an Object array and pairs it with an array of fully qualified parameter type names. It
 * hands both arrays, with the method name, to riInvokeExportedMethod, which runs the call on the
 * module remotely. Results come back as Object and are cast to the declared return type, while the
 * void methods discard whatever is returned. Primitive int and boolean arguments are boxed before
 * sending, and each type-name array must list parameters in the same order as its value array.
 */
package oracle.sysman.core.metrics.uimodel.applicationModule.client;

import java.util.List;
import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.metrics.uimodel.applicationModule.common.MetricSettingsAM;
import oracle.sysman.eml.metrics.target.CollectionConfig;

public class MetricSettingsAMClient extends ApplicationModuleImpl implements MetricSettingsAM {
    public List getAgentSideMetricColumnValues(String targetName, String targetType, String metricGroup, int numKeys) {
        // Type names and values are matched by position: the third string is the metric group, and
        // numKeys is sent boxed as an Integer while its type is given as "int", matching an
        // exported method with a primitive parameter.
        Object _ret =
            riInvokeExportedMethod(this, "getAgentSideMetricColumnValues", new String[] { "java.lang.String", "java.lang.String",
                                                                                          "java.lang.String", "int" },
                                   new Object[] { targetName, targetType, metricGroup, new Integer(numKeys) });
        // A null result passes through the cast unchanged; a non-List result would throw
        // ClassCastException here.
        return (List) _ret;
    }

    public List<Map> getColumnList(String targetName, String targetType, String metricGroup) {
        Object _ret =
            riInvokeExportedMethod(this, "getColumnList", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" },
                                   new Object[] { targetName, targetType, metricGroup });
        return (List) _ret;
    }

    public Boolean obtainTargetPrivs(String targetName, String targetType) {
        Object _ret =
            riInvokeExportedMethod(this, "obtainTargetPrivs", new String[] { "java.lang.String", "java.lang.String" },
                                   new Object[] { targetName, targetType });
        // The result is a boxed Boolean, so a null result stays null and callers that unbox it
        // must allow for that.
        return (Boolean) _ret;
    }

    public Map getRealTimeMetrics(String targetName, String targetType, String metricGroup) {
        Object _ret =
            riInvokeExportedMethod(this, "getRealTimeMetrics", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" },
                                   new Object[] { targetName, targetType, metricGroup });
        return (Map) _ret;
    }

    public void setThresholds(String targetName, String targetType, String metricGroup, String metricColumn, String keyValues, String warning,
                              String critical, int numOccurances) {
        // Threshold values travel as strings, numOccurances is boxed to Integer, and any value the
        // remote call returns is ignored.
        riInvokeExportedMethod(this, "setThresholds",
                               new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String",
                                              "java.lang.String", "java.lang.String", "java.lang.String", "int" },
                               new Object[] { targetName, targetType, metricGroup, metricColumn, keyValues, warning, critical, new Integer(numOccurances) });
    }

    public void modifyCollSettings(String targetName, String targetType, String metricGroup, CollectionConfig collectionConfig, int uploadfreqType) {
        // CollectionConfig is sent as a single object argument, with its full class name given as
        // the type; uploadfreqType is boxed to Integer.
        riInvokeExportedMethod(this, "modifyCollSettings",
                               new String[] { "java.lang.String", "java.lang.String", "java.lang.String",
                                              "oracle.sysman.eml.metrics.target.CollectionConfig", "int" },
                               new Object[] { targetName, targetType, metricGroup, collectionConfig, new Integer(uploadfreqType) });
    }

    public void setBulkThresholdsCli(String targetName, String targetType, List<Map> metricDetailsList, boolean forceSave) {
        // The whole list of per-metric maps goes as one argument, and forceSave is boxed to
        // Boolean.
        riInvokeExportedMethod(this, "setBulkThresholdsCli",
                               new String[] { "java.lang.String", "java.lang.String", "java.util.List<java.util.Map>",
                                              "boolean" },
                               new Object[] { targetName, targetType, metricDetailsList, new Boolean(forceSave) });
    }
}
