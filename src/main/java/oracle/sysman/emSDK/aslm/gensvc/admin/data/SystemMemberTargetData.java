/*
 * Describes one member target of a system, adding a critical (key) flag and a fault test count to
 * the inherited name and type. It converts to an SMP_EMD_NVPAIR struct holding just the name and
 * type.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.DBStructable;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.Validatable;

/**
 * Data class of system member target.
 */
public class SystemMemberTargetData extends TargetData implements DBStructable, Validatable
{
     
    private int status;
    private int faultTestCount;
	private boolean isCritical;

	public boolean getIsCritical()
	{
		return isCritical;
	}
	public void setIsCritical(boolean value)
	{
		isCritical = value;
	}
   

    public int getFaultTestCount()
    {
        return (faultTestCount);
    }

    public void setFaultTestCount(int faultTestCount)
    {
		// A negative count is ignored and the previous value is kept.
		if (faultTestCount < 0)
			return;
        this.faultTestCount = faultTestCount;
    }

	public STRUCT getDBStructObj(String structType, OracleConnection conn) throws SQLException
	{
		// A null struct type defaults to SMP_EMD_NVPAIR; any other type name returns null.
		if(structType == null)
			structType = "SMP_EMD_NVPAIR";		
		if ("SMP_EMD_NVPAIR".equals(structType))
		{
			StructDescriptor structDescInst = StructDescriptor.createDescriptor("SMP_EMD_NVPAIR", conn);
			Object[] structObjInst = new Object[2];
			structObjInst[0] = getTargetName();
			structObjInst[1] = getTargetType();
			STRUCT tgtData = new STRUCT( structDescInst, conn, structObjInst);
			return tgtData;
		}
		else
			return null;
	}

	public void validate() throws GenSvcException
	{
		// Validation is exactly the inherited TargetData check.
		super.validate();
	}

}
