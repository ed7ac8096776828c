/*
 * Plain value types for a system patch bundle, filled through constructors and read through
 * getters, with no setters anywhere. A SystemPatchBundle holds its identifying IDs, product and
 * release details and a list of SubPatch entries. Each SubPatch in turn holds a list of TargetType
 * entries and an OS. Lists are kept as the caller passed them, so changes the caller makes to
 * those lists later show through the getters. Equality is layered: a bundle compares four IDs, a
 * sub patch compares six fields including its target type list, and that list comparison calls
 * TargetType.equals on each element.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.Collections;
import java.util.List;

/**
 * Describes a system patch bundle with its product, release and sub patches.
 */
public class SystemPatchBundle
{
    private String patchID;
    private String uniquePatchID;
    private String typeVersion;
    private String bundleType;
    private String patchAbstract;
    private String type;
    private String productID;
    private String productName;
    private String releaseID;
    private String releaseName;
    /**
     * Not part of equals or hashCode, so two bundles with the same four IDs but different sub
     * patches are equal.
     */
    private List<SubPatch> subPatches;

    /**
     * Each argument is stored as given, with no null checks and no copy of the list.
     */
    public SystemPatchBundle(final String patchID, final String uniquePatchID,
                             final String typeVersion, final String bundleType,
                             final String patchAbstract, final String type,
                             final String productID, final String productName,
                             final String releaseID, final String releaseName,
                             final List<SubPatch> subPatches)
    {
        this.patchID = patchID;
        this.uniquePatchID = uniquePatchID;
        this.typeVersion = typeVersion;
        this.bundleType = bundleType;
        this.patchAbstract = patchAbstract;
        this.type = type;
        this.productID = productID;
        this.productName = productName;
        this.releaseID = releaseID;
        this.releaseName = releaseName;
        this.subPatches = subPatches;
    }

    public String getPatchID()
    {
        return this.patchID;
    }

    public String getUniquePatchID()
    {
        return this.uniquePatchID;
    }

    public String getTypeVersion()
    {
        return this.typeVersion;
    }

    public String getBundleType()
    {
        return this.bundleType;
    }

    public String getPatchAbstract()
    {
        return this.patchAbstract;
    }

    public String getType()
    {
        return this.type;
    }

    public String getProductID()
    {
        return this.productID;
    }

    public String getProductName()
    {
        return this.productName;
    }

    public String getReleaseID()
    {
        return this.releaseID;
    }

    public String getReleaseName()
    {
        return this.releaseName;
    }

    public List<SubPatch> getSubPatches()
    {
        // Read-only view; it throws if subPatches was null, and still shows later changes made to
        // the list passed in.
        return Collections.unmodifiableList(this.subPatches);
    }

    /**
     * Hashes patchID, uniquePatchID, productID and releaseID, with null counted as 0, each step
     * multiplying by 37.
     */
    public int hashCode()
    {
        // Worked example: with all four IDs null, result goes 1, 37, 1369, 50653, 1874161, so
        // every such bundle hashes to 1874161.
        final int PRIME = 37;
        int result = 1;
        // Multiplying by 37 can overflow int; Java wraps the value silently, which is harmless for
        // a hash.
        result = PRIME*result+ ((this.patchID == null) ? 0 : this.patchID.hashCode());
        result = PRIME*result+ ((this.uniquePatchID == null) ? 0 : this.uniquePatchID.hashCode());
        result = PRIME*result+ ((this.productID == null) ? 0 : this.productID.hashCode());
        result = PRIME*result+ ((this.releaseID == null) ? 0 : this.releaseID.hashCode());
        return result;
    }

