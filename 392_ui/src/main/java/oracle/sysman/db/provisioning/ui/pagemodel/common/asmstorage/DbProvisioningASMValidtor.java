/*
 * Checks the ASM storage settings entered for provisioning and collects each problem found as an
 * error FacesMessage instead of stopping at the first one. doValidation starts a new message list
 * and requires at least one disk group. Only then does it check the disk groups and the ASM
 * password. Outside RAC it also checks the listener port whenever the configuration bean exists.
 * Every check appends to the shared errorMessages list, and getFormattedMesg builds the message
 * text from resource keys. getErrorMessages returns the same list and is null until doValidation
 * has run.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfig;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningASMValidtor {
  /**
   * When true, the OCR/voting disk group needs more disks for each redundancy level, and
   * doValidation skips the listener port check.
   */
  private boolean isRAC = false;

  private boolean isASM = true;

  private DbProvisioningASMConfigurationData asmConfigBean;

  /**
   * Replaced by a new list on each doValidation call, so messages from an earlier run are dropped;
   * null before the first run.
   */
  private List<FacesMessage> errorMessages;

  private DbProvisioningResourceMapperBean resMapper;

  /**
   * Compared with the ASM password held by asmConfigBean; it goes through NVL before the
   * comparison.
   */
  private String asmConfirmPassword;

  private static Logger m_log = Logger.getLogger(DbProvisioningASMStoragePageModel.class);

  private boolean passwordsMatch = true;

  /**
   * Returns true only when the bean exists and its disk group list has at least one entry. On
   * either failure it adds DB_PROV_VAL_NO_DG_INFO as both summary and detail. The disk and
   * credential checks dereference the bean and its list without their own guards, so they depend
   * on this result.
   */
  private boolean validateConfigBean() {
    if (null == this.asmConfigBean) {
      this.errorMessages.add(new FacesMessage(
        FacesMessage.SEVERITY_ERROR,
        getFormattedMesg("DB_PROV_VAL_NO_DG_INFO"), getFormattedMesg("DB_PROV_VAL_NO_DG_INFO")));
      return false;
    }
    m_log.info("ASM Bean exists");
    List<DbProvisioningASMConfig> dgList = this.asmConfigBean.getAsmConfigData();
    if (null != dgList && dgList.size() >= 1) {
      return true;
    }
    this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
      getFormattedMesg("DB_PROV_VAL_NO_DG_INFO"), getFormattedMesg("DB_PROV_VAL_NO_DG_INFO")));
    return false;
  }

  public DbProvisioningASMValidtor(DbProvisioningASMConfigurationData asmConfigBean,
      String asmConfirmPassword,
      boolean isRac) {
    this.asmConfigBean = asmConfigBean;
    this.asmConfirmPassword = asmConfirmPassword;
    this.isRAC = isRac;
    this.resMapper = new DbProvisioningResourceMapperBean();
  }

  private void showEmptyMessage(String message) {
    showEmptyMessage(message, message);
  }

  /**
   * Both summary and detail use the DB_PROV_VAL_NOT_SPECIFIED_TITLE pattern, filled with title and
   * with message respectively.
   */
  private void showEmptyMessage(String title,
      String message) {
    this.errorMessages.add(new FacesMessage(
      FacesMessage.SEVERITY_ERROR,
      getFormattedMesg("DB_PROV_VAL_NOT_SPECIFIED_TITLE", title),
      getFormattedMesg("DB_PROV_VAL_NOT_SPECIFIED_TITLE", message)));
  }

  public List<FacesMessage> doValidation() {
    this.errorMessages = new ArrayList<FacesMessage>();

    if (this.isASM) {
      if (validateConfigBean()) {
        validateDiskInfo();
        validateCredInfo();
      }
      // Runs even when validateConfigBean failed because the disk group list was empty, as long as
      // the bean itself is non-null.
      if (!this.isRAC && null != this.asmConfigBean) {
        validateListener(false);
      }
    }

    return this.errorMessages;
  }

  /**
   * isScan only changes the entity name shown in the message, not the check itself.
   */
  private boolean validateListener(boolean isScan) {
    
    String entity = isScan ? "SCAN" : "Listener";
    String listenPort ;

    // Under RAC the port is fixed at "1521" rather than read from the bean.
    if ((isRAC)) { 
    	listenPort="1521"; 
    }else {
    	listenPort = this.asmConfigBean.getAsmListener().getValue();
    }
    	  
    
    // The bounds 1025 and 65536 go to DbProvCommonUtil.isValidNumber, so whether each end is
    // inclusive depends on that helper.
    if (!DbProvCommonUtil.isValidNumber(listenPort, 1025, 65536)) {
      this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
        getFormattedMesg("DB_PROV_VAL_INVALID_PORT_TITLE"),
        getFormattedMesg("DB_PROV_VAL_INVALID_PORT_MESG", entity)));
      return false;
    }

    return true;
  }

  /**
   * With no varargs, data is an empty array rather than null, so MessageFormat.format still runs.
   * Quote characters in a resource pattern are therefore always treated as MessageFormat quoting.
   * A placeholder {0} receives data[0].
   */
  private String getFormattedMesg(String input, Object... data) {
    if (null == this.resMapper) {
      this.resMapper = new DbProvisioningResourceMapperBean();
    }
    input = this.resMapper.get(input).toString();
    if (null != data) {
      input = MessageFormat.format(input, data);
    }
    return input;
  }

  /**
   * An empty password is reported alone; the match against the confirmation is only checked once a
   * password is present. At most one message is added.
   */
  private boolean validateCredInfo() {
    String asmPwd = this.asmConfigBean.getAsmPassword().getValue();

    String cfmPwd =DbProvCommonUtil.NVL(this.asmConfirmPassword);

    if (DbProvCommonUtil.isNullOrEmpty(asmPwd)) {
      this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
        getFormattedMesg("DB_PROV_VAL_NO_ASM_PWD_TITLE"),
        getFormattedMesg("DB_PROV_VAL_NO_ASM_PWD_MESG")));
      return false;
    }
    if (!asmPwd.equals(cfmPwd)) {
      this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
        getFormattedMesg("DB_PROV_VAL_NOMATCH_ASM_PWD_TITLE"),
        getFormattedMesg("DB_PROV_VAL_NOMATCH_ASM_PWD_MESG")));
      return false;
    }
    
    return true;
  }

  /**
   * Handles each disk group in turn: its name format, case-insensitive name uniqueness, each
   * comma-separated disk path, disk reuse across groups, disk count for the chosen redundancy, and
   * the failure group rules.
   */
  private boolean validateDiskInfo() {
    boolean retVal = true;

    // Names are stored lower-cased, so "DATA" and "data" count as duplicates.
    Set<String> uniqueGroups = new HashSet<String>();
    // Spans all disk groups and maps a disk path to the last group that listed it. A disk named in
    // two groups is therefore reported, and the message names the earlier group.
    Map<String, String> uniqueDisks = new HashMap<String, String>();

    // Compared case-sensitively with each group name to pick out the OCR/voting disk group.
    String ocrVdiskGroup = this.asmConfigBean.getOcrVdskLoc().getValue();
    boolean validateFailureGroup = true;
    // Read only when this group's failure group string is non-empty, and in that case it was just
    // recomputed for this group.
    int failGrpCount = 0;
	for (DbProvisioningASMConfig asmBean : this.asmConfigBean.getAsmConfigData()) {
      String thisGroup = DbProvCommonUtil.NVL(asmBean.getAsmDiskGroupName());
      String disks = DbProvCommonUtil.NVL(asmBean.getAsmDiskList());
      String failureGroups = DbProvCommonUtil.NVL(asmBean.getAsmfailureAndQuorumGroup());
      // An empty failure group string turns off the failure group count check for this group.
      validateFailureGroup = true;
      if(failureGroups==null || failureGroups.length()==0){
    	  validateFailureGroup = false;
      }
      String thisRed = asmBean.getAsmRedundancy();

      boolean groupBool = DbProvCommonUtil.isValidInput(thisGroup,
        "^[A-Za-z][A-Za-z0-9_-]{1,29}");
      if (!groupBool) {
        this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
          getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE"),
          getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_MESG")));
		
      }
      // Duplicate names are checked only for names that passed the format check.
      if (groupBool && !uniqueGroups.add(thisGroup.toLowerCase())) {
        this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
          getFormattedMesg("DB_PROV_VAL_DUPE_GROUP_NAME_TITLE"),
          getFormattedMesg("DB_PROV_VAL_DUPE_GROUP_NAME_MESG", thisGroup)));
      }
      retVal = groupBool;

      // Duplicate detection below runs only while diskBool is true, that is, while the list is
      // non-empty and every path checked so far is valid.
      boolean diskBool = !DbProvCommonUtil.isNullOrEmpty(disks);
      int diskCount = 0;
      String[] diskArray = disks.split(",");
      boolean validAsmPath = true;
      for (String disk : diskArray) {
		validAsmPath = DbProvCommonUtil.isValidAsmDiskList(disk);
		  if(!validAsmPath){
			  diskBool = false;
			  retVal = false;
			  this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					  getFormattedMesg("DB_PROV_VAL_LOC_TITLE", "ASM Disk", "Disk Group"),
					  getFormattedMesg("DB_PROV_VAL_LOC_MESG", "ASM Disk " + disk, thisGroup)));
		  }
        if ((diskBool) && (uniqueDisks.containsKey(disk))) {
          this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            getFormattedMesg("DB_PROV_VAL_DUPE_ASM_TITLE"),
            getFormattedMesg("DB_PROV_VAL_DUPE_ASM_MESG", disk, thisGroup,
            uniqueDisks.get(disk))));
          retVal = false;
        }
        else {
          // diskCount counts each entry not reported as a duplicate.
          diskCount++;
        }
        uniqueDisks.put(disk, thisGroup);
      }

	  Map<String, String> quorumFailGroupMissing = new HashMap<String, String>();
	  Map<String,Integer> failGroupCount = new HashMap<String,Integer>();
	  Set<String> uniqFgrps = new HashSet<String>();
      if(failureGroups!=null && failureGroups!="" ) {
		  // Entries are "disk|failureGroup|isQuorum", separated by commas
		  String[] fGrps = failureGroups.split(",");
		  int i=0;
		  for(String fgrpDisk: fGrps ){
			  i++;
			  String[] vals = fgrpDisk.split("\\|");
			  // Entries with fewer than three parts are ignored. Boolean.valueOf and parseBoolean
			  // treat only "true" (any case) as a quorum disk.
			  if(vals.length>2){
				  // Collects quorum disks that have an empty failure group name.
				  if((Boolean.valueOf(vals[2]) && (vals[1]!=null && vals[1].length()==0))){
					  quorumFailGroupMissing.put(vals[0], vals[2]);
				  }

				  if(vals[1]!=null && vals[1].length()!=0 ){
					  if(failGroupCount.containsKey(vals[1])){
						  failGroupCount.put(vals[1],failGroupCount.get(vals[1])+1);
					  }else {
						  failGroupCount.put(vals[1],1);
					  }
				  }

				  // Only non-quorum disks count toward distinct failure groups. A blank name is
				  // made unique by appending the entry's position, so each unnamed disk counts as
				  // its own group. For example, "d1|FG1|false,d2|FG1|false,d3||false" gives the
				  // set {FG1, "3"}, so the count is 2.
				  if(!Boolean.parseBoolean(vals[2])){
					  if(vals[1]!=null && (vals[1]=="" || vals[1].length()==0) ){
						  uniqFgrps.add(vals[1]+i);
					  }else {
						  uniqFgrps.add(vals[1]);
					  }
				  }
			  }
		  }
		  failGrpCount = uniqFgrps.size();
	  }

      Boolean isOcrVdiskGroup = thisGroup.equals(ocrVdiskGroup);

      int requiredDiskForNormal;
      int requiredDiskForHigh;
      // The OCR/voting group under RAC needs 3 disks for NORMAL and 5 for HIGH; other groups need
      // 2 and 3. Any other redundancy value needs 1.
      if (this.isRAC && isOcrVdiskGroup) {
        requiredDiskForNormal = 3;
        requiredDiskForHigh = 5;
      }
      else {
        requiredDiskForNormal = 2;
        requiredDiskForHigh = 3;
      }

      int requiredDisks = thisRed.equalsIgnoreCase("NORMAL") ? requiredDiskForNormal :
        thisRed.equalsIgnoreCase("HIGH") ? requiredDiskForHigh : 1;

      // Example: a NORMAL group outside the OCR rule with one disk needs 2, so it gets the "less
      // disk" message.
      if (diskCount < requiredDisks) {
        retVal = false;
        if (this.isRAC && isOcrVdiskGroup)
          this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            getFormattedMesg("DB_PROV_VAL_LESS_DISK_TITLE"),
            getFormattedMesg("DB_PROV_VAL_LESS_VOTING_DISK_MESG", thisRed, requiredDisks)));
        else {
          this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            getFormattedMesg("DB_PROV_VAL_LESS_DISK_TITLE"),
            getFormattedMesg("DB_PROV_VAL_LESS_DISK_MESG", thisRed, requiredDisks)));
        }
      }

	  // The number of distinct failure groups must reach the same disk minimum. For example, HIGH
	  // with failGrpCount 2 against a required 3 fails.
	  if(validateFailureGroup){
		  if(failGrpCount < requiredDisks){
			retVal = false;
			if ((this.isRAC && isOcrVdiskGroup) && failGrpCount < requiredDisks){
				this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						getFormattedMesg("DB_PROV_VAL_OCR_FAIL_GROUP_RULE_FAILURE"),
						getFormattedMesg("DB_PROV_VAL_OCR_FAIL_GROUP_RULE_FAILURE", requiredDisks,thisRed)));
			}else{
				this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_RULE_FAILURE"),
						getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_RULE_FAILURE", requiredDisks,thisRed,thisGroup)));
			}
		  }
	  }

	  // Joins the disk names with a leading comma and then strips that comma. The order follows
	  // HashMap iteration and is unspecified.
	  if(quorumFailGroupMissing.size()>0){
		  String diskNotHavingFailGroups = "";
		  for (Map.Entry<String,String> entry: quorumFailGroupMissing.entrySet()) {
			  diskNotHavingFailGroups = diskNotHavingFailGroups+","+entry.getKey();
		  }
		  if(diskNotHavingFailGroups.length()>1){
			  diskNotHavingFailGroups = 	diskNotHavingFailGroups.substring(1);
		  }
		  this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
				  getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_NAME_MISSING"),
				  getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_NAME_MISSING", diskNotHavingFailGroups)));
	  }
	  // Compares each failure group's disk count with the first value taken from the map. At most
	  // one mismatch message is added per disk group.
	  if(failGroupCount.size()>0){
		  Integer failGrpFirstEntry = (Integer) failGroupCount.values().toArray()[0];
		  for (Map.Entry<String,Integer> FGroup : failGroupCount.entrySet()){
			  if(FGroup.getValue()!=failGrpFirstEntry){
				  this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						  getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_DISK_COUNT_MISMATCH"),
						  getFormattedMesg("DB_PROV_VAL_FAIL_GROUP_DISK_COUNT_MISMATCH",thisGroup)));
				  break;
			  }
		  }
	  }

    }

    return retVal;
  }

  /**
   * Returns the list built by the last doValidation call, or null if doValidation has not run yet.
   */
  public List<FacesMessage> getErrorMessages() {
    return this.errorMessages;
  }

  public void setPasswordsMatch(boolean passwordsMatch) {
    this.passwordsMatch = passwordsMatch;
  }
}
