/*
 * Carries one target GUID as the Oracle object type EM_CCC_CR_TARGET through JDBC SQLData, held as
 * a string.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data;

import java.io.Serializable;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class CRTarget implements SQLData, Serializable
{
	private static final long serialVersionUID = -8742448824652078965L;
	private String sql_type = "EM_CCC_CR_TARGET";
	private String target_guid = null;
	
	public CRTarget(String p_target_guid)
	{
		this.target_guid = p_target_guid;
	}

	public String getTarget_guid()
	{
		return target_guid;
	}

	@Override
	public String getSQLTypeName()
	{
		return sql_type;
	}

	@Override
	public void readSQL(SQLInput stream, String string) throws SQLException
	{
		// A SQL NULL attribute reads back as a null GUID; the type-name argument is ignored.
		target_guid = stream.readString();
	}

	@Override
	public void writeSQL(SQLOutput stream) throws SQLException
	{
		stream.writeString(getTarget_guid());
	}
}
