package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emas.pagemodel.jeeappcomp.UIFileEntry;

/** A file entry with its staging selection state.
 * 
 */
public class StageFileEntry
{
	private UIFileEntry m_fe;
	//The original file entry, kept alongside the possibly changed m_fe.
	private FileEntry m_originalFE;
	
	private boolean m_selected;
	private boolean m_disabled;
	
	/**
	 * The entry is built with its selection and disabled flags already set; both can be changed
	 * later through the setters.
	 */
	StageFileEntry(UIFileEntry fe, boolean isSelected, boolean isDisabled)
	{
		m_fe = fe;
		m_selected = isSelected;
		m_disabled = isDisabled;
	}

	/**
	 * @return the fileEntry
	 */
	public UIFileEntry getFileEntry()
	{
		return m_fe;
	}

	/**
	 * @return the isSelectedForStaging
	 */
	public boolean isSelectedForStaging()
	{
		return m_selected;
	}

	/**
	 * @return the isDisabled
	 */
	public boolean isDisabled()
	{
		return m_disabled;
	}
	
	/**
	 * @param m_fe the fileEntry to set
	 */
	public void setFileEntry(UIFileEntry m_fe)
	{
		this.m_fe = m_fe;
	}

	/**
	 * @param m_selected the isSelectedForStaging to set
	 */
	public void setSelectedForStaging(boolean m_selected)
	{
		this.m_selected = m_selected;
	}

	/**
	 * @param m_disabled the isDisabled to set
	 */
	public void setDisabled(boolean m_disabled)
	{
		this.m_disabled = m_disabled;
	}

	public void setOriginalFE(FileEntry m_originalFE)
	{
		this.m_originalFE = m_originalFE;
	}
	public FileEntry getOriginalFE()
	{
		return m_originalFE;
	}
	
}
