/*
 * Backs a JSF popup where the user builds the ASM disk groups for a provisioning run. Each group
 * is a name, a redundancy, a comma-separated disk list and a per-disk 'disk|failureGroup|quorum'
 * string, stored as a DbProvisioningASMConfig in the page model's configuration bean and shown as
 * ASMDiskGroupTreeTable nodes in a tree table. setMode fills the fields (ADD from the selected
 * profile or defaults, EDIT from the chosen tree group), the validators set isPopUpValid, and
 * returnFromASMDiskPopup turns the checked discovered disks or the typed list into a config and a
 * tree node. Per-group AU size and compatibility values live in maps on the configuration bean,
 * keyed by the current diskGroupName. Handlers end by adding changed components as partial targets
 * so only those re-render.
 */
package oracle.sysman.db.provisioning.ui.view.common.asmstorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfig;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.ui.beans.asmstorage.DbProvisioningASMDiskBean;
import oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage.DbProvisioningASMStoragePageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

/**
 * Fields fall into three groups: popup inputs bound to form fields, component bindings used mainly
 * to re-render parts of the page, and running state (selection counts, total size, tree nodes,
 * diskOnEdit) that several handlers read and reset.
 */
public class DbProvisioningASMStorageViewBean
{
    private DbProvisioningResourceMapperBean resMapper;
    private DbProvisioningASMStoragePageModel pageModel; // page model bean
    private boolean asmConfigLock;
    private String lockedImg = "/images/credentialprov_ena.png";
    private String unlockedImg = "/images/unlock_ena.png";
    private RichCommandImageLink asmConfigLockComp;        // ASM Config Lock Component
    private RichInputText asmDiskListComp;         // ASM DISK LIST Component
    private RichInputText failureGroupManualInputComp;
    private static final String DEFAULT_DISK_GROUP_NAME = "DATA";
    private static final String DEFAULT_DISK_STRING = "/dev/raw/*";
    private static final String DEFAULT_DISK_REDUNDANCY = "NORMAL";
    private static final String DEFAULT_DISK_LIST = "";
    /**
     * Status texts shown at start and after searchForDisks resets them. The recount paths in
     * setMode, selectAllDisk and selectOrNot instead rebuild the text from diskSizePre and
     * totalSizePre, for example "Disks selected: 2" and a tab-led total.
     */
    private static final String DEFAULT_SELECTED_DISK_DETAILS = "Disks selected: 0";
    private static final String DEFAULT_TOTAL_SIZE_DETAILS = "   Total size(MB): 000000";

    private String diskSizePre = "Disks selected: ";
    private String totalSizePre = "\t Total size(MB): ";

    private String diskGroupName = DEFAULT_DISK_GROUP_NAME;
    /**
     * Comma-separated disk paths typed in enter-disks mode. setMode refills it from profile data
     * in ADD and from the tree in EDIT, and refineDiskGroupList normalises it only when it is
     * read.
     */
    private String diskGroupList;
    /**
     * Discovery pattern passed to submitAsmJob. setMode EDIT replaces it with the first disk's
     * directory plus '*'.
     */
    private String diskString = DEFAULT_DISK_STRING;
    private String diskSelectedDetails = DEFAULT_SELECTED_DISK_DETAILS;
    private String totalSizeDetails = DEFAULT_TOTAL_SIZE_DETAILS;
    /**
     * Rows of the discovery table. Each bean's isCheck flag marks a selected disk, and
     * returnFromASMDiskPopup reads those flags in search mode.
     */
    private List<DbProvisioningASMDiskBean> discoveredDisks;
    /**
     * searchDisks and enterDisks pick where the disk list comes from. selectEnterDisks keeps them
     * opposite, and updateDataBeforeLaunch resets them to search mode.
     */
    private boolean searchDisks = true;
    private boolean enterDisks = false;
    private boolean isSelectAllChecked = false;
    /**
     * GIMR setup starts off and ASMFD setup starts on; each is changed through its checkbox
     * handler.
     */
    private boolean configGIMR = false;

    private boolean configASMFD = true;

    private String diskRedundancy;
    /**
     * Per-disk failure data as comma-separated 'disk|group|quorum' entries, for example
     * '/dev/raw/raw1|FG1|false,/dev/raw/raw2|FG2|true'. It is empty for EXTERNAL redundancy.
     */
    private String failureAndQuorumGroup;
    /**
     * Typed failure-group text in the form 'FG1(/d/a,/d/b)|QUORUM.FG2(/d/c)'. It is parsed by
     * returnFromASMDiskPopup and checked by the failure-group validators.
     */
    private String failureGroupManualInput;
    private List<String> diskRedundancyList = new ArrayList<String>();
	private List<String> auList = new ArrayList<String>();
    /**
     * These hold the last selection read from the tables; the getters overwrite them on every
     * call.
     */
    private List<DbProvisioningASMConfig> selectedASMConfigDataObjs;
    private List<ASMDiskGroupTreeTable> selectedASMDiskGroupDataObjs;
    /**
     * Either "ADD" or "EDIT", compared case-insensitively. Any other value makes setMode only
     * store it and makes returnFromASMDiskPopup only re-render.
     */
    private String mode = "ADD"; // default mode is add ASM
    private RichTable asmTable;
    private RichTable diskTable;
    private RichSelectOneChoice diskListSpLoc;
    private RichSelectOneChoice diskListOcrVdskLoc;
    private RichSelectOneChoice diskListGIMRLoc;
    private RichCommandToolbarButton asmDeleteBtn;
    private RichCommandToolbarButton asmAddBtn;
    private RichCommandToolbarButton asmEditBtn;
    private RichCommandToolbarButton diskSearchBtn;
    private RichToolbar asmToolbar;
    private RichToolbar diskToolbar;
    private RichOutputText diskStatusbar;
    private RichOutputText totalSizeStatusbar;
    private RichSelectBooleanCheckbox selectOne;
    private RichSelectBooleanCheckbox selectOneQuorum;
    private RichSelectBooleanCheckbox configureGIMRCheckBox;

    private RichSelectBooleanCheckbox configureASMFDCheckBox;

    private RichSelectBooleanCheckbox selectAll;

    /**
     * Tree table of disk groups; its selected rows are ASMDiskGroupTreeTable nodes, used for EDIT
     * and remove.
     */
    private RichTreeTable disksTable = null;

    private ChildPropertyTreeModel treeModel = null;

    private RowKeySet searchedTargetTableDisclosedState = new RowKeySetTreeImpl();

    /**
     * Parent nodes, one per disk group, each holding one child per disk. It stays null until
     * getTreeModel or addTreeTableNodes creates it, and EDIT prefill reads the group's data back
     * from it.
     */
    private List<ASMDiskGroupTreeTable> disksTreeTable = null;

    /**
     * Set true at the start of the group-name and failure-group validators and cleared by any
     * failing check. returnFromASMDiskPopup does nothing while it is false.
     */
    private boolean isPopUpValid = false;
    private static Logger m_log =
        Logger.getLogger(DbProvisioningASMStorageViewBean.class);
    /**
     * AU size choices offered as strings through getAuList and written into the disk-group
     * attribute string.
     */
    private static final String AU_1M = "1";
    private static final String AU_2M = "2";
    private static final String AU_4M = "4";
    private static final String AU_8M = "8";
    private static final String AU_16M = "16";
    private static final String AU_32M = "32";
    private static final String AU_64M = "64";
    
    /**
     * Fallback AU size used when the per-group map has no entry. getAllocationUnitSize can
     * overwrite it with 4.
     */
    private String allocationUnitSize = AU_1M;
    
    /**
     * Lower bounds for the compatibility validators and the cut-off for showing the compatibility
     * fields.
     */
    private static final String VERSION_10_1 = "10.1.0.0.0";
    private static final String VERSION_11_2 = "11.2.0.0.0";
    private static final String VERSION_11_2_0_3 = "11.2.0.3.0";
  

    private boolean showDiskCompatibility = false;
    private boolean showGIMRSetupChoice = false;
    private boolean showGIMRDGPanel = true;
    
    /**
     * numberOfChooseDisk and totalSize feed the status texts. totalSize is the sum of the checked
     * disks' sizes, parsed as integers.
     */
    private int numberOfChooseDisk = 0;
    private int totalSize = 0;
    private int discoveredSize = 0;
    /**
     * Name of the group being edited, captured by setMode EDIT. The save replaces that config and
     * tree node even if the name was changed, then clears this field.
     */
    private String diskOnEdit = null;
   

    // Constructor
    public DbProvisioningASMStorageViewBean()
    {
        // Fills the redundancy and AU choice lists in display order and starts at NORMAL and 1.
        // discoveredDisks starts as an empty list rather than null, so the select handlers can
        // iterate it before any search.
        m_log.info(" DbProvisioningASMStorageViewBean CONSTRUCTOR ");
        resMapper = new DbProvisioningResourceMapperBean();
        diskRedundancyList.add("NORMAL");
        diskRedundancyList.add("EXTERNAL");
        diskRedundancyList.add("HIGH");
		
        auList.add(AU_1M);
        auList.add(AU_2M);
        auList.add(AU_4M);
        auList.add(AU_8M);
        auList.add(AU_16M);
        auList.add(AU_32M);
        auList.add(AU_64M);
        
        diskRedundancy = "NORMAL";

		allocationUnitSize = AU_1M;
        
        discoveredDisks = new ArrayList<DbProvisioningASMDiskBean>();
    }

    /**
     * Runs disk discovery for diskString and lists only the disks not already used by a configured
     * group, all unchecked, after resetting the select-all box, the counters and the status texts.
     */
    public void searchForDisks(ActionEvent ae)
    {

    	  setIsSelectAllChecked(false);
          setNumberOfChooseDisk(0);
          setTotalSize(0);
          diskSelectedDetails = DEFAULT_SELECTED_DISK_DETAILS;
          totalSizeDetails = DEFAULT_TOTAL_SIZE_DETAILS;
          // Calls setValue directly, so the select-all checkbox must be bound before this action
          // runs.
          selectAll.setValue(false);
        if (discoveredDisks == null)
        {

          discoveredDisks = new ArrayList<DbProvisioningASMDiskBean>();
        }
        // The page model submits a discovery job and returns its result text, which getASmDiskList
        // turns into disk beans with names and sizes.
        String jobbResult = pageModel.submitAsmJob(this.diskString);
        List<DbProvisioningASMDiskBean> newDiskList =
          DbProvisioningUIUtil.getASmDiskList(jobbResult);
         discoveredDisks.clear();
        DbProvisioningASMConfigurationData asmBean = null;
        
        if(null != pageModel)
          {
            asmBean = pageModel.getAsmConfigBean();
          }
        // Disks already placed in configured groups; their comma lists are flattened below into
        // placeholder beans with empty size.
        List<DbProvisioningASMConfig> asmConfigData = asmBean.getAsmConfigData();

        List<DbProvisioningASMDiskBean> showDiksList =
          new ArrayList<DbProvisioningASMDiskBean>();

        // Each config's list is split on commas, so 'a,b' and 'c' give three placeholder beans.
        for (int i = 0; i != asmConfigData.size(); ++i)
          {
            String[] asmLists =
              asmConfigData.get(i).getAsmDiskList().split(",");
            for (int j = 0; j != asmLists.length; ++j)
              {
                showDiksList.add(new DbProvisioningASMDiskBean(asmLists[j], ""));
              }

          }

        // Copies each discovered size onto the matching placeholder, stopping at the first name
        // match for that placeholder.
        if(newDiskList!=null&&showDiksList!=null)
         {
             for (int j = 0; j!=showDiksList.size();++j)
         {  for (int i = 0; i != newDiskList.size(); ++i)
           {
           if( newDiskList.get(i).getDiskName().equals(showDiksList.get(j).getDiskName()))
            {
            showDiksList.get(j).setDiskSize(newDiskList.get(i).getDiskSize());
   		    break;
		                  }
	      }
         }
        }
        // Drops from the fresh discovery every bean equal, by the bean's own equals, to a
        // placeholder, so a disk already in a group is not offered again.
        newDiskList.removeAll(showDiksList);
        discoveredDisks.addAll(newDiskList);

        // Starts every remaining row unchecked, matching the zero count set at the top.
        for(int i=0;i<discoveredDisks.size();i++)
            {
             discoveredDisks.get(i).setIsCheck(false);
             }
           

        // Re-renders the table, the select-all box and both status texts only when each is bound.
        if (null != diskTable)
        {
          AdfUtil.addPartialTarget(diskTable);
        }

        if (null != selectAll)
        {
          AdfUtil.addPartialTarget(selectAll);
        }

        if (null != diskStatusbar)
        {
          AdfUtil.addPartialTarget(diskStatusbar);
        }

        if (null != totalSizeStatusbar)
        {
          AdfUtil.addPartialTarget(totalSizeStatusbar);
        }

    }

