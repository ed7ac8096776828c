/*
 * Holds the settings and the result of a folder selection. Callers set URNs, text and flags before
 * use, and the chosen folder's URN and full path are stored back through the setters. Each member
 * only stores or returns its field, with no checks, so null or repeated values pass through
 * unchanged. Nothing ties the selected URN to the full path, the pre-selected URN or the excluded
 * folder; keeping them consistent is left to callers.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

import oracle.sysman.emSDK.swlib.URN;

public class FolderSelParam
{

    /**
     * Null until set, and kept apart from the selected folder URN, so setting one never changes
     * the other.
     */
    private URN m_preSelectedURN;
    
    private URN m_selectedFolderURN;

    /**
     * Stored as a plain string beside the selected URN; neither setter derives or updates the
     * other.
     */
    private String m_selectedFolderFullPath;

    private String m_selectionInstructionText;

    /**
     * Only stored and returned; this class never compares it with the selected or pre-selected
     * URN.
     */
    private URN m_folderNotToBeSelected;

    /**
     * Starts false, so root folder selection stays disallowed until
     * setRootFolderSelectionAllowed(true) is called.
     */
    private boolean m_rootFolderSelectionAllowed = false;
    
    /**
     * Starts true, unlike every other flag here, which starts false.
     */
    private boolean m_parentFolderDisplayed = true;
    
    /**
     * Rendering and disabling of framework actions are held as two separate flags, so any pair of
     * values is possible.
     */
    private boolean m_frameworkActionsRendered = false;
    
    private boolean m_frameworkActionsDisabled = false;
    
    private boolean m_contextualEventsEnabled = false;
    
    /**
     * Null until setIdToPPR is called, and returned exactly as given.
     */
    private String m_idToPPR;
    
    public void setPreSelectedURN( URN urn ){
    	m_preSelectedURN=urn;
    }
    
    public URN getPreSelectedURN(){
    	return m_preSelectedURN;
    }
    
    public void setSelectedFolderURN( URN selectedFolderURN )
    {
        m_selectedFolderURN = selectedFolderURN;
    }

    public URN getSelectedFolderURN()
    {
        return m_selectedFolderURN;
    }

    public void setSelectedFolderFullPath( String selectedFolderFullPath )
    {
        m_selectedFolderFullPath = selectedFolderFullPath;
    }

    public String getSelectedFolderFullPath()
    {
        return m_selectedFolderFullPath;
    }

    public void setRootFolderSelectionAllowed( boolean rootFolderSelectionAllowed )
    {
        m_rootFolderSelectionAllowed = rootFolderSelectionAllowed;
    }

    public boolean isRootFolderSelectionAllowed()
    {
        return m_rootFolderSelectionAllowed;
    }

    public void setSelectionInstructionText( String selectionInstructionText )
    {
        m_selectionInstructionText = selectionInstructionText;
    }

    public String getSelectionInstructionText()
    {
        return m_selectionInstructionText;
    }

	/**
	 * @param parentFolderDisplayed the parentFolderDisplayed to set
	 */
	public void setParentFolderDisplayed(boolean parentFolderDisplayed) {
		this.m_parentFolderDisplayed = parentFolderDisplayed;
	}

	/**
	 * @return the parentFolderDisplayed
	 */
	public boolean isParentFolderDisplayed() {
		return m_parentFolderDisplayed;
	}

	public void setFrameworkActionsRendered(boolean frameworkActionsRendered) {
		m_frameworkActionsRendered = frameworkActionsRendered;
	}

	public boolean isFrameworkActionsRendered() {
		return m_frameworkActionsRendered;
	}

	public void setFrameworkActionsDisabled(boolean frameworkActionsDisabled) {
		m_frameworkActionsDisabled = frameworkActionsDisabled;
	}

	public boolean isFrameworkActionsDisabled() {
		return m_frameworkActionsDisabled;
	}

	public void setContextualEventsEnabled(boolean contextualEventsEnabled) {
		m_contextualEventsEnabled = contextualEventsEnabled;
	}

	public boolean isContextualEventsEnabled() {
		return m_contextualEventsEnabled;
	}

	public void setFolderNotToBeSelected(URN folderNotToBeSelected) {
		m_folderNotToBeSelected = folderNotToBeSelected;
	}

	public URN getFolderNotToBeSelected() {
		return m_folderNotToBeSelected;
	}

	public void setIdToPPR(String idToPPR) {
		m_idToPPR = idToPPR;
	}

	public String getIdToPPR() {
		return m_idToPPR;
	}
  
    

}
