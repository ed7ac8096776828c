/*
 * Search criteria for component instance queries, with the sort property and direction strings
 * that ComponentInstanceModel compares with equals. The model copies the id, date bounds and state
 * into a locator filter.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;

public interface IComponentInstanceFilter {
    

    /**
     * Sort properties and directions are matched as exact strings; any other value leaves the
     * locator's order unset.
     */
    static final String SORT_PROPERTY_CREATION_TIME= "creation_time";
    static final String SORT_PROPERTY_MODIFIED_TIME = "modified_time";
    
    static final String ASCENDING_ORDER = "ASCENDING";
    static final String DESCENDING_ORDER = "DESCENDING";
    
    
    public String getId();

    public void setId(String id);

    public Date getStartTimeFrom();

    public void setStartTimeFrom(Date startTimeFrom);

    public Date getStartTimeTo();

    public void setStartTimeTo(Date startTimeTo);

    public Date getModifiedTimeFrom();

    public void setModifiedTimeFrom(Date modifiedTimeFrom);

    public Date getModifiedTimeTo();

    public void setModifiedTimeTo(Date modifiedTimeTo);

    /**
     * The state has effect only when it equals a mapped Instance state string; otherwise no state
     * restriction is applied.
     */
    public String getState();

    public void setState(String state);

    public ComponentDN getComponentDN();

    public void setComponentDN(ComponentDN componentDN);

}
