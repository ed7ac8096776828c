package oracle.sysman.db.restfulapi.schema.dbobjects;

/**
 * The request to copy a file between a directory object and the object store: the credential of the store and the object's URI.
 */
public class CopyFileObjectDetails extends FileObjectShared {
    private String databaseCredentialName;
    private String objectStorageURI;

    public CopyFileObjectDetails() {
    }

    public String getDatabaseCredentialName() {
        return databaseCredentialName;
    }

    public void setDatabaseCredentialName(String databaseCredentialName) {
        this.databaseCredentialName = databaseCredentialName;
    }

    public String getObjectStorageURI() {
        return objectStorageURI;
    }

    public void setObjectStorageURI(String objectStorageURI) {
        this.objectStorageURI = objectStorageURI;
    }
}
