/*
 * Carries one user name as the Oracle object type EM_CCC_CR_USER through JDBC SQLData; the name is
 * set only by the constructor or by readSQL.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.data;

import java.io.Serializable;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class CRUser implements SQLData, Serializable
{
	private static final long serialVersionUID = -8742448824652078965L;
	private String sql_type = "EM_CCC_CR_USER";
	private String user_name = null;
	
	public CRUser(String p_user_name)
	{
		this.user_name = p_user_name;
	}

	public String getUser_name()
	{
		return user_name;
	}

	@Override
	public String getSQLTypeName()
	{
		return sql_type;
	}

	@Override
	public void readSQL(SQLInput stream, String string) throws SQLException
	{
		// The type-name argument the driver passes is ignored; getSQLTypeName still reports
		// EM_CCC_CR_USER.
		user_name = stream.readString();
	}

	@Override
	public void writeSQL(SQLOutput stream) throws SQLException
	{
		stream.writeString(getUser_name());
	}
}
