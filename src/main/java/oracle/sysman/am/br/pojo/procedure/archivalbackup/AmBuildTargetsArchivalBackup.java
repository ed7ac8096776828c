/*
 * Expands the template target of a fleet archival-backup job into one target per database that the
 * base class collected. The base class calls populateDbItems after getPdbList has filled
 * archivalBkupPdbList and set raTargetName. The method reads the template's backup settings
 * (attribute set, restore time, SCN and restore point, retention, compression, encryption, format,
 * operation type, user and comments). It then removes the template and adds a copy of those
 * settings for each database. The base class afterwards lists the databases and sets
 * runCreateArchivalBkup.
 */
package oracle.sysman.am.br.pojo.procedure.archivalbackup;

import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildTargetsArchivalBackup extends AmBaseBuildArchivalBackup
{
	private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.archivalbackup.AmBuildTargetsArchivalBackup");

	@Override
	protected void populateDbItems() throws AMManageException {
		String attributeSetName = null;
		String restoreUntilTime = null;
		String raUserGuid = null;
		String restoreUntilSCN = null;
		String restorePoint = null;
		String keepFor = null;
		String compressionAlgorithm = null;
		String encryptionAlgorithm = null;
		String format = null;
		String operationType = null;
		String emUser = null;
		String comments = null;

		try {
			// Each pass overwrites the same locals, so the values kept are those of the last item;
			// when the list holds a single template they are that template's values.
			for (int i = 0; i < targetItems.size(); i++) {
				raUserGuid = ((ScalarValue)targetItems.get(i).getProperty("raUserGuid")).getActualValue();
				attributeSetName = ((ScalarValue)targetItems.get(i).getProperty("attributeSetName")).getActualValue();
				restoreUntilTime = ((ScalarValue)targetItems.get(i).getProperty("restoreUntilTime")).getActualValue();
				restoreUntilSCN = ((ScalarValue)targetItems.get(i).getProperty("restoreUntilSCN")).getActualValue();
				restorePoint = ((ScalarValue)targetItems.get(i).getProperty("restorePoint")).getActualValue();
				keepFor = ((ScalarValue)targetItems.get(i).getProperty("keepFor")).getActualValue();
				compressionAlgorithm = ((ScalarValue)targetItems.get(i).getProperty("compressionAlgorithm")).getActualValue();
				encryptionAlgorithm = ((ScalarValue)targetItems.get(i).getProperty("encryptionAlgorithm")).getActualValue();
				format = ((ScalarValue)targetItems.get(i).getProperty("format")).getActualValue();
				operationType = ((ScalarValue)targetItems.get(i).getProperty("operationType")).getActualValue();
				emUser = ((ScalarValue)targetItems.get(i).getProperty("emUser")).getActualValue();
				comments = ((ScalarValue)targetItems.get(i).getProperty("comments")).getActualValue();
			}

			// Remove the template target from list
			abTargetList.remove(0);

			// Create a new target for each pdb
			for (String dbName : archivalBkupPdbList)
			{
				// raTargetName comes from the job variable rather than the template, and
				// dbUniqueName comes from the collected list; every other property repeats the
				// template value. With an empty list the template is still removed and no target
				// is added.
				Target abTargetItem = abTargetList.createTarget();
				((ScalarValue)abTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
				((ScalarValue)abTargetItem.getProperty("raUserGuid")).setActualValue(raUserGuid);
				((ScalarValue)abTargetItem.getProperty("dbUniqueName")).setActualValue(dbName);
				((ScalarValue)abTargetItem.getProperty("attributeSetName")).setActualValue(attributeSetName);
				((ScalarValue)abTargetItem.getProperty("restoreUntilTime")).setActualValue(restoreUntilTime);
				((ScalarValue)abTargetItem.getProperty("restoreUntilSCN")).setActualValue(restoreUntilSCN);
				((ScalarValue)abTargetItem.getProperty("restorePoint")).setActualValue(restorePoint);
				((ScalarValue)abTargetItem.getProperty("keepFor")).setActualValue(keepFor);

				((ScalarValue)abTargetItem.getProperty("compressionAlgorithm")).setActualValue(compressionAlgorithm);
				((ScalarValue)abTargetItem.getProperty("encryptionAlgorithm")).setActualValue(encryptionAlgorithm);
				((ScalarValue)abTargetItem.getProperty("format")).setActualValue(format);
				((ScalarValue)abTargetItem.getProperty("operationType")).setActualValue(operationType);
				((ScalarValue)abTargetItem.getProperty("emUser")).setActualValue(emUser);
				((ScalarValue)abTargetItem.getProperty("comments")).setActualValue(comments);
				// The target is named after its database unique name, the same naming the
				// single-database path gives its one target.
				abTargetItem.setName(dbName);
				abTargetList.add(abTargetItem);
			}
		}
		catch (Exception e) {
			// Any exception raised while reading or writing properties is logged and rethrown as
			// AMManageException, with the bundle text followed by the cause's text; the base
			// class's execute turns it into a ProcedureException.
			m_logger.severe("AmBuildTargetsArchivalBackup:getPdbList error: ", e);
			String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_ERROR_POPULATING_PDB_LIST_POLICY");
			throw new AMManageException(failMsg + e);
		}
	}
}
