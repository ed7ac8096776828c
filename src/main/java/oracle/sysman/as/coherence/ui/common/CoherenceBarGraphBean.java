/*
 * Holds one bar of a bar graph (its label, numeric value and owning target) and orders bars by
 * value, so sorting a list of these beans gives the bar order. The direction comes from the
 * sortOrder of the bean on which compareTo is called, so a list sorts consistently when all its
 * beans share one sortOrder.
 */
package oracle.sysman.as.coherence.ui.common;

import java.util.Objects;

public class CoherenceBarGraphBean implements Comparable<CoherenceBarGraphBean> {


    private String displayName = "";
    private Double metricValue = null;
    private String targetName = "";
    private String targetType = "";
    
    private String sortOrder = null;    //"desc" sorts in descending order, any other value in ascending order.

    public CoherenceBarGraphBean() {
        super();
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setMetricValue(Double metricValue) {
        this.metricValue = metricValue;
    }

    public Double getMetricValue() {
        return metricValue;
    }

    @Override
    public int compareTo(CoherenceBarGraphBean bean) {
        
        // Only this bean's sortOrder picks the direction; the other bean's sortOrder is ignored.
        if (sortOrder.equals( "desc" ))
        {
                // Equal values, including both null, compare as 0 before any subtraction is tried.
                if (Objects.equals(this.getMetricValue(), bean.getMetricValue())) { 

                    return 0;
                } 

                // In descending order a larger receiver sorts first: this 23.0 against other 19.0
                // gives 19.0 - 23.0 = -4.0, which is below 0, so the result is -1.
                if( ((bean.getMetricValue() - this.getMetricValue()) < 0 ) )
                {
                    return -1;
                }
        
                    return 1;

        }else
        {
                if (Objects.equals(this.getMetricValue(), bean.getMetricValue())) { 

                    return 0;
                } 

                // This is the ascending mirror: this 19.0 against other 23.0 gives -4.0, so the
                // result is -1 and the smaller value sorts first.
                if(((this.getMetricValue() - bean.getMetricValue()) < 0 ) )
                {
                    return -1;
                }
        
                    return 1;

        }
            

    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
