/*
 * Backs the page where the OS groups for a provisioning task are reviewed and edited, with one row
 * per group and a single lock toggle for the whole list. setPageModel builds the editable rows
 * from the model's group variables, filling empty names first from the selected profile and then
 * from built-in defaults. The page edits those rows, and doValidation checks each group name and
 * ID. updateData copies the rows back to the model variables by position and then saves them,
 * writing the shared lock flag onto every variable. getPageConfigStatus reports how complete the
 * model is, and processSave hands the model's group list to the save utility.
 */
package oracle.sysman.db.provisioning.ui.view.common.usergroups;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.common.impl.groups.DbProvisioningOSGroup;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.osgroups.DbProvisioningOSGroupUIVariable;
import oracle.sysman.db.provisioning.ui.pagemodel.common.usergroups.DbProvisioningOSUserGroupPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningOSGroupViewBean implements
        DbProvisioningUIPageInterface {

    private static Logger                                  m_log               =
            Logger.getLogger(DbProvisioningOSGroupViewBean.class);

    /**
     * Icon paths the page can show for the locked and unlocked states of the group list.
     */
    private String                                         lockedImg           =
            "/images/credentialprov_ena.png";
    private String                                         unlockedImg         =
            "/images/unlock_ena.png";
    private DbProvisioningOSUserGroupPageModel             pageModel;
    /**
     * Editable copies of the model's group variables, in the same order as the model's variable
     * list; updateData relies on that order to pair them by index.
     */
    private List<DbProvisioningOSGroupUIVariable>          osGroupUIList;
    /**
     * Maps each group variable name to the resource key of its display label; getUIVar reads it
     * for every row.
     */
    private Map<String, String>                            descMap;
    private DbProvisioningResourceMapperBean               resMapper;
    /**
     * One lock flag for the whole list. It is seeded from whether all model variables are locked
     * and is written onto every variable in updateData.
     */
    private boolean                                        osGroupUIListLock;
    private List<FacesMessage>                             errorMessages;
    private RichCommandImageLink                           groupListLock;
    /**
     * Maps a group variable name to the key under which the selected profile's data holds its
     * value. The GIMR variants read the same keys as their plain counterparts, and OINSTALL_GROUP
     * has no entry, so it never takes a value from the profile.
     */
    private Map<String, String>                            varToProfileDataMap =
            new HashMap();
    /**
     * Fallback group names, which getUIVar applies only when no inventory group has a value.
     */
    private Map<String, String>                            defaultValues;

    private static final String INVENTORY_GROUP  = "oinstall";
    private static final String ASMDBA_GROUP     = "asmdba";
    private static final String ASMOPER_GROUP    = "asmoper";
    private static final String OSDBA_GROUP      = "dba";
    private static final String OSOPER_GROUP     = "oper";
    private static final String OSASM_GROUP      = "asmadmin";
    private static final String OSBACKUPDBA_GROUP = "backupdba";
    private static final String OSDGDBA_GROUP    = "dgdba";
    private static final String OSKMDBA_GROUP    = "kmdba";
    private static final String OSRACDBA_GROUP   = "racdba";

    public DbProvisioningOSGroupViewBean() {
        resMapper = new DbProvisioningResourceMapperBean();
        // Fills descMap, defaultValues and varToProfileDataMap, which setPageModel needs in order
        // to build rows.
        initResStrings();
    }

    public void setGroupListLock(RichCommandImageLink groupListLock) {
        this.groupListLock = groupListLock;
    }

    public RichCommandImageLink getGroupListLock() {
        return groupListLock;
    }

    private void initResStrings() {
        descMap = new HashMap();
        descMap.put("OINSTALL_GROUP", "DB_PROV_OS_GROUP_INVENTORY");
        descMap.put("ASMDBA_GROUP", "DB_PROV_OS_GROUP_ASMDBA");
        descMap.put("ASMOPER_GROUP", "DB_PROV_OS_GROUP_ASMOPER");
        descMap.put("OSASM_GROUP", "DB_PROV_OS_GROUP_ASMADMIN");
        descMap.put("OSDBA_GROUP", "DB_PROV_OS_GROUP_DBA");
        descMap.put("OSOPER_GROUP", "DB_PROV_OS_GROUP_OPER");
        descMap.put("OSBACKUPDBA_GROUP", "DB_PROV_OS_GROUP_OSBACKUPDBA");
        descMap.put("OSDGDBA_GROUP", "DB_PROV_OS_GROUP_OSDGDBA");
        descMap.put("OSKMDBA_GROUP", "DB_PROV_OS_GROUP_OSKMDBA");
        descMap.put("OSRACDBA_GROUP", "DB_PROV_OS_GROUP_OSRACDBA");
        descMap.put("CHECK_GROUP_WITH_ID",
                    "DB_PROV_OS_GROUP_CHECK_WITH_ID");
        descMap.put("CREATE_MISSING_GROUP", "DB_PROV_OS_GROUP_CREATE_NEW");
        descMap.put("CREATE_MISSING_GROUP_WITH_ID",
                    "DB_PROV_OS_GROUP_CREATE_NEW_WITH_ID");
        descMap.put("OSDBA_GROUP_GIMR", "DB_PROV_OS_GROUP_DBA_GIMR");
        descMap.put("OSOPER_GROUP_GIMR", "DB_PROV_OS_GROUP_OPER_GIMR");
        descMap.put("OSBACKUPDBA_GROUP_GIMR",
                    "DB_PROV_OS_GROUP_OSBACKUPDBA_GIMR");
        descMap.put("OSDGDBA_GROUP_GIMR", "DB_PROV_OS_GROUP_OSDGDBA_GIMR");
        descMap.put("OSKMDBA_GROUP_GIMR", "DB_PROV_OS_GROUP_OSKMDBA_GIMR");
        descMap.put("OSRACDBA_GROUP_GIMR", "DB_PROV_OS_GROUP_OSRACDBA_GIMR");

        defaultValues = new HashMap();
        defaultValues.put("OINSTALL_GROUP", "oinstall");
        defaultValues.put("OSDBA_GROUP", "dba");
        defaultValues.put("OSDBA_GROUP_GIMR", "dba");
        defaultValues.put("OSASM_GROUP", "asmadmin");
        defaultValues.put("OSOPER_GROUP", "oper");
        defaultValues.put("OSOPER_GROUP_GIMR", "oper");
        defaultValues.put("ASMOPER_GROUP", "asmoper");
        defaultValues.put("ASMDBA_GROUP", "asmdba");
        defaultValues.put("OSBACKUPDBA_GROUP", "backupdba");
        defaultValues.put("OSBACKUPDBA_GROUP_GIMR", "backupdba");
        defaultValues.put("OSDGDBA_GROUP", "dgdba");
        defaultValues.put("OSDGDBA_GROUP_GIMR", "dgdba");
        defaultValues.put("OSKMDBA_GROUP", "kmdba");
        defaultValues.put("OSKMDBA_GROUP_GIMR", "kmdba");
        defaultValues.put("OSRACDBA_GROUP", "racdba");
        defaultValues.put("OSRACDBA_GROUP_GIMR", "racdba");

        varToProfileDataMap.put("OSDBA_GROUP", "DB_OSDBA_GROUP_NAME.");
        varToProfileDataMap.put("OSASM_GROUP", "GRID_ASM_GROUP");
        varToProfileDataMap.put("OSOPER_GROUP", "DB_OSOPER_GROUP_NAME.");
        varToProfileDataMap.put("ASMOPER_GROUP", "GRID_OPER_GROUP");
        varToProfileDataMap.put("ASMDBA_GROUP", "GRID_DBA_GROUP");
        varToProfileDataMap.put("OSBACKUPDBA_GROUP", "OSBACKUPDBA_GROUP");
        varToProfileDataMap.put("OSDGDBA_GROUP", "OSDGDBA_GROUP");
        varToProfileDataMap.put("OSKMDBA_GROUP", "OSKMDBA_GROUP");
        varToProfileDataMap.put("OSRACDBA_GROUP", "OSRACDBA_GROUP");

        varToProfileDataMap.put("OSDBA_GROUP_GIMR",
                                "DB_OSDBA_GROUP_NAME.");
        varToProfileDataMap.put("OSOPER_GROUP_GIMR",
                                "DB_OSOPER_GROUP_NAME.");
        varToProfileDataMap.put("OSBACKUPDBA_GROUP_GIMR",
                                "OSBACKUPDBA_GROUP");
        varToProfileDataMap.put("OSDGDBA_GROUP_GIMR", "OSDGDBA_GROUP");
        varToProfileDataMap.put("OSKMDBA_GROUP_GIMR", "OSKMDBA_GROUP");
        varToProfileDataMap.put("OSRACDBA_GROUP_GIMR", "OSRACDBA_GROUP");
    }

    @Override
    public boolean doValidation() {
        boolean retValue = true;
        // Without a page model or a built row list nothing is checked, errorMessages keeps its
        // earlier value and validation passes.
        if ((null != pageModel) && (null != osGroupUIList)) {
            errorMessages = new ArrayList();
            // Every row is checked and every problem is added, so one run can report several
            // errors rather than stopping at the first.
            for (DbProvisioningOSGroupUIVariable oVar: osGroupUIList) {
                String gid = oVar.getGroupID();
                String gname = oVar.getValue();
                String gtitle = oVar.getDisplayName();
                m_log.info("validating group " + gname + " with gid " +
                           gid);
                // The ID check runs before the name check, so a row with a bad ID and an empty
                // name still gets its ID error.
                if (!isValidGroupID(gid)) {
                    errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                       getFormattedMesg("DB_PROV_VAL_GID_TITLE"),
                                                       getFormattedMesg("DB_PROV_VAL_GID_MESG")));
                    retValue = false;
                }
                // An empty name ends this row's checks, so the pattern below never sees null. For
                // OSOPER_GROUP and ASMOPER_GROUP an empty name is accepted with no message.
                if (DbProvCommonUtil.isNullOrEmpty(gname)) {
                    //Skip this check for OPER and ASMOPER group
                    if(!("OSOPER_GROUP".equals(oVar.getName())||("ASMOPER_GROUP".equals(oVar.getName())))){
                      errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                       getFormattedMesg("DB_PROV_VAL_NO_GNAME_TITLE"),
                                                       getFormattedMesg("DB_PROV_VAL_NO_GNAME_MESG",
                                                                        gtitle)));
                      retValue = false;
                    }
                    continue;
                }
                // matches requires the whole name to fit: a letter or digit, then 1 to 127
                // letters, digits, underscores or hyphens, giving lengths 2 to 128. So dba passes,
                // while a single letter or a name containing a dot fails.
                String regex =
                    "^[A-Za-z0-9][A-Za-z0-9_-]{1,127}"; //This line is to validate the given group name for allowable characters
                if (!gname.matches(regex)) {
                    errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                       getFormattedMesg("DB_PROV_VAL_GNAME_TITLE"),
                                                       getFormattedMesg("DB_PROV_VAL_GNAME_MESG",
                                                                        gtitle)));
                    retValue = false;
                }
            }
        }
        return retValue;
    }

    // Group ID must be "AUTO" or a number in the range 0..65535
    private boolean isValidGroupID(String gid) {
        if ("AUTO".equals(gid)) // if auto, id need not be specified
            return true;
        if (null == gid) {
            return false;
        }
        // Text that fails to parse leaves -1, so a value such as abc is rejected by the range
        // check below. For example, 100 passes and 70000 fails.
        int numGid = -1;
        try {
            numGid = Integer.parseInt(gid);
        } catch (Exception e) {

        }
        if ((numGid < 0) || (numGid > 65535))
            return false;
        else
            return true;
    }

    @Override
    public int getPageConfigStatus() {
        // Unconfigured unless every variable has a value; configured and locked only when every
        // variable is also locked.
        int retVal = DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
        if ((null != pageModel) && (null != pageModel.getOsGroupList()) &&
            pageModel.getOsGroupList().isAllVarsValueSet()) {
            retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED;
            if (pageModel.getOsGroupList().isAllVarsLocked()) {
                retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
            }
        }
        return retVal;
    }

    @Override
    public void updateData() {
        if ((null != pageModel) && (null != osGroupUIList) &&
            (null != pageModel.getOsGroupList())) {
            // Pairs rows and model variables by index, so the row list must follow the model
            // list's order and have no more entries than it.
            for (int i = 0; i < osGroupUIList.size(); i++) {
                updateBackendData(osGroupUIList.get(i),
                                  (DbProvisioningOSGroup) pageModel.getOsGroupList()
                                  .getVariableList().get(i));
                m_log.info(" " + pageModel.getOsGroupList().getVariableList().get(i));
            }
            // Runs once, after all rows are copied, so the save sees the complete set of values.
            pageModel.getOsGroupList().saveBeanToDP();

        }
    }

    @Override
    public List<FacesMessage>
    getMessages(FacesMessage.Severity severityType) {
        return errorMessages;
    }

    public String getLockedImg() {
        return this.lockedImg;
    }

    public String getUnlockedImg() {
        return this.unlockedImg;
    }

    public void
    setPageModel(DbProvisioningOSUserGroupPageModel pageModel) {

        m_log.info("+ page model :" + pageModel);
        this.pageModel = pageModel;
        if (null != pageModel) {
            // When a task selector is present, the model's group list is reinitialized before any
            // rows are built from it.
            if (null != pageModel.getTaskSelector()) {
                pageModel.getOsGroupList().reinitializeList();
            }
            // recreate the ui var list if original list is null
            if ((null == osGroupUIList) &&
                ((null != pageModel.getOsGroupList()) &&
                 (null != pageModel.getOsGroupList().getVariableList()))) {
                List<DbProvisioningOSGroup> origList =
                    pageModel.getOsGroupList().getVariableList();
                osGroupUIList =
                        new ArrayList(origList.size());
                // Computed once over the model's own values before any default is filled in, so a
                // default never counts as a set inventory group.
                boolean isOinstallGroupSet = isOinstallGroupSet(origList);
                for (DbProvisioningOSGroup origOSGroup : origList) {
                    osGroupUIList.add(getUIVar(origOSGroup,
                                               isOinstallGroupSet));
                }
                // Seeds the shared lock flag from the model, so the toggle starts out reflecting
                // whether every variable is already locked.
                setOsGroupUIListLock(pageModel.getOsGroupList().isAllVarsLocked());
            }
        }
    }

    private boolean isOinstallGroupSet(List<DbProvisioningOSGroup> origList) {
      for (DbProvisioningOSGroup osGroup : origList) {
          if (osGroup != null) {
              // Only a non-empty OINSTALL_GROUP value counts, and null entries are skipped.
              if ( "OINSTALL_GROUP".equals(osGroup.getName()) && !DbProvCommonUtil.isNullOrEmpty(osGroup.getValue()) ) {
                return true;
              }
          }
      }
      return false;
    }

    private DbProvisioningOSGroupUIVariable
    getUIVar(DbProvisioningOSGroup varIntf, boolean isOinstallGroupSet) {
        DbProvisioningOSGroupUIVariable retVar =
            new DbProvisioningOSGroupUIVariable(varIntf.getName(),
                                                varIntf.getValue(),
                                                resMapper.getResourceString(descMap.get(varIntf.getName())),
                                                varIntf.isLock(), true);
        retVar.setGroupID(varIntf.getGroupID());
        m_log.info(" GROUP ID " + varIntf.getGroupID());
        // Values are chosen in this order: the model's own value, then the selected profile's
        // value, then the built-in default. For example, an empty OSDBA_GROUP whose profile data
        // has DB_OSDBA_GROUP_NAME. set to dba1 becomes dba1; with no profile value and no
        // inventory group set, it becomes dba.
        if (DbProvCommonUtil.isNullOrEmpty(retVar.getValue())) {
            if ((null != getPageModel()) &&
                (null != getPageModel().getOsGroupList()) &&
                (null != getPageModel().getOsGroupList().getSelectedProfile())) {
                DbProvisioningProfile profile =
                    pageModel.getOsGroupList().getSelectedProfile();
                if (varToProfileDataMap.containsKey(retVar.getName())) {
                    // read value from
                    // profile
                    // level key
                    String sVal =
                        (String) profile.getProfileData().get(varToProfileDataMap.get(retVar.getName()));
                    if (!DbProvCommonUtil.isNullOrEmpty(sVal)) {
                        retVar.setValue(sVal);
                        // Returns early so that a profile value is never replaced by the default.
                        return retVar;
                    }
                }
            }
            if (DbProvCommonUtil.isNullOrEmpty(retVar.getValue())) {
                // Use the default group names only when no inventory group is set
                if (! isOinstallGroupSet) {
                  retVar.setValue(defaultValues.get(retVar.getName()));
                }
            }
        }
        return retVar;

    }

    private void
    updateBackendData(DbProvisioningOSGroupUIVariable uiVar,
                      DbProvisioningOSGroup backendVar) {
        // The name, value and ID come from the row, but the lock comes from the single page-wide
        // flag rather than from the row.
        backendVar.updateData(uiVar.getName(), uiVar.getValue(),
                              uiVar.getGroupID(),
                              isOsGroupUIListLock());
    }

    public DbProvisioningOSUserGroupPageModel getPageModel() {
        return pageModel;
    }

    public void
    setOsGroupUIList(List<DbProvisioningOSGroupUIVariable> osGroupUIList) {
        this.osGroupUIList = osGroupUIList;
    }

    public List<DbProvisioningOSGroupUIVariable>
    getOsGroupUIList() {
        return osGroupUIList;
    }

    public void setOsGroupUIListLock(boolean osGroupUIListLock) {
        this.osGroupUIListLock = osGroupUIListLock;
    }

    public boolean isOsGroupUIListLock() {
        return osGroupUIListLock;
    }

    public DbProvisioningResourceMapperBean getResMapper() {
        return resMapper;
    }

    public void
    setResMapper(DbProvisioningResourceMapperBean resMapper) {
        this.resMapper = resMapper;
    }

    @Override
    public void processSave() {
        if ((null != getPageModel()) &&
            (null != getPageModel().getOsGroupList())) {
            // Saves the model's group list as it stands; copying row edits into that list is left
            // to updateData.
            DbProvisioningSIDBProcedureUtil.save(getPageModel().getOsGroupList());
        }
    }

    private String getFormattedMesg(String input, Object... data) {
        // Recreates the mapper if setResMapper left it null.
        if (null == resMapper) {
            resMapper = new DbProvisioningResourceMapperBean();
        }
        // Looks the key up as a resource and formats it with MessageFormat. With no extra
        // arguments the varargs array is empty rather than null, so the text still passes through
        // MessageFormat.
        input = resMapper.get(input).toString();
        if (null != data) {
            input = MessageFormat.format(input, data);
        }
        return input;
    }

    public void handleLockClick(ActionEvent actionEvent) {
        m_log.info(" action Event " + actionEvent.getComponent() + " : " +
                   actionEvent.getSource());
        if (actionEvent.getComponent() instanceof RichCommandImageLink) {
            // Only a click on the group list lock link, matched by id ignoring case, flips the
            // shared flag; any other image link is just repainted.
            if (actionEvent.getComponent().getId().compareToIgnoreCase(getGroupListLock().getId()) ==
                0) {
                setOsGroupUIListLock(!osGroupUIListLock);
                AdfUtil.addPartialTarget(getGroupListLock());
            }
            AdfUtil.addPartialTarget(actionEvent.getComponent());
        }
    }

}
