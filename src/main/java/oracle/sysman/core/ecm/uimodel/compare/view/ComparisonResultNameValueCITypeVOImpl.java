/*
 * Exposes each bind variable of this view object's query as a typed property under its exact
 * variable name, so callers can set key columns, key values, the attribute column and value,
 * snapshot ids and target and snapshot types before the query runs. Two access paths are mixed:
 * some properties use the named where-clause parameter calls, and the rest read and write the
 * variable manager directly. Each getter shares its setter's path and name. Values are cast on
 * read, so a variable holding another type fails with a ClassCastException.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonResultNameValueCITypeVOImpl extends EMViewObjectImpl {
    /**
     * keyColumnName1 is the only key column read as a named where-clause parameter; columns 2 to 6
     * use the variable manager.
     */
    public String getkeyColumnName1() {
        return (String) getNamedWhereClauseParam("keyColumnName1");
    }

    public void setkeyColumnName1(String value) {
        setNamedWhereClauseParam("keyColumnName1", value);
    }

    /**
     * Reads the value held by the variable manager directly, without the where-clause parameter
     * lookup used for key column 1.
     */
    public String getkeyColumnName2() {
        return (String) ensureVariableManager().getVariableValue("keyColumnName2");
    }

    public void setkeyColumnName2(String value) {
        ensureVariableManager().setVariableValue("keyColumnName2", value);
    }

    public String getkeyColumnName3() {
        return (String) ensureVariableManager().getVariableValue("keyColumnName3");
    }

    public void setkeyColumnName3(String value) {
        ensureVariableManager().setVariableValue("keyColumnName3", value);
    }

    public String getkeyColumnName4() {
        return (String) ensureVariableManager().getVariableValue("keyColumnName4");
    }

    public void setkeyColumnName4(String value) {
        ensureVariableManager().setVariableValue("keyColumnName4", value);
    }

    public String getkeyColumnName5() {
        return (String) ensureVariableManager().getVariableValue("keyColumnName5");
    }

    public void setkeyColumnName5(String value) {
        ensureVariableManager().setVariableValue("keyColumnName5", value);
    }

    public String getkeyColumnName6() {
        return (String) ensureVariableManager().getVariableValue("keyColumnName6");
    }

    public void setkeyColumnName6(String value) {
        ensureVariableManager().setVariableValue("keyColumnName6", value);
    }

    /**
     * The attribute column name, collection type, target type, snapshot type and delta snapshot id
     * below are all named where-clause parameters.
     */
    public String getattrColumnName() {
        return (String) getNamedWhereClauseParam("attrColumnName");
    }

    public void setattrColumnName(String value) {
        setNamedWhereClauseParam("attrColumnName", value);
    }

    /**
     * Number here is the framework's numeric domain type, not java.lang.Number, so callers must
     * pass that type.
     */
    public oracle.jbo.domain.Number getdeltaSnapId() {
        return (oracle.jbo.domain.Number) getNamedWhereClauseParam("deltaSnapId");
    }

    public void setdeltaSnapId(oracle.jbo.domain.Number value) {
        setNamedWhereClauseParam("deltaSnapId", value);
    }

    public String getcollectionType() {
        return (String) getNamedWhereClauseParam("collectionType");
    }

    public void setcollectionType(String value) {
        setNamedWhereClauseParam("collectionType", value);
    }

    public String gettargetType() {
        return (String) getNamedWhereClauseParam("targetType");
    }

    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }

    public String getsnapshotType() {
        return (String) getNamedWhereClauseParam("snapshotType");
    }

    public void setsnapshotType(String value) {
        setNamedWhereClauseParam("snapshotType", value);
    }

    /**
     * Key values 1 to 4 and 6 and the attribute value live in the variable manager; only keyValue5
     * is a named where-clause parameter.
     */
    public String getkeyValue1() {
        return (String) ensureVariableManager().getVariableValue("keyValue1");
    }

    public void setkeyValue1(String value) {
        ensureVariableManager().setVariableValue("keyValue1", value);
    }

    public String getkeyValue2() {
        return (String) ensureVariableManager().getVariableValue("keyValue2");
    }

    public void setkeyValue2(String value) {
        ensureVariableManager().setVariableValue("keyValue2", value);
    }

    public String getkeyValue3() {
        return (String) ensureVariableManager().getVariableValue("keyValue3");
    }

    public void setkeyValue3(String value) {
        ensureVariableManager().setVariableValue("keyValue3", value);
    }

    public String getkeyValue4() {
        return (String) ensureVariableManager().getVariableValue("keyValue4");
    }

    public void setkeyValue4(String value) {
        ensureVariableManager().setVariableValue("keyValue4", value);
    }

    /**
     * Unlike the neighbouring key values, this one is read and set as a named where-clause
     * parameter.
     */
    public String getkeyValue5() {
        return (String) getNamedWhereClauseParam("keyValue5");
    }

    public void setkeyValue5(String value) {
        setNamedWhereClauseParam("keyValue5", value);
    }

    public String getkeyValue6() {
        return (String) ensureVariableManager().getVariableValue("keyValue6");
    }

    public void setkeyValue6(String value) {
        ensureVariableManager().setVariableValue("keyValue6", value);
    }

    public String getattrValue() {
        return (String) ensureVariableManager().getVariableValue("attrValue");
    }

    public void setattrValue(String value) {
        ensureVariableManager().setVariableValue("attrValue", value);
    }

    /**
     * Like deltaSnapId, the reference delta snapshot id is a framework Number passed as a named
     * where-clause parameter.
     */
    public oracle.jbo.domain.Number getrefCompDeltaSnapId() {
        return (oracle.jbo.domain.Number) getNamedWhereClauseParam("refCompDeltaSnapId");
    }

    public void setrefCompDeltaSnapId(oracle.jbo.domain.Number value) {
        setNamedWhereClauseParam("refCompDeltaSnapId", value);
    }

}
