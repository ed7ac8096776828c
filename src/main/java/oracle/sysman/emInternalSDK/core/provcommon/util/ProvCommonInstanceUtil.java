/*
 * Writes messages to a command's output or error writer and works out the repository user name.
 * Both log methods get a writer from the given connection, write, flush, then commit that
 * connection, so any other pending work on it is committed too. IO and SQL failures are logged,
 * not thrown.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.paf.ExecutionContext;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * 
 * This class acts as a utility class for procedure Instances.
 *  
 **/
public class ProvCommonInstanceUtil
{
	private static final Category LOGGER = Category.getInstance(ProvCommonInstanceUtil.class);
	
	public static void logDetails(CommandManager cmdMgr, Connection conn, String msg) 
	{
		Writer writer = null;
		try 
		{
			writer = cmdMgr.getOutputWriter(conn);
			writer.write(msg);
			LOGGER.info(msg);
			writer.flush();
			// The commit follows the flush so the written text is committed along with anything
			// else pending on this connection.
			conn.commit();
		} 
		catch (IOException e) 
		{
			LOGGER.error("Error occured while fetching writer object");
			LOGGER.error(e.getMessage(), e);
		} 
		catch (SQLException e) 
		{
			LOGGER.error("Error occured while fetching writer object");
			LOGGER.error(e.getMessage(), e);
		}
		finally 
		{
			// The writer stays null when getting it failed, so close is skipped.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					LOGGER.error("Error occured while closing writer");
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
	}

	public static void logError(CommandManager cmdMgr, Connection conn, String msg, Exception exception) 
	{
		Writer writer = null;
		try 
		{
			writer = cmdMgr.getErrorWriter(conn);
			writer.write(msg);
			if( exception != null )
			{
				// The stack trace goes through the same writer, so it lands right after msg;
				// autoflush is on, and the later close covers both.
				PrintWriter pw = new PrintWriter(writer, true);
				exception.printStackTrace(pw);
				pw.flush();
				LOGGER.error(exception);
			}
			LOGGER.error(msg);
			writer.flush();
			conn.commit();
		} 
		catch (IOException e) 
		{
			LOGGER.error("Error occured while fetching writer object");
			LOGGER.error(e.getMessage(), e);
		} 
		catch (SQLException e) 
		{
			LOGGER.error("Error occured while fetching writer object");
			LOGGER.error(e.getMessage(), e);
		}
		finally 
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					LOGGER.error("Error occured while closing writer");
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
	}

	public static String getReposUser(ExecutionContext execContext)
	{
		String loginUser = null;
		if (execContext == null)
		{
			return loginUser;
		}

		loginUser = execContext.getUserName();
		// For example, "Framework" and a null user both map to "SYSMAN", while a null context
		// returned null above.
		if (loginUser == null || loginUser.equalsIgnoreCase("framework"))
		{
			loginUser = "SYSMAN";
		}
		return loginUser;
	}
	
	public static String getNGReposUser()
	{
		String loginUser = null;

		// No fallback is applied here, unlike getReposUser.
		loginUser = EMSecurityContext.getSecurityContext().getEMUser();

		return loginUser;
	}

}
