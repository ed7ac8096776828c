package oracle.sysman.db.provisioning.model.beans.common.asm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * Bean holding one ASM disk group's settings as raw strings. Only the failure group and disk group
 * attribute getters derive or default values.
 */
public class DbProvisioningASMConfig {

	
	private   String asmDiskGroupName; 
	private   String asmDiskList;
	private   String asmRedundancy;
	private   String size;
	private   String asmfailureAndQuorumGroup;
	private   String  driveLetter;
	private   String diskNum;
	private   String  partNum;
	private   String  partStamp;
	private   String  diskGroupAttribute;
	private   String  asmFailureGroup;

	
	/** 
	 *  Method for setting the asm diskgroups
	 */
	public void setAsmDiskGroupName(String diskgrp){
		
	this.asmDiskGroupName=diskgrp;	
		
	}	
	
	/**
	 * Method for getting the asm diskgroups
	 * @return a string containing the disk groups
	 */
	
	public String getAsmDiskGroupName() {
		return this.asmDiskGroupName;
	}
	
	/** 
	 *  Method for setting the asm disk list
	 */
	public void setAsmDiskList(String diskList){
		 this.asmDiskList=diskList;
	}
	/**
	 * Method for getting the asm disk list
	 * @return a string of disk list
	 */
	public String getAsmDiskList() {
		return this.asmDiskList;
	}
	
	
	/** 
	 *  Method for setting the asm disk group redundancy
	 */
	public void setAsmRedundancy(String reudundancy){
		this.asmRedundancy=reudundancy;
	}
	/**
	 * Method for getting the asm disk group redundancy
	 * @return a string containing the redundancy
	 */
	public String getAsmRedundancy() {
		return this.asmRedundancy;
	}
	
/***
 * Method to set the asm failureAndQuorumGroup
 * @param failureAndQuorumGroup
 */
	public void setAsmfailureAndQuorumGroup(String failureAndQuorumGroup){
		this.asmfailureAndQuorumGroup=failureAndQuorumGroup;
		// Setting the raw failure/quorum string also rebuilds the derived asmFailureGroup, so the
		// two fields stay in step only when this setter is used.
		setAsmFailureGroup(failureAndQuorumGroup);
	}
	/***
	 * Method to get the asmfailureAndQuorumGroup
	 * @return asmfailureAndQuorumGroup
	 */
	public String getAsmfailureAndQuorumGroup() {
		return this.asmfailureAndQuorumGroup;
	}
	
