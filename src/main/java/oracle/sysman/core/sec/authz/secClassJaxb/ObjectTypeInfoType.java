package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * This interface defines the elements in a content model
 */
public interface ObjectTypeInfoType
{
    /**
     * Attribute typeDisplayNameColumn
     * @param value attribute value
     * post: getTypeDisplayNameColumn() == value
     */
    void setTypeDisplayNameColumn(String value);
    /**
     * Attribute typeDisplayNameColumn
     * @return this objects typeDisplayNameColumn
     */
    String getTypeDisplayNameColumn();
    /**
     * Attribute typeTableName
     * @param value attribute value
     * post: getTypeTableName() == value
     */
    void setTypeTableName(String value);
    /**
     * Attribute typeTableName
     * @return this objects typeTableName
     */
    String getTypeTableName();
    /**
     * Attribute typeResourceBundleColumn
     * @param value attribute value
     * post: getTypeResourceBundleColumn() == value
     */
    void setTypeResourceBundleColumn(String value);
    /**
     * Attribute typeResourceBundleColumn
     * @return this objects typeResourceBundleColumn
     */
    String getTypeResourceBundleColumn();
    /**
     * Attribute typeColumn
     * @param value attribute value
     * post: getTypeColumn() == value
     */
    void setTypeColumn(String value);
    /**
     * Attribute typeColumn
     * @return this objects typeColumn
     */
    String getTypeColumn();
    /**
     * Attribute typeDisplayNameNlsIdColumn
     * @param value attribute value
     * post: getTypeDisplayNameNlsIdColumn() == value
     */
    void setTypeDisplayNameNlsIdColumn(String value);
    /**
     * Attribute typeDisplayNameNlsIdColumn
     * @return this objects typeDisplayNameNlsIdColumn
     */
    String getTypeDisplayNameNlsIdColumn();
}
