package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningDiskGroupBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class VmProvisionTrainBean extends AbstractTrainViewBean
        implements ValidateProvisioningData {

    private ResourceBundle msgBundle;

    private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

    private List<Cell> selectedCells;
    private VmCommonConfig vmCommonConfig = new VmCommonConfig();
    private ArrayList<VirtualMachine> vmList = null;

    // Infrastructure configuration
    private String domain;
    private String dns1;
    private String dns2;
    private String dns3;
    private String ntp1;
    private String ntp2;
    private String ntp3;

    // Software configuration
    private String inventoryLoc = "/u01/app/oraInventory";
    private List<SelectItem> gridInfraHomeList;
    private String gridInfraHome;
    private List<SelectItem> dbHomeList;
    private String dbHome;
    private String agentBase = "/u01/app/oracle/agent";
    private String agentPort = "3872";
    private List<SelectItem> privateSubnetMaskList;
    private String gdbName;
    private String dbsidName;
    private boolean dispPrivateBondingSelection = true;
    private String procInstName = null;
    private DbProvisioningClusterBean clusterInputBean = new DbProvisioningClusterBean();
    private DbProvisioningInitialDatabaseBean initialDbInputBean =
        new DbProvisioningInitialDatabaseBean();
    private List<FacesMessage> errorMessages;

    /**
     * Fails when a procedure execution with this name already exists for the current user. A null
     * or empty name passes without any lookup. Errors are appended to errorMessages, which is not
     * cleared here.
     */
    public boolean validateProcedureInstName() {

        if (errorMessages == null) {
            errorMessages = new ArrayList<FacesMessage>();
        }

        boolean retVal = true;
        if (!isNullOrEmpty(this.procInstName)) {
            try {
                EMConnection repConn =
                    (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
                // The result of this call is discarded; the manager used below comes from factory.
                ProcedureManagerFactory.instance(repConn).getConfigurationManager();
                ProcedureManager procMgr = factory.getManager();
                ProcedureExecution procExecObject =
                    procMgr.getExecutionByNameAndOwner(this.procInstName,
                                                       EMExecutionContext.getExecutionContext().getEMUser());
                if (null != procExecObject) {
                    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                       "Duplicate Instance name",
                                                       "Instance name already exists");
                    errorMessages.add(fm);
                    retVal = false;
                }

            } catch (SQLException e) {
                mLog.severe("Error during validation of instance name", e);
                FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   "Validation Error", e.getMessage());
                errorMessages.add(fm);
                retVal = false;
            } catch (PAFException e) {
                mLog.severe("Error during validation of instance name", e);
                FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   "Validation Error", e.getMessage());
                errorMessages.add(fm);
                retVal = false;
            }
        }
        return retVal;
    }

    //Get the scan name via the DbProvisioningClusterBean object and validate it

    private boolean validateScanInfo() {
        mLog.info("inside validateScanInfo", new Object[0]);
        String scan = clusterInputBean.getScanName();
        // This and the bad-character failure are reported through addMessage against the SCAN
        // component. The DNS failures below go into errorMessages instead.
        if (isNullOrEmpty(scan)) {
            addMessage(clusterInputBean.getScanCompId(),
                       msgBundle.getString("VALIDATE_SCAN_NAME_INVALID_LENGTH_TITLE"),
                       msgBundle.getString("VALIDATE_SCAN_NAME_EMPTY_MSG"),
                       FacesMessage.SEVERITY_ERROR);
            return false;
        }

        // Characters rejected in a SCAN name. Unlike the disk-group set, it includes '_' and does
        // not include ':'.
        String exclSpCharsStr = "_!@%^&*()+=\\|`~[{]};:'\",<>/?$# ";
        String BadChars =
            ValidationHelper.validateBadCharGetString(scan, exclSpCharsStr); //null or empty means good

        if (BadChars != null && !BadChars.isEmpty()) {
            String errorMsg =
                java.text.MessageFormat.format(msgBundle.getString("VALIDATE_SCAN_NAME_BADCHARS_MSG"),
                                               scan, BadChars);
            addMessage(clusterInputBean.getScanCompId(),
                       msgBundle.getString("VALIDATE_SCAN_NAME_VALIDCHARS_MSG"), errorMsg,
                       FacesMessage.SEVERITY_ERROR);
            return false;

        } else {
            //Check if the value is already being used or not
            try {
                // getAllByName either returns a non-empty array or throws UnknownHostException, so
                // the fall-through return below is reached only if the array is empty.
                InetAddress[] address = InetAddress.getAllByName(scan);
                if (address.length > 0) {
                    int timeOut = 5000;
                    boolean status =
                        InetAddress.getByName(scan).isReachable(timeOut);
                    // A name that resolves and answers within 5000 ms is reported as already in
                    // use, but the method still returns true. Only the collected message in
                    // errorMessages makes validate() skip the success message.
                    if (status == true) {
                        // the error message is collected, the check itself still returns true
                        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                           msgBundle.getString("VALIDATE_SCAN_NAME_TITLE"),
                                                           msgBundle.getString("VALIDATE_SCAN_NAME_USED_MSG")));
                        return true;
                    } else {
                        return true;
                    }
                }
                return true;
            }
            catch (UnknownHostException e) {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   msgBundle.getString("VALIDATE_SCAN_NAME_TITLE"),
                                                   msgBundle.getString("VALIDATE_SCAN_NAME_INVALID_MSG")));
                return false;
            } catch (IOException e1) {
                mLog.severe(e1.getMessage(), e1);
                return false;
            }


        }

    }

    private boolean validateListener() {
        String listenPort = clusterInputBean.getScanPort();
        // The SCAN port bounds are 1025 and 65536, as passed to ValidationHelper.isValidNumber.
        if (!ValidationHelper.isValidNumber(listenPort, 1025, 65536)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SCAN_PORT_TITLE"),
                                               msgBundle.getString("VALIDATE_SCAN_PORT_INVALID")));
            return false;
        }
        return true;
    }

    private boolean validateSoftware() {
        // Validates the values from vmCommonConfig, not this class's inventoryLoc, gridInfraHome
        // or dbHome fields. Checking stops at the first failure, so at most one message is added.
        String oraInventory = vmCommonConfig.getInventoryLoc();
        if (isNullOrEmpty(oraInventory)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_TITLE"),
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_EMPTY_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(oraInventory,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_TITLE"),
                                               msgBundle.getString("VALIDATE_ORAINVENTORY_ERR_MSG")));
            return false;
        }

        String gridHome = vmCommonConfig.getGridHome();
        if (isNullOrEmpty(gridHome)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GRID_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_GRID_HOME_EMPTY_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(gridHome,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GRID_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_GRID_HOME_ERR_MSG")));
            return false;
        }

        String dbHome = vmCommonConfig.getDbHome();
        if (isNullOrEmpty(dbHome)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_EMPTY_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(dbHome,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_TITLE"),
                                               msgBundle.getString("VALIDATE_DATABASE_HOME_ERR_MSG")));
            return false;
        }
        return true;
    }

    private boolean validateAgent() {
        // Checks the agentBase field of this class. Its default value passes the empty check.
        if (isNullOrEmpty(agentBase)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_TITLE"),
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_EMPTY_DIR_ERROR_MSG")));
            return false;
        } else if (!ValidationHelper.isValidDirectoryName(agentBase,
                                                          Integer.parseInt(getPlatformId()))) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_TITLE"),
                                               msgBundle.getString("VALIDATE_AGENT_INSTALLATION_DIR_INVALID_DIR_ERROR_MSG")));
            return false;
        }

        // An empty agent port fails the check without adding a message for the user.
        if (isNullOrEmpty(agentPort)) {
            return false;
        } else if (!ValidationHelper.isValidNumber(agentPort, 1, 65535)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_AGENT_PORT_TITLE"),
                                               msgBundle.getString("VALIDATE_AGENT_PORT_INVALID_NUM")));
            return false;
        }
        return true;
    }

    private boolean validateDatabase() {
        // Copies the global name and SID into the fields so they hold the last values checked,
        // even when the check fails.
        gdbName = initialDbInputBean.getGlbName();
        dbsidName = initialDbInputBean.getSid();
        if (isNullOrEmpty(gdbName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_EMPTY_MSG")));
            return false;
        }

        if (isNullOrEmpty(dbsidName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SID_TITLE"),
                                               msgBundle.getString("VALIDATE_SID_NAME_EMPTY_MSG")));
            return false;
        }
        // A PDB name is required only when the initial-database bean in vmCommonConfig has its CDB
        // flag set. Note that this reads vmCommonConfig's bean, while the global name and SID come
        // from this class's own initialDbInputBean.
        if (vmCommonConfig.getInitialDbInputBean().getCdbdefboolval()) {
            String pdbname = vmCommonConfig.getInitialDbInputBean().getPdbname();
            if (isNullOrEmpty(pdbname)) {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                   msgBundle.getString("VALIDATE_PDB_TITLE"),
                                                   msgBundle.getString("VALIDATE_PDB_NAME_EMPTY_MSG")));
                return false;
            }

        }
        String dbName;
        String domainName;

        // Splits the global name at its first dot only when the dot is not the first character.
        // For example "orcl.example.com" gives db name "orcl" and domain "example.com". A name
        // starting with a dot is kept whole as the db name, with an empty domain.
        int datIndex = gdbName.indexOf('.');
        if (datIndex > 0) {
            dbName = gdbName.substring(0, datIndex);
            domainName = gdbName.substring(datIndex + 1);
        } else {
            dbName = gdbName;
            domainName = "";
        }
        // The db name part must be at most 8 characters and the domain at most 128. These limits
        // apply to the parts, not to the whole global name.
        if (dbName.length() > 8) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_DBNAME_TOO_LONG")));
            return false;
        }

        if (domainName.length() > 128) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_DOMAIN_NAME_TOO_LONG")));
            return false;
        }

        if (!ValidationHelper.isCharValid(dbName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_GLOBAL_DB_NAME_TITLE"),
                                               msgBundle.getString("VALIDATE_DBNAME_CHAR_INVALID")));
            return false;
        }

        // validate sid
        if (dbsidName.length() > 12) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SID_TITLE"),
                                               msgBundle.getString("VALIDATE_SID_TOO_LONG")));
            return false;
        }
        if (!ValidationHelper.isCharValid(dbsidName)) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_SID_TITLE"),
                                               msgBundle.getString("VALIDATE_SID_CHAR_INVALID")));
            return false;
        }
        return true;
    }


    private boolean validateDiskGroup() {
        boolean validator = true;
        List<DbProvisioningDiskGroupBean> groupDisks =
            clusterInputBean.getGroupDisks();
        // An empty disk-group list is rejected before selectedCells is used. With one or more
        // groups, selectedCells must be non-null or the iterator call throws.
        if (groupDisks.size() == 0) {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("VALIDATE_DISK_GROUP_TITLE"),
                                               msgBundle.getString("VALIDATE_DISK_GROUP_EMPTY_MSG")));
            return false;
        } else {
            // Each disk group is checked against every selected cell, so one bad name is reported
            // once per cell until the break below. The loop stops after the first cell that
            // produced any failure.
            Iterator itor = selectedCells.iterator();
            while (itor.hasNext()) {
                Cell cell = (Cell)itor.next();
                String cellhost = cell.getCellName();

                try {

                    Iterator iter = groupDisks.iterator();

                    while (iter.hasNext()) {
                        DbProvisioningDiskGroupBean diskGroupBean =
                            (DbProvisioningDiskGroupBean)iter.next();

                        // get disk group name and validate it
                        String sDiskGroupName =
                            diskGroupBean.getDiskName();
                        if (isNullOrEmpty(sDiskGroupName) ||
                            (sDiskGroupName.length() < 1) ||
                            (sDiskGroupName.length() > 30)) {
                            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                               msgBundle.getString("VALIDATE_DISK_GROUP_TITLE"),
                                                               msgBundle.getString("VALIDATE_DISK_GROUP_LENGTH_ERR_MSG")));
                            validator = false;
                        } else {
                            //characters not allowed in a disk group name: Space,!,@,%,^,&,*,(,),+,=,\,|,`,~,[,{,],},;,',",,,<,>,/,?,#,$,:
                            String exclSpCharsStrnum =
                                " !@%^&*()+=\\|`~[{]};'\",<>/?#$:";
                            String BadChars =
                                    ValidationHelper.validateBadCharGetString(sDiskGroupName,
                                                                              exclSpCharsStrnum); //null or empty means good

                            if (BadChars != null && !BadChars.isEmpty()) {
                                String errorMsg =
                                    java.text.MessageFormat.format(msgBundle.getString("VALIDATE_DISK_GROUP_BADCHARS_MSG"),
                                                                   sDiskGroupName,
                                                                   BadChars);
                                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                   msgBundle.getString("VALIDATE_DISK_GROUP_ERR_MSG"),
                                                                   errorMsg));
                                validator = false;

                            }
                        }
                        // The existence check runs even when the name failed the length or
                        // character checks above, so populateAllDiskInfo may be called with a null
                        // or invalid name. A non-numeric count makes parseInt throw, which the
                        // catch below logs as a fetch failure.
                        String count =
                            populateAllDiskInfo(sDiskGroupName, cellhost);
                        if (Integer.parseInt(count) > 0) {
                            String smsg =
                                MessageFormat.format(msgBundle.getString("VALIDATE_DISK_GROUP_EXISTED_MSG"),
                                                     sDiskGroupName, cellhost);
                            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                               msgBundle.getString("VALIDATE_DISK_GROUP_TITLE"),
                                                               smsg));
                            validator = false;
                        } else {
                            // get disk size and validate it
                            String diskSize =
                                diskGroupBean.getDiskSize();
                            if (!ValidationHelper.isValidNumber(diskSize,
                                                                1,
                                                                65536)) {
                                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                                   msgBundle.getString("VALIDATE_DISK_SIZE_TITLE"),
                                                                   msgBundle.getString("VALIDATE_DISK_SIZE_EMPTY_MSG")));
                                validator = false;
                            }
                        }
                    }
                    if (!validator) {
                        break;
                    }
                } catch (Exception e) {
                    mLog.severe("Exception occured while fetching grid disks.  " +
                                e.getMessage(), e);
                    validator = false;
                }
            }
        }
        return validator;
    }

    /**
     * Runs one named check and shows the result. The list is cleared first so messages from an
     * earlier run are not shown again. An item other than "SCANE_NAME" or "DISK_GROUP" runs no
     * check and reports success.
     */
    public void validate(String item) {

        if (errorMessages == null) {
            errorMessages = new ArrayList<FacesMessage>();
        } else {
            errorMessages.clear();
        }
        boolean validator = true;
        String sucMsg = msgBundle.getString("VALIDATE_SUCCESS");
        if (item.equals("SCANE_NAME")) {
            //scanName test
            validator &= validateScanInfo();
            sucMsg = msgBundle.getString("VALIDATE_SCAN_SUCCESS");

        } else if (item.equals("DISK_GROUP")) {
            validator &= validateDiskGroup();
        }

        // Success is shown only if no check failed and nothing was collected. This matters for the
        // SCAN check, which can return true while still recording an "in use" error.
        if (validator && errorMessages.isEmpty()) {
            String headerMsg =
                msgBundle.getString("VALIDATE_GI_DB_HEADER");
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_INFO, headerMsg,
                                 sucMsg);
            FacesContext.getCurrentInstance().addMessage(null,
                                                         message);
        }
        showValidationMessages();
    }

    public VirtualMachine getFirstVM() {
        // Throws when vmList is empty or null. getFirstVMHeaderText returns "" for an empty list,
        // but it also requires vmList to be non-null.
        return vmList.get(0);
    }

    public String getFirstVMHeaderText() {
        if (vmList.size() > 0)
            return vmList.get(0).getHeaderText();
        return "";
    }


    public int getVmListSize() {
        return vmList.size();
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns3(String dns3) {
        this.dns3 = dns3;
    }

    public String getDns3() {
        return dns3;
    }

    public void setNtp1(String ntp1) {
        this.ntp1 = ntp1;
    }

    public String getNtp1() {
        return ntp1;
    }

    public void setNtp2(String ntp2) {
        this.ntp2 = ntp2;
    }

    public String getNtp2() {
        return ntp2;
    }

    public void setNtp3(String ntp3) {
        this.ntp3 = ntp3;
    }

    public String getNtp3() {
        return ntp3;
    }


    public void setDispPrivateBondingSelection(boolean dispPrivateBondingSelection) {
        this.dispPrivateBondingSelection = dispPrivateBondingSelection;
    }

    public boolean isDispPrivateBondingSelection() {
        return dispPrivateBondingSelection;
    }

    public void setPrivateSubnetMaskList(List<SelectItem> privateSubnetMaskList) {
        this.privateSubnetMaskList = privateSubnetMaskList;
    }

    public List<SelectItem> getPrivateSubnetMaskList() {
        return privateSubnetMaskList;
    }

    public void setInventoryLoc(String inventoryLoc) {
        this.inventoryLoc = inventoryLoc;
    }

    public String getInventoryLoc() {
        return inventoryLoc;
    }

    public void setGridInfraHomeList(List<SelectItem> gridInfraHomeList) {
        this.gridInfraHomeList = gridInfraHomeList;
    }

    public List<SelectItem> getGridInfraHomeList() {
        return gridInfraHomeList;
    }

    public void setDbHomeList(List<SelectItem> dbHomeList) {
        this.dbHomeList = dbHomeList;
    }

    public List<SelectItem> getDbHomeList() {
        return dbHomeList;
    }

    public void setGridInfraHome(String gridInfraHome) {
        this.gridInfraHome = gridInfraHome;
    }

    public String getGridInfraHome() {
        return gridInfraHome;
    }

    public void setDbHome(String dbHome) {
        this.dbHome = dbHome;
    }

    public String getDbHome() {
        return dbHome;
    }

    public void gridHomeValueChangeListener(ValueChangeEvent ve) {
        String oracleBasePrefix = "/u01/app";
        String oracleHomeSuffix = "/grid";
        String oracleBaseSuffix = "/grid";

        String version = (String)ve.getNewValue();
        String gridHome =
            oracleBasePrefix + "/" + version.substring(0, version.lastIndexOf('.')) +
            oracleHomeSuffix;
        // The grid base does not depend on the selected value; it is always "/u01/app/grid".
        String gridBase = oracleBasePrefix + oracleBaseSuffix;
        vmCommonConfig.setGridBase(gridBase);
        vmCommonConfig.setGridHome(gridHome);


    }

}
