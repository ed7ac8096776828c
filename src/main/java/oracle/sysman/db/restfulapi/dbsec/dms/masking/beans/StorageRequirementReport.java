/*
 * Report of required and available space per tablespace, in MiB. Each Entry is immutable once
 * built. Its doubles are written to JSON as strings under the requiredSpaceInMiBs and
 * availableSpaceInMiBs names, while Java callers still get the raw double getters.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.util.ArrayList;
import java.util.List;

public class StorageRequirementReport {

    List<Entry> entries;

    public StorageRequirementReport() {
        this.entries = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes made through either reference
     * are shared.
     */
    public StorageRequirementReport(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return this.entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }


    /**
     * Holds one tablespace row whose three values are fixed at construction.
     */
    public static class Entry {
        private final String tablespaceName;
        private final double requiredSpaceInMiBs;
        private final double availableSpaceInMiBs;

        public Entry(String tablespaceName, double requiredSpaceInMiBs,
                double availableSpaceInMiBs) {

            this.tablespaceName = tablespaceName;
            this.requiredSpaceInMiBs = requiredSpaceInMiBs;
            this.availableSpaceInMiBs = availableSpaceInMiBs;
        }

        public String getTablespaceName() {
            return this.tablespaceName;
        }

        public double getRequiredSpaceInMiBs() {
            return this.requiredSpaceInMiBs;
        }

        @JsonGetter("requiredSpaceInMiBs")
        public String getRequiredSpaceInMiBsString() {
            return Double.toString(getRequiredSpaceInMiBs());
        }

        public double getAvailableSpaceInMiBs() {
            return this.availableSpaceInMiBs;
        }

        /**
         * Same string form as the required-space value; for example, 0.5 is written as "0.5".
         */
        @JsonGetter("availableSpaceInMiBs")
        public String getAvailableSpaceInMiBsString() {
            return Double.toString(getAvailableSpaceInMiBs());
        }
    }
}
