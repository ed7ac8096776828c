/*
 * A plain data holder describing one metric chart, from its titles, unit, visual type and display
 * priority to the metric group, column and key columns it reads. Jackson turns it into JSON with
 * properties sorted by name. The fields marked @JsonIgnore, which hold the unit message id and the
 * aggregate-target data, stay on the Java object but are left out of the JSON entirely, so a
 * client neither receives nor can set them. Every accessor only reads or assigns its field, with
 * no checks or conversion.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/**
 * Sorting properties alphabetically fixes the JSON key order, so reordering or adding fields here
 * does not change how existing keys are ordered.
 */
@JsonPropertyOrder(
    alphabetic = true
)
public class MetricChartMetadata {

    private String chartTitle;
    private String chartSubTitle;
    private String chartUnit;
    private String chartVizType;
    /**
     * Boxed Integer rather than int, so an unset priority stays null instead of defaulting to 0.
     */
    private Integer chartDisplayPriority;

    private String metricGroupName;
    private String metricColumnName;
    private String metricUnit;
    private String dataColumnType;

    /**
     * Boxed like the priority, so null means the key count was never set; keyColumnNames below is
     * one String, not a list, so any separator inside it is up to the caller.
     */
    private Integer numKeys;
    private String keyColumnNames;

    // search ID to fetch latest saved metrics
    private String latestMetricsSavedSearchId;

    @JsonIgnore
    private String metricUnitNlsId;

    @JsonIgnore
    private String aggregateTargetType;

    @JsonIgnore
    private Integer aggregateNumTargets;

    @JsonIgnore
    private Integer aggregateChartType;

    /**
     * Declared with Boolean values, but the raw-typed setter below accepts any Map, so the value
     * types are not checked when the map is stored.
     */
    @JsonIgnore
    private Map<String, Boolean> aggregateSummaryInfo;

    /**
     * Both target lists are stored by reference: setters keep the caller's list, and getters hand
     * that same list back, so changes on either side are shared.
     */
    @JsonIgnore
    private List<Map<String, Object>> aggregateAvailableTargets;

    @JsonIgnore
    private List<Map<String, Object>> aggregateSelectedTargets;

    /**
     * Jackson needs this no-argument constructor to build the object before it calls the setters
     * during deserialization.
     */
    public MetricChartMetadata() {
        super();
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public String getChartSubTitle() {
        return chartSubTitle;
    }

    public void setChartSubTitle(String chartSubTitle) {
        this.chartSubTitle = chartSubTitle;
    }

    public String getChartUnit() {
        return chartUnit;
    }

    public void setChartUnit(String chartUnit) {
        this.chartUnit = chartUnit;
    }

    public String getChartVizType() {
        return chartVizType;
    }

    public void setChartVizType(String chartVizType) {
        this.chartVizType = chartVizType;
    }

    public void setChartDisplayPriority(Integer chartDisplayPriority) {
        this.chartDisplayPriority = chartDisplayPriority;
    }

    public Integer getChartDisplayPriority() {
        return chartDisplayPriority;
    }

    public String getMetricGroupName() {
        return metricGroupName;
    }

    public void setMetricGroupName(String metricGroupName) {
        this.metricGroupName = metricGroupName;
    }

    public String getMetricColumnName() {
        return metricColumnName;
    }

    public void setMetricColumnName(String metricColumnName) {
        this.metricColumnName = metricColumnName;
    }

    public void setMetricUnit(String metricUnit) {
        this.metricUnit = metricUnit;
    }

    public String getMetricUnit() {
        return metricUnit;
    }

    public void setDataColumnType(String dataColumnType) {
        this.dataColumnType = dataColumnType;
    }

    public String getDataColumnType() {
        return dataColumnType;
    }

    public void setMetricUnitNlsId(String metricUnitNlsId) {
        this.metricUnitNlsId = metricUnitNlsId;
    }

    public String getMetricUnitNlsId() {
        return metricUnitNlsId;
    }

    public String getAggregateTargetType() {
        return aggregateTargetType;
    }

    public void setAggregateTargetType(String aggregateTargetType) {
        this.aggregateTargetType = aggregateTargetType;
    }

    public Integer getAggregateNumTargets() {
        return aggregateNumTargets;
    }

    public void setAggregateNumTargets(Integer aggregateNumTargets) {
        this.aggregateNumTargets = aggregateNumTargets;
    }

    public Integer getAggregateChartType() {
        return aggregateChartType;
    }

    public void setAggregateChartType(Integer aggregateChartType) {
        this.aggregateChartType = aggregateChartType;
    }

    /**
     * Raw Map parameter: the assignment to the Map<String, Boolean> field compiles only with an
     * unchecked conversion, so entries are not type-checked here.
     */
    public void setAggregateSummaryInfo(Map aggregateSummaryInfo) {
        this.aggregateSummaryInfo = aggregateSummaryInfo;
    }

    public Map getAggregateSummaryInfo() {
        return aggregateSummaryInfo;
    }

    public void setAggregateAvailableTargets(List<Map<String, Object>> aggregateAvailableTargets) {
        this.aggregateAvailableTargets = aggregateAvailableTargets;
    }

    public List<Map<String, Object>> getAggregateAvailableTargets() {
        return aggregateAvailableTargets;
    }

    public void setAggregateSelectedTargets(List<Map<String, Object>> aggregateSelectedTargets) {
        this.aggregateSelectedTargets = aggregateSelectedTargets;
    }

    public List<Map<String, Object>> getAggregateSelectedTargets() {
        return aggregateSelectedTargets;
    }

    public void setNumKeys(Integer numKeys) {
        this.numKeys = numKeys;
    }

    public Integer getNumKeys() {
        return numKeys;
    }

    public void setKeyColumnNames(String keyColumnNames) {
        this.keyColumnNames = keyColumnNames;
    }

    public String getKeyColumnNames() {
        return keyColumnNames;
    }
    public void setLatestMetricsSavedSearchId(String latestMetricsSavedSearchId) {
        this.latestMetricsSavedSearchId = latestMetricsSavedSearchId;
    }

    public String getLatestMetricsSavedSearchId() {
        return latestMetricsSavedSearchId;
    }
}
