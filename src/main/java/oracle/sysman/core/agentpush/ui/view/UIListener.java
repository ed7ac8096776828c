/*
 * Backs the agent push pages for choosing hosts, their platforms and per-host install inputs. Its
 * listeners read and change two page-flow models, the UIPageModel for the per-host inputs table
 * and the HostPlatformInfoModel for the host and platform table. Host rows come from manual add,
 * an uploaded text file or the unmanaged hosts table, and each source applies one render rule: in
 * "same" mode only the first row shows a platform combo. The withGoldImg and withoutGoldImg flags
 * are set by onLoadPlatformSel and read later by isImageSelected and changeListOnPlatformSel. The
 * bound components must be injected before onLoadPlatformSel or optionsValuechange runs, because
 * both dereference them.
 */
package oracle.sysman.core.agentpush.ui.view;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.ValueChangeEvent;
import javax.naming.NamingException;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.jndi.JNDIStatusManager;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.util.DBUtils;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformBean;
import oracle.sysman.core.agentpush.ui.view.pageModel.HostPlatformInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.RemoteHostInfoModel;
import oracle.sysman.core.agentpush.ui.view.pageModel.UIPageModel;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.component.html.HtmlRowLayout;
import org.apache.myfaces.trinidad.component.html.HtmlTableLayout;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Implements AdvConfirmationDlgListener so that showDialog can name this bean as the callback, and
 * handleConfirmation then receives the button the user pressed.
 */
public class UIListener implements AdvConfirmationDlgListener
{
    /**
     * Bound unmanaged-hosts table. loadUnManagedHosts reads its selected row keys and does nothing
     * with rows while it is null.
     */
    private oracle.adf.view.rich.component.rich.data.RichTable m_unmanagedHosts;
    /**
     * Maturity choice list. It is hidden or shown together with goldImageListChoice and added as a
     * partial target after every series change.
     */
    private RichSelectOneChoice maturityListChoice;
    /**
     * Gold image series choice. Its submitted value, or else its value, is what isImageSelected
     * and populatePaltformdetails treat as the chosen series.
     */
    private RichSelectOneChoice goldImageListChoice;
    /**
     * Same-or-different platform choice. Its value is "same" or "different", and it is made
     * read-only whenever a gold image is in use.
     */
    private RichSelectOneChoice platformChiceBox;
    private RichToolbar toolBarBind;
    private HtmlTableLayout tableLayoutBind;
    private HtmlRowLayout platformSelLayout;
    private RichSelectOneChoice platformselBox;
    /**
     * Set true when a gold image drives the platform. While both flags are false,
     * onLoadPlatformSel has not yet chosen a mode, and its first non-postback run sets the
     * defaults.
     */
    private boolean withGoldImg = false;
    /**
     * Set true when hosts are added without a gold image. Only onLoadPlatformSel checks it,
     * together with withGoldImg, to detect the first load.
     */
    private boolean withoutGoldImg = false;
    private RichPanelFormLayout addHostOptionPanelform;
    /**
     * Series name last applied by onLoadPlatformSel, either from a retry session or from the
     * seriesName request parameter.
     */
    private String revSerName = null;
    /**
     * Obtained once when the bean is created, so a FacesContext must be current at that moment.
     * getSession(false) yields null instead of creating a session when none exists.
     */
    HttpSession session=(HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(
    false);
    private RichPanelGroupLayout addhostoptpngrplayout;

    /**
     * Default Constructor
     */
    public UIListener() {
    }

    public void setRevSerName(String revSerName)
    {
        this.revSerName = revSerName;
    }

    public String getRevSerName()
    {
        return revSerName;
    }

    /**
     * Event - value changed on table selection
     * 
     * @param selectionEvent
     */
    public void tableSelectionListener(SelectionEvent selectionEvent)
    {
        // Only the first selected row is used, so with multi-select the other rows are ignored.
        List<RemoteHostInfoModel> list = TableUtilBean.getSelectedRowData(selectionEvent);
        Logger.logS(list.get(0).getRemoteHosts());
        RemoteHostInfoModel obj = list.get(0);

        // Without the page model nothing is selected or reported, and only a log line is written.
        UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        if (uiPagemodel != null)
        {
            Logger.logS("UI Page Model is not null");
            // The index is looked up only for the log lines below. It is -1 if the row object is
            // not in the model's list.
            int index = uiPagemodel.getRemoteHostInfo().indexOf(obj);
            Logger.logS("selected row: " + obj);
            Logger.logS("selected row index: " + index);
            // Stores the row as the selected host, so the other listeners here that edit the
            // selected host write into this row.
            uiPagemodel.setSelectedHostModel(obj);
            uiPagemodel.setRowSelected(true);
            // Display validation message for the row
            if (obj.isError())
            {
                // The flag makes the summary message go out exactly once, before the per-field
                // messages. A map with two entries therefore yields three messages: one global and
                // one on each component.
                boolean flag = true;
                Iterator iter = obj.getErrorMessageMap().keySet().iterator();

                while (iter.hasNext())
                {
                    Logger.logS("+++++++++Selected Row has some error ");
                    if (flag)
                    {
                        FacesMessage fMessage = new FacesMessage();
                        fMessage.setDetail("Validation Errors for the selected row :" + obj.getPlatform());
                        fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
                        FacesContext.getCurrentInstance().addMessage(null, fMessage);
                        flag = false;
                    }
                    // Each map key is a component id, and its value holds the short text at index
                    // 0 and the detail text at index 1. The message is attached to that id so it
                    // shows beside the field.
                    String compId = (String) iter.next();
                    String errMsg[] = obj.getErrorMessageMap().get(compId);
                    Logger.logS("SHORT Error" + errMsg[0] + " LONG Error " + errMsg[1]);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg[0], errMsg[1]);
                    FacesContext.getCurrentInstance().addMessage(compId, message);
                }
            }
            // Registered after the messages so the inputs details table reflects the new
            // selection.
            AdfUtil.addPartialTriggers("emT:tbmd1:inputs_details_table");
        } 
        else
        {
           Logger.logS(" UI Page Model is null");
        }
    }

    /**
     * Event - value changed on same platform for all host radiobox
     * 
     * @param valueChangeEvent
     */
    public void isSamePlatformOrDifferentPlatform(ValueChangeEvent valueChangeEvent)
    {
        // The new value is expected to be "same" or "different". It is passed on unchanged, and a
        // null value ends up in the "different" handling.
        String sameOrDiff = (String) valueChangeEvent.getNewValue();
        Logger.logS("handleValueChange:setting refresh freq as " + sameOrDiff);
        changeListOnPlatformSel(sameOrDiff);
    }

