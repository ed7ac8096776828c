/*
 * Supplies a fixed nine-row list of operators, built once and shared by all instances through the
 * constructor. Each row carries a value type code, a localized label and a numeric operator value.
 * Six rows have type 0 and three have type 1, matching the static block's note on number and
 * string operators. Attributes are readable by index 0 to 2 or by the names ValueType, Label and
 * Value. Separately, getpValueType and setpValueType read and write the named where-clause
 * parameter pValueType.
 */
package oracle.sysman.core.mext.uimodel.view.lov;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextStaticProgrammaticVOImpl;

public class EmMextColumnsOperatorLOVImpl extends EmMextStaticProgrammaticVOImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public EmMextColumnsOperatorLOVImpl() {
        setRows(rows);
    }

    private static List<EmMextProgrammaticRow> rows;

    // first argument is the value type: 0 for number operators, 1 for string operators
    static {
        rows = new ArrayList<EmMextProgrammaticRow>() {
            {
                // Operator values are unique within each type but not across types. Number rows
                // use 0 to 4 and 6, and string rows use 5, 6 and 7, so a value alone does not
                // identify a row.
                add(new OperatorType(0, "oracle.sysman.core.mext.uimodel.view.lov.EmMextColumnsNumberOperatorLovVO.SL_0_1", 0));
                add(new OperatorType(0, "oracle.sysman.core.mext.uimodel.view.lov.EmMextColumnsNumberOperatorLovVO.SL_1_1", 1));
                add(new OperatorType(0, "oracle.sysman.core.mext.uimodel.view.lov.EmMextColumnsNumberOperatorLovVO.SL_2_1", 2));
                add(new OperatorType(0, "oracle.sysman.core.mext.uimodel.view.lov.EmMextColumnsNumberOperatorLovVO.SL_3_1", 3));
                add(new OperatorType(0, "oracle.sysman.core.mext.uimodel.view.lov.EmMextColumnsNumberOperatorLovVO.SL_4_1", 4));
                add(new OperatorType(0, "oracle.sysman.core.mext.uimodel.view.lov.EmMextColumnsNumberOperatorLovVO.SL_5_1", 6));
                add(new OperatorType(1, "EmMextColumnsOperatorLOV_CONTAINS", 5));
                add(new OperatorType(1, "EmMextColumnsOperatorLOV_NOTEQUAL", 6));
                add(new OperatorType(1, "EmMextColumnsOperatorLOV_MATCHES", 7));
            }
        };
    }

    public Number getpValueType() {
        // The stored parameter is cast to Number, so anything of another type set under this name
        // throws ClassCastException here.
        return (Number) getNamedWhereClauseParam("pValueType");
    }

    public void setpValueType(Number pValueType) {
        setNamedWhereClauseParam("pValueType", pValueType);
    }

    private static class OperatorType extends EmMextProgrammaticRow {

        private Number valueType;
        private String label_nlsid;
        private Number value;

        public OperatorType(int valueType, String label, int value) {
            this.valueType = new Number(valueType);
            this.label_nlsid = label;
            this.value = new Number(value);
        }

        @Override
        public Object getAttribute(int attrIndex) {
            if (attrIndex == 0) {
                return this.valueType;
            }
            else if (attrIndex == 1) {
                return MextUiModelUtil.getLocalizedMsg(label_nlsid);
            }
            else if (attrIndex == 2) {
                return this.value;
            }
            else {
                return null;
            }
        }

        @Override
        public Object getAttribute(String attrName) {
            // A null attribute name throws NullPointerException because equals is called on it,
            // and an unknown name yields null.
            if (attrName.equals("ValueType")) {
                return this.valueType;
            }
            else if (attrName.equals("Label")) {
                return MextUiModelUtil.getLocalizedMsg(label_nlsid);
            }
            else if (attrName.equals("Value")) {
                return this.value;
            }
            else {
                return null;
            }
        }

        @Override
        public int getAttributeCount() {
            // Matches the three indices handled by getAttribute.
            return 3;
        }
    }

    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        // This and the three overrides below only delegate to the base class and return its result
        // unchanged.
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }

}
