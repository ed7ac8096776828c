/*
 * Sorts node targets into four status buckets (down, up, metric error, unknown), keeping a count
 * and a list of target names for each. addNodeTarget updates a bucket's count and list together.
 * The setters replace counts or lists one at a time, so after they are used a count can differ
 * from its list's size. getName turns typeOfNode into a display string through a resource lookup.
 */
package oracle.sysman.as.coherence.model.node;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;

public class NodeStatusBean {
    

    private String typeOfNode = null;

    /**
     * Each count is raised by addNodeTarget together with an append to the matching name list.
     */
    private int upStatusCount = 0;
    private int downStatusCount = 0;
    private int metricErrorStatusCount = 0;
    private int unknownStatusCount = 0;

    
    private List<String> upNodeTargetNames=null;
    private List<String> downNodeTargetNames=null;
    private List<String> metricErrorNodeTargetNames=null;
    private List<String> unknownNodeTargetNames=null;

    /**
     * The lists are created up front so addNodeTarget can append without null checks; a null
     * passed to a list setter makes the next add to that bucket throw NullPointerException.
     */
    public NodeStatusBean() {
        upNodeTargetNames=new ArrayList<String>();
        downNodeTargetNames=new ArrayList<String>();
        metricErrorNodeTargetNames=new ArrayList<String>();
        unknownNodeTargetNames=new ArrayList<String>();
    }

    public void setTypeOfNode(String typeOfNode) {
        this.typeOfNode = typeOfNode;
    }

    public String getTypeOfNode() {
        return typeOfNode;
    }

    public void setUpStatusCount(int upStatusCount) {
        this.upStatusCount = upStatusCount;
    }

    public int getUpStatusCount() {
        return upStatusCount;
    }

    public void setDownStatusCount(int downStatusCount) {
        this.downStatusCount = downStatusCount;
    }

    public int getDownStatusCount() {
        return downStatusCount;
    }

    public void setMetricErrorStatusCount(int metricErrorStatusCount) {
        this.metricErrorStatusCount = metricErrorStatusCount;
    }

    public int getMetricErrorStatusCount() {
        return metricErrorStatusCount;
    }

    public void setUpNodeTargetNames(List<String> upNodeTargetNames) {
        this.upNodeTargetNames=upNodeTargetNames;
    }
    public List<String> getUpNodeTargetNames() {
        return upNodeTargetNames;
    }

    public void setDownNodeTargetNames(List<String> downNodeTargetNames) {
        this.downNodeTargetNames=downNodeTargetNames;
    }
    public List<String> getDownNodeTargetNames() {
        return downNodeTargetNames;
    }

    public void setMetricErrorNodeTargetNames(List<String> metricErrorNodeTargetNames) {
        this.metricErrorNodeTargetNames=metricErrorNodeTargetNames;
    }
    public List<String> getMetricErrorNodeTargetNames() {
        return metricErrorNodeTargetNames;
    }

    /**
     * Status 0 is down, 1 is up, 2 is metric error, and any other value, such as -1 or 3, is
     * unknown. For example, adding "a" with status 1 and then "b" with status 7 gives an up count
     * of 1 and an unknown count of 1. A name added twice is listed and counted twice.
     */
    public void addNodeTarget(String targetName,int status){
        switch(status){
            case 0:
              downStatusCount++;
                downNodeTargetNames.add(targetName);
            break;
            case 1:
              upStatusCount++;
                upNodeTargetNames.add(targetName);
            break;
            case 2:
              metricErrorStatusCount++;
                metricErrorNodeTargetNames.add(targetName);
            break;
            default:
              unknownStatusCount++;
              unknownNodeTargetNames.add(targetName);
            }
    }

    public String getName(){
         return CoherenceUtil.getResourceString(typeOfNode);
    }
    public void setUnknownStatusCount(int unknownStatusCount) {
        this.unknownStatusCount = unknownStatusCount;
    }

    public int getUnknownStatusCount() {
        return unknownStatusCount;
    }

    public void setUnknownNodeTargetNames(List<String> unknownNodeTargetNames) {
        this.unknownNodeTargetNames = unknownNodeTargetNames;
    }

    public List<String> getUnknownNodeTargetNames() {
        return unknownNodeTargetNames;
    }
}
