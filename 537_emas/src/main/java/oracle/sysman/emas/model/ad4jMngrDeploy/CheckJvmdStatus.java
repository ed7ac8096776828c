/*
 * Implements a job command step that counts rows in jam_managers whose MANAGED_SERVERNAME equals
 * the managed_servername command parameter. The first element of the returned array is 5 when the
 * count is positive and 4 otherwise, including when the query gives no rows. The second element is
 * always 0. A line describing the count, or the missing result, is written to the job output
 * before returning.
 */
package oracle.sysman.emas.model.ad4jMngrDeploy;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;

public class CheckJvmdStatus implements CommandExecutor {

	private static Logger s_log =
			Logger.getLogger( CheckJvmdStatus.class );
	
	
	private static final String dbQueryCheckManager = "select count(*) from jam_managers where MANAGED_SERVERNAME = ?";


	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager) {

		String managed_servername = (String) commandParameters.get("managed_servername");

		return executeCommandThroughDB(manager,managed_servername);


	}

	private int[] executeCommandThroughDB(CommandManager manager,
			String managed_servername) {
		// Stays 4 when the query gives no rows, a null first row, or a count of zero.
		int status = 4;
		Object[] args = new Object[1];
		args[0] = managed_servername;
		String outputwritten = "Checking status through DB call: \n";		
		List<Object[]> result = SqlOperations.ExecuteQuery(dbQueryCheckManager, args);
		if(result !=null && result.size() >0)
		{
		
			Object[] objArr = result.get(0);
			if(objArr != null)
			{
				// The count arrives as an untyped column value, so it is parsed through its string
				// form.
				int count = Integer.parseInt(objArr[0].toString());
				outputwritten = outputwritten +" count got in jam manager table is  "+count ;
				if(count >0)
				{
					status = 5;
				}
				
			}
			
			
			
		}
		else
		{
			outputwritten = outputwritten+ " didnt get result from DB";
			
		}
		
		writeOutput(manager, outputwritten);
		return new int[] {status,0};
		
	}
	private void writeOutput(CommandManager manager,String outputString) {
		try {
			// A failed output write is logged and not rethrown, so the status array is still
			// returned.
			manager.writeOutput(outputString);
		} catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			s_log.severe("Could not write job output", sqlEx );
		}
	}
}