    /**
     * Stores the page model and, when its configuration bean has no disk groups yet, seeds them
     * from the selected profile's ASM entries. Picks the user already made are left untouched.
     */
    public void setPageModel(DbProvisioningASMStoragePageModel pageModel)
    {
        m_log.info(" DbProvisioningASMStorageViewBean  setPageModel:"+pageModel);
        this.pageModel = pageModel;
        DbProvisioningASMConfigurationData asmBean = null;
        if(null != pageModel) {
            asmBean = pageModel.getAsmConfigBean();
        }

        if (null != asmBean)
        {
            String asmDiskList = null;
            // Defaults to the current pattern but is replaced by the profile value when a profile
            // is selected; here it is only logged.
            String asmDiskString = this.diskString;
            String asmDiskGroupName = null;
            String asmRedundancy = null;
            String asmFailureAndQuorumGroups = null;

            DbProvisioningProfile profile = asmBean.getSelectedProfile();
            if(null != profile) {
                // Profile keys read as strings. With no selected profile all stay null and the
                // seeding call below receives nulls.
                asmDiskList = (String) profile.getProfileData().get("ASM_DISK_LISTS");
                asmDiskString =
                        (String) profile.getProfileData().get("ASM_DISK_STRING");
                asmDiskGroupName =
                        (String) profile.getProfileData().get("DISK_GROUP_NAMES");
                asmRedundancy =
                        (String) profile.getProfileData().get("REDUNDANCYS");
                asmFailureAndQuorumGroups =
                        (String) profile.getProfileData().get("ASM_FAILURE_AND_QUORUM_GROUPS");
            }
            m_log.info("ASM DISK LIST : " +
                       asmDiskList);
            m_log.info("ASM DISK STRING  : " +
                       asmDiskString);
            m_log.info("ASM DISK GROUP NAME : " +
                       asmDiskGroupName);
            m_log.info("ASM DISK REDUNDANCY  : " +
                       asmRedundancy);
			m_log.info("ASM FAILURE and QUORUM GROUPS  :"+asmFailureAndQuorumGroups);
            
            // Seeds only when the config list is null or empty, so calling this setter again does
            // not overwrite the user's groups.
            if (null ==
                asmBean.getAsmConfigData() || asmBean.getAsmConfigData().size() ==
                0)
            {
                // if user hasn't provided any picks yet, use the ones from profile data
                asmBean.computeASMDiskInfoFromProfile(asmBean, asmDiskList,
                                                      asmDiskGroupName,
                                                      asmRedundancy,asmFailureAndQuorumGroups
                                                      );
                // Refreshes the page model's group-name data so it matches the seeded entries.
                getPageModel().refreshDiskGroupNames();
            }
        }

    }

    public DbProvisioningASMStoragePageModel getPageModel()
    {
        return pageModel;
    }

    public void setResMapper(DbProvisioningResourceMapperBean resMapper)
    {
        this.resMapper = resMapper;
    }

    public DbProvisioningResourceMapperBean getResMapper()
    {
        return resMapper;
    }

    public void setAsmConfigLock(boolean asmConfigLock)
    {
        this.asmConfigLock = asmConfigLock;
    }

    public boolean isAsmConfigLock()
    {
        return asmConfigLock;
    }

    public String getLockedImg()
    {
        return lockedImg;
    }

    public String getUnlockedImg()
    {
        return unlockedImg;
    }

    public void setConfigGIMR(boolean configGIMR)
    {
        this.configGIMR = configGIMR;
    }

    public boolean isConfigGIMR()
    {
        return configGIMR;
    }

    /**
     * Handles clicks from the lock link only, matching ids case-insensitively. It needs
     * asmConfigLockComp to be bound.
     */
    public void handleLockClick(ActionEvent actionEvent)
    {
        m_log.info(" action Event " + actionEvent.getComponent() + " : " +
                   actionEvent.getSource());

        if ((actionEvent.getComponent().getId()).compareToIgnoreCase(asmConfigLockComp.getId()) ==
            0)
        {
            if (null != this.pageModel && null != this.pageModel.getAsmConfigBean())
            {
                DbProvisioningASMConfigurationData asmConfigData =
                    this.pageModel.getAsmConfigBean();
                if (null != asmConfigData)
                {
                    m_log.info(" setting all vars to locked : ");
                }

                // The bean's and the page model's lock flags are each inverted from their own
                // current value. The lock link and the add, edit and delete buttons are then
                // re-rendered so they show the new state.
                asmConfigData.setAllVarsLocked(!asmConfigData.isAllVarsLocked());
                this.pageModel.setLockAllVars(!this.pageModel.isLockAllVars());
            }

            // refresh components
            AdfUtil.addPartialTarget(asmConfigLockComp);
            if (null != asmAddBtn)
            {
                AdfUtil.addPartialTarget(asmAddBtn);
            }

            if (null != asmEditBtn)
            {
                AdfUtil.addPartialTarget(asmEditBtn);
            }

            if (null != asmDeleteBtn)
            {
                AdfUtil.addPartialTarget(asmDeleteBtn);
            }
        }
    }

    public void setAsmConfigLockComp(RichCommandImageLink asmConfigLockComp)
    {
        this.asmConfigLockComp = asmConfigLockComp;
    }

    public RichCommandImageLink getAsmConfigLockComp()
    {
        return asmConfigLockComp;
    }

    public void setAsmDiskListComp(RichInputText asmDiskListComp)
    {
        this.asmDiskListComp = asmDiskListComp;
    }

    public RichInputText getAsmDiskListComp()
    {
        return asmDiskListComp;
    }

    public void setFailureGroupManualInputComp(RichInputText failureGroupManualInputComp)
    {
        this.failureGroupManualInputComp = failureGroupManualInputComp;
    }

    public RichInputText getFailureGroupManualInputComp()
    {
        return failureGroupManualInputComp;
    }

    public void setDiskGroupName(String diskGroupName)
    {
        this.diskGroupName = diskGroupName;
    }

    public String getDiskGroupName()
    {
        return diskGroupName;
    }

    /**
     * Normalises a typed disk list: trims it, removes whitespace around commas and collapses comma
     * runs. On non-Windows platforms it also turns each run of backslashes or slashes into one
     * '/'. For example ' \dev\\raw1 , ,/dev//raw2' becomes '/dev/raw1,/dev/raw2'. Null is returned
     * as null, and a leading comma is not removed.
     */
    private String refineDiskGroupList(String diskGroupList) {
        if(null != diskGroupList) {
            diskGroupList = diskGroupList.trim();
            // file split char
            String regxFileSplitor = "\\\\+|/+";
            // The order matters: blanks around commas are removed before comma runs collapse, so '
            // , ,' ends up as a single comma.
            String regxBlank1 = "\\s+,";
            String regxBlank2 = ",\\s+";
            String regxMutilComma = ",+";
            diskGroupList = diskGroupList.replaceAll(regxBlank1,",");
            diskGroupList = diskGroupList.replaceAll(regxBlank2,",");
            diskGroupList = diskGroupList.replaceAll(regxMutilComma, ",");

            // On Windows the backslashes are returned as typed.
            if(null != pageModel && null != pageModel.getConfigureProvModel() && pageModel.getConfigureProvModel().getPlatformObject().isWindows()) {
                return diskGroupList;
            }
            // on non-Windows platforms replace \ and \\ with /
            diskGroupList = diskGroupList.replaceAll(regxFileSplitor, "/");
        }
        return diskGroupList;
    }

    /**
     * Stores the text as typed; normalisation happens only when the list is consumed.
     */
    public void setDiskGroupList(String diskGroupList)
    {
        this.diskGroupList = diskGroupList;
    }

    public String getDiskGroupList()
    {
        return this.diskGroupList;
    }

    public void setDiskRedundancy(String diskRedundancy)
    {
        this.diskRedundancy = diskRedundancy;
    }

    public String getDiskRedundancy()
    {
        return diskRedundancy;
    }

    public void setFailureAndQuorumGroup(String failureAndQuorumGroup)
    {
        this.failureAndQuorumGroup = failureAndQuorumGroup;
    }

    public String getFailureAndQuorumGroup()
    {
        return failureAndQuorumGroup;
    }

    public void setFailureGroupManualInput(String failureGroupManualInput)
    {
		this.failureGroupManualInput = failureGroupManualInput;
    }

    public String getFailureGroupManualInput()
    {
		return this.failureGroupManualInput; 
    }


	/**
	 * Returns the fallback AU size. When compareVersion ranks the GI version after 12.2.0.0.0 it
	 * first overwrites the stored fallback with 4, so the 4 stays for later calls.
	 */
	public String getAllocationUnitSize()
	{
		if(1 <= ProvCommonUtil.compareVersion(this.getGiVersion(), "12.2.0.0.0"))
		{
			this.allocationUnitSize = AU_4M;
		}
		return this.allocationUnitSize;
	}

    public List<String> getDiskRedundancyList()
    {
        return diskRedundancyList;
    }


