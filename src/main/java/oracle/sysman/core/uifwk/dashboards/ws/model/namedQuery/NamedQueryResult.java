/*
 * Holds the outcome of one named query under an alias: the value, flags for result-set form,
 * truncation and localization, a status string, and column type metadata. Column types live inside
 * a NamedQueryMetadata object, which setColumnTypes creates on demand.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import java.util.List;
import java.util.Map;

public class NamedQueryResult {

    private String alias;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    private boolean isResultSet;

    public boolean getIsResultSet() {
        return isResultSet;
    }

    public void setIsResultSet(boolean isResultSet) {
        this.isResultSet = isResultSet;
    }

    private NamedQueryMetadata metadata;

    public void setMetadata(NamedQueryMetadata metadata) {
        this.metadata = metadata;
    }

    public NamedQueryMetadata getMetadata() {
        return metadata;
    }

    /**
     * Creates the metadata holder first if it is missing, so this works on a fresh result.
     */
    public void setColumnTypes(List<Map<String, String>> columnTypes) {
        if(metadata == null) {
            metadata = new NamedQueryMetadata();
        }
        metadata.setColumnTypes(columnTypes);
    }

    /**
     * Unlike setColumnTypes, this does not create metadata, so setColumnTypes or setMetadata must
     * be called first. Otherwise metadata is null and this throws a NullPointerException.
     */
    public void addColumnType(Map<String, String> columnType) {
        metadata.getColumnTypes().add(columnType);
    }

    private boolean isDataTruncated;

    public boolean getIsDataTruncated() {
        return isDataTruncated;
    }

    public void setIsDataTruncated(boolean isDataTruncated) {
        this.isDataTruncated = isDataTruncated;
    }

    private String operationStatus;

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    private boolean isLocalized = false;

    public void setIsLocalized(boolean isLocalized) {
        this.isLocalized = isLocalized;
    }

    /**
     * Named isIsLocalized, so JavaBeans and Jackson see a boolean property named isLocalized,
     * which matches setIsLocalized.
     */
    public boolean isIsLocalized() {
        return isLocalized;
    }
}
