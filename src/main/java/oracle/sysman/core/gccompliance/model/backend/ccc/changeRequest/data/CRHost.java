/*
 * Carries one host name to and from the Oracle object type EM_CCC_CR_HOST through JDBC SQLData; it
 * also has a setter, so the name can change after construction.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data;

import java.io.Serializable;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class CRHost implements SQLData, Serializable
{
	private static final long serialVersionUID = -8742448824652078965L;
	private String sql_type = "EM_CCC_CR_HOST";
	private String host_name = null;
	
	public CRHost(String p_host_name)
	{
		this.host_name = p_host_name;
	}

	public String getHost_name()
	{
		return host_name;
	}

	public void setHost_name(String host_name)
	{
		this.host_name = host_name;
	}

	@Override
	public String getSQLTypeName()
	{
		return sql_type;
	}

	@Override
	public void readSQL(SQLInput stream, String string) throws SQLException
	{
		// readString returns null for a SQL NULL attribute, so the host name may be null after
		// reading.
		host_name = stream.readString();
	}

	@Override
	public void writeSQL(SQLOutput stream) throws SQLException
	{
		// Reads the name through the getter, so a value set by setHost_name is what gets written.
		stream.writeString(getHost_name());
	}
}