    /**
     * Dialog-close handler. When the popup is valid it builds a DbProvisioningASMConfig from the
     * fields and either appends it (ADD) or replaces the group named by diskOnEdit (EDIT). It then
     * rebuilds that group's tree node and re-renders the toolbars, tables and disk-group choices.
     */
    public void returnFromASMDiskPopup(DialogEvent dialogEvent)
    {
        String diskLists;
        String failureAndQuorumGroup;

        // Returns before any change or re-render when a validator flagged an error.
        if(!this.isPopUpValid()) {
            return;
        }
        // compareToIgnoreCase, so "add" in any case selects this branch.
        if (this.getMode().compareToIgnoreCase("ADD") == 0)
        {
			m_log.info(" returnFromASMDiskPopup: ADD");
			
            DbProvisioningASMConfig config = new DbProvisioningASMConfig();
			diskLists = "";
			failureAndQuorumGroup = "";

			// grab user selected ASM Disk List and FailureAndQuorumgroup from the values.
			if(this.isSearchDisks()) {
				// Each checked disk adds ',name|group|quorum'. With EXTERNAL the group is blank
				// and quorum false, so /dev/sdb in FG1 gives ',/dev/sdb|FG1|false', or
				// ',/dev/sdb||false' under EXTERNAL.
				for (int i = 0; i < discoveredDisks.size(); i++)
				{
					if (discoveredDisks.get(i).isIsCheck())
					{
						diskLists = diskLists + "," + discoveredDisks.get(i).getDiskName();
						failureAndQuorumGroup =
								failureAndQuorumGroup + "," +
								discoveredDisks.get(i).getDiskName() + 
								"|"+("EXTERNAL".equalsIgnoreCase(this.getDiskRedundancy()) ? "" : discoveredDisks.get(i).getFailureGroup())+
								"|"+("EXTERNAL".equalsIgnoreCase(this.getDiskRedundancy()) ? false : discoveredDisks.get(i).isIsQuorum());
					}
				}

				// Both strings were built with a leading comma; it is stripped here. No checked
				// disk leaves diskLists empty, which ends the method before saving.
				if (diskLists.length() > 1)
				{
					diskLists = diskLists.substring(1);
				}
				if (failureAndQuorumGroup.length() > 1)
				{
					failureAndQuorumGroup = failureAndQuorumGroup.substring(1);
				}
			}else { // getDiskGroup List
					// The typed list is normalised twice, once to store and once to split, so the
					// stored list and the parsed disks match.
					diskLists = refineDiskGroupList(this.getDiskGroupList());
					String[] diskList = this.refineDiskGroupList(this.getDiskGroupList()).split(",");
                    Map<String,Boolean> failureGRPS = new HashMap<String, Boolean>();
                    Map<String,String> diskGrpMapping = new HashMap<String, String>();
                    boolean errParsing = false;
                    // EXTERNAL discards the manual failure text, so every disk gets an empty group
                    // and quorum false.
                    if("EXTERNAL".equalsIgnoreCase(this.getDiskRedundancy())) {
                        this.setFailureGroupManualInput(null);    
                    }
                    // Parses '|'-separated items of the form [QUORUM.]GROUP(disk,...). For example
                    // 'FG1(/d/a,/d/b)|QUORUM.FG2(/d/c)' gives groups FG1 false and FG2 true, and
                    // maps /d/a and /d/b to FG1 and /d/c to FG2. Text of length 1 or less is
                    // treated as absent.
                    if(null != this.getFailureGroupManualInput() && this.getFailureGroupManualInput().length()>1){
                        String[] fGrpList = this.getFailureGroupManualInput().split("\\|");
                        failureAndQuorumGroup = "";
                        for (String fGrpItem : fGrpList) {
                            String disks = null;
                            boolean quorum = false;
                            String fGrpName = null;
                            // The loop lets one item carry several GROUP(...) chunks in a row,
                            // such as 'FG1(a)FG2(b)'. A remainder of one character is ignored, and
                            // a remainder without '(' flags a parse error and ends the loop.
                            while(fGrpItem.length() > 1) {
                                if(fGrpItem.contains("(")){
                                    String preString = fGrpItem.substring(0, fGrpItem.indexOf("("));
                                    String postString = fGrpItem.substring(fGrpItem.indexOf("(")+1, fGrpItem.indexOf(")"));
                                    fGrpItem = fGrpItem.substring(fGrpItem.indexOf(")")+1);

                                    // Quorum is set when the part before '(' contains 'QUORUM.' in
                                    // any case.
                                    quorum = preString.toUpperCase().contains("QUORUM.");

                                    // A name with a dot keeps only the piece after the first dot,
                                    // so 'QUORUM.FG2' becomes 'FG2' while 'FG1' stays whole.
                                    String[] preStringSplit = preString.split("\\.");

                                    if(null != preStringSplit && preStringSplit.length > 1) { // QUORUM.FILER2
                                        fGrpName = preStringSplit[1];
                                    } else {  
                                        fGrpName = preString;
                                    }
                                    failureGRPS.put(fGrpName, quorum);
                                    for (String disk : postString.split(",")) { 
                                        // Later mappings overwrite earlier ones, so a disk named
                                        // in two groups is counted once and ends up in the last
                                        // group.
                                        diskGrpMapping.put(disk, fGrpName);
                                    }                     
                                } else {
                                    errParsing =  true;
                                    fGrpItem = "";
                                }
                            }
                        }
                        // Parsing fails unless the manual text names exactly as many distinct
                        // disks as the list has entries. On failure failureAndQuorumGroup stays
                        // empty and the group is saved with no failure data.
                        if(diskList.length != diskGrpMapping.size()) {
                            errParsing = true;
                        }
                        if(!errParsing) {
                            for (int i=0;i<diskList.length; i++) {
                                String disk = diskList[i];
                                // A listed disk that the manual text does not name gets the text
                                // 'null' for both its group and its quorum.
                                String grp = diskGrpMapping.get(disk);
                                Boolean quorum = failureGRPS.get(grp);
                                failureAndQuorumGroup = failureAndQuorumGroup+","+disk+"|"+grp+"|"+quorum;
                            }                
                        }
                    } else {
                        // Without manual text every disk becomes 'disk||false'.
                        for (int i=0;i<diskList.length; i++) {
                            String disk = diskList[i];
                            String grp = "";
                            Boolean quorum = false;
                            failureAndQuorumGroup = failureAndQuorumGroup+","+disk+"|"+grp+"|"+quorum;
                        } 
                    }  
                    if (failureAndQuorumGroup.length() > 1)
                    {
                        failureAndQuorumGroup = failureAndQuorumGroup.substring(1);
                    }           
            }



            // if no disks added back out.
            if (null == diskLists || diskLists == "")
            {
                return;
            }

			// set values for main bean
			config.setAsmDiskGroupName(this.getDiskGroupName());
			// The config takes the popup's current name, redundancy, disk list and failure string.
			config.setAsmRedundancy(this.getDiskRedundancy());
			config.setAsmDiskList(diskLists);
			config.setAsmfailureAndQuorumGroup(failureAndQuorumGroup);

            // The attribute string is 'name:au:asmCompat:dbCompat:advmCompat', read from the
            // per-group maps for the current name. For example DATA with AU 1 and ASM
            // compatibility 11.2.0.0.0 gives 'DATA:1:11.2.0.0.0::'.
            config.setDiskGroupAttribute(config.getAsmDiskGroupName()+":"+this.getAuSize().trim()+":"+
                                         this.getAsmCompatibility().trim()+":"+this.getDatabaseCompatibility().trim()+":"+
                                         this.getAdvmCompatibility().trim());

            // Appends to the bean's list and refreshes group names. Nothing is stored in the bean
            // when the page model or its configuration bean is absent, but the tree node is still
            // added below.
            if(null !=
                this.getPageModel() && null != this.getPageModel().getAsmConfigBean())
            {
                this.getPageModel().getAsmConfigBean().getAsmConfigData().add(config);
                this.getPageModel().refreshDiskGroupNames();
            }

            // The parent row carries the group name and redundancy with no failure group; the
            // child rows added below carry one disk each.
            ASMDiskGroupTreeTable parent =
                new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                          this.getDiskGroupName(),
                                          this.getDiskRedundancy(), "", false, null);

            // An empty failure string becomes the marker 'EMPTY' so that no children are added.
            // Otherwise each comma entry, split on '|', gives a child with whatever name, group
            // and quorum it has: '/d/a|FG1|true' gives a quorum disk in FG1, and '/d/b' gives a
            // disk with no group.
            String[] failGroups =
                (DbProvCommonUtil.isNullOrEmpty(config.getAsmfailureAndQuorumGroup()) ?
                 "EMPTY" : config.getAsmfailureAndQuorumGroup()).split(",");
            if (failGroups != null && !failGroups[0].equals("EMPTY")) {
                for (int i = 0; i < failGroups.length; i++) {
                    String[] disksList = failGroups[i].split("\\|");
                    if (disksList.length > 2)
                        parent.addChild(new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                                                  disksList[0],
                                                                  "",
                                                                  disksList[1],
                                                                  Boolean.parseBoolean(disksList[2]),
                                                                  null));
                    else if (disksList.length > 1)
                        parent.addChild(new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                                                  disksList[0],
                                                                  "",
                                                                  disksList[1],
                                                                  false,
                                                                  null));
                    else if (disksList.length > 0)
                        parent.addChild(new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                                                  disksList[0],
                                                                  "",
                                                                  "",
                                                                  false,
                                                                  null));

                }
            }
            // If we are replacing an existing disk group, we shall delete it
            // first, then add the node to tree.
            removeDiskGroupFromTreeTableNodes(this.getDiskGroupName());
            // Appended at the end, so the new group appears last in the tree.
            addTreeTableNodes(parent);
        }
        ///////////////////////////////////////////////////////////////////////////////
        ////////////////            EDIT MODE           ///////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////

        else if (this.getMode().compareToIgnoreCase("EDIT") == 0)
        {
			// EDIT does nothing unless the tree table has a selected row, and only the first
			// selected row is used.
			m_log.info(" returnFromASMDiskPopup: EDIT");

            if(null != getSelectedASMDiskGroupDataObjs() &&
                getSelectedASMDiskGroupDataObjs().size() > 0) {

            failureAndQuorumGroup  = "";
            // Only the first selected tree row is used; a null row skips the save but not the
            // re-render.
            ASMDiskGroupTreeTable aSMDiskConfig = getSelectedASMDiskGroupDataObjs().get(0);
			if (null != aSMDiskConfig)
			{
				DbProvisioningASMConfig aSMConfig = new DbProvisioningASMConfig();

				String diskList = "";

				// Search mode builds both strings exactly as in ADD.
				if (this.isSearchDisks())
				{

					// grab user selected ASM Disk List and FailureAndQuorumgroup from the values.
					for (int i = 0; i < discoveredDisks.size(); i++)
					{
						if (discoveredDisks.get(i).isIsCheck())
						{
							diskList = diskList + "," +
									   discoveredDisks.get(i).getDiskName();
							failureAndQuorumGroup =
									failureAndQuorumGroup + "," +
									discoveredDisks.get(i).getDiskName() +
									"|"+("EXTERNAL".equalsIgnoreCase(this.getDiskRedundancy()) ? "" : discoveredDisks.get(i).getFailureGroup())+
									"|"+("EXTERNAL".equalsIgnoreCase(this.getDiskRedundancy()) ? false : discoveredDisks.get(i).isIsQuorum());
						}
					}

					if (diskList.length() > 1)
					{
						diskList = diskList.substring(1);
					}
					if (failureAndQuorumGroup.length() > 1)
					{
						failureAndQuorumGroup = failureAndQuorumGroup.substring(1);
					}

				}
				else if (this.isEnterDisks())
				{
					// Enter mode parses the typed list and the manual text with the same grammar
					// as ADD. If neither mode flag is set, diskList stays empty and the method
					// returns without saving.
					diskList = refineDiskGroupList(this.getDiskGroupList());
						String[] diskListArr = this.refineDiskGroupList(this.getDiskGroupList()).split(",");


                        Map<String,Boolean> failureGRPS = new HashMap<String, Boolean>();
                        Map<String,String> diskGrpMapping = new HashMap<String, String>();
                        boolean errParsing = false;
                        // The minimum group count is 2 for NORMAL, 3 for HIGH, and 1 for EXTERNAL
                        // or any other value.
                        int minimumRequiredGroups = 1;
                        if("NORMAL".equalsIgnoreCase(this.getDiskRedundancy())){
                            minimumRequiredGroups = 2;
                        }
                        if("HIGH".equalsIgnoreCase(this.getDiskRedundancy())){
                            minimumRequiredGroups = 3;
                        }
                        // EXTERNAL discards the manual text, giving 'disk||false' entries.
                        if("EXTERNAL".equalsIgnoreCase(this.getDiskRedundancy())) {
                            this.setFailureGroupManualInput(null);
                        }
                        if(null != this.getFailureGroupManualInput() && this.getFailureGroupManualInput().length()>1){
                            String[] fGrpList = this.getFailureGroupManualInput().split("\\|");
                            failureAndQuorumGroup = "";
                            for (String fGrpItem : fGrpList) {
                                String disks = null;
                                boolean quorum = false;
                                String fGrpName = null;
                                // Same chunk loop as ADD: names after a dot lose the prefix, later
                                // disk mappings win, and a remainder without '(' is a parse error.
                                while(fGrpItem.length() > 1) {
                                    if(fGrpItem.contains("(")){
                                        String preString = fGrpItem.substring(0, fGrpItem.indexOf("("));
                                        String postString = fGrpItem.substring(fGrpItem.indexOf("(")+1, fGrpItem.indexOf(")"));
                                        fGrpItem = fGrpItem.substring(fGrpItem.indexOf(")")+1);

                                        quorum = preString.toUpperCase().contains("QUORUM.");

                                        String[] preStringSplit = preString.split("\\.");

                                        if(null != preStringSplit && preStringSplit.length > 1) { // QUORUM.FILER2
                                            fGrpName = preStringSplit[1];
                                        } else {
                                            fGrpName = preString;
                                        }
                                        failureGRPS.put(fGrpName, quorum);
                                        for (String disk : postString.split(",")) {
                                            diskGrpMapping.put(disk, fGrpName);
                                        }
                                    } else {
                                        errParsing =  true;
                                        fGrpItem = "";
                                    }
                                }
                            }
                            // Unlike ADD, a different disk count alone does not reject the text.
                            // It is rejected when the counts match but fewer distinct groups than
                            // the minimum are named; for example NORMAL with 'FG1(a,b)' for list
                            // 'a,b' has one group, so no failure data is kept.
                            if(diskListArr.length == diskGrpMapping.size() && failureGRPS.size() < minimumRequiredGroups) {
                                errParsing = true;
                            }
                            if(!errParsing) {
                                for (int i=0;i<diskListArr.length; i++) {
                                    String disk = diskListArr[i];
                                    String grp = diskGrpMapping.get(disk);
                                    Boolean quorum = failureGRPS.get(grp);
                                    failureAndQuorumGroup = failureAndQuorumGroup+","+disk+"|"+grp+"|"+quorum;
                                }
                            }
                        } else {
                            // With no manual text each disk becomes 'disk||false'.
                            for (int i=0;i<diskListArr.length; i++) {
                                String disk = diskListArr[i];
                                String grp = "";
                                Boolean quorum = false;
                                failureAndQuorumGroup = failureAndQuorumGroup+","+disk+"|"+grp+"|"+quorum;
                            }
                        }
                        if (failureAndQuorumGroup.length() > 1)
                        {
                            failureAndQuorumGroup = failureAndQuorumGroup.substring(1);
                        }
                }

                // if no disks added back out.
				if (null == diskList || diskList == "")
				{
					return;
				}
             
				// The edited config may carry a new name; the replacement below still targets the
				// name captured when editing began.
				aSMConfig.setAsmDiskGroupName(this.getDiskGroupName());
				aSMConfig.setAsmDiskList(diskList);
				aSMConfig.setAsmRedundancy(this.getDiskRedundancy());
				aSMConfig.setAsmfailureAndQuorumGroup(failureAndQuorumGroup);
                // Same attribute layout as ADD, read from the maps under the current, possibly
                // renamed, group name.
                aSMConfig.setDiskGroupAttribute(aSMConfig.getAsmDiskGroupName()+":"+this.getAuSize().trim()+":"+
                                             this.getAsmCompatibility().trim()+":"+this.getDatabaseCompatibility().trim()+":"+
                                             this.getAdvmCompatibility().trim());

				// replaceASMConfigData swaps the entry stored under diskOnEdit. When diskOnEdit is
				// null the bean keeps its old entries, while the tree still gets the rebuilt node.
				if(diskOnEdit!=null)
				{
					this.getPageModel().getAsmConfigBean().replaceASMConfigData(aSMConfig,diskOnEdit);
				}
				this.getPageModel().refreshDiskGroupNames();

                // The rebuilt parent and children follow the same layout as in ADD.
                ASMDiskGroupTreeTable parent =
                    new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                              this.getDiskGroupName(),
                                              this.getDiskRedundancy(),"",false,
                                              null);

                String[] failGroups =
                    (DbProvCommonUtil.isNullOrEmpty(aSMConfig.getAsmfailureAndQuorumGroup()) ?
                     "EMPTY" : aSMConfig.getAsmfailureAndQuorumGroup()).split(",");

                // Putting the EMPTY check in the loop condition gives the same no-children result
                // as in ADD.
                for (int i = 0; !failGroups[0].equals("EMPTY") && i < failGroups.length; i++) {
                    String[] disksList = failGroups[i].split("\\|");
                    if (disksList.length > 2)
                        parent.addChild(new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                                                  disksList[0],
                                                                  "",
                                                                  disksList[1],
                                                                  Boolean.parseBoolean(disksList[2]),
                                                                  null));
                    else if (disksList.length > 1)
                        parent.addChild(new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                                                  disksList[0],
                                                                  "",
                                                                  disksList[1],
                                                                  false,
                                                                  null));
                    else if (disksList.length > 0)
                        parent.addChild(new ASMDiskGroupTreeTable(this.getDiskGroupName(),
                                                                  disksList[0],
                                                                  "",
                                                                  "",
                                                                  false,
                                                                  null));
                }
                
                // Removes the node under the old name and appends the rebuilt one, so an edited
                // group moves to the end of the tree.
                removeDiskGroupFromTreeTableNodes(diskOnEdit);
                addTreeTableNodes(parent);
                // Cleared so that a later save does not target this group again.
                diskOnEdit = null;
			}
            }
		}
		// These re-renders run for ADD, EDIT and any other mode, but not after the early returns
		// above.
		if (null != this.getAsmToolbar()) {
			AdfUtil.addPartialTarget(this.getAsmToolbar());
		}
		if (null != this.getDiskToolbar()) {
			AdfUtil.addPartialTarget(this.getDiskToolbar());
		}
		if (null != this.getAsmTable()) {
			AdfUtil.addPartialTarget(this.getAsmTable());
		}
		if (null != this.getDiskListSpLoc()) {
			AdfUtil.addPartialTarget(this.getDiskListSpLoc());
		}
		if (null != this.getDiskListOcrVdskLoc()) {
			AdfUtil.addPartialTarget(this.getDiskListOcrVdskLoc());
		}
		if (null != this.getDiskListGIMRLoc()) {
			AdfUtil.addPartialTarget(this.getDiskListGIMRLoc());
		}
		if (null != this.getDisksTable()) {
            AdfUtil.addPartialTarget(this.getDisksTable());
		}
    }

    public void setSelectedASMConfigDataObjs(List<DbProvisioningASMConfig> selectedASMConfigDataObjs)
    {
        this.selectedASMConfigDataObjs = selectedASMConfigDataObjs;
    }

    /**
     * Each call re-reads the current row selection of asmTable, replacing whatever the setter
     * stored.
     */
    public List<DbProvisioningASMConfig> getSelectedASMConfigDataObjs()
    {
        selectedASMConfigDataObjs =
                TableUtilBean.getSelectedRowData(getAsmTable());
        return selectedASMConfigDataObjs;
    }


    /**
     * Each call re-reads the tree table's selected rows, so EDIT and remove always see the live
     * selection.
     */
    public List<ASMDiskGroupTreeTable> getSelectedASMDiskGroupDataObjs()
    {
        selectedASMDiskGroupDataObjs =
                TableUtilBean.getSelectedRowData(getDisksTable());
        return selectedASMDiskGroupDataObjs;
    }


 public void setSelectedASMDiskGroupDataObjs(List<ASMDiskGroupTreeTable> selectedASMDiskGroupDataObjs)
 {
     this.selectedASMDiskGroupDataObjs=selectedASMDiskGroupDataObjs;
 }


    /**
     * True when asmTable has no selected rows or the selection list is null.
     */
    public boolean isSelectedASMConfigDataEmpty()
    {
        if (null !=
            getSelectedASMConfigDataObjs() && getSelectedASMConfigDataObjs().size() !=
            0)
        {
            return false;
        }
        return true;
    }

    public boolean isSelectedASMDiskGroupDataObjsEmpty()
    {
        if (null !=
            getSelectedASMDiskGroupDataObjs() && getSelectedASMDiskGroupDataObjs().size() !=
            0)
        {
            return false;
        }
        return true;
    }

    /**
     * Selection listener that only re-renders both toolbars, so their items can re-evaluate
     * against the new selection.
     */
    public void processSelection(SelectionEvent selectionEvent)
    {

        if (null != this.getAsmToolbar()) {
            AdfUtil.addPartialTarget(this.getAsmToolbar());
         }
        if (null != this.getDiskToolbar()) {
            AdfUtil.addPartialTarget(this.getDiskToolbar());
         }
    }

    /**
     * For each selected tree row it drops that group's AU and compatibility map entries, its tree
     * node and the config entries with the same name. It then refreshes group names and re-renders
     * the tables and choice lists.
     */
    public void handleRemove(ActionEvent actionEvent)
    {
        if (null != this.getPageModel())
        {
            List<DbProvisioningASMConfig> availAsmConfigObj =
                this.getPageModel().getAsmConfigBean().getAsmConfigData();
            if (null !=
                availAsmConfigObj && availAsmConfigObj.size() > 0 && getSelectedASMDiskGroupDataObjs() != null && getSelectedASMDiskGroupDataObjs().size() > 0)
            {
                for (ASMDiskGroupTreeTable asmConfig :
                     getSelectedASMDiskGroupDataObjs())
                {
                    // Map entries and config entries are keyed and matched by the row's group name
                    // exactly as stored, with case taken into account.
                    if (asmConfig != null) {
                                getPageModel().getAsmConfigBean().getAuSizeMap().remove(asmConfig.getDiskGroupName());
                                getPageModel().getAsmConfigBean().getAsmCompatibilityMap().remove(asmConfig.getDiskGroupName());
                                getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().remove(asmConfig.getDiskGroupName());
                                getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().remove(asmConfig.getDiskGroupName());
                                removeDiskGroupFromTreeTableNodes(asmConfig.getDiskGroupName());
                                for (int i = 0; i < availAsmConfigObj.size(); i++)
                                    {
                                        if(availAsmConfigObj.get(i).getAsmDiskGroupName().equals(asmConfig.getDiskGroupName())){
                                            availAsmConfigObj.remove(i);
                                        }
                                    }
                        }
                 }

                // Runs only when something was selected and configs existed.
                this.getPageModel().refreshDiskGroupNames();
            }


            // Writes the same list object back, so the bean's setter sees the edited list even
            // when nothing was removed.
            getPageModel().getAsmConfigBean().setAsmConfigData(availAsmConfigObj);
        }

            // Re-renders only the components that are bound.
            if (null != this.getAsmTable()) {
        		AdfUtil.addPartialTarget(this.getAsmTable());
        	}
        	if (null != this.getDiskListSpLoc()) {
        		AdfUtil.addPartialTarget(this.getDiskListSpLoc());
        	}
        	if (null != this.getDiskListOcrVdskLoc()) {
        		AdfUtil.addPartialTarget(this.getDiskListOcrVdskLoc());
        	}
        	if (null != this.getDiskListGIMRLoc()) {
        		AdfUtil.addPartialTarget(this.getDiskListGIMRLoc());
        	}
            if (null != this.getDisksTable()) {
                AdfUtil.addPartialTarget(this.getDisksTable());
            }
    }

    /**
     * Prepares the popup for the given mode. ADD loads profile values or defaults and clears
     * discovery. EDIT loads the first selected tree group, rediscovers disks under its directory
     * and pre-checks that group's disks with their failure data.
     */
    public void setMode(String mode)
    {
        m_log.info(" setMode: " + mode);
        this.mode = mode;
        if (this.getMode().compareToIgnoreCase("ADD") == 0)
        {
            String asmDiskList = null;
            // An empty pattern becomes null so the default applies below when no profile supplies
            // one.
            String asmDiskString = DbProvCommonUtil.isNullOrEmpty(this.diskString) ? null :this.diskString;
            String asmDiskGroupName = null;
            String asmDiskRedundancy = null;
            String asmFailureAndQuorumGroup = null;

            // A selected profile's values replace these, including the pattern, even when a
            // profile value is missing.
            if (null !=this.pageModel) {
                DbProvisioningASMConfigurationData asmBean = this.pageModel.getAsmConfigBean();
                if(null != asmBean) {
                    DbProvisioningProfile profile = asmBean.getSelectedProfile();
                    if(null != profile) {
                        asmDiskList = (String) profile.getProfileData().get("ASM_DISK_LISTS");
                        asmDiskString = (String) profile.getProfileData().get("ASM_DISK_STRING");
                        asmDiskGroupName = (String) profile.getProfileData().get("DISK_GROUP_NAMES");
                        asmDiskRedundancy = (String) profile.getProfileData().get("REDUNDANCYS");
                        asmFailureAndQuorumGroup = (String) profile.getProfileData().get("ASM_FAILURE_AND_QUORUM_GROUPS");
                    }
                }
            }

            this.setDiskGroupList(DbProvCommonUtil.isNullOrEmpty(asmDiskList) ? DEFAULT_DISK_LIST : asmDiskList);
            this.setDiskString(DbProvCommonUtil.isNullOrEmpty(asmDiskString) ? DEFAULT_DISK_STRING : asmDiskString);
            this.setDiskGroupName(DbProvCommonUtil.isNullOrEmpty(asmDiskGroupName) ? DEFAULT_DISK_GROUP_NAME : asmDiskGroupName);
            this.setDiskRedundancy(DbProvCommonUtil.isNullOrEmpty(asmDiskRedundancy) ? DEFAULT_DISK_REDUNDANCY : asmDiskRedundancy);
            // Tests the raw profile value, so a missing redundancy takes the else branch. Both
            // branches give '' when the profile has no failure data.
            if("EXTERNAL".equalsIgnoreCase(asmDiskRedundancy)) {
                this.setFailureAndQuorumGroup("");
            } else {
                this.setFailureAndQuorumGroup(DbProvCommonUtil.isNullOrEmpty(asmFailureAndQuorumGroup) ? "" : asmFailureAndQuorumGroup);
            }
            // Clears earlier discovery and shows 'Disks selected: 0' with a total of 0.
            // failureGroupManualInput is kept as it was.
            discoveredDisks.clear();
            numberOfChooseDisk = 0;
            totalSize = 0;
            this.diskSelectedDetails = this.diskSizePre
                    + String.valueOf(numberOfChooseDisk);
            this.totalSizeDetails = this.totalSizePre
                    + String.valueOf(totalSize);

            if (null !=this.diskStatusbar) {
                    AdfUtil.addPartialTarget(diskStatusbar);
            }
            if (null !=this.totalSizeStatusbar) {
                    AdfUtil.addPartialTarget(totalSizeStatusbar);
            }
            if (null !=this.getAsmTable()) {
            		AdfUtil.addPartialTarget(this.getAsmTable());
            }
            if (null !=this.getDisksTable()) {
                AdfUtil.addPartialTarget(this.getDisksTable());
            }
        }
        else if (this.getMode().compareToIgnoreCase("EDIT") == 0 &&
            (null != this.getSelectedASMDiskGroupDataObjs() &&
             this.getSelectedASMDiskGroupDataObjs().size() > 0))
        {
            // This branch runs only in EDIT mode with at least one selected tree row; otherwise
            // the mode is just stored.
            ASMDiskGroupTreeTable aSMConfig =
                this.getSelectedASMDiskGroupDataObjs().get(0);

            if (null != aSMConfig)
            {
                // set the  selected vars for editing..

                this.setDiskGroupName(aSMConfig.getDiskGroupName());
                // Remembers the original name, so a rename during editing still replaces the right
                // group.
                this.diskOnEdit = aSMConfig.getDiskGroupName();

				// List and redundancy come back from the tree; redundancy falls back to NORMAL
				// when the group's node has none.
				setDiskGroupList(this.getAsmDiskListFromTree(aSMConfig.getDiskGroupName())); 
			   	setDiskRedundancy((this.getAsmDiskRedundancyFromTree(aSMConfig.getDiskGroupName())));


				// For EXTERNAL the failure string is cleared and the manual text keeps its
				// previous value.
				if("EXTERNAL".equalsIgnoreCase(this.getAsmDiskRedundancyFromTree(aSMConfig.getDiskGroupName())))
				{
					setFailureAndQuorumGroup("");
				}
				else
				{
					setFailureAndQuorumGroup(this.getAsmfailureAndQuorumGroupFromTree(
											 aSMConfig.getDiskGroupName()));
					// Rebuilds the typed 'GROUP(disk,...)' text from the tree so enter mode shows
					// the current grouping.
					setFailureGroupManualInput(this.getAsmfailureAndQuorumGroupForManulInput(aSMConfig.getDiskGroupName()));
				}

                
                // these are all for search disks panel
                if (discoveredDisks==null)
                {
                    discoveredDisks = new ArrayList<DbProvisioningASMDiskBean>();
                }
                // process diskList

                String diskList = this.getDiskGroupList();
                // The count set here is overwritten at 1114; the split is kept for matching below.
                String[] diskArray = diskList.split(",");
                numberOfChooseDisk = diskArray.length;

                String[] diskStringArray = diskArray[0].split("/");
                int len = diskStringArray[diskStringArray.length-1].length();
                this.diskString =
                        diskArray[0].substring(0, diskArray[0].length() - len) +
                        "*";

                // Unlike searchForDisks, the full discovery is listed, including disks used by
                // other groups.
                String jobbResult = pageModel.submitAsmJob(this.diskString);
                List<DbProvisioningASMDiskBean> newDiskList =
                    DbProvisioningUIUtil.getASmDiskList(jobbResult);
                discoveredDisks.clear();
                discoveredDisks.addAll(newDiskList);
                for (int i = 0; i < discoveredDisks.size(); i++)
                {
                    discoveredDisks.get(i).setIsCheck(false);
                }
                
                // Recounted below from the group's disks that discovery actually found.
                numberOfChooseDisk = 0;
                totalSize = 0;
                String failureAndQuorumGroup = getFailureAndQuorumGroup();
                // Entries have the form 'disk|group|quorum' and are matched by the text before the
                // first '|'.
                String[] failureGroupArray = failureAndQuorumGroup.split(",");
               
                // A group disk that discovery did not return is neither checked nor counted in the
                // totals.
                for (String disk : diskArray)
                {
                    for (int i = 0; i < discoveredDisks.size(); i++)
                    {
                        if (discoveredDisks.get(i).getDiskName().equals(disk))
                        {
                            discoveredDisks.get(i).setIsCheck(true);
                            // Skipped when the failure string is the empty literal; each entry
                            // must contain '|' for the substring match.
                            for (int j = 0; failureGroupArray != null &&failureAndQuorumGroup !=""&& j < failureGroupArray.length; j++)
                            {
                                if (discoveredDisks.get(i).getDiskName().equals(failureGroupArray[j].substring(0,
                                                                                                               failureGroupArray[j].indexOf("|"))))
                                {
                                    String[] failureGroup =
                                        failureGroupArray[j].split("\\|");
                                    
                                    if (failureGroup.length > 1)
                                        {
                                        // The text 'null', written when a manual group did not
                                        // name a disk, is shown as an empty group.
                                        discoveredDisks.get(i).setFailureGroup("null".equalsIgnoreCase(failureGroup[1]) ? "" :failureGroup[1]);
                                        }

                                    // An entry without a third field sets quorum to false.
                                    if (failureGroup.length > 2) {
                                        discoveredDisks.get(i).setIsQuorum(Boolean.parseBoolean(failureGroup[2]));
                                    } else {
                                        discoveredDisks.get(i).setIsQuorum(Boolean.FALSE);
                                    }

                                }
                            }
                            numberOfChooseDisk++;
                            // Disk sizes are parsed as integers, so a non-numeric size throws
                            // NumberFormatException here.
                            int space =
                                Integer.valueOf(discoveredDisks.get(i).getDiskSize());
                            totalSize = totalSize + space;
                        }
                    }
                }
                // Shows the recomputed count and size, for example two disks of 1024 give 'Disks
                // selected: 2' and a total of 2048.
                this.diskSelectedDetails = this.diskSizePre
                        + String.valueOf(numberOfChooseDisk);
                totalSizeDetails = this.totalSizePre
                        + String.valueOf(totalSize);
                if (null != diskStatusbar)
                        {
                            AdfUtil.addPartialTarget(diskStatusbar);
                        }
                        if (null != totalSizeStatusbar)
                        {
                            AdfUtil.addPartialTarget(totalSizeStatusbar);
                        }

                    if (null !=this.diskTable) {
                        AdfUtil.addPartialTarget(diskTable);
                    }
			}
        }
    }

    public String getMode()
    {
        return mode;
    }

    public void setAsmTable(RichTable asmTable)
    {
        this.asmTable = asmTable;
    }

    public RichTable getAsmTable()
    {
        return asmTable;
    }

    public void setDiskListSpLoc(RichSelectOneChoice diskListSpLoc)
    {
        this.diskListSpLoc = diskListSpLoc;
    }

    public RichSelectOneChoice getDiskListSpLoc()
    {
        return diskListSpLoc;
    }

    /**
     * Popup fetch listener that always opens the popup in search-disks mode, whatever was chosen
     * last time.
     */
    public void updateDataBeforeLaunch(PopupFetchEvent popupFetchEvent)
    {
        setSearchDisks(true);
        setEnterDisks(false);
    }

    public void setAsmDeleteBtn(RichCommandToolbarButton asmDeleteBtn)
    {
        this.asmDeleteBtn = asmDeleteBtn;
    }

    public RichCommandToolbarButton getAsmDeleteBtn()
    {
        return asmDeleteBtn;
    }

    public void setAsmAddBtn(RichCommandToolbarButton asmAddBtn)
    {
        this.asmAddBtn = asmAddBtn;
    }

    public RichCommandToolbarButton getAsmAddBtn()
    {
        return asmAddBtn;
    }

    public void setAsmEditBtn(RichCommandToolbarButton asmEditBtn)
    {
        this.asmEditBtn = asmEditBtn;
    }

    public RichCommandToolbarButton getAsmEditBtn()
    {
        return asmEditBtn;
    }

    public void setAsmToolbar(RichToolbar asmToolbar)
    {
        this.asmToolbar = asmToolbar;
    }

    public RichToolbar getAsmToolbar()
    {
        return asmToolbar;
    }

    public void setDiskListOcrVdskLoc(RichSelectOneChoice diskListOcrVdskLoc)
    {
        this.diskListOcrVdskLoc = diskListOcrVdskLoc;
    }

    public RichSelectOneChoice getDiskListOcrVdskLoc()
    {
        return diskListOcrVdskLoc;
    }

    public void setDiskListGIMRLoc(RichSelectOneChoice diskListGIMRLoc)
    {
        this.diskListGIMRLoc = diskListGIMRLoc;
    }

    public RichSelectOneChoice getDiskListGIMRLoc()
    {
        return diskListGIMRLoc;
    }

    public void setDiskString(String diskString)
    {
        this.diskString = diskString;
    }

    public String getDiskString()
    {
        return diskString;
    }

    // =================Functions for Search Disks=====================//

    public void setDiskTable(RichTable diskTable)
    {
        this.diskTable = diskTable;
    }

    public RichTable getDiskTable()
    {
        return diskTable;
    }

    public void setSearchDisks(boolean searchDisks)
    {
        this.searchDisks = searchDisks;
    }

    public boolean isSearchDisks()
    {
        return searchDisks;
    }
    
    /**
     * Inverse of searchDisks for bindings that need the negated flag.
     */
    public boolean isDoNotSearchDisks(){
        return !this.searchDisks;
    }

    /**
     * Replaces the list object itself; later handlers work on whatever list is set here.
     */
    public void setDiscoveredDisks(List<DbProvisioningASMDiskBean> discoveredDisks)
    {
        this.discoveredDisks = discoveredDisks;
    }

    public List<DbProvisioningASMDiskBean> getDiscoveredDisks()
    {
        return discoveredDisks;
    }

    public void setEnterDisks(boolean enterDisks)
    {
        this.enterDisks = enterDisks;
    }

    public boolean isEnterDisks()
    {
        return enterDisks;
    }

    /**
     * True only for NORMAL or HIGH, ignoring case; null or EXTERNAL gives false.
     */
    public boolean isFailureGroup(){
        if(this.diskRedundancy != null &&
           ("NORMAL".equalsIgnoreCase(this.diskRedundancy) || "HIGH".equalsIgnoreCase(this.diskRedundancy))
           ) {
           return true;
        }
        return false;
    }

