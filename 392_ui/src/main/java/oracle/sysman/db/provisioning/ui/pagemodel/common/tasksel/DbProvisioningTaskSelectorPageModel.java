/*
 * Backs the database provisioning task-selection page. It turns the user's radio choices for grid
 * infrastructure (GI) and database deployment into the deploy and configure flags of a shared
 * DbProvisioningTaskSelection bean, and turns those flags back into radio choices. Interview
 * parameters from the current request can force software-only deployment, both in the constructor
 * and in setTaskSelector; setTaskSelector then calls updateOptions, which derives the radio values
 * and builds the option lists through fillConfigurationOptionsList. A selected profile, a cluster
 * picked in the target selector, and value-change listeners for platform, version and GI option
 * further adjust the bean and the visible options. doValidation reports empty or conflicting
 * choices as FacesMessages, and updateData writes the choices into the bean and saves it.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.tasksel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningConstants;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningConstants.DB_DEPLOY_OPTIONS;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningConstants.GI_DEPLOY_OPTIONS;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningConstants.RAC_DEPLOY_OPTIONS;
import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningConstants.SIHA_DEPLOY_OPTIONS;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonSupportedPlatforms;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/** This class holds the model for deployment area for jsff class.
 */
public class DbProvisioningTaskSelectorPageModel extends EMObject implements DbProvisioningUIPageInterface
{
    private static Logger m_log = Logger.getLogger(DbProvisioningTaskSelectorPageModel.class);
    /**
     * Shared bean holding the deploy and configure flags, versions, platform and GIMR options;
     * many methods here do nothing when it is null.
     */
    private DbProvisioningTaskSelection taskSelector;
    private DbProvisioningUIPageInterfaceHolder validationIntf;
    /**
     * Rebuilt on every doValidation call and handed out by getMessages; it stays null until the
     * first validation.
     */
    private List<FacesMessage> errorMessages;
    private DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();
    private DbProvisioningProfile selectedProfile;
    /**
     * The four selected*Option fields are the radio group values. Single-instance pages use the
     * SIHA and DB options, cluster pages use the GI and RAC options; updateData converts them into
     * flags on taskSelector and updateOptions derives them back from those flags.
     */
    private SIHA_DEPLOY_OPTIONS selectedSihaDeployOption;
    private GI_DEPLOY_OPTIONS selectedGiDeployOption;
    private DB_DEPLOY_OPTIONS selectedDbDeployOption;
    private RAC_DEPLOY_OPTIONS selectedRacDbDeployOption;
    private DbProvCommonProcedureConfigData commonProcConfigData;

    public void setCommonProcConfigData(DbProvCommonProcedureConfigData commonProcConfigData)
    {
        this.commonProcConfigData = commonProcConfigData;
    }

    public DbProvCommonProcedureConfigData getCommonProcConfigData()
    {
        return commonProcConfigData;
    }
    /**
     * Option lists for the GI and database radio groups, built by fillConfigurationOptionsList;
     * versionSelectedChange replaces dbTaskItems and giDeployOptionSelectedChange toggles the
     * disabled state of its entries.
     */
    private List<SelectItem> giTaskItems = null;
    private List<SelectItem> dbTaskItems = null;
    /**
     * Component bindings from the page; versionSelectedChange shows or hides giTaskPanelGroup and
     * refreshes racDbTaskListRadio by partial page rendering.
     */
    private RichPanelGroupLayout giTaskPanelGroup;
    private RichSelectOneRadio sihaTaskListRadio;
    private RichSelectOneRadio giTaskListRadio;
    private RichPanelGroupLayout dbconfigPanelGroup;
    private RichPanelGroupLayout dbTaskPanelGroup;
    private RichSelectOneRadio dbTaskListRadio;
    private RichSelectOneRadio racDbTaskListRadio;
    /**
     * Replaced by a freshly built selector on every call to getTargetSelectorUIBean.
     */
    private TargetSelectorUIBean targetSelectorUIBean;
    private DbProvisioningTargetDataList targetData;
    private String updatedValue;
    /**
     * Target property whose value returnFromClusterTargetSelector copies into the GI version.
     */
    private static final String PROPERTY_VERSION = "Version";

