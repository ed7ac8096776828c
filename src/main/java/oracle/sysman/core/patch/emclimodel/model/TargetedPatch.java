/*
 * Extends Patch by binding it to one target, identified by GUID, name and type, plus an optional
 * display type, home path and host name. Each constructor passes the patch attributes to the
 * matching Patch constructor and then records the target fields. The copy constructor instead
 * reads every attribute from an existing Patch through its getters. equals and hashCode extend the
 * base versions with the target GUID, name and type only, so displayTargetType, oracleHome and
 * hostName never affect identity. toString appends all six target fields to the base text.
 */
package oracle.sysman.core.patch.emclimodel.model;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;

public class TargetedPatch extends Patch {
    private String targetGuid;
    private String targetName;
    private String targetType;
    /**
     * These three fields are set only by the widest constructor or by their setters. equals and
     * hashCode ignore them.
     */
    private String displayTargetType;
    
    private String oracleHome;
    private String hostName;

    /**
     * Short form that passes IDs only, with no display names for platform, product, release and
     * the others. displayTargetType, oracleHome and hostName stay null.
     */
    public TargetedPatch(String id, String uid, String name,
                          String desc, String platID, String prodFamID,
                          String prodID, String relID, String subProdID,
                          String type, String langID, String classificationID,
                          PatchSource patchSource, String targetGuid,
                          String targetName, String targetType) {
        super(id, uid, name, 
              desc, platID,
              prodFamID, prodID,
              relID, subProdID,
              type, langID,
              classificationID, patchSource);
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
    }
    
    
    /**
     * Full form that includes addedFrom and the metadata stream, both passed to Patch's
     * constructor unchanged. The three optional target fields stay null.
     */
    public TargetedPatch(String id, String uid, String name, 
                          String desc, String platID, String plat,
                          String prodFamID, String prodFam,
                          String prodID, String prod, String relID,
                          String rel, String subProdID, String subProd,
                          String type, String langID, String lang,
                          String classificationID, String classification,
                          PatchSource patchSource,
                          PatchAddedFrom addedFrom, InputStream patchMetadata,
                          String targetGuid, String targetName, String targetType) {
        super(id, uid, name, desc, platID, plat,
              prodFamID, prodFam, prodID,
              prod, relID, rel, subProdID, subProd,
              type, langID, lang, classificationID, classification, 
              patchSource, addedFrom, patchMetadata);
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
    }
    
    /**
     * Same as the full form but without a metadata stream.
     */
    public TargetedPatch(String id, String uid, String name, 
                          String desc, String platID, String plat,
                          String prodFamID, String prodFam,
                          String prodID, String prod, String relID,
                          String rel, String subProdID, String subProd,
                          String type, String langID, String lang,
                          String classificationID, String classification,
                          PatchSource patchSource,
                          PatchAddedFrom addedFrom, String targetGuid, 
                          String targetName, String targetType) {
        super(id, uid, name, desc, platID, plat,
              prodFamID, prodFam, prodID,
              prod, relID, rel, subProdID, subProd,
              type, langID, lang, classificationID, classification, 
              patchSource, addedFrom);
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
    }

    /**
     * The only constructor that also fills displayTargetType, oracleHome and hostName. Note that
     * these come after targetType in the parameter list.
     */
    public TargetedPatch(String id, String uid, String name,
                          String desc, String platID, String plat,
                          String prodFamID, String prodFam,
                          String prodID, String prod, String relID,
                          String rel, String subProdID, String subProd,
                          String type, String langID, String lang,
                          String classificationID, String classification,
                          PatchSource patchSource, PatchAddedFrom addedFrom, 
                          String targetGuid, String targetName, String targetType, 
                          String displayTargetType, String oracleHome, String hostName) {
        super(id, uid, name, desc, platID, plat, prodFamID, prodFam, prodID, prod,
              relID, rel, subProdID, subProd, type, langID, lang,
              classificationID, classification, patchSource, addedFrom);
        this.targetGuid = targetGuid;
        this.targetName = targetName;
        this.targetType = targetType;
        this.oracleHome = oracleHome;
        this.hostName = hostName;
        this.displayTargetType = displayTargetType;
    }
    
