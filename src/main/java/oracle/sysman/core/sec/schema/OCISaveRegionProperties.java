/*
 * Carries the credential guid, region and updating user for saving an OCI region.
 * validatePropertiesValues requires all three to hold text other than whitespace.
 */
package oracle.sysman.core.sec.schema;

public class OCISaveRegionProperties
{
    private String guid;
    private String region;
    private String updatedBy;

    public void OCISaveRegionProperties()
    {
    }

    public void setGuid(String guid) {this.guid = guid;}
    public void setRegion(String region) {this.region = region;}
    public void setUpdatedBy(String updatedBy) {this.updatedBy = updatedBy;}

    public String getGuid() {return guid;}
    public String getRegion() {return region;}
    public String getUpdatedBy() {return updatedBy;}

    /**
     * Trims before measuring, so "  " counts as empty and fails, just like null.
     */
    public boolean validatePropertiesValues() {
        return (guid != null && guid.trim().length() > 0 &&
                region != null && region.trim().length() > 0 &&
                updatedBy != null && updatedBy.trim().length() > 0);
    }

}