/**
 * Validator for the typed disk list. Each failure queues a message and clears isPopUpValid; this
 * method never sets the flag to true.
 */
public void validateASMList(FacesContext fc, UIComponent uic, Object value)
{
    String uid = uic.getClientId(fc);
    String asmList = (String) value;
    // diskRedundancy must be set, because the count rule below calls equalsIgnoreCase on it.
    String diskRedundancy = this.getDiskRedundancy();

    // Empty input gets one error and skips the per-disk checks.
    if (DbProvCommonUtil.isNullOrEmpty(asmList)) { // validate empty
        this.setPopUpValid(false);
        FacesMessage fm =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_NULL_ASM_TITLE"),
                                 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_NULL_ASM_MESG"));

        fc.addMessage(uid, fm);
    } else {
       int diskCount = 0;
       // Every comma entry that isValidAsmDiskList rejects gets its own error; only valid entries
       // are counted.
       String[] diskArray = asmList.split(",");
       for(String disk : diskArray) {
           if (!DbProvCommonUtil.isValidAsmDiskList(disk)) {
               this.setPopUpValid(false);
                   FacesMessage fm =
                       new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                        DbProvisioningUIUtil.getFormattedMesg ("DB_PROV_VAL_LOC_TITLE","ASM Disk", "Disk Group"),
                                        DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LOC_MESG","ASM Disk "+disk));

                   fc.addMessage(uid, fm);
           } else {
               diskCount++;
           }
       }
       // Required valid disks are 2 for NORMAL, 3 for HIGH and 1 otherwise. For example NORMAL
       // with 'a,bad' where only 'a' passes gives 1 < 2, so a count error is added as well.
       int requiredDisks = (diskRedundancy.equalsIgnoreCase("NORMAL") ? 2 : (diskRedundancy.equalsIgnoreCase("HIGH") ? 3 : 1));
       if(diskCount < requiredDisks) {
           this.setPopUpValid(false);
           FacesMessage fm =
               new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LESS_DISK_TITLE"),
                                DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_LESS_DISK_MESG", diskRedundancy, requiredDisks));
           fc.addMessage(uid, fm);
       }
    }
}

    /**
     * Group-name validator that also starts the popup's validity check. An empty name or one
     * rejected by isValidDiskGroupName is an error. In ADD mode a case-insensitive match with an
     * existing group is a duplicate error; EDIT skips the duplicate check.
     */
    public void validateASMDiskGroupName(FacesContext fc, UIComponent uic, Object value) {
        // Because this resets the flag, a failure from an earlier validator in the same request
        // survives only through its queued message, which the check below picks up.
        this.setPopUpValid(true);

        // are there any messages pending ? and this needs to be set to false.
        if(null != fc.getMessageList() && fc.getMessageList().size() > 0) {
            this.setPopUpValid(false);
        }

        // In enter mode the disk list is validated again against the bound list field, so its
        // errors also clear the flag here.
        if(!this.isSearchDisks()) {
            // just incase disk_location is invalid.
            validateASMList(fc,this.asmDiskListComp, this.getDiskGroupList());
        }
        String uid = uic.getClientId(fc);
        String diskGrpName = (String)value;
        if(DbProvCommonUtil.isNullOrEmpty(diskGrpName)){ 
            this.setPopUpValid(false);
                FacesMessage fm =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE"),
                                     DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_MESG"));

                fc.addMessage(uid, fm);         
           } else  if(DbProvisioningUIUtil.isValidDiskGroupName(diskGrpName)) {         
               // Requires the page model's configuration bean and its config list to be present.
               if(this.getMode().compareToIgnoreCase("ADD") == 0) {
                   List<DbProvisioningASMConfig> asmConfigData =
                   this.getPageModel().getAsmConfigBean().getAsmConfigData();
                   // Every existing group whose name matches adds one error.
                   for(DbProvisioningASMConfig dbProvisioningASMConfig : asmConfigData) {
                       // disk group names are compared case insensitively

                       if(dbProvisioningASMConfig.getAsmDiskGroupName().equalsIgnoreCase(diskGrpName)){
                           this.setPopUpValid(false);
                               FacesMessage fm =
                                   new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                    DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_DUPE_GROUP_NAME_TITLE"),
                                                    DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_DUPE_GROUP_NAME_MESG",diskGrpName));

                               fc.addMessage(uid, fm);

                       }
                       }
                   }
           }
                else
                   {
                // Names rejected by isValidDiskGroupName get the same message as an empty name.
                this.setPopUpValid(false);
                FacesMessage fm =
                    new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE"),
                                     DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_MESG"));
                fc.addMessage(uid, fm);
            }
         }
            

    /**
     * Validator for the manual failure-group text. Empty text passes. Otherwise format,
     * group-count rules and disk content are checked in that order, and the first failure queues
     * one error and stops.
     */
    public void validateASMFailureGroupData(FacesContext fc, UIComponent uic, Object value) {
		// Resets the flag like the name validator, then clears it again if messages are already
		// pending.
		this.setPopUpValid(true);

        // are there any messages pending ? and this needs to be set to false.
        if(null != fc.getMessageList() && fc.getMessageList().size() > 0) {
            this.setPopUpValid(false);
        }
        // Re-checks the typed disk list in enter mode so its errors also count against this
        // validation.
        if(!this.isSearchDisks()) {
            // just incase disk_location is invalid.
            validateASMList(fc,this.asmDiskListComp, this.getDiskGroupList());
        }
        String uid = uic.getClientId(fc);
        String failGrpContent = (String)value;

		boolean invalidFailGroupVal = false;
        // validate failure group
		if(!DbProvCommonUtil.isNullOrEmpty(failGrpContent)) {
			boolean result = false;
            // Checked first, because the later checks assume well-formed 'GROUP(disks)' items.
            result = failureGroupFormatValidation(failGrpContent);

            if(!result) {
				this.setPopUpValid(false);
				FacesMessage fm =
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
									 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_FAIL_GROUP_FORMAT"),
									 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_FAIL_GROUP_FORMAT"));

				fc.addMessage(uid, fm);
                return; //This is required as we should not proceed further
			}

            // Failure-group count rule for the current redundancy; see failGroupRulesValidation.
            result = failGroupRulesValidation(failGrpContent, this.getDiskRedundancy());

            if(!result) {
				// The message gets the minimum as a word: 'one', 'two' for NORMAL, or 'three' for
				// HIGH.
				String minimumDisksRequired = "one"; 
				if(this.getDiskRedundancy().equalsIgnoreCase("NORMAL")) {
					minimumDisksRequired = "two";
				} else if(this.getDiskRedundancy().equalsIgnoreCase("HIGH")) {
					minimumDisksRequired = "three";
				}
				this.setPopUpValid(false);
				FacesMessage fm =
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                     DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_RULE_FAILURE",minimumDisksRequired, this.getDiskRedundancy()),
                                     DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_RULE_FAILURE",minimumDisksRequired, this.getDiskRedundancy(),this.getDiskGroupName()));

				fc.addMessage(uid, fm);
				return; //This is required as we should not proceed further
			}

			// validate failgroup content
			result = failGroupcontentValidation(this.getDiskGroupList(), failGrpContent);
			// Checks the named disks against the typed disk list, which is used even in search
			// mode.
			if(!result) {
				this.setPopUpValid(false);
				FacesMessage fm =
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
									 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_INVALID_FAIL_GROUP_CONTENT"),
									 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_INVALID_FAIL_GROUP_CONTENT"));

				fc.addMessage(uid, fm);
                return;
            }
        }
    }

