package oracle.sysman.emas.pagemodel.sbrm;

import java.util.ArrayList;
import java.util.List;

/**
 * Page model for the Backup Scripts Region  page
 *
 *	<!--@Region BackupScriptsRegionPageModel-->
 *
 */
public class BackupScriptsRegionPageModel
{
	/**
	 * Null until rows are set or the first row is added.
	 */
	private List<BackupScriptsInfo> backupScriptRows;
	private List<String> instances;
	private List<String> operations;

	public BackupScriptsRegionPageModel()
	{
	}

	/**
	 * @return the backupScriptRows
	 */
	public List<BackupScriptsInfo> getBackupScriptRows()
	{
		return backupScriptRows;
	}

	/**
	 * @param backupScriptRows the backupScriptRows to set
	 */
	public void setBackupScriptRows(List<BackupScriptsInfo> backupScriptRows)
	{
		this.backupScriptRows = backupScriptRows;
	}

	/**
	 * @param backupScriptRow the backupScriptRows to add
	 */
	public void addBackupScriptRow(BackupScriptsInfo backupScriptRow)
	{
		// The row list is created on first add, so getBackupScriptRows stays null when nothing was
		// added.
		if (backupScriptRows == null)
			backupScriptRows = new ArrayList<BackupScriptsInfo>();
		backupScriptRows.add(backupScriptRow);
	}

	/**
	 * @param instance
	 * @param operation
	 * @param script
	 */
	public void addBackupScriptRow(String instance, String operation, String script)
	{
		// Builds one row from the three values and appends it through the single-row add, so the
		// lazy list creation applies.
		BackupScriptsInfo rowEntry = new BackupScriptsInfo();
		rowEntry.setInstance(instance);
		rowEntry.setOperation(operation);
		rowEntry.setScript(script);
		addBackupScriptRow(rowEntry);
	}

	/**
	 * @return the instances
	 */
	public List<String> getInstances()
	{
		return instances;
	}

	/**
	 * @param instances the instances to set
	 */
	public void setInstances(List<String> instances)
	{
		this.instances = instances;
	}

	/**
	 * @return the operations
	 */
	public List<String> getOperations()
	{
		return operations;
	}

	/**
	 * @param operations the operations to set
	 */
	public void setOperations(List<String> operations)
	{
		this.operations = operations;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Null lists print as "null".
		return	"backupScriptRows " + backupScriptRows + "\n" +
		"instances " + instances + "\n" +
		"operations " + operations + "\n";
	}
}
