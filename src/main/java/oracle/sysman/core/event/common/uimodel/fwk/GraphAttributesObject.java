/*
 * Carries the settings and data for a single graph: two attribute names with their labels, type,
 * subtype, title, an order value, the oobGraph value, a String-keyed map of DualKeyItem and a list
 * of DualKeyItem. Each setter stores the given reference as is, with no check or copy, so later
 * changes a caller makes to the map or list show through the getters. Fields never set stay null.
 */
package oracle.sysman.core.event.common.uimodel.fwk;

import java.util.HashMap;
import java.util.List;

import oracle.jbo.domain.Number;

public class GraphAttributesObject {

    private String attribute1;
    private String attribute2;
    private String attribute1Label;
    private String attribute2Label;
    private String graphType;
    private String graphSubType;
    private String graphTitle;
    /**
     * Both numeric fields use oracle.jbo.domain.Number from the import, not java.lang.Number, so
     * callers must pass that type.
     */
    private Number graphOrder;
    private Number oobGraph;
    /**
     * Each DualKeyItem value can hold two key names, two values and a count.
     */
    private HashMap<String,DualKeyItem> intermediateData;
    private List<DualKeyItem> graphData;

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setGraphType(String graphType) {
        this.graphType = graphType;
    }

    public String getGraphType() {
        return graphType;
    }

    public void setGraphSubType(String graphSubType) {
        this.graphSubType = graphSubType;
    }

    public String getGraphSubType() {
        return graphSubType;
    }

    public void setGraphTitle(String graphTitle) {
        this.graphTitle = graphTitle;
    }

    public String getGraphTitle() {
        return graphTitle;
    }

    public void setOobGraph(Number oobGraph) {
        this.oobGraph = oobGraph;
    }

    public Number getOobGraph() {
        return oobGraph;
    }

    public void setIntermediateData(HashMap<String, DualKeyItem> intermediateData) {
        this.intermediateData = intermediateData;
    }

    public HashMap<String, DualKeyItem> getIntermediateData() {
        return intermediateData;
    }

    public void setGraphOrder(Number graphOrder) {

        this.graphOrder = graphOrder;
    }

    public Number getGraphOrder() {
        return graphOrder;
    }

    public void setGraphData(List<DualKeyItem> graphData) {

        this.graphData = graphData;
    }

    public List<DualKeyItem> getGraphData() {

        return graphData;
    }

    public void setAttribute1Label(String attribute1Label) {

        this.attribute1Label = attribute1Label;
    }

    public String getAttribute1Label() {
        return attribute1Label;
    }

    public void setAttribute2Label(String attribute2Label) {
        this.attribute2Label = attribute2Label;
    }

    public String getAttribute2Label() {
        return attribute2Label;
    }

}
