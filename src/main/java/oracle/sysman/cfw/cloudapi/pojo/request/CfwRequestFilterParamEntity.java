package oracle.sysman.cfw.cloudapi.pojo.request;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwFilterParamEntity;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;

/**
 * POJO for filtering service requests
 *
 */
@XmlRootElement(name = "cfwRequestFilterParamEntity")
public class CfwRequestFilterParamEntity extends CfwFilterParamEntity {
    /**
     * A null list and an empty list are both passed through unchanged; how either one filters
     * requests is decided by the code that reads this entity.
     */
    private List<RequestStatus> requestStatus;
    /**
     * Defaults to 0 when the value is not supplied, because it is a primitive int.
     */
    private int numberOfDays;

    /**
     * Mutator - sets the status of the requests to be retrieved
     */
    public void setRequestStatus(List<RequestStatus> requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * Accessor - returns the status of the requests to be retrieved
     * @return
     */
    public List<RequestStatus> getRequestStatus() {
        return this.requestStatus;
    }

    /**
     * Mutator - sets the number of days filter.
     */
    public void setNumberOfDays(int numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    /**
     * Accessor - returns the number of days filter
     * @return
     */
    public int getNumberOfDays() {
        return this.numberOfDays;
    }
}
