/*
 * Expands the template target of a recurring fleet archival-backup job into one target per
 * database that the base class collected. The base class calls populateDbItems after getPdbList
 * has filled archivalBkupPdbList and set raTargetName. The method reads the template's settings,
 * removes the template and adds one target per database that carries those settings. Unlike the
 * one-time variant, the settings carry a restore point name prefix and no fixed restore point or
 * SCN, so each scheduled run can name its own restore point. The base class then reports the list
 * and sets runCreateArchivalBkup.
 */
package oracle.sysman.am.br.pojo.procedure.archivalbackup;

import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildTargetsRecurringArchivalBackup extends AmBaseBuildArchivalBackup
{
    private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.archivalbackup.AmBuildTargetsRecurringArchivalBackup");

    @Override
    protected void populateDbItems() throws AMManageException {
        String attributeSetName = null;
        String restoreUntilTime = null;
        String raUserGuid = null;
        String restorePointNamePrefix = null;
        String keepFor = null;
        String compressionAlgorithm = null;
        String encryptionAlgorithm = null;
        String format = null;
        String operationType = null;
        String emUser = null;
        String comments = null;

        try {
            // Each pass overwrites the same locals, so the last item's values win; when the list
            // holds a single template they are exactly that template's settings.
            for (int i = 0; i < targetItems.size(); i++) {
                raUserGuid = ((ScalarValue)targetItems.get(i).getProperty("raUserGuid")).getActualValue();
                attributeSetName = ((ScalarValue)targetItems.get(i).getProperty("attributeSetName")).getActualValue();
                restoreUntilTime = ((ScalarValue)targetItems.get(i).getProperty("restoreUntilTime")).getActualValue();
                restorePointNamePrefix = ((ScalarValue)targetItems.get(i).getProperty("restorePointNamePrefix")).getActualValue();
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
                // raTargetName is taken from the job variable and dbUniqueName from the collected
                // list, while all other values are the template's, repeated on every new target.
                // If no database was found, the template is still removed and the list is left
                // empty.
                Target abTargetItem = abTargetList.createTarget();
                ((ScalarValue)abTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
                ((ScalarValue)abTargetItem.getProperty("raUserGuid")).setActualValue(raUserGuid);
                ((ScalarValue)abTargetItem.getProperty("dbUniqueName")).setActualValue(dbName);
                ((ScalarValue)abTargetItem.getProperty("attributeSetName")).setActualValue(attributeSetName);
                ((ScalarValue)abTargetItem.getProperty("restoreUntilTime")).setActualValue(restoreUntilTime);
                ((ScalarValue)abTargetItem.getProperty("restorePointNamePrefix")).setActualValue(restorePointNamePrefix);
                ((ScalarValue)abTargetItem.getProperty("keepFor")).setActualValue(keepFor);

                ((ScalarValue)abTargetItem.getProperty("compressionAlgorithm")).setActualValue(compressionAlgorithm);
                ((ScalarValue)abTargetItem.getProperty("encryptionAlgorithm")).setActualValue(encryptionAlgorithm);
                ((ScalarValue)abTargetItem.getProperty("format")).setActualValue(format);
                ((ScalarValue)abTargetItem.getProperty("operationType")).setActualValue(operationType);
                ((ScalarValue)abTargetItem.getProperty("emUser")).setActualValue(emUser);
                ((ScalarValue)abTargetItem.getProperty("comments")).setActualValue(comments);
                // Each target is named after its database unique name, so the job list shows one
                // entry per database.
                abTargetItem.setName(dbName);
                abTargetList.add(abTargetItem);
            }
        }
        catch (Exception e) {
            // Any exception from reading or writing properties is logged and rethrown as
            // AMManageException, with the bundle text followed by the cause's text; the base
            // class's execute then reports it as a ProcedureException.
            m_logger.severe("AmBuildTargetsArchivalBackup:getPdbList error: ", e);
            String failMsg = "\n" + mResourceBundle.getString("CREATE_ARCHIVAL_BKUP_ERROR_POPULATING_PDB_LIST_POLICY");
            throw new AMManageException(failMsg + e);
        }
    }
}
