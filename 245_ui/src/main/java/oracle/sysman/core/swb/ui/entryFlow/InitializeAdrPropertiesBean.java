package oracle.sysman.core.swb.ui.entryFlow;

import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.da.model.EmSwbUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.oms.HAUtil;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.driver.standard.StandardAdrCreation;

/**
 * The InitializeAdrPropertiesBean bean class backs the
 * initializeAdrProperties page.
 */

public class InitializeAdrPropertiesBean extends EMObject
{
    /**
     * Holds the value entered in the UI; initializeData normalizes it to forward slashes.
     */
    private String                 adrBase;
    private String                 relativeAdrHome;   

    private StandardAdrCreation    createAdrHomeInstance;
    /**
     * Keeps the computed default so that resetAdrBase can undo any edits made in the UI.
     */
    private String                 originalAdrBase;
    private CoreDriver             driver;
    private boolean                showDaCheckbox;
    /**
     * Starts true, so the DA update is requested unless the user clears the checkbox.
     */
    private boolean                upgradeDa = true;
    private static Logger          s_logger  = Logger.getLogger(InitializeAdrPropertiesBean.class);
    private static final String    filesep   = "/";

    /**
     * Sets up the required data for this screen.
     */
    public void initializeData() 
    {
        try
        {
            // ValiDate EM target passed in CGI
            TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
            // The driver is stored here because createAdrRepository uses it later without any null
            // check.
            this.driver = SwbUtils.getDriver(getTargetName(), getTargetType());
            String adrbaseMapXml = this.driver.getAdrBaseXml();
            // The OMS version is read from the ORACLE_HOME system property and passed in when
            // building the ADR base map for this target type.
            String omsVersion = HAUtil.getOMSVersion(System.getProperty("ORACLE_HOME"));
            Map<String, String> adrBaseMap = EmSwbUtils.getAdrbaseMap(adrbaseMapXml, getTargetType(), omsVersion);
            this.createAdrHomeInstance = new StandardAdrCreation(targetInstance, adrBaseMap, this.driver);
            this.relativeAdrHome = this.createAdrHomeInstance.getRelativeAdrHome();
            // The checkbox is shown only while the target's DA flag is still uninitialized.
            this.showDaCheckbox = !SwbUtil.isDaFlagInitialized(getTargetName(), getTargetType());
            this.adrBase = createAdrHomeInstance.getAdrBase();
            // Display adr base path in UNIX format
            this.adrBase = adrBase.replace("\\", filesep);
            this.originalAdrBase = this.adrBase;
        }
        catch (TargetException e)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_CONCISE"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_INVALID_TARGET_DETAIL", getTargetName(), getTargetType()),
                                        e);

        }
        catch (Exception e)
        {
            throw new EMSystemException(MessageType.ERROR,
                                        SwbUtils.getLocalizedMessage("EXCEPTION_ADRCREATE_CONCISE"),
                                        SwbUtils.getLocalizedMessage("EXCEPTION_ADRCREATE_DETAIL",getTargetName(), getTargetType()),
                                        e);
        }

    }

    /**
     * Sets adrBase base property
     * 
     * @param adrBase
     *            adrBase property to set
     */
    public void setAdrBase(String adrBase)
    {
        this.adrBase = adrBase;
    }

    /**
     * Gets adrBase property
     * 
     * @return the adrBase property
     */
    public String getAdrBase()
    {
        return this.adrBase;
    }
    /**
     * Gets adrHome property
     * 
     * @return the adrHome property
     */
    public String getAdrHome()
    {
        // Returns an empty string for an empty base instead of building a path from it.
        if (SwbUtil.isEmpty(this.adrBase))
        {
            return "";
        }
        // Builds the path as base/diag/productType/productId/instanceId; for example, base "/u01"
        // with "rdbms", "db1", "inst1" gives "/u01/diag/rdbms/db1/inst1".
        String adrHome = this.adrBase + filesep + "diag" + filesep + this.createAdrHomeInstance.getProductType() + filesep + 
                        this.createAdrHomeInstance.getProductId() +filesep + this.createAdrHomeInstance.getInstanceId();
        return adrHome;
    }

    /**
     * Resets the adrBase property to the computed default value.
     */
    public void resetAdrBase()
    {
        this.adrBase = this.originalAdrBase;
    }

    /**
     * Sets the relative adrHome property
     * 
     * @param relativeAdrHome
     *            the relative adrHome property to set
     */
    public void setRelativeAdrHome(String relativeAdrHome)
    {
        this.relativeAdrHome = relativeAdrHome;
    }

    /**
     * Gets the relative adrHome property
     * 
     * @return the relativeADRHome property
     */
    public String getRelativeAdrHome()
    {
        return this.relativeAdrHome;
    }



    /**
     * Checks the value of the ADRBASE property from the UI. Then creates the
     * adr home directory on the filesystem if possible.
     * 
     * @return navigation outcome for the problems page, or null on error
     */
    public String createAdrRepository()
    {
        try
        {
            // Reject an adrbase that contains backslashes.
            if (getAdrBase().indexOf("\\") >= 0 || (getAdrBase()).indexOf("\\\\") >= 0)
            {
                setError("ADR_SETTING_NOTE2");
                return null;
            }

            // The properties go to the driver before the repository is created, and the result is
            // checked against the filesystem afterwards.
            this.driver.setAdrProperties(getAdrBase(), getAdrHome());         
            this.driver.createAdrRepository(createAdrHomeInstance.getProductType(), createAdrHomeInstance.getProductId(), createAdrHomeInstance.getInstanceId(), getAdrBase());
            // Checks if the ADR home created correctly on the filesystem.
            // Provides the appropriate error if not
            if (!this.driver.checkFileExist(getAdrHome()))
            {
                setError("EXCEPTION_CREATE_ADR");
                return null;
            }

            // if adr home is created correctly in file system then add these 
            // properties to presistence layer.
            SwbUtil.addEmSwbProperty(getTargetName(), getTargetType(), "AdrBase", getAdrBase());
            SwbUtil.addEmSwbProperty(getTargetName(), getTargetType(), "AdrHome", getAdrHome());
            // Clean up the user actions and user created problems tables
            SwbUtil.cleanupUserActionTable(getTargetName(), getTargetType());
            SwbUtil.cleanupUserCreatedProbTable(getTargetName(), getTargetType());
            // if UpdateDa property is to be set, update the same in EM ddb properties table
            if (isShowDaCheckbox())
            {
                // The UpdateDa flag is stored against the agent, with type "oracle_emd", and not
                // against the target itself.
                String agentName = SwbUtil.getAgentName(getTargetName(), getTargetType());
                SwbUtil.addEmSwbPropertyWithUser(agentName, "oracle_emd", "UpdateDa", Boolean.toString(isUpgradeDa()));
            }
            // Return to problems page
            return SwbUtils.navigateToSwbUixPage(PageId.HOME_TAB_PROBLEMS, null,
                                                getTargetName(), getTargetType());
        }
        catch (DiagException e)
        {
            // Unable to create the adrHome directory. Let user know.
            s_logger.warning("Unable to create ADR repository", e);
            // Only DiagException is caught here, so runtime failures propagate out of the action.
            setError("EXCEPTION_CREATE_ADR");
            return null;
        }
    }

    /**
     * Helper method that adds an error message to the faces context.
     * 
     * @param msgId
     */
    private void setError(String msgId)
    {
        FacesMessage fm = new FacesMessage(SwbUtils.getLocalizedString(msgId));
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        FacesContext.getCurrentInstance().addMessage(null, fm);
    }


    /**
     * Method to set whether to show DA checkbox in initializeAdrProperties page.
     * @param showDaCheckbox
     */
    public void setShowDaCheckbox(boolean showDaCheckbox)
    {
        this.showDaCheckbox = showDaCheckbox;
    }

    /**
     * Method to get whether to show DA checkbox in initializeAdrProperties page.
     * @return the showDaCheckbox
     */
    public boolean isShowDaCheckbox()
    {
        return this.showDaCheckbox;
    }

    /**
     * Method to set whether to upgrade the DA.
     * @param upgradeDa
     */
    public void setUpgradeDa(boolean upgradeDa)
    {
        this.upgradeDa = upgradeDa;
    }

    /**
     * Method to get whether to upgrade the DA.
     * @return the upgradeDa
     */
    public boolean isUpgradeDa()
    {
        return this.upgradeDa;
    }
}
