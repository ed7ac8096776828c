package oracle.sysman.emInternalSDK.core.patch;

/**
 * Plain holder for patch attributes; every field stays null, or 0 for patchSrc, until its setter
 * is called.
 */
public class PatchInfo
{

    String patchID;

    /**
     * Integer code for the patch source; this class puts no limit on its range.
     */
    int patchSrc;

    String patchData;

    String type;

    String platform;

    String product;

    String release;
    
    public PatchInfo()
    {
    }

    /**
    * Set patchID
    *  
    * @param aPatchID - patch ID
    */
    public void setPatchID(String aPatchID)
    {
        patchID = aPatchID;
    }

    /**
     * Get Patch ID
     * 
     * @return patchID
     */
    public String getPatchID()
    {
        return patchID;
    }

    /**
     * Set Patch Source
     * 
     * @param aPatchSrc - patch source
     */
    public void setPatchSrc(int aPatchSrc)
    {
        patchSrc = aPatchSrc;
    }

    /**
     * Get Patch Source 
     * 
     * @return patchSrc
     */
    public int getPatchSrc()
    {
        return patchSrc;
    }

    /**
     * Set patch data
     * 
     * @param patchData - patchData
     */
    public void setPatchData(String patchData)
    {
        this.patchData = patchData;
    }

    /**
     * Get patchData
     * 
     * @return patchData
     */
    public String getPatchData()
    {
        return patchData;
    }

    /**
     * Set patch type
     * 
     * @param type - patch type
     */
    public void setPatchType(String type)
    {
        this.type = type;
    }

    /**
     * Get patch type
     * 
     * @return type
     */
    public String getPatchType()
    {
        return type;
    }

    /**
     * Set patch product
     * 
     * @param product - patch product
     */
    public void setPatchProduct(String product)
    {
        this.product = product;
    }

    /**
     * Get patch product
     * 
     * @return product
     */
    public String getPatchProduct()
    {
        return product;
    }

    /**
     * Set patch platform
     * 
     * @param platform - patch platform
     */
    public void setPatchPlatform(String platform)
    {
        this.platform = platform;
    }

    /**
     * Get patch platform
     * 
     * @return platform
     */
    public String getPatchPlatform()
    {
        return platform;
    }

    /**
     * Set patch release
     * 
     * @param release - patch release
     */
    public void setPatchRelease(String release)
    {
        this.release = release;
    }

    /**
     * Get patch release
     * 
     * @return release
     */
    public String getPatchRelease()
    {
        return release;
    }
    
}
