/*
 * Carries a list of cloud datacenter entities as a REST resource, holding whatever list reference
 * the caller sets and handing back that same reference.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import java.util.List;

import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudDatacenterEntity;

/*
 * To add the datacenter param info to itself
 */
public class CfwDataCenterList extends CfwRESTfulResource {
    private List<CloudDatacenterEntity> dataCenters;

    public void setDataCenters(List<CloudDatacenterEntity> dataCenters) {
        this.dataCenters = dataCenters;
    }

    public List<CloudDatacenterEntity> getDataCenters() {
        return dataCenters;
    }


}