    /**
     * Refreshes the host list and its platform combo rendering for the given platform selection
     * @param sameOrDiff
     */
    private void changeListOnPlatformSel(String sameOrDiff)
    {
        // Rebuilds the host platform rows and then sets, row by row, whether each shows its own
        // platform combo.
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        Logger.logS("Value for sameorDiff is " + sameOrDiff);

        // Only the "same" mode combined with a gold image rebuilds from the maturity list. Every
        // other case, including "different", calls getHostPlatformInfoModel with the literal
        // "same".
        if (null != sameOrDiff && sameOrDiff.equals("same") && withGoldImg)
        {
            Logger.logS("inside withgold image");
            populatePaltformdetails(hostPlatformInfoModel,null);
        }
        else
        {
            Logger.logS("Without gold image");
            hostPlatformInfoModel.getHostPlatformInfoModel("same");
        }


        // The list is read after the rebuild above, so the loops below act on the refreshed rows.
        List<HostPlatformBean> hostplatformbean = hostPlatformInfoModel.getHostPlatformInfo();
        Iterator itr = hostplatformbean.iterator();
        Logger.logS("Size  of list gold image" + hostplatformbean.size());
        // enableFirst marks the first row, and platinfo carries that row's platform to every later
        // row.
        boolean enableFirst = true;
        PlatformInfo platinfo=null; 

        if (null != sameOrDiff && sameOrDiff.equals("same"))
        {
            while (itr.hasNext())
            {
                HostPlatformBean hostPlatform = (HostPlatformBean) itr.next();

                // For rows A, B and C in "same" mode, A keeps its combo, while B and C hide theirs
                // and take A's PlatformInfo, which may be null.
                if (enableFirst)
                {
                    Logger.logS("Enable Combo for host " + hostPlatform.getHostName() + " value TRUE");
                    hostPlatform.setRenderPlatformCombo(true);
                    enableFirst = false;
                    platinfo = hostPlatform.getPlatformInfo();  

                }
                else
                {
                    Logger.logS("Enable Combo for host " + hostPlatform.getHostName() + " value FALSE");
                    hostPlatform.setRenderPlatformCombo(false);
                    hostPlatform.setPlatformInfo(platinfo);  
                }
            }
        }
        else
        {
            // In "different" mode, or when the value is null, every row shows its combo and keeps
            // its own platform.
            while (itr.hasNext())
            {
                HostPlatformBean hostPlatform = (HostPlatformBean) itr.next();

            
                    hostPlatform.setRenderPlatformCombo(true);
                
            }


        }
        // Registered once after both loops so the host platform table shows the new combo state.
        AdfUtil.addPartialTriggers("emT:host_platform_table");
    }


    /**
     * This method checks for all the manadatory inputs that are installBaseDir, instanceDirectory and credentialProfile
     */
    public void isAllMandatoryInputsProvided()
    {
        // The page model must resolve, because it is dereferenced here and again after the check
        // whatever the selection.
        UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        if (uiPagemodel.getSelectedHostModel() != null)
        {
            String installBaseDir = null; 
            // An NFS install takes the Oracle home directory as its base location, so that field
            // replaces installBaseDir in the check.
            if (uiPagemodel.isNfsInstall())
            {
                installBaseDir = uiPagemodel.getSelectedHostModel().getOracleHomeDir();
            }
            else
            {
                installBaseDir = uiPagemodel.getSelectedHostModel().getInstallBaseDir();
            }
            String instanceDir = uiPagemodel.getSelectedHostModel().getInstanceBaseDir();
            String credentialProfile = uiPagemodel.getSelectedHostModel().getCredentialProfile();
            Logger.logS(" install base dir " + installBaseDir + " instance dir " + instanceDir + "  credential profile " +
                                  credentialProfile);
            // Whitespace-only input counts as missing. A base dir of "  " trims to "" and yields
            // FAILED even when the other two fields are filled.
            if (installBaseDir != null && !installBaseDir.trim().equals("") && instanceDir != null &&
                !instanceDir.trim().equals("") && credentialProfile != null && !credentialProfile.trim().equals(""))
            {

                uiPagemodel.getSelectedHostModel().setAllManadatoryInputProvided("PASSED");
            }
            else
            {
                uiPagemodel.getSelectedHostModel().setAllManadatoryInputProvided("FAILED");
            }
        }
        // These triggers are registered even when no host is selected. Only one of the two
        // base-dir fields is added, the one that matches the current install mode.
        AdfUtil.addPartialTriggers("emT:tbmd1:imt");
        AdfUtil.addPartialTriggers("emT:tbmd1:instanceDirectory"); 
        if (uiPagemodel.isNfsInstall())
        {
            AdfUtil.addPartialTriggers("emT:tbmd1:oracleHomeDir");
        }
        else
        {

            AdfUtil.addPartialTriggers("emT:tbmd1:installBaseDir");
        }
        AdfUtil.addPartialTriggers("emT:tbmd1:credentialProfile");
    }


    /**
     * Event - value changed on install base directory input box 
     * @param valueChangeEvent
     */
    public void populateInstanceDir(ValueChangeEvent valueChangeEvent)
    {
        // Reached from the install base directory field. It copies the entered value into the
        // selected host and then reruns the mandatory-input check.
        Logger.logS("install base dir value change listner called");
        UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        if (valueChangeEvent.getNewValue() != null &&
            !((String) valueChangeEvent.getNewValue()).trim().equals(""))
        {
        }
        // The value is stored even when it is null or blank, and the check below then marks the
        // host FAILED.
        if (uiPagemodel.getSelectedHostModel() != null)
        {
            String value = (String) valueChangeEvent.getNewValue();
            uiPagemodel.getSelectedHostModel().setInstallBaseDir(value);
        }
        isAllMandatoryInputsProvided();
    }


    /**
     * Event - value changed on instance directory
     * 
     * @param valueChangeEvent
     */
    public void instanceDirValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // Stores the new instance directory on the selected host, or skips that when no host is
        // selected, and then recomputes the PASSED or FAILED state.
        UIPageModel uiPagemodel = (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        if (uiPagemodel.getSelectedHostModel() != null)
        {
            String value = (String) valueChangeEvent.getNewValue();
            uiPagemodel.getSelectedHostModel().setInstanceBaseDir(value);
        }
        Logger.logS("instance Dir value change listner");
        isAllMandatoryInputsProvided();
    }


