/*
 * Holds the ASM storage settings for a database provisioning procedure: the spfile,
 * OCR/voting-disk and GIMR disk-group locations, the ASM password, the listener port and a list of
 * disk groups. Each disk group is kept in two forms, a
 * "name=disks=redundancy=attributes=failureGroups" variable in asmDiskGroups and a parsed
 * DbProvisioningASMConfig in asmConfigData, and getASMDiskData turns the first form into the
 * second. updateBeanFromDP stores the procedure configuration and loads the fields and both lists
 * from its variables, and saveBeanToDP writes asmConfigData and the scalar variables back. The
 * siha flag decides which location variables are read, written and checked, so it must match the
 * variables that were created before any of those calls. Several getters and checks fill in
 * defaults or rebuild lists as a side effect of being called.
 */
package oracle.sysman.db.provisioning.model.beans.common.asm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/***
 * This bean is going to be used for all types of database which take ASM as 
 * the database storage. So the instances used will be appropriately set.
 *
 */
public class DbProvisioningASMConfigurationData extends DbProvisioningBaseBean {

	/**
	 * Disk group for the spfile; used only in siha mode, and getSpFileLoc fills it with the first
	 * configured group name when it is empty.
	 */
	private DbProvisioningVariableIntf spFileLoc;
	private DbProvisioningVariableIntf ocrVdskLoc;
	private DbProvisioningVariableIntf gimrLoc;
	private DbProvisioningVariableIntf asmPassword;
	/**
	 * One variable per disk group whose value is the "="-joined string that getASMDiskData parses;
	 * it stays null until the full constructor, setData or a check method fills it.
	 */
	private List<DbProvisioningVariableIntf> asmDiskGroups;
	private DbProvisioningVariableIntf asmListener;
	/**
	 * Parsed disk-group settings; saveBeanToDP writes the disk-group variables from this list, not
	 * from asmDiskGroups.
	 */
	private List<DbProvisioningASMConfig> asmConfigData = new ArrayList<DbProvisioningASMConfig>();

	/**
	 * Only recorded by setAllVarsLocked; isAllVarsLocked works out the lock state from the
	 * variables themselves.
	 */
	private boolean allVarsLocked = false;
	/**
	 * Procedure configuration that setData reads from and saveBeanToDP writes to; it has to be set
	 * before saveBeanToDP runs.
	 */
	private ConfigData dpBean;

	/**
	 * True selects single-instance mode (spfile location and listener); false selects the cluster
	 * mode that uses the OCR/voting-disk and GIMR locations instead.
	 */
	private boolean siha = true;
	/**
	 * Written to CONFIGURE_GIMR on save; it is never read back from the configuration.
	 */
	private boolean setupGIMR = false;
	private boolean setupASMFD = true;
	/**
	 * Chooses how computeASMDiskStringFromASMDiskList builds discovery strings.
	 */
	private boolean isWindows=false;
	private static Logger m_log = Logger.getLogger(DbProvisioningASMConfigurationData.class);
	/**
	 * Only a cache for the result of the last isEmptyASMData call.
	 */
	private boolean emptyASMData;
	
	/**
	 * Only stored and returned here.
	 */
	private DbProvisioningProfile selectedProfile;
		
	/***
	 *  Map to hold the value of the diskgroup and AU_SIZE
	 */
	private Map<String, String> auSizeMap = new HashMap<String, String>();
	
	/***
	 *  Map to hold the value of the diskgroup and ASM compatibility value
	 */	
	private Map<String, String> asmCompatibilityMap = new HashMap<String, String>();
	
	/***
	 *  Map to hold the value of the diskgroup and database compatibility value
	 */	
	private Map<String, String> databaseCompatibilityMap = new HashMap<String, String>();
	
	/**
	 * Map from disk group to its ADVM compatibility value, filled from the fifth ":" field by
	 * resetCompatibleMaps; like the other three maps it only gains or overwrites entries and is
	 * never cleared.
	 */
	private Map<String, String> advmCompatibilityMap = new HashMap<String, String>();
	
	/***
	 * Constructor
	 */
	public DbProvisioningASMConfigurationData() {
		super();
		// Creates all five scalar variables unlocked with empty values; asmDiskGroups stays null,
		// and the listener port is only defaulted later by getAsmListener.
		this.spFileLoc				= new DbProvisioningVariableImpl(	"ASM_DISK_SPFILE", "", false);
		this.ocrVdskLoc             = new DbProvisioningVariableImpl(   "OCR_VDSK_DISK_GROUP", "", false);
		this.gimrLoc				= new DbProvisioningVariableImpl(	"GIMR_DISK_GROUP", "", false);
		this.asmListener			= new DbProvisioningVariableImpl(	"LISTENER_PORT","", false);
		this.asmPassword			= new DbProvisioningVariableImpl(	"ASM_SYS_PASSWORD", "", false);
	}
	
	public DbProvisioningASMConfigurationData(boolean isSiha) {
		// Creates only the variables that the chosen mode uses, so in siha mode ocrVdskLoc and
		// gimrLoc stay null, and otherwise spFileLoc and asmListener stay null; setData and
		// saveBeanToDP rely on the right ones being present.
		this.siha = isSiha;
		if(this.isSiha()) {
			this.spFileLoc				= new DbProvisioningVariableImpl(	"ASM_DISK_SPFILE", "", false);
			this.asmListener			= new DbProvisioningVariableImpl(	"LISTENER_PORT","1521", false);			
		} else {
			this.ocrVdskLoc             = new DbProvisioningVariableImpl(   "OCR_VDSK_DISK_GROUP", "", false);
			this.gimrLoc				= new DbProvisioningVariableImpl(	"GIMR_DISK_GROUP", "", false);	
		}
		this.asmPassword			= new DbProvisioningVariableImpl(	"ASM_SYS_PASSWORD", "", false);
	}
	
