/*
 * Removes an agent core image record. doDelete reads the version, osplatform and revision
 * attributes from the entity, replaces a blank revision with "0", and requires the revision to
 * parse as an int. deleteRow then deletes the matching rows from EM_AGENTPUSH_SU_ACI. After that,
 * doDelete tries to remove a cached copy of the entity's first archive under the OMS Oracle home;
 * failures in that step are only logged. Any other failure reaches the caller as
 * OperationFailedException.
 */
package oracle.sysman.core.agentpush.ui.selfupdate;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DataBaseUtil;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityArchive;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityAttribute;

public class DeleteAgentCoreImageImpl implements DeleteHandler
{
	/**
	 * Created anew in each doDelete call before deleteRow uses it, so deleteRow depends on
	 * doDelete having run first.
	 */
	DataBaseUtil db = null;
	// arguments map
	HashMap <String, String> attribMap = null;
	// arguments list
	ArrayList <EntityAttribute> attribList = null;
	
	@Override
	public void doDelete (HandlerContext context, Entity entity) throws OperationFailedException, InsufficientPrivilegeException
	{
		try
		{
			Logger.logS ("Entered the doDelete Agent Core Image...");
			Connection conn = context.getConnection();
			db = new DataBaseUtil();
			// get arguments from the entity
			attribList = entity.getAttributeList();
			// Only an empty list is rejected here; a list that lacks version or osplatform passes,
			// and those values stay null.
			if (attribList.size() == 0)
			{
				Logger.logS ("OperationFailedException: Attribute list is empty. Platform and Version for Agent Core Image is not provided.");
				throw new OperationFailedException ("OperationFailedException: Attribute list is empty. Platform and Version for Agent Core Image is not provided.");
			}
			// If two attributes share a name, the later one overwrites the earlier one in the map.
			attribMap = new HashMap <String, String>();
			// populate map with arguments
			for(int i = 0; i < attribList.size(); i++)
				attribMap.put (attribList.get(i).getName(), attribList.get(i).getValue());
			// retrieve arguments from map
			String version = attribMap.get ("version");
			String platform_id = attribMap.get ("osplatform");
			String revision = attribMap.get ("revision");
			// A null or whitespace-only revision becomes "0", so " " is treated as revision 0.
			if (revision == null || revision.trim().equals(""))
			{
				revision = "0";
			}
			try
			{
				// Used only as a check, and the parsed value is discarded. The string is not
				// trimmed, so "3" passes while " 3 " throws and is rejected.
				Integer.parseInt (revision); // check if revision is a number
			} catch (NumberFormatException e)
			{
				Logger.logS ("Revision not a number ");
				throw new OperationFailedException ("OperationFailedException: Attribute Revision of the Agent Core Image is not a number "+revision);
			}
			// delete entry from table
			int delcount = deleteRow (conn, version, platform_id, revision);
			Logger.logS ("Number of rows deleted with version=" + version + " platform_id = "
				+ platform_id + " :  revision=" + revision +" : "+ delcount);
			
			//remove cache to clear space
			try{
                // This step is best-effort because the row is already deleted. An empty archive
                // list throws here and is caught below, which leaves the delete successful.
                EntityArchive arch = entity.getArchiveList().get(0);
                // For example, platform_id "P", version "13.1" and revision "0" give
                // <home>/sysman/agent/cache/P/13.1/0/<archive file name>.
                String omsCacheFileName = ApplicationUtils.getOracleHome() +
                        "/sysman/agent" + "/" + "cache" + "/" + platform_id + "/" + version + "/" + revision +
                        "/" + arch.getFileName();
			    if( new File(omsCacheFileName).exists()){
			        Logger.logS("Deleting cached file "+omsCacheFileName);
			        // The boolean returned by delete() is not checked, so a file that cannot be
			        // removed goes unreported.
			        new File(omsCacheFileName).delete();
			    }else{
			    	Logger.logS("no cache file to remove "+omsCacheFileName);
			    }
	            Logger.logS ("Completed the doDelete Agent Core Image.");
	        }catch(Exception e)
	        {
	        	Logger.logS("Exception : "+e.getMessage());
	            e.printStackTrace();
	        }
		}catch (OperationFailedException ofe)
		{
			// Rethrown as-is so validation messages keep their own text instead of being wrapped a
			// second time.
			throw ofe;
		} catch (Exception e)
		{
			e.printStackTrace();
			Logger.logS ("Exception : "+e.getMessage());
			// Only the message is carried over; the original exception is not attached as the
			// cause.
			throw new OperationFailedException ("Exception : "+e.getMessage());
		}
	}
	
	int deleteRow (Connection conn, String version, String platform_id, String revision) throws Exception
	{
		// The revision is bound as an int, so this relies on doDelete having already checked that
		// it parses.
		String delquery = "DELETE FROM EM_AGENTPUSH_SU_ACI where version=? and platform_id=? and revision=?";
		Logger.logS ("SQL SU DELETE :" + delquery );
		int delcount = 0;
		try
		{
			PreparedStatement ps = conn.prepareStatement (delquery);
			ps.setString (1, version);
			ps.setString (2, platform_id);
			ps.setInt (3, Integer.parseInt (revision));
			delcount = db.executeUpdateQuery (ps);
		}catch (Exception e)
		{
			Logger.logS ("Exception : "+e.getMessage());
			e.printStackTrace();
			// Wraps any database error as a plain Exception that keeps only the message; doDelete
			// then wraps it again as OperationFailedException.
			throw new Exception ("Updating Agent Core Image into repository table is failed. DataBaseException : "+e.getMessage());
		}
		return delcount;
	}

}
