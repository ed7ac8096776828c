/*
 * Declares, as a JAX-WS service endpoint interface, the client view of a remote report-management
 * SOAP service in document/literal wrapped style. Each method is one remote operation: its
 * arguments are marshalled into the request wrapper class named in its annotation, and its result
 * is read from the response wrapper element named by @WebResult. Every operation comes in two
 * forms with the same payload parameters, one authenticated by a userID and password sent with the
 * call and one, suffixed InSession, by a bipSessionToken string. The @XmlSeeAlso on ObjectFactory
 * makes JAXB load the types package, so every wrapper and data class named below must exist there.
 * The interface holds no state and fixes no call order; each call stands alone, and only the four
 * data-chunk operations leave out InvalidParametersException.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.MobileAppDefinition;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ObjectFactory;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ParamNameValue;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ParamNameValues;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ReportDataChunk;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ReportDefinition;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ReportRequest;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.ReportResponse;

/**
 * 
 * The interface of WebService for Report Mgmt
 *
 */

@WebService(name="ReportService", targetNamespace="http://xmlns.oracle.com/oxp/service/v2")
@XmlSeeAlso({ObjectFactory.class})
public interface ReportService {


    // Fetches one template of the report at reportAbsolutePath as raw bytes, chosen by templateID
    // and locale. The userID and password travel as ordinary elements inside every request body;
    // getTemplateInSession takes the same three selectors but sends a token instead. JAXB carries
    // byte[] as base64 text, so every 3 bytes become 4 characters and a 3,000-byte template grows
    // to about 4,000 characters on the wire. All five parameters are Strings, so swapping two of
    // them still compiles and only shows up as a remote fault or a wrong result.
    @WebMethod
    @WebResult(name = "getTemplateReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplate", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplate")
    @ResponseWrapper(localName = "getTemplateResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateResponse")
    byte[] getTemplate(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends a report's name, its target folder path, a data model path, and one template file and
    // one XLIFF file, each given as a file name plus bytes, and returns the String found in
    // createReportReturn. updateFlag is a primitive boolean, so it is always sent and can never be
    // left unset or null. The Java names xliffFileName and xliffData bind to the upper-case
    // elements XLIFFFileName and XLIFFData. Only the @WebParam name has to match the wrapper
    // class, so renaming a Java parameter is harmless but renaming an element breaks the call.
    @WebMethod
    @WebResult(name = "createReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.CreateReport")
    @ResponseWrapper(localName = "createReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.CreateReportResponse")
    String createReport(@WebParam(name = "reportName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportName,
        @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePathURL,
        @WebParam(name = "dataModelURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String dataModelURL,
        @WebParam(name = "templateFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateFileName,
        @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] templateData,
        @WebParam(name = "XLIFFFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String xliffFileName,
        @WebParam(name = "XLIFFData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "updateFlag", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        boolean updateFlag,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session-token twin of getReportDefinition: the two credential strings are replaced by a
    // single bipSessionToken, and JAXB builds the returned ReportDefinition from the response
    // wrapper. The request and response wrapper classes are given as full class-name strings in
    // the annotations. If the types package is moved or renamed, the code still compiles but the
    // binding fails at run time, which applies to every method in this interface.
    @WebMethod
    @WebResult(name = "getReportDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportDefinitionInSession")
    @ResponseWrapper(localName = "getReportDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportDefinitionInSessionResponse")
    ReportDefinition getReportDefinitionInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends a ReportDefinition for the report at reportAbsPath and returns the outcome as a
    // primitive boolean. The element name here is reportAbsPath, not the reportAbsolutePath used
    // by the read operations. Both spellings are part of the wire contract and must stay exactly
    // as written. The parameter has the same ReportDefinition type that
    // getReportDefinitionInSession returns, so an object read by one call can be passed straight
    // to this one.
    @WebMethod
    @WebResult(name = "updateReportDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateReportDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateReportDefinitionInSession")
    @ResponseWrapper(localName = "updateReportDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateReportDefinitionInSessionResponse")
    boolean updateReportDefinitionInSession(@WebParam(name = "reportAbsPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsPath,
        @WebParam(name = "newReportDefn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        ReportDefinition newReportDefn,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

 
    // Its only payload is objectPath, a plain String rather than a report-specific type, together
    // with the session token, and the result comes back as a primitive boolean. It is the token
    // form of removeObjectFromCache, and both forms declare the same three faults. Callers
    // therefore handle an access refusal, bad parameters and a general failure here, rather than
    // learning of them only through a false return.
    @WebMethod
    @WebResult(name = "removeObjectFromCacheInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeObjectFromCacheInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveObjectFromCacheInSession")
    @ResponseWrapper(localName = "removeObjectFromCacheInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveObjectFromCacheInSessionResponse")
    boolean removeObjectFromCacheInSession(@WebParam(name = "objectPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String objectPath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends new template bytes for the named template and locale of the report at
    // reportAbsolutePath under a session token. Unlike uploadTemplateForReportInSession it carries
    // no templateType element, so the two operations cannot be swapped even though their other
    // parameters line up. The template is picked by templateName here, while the getters pick one
    // by templateID. Keep the element names exactly as declared, because the wrapper class is
    // matched against them.
    @WebMethod
    @WebResult(name = "updateTemplateForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateTemplateForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateTemplateForReportInSession")
    @ResponseWrapper(localName = "updateTemplateForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateTemplateForReportInSessionResponse")
    boolean updateTemplateForReportInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateName,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] templateData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Takes a whole ReportRequest instead of a path and returns a ParamNameValues object rather
    // than a list. Compare getTemplateParameters, which is keyed by path and templateID and
    // returns List<ParamNameValue>. The same ReportRequest type feeds runReport, runDataModel and
    // their session forms, so one request object can be built once and passed to several of these
    // calls. The credentials are the last two arguments, as in most credential forms here.
    @WebMethod
    @WebResult(name = "getReportParametersReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportParameters")
    @ResponseWrapper(localName = "getReportParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportParametersResponse")
    ParamNameValues getReportParameters(@WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    ReportRequest reportRequest,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Runs the report described by the ReportRequest under the given credentials and returns a
    // ReportResponse. runReportInSession, runDataModel and runDataModelInSession return the same
    // ReportResponse type and take the same ReportRequest type. Code that reads a response can
    // therefore be shared across all four, and switching between credential and token
    // authentication changes only the trailing arguments. A refused login surfaces as
    // AccessDeniedException, not as an empty response.
    @WebMethod
    @WebResult(name = "runReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunReport")
    @ResponseWrapper(localName = "runReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunReportResponse")
    ReportResponse runReport(@WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    ReportRequest reportRequest,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Returns the locales held for one template as a List<String>. JAXB maps each repeated return
    // element to one entry, so the list keeps the order of the elements in the response. The
    // values are plain Strings, the same type the locale parameters of getTemplate and
    // getXDOSchema take, so no conversion is needed to pass one on. The template is picked by
    // reportAbsolutePath plus templateID, the same pair that getTemplateAvailableXLIFFs and
    // getTemplateParameters use.
    @WebMethod
    @WebResult(name = "getTemplateAvailableLocalesReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableLocales", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableLocales")
    @ResponseWrapper(localName = "getTemplateAvailableLocalesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableLocalesResponse")
    List<String> getTemplateAvailableLocales(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token form of runReport: it sends the same ReportRequest and receives the same
    // ReportResponse, with bipSessionToken replacing the userID and password pair. Since the token
    // is just a String parameter, this interface does not check it, expire it or refresh it. A
    // token the server refuses comes back only through the declared exceptions, so callers must be
    // ready to catch AccessDeniedException on any session call.
    @WebMethod
    @WebResult(name = "runReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunReportInSession")
    @ResponseWrapper(localName = "runReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunReportInSessionResponse")
    ReportResponse runReportInSession(@WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    ReportRequest reportRequest,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Takes the same ReportRequest and credentials as runReport and returns a ReportResponse, but
    // through a separate wrapper pair, RunDataModel and RunDataModelResponse, and under the result
    // element runDataModelReturn. The Java signatures of the two methods are identical apart from
    // the name. A mix-up between them compiles cleanly and changes only which remote operation
    // runs, so check the method name when editing callers.
    @WebMethod
    @WebResult(name = "runDataModelReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runDataModel", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunDataModel")
    @ResponseWrapper(localName = "runDataModelResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunDataModelResponse")
    ReportResponse runDataModel(@WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    ReportRequest reportRequest,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token form of runDataModel. Its signature matches runReportInSession exactly: a
    // ReportRequest followed by a bipSessionToken, returning a ReportResponse. The two operations
    // differ only in the wrapper classes and element names given in their annotations. Those
    // annotations are what tell the runtime which remote operation to call, so copying a method
    // here means updating all three names together.
    @WebMethod
    @WebResult(name = "runDataModelInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runDataModelInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunDataModelInSession")
    @ResponseWrapper(localName = "runDataModelInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RunDataModelInSessionResponse")
    ReportResponse runDataModelInSession(@WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    ReportRequest reportRequest,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Reads the ReportDefinition for reportAbsolutePath using credentials. The result has the same
    // type that updateReportDefinition accepts, so a definition can be read, changed in memory and
    // written back. Note that the write call names its path element reportAbsPath, while this call
    // names it reportAbsolutePath. Both names are fixed by their own wrapper classes and must not
    // be unified.
    @WebMethod
    @WebResult(name = "getReportDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportDefinition")
    @ResponseWrapper(localName = "getReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportDefinitionResponse")
    ReportDefinition getReportDefinition(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Reads a MobileAppDefinition for the report at reportAbsolutePath using credentials. Its
    // parameters and exceptions follow the same pattern as getReportDefinition, and only the
    // result type and the wrapper names differ. The returned object has the type that
    // updateMobileAppDefinition takes as newMobileAppDefn, so a value read here can be passed to
    // that call unchanged.
    @WebMethod
    @WebResult(name = "getMobileAppDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetMobileAppDefinition")
    @ResponseWrapper(localName = "getMobileAppDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetMobileAppDefinitionResponse")
    MobileAppDefinition getMobileAppDefinition(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of getMobileAppDefinition: the path is followed by a bipSessionToken. The
    // MobileAppDefinition it returns can be handed to updateMobileAppDefinitionInSession under the
    // same token, so a read-then-write sequence can stay entirely on the token path. Each call
    // still authenticates on its own, because the interface keeps no session of its own.
    @WebMethod
    @WebResult(name = "getMobileAppDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetMobileAppDefinitionInSession")
    @ResponseWrapper(localName = "getMobileAppDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetMobileAppDefinitionInSessionResponse")
    MobileAppDefinition getMobileAppDefinitionInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Returns sample data for the report at reportAbsolutePath as raw bytes, selected only by
    // path, with no template, locale or request object. The byte array arrives as base64 inside
    // the SOAP body and is decoded by JAXB into one array held fully in memory, as are all byte[]
    // results here. Large payloads therefore cost heap in proportion to their size.
    @WebMethod
    @WebResult(name = "getReportSampleDataReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportSampleData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportSampleData")
    @ResponseWrapper(localName = "getReportSampleDataResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportSampleDataResponse")
    byte[] getReportSampleData(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token twin of getReportSampleData, taking only the path and bipSessionToken and returning
    // the same raw bytes. Both forms have two String parameters besides the path's own String.
    // Passing the token where the path belongs compiles without complaint and fails only remotely,
    // so argument order matters here as in every call of this interface.
    @WebMethod
    @WebResult(name = "getReportSampleDataInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportSampleDataInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportSampleDataInSession")
    @ResponseWrapper(localName = "getReportSampleDataInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportSampleDataInSessionResponse")
    byte[] getReportSampleDataInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Returns a byte array for the report at reportAbsolutePath in the given locale, under
    // credentials. Unlike getReportSampleData it needs a locale, and unlike getTemplate it takes
    // no templateID. The wrapper classes GetXDOSchema and GetXDOSchemaResponse must keep the
    // element names reportAbsolutePath, locale, userID and password exactly as written for
    // marshalling to line up.
    @WebMethod
    @WebResult(name = "getXDOSchemaReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getXDOSchema", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetXDOSchema")
    @ResponseWrapper(localName = "getXDOSchemaResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetXDOSchemaResponse")
    byte[] getXDOSchema(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of getXDOSchema: the path, the locale and then bipSessionToken, returning the
    // same byte array. The locale stays in the second position in both forms, so code switching
    // between them only swaps the trailing authentication arguments. Its result element,
    // getXDOSchemaInSessionReturn, differs from the credential form's and is bound by the
    // @WebResult name.
    @WebMethod
    @WebResult(name = "getXDOSchemaInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getXDOSchemaInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetXDOSchemaInSession")
    @ResponseWrapper(localName = "getXDOSchemaInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetXDOSchemaInSessionResponse")
    byte[] getXDOSchemaInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token form of getTemplateAvailableLocales, taking reportAbsolutePath, templateID and
    // bipSessionToken and returning a List<String> of locales. Each entry can be passed as the
    // locale argument of getTemplateInSession with the same path and templateID. That lets a
    // caller list the locales and then fetch each template without leaving the session path.
    @WebMethod
    @WebResult(name = "getTemplateAvailableLocalesInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableLocalesInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableLocalesInSession")
    @ResponseWrapper(localName = "getTemplateAvailableLocalesInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableLocalesInSessionResponse")
    List<String> getTemplateAvailableLocalesInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Lists the XLIFF entries held for one template, picked by reportAbsolutePath and templateID,
    // as a List<String> under credentials. It mirrors getTemplateAvailableLocales in shape, so the
    // two differ only in their operation and wrapper names. The same pair of selectors is used by
    // getTemplate, which keeps the lookups for one template consistent across these calls.
    @WebMethod
    @WebResult(name = "getTemplateAvailableXLIFFsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableXLIFFs", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableXLIFFs")
    @ResponseWrapper(localName = "getTemplateAvailableXLIFFsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableXLIFFsResponse")
    List<String> getTemplateAvailableXLIFFs(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of getTemplateAvailableXLIFFs, with the token last. Its List<String> result is
    // built from repeated return elements in response order. The list type is java.util.List, so
    // the JAXB response class decides the concrete list implementation, and callers should not
    // assume a particular one or depend on its mutability.
    @WebMethod
    @WebResult(name = "getTemplateAvailableXLIFFsInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableXLIFFsInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableXLIFFsInSession")
    @ResponseWrapper(localName = "getTemplateAvailableXLIFFsInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateAvailableXLIFFsInSessionResponse")
    List<String> getTemplateAvailableXLIFFsInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token form of getTemplate, fetching one template's bytes by reportAbsolutePath, templateID
    // and locale. The locale argument here is a String, and getTemplateAvailableLocalesInSession
    // returns its locales as Strings, so values from that list fit this parameter directly. Four
    // String parameters in a row make a wrong order easy to write and invisible to the compiler.
    @WebMethod
    @WebResult(name = "getTemplateInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateInSession")
    @ResponseWrapper(localName = "getTemplateInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateInSessionResponse")
    byte[] getTemplateInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token form of getReportParameters: a ReportRequest plus bipSessionToken, returning
    // ParamNameValues. The request object is the same type that runReportInSession takes. One
    // ReportRequest can therefore be used first to read the parameters and then to run the report,
    // without building a second object.
    @WebMethod
    @WebResult(name = "getReportParametersInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportParametersInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportParametersInSession")
    @ResponseWrapper(localName = "getReportParametersInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetReportParametersInSessionResponse")
    ParamNameValues getReportParametersInSession(@WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    ReportRequest reportRequest,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Returns the parameters of one template as List<ParamNameValue>, picked by reportAbsolutePath
    // and templateID under credentials. This differs from getReportParameters, which takes a
    // ReportRequest and returns a single ParamNameValues object. Code handling both results has to
    // deal with two different shapes even though the element type is related.
    @WebMethod
    @WebResult(name = "getTemplateParametersReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateParameters")
    @ResponseWrapper(localName = "getTemplateParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateParametersResponse")
    List<ParamNameValue> getTemplateParameters(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of getTemplateParameters, taking the same path and templateID followed by
    // bipSessionToken. The result is a List<ParamNameValue> whose order follows the repeated
    // return elements in the response. ParamNameValue is imported from the types package that
    // ObjectFactory covers, so JAXB can build each element of the list.
    @WebMethod
    @WebResult(name = "getTemplateParametersInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateParametersInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateParametersInSession")
    @ResponseWrapper(localName = "getTemplateParametersInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetTemplateParametersInSessionResponse")
    List<ParamNameValue> getTemplateParametersInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateID,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Lists subject areas for connectionName as List<String>. Unlike nearly every other credential
    // form here, the userID and password come first and connectionName comes last. All three are
    // Strings, so a caller that copies the usual argument order sends the connection name as the
    // user ID with no compile error. Keep this order in mind when wrapping the method.
    @WebMethod
    @WebResult(name = "getListOfSubjectAreaReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getListOfSubjectArea", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetListOfSubjectArea")
    @ResponseWrapper(localName = "getListOfSubjectAreaResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetListOfSubjectAreaResponse")
    List<String> getListOfSubjectArea(@WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password,
        @WebParam(name = "connectionName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String connectionName) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of getListOfSubjectArea, and the one token method whose bipSessionToken comes
    // first, before connectionName. Both are Strings, so an order mistake compiles silently. The
    // result is the same List<String> as the credential form, read from
    // getListOfSubjectAreaInSessionReturn.
    @WebMethod
    @WebResult(name = "getListOfSubjectAreaInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getListOfSubjectAreaInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetListOfSubjectAreaInSession")
    @ResponseWrapper(localName = "getListOfSubjectAreaInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.GetListOfSubjectAreaInSessionResponse")
    List<String> getListOfSubjectAreaInSession(@WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String bipSessionToken,
        @WebParam(name = "connectionName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String connectionName) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Token form of createReport with the same seven payload elements: name, folder, data model,
    // template file name and bytes, XLIFF file name and bytes, and updateFlag. bipSessionToken
    // replaces the trailing credentials. As in createReport, the XLIFF elements are XLIFFFileName
    // and XLIFFData in upper case. The primitive updateFlag is always sent, as false unless set.
    @WebMethod
    @WebResult(name = "createReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.CreateReportInSession")
    @ResponseWrapper(localName = "createReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.CreateReportInSessionResponse")
    String createReportInSession(@WebParam(name = "reportName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportName,
        @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePathURL,
        @WebParam(name = "dataModelURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String dataModelURL,
        @WebParam(name = "templateFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateFileName,
        @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] templateData,
        @WebParam(name = "XLIFFFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String xliffFileName,
        @WebParam(name = "XLIFFData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "updateFlag", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        boolean updateFlag,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Writes newReportDefn to the report at reportAbsPath using credentials and returns a
    // primitive boolean. The credential and token forms name the path element reportAbsPath the
    // same way, so they stay consistent with each other while differing from the read side. A
    // failure may arrive either as a false result or as one of the three declared exceptions, so
    // callers should check both.
    @WebMethod
    @WebResult(name = "updateReportDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateReportDefinition")
    @ResponseWrapper(localName = "updateReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateReportDefinitionResponse")
    boolean updateReportDefinition(@WebParam(name = "reportAbsPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsPath,
        @WebParam(name = "newReportDefn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        ReportDefinition newReportDefn,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Credential form of removeObjectFromCacheInSession: objectPath followed by userID and
    // password, returning a boolean. The parameter is named objectPath rather than a report path
    // in both forms, so the signature does not limit it to report objects. Both forms declare the
    // same three faults.
    @WebMethod
    @WebResult(name = "removeObjectFromCacheReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeObjectFromCache", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveObjectFromCache")
    @ResponseWrapper(localName = "removeObjectFromCacheResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveObjectFromCacheResponse")
    boolean removeObjectFromCache(@WebParam(name = "objectPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String objectPath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Writes a MobileAppDefinition to the report at reportAbsPath under credentials and returns a
    // boolean. Its path element is reportAbsPath, matching updateReportDefinition. The read call
    // getMobileAppDefinition, by contrast, uses reportAbsolutePath, so each operation keeps its
    // own spelling in its @WebParam.
    @WebMethod
    @WebResult(name = "updateMobileAppDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateMobileAppDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateMobileAppDefinition")
    @ResponseWrapper(localName = "updateMobileAppDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateMobileAppDefinitionResponse")
    boolean updateMobileAppDefinition(@WebParam(name = "reportAbsPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsPath,
        @WebParam(name = "newMobileAppDefn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        MobileAppDefinition newMobileAppDefn,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of updateMobileAppDefinition, taking reportAbsPath, newMobileAppDefn and then
    // bipSessionToken. It returns a primitive boolean that JAXB reads from
    // updateMobileAppDefinitionInSessionReturn. The parameter type is the same MobileAppDefinition
    // that getMobileAppDefinitionInSession returns.
    @WebMethod
    @WebResult(name = "updateMobileAppDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateMobileAppDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateMobileAppDefinitionInSession")
    @ResponseWrapper(localName = "updateMobileAppDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateMobileAppDefinitionInSessionResponse")
    boolean updateMobileAppDefinitionInSession(@WebParam(name = "reportAbsPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsPath,
        @WebParam(name = "newMobileAppDefn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        MobileAppDefinition newMobileAppDefn,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends a template's name, type, locale and bytes for the report at reportAbsolutePath under
    // credentials and returns a boolean. templateType is the only element that sets the upload
    // operations apart from updateTemplateForReport, which has no type. With seven parameters, six
    // of them Strings, argument order is the main way this call can go wrong without the compiler
    // noticing.
    @WebMethod
    @WebResult(name = "uploadTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadTemplateForReport")
    @ResponseWrapper(localName = "uploadTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadTemplateForReportResponse")
    boolean uploadTemplateForReport(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateName,
        @WebParam(name = "templateType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateType,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] templateData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of uploadTemplateForReport, keeping templateName, templateType, locale and
    // templateData in the same order and putting bipSessionToken last. The template bytes are
    // base64-encoded by JAXB inside the request. For example, a 30,000-byte file is sent as about
    // 40,000 characters.
    @WebMethod
    @WebResult(name = "uploadTemplateForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadTemplateForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadTemplateForReportInSession")
    @ResponseWrapper(localName = "uploadTemplateForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadTemplateForReportInSessionResponse")
    boolean uploadTemplateForReportInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateName,
        @WebParam(name = "templateType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateType,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] templateData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends replacement bytes for templateName in a given locale under credentials and returns a
    // boolean. It has no templateType element. If a caller needs to set a type, that must go
    // through uploadTemplateForReport, because adding a type parameter here would not match the
    // UpdateTemplateForReport wrapper class.
    @WebMethod
    @WebResult(name = "updateTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateTemplateForReport")
    @ResponseWrapper(localName = "updateTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateTemplateForReportResponse")
    boolean updateTemplateForReport(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateName,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] templateData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Picks the template to remove by templateFileName, not by the templateName or templateID used
    // elsewhere, then authenticates with credentials and returns a boolean. createReport also
    // names its template by templateFileName, so that value is the one to reuse here. This method
    // declares the same three exceptions as the other template operations.
    @WebMethod
    @WebResult(name = "removeTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveTemplateForReport")
    @ResponseWrapper(localName = "removeTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveTemplateForReportResponse")
    boolean removeTemplateForReport(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateFileName,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of removeTemplateForReport, taking reportAbsolutePath, templateFileName and
    // bipSessionToken. All three are Strings in the same order as the credential form without its
    // trailing pair, so a caller can switch forms by changing only the last arguments. The result
    // is a boolean read from removeTemplateForReportInSessionReturn.
    @WebMethod
    @WebResult(name = "removeTemplateForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeTemplateForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveTemplateForReportInSession")
    @ResponseWrapper(localName = "removeTemplateForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.RemoveTemplateForReportInSessionResponse")
    boolean removeTemplateForReportInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "templateFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String templateFileName,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends XLIFF bytes tied to layoutFileName and locale for the report at reportAbsolutePath
    // under credentials and returns a boolean. The bytes travel in an element named xliffData in
    // lower case. createReport's XLIFFData is a separate element in a separate wrapper, so the two
    // spellings must not be aligned. The byte array comes before the file name here, the reverse
    // of createReport's name-then-bytes order.
    @WebMethod
    @WebResult(name = "uploadXLIFFForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFFForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadXLIFFForReport")
    @ResponseWrapper(localName = "uploadXLIFFForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadXLIFFForReportResponse")
    boolean uploadXLIFFForReport(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "layoutFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String layoutFileName,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of updateXLIFFForReport, with the same path, xliffData, layoutFileName and
    // locale followed by bipSessionToken. Its parameters match uploadXLIFFForReportInSession
    // exactly. The method name alone decides which remote operation runs, and with it which
    // wrapper class is used.
    @WebMethod
    @WebResult(name = "updateXLIFFForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateXLIFFForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateXLIFFForReportInSession")
    @ResponseWrapper(localName = "updateXLIFFForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateXLIFFForReportInSessionResponse")
    boolean updateXLIFFForReportInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "layoutFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String layoutFileName,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Credential form of the XLIFF update, with a signature identical to uploadXLIFFForReport
    // apart from its name and wrapper classes. Both return a boolean and declare the same three
    // exceptions. Because nothing in the types tells the two apart, a caller that picks the wrong
    // method still compiles and runs the other operation.
    @WebMethod
    @WebResult(name = "updateXLIFFForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateXLIFFForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateXLIFFForReport")
    @ResponseWrapper(localName = "updateXLIFFForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UpdateXLIFFForReportResponse")
    boolean updateXLIFFForReport(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "layoutFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String layoutFileName,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Session form of uploadXLIFFForReport. Like the other XLIFF operations it uses the lower-case
    // xliffData element and puts layoutFileName after the bytes. The token is passed last as a
    // plain String with no check in this interface. A rejected token shows up only as
    // AccessDeniedException.
    @WebMethod
    @WebResult(name = "uploadXLIFFForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFFForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadXLIFFForReportInSession")
    @ResponseWrapper(localName = "uploadXLIFFForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadXLIFFForReportInSessionResponse")
    boolean uploadXLIFFForReportInSession(@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String reportAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "layoutFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String layoutFileName,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;


    // Sends one data chunk under a fileID as both a byte array and a raw String, then returns a
    // String, with credentials last. Unlike the operations above it declares only
    // AccessDeniedException and OperationFailedException, so callers have no
    // InvalidParametersException to catch. The interface does not say how the returned String
    // relates to fileID.
    @WebMethod
    @WebResult(name = "uploadReportDataChunkReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadReportDataChunk")
    @ResponseWrapper(localName = "uploadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadReportDataChunkResponse")
    String uploadReportDataChunk(@WebParam(name = "fileID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String fileID,
        @WebParam(name = "reportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] reportDataChunk,
        @WebParam(name = "reportRawDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportRawDataChunk,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, OperationFailedException
    ;


    // Session form of uploadReportDataChunk, taking the same fileID, reportDataChunk bytes and
    // reportRawDataChunk String followed by bipSessionToken. It declares the same two exceptions.
    // A chunk sent through one form and read through the other is not tied together by anything in
    // this interface.
    @WebMethod
    @WebResult(name = "uploadReportDataChunkInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadReportDataChunkInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadReportDataChunkInSession")
    @ResponseWrapper(localName = "uploadReportDataChunkInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.UploadReportDataChunkInSessionResponse")
    String uploadReportDataChunkInSession(@WebParam(name = "fileID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String fileID,
        @WebParam(name = "reportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] reportDataChunk,
        @WebParam(name = "reportRawDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportRawDataChunk,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, OperationFailedException
    ;


    // Reads a ReportDataChunk for fileID, positioned by beginIdx and sized by size, under
    // credentials. Both are primitive ints, so they are always sent and cannot go above
    // 2,147,483,647; an offset past about 2 GB cannot be expressed. The whole returned chunk is
    // decoded into memory by JAXB. Like the other chunk calls it omits InvalidParametersException.
    @WebMethod
    @WebResult(name = "downloadReportDataChunkReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.DownloadReportDataChunk")
    @ResponseWrapper(localName = "downloadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.DownloadReportDataChunkResponse")
    ReportDataChunk downloadReportDataChunk(@WebParam(name = "fileID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String fileID,
        @WebParam(name = "beginIdx", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        int beginIdx,
        @WebParam(name = "size", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        int size,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password) throws AccessDeniedException, OperationFailedException
    ;


    // Session form of downloadReportDataChunk: fileID, beginIdx and size are followed by
    // bipSessionToken, and it returns the same ReportDataChunk type. The two int parameters have
    // the same 32-bit limit as in the credential form. Only AccessDeniedException and
    // OperationFailedException are declared, so those are the only checked faults to catch.
    @WebMethod
    @WebResult(name = "downloadReportDataChunkInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadReportDataChunkInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.DownloadReportDataChunkInSession")
    @ResponseWrapper(localName = "downloadReportDataChunkInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types.DownloadReportDataChunkInSessionResponse")
    ReportDataChunk downloadReportDataChunkInSession(@WebParam(name = "fileID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    String fileID,
        @WebParam(name = "beginIdx", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        int beginIdx,
        @WebParam(name = "size", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        int size,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken) throws AccessDeniedException, OperationFailedException
    ;

}
