/*
 * Holds nine string fields describing a gold image version: ids, name, two status values,
 * position, creation date and hash. Each field has a getter and setter that store and return it
 * unchanged, so dates and positions keep whatever text was set.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * A version of a gold image, or a request about one.
 */
public class GIVersionEntity extends DBRestfulResource {

    private String name;
    private String imageId;
    private String provisioningStatus;
    private String position;
    /**
     * The creation date is plain text, and no date format is parsed or enforced here.
     */
    private String dateCreated;
    private String versionId;
    private String externalId;
    /**
     * getHashCode and setHashCode are ordinary bean accessors for this field. They do not override
     * Object.hashCode, which this class leaves alone.
     */
    private String hashCode;
    /**
     * status and provisioningStatus are stored and set independently, and nothing here keeps the
     * two consistent.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getProvisioningStatus() {
        return provisioningStatus;
    }

    public void setProvisioningStatus(String provisioningStatus) {
        this.provisioningStatus = provisioningStatus;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
