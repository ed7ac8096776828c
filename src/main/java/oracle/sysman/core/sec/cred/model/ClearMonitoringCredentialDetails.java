/*
 * Jackson bean with no fields of its own: it fixes the JSON order of inherited target and set
 * properties and omits nulls.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "targetTypeName", "targetName", "targetGuid", "setName"})
public class ClearMonitoringCredentialDetails extends TargetAndSetCommon {
    public ClearMonitoringCredentialDetails() {
        super();
    }

}
