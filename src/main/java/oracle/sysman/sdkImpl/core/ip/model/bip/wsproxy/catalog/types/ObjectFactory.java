package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every fault element shares one namespace, so the three faults differ only by local name; the
     * names are fault, fault1 and fault2.
     */
    private final static QName _Fault_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault");
    /**
     * This name is bound to InvalidParametersException by createFault1, and it has to stay equal
     * to the name in that method's XmlElementDecl.
     */
    private final static QName _Fault1_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault1");
    /**
     * This name is bound to OperationFailedException by createFault2, and it has to stay equal to
     * the name in that method's XmlElementDecl.
     */
    private final static QName _Fault2_QNAME = new QName("http://xmlns.oracle.com/oxp/service/v2", "fault2");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CreateFolderInSessionResponse }
     * 
     */
    public CreateFolderInSessionResponse createCreateFolderInSessionResponse() {
        // Each create method returns a fresh, empty bean whose required fields are still null, or
        // false for booleans, until the caller sets them.
        return new CreateFolderInSessionResponse();
    }

    /**
     * Create an instance of {@link ObjectExistResponse }
     * 
     */
    public ObjectExistResponse createObjectExistResponse() {
        return new ObjectExistResponse();
    }

    /**
     * Create an instance of {@link UploadObjectInSessionResponse }
     * 
     */
    public UploadObjectInSessionResponse createUploadObjectInSessionResponse() {
        return new UploadObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link GetObjectResponse }
     * 
     */
    public GetObjectResponse createGetObjectResponse() {
        return new GetObjectResponse();
    }

    /**
     * Create an instance of {@link GetObjectInfo }
     * 
     */
    public GetObjectInfo createGetObjectInfo() {
        return new GetObjectInfo();
    }

    /**
     * Create an instance of {@link CreateFolder }
     * 
     */
    public CreateFolder createCreateFolder() {
        return new CreateFolder();
    }

    /**
     * Create an instance of {@link UploadObject }
     * 
     */
    public UploadObject createUploadObject() {
        return new UploadObject();
    }

    /**
     * Create an instance of {@link GetFolderContents }
     * 
     */
    public GetFolderContents createGetFolderContents() {
        return new GetFolderContents();
    }

    /**
     * Create an instance of {@link CreateFolderResponse }
     * 
     */
    public CreateFolderResponse createCreateFolderResponse() {
        return new CreateFolderResponse();
    }

    /**
     * Create an instance of {@link GetMobileAppStorePathInSessionResponse }
     * 
     */
    public GetMobileAppStorePathInSessionResponse createGetMobileAppStorePathInSessionResponse() {
        return new GetMobileAppStorePathInSessionResponse();
    }

    /**
     * Create an instance of {@link CreateObject }
     * 
     */
    public CreateObject createCreateObject() {
        return new CreateObject();
    }

    /**
     * Create an instance of {@link GetObjectInfoInSession }
     * 
     */
    public GetObjectInfoInSession createGetObjectInfoInSession() {
        return new GetObjectInfoInSession();
    }

    /**
     * Create an instance of {@link GetMobileAppStorePath }
     * 
     */
    public GetMobileAppStorePath createGetMobileAppStorePath() {
        return new GetMobileAppStorePath();
    }

    /**
     * Create an instance of {@link ObjectExist }
     * 
     */
    public ObjectExist createObjectExist() {
        return new ObjectExist();
    }

    /**
     * Create an instance of {@link DownloadObjectInSessionResponse }
     * 
     */
    public DownloadObjectInSessionResponse createDownloadObjectInSessionResponse() {
        return new DownloadObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link UpdateObjectInSession }
     * 
     */
    public UpdateObjectInSession createUpdateObjectInSession() {
        return new UpdateObjectInSession();
    }

    /**
     * Create an instance of {@link GetObjectInSession }
     * 
     */
    public GetObjectInSession createGetObjectInSession() {
        return new GetObjectInSession();
    }

    /**
     * Create an instance of {@link GetFolderContentsInSessionResponse }
     * 
     */
    public GetFolderContentsInSessionResponse createGetFolderContentsInSessionResponse() {
        return new GetFolderContentsInSessionResponse();
    }

    /**
     * Create an instance of {@link CatalogContents }
     * 
     */
    public CatalogContents createCatalogContents() {
        return new CatalogContents();
    }

    /**
     * Create an instance of {@link GetObject }
     * 
     */
    public GetObject createGetObject() {
        return new GetObject();
    }

    /**
     * Create an instance of {@link UpdateObjectInSessionResponse }
     * 
     */
    public UpdateObjectInSessionResponse createUpdateObjectInSessionResponse() {
        return new UpdateObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link CopyObjectResponse }
     * 
     */
    public CopyObjectResponse createCopyObjectResponse() {
        return new CopyObjectResponse();
    }

    /**
     * Create an instance of {@link UploadXLIFFResponse }
     * 
     */
    public UploadXLIFFResponse createUploadXLIFFResponse() {
        return new UploadXLIFFResponse();
    }

    /**
     * Create an instance of {@link CreateObjectResponse }
     * 
     */
    public CreateObjectResponse createCreateObjectResponse() {
        return new CreateObjectResponse();
    }

    /**
     * Create an instance of {@link DownloadXLIFFInSession }
     * 
     */
    public DownloadXLIFFInSession createDownloadXLIFFInSession() {
        return new DownloadXLIFFInSession();
    }

    /**
     * Create an instance of {@link GetObjectInfoResponse }
     * 
     */
    public GetObjectInfoResponse createGetObjectInfoResponse() {
        return new GetObjectInfoResponse();
    }

    /**
     * Create an instance of {@link CatalogObjectInfo }
     * 
     */
    public CatalogObjectInfo createCatalogObjectInfo() {
        return new CatalogObjectInfo();
    }

    /**
     * Create an instance of {@link GetMobileAppStorePathInSession }
     * 
     */
    public GetMobileAppStorePathInSession createGetMobileAppStorePathInSession() {
        return new GetMobileAppStorePathInSession();
    }

    /**
     * Create an instance of {@link ObjectExistInSession }
     * 
     */
    public ObjectExistInSession createObjectExistInSession() {
        return new ObjectExistInSession();
    }

    /**
     * Create an instance of {@link UpdateObjectResponse }
     * 
     */
    public UpdateObjectResponse createUpdateObjectResponse() {
        return new UpdateObjectResponse();
    }

    /**
     * Create an instance of {@link CreateObjectInSession }
     * 
     */
    public CreateObjectInSession createCreateObjectInSession() {
        return new CreateObjectInSession();
    }

    /**
     * Create an instance of {@link CreateFolderInSession }
     * 
     */
    public CreateFolderInSession createCreateFolderInSession() {
        return new CreateFolderInSession();
    }

    /**
     * Create an instance of {@link DeleteObject }
     * 
     */
    public DeleteObject createDeleteObject() {
        return new DeleteObject();
    }

    /**
     * Create an instance of {@link RenameObject }
     * 
     */
    public RenameObject createRenameObject() {
        return new RenameObject();
    }

    /**
     * Create an instance of {@link GetObjectInfoInSessionResponse }
     * 
     */
    public GetObjectInfoInSessionResponse createGetObjectInfoInSessionResponse() {
        return new GetObjectInfoInSessionResponse();
    }

    /**
     * Create an instance of {@link DownloadXLIFFResponse }
     * 
     */
    public DownloadXLIFFResponse createDownloadXLIFFResponse() {
        return new DownloadXLIFFResponse();
    }

    /**
     * Create an instance of {@link GetFolderContentsResponse }
     * 
     */
    public GetFolderContentsResponse createGetFolderContentsResponse() {
        return new GetFolderContentsResponse();
    }

    /**
     * Create an instance of {@link ObjectExistInSessionResponse }
     * 
     */
    public ObjectExistInSessionResponse createObjectExistInSessionResponse() {
        return new ObjectExistInSessionResponse();
    }

    /**
     * Create an instance of {@link DownloadXLIFFInSessionResponse }
     * 
     */
    public DownloadXLIFFInSessionResponse createDownloadXLIFFInSessionResponse() {
        return new DownloadXLIFFInSessionResponse();
    }

    /**
     * Create an instance of {@link InvalidParametersException }
     * 
     */
    public InvalidParametersException createInvalidParametersException() {
        // The fault beans are plain schema types and do not extend Throwable, so they can only be
        // carried as fault detail.
        return new InvalidParametersException();
    }

    /**
     * Create an instance of {@link RenameObjectResponse }
     * 
     */
    public RenameObjectResponse createRenameObjectResponse() {
        return new RenameObjectResponse();
    }

    /**
     * Create an instance of {@link CopyObject }
     * 
     */
    public CopyObject createCopyObject() {
        return new CopyObject();
    }

    /**
     * Create an instance of {@link GetFolderContentsInSession }
     * 
     */
    public GetFolderContentsInSession createGetFolderContentsInSession() {
        return new GetFolderContentsInSession();
    }

    /**
     * Create an instance of {@link OperationFailedException }
     * 
     */
    public OperationFailedException createOperationFailedException() {
        return new OperationFailedException();
    }

    /**
     * Create an instance of {@link DownloadObjectResponse }
     * 
     */
    public DownloadObjectResponse createDownloadObjectResponse() {
        return new DownloadObjectResponse();
    }

    /**
     * Create an instance of {@link DeleteObjectInSession }
     * 
     */
    public DeleteObjectInSession createDeleteObjectInSession() {
        return new DeleteObjectInSession();
    }

    /**
     * Create an instance of {@link RenameObjectInSession }
     * 
     */
    public RenameObjectInSession createRenameObjectInSession() {
        return new RenameObjectInSession();
    }

    /**
     * Create an instance of {@link UploadXLIFFInSessionResponse }
     * 
     */
    public UploadXLIFFInSessionResponse createUploadXLIFFInSessionResponse() {
        return new UploadXLIFFInSessionResponse();
    }

    /**
     * Create an instance of {@link UploadXLIFF }
     * 
     */
    public UploadXLIFF createUploadXLIFF() {
        return new UploadXLIFF();
    }

    /**
     * Create an instance of {@link DeleteObjectResponse }
     * 
     */
    public DeleteObjectResponse createDeleteObjectResponse() {
        return new DeleteObjectResponse();
    }

    /**
     * Create an instance of {@link UpdateObject }
     * 
     */
    public UpdateObject createUpdateObject() {
        return new UpdateObject();
    }

    /**
     * Create an instance of {@link UploadObjectResponse }
     * 
     */
    public UploadObjectResponse createUploadObjectResponse() {
        return new UploadObjectResponse();
    }

    /**
     * Create an instance of {@link GetObjectInSessionResponse }
     * 
     */
    public GetObjectInSessionResponse createGetObjectInSessionResponse() {
        return new GetObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link UploadObjectInSession }
     * 
     */
    public UploadObjectInSession createUploadObjectInSession() {
        return new UploadObjectInSession();
    }

    /**
     * Create an instance of {@link DownloadXLIFF }
     * 
     */
    public DownloadXLIFF createDownloadXLIFF() {
        return new DownloadXLIFF();
    }

    /**
     * Create an instance of {@link UploadXLIFFInSession }
     * 
     */
    public UploadXLIFFInSession createUploadXLIFFInSession() {
        return new UploadXLIFFInSession();
    }

    /**
     * Create an instance of {@link AccessDeniedException }
     * 
     */
    public AccessDeniedException createAccessDeniedException() {
        return new AccessDeniedException();
    }

    /**
     * Create an instance of {@link DownloadObjectInSession }
     * 
     */
    public DownloadObjectInSession createDownloadObjectInSession() {
        return new DownloadObjectInSession();
    }

    /**
     * Create an instance of {@link CreateObjectInSessionResponse }
     * 
     */
    public CreateObjectInSessionResponse createCreateObjectInSessionResponse() {
        return new CreateObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link CopyObjectInSessionResponse }
     * 
     */
    public CopyObjectInSessionResponse createCopyObjectInSessionResponse() {
        return new CopyObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link DeleteObjectInSessionResponse }
     * 
     */
    public DeleteObjectInSessionResponse createDeleteObjectInSessionResponse() {
        return new DeleteObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link DownloadObject }
     * 
     */
    public DownloadObject createDownloadObject() {
        return new DownloadObject();
    }

    /**
     * Create an instance of {@link GetMobileAppStorePathResponse }
     * 
     */
    public GetMobileAppStorePathResponse createGetMobileAppStorePathResponse() {
        return new GetMobileAppStorePathResponse();
    }

    /**
     * Create an instance of {@link CopyObjectInSession }
     * 
     */
    public CopyObjectInSession createCopyObjectInSession() {
        return new CopyObjectInSession();
    }

    /**
     * Create an instance of {@link RenameObjectInSessionResponse }
     * 
     */
    public RenameObjectInSessionResponse createRenameObjectInSessionResponse() {
        return new RenameObjectInSessionResponse();
    }

    /**
     * Create an instance of {@link ArrayOfXsdString }
     * 
     */
    public ArrayOfXsdString createArrayOfXsdString() {
        // The array wrappers come from schema complex types, so JAXB must be able to build them
        // here just like the operation beans.
        return new ArrayOfXsdString();
    }

    /**
     * Create an instance of {@link ItemData }
     * 
     */
    public ItemData createItemData() {
        return new ItemData();
    }

    /**
     * Create an instance of {@link ArrayOfItemData }
     * 
     */
    public ArrayOfItemData createArrayOfItemData() {
        return new ArrayOfItemData();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AccessDeniedException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault")
    public JAXBElement<AccessDeniedException> createFault(AccessDeniedException value) {
        // The scope is null, so this declaration is global; the QName must match the
        // XmlElementDecl name above or marshalled faults will not unmarshal.
        return new JAXBElement<AccessDeniedException>(_Fault_QNAME, AccessDeniedException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvalidParametersException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault1")
    public JAXBElement<InvalidParametersException> createFault1(InvalidParametersException value) {
        // Passing InvalidParametersException.class as the declared type binds the fault1 element
        // to that bean.
        return new JAXBElement<InvalidParametersException>(_Fault1_QNAME, InvalidParametersException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OperationFailedException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fault2")
    public JAXBElement<OperationFailedException> createFault2(OperationFailedException value) {
        // Passing OperationFailedException.class as the declared type binds the fault2 element to
        // that bean.
        return new JAXBElement<OperationFailedException>(_Fault2_QNAME, OperationFailedException.class, null, value);
    }

}
