/*
 * Mutable bean describing one query target, made only of strings and lists with plain getters and
 * setters. Jackson can bind it from JSON and skips properties it does not recognise. The throttle
 * filter passes an empty instance when it builds its error response.
 */
package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are skipped, so extra fields in a request do not make binding fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Target {

    private String seriesType;
    private String refId;
    private String targetType;
    private String target;
    private String metricGroup;
    private String metric;
    private String value;
    private String rawQuery;
    /**
     * Held as a string, so no numeric parsing or range check happens here.
     */
    private String offset;
    /**
     * Like targetNames, this list stays null until it is set.
     */
    private List<String> namedCreds;
    private List<String> targetNames;
    private String metricDataType;
    /**
     * Starts as an empty mutable list, so getBindValues returns a list unless setBindValues was
     * given null.
     */
    private List<Object> bindValues = new ArrayList<>();

    public String getSeriesType() {
        return seriesType;
    }
    public String getRefId() {
        return refId;
    }
    public String getTargetType() {
        return targetType;
    }
    public String getTarget() {
        return target;
    }
    public String getMetricGroup() {
        return metricGroup;
    }
    public String getMetric() {
        return metric;
    }
    public String getValue() {
        return value;
    }
    public String getRawQuery() {
        return rawQuery;
    }
    public String getOffset(){
        return offset;
    }
    public List<String> getTargetNames() {
        return targetNames;
    }
    public List<String> getNamedCreds() {return namedCreds;}
    public String getMetricDataType() {return metricDataType;}
    public void setSeriesType(String seriestype) {
        this.seriesType = seriestype;
    }
    public void setRefId(String refId) {
        this.refId = refId;
    }
    public void setTargetType(String targettype) {
        this.targetType = targettype;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public void setMetricGroup(String metricgroup) {
        this.metricGroup = metricgroup;
    }
    public void setMetric(String metric) {
        this.metric = metric;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public void setRawQuery(String query) {
        this.rawQuery = query;
    }
    public void setOffset(String off){
        this.offset = off;
    }
    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }
    public void setNamedCreds(List<String> namedCreds) {this.namedCreds = namedCreds;}
    public void setMetricDataType(String dataType) {this.metricDataType = dataType;}
    /**
     * Replaces the list reference itself, so later changes to the caller's list show through the
     * getter.
     */
    public void setBindValues(List<Object> values) { this.bindValues = values; }
    public List<Object> getBindValues() { return this.bindValues; }

}