/**
 * Works by collecting each parenthesised run found by asmDiskpattern, removing the parentheses and
 * splitting on commas into a set, then comparing that set with the normalised disk list. For
 * example list 'a,b' with 'FG1(a)|FG2(b)' passes, while 'FG1(a)|FG2(c)' fails.
 */
public boolean failGroupcontentValidation(String diskList, String failGrpContent) {
    // Passes when the failure groups name only disks from the disk list, and no more of them.

    boolean validationPassed = false;

    // Passes when either input is null or the empty literal.
    if(null == failGrpContent || failGrpContent == "" || null == diskList || diskList == "") {
        return true;
    }

    Set<String> disks = new HashSet();
    Set<String> distinctDisks = new HashSet();
    // The disk list is normalised with refineDiskGroupList, but the names inside the failure text
    // are not.
    String[] diskLists = refineDiskGroupList(diskList).split(",");
    for(String disk : diskLists) {
        disks.add(disk);
    }

    // Only runs made of lowercase letters, digits, '/', '\', ':', ',' and apostrophes are found,
    // so disks inside other parentheses are not collected.
    Matcher matcher = asmDiskpattern.matcher(failGrpContent);

    while (matcher.find()) {
        String matchString = matcher.group(0);
        // Strips the parentheses so only the comma-separated disk names remain.
        matchString = matchString.replaceAll("\\(", "");
        matchString = matchString.replaceAll("\\)", "");
        String[] disksList = matchString.split(",");
        for(String disk : disksList) {
            distinctDisks.add(disk);
        }
    }

    // Passes when the failure groups name no more distinct disks than the disk list holds,
    // and every one of them is in the disk list.
    if(distinctDisks.size() <= diskLists.length && disks.containsAll(distinctDisks)) {
        validationPassed = true;
    }
    return validationPassed;

}


