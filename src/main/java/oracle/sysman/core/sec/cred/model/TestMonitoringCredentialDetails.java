package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

// ignore null elements
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "targetTypeName",
        "targetName",
        "targetGuid",
        "setName"
})
public class TestMonitoringCredentialDetails extends TargetAndSetCommon {

}
