/*
 * Holds the state behind a command page for a single target or a group: page title and message
 * box, shell and command text, earlier command choices, output display, host selection, button
 * states and enterprise-mode destinations. It is a plain property bag, where each getter returns
 * what its matching setter last stored, or else the default given at declaration. The only logic
 * is in getMsgBoxData, which builds a hidden message box when none has been set.
 */
package oracle.sysman.eml.cmd.tgt;

import java.util.Hashtable;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

public class SingleTargetCommandBean
{
  /**
   * The page is shown unless a caller turns it off.
   */
  private boolean m_showSingleTargetCommandPage = true;
  private String m_pageTitle = null;
  /**
   * Attribute table for the message box; null until set or until getMsgBoxData first builds its
   * default.
   */
  private Hashtable m_msgBoxData = null;
  private String m_loggedInAs = null;
  /**
   * Used until setCmdShell stores another value, including null.
   */
  private String m_cmdShell = "/bin/sh"; // A generic default value
  private String m_cmdOpHeader = null;
  private String m_cmdOutput = null;
  /**
   * Output starts read-only; callers must clear this to make it editable.
   */
  private boolean m_isCmdOutputReadOnly = true;
  private boolean m_hideClearCmdOpButton = false;
  private String m_newCommand = null;
  private String m_newCommandPrompt = null;
  private String m_newCmdShortDesc = null;
  /**
   * Starts as "NEW" rather than null, so a fresh bean already has a choice selected.
   */
  private String m_cmdChoice = "NEW"; // Default
  private boolean m_showPrevCmds = false;
  private String m_prevCmdSelection = null;
  /**
   * Stays null until a caller supplies the list; nothing here builds a default.
   */
  private GenDataObjectList m_prevCmdList = null;
  private String m_rfsPageUrl = null;
  private boolean m_isGroupTarget = false;
  /**
   * Starts true, unlike the other boolean flags on this bean, which start false apart from the
   * page and read-only flags.
   */
  private boolean m_isNotALaunchForGroup = true;  // Default is true

  private GenDataObjectList m_memberHostList = null;
  
  private String m_hostName = null;
  private String m_hostNameDest = null;
  
  private boolean m_isFileOpen = false;
  
  private boolean m_disableSaveButton = false;
  private boolean m_disableRevertButton = false;

  private boolean m_isEnterpriseMode = false;
  /**
   * Both destinations start as empty strings, so their getters return "" rather than null until
   * set.
   */
  private String m_switchToAdvDest = ""; 
  private String m_abortButtonDest = ""; 

  public SingleTargetCommandBean()
  {
  }
  
  public String getPageTitle()
  {
    return m_pageTitle;
  }

  /**
   * With no table stored, it creates one whose rendered attribute is false, so the box is hidden
   * by default, and keeps it for later calls; each call wraps the stored table in a new
   * DictionaryData.
   */
  public DataObject getMsgBoxData()
  {
    if (m_msgBoxData == null) {
      m_msgBoxData = new Hashtable();
      // The key is the string form of RENDERED_ATTR, so the table is keyed by plain attribute
      // names.
      m_msgBoxData.put(UIConstants.RENDERED_ATTR.toString(), Boolean.FALSE);
    }
    
    return new DictionaryData(m_msgBoxData);
  }

  public boolean getShowSingleTargetCommandPage()
  {
    return m_showSingleTargetCommandPage;
  }

  public String getLoggedInAs()
  {
    return m_loggedInAs;
  }

  public String getCmdShell()
  {
    return m_cmdShell;
  }

  public String getCmdOpHeader()
  {
    return m_cmdOpHeader;
  }

  public String getCmdOutput()
  {
    return m_cmdOutput;
  }

  public boolean getIsCmdOutputReadOnly()
  {
    return m_isCmdOutputReadOnly;
  }
  
  public boolean getHideClearCmdOpButton()
  {
    return m_hideClearCmdOpButton;
  }
  
  public String getNewCommand()
  {
    return m_newCommand;
  }
  
  public String getNewCommandPrompt()
  {
    return m_newCommandPrompt;
  }
  
  public String getNewCmdShortDesc()
  {
    return m_newCmdShortDesc;
  }
  
  public String getCmdChoice()
  {
    return m_cmdChoice;
  }
  
  public String getPrevCmdSelection()
  {
    return m_prevCmdSelection;
  }
  
  public GenDataObjectList getPrevCmdList()
  {
    return m_prevCmdList;
  }
  
  public String getRfsPageUrl()
  {
    return m_rfsPageUrl;
  }
    
  public boolean getIsGroupTarget()
  {
    return m_isGroupTarget;
  }
  
  public boolean getIsNotALaunchForGroup()
  {
    return m_isNotALaunchForGroup;
  }
 
  public GenDataObjectList getMemberHostList()
  {
    return m_memberHostList;
  }
  
