/*
 * Abstract Swing panel base that keeps the storage data-access object for subclasses, which fill
 * themselves from a selected tree node and validate their page.
 */
package oracle.sysman.assistants.common.storage;

import javax.swing.JPanel;

import oracle.bali.ewt.dTree.DTreeItem;

public abstract class StorageAttributePanel extends JPanel
{

	/** data access object */
	protected StorageDAO	m_storageDAO	= null;

	/**
	 * Constructor, accept the storageDAO
	 */
	public StorageAttributePanel(StorageDAO storageDAO)
	{
		// Stored as given, with no null check.
		m_storageDAO = storageDAO;
	}

	public abstract void populateData(DTreeItem node);

	public abstract boolean validatePage();
}