    /**
     * Copies all patch attributes, including its metadata, and binds the copy to the given target.
     */
    public TargetedPatch(Patch patch, String targetGuid, String targetName, String targetType) {
        // Every parameter must line up with the metadata-taking constructor, because most of them
        // are Strings and a swapped pair would still compile. displayTargetType, oracleHome and
        // hostName are not taken from the source patch and stay null.
        this(patch.getPatchID(), 
             patch.getUniquePatchID(),
             patch.getPatchName(), patch.getDescription(), 
             patch.getPlatformID(), patch.getPlatform(),
             patch.getProductFamilyID(), patch.getProductFamily(), 
             patch.getProductID(), patch.getProduct(), 
             patch.getReleaseID(), patch.getRelease(), 
             patch.getSubProductID(), patch.getSubProduct(), 
             patch.getType(),
             patch.getLanguageID(), patch.getLanguage(),
             patch.getClassificationID(), patch.getClassification(), 
             patch.getPatchSource(), 
             patch.getAddedFrom(), patch.getPatchMetadata(),
             targetGuid, targetName, targetType);
    }

    /**
     * Only the ID reaches Patch. targetName and targetType stay null, and a null here still counts
     * in equals, which treats it as distinct from any non-null value.
     */
    public TargetedPatch(String id, String targetGuid) {
        super(id);
        this.targetGuid = targetGuid;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setDisplayTargetType(String displayTargetType) {
        this.displayTargetType = displayTargetType;
    }

    public String getDisplayTargetType() {
        return displayTargetType;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null", so an unset GUID appears as " ,
        // Target GUID - null".
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(super.toString());
        strBuf.append(" , Target GUID - " + this.targetGuid);
        strBuf.append(" , Target Name - " + this.targetName);
        strBuf.append(" , Target Type - " + this.targetType);
        strBuf.append(" , Target Type Display Name - " + this.displayTargetType);
        strBuf.append(" , Oracle Home - " + this.oracleHome);
        strBuf.append(" , Host Name - " + this.hostName);
        return strBuf.toString();
    }
    
    @Override
    public boolean equals(Object object) {
        // Same instance, so the field checks can be skipped.
        if (this == object)
            return true;
        // instanceof is false for null, so a null argument returns false before any cast.
        if (!(object instanceof TargetedPatch))
            return false;
        TargetedPatch other = (TargetedPatch)object;
        
        // Base attributes are compared first, and only when they match are the target fields
        // checked.
        if(!super.equals(object))
            return false;

        // Null-safe comparison: two nulls match, while a null against a non-null does not. The
        // same pattern applies to name and type below.
        if(this.targetGuid == null ? other.targetGuid != null : !this.targetGuid.equals(other.targetGuid))
            return false;
        if(this.targetName == null ? other.targetName != null : !this.targetName.equals(other.targetName))
            return false;
        if(this.targetType == null ? other.targetType != null : !this.targetType.equals(other.targetType))
            return false;
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // The hash is built from exactly the fields that equals compares, so objects that are
        // equal always produce the same hash.
        int    PRIME = 37;
        // Worked example: with all three target fields null, each step multiplies by 37 and adds
        // 0, so result = 37*37*37 * base = 50653 * super.hashCode(). The int multiplication wraps
        // silently on overflow.
        int result = super.hashCode();
        result = PRIME * result + (this.targetGuid == null ? 0 : this.targetGuid.hashCode());
        result = PRIME * result + (this.targetName == null ? 0 : this.targetName.hashCode());
        result = PRIME * result + (this.targetType == null ? 0 : this.targetType.hashCode());
        
        return result;
    }
}
