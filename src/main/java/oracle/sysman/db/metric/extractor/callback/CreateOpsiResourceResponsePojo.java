/*
 * A response body for a created warehouse resource, adding CPU usage, dynamic group, tenancy and
 * wallet-rotation fields to OpsiWarehouseInsightResource. Unknown JSON fields are ignored when it
 * is read, and toString serializes the object back to JSON with Jackson.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.logging.Level;
import java.util.logging.Logger;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateOpsiResourceResponsePojo extends OpsiWarehouseInsightResource{

    private Long cpuUsage;

    private String dynamicGroupId;

    private String operationsInsightsTenancyId;

    private String timeLastWalletRotated;


    public Long getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(Long cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public String getDynamicGroupId() {
        return dynamicGroupId;
    }

    public void setDynamicGroupId(String dynamicGroupId) {
        this.dynamicGroupId = dynamicGroupId;
    }

    public String getOperationsInsightsTenancyId() {
        return operationsInsightsTenancyId;
    }

    public void setOperationsInsightsTenancyId(String operationsInsightsTenancyId) {
        this.operationsInsightsTenancyId = operationsInsightsTenancyId;
    }

    public String getTimeLastWalletRotated() {
        return timeLastWalletRotated;
    }

    public void setTimeLastWalletRotated(String timeLastWalletRotated) {
        this.timeLastWalletRotated = timeLastWalletRotated;
    }

    @Override
    public String toString(){
        // A new ObjectMapper is built on each call and serializes the properties through their
        // getters. If serialization fails, the error is logged at SEVERE through java.util.logging
        // and null is returned instead of a string.
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = null;
        try {
            jsonString = mapper.writeValueAsString(this);
        } catch (JsonProcessingException ex) {
            Logger.getLogger(CreateOpsiResourceResponsePojo.class.getName()).log(Level.SEVERE, null, ex);
        }

        return jsonString;
    }

}