	/***
	 * Constructor
	 * @param asmListenerPort
	 * @param asmSysSnmpPassword
	 * @param asmDiskGroupStr
	 * @param spFileLocOnAsm
	 * @param bLockAll
	 */
	public DbProvisioningASMConfigurationData(String asmListenerPort, String asmSysSnmpPassword,
						List<String> asmDiskGroupStr, String spFileLocOnAsm, String ocrVdskLocOnAsm, boolean isSiha, boolean bLockAll){

		super();
		// Each entry of asmDiskGroupStr must hold at least "name=disks=redundancy", with optional
		// "=attributes" and "=failureGroups", because getASMDiskData reads three tokens
		// unconditionally.
		this.siha = isSiha;
		this.spFileLoc				= new DbProvisioningVariableImpl(	"ASM_DISK_SPFILE", spFileLocOnAsm, bLockAll);
		this.ocrVdskLoc             = new DbProvisioningVariableImpl(   "OCR_VDSK_DISK_GROUP", ocrVdskLocOnAsm, bLockAll);
		// The GIMR location is started from the same value that was passed for the OCR/voting-disk
		// location.
		this.gimrLoc				= new DbProvisioningVariableImpl(	"GIMR_DISK_GROUP", ocrVdskLocOnAsm, bLockAll);
		this.asmPassword			= new DbProvisioningVariableImpl(	"ASM_SYS_PASSWORD", asmSysSnmpPassword, bLockAll);
		this.asmListener			= new DbProvisioningVariableImpl(	"LISTENER_PORT",asmListenerPort, bLockAll);

		// With a null or empty list, asmDiskGroups stays null and asmConfigData stays as the empty
		// list set by the field initializer.
		if(null!=asmDiskGroupStr && asmDiskGroupStr.size() > 0){
			this.asmDiskGroups			= new ArrayList<DbProvisioningVariableIntf>();
			asmConfigData = new ArrayList<DbProvisioningASMConfig>();
			for(String asmDG:asmDiskGroupStr){
				this.asmDiskGroups.add(new DbProvisioningVariableImpl(	"ASM_DISK_GROUP", asmDG, bLockAll));
				// For example, "DATA=/d1,/d2=EXTERNAL" becomes name DATA, disks "/d1,/d2",
				// redundancy EXTERNAL, attributes "::::" and failure groups
				// "/d1||false,/d2||false".
				String[] splitData = getASMDiskData(asmDG);
				DbProvisioningASMConfig asmConfigObj = new DbProvisioningASMConfig();
				asmConfigObj.setAsmDiskGroupName(splitData[0]);
				asmConfigObj.setAsmDiskList(splitData[1]);
				asmConfigObj.setAsmRedundancy(splitData[2]);
				asmConfigObj.setDiskGroupAttribute(splitData[3]);			
				asmConfigObj.setAsmfailureAndQuorumGroup(splitData[4]);			
				asmConfigData.add(asmConfigObj);
				// Records the group's AU size and compatibility values in the four maps, keyed by
				// the group name that leads the attribute string.
				resetCompatibleMaps(splitData[3]);
			}
			// Any location left blank defaults to the first disk group, so with groups DATA and
			// RECO and no spfile given, the spfile location becomes DATA.
			if(null==spFileLoc || (null!=spFileLoc && spFileLoc.getValue().trim().length() == 0)){
				this.spFileLoc.setValue(asmConfigData.get(0).getAsmDiskGroupName());
			}
			if(null==ocrVdskLoc || (null!=ocrVdskLoc && ocrVdskLoc.getValue().trim().length() == 0)){
				this.ocrVdskLoc.setValue(asmConfigData.get(0).getAsmDiskGroupName());
			}
			if(null==gimrLoc || (null!=gimrLoc && gimrLoc.getValue().trim().length() == 0)){
				this.gimrLoc.setValue(asmConfigData.get(0).getAsmDiskGroupName());
			}
		}		
	}

	private String[] getASMDiskData(String asmData){
		// Returns five slots: name, disk list, redundancy, attribute string and failure-group
		// string; a null input yields five nulls.
		String[] asmRetData = new String[5];
		if(null!=asmData){
			// StringTokenizer drops empty tokens, so "a==b" gives only two tokens, and a string
			// with fewer than three tokens makes nextToken throw NoSuchElementException.
			StringTokenizer strTokenizer = new StringTokenizer(asmData,"=");
			if(null!=strTokenizer){
				asmRetData[0] = strTokenizer.nextToken();
				asmRetData[1] = strTokenizer.nextToken();
				asmRetData[2] = strTokenizer.nextToken();
				if(strTokenizer.hasMoreTokens()){
					asmRetData[3] = strTokenizer.nextToken();
				}else{
					// "::::" stands for an attribute string whose five ":" fields are all empty,
					// so resetCompatibleMaps records nothing for it.
					asmRetData[3] = "::::";
				}
				
				if(strTokenizer.hasMoreTokens()){
					asmRetData[4] = strTokenizer.nextToken();
					// A failure-group token shorter than two characters is treated as absent and
					// replaced by the generated default below.
					if(null!=asmRetData[4] && asmRetData[4].length()<2){
						String[] failGrps=asmRetData[1].split(",");
						String failGrpString = "";
						for(String disk:failGrps){
							failGrpString = failGrpString + "," + disk+"||false";
						}
						if(failGrpString.length()>1){
							failGrpString = failGrpString.substring(1);
						}
						asmRetData[4] = failGrpString;
					}
				}else{
					// Default failure groups list every disk of the group with "||false" appended:
					// disks "/d1,/d2" give "/d1||false,/d2||false", and the leading comma left by
					// the loop is cut off.
					String[] failGrps=asmRetData[1].split(",");
					String failGrpString = "";
					for(String disk:failGrps){
						failGrpString = failGrpString + "," + disk+"||false";
					}
					if(failGrpString.length()>1){
						failGrpString = failGrpString.substring(1);
					}
					asmRetData[4] = failGrpString;
				}
			}
		}
		
		return asmRetData;
	}
	
