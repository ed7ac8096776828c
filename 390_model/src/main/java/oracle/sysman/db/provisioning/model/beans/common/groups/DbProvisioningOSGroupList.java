/*
 * Holds the set of OS group variables used by database provisioning and moves them between the
 * bean and a procedure's ConfigData. The list is built at construction and can be rebuilt by
 * reinitializeList from the task selection, so that only groups relevant to Grid Infrastructure,
 * GIMR or database deployment are present. updateBeanFromDP stores the ConfigData and copies each
 * variable's value and lock state into the list. saveBeanToDP writes the list back, then may fill
 * an empty OSOPER_GROUP from OSDBA_GROUP. On Windows, loading, saving and both completeness checks
 * are skipped.
 */
package oracle.sysman.db.provisioning.model.beans.common.groups;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.common.impl.groups.DbProvisioningOSGroup;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * class to hold OS group related bean info in DB Provisioning
 */
public class DbProvisioningOSGroupList extends DbProvisioningBaseBean 
{
	/**
	 * Ordered group entries that setData fills from dpBean and saveBeanToDP writes back; replaced
	 * wholesale by reinitializeList or setVariableList.
	 */
	private List<DbProvisioningOSGroup>  variableList;	
	private DbProvisioningOSGroup existingGroupWithGivenID;
	/**
	 * Like the two fields around it, this is a flag entry whose name and second argument are the
	 * constant and whose value is "true"; none of the three is in variableList, so saveBeanToDP
	 * does not write them.
	 */
	private DbProvisioningOSGroup createNewGroups;
	private DbProvisioningOSGroup createNewGroupsWithGivenID;
	private boolean lock;
	/**
	 * Procedure data that setData reads from and saveBeanToDP writes to; set through
	 * updateBeanFromDP or setDpBean.
	 */
	private ConfigData dpBean;
	
	
	public static final String CREATE_MISSING_GROUP="CREATE_MISSING_GROUP";
	public static final String CREATE_MISSING_GROUP_WITH_ID = "CREATE_MISSING_GROUP_WITH_ID";
	public static final String CHECK_GROUP_WITH_ID="CHECK_GROUP_WITH_ID";
	
	//other default values for os groups
	private static final String INVENTORY_GROUP_ID = "AUTO";
	
	private static final String ASMDBA_GROUP_ID = "AUTO";
	private static final String ASMOPER_GROUP_ID = "AUTO";
	
	private static final String OSDBA_GROUP_ID = "AUTO";
	private static final String OSOPER_GROUP_ID ="AUTO";

	private static final String OSASM_GROUP_ID = "AUTO";
	
	private static final String OSBACKUPDBA_GROUP_ID = "AUTO";
	private static final String OSDGDBA_GROUP_ID = "AUTO";
	private static final String OSKMDBA_GROUP_ID = "AUTO";
	private static final String OSRACDBA_GROUP_ID = "AUTO";
	

	
	/**
	 * Drives which groups reinitializeList adds and which groups the completeness checks consider;
	 * null means only OINSTALL_GROUP is used.
	 */
	private DbProvisioningTaskSelection taskSelectionInfo;
	private DbProvisioningProfile selectedProfile;
	
	/**
	 * When true, updateBeanFromDP skips loading, saveBeanToDP does nothing and both completeness
	 * checks report true.
	 */
	private boolean windows = false;
	
	private static Logger m_log = Logger.getLogger(DbProvisioningOSGroupList.class);
	
