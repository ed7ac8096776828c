package oracle.sysman.core.swlib.ui.pagemodel;

import java.util.List;

import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.TableNode;

/** An entity to be staged together with its file entries.
 * 
 */
public class StageEntityEntry
{
	private TableNode m_entity;
	private List<StageFileEntry> m_fileEntriesList;
	/**
	 * Count of the entity's files that are not ready, as given by whoever constructs the entry.
	 */
	private int m_nonReadyFilesCount = 0;
	
	StageEntityEntry(TableNode tn, List<StageFileEntry> filelist, int nonReadyFilesCount)
	{
		m_entity = tn;
		m_fileEntriesList = filelist;
		m_nonReadyFilesCount = nonReadyFilesCount;
	}
	
	/**
	 * @return the entity
	 */
	public TableNode getEntity()
	{
		return m_entity;
	}
	/**
	 * @return the fileEntriesList
	 */
	public List<StageFileEntry> getFileEntriesList()
	{
		return m_fileEntriesList;
	}
	/**
	 * @return the nonReadyFilesCount
	 */
	public int getNonReadyFilesCount()
	{
		return m_nonReadyFilesCount;
	}	
}