	/**
	 * @param spFileLoc the spFileLoc to set
	 */
	public void setSpFileLoc(DbProvisioningVariableIntf spFileLoc) {
		this.spFileLoc = spFileLoc;
	}

	/**
	 * @return the spFileLoc
	 */
	public DbProvisioningVariableIntf getSpFileLoc() {
		// Reading the spfile location fills a null or blank value with the first disk group name,
		// so this getter can change state; it does nothing while asmConfigData is empty.
		if(null!=spFileLoc && 
					((null != spFileLoc.getValue() && spFileLoc.getValue().trim().length() == 0) || null==spFileLoc.getValue()) ){
			if(null!=asmConfigData && asmConfigData.size()>0)
				this.spFileLoc.setValue(asmConfigData.get(0).getAsmDiskGroupName());
		}		

		return spFileLoc;
	}

	/**
	 * @param asmPassword the asmPassword to set
	 */
	public void setAsmPassword(DbProvisioningVariableIntf asmPassword) {
		this.asmPassword = asmPassword;
	}

	/**
	 * @return the asmPassword
	 */
	public DbProvisioningVariableIntf getAsmPassword() {
		return asmPassword;
	}

	/**
	 * @param asmDiskGroups the asmDiskGroups to set
	 */
	public void setAsmDiskGroups(List<DbProvisioningVariableIntf> asmDiskGroups) {
		this.asmDiskGroups = asmDiskGroups;
	}

	/**
	 * @return the asmDiskGroups
	 */
	public List<DbProvisioningVariableIntf> getAsmDiskGroups() {
		return asmDiskGroups;
	}

	/**
	 * @param asmListener the asmListener to set
	 */
	public void setAsmListener(DbProvisioningVariableIntf asmListener) {
		this.asmListener = asmListener;
	}

	/**
	 * @return the asmListener
	 */
	public DbProvisioningVariableIntf getAsmListener() {
		// A null or blank port is replaced with "1521" when read, so the siha value check in
		// isAllVarsValueSet sees a port once this getter has been called.
		if(null!=asmListener && 
				((null != asmListener.getValue() && asmListener.getValue().trim().length() == 0) || null==asmListener.getValue()))
			this.asmListener.setValue("1521");
		return asmListener;
	}

	
	/**
	 * @param asmConfigData the asmConfigData to set
	 */
	public void setAsmConfigData(List<DbProvisioningASMConfig> asmConfigData) {
		this.asmConfigData = asmConfigData;
	}

	/**
	 * @return the asmConfigData
	 */
	public List<DbProvisioningASMConfig> getAsmConfigData() {
		return asmConfigData;
	}

	
	public boolean replaceASMConfigData(DbProvisioningASMConfig configData, String diskOnEdit){
		// Matching on the group name ignores case; a match is removed and the new entry is
		// appended at the end, so editing a group moves it to the last position.
		boolean replaced = false;
		if(null!=diskOnEdit && diskOnEdit.length()>0){
			for(int i=0;i<asmConfigData.size();i++){
				if(asmConfigData.get(i).getAsmDiskGroupName().equalsIgnoreCase(diskOnEdit)){
					// Removing and then breaking at once keeps the index loop valid after the list
					// shrinks.
					asmConfigData.remove(i);
					asmConfigData.add(configData);
					replaced = true;
					break;
				}
			}
			if(!replaced){
				asmConfigData.add(configData);
			}
		}
		return replaced;
	}
	
	
	/**
	 * @param allVarsLocked the allVarsLocked to set
	 */
	public void setAllVarsLocked(boolean allVarsLocked) {
		this.allVarsLocked = allVarsLocked;
		//now lock or unlock all the descendants
		if(null!=this.asmPassword){
			this.asmPassword.setLock(allVarsLocked);
			if(spFileLoc!=null)
				this.spFileLoc.setLock(allVarsLocked);
			if(ocrVdskLoc!=null)
				this.ocrVdskLoc.setLock(allVarsLocked);
			if(gimrLoc!=null)
				this.gimrLoc.setLock(allVarsLocked);
			
			if(null!=this.asmDiskGroups && this.asmDiskGroups.size()>0){
				for(DbProvisioningVariableIntf dbVar:asmDiskGroups){
					if(null!=dbVar)
						dbVar.setLock(allVarsLocked);
				}				
			}

		}
	}
	
	/**
	 * Checks whether all the ASM variables are locked
	 * @return true if all the ASM variables are locked
	 */
	public boolean isAllASMVarsLocked() {
		
		boolean retVal = true;

		// asmPassword must be non-null here; a null location variable for the current mode counts
		// as locked, and any unlocked one ends the check with false.
		if(!asmPassword.isLock())
			return !(retVal);

		else{
			// Siha mode checks only the spfile location; cluster mode checks the OCR/voting-disk
			// and GIMR locations instead.
			if(isSiha() && (spFileLoc!=null && !spFileLoc.isLock()))
				return !(retVal);

			else if(!isSiha() && (ocrVdskLoc!=null && !ocrVdskLoc.isLock()))
				return !(retVal);

			else if(!isSiha() && (gimrLoc!=null && !gimrLoc.isLock()))
				return !(retVal);

			else{

				// When only asmConfigData is populated, asmDiskGroups is rebuilt from it here, so
				// this check mutates state. The rebuilt entries are joined with "|", not the "="
				// that getASMDiskData parses, and they take their lock state from spFileLoc, or
				// from asmPassword when spFileLoc is null.
				if((null==asmDiskGroups 
					|| (null!=asmDiskGroups && asmDiskGroups.size() == 0)) && (null!=asmConfigData && asmConfigData.size()>0)){
						asmDiskGroups = new ArrayList<DbProvisioningVariableIntf>();
						for(DbProvisioningASMConfig configData:asmConfigData){
							this.asmDiskGroups.add(new DbProvisioningVariableImpl(	"ASM_DISK_GROUP",
									configData.getAsmDiskGroupName() + "|"
									+configData.getAsmDiskList() + "|"
									+configData.getAsmRedundancy() + "|"
									+ configData.getDiskGroupAttribute()+"|"
									+ configData.getAsmfailureAndQuorumGroup(), (null!=this.spFileLoc ? this.spFileLoc : this.asmPassword).isLock()));
							
						}
				}

				// Having no disk groups even after the rebuild counts as not locked, and any
				// single unlocked entry also returns false.
				if(null!=asmDiskGroups && asmDiskGroups.size()>0){
					for(DbProvisioningVariableIntf dbVar:asmDiskGroups){
						if(null!=dbVar){
							if(!(dbVar.isLock()))
								return !(retVal);	
						}
					}				
				} else {
					return !(retVal);
				}
			}
		}
		return retVal;
	}

	
	
