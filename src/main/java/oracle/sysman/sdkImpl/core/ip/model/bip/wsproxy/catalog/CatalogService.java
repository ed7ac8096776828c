/*
 * A JAX-WS service endpoint interface that a client proxy implements to call a remote SOAP catalog
 * service. The service creates, reads, updates, copies, renames, deletes, uploads and downloads
 * catalog objects and folders, and also handles XLIFF data and a mobile app store path. Every
 * operation comes in a pair: one form takes userID and password, and the "InSession" form takes a
 * bipSessionToken in their place. For each call, the runtime marshals the arguments into the
 * request wrapper class named by its annotation, sends it, and unmarshals the named return element
 * from the response wrapper. Faults come back to the caller as one of the declared checked
 * exceptions.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogContents;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogObjectInfo;
import oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ObjectFactory;

@WebService(name = "CatalogService", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
@XmlSeeAlso({
    // Listing ObjectFactory makes JAXB add the factory, and every type it can create, to the
    // binding context. That includes wrapper and value classes that no method signature here names
    // directly. Without it, those classes may be unknown to JAXB at runtime, and marshalling the
    // request or response wrappers would fail.
    ObjectFactory.class
})
public interface CatalogService {


    /**
     * 
     * @param objectAbsolutePath
     * @param userID
     * @param password
     * @return
     *     returns byte[]
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "getObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObject")
    @ResponseWrapper(localName = "getObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectResponse")
    public byte[] getObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectDescription
     * @param objectName
     * @param userID
     * @param password
     * @param objectData
     * @param folderAbsolutePathURL
     * @param objectType
     * @return
     *     returns java.lang.String
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "createObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateObject")
    @ResponseWrapper(localName = "createObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateObjectResponse")
    public String createObject(
        @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String folderAbsolutePathURL,
        @WebParam(name = "objectName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectName,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectType,
        @WebParam(name = "objectDescription", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectDescription,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param reportObjectAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns boolean
     * @throws AccessDeniedException
     */
    @WebMethod
    @WebResult(name = "objectExistInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "objectExistInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ObjectExistInSession")
    @ResponseWrapper(localName = "objectExistInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ObjectExistInSessionResponse")
    public boolean objectExistInSession(
        @WebParam(name = "reportObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String reportObjectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException
    ;

    // Uploads zipped object data to reportObjectAbsolutePathURL using a session token in place of
    // credentials, and returns the string carried in the uploadObjectInSessionReturn element.
    // Arguments travel as children of the UploadObjectInSession wrapper, in the order of the
    // @WebParam annotations. The byte[] goes as base64 binary under the default JAXB mapping. The
    // className values must name classes that exist in the types package, or creating the proxy
    // fails. uploadObject is the counterpart that takes userID and password instead of the token.
    @WebMethod
    @WebResult(name = "uploadObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadObjectInSession")
    @ResponseWrapper(localName = "uploadObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadObjectInSessionResponse")
    public String uploadObjectInSession(
        @WebParam(name = "reportObjectAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String reportObjectAbsolutePathURL,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectType,
        @WebParam(name = "objectZippedData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectZippedData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param bipSessionToken
     * @param objectData
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "updateObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UpdateObjectInSession")
    @ResponseWrapper(localName = "updateObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UpdateObjectInSessionResponse")
    public boolean updateObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param folderAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogContents
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "getFolderContentsInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getFolderContentsInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetFolderContentsInSession")
    @ResponseWrapper(localName = "getFolderContentsInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetFolderContentsInSessionResponse")
    public CatalogContents getFolderContentsInSession(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String folderAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param folderAbsolutePath
     * @param userID
     * @param password
     * @return
     *     returns java.lang.String
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "createFolderReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createFolder", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateFolder")
    @ResponseWrapper(localName = "createFolderResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateFolderResponse")
    public String createFolder(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String folderAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param userID
     * @param password
     * @param objectData
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "updateObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UpdateObject")
    @ResponseWrapper(localName = "updateObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UpdateObjectResponse")
    public boolean updateObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param folderAbsolutePath
     * @param userID
     * @param password
     * @return
     *     returns oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogContents
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "getFolderContentsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getFolderContents", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetFolderContents")
    @ResponseWrapper(localName = "getFolderContentsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetFolderContentsResponse")
    public CatalogContents getFolderContents(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String folderAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param reportObjectAbsolutePath
     * @param userID
     * @param password
     * @return
     *     returns boolean
     * @throws AccessDeniedException
     */
    @WebMethod
    @WebResult(name = "objectExistReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "objectExist", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ObjectExist")
    @ResponseWrapper(localName = "objectExistResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.ObjectExistResponse")
    public boolean objectExist(
        @WebParam(name = "reportObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String reportObjectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException
    ;

    /**
     * 
     * @param folderAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns java.lang.String
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "createFolderInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createFolderInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateFolderInSession")
    @ResponseWrapper(localName = "createFolderInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateFolderInSessionResponse")
    public String createFolderInSession(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String folderAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectDescription
     * @param objectName
     * @param bipSessionToken
     * @param objectData
     * @param folderAbsolutePathURL
     * @param objectType
     * @return
     *     returns java.lang.String
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "createObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateObjectInSession")
    @ResponseWrapper(localName = "createObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CreateObjectInSessionResponse")
    public String createObjectInSession(
        @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String folderAbsolutePathURL,
        @WebParam(name = "objectName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectName,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectType,
        @WebParam(name = "objectDescription", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectDescription,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectType
     * @param userID
     * @param password
     * @param reportObjectAbsolutePathURL
     * @param objectZippedData
     * @return
     *     returns java.lang.String
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "uploadObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadObject")
    @ResponseWrapper(localName = "uploadObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadObjectResponse")
    public String uploadObject(
        @WebParam(name = "reportObjectAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String reportObjectAbsolutePathURL,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectType,
        @WebParam(name = "objectZippedData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectZippedData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param reportAbsolutePath
     * @param userID
     * @param password
     * @return
     *     returns byte[]
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "downloadObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadObject")
    @ResponseWrapper(localName = "downloadObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadObjectResponse")
    public byte[] downloadObject(
        @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String reportAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param reportAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns byte[]
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "downloadObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadObjectInSession")
    @ResponseWrapper(localName = "downloadObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadObjectInSessionResponse")
    public byte[] downloadObjectInSession(
        @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String reportAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param userID
     * @param password
     * @return
     *     returns oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogObjectInfo
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "getObjectInfoReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectInfo", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectInfo")
    @ResponseWrapper(localName = "getObjectInfoResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectInfoResponse")
    public CatalogObjectInfo getObjectInfo(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CatalogObjectInfo
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "getObjectInfoInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectInfoInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectInfoInSession")
    @ResponseWrapper(localName = "getObjectInfoInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectInfoInSessionResponse")
    public CatalogObjectInfo getObjectInfoInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns byte[]
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "getObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectInSession")
    @ResponseWrapper(localName = "getObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetObjectInSessionResponse")
    public byte[] getObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param destFolderAbsolutePath
     * @param newName
     * @param userID
     * @param password
     * @param srcObjectAbsolutePath
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "copyObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "copyObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CopyObject")
    @ResponseWrapper(localName = "copyObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CopyObjectResponse")
    public boolean copyObject(
        @WebParam(name = "srcObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String srcObjectAbsolutePath,
        @WebParam(name = "destFolderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String destFolderAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String newName,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param destFolderAbsolutePath
     * @param newName
     * @param bipSessionToken
     * @param srcObjectAbsolutePath
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "copyObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "copyObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CopyObjectInSession")
    @ResponseWrapper(localName = "copyObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.CopyObjectInSessionResponse")
    public boolean copyObjectInSession(
        @WebParam(name = "srcObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String srcObjectAbsolutePath,
        @WebParam(name = "destFolderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String destFolderAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String newName,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param userID
     * @param password
     * @param newName
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "renameObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "renameObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.RenameObject")
    @ResponseWrapper(localName = "renameObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.RenameObjectResponse")
    public boolean renameObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String newName,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param bipSessionToken
     * @param newName
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "renameObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "renameObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.RenameObjectInSession")
    @ResponseWrapper(localName = "renameObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.RenameObjectInSessionResponse")
    public boolean renameObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String newName,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param userID
     * @param password
     * @param objectAbsolutePath
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "deleteObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "deleteObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DeleteObject")
    @ResponseWrapper(localName = "deleteObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DeleteObjectResponse")
    public boolean deleteObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param bipSessionToken
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "deleteObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "deleteObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DeleteObjectInSession")
    @ResponseWrapper(localName = "deleteObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DeleteObjectInSessionResponse")
    public boolean deleteObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param xliffData
     * @param userID
     * @param password
     * @param locale
     * @param objectAbsolutePath
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "uploadXLIFFReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFF", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadXLIFF")
    @ResponseWrapper(localName = "uploadXLIFFResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadXLIFFResponse")
    public boolean uploadXLIFF(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param bipSessionToken
     * @param xliffData
     * @param locale
     * @param objectAbsolutePath
     * @return
     *     returns boolean
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "uploadXLIFFInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFFInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadXLIFFInSession")
    @ResponseWrapper(localName = "uploadXLIFFInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.UploadXLIFFInSessionResponse")
    public boolean uploadXLIFFInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param objectAbsolutePath
     * @param userID
     * @param password
     * @param locale
     * @return
     *     returns byte[]
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "downloadXLIFFReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadXLIFF", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadXLIFF")
    @ResponseWrapper(localName = "downloadXLIFFResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadXLIFFResponse")
    public byte[] downloadXLIFF(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param bipSessionToken
     * @param locale
     * @param objectAbsolutePath
     * @return
     *     returns byte[]
     * @throws InvalidParametersException
     * @throws AccessDeniedException
     * @throws OperationFailedException
     */
    @WebMethod
    @WebResult(name = "downloadXLIFFInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadXLIFFInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadXLIFFInSession")
    @ResponseWrapper(localName = "downloadXLIFFInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.DownloadXLIFFInSessionResponse")
    public byte[] downloadXLIFFInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String objectAbsolutePath,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException
    ;

    /**
     * 
     * @param userID
     * @param password
     * @return
     *     returns java.lang.String
     * @throws AccessDeniedException
     */
    @WebMethod
    @WebResult(name = "getMobileAppStorePathReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppStorePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetMobileAppStorePath")
    @ResponseWrapper(localName = "getMobileAppStorePathResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetMobileAppStorePathResponse")
    public String getMobileAppStorePath(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String password)
        throws AccessDeniedException
    ;

    /**
     * 
     * @param bipSessionToken
     * @return
     *     returns java.lang.String
     * @throws AccessDeniedException
     */
    @WebMethod
    @WebResult(name = "getMobileAppStorePathInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppStorePathInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetMobileAppStorePathInSession")
    @ResponseWrapper(localName = "getMobileAppStorePathInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types.GetMobileAppStorePathInSessionResponse")
    public String getMobileAppStorePathInSession(
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        java.lang.String bipSessionToken)
        throws AccessDeniedException
    ;

}
