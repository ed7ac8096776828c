/*
 * Declares the SOAP endpoint interface for the fusion product query: one operation takes a
 * GetFusionProducts request and returns a RueiFusproducts list, and JAX-WS builds the client proxy
 * from these annotations.
 */
package oracle.sysman.core.ruei.ws.proxy.fusionproduct;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;

import oracle.sysman.core.ruei.types.GetFusionProducts;
import oracle.sysman.core.ruei.types.ObjectFactory;
import oracle.sysman.core.ruei.types.RueiFusproducts;

@WebService(wsdlLocation = "https://apm-portal.example/ruei/service.php/#%7Bhttp%3A%2F%2Fmodel.apm.sysman.oracle%2F%7DFusionProductsService?wsdl?endPoint=uxFusionProductService", targetNamespace = "http://model.apm.sysman.oracle/", name = "FusionProducts")
@XmlSeeAlso({ ObjectFactory.class })
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface FusionProducts {


    /**
     * 
     * @param parameters
     * @return
     *     returns oracle.sysman.core.ruei.types.RueiFusproducts
     */
    @WebMethod
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @Action(input = "", output = "")
    @WebResult(name = "ruei-fusproducts", targetNamespace = "http://model.apm.sysman.oracle/", partName = "parameters")
    public RueiFusproducts getFusionProducts(
        @WebParam(name = "getFusionProducts", targetNamespace = "http://model.apm.sysman.oracle/", partName = "parameters")
        GetFusionProducts parameters);

}