	/**
	 * @return true if all the ASM variables and the listener are locked
	 */
	@Override
	public boolean isAllVarsLocked() {
		
		boolean retVal = true;

		retVal = isAllASMVarsLocked();
		
		// The listener lock is checked only after the ASM variables pass, and a null listener
		// counts as locked.
		if (!retVal) return retVal;
		
		else if(asmListener!=null && !asmListener.isLock())
			return !(retVal);

		return retVal;
	}

	/**
	 * Checks whether all the ASM variables have values
	 * 
	 * @return true if all the ASM variables have values
	 */
	@Override
	public boolean isAllVarsValueSet() {

		boolean retVal = true;

		// Precondition: asmPassword and the current mode's location variables must be non-null, or
		// these reads throw NullPointerException.
		if (DbProvCommonUtil.isNullOrEmpty(asmPassword.getValue())) {
			return !(retVal);
		} else {
			// This reads the listener field directly rather than through getAsmListener, so a
			// blank port is not defaulted and fails the check.
			if (isSiha()) {
				if (DbProvCommonUtil.isNullOrEmpty(spFileLoc.getValue())) {
					return !(retVal);
				} else if (DbProvCommonUtil.isNullOrEmpty(asmListener.getValue())) {
					return !(retVal);
				}
			} else {
				if (DbProvCommonUtil.isNullOrEmpty(ocrVdskLoc.getValue())
						&& !isSiha())
					return !(retVal);

				else if (DbProvCommonUtil.isNullOrEmpty(gimrLoc.getValue())
						&& !isSiha())
					return !(retVal);

			}

			// Rebuilds asmDiskGroups from asmConfigData exactly as isAllASMVarsLocked does, so
			// calling this check can also change state.
			if ((null == asmDiskGroups || (null != asmDiskGroups && asmDiskGroups
					.size() == 0)) && (null != asmConfigData && asmConfigData.size() > 0)) {
				asmDiskGroups = new ArrayList<DbProvisioningVariableIntf>();
				for (DbProvisioningASMConfig configData : asmConfigData) {
					this.asmDiskGroups
							.add(new DbProvisioningVariableImpl(
									"ASM_DISK_GROUP", configData
											.getAsmDiskGroupName()
											+ "|"
											+ configData.getAsmDiskList()
											+ "|"
											+ configData.getAsmRedundancy()
											+ "|"
											+ configData
													.getDiskGroupAttribute()
											+ "|"
											+ configData.getAsmfailureAndQuorumGroup(),
											(null != this.spFileLoc ? this.spFileLoc : this.asmPassword).isLock()));

				}
			}

			// Empty or missing disk groups make the whole check fail; null entries in the list are
			// skipped.
			if (null != asmDiskGroups && asmDiskGroups.size() > 0) {
				for (DbProvisioningVariableIntf dbVar : asmDiskGroups) {
					if (null != dbVar) {
						if (DbProvCommonUtil.isNullOrEmpty(dbVar.getValue())) {
							return !(retVal);
						}
					}
				}
			} else {
				return !(retVal);
			}
		}
		return retVal;
	}

	
	
	/**
	 * @param dpBean the dpBean to set
	 */
	public void setDpBean(ConfigData dpBean) {
		this.dpBean = dpBean;
	}
	
