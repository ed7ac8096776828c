/*
 * Implements a command-line verb that registers a target type as a custom chargeback entity type.
 * execute first checks the caller's admin role with a database query, then parses the target_type
 * option into a field. It passes the target type to CustomCBEntityTypeService through a context
 * wrapping the same connection. The returned code is mapped to a success or error message. The
 * verb returns -1 when the role check fails, the parser's code on option errors, and otherwise the
 * service's code.
 */
package oracle.sysman.cat.cba.emcli.verb.customcbentitytype;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.cat.cba.emcli.rsc.CbaOMSSideMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;

public class CreateCustomCBEntityTypeVerb implements Verb 
{
	private Connection m_conn;
	private String m_user;
	private ResourceBundle m_rb;
	private Locale m_locale;
	
	private String m_target_type;
	private String m_entity_name;
	
	public CreateCustomCBEntityTypeVerb(String user, Connection conn) 
	{
		m_user = user;
		m_conn = conn;
	}

	@Override
	public int execute(Command command, PrintStream out, PrintStream err) 
	{
		int retCode = 0;

		m_locale = command.getLocale();
		m_rb = ResourceBundle.getBundle(CbaOMSSideMsg.class.getName(), m_locale);
		
		// The role check comes before option parsing, so a caller without the role gets the access
		// error even when the options are wrong.
		if(!checkForCbaAdminRole(out, err))
		{
			out.println(MessageUtil.getMessage(m_rb, "ACCESS_PRIVILEGE_ERROR"));
			return -1;
		}
				
		//get the args from the command object
		retCode = extractArguments(command, out, err);
		
		if(retCode != 0)
		{
			return retCode;
		}
		
		CustomCBEntityTypeServiceContext context = new CustomCBEntityTypeServiceContext(m_conn);
		CustomCBEntityTypeService service = new CustomCBEntityTypeService();
		// retCode is 0 on success or the vendor error code of the SQLException the stored
		// procedure raised.
		retCode = service.createCustomCBEntityType(context, m_target_type);
		if(retCode == 0)
		{
			out.println(MessageUtil.getMessage(m_rb, "CREATE_CHARGEBACK_ENTITY_TYPE_SUCCESS_MSG", m_target_type));
		}
		else
		{
			// The two known codes get specific messages; any other code is printed raw, followed
			// by the generic failure message.
			switch(retCode)
			{
				case Constants.ERR_INVALID_TARGET_TYPE_NAME:
					out.println(MessageUtil.getMessage(m_rb, "INVALID_TARGET_TYPE_NAME_ERROR", m_target_type));
					break;
					
				case Constants.ERR_ENTITY_TYPE_ALREADY_EXISTS:
					out.println(MessageUtil.getMessage(m_rb, "CB_SUPPORT_ALREADY_AVLBL_ERROR", m_target_type));
					break;
	
				default:
					out.println("Error Code: " + retCode);
					out.println(MessageUtil.getMessage(m_rb, "CREATE_CHARGEBACK_ENTITY_TYPE_FAILURE_MSG", m_target_type));
			}
		}
		
		context = null;
		service = null;
		
		return(retCode);
	}

	
	private boolean checkForCbaAdminRole(PrintStream out, PrintStream err)
	{
		boolean isCbaAdmin = false;		
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		
		try
		{
			pstmt = m_conn.prepareStatement(Constants.CHECK_CBA_ADMIN_ROLE_QUERY);
			pstmt.setString(1, Constants.CBA_ADMIN_ROLE);
			rset = pstmt.executeQuery();
			
			// Only a first column equal to 2 counts as having the role; no row, any other value or
			// a SQLException leaves the result false.
			if(rset.next() && rset.getInt(1) == 2)
			{
				isCbaAdmin = true;
			}
		}		
		catch(SQLException sqle)
		{
			// The SQL error text goes to out, and execute then also prints the access error
			// because false is returned.
			out.print(sqle.getMessage());
		}
		finally
		{
			JDBCUtil.close(pstmt, rset);
		}
		return isCbaAdmin;
	}

	
	private int extractArguments(Command command, PrintStream out, PrintStream err)
	{
		int retCode = 0;
		HashMap	 defaults = new HashMap();
		String optionSpec = "target_type=s";
		
		// create a CommandOptions object for parsing the command's options.
		CommandOptions opt = new CommandOptions(optionSpec, defaults);		

		//read Options.
		int errCode = opt.readOptions(command.getOptions(), m_locale);
		if (opt.getOptionMessages() != null) {
		       err.println(opt.getOptionMessages());
		}
        
		if(errCode != 0)
		{
			return errCode;
		}

		m_target_type = opt.getStringArg(Constants.TARGET_TYPE);
		// The entity name is the target type with a u_ prefix, so target_type foo gives u_foo; the
		// service call receives only the target type.
		m_entity_name = "u_" + m_target_type;
		
		return(retCode);
	}
}
