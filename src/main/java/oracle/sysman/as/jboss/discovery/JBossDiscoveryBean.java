/*
 * Backs the JBoss discovery wizard pages. It holds the user's discovery input and the
 * standalone/domain mode flags, and runs the three wizard steps as progress-dialog tasks.
 * discoverJBossTarget fills discTargets through discStep1 and rebuilds the tree model,
 * verifySelection passes that same list to discStep2 for review, and addTarget passes it to
 * discStep3, so each later step reads the list the earlier one stored. Each task catches any
 * Exception and reports the outcome through the stored ProgressHandler instead of propagating it.
 * Value-change handlers update the input and mode flags and queue the bound components for partial
 * refresh.
 */
package oracle.sysman.as.jboss.discovery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.as.jboss.uimodel.discovery.JBossAgentJavaTargetFilter;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryException;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryInput;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryReview;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryStep1;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryStep2;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryStep3;
import oracle.sysman.as.jboss.uimodel.discovery.JBossLabelValue;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class JBossDiscoveryBean
{
    /**
     * The single input object bound to the first page. The constructor seeds it with version "7"
     * and the bundle's NONE auth type, and setDiscInput may replace it.
     */
    private JBossDiscoveryInput discInput;
    public static final String UI_MSG_BUNDLE = "oracle.sysman.as.jboss.uimodel.rsc.JBossMsg";
    private Locale locale;
    private JBossDiscoveryStep1 discStep1;
    private JBossDiscoveryStep2 discStep2;
    private JBossDiscoveryStep3 discStep3;
    private ResourceBundle msgBundle;
    /**
     * State shared across the steps: discoverJBossTarget sets it, then verifySelection and
     * addTarget read it. It stays null until the first discovery.
     */
    List<JBossTargetTableInfo>  discTargets = null;
    List<JBossTargetTableInfo> modifiedTargetList = null;
    private JBossDiscoveryReview discReview;
    private List<JBossLabelValue> jbossVersions;
    private List<JBossLabelValue> jbossAuthTypes;
    /**
     * The radio handlers keep these flags apart: a true selection of one clears the other, and a
     * version change clears both. For version 7, discoverJBossTarget requires the flag that
     * matches the first discovered target's type.
     */
    private boolean domain = false;
    private boolean standalone = false;
    /**
     * Tree over discTargets that uses "members" as the child property. discoverJBossTarget builds
     * it, or getJbossServerTree builds it lazily.
     */
    private TreeModel data = null;
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(JBossDiscoveryBean.class);
    /**
     * Page components that start as fresh instances and are replaced through the setters below.
     * The value-change handlers use them only as partial-refresh targets.
     */
    private RichPanelLabelAndMessage jport = new RichPanelLabelAndMessage();
    private RichPanelLabelAndMessage hport = new RichPanelLabelAndMessage();
    private RichPanelFormLayout mode = new RichPanelFormLayout();
    private RichPanelBox box = new RichPanelBox();
    private RichPanelLabelAndMessage dmode = new RichPanelLabelAndMessage();
    private RichPanelLabelAndMessage domain_host = new RichPanelLabelAndMessage();
    private RichPanelLabelAndMessage host = new RichPanelLabelAndMessage();
    private RichPanelGroupLayout layout = new RichPanelGroupLayout();

    
    public JBossDiscoveryBean() {
        // The locale from the EM execution context drives both the message bundle and the three
        // step helpers.
        locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        if(discInput == null) {
            discInput = new JBossDiscoveryInput();
            // With "7" as the default, getJbossAuthTypes returns the JBoss 7 list and discovery
            // applies the mode check until the user picks another version.
            discInput.setJbossVersion("7"); // Default version
            discInput.setAuthType(msgBundle.getString("NONE")); // Default authType
        }
        discStep1 = new JBossDiscoveryStep1(locale);
        discStep2 = new JBossDiscoveryStep2(locale);
        discStep3 = new JBossDiscoveryStep3(locale);
    }
    
    public void discoverJBossTarget() throws Exception {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        try {
            discTargets = discStep1.discoveredJBossTargets(discInput);
            // The tree is rebuilt on every discovery so that it shows the current discTargets.
            data = new ChildPropertyTreeModel(discTargets, "members");
            // The mode check applies only to version 7 and looks only at the first discovered
            // target's type. For example, a "jboss_domain" result while domain is false throws
            // DISC_MODE_ERROR, and any type other than the two checked passes.
            if (discInput.getJbossVersion().equals("7")) {
                // An empty result makes get(0) throw, and the catch below then reports the task as
                // failed.
                String typ = discTargets.get(0).getType();
                if (typ.equals("jboss_app_server")) {
                    if (!standalone) // If this is standalone target, we can discover all targets only if standalone radio button is pressed 
                        throw new JBossDiscoveryException(
                                                          msgBundle.getString("DISC_MODE_ERROR"));
                } else if(typ.equals("jboss_domain")){
                if(!domain) { // If its domain controller and JMX domain url was entered without selecting domain radio button
                    throw new JBossDiscoveryException(
                        msgBundle.getString("DISC_MODE_ERROR"));
                }
                            
                }
            }
            // Value is reset to 0 on both paths, so only the status and message tell success from
            // failure.
            ph.setValue(0);
            ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        } catch (Exception e) {
            // The mode error thrown above is caught here as well. Its text becomes the dialog
            // message, while discTargets and data keep the newly discovered results.
            ph.setValue(0);
            ph.setCurrentMessage(e.getMessage());
            ph.setStatus(ProgressHandler.Status.FAILED);
            // Only the message is logged. The exception is not rethrown, so the caller sees just
            // the progress status.
            s_log.error("Exception raised in discoveredJBossTargets. Error is: "+e.getMessage());
        }
    }

    /**
     * If no discovery has run, the model wraps whatever discTargets holds, which is null before
     * any discovery.
     */
    public TreeModel getJbossServerTree() {
        if (data == null) {
            data =
                new ChildPropertyTreeModel(discTargets, "members");
        }
        return data;
    }
    
    public void verifySelection() throws Exception {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        try {
            // Reviews the list discovered in step 1, then records the agent display name from the
            // input on the review.
            discReview = discStep2.reviewSlections(discTargets);
            discReview.setAgent(discInput.getAgentDisplayName());
            ph.setValue(0);
            ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        } catch (Exception e) {
            ph.setValue(0);
            ph.setCurrentMessage(e.getMessage());
            ph.setStatus(ProgressHandler.Status.FAILED);
            s_log.error("Exception raised in verifySelection. Error is: "+e.getMessage());
        }
        
    }
    
    public void addTarget() throws Exception {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        try {
            // Registers the discovered targets using the emd URL held by discStep1 and the agent
            // display name from the input.
            discStep3.addTargets(discTargets, discStep1.getEmdUrl(), discInput.getAgentDisplayName());
            ph.setValue(0);
            ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        } catch (Exception e) {
            ph.setValue(0);
            ph.setCurrentMessage(e.getMessage());
            ph.setStatus(ProgressHandler.Status.FAILED);
            s_log.error("Exception raised in addTarget. Error is: "+e.getMessage());
        }
    }
    
    public void setDiscInput(JBossDiscoveryInput discInput) {
        this.discInput=discInput;
    }
    
    public JBossDiscoveryInput getDiscInput() {
        return discInput;
    }
    
    public JBossDiscoveryReview getDiscReview() {
        return discReview;
    }
    
    /**
     * This overload writes the chosen agent into the component with id "emT:it2".
     */
    public void returnAgent(ReturnEvent e) {
      returnAgent(e, "emT:it2");
    }
    
    /**
     * Returns null when the dialog returned no value or no selection list. Otherwise it always
     * returns an instance built from the first selected target, even when no field could be
     * updated.
     */
    public TargetInstance returnAgent(ReturnEvent e, String pComp) {
      // populate the target name for the target chosen
      TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
      if (ret == null)
        return null;
      List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
      if (tgtList == null)
        return null;
      // Only the first target is read, because launchTargetSelector configures single selection.
      TargetSelectorTarget tgt = tgtList.get(0);
      String tgtAgent = tgt.getDisplayName();
      if (tgtAgent != null) {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // findComponent resolves pComp relative to the event source. Setting the submitted value
        // and adding the field as a partial target makes the field show the agent name on refresh.
        RichInputText comp1 = 
          (RichInputText)((UIComponent)e.getSource()).findComponent(pComp);
        if (comp1 != null) {
          comp1.setSubmittedValue(tgtAgent);
          adfContext.addPartialTarget(comp1);
        } 
      } 
      TargetInstance lInstance = new TargetInstance(tgt.getTargetType(), tgt.getTargetName());
      lInstance.setHost(tgt.getHostName());
      lInstance.setDisplayName(tgt.getDisplayName());
      lInstance.setEmdUrl(tgt.getEmdUrl());
      return lInstance;
    }

    
    /**
     * Prepares a single-select selector limited to the "oracle_emd" type. It adds
     * JBossAgentJavaTargetFilter as a hidden filter and asks for the Version property, then hands
     * the bean to TargetSelectorUtils.
     */
    public void launchTargetSelector(ActionEvent ae) {
      TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
      List<String> tgtSelTypes = new ArrayList<>();
      tgtSelTypes.add("oracle_emd");
      targetSelectorUIBean.setSingleSelect(true);
      targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
      targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);

      JBossAgentJavaTargetFilter filter = new JBossAgentJavaTargetFilter();
    List<AbstractTargetFilter> hiddenFilters = new ArrayList<>(1);
    hiddenFilters.add(filter);
      targetSelectorUIBean.getSearchBean().setPropertiesToFetch(Arrays.asList("Version"));
      targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);
      TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }
    
    /**
     * Each call fetches a fresh list from discStep1 and keeps it in jbossVersions.
     */
    public List<JBossLabelValue> getJbossVersions() {
        locale = EMExecutionContext.getExecutionContext().getLocale();
        jbossVersions = discStep1.getJBossVersionDropDown();
        return jbossVersions;
    }
    
    public List<JBossLabelValue> getJbossAuthTypes() {
        locale = EMExecutionContext.getExecutionContext().getLocale();
        // Version "7" yields getJBoss7AuthTypes; "6" or any other value yields getJBossAuthTypes.
        // A null version throws here.
        if(discInput.getJbossVersion().equals("7"))
            jbossAuthTypes = discStep1.getJBoss7AuthTypes();
        else
            jbossAuthTypes = discStep1.getJBossAuthTypes();
        return jbossAuthTypes;
    }
    
    public JBossDiscoveryStep1 getDiscStep1() {
        return discStep1;
    }
    
    public void onOptionSelect(ValueChangeEvent valueChangeEvent) {
        String newValue = (String) valueChangeEvent.getNewValue();       
        getDiscInput().setJbossVersion(newValue);
        // Switching to "6" resets the auth type to the literal "None", the value isAuthTypeNone
        // tests for.
        if(newValue.equals("6")) {
            getDiscInput().setAuthType("None");
        }

        AdfUtil.addPartialTarget(getLayout());
        AdfUtil.addPartialTarget(getDmode());
        AdfUtil.addPartialTarget(getMode());
        AdfUtil.addPartialTarget(getBox());
        // Any version change clears both mode flags, so a version 7 discovery needs a fresh mode
        // choice before it succeeds.
        if(domain || standalone) {
            setDomain(false);
            setStandalone(false);
        }
        AdfUtil.addPartialTarget(getHost());
        AdfUtil.addPartialTarget(getJport());
        AdfUtil.addPartialTarget(getHport());
    }
    
    /**
     * Only a true value sets the flag, and it clears the other mode's flag. Unchecking does not
     * clear it; a version change resets both flags.
     */
    public void onStandaloneSelect(ValueChangeEvent valueChangeEvent) {
        Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
        if(newValue) {
            setStandalone(true);
            setDomain(false);
        }
        AdfUtil.addPartialTarget(getHost());
        AdfUtil.addPartialTarget(getMode());
    }
    
    /**
     * Domain counterpart of onStandaloneSelect: true sets domain and clears standalone, and false
     * leaves both flags unchanged. It refreshes the domain host field and the mode form.
     */
    public void onDomainSelect(ValueChangeEvent valueChangeEvent) {
        Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
        if(newValue) {
            setDomain(true);
            setStandalone(false);
        }
        AdfUtil.addPartialTarget(getDomain_host());
        AdfUtil.addPartialTarget(getMode());
    }
    /**
     * Stores the chosen auth type and refreshes only the mode form.
     */
    public void onChoiceSelect(ValueChangeEvent valueChangeEvent) {
        String newValue = (String) valueChangeEvent.getNewValue();
        getDiscInput().setAuthType(newValue);
        AdfUtil.addPartialTarget(getMode());


    }
    
    /**
     * True only for the exact string "7"; a null version throws.
     */
    public boolean isVersion7() {
        if (getDiscInput().getJbossVersion().equals("7"))
            return true;
        return false;
    }
    
    /**
     * Exact match on the literal "None", the value onOptionSelect sets for version 6.
     */
    public boolean isAuthTypeNone() {
        if (getDiscInput().getAuthType().equals("None"))
            return true;
        return false;
    }
    
    public void setDomain(boolean domain) {
        this.domain = domain;
    }

    public boolean isDomain() {
        return domain;
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public boolean isStandalone() {
        return standalone;

    }

    public void setBox(RichPanelBox box) {
        this.box = box;
    }

    public RichPanelBox getBox() {
        return box;
    }

    public void setDmode(RichPanelLabelAndMessage dmode) {
        this.dmode = dmode;
    }

    public RichPanelLabelAndMessage getDmode() {
        return dmode;
    }

    public void setMode(RichPanelFormLayout mode) {
        this.mode = mode;
    }

    public RichPanelFormLayout getMode() {
        return mode;
    }

    public void setJport(RichPanelLabelAndMessage jport) {
        this.jport = jport;
    }

    public RichPanelLabelAndMessage getJport() {
        return jport;
    }

    public void setHport(RichPanelLabelAndMessage hport) {
        this.hport = hport;
    }

    public RichPanelLabelAndMessage getHport() {
        return hport;
    }

    public void setDomain_host(RichPanelLabelAndMessage domain_host) {
        this.domain_host = domain_host;
    }

    public RichPanelLabelAndMessage getDomain_host() {
        return domain_host;
    }

    public void setHost(RichPanelLabelAndMessage host) {
        this.host = host;
    }

    public RichPanelLabelAndMessage getHost() {
        return host;
    }

    public void setLayout(RichPanelGroupLayout layout) {
        this.layout = layout;
    }

    public RichPanelGroupLayout getLayout() {
        return layout;
    }

}