    public boolean equals(final Object object) 
    {
	if(this==object)
	    return true;
	// A null argument fails this instanceof test and returns false. A subclass instance with the
	// same IDs can compare equal.
	if(!(object instanceof SystemPatchBundle))
	    return false;
	SystemPatchBundle other = (SystemPatchBundle)object;
	// A bundle with all four identifying fields null is equal only to itself, never to another
	// instance.
	if(this.patchID==null && this.uniquePatchID==null && this.productID==null && this.releaseID==null)
	    return false;
	// uniquePatchID is compared here as hashCode uses it, so equal bundles hash alike.
	if(this.patchID==null? other.patchID!=null:!this.patchID.equals(other.patchID))
	    return false;
	// In this ternary pattern two nulls count as a match, and a null against a non-null counts as
	// a mismatch.
	if(this.uniquePatchID==null? other.uniquePatchID!=null:!this.uniquePatchID.equals(other.uniquePatchID))
	    return false;
	if(this.productID==null? other.productID!=null:!this.productID.equals(other.productID))
	    return false;
	if(this.releaseID==null? other.releaseID!=null:!this.releaseID.equals(other.releaseID))
	    return false;
	return true;
    }

    /**
     * Nested type distinct from the top-level SubPatch class of the same name in this package.
     */
    public static class SubPatch
    {
        private String patchType;
        private String patchingTool;
        private String location;
        private String platform;
        private String patchID;
        private String uniquePatchID;
        private String versionAfterPatching;
        /**
         * Compared in equals with List.equals, which is order-sensitive and calls
         * TargetType.equals on each pair of elements.
         */
        private List<TargetType> targetTypes;
        /**
         * Left out of equals and hashCode, so two sub patches that differ only in OS compare
         * equal.
         */
        private OS os;

        /**
         * Stores every argument as given; neither list nor OS is copied or checked for null.
         */
        public SubPatch(final String patchType, final String patchingTool, final String location,
                        final String platform, final String patchID, final String uniquePatchID,
                        final String versionAfterPatching, final List<TargetType> targetTypes,
                        final OS os)
        {
            this.patchType = patchType;
            this.patchingTool = patchingTool;
            this.location = location;
            this.platform = platform;
            this.patchID = patchID;
            this.uniquePatchID = uniquePatchID;
            this.versionAfterPatching = versionAfterPatching;
            this.targetTypes = targetTypes;
            this.os = os;
        }

        public String getPatchType()
        {
            return this.patchType;
        }

        public String getPatchingTool()
        {
            return this.patchingTool;
        }

        
        public String getLocation()
        {
            return this.location;
        }

        public String getPlatform()
        {
            return this.platform;
        }

        public String getPatchID()
        {
            return this.patchID;
        }

        public String getUniquePatchID()
        {
            return this.uniquePatchID;
        }

        public String getVersionAfterPatching()
        {
            return this.versionAfterPatching;
        }

        public List<TargetType> getTargetTypes()
        {
            // Read-only view; it throws if targetTypes is null.
            return Collections.unmodifiableList(this.targetTypes);
        }

        /**
         * Returns the stored reference, which is null if the constructor received null.
         */
        public OS getOS()
        {
            return this.os;
        }


		@Override
		public boolean equals(Object o) {
            // Identity is location, patchID, platform, targetTypes, uniquePatchID and
            // versionAfterPatching; patchType, patchingTool and os are not compared.
            if (this == o) return true;
            if (!(o instanceof SubPatch)) return false;

            SubPatch subPatch = (SubPatch) o;

            // Same null-safe pattern as the bundle: both null matches, one null does not.
            if (location != null ? !location.equals(subPatch.location) : subPatch.location != null)
                return false;
            if (patchID != null ? !patchID.equals(subPatch.patchID) : subPatch.patchID != null)
                return false;
            if (platform != null ? !platform.equals(subPatch.platform) : subPatch.platform != null)
                return false;
            // Because list equality is ordered, target types [A, B] and [B, A] make two sub
            // patches unequal even when each entry matches.
            if (targetTypes != null ? !targetTypes.equals(subPatch.targetTypes) : subPatch.targetTypes != null)
                return false;
            if (uniquePatchID != null ? !uniquePatchID.equals(subPatch.uniquePatchID) : subPatch.uniquePatchID != null)
                return false;
            if (versionAfterPatching != null ? !versionAfterPatching.equals(subPatch.versionAfterPatching) : subPatch.versionAfterPatching != null)
                return false;

            return true;
        }


