/*
 * Builds the Pdb destination parameters: after the base loader fills its share, TNS_CONN_DESC is
 * set to the target's connect descriptor, which is looked up by target name and type over the
 * repository connection.
 */
package oracle.sysman.db.migration.model.config.dest;

import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emo.db.migration.clouddb.AbstractDestConfigDataLoader;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;
import oracle.sysman.emo.db.migration.clouddb.ShiftInfo;

public class PdbDestConfigDataLoader extends AbstractDestConfigDataLoader
{

	@Override
	public void loadConfig(ShiftInfo si, Map<String, Object> inputParams) throws Exception
	{
		super.loadConfig(si, inputParams);
		DatabaseInfo di = si.getDatabaseInfo();
		String connDesc = DBConnectionUtil.getConnectDescriptor(di.getTargetName(), di.getTargetType(), DBConnectionUtil.getReposConnection());
		setInputParam(inputParams, "TNS_CONN_DESC", connDesc);
	}
}
