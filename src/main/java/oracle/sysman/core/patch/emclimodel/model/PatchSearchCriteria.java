/*
 * Holds the parameters of a patch search in a mutable bean. A search goes either by patch name
 * with platform and language, or by product, release and type, with an option to widen the search
 * to the whole product family. Each constructor fills one of the two groups and leaves the other
 * group's strings null. Every field can be changed later through its setter, and the fromSwlib and
 * includeSubPatch flags apply to both kinds of search.
 */
package oracle.sysman.core.patch.emclimodel.model;

public class PatchSearchCriteria {
    private boolean fromSwlib;
    private String patchName;
    private String platformID;
    private String languageID;
    private String productID;
    private boolean doIncludeAllProductsInFamily;
    private String releaseID;
    private String type;
    
    /**
     * No constructor touches this flag, so it stays false until setIncludeSubPatch is called.
     */
    private boolean includeSubPatch = false;

    /**
     * Name-based search with fromSwlib fixed at false. productID, releaseID and type stay null,
     * and doIncludeAllProductsInFamily keeps its default of false.
     */
    public PatchSearchCriteria(String patchName, String platformID,
                               String languageID) {
        this.fromSwlib = false;
        this.patchName = patchName;
        this.platformID = platformID;
        this.languageID = languageID;
    }
    
    /**
     * Same name-based search, but the caller chooses the fromSwlib flag.
     */
    public PatchSearchCriteria(boolean fromSwlib, String patchName, String platformID,
                               String languageID) {
        this.fromSwlib = fromSwlib;
        this.patchName = patchName;
        this.platformID = platformID;
        this.languageID = languageID;
    }
    
    /**
     * Only the flag is set, so every string field starts null and the caller must fill in the
     * criteria through the setters.
     */
    public PatchSearchCriteria(boolean fromSwlib) {
        this.fromSwlib = fromSwlib;
    }
    
    /**
     * Product-based search with fromSwlib fixed at false. patchName stays null, so a search built
     * this way carries no patch name unless one is set afterwards.
     */
    public PatchSearchCriteria(String productID, boolean doIncludeAllProductsInFamily,
                               String platformID, String languageID,
                               String releaseID, String type) {
        this.fromSwlib = false;
        this.productID = productID;
        this.doIncludeAllProductsInFamily = doIncludeAllProductsInFamily;
        this.platformID = platformID;
        this.languageID = languageID;
        this.releaseID = releaseID;
        this.type = type;
    }

    /**
     * Same product-based search, but the caller chooses the fromSwlib flag.
     */
    public PatchSearchCriteria(boolean fromSwlib, String productID, boolean doIncludeAllProductsInFamily,
                               String platformID, String languageID,
                               String releaseID, String type) {
        this.fromSwlib = fromSwlib;
        this.productID = productID;
        this.doIncludeAllProductsInFamily = doIncludeAllProductsInFamily;
        this.platformID = platformID;
        this.languageID = languageID;
        this.releaseID = releaseID;
        this.type = type;
    }

    public void setFromSwlib(boolean fromSwlib) {
        this.fromSwlib = fromSwlib;
    }

    public boolean isFromSwlib() {
        return fromSwlib;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public String getPatchName() {
        return patchName;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public String getPlatformID() {
        return platformID;
    }

    public void setLanguageID(String languageID) {
        this.languageID = languageID;
    }

    public String getLanguageID() {
        return languageID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductID() {
        return productID;
    }

    public void setDoIncludeAllProductsInFamily(boolean doIncludeAllProductsInFamily) {
        this.doIncludeAllProductsInFamily = doIncludeAllProductsInFamily;
    }

    public boolean isDoIncludeAllProductsInFamily() {
        return doIncludeAllProductsInFamily;
    }

    public void setReleaseID(String releaseID) {
        this.releaseID = releaseID;
    }

    public String getReleaseID() {
        return releaseID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIncludeSubPatch(boolean includeSubPatch) {
        this.includeSubPatch = includeSubPatch;
    }

    public boolean isIncludeSubPatch() {
        return includeSubPatch;
    }
}