/**
 * One failure-group item is word characters, optional dots and more word characters, then
 * parentheses holding lowercase letters, digits, ',', '/', '\', '_', apostrophes or !@#$%,
 * optionally followed by '|'. 'QUORUM.FG2(/dev/sdc)' matches, while a one-character name such as
 * 'A(/d)' does not, because the name needs at least two word characters.
 */
static final String  asmFailGroupRegex = "\\w+\\.*\\w+\\([a-z',\\/\\\\0-9\\_\\!\\@\\#\\$\\%]+\\)\\|*";
/**
 * Matches a group name together with its opening '(', for example 'QUORUM.FG2(' or 'FG1('.
 */
static final String asmDiskGrpregex = "\\w+\\.*\\w+\\(";
static final Pattern asmDiskGrouppattern =
    Pattern.compile(asmDiskGrpregex);
/**
 * Matches a parenthesised disk run, parentheses included, in the narrower character set that
 * failGroupcontentValidation uses.
 */
static final String asmDiskregex = "\\([a-z',\\/0-9\\:\\\\]+\\)";
static final Pattern asmDiskpattern =
 Pattern.compile(asmDiskregex);

/** returns true if validation passed */
public boolean failureGroupFormatValidation(String failGrpContent) {
    // Null or the empty literal passes before this default is used.
    boolean validationPassed = false;

    if(null == failGrpContent || failGrpContent == "") {
        return true;
    }

    // Splitting drops trailing empty pieces, so a trailing '|' is accepted, while a leading '|'
    // gives an empty piece that fails the match.
    String[] failGroups = failGrpContent.split("\\|");

    for(String failGroup : failGroups) {
        // Each piece must match the whole regex; checking stops at the first miss.
        validationPassed = failGroup.matches(asmFailGroupRegex);
        if(!validationPassed) {
            break;
        }
    }
    return validationPassed;
}

/**
 * Counts the distinct group names, each match keeping its '(', and removes quorum groups. It
 * passes when at least 2 remain for NORMAL or 3 for HIGH. EXTERNAL, empty text or an empty
 * redundancy pass outright, and any other redundancy fails. For example NORMAL
 * 'FG1(a)|FG2(b)|QUORUM.FG3(c)' leaves FG1( and FG2(, which is 2 and passes.
 */
