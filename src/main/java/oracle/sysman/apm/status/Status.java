/*
 * Declares the SOAP endpoint interface for the status service. It has one operation, getEMStatus,
 * which takes a GetEMStatus element and returns a GetEMStatusResponse element. The bare parameter
 * style makes each message body that single element.
 */
package oracle.sysman.apm.status;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import oracle.sysman.apm.status.iface.GetEMStatus;
import oracle.sysman.apm.status.iface.GetEMStatusResponse;

/**
 * Web service interface providing the EM status operation.
 *
 */
@WebService(targetNamespace = "http://apm.sysman.oracle/status", name = "Status")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Status
{

    @WebMethod(operationName = "getEMStatus")
    @WebResult(name = "getEMStatusResponse", targetNamespace = "http://apm.sysman.oracle/status/iface", partName = "parameters")
    public GetEMStatusResponse getEMStatus(
        @WebParam(partName = "parameters", name = "getEMStatus", targetNamespace = "http://apm.sysman.oracle/status/iface")
        GetEMStatus parameters
    );
}