	/***
	     * Method to process and set the asm failure group.
	     * @param failureAndQuorumGroup
	     */
	    public void setAsmFailureGroup(String failureAndQuorumGroup) {   	
		HashMap<String, List<String>> failureGroups =new HashMap<String, List<String>>();	
		String combinedFailureFroup="";
		// Parse only when a '|' appears after position 0. Input is comma-separated entries of the
		// form disk|group|quorumFlag.
		if( (failureAndQuorumGroup!=null && failureAndQuorumGroup.length()>0) && (failureAndQuorumGroup.indexOf("|")>0)){
			String[] diskArray = failureAndQuorumGroup.split(",");			
			Set<String> uniqueGroups = new HashSet<String>();
			Set<String> quorumGroups = new HashSet<String>();
			for(int i=0;i<diskArray.length;i++){
				String[] groupValues=diskArray[i].split("\\|");
				// Entries with fewer than three fields, or with a group name of one character or
				// less, are skipped entirely.
				if(groupValues.length>2 && groupValues[1].length()>1){
					uniqueGroups.add(groupValues[1]);
					// Any entry marked "true" (case-insensitive) makes its whole group a quorum
					// group.
					if(groupValues[2].equalsIgnoreCase("true"))quorumGroups.add(groupValues[1]);
				}				
			}
			Iterator<String> uniqGrps=uniqueGroups.iterator();	
			while(uniqGrps.hasNext()){ 
				List<String> disks=new ArrayList<String>();
				String failGroup=uniqGrps.next();
				for(int i=0;i<diskArray.length;i++){
					// Matching is a substring test on "|group|", so a disk field that itself
					// contains that text would also match.
					if(diskArray[i].contains("|"+failGroup+"|")){
						String[] groupValues=diskArray[i].split("\\|");						
						disks.add(groupValues[0]);							
					}			
				}								
				// Each key maps to its disks in input order. The order of groups in the output
				// follows HashMap iteration, not input order.
				failureGroups.put(failGroup, disks);						
			}
			combinedFailureFroup="";
			Iterator failureGroupsIterator = failureGroups.entrySet().iterator();			
			while (failureGroupsIterator.hasNext()) {
				Map.Entry mapElement = (Map.Entry)failureGroupsIterator.next();
				String keyValue = (String)mapElement.getKey();				
				boolean quorum=quorumGroups.contains(keyValue);				
				List<String> value = (ArrayList<String>)mapElement.getValue();
				// Each group is prefixed with a comma, and the first one is stripped afterwards.
				// Example: "d1|fg1|false,d2|fg1|false,d3|fg2|true" gives
				// "fg1(d1,d2),Quorum:fg2(d3)", with group order unspecified.
				combinedFailureFroup+=",";
				if(quorum){
					combinedFailureFroup+="Quorum:";
				}
				combinedFailureFroup+=keyValue; 
				String disks="(";
				for(int i=0;i<value.size();i++){ 
					disks+=","+value.get(i);					
				} 
				// "(" plus at least one ",disk" is longer than 2, so the leading "(," is collapsed
				// and the list is closed.
				if(disks.length()>2){
					disks=disks.replace("(,", "(");
					disks=disks+")";
				}else{
					// The result of replace is discarded, so this branch leaves
					// combinedFailureFroup unchanged.
					combinedFailureFroup.replace(keyValue, "");
				}	
				combinedFailureFroup+=disks;
			}
            // skip the initial comma
			if(combinedFailureFroup.length()>1){
				combinedFailureFroup=combinedFailureFroup.substring(1);			
			}
		}else if( (failureAndQuorumGroup!=null && failureAndQuorumGroup.length()>0) && (failureAndQuorumGroup.indexOf("|")==0)){ 
			// Input that starts with '|' is stored exactly as given, without parsing.
			combinedFailureFroup=failureAndQuorumGroup;		
		}else{   
			// Null, empty, or '|'-free input clears the derived failure group to an empty string.
			combinedFailureFroup="";
		}
		this.asmFailureGroup=combinedFailureFroup;
	}
	
	/***
	 * Method to get the processed asm failure group string.
	 * @return asmFailureGroup
	 */
	public String getAsmFailureGroup() {
		return this.asmFailureGroup;
	}
	
	
	/**
	 * Method to set the diskgroup size
	 * @param size
	 */
	
	public void setSize(String size){		
		this.size=size;
	} 
	
	/**
	 * method to get the diskgroup size
	 * @return size
	 */
	public String getSize() {
		return this.size;
	}
	
	
	
	
	public void setDriveLetter(String driveLetter){		
		this.driveLetter=driveLetter;
	}
	public String getDriveLetter() {
		return this.driveLetter;
	}

	
	public void setDiskNum(String diskNum){		
		this.diskNum=diskNum;
	}
	public String getDiskNum() {
		return this.diskNum;
	}
	
	
	public void setPartNum(String partNum){		
		this.partNum=partNum;
	}
	public String getPartNum() {
		return this.partNum;
	}
	
	
	public void setPartStamp(String partStamp){		
		this.partStamp=partStamp;
	}
	public String getPartStamp() {
		return this.partStamp;
	}

	
	
	
	public void setDiskGroupAttribute(String diskGroupAttribute){		
		this.diskGroupAttribute=diskGroupAttribute;
	}
	public String getDiskGroupAttribute() {
		// A null or empty attribute reads back as "::::" and is never returned as null.
		if(DbProvCommonUtil.isNullOrEmpty(this.diskGroupAttribute)){
			return "::::";
		}
		return this.diskGroupAttribute;
	}
	
}