	private void setData() {
		
		m_log.info(" DbProvisioningSoftwareSelectionBean  set data " );
		// The mode decides which location variables are loaded, and each variable takes both its
		// value and its lock state from the configuration.
		if(isSiha()){
			this.spFileLoc.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, spFileLoc.getName()));
			this.spFileLoc.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, spFileLoc.getName()));
			this.asmListener.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, asmListener.getName()));
			this.asmListener.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, asmListener.getName()));
		}else {			
			this.ocrVdskLoc.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, ocrVdskLoc.getName()));
			this.ocrVdskLoc.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, ocrVdskLoc.getName()));
			this.gimrLoc.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, gimrLoc.getName()));
			this.gimrLoc.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, gimrLoc.getName()));			
		}
		
		// The password is loaded in both modes, after the mode-specific variables.
		this.asmPassword.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, asmPassword.getName()));
		this.asmPassword.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, asmPassword.getName()));
		
		String asmDiskGroupNames = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,"DISK_GROUP_NAMES");
		String afd = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,"CONFIGURE_ASMFD");
		
		// setupASMFD keeps its current value unless CONFIGURE_ASMFD has a non-empty value; any
		// text other than "true" (ignoring case) parses as false.
		if(!DbProvCommonUtil.isNullOrEmpty(afd))
			setupASMFD = Boolean.parseBoolean(afd);

		String asmFailureGroupNames = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,"ASM_FAILURE_AND_QUORUM_GROUPS");
		boolean asmDiskLock = DbProvCommonProcedureUtil.isVariableLocked(dpBean, "DISK_GROUP_NAMES");
		
		String asmDiskList = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,"ASM_DISK_LISTS");
		String asmRedundancy = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,"REDUNDANCYS");
		String diskGroupCompatible = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean,"DISKGROUP_AU_COMPATIBLE");
		
		// Disk lists are separated by "|" (as saveBeanToDP writes them) or ":" between groups and
		// by "," within a group. Names and redundancies are separated by ",", and the
		// compatibility and failure-group values by ";".
		if(null!=asmDiskGroupNames && null!=asmDiskList && null!=asmRedundancy){
			// A "|" anywhere in the disk lists selects "|" as the group separator; otherwise ":"
			// is used, so "/d1,/d2:/d3" holds two groups.
			String asmDiskListSep = asmDiskList.contains("|") ? "|" : ":";
			// Missing failure groups are generated per group: "d1,d2|d3" becomes
			// "d1||false,d2||false;d3||false", because the first and last characters are trimmed
			// and every ";," is collapsed to ";".
			if(asmFailureGroupNames==null||asmFailureGroupNames.length()<2 || "".equals(asmFailureGroupNames)){
				String[] failGrps=asmDiskList.split("\\" + asmDiskListSep);
				String failGrpString = "";
				for(String disks:failGrps){
					String[] disk = disks.split(",");
					for(String val:disk){
						failGrpString = failGrpString + "," + val+"||false";
					}
					failGrpString = failGrpString + ";";				
				}
				if(failGrpString.length()>1){
					failGrpString = failGrpString.substring(1, (failGrpString.length()-1));
					failGrpString = failGrpString.replaceAll(";,", ";");
				}
				asmFailureGroupNames = failGrpString;
			}
			List<String> asmDiskGroupNameList 	= DbProvCommonUtil.explodeString(asmDiskGroupNames,",");
			List<String> asmDiskStringList		= DbProvCommonUtil.explodeString(asmDiskList,asmDiskListSep);
			List<String> asmDiskRedList			= DbProvCommonUtil.explodeString(asmRedundancy,",");
			List<String> diskGroupComatibleList = null;
			if(null!=diskGroupCompatible){
				diskGroupComatibleList			= DbProvCommonUtil.explodeString(diskGroupCompatible,";");
			}
			List<String> asmFailureAndQuorumGroup = DbProvCommonUtil.explodeString(asmFailureGroupNames,";");
			
			// The three lists must agree in size; otherwise nothing is rebuilt and the previously
			// loaded asmDiskGroups and asmConfigData stay as they were.
			if(	null!=asmDiskGroupNameList && null!=asmDiskStringList && null!=asmDiskRedList
					&& asmDiskGroupNameList.size()==asmDiskStringList.size()
					&& asmDiskRedList.size()==asmDiskStringList.size()
					&& asmDiskGroupNameList.size()==asmDiskRedList.size()){
				
				// A missing or miscounted compatibility list is replaced by one "::::" entry per
				// group, so every group gets an empty attribute string.
				if(null==diskGroupComatibleList || diskGroupComatibleList.size()!=asmDiskRedList.size()){
					diskGroupComatibleList = new ArrayList<String>();
					for(int i=0;i<asmDiskGroupNameList.size();i++){
						diskGroupComatibleList.add("::::");
					}
				}
				
				this.asmDiskGroups 		= new ArrayList<DbProvisioningVariableIntf>();	
				this.asmConfigData 		= new ArrayList<DbProvisioningASMConfig>();
				
				for(int i=0;i<asmDiskGroupNameList.size();i++){
					String asmDG = asmDiskGroupNameList.get(i) + "=" 
									+asmDiskStringList.get(i) + "=" 
									+asmDiskRedList.get(i) + "=" 
									+diskGroupComatibleList.get(i);
					// Failure groups are attached only when their count matches the groups;
					// otherwise getASMDiskData generates the "||false" defaults for each group.
					if((asmFailureAndQuorumGroup.size() == asmDiskGroupNameList.size() ))
						asmDG = asmDG + "=" + asmFailureAndQuorumGroup.get(i);
					
					// Every rebuilt disk-group variable takes its lock state from the
					// DISK_GROUP_NAMES variable.
					this.asmDiskGroups.add(new DbProvisioningVariableImpl("ASM_DISK_GROUP",asmDG, asmDiskLock));	
					
					// Parsing the string just built keeps asmConfigData and asmDiskGroups in step
					// entry for entry.
					String[] splitData = getASMDiskData(asmDG);
					DbProvisioningASMConfig asmConfigObj = new DbProvisioningASMConfig();
					asmConfigObj.setAsmDiskGroupName(splitData[0]);
					asmConfigObj.setAsmDiskList(splitData[1]);
					asmConfigObj.setAsmRedundancy(splitData[2]);
					asmConfigObj.setDiskGroupAttribute(splitData[3]);		
					asmConfigObj.setAsmfailureAndQuorumGroup(splitData[4]);			
					asmConfigData.add(asmConfigObj);
					resetCompatibleMaps(splitData[3]);					
				}
			}

		}		
	}
	
	private void resetCompatibleMaps(String compatible) {
		if(null!=compatible){
			// The attribute string is "group:auSize:asmCompat:dbCompat:advmCompat"; for example
			// "G:1:2:3:4" maps G to 1, 2, 3 and 4 in the four maps, and missing fields become "".
			String[] compatiblieData = compatible.split(":");
			String group = compatiblieData.length > 0 ? compatiblieData[0]: "";
			String ausize = compatiblieData.length > 1 ? compatiblieData[1]: "";
			String asmCompatible = compatiblieData.length > 2 ? compatiblieData[2]: "";
			String databaseCompatible = compatiblieData.length > 3 ? compatiblieData[3]: "";			
			String advmCompatible = compatiblieData.length > 4 ? compatiblieData[4]: "";			
			
			// "::::" splits into an empty array because String.split drops trailing empty strings,
			// so the group is "" and no map changes.
			if(!DbProvCommonUtil.isNullOrEmpty(group)){
			    auSizeMap.put(group,ausize);
			    asmCompatibilityMap.put(group,asmCompatible);
			    databaseCompatibilityMap.put(group,databaseCompatible);
			    advmCompatibilityMap.put(group,advmCompatible);
			}
		}
	}

	@Override
	public ConfigData getDpBean() {
		return dpBean;
	}

	@Override
	public void updateBeanFromDP(ConfigData dpBean) {
		// The configuration must be stored first because setData reads every value from dpBean.
		setDpBean(dpBean);
		setData();      
	}
	
	private String computeASMDiskStringFromASMDiskList(List<String> asmDiskList){

		List<String> diskStrings = new ArrayList<String>();
		int size = asmDiskList.size();
		// On Windows the whole list is reduced to one string: whatever findMaxCommonSubstring
		// returns for all disks, followed by "*".
		if(isWindows){
			return ProvisioningUtil.findMaxCommonSubstring(asmDiskList.toArray(new String[size]))+"*";
		}
		else{
			for(int i=0; i< size ;i++){
				String asmDisk = asmDiskList.get(i);
				if(asmDisk.startsWith("o")){
					int f=asmDisk.indexOf("/");
					int j=asmDisk.lastIndexOf("/");
					int k=asmDisk.indexOf("_");
					return asmDisk.substring(0,f)+"/*/"+ asmDisk.substring(j+1, k+1)+"*";
				}
				// Replace all back slashes with / 
				asmDisk = asmDisk.replaceAll("\\\\+|/+", "/").trim();
				// The replacement above also collapses runs of "/" or "\", so "\\dev\\d1" becomes
				// "/dev/d1" before the last separator is located.
				int lastFileSplitorIndex = asmDisk.lastIndexOf("/");
				int strLen = asmDisk.length();
				
				// Remove the trailing / if it exists in the user input
				if(lastFileSplitorIndex == (strLen - 1)){
					asmDisk = asmDisk.substring(0, (strLen-1));
					lastFileSplitorIndex = asmDisk.lastIndexOf("/");
					strLen = asmDisk.length();
				}
				
				// A path whose only separator is the leading one, such as "/d1", is kept as its
				// own discovery string.
				if(lastFileSplitorIndex == 0){
					if(!diskStrings.contains(asmDisk)) // Add the discovery string to the list
						diskStrings.add(asmDisk);
				}else{ 
					// Every deeper path yields the same common-substring string for the whole
					// list, so the contains check keeps it only once.
					asmDisk = ProvisioningUtil.findMaxCommonSubstring(asmDiskList.toArray(new String[size]))+"*";
					if(!diskStrings.contains(asmDisk)) // add the discovery string to the list
						diskStrings.add(asmDisk);
				} 
			}
		}
		// Distinct discovery strings for one group are joined with ",".
		return DbProvCommonUtil.implodeList(diskStrings, ",");
	}

	@Override
	public void saveBeanToDP() {
		m_log.info(" DbProvisioningSoftwareSelectionBean  set data " );
		// Disk-group variables are written only when asmConfigData is non-empty, while the scalar
		// variables and the two CONFIGURE flags are always written.
		try{
			if(isSiha()){
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, spFileLoc.getName(), spFileLoc.getValue(),spFileLoc.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, asmListener.getName(), asmListener.getValue(), asmListener.isLock());
				// In siha mode the password is also written under ASM_SNMP_PASSWORD, with the same
				// lock as ASM_SYS_PASSWORD.
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_SNMP_PASSWORD", asmPassword.getValue(), asmPassword.isLock());
			}else{
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, ocrVdskLoc.getName(), ocrVdskLoc.getValue(),ocrVdskLoc.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, gimrLoc.getName(), gimrLoc.getValue(),gimrLoc.isLock());			
			}
			
			// The LockedVariableException catch below ends the save without reporting, so a
			// variable that fails to write skips every variable after it.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, asmPassword.getName(), asmPassword.getValue(), asmPassword.isLock());
			String setupGIMRStr = String.valueOf(setupGIMR);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "CONFIGURE_GIMR", setupGIMRStr, false);
			String setupASMFDStr = String.valueOf(setupASMFD);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "CONFIGURE_ASMFD", setupASMFDStr,false);
			
			if(null!=asmConfigData && asmConfigData.size()>0){
				List<String> asmDiskGroupNameList 	= new ArrayList<String>();
				List<String> asmDisksList	 		= new ArrayList<String>();
				List<String> asmDiskRedList	 		= new ArrayList<String>();
				List<String> asmDiskStringList		= new ArrayList<String>();
				List<String> diskCompatibleList		= new ArrayList<String>();
				List<String> asmFailureAndQuorumGroupList = new ArrayList<String>();
				String giAuSize	= "";
				boolean bLock = false;
				
				List<String> OCRVTDSKFailureGroupList = new ArrayList<String>();
				List<String> GIMRFailureGroupList = new ArrayList<String>();
				List<String> ADDNDISKFailureGroupList = new ArrayList<String>();
				
				for(DbProvisioningASMConfig asmConfigObj:asmConfigData){
					asmDiskGroupNameList.add(asmConfigObj.getAsmDiskGroupName());
					asmDisksList.add(asmConfigObj.getAsmDiskList());
					asmDiskRedList.add(asmConfigObj.getAsmRedundancy());
					
					// The discovery string is computed from each group's comma-separated disk
					// list; groups are then joined with ";" for ASM_DISK_STRINGS.
					asmDiskStringList
						.add(computeASMDiskStringFromASMDiskList(
								DbProvCommonUtil.explodeString(asmConfigObj.getAsmDiskList(), ",")));
					
					diskCompatibleList
						.add(asmConfigObj.getDiskGroupAttribute());

					asmFailureAndQuorumGroupList
						.add(asmConfigObj.getAsmfailureAndQuorumGroup());

					// GI_AU_SIZE comes from the second ":" field of an attribute string that
					// starts with the OCR/voting-disk group name and ":"; if several match, the
					// last one wins, and "" is written if none does.
					if(null!=ocrVdskLoc && !DbProvCommonUtil.isNullOrEmpty(ocrVdskLoc.getValue())){
						String diskGroupAttribute = asmConfigObj.getDiskGroupAttribute();

						if(diskGroupAttribute.indexOf(ocrVdskLoc.getValue() + ":") == 0){
							String[] attributeList = diskGroupAttribute.split(":");
							if(attributeList.length>1){
								giAuSize = attributeList[1];
							}
						}
					}	
					
					// Each group's failure groups go to exactly one list: OCR/voting-disk first,
					// then GIMR, then additional, so a group named by both locations lands in the
					// OCR list.
					if(null!=ocrVdskLoc && !DbProvCommonUtil.isNullOrEmpty(ocrVdskLoc.getValue()) && asmConfigObj.getAsmDiskGroupName().equalsIgnoreCase(ocrVdskLoc.getValue()))
						OCRVTDSKFailureGroupList.add(asmConfigObj.getAsmfailureAndQuorumGroup());
					else if(null!=gimrLoc && !DbProvCommonUtil.isNullOrEmpty(gimrLoc.getValue()) && asmConfigObj.getAsmDiskGroupName().equalsIgnoreCase(gimrLoc.getValue()))
						GIMRFailureGroupList.add(asmConfigObj.getAsmfailureAndQuorumGroup());
					else
						ADDNDISKFailureGroupList.add(asmConfigObj.getAsmfailureAndQuorumGroup());
					
				}

				
				String asmDiskGroupNames = DbProvCommonUtil.implodeList(asmDiskGroupNameList, ",");
				// Disk lists are written joined by "|", which setData and the review page split
				// ASM_DISK_LISTS on.
				String asmDisks	 		 = DbProvCommonUtil.implodeList(asmDisksList, "|");
				String asmRed	 		 = DbProvCommonUtil.implodeList(asmDiskRedList, ",");
				String asmDiscoveryString= DbProvCommonUtil.implodeList(asmDiskStringList, ";");
				
				String diskCompatibleString= DbProvCommonUtil.implodeList(diskCompatibleList, ";");
				
				String asmFailureAndQuorumGroups= DbProvCommonUtil.implodeList(asmFailureAndQuorumGroupList, ";");

				String OCRvdskFailureAndQuorumGroups= DbProvCommonUtil.implodeList(OCRVTDSKFailureGroupList, ";");
				String GIMRFailureAndQuorumGroups= DbProvCommonUtil.implodeList(GIMRFailureGroupList, ";");
				String AddnFailureAndQuorumGroups= DbProvCommonUtil.implodeList(ADDNDISKFailureGroupList, ";");
				
				// These disk-group variables take the password's lock state, while the discovery,
				// compatibility and GI_AU_SIZE variables are written unlocked through bLock.
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DISK_GROUP_NAMES", asmDiskGroupNames , asmPassword.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_DISK_LISTS", 		asmDisks, asmPassword.isLock());
				
				String gridDisksFlag = "false";
				// The flag depends only on the joined string, so it is "true" exactly when the
				// first group's disk list starts with "/".
				if(asmDisks.startsWith("/")){
					gridDisksFlag = "true";
				}	
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GRID_DISK_FLAG", gridDisksFlag, asmPassword.isLock());
				
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "REDUNDANCYS", 		asmRed, asmPassword.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_DISK_STRINGS", 	asmDiscoveryString, bLock);
				
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "DISKGROUP_AU_COMPATIBLE", diskCompatibleString, bLock);	
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "GI_AU_SIZE", giAuSize, bLock);
				
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_FAILURE_AND_QUORUM_GROUPS", 	asmFailureAndQuorumGroups, asmPassword.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_OCRVDSK_FAILURE_AND_QUORUM_GROUPS", 	OCRvdskFailureAndQuorumGroups, asmPassword.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_GIMR_FAILURE_AND_QUORUM_GROUPS", 	GIMRFailureAndQuorumGroups, asmPassword.isLock());
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "ASM_ADDNDISKS_FAILURE_AND_QUORUM_GROUPS", 	AddnFailureAndQuorumGroups, asmPassword.isLock());
				


			}
		}catch (LockedVariableException lve){
			
		}		
	}

	/**
	 * @param siha the siha to set
	 */
	public void setSiha(boolean siha) {
		this.siha = siha;
	}

	/**
	 * @return the siha
	 */
	public boolean isSiha() {
		return siha;
	}

	/**
	 * @param setupGIMR the setupGIMR to set
	 */
	public void setSetupGIMR(boolean setupGIMR) {
		this.setupGIMR = setupGIMR;
	}
	
	/**
	 * @return the setupGIMR
	 */
	public boolean isSetupGIMR() {
		return setupGIMR;
	}
	
	
	/**
	 * @param gimrLoc the gimrLoc to set
	 */
	public void setGimrLoc(DbProvisioningVariableIntf gimrLoc) {
		this.gimrLoc = gimrLoc;
	}

	/**
	 * @param ocrVdskLoc the ocrVdskLoc to set
	 */
	public void setOcrVdskLoc(DbProvisioningVariableIntf ocrVdskLoc) {
		this.ocrVdskLoc = ocrVdskLoc;
	}

	/**
	 * @return the ocrVdskLoc
	 */
	public DbProvisioningVariableIntf getOcrVdskLoc() {
		// Like getSpFileLoc, a null or blank OCR/voting-disk location is replaced by the first
		// disk group name when read.
		if(null!=ocrVdskLoc && 
					((null != ocrVdskLoc.getValue() && ocrVdskLoc.getValue().trim().length() == 0) || null==ocrVdskLoc.getValue()) ){
			if(null!=asmConfigData && asmConfigData.size()>0)
				this.ocrVdskLoc.setValue(asmConfigData.get(0).getAsmDiskGroupName());
		}
		
		return ocrVdskLoc;
	}

	/**
	 * @return the gimrLoc
	 */
	public DbProvisioningVariableIntf getGimrLoc() {
		// A null or blank GIMR location also defaults to the first disk group name when read, so
		// both cluster locations can end up naming the same group.
		if(null!=gimrLoc && ((null != gimrLoc.getValue() && gimrLoc.getValue().trim().length() == 0) || null==gimrLoc.getValue()) ){
			if(null!=asmConfigData && asmConfigData.size()>0)
				this.gimrLoc.setValue(asmConfigData.get(0).getAsmDiskGroupName());
		}
		
		return gimrLoc;
	}

	/**
	 * @return isWindows
	 */
	public boolean isWindows() {
		return isWindows;
	}

	/**
	 * @param isWin to set
	 */
	public void setIsWindows(boolean isWin) {
		this.isWindows = isWin;
	}

	public boolean isEmptyASMData(){
			// Empty means asmConfigData is null or has no entries; the result is also stored in
			// emptyASMData.
			emptyASMData = false;
			if(null==asmConfigData || (null!=asmConfigData && asmConfigData.size() == 0)) {				
				emptyASMData = true;
			}
			return emptyASMData;
	}

	/**
	 * @param selectedProfile the selectedProfile to set
	 */
	public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
		this.selectedProfile = selectedProfile;
	}

	/**
	 * @return the selectedProfile
	 */
	public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
	}
	
	public void computeASMDiskInfoFromProfile(DbProvisioningASMConfigurationData asmBean, String asmDiskList, String asmDiskGroupName, String asmRedundancy, String asmFailureAndQuorumGroup){
		// The failure groups are applied to this instance's asmConfigData in order, not to
		// asmBean's list, and any extra tokens are ignored.
		computeASMDiskInfoFromProfile(asmBean,asmDiskList,asmDiskGroupName,asmRedundancy);
		if(!DbProvCommonUtil.isNullOrEmpty(asmFailureAndQuorumGroup)){
			StringTokenizer strTokenizer = new StringTokenizer(asmFailureAndQuorumGroup, ",");
			for(DbProvisioningASMConfig asmConfigObj:asmConfigData){			
				if(strTokenizer.hasMoreTokens()){
					String failureGroupStr		= strTokenizer.nextToken();
					asmConfigObj.setAsmfailureAndQuorumGroup(failureGroupStr);
				}
			}
		}
	}
	
	public void computeASMDiskInfoFromProfile(DbProvisioningASMConfigurationData asmBean, String asmDiskList, String asmDiskGroupName, String asmRedundancy){


		// Only fills an asmBean that has no disk-group data yet, and only when names, disk lists
		// and redundancies are all non-empty; otherwise nothing changes.
		if((null==asmBean.getAsmConfigData() || asmBean.getAsmConfigData().size()==0) 
				&& !DbProvCommonUtil.isNullOrEmpty(asmDiskGroupName)
				&& !DbProvCommonUtil.isNullOrEmpty(asmDiskList)
				&& !DbProvCommonUtil.isNullOrEmpty(asmRedundancy)){
			List<DbProvisioningASMConfig> asmConfigData = new ArrayList<DbProvisioningASMConfig>();
			
			// One config entry is created per comma-separated name; the first name is also used as
			// asmBean's spfile location when that location is empty.
			StringTokenizer strTokenizer = new StringTokenizer(asmDiskGroupName, ",");
			while(strTokenizer.hasMoreTokens()){
				DbProvisioningASMConfig asmConfigObj = new DbProvisioningASMConfig();
				asmConfigObj.setAsmDiskGroupName(strTokenizer.nextToken());
				asmConfigData.add(asmConfigObj);
				//Assume that first disk group is where spfile is going to be stored
				if(null != asmBean.getSpFileLoc() && 
						DbProvCommonUtil.isNullOrEmpty(asmBean.getSpFileLoc().getValue())){
					asmBean.getSpFileLoc().setValue(asmConfigObj.getAsmDiskGroupName());
				}
			}

			// Disk lists are matched to groups by position using ":" as the separator; a group
			// left without a token keeps a null disk list, and the same holds for redundancy
			// below.
			strTokenizer = new StringTokenizer(asmDiskList, ":");
			for(DbProvisioningASMConfig asmConfigObj:asmConfigData){			
				if(strTokenizer.hasMoreTokens()){
					String diskListStr		= strTokenizer.nextToken();
					asmConfigObj.setAsmDiskList(diskListStr);
				}
			}

			strTokenizer = new StringTokenizer(asmRedundancy, ",");
			for(DbProvisioningASMConfig asmConfigObj:asmConfigData){			
				if(strTokenizer.hasMoreTokens()){
					asmConfigObj.setAsmRedundancy(strTokenizer.nextToken());
				}
			}
			// The new list replaces asmBean's data; this instance changes only when asmBean is
			// this object.
			asmBean.setAsmConfigData(asmConfigData);
		}		
	}

	/**
	 * @return the auSizeMap
	 */
	public Map<String, String> getAuSizeMap() {
		return auSizeMap;
	}

	/**
	 * @return the asmCompatibilityMap
	 */
	public Map<String, String> getAsmCompatibilityMap() {
		return asmCompatibilityMap;
	}

	/**
	 * @return the databaseCompatibilityMap
	 */
	public Map<String, String> getDatabaseCompatibilityMap() {
		return databaseCompatibilityMap;
	}

	/**
	 * @return the advmCompatibilityMap
	 */
	public Map<String, String> getAdvmCompatibilityMap() {
		return advmCompatibilityMap;
	}

	/**
	 * @param setupASMFD the setupASMFD to set
	 */
	public void setSetupASMFD(boolean setupASMFD) {
		this.setupASMFD = setupASMFD;
	}
	
	public boolean isSetupASMFD() {
		return setupASMFD;
	}


	
}
