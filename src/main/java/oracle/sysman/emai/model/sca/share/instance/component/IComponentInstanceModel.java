/*
 * Contract that views use to reach component instances: a paged data model, a cached recent list,
 * total and running counts, sort settings, and reset methods that force the next call to query
 * again.
 */
package oracle.sysman.emai.model.sca.share.instance.component;

import java.util.List;

import oracle.sysman.emai.model.sca.share.common.SCADataModel;

public interface IComponentInstanceModel {

    public List<IComponentInstance> getRecentComponentInstances(IComponentInstanceFilter componentInstanceFilter);

    public SCADataModel getComponentInstances();

    public void setComponentInstanceFilter(IComponentInstanceFilter componentInstanceFilter);

    public int getTotalInstancesCount();

    public int getRunningInstancesCount();

    public void updateIstancesCount();
    
    public void resetComponentInstances();
    
    public void resetRecentComponentInstances();

    public void setSortOrder(String sortOrder);
    
    public String getSortOrder();
    
    public void setSortProperty(String sortProperty);
    
    public String getSortProperty();
}
