/*
 * Backs a page region where the user chooses between a preferred credential option and a named
 * credential option, and can register a new named credential through a dialog. The constructor
 * fetches a shared WinSecurityPageModel and builds two dropdown lists from it. The page model
 * holds the list of named-credential strings and two input-parameter objects, one from
 * getInputParam and one from getInputParamGi. When a credential dialog closes with OK, the
 * credentials segment bean's new credential is saved through the credential service. The saved
 * value is appended to the page model's list, selected on the matching input parameter, and the
 * dropdown items are rebuilt. Both dropdown components are then queued for partial re-render.
 */
package oracle.sysman.db.provcommon.ui.regions.winsec.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.model.regions.winsec.beans.WinSecurityRegionInputParam;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel.DbProvCommonCredPageModel;
import oracle.sysman.db.provcommon.ui.regions.winsec.pagemodel.WinSecurityPageModel;
import oracle.sysman.db.provcommon.ui.regions.winsec.rb.WinSecurityRegionMsg;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class WinSecurityView extends EMObject
{
    /**
     * Looked up through DbProvCommonUIUtil rather than created here; it supplies the
     * named-credential strings and both input-parameter objects that this view reads and writes.
     */
    private WinSecurityPageModel            winSecPageModel     = null;
    /**
     * Fixed two-entry list built once at construction; its item values are the exact strings that
     * handleCredOptChange compares against.
     */
    private List<SelectItem>                credOptions         = null;
    /**
     * Stays null when the page model has no named credentials; otherwise replaced by a freshly
     * built list on each call to initializeNamedCredentials.
     */
    private List<SelectItem>                namedCredentials    = null;
    /**
     * Component bindings used only as partial targets after a dialog OK, so both dropdowns
     * re-render from the shared namedCredentials list.
     */
    private RichSelectOneChoice             m_namedCredDropDown = null;
    private RichSelectOneChoice             m_namedCredDropDownGi = null;
    private static final Logger             logger              = Logger
                                                                        .getLogger(DbProvCommonCredPageModel.class);
    /**
     * Created lazily by initializeBean and then reused by every later popup and getter call;
     * setCredSegBean can replace it.
     */
    private EMCredsSegmentBean              m_credSegBean       = null;

    public WinSecurityView()
    {
        initializeData();

        logger.info("WinSecurityView gets initialized " + this, null);
    }

    public void initializeData()
    {
        // The cast requires the object stored under this key to be a WinSecurityPageModel,
        // otherwise a ClassCastException is thrown.
        this.winSecPageModel = (WinSecurityPageModel) DbProvCommonUIUtil
                .getEMObject("db_provcommon_winsec_pagemodel", true);

        // Must run after the page model is assigned, because initializeNamedCredentials reads the
        // named-credential list from it.
        initializeCredOptions();
        initializeNamedCredentials();
    }

    private void initializeCredOptions()
    {
        credOptions = new ArrayList<SelectItem>();
        SelectItem si = null;

        // Labels come from the resource bundle in the client locale, while the values stay
        // locale-independent.
        si = new SelectItem("CRED_OPT_PREFERRED",
                getResourceString("WINSEC_CRED_PREF_OPT"));
        credOptions.add(si);

        si = new SelectItem("CRED_OPT_NAMED",
                getResourceString("WINSEC_CRED_NAME_OPT"));
        credOptions.add(si);
    }

    private void initializeNamedCredentials()
    {
        // fetch named cred list from page model and populate the data in
        // credential list;
        List<String> credInfoList = this.winSecPageModel.getNamedCredentialList();

        // With a null or empty source list the field is not touched, so it stays null on first
        // load.
        if (credInfoList != null && credInfoList.size() > 0)
        {
            this.namedCredentials = new ArrayList<SelectItem>();
            List<String> credDet;

            for (String credInfo : credInfoList)
            {
                // Each entry must split on ':' into at least two parts; the label shows the first
                // part with the second in parentheses, while the value keeps the whole string,
                // e.g. "a:b" gives label "a (b)" and value "a:b".
                credDet = DbProvCommonUtil.explodeString(credInfo, ":");
                SelectItem si = new SelectItem(credInfo, credDet.get(0) + " (" + credDet.get(1)
                        + ")");
                this.namedCredentials.add(si);
            }
        }
    }

    public void popupLaunchListenerForCreds(PopupFetchEvent popupFetchEvent)
    {
        // The bean is created only on the first popup, so later popups reuse its settings and
        // whatever state it holds.
        if (m_credSegBean == null)
        {
            initializeBean();
        }

    }

    private void initializeBean()
    {
        if (m_credSegBean == null)
        {
            // The name is "instance" followed by an integer from 0 to 99, e.g. Math.random()
            // returning 0.427 gives 42.7, truncated to "instance42".
            m_credSegBean = EMCredentialObjectFactory.createCredsSegmentBean("instance"
                    + ((int) (Math.random() * 100)));
            // Configures the segment for entering and always saving new credentials: preferred
            // credential-set usage, edit mode, a "host" target type with an empty target name, the
            // "TARGETS" stripe, and searching by name or by set turned off.
            m_credSegBean.clearCurrentSelection();
            m_credSegBean.setNewCredAllowed(true);
            m_credSegBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
            m_credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_credSegBean.setTarget("", "host");
            m_credSegBean.setSearchByCredName(false);
            m_credSegBean.setAlwaysSaveNewCred(true);
            m_credSegBean.setStripeName("TARGETS");
            m_credSegBean.setPasswordVerificationAllowed(true);
            m_credSegBean.setSearchByCredSet(false);

            try
            {
                m_credSegBean.setAuthenticatingTargetType("host");
                // Called after all setters so the settings above take effect; if it throws, the
                // failure is only logged and the bean stays assigned, so it is not rebuilt later.
                m_credSegBean.applyInputSettings();
            }
            catch (EMCredentialException e)
            {
                logger.severe("Exception occured while setting the data to cred segment bean. "
                        + e, new Object[0]);
            }

        }
    }

    private String getResourceString(String rscId)
    {
        // The bundle is looked up on every call; a missing key makes ResourceBundle throw
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(WinSecurityRegionMsg.class.getName(),
                DbProvCommonUIUtil.getClientLocale());
        return rb.getString(rscId);
    }

    public void returnFromCredRegDialog(DialogEvent dialogEvent)
    {
        // Any outcome other than OK leaves the page model untouched. Both dropdowns are refreshed
        // because they read the same item list.
        if ((dialogEvent.getOutcome() == DialogEvent.Outcome.ok))
        {
            handleReturnFromCredSegment(this.winSecPageModel.getInputParam());
            AdfUtil.addPartialTarget(m_namedCredDropDown);
            AdfUtil.addPartialTarget(m_namedCredDropDownGi);
        }
    }
    
    /**
     * Handles the return from the credential dialog that is launched for the
     * Gi input parameters.
     * @param dialogEvent
     */
    public void returnFromCredRegDialogGi(DialogEvent dialogEvent)
    {
        // Same flow as returnFromCredRegDialog, but the new credential is selected on the Gi input
        // parameter.
        if ((dialogEvent.getOutcome() == DialogEvent.Outcome.ok))
        {
            handleReturnFromCredSegment(this.winSecPageModel.getInputParamGi());
            AdfUtil.addPartialTarget(m_namedCredDropDown);
            AdfUtil.addPartialTarget(m_namedCredDropDownGi);
        }
    }

    /**
     * Called when the ok button on the Register Additional Credential Dialog
     * is clicked.
     * This adds the credential name to the credentials pagemodel from which 
     * the credentials dropdown gets populated
     * @param inputParam
     */
    private void handleReturnFromCredSegment(WinSecurityRegionInputParam inputParam)
    {
        EMSecurityContext sc = null;
        EMCredentialService cs = null;

        // The connection and credential service come from the current security context and are not
        // stored on this view.
        sc = EMSecurityContext.getSecurityContext();
        cs = sc.getCredentialService();

        try
        {
            // Assumes the segment bean returns a reference for a new credential; any other
            // reference type would fail the cast.
            EMCredentialReferenceForNewCred credentialReference = (EMCredentialReferenceForNewCred) m_credSegBean
                    .getCredentialReference();
            String guid = cs.saveCredentialReference(sc.getConnection(true), credentialReference);

            // A null or empty GUID means nothing is added to the list or selected.
            if (!DbProvCommonUtil.isNullOrEmpty(guid))
            {
                // Named credential is added successfully. So add the new one to the
                // drop down list items.
                // Add to pagemodel's list of named credentials.
                EMCredentialInfo credInfo = credentialReference.getCredentialInfo();
                List<String> credInfoList = this.winSecPageModel.getNamedCredentialList();

                // The new list is stored back on the page model so later reads, including
                // initializeNamedCredentials, see the same list object.
                if (credInfoList == null)
                {
                    credInfoList = new ArrayList<String>();
                    this.winSecPageModel.setNamedCredentialList(credInfoList);
                }
                // The same formatted string is appended to the list and set as the selection.
                // Because the rebuilt SelectItems use the full string as their value, the dropdown
                // shows the new entry as selected.
                String formattedValue = this.winSecPageModel.getFormattedNamedCredValue(credInfo);
                credInfoList.add(formattedValue);

                inputParam.setNamedCred(formattedValue);

                // Reinitialize the credential list dropdown also, so that the
                // newly added named cred can be shown.
                initializeNamedCredentials();
            }
        }
        catch (EMCredentialException e)
        {
            // The three error codes are checked separately; a code matching none of them is logged
            // without any message shown to the user. Messages are added with a null client id.
            String errMsg = null;
            if (e.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists))
            {
                errMsg = getResourceString("NAMED_CRED_ALREADY_EXISTS");
                DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            }
            if (e.getErrorCode().equals(EMCredentialException.ErrorCode.MatchingCredPresent))
            {
                errMsg = getResourceString("MATCHING_CRED_PRESENT");
                DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            }
            if (e.getErrorCode().equals(EMCredentialException.ErrorCode.InvalidInput))
            {
                errMsg = getResourceString("INVALID_INPUT");
                DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            }

            logger.severe(
                    "Exception occured while fetching cred list after saving it to data store.", e);
        }
        catch (SQLException e)
        {
            // Shows the driver's localized message as the user-facing error.
            String errMsg = e.getLocalizedMessage();
            DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            logger.severe(
                    "Exception occured while fetching cred list after saving it to data store.", e);
        }
    }

    private void handleReturnFromCredSegmentGi()
    {
        EMSecurityContext sc = null;
        EMCredentialService cs = null;

        sc = EMSecurityContext.getSecurityContext();
        cs = sc.getCredentialService();

        try
        {
            // Mirrors handleReturnFromCredSegment, but always writes the selection to the Gi input
            // parameter.
            EMCredentialReferenceForNewCred credentialReference = (EMCredentialReferenceForNewCred) m_credSegBean
                    .getCredentialReference();
            String guid = cs.saveCredentialReference(sc.getConnection(true), credentialReference);

            if (!DbProvCommonUtil.isNullOrEmpty(guid))
            {
                // Named credential is added successfully. So add the new one to the
                // drop down list items.
                // Add to pagemodel's list of named credentials.
                EMCredentialInfo credInfo = credentialReference.getCredentialInfo();
                List<String> credInfoList = this.winSecPageModel.getNamedCredentialList();

                if (credInfoList == null)
                {
                    credInfoList = new ArrayList<String>();
                    this.winSecPageModel.setNamedCredentialList(credInfoList);
                }
                String formattedValue = this.winSecPageModel.getFormattedNamedCredValue(credInfo);
                credInfoList.add(formattedValue);

                this.winSecPageModel.getInputParamGi().setNamedCred(formattedValue);

                // Reinitialize the credential list dropdown also, so that the
                // newly added named cred can be shown.
                initializeNamedCredentials();
            }
        }
        catch (EMCredentialException e)
        {
            String errMsg = null;
            if (e.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists))
            {
                errMsg = getResourceString("NAMED_CRED_ALREADY_EXISTS");
                DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            }
            if (e.getErrorCode().equals(EMCredentialException.ErrorCode.MatchingCredPresent))
            {
                errMsg = getResourceString("MATCHING_CRED_PRESENT");
                DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            }
            if (e.getErrorCode().equals(EMCredentialException.ErrorCode.InvalidInput))
            {
                errMsg = getResourceString("INVALID_INPUT");
                DbProvCommonUIUtil.addErrorMessage(null, errMsg, errMsg);
            }

            logger.severe(
                    "Exception occured while fetching cred list after saving it to data store.", e);
        }
        catch (SQLException e)
        {
            // Here a database error is only logged and no message is added for the user.
            logger.severe(
                    "Exception occured while fetching cred list after saving it to data store.", e);
        }
    }

    public void handleCredOptChange(ValueChangeEvent vce)
    {
        if (vce != null)
        {
            // The new value is cast to String; only the two option values trigger the branches
            // below, and any other value only updates the credential option.
            String credOpt = (String) vce.getNewValue();
            this.winSecPageModel.getInputParam().setCredOption(credOpt);

            // Switching options swaps the preferred set name between the main input parameter and
            // the page model. For example, with "SetA" on the input, choosing named stores "SetA"
            // on the page model and clears the input. Choosing preferred again restores "SetA" to
            // the input and clears the named credential. Only the main input parameter is
            // affected, not the Gi one.
            if (credOpt.equals("CRED_OPT_NAMED"))
            {
                this.winSecPageModel.setPrefCredSetName(this.winSecPageModel.getInputParam()
                        .getPrefCredSetName());

                // Named credential option is selected. So nullify the
                // preferred credential set name
                this.winSecPageModel.getInputParam().setPrefCredSetName(null);
            }
            else if (credOpt.equals("CRED_OPT_PREFERRED"))
            {
                this.winSecPageModel.getInputParam().setPrefCredSetName(
                        this.winSecPageModel.getPrefCredSetName());

                // Preferred credential option is selected. So nullify the
                // named credential option.
                this.winSecPageModel.getInputParam().setNamedCred(null);
            }
        }
    }

    public void setNamedCredentials(List<SelectItem> namedCredentials)
    {
        this.namedCredentials = namedCredentials;
    }

    /**
     * Returns null when the page model had no named credentials at construction and none has been
     * added since.
     */
    public List<SelectItem> getNamedCredentials()
    {
        return this.namedCredentials;
    }

    public List<SelectItem> getCredOptions()
    {
        return this.credOptions;
    }

    public void setCredSegBean(EMCredsSegmentBean m_credSegBean)
    {
        this.m_credSegBean = m_credSegBean;
    }

    public EMCredsSegmentBean getCredSegBean()
    {
        // Lazily creates the bean so a page binding that reads it before any popup still gets a
        // configured segment.
        if (this.m_credSegBean == null)
        {
            initializeBean();
        }
        return this.m_credSegBean;
    }

    public void setNamedCredDropDown(RichSelectOneChoice namedCredDropDown)
    {
        this.m_namedCredDropDown = namedCredDropDown;
    }

    public RichSelectOneChoice getNamedCredDropDown()
    {
        return this.m_namedCredDropDown;
    }

    public void setNamedCredDropDownGi(RichSelectOneChoice namedCredDropDownGi)
    {
        this.m_namedCredDropDownGi = namedCredDropDownGi;
    }

    public RichSelectOneChoice getNamedCredDropDownGi()
    {
        return this.m_namedCredDropDownGi;
    }
}
