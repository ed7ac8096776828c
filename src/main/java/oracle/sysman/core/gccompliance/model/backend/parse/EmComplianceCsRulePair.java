/*
 * Holds a standard GUID and a rule GUID and turns them into an Oracle STRUCT of database type
 * EM_CS_ASSOC_PU so the pair can be bound as a single SQL object. The one-argument form fixes the
 * type name and attribute order and turns a SQLException into an unchecked RuntimeException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class EmComplianceCsRulePair
{

    String csGuid  = null;
    String ruleGuid = null;
    
    public EmComplianceCsRulePair(String csGuid, String ruleGuid)
    {
        super();
        this.csGuid = csGuid;
        this.ruleGuid = ruleGuid;
    }

    public STRUCT getStruct(Connection conn, String type, Object[] array)
            throws SQLException
    {
        // A null attribute array yields null without building a descriptor or using the
        // connection.
        if (array == null)
        {
            return null;
        }

        // The descriptor is looked up by type name on the given connection on every call.
        StructDescriptor structDesc = StructDescriptor.createDescriptor(type,
                                                                        conn);
        STRUCT structObject = new STRUCT(structDesc, conn, array);

        return structObject;
    }

    public STRUCT getStruct(Connection conn)
    {
        try
        {
            // The attribute order, standard GUID first and then rule GUID, must match the order
            // declared by the database type.
            return getStruct(conn, "EM_CS_ASSOC_PU", new Object[] {csGuid, ruleGuid});
        }
        catch (SQLException sqle)
        {
            throw new RuntimeException(sqle);
        }
    }
    
    public void setCsGuid(String csGuid) {
        this.csGuid = csGuid;
    }
    
    public String getCsGuid() {
        return csGuid;
    }
    
    public void setRuleGuid(String ruleGuid) {
        this.ruleGuid = ruleGuid;
    }
    
    public String getRuleGuid() {
        return ruleGuid;
    }
}
