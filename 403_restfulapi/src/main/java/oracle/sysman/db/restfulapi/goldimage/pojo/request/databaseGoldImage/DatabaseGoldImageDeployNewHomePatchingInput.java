/*
 * Holds the request values for deploying a new home through patching. A caller fills it through
 * setters and reads it back through getters, and nothing is checked, defaulted or converted, so
 * every unset value reads back as null. It extends DatabaseGoldImageNewHomePatchingInput and adds
 * destination host, image and version identifiers, an Oracle base location, a provisioning type
 * and a set of operating system group names. Only the reference host privilege credential behaves
 * differently from the parent: its accessors are overridden to use this class's own field.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageDeployNewHomePatchingInput extends DatabaseGoldImageNewHomePatchingInput {
        /**
         * Read and written only by the overridden accessors below, so a value set on an instance
         * of this class is kept here.
         */
        private String referenceHostPrivilegeCredential;
        private String oracleBaseLocation;
        private String imageId;
        private String destinationHostName;
        private String provisioningType;
        /**
         * The group fields from here down are independent strings; none is derived from another,
         * so a null or empty value in one neither fills in nor clears any other.
         */
        private String inventoryGroup;
        private String databaseAdminGroup;
        private String asmDbaGroup;
        private String osBackupDbaGroup;
        private String databaseOperGroup;
        private String osDgDbaGroup;
        private String osKeyMgmtGroup;
        private String versionId;
        private String asmInstanceDbaGroup;

        public void setAsmDbaGroup(String asmDbaGroup) {
            this.asmDbaGroup = asmDbaGroup;
        }

        public String getAsmDbaGroup() {
            return asmDbaGroup;
        }

        public void setOsBackupDbaGroup(String osBackupDbaGroup) {
            this.osBackupDbaGroup = osBackupDbaGroup;
        }

        public String getOsBackupDbaGroup() {
            return osBackupDbaGroup;
        }

        public void setDatabaseOperGroup(String databaseOperGroup) {
            this.databaseOperGroup = databaseOperGroup;
        }

        public String getDatabaseOperGroup() {
            return databaseOperGroup;
        }

        public void setOsDgDbaGroup(String osDgDbaGroup) {
            this.osDgDbaGroup = osDgDbaGroup;
        }

        public String getOsDgDbaGroup() {
            return osDgDbaGroup;
        }

        public void setOsKeyMgmtGroup(String osKeyMgmtGroup) {
            this.osKeyMgmtGroup = osKeyMgmtGroup;
        }

        public String getOsKeyMgmtGroup() {
            return osKeyMgmtGroup;
        }

        public void setAsmInstanceDbaGroup(String asmInstanceDbaGroup) {
            this.asmInstanceDbaGroup = asmInstanceDbaGroup;
        }

        public String getAsmInstanceDbaGroup() {
            return asmInstanceDbaGroup;
        }

        public void setOracleBaseLocation(String oracleBaseLocation) {
            this.oracleBaseLocation = oracleBaseLocation;
        }

        public String getOracleBaseLocation() {
            return oracleBaseLocation;
        }

        public void setDestinationHostName(String destinationHostName) {
            this.destinationHostName = destinationHostName;
        }

        public String getDestinationHostName() {
            return destinationHostName;
        }

        /**
         * Kept as free text rather than an enum, so any string, including an empty one, is stored
         * and returned unchanged.
         */
        public void setProvisioningType(String provisioningType) {
            this.provisioningType = provisioningType;
        }

        public String getProvisioningType() {
            return provisioningType;
        }

        public void setInventoryGroup(String inventoryGroup) {
            this.inventoryGroup = inventoryGroup;
        }

        public String getInventoryGroup() {
            return inventoryGroup;
        }

        public void setDatabaseAdminGroup(String databaseAdminGroup) {
            this.databaseAdminGroup = databaseAdminGroup;
        }

        public String getDatabaseAdminGroup() {
            return databaseAdminGroup;
        }

        /**
         * Does not call super, so the parent's setter body never runs and the value lands only in
         * this class's field.
         */
        @Override
        public void setReferenceHostPrivilegeCredential(String referenceHostPrivilegeCredential) {
            this.referenceHostPrivilegeCredential = referenceHostPrivilegeCredential;
        }

        /**
         * Because the getter is overridden too, a call through a parent-typed reference still
         * reaches this method by dynamic dispatch and returns this class's field.
         */
        @Override
        public String getReferenceHostPrivilegeCredential() {
            return referenceHostPrivilegeCredential;
        }

        /**
         * Stored exactly as given with no format check; nothing here links the image id to the
         * version id, so either can be set without the other.
         */
        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImageId() {
            return imageId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public String getVersionId() {
            return versionId;
        }
}
