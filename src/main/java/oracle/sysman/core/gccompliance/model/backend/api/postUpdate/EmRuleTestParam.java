/*
 * Holds one rule test parameter as a name, type and value and converts it into a database STRUCT
 * of type EM_RULETEST_PARAMS. The one-argument getStruct packs the three fields in that order and
 * passes them to the three-argument form.
 */
package oracle.sysman.core.gccompliance.model.backend.api.postUpdate;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class EmRuleTestParam {

    String paramName = null;
    /**
     * The default of 1 is always replaced by the only constructor.
     */
    int paramType = 1;
    String paramValue = null;


    public EmRuleTestParam(String pName, int pType, String pValue) {
        this.paramName = pName;
        this.paramType = pType;
        this.paramValue = pValue;
    }

    public STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException {

        // A null array gives a null STRUCT rather than an error.
        if (array == null)
            return null;

        StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);

        STRUCT structObject = new STRUCT(structDesc, conn, array);
        return structObject;

    }

    public STRUCT getStruct(Connection conn) {
        try {
            Object[] array = new Object[] { paramName, paramType, paramValue };

            return getStruct(conn, "EM_RULETEST_PARAMS", array);
        } catch (SQLException sqle) {
            // Failures in descriptor lookup or STRUCT creation surface as an unchecked exception.
            throw new RuntimeException(sqle);
        }
    }
}