    /**
     * The fresh, clone and NFS listeners share one rule. Checking one mode clears the other two,
     * while unchecking only clears its own flag, so all three can end up false.
     */
    public void freshInstallValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        UIPageModel uiPagemodel = 
            (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
        Logger.logS("New Fresh Value" + valueChangeEvent.getNewValue());
        // Boolean.TRUE.equals treats a null new value like false.
        if (Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
        {
            uiPagemodel.setFreshInstall(true);
            uiPagemodel.setCloneInstall(false);
            uiPagemodel.setNfsInstall(false);
        }
        else
        {
            uiPagemodel.setFreshInstall(false);
        }
        Logger.logS("freshInstallValueChangeListener" + uiPagemodel.isFreshInstall());
        // The check runs only with a selected host. Both base-dir fields and additional parameters
        // are triggered because the install mode decides which of them applies.
        if (uiPagemodel.getSelectedHostModel() != null)
        {
            String compid = "emT:tbmd1:installBaseDir"; 
            String compid1 = "emT:tbmd1:oracleHomeDir"; 
            AdfUtil.addPartialTriggers(compid);
            AdfUtil.addPartialTriggers(compid1);
            AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
            isAllMandatoryInputsProvided();
        }
    }

    /**
     * Clone counterpart of the fresh-install listener. Selecting it turns off fresh and NFS
     * install.
     */
    public void cloneValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        UIPageModel uiPagemodel = 
            (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");

        // A true value makes clone the only active mode. Any other value clears just the clone
        // flag.
        if (Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
        {
            uiPagemodel.setFreshInstall(false);
            uiPagemodel.setCloneInstall(true);
            uiPagemodel.setNfsInstall(false);
        }
        else
        {
            uiPagemodel.setCloneInstall(false);
        }
        Logger.logS("Clone" + valueChangeEvent.getNewValue());
        Logger.logS("cloneValueChangeListener" + uiPagemodel.isCloneInstall());
        // A change of mode changes which directory isAllMandatoryInputsProvided validates, so it
        // reruns here.
        if (uiPagemodel.getSelectedHostModel() != null)
        {
            String compid = "emT:tbmd1:installBaseDir"; 
            String compid1 = "emT:tbmd1:oracleHomeDir"; 
            AdfUtil.addPartialTriggers(compid);
            AdfUtil.addPartialTriggers(compid1);
            AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
            isAllMandatoryInputsProvided();
        }
    }

    /**
     * NFS counterpart. Once set, the mandatory check reads oracleHomeDir instead of
     * installBaseDir.
     */
    public void nfsValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        UIPageModel uiPagemodel = 
            (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");

        // A true value makes NFS the only active mode. Any other value clears just the NFS flag.
        if (Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
        {
            uiPagemodel.setFreshInstall(false);
            uiPagemodel.setCloneInstall(false);
            uiPagemodel.setNfsInstall(true);
        }
        else
        {
            uiPagemodel.setNfsInstall(false);
        }
        Logger.logS("NFS Value" + valueChangeEvent.getNewValue());
        Logger.logS("nfsValueChangeListener" + uiPagemodel.isNfsInstall());
        // Refreshes the same three fields as the other mode listeners and then revalidates the
        // selected host.
        if (uiPagemodel.getSelectedHostModel() != null)
        {
            String compid = "emT:tbmd1:installBaseDir"; 
            String compid1 = "emT:tbmd1:oracleHomeDir";
            AdfUtil.addPartialTriggers("emT:tbmd1:additionalParameters");
            AdfUtil.addPartialTriggers(compid);
            AdfUtil.addPartialTriggers(compid1);
            isAllMandatoryInputsProvided();
        }
    }



    /**
     * This method returns the string varient that provides a link to the "available updates" page
     * @return String  varient of the string with a link
     */
    public String getStringWithAvailableUpdatesLink()
    {
        // The link target is built by URLUtil.getURL from the "/em" path with empty parameter and
        // session-option tables.
        String _url = null;
        // Determine url for the Available Updates page
        String sRedirectURI = "/em";

        Hashtable htParams = new Hashtable();
        Hashtable htSessionOptions = new Hashtable();
        _url = URLUtil.getURL(sRedirectURI, htParams, htSessionOptions);
        // The bundle is loaded for the client locale, so the note appears in the user's language.
        ResourceBundle rb = ResourceBundle.getBundle(AgentpushResourceBundleMsg.class.getName(), 
                                                     NLSUtil.getClientLocale());
        // PLATFORM_NOTE takes {0} as the opening anchor and {1} as the closing tag. A pattern such
        // as "see {0}updates{1}" renders the word between them as a link opening in a new window.
        Object params[] = { "<a href=\"" + _url + "\" target=\"_blank\">", "</a>" };
        return MessageFormat.format(rb.getString("PLATFORM_NOTE"), params);
    }

    public void addHostRow(ActionEvent actionEvent)
    {

        Logger.logS("Add Row Called");
        // The new row starts with an empty host name for the user to fill in, and it is marked as
        // not coming from discovery.
        HostPlatformBean host = new HostPlatformBean();
        host.setHostName("");

        host.setHostFromDiscovery(false);
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        // The mode is read before the gold-image check, but nothing is changed until that check
        // passes.
        String sameOrDiff = hostPlatformInfoModel.getPlatformSameOrDifferentForHosts();

        // When a gold image mode is active but no series is chosen, the row is dropped and
        // isImageSelected has already queued the error.
        if(!isImageSelected()) return;
        
        // In "same" mode only a row added to an empty table shows the combo, because later rows
        // inherit the first row's platform.
        if (sameOrDiff != null && sameOrDiff.trim().equals("same"))
        {
            if (hostPlatformInfoModel.getHostPlatformInfo().isEmpty())
            {
                host.setRenderPlatformCombo(true);
                Logger.logS("Same for all host but table is empty");
            }
            else
            {
                host.setRenderPlatformCombo(false);
                Logger.logS("Same for all host but table is not empty");
            }

        }
        else
        {
            Logger.logS("Different for all host");
            host.setRenderPlatformCombo(true);
        }
        // The first row added while nothing is selected becomes the selected row, which
        // removeHostRow then acts on.
        hostPlatformInfoModel.getHostPlatformInfo().add(host);
        if (hostPlatformInfoModel.getSelectedHostPlatformBean() == null)
        {
            Logger.logS("Selected host platform model is null");
            hostPlatformInfoModel.setSelectedHostPlatformBean(host);
        }
        else
        {
            Logger.logS("Selected host platform model is not null");
        }

        AdfUtil.addPartialTriggers("emT:host_platform_table"); 
        // The list has just grown, so it is non-empty here and the remove button is enabled.
        if(hostPlatformInfoModel.getHostPlatformInfo()!=null && hostPlatformInfoModel.getHostPlatformInfo().size()!=0)
        {
            hostPlatformInfoModel.setDisableRemoveButton(false);
        }
        else 
        {
            hostPlatformInfoModel.setDisableRemoveButton(true); 
        }

        // The toolbar holds the remove button, so it is triggered to show the new enabled state.
        AdfUtil.addPartialTriggers("emT:platform_toolbar"); 
    }


    public void removeHostRow(ActionEvent actionEvent)
    {
        Logger.logS("Remove Row Called");
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        // Only the selected row is removed. Without a selection the method just logs.
        HostPlatformBean h1 = hostPlatformInfoModel.getSelectedHostPlatformBean();
        Logger.logS("isSAME " + hostPlatformInfoModel.getPlatformSameOrDifferentForHosts());
        String sameOrDiff = hostPlatformInfoModel.getPlatformSameOrDifferentForHosts();

        if (h1 != null)
        {
            // The index is taken before removal, because it then points at the row that moves into
            // the freed slot.
            int index = hostPlatformInfoModel.getHostPlatformInfo().indexOf(h1);
            Logger.logS("selected host row is not null" + h1.getHostName() + " Index " + index);
            hostPlatformInfoModel.getHostPlatformInfo().remove(h1);
            int size = hostPlatformInfoModel.getHostPlatformInfo().size();
            Logger.logS("INDEX ===" + index + "===SIZE===" + size);
            // After removal, index equal to size means the removed row was the last one. For
            // [A,B,C], removing C gives index 2 and size 2, so the selection is cleared. Removing
            // A gives index 0 and size 2, so B becomes selected.
            if (index == size)
            {
                Logger.logS("Last Row deleted");
                hostPlatformInfoModel.setSelectedHostPlatformBean(null);
            }
            else
            {
                Logger.logS("Last Row not  deleted");
                Logger.logS("Next Index:" +
                    hostPlatformInfoModel.getHostPlatformInfo().get(index).getHostName());
                hostPlatformInfoModel.setSelectedHostPlatformBean(hostPlatformInfoModel.getHostPlatformInfo().get(index));
            }
            // In "same" mode only the first row carries the combo, so deleting the first row must
            // hand it to the new first row.
            if (sameOrDiff != null && sameOrDiff.trim().equals("same"))
            {
                Logger.logS("==Same Platform for all host selected.===");

                // The size guard keeps get(0) off an empty list when the only row was deleted.
                if (index == 0 && size>=1)
                {  Logger.logS("First host deleted so setting platform for next host "+hostPlatformInfoModel.getHostPlatformInfo().get(0).getHostName());
                    hostPlatformInfoModel.getHostPlatformInfo().get(0).setRenderPlatformCombo(true);
                }
            }
            AdfUtil.addPartialTriggers("emT:host_platform_table");
             // Enables the remove button only while rows remain, so deleting the last row disables
             // it.
             if(hostPlatformInfoModel.getHostPlatformInfo()!=null && hostPlatformInfoModel.getHostPlatformInfo().size()!=0)
            {
                            hostPlatformInfoModel.setDisableRemoveButton(false);
            }
            else 
            {
                hostPlatformInfoModel.setDisableRemoveButton(true); 
            }
            AdfUtil.addPartialTriggers("emT:platform_toolbar"); 
        }
        else
        {
            Logger.logS("selected host row is null");
        }
        
    }

    public void hostPlatformTableSelectionListener(SelectionEvent selectionEvent)
    {
        Logger.logS("Host platform table selection listener called");

        // Only the first selected row is used.
        List<HostPlatformBean> list = 
            TableUtilBean.getSelectedRowData(selectionEvent);
        HostPlatformInfoModel hostPlatformInfoModel = 
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        // For remote agent push the clicked row's platform is overwritten with the "Linux x86-64"
        // entry, whatever was shown before.
        if(hostPlatformInfoModel.isRemoteAgentPush())
        {
            list.get(0).setPlatformInfo(hostPlatformInfoModel.getPlatformInfoFromPlatformName("Linux x86-64"));
        }
        // Setting this selection is what lets removeHostRow know which row to delete.
        hostPlatformInfoModel.setSelectedHostPlatformBean(list.get(0));
        Logger.logS("Selected host is "+list.get(0).getHostName()+"Index "+hostPlatformInfoModel.getHostPlatformInfo().indexOf(list.get(0)));
    }

    public void loadHostPlatformFromFile(DialogEvent dialogEvent)
    {
        Logger.logS("--  inside the loadDetailsTable ---");
        // Only the ok outcome loads hosts. Cancel just logs and leaves the table untouched.
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();

        if (outcome == DialogEvent.Outcome.ok)
        {
            String str;
            String rhost = null;
            HostPlatformBean h1 = null;
            List<HostPlatformBean> hostList = new ArrayList<HostPlatformBean>(); 

            HostPlatformInfoModel hostPlatformInfoModel = 
                (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
            // The popup fetch listener clears the file, so a null here means nothing was uploaded
            // since the popup opened.
            UploadedFile file = hostPlatformInfoModel.getFile();
            if (file == null)
            {
                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                        ApplicationUtils.getStringFromResource("FILE_NOT_SELECTED"), 
                                                        ApplicationUtils.getStringFromResource("SELECT_VALID_FILE"));
                // The error is attached to the upload component so it appears beside the file
                // field.
                FacesContext.getCurrentInstance().addMessage("emT:upload_file", message); 
                return;
            }
            // The gold-image check runs after the file check, so a missing file is reported first.
            if(!isImageSelected()) return;
            
            Logger.logS("File Name :" + file.getFilename());
            Logger.logS("File Type :" + file.getContentType());
            Logger.logS("File Size: " + file.getLength());
            String sameOrDiff = hostPlatformInfoModel.getPlatformSameOrDifferentForHosts();
            boolean addPlatformSelectionForFirstHost = false;
            try
            {
                // The parser returns an empty list for any bad line, so a file with one bad line
                // adds no hosts at all.
                hostList = parseISToHostPlatformBean(file.getInputStream());
                if (hostList != null && !hostList.isEmpty())
                {
                    Iterator it = hostList.iterator();
                    while (it.hasNext())
                    {
                        h1 = (HostPlatformBean) it.next(); 
                        Logger.logS("Adding Host " + h1.getHostName());
                        h1.setHostFromDiscovery(false);
                        // In "same" mode only a host added to an empty table gets the combo.
                        // Loading three hosts into an empty table gives true for the first and
                        // false for the other two, because the list is no longer empty once the
                        // first is added.
                        if (sameOrDiff != null && sameOrDiff.trim().equals("same"))
                        {
                            if (hostPlatformInfoModel.getHostPlatformInfo().isEmpty())
                            {
                                h1.setRenderPlatformCombo(true);
                            }
                            else
                            {
                                h1.setRenderPlatformCombo(false);
                            }

                        }
                        // In All other cases enable it
                        else
                        {
                            h1.setRenderPlatformCombo(true);
                        }
                        hostPlatformInfoModel.getHostPlatformInfo().add(h1);
                        // The first host added while nothing is selected becomes the selected row.
                        if (hostPlatformInfoModel.getSelectedHostPlatformBean() == null)
                        {
                            Logger.logS("Selected host platform model is null");
                            hostPlatformInfoModel.setSelectedHostPlatformBean(h1);
                        }
                        else
                        {
                            Logger.logS("Selected host platform model is not null");
                        }
                    }

                }
                else
                {
                    // An empty result covers a file that is only comments or blank lines as well
                    // as one that failed to parse, and both show the wrong-format message.
                    Logger.logS("File not in required format");
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                            null, 
                                                            ApplicationUtils.getStringFromResource("HOST_PLATFORM_FILE_WROMG_FORMAT"));
                    FacesContext.getCurrentInstance().addMessage(null, message); 
                }
            }
            catch (IOException e)
            {
                Logger.logS("IO Exception");
                Logger.logS(e);
            }
            // Refresh and button state are updated on both success and failure paths, so the
            // remove button matches the final row count.
            AdfUtil.addPartialTriggers("emT:host_platform_table");
            if(hostPlatformInfoModel.getHostPlatformInfo()==null || hostPlatformInfoModel.getHostPlatformInfo().size()==0)
            {
                hostPlatformInfoModel.setDisableRemoveButton(true);
            }
            if(hostPlatformInfoModel.getHostPlatformInfo()!=null && hostPlatformInfoModel.getHostPlatformInfo().size()!=0)
                        {
                            hostPlatformInfoModel.setDisableRemoveButton(false);
                        }
                        else 
                        {
                            hostPlatformInfoModel.setDisableRemoveButton(true); 
                        }
                        AdfUtil.addPartialTriggers("emT:platform_toolbar"); 
        }
        else if (outcome == DialogEvent.Outcome.cancel)
        {
            Logger.logS("User Selected Cancel");
        }
    }

    /**
     * Each data line is either "host platform", where platform is a short name, or just "host".
     * Lines starting with # and blank lines are skipped. The first bad line makes the whole result
     * empty.
     */
    public List<HostPlatformBean> parseISToHostPlatformBean(InputStream is)
    {
        DataInputStream din = new DataInputStream(is);
        StringBuffer text = new StringBuffer();
        List<HostPlatformBean> hostList = new ArrayList<HostPlatformBean>(); 
        try
        {
            String temp = null;
            // Lines are trimmed before any test, so indented comments and whitespace-only lines
            // are also skipped.
            while ((temp = din.readLine()) != null)
            {
                temp = temp.trim(); 
                Logger.logS("Reading line " +temp);

                if (temp.startsWith("#"))
                {
                    Logger.logS("Skipping Commented line");
                    continue;
                }
                else if (temp.trim().equals(""))
                {
                   Logger.logS("Skipping Blank line ");
                    continue;

                }
              else if (temp.indexOf(' ') > -1)
                {

                    // The split is on runs of whitespace, so extra spaces between columns are
                    // fine. A line with three words gives three tokens and rejects the file.
                    String[] str = temp.split("\\s+");

                    if (str == null || str.length != 2)
                    {
                        Logger.logS("Split string does not contain two words");
                        hostList.clear();
                        return hostList;
                    }
                    String hostName = str[0].trim(); 
                    String platform = str[1].trim(); 
                    Logger.logS("Host Name : " +hostName+" Platform :"+platform);
                    
                    HostPlatformInfoModel hostPlatformInfoModel = 
                        (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
                    // The platform must equal a key of the short-names map exactly. An unknown
                    // name empties the list.
                    Map<String, PlatformInfo> platformShortNames = hostPlatformInfoModel.getPlatformShortNamesMap();
                    
                    PlatformInfo pf = platformShortNames.get(platform);
                    if (pf != null)
                    {

                    Logger.logS("Adding Host "+ hostName);
                    HostPlatformBean b = new HostPlatformBean();
                    b.setHostName(str[0]);
                    b.setPlatformInfo(pf);
                    hostList.add(b);
                    } 
                    else
                    {
                        Logger.logS("Wrong platform name specifed in fail");
                        hostList.clear();
                        return hostList;
                    }

                }
                else
                {
                    Logger.logS("Only one column specified"+temp+" So Adding host"+temp);
                     // Only letters, digits, underscore, dot and hyphen are allowed, and matches()
                     // requires the whole line to fit. So "node-1.local" passes and "node1:22"
                     // empties the list.
                     String hostPattern = "([\\w\\.\\-]+)";
                    Pattern p = Pattern.compile(hostPattern);
                    Matcher m = p.matcher(temp);

                    if (m.matches())
                    {
                        Logger.logS("Valid Host Name");
                        // A one-column host gets no PlatformInfo, so its platform is left for the
                        // user to pick.
                        HostPlatformBean b = new HostPlatformBean();
                        b.setHostName(temp.trim());
                        hostList.add(b);
                    }
                    else 
                    {
                        Logger.logS("Not a valid Host Name");
                        hostList.clear();
                        return hostList;
                    }
                }

            }
            return hostList;
        }
        catch (Exception ex)
        {
            Logger.logS(ex);
            hostList.clear();
        }
        finally
        {
            // The finally block closes the stream on every path, including the early returns for
            // bad lines.
            try
            {
                is.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return hostList;
    }


    /**
     * Event - User clicked on the load host from unmanaged host button
     * 
     * @param dialogEvent
     */
    public void loadUnManagedHosts(DialogEvent dialogEvent)
    {
        // The gold-image check runs before the outcome test, so it can also queue its error when
        // the user cancels.
        if(!isImageSelected()) return;
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
        {
            Logger.logS("loadUnManagedHosts User clicked ok");

            HostPlatformInfoModel hostPlatformInfoModel =
                (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
            String sameOrDiff = hostPlatformInfoModel.getPlatformSameOrDifferentForHosts();
            // Each selected row must carry its target GUID in the EntityGuid attribute as a Raw
            // value. Its string form is used for the database lookups.
            String attributeName = "EntityGuid"; 
            if (m_unmanagedHosts != null)
            {
                // setRowKey moves the table's current row to each selected key in turn, so
                // getRowData returns that row's binding.
                RowKeySet rowKeySet = m_unmanagedHosts.getSelectedRowKeys();
                if (rowKeySet != null)
                {
                    Iterator iterator = rowKeySet.iterator();
                    while (iterator.hasNext())
                    {
                        Object value = iterator.next();
                        m_unmanagedHosts.setRowKey(value);
                        JUCtrlHierNodeBinding rowData = 
                            (JUCtrlHierNodeBinding) m_unmanagedHosts.getRowData();
                        Row row = rowData.getRow();
                        String guidstring = ((Raw) row.getAttribute(attributeName)).toString();
                        if (guidstring != null && !guidstring.trim().equals(""))
                        {
                            DBUtils db = new DBUtils();
                            // Host name and nmap platform are looked up separately by GUID. A row
                            // whose host name comes back null or blank is skipped.
                            String hostname = db.getHostNameFromTargetGuid(guidstring);
                            String nmapPlatform = db.getNmapPlatformFromTargetGuid(guidstring);
                            Logger.logS("HOST Name =====" + hostname + " " + nmapPlatform);

                            if (hostname != null && !hostname.trim().equals(""))
                            {

                                HostPlatformBean host1 = new HostPlatformBean();
                                host1.setHostName(hostname);
                                // The nmap platform name is mapped to the model's PlatformInfo.
                                host1.setPlatformInfo(hostPlatformInfoModel.getPlatformInfoFromNmapName(nmapPlatform));

                                // Applies the same combo rule as manual and file adds. In "same"
                                // mode only a host added to an empty table shows the combo.
                                if (sameOrDiff != null && sameOrDiff.trim().equals("same"))
                                {
                                    if (hostPlatformInfoModel.getHostPlatformInfo().isEmpty())
                                    {
                                        host1.setRenderPlatformCombo(true);
                                    }
                                    else
                                    {
                                        host1.setRenderPlatformCombo(false);
                                    }

                                }
                                // In All other cases enable it
                                else
                                {
                                    host1.setRenderPlatformCombo(true);
                                }

                                // Here the selection is set before the row is added. The first
                                // host added while nothing is selected still becomes the selected
                                // row.
                                if (hostPlatformInfoModel.getSelectedHostPlatformBean() == null)
                                {
                                    Logger.logS("Selected host platform model is null");
                                    hostPlatformInfoModel.setSelectedHostPlatformBean(host1);
                                }
                                else
                                {
                                    Logger.logS("Selected host platform model is not null");
                                }

                                hostPlatformInfoModel.getHostPlatformInfo().add(host1);
                            }
                        }
                    }
                }

            }
            // Refresh and remove-button state run even when no table was bound or no rows were
            // selected.
            AdfUtil.addPartialTriggers("emT:host_platform_table");
            if(hostPlatformInfoModel.getHostPlatformInfo()==null || hostPlatformInfoModel.getHostPlatformInfo().size()==0)
            {
                hostPlatformInfoModel.setDisableRemoveButton(true);
            }
            if(hostPlatformInfoModel.getHostPlatformInfo()!=null && hostPlatformInfoModel.getHostPlatformInfo().size()!=0)
                        {
                            hostPlatformInfoModel.setDisableRemoveButton(false);
                        }
                        else 
                        {
                            hostPlatformInfoModel.setDisableRemoveButton(true); 
                        }
                        AdfUtil.addPartialTriggers("emT:platform_toolbar"); 

        }
        else
        {
            Logger.logS("loadUnManagedHosts User clicked cancel");
        }
    }


    /**
     * Set's the value of the seleted rows Table object that represents the Unmanaged hosts.
     * 
     * @param m_unmanagedHosts
     */
    public void setUnmanagedHosts(RichTable m_unmanagedHosts)
    {
        this.m_unmanagedHosts = m_unmanagedHosts;
    }


    /**
     * Returns the seleted rows Table object that represents the Unmanaged hosts.
     * 
     * @return RichTable
     */
    public RichTable getUnmanagedHosts()
    {
        return m_unmanagedHosts;
    }


    /**
     * Runs each time the upload popup opens. It clears the previous file so
     * loadHostPlatformFromFile cannot reuse a stale upload.
     */
    public void loadHostPlatformFromFilePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        Logger.logS("Popup Fetch Listener called");
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        hostPlatformInfoModel.setFile(null);
    }

    public void showDialog(ActionEvent actionEvent)
    {
        // Builds a warning confirmation from the SELF_UPDATE_LINK question and answer keys in the
        // agent push bundle, for the client locale.
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.core.agentpush.ui.rsc.AgentpushResourceBundleMsg";
        ConfirmationData data = new ConfirmationData(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE.WARNING, rb, "SELF_UPDATE_LINK_QUESTION", "SELF_UPDATE_LINK_ANSWER", 
                                                     locale);
        // The bundle name is also passed as user data under "resourcebundle".
        HashMap map = new HashMap();
        map.put("resourcebundle", rb);
        data.setUserData(map);
        // The expression names this listener bean, so the dialog calls back into
        // handleConfirmation.
        ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.core_agentpush_uilistener"); 


    }

    public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
    {
        HashMap action = new HashMap();

        // Only the button with id "sdk_cnf_yes_id" yields the "goto_self_update" action. Any other
        // button returns an empty map, meaning no navigation.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            Logger.logS(" Yes to Selfupdate Navigation ...");
            action.put("ACTION", "goto_self_update");
        }
        else
        {
            Logger.logS("No to Selfupdate Navigation ...");
        }

        return action;

    }

    public void goldImageSelction(ValueChangeEvent valueChangeEvent)
    {
        // The new series name filters both the gold image list and the maturity list through their
        // series_name bind parameter before the platform rows are rebuilt.
        String seriesName = (String) valueChangeEvent.getNewValue();
        DCBindingContainer dcbindings =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIt2 = dcbindings.findIteratorBinding("GoldImageList1Iterator");
        ViewObject vo3 = dcIt2.getViewObject();
        vo3.setNamedWhereClauseParam("series_name", seriesName);
        vo3.executeQuery();
        
        
        dcIt2= dcbindings.findIteratorBinding("MaturitylistVo1Iterator");
        ViewObject maturityVo = dcIt2.getViewObject();
        maturityVo.setNamedWhereClauseParam("series_name", seriesName);
        maturityVo.executeQuery();
        
        // The maturity choice is refreshed so it lists only the maturities of the new series.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getMaturityListChoice());
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        // A null version makes populatePaltformdetails take the first maturity row of the
        // re-queried list.
        populatePaltformdetails(hostPlatformInfoModel,null);
        AdfUtil.addPartialTriggers("emT:host_platform_table");

    }


    public void setMaturityListChoice(RichSelectOneChoice maturityListChoice)
    {
        this.maturityListChoice = maturityListChoice;
    }

    public RichSelectOneChoice getMaturityListChoice()
    {
        return maturityListChoice;
    }

    /**
     * Phase listener for the page load. It does work only on the initial, non-postback request,
     * where it decides between gold-image and plain mode and sets the matching component states.
     */
    public void onLoadPlatformSel(PhaseEvent phaseEvent)
    {    Logger.logS("UI Page Listener ONload Calling ");
        FacesContext fctx = FacesContext.getCurrentInstance();
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
        // Postbacks are skipped so that user choices made on the page are not reset.
        if (!AdfFacesContext.getCurrentInstance().isPostback())
        {
            // A retry session id in page flow scope means the page is reopened for an earlier run,
            // and that run's stored inputs are restored.
            String retrysessionId = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("retrySessionId");   
             Logger.logS("UI Page Listener pOst Back "+retrysessionId);
            String retrySeriesName = null;     
          if(retrysessionId != null && !retrysessionId.trim().equals("")){
                        
                // A non-null series from the stored inputs means the earlier run used a gold
                // image.
                retrySeriesName = getHostPlatformInfoFromJNDI(retrysessionId);
                if (null != retrySeriesName)
                {
                    // The earlier run used a gold image, so gold mode is restored: both lists
                    // shown, the platform choice locked and the stored series preselected.
                    withoutGoldImg = false;
                    withGoldImg = true;
                    goldImageListChoice.setRendered(true);
                    maturityListChoice.setRendered(true);
                    getPlatformChiceBox().setReadOnly(true);
                    goldImageListChoice.setValue(retrySeriesName);
                    hostPlatformInfoModel.setRevSeriesName(retrySeriesName);
                    
                    DCBindingContainer dcbindings =
                        (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                    DCIteratorBinding dcIt2 = dcbindings.findIteratorBinding("MaturitylistVo1Iterator");
                    ViewObject vo3 = dcIt2.getViewObject();
                    vo3.setNamedWhereClauseParam("series_name", retrySeriesName);
                    revSerName = retrySeriesName;
                    vo3.executeQuery();
                    // Platform id and image name come from the first maturity row of the series.
                    // If the query returns no rows, the rebuild below is skipped.
                    int platformID = 0;
                    String imageName = "";
                    if (dcIt2.getEstimatedRowCount() > 0)
                    {
                        Row rw = vo3.getRowAtRangeIndex(0);
                        oracle.jbo.domain.Number platformIDtmp = (oracle.jbo.domain.Number) rw.getAttribute("PlatformId");
                        platformID = platformIDtmp.intValue();
                        imageName = (String) rw.getAttribute("ImageName");
                        // The model's series name is cleared before the rows are rebuilt from the
                        // maturity row, and then the earlier run's hosts are restored from JNDI.
                        hostPlatformInfoModel.setRevSeriesName(null);
                        hostPlatformInfoModel.getHostPlatformInfoModel(platformID, imageName,retrySeriesName);
                        hostPlatformInfoModel.getHostPlatformInfoFromJNDI(retrysessionId);
                       
                     AdfFacesContext.getCurrentInstance().addPartialTarget(platformSelLayout); 
                    }
                   
                    AdfFacesContext.getCurrentInstance().addPartialTarget(addhostoptpngrplayout);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(getPlatformChiceBox());
                    AdfFacesContext.getCurrentInstance().addPartialTarget(goldImageListChoice);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(maturityListChoice);
                }
                else
                {
                    
                    
                    // No stored series means the earlier run had no gold image, so plain mode is
                    // restored: lists hidden, platform choice editable and default rows rebuilt
                    // before the JNDI restore.
                    Logger.logS("Inside Retry Session without Image");
                    withoutGoldImg = true;
                    withGoldImg = false;
                    goldImageListChoice.setRendered(false);
                    maturityListChoice.setRendered(false);
                    getPlatformChiceBox().setReadOnly(false);
                     hostPlatformInfoModel.getHostPlatformInfoModel();
                     hostPlatformInfoModel.getHostPlatformInfoFromJNDI(retrysessionId);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(addhostoptpngrplayout);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(getPlatformChiceBox());
                    AdfFacesContext.getCurrentInstance().addPartialTarget(goldImageListChoice);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(maturityListChoice);

                    
                }
            }
            else
            { Logger.logS("UI Page Listener pOst retry isss "+retrysessionId);
            // This path is a fresh start. A seriesName request parameter preselects that gold
            // image series, and without it the page starts in plain mode.
            DCBindingContainer dcbindings =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIt2 = dcbindings.findIteratorBinding("GoldImageList1Iterator");
            ViewObject vo3 = dcIt2.getViewObject();
            // A seriesName in the request opens the page in gold-image mode with that series,
            // whatever was chosen before.
            if (null != fctx.getExternalContext().getRequestParameterMap().get("seriesName"))
            {
                String seriesName = fctx.getExternalContext().getRequestParameterMap().get("seriesName");
                vo3.setNamedWhereClauseParam("series_name", seriesName);
                vo3.executeQuery();
                goldImageListChoice.setValue(seriesName);
                dcIt2 = dcbindings.findIteratorBinding("MaturitylistVo1Iterator");
                vo3 = dcIt2.getViewObject();
                vo3.setNamedWhereClauseParam("series_name", seriesName);
                revSerName = seriesName;
                vo3.executeQuery();
                int platformID = 0;
                String imageName = "";
                // Row 0 of the maturity list supplies the platform. With no rows the rebuild below
                // gets platform id 0 and an empty image name.
                if (dcIt2.getEstimatedRowCount() > 0)
                {
                    Row rw = vo3.getRowAtRangeIndex(0);
                    oracle.jbo.domain.Number platformIDtmp = (oracle.jbo.domain.Number) rw.getAttribute("PlatformId");
                    platformID = platformIDtmp.intValue();
                    imageName = (String) rw.getAttribute("ImageName");
                }
                Logger.logS("UI Page Listener Set ReadOnly");
                // With a gold image all hosts share its platform, so the choice is fixed to "same"
                // and locked.
                getPlatformChiceBox().setValue("same");
                getPlatformChiceBox().setReadOnly(true);
                withoutGoldImg = false;
                withGoldImg = true;
                hostPlatformInfoModel.setGoldAgentOptionsval("With Gold Image");
                goldImageListChoice.setRendered(true);
                maturityListChoice.setRendered(true);
                tableLayoutBind.setInlineStyle("width:79%;margin-left:20px");
                hostPlatformInfoModel.getHostPlatformInfoModel(platformID, imageName,seriesName);
                AdfFacesContext.getCurrentInstance().addPartialTarget(platformSelLayout);
            }
            else
            {
                Logger.logS("Checking values for  withoutGoldImg="+withoutGoldImg);
                Logger.logS("Checking values for  withGoldImg="+withGoldImg);
                Logger.logS("Checking values for  getPlatformChiceBox()="+getPlatformChiceBox().getValue());
                // Both flags are false only before the first decision, so the defaults below are
                // applied once. Later loads keep whichever mode was set.
                if (!withoutGoldImg && !withGoldImg )
                {
                    withoutGoldImg = true;
                    withGoldImg = false;
                    // Remote agent push defaults to "same". Otherwise the page defaults to
                    // "different".
                    if(hostPlatformInfoModel.isRemoteAgentPush())
                    {
                        getPlatformChiceBox().setValue("same"); 
                        getPlatformChiceBox().setReadOnly(true);
                    }
                    else
                        {
                            getPlatformChiceBox().setValue("different");
                        }
                    tableLayoutBind.setInlineStyle("width:79%;margin-left:20px");
                }
                // These lines run on every fresh load without seriesName, so they replace the
                // read-only state set above. Without a gold image the lists end up hidden and the
                // platform choice editable, and with one they end up shown and locked.
                goldImageListChoice.setRendered(false);
                maturityListChoice.setRendered(false);
                getPlatformChiceBox().setReadOnly(false);
                if (withGoldImg)
                {
                    goldImageListChoice.setRendered(true);
                    maturityListChoice.setRendered(true);
                    getPlatformChiceBox().setReadOnly(true);
                }
            }
            // All affected components are refreshed together, whichever branch ran.
            AdfFacesContext.getCurrentInstance().addPartialTarget(getPlatformChiceBox());
            AdfFacesContext.getCurrentInstance().addPartialTarget(goldImageListChoice);
            AdfFacesContext.getCurrentInstance().addPartialTarget(maturityListChoice);
            AdfFacesContext.getCurrentInstance().addPartialTarget(toolBarBind);
            AdfFacesContext.getCurrentInstance().addPartialTarget(tableLayoutBind);
            AdfFacesContext.getCurrentInstance().addPartialTarget(addHostOptionPanelform);
          }
        }
    }

    public void setGoldImageListChoice(RichSelectOneChoice goldImageListChoice)
    {
        this.goldImageListChoice = goldImageListChoice;
    }

    public RichSelectOneChoice getGoldImageListChoice()
    {
        return goldImageListChoice;
    }

    public void setPlatformChiceBox(RichSelectOneChoice platformChiceBox)
    {
        this.platformChiceBox = platformChiceBox;
    }

    public RichSelectOneChoice getPlatformChiceBox()
    {
        return platformChiceBox;
    }

    /**
     * Acts only when the radio turns on. The change event for the radio turning off is ignored,
     * because its partner's true event does the work.
     */
    public void withGoldImageValueChange(ValueChangeEvent valueChangeEvent)
    {
        if (Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
        {
            String optionValue = "With Gold Image";
            optionsValuechange(optionValue);
        }

    }

    /**
     * Plain-mode counterpart. It fires optionsValuechange only for a true value.
     */
    public void withoutGoldImageValueChange(ValueChangeEvent valueChangeEvent)
    {
        if (Boolean.TRUE.equals(valueChangeEvent.getNewValue()))
        {
            String optionValue = "Without Gold Image";
            optionsValuechange(optionValue);
        }
    }
    /**
     * Switches the page between plain and gold-image mode. This method does not change withGoldImg
     * or withoutGoldImg, so changeListOnPlatformSel still reads the flags left by
     * onLoadPlatformSel.
     */
    public void optionsValuechange(String optionValue)
    { HostPlatformInfoModel hostPlatformInfoModel =
                (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
                // Any value other than "Without Gold Image", including null, takes the gold-image
                // branch.
                if(null != optionValue && "Without Gold Image".equals(optionValue))
                {
                    goldImageListChoice.setRendered(false);
                    maturityListChoice.setRendered(false);
                    getPlatformChiceBox().setValue("different");
                    getPlatformChiceBox().setReadOnly(false); 
                    // Plain mode unlocks the platform choice, sets it to "different" and clears
                    // the model's series name, so every host picks its own platform.
                    tableLayoutBind.setInlineStyle("width:59%;margin-left:20px");
                        changeListOnPlatformSel("different");
                        hostPlatformInfoModel.setGoldAgentOptionsval("Without Gold Image");
                        hostPlatformInfoModel.setRevSeriesName(null);    
                    
                }
                else
                {
                    goldImageListChoice.setRendered(true);
                    maturityListChoice.setRendered(true);
                    // Gold mode locks the platform choice to "same", because the image fixes one
                    // platform for all hosts.
                    getPlatformChiceBox().setValue("same");
                    getPlatformChiceBox().setReadOnly(true);
                    tableLayoutBind.setInlineStyle("width:59%;margin-left:20px");
                        changeListOnPlatformSel("same");
                        hostPlatformInfoModel.setGoldAgentOptionsval("With Gold Image");
                         DCBindingContainer dcbindings =
                             (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                         DCIteratorBinding dcIt2 = dcbindings.findIteratorBinding("GoldImageList1Iterator");
                         ViewObject vo3 = dcIt2.getViewObject();
                         vo3.executeQuery();
                        String seriesName = null;
                         Row rw = null; 
                        FacesContext fctx = FacesContext.getCurrentInstance();
                        // When the page was not opened with a seriesName and the gold image list
                        // has rows, the first series is taken as the default and its first
                        // maturity row sets the platform. Otherwise the rows rebuilt above stay.
                        if (null == fctx.getExternalContext().getRequestParameterMap().get("seriesName") && dcIt2.getEstimatedRowCount()>0)     
                        {  rw = vo3.getRowAtRangeIndex(0);
                             seriesName = (String) rw.getAttribute("SeriesName");
                             dcIt2 = dcbindings.findIteratorBinding("MaturitylistVo1Iterator");
                            vo3 = dcIt2.getViewObject();
                            vo3.setNamedWhereClauseParam("series_name", seriesName);
                            vo3.executeQuery();
                            int platformID = 0;
                            String imageName = "";
                            if (dcIt2.getEstimatedRowCount() > 0)
                            {
                                rw = vo3.getRowAtRangeIndex(0);
                                oracle.jbo.domain.Number platformIDtmp = 
                                    (oracle.jbo.domain.Number) rw.getAttribute("PlatformId");
                                platformID = platformIDtmp.intValue();
                                imageName = (String) rw.getAttribute("ImageName");
                                         hostPlatformInfoModel.getHostPlatformInfoModel(platformID, imageName, seriesName);
                                         AdfFacesContext.getCurrentInstance().addPartialTarget(platformSelLayout);
                                }
                         }
                
                    }
                // The affected components are refreshed after either branch.
                AdfFacesContext.getCurrentInstance().addPartialTarget(getPlatformChiceBox());
                AdfFacesContext.getCurrentInstance().addPartialTarget(goldImageListChoice);
                AdfFacesContext.getCurrentInstance().addPartialTarget(maturityListChoice);
                AdfFacesContext.getCurrentInstance().addPartialTarget(toolBarBind);
                AdfFacesContext.getCurrentInstance().addPartialTarget(tableLayoutBind);
                AdfFacesContext.getCurrentInstance().addPartialTarget(addHostOptionPanelform);
    }
    
    public void setToolBarBind(RichToolbar toolBarBind)
    {
        this.toolBarBind = toolBarBind;
    }

    public RichToolbar getToolBarBind()
    {
        return toolBarBind;
    }

    public void setTableLayoutBind(HtmlTableLayout tableLayoutBind)
    {
        this.tableLayoutBind = tableLayoutBind;
    }

    public HtmlTableLayout getTableLayoutBind()
    {
        return tableLayoutBind;
    }

    public void setPlatformSelLayout(HtmlRowLayout platformSelLayout)
    {
        this.platformSelLayout = platformSelLayout;
    }

    public HtmlRowLayout getPlatformSelLayout()
    {
        return platformSelLayout;
    }

    public void setPlatformselBox(RichSelectOneChoice platformselBox)
    {
        this.platformselBox = platformselBox;
    }

    public RichSelectOneChoice getPlatformselBox()
    {
        return platformselBox;
    }
    
    /**
     * Reads platform id, image name and series from the maturity list and rebuilds the host
     * platform rows from them. A null version means take row 0.
     */
    private void populatePaltformdetails(HostPlatformInfoModel hostPlatformInfoModel,String version) {
        DCBindingContainer dcbindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIt2 = dcbindings.findIteratorBinding("MaturitylistVo1Iterator");
        ViewObject vo3 = dcIt2.getViewObject();
        int platformID=0;
        String imageName = "";
        String seriesName="";
        String maturity ="";
        // When the iterator already has rows, row 0 is used unless a version is given that differs
        // from row 0's Maturity.
        if (dcIt2.getEstimatedRowCount() > 0) {
            Row rw = vo3.getRowAtRangeIndex(0);
            oracle.jbo.domain.Number platformIDtmp = (oracle.jbo.domain.Number)rw.getAttribute("PlatformId");
            imageName = (String)rw.getAttribute("ImageName");
            seriesName = (String)rw.getAttribute("SeriesName");
            maturity = (String)rw.getAttribute("Maturity");
            platformID = platformIDtmp.intValue();
            // Only rows 0 and 1 are considered. With maturities M1 and M2, version "M2" moves to
            // row 1, and any version other than M1 also ends on row 1.
            if (null != version && !maturity.equals(version))
            {
                try
                {
                    rw = vo3.getRowAtRangeIndex(1);
                    platformIDtmp = (oracle.jbo.domain.Number)rw.getAttribute("PlatformId");
                    imageName = (String)rw.getAttribute("ImageName");
                    seriesName = (String)rw.getAttribute("SeriesName");
                    maturity = (String)rw.getAttribute("Maturity");
                    platformID = platformIDtmp.intValue();
                }
                catch (Exception ex)
                {Logger.logS("Error:while getting maturity ");}
            }

        }
        else {
            // With an empty maturity list, the series comes from the gold image choice, and its
            // submitted value takes precedence over its committed value. If neither is set, the
            // series is "".
            seriesName= goldImageListChoice.getSubmittedValue() != null ?(String)
            goldImageListChoice.getSubmittedValue(): goldImageListChoice.getValue() != null ?
            (String)goldImageListChoice.getValue():"";
            // The list is re-queried only for a real series. With "" the defaults of platform id 0
            // and empty strings are kept.
            if(!"".equals(seriesName))
            {
                vo3.setNamedWhereClauseParam("series_name",seriesName);
                vo3.executeQuery();
                // Row 0 may be absent after the requery, in which case the defaults are kept.
                Row rw = vo3.getRowAtRangeIndex(0);
                if (rw != null)
                {
                oracle.jbo.domain.Number platformIDtmp = (oracle.jbo.domain.Number)rw.getAttribute("PlatformId");
                imageName = (String)rw.getAttribute("ImageName");
                maturity = (String)rw.getAttribute("Maturity");
                platformID = platformIDtmp.intValue();
                }
            }
        }
        // The rebuild always runs, even with the default values when no row was found.
        hostPlatformInfoModel.getHostPlatformInfoModel(platformID, imageName,seriesName);
    }
    public void versionSelection(ValueChangeEvent valueChangeEvent) 
    {
        // The chosen maturity is passed as the version, so populatePaltformdetails picks row 0 or
        // row 1 of the maturity list.
        String version = (String)valueChangeEvent.getNewValue();
        HostPlatformInfoModel hostPlatformInfoModel =
            (HostPlatformInfoModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_hostplatformmodel");
       populatePaltformdetails(hostPlatformInfoModel,version);
        AdfUtil.addPartialTriggers("emT:host_platform_table");
        Logger.logS(" select  version is "+version);        
    }

    /**
     * Event - value changed on forwarder agent
     * 
     * @param valueChangeEvent
     */
    public void forwarderValueChange (ValueChangeEvent valueChangeEvent)
    {
        UIPageModel uiPagemodel = 
            (UIPageModel) AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
       Logger.logS("Configure Hybrid mode "+valueChangeEvent.getNewValue());
       // Only an explicit false clears the forwarder agent and proxy port. True or null fills in
       // the defaults from the agent push properties.
       if (Boolean.FALSE.equals(valueChangeEvent.getNewValue()))
            { 
                if (uiPagemodel.getSelectedHostModel() != null)
                {
                    uiPagemodel.getSelectedHostModel().setForwarderAgent("");
                    uiPagemodel.getSelectedHostModel().setForwarderProxyPort("");
                }
            }
        else
        {
         if (uiPagemodel.getSelectedHostModel() != null)
                {
                    uiPagemodel.getSelectedHostModel().setForwarderAgent(ApplicationUtils.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultForwarderAgent"));
                    uiPagemodel.getSelectedHostModel().setForwarderProxyPort(ApplicationUtils.getAgentPushProperty("oracle.sysman.prov.agentpush.defaultForwarderProxyPort"));
        
                }
        }
        // Both forwarder fields are refreshed even when no host is selected.
        AdfUtil.addPartialTriggers("emT:tbmd1:forwarderAgent");
        AdfUtil.addPartialTriggers("emT:tbmd1:forwarderProxyPort");
    }


    public void setWithGoldImg(boolean withGoldImg)
    {
        this.withGoldImg = withGoldImg;
    }

    public boolean isWithGoldImg()
    {
        return withGoldImg;
    }


    public void setWithoutGoldImg(boolean withoutGoldImg)
    {
        this.withoutGoldImg = withoutGoldImg;
    }

    public boolean isWithoutGoldImg()
    {
        return withoutGoldImg;
    }

    public void setAddHostOptionPanelform(RichPanelFormLayout addHostOptionPanelform)
    {
        this.addHostOptionPanelform = addHostOptionPanelform;
    }

    public RichPanelFormLayout getAddHostOptionPanelform()
    {
        return addHostOptionPanelform;
    }

    public void setAddhostoptpngrplayout(RichPanelGroupLayout addhostoptpngrplayout)
    {
        this.addhostoptpngrplayout = addhostoptpngrplayout;
    }

    public RichPanelGroupLayout getAddhostoptpngrplayout()
    {
        return addhostoptpngrplayout;
    }

   public String getHostPlatformInfoFromJNDI(String sessionId){
       // Returns the series name stored with the UserInputsBean of an earlier session. A naming
       // failure, a missing bean or a missing name all give null, which the load handler treats as
       // a run without a gold image.
       JNDIStatusManager mgr = null; 
       String retseriesName = null;
                        try 
                        {
                            mgr  = JNDIStatusManager.getInstance();
                        } 
                        catch (NamingException e) 
                        {
                            Logger.logS("Unable to instantiate JNDI state manager");
                        }
                        // If the manager could not be obtained, mgr stays null and the lookup is
                        // skipped instead of dereferenced.
                        UserInputsBean uiBean = mgr != null ? mgr.getUIBeanFromJNDI(sessionId) : null;
                        if(null != uiBean){
                           retseriesName = uiBean.getRevSerName();
                            Logger.logS("retry series Name is"+retseriesName);
                        }
       return retseriesName;
   }

  public boolean isImageSelected(){
                    // Always true outside gold-image mode. In gold mode a series must be set as a
                    // submitted or committed value on the gold image choice.
                    boolean selected = true; 
                        if (withGoldImg)
                        {
                            if (goldImageListChoice.getSubmittedValue() == null &&
                                goldImageListChoice.getValue() == null)
                            {
                              
                                                    // The message is global, not tied to a component.
                                                    // Callers only return early and add nothing, so this
                                                    // message is all the user sees.
                                                    FacesMessage message = 
                                                        new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                                                                         ApplicationUtils.getStringFromResource("GOLD_IMG_NOT_SELECTED"));
                                                    FacesContext.getCurrentInstance().addMessage(null, message);
                                                    selected = false; 
                                            
                            }
                        }
                        return selected;
  }

}