public boolean failGroupRulesValidation(String failGrpContent, String redundancy) {
    boolean validationPassed = false;

    // The empty checks compare against the literal, so they apply to the literal passed in.
    if(null == failGrpContent || failGrpContent == "" || null == redundancy || redundancy == "" || 
		"EXTERNAL".equalsIgnoreCase(redundancy)) {
        return true;
    }

    // Each match includes the '(', so names are compared as, for example, 'FG1('.
    Matcher matcher = asmDiskGrouppattern.matcher(failGrpContent);

    Set<String> distinctGrps = new HashSet();
    Set<String> quorumGrps = new HashSet();
    while (matcher.find()) {
        distinctGrps.add(matcher.group(0));
        // Any name containing QUORUM in any case counts as a quorum group, with or without the
        // dot.
        if(matcher.group(0).toUpperCase().contains("QUORUM")) {
            quorumGrps.add(matcher.group(0));
        }
    }

    // Removes both 'QUORUM.X(' and 'X(' so a quorum group does not also count as a plain one.
    // Without a dot, indexOf gives -1 and the whole name is removed again.
    for(String quorumGrp : quorumGrps) {
        distinctGrps.remove(quorumGrp);
        distinctGrps.remove(quorumGrp.substring(quorumGrp.indexOf(".")+1));
    }

    // The two rules are independent; a redundancy that is neither NORMAL nor HIGH leaves the
    // result false.
    if((distinctGrps.size() >=2) && redundancy.equalsIgnoreCase("NORMAL")) {
        validationPassed =true;
    }

    if((distinctGrps.size() >=3) && redundancy.equalsIgnoreCase("HIGH")) {
        validationPassed =true;
    }
    return validationPassed;
}

    /**
     * Empty input passes; otherwise OiiiVersion.fileValidate decides the format. A bad format
     * queues one error, clears validity and returns false.
     */
    private boolean validateVersion(FacesContext fc, String uid, Object value) {
        String version = (String)value;
        // validate the version format
        if(!DbProvCommonUtil.isNullOrEmpty(version) && !OiiiVersion.fileValidate(version)) {

            // Clears validity without ever setting it true.
            this.setPopUpValid(false);
            FacesMessage fm =
                new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_VERSION_TITLE"),
                                 DbProvisioningUIUtil.getFormattedMesg("DB_PROV_INVALID_VERSION_MESG"));

            fc.addMessage(uid, fm);
            return false;
        }
        return true;
    }

    /**
     * ASM compatibility validator. A well-formed version fails when it is later than the selected
     * GI version or earlier than 10.1.0.0.0. For example 11.2.0.4.0 under GI 11.2.0.3.0 fails, and
     * 10.2.0.1.0 under GI 12.1.0.2.0 passes.
     */
    public void validateASMCompatibility(FacesContext fc, UIComponent uic, Object value) {
        String uid = uic.getClientId(fc);
        String version = (String)value;

        // A badly formatted value has already been reported, so the range check is skipped.
        if(!validateVersion(fc, uid, version)) {
            return;
        }

        if(!DbProvCommonUtil.isNullOrEmpty(version)){

		// Without a task selection the range check is skipped and the value passes.
		DbProvisioningTaskSelection taskSelection = this.getPageModel().getConfigureProvModel().getTaskSelectorObject();
		if(null != taskSelection) {
			String giVersion = taskSelection.getGiVersion();
			
				if(!DbProvCommonUtil.isNullOrEmpty(version)) {
					OiiiVersion oiiVersion = new OiiiVersion(giVersion);
                    OiiiVersion compatVersion = new OiiiVersion(version);
                    OiiiVersion oii101 = new OiiiVersion(VERSION_10_1);
                    // Equal to the GI version or equal to the floor passes; only strictly later or
                    // strictly earlier fails.
                    if(compatVersion.laterFileVersionThan(oiiVersion) || 
                       (!(compatVersion.laterFileVersionThan(oii101) || 
                         compatVersion.equalsFileVersion(oii101)))) {
                        this.setPopUpValid(false);
                        FacesMessage fm =
                            new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ASM_COMPAT_TITLE"),
                                             DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ASM_COMPAT_MESG"));

                        fc.addMessage(uid, fm);
                    }
                }
            }
        }
    }

    /**
     * ADVM compatibility validator, built like the ASM one but with an 11.2.0.0.0 floor.
     */
    public void validateADVMCompatibility(FacesContext fc, UIComponent uic, Object value) {
        String uid = uic.getClientId(fc);
        String version = (String)value;
        
        if(!validateVersion(fc, uid, version)) {
            return;
        }

        if(!DbProvCommonUtil.isNullOrEmpty(version)){
		DbProvisioningTaskSelection taskSelection = this.getPageModel().getConfigureProvModel().getTaskSelectorObject();
		if(null != taskSelection)
		{
			String giVersion = taskSelection.getGiVersion();
				if(!DbProvCommonUtil.isNullOrEmpty(version))
				{
					OiiiVersion oiiVersion = new OiiiVersion(giVersion);
                    OiiiVersion compatVersion = new OiiiVersion(version);
                    OiiiVersion oii112 = new OiiiVersion(VERSION_11_2);
                    // For example 11.1.0.7.0 fails as below the floor, and a value later than the
                    // GI version fails as well.
                    if(compatVersion.laterFileVersionThan(oiiVersion) || 
                       (!(compatVersion.laterFileVersionThan(oii112) || 
                         compatVersion.equalsFileVersion(oii112)))) {
                        this.setPopUpValid(false);
                        FacesMessage fm =
                            new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ADVM_COMPAT_TITLE"),
                                             DbProvisioningUIUtil.getFormattedMesg("DB_PROV_VAL_BAD_ADVM_COMPAT_MESG"));

                        fc.addMessage(uid, fm);
                    }
                }
            }
        }
    }
    
    /**
     * Read by returnFromASMDiskPopup to decide whether to save.
     */
    public boolean isPopUpValid()
    {
        return isPopUpValid;
    }

    public void setPopUpValid(boolean popUpValid)
    {
        this.isPopUpValid = popUpValid;
    }

    /**
     * The choices are the strings 1 to 64 filled in by the constructor.
     */
    public List<String> getAuList()
    {
		return this.auList;
    }

    /**
     * Stores the AU choice in the configuration bean's map under the current diskGroupName. The
     * value is kept only if the name is non-empty when this setter runs, and the page model must
     * be set.
     */
    public void setAuSize(String auSize){

        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            getPageModel().getAsmConfigBean().getAuSizeMap().put(diskGroupName, auSize);
        }
    }

	/**
	 * Falls back to getAllocationUnitSize when the map has no entry for the group or the name is
	 * empty.
	 */
	public String getAuSize()
	{
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            // A group with no stored AU gets the fallback, which is 4 for GI versions ranked after
            // 12.2.0.0.0.
            return getPageModel().getAsmConfigBean().getAuSizeMap().get(diskGroupName)==null ? this.getAllocationUnitSize() : getPageModel().getAsmConfigBean().getAuSizeMap().get(diskGroupName);
        }
        return this.getAllocationUnitSize();
	}

    /**
     * The compatibility setters follow the AU pattern: the value is stored under the current group
     * name and dropped when the name is empty.
     */
    public void setAsmCompatibility(String asmCompatibility){
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            getPageModel().getAsmConfigBean().getAsmCompatibilityMap().put(diskGroupName, asmCompatibility);
        }
    }
	/**
	 * An empty string stands for 'not set' and leaves an empty field in the attribute string.
	 */
	public String getAsmCompatibility()
	{
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            return getPageModel().getAsmConfigBean().getAsmCompatibilityMap().get(diskGroupName)==null ? "" : getPageModel().getAsmConfigBean().getAsmCompatibilityMap().get(diskGroupName);
        }
            return "";
	}
    
    /**
     * Stored under the current group name; handleRemove deletes the entry with the group.
     */
    public void setDatabaseCompatibility(String databaseCompatibility){
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().put(diskGroupName, databaseCompatibility);
        }
    }
    
    public String getDatabaseCompatibility()
    {
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            return getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().get(diskGroupName)==null ? "" : getPageModel().getAsmConfigBean().getDatabaseCompatibilityMap().get(diskGroupName);
        }
            return "";
    }
    
    /**
     * Stored under the current group name; read back by getAdvmCompatibility for the attribute
     * string.
     */
    public void setAdvmCompatibility(String advmCompatibility){
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().put(diskGroupName, advmCompatibility);
        }
    }
    
    public String getAdvmCompatibility()
    {
        if(!DbProvCommonUtil.isNullOrEmpty(this.diskGroupName)){
            return getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().get(diskGroupName)==null ? "" : getPageModel().getAsmConfigBean().getAdvmCompatibilityMap().get(diskGroupName);
        }
            return "";
    }

    /**
     * True when the GI version is 11.2.0.3.0 or later. Without a task selection or a version it is
     * false. The page model and its configure model must be set.
     */
    public boolean isShowDiskCompatibility()
	{
		DbProvisioningTaskSelection taskSelection = this.getPageModel().getConfigureProvModel().getTaskSelectorObject();
		if(null != taskSelection)
		{
			String giVersion = taskSelection.getGiVersion();
				if(!DbProvCommonUtil.isNullOrEmpty(giVersion))
				{
					OiiiVersion oiiVersion = new OiiiVersion(giVersion);
					// Compared by file version, so 11.2.0.3.0 itself counts.
					OiiiVersion oii112 = new OiiiVersion(VERSION_11_2_0_3);
					if(oiiVersion.laterFileVersionThan(oii112) || (oiiVersion.equalsFileVersion(oii112)))
					{
						return true;
					}
				}
		}
		
		return false;
	}

    /**
    *    The GIMR setup choice is shown only for 19.x GI versions.
    */
    public boolean isShowGIMRSetupChoice() {
    	if(ProvCommonUtil.compareVersion(this.getGiVersion(), "19.0.0.0.0") == 1
    			&& ProvCommonUtil.compareVersion(this.getGiVersion(), "20.0.0.0.0") == -1)
    		return true;
    	return false;
    }
    
    /**
     * Hides the GIMR disk group panel for GI versions that compareVersion ranks after 23.0.0.0.0;
     * any other result shows it.
     */
    public boolean isShowGIMRDGPanel() {

        if(ProvCommonUtil.compareVersion(this.getGiVersion(), "23.0.0.0.0") == 1){
            return false;
        }    
        return true;
    }
    
    /**
     *    The ASMFD setup choice is shown for GI versions later than 12.2.0.0.0.
     */
     public boolean isShowASMFDSetupChoice() {

     	if(ProvCommonUtil.compareVersion(this.getGiVersion(), "12.2.0.0.0") == 1)
     		return true;
     	return false;
     }
    
    /**
     * Checks or unchecks every discovered row to match the header box, then recounts. Unchecked
     * gives 0 disks and 0 size; checked gives the row count and the summed sizes, so sizes 1024
     * and 2048 give 2 disks and 3072.
     */
    public void selectAllDisk(ValueChangeEvent valueChangeEvent) {
        this.isSelectAllChecked =
                ((Boolean)valueChangeEvent.getNewValue()).booleanValue();

        // Changes the row flags directly; the table is re-rendered below to show them.
        for (int i = 0; i < discoveredDisks.size(); i++)
        {
            discoveredDisks.get(i).setIsCheck(this.isSelectAllChecked);
        }
        numberOfChooseDisk = 0;
        totalSize = 0;
        // Counts are rebuilt from scratch here, which also corrects any drift left by selectOrNot.
        if (this.isSelectAllChecked )
        {
            numberOfChooseDisk = discoveredDisks.size();
            for (int i = 0; i < discoveredDisks.size(); i++)
                    {
                        // Sizes are parsed as integers; a non-numeric size throws here.
                        int space =
                            Integer.valueOf(discoveredDisks.get(i).getDiskSize());
                        totalSize = totalSize + space;
                    }
        }

        this.diskSelectedDetails = this.diskSizePre
                + String.valueOf(numberOfChooseDisk);
        this.totalSizeDetails = this.totalSizePre
                + String.valueOf(totalSize);
        if (null != this.diskStatusbar)
                {
                    AdfUtil.addPartialTarget(this.diskStatusbar);
                }
                if (null != this.totalSizeStatusbar)
                {
                    AdfUtil.addPartialTarget(this.totalSizeStatusbar);
                }
                if (null != this.diskTable)
                {
                    AdfUtil.addPartialTarget(this.diskTable);
                }
        // Re-renders the row checkbox binding so the rows show the new state.
        if (null != this.selectOne)
        {
            AdfUtil.addPartialTarget(this.selectOne);
        }
    }


    /**
     * Row checkbox handler. It applies the new value to diskTable's selected row, moves the count
     * by one and recomputes the total size from all checked rows.
     */
    public void selectOrNot(ValueChangeEvent valueChangeEvent)
        {
            Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
            AdfFacesContext.getCurrentInstance().addPartialTarget(valueChangeEvent.getComponent());
            // The clicked checkbox must belong to the table's selected row, since that row
            // receives the new value.
            Object data = this.diskTable.getSelectedRowData();
            DbProvisioningASMDiskBean rowData = (DbProvisioningASMDiskBean) data;
            rowData.setIsCheck(newValue.booleanValue());
           
            
            if (null != this.diskTable)
            {
                AdfUtil.addPartialTarget(this.diskTable);
            }
            if (null != this.selectOne)
            {
                AdfUtil.addPartialTarget(this.selectOne);
            }
            // The count changes by one, so it stays right only if it started correct from setMode,
            // searchForDisks or selectAllDisk.
            if(newValue)
                        {
                        numberOfChooseDisk++;
                        }
            else
           {
           numberOfChooseDisk--;
           }

            // Unlike the count, the size is summed again over all checked rows each time.
            totalSize = 0;
            for (int i = 0; i < discoveredDisks.size(); i++)
            {
                if (discoveredDisks.get(i).isIsCheck())
                {
                    int space =
                        Integer.valueOf(discoveredDisks.get(i).getDiskSize());
                    totalSize = totalSize + space;
                }
            }
            this.diskSelectedDetails = this.diskSizePre
                    + String.valueOf(numberOfChooseDisk);
            this.totalSizeDetails = this.totalSizePre
                    + String.valueOf(totalSize);
            if (null != this.diskStatusbar)
            {
                AdfUtil.addPartialTarget(this.diskStatusbar);
            }
            if (null != this.totalSizeStatusbar)
            {
                AdfUtil.addPartialTarget(this.totalSizeStatusbar);
            }
        }

    /**
     * Only re-renders the quorum checkbox; this handler stores nothing itself.
     */
    public void selectOrNotQuorum(ValueChangeEvent valueChangeEvent)
    {
        if (null != this.selectOneQuorum) {
                     AdfUtil.addPartialTarget(this.selectOneQuorum);
        }

    }
    /**
     * Stores the new GIMR choice and re-renders its checkbox when it is bound.
     */
    public void selectOrNotGIMR(ValueChangeEvent valueChangeEvent)
    {
    	Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
    	setConfigGIMR(newValue.booleanValue());
    	if (null != this.configureGIMRCheckBox) {
                     AdfUtil.addPartialTarget(this.configureGIMRCheckBox);
        }

    }

    /**
     * Stores the new ASMFD choice and re-renders its checkbox when it is bound.
     */
    public void selectOrNotASMFD(ValueChangeEvent valueChangeEvent)
    {
    	Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
    	setConfigASMFD(newValue.booleanValue());
    	if (null != this.configureASMFDCheckBox) {
                     AdfUtil.addPartialTarget(this.configureASMFDCheckBox);
        }
    }

    /**
     * Radio handler: true switches to typing disks and false back to search, keeping the two flags
     * opposite.
     */
    public void selectEnterDisks(ValueChangeEvent valueChangeEvent)
    {
        boolean isSelectEnterDisksRadio = ((Boolean) valueChangeEvent.getNewValue()).booleanValue();
        this.setEnterDisks(isSelectEnterDisksRadio);
        // The table, search button and disk toolbar are re-rendered so they match the chosen mode.
        this.setSearchDisks(!isSelectEnterDisksRadio);

        if (null !=this.diskTable) {
              AdfUtil.addPartialTarget(diskTable);
        }
        if (null !=this.diskSearchBtn) {
            AdfUtil.addPartialTarget(diskSearchBtn);
        }

       if (null != this.diskToolbar) {
            AdfUtil.addPartialTarget(diskToolbar);
        }

    }



    public void setDiskToolbar(RichToolbar diskToolbar)
    {
        this.diskToolbar = diskToolbar;
    }

    public RichToolbar getDiskToolbar()
    {
        return diskToolbar;
    }

    public void setDiskSearchBtn(RichCommandToolbarButton diskSearchBtn)
    {
        this.diskSearchBtn = diskSearchBtn;
    }

    public RichCommandToolbarButton getDiskSearchBtn()
    {
        return diskSearchBtn;
    }

    public void setNumberOfChooseDisk(int numberOfChooseDisk)
    {
        this.numberOfChooseDisk = numberOfChooseDisk;
    }

    public int getNumberOfChooseDisk()
    {
        return numberOfChooseDisk;
    }

    public void setDiskStatusbar(RichOutputText diskStatusbar)
    {
        this.diskStatusbar = diskStatusbar;
    }

    public RichOutputText getDiskStatusbar()
    {
        return diskStatusbar;
    }

    public void setSelectOne(RichSelectBooleanCheckbox selectOne)
    {
        this.selectOne = selectOne;
    }

    public RichSelectBooleanCheckbox getSelectOne()
    {
        return selectOne;
    }

    public void setSelectOneQuorum(RichSelectBooleanCheckbox selectOneQuorum)
    {
        this.selectOneQuorum = selectOneQuorum;
    }

    public RichSelectBooleanCheckbox getSelectOneQuorum()
    {
        return selectOneQuorum;
    }
    public void setConfigureGIMRCheckBox(RichSelectBooleanCheckbox configureGIMRCheckBox)
    {
        this.configureGIMRCheckBox = configureGIMRCheckBox;
    }

    public RichSelectBooleanCheckbox getConfigureGIMRCheckBox()
    {
        return configureGIMRCheckBox;
    }


    public void setConfigureASMFDCheckBox(RichSelectBooleanCheckbox configureASMFDCheckBox)
    {
        this.configureASMFDCheckBox = configureASMFDCheckBox;
    }

    public RichSelectBooleanCheckbox getConfigureASMFDCheckBox()
    {
        return configureASMFDCheckBox;
    }

    public void setSelectAll(RichSelectBooleanCheckbox selectAll)
    {
        this.selectAll = selectAll;
    }

    public RichSelectBooleanCheckbox getSelectAll()
    {
        return selectAll;
    }

    public void setIsSelectAllChecked(boolean isSelectAllChecked)
    {
        this.isSelectAllChecked = isSelectAllChecked;
    }

    public boolean isIsSelectAllChecked()
    {
        return isSelectAllChecked;
    }

    /**
     * True when compareVersion ranks the GI version before 12.2.0.0.0.
     */
    public boolean isVersionLessThan12200()
    {
	    if(ProvCommonUtil.compareVersion(this.getGiVersion(), "12.2.0.0.0") == -1)
		    return true;
	    return false;
    }

    public void setDiskSelectedDetails(String diskSelectedDetails)
    {
        this.diskSelectedDetails = diskSelectedDetails;
    }

    public String getDiskSelectedDetails()
    {
        return diskSelectedDetails;
    }

    public void setTotalSizeDetails(String totalSizeDetails)
    {
        this.totalSizeDetails = totalSizeDetails;
    }

    public String getTotalSizeDetails()
    {
        return totalSizeDetails;
    }

    public void setTotalSizeStatusbar(RichOutputText totalSizeStatusbar)
    {
        this.totalSizeStatusbar = totalSizeStatusbar;
    }

    public RichOutputText getTotalSizeStatusbar()
    {
        return totalSizeStatusbar;
    }

    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }

    public int getTotalSize()
    {
        return totalSize;
    }

    public void setDiscoveredSize(int discoveredSize)
    {
        this.discoveredSize = discoveredSize;
    }

    /**
     * Computed from the current discovery list on each call.
     */
    public int getDiscoveredSize()
    {
        return this.discoveredDisks.size();
    }

	/**
	 * GI version from the page model's task selection, or '' when there is none. The AU default,
	 * the compatibility display and the GIMR and ASMFD choices all depend on it.
	 */
	public String getGiVersion()
	{
		String giVersion="";
		// Needs pageModel and its configure model to be set.
		DbProvisioningTaskSelection taskSelection=this.getPageModel().getConfigureProvModel().getTaskSelectorObject();
		if(null != taskSelection)
		{
			 giVersion=taskSelection.getGiVersion();
		}
		return giVersion;
	}

    public void setConfigASMFD(boolean configASMFD)
    {
        this.configASMFD = configASMFD;
    }

    public boolean isConfigASMFD()
    {
        return configASMFD;
    }

    public void setTreeTableNodes(List<ASMDiskGroupTreeTable> disksTreeTable)
    {
        this.disksTreeTable = disksTreeTable;
    }

    /**
     * Creates the node list on first use and appends, so tree order follows the order in which
     * groups were added.
     */
    public void addTreeTableNodes(ASMDiskGroupTreeTable disksTreeTable)
    {
        if (this.disksTreeTable == null)
        {
            this.disksTreeTable =
                    new ArrayList<ASMDiskGroupTreeTable>();
            this.disksTreeTable.add(disksTreeTable);
        }
        else
        {
            this.disksTreeTable.add(disksTreeTable);
        }
    }

    /**
     * Requires the node list to exist; removal uses the node's equals.
     */
    public void deleteTreeTableNodes(ASMDiskGroupTreeTable disksTreeTable)
    {
        this.disksTreeTable.remove(disksTreeTable);
    }

    /**
     * Removes nodes whose group name equals diskGroup with case taken into account; a null name or
     * no list does nothing.
     */
    public void removeDiskGroupFromTreeTableNodes(String diskGroup)
    {
        if (diskGroup != null && this.disksTreeTable != null) {
            for (int i = 0; i < this.disksTreeTable.size(); i++) {
                if (diskGroup.equals(this.disksTreeTable.get(i).getDiskGroupName()))
                    this.disksTreeTable.remove(i);
            }
        }
    }

    public void setTreeModel(ChildPropertyTreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    /**
     * Wraps disksTreeTable in a ChildPropertyTreeModel that reads each node's 'children' property.
     * When no node list exists yet, it builds one from the configuration bean first. With neither
     * nodes nor a page model it returns the model it already holds.
     */
    public ChildPropertyTreeModel getTreeModel()
    {
        // Once the list exists, later calls only rewrap it and never rebuild from the bean, so the
        // bean and the tree are kept in step by the add, edit and remove handlers.
        if (this.disksTreeTable!=null) {
            treeModel =
                    new ChildPropertyTreeModel(this.disksTreeTable,
                                               "children");
        } else {
        DbProvisioningASMConfigurationData asmBean = null;
           if(null != pageModel) {
                asmBean =  pageModel.getAsmConfigBean();
                // One parent per configured group, with one child per 'disk|group|quorum' entry,
                // for example 'a|FG1|true' gives disk a in FG1 with quorum.
                for (DbProvisioningASMConfig asmConfig : asmBean.getAsmConfigData()) {
                    String dgName = asmConfig.getAsmDiskGroupName();
                    String redundancy = asmConfig.getAsmRedundancy();
                    String diskName = asmConfig.getAsmDiskList();
                    String failureGroup = asmConfig.getAsmfailureAndQuorumGroup();
                    String[] disks = diskName.split(",");
                    // The failure string must be non-null. An empty string splits into one empty
                    // entry, giving a single child with an empty name.
                    String[] failureGroups = failureGroup.split(",");
                    ASMDiskGroupTreeTable parent =
                        new ASMDiskGroupTreeTable(dgName, dgName, redundancy,
                                                  "",false,
                                                  null);
                    // An entry with one field gives a disk with no group; two fields add the
                    // group; three fields add the quorum flag.
                    for (int j = 0; j < failureGroups.length; j++) {
                        String[] failGroups = failureGroups[j].split("\\|");
                        if (failGroups.length > 2)
                            parent.addChild(new ASMDiskGroupTreeTable(dgName,
                                                                      failGroups[0],
                                                                      "",
                                                                      failGroups[1],
                                                                      Boolean.parseBoolean(failGroups[2]),
                                                                      null));
                        else if (failGroups.length > 1)
                            parent.addChild(new ASMDiskGroupTreeTable(dgName,
                                                                      failGroups[0],
                                                                      "",
                                                                      failGroups[1],
                                                                      false,
                                                                      null));
                        else if (failGroups.length > 0)
                            parent.addChild(new ASMDiskGroupTreeTable(dgName,
                                                                      failGroups[0],
                                                                      "",
                                                                      "",
                                                                      false,
                                                                      null));
                    }
                    addTreeTableNodes(parent);
                }
                // Built only when a page model is present.
                treeModel =
                        new ChildPropertyTreeModel(this.disksTreeTable,
                                                   "children");
            }
        }
        return treeModel;
    }

    public void setSearchedTargetTableDisclosedState(RowKeySet searchedTargetTableDisclosedState)
    {
        this.searchedTargetTableDisclosedState =
                searchedTargetTableDisclosedState;
    }

    public RowKeySet getSearchedTargetTableDisclosedState()
    {
        return searchedTargetTableDisclosedState;
    }

    public void setDisksTable(RichTreeTable disksTable)
    {
        this.disksTable = disksTable;
    }

    public RichTreeTable getDisksTable()
    {
        return disksTable;
    }


/**
 * Joins the disk names of the children of every node whose group name matches case-insensitively.
 * For example children /d/a and /d/b give '/d/a,/d/b'; no match gives ''.
 */
public String getAsmDiskListFromTree(String diskGroupName)
{
    String diskList = "";

    if(null != diskGroupName && null != this.disksTreeTable && disksTreeTable.size() > 0) {
        for(int i =0; i < disksTreeTable.size();i++) {
			// Children may be null here; the loop condition checks for that.
			if(diskGroupName.equalsIgnoreCase(disksTreeTable.get(i).getDiskGroupName())) {
				for(int j = 0; null != disksTreeTable.get(i).getChildren() && j < disksTreeTable.get(i).getChildren().size();j++) {
					diskList = diskList+","+((ASMDiskGroupTreeTable)disksTreeTable.get(i).getChildren().get(j)).getDiskOrGroupName();
				}
			}
		}
        // Strips the leading comma left by the join.
        if (diskList.length() > 1)
        {
            diskList = diskList.substring(1);
        }
	}
	return diskList;
}

	/**
	 * Returns the redundancy of the last matching node that has a non-empty one, or NORMAL when
	 * none matches.
	 */
	public String getAsmDiskRedundancyFromTree(String diskGroupName)
	{

		String redundancy = DEFAULT_DISK_REDUNDANCY;
    	if(null != diskGroupName && null != this.disksTreeTable && disksTreeTable.size() > 0) {
        	for(int i =0; i < disksTreeTable.size();i++) {
				// Matching ignores case, unlike removeDiskGroupFromTreeTableNodes.
				if(diskGroupName.equalsIgnoreCase(disksTreeTable.get(i).getDiskGroupName()) && 
					null != disksTreeTable.get(i).getRedundancy() && disksTreeTable.get(i).getRedundancy()!="")
				{
					redundancy = disksTreeTable.get(i).getRedundancy();
				}
			}
		}
	return redundancy;
}

	/**
	 * Rebuilds the 'disk|group|quorum' string from a group's children, the reverse of how the tree
	 * is built. For example a child /d/a in FG1 with quorum gives '/d/a|FG1|true'.
	 */
	public String getAsmfailureAndQuorumGroupFromTree(String diskGroupName)
    {
		String failureAndQuorumGroup = "";
    	if(null != diskGroupName && null != this.disksTreeTable && disksTreeTable.size() > 0) {
        	for(int i =0; i < disksTreeTable.size();i++) {
				if(diskGroupName.equalsIgnoreCase(disksTreeTable.get(i).getDiskGroupName())) {
					// The matching node's children list must not be null here.
					for(ASMDiskGroupTreeTable child : disksTreeTable.get(i).getChildren())
					{
						// Quorum is written as 'true' or 'false', so setMode EDIT can read it back
						// with parseBoolean.
						failureAndQuorumGroup = failureAndQuorumGroup+","+child.getDiskOrGroupName()+"|"+child.getFailureGroup()+"|"+Boolean.toString(child.isQuorumYN());
					}
				}
			}
			if(failureAndQuorumGroup.length() > 1)
			{
				failureAndQuorumGroup = failureAndQuorumGroup.substring(1);
			}
		}
		return failureAndQuorumGroup;
	}

	
	/**
	 * Rebuilds the manual text from a group's children. For example children a and b in FG1 and c
	 * in FG2 with quorum give 'FG1(a,b)|QUORUM.FG2(c)', with groups in HashMap order, so the order
	 * may differ from the tree.
	 */
	public String getAsmfailureAndQuorumGroupForManulInput(String diskGroupName)
    {
		String failureAndQuorumGroup = "";

		Map<String,String> diskGrps = new HashMap<String, String>();

    	if(null != diskGroupName && null != this.disksTreeTable && disksTreeTable.size() > 0) {
        	for(int i =0; i < disksTreeTable.size();i++) {
				if(diskGroupName.equalsIgnoreCase(disksTreeTable.get(i).getDiskGroupName())) {
					for(ASMDiskGroupTreeTable child : disksTreeTable.get(i).getChildren())
					{
						String failureGrpName = child.getFailureGroup();
						boolean quorum = false;
						String grpDisks="";
						if(child.isQuorumYN()){ quorum = true; }
						// Gathers every sibling in the same failure group, ignoring case, and
						// marks the group as quorum if any member is.
						for(ASMDiskGroupTreeTable innerchild : disksTreeTable.get(i).getChildren())
						{
							if(failureGrpName.equalsIgnoreCase(innerchild.getFailureGroup())) {
								grpDisks += ","+innerchild.getDiskOrGroupName();
								if(innerchild.isQuorumYN()){
									quorum = true;
								}
							}
						}
						if(null != grpDisks && grpDisks.length() > 0) {
							grpDisks = grpDisks.substring(1);
						}
						// A quorum group gets the 'QUORUM.' prefix that the parsers in
						// returnFromASMDiskPopup strip off again.
						if(quorum) {
							failureGrpName = "QUORUM."+failureGrpName;
						}
						// The map keeps one entry per group name, so the repeat work for each
						// member of a group collapses to one item. Children with no group give an
						// item with an empty name, such as '(a,b)'.
						diskGrps.put(failureGrpName, grpDisks);
					}

					// Each group becomes '|GROUP(disks)'; the leading '|' is stripped below.
					for (Map.Entry<String, String> value : diskGrps.entrySet()) {
					   String grp = value.getKey();
					   String disks = value.getValue();
					  failureAndQuorumGroup = failureAndQuorumGroup+"|"+grp+"("+disks+")";
                  }
				}
			}
			if(failureAndQuorumGroup.length() > 1)
			{
			failureAndQuorumGroup = failureAndQuorumGroup.substring(1);
		    }
		}
		return failureAndQuorumGroup;
	}

}