  public String getHostName()
  {
    return m_hostName;
  }
  
  public String getHostNameDest()
  {
    return m_hostNameDest;
  }

  public boolean getIsFileOpen()
  {
    return m_isFileOpen;
  }
  
  public boolean getDisableSaveButton()
  {
    return m_disableSaveButton;
  }
  
  public boolean getDisableRevertButton()
  {
    return m_disableRevertButton;
  }
  
  public boolean getShowPrevCmds()
  {
    return m_showPrevCmds;
  }

  public void setMsgBoxHashtable(Hashtable msgBoxData)
  {
     // Replaces the whole table; storing null makes the next getMsgBoxData build the hidden
     // default again.
     m_msgBoxData = msgBoxData;
  }

  public void setShowSingleTargetCommandPage(boolean showSingleTargetCommandPage)
  {
    m_showSingleTargetCommandPage = showSingleTargetCommandPage;
  }

  public void setPageTitle(String pageTitle)
  {
    m_pageTitle = pageTitle;
  }

  public void setLoggedInAs(String loggedInAs)
  {
    m_loggedInAs = loggedInAs;
  }
  
  public void setCmdShell(String cmdShell)
  {
    m_cmdShell = cmdShell;
  }
  
  public void setCmdOpHeader(String cmdOpHeader)
  {
    m_cmdOpHeader = cmdOpHeader;
  }

  public void setCmdOutput(String cmdOutput)
  {
    m_cmdOutput = cmdOutput;
  }
  
  public void setIsCmdOutputReadOnly(boolean isCmdOutputReadOnly)
  {
    m_isCmdOutputReadOnly = isCmdOutputReadOnly;
  }
  
  public void setHideClearCmdOpButton(boolean hideClearCmdOpButton)
  {
    m_hideClearCmdOpButton = hideClearCmdOpButton;
  }
  
  public void setNewCommand(String newCommand)
  {
    m_newCommand = newCommand;
  }
  
  public void setNewCommandPrompt(String newCommandPrompt)
  {
    m_newCommandPrompt = newCommandPrompt;
  }
  
  public void setNewCmdShortDesc(String newCmdShortDesc)
  {
    m_newCmdShortDesc = newCmdShortDesc;
  }
  
  public void setCmdChoice(String cmdChoice)
  {
    // Overwrites the "NEW" default with any value given, including null.
    m_cmdChoice = cmdChoice;
  }
  
  public void setShowPrevCmds(boolean showPrevCmds)
  {
    m_showPrevCmds = showPrevCmds;
  }
  
  public void setPrevCmdSelection(String prevCmdSelection)
  {
    m_prevCmdSelection = prevCmdSelection;
  }
  
  public void setPrevCmdList(GenDataObjectList prevCmdList)
  {
    m_prevCmdList = prevCmdList;
  }
  
  public void setRfsPageUrl(String rfsPageUrl)
  {
    m_rfsPageUrl = rfsPageUrl;
  }
  
  public void setIsGroupTarget(boolean isGroupTarget)
  {
    m_isGroupTarget = isGroupTarget;
  }

  public void setIsNotALaunchForGroup(boolean isNotALaunchForGroup)
  {
    m_isNotALaunchForGroup = isNotALaunchForGroup;
  }
  
  public void setMemberHostList(GenDataObjectList memberHostList)
  {
    m_memberHostList = memberHostList;
  }
  
  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }
  
  public void setHostNameDest(String hostNameDest)
  {
     m_hostNameDest = hostNameDest;
  }
  
  public void setIsFileOpen(boolean isFileOpen)
  {
    m_isFileOpen = isFileOpen;
  }
  
  public void setDisableSaveButton(boolean disableSaveButton)
  {
    m_disableSaveButton = disableSaveButton;
  }
  
  public void setDisableRevertButton(boolean disableRevertButton)
  {
    m_disableRevertButton = disableRevertButton;
  }

  /**
   * Used for Enterprise Mode switch to Advanced Mode
   */
  public String getSwitchToAdvDest() {
    return m_switchToAdvDest;
  }

  /**
   * Used for Enterprise Mode switch to Advanced Mode
   */
  public void setSwitchToAdvDest(String dest) {
    // Stored as given, so a null here replaces the empty-string default.
    m_switchToAdvDest=dest;
  }

  public String getAbortButtonDest() {
    return m_abortButtonDest;
  }

  public void setAbortButtonDest(String dest) {
    // Stored as given, so a null here replaces the empty-string default.
    m_abortButtonDest = dest;
  }

  public boolean getIsEnterpriseMode() {
    return this.m_isEnterpriseMode;
  }
  
  public void setIsEnterpriseMode(boolean isEnterpriseMode) {
    // Starts false until set here.
    this.m_isEnterpriseMode = isEnterpriseMode;
  }
}