		@Override
		public int hashCode() {
            // Uses the same six fields as equals, so equal sub patches hash alike.
            int result = location != null ? location.hashCode() : 0;
            // The fields are mixed in a different order from equals, but the set is the same, so
            // the equals/hashCode contract holds. With all six fields null the result is 0.
            result = 31 * result + (platform != null ? platform.hashCode() : 0);
            result = 31 * result + (patchID != null ? patchID.hashCode() : 0);
            result = 31 * result + (uniquePatchID != null ? uniquePatchID.hashCode() : 0);
            result = 31 * result + (versionAfterPatching != null ? versionAfterPatching.hashCode() : 0);
            // List.hashCode combines the elements' TargetType.hashCode values in order, so it
            // agrees with the ordered list comparison in equals.
            result = 31 * result + (targetTypes != null ? targetTypes.hashCode() : 0);
            return result;
        }
    }

    /**
     * Equality covers version, versionAfterPatching, type, productID and releaseID; the product
     * and release names are left out.
     */
    public static class TargetType
    {
        private String version;
        private String versionAfterPatching;
        private String type;
        private String productID;
        private String productName;
        private String releaseID;
        /**
         * productName and releaseName are carried for display by callers of the getters but affect
         * neither equals nor hashCode.
         */
        private String releaseName;

        /**
         * All seven values are stored as given, with no null checks.
         */
        public TargetType(final String version, final String versionAfterPatching,
        				final String type, final String productID, final String productName, 
        				final String releaseID, final String releaseName)
        {
            this.version = version;
            this.versionAfterPatching = versionAfterPatching;
            this.type = type;
            this.productID = productID;
            this.productName = productName;
            this.releaseID = releaseID;
            this.releaseName = releaseName;
        }

        public String getVersion()
        {
            return this.version;
        }

        public String getVersionAfterPatching()
        {
            return this.versionAfterPatching;
        }

        public String getType()
        {
            return this.type;
        }

        public String getProductID()
        {
            return this.productID;
        }

        public String getProductName()
        {
            return this.productName;
        }

        public String getReleaseID()
        {
            return this.releaseID;
        }

        public String getReleaseName()
        {
            return this.releaseName;
        }

		@Override
		public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TargetType)) return false;

            TargetType that = (TargetType) o;

            // Two TargetTypes that differ only in productName or releaseName pass every check
            // below and compare equal.
            if (productID != null ? !productID.equals(that.productID) : that.productID != null)
                return false;
            if (releaseID != null ? !releaseID.equals(that.releaseID) : that.releaseID != null)
                return false;
            if (type != null ? !type.equals(that.type) : that.type != null)
                return false;
            if (version != null ? !version.equals(that.version) : that.version != null)
                return false;
            if (versionAfterPatching != null ? !versionAfterPatching.equals(that.versionAfterPatching) :
                    that.versionAfterPatching != null)
                return false;

            return true;
        }


		@Override
		public int hashCode() {
            // Worked example: version "a" with the other four fields null gives 97, and four
            // further multiplications by 31 give 97 * 923521 = 89581537.
            int result = version != null ? version.hashCode() : 0;
            result = 31 * result + (versionAfterPatching != null ? versionAfterPatching.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (productID != null ? productID.hashCode() : 0);
            result = 31 * result + (releaseID != null ? releaseID.hashCode() : 0);
            return result;
        }
    }

    /**
     * Plain holder of OS name, platform and version, with no equals or hashCode of its own.
     */
    public static class OS
    {
        /**
         * Because OS keeps Object identity equality, two separately built OS values with the same
         * name, platform and version are not equal. SubPatch never compares them, though.
         */
        private String name;
        private String platform;
        private String version;

        /**
         * Stores name, platform and version as given, with no validation.
         */
        public OS(final String name, final String platform, final String version)
        {
            this.name = name;
            this.platform = platform;
            this.version = version;
        }

        public String getPlatform()
        {
            return this.platform;
        }

        public String getVersion()
        {
            return this.version;
        }

        public String getName()
        {
            return this.name;
        }
    }
}