	public DbProvisioningOSGroupList ()
	{
		initData();
	}

	
	/**
	 * Builds the default list: six base groups, plus three 12c groups and OSRACDBA_GROUP when the
	 * task selection reports the needed database version. Each entry gets its variable name, an
	 * empty string and its AUTO constant.
	 */
	private void initData()
	{
		variableList = new ArrayList<DbProvisioningOSGroup>();
		variableList.add(new DbProvisioningOSGroup("OINSTALL_GROUP", "", INVENTORY_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("ASMDBA_GROUP", "",ASMDBA_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("ASMOPER_GROUP", "",ASMOPER_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("OSDBA_GROUP", "",OSDBA_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("OSOPER_GROUP", "",OSOPER_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("OSASM_GROUP", "",OSASM_GROUP_ID));
		//for 12c db
		if ( null != taskSelectionInfo && taskSelectionInfo.isAfter12cDP() && DbProvCommonUtil.isDb12AndHigher(taskSelectionInfo.getDbVersion()))
		{
			variableList.add(new DbProvisioningOSGroup("OSBACKUPDBA_GROUP", "",OSBACKUPDBA_GROUP_ID));
			variableList.add(new DbProvisioningOSGroup("OSDGDBA_GROUP", "",OSDGDBA_GROUP_ID));
			variableList.add(new DbProvisioningOSGroup("OSKMDBA_GROUP", "",OSKMDBA_GROUP_ID));
		}	
		//Version#: 12.2.0.0.0 or higher
		if ( null != taskSelectionInfo && taskSelectionInfo.isAfter12cDP() && DbProvCommonUtil.isDb122000AndHigher(taskSelectionInfo.getDbVersion()))
		{
			variableList.add(new DbProvisioningOSGroup("OSRACDBA_GROUP", "",OSRACDBA_GROUP_ID));
		}

		// The three flag entries are created here and kept across reinitializeList calls, which
		// rebuild only variableList.
		existingGroupWithGivenID = new DbProvisioningOSGroup(CHECK_GROUP_WITH_ID, CHECK_GROUP_WITH_ID,"true");		
		createNewGroups = new DbProvisioningOSGroup(CREATE_MISSING_GROUP, CREATE_MISSING_GROUP,"true");
		createNewGroupsWithGivenID = new DbProvisioningOSGroup(CREATE_MISSING_GROUP_WITH_ID, CREATE_MISSING_GROUP_WITH_ID,"true");
	}
	public List<DbProvisioningOSGroup> getVariableList() {
		return variableList;
	}
	public void setVariableList(List<DbProvisioningOSGroup> variableList) {
		this.variableList = variableList;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setExistingGroupWithGivenID(DbProvisioningOSGroup existingGroupWithGivenID) {
		this.existingGroupWithGivenID = existingGroupWithGivenID;
	}

	public DbProvisioningOSGroup getExistingGroupWithGivenID() {
		return existingGroupWithGivenID;
	}

	public void setCreateNewGroups(DbProvisioningOSGroup createNewGroups) {
		this.createNewGroups = createNewGroups;
	}

	public DbProvisioningOSGroup getCreateNewGroups() {
		return createNewGroups;
	}


	public void setCreateNewGroupsWithGivenID(DbProvisioningOSGroup createNewGroupsWithGivenID) {
		this.createNewGroupsWithGivenID = createNewGroupsWithGivenID;
	}


	public DbProvisioningOSGroup getCreateNewGroupsWithGivenID() {
		return createNewGroupsWithGivenID;
	}


	public void setDpBean(ConfigData dpBean) {
		this.dpBean = dpBean;
	}


	@Override
	public ConfigData getDpBean() {
		return this.dpBean;
	}
	
	
	/**
	 * Copies every listed group's value and lock state from dpBean by variable name. Only a null
	 * lookup leaves the current value in place; the lock flag is always overwritten.
	 */
	private void setData()
	{
		if (null != variableList && variableList.size() >0)
		{
			for (DbProvisioningOSGroup osGroup : variableList)
			{
				String sVal = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,osGroup.getName());
				if ( null != sVal && sVal.trim().length() >=0)
				{
					osGroup.setValue(sVal);
				}
				osGroup.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, osGroup.getName()));
			}
		}
	}


	@Override
	public boolean isAllVarsValueSet() {
		// On Windows no group needs a value, so the check passes at once.
		if ( isWindows())
			return true;
		boolean retVal = true;
		// Only groups required by the current deployment choices are checked, not the whole list.
		List<DbProvisioningOSGroup> varList = getTaskBasedVarList();
		if (null != varList && varList.size() >0)
		{
			for (DbProvisioningOSGroup osGroup : varList)
			{
				if ( DbProvCommonUtil.isNullOrEmpty(osGroup.getValue()) ) //variable value was not set
				{
					//oper groups may be left empty
					if("OSOPER_GROUP".equals(osGroup.getName()) ||
							"ASMOPER_GROUP".equals(osGroup.getName()))
						continue;
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}

	@Override
	public boolean isAllVarsLocked() {
		if ( isWindows())
			return true;
		// Starts true, so an empty task list counts as fully locked.
		boolean retVal = true;
		List<DbProvisioningOSGroup> varList = getTaskBasedVarList();
		if (null != varList && varList.size() >0)
		{
			for (DbProvisioningOSGroup osGroup : varList)
			{
				if ( !osGroup.isLock()) //variable was not locked
				{
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Returns OINSTALL_GROUP, plus OSDBA_GROUP and OSOPER_GROUP when a database is deployed, plus
	 * OSASM_GROUP, ASMOPER_GROUP and ASMDBA_GROUP when Grid Infrastructure is deployed. Names
	 * match case-insensitively, and the 12c and GIMR groups are never included.
	 */
	private List<DbProvisioningOSGroup> getTaskBasedVarList()
	{
		List<DbProvisioningOSGroup> retList = new ArrayList<DbProvisioningOSGroup>();
		for (DbProvisioningOSGroup osGroup : variableList)
		{
			if (osGroup.getName().compareToIgnoreCase("OINSTALL_GROUP")==0)
			{
				retList.add(osGroup);
			}
			if ( null != taskSelectionInfo && taskSelectionInfo.isDeployDb())
			{
				if (osGroup.getName().compareToIgnoreCase("OSDBA_GROUP")==0 || osGroup.getName().compareToIgnoreCase("OSOPER_GROUP")==0)
				{
					retList.add(osGroup);
				}
			}
			if ( null != taskSelectionInfo && taskSelectionInfo.isDeployGi()) 
			{
				if (osGroup.getName().compareToIgnoreCase("OSASM_GROUP")==0 ||
						osGroup.getName().compareToIgnoreCase("ASMOPER_GROUP")==0 ||
						osGroup.getName().compareToIgnoreCase("ASMDBA_GROUP")==0 )
				{
					retList.add(osGroup);
				}
			}
		}
		return retList;
	}


	@Override
	public void updateBeanFromDP(ConfigData procData) {
		// The ConfigData is stored even on Windows, so a later saveBeanToDP or reinitializeList
		// uses this procedure data.
		this.setDpBean(procData);
		if ( !isWindows())
			setData();
	}

	@Override
	public void saveBeanToDP() 
	{
		if(isWindows())
			return;
		
		if ( null != variableList && variableList.size() >0)
		{
			// Each group is written with its own lock flag; a LockedVariableException is logged
			// and the loop goes on with the next group.
			for (DbProvisioningOSGroup osGroup : variableList)
			{		
				try {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, osGroup.getName(), osGroup.getValue(),osGroup.isLock());
				} catch (LockedVariableException e) {
					m_log.severe("failed to set value to variable",e);
				}
			}
		}
		
		//oper defaults to dba for versions below 11.2.0.3.0
		String osoper = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "OSOPER_GROUP");
		if ( DbProvCommonUtil.isNullOrEmpty(osoper) )
		{
			// Example: with version 11.2.0.2.0 selected, compareVersion returns -1 against
			// 11.2.0.3.0, so an empty OSOPER_GROUP takes the value of OSDBA_GROUP, e.g. "dba". The
			// copy is written unlocked.
			if( null != taskSelectionInfo && -1 == DbProvCommonUtil.compareVersion(taskSelectionInfo.getVersionSelected(),"11.2.0.3.0") )
			{
				String osdba = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "OSDBA_GROUP");
				osoper = osdba;
				try {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "OSOPER_GROUP", osoper,false);
				} catch (LockedVariableException e) {
					m_log.severe("failed to set value to variable",e);
				}
			}			
		}
	}
	
	/**
	 * Rebuilds the list from the current task selection, then reloads values and locks from
	 * dpBean. Unlike updateBeanFromDP, it does not check isWindows before loading. Set the task
	 * selection and dpBean before calling.
	 */
	public void reinitializeList()
	{
		variableList = new ArrayList<DbProvisioningOSGroup>();
		variableList.add(new DbProvisioningOSGroup("OINSTALL_GROUP", "", INVENTORY_GROUP_ID));
		
		// Without a task selection the list holds only OINSTALL_GROUP.
		if ( null != taskSelectionInfo )
		{
			if (taskSelectionInfo.isDeployGi() )
			{
				variableList.add(new DbProvisioningOSGroup("OSASM_GROUP", "", OSASM_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("ASMDBA_GROUP", "",ASMDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("ASMOPER_GROUP", "",ASMOPER_GROUP_ID));
			}
			
			// if gimr needs to be deployed and its version supports os group variables, add the gimr group variables
			if(taskSelectionInfo.isDeployGimr() && taskSelectionInfo.isAfter12cDP() && DbProvCommonUtil.isVer21AndHigher(taskSelectionInfo.getGimrdbVersion())) {
				variableList.add(new DbProvisioningOSGroup("OSDBA_GROUP_GIMR", "",OSDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSOPER_GROUP_GIMR", "",OSOPER_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSBACKUPDBA_GROUP_GIMR", "",OSBACKUPDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSDGDBA_GROUP_GIMR", "",OSDGDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSKMDBA_GROUP_GIMR", "",OSKMDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSRACDBA_GROUP_GIMR", "",OSRACDBA_GROUP_ID));
			}
			
			if (taskSelectionInfo.isDeployDb())
			{
				variableList.add(new DbProvisioningOSGroup("OSDBA_GROUP", "",OSDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSOPER_GROUP", "",OSOPER_GROUP_ID));
				//for 12c db
				if ( taskSelectionInfo.isAfter12cDP() && DbProvCommonUtil.isDb12AndHigher(taskSelectionInfo.getDbVersion()))
				{
					variableList.add(new DbProvisioningOSGroup("OSBACKUPDBA_GROUP", "",OSBACKUPDBA_GROUP_ID));
					variableList.add(new DbProvisioningOSGroup("OSDGDBA_GROUP", "",OSDGDBA_GROUP_ID));
					variableList.add(new DbProvisioningOSGroup("OSKMDBA_GROUP", "",OSKMDBA_GROUP_ID));
				}
				//Version#: 12.2.0.0.0 or higher
				if ( null != taskSelectionInfo && taskSelectionInfo.isAfter12cDP() && DbProvCommonUtil.isDb122000AndHigher(taskSelectionInfo.getDbVersion()))
				{
					variableList.add(new DbProvisioningOSGroup("OSRACDBA_GROUP", "",OSRACDBA_GROUP_ID));
				}
			}
		}
		// Reloading after the rebuild matters because the new entries start with default values
		// and need the stored values and locks from dpBean.
		setData();
	}


	public void setTaskSelectionInfo(DbProvisioningTaskSelection taskSelectionInfo) {
		this.taskSelectionInfo = taskSelectionInfo;
	}


	public DbProvisioningTaskSelection getTaskSelectionInfo() {
		return taskSelectionInfo;
	}


	public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
		this.selectedProfile = selectedProfile;
	}


	public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
	}


	public void setWindows(boolean windows) {
		this.windows = windows;
	}


	public boolean isWindows() {
		return windows;
	}
}
