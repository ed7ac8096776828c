package oracle.sysman.emSDK.license;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated // 12.1.0.1.0
@DeprecatedSince("12.1.0.1.0")
class LicensedTargetBean 
{


    private String targetName;
    private String targetType;
    private String parentTargetName;
    private String parentTargetType;
    private String pack;


    /**
     * Set the targetName property.
     * 
     * @param targetName
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Get the targetName property.
     * 
     * @return String
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * Set the targetType property.
     * 
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.targetType =  targetType;
    }

    /**
     * Get the targetType property.
     * 
     * @return String
     */
    public String getTargetType() {
        return targetType;
    }
    
    /**
     * Set the parentTargetName property.
     * 
     * @param parentTargetName
     */
    public void setParentTargetName(String parentTargetName) {
        this.parentTargetName = parentTargetName;
    }

    /**
     * Get the parentTargetName property.
     * 
     * @return String
     */
    public String getParentTargetName() {
        return parentTargetName;
    }
    
    /**
     * Set the parentTargetType property.
     * 
     * @param parentTargetType
     */
    public void setParentTargetType(String parentTargetType) {
        this.parentTargetType = parentTargetType;
    }

    /**
     * Get the parentTargetType property.
     * 
     * @return String
     */
    public String getParentTargetType() {
        return parentTargetType;
    }
    
    /**
     * Set the pack property.
     * 
     * @param pack
     */
    public void setPack(String pack) {
        this.pack = pack;
    }

    /**
     * Get the pack property.
     * 
     * @return String
     */
    public String getPack() {
        return pack;
    }
  
}