    /** Presets the deploy options from the interview parameters of the request.
     *
     */
    public DbProvisioningTaskSelectorPageModel()
    {
        // FacesContext.getCurrentInstance is only non-null while a JSF request is being processed,
        // so this page model has to be created inside one.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String dbDeployOption = (String) DbProvCommonUtil.getInterviewParam(request, "DEPLOY_DATABASE_OPTIONS");
        // A forced software-only database deployment presets the database radio to deploy without
        // configuration, which matches the deployDb true and configureDb false that
        // setTaskSelector later writes into the bean.
        if ("FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption))
        {
            selectedDbDeployOption = DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_DB;
        }
        String giDeployOption = (String) DbProvCommonUtil.getInterviewParam(request, "DEPLOY_GI_OPTIONS");
        // Software-only GI presets the single-instance radio to no GI and the cluster radio to the
        // existing GI, which matches the deployGi false written by setTaskSelector.
        if ("DEPLOY_SOFTWARE_ONLY".equals(giDeployOption))
        {
            selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.NONE;
            selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
        }

    }


    /** Does initialization of the jsff.
     */
    @Override
    public void initializeData()
    {
        // Only logs; the page state is prepared in setTaskSelector when the bean arrives.
        m_log.info(" DbProvisioningTaskSelectorPageModel: initializeData " + this.taskSelector);
    }

    /**
     * Sets the bean model that stores the values in taskSelection jsff
     *
     * @param taskSelector DbProvisioningTaskSelection object
     */
    public void setTaskSelector(DbProvisioningTaskSelection taskSelector)
    {
        m_log.info(" DbProvisioningTaskSelectorPageModel: setTaskSelector " + taskSelector);
        this.taskSelector = taskSelector;
        if (null != taskSelector)
        {

            // The interview parameters override the flags stored in the bean, and this has to
            // happen before updateOptions so that the radio values are derived from the overridden
            // flags rather than the stored ones.
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
            String dbDeployOption = (String) DbProvCommonUtil.getInterviewParam(request, "DEPLOY_DATABASE_OPTIONS");
            String giDeployOption = (String) DbProvCommonUtil.getInterviewParam(request, "DEPLOY_GI_OPTIONS");
            if ("DEPLOY_SOFTWARE_ONLY".equals(giDeployOption))
            {
                taskSelector.setDeployGi(false);
            }
            if ("FORCE_DEPLOY_SOFTWARE_ONLY".equals(dbDeployOption))
            {
                taskSelector.setDeployDb(true);
                taskSelector.setConfigureDb(false);
            }
            // updateOptions also builds the option lists, so radio values and items are ready as
            // soon as the bean is set.
            updateOptions();

            taskSelector.setPlatFormList(
            taskSelector.getAllPlatforms());
            // Single-instance pages list database versions; cluster pages list grid infrastructure
            // versions and also load both GIMR option lists.
            if (taskSelector.isSingleInstance())
            {
                taskSelector.setVersionList(taskSelector.getVersionsFromProduct("Oracle Database"));
            }
            else
            {
                taskSelector.setVersionList(taskSelector.getVersionsFromProduct("Oracle Grid Infrastructure"));
                taskSelector.setGimrOptionList(taskSelector.getGimrSetupOptions());
                taskSelector.setGimrSwOptionList(taskSelector.getGimrSwSetupOptions());
                // Defaults apply only when nothing is stored yet: the GIMR software checkbox group
                // starts with GISWONLY checked and the GIMR option with LOCALGIMR, so a choice
                // already held by the bean is kept.
                if(taskSelector.getGimrSwOptionSelected() == null)
                    {
                    String[] gimrSwDefault = {"GISWONLY"};
                    taskSelector.setGimrSwOptionSelected(gimrSwDefault);
                    }
                if(taskSelector.getGimrOptionSelected() == null)
                taskSelector.setGimrOptionSelected("LOCALGIMR");
            }


            String giVer = taskSelector.getGiVersion();
            String dbVer = taskSelector.getDbVersion();
            // Operator precedence groups this as (GI version set and inside the window) or
            // (database version set and inside the window), the window lying strictly between
            // 21.0.0.0.0 and 23.0.0.0.0. For example GI 21.3.0.0.0 gives -1 against 23 and 1
            // against 21, so the branch runs; 19.3.0.0.0 gives -1 against 21 and does not. When
            // neither version qualifies the GIMR flags stay as they were.
            if((giVer != null) && (ProvCommonUtil.compareVersion(giVer, "23.0.0.0.0") == -1 && ProvCommonUtil.compareVersion(giVer, "21.0.0.0.0") == 1) || (dbVer != null) && (ProvCommonUtil.compareVersion(dbVer, "23.0.0.0.0") == -1 && ProvCommonUtil.compareVersion(dbVer, "21.0.0.0.0") == 1))
            {
                // Inside the window, single-instance deployments switch GIMR deployment and both
                // GIMR option groups off, while cluster deployments switch all three on.
                if(this.getTaskSelector().isSingleInstance())
                {
                    taskSelector.setDeployGimr(false);
                    taskSelector.setShowGimrOptions(false);
                    taskSelector.setShowGimrSwOptions(false);
                }
                else
                {
                taskSelector.setDeployGimr(true);
                taskSelector.setShowGimrOptions(true);
                taskSelector.setShowGimrSwOptions(true);
                }
            }

        }
    }


    /**
    *
    * @return bean model object
    */
    public DbProvisioningTaskSelection getTaskSelector()
    {
        m_log.info(" DbProvisioningTaskSelectorPageModel: getTaskSelector " + this.taskSelector);
        return taskSelector;
    }

    /**
     * Sets the validation Interface Holder object
     * @param validationIntf Validation Interface Holder object
     */
    public void setValidationIntf(DbProvisioningUIPageInterfaceHolder validationIntf)
    {
        m_log.info(" DbProvisioningTaskSelectorPageModel: setValidationIntf : " + validationIntf);
        this.validationIntf = validationIntf;
        // Registers this page with the holder so the holder refers back to this page; a null
        // holder is stored without registration.
        if(null != this.validationIntf)
        {
            this.validationIntf.setValidationIntf(this);
        }
    }

    /** Gets the validation interface
     * @return ValidationIntf instance
     */
    public DbProvisioningUIPageInterfaceHolder getValidationIntf()
    {
        m_log.info(" DbProvisioningTaskSelectorPageModel: getValidationIntf : " + this.validationIntf);
        return this.validationIntf;
    }

    /** Does validation of this page
     * @return true if the page is valid
     */
    @Override
    public boolean doValidation()
    {
        // A fresh list per call keeps messages of an earlier run out of getMessages. Every check
        // below runs and appends its own message, so several errors can be reported together.
        errorMessages = new ArrayList<FacesMessage>();
        boolean result = true;
        m_log.info(" DbProvisioningTaskSelectorPageModel : DO VALIDATION ");
        if(null != taskSelector)
        {
            // Rejects a page with nothing to do: single instance with no GI and no database, or a
            // cluster keeping the existing GI with no RAC database and the GIMR option NOGIMR. The
            // equals calls are made on the selected option fields, so these need values before
            // validation; updateOptions supplies them once setTaskSelector has received a bean.
            if((getTaskSelector().isSingleInstance() && (selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE) && selectedDbDeployOption.equals(DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE))) || (!getTaskSelector().isSingleInstance() && (selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI) && selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE) && taskSelector.getGimrOptionSelected().equalsIgnoreCase("NOGIMR"))))
            {
                // Titles and texts are resource keys resolved through getFormattedMesg.
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NOTASK_TITLE"), getFormattedMesg("DB_PROV_VAL_NOTASK_MESG")));
                result = false;
            }
            // When both GI and the database are deployed, compareVersion(gi, db) < 0 rejects a GI
            // version that is older than the database version. For example, GI 19.0.0.0.0 with
            // DB 19.0.0.0.0 gives 1 and passes the check.
            if((getTaskSelector().isSingleInstance() && (!selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE) && (!selectedDbDeployOption.equals(DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE) ) && ProvCommonUtil.compareVersion(taskSelector.getGiVersion(), taskSelector.getDbVersion())< 0)) || (!getTaskSelector().isSingleInstance() && (!selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI) && !selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE)) && ProvCommonUtil.compareVersion(taskSelector.getGiVersion(),taskSelector.getDbVersion())<0))
            {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_VERION_NOTSUPPORT_TITLE"), getFormattedMesg("DB_PROV_VAL_VERION_NOTSUPPORT_MESG")));
                result = false;
            }
              // A cluster page that deploys GI software only, with a version strictly between
              // 20.0.0.0.0 and 23.0.0.0.0, needs a GIMR software selection; when
              // getGimrSwOptionSelected returns null the page counts as having no task.
              // Single-instance pages skip this check.
              String version = getTaskSelector().getVersionSelected();
                if (!getTaskSelector().isSingleInstance() && (DbProvCommonUtil.compareVersion(version, "23.0.0.0.0") == -1 && 
                                                               DbProvCommonUtil.compareVersion(version, "20.0.0.0.0") == 1) && 
                                                               selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI) && getTaskSelector().getGimrSwOptionSelected() == null) 
                {
                    errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NOTASK_TITLE"), getFormattedMesg("DB_PROV_VAL_NOTASK_MESG")));
                    result = false;
                }
        }
        return result;
    }

    /** Updates the page data in the dp
     */
    @Override
    public void updateData()
    {
        if(null != taskSelector)
        {
            // Single instance: every GI option except NONE deploys GI and only DEPLOY_CONFIG_GI
            // configures ASM; the database flags follow the same pattern with DEPLOY_CONFIG_DB.
            if (getTaskSelector().isSingleInstance())
            {
                getTaskSelector().setDeployGi(!selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.NONE));
                getTaskSelector().setConfigureAsm(selectedSihaDeployOption.equals(DbProvisioningConstants.SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI));
                getTaskSelector().setDeployDb(!selectedDbDeployOption.equals(DbProvisioningConstants.DB_DEPLOY_OPTIONS.NONE));
                getTaskSelector().setConfigureDb(selectedDbDeployOption.equals(DbProvisioningConstants.DB_DEPLOY_OPTIONS.DEPLOY_CONFIG_DB));
            }
            else
            {
                String version = getTaskSelector().getVersionSelected();
                // This window is strict at both ends (between 20.0.0.0.0 and 23.0.0.0.0), the same
                // as the GIMR checks in doValidation, updateOptions and versionSelectedChange.
                if ((DbProvCommonUtil.compareVersion(version, "23.0.0.0.0") == -1) && (DbProvCommonUtil.compareVersion(version, "20.0.0.0.0") == 1))
                {
                    // Deploy and configure inside the window: GI is always deployed and the GIMR
                    // follows the radio choice, LOCALGIMR meaning deploy it and any other value
                    // meaning do not.
                    if (selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI))
                    {
                        getTaskSelector().setSwonlyGIRadio(false);
                        getTaskSelector().setDeployGi(true);
                        if (getTaskSelector().getGimrOptionSelected().equals("LOCALGIMR"))
                        {
                            getTaskSelector().setDeployGimr(true);
                        }
                        else
                        {
                            getTaskSelector().setDeployGimr(false);
                        }
                    }
                    // Software-only inside the window: each checkbox decides its own part. For
                    // example {GISWONLY} gives deployGi true and deployGimr false,
                    // {LOCALGIMRSWONLY} gives deployGi false and deployGimr true, and both checked
                    // give true for both. Arrays.asList needs a non-null array here; doValidation
                    // reports a null selection for this case as an error.
                    if (selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI))
                    {
                        getTaskSelector().setSwonlyGIRadio(true);
                        if ((Arrays.asList(getTaskSelector().getGimrSwOptionSelected()).contains("GISWONLY")))
                        {
                            getTaskSelector().setDeployGi(true);
                        }
                        else
                        {
                            getTaskSelector().setDeployGi(false);
                        }
                        if ((Arrays.asList(getTaskSelector().getGimrSwOptionSelected()).contains("LOCALGIMRSWONLY")))
                        {
                            getTaskSelector().setDeployGimr(true);
                        }
                        else
                        {
                            getTaskSelector().setDeployGimr(false);
                        }
                    }  
                }
                else
                {
                    // Outside the window no GIMR is deployed and the stored GIMR option is reset
                    // to NOGIMR, so a choice made inside the window does not survive a move out of
                    // it.
                    getTaskSelector().setDeployGi(!selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI));
                    getTaskSelector().setDeployGimr(false);
                    getTaskSelector().setGimrOptionSelected("NOGIMR");
                }
                getTaskSelector().setConfigureAsm(selectedGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI));
                getTaskSelector().setDeployDb(!selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.NONE));
                // Both RAC configure options configure a database; the DBCA mode records which one
                // it is so updateOptions can tell RAC One Node apart later. For software-only or
                // NONE the mode keeps its previous value.
                getTaskSelector().setConfigureDb(selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB) || selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE));
                if (selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB))
                {
                    getTaskSelector().setRacDbcaMode("CreateRACDatabase");
                }
                else if (selectedRacDbDeployOption.equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE))
                {
                    getTaskSelector().setRacDbcaMode("CreateRACOneNode");
                }
            }
            // Saves the bean only after every flag for this page has been written.
            taskSelector.saveBeanToDP();
        }
    }

    /** Gets the config status of this page
     * @return page status
     */
    @Override
    public int getPageConfigStatus()
    {
        // Always reports status 0.
        return 0;
    }

    /** Gets the list of error messages
     * @param severityType severity type
     * @return list of error messages
     */
    @Override
    public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
    {
        // Returns the list from the last doValidation whatever severity is requested; before the
        // first validation the result is null.
        return errorMessages;
    }

    /** Nothing to save for this page.
     */
    @Override
    public void processSave()
    {

    }

    /** This method gets the formatted message with specific parameters.
     * @param input message string
     * @param data message parameters
     * @return formated message
     */
    private String getFormattedMesg(String input, Object... data)
    {
        // Recreates the mapper when the field is null so the lookup below always has an object to
        // call.
        if(null == this.resMapper)
        {
            this.resMapper = new DbProvisioningResourceMapperBean();
        }
        // The key is replaced by its resource text. As a varargs parameter, data is an empty array
        // rather than null when no arguments are passed, so MessageFormat.format always runs and
        // single quotes in the text follow MessageFormat quoting rules.
        input = this.resMapper.get(input).toString();
        if(null != data)
        {
            input = MessageFormat.format(input, data);
        }
        return input;
    }

    public void setSelectedProfile(DbProvisioningProfile selectedProfile)
    {
        this.selectedProfile = selectedProfile;
        // The profile only drives the task flags once the task selector is set, so setTaskSelector
        // has to be called first. The profile's ARU id is copied into the target data as text, and
        // a null profile or missing task selector clears that id.
        if((null != getTaskSelector()) && (null != this.selectedProfile))
        {
            updateTasksBasedOnProfile();
            if(null != getTargetData())
            {
                getTargetData().setAruID(Integer.toString(selectedProfile.getAruId()));
            }
        }
        else
        {
            if(null != getTargetData())
            {
                getTargetData().setAruID(null);
            }
        }
    }

    public DbProvisioningProfile getSelectedProfile()
    {
        return selectedProfile;
    }

    /**
     * Inverse of updateData: reads the deploy and configure flags from the bean, picks the
     * matching radio values for the single-instance or cluster groups, then rebuilds the option
     * lists. For example deployGi true with configureAsm false gives SIHA DEPLOY_GI on single
     * instance and GI DEPLOY_GI on a cluster.
     */
    private void updateOptions()
    {
        if(null != getTaskSelector())
        {
            if(getTaskSelector().isDeployGi())
            {
                if(getTaskSelector().isConfigureAsm())
                {
                    if(!getTaskSelector().isSingleInstance())
                    {
                        selectedGiDeployOption = GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
                    }
                    else
                    {
                        selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
                    }
                }
                else
                {
                    if(getTaskSelector().isSingleInstance())
                    {
                        selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.DEPLOY_GI;
                    }
                    else
                    {
                        selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI;
                    }
                }
            }
            else
            {
                if(getTaskSelector().isSingleInstance())
                {
                    selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.NONE;
                }
                else
                {
                  String version = getTaskSelector().getVersionSelected();
                  // updateData's software-only branch can store deployGi false together with
                  // deployGimr true when only LOCALGIMRSWONLY is checked inside the window.
                  // Reading that back as EXISTING_GI would lose the GIMR choice, so this case maps
                  // to DEPLOY_GI instead.
                  if((!getTaskSelector().isDeployGi() && !getTaskSelector().isSingleInstance()  && getTaskSelector().isDeployGimr()) && (DbProvCommonUtil.compareVersion(version, "23.0.0.0.0") == -1 && 
                       DbProvCommonUtil.compareVersion(version, "20.0.0.0.0") == 1))
                    {
                       selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI;
                    }                
                     else
                   {
                     selectedGiDeployOption = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
                   }
                }
            }
            if(getTaskSelector().isDeployDb())
            {
                if(getTaskSelector().isConfigureDb())
                {
                    if(getTaskSelector().isSingleInstance())
                    {
                        selectedDbDeployOption = DB_DEPLOY_OPTIONS.DEPLOY_CONFIG_DB;
                    }
                    else
                    {
                        // The DBCA mode is the only thing that tells RAC One Node apart from a
                        // full RAC database; any other mode, including null, gives
                        // DEPLOY_CONFIG_RAC_DB.
                        if("CreateRACOneNode".equals(getTaskSelector().getRacDbcaMode()))
                        {
                            selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE;
                        }
                        else
                        {
                            selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB;
                        }

                    }
                }
                else
                {
                    if(getTaskSelector().isSingleInstance())
                    {
                        selectedDbDeployOption = DB_DEPLOY_OPTIONS.DEPLOY_DB;
                    }
                    else
                    {
                        selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.DEPLOY_DB;
                    }

                }
            }
            else
            {
                if(getTaskSelector().isSingleInstance())
                {
                    selectedDbDeployOption = DB_DEPLOY_OPTIONS.NONE;
                }
                else
                {
                    selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.NONE;
                }
            }
            fillConfigurationOptionsList();
        }
    }

    /**
     * Builds the radio items from the deploy option enums, labelling each by looking up the enum
     * name in resMapper and reusing that label as the description. Both lists are replaced on
     * every call, and the database list always offers every DB or RAC option.
     */
    private void fillConfigurationOptionsList()
    {
        if(null != getTaskSelector())
        {
            FacesContext context = FacesContext.getCurrentInstance(); 
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            String giDeployOption = (String) DbProvCommonUtil.getInterviewParam(request, "DEPLOY_GI_OPTIONS");
            // With the software-only GI interview parameter, only the deploy-software option and
            // the no-GI (single instance) or existing-GI (cluster) option are offered, so
            // configuring GI cannot be chosen.
            if("DEPLOY_SOFTWARE_ONLY".equals(giDeployOption))
                {
                    if(getTaskSelector().isSingleInstance())
                    {
                    giTaskItems = new ArrayList<SelectItem>();

                    SelectItem item;
                    SIHA_DEPLOY_OPTIONS type = SIHA_DEPLOY_OPTIONS.DEPLOY_GI;
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());
                    giTaskItems.add(item);
                    type = SIHA_DEPLOY_OPTIONS.NONE;
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());

                    giTaskItems.add(item);
                    }
                    else
                    {
                     giTaskItems = new ArrayList<SelectItem>();

                    SelectItem item;
                    GI_DEPLOY_OPTIONS type = DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI;
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());
                    giTaskItems.add(item);
                    type = DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI;
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());

                    giTaskItems.add(item);
                    }
                }
            else
            {
            // Otherwise every enum value is offered, in declaration order.
            if(getTaskSelector().isSingleInstance())
            {
                giTaskItems = new ArrayList<SelectItem>();

                SelectItem item;
                for(SIHA_DEPLOY_OPTIONS type : SIHA_DEPLOY_OPTIONS.values())
                {
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());

                    giTaskItems.add(item);
                }
            }
            else
            {
                giTaskItems = new ArrayList<SelectItem>();

                SelectItem item;
                for(GI_DEPLOY_OPTIONS type : DbProvisioningConstants.GI_DEPLOY_OPTIONS.values())
                {
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());

                    giTaskItems.add(item);
                }
            }
            }
            if(getTaskSelector().isSingleInstance())
            {
                dbTaskItems = new ArrayList<SelectItem>();

                SelectItem item;
                for(DB_DEPLOY_OPTIONS type : DbProvisioningConstants.DB_DEPLOY_OPTIONS.values())
                {
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());

                    dbTaskItems.add(item);
                }
            }
            else
            {
                dbTaskItems = new ArrayList<SelectItem>();

                SelectItem item;
                for(RAC_DEPLOY_OPTIONS type : DbProvisioningConstants.RAC_DEPLOY_OPTIONS.values())
                {
                    item = new SelectItem(type, resMapper.getResourceString(type.toString()));
                    item.setDescription(item.getLabel());

                    dbTaskItems.add(item);
                }
            }
        }
    }

    public void setSelectedSihaDeployOption(SIHA_DEPLOY_OPTIONS selectedSihaDeployOption)
    {
        this.selectedSihaDeployOption = selectedSihaDeployOption;
    }

    public SIHA_DEPLOY_OPTIONS getSelectedSihaDeployOption()
    {
        return selectedSihaDeployOption;
    }

    public void setSelectedGiDeployOption(GI_DEPLOY_OPTIONS selectedGiDeployOption)
    {
        this.selectedGiDeployOption = selectedGiDeployOption;
    }

    public GI_DEPLOY_OPTIONS getSelectedGiDeployOption()
    {
        return selectedGiDeployOption;
    }

    public void setSelectedDbDeployOption(DB_DEPLOY_OPTIONS selectedDbDeployOption)
    {
        this.selectedDbDeployOption = selectedDbDeployOption;
    }

    public DB_DEPLOY_OPTIONS getSelectedDbDeployOption()
    {
        return selectedDbDeployOption;
    }

    public void setSelectedRacDbDeployOption(RAC_DEPLOY_OPTIONS selectedRacDbDeployOption)
    {
        this.selectedRacDbDeployOption = selectedRacDbDeployOption;
    }

    public RAC_DEPLOY_OPTIONS getSelectedRacDbDeployOption()
    {
        return selectedRacDbDeployOption;
    }

    public void setGiTaskItems(List<SelectItem> giTaskItems)
    {
        this.giTaskItems = giTaskItems;
    }

    public List<SelectItem> getGiTaskItems()
    {
        return this.giTaskItems;
    }

    public void setDbTaskItems(List<SelectItem> dbTaskItems)
    {
        this.dbTaskItems = dbTaskItems;
    }

    public List<SelectItem> getDbTaskItems()
    {
        return dbTaskItems;
    }

    public void setDbconfigPanelGroup(RichPanelGroupLayout dbconfigPanelGroup)
    {
        this.dbconfigPanelGroup = dbconfigPanelGroup;
    }

    public RichPanelGroupLayout getDbconfigPanelGroup()
    {
        return this.dbconfigPanelGroup;
    }

    public void setDbTaskPanelGroup(RichPanelGroupLayout dbTaskPanelGroup)
    {
        this.dbTaskPanelGroup = dbTaskPanelGroup;
    }

    public RichPanelGroupLayout getDbTaskPanelGroup()
    {
        return dbTaskPanelGroup;
    }

    public void setDbTaskListRadio(RichSelectOneRadio dbTaskListRadio)
    {
        this.dbTaskListRadio = dbTaskListRadio;
    }

    public RichSelectOneRadio getDbTaskListRadio()
    {
        return dbTaskListRadio;
    }

    /**
     * Sets the bean flags and radio values from the profile's key/value data; a null or empty map
     * leaves everything untouched. Flags are parsed with new Boolean, which gives true only for
     * the text true in any letter case; valueFromProfile returns false for missing keys, so an
     * absent IS_DB_SOFT and a value of yes both mean no database deployment.
     */
    private void updateTasksBasedOnProfile()
    {
        Map<String, String> data = getSelectedProfile().getProfileData();
        if((null != data) && (!data.isEmpty()))
        {
            boolean deployDb = new Boolean(valueFromProfile("IS_DB_SOFT", data));
            getTaskSelector().setDeployDb(deployDb);
            if(deployDb)
            {
                selectedDbDeployOption = DB_DEPLOY_OPTIONS.DEPLOY_DB;
                // Both the single-instance and the cluster database values are set; only the one
                // matching the page type is read elsewhere in this class.
                selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.DEPLOY_DB;
            }
            else
            {
                selectedDbDeployOption = DB_DEPLOY_OPTIONS.NONE;
                selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.NONE;
            }
            boolean deployGi = new Boolean(valueFromProfile("IS_GRID_SOFT", data));
            getTaskSelector().setDeployGi(deployGi);
            if(getTaskSelector().isSingleInstance())
            {
                if(deployGi)
                {
                    selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.DEPLOY_GI;
                }
                else
                {
                    selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.NONE;
                }
            }
            else
            {
                if(deployGi)
                {
                    selectedGiDeployOption = GI_DEPLOY_OPTIONS.DEPLOY_GI;
                }
                else
                {
                    selectedGiDeployOption = GI_DEPLOY_OPTIONS.EXISTING_GI;
                }
            }
            // The ASM flag comes from IS_SIHA on single instance and IS_CRS on clusters; only
            // together with deployGi does it raise the radio to deploy and configure.
            String key = getTaskSelector().isSingleInstance() ? "IS_SIHA" : "IS_CRS";
            boolean configAsm = new Boolean(valueFromProfile(key, data));
            getTaskSelector().setConfigureAsm(configAsm);
            if(deployGi && configAsm)
            {
                if(getTaskSelector().isSingleInstance())
                {
                    selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
                }
                else
                {
                    selectedGiDeployOption = GI_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
                }
            }

            boolean configDb = (!DbProvCommonUtil.isNullOrEmpty(valueFromProfile("DB_LISTENER_PORT", data))) || !DbProvCommonUtil.isNullOrEmpty(valueFromProfile("DB_TEMPLATE_LOC", data));

            getTaskSelector().setConfigureDb(configDb);
            if(deployDb && configDb)
            {
                if(getTaskSelector().isSingleInstance())
                {
                    selectedDbDeployOption = DB_DEPLOY_OPTIONS.DEPLOY_CONFIG_DB;
                }
                else
                {
                    selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB;
                    //for RAC One Node
                    boolean isRacOneNode = new Boolean(valueFromProfile("IS_RAC_ONE_NODE", data));
                    if(isRacOneNode)
                    {
                        getTaskSelector().setRacDbcaMode("CreateRACOneNode");
                            selectedRacDbDeployOption = RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE;
                    }
                }
            }

            // Explicit version entries take precedence; an empty one is looked up from the
            // profile's component location in the software library instead.
            String giVersion = valueStringFromProfile("GI_VERSION", data);
            String dbVersion = valueStringFromProfile("DB_VERSION", data);
            if(DbProvCommonUtil.isNullOrEmpty(giVersion) )
            {
            String giComponentLoc = valueStringFromProfile("GRID_COMP_LOC", data);
            giVersion = getProdVersionFromProfileAndComponent(giComponentLoc);                
            }

            if(DbProvCommonUtil.isNullOrEmpty(dbVersion) )
            {
           String dbComponentLoc = valueStringFromProfile("DB_COMP_LOC", data);
           dbVersion = getProdVersionFromProfileAndComponent(dbComponentLoc);            
            }

        if(getTaskSelector() != null)
        {
            // A profile that yields either version fixes the versions, so the version selector is
            // hidden and the missing one is stored as null; with neither version the selector
            // stays visible for the user.
            if ((!DbProvCommonUtil.isNullOrEmpty(giVersion) || !DbProvCommonUtil.isNullOrEmpty(dbVersion))) 
            {
                getTaskSelector().setShowVersionSel(false);
                if(!DbProvCommonUtil.isNullOrEmpty(giVersion))
                    getTaskSelector().setGiVersion(giVersion);
                else 
                    getTaskSelector().setGiVersion(null);

                if(!DbProvCommonUtil.isNullOrEmpty(dbVersion))
                    getTaskSelector().setDbVersion(dbVersion);
                else 
                    getTaskSelector().setDbVersion(null);
            }
            else
            {
                getTaskSelector().setShowVersionSel(true);
            }            
        } 

            // The Windows flag chooses one of two fixed platform ARU ids and filters the platform
            // list to match.
            String isWindows = valueFromProfile("IS_WINDOWS", data);
            if(getTaskSelector() != null)
            {  
                if ("true".equalsIgnoreCase(isWindows)) 
                {
                    getTaskSelector().setPlatformAruIdSelected("233");
                    getTaskSelector().filterPlatformList(true);
                }
                else 
                {
                    getTaskSelector().setPlatformAruIdSelected("226");  
                    getTaskSelector().filterPlatformList(false);                  
                }
            }
        }
    }

    /**
     * Resolves a product version from a software library component path. When a connection exists,
     * a provisioning request context is built from it and the current user before the component
     * manager is used, and the version is only queried if the path resolves to a URN. An empty
     * path, an unresolved path and a logged ComponentException or SQLException all give null.
     */
    private String getProdVersionFromProfileAndComponent(String compPath)
        {
       if (DbProvCommonUtil.isNullOrEmpty(compPath))
           return null;
       String version = null;
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            if (null != conn)
            {
                ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(conn,
                        EMExecutionContext.getExecutionContext().getEMUser()));
            }
            ComponentManager compMgr =
                    ComponentManagerFactory.getInstance().getComponentManager();          
            if (null != compMgr)
            {
                URN urn = compMgr.getURNForInternalPath(compPath);
                if (null != urn)
               version = DbProvCommonUtil.getProductVersion(conn, compPath);    
            }
        }
        catch (ComponentException e)
        {
            m_log.severe("Error during setting of the product version", e);
        }
        catch (SQLException e)
        {
            m_log.severe("Sql Error during setting of the product version", e);
        }
        return version;
     }            

    /**
     * Returns the stored text, or false when the key is missing or its value is empty, so callers
     * can parse the result as a boolean directly.
     */
    private String valueFromProfile(String profileKey, Map<String, String> data)
    {
        String result = "false";
        if(data.containsKey(profileKey))
        {
            String value = data.get(profileKey);
            if(!DbProvCommonUtil.isNullOrEmpty(value))
            {
                result = value;
            }
        }
        return result;
    }
    /**
     * Same lookup with an empty-string default, so the callers' isNullOrEmpty checks send missing
     * versions and paths to their fallbacks.
     */
    private String valueStringFromProfile(String profileKey, Map<String, String> data)
    {
        String result = "";
        if(data.containsKey(profileKey))
        {
            String value = data.get(profileKey);
            if(!DbProvCommonUtil.isNullOrEmpty(value))
            {
                result = value;
            }
        }
        return result;
    }

    /**
     * @param targetSelectorUIBean the Target Datacontrol for clusterTargetSelectorBean
     */

    public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
    {
        this.targetSelectorUIBean = targetSelectorUIBean;
    }

    /**
     * @return the Target Datacontrol for clusterTargetSelectorBean
     */

    public TargetSelectorUIBean getTargetSelectorUIBean()
    {
        // Get cluster list
        List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
        // Builds a new selector on every call and replaces the stored one, so a bean set through
        // the setter is overwritten on the next read. taskSelector has to be set, since its
        // database version feeds the filter.
        SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
        selectOne.setVisible(false);
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
        // A single filter, preselected and neither visible nor editable, restricts the cluster
        // list by the database version, so the user cannot switch it off.
        AbstractJavaTargetFilter upVersionFilter =
            DbProvisioningUIUtil.getUPVersionFilter("cluster",taskSelector.getDbVersion());
        filters.add(upVersionFilter);
        selectOne.setSelectedTargetFilter(upVersionFilter);
        selectOne.setTargetFilters(filters);
        selectOne.setVisible(false);
        selectOne.setEditable(false);
        filterGroups.add(selectOne);

        // Set cluster target filter group on cluster target selector
        targetSelectorUIBean = DbProvisioningUIUtil.getTargetSelector("cluster", filterGroups);
        return targetSelectorUIBean;
    }

    public void prepareClusterTargetSelector(ActionEvent ae)
    {
        // Action listener that rebuilds the cluster selector bean with the current database
        // version filter.
        getTargetSelectorUIBean();
    }

    public void returnFromClusterTargetSelector(ReturnEvent re)
    {
        TargetSelectorUIBean bean = null;
        bean = (TargetSelectorUIBean) re.getReturnValue();
        // Without a returned bean or a target list the page state is left unchanged.
        if(bean == null)
        {
            return;
        }
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        if(targets == null)
        {
            return;
        }

        // Only the first selected target is used: its name goes to the target data, to the
        // pageFlowScope entry clusterName and to the existing CRS name, and its Version property,
        // when present and non-empty, becomes the GI version.
        TargetSelectorTarget selectedTarget = targets.get(0);
        String clusterName = selectedTarget.getTargetName();
       TargetProperty targetProperty = (TargetProperty)selectedTarget.getTargetProperties().get(PROPERTY_VERSION);
        if(null != getTargetData())
        {
            getTargetData().setClusterName(clusterName);
        }
        ADFContext adfCtx = ADFContext.getCurrent();
        Map pageFlowScope = adfCtx.getPageFlowScope();
        pageFlowScope.put("clusterName", clusterName);
        if(getTaskSelector() != null)
        {
            getTaskSelector().setExistingCrsName(clusterName);
        
            if (targetProperty != null)
            {
                String giVersion = targetProperty.getValue();

                if(!DbProvCommonUtil.isNullOrEmpty(giVersion))
                {
                    getTaskSelector().setGiVersion(giVersion);
                }

            }
        }
    }

    public void setTargetData(DbProvisioningTargetDataList targetData)
    {
        this.targetData = targetData;
    }

    public DbProvisioningTargetDataList getTargetData()
    {
        return targetData;
    }

    public void setUpdatedValue(String updatedValue)
    {
        this.updatedValue = updatedValue;
    }

    public String getUpdatedValue()
    {
        return updatedValue;
    }

    public void setRacDbTaskListRadio(RichSelectOneRadio racDbTaskListRadio)
    {
        this.racDbTaskListRadio = racDbTaskListRadio;
    }

    public RichSelectOneRadio getRacDbTaskListRadio()
    {
        return racDbTaskListRadio;
    }

    public void setGiTaskPanelGroup(RichPanelGroupLayout giTaskPanelGroup)
    {
        this.giTaskPanelGroup = giTaskPanelGroup;
    }

    public RichPanelGroupLayout getGiTaskPanelGroup()
    {
        return giTaskPanelGroup;
    }

    public void setSihaTaskListRadio(RichSelectOneRadio sihaTaskListRadio)
    {
        this.sihaTaskListRadio = sihaTaskListRadio;
    }

    public RichSelectOneRadio getSihaTaskListRadio()
    {
        return sihaTaskListRadio;
    }

    public void setGiTaskListRadio(RichSelectOneRadio giTaskListRadio)
    {
        this.giTaskListRadio = giTaskListRadio;
    }

    public RichSelectOneRadio getGiTaskListRadio()
    {
        return giTaskListRadio;
    }

    public void platformSelectedChange(ValueChangeEvent valueEvent)
    {
        String newPlatform = (String)valueEvent.getNewValue();
        // Ignored when selection is disabled or the new value is empty. The changed flag is set
        // only when the value differs, ignoring case, from the stored ARU id, but the version list
        // is reloaded for the new platform in either case.
        if (null != taskSelector && !DbProvCommonUtil.isNullOrEmpty(newPlatform)  &&
            !taskSelector.isDisableSelection())
        {
           if(!newPlatform.equalsIgnoreCase(taskSelector.getPlatformAruIdSelected()))
            {
            taskSelector.setPlatformChanged(true);
            }
            m_log.info("platform selection change ",newPlatform);
            taskSelector.setVersionList(
        ProvCommonSupportedPlatforms.getSupportedInstallerVersion(newPlatform));
           
        }
    }
    
    public void gimrOptionChange(ValueChangeEvent valueEvent)
        {
        String newOption = (String)valueEvent.getNewValue(); 
        }

    public void versionSelectedChange(ValueChangeEvent valueEvent)
        {
        String newVersion = (String)valueEvent.getNewValue();
        if (null != taskSelector && !DbProvCommonUtil.isNullOrEmpty(newVersion) &&
            !taskSelector.isDisableSelection())
            {
            // Marks a version change only when the value really differs from the stored one,
            // ignoring case.
            if(!newVersion.equalsIgnoreCase(taskSelector.getVersionSelected()))
            {
            taskSelector.setVersionChanged(true);
            }
            // Single instance with the GI panel bound: a compareVersion result below 1 means the
            // new version is not newer than 11.2.0.1.0, so GI is switched off and the panel
            // hidden; for example 11.1.0.7.0 hides it, while 12.1.0.2.0 shows it with deploy and
            // configure as default. The panel is then refreshed by partial page rendering.
            if (taskSelector.isSingleInstance() && 
                null != this.getGiTaskPanelGroup())
                {
                if (DbProvCommonUtil.compareVersion(newVersion, "11.2.0.1.0") <
                    1)
                    {
                    selectedSihaDeployOption = SIHA_DEPLOY_OPTIONS.NONE;
                    taskSelector.setDeployGi(false);
                    taskSelector.setConfigureAsm(false);
                    this.getGiTaskPanelGroup().setVisible(false);
                    }
                else
                    {
                    selectedSihaDeployOption =
                            SIHA_DEPLOY_OPTIONS.DEPLOY_CONFIG_GI;
                    this.getGiTaskPanelGroup().setVisible(true);
                    }
                AdfUtil.addPartialTarget(this.getGiTaskPanelGroup());
                }
            else if (!taskSelector.isSingleInstance() && 
                     getRacDbTaskListRadio() != null)
                {
                // For versions not newer than 11.2.0.2.0 the RAC One Node option is left out of
                // the rebuilt list, newer versions get every option. Either way the radio defaults
                // to a full RAC database, which both lists contain.
                if (DbProvCommonUtil.compareVersion(newVersion, "11.2.0.2.0") <
                    1)
                    {
                    this.dbTaskItems = new ArrayList<SelectItem>();
                    SelectItem item;
                    for (RAC_DEPLOY_OPTIONS type : 
                         DbProvisioningConstants.RAC_DEPLOY_OPTIONS.values())
                        {
                        if (!DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE.toString().equals(type.toString()))
                            {
                            item =
                                    new SelectItem(type, resMapper.getResourceString(type.toString()));
                            item.setDescription(item.getLabel());
                            this.dbTaskItems.add(item);
                            }
                        }
                    }
                else
                    {
                    this.dbTaskItems = new ArrayList<SelectItem>();
                    SelectItem item;
                    for (RAC_DEPLOY_OPTIONS type : 
                         DbProvisioningConstants.RAC_DEPLOY_OPTIONS.values())
                        {
                        item =
                                new SelectItem(type, resMapper.getResourceString(type.toString()));
                        item.setDescription(item.getLabel());
                        this.dbTaskItems.add(item);
                        }
                    }
                selectedRacDbDeployOption =
                        RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB;
                AdfUtil.addPartialTarget(this.getRacDbTaskListRadio());
                }
                // Runs on every cluster page whether or not the RAC radio is bound: the GIMR
                // option groups are shown only strictly between 20.0.0.0.0 and 23.0.0.0.0, for
                // example for 21.3.0.0.0 but not for 19.3.0.0.0.
                if(!taskSelector.isSingleInstance())
                {
                if (DbProvCommonUtil.compareVersion(newVersion, "23.0.0.0.0") == -1 && 
                   DbProvCommonUtil.compareVersion(newVersion, "20.0.0.0.0") == 1) 
                   {
                        taskSelector.setShowGimrOptions(true);
                        taskSelector.setShowGimrSwOptions(true);
                   }
                   else
                   {  
                  
                        taskSelector.setShowGimrOptions(false);
                        taskSelector.setShowGimrSwOptions(false);
                        }
                }
            }
        }

    public void giDeployOptionSelectedChange(ValueChangeEvent valueEvent)
        {
        GI_DEPLOY_OPTIONS newGiDeployOption =
            (GI_DEPLOY_OPTIONS)valueEvent.getNewValue();
        
         // Existing GI means no GI deployment and no GIMR options; a deploying choice shows the
         // GIMR options when either the GI or the database version lies strictly between
         // 20.0.0.0.0 and 23.0.0.0.0.
         if (null != taskSelector && !taskSelector.isDisableSelection())
         {
         boolean isDeployGi = true;

            if(newGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.EXISTING_GI))
            {
            isDeployGi = false;
            taskSelector.setShowGimrOptions(false);
            taskSelector.setShowGimrSwOptions(false);
            }
            else
            {
            String version = taskSelector.getGiVersion();
            String dbVer = taskSelector.getDbVersion();
            if((ProvCommonUtil.compareVersion(version, "23.0.0.0.0") == -1 && 
               ProvCommonUtil.compareVersion(version, "20.0.0.0.0") ==1) || (ProvCommonUtil.compareVersion(dbVer, "23.0.0.0.0") == -1 && 
              ProvCommonUtil.compareVersion(dbVer, "20.0.0.0.0") ==1))
            {
            taskSelector.setShowGimrOptions(true);
            taskSelector.setShowGimrSwOptions(true);
            }
            else
            {
            taskSelector.setShowGimrOptions(false);
            taskSelector.setShowGimrSwOptions(false);
            }
            }
            taskSelector.setDeployGi(isDeployGi);
         }
        
            // Software-only GI disables both configure-database RAC options, leaving only a
            // database deployed without configuration; any other choice enables every item again.
            // This part runs outside the guard above and reads dbTaskItems, which
            // fillConfigurationOptionsList or versionSelectedChange has to have built.
            if(newGiDeployOption.equals(DbProvisioningConstants.GI_DEPLOY_OPTIONS.DEPLOY_GI))
            {
            for(SelectItem items: dbTaskItems)
                {
                if(items.getValue().equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_DB))
                {
                     
                     items.setDisabled(true);
                }
                if(items.getValue().equals(DbProvisioningConstants.RAC_DEPLOY_OPTIONS.DEPLOY_CONFIG_RAC_ONENODE))
                {
                items.setDisabled(true);
                }
            }
            }
            else
            {
            for(SelectItem items: dbTaskItems)
            {
            items.setDisabled(false);
            }
        }        
        
    }
}
