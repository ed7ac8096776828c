/*
 * Backs the pages that list, create, edit, enable, delete and test DIP integration profiles, and
 * the popups that edit their mapping rules, attribute rules, exclusions and extra attributes.
 * State is passed between requests through the Trinidad page flow scope under the keys
 * TreeTableBean, SelectedIntgProfile, SelectedAttribute, SelectedMapRule, SelectedAttrRule and
 * NewLDAP; the tree-table model bean also lives in view scope and is copied into page flow scope
 * on demand. Handlers that act on a listed profile first call validateIntgProfileSelection, which
 * stores the selected table row under SelectedIntgProfile; the other methods then read that entry
 * back. Launch methods clear the scope first, and popups edit clones or fresh objects that the OK
 * handlers merge into the profile's lists. Server failures arrive as exceptions: an MBeanException
 * is unwrapped to its target and shown through ErrorPopupUtil.
 */
package oracle.sysman.emas.view.iam.dip;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.common.IAMValidationException;
import oracle.sysman.emas.model.iam.dip.DIPConfigurationSet;
import oracle.sysman.emas.model.iam.dip.DIPConstants;
import oracle.sysman.emas.model.iam.dip.DIPDirectoryBean;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileAttributeRule;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileEndPoint;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileMappingRule;
import oracle.sysman.emas.model.iam.dip.DIPLabelValuePair;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;
import oracle.sysman.emas.model.iam.dip.browser.DirNode;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;
import oracle.sysman.emas.rsc.iam.dip.DIPMsg;
import oracle.sysman.emas.sdk.model.mas.MASTransaction;
import oracle.sysman.emas.view.iam.dip.browser.DirNodeChildPropertyTreeModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * DIP Intgprofile view bean class to manage different view for DIP configuration
 *
 */
public class DIPIntgProfileView {

	public static final String BEAN_NAME = "emas_view_iam_dip_DIPIntgProfileView";

	private static final ResourceBundle s_res = ResourceBundle.getBundle(DIPMsg.class.getName());
	public static final Logger logger = Logger.getLogger(DIPIntgProfileView.class);

	public DIPIntgProfileView() {
	}

	/**
	 * Starts the create flow and returns the "create" outcome. The new profile comes from the
	 * view-scope tree bean and is marked CREATE; it is read-only when the user lacks the Admin
	 * role on the tree's target. It is stored as the selected profile, and the editors get empty
	 * placeholder objects. Only the General pane is shown at first.
	 */
	public String launchCreateIntgProfile() throws Exception {
		// Clearing first removes every page flow key, including TreeTableBean, so no selection or
		// rule from an earlier dialog leaks into the new profile.
		clearPageFlowScopeData();
		// Read straight from view scope because the page flow copy was just removed; later calls
		// to getTreeTableModelFromPageFlowScope re-cache it.
		DIPIntgProfileTreeTableModelBean tree = (DIPIntgProfileTreeTableModelBean) EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean");
		DIPIntgProfileBean prf = tree.getNewIntgProfile();
		List<DIPIntgProfileBean> selObjs = new ArrayList<DIPIntgProfileBean>();
		selObjs.add(prf);
		// Source and destination are editable only when creating; launchEditIntgProfile sets this
		// flag to true.
		tree.setSrcDestinationDisabled(false);
		prf.setOperation(DIPConstants.OPERATION.CREATE);
		// Must come before launchCreateEditIntgProfile, which reads the selected profile back from
		// page flow scope.
		setSelectedIntgProfileIntoPageFlowScope(prf);
		String target = tree.getTargetName();
		String type = tree.getTargetType();
		// The role is checked against the target name and type held by the tree bean; a non-admin
		// still gets the dialog, with the profile flagged read-only.
		boolean admin = WLSCheckRoleUtil.checkTargetRole(target, type, "Admin");
		prf.setReadOnly(!admin);
		// With true, the profile name becomes editable; other methods read that flag through
		// isProfileNameEditable to tell a create from an edit.
		launchCreateEditIntgProfile(true);
    // Clears earlier filter results and the changed flags of both endpoints, so
    // generalTabDisclosed sees a source-type change only when the user makes one in this dialog.
    prf.setSrcFilterValidationMsg(null);
    prf.setTargetFilterValidationMsg(null);
    prf.setFilterValidated(false);
    prf.getNonDIPOID().setChanged(false);
    prf.getDIPOID().setChanged(false);
    // Seeds empty objects under the attribute, mapping-rule and attribute-rule keys, so the
    // editors find objects instead of the nulls left by clearPageFlowScopeData.
    setSelectedAttributeIntPageFlowScope(new DIPLabelValuePair("",""));
    setSelectedMappingRuleIntoPageFlowScope(new DIPIntgProfileMappingRule());
    setSelectedAttributeRuleIntoPageFlowScope(new DIPIntgProfileAttributeRule());
    RequestContext af = RequestContext.getCurrentInstance();
    af.getPageFlowScope().put("NewLDAP", new DIPDirectoryBean());
    AdfUtil.addScript("alertme()");
    // Only the General pane is flagged visible; each tab disclosure handler sets these four flags
    // so that exactly one is true.
    tree.setShowGeneral(true);
    tree.setShowMapping(false);
    tree.setShowFilter(false);
    tree.setShowAdvanced(false);
		return "create";
	}

	/**
	 * Starts the edit flow for the row selected in the profile table and returns "edit". It
	 * returns null, leaving the user on the list, when nothing is selected or any step fails. The
	 * profile is reloaded from the server and its enabled state recorded; it is checked with
	 * validateProfileBeforeEdit, and errors there abort the launch with an error popup.
	 */
	public String launchEditIntgProfile() throws Exception {
		String ret = "edit";
		clearPageFlowScopeData();
		DIPIntgProfileTreeTableModelBean tree = null;
		// Short-circuit order matters: the tree is fetched only after validateIntgProfileSelection
		// has stored both the tree and the selected row in page flow scope.
		if((validateIntgProfileSelection() && (tree = getTreeTableModelFromPageFlowScope())!=null))
		{
			// Declared outside the try so the catch block can list the validation errors in the
			// popup.
			ArrayList<String> errs = null;
			// The locale is captured before the try so the catch can load messages in the client's
			// language.
			Locale loc = NLSUtil.getClientLocale();
			try
			{
				tree.setSrcDestinationDisabled(true);
				DIPIntgProfileBean prf = getSelectedIntgProfileFromPageFlowScope();
				prf.setClientLoc(loc);
				prf.setOperation(DIPConstants.OPERATION.EDIT);
				setSelectedIntgProfileIntoPageFlowScope(prf);
				String target = tree.getTargetName();
				String type = tree.getTargetType();
				boolean admin = WLSCheckRoleUtil.checkTargetRole(target, type, "Admin");
				prf.setReadOnly(!admin);
				prf.setSrcFilterValidationMsg(null);
				prf.setTargetFilterValidationMsg(null);
				prf.setFilterValidated(false);
				prf.getNonDIPOID().setChanged(false);
				prf.getDIPOID().setChanged(false);
        {
    			// prfEnabledBeforeEdit is cleared, the profile is reloaded from the server, and
    			// the flag then takes the reloaded enabled state.
    			// processCreateEditIntgProfileOKButton runs the mapping and filter tests before
    			// saving only when this flag and the current enabled state are both true.
    			prf.setPrfEnabledBeforeEdit(false);
          prf.reload();
          prf.setPrfEnabledBeforeEdit(prf.isEnabled());
          // Both endpoints reset their display state after the reload so the form shows the
          // freshly read values.
          prf.getNonDIPOID().resetDisplay();
          prf.getDIPOID().resetDisplay();
        }
				// A non-empty list aborts the launch. The errors are joined into the exception
				// text, and errs stays set so the catch can build the long popup message from the
				// same list.
				errs = prf.validateProfileBeforeEdit();
				{
				  if(errs!=null && errs.size()>0)
				  {
  					// Each error is followed by ":\n", so errors "a" and "b" produce "a:\nb:\n".
  					StringBuffer buf = new StringBuffer(1024);
  					for(String err:errs)
  					{
  					  buf.append(err).append(":\n");
  					}
            throw new Exception("Profile validation failed\n"+buf.toString());
				  }
					// With false, this locks the profile name, loads the profile's data through
					// its MAS connection and sets the edit title.
					launchCreateEditIntgProfile(false);
					setSelectedAttributeIntPageFlowScope(new DIPLabelValuePair("",""));
					setSelectedMappingRuleIntoPageFlowScope(new DIPIntgProfileMappingRule());
					setSelectedAttributeRuleIntoPageFlowScope(new DIPIntgProfileAttributeRule());
					RequestContext af = RequestContext.getCurrentInstance();
					af.getPageFlowScope().put("NewLDAP", new DIPDirectoryBean());
					AdfUtil.addScript("alertme()");
  				tree.setShowGeneral(true);
  				tree.setShowMapping(false);
  				tree.setShowFilter(false);
  				tree.setShowAdvanced(false);
  				// Mapping-rule and filter validation run here only so their results are ready when
  				// the tabs open. The returned levels are ignored, and a thrown exception is
  				// printed and logged at fine level without stopping the edit.
  				try
  				{
  				  prf.validateMapRules();
  				}
  				catch(Exception ex)
  				{
  				  ex.printStackTrace();
  				  //just log it
  				  logger.fine("Error while validating map rules {during launch edit}",ex);
  				}
          try
          {
            prf.validateFilters();
          }
          catch(Exception ex)
          {
            ex.printStackTrace();
            //just log it
            logger.fine("Error while validating filter {during launch edit}",ex);
          }
				}
			}
			catch (Exception e)
			{
				// An MBeanException carries the real cause as its target exception; the popup
				// shows that cause instead of the wrapper.
				Exception ex = e;

				if( ex instanceof MBeanException)
				{
					ex = ((MBeanException)e).getTargetException();
				}
				ResourceBundle bundle= ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
				ex.printStackTrace();
				logger.severe(bundle.getString("ERR_LAUNCH_EDIT_SYNC_PROFILE"),ex);
				// A null outcome keeps the navigation on the current page.
				ret = null;
				String shrt = null;
				String lng = null;
				// When validateProfileBeforeEdit produced errors, the long text is the
				// DIP_EDIT_LAUNCHFAIL_LONG pattern with {0} replaced by the errors, one per line.
				// For errors "a" and "b", {0} receives "a\nb\n". Otherwise only the generic short
				// key is used and the detail stays null.
				if(errs!=null && errs.size()>=1)
		    {
		      shrt = "DIP_EDIT_LAUNCHFAIL_SHORT";
		      lng = bundle.getString("DIP_EDIT_LAUNCHFAIL_LONG");
		      String tmp = "";
		      for(String err:errs)
		      {
		        tmp += err +"\n";
		      }
		      lng = MessageFormat.format(lng, tmp);
		    }
		    else
		    {
		      shrt = "DIP_EDIT_LAUNCHFAIL_SHORT_GEN";
		    }
		    // The short key and detail message explain the failure; the exception is passed so the
		    // popup can show its details.
		    ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(),"DIP_EDIT_LAUNCHFAIL_TITLE", shrt,null, ex, loc);
		    error.setEmErrorDetailMsg(lng);
		    ErrorPopupUtil.showErrorPopup(error);
			}
			return ret;
		}
		// Reached when no profile row is selected (validateIntgProfileSelection has already queued
		// an error message) or when the tree bean is missing.
		return null;
	}

  /**
   * Handles the General tab's disclosure events. Expanding it shows only the General pane.
   * Collapsing it, which means the user is moving to another tab, recomputes the non-LDAP state
   * and picks the Mapping tab's label keys by which side is the primary OID. On create it also
   * refreshes the in-memory copy of the profile that schema and DN lookups use.
   */
  public void generalTabDisclosed(DisclosureEvent e)
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    // Set on every event; mappingTabDisclosed reads it to decide whether to reset the rule tables
    // and the LDAP browser.
    bean.setPreviousTabGeneral(true);
    if(!e.isExpanded())
    {
      // The reload notice is hidden unless the rules are refilled below.
      bean.setShowRulesReloadMessage(false);
      {
        bean.determineNonLDAP();

        //now take care of the labels
        boolean srcPrimaryOID = bean.isSrcPrimaryOID();
        // When the source is the primary OID, source-side labels name DIP OID and target-side
        // labels name the destination; otherwise the roles are swapped. The two branches set the
        // same eight label properties.
        if(srcPrimaryOID)
        {
          tree.setLabelOnlySrc("DIP_INTG_MAPPING_TAB_DIPOID_ONLY");
          tree.setLabelOnlyTgt("DIP_INTG_MAPPING_TAB_DEST");
          tree.setLabelMapRulesExSrc("DIP_INTG_MAPPING_TAB_DIPOID_DOMAINEXRULELABEL");
          tree.setLabelMapRulesSrc("DIP_INTG_MAPPING_TAB_DIPOID_2");
          tree.setLabelMapRulesTgt("DIP_INTG_MAPPING_TAB_TGTCONTAINER_2");
          tree.setSrcDNLoookupShortDesc("DIP_INTG_MAPPING_TAB_LOOKUP_DIOOID_DNS");
          tree.setTgtDNLoookupShortDesc("DIP_INTG_MAPPING_TAB_LOOKUP_TGT_DNS");
          tree.setLabelExclusionContainer("DIP_INTG_MAPPING_TAB_DIPOID_DOMAINEXRULELABEL");
        }
        else
        {
          tree.setLabelOnlySrc("DIP_INTG_MAPPING_TAB_SOURCE");
          tree.setLabelOnlyTgt("DIP_INTG_MAPPING_TAB_DIPOID_ONLY");
          tree.setLabelMapRulesExSrc("DIP_INTG_MAPPING_TAB_SRC_DOMAINEXRULELABEL");
          tree.setLabelMapRulesTgt("DIP_INTG_MAPPING_TAB_DIPOID_2");
          tree.setLabelMapRulesSrc("DIP_INTG_MAPPING_TAB_SRCCONTAINER_2");
          tree.setSrcDNLoookupShortDesc("DIP_INTG_MAPPING_TAB_LOOKUP_SRC_DNS");
          tree.setTgtDNLoookupShortDesc("DIP_INTG_MAPPING_TAB_LOOKUP_DIOOID_DNS");
          tree.setLabelExclusionContainer("DIP_INTG_MAPPING_TAB_SRC_DOMAINEXRULELABEL");
        }
        // An editable profile name means the dialog is creating a profile.
        boolean create = tree.isProfileNameEditable();
        try
        {
            if(create)
            {
              // The MAS connection is attached only when the bean does not already have one;
              // getMasConn reads it from the tree bean.
              if(!bean.isMbeanConnectionAvailable())
              {
                bean.getMeta().setMascon(getMasConn());
              }
              // The old in-memory copy is cleared before saveProfile(true) builds a new one from
              // the current form values, so getPfNameInMemory refers to the current state.
              bean.clearInMemProfile();//get rid of previous in memory representation
              bean.saveProfile(true);
              //if the source type has changed and the rules were not edited, reload the rules and show the reload message
              if(bean.getNonDIPOID().isChanged() && !bean.isRulesChanged())
              {
                bean.refillRules(true);
                bean.setShowRulesReloadMessage(true);
                bean.fillAdvancedAttributes();
              }
              // Runs after the save so it works on the profile just stored in memory.
              DIPJMXConfigSetHelper.getAssociatedProfileInformation(bean,bean.getMeta(),true);
            }
            else
            {
              //only for edit
              if("CUSTOM".equalsIgnoreCase(bean.getInterfaceType()))
              {
                String tmp = bean.getNonDIPOID().getJavaClass();
                //adjust class name into reader attribute
                DIPLabelValuePair attr = null;
                if(bean.isSyncModeImport())
                {
                  attr = bean.getAddConf().getAllAttributesAsObject().get("Reader");
                }
                else
                {
                  attr = bean.getAddConf().getAllAttributesAsObject().get("Reader");
                }
                attr.setValue(tmp);
              }
            }
        }
        catch(Exception ex)
        {
          // Failures here are logged at fine level only; the user can still move to the next tab.
          logger.fine("Exception while saving profile in memory",ex);
        }
      }
    }
    else
    {
      //disclosed, have to show general page
      tree.setShowGeneral(true);
      tree.setShowMapping(false);
      tree.setShowFilter(false);
      tree.setShowAdvanced(false);
    }
  }
	
	/**
	 * Shows only the Mapping pane when the Mapping tab opens; collapse events are ignored. When
	 * the previous tab was General, where the profile may just have been re-saved in memory, it
	 * clears the selection in all four rule tables and resets the directory browser to an empty
	 * model. Clearing previousTabGeneral afterwards keeps selections when the user arrives from
	 * Filter or Advanced.
	 */
	public void mappingTabDisclosed(DisclosureEvent e)
	{
	  if(!e.isExpanded())
      return;
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    tree.setShowGeneral(false);
    tree.setShowMapping(true);
    tree.setShowFilter(false);
    tree.setShowAdvanced(false);
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    if(!bean.isPreviousTabGeneral())
      return;
    RichTreeTable browser = (RichTreeTable)AdfUtil.findComponent("emT:dirBrowserTree1");
    List<DirNode> roots = new ArrayList<DirNode>();
    // A single empty DirNode gives the fresh tree model a root, so the reset row-key sets are
    // bound to a valid model.
    roots.add(new DirNode());
    //clear selectedRowkeys
    String tmps[] = {"emT:panelmapping:mapruletable","emT:panelcoldomex:domainexclusiontable","emT:panelattrrule:attrmapruletable","emT:panelcolattrex:attrexclusiontable"};
    
    // Tables that are not in the current page are skipped by the null check.
    for(String tmp:tmps)
    {
      RichTable table = (RichTable)AdfUtil.findComponent(tmp);
      if(table!=null)
      {
        RowKeySet set = table.getSelectedRowKeys();
        if(set!=null)
        {
          // The emptied set is written back so the component keeps the cleared selection.
          set.removeAll();
          table.setSelectedRowKeys(set);
        }
      }
    }
    // The browser's disclosed and selected keys are replaced with empty sets bound to the new
    // model.
    resetDisclosedAndSelectedTableStates(browser, new DirNodeChildPropertyTreeModel(roots, "children"));
    bean.setPreviousTabGeneral(false);
	}
	
	/**
	 * Shows only the Filter pane when its tab opens and clears previousTabGeneral, so a later move
	 * to Mapping keeps the table selections.
	 */
	public void filterTabDisclosed(DisclosureEvent e)
  {
    if(!e.isExpanded())
      return;
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    tree.setShowGeneral(false);
    tree.setShowMapping(false);
    tree.setShowFilter(true);
    tree.setShowAdvanced(false);
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    bean.setPreviousTabGeneral(false);
  }
	
	/**
	 * Shows only the Advanced pane when its tab opens and clears previousTabGeneral, like
	 * filterTabDisclosed.
	 */
	public void advancedTabDisclosed(DisclosureEvent e)
  {
    if(!e.isExpanded())
      return;
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    tree.setShowGeneral(false);
    tree.setShowMapping(false);
    tree.setShowFilter(false);
    tree.setShowAdvanced(true);
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    bean.setPreviousTabGeneral(false);
    getTreeTableModelFromPageFlowScope().setShowGeneral(false);
  }

	/**
	 * Returns true when the profile table has no selected row, using the null-on-failure lookup in
	 * isTableRowSelected.
	 */
	public boolean isIntgProfilesDisabled() {
		boolean ret = isTableRowSelected("emT:panelCol:intgprofiletable") == null;
		return ret;
	}
	
	/**
	 * Starts at true and returns false only when a profile is selected and it is disabled. A
	 * missing selection, an enabled profile or an exception during the lookup all leave it true.
	 */
	public boolean isIntgProfilesTesterDisabled() {
    boolean ret = true;
    try
    {
      DIPIntgProfileBean bean = (DIPIntgProfileBean) isTableRowSelected("emT:panelCol:intgprofiletable");
      ret = bean==null || bean.isEnabled();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return ret;
  }

	/**
	 * Returns true only when a selected profile is disabled. getSelectedProfileStatus throws when
	 * nothing is selected, and the catch maps that to false.
	 */
	public boolean isEnableButtonAvailable() {
	  boolean ret = false;
	  try
	  {
	    boolean tmp = getSelectedProfileStatus();
	    ret = !tmp;
	  }
	  catch(Exception ex)
	  {
	    //no profile selected
	  }
	  return ret;
	}
	
	/**
	 * Returns true only when a selected profile is enabled; no selection maps to false, as in
	 * isEnableButtonAvailable.
	 */
	public boolean isDisableButtonAvailable() {
    boolean ret = false;
    try
    {
      boolean tmp = getSelectedProfileStatus();
      ret = tmp;
    }
    catch(Exception ex)
    {
      //no profile selected
    }
    return ret;
  }

  /**
   * Throws instead of returning false so callers can tell "no selection" from "disabled".
   */
  private boolean getSelectedProfileStatus() throws Exception {
    boolean ret = false;
    Object tmp = isTableRowSelected("emT:panelCol:intgprofiletable");
    if(tmp!=null)
    {
      DIPIntgProfileBean bean = (DIPIntgProfileBean)tmp;
      ret = bean.isEnabled();
      return ret;
    }
    throw new Exception("No profile selected");
  }
	
	/**
	 * Enables or disables the selected profile, choosing the direction from the button that fired.
	 * An id containing "toolbar_enableprofile" enables; any other id disables. The new state is
	 * sent with updateStatus. A failure resets the tree bean and shows a popup naming the profile;
	 * success shows a confirmation. The method returns null on every path, so navigation stays on
	 * the page.
	 */
	public String updateSelectedProfileStatus(ActionEvent event)
	{
	  String ret = null;
    if(!validateIntgProfileSelection())
    {
      return ret;
    }
    boolean enable = false;
    String id = ((UIComponent) event.getSource()).getId();
    if (id!=null && id.contains("toolbar_enableprofile"))
    {
       enable = true;
    }
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    String pfName = bean.getProfileName();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      // The flag is set on the bean before the server call, which is why a failure resets the tree
      // bean below.
      bean.setEnabled(enable);
      if(!bean.isMbeanConnectionAvailable())
      {
        bean.getMeta().setMascon(getMasConn());
      }
      // Cleared before the update, so the flag read after it reflects only this call.
      bean.setValidationErrorsDuringSave(false);
      bean.updateStatus();
    }
    catch (Exception e)
    {
      Exception ex = e;
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e).getTargetException();
      }
      ex.printStackTrace();
      try
      {
        // A failure during the reset itself is only printed and logged, so the error popup below
        // is still shown.
        tree.reset();
      }
      catch(Exception ohmygod)
      {
        ohmygod.printStackTrace();
        logger.severe(rb.getString("ERR_RESTORE_INTGPROFILE_VIEW"),ohmygod);
      }
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_UPDATESTATUS_FAILED_TITLE", null, "DIP_UPDATESTATUS_FAILED_LONG", ex, loc);
      String tmp = rb.getString("DIP_SAVE_FAILED_SHORT");
      // {0} in the short message is replaced by the profile name captured before the update.
      String concise = MessageFormat.format(tmp, new String []{pfName});
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
      return ret;
    }
    String message = null;
    AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
    // Enabling with validation errors reported during save yields an information-level message
    // instead of a confirmation. A plain enable or a disable yields the matching success message.
    if(enable)
    {
      if(bean.isValidationErrorsDuringSave())
      {
        message = rb.getString("DIP_ENABLE_FAILED_PRFERR");
        type = AdfUtil.MESSAGE_TYPE.INFORMATION;
      }
      else
      {
        message = rb.getString("DIP_ENABLE_SUCCESSFUL");
      }
    }
    else
    {
      message = rb.getString("DIP_DISABLE_SUCCESSFUL");
    }
    message = MessageFormat.format(message,pfName);
    // The dialog is placed inside the component with id emT:inlineMsgParentLayout.
    AdfUtil.showMessageDialog(type, message , null,true,"emT:inlineMsgParentLayout");
    return ret;
	}
	
	/**
	 * Reads the selected profile's dump into the bean in the client's locale, then runs the client
	 * script that opens the tester popup. A read failure is unwrapped, logged and shown in a
	 * popup, and the script is not queued.
	 */
	public void dumpProfile(ActionEvent event)
  {
    if (!validateIntgProfileSelection())
    {
      return;
    }
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      bean.readProfileDump(loc);
      AdfUtil.addScript("showDIPTesterPopup();");
    }
    catch (Exception e)
    {
      Exception ex = e;
      if (ex instanceof MBeanException)
      {
        ex = ((MBeanException) e).getTargetException();
      }
      logger.severe(rb.getString("ERR_READ_PROFILE_DUMP"), ex);
      ex.printStackTrace();
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_TESTER_DUMP_FAIL_TITLE", null, "DIP_TESTER_DUMP_FAIL_LONG", ex, loc);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  /**
   * Returns "" when no profile is selected. Otherwise it reloads the profile and returns the
   * dialog outcome that opens the tester task flow. A reload failure is logged and rethrown as a
   * RuntimeException, so no dialog opens.
   */
  public String launchDIPTester()
  {
    if (!validateIntgProfileSelection())
    {
      return "";
    }
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      bean.reload();
      return "dialog:" + "launch_emas_iam_dip_syncprprofiletester_taskflow";
    }
    catch (Exception e)
    {
      logger.severe(bundle.getString("ERR_FILL_PROFILE_LAUNCH_DIP_TESTER"), e);
      throw new RuntimeException("Unable to fill profile before launching DIP Tester", e);
    }
  }

  /**
   * Adds the five profile toolbar buttons as partial targets so they are redrawn for the new
   * selection.
   */
  public void intgProfileSelected(SelectionEvent event) {
		AdfUtil.addPartialTarget("emT:panelCol:toolbar_editprofile");
		AdfUtil.addPartialTarget("emT:panelCol:toolbar_viewprofile");
		AdfUtil.addPartialTarget("emT:panelCol:toolbar_deleteprofile");
		AdfUtil.addPartialTarget("emT:panelCol:toolbar_enableprofile");
		AdfUtil.addPartialTarget("emT:panelCol:toolbar_disableprofile");
	}

	/**
	 * Each isXxxDisabled method returns true when its table has no selected row, and each matching
	 * xxxSelected handler redraws the buttons that act on that table.
	 */
	public boolean isMapRulesDisabled() {
		boolean ret = isTableRowSelected("emT:panelmapping:mapruletable") == null;
		return ret;
	}

	public void mapRuleSelected(SelectionEvent event) {
		AdfUtil.addPartialTarget("emT:mappingEdit");
		AdfUtil.addPartialTarget("emT:mappingDelete");
	}
	
	public void mapExContainerSelected(SelectionEvent event) {
    AdfUtil.addPartialTarget("emT:mappingexDelete");
  }
	
	public boolean isMapExDisabled() {
    boolean ret = isTableRowSelected("emT:panelcoldomex:domainexclusiontable") == null;
    return ret;
  }
	
	public boolean isAttrExDisabled() {
    boolean ret = isTableRowSelected("emT:panelcolattrex:attrexclusiontable") == null;
    return ret;
  }
	
	public void attrExSelected(SelectionEvent event) {
	  AdfUtil.addPartialTarget("emT:attrexmappingDelete");
  }
	
	public boolean isAttrRulesDisabled() {
    boolean ret = isTableRowSelected("emT:panelattrrule:attrmapruletable") == null;
    return ret;
  }

  public void attrRuleSelected(SelectionEvent event) {
    AdfUtil.addPartialTarget("emT:attrmappingEdit");
    AdfUtil.addPartialTarget("emT:attrmappingDelete");
  }
  
  public boolean isAttrDisabled() {
    boolean ret = isTableRowSelected("emT:panelattr:attributetable") == null;
    return ret;
  }

  public void attrSelected(SelectionEvent event) {
    AdfUtil.addPartialTarget("emT:toolbarDeleteAttribute");
    AdfUtil.addPartialTarget("emT:toolbarEditAttribute");
  }
	
	/**
	 * Returns the first selected row of the table with the given client id, or null when there is
	 * no selection. Null is also returned when the first element is null or any exception occurs,
	 * such as the component not being on the page.
	 */
	public Object isTableRowSelected(String tablename) {
	  Object ret = null;
      try {
        RichTable table = (RichTable)AdfUtil.findComponent(tablename);
        List<?> selObj = TableUtilBean.getSelectedRowData(table);
        if (selObj!=null && selObj.size()>0 && selObj.get(0)!=null) {
            ret = selObj.get(0);
        }
      } catch (Exception e) {
          //the table may not be available in the page; ignore
      }
      return ret;
	}

  /**
   * Acts only when a radio button turns on. The id "single" or "multiple" decides which source
   * flag is set, and the other flag is cleared so exactly one is true; any other id leaves both
   * unchanged.
   */
  public void singleMultipleAttributeValueSelected(ValueChangeEvent event)
  {
    String id = ((RichSelectBooleanRadio)event.getSource()).getId();
    DIPIntgProfileAttributeRule rule = getSelectedAttributeRuleFromPageFlowScope();
    if(!Boolean.TRUE.equals(event.getNewValue()))
      return;
    if("single".equalsIgnoreCase(id))
    {
      rule.setSrcSingleValued(true);
      rule.setSrcMultiValued(false);
    }
    else if("multiple".equalsIgnoreCase(id))
    {
      rule.setSrcSingleValued(false);
      rule.setSrcMultiValued(true);
    }
  }
  
  /**
   * The new selection list becomes the rule's source attribute list.
   */
  public void multipleAttributeChanged(ValueChangeEvent event)
  {
    Object obj = event.getOldValue();
    obj = event.getNewValue();
    getSelectedAttributeRuleFromPageFlowScope().setSrcAttriutesAsList((List)obj);
  }

  /**
   * A non-empty object class is stored on the selected attribute rule, and its schema attributes
   * are loaded through getSrcAttributesForSelectedOC. A null or empty value marks the class
   * unselected and clears the single and multiple source attributes.
   */
  public void srcObjectClassSelected(ValueChangeEvent event) throws Exception
  {
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileAttributeRule rule = getSelectedAttributeRuleFromPageFlowScope();
    String oc = (String) event.getNewValue();
    if (oc != null && !oc.equals(""))
    {
      //populate the corresponding attribute details for the selected object class
      rule.setSrcObjClass(oc);
      getSrcAttributesForSelectedOC(rule, bean, tree);
      rule.setSrcObjClassSelected(true);
      //also set the default value for single/multiple radio button
      if (rule.isSrcSingleValued() == rule.isSrcMultiValued())
      {
        rule.setSrcSingleValued(true);
        rule.setSrcMultiValued(false);
      }
    }
    else
    {
      rule.setSrcObjClassSelected(false);
      //reset object class is ""
      rule.setSrcAttribute(null);
      rule.setSrcAttriutesAsList(null);
    }
  }
  
  /**
   * Refreshes the attribute choices of the attribute-exclusion popup for the chosen object class.
   * "all_classes" asks for every attribute of the profile; any other class asks for that class's
   * attributes. Attributes already in the exclusion list are removed, the rest are sorted, and the
   * rule's earlier selection is cleared. A null or empty class changes nothing.
   */
  public void exObjectClassSelected(ValueChangeEvent event) throws Exception
  {
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileAttributeRule rule = getSelectedAttributeRuleFromPageFlowScope();
    String oc = (String) event.getNewValue();
    if (oc != null && !oc.equals(""))
    {
      Locale loc = NLSUtil.getClientLocale();
      try
      {
        boolean oid = true;
        // In import mode the attributes come from the non-OID side; otherwise from the OID side.
        if(bean.isSyncModeImport())
        {
          oid = false;
        }
        String[] attributes = null;
        if("all_classes".equals(oc))
        {
          // During create, the in-memory profile name is used, because the profile is not yet
          // saved under its real name.
          attributes = DIPJMXConfigSetHelper.getAllAttributesForProfile(tree.isProfileNameEditable()?bean.getPfNameInMemory():bean.getProfileName(), oid, false, null, bean.getMeta());
        }
        else
        {
          attributes = DIPJMXConfigSetHelper.getAllAttributesForObjectClass(tree.isProfileNameEditable()?bean.getPfNameInMemory():bean.getProfileName(), oc, oid, false, loc, null, bean.getMeta());
        }
        //now remove existing attributes
        List<DIPIntgProfileAttributeRule> rules = bean.getExclusionAttrs();
        // Collects the attribute name of each existing exclusion; for exclusions cn and mail, the
        // array is ["cn","mail"].
        int size = rules.size();
        String []remove = new String[size];
        for(int i=0;i<size;i++)
        {
          remove[i]=rules.get(i).getExclusionAttribute();
        }
        attributes = filterExistingAttributesFromList(attributes,remove);
        attributes = DIPJMXConfigSetHelper.sort(attributes);
        tree.setSrcSchemaAttributes(attributes);
        rule.setSrcAttriutesAsList(null);
        AdfUtil.addScript("clearTextDisplay()");
      }
      catch(Exception ex)
      {
        logger.severe("",ex);
        // Logged and rethrown, so the partial-target update below is skipped on failure.
        throw ex;
      }
      AdfUtil.addPartialTarget("emT:srcAttributesMultiple_disabled_attrex");
    }
  }
  
  /**
   * Target counterpart of srcObjectClassSelected. A non-empty class is stored and its attributes
   * loaded through getTgtAttributesForSelectedOC. An empty or null class marks it unselected and
   * clears the single target attribute; there is no single/multiple default because the target is
   * single-valued.
   */
  public void tgtObjectClassSelected(ValueChangeEvent event) throws Exception {
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileAttributeRule rule = getSelectedAttributeRuleFromPageFlowScope();
    String oc = (String) event.getNewValue();
    if (oc != null && !oc.equals("")) {
      rule.setTgtObjClass(oc);
      getTgtAttributesForSelectedOC(rule, bean, tree);
      rule.setTgtObjClassSelected(true);
    } else {
      rule.setTgtObjClassSelected(false);
      //reset object class is ""
      rule.setTgtAttribute(null);
    }
    
  }

  /**
   * Loads the source-side schema attributes for the rule's object class into the tree bean. The
   * class is also added to the source object-class list, and the rule's current attributes to the
   * attribute list, so an edited rule's existing choices appear among the options. The true
   * argument marks the source side, and getTgtAttributesForSelectedOC passes false.
   */
  private void getSrcAttributesForSelectedOC(DIPIntgProfileAttributeRule rule,DIPIntgProfileBean bean,DIPIntgProfileTreeTableModelBean tree) throws Exception
  {
    boolean imp = bean.isSyncModeImport();
    // An editable name means create mode, where the schema is read from the in-memory profile.
    String pfName = tree.isProfileNameEditable()?bean.getPfNameInMemory():bean.getProfileName();
    //populate the corresponding attribute details for the selected object class
    String oc = rule.getSrcObjClass();
    if (oc!=null && oc.trim().length() > 0)
    {
      tree.addObjectClassToList(oc, true);
    }
    // The source attributes are OID attributes except in import mode, where the source is the
    // non-OID directory.
    boolean oidattributes = true;
    if (imp)
    {
      oidattributes = false;
    }
    String[] attributes = DIPJMXConfigSetHelper.getAllAttributesForObjectClass(pfName, oc, oidattributes, NLSUtil.getClientLocale(), null, bean.getMeta());
    tree.setSrcSchemaAttributes(attributes);
    // A multi-valued rule contributes its attribute list and a single-valued rule its one
    // attribute; an empty list or blank attribute adds nothing.
    if (rule.isSrcMultiValued())
    {
      List<String> attrs = rule.getSrcAttributes();
      if (attrs!=null && attrs.size()>0)
      {
        // The zero-length array only supplies the element type to toArray, which returns a new
        // array of the right size.
        String []x = new String[0];
        x = attrs.toArray(x);
        tree.addAttributeToList(x, true);
      }
    }
    else
    {
      String attr = rule.getSrcAttribute();
      if (attr!=null && attr.trim().length() > 0)
      {
        String[] attrs = new String[1];
        attrs[0] = attr;
        tree.addAttributeToList(attrs, true);
      }
    }
  }
  
  /**
   * Target-side mirror of getSrcAttributesForSelectedOC, with the OID choice inverted. In import
   * mode the target is the OID side, so oidattributes is true; in export it is false. Only the
   * single target attribute is added to the list.
   */
  private void getTgtAttributesForSelectedOC(DIPIntgProfileAttributeRule rule,DIPIntgProfileBean bean,DIPIntgProfileTreeTableModelBean tree) throws Exception
  {
    boolean imp = bean.isSyncModeImport();
    String pfName = tree.isProfileNameEditable()?bean.getPfNameInMemory():bean.getProfileName();
    //populate the corresponding attribute details for the selected object class
    String oc = rule.getTgtObjClass();
    if (oc!=null && oc.trim().length() > 0)
    {
      tree.addObjectClassToList(oc, false);
    }
    boolean oidattributes = false;
    if (imp)
    {
      oidattributes = true;
    }
    String[] attributes = DIPJMXConfigSetHelper.getAllAttributesForObjectClass(pfName, oc, oidattributes, NLSUtil.getClientLocale(), null, bean.getMeta());
    tree.setTgtSchemaAttributes(attributes);
    //target attribute will always be single value
    {
      String attr = rule.getTgtAttribute();
      if (attr!=null && attr.trim().length() > 0)
      {
        String[] attrs = new String[1];
        attrs[0] = attr;
        tree.addAttributeToList(attrs, false);
      }
    }
  }
  
  /**
   * The new value is unboxed, so a null value would throw a NullPointerException.
   */
  public void bootstrapSelected(ValueChangeEvent event)
  {
    boolean current = (Boolean)event.getNewValue();
    getSelectedIntgProfileFromPageFlowScope().setBootStrapOnCreate(current);
  }
  
  /**
   * An id containing "e28srcsslmodesetting" sets SSL on the source endpoint; any other component
   * id sets it on the target endpoint.
   */
  public void sslSelected(ValueChangeEvent event)
  {
    String id = ((UIComponent) event.getSource()).getId();
    boolean current = (Boolean)event.getNewValue();
    if(id.contains("e28srcsslmodesetting"))
    {
      getSelectedIntgProfileFromPageFlowScope().getSrcDetails().setSsl(current);
    }
    else
    {
      getSelectedIntgProfileFromPageFlowScope().getTargetDetails().setSsl(current);
    }
  }
  
  /**
   * Copies the checkbox value onto the profile's last-change setting; the new value is unboxed as
   * in bootstrapSelected.
   */
  public void lastChangeSelected(ValueChangeEvent event)
  {
    boolean current = (Boolean)event.getNewValue();
    getSelectedIntgProfileFromPageFlowScope().setLastChangeEnabled(current);
  }
	
	/**
	 * Opens the mapping popup for a new exclusion container. The fresh rule is flagged as an
	 * exclusion, so processAddEditMappingRuleOKButton appends it to the exclusion containers
	 * instead of the mapping rules. The browser is hidden and reset, and addMapRule is set to
	 * true.
	 */
	public void launchCreateExclusionContainer()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileMappingRule rule = new DIPIntgProfileMappingRule();
    rule.setExclusion(true);
    rule.setOperation(DIPConstants.OPERATION.CREATE);
    setSelectedMappingRuleIntoPageFlowScope(rule);
    tree.setSrcTreeVisible(false);
    resetLDAPBrowserTreeState();
    tree.setAddMapRule(true);
    tree.setAddEditMapRuleTitle("DIP_INTG_MAPPING_TAB_MAPRULEDOMEXTITLE");
    AdfUtil.addScript("showintgmappingpopup()");
  }
	
	/**
	 * Opens the mapping popup for a new mapping rule. For a non-LDAP profile, the non-LDAP side is
	 * prefilled with "non-ldap": the source container in import mode, otherwise the non-LDAP
	 * field.
	 */
	public void launchCreateMappingRule()
  {
	  DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
	  DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    DIPIntgProfileMappingRule rule = new DIPIntgProfileMappingRule();
    rule.setOperation(DIPConstants.OPERATION.CREATE);
    setSelectedMappingRuleIntoPageFlowScope(rule);
    if(bean.isNonldap())
    {
      if(bean.isSyncModeImport())
      {
        rule.setSrcContainer("non-ldap");
      }
      else
      {
        rule.setNonLDAP("non-ldap");
      }
    }
    tree.setSrcTreeVisible(false);
    resetLDAPBrowserTreeState();
    tree.setAddMapRule(true);
    tree.setAddEditMapRuleTitle("DIP_INTG_MAPPING_TAB_MAPRULEADDTITLE");
    AdfUtil.addScript("showintgmappingpopup()");
  }
	
	/**
	 * Opens the mapping popup on a clone of the selected rule, so cancelling leaves the table row
	 * untouched. The original is also marked EDIT. On OK, processAddEditMappingRuleOKButton finds
	 * the original through the table selection again and replaces it with the clone.
	 */
	public void launchEditMappingRule()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileMappingRule rule = getSelectedMappingRule(false);
    if (rule == null)
    {
      //no row selected
     FacesContext ctx = FacesContext.getCurrentInstance();
     ctx.addMessage(null, getGenericTableSelectionMessage());
      return;
    }
    DIPIntgProfileMappingRule clone = rule.clone();
    clone.setOperation(DIPConstants.OPERATION.EDIT);
    rule.setOperation(DIPConstants.OPERATION.EDIT);
    setSelectedMappingRuleIntoPageFlowScope(clone);
    tree.setSrcTreeVisible(false);
    resetLDAPBrowserTreeState();
    tree.setAddMapRule(false);
    tree.setAddEditMapRuleTitle("DIP_INTG_MAPPING_TAB_MAPRULEEDITTITLE");
    AdfUtil.addScript("showintgmappingpopup()");
  }
	
	/**
	 * Opens the popup for a new attribute mapping rule. addAttrRule is set before the schema load,
	 * so the OK handler inserts instead of copying. Schema data is loaded through the profile's
	 * MAS connection, using the in-memory profile during create. A failure is unwrapped, logged as
	 * an incident and shown with the exception message as {0} of the long text.
	 */
	public void launchCreateAttributeMappingRule()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    tree.setAddAttrRule(true);
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      tree.initializeSchemaDataForSelectedProfile(tree.isProfileNameEditable(),loc,bean.getMeta().getMascon());
      
      DIPIntgProfileAttributeRule rule = new DIPIntgProfileAttributeRule();
      rule.setOperation(DIPConstants.OPERATION.CREATE);
      
      setSelectedAttributeRuleIntoPageFlowScope(rule);
      tree.setSelectedAttributeMappingRule(rule);
      tree.setAddEditAttributeRuleTitle("DIP_INTG_MAPPING_TAB_ATTRRULEADDTITLE");
      AdfUtil.addScript("showintgattrrulepopup()");
    }
    catch (Exception e)
    {
      Exception ex = e;
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e).getTargetException();
      }
      logger.incident(rb.getString("ERR_CREATE_ATTRMAP_RULE"),ex);
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_MAPPING_TAB_ATTRRULE_LAUNCH_FAIL_TITLE", "DIP_INTG_MAPPING_TAB_ATTRRULE_LAUNCH_FAIL_SHORT", null, ex, loc);
      String tmp = rb.getString("DIP_INTG_MAPPING_TAB_ATTRRULE_LAUNCH_FAIL_LONG");
      String detail = MessageFormat.format(tmp,new String[]{ex.getMessage()});
      error.setEmErrorDetailMsg(detail);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }
	
	/**
	 * Returns the entries of biglist that are not in removeList. A null biglist becomes empty, and
	 * an empty or null removeList returns biglist unchanged. Otherwise the work goes through a
	 * HashSet, which drops duplicates and order; callers sort afterwards. For example,
	 * ["cn","sn","cn"] minus ["sn"] gives ["cn"].
	 */
	private String[] filterExistingAttributesFromList(String []biglist, String []removeList)
	{
	  biglist = biglist==null?new String[0]:biglist;
	  if(removeList==null || removeList.length<1)
      return biglist;
    String[] ret = new String[0];
    Set<String> tmpset = new HashSet<String>();
    for(String x:biglist)
    {
      tmpset.add(x);
    }
    for(String x:removeList)
    {
      tmpset.remove(x);
    }
    ret = tmpset.toArray(ret);
    return ret;
	}
	
	/**
	 * Prepares the attribute-exclusion popup. It loads the source schema and lists every attribute
	 * of the profile from the OID side, or from the non-OID side in import mode. Attributes
	 * already excluded are removed and the rest are sorted. The new rule is multi-valued because
	 * one dialog may exclude several attributes at once.
	 */
	public void launchCreateAttributeExclusion()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      tree.initializeSrcSchemaForSelectedProfile(loc);
      boolean oid = true;
      if(bean.isSyncModeImport())
      {
        oid = false;
      }
      String[] attributes = DIPJMXConfigSetHelper.getAllAttributesForProfile(tree.isProfileNameEditable()?bean.getPfNameInMemory():bean.getProfileName(), oid, false, null, bean.getMeta());
      List<DIPIntgProfileAttributeRule> rules = bean.getExclusionAttrs();
      int size = rules.size();
      String []remove = new String[size];
      for(int i=0;i<size;i++)
      {
        remove[i]=rules.get(i).getExclusionAttribute();
      }
      attributes = filterExistingAttributesFromList(attributes,remove);
      attributes = DIPJMXConfigSetHelper.sort(attributes);
      tree.setSrcSchemaAttributes(attributes);
      
      DIPIntgProfileAttributeRule rule = new DIPIntgProfileAttributeRule();
      rule.setOperation(DIPConstants.OPERATION.CREATE);
      rule.setSrcMultiValued(true);
      
      setSelectedAttributeRuleIntoPageFlowScope(rule);
      AdfUtil.addScript("showintgattrexclusionpopup()");
    }
    catch (Exception e)
    {
      Exception ex = e;
      logger.severe(rb.getString("ERR_LAUNCH_ATT_EXCL_RULE"),ex);
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e).getTargetException();
      }
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_MAPPING_TAB_ATTREX_LAUNCH_FAIL_TITLE", "DIP_INTG_MAPPING_TAB_ATTREX_LAUNCH_FAIL_SHORT", null, ex, loc);
      String tmp = rb.getString("DIP_INTG_MAPPING_TAB_ATTREX_LAUNCH_FAIL_LONG");
      String detail = MessageFormat.format(tmp,new String[]{ex.getMessage()});
      error.setEmErrorDetailMsg(detail);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }
	
  /**
   * Opens the attribute-rule popup on a clone of the selected row, or queues a row-selection error
   * when none is selected. After the schema load, both sides' attribute lists are filled for the
   * clone's object classes and both classes are marked selected, so the popup opens with its
   * attribute choices populated.
   */
  public void launchEditAttributeMappingRule() throws Exception
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
	  DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
	  DIPIntgProfileAttributeRule rule = getSelectedAttributeRule(false);
	  if(rule==null)
	  {
	     FacesContext ctx = FacesContext.getCurrentInstance();
       ctx.addMessage(null, getGenericTableSelectionMessage());
	    return;
	  }
	  Locale loc = NLSUtil.getClientLocale();
	  ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
	  try
	  {
	    DIPIntgProfileAttributeRule clone = rule.clone();
	    setSelectedAttributeRuleIntoPageFlowScope(clone);
	    tree.initializeSchemaDataForSelectedProfile(tree.isProfileNameEditable(),loc,bean.getMeta().getMascon());
	    getSrcAttributesForSelectedOC(clone, bean, tree);
	    getTgtAttributesForSelectedOC(clone, bean, tree);
	    clone.setSrcObjClassSelected(true);
	    clone.setTgtObjClassSelected(true);
	    clone.setOperation(DIPConstants.OPERATION.EDIT);
	    rule.setOperation(DIPConstants.OPERATION.EDIT);
	    tree.setAddAttrRule(false);
      tree.setSelectedAttributeMappingRule(clone);
      tree.setAddEditAttributeRuleTitle("DIP_INTG_MAPPING_TAB_ATTRRULEEDITTITLE");
      // The popup has a top and a bottom half. In import mode, top is the source directory and
      // bottom is DIP OID; in export, top is DIP OID and bottom is the target.
      if(bean.isSyncModeImport())
      {
        tree.setLabelTopObjectClass("DIP_INTG_MAPPING_TAB_SRCOBJCLASS");
        tree.setLabelTopRadio("DIP_INTG_MAPPING_TAB_SRCATTRIBUTES");
        tree.setLabelTopChkbox("DIP_INTG_MAPPING_TAB_SRCREQD1");
        
        tree.setLabelBottomObjectClass("DIP_INTG_MAPPING_TAB_DIPOIDOBJCLASS");
        tree.setLabelBottomAttribute("DIP_INTG_MAPPING_TAB_DIPOIDATTRIBUTE");
        tree.setLabelBottomType("DIP_INTG_MAPPING_TAB_DIPOIDATTRIBUTETYPE");
      }
      else
      {
        tree.setLabelTopObjectClass("DIP_INTG_MAPPING_TAB_DIPOIDOBJCLASS");
        tree.setLabelTopRadio("DIP_INTG_MAPPING_TAB_DIPOIDATTRIBUTES");
        tree.setLabelTopChkbox("DIP_INTG_MAPPING_TAB_DIPOIDREQD");
        
        tree.setLabelBottomObjectClass("DIP_INTG_MAPPING_TAB_TGTOBJCLASS");
        tree.setLabelBottomAttribute("DIP_INTG_MAPPING_TAB_TGTATTR2");
        tree.setLabelBottomType("DIP_INTG_MAPPING_TAB_TGTATTRIBUTETYPE");
      }
      AdfUtil.addScript("showintgattrrulepopup()");
	  }
	  catch(Exception e)
	  {
	    // The exception is logged before unwrapping, so the log holds the original wrapper while
	    // the popup shows its target.
	    Exception ex = e;
	    logger.severe(rb.getString("ERR_EDIT_ATTRMAP_RULE"),ex);
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e).getTargetException();
      }
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_MAPPING_TAB_ATTRRULE_LAUNCH_FAIL_TITLE", "DIP_INTG_MAPPING_TAB_ATTRRULE_LAUNCH_FAIL_SHORT", null, ex, loc);
      String tmp = rb.getString("DIP_INTG_MAPPING_TAB_ATTRRULE_LAUNCH_FAIL_LONG");
      String detail = MessageFormat.format(tmp,new String[]{ex.getMessage()});
      error.setEmErrorDetailMsg(detail);
      ErrorPopupUtil.showErrorPopup(error);
	  }
  }
	
	/**
	 * Opens the attribute popup on a new empty pair marked CREATE; addAttribute=true makes
	 * processAddEditAttributeOKButton insert it.
	 */
	public void launchAddAttribute()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    tree.setAddAttribute(true);
    DIPLabelValuePair attr = new DIPLabelValuePair("","");
    attr.setOperation(DIPConstants.OPERATION.CREATE);
    setSelectedAttributeIntPageFlowScope(attr);
    tree.setAddEditAttributeTitle("DIP_MANAGE_INTG_PROFILES_TOOLBAR_ADDCONF_CREATE");
    AdfUtil.addScript("showintgattributepopup()");
  }
	
	/**
	 * Fills and shows the LDAP DN browser for a mapping-rule popup. The button id picks the side.
	 * lookup_src_ldapdns or lookup_domex_ldapdns is a source lookup with iscon equal to import
	 * mode; lookup_tgt_ldapdns is a target lookup with iscon equal to the opposite; any other id
	 * returns without showing the browser. A null event keeps the previous lookup side and leaves
	 * iscon false.
	 */
	public void launchShowLDAPContainers(ActionEvent e) throws Exception {
		DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
		DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
		boolean iscon = false;
		boolean imp = bean.isSyncModeImport();
		UIComponent src = null;
		resetLDAPBrowserTreeState();//always reset the disclosed/selected states to have a clean population on startup
		if (e != null)
		{
			src = (UIComponent) e.getSource();
			String id = src.getId();
			if ("lookup_src_ldapdns".equalsIgnoreCase(id) || "lookup_domex_ldapdns".equalsIgnoreCase(id))
			{
				tree.setSrcLDAPDNLookup(true);
				iscon = imp;
				if (imp)
				{
					tree.setLdapDNLookupPageTitle("DIP_INTG_MAPPING_TAB_LOOKUP_SRC_DNS");
				}
				else
				{
					tree.setLdapDNLookupPageTitle("DIP_INTG_MAPPING_TAB_LOOKUP_DIOOID_DNS");
				}
			}
			else if ("lookup_tgt_ldapdns".equalsIgnoreCase(id))
			{
				tree.setSrcLDAPDNLookup(false);
				iscon = !imp;
				if (imp)
				{
					tree.setLdapDNLookupPageTitle("DIP_INTG_MAPPING_TAB_LOOKUP_DIOOID_DNS");
				}
				else
				{
					tree.setLdapDNLookupPageTitle("DIP_INTG_MAPPING_TAB_LOOKUP_TGT_DNS");
				}
			}
			else
			{
				return;
			}
		}
		
		// The DN lookups run against the in-memory profile, so one is saved first when it does not
		// exist yet, for example when the General tab was never left.
		String tmp = bean.getPfNameInMemory();
	  if(tmp==null || tmp.trim().equals(""))
	  {
      bean.saveProfile(true);
	  }
		
		String pfName = bean.getProfileName();
		if (tree.isProfileNameEditable())
		{
		  pfName = bean.getPfNameInMemory();
		}
		List<DirNode> roots = new ArrayList<DirNode>();
		{
		  // Root DNs are fetched with a null parent. A null result becomes an empty array, giving
		  // a browser with no roots.
		  String[] rootdns = DIPJMXConfigSetHelper.getLDAPNodesForDN(pfName, null, iscon, NLSUtil.getClientLocale(), bean.getMeta());
	    rootdns = rootdns==null?new String[0]:rootdns;
	    Locale tmploc = NLSUtil.getClientLocale();
	    for (String rootdn : rootdns)
	    {
	      DirNode node = new DirNode(null, rootdn, bean.getMeta(),pfName,iscon,true,tmploc);
	      // Each root loads one level of children immediately, so the roots can be expanded;
	      // deeper levels load in expandLDAPNode.
	      node.loadChildren(tmploc);
	      roots.add(node);
	    }
		}
		tree.setRoots(roots);
		DirNodeChildPropertyTreeModel model = new DirNodeChildPropertyTreeModel(roots, "children");
		tree.setBrowserModel(model);
		RichTreeTable browser = (RichTreeTable) AdfUtil.findComponent("emT:dirBrowserTree1");
		// When the component is not in the page, a throwaway RichTreeTable receives the reset
		// state, so the call below never gets null.
		browser = (browser==null?new RichTreeTable():browser);
		resetDisclosedAndSelectedTableStates(browser, model);
		tree.setSrcTreeVisible(true);
	}
	
  /**
   * Clears the disclosed and then the selected row keys of the directory browser when it is
   * present. Each step has its own try, so a failure clearing one set still lets the other be
   * cleared. Failures are logged at fine level only.
   */
  private void resetLDAPBrowserTreeState()
  {
    RichTreeTable browser = (RichTreeTable) AdfUtil.findComponent("emT:dirBrowserTree1");
    if (browser != null)
    {
      //disclosed nodes
      RowKeySet treeState = browser.getDisclosedRowKeys();
      try
      {
        if (treeState != null)
        {
          treeState.removeAll();
          browser.setDisclosedRowKeys(treeState);
        }
      }
      catch (Exception ex)
      {
        logger.fine("exception while clearing treetable disclosed state", ex);
      }
      //selected nodes
      treeState = browser.getSelectedRowKeys();
      try
      {
        if (treeState != null)
        {
          treeState.removeAll();
          browser.setSelectedRowKeys(treeState);
        }
      }
      catch (Exception ex)
      {
        logger.fine("exception while clearing treetable selection state", ex);
      }
    }
  }

  /**
   * Replaces the browser's disclosed and selected keys with new empty sets bound to the given
   * model, so the stored keys refer to that model instead of an earlier one.
   */
  private void resetDisclosedAndSelectedTableStates(RichTreeTable browser, ChildPropertyTreeModel model)
  {
    RowKeySet treeState = new RowKeySetTreeImpl();
    treeState.setCollectionModel(model);
    treeState.removeAll();
    browser.setDisclosedRowKeys(treeState);
    RowKeySet selectedState = new RowKeySetTreeImpl();
    selectedState.setCollectionModel(model);
    selectedState.removeAll();
    browser.setSelectedRowKeys(selectedState);
  }

	/**
	 * Loads children on demand for every row the user just expanded. The model is moved to each
	 * key to read its DirNode and then put back to its previous row key, so the model's current
	 * row is unchanged. After a node loads, a new model is built from the roots so the added
	 * children are visible.
	 */
	public void expandLDAPNode(RowDisclosureEvent event) throws Exception
	{
		DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
		getSelectedIntgProfileFromPageFlowScope();
		
		DirNodeChildPropertyTreeModel treemodel = (DirNodeChildPropertyTreeModel)tree.getBrowserModel();
		
		RowKeySet added = event.getAddedSet();
		Iterator it = added.iterator();
		Locale loc = NLSUtil.getClientLocale();
		while(it.hasNext())
		{
		  Object selectedKey = it.next();
		  Object oldKey = treemodel.getRowKey();
		  treemodel.setRowKey(selectedKey);
		  DirNode node =treemodel.getCurrentNode();
		  treemodel.setRowKey(oldKey);
		  if(!node.isChildrenLoaded())
		  {
		    node.loadChildren(loc);
		    tree.setBrowserModel(new DirNodeChildPropertyTreeModel(tree.getRoots(),"children"));
		  }
		}
	}
	
	/**
	 * Copies the DN of the clicked browser node into the popup's mapping rule and sets the
	 * matching input field through client script. Exclusion rules get it as the exclusion
	 * container. Other rules get it as the source container for a source lookup, or as the
	 * non-LDAP value for a target lookup. An empty selection does nothing.
	 */
	public void ldapNodeSelected(SelectionEvent event) throws Exception
  {
	  DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
	  RichTreeTable treetable = (RichTreeTable)event.getSource();
	  List<DirNode> selected = (List<DirNode>)TableUtilBean.getSelectedRowData(treetable);
	  if(selected==null || selected.size()<1)
      return;
	  DirNode node = selected.get(0);
	  String dn = node.getDn();
	  boolean src = tree.isSrcLDAPDNLookup();
	  String trigger = null;
	  DIPIntgProfileMappingRule rule = getSelectedMappingRuleFromPageFlowScope();
	  if(rule.isExclusion())
    {
      rule.setExclusionContainer(dn);
      trigger = "emT:intgmappopup_domexcontainer";
      // The value is escaped before being placed inside a double-quoted script string, so a DN
      // containing quotes or backslashes stays one string literal.
      AdfUtil.addScript("AdfPage.PAGE.findComponent(\"" + trigger + "\").setValue(\"" + escapeForScript(rule.getExclusionContainer())+"\");");
    }
	  else
    {
	    if(src)
      {
        //update the map popup field
        rule.setSrcContainer(dn);
        trigger = "emT:intgmappopup_srccontainer";
        AdfUtil.addScript("AdfPage.PAGE.findComponent(\"" + trigger + "\").setValue(\"" + escapeForScript(rule.getSrcContainer())+"\");");
      }
      else
      {
        //update non-ldap value
        rule.setNonLDAP(dn);
        trigger = "emT:intgmappopup_nonldap";
        AdfUtil.addScript("AdfPage.PAGE.findComponent(\"" + trigger + "\").setValue(\"" + escapeForScript(rule.getNonLDAP())+"\");");
      }
    }
  }
	
	// escapes a value for use inside a double-quoted JavaScript string literal
	private static String escapeForScript(String value)
	{
	  // A null value yields the four characters null, which end up as that text inside the
	  // surrounding quotes.
	  if(value==null)
	    return "null";
	  // Backslashes are doubled first; doing them later would double the backslashes just added
	  // before quotes. For example, a"b\c becomes a\"b\\c, and a line break becomes \n.
	  return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * Runs the no-argument version to copy the selected DN into the rule, then pushes the rule's
	 * value into the popup field and hides the browser. With no selection, the rule's previous
	 * value is pushed.
	 */
	public void lookupSrcTgtLDAPDNContainerOKButton(ActionEvent e)
  {
    lookupSrcTgtLDAPDNContainerOKButton();
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    String trigger = null;
    DIPIntgProfileMappingRule rule = getSelectedMappingRuleFromPageFlowScope();
    boolean src = tree.isSrcLDAPDNLookup();
    if (src)
    {
      trigger = "emT:intgmappopup_srccontainer";
      AdfUtil.addScript("AdfPage.PAGE.findComponent(\"" + trigger + "\").setValue(\"" + escapeForScript(rule.getSrcContainer())+"\");");
    }
    else
    {
      trigger = "emT:intgmappopup_nonldap";
      AdfUtil.addScript("AdfPage.PAGE.findComponent(\"" + trigger + "\").setValue(\"" + escapeForScript(rule.getNonLDAP())+"\");");
    }
    tree.setSrcTreeVisible(false);
  }
	
	/**
	 * Copies the DN of the browser's selected node into the popup's rule: the source container for
	 * a source lookup, otherwise the non-LDAP value. With no selection, the rule is not changed.
	 */
	public void lookupSrcTgtLDAPDNContainerOKButton()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    getSelectedIntgProfileFromPageFlowScope();
    RichTreeTable treetable = tree.getBrowserTree();
    List<DirNode> selected = (List<DirNode>)TableUtilBean.getSelectedRowData(treetable);
    if(selected==null || selected.size()<1)
    {
      closeLaunchedDialog(null);
      return;
    }
    DirNode node = selected.get(0);
    String dn = node.getDn();
    DIPIntgProfileMappingRule rule = getSelectedMappingRuleFromPageFlowScope();
    boolean src = tree.isSrcLDAPDNLookup();
    if (src)
    {
      //update the map popup field
      rule.setSrcContainer(dn);
    }
    else
    {
      //update non-ldap value
      rule.setNonLDAP(dn);
    }
    closeLaunchedDialog(null);
  }
	
	public void hideLDAPBrowser(ActionEvent e)
	{
	  DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
	  tree.setSrcTreeVisible(false);
	}
	
	/**
	 * Chooses the popup field for the lookup side, queues the updateValues script and redraws that
	 * field. If the field cannot be found, the failure is only logged at fine level.
	 */
	public void lookupSrcTgtLDAPDNReturnEventHandler(ReturnEvent event)
	{
	  DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
	  String trigger = null;
	  getSelectedMappingRuleFromPageFlowScope();
    boolean src = tree.isSrcLDAPDNLookup();
    if (src)
    {
      //update the map popup field
      trigger = "emT:intgmappopup_srccontainer";
    }
    else
    {
      trigger = "emT:intgmappopup_nonldap";
    }
    AdfUtil.addScript("updateValues();");
    try
    {
      UIComponent comp = AdfUtil.findComponent(trigger);
      AdfUtil.addPartialTarget(comp);
    }
    catch(Exception exxx)
    {
      //just log it
      logger.fine("Unable to add the table as partial target!! User might have to refresh to view new data.",exxx);
    }
	}
	
	/**
	 * Unlike the rule editors, this one puts the selected row object itself into the tree bean and
	 * page flow scope, so popup changes apply to the table row directly. addAttribute=false makes
	 * processAddEditAttributeOKButton skip the insert.
	 */
	public void launchEditAttribute()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPLabelValuePair tmp = getSelectedAttribute();
    if (tmp == null)
    {
      //no row selected
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getGenericTableSelectionMessage());
      return;
    }
    tree.setSelectedAttribute(tmp);
    tree.setAddAttribute(false);
    tmp.setOperation(DIPConstants.OPERATION.EDIT);
    setSelectedAttributeIntPageFlowScope(tmp);
    tree.setAddEditAttributeTitle("DIP_MANAGE_INTG_PROFILES_TOOLBAR_ADDCONF_EDIT");
    AdfUtil.addScript("showintgattributepopup()");
  }

	public void launchCreateNewIntgProfileListener(LaunchEvent e) {
	}

	/**
	 * Dialog-event entry point for deleting the selected profile.
	 */
	public void deleteSelectedProfile(DialogEvent event) {
		deleteSelectedProfile();
	}

	/**
	 * Deletes the selected profile. It marks the profile DELETE and sends that through
	 * saveProfile. Only after that succeeds is the profile removed from the tree bean's list and
	 * the tree model rebuilt, so a server failure leaves the list unchanged. Success shows a
	 * confirmation, clears the table selection and redraws the toolbar; failure shows a popup
	 * naming the profile.
	 */
	public void deleteSelectedProfile() {
		DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
		if (!validateIntgProfileSelection() || tree == null) {
			return;
		} else {
			DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
			if (!validateIntgProfileSelection() || prof == null) {
				return;
			} else {
				prof.setOperation(DIPConstants.OPERATION.DELETE);
				String pfName = null;
				try {
					if (!prof.isMbeanConnectionAvailable()) {
						prof.getMeta().setMascon(getMasConn());
					}
					// The name is read before the save, so the confirmation can still name the
					// deleted profile.
					pfName = prof.getProfileName();
					prof.saveProfile();

					tree.getProfiles().remove(prof);
					tree.reset();
					tree.initTreeTableModel();

					setSelectedIntgProfileIntoPageFlowScope(null);
					Locale loc = NLSUtil.getClientLocale();
					ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
					String message = rb.getString("DIP_DELETE_SUCCESSFUL");
					message = MessageFormat.format(message, pfName);
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message , null,true,"emT:inlineMsgParentLayout");
					try {
					    RichTable table = (RichTable) AdfUtil.findComponent("emT:panelCol:intgprofiletable");
					    RowKeySet rks = table.getSelectedRowKeys();
					    // The row-key set is bound to a model over the refreshed list before being
					    // emptied, so the cleared selection refers to the current rows. Failures
					    // here are ignored.
					    SortableModel tmp = new SortableModel(tree.getProfilesList());
					    rks.setCollectionModel(tmp);
					    rks.removeAll();
					    table.setValue(tree.getProfilesList());
					    table.setSelectedRowKeys(rks);
					} catch (Exception e) {
					}

					AdfUtil.addPartialTarget("emT:panelCol:toolbar_editprofile");
					AdfUtil.addPartialTarget("emT:panelCol:toolbar_deleteprofile");
					AdfUtil.addPartialTarget("emT:panelCol:intgprofiletable");
				} catch (Exception e) {
					Exception e1 = e;
					if (e1 instanceof MBeanException) {
						e1 = ((MBeanException) e).getTargetException();
					}
					Locale loc = NLSUtil.getClientLocale();
					ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_DELETE_FAILED_TITLE", "DIP_DELETE_FAILED_SHORT", "DIP_DELETE_FAILED_LONG", e1, loc);
					ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
					String tmp = rb.getString("DIP_DELETE_FAILED_SHORT");
					String concise = MessageFormat.format(tmp, new String [] {prof.getProfileName()});
					error.setEmErrorConciseMsg(concise);
					ErrorPopupUtil.showErrorPopup(error);
				}
			}
		}
	}
	
	/**
	 * Dialog-event entry point for deleting the selected mapping rule.
	 */
	public void deleteSelectedMappingRule(DialogEvent e)
	{
	  deleteSelectedMappingRule(false);
	}
	
	/**
	 * Same deletion, applied to the domain exclusion table.
	 */
	public void deleteSelectedExclusionDomain(DialogEvent e)
	{
    deleteSelectedMappingRule(true);
  }
	
	/**
	 * Removes the selected row from the exclusion-container list when ex is true, otherwise from
	 * the mapping-rule list. It queues an error when nothing is selected. The rule is removed by
	 * equality from the profile's list, the popup rule is replaced with an empty one, and the
	 * table selection is cleared, with failures ignored. The rules-reload notice is hidden, and
	 * the tables and buttons are redrawn.
	 */
	private void deleteSelectedMappingRule(boolean ex)
  {
    getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    DIPIntgProfileMappingRule rule = getSelectedMappingRule(ex);
    if (rule == null)
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getGenericTableSelectionMessage());
      return;
    }
    rule.setOperation(DIPConstants.OPERATION.DELETE);
    setSelectedMappingRuleIntoPageFlowScope(new DIPIntgProfileMappingRule());
    String tableID = ex?"emT:panelcoldomex:domainexclusiontable":"emT:panelmapping:mapruletable";
        try {
            RichTable table = (RichTable) AdfUtil.findComponent(tableID);
            RowKeySet rks = table.getSelectedRowKeys();
            rks.removeAll();
            table.setSelectedRowKeys(rks);
        } catch (Exception e) {
        }
        if (ex)
        {
           getSelectedIntgProfileFromPageFlowScope().getExclusionContainers().remove(rule);
           AdfUtil.addPartialTarget("emT:mappingexDelete");
        }
        else
        {
          getSelectedIntgProfileFromPageFlowScope().getMapRules().remove(rule);
          AdfUtil.addPartialTarget("emT:mappingEdit");
          AdfUtil.addPartialTarget("emT:mappingDelete");
        }
        bean.setShowRulesReloadMessage(false);
        AdfUtil.addPartialTarget("emT:otrulesreload");
        AdfUtil.addPartialTarget(tableID);
        AdfUtil.addScript("closePopsWithoutEvent()");
  }

  public void deleteSelectedAttributeRuleMapping(DialogEvent e)
  {
    deleteSelectedAttributeRuleMapping(false);
  }
  
  public void deleteSelectedAttributeExclusion(DialogEvent e)
  {
    deleteSelectedAttributeRuleMapping(true);
  }
	
	/**
	 * Attribute-rule counterpart of deleteSelectedMappingRule. ex selects the attribute-exclusion
	 * table and list; otherwise the attribute mapping-rule table and list. The selected attribute
	 * rule in page flow scope is set to null instead of to an empty object.
	 */
	private void deleteSelectedAttributeRuleMapping(boolean ex)
  {
    getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    DIPIntgProfileAttributeRule rule = getSelectedAttributeRule(ex);
    if (rule == null)
    {
      //no row selected
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getGenericTableSelectionMessage());
      return;
    }
    rule.setOperation(DIPConstants.OPERATION.DELETE);
    String tableID = null;
    if(ex)
    {
      tableID = "emT:panelcolattrex:attrexclusiontable";
      getSelectedIntgProfileFromPageFlowScope().getExclusionAttrs().remove(rule);
    }
    else
    {
      tableID = "emT:panelattrrule:attrmapruletable";
      getSelectedIntgProfileFromPageFlowScope().getAttrRules().remove(rule);
    }
    setSelectedAttributeRuleIntoPageFlowScope(null);
    try
    {
      RichTable table = (RichTable) AdfUtil.findComponent(tableID);
      RowKeySet rks = table.getSelectedRowKeys();
      rks.removeAll();
      table.setSelectedRowKeys(rks);
    }
    catch(Exception exx)
    {
    }
    bean.setShowRulesReloadMessage(false);
    AdfUtil.addPartialTarget("emT:otrulesreload");
    AdfUtil.addPartialTarget(tableID);
    AdfUtil.addPartialTarget("emT:attrmappingEdit");
    AdfUtil.addPartialTarget("emT:attrmappingDelete");
    AdfUtil.addPartialTarget("emT:attrexmappingDelete");
    AdfUtil.addScript("closePopsWithoutEvent()");
  }
  
	/**
	 * Dialog-event entry point for deleting the selected additional-configuration attribute.
	 */
	public void deleteSelectedAttribute(DialogEvent e)
  {
	  deleteSelectedAttribute();
  }
	
	/**
	 * Deletes the selected additional-configuration attribute unless it is read-only. A read-only
	 * attribute gets an error message and the popups close with nothing removed. Otherwise the
	 * attribute is marked DELETE and removed from the profile. The selected attribute in scope and
	 * on the tree bean is reset to an empty pair.
	 */
	public void deleteSelectedAttribute()
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPLabelValuePair bean = getSelectedAttribute();
    if (bean == null)
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getGenericTableSelectionMessage());
      return;
    }
    //a row has been chosen
    if(bean.isReadOnly())
    {
        Locale loc = NLSUtil.getClientLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
        String msg = bundle.getString("DIP_INTG_ADDCONF_TAB_RO_ATTR_DELETE_MSG");
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, null);
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null, message);
        
        AdfUtil.addScript("closePopsWithoutEvent()");
        return;
    }
    else
    {
      bean.setOperation(DIPConstants.OPERATION.DELETE);
        getSelectedIntgProfileFromPageFlowScope().getAddConf().getAttributes().remove(bean);
    }
    setSelectedAttributeIntPageFlowScope(new DIPLabelValuePair("",""));
    tree.setSelectedAttribute(new DIPLabelValuePair("",""));
    try
    {
      RichTable table = (RichTable) AdfUtil.findComponent("emT:panelattr:attributetable");
      RowKeySet rks = table.getSelectedRowKeys();
      rks.removeAll();
      table.setSelectedRowKeys(rks);
    }
    catch(Exception e)
    {
    }
    AdfUtil.addScript("closePopsWithoutEvent()");
    AdfUtil.addPartialTarget("emT:panelattr:attributetable");
    AdfUtil.addPartialTarget("emT:toolbarEditAttribute");
    AdfUtil.addPartialTarget("emT:toolbarDeleteAttribute");
  }
	
	/**
	 * Saves the view-scope DIP configuration set. An EMApplicationException is logged and rethrown
	 * unchanged. Any other failure is unwrapped, shown in a popup and then rethrown inside a
	 * RuntimeException. Success returns null.
	 */
	@MASTransaction
	public String processDefaultConfigSetOKButton() {
	  String ret = null;
	  DIPConfigurationSet set = (DIPConfigurationSet) EMObjectUtil.getEMObject("viewScope.emas_model_iam_dip_DIPConfigurationSet");
	  Locale loc = NLSUtil.getClientLocale();
	  ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      set.saveData();
      return ret;
    }
    catch (EMApplicationException emas)
    {
      logger.severe(rb.getString("ERR_SAVE_DIP_CONFIG_PROP"), emas);
      throw emas;
    }
    catch (Exception e)
    {
      Exception e1 = e;
      logger.severe(rb.getString("ERR_SAVE_DIP_CONFIG_PROP"), e1);
      if( e1 instanceof MBeanException)
      {
        e1 = ((MBeanException)e).getTargetException();
      }
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_SAVE_FAILED_TITLE","DIP_SAVE_SERVER_CONF_FAILED_SHORT", "DIP_SAVE_FAILED_LONG", e1, loc);
      ErrorPopupUtil.showErrorPopup(error);
      throw new RuntimeException(e1);
    }
	}
	
	/**
	 * Resets the directory browser's disclosed and selected keys against a model over the tree
	 * bean's current roots. When the component is not on the page, the tree bean's browser is used
	 * instead. Nothing happens when roots or browser are null, and exceptions are only printed.
	 */
	private void clearMapTreeTable()
	{
	  try
      {
          RichTreeTable browser = (RichTreeTable) AdfUtil.findComponent("emT:dirBrowserTree1");
          DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
          if(browser==null)
          {
            browser = tree.getBrowserTree();
          }
          List<DirNode> roots = tree.getRoots();
          if(roots==null || browser == null)
	        {
	          return;
	        }
	      DirNodeChildPropertyTreeModel model = new DirNodeChildPropertyTreeModel(roots, "children");
	      resetDisclosedAndSelectedTableStates(browser, model);
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
	}
	
	/**
	 * Saves the profile being created or edited and returns "ok", or null when the dialog must
	 * stay open. Validation runs first. Then, only for a profile that was enabled before the edit
	 * and is still enabled, the mapping and filter tests run without popups, and an error level
	 * from either blocks the save. After a successful save the page flow scope is cleared, and on
	 * create the profile is added to the list and the map.
	 */
	public String processCreateEditIntgProfileOKButton() {
		DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
		boolean create = tree.isProfileNameEditable();
		DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
		Locale loc = NLSUtil.getClientLocale();
		ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
		String pfName = bean.getProfileName();
		// The browser state is cleared before anything can fail, so an error popup leaves the
		// browser reset as well.
		clearMapTreeTable();
    try
    {
      if(!bean.isMbeanConnectionAvailable())
      {
        bean.getMeta().setMascon(getMasConn());
      }
      // Cleared before the save, so the success message below reflects only this save.
      bean.setValidationErrorsDuringSave(false);
      bean.validate();
      if(bean.isPrfEnabledBeforeEdit() && bean.isEnabled())//only if the profile was enabled before going to edit profile
      {
        // Each test returns true only for validation level 2; level 1 warnings do not block the
        // save.
        boolean maperror = testMappingRules(false);
        boolean filtererror = testFilters(false);
        if(maperror || filtererror)
        {
          IAMValidationException e = new IAMValidationException(null);
          // The message key names both rule sets, only mapping rules, or only filters, depending
          // on which test failed.
          if(maperror && filtererror)
          {
            e.setRbKey("DIP_SAVE_VALIDATION_FAILED_MAPANDFILTERRULES_INVALID");
          }
          else if(maperror)
          {
            e.setRbKey("DIP_SAVE_VALIDATION_FAILED_MAPRULES_INVALID");
          }
          else
          {
            e.setRbKey("DIP_SAVE_VALIDATION_FAILED_FILTERRULES_INVALID");
          }
          throw e;
        }
      }
      bean.saveProfile();
      clearPageFlowScopeData();
    }
    catch(IAMValidationException vex)
    {
      //IAM validation exp, display error without incident
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_SAVE_VALIDATION_FAILED_TITLE", null, null, null, loc);
      String key = vex.getRbKey();
      // A validation exception without a key falls back to the generic short message; either
      // pattern gets the profile name as {0}.
      String tmp = rb.getString(key==null?"DIP_SAVE_FAILED_SHORT":key);
      String concise = MessageFormat.format(tmp, new String []{pfName});
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
      return null;
    }
    catch (Exception e)
    {
      Exception e1 = e;
      logger.severe(rb.getString("ERR_SAVE_PROFILE_INFO"), e1);
      if(create)
      {
        try
        {
          //delete just created bean
          DIPJMXConfigSetHelper.deleteIntgProfileBean(bean,null,bean.getMeta());
        }
        catch(Exception ex)
        {
          //just log it
          logger.fine(ex.toString());
        }
      }
      if( e1 instanceof MBeanException)
      {
        e1 = ((MBeanException)e).getTargetException();
      }
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_SAVE_FAILED_TITLE",null, "DIP_SAVE_FAILED_LONG", e1, loc);
      String tmp = rb.getString("DIP_SAVE_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new String []{pfName});
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
      return null;
    }
		if (create)
		{
			tree.getProfiles().add(bean);
			String key = bean.getProfileName();
			// The map key is the name in upper case, so lookups ignore case; a null name stays
			// null.
			key = key == null ? key : key.toUpperCase();
			tree.getProfilesMap().put(key, bean);
			tree.initTreeTableModel();
		}
		String message = null;
		if(bean.isValidationErrorsDuringSave())
    {
      message = rb.getString("DIP_SAVE_SUCCESSFUL_WITHERRORS");
    }
    else
    {
      message = rb.getString("DIP_SAVE_SUCCESSFUL_2");
    }
		message = MessageFormat.format(message, pfName);
		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, null,true);
		return "ok";
	}

	/**
	 * Clears the browser state and all page flow entries, then returns "cancel".
	 */
	public String processCreateEditIntgProfileCancelButton() {
		String ret = "cancel";
		clearMapTreeTable();
		DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
		tree.isProfileNameEditable();
		DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
		
		try {
			if (bean.getPfNameInMemory() != null && bean.getPfNameInMemory().trim().length() > 0) {
			}
		} catch (Exception e1) {
		  //just log it, does not matter here
		  logger.fine("Unable to delete in-mem profile", e1);
		}
		clearPageFlowScopeData();
		return ret;
	}
	
	/**
	 * Queues all rule tables and the reload notice for redraw, runs the merge, and closes the
	 * mapping popup when the merge reports success.
	 */
	public void processAddEditMappingRuleOKButton(DialogEvent e)
  {
	    AdfUtil.addPartialTarget("emT:panelattrrule:attrmapruletable");
	    AdfUtil.addPartialTarget("emT:panelcolattrex:attrexclusiontable");
	    AdfUtil.addPartialTarget("emT:panelmapping:mapruletable");
      AdfUtil.addPartialTarget("emT:panelcoldomex:domainexclusiontable");
	    AdfUtil.addPartialTarget("emT:otrulesreload");
    boolean ok = processAddEditMappingRuleOKButton();
    if(ok)
    {
    AdfUtil.addScript("cancelintgmappingpopup()");
    }
  }
  
  /**
   * Merges the popup's mapping rule into the profile and always returns true. Exclusions are
   * appended to the exclusion containers. Ordinary rules are first regenerated from their parts.
   * In add mode they are inserted at index 0; in edit mode the original table row is replaced in
   * place. Any change clears the mapped-rules-validated flag and sets rulesChanged.
   */
  private boolean processAddEditMappingRuleOKButton()
  {
     boolean ret = true;
       DIPIntgProfileTreeTableModelBean tree =getTreeTableModelFromPageFlowScope();
       DIPIntgProfileMappingRule rule = getSelectedMappingRuleFromPageFlowScope();
       DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
       boolean ex = rule.isExclusion();
       //update the selected row data
       if (ex)
       {
         bean.getExclusionContainers().add(rule);
       }
       else
       {
         rule.generateMappingRule();
         rule.generateRawRuleFromElements();
         boolean add = tree.isAddMapRule();
           if( add )
           {
             bean.getMapRules().add(0,rule);
           }
           else
           {
             // The clone replaces the original at the same position. For example, an original at
             // index 3 is removed and the clone is inserted at 3, keeping the order. If the
             // original is no longer in the list, the clone's values are copied into it instead.
             DIPIntgProfileMappingRule real = getSelectedMappingRule(false);
             List<DIPIntgProfileMappingRule> maps = bean.getMapRules();
             int indx = maps.indexOf(real);
             if(indx>-1)
             {
               maps.remove(real);
               maps.add(indx,rule);
             }
             else
             {
               real.copyFrom(rule);
             }
           }
       }
       if(bean.isMapRulesValidated())
       {
         bean.setMapRulesValidated(false);
       }
       bean.setRulesChanged(true);
       bean.setShowRulesReloadMessage(false);
       returnFromDialogCancel(null);
       return ret;
  }
	
	/**
	 * Adds one exclusion rule for each attribute chosen in the exclusion popup that is not already
	 * excluded. For example, existing {cn} with selection [cn, mail] adds only mail. The popup
	 * rule is reset to multi-valued before its list is read.
	 */
	public void attributeExclusionSelectionOKButton(DialogEvent de)
	{
	  DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
      DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
      DIPIntgProfileAttributeRule rule = getSelectedAttributeRuleFromPageFlowScope();
      List<DIPIntgProfileAttributeRule> tmps = bean.getExclusionAttrs();
      Set<String> existing = new HashSet<String>();
      for(DIPIntgProfileAttributeRule tmp:tmps)
      {
        existing.add(tmp.getExclusionAttribute());
      }
      rule.setSrcMultiValued(true);
      rule.setSrcSingleValued(false);
      List<String> selectedAttrs = rule.getSrcAttriutesAsList();
      for(String attr:selectedAttrs)
      {
        if(!existing.contains(attr))
        {
          DIPIntgProfileAttributeRule tmp = new DIPIntgProfileAttributeRule();
          tmp.setExclusionAttribute(attr);
          bean.getExclusionAttrs().add(tmp);
        }
      }
      tree.setSelectedAttributeMappingRule(new DIPIntgProfileAttributeRule());
      if(bean.isMapRulesValidated())
      {
        bean.setMapRulesValidated(false);
        AdfUtil.addPartialTarget("emT:panelattrrule:attrmapruletable");
        AdfUtil.addPartialTarget("emT:panelcolattrex:attrexclusiontable");
        AdfUtil.addPartialTarget("emT:panelmapping:mapruletable");
        AdfUtil.addPartialTarget("emT:panelcoldomex:domainexclusiontable");
      }
      bean.setShowRulesReloadMessage(false);
      AdfUtil.addPartialTarget("emT:otrulesreload");
      AdfUtil.addPartialTarget("emT:panelcolattrex:attrexclusiontable");
    AdfUtil.addScript("cancelintgattrexclusionpopup()");
    bean.setRulesChanged(true);
	}
	
	/**
	 * Merges the attribute rule, redraws its table and the reload notice, and closes the
	 * attribute-rule popup.
	 */
	public void processAddEditAttributeMappingRuleOKButton(DialogEvent de)
  {
	  processAddEditAttributeMappingRuleOKButton();
	    AdfUtil.addPartialTarget("emT:panelattrrule:attrmapruletable");
	    AdfUtil.addPartialTarget("emT:otrulesreload");
    AdfUtil.addScript("cancelintgattrrulepopup()");
  }
	
	/**
	 * In add mode the popup rule is inserted at the top of the attribute rules and the tree's
	 * selected rule is reset. In edit mode the clone's values are copied into the row still
	 * selected in the table. Either way the validated flag is cleared and rulesChanged is set.
	 */
	public void processAddEditAttributeMappingRuleOKButton()
	{
	    DIPIntgProfileTreeTableModelBean tree =getTreeTableModelFromPageFlowScope();
	    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
	    boolean add = tree.isAddAttrRule();
	    DIPIntgProfileAttributeRule rule = getSelectedAttributeRuleFromPageFlowScope();
	    if(add)
	    {
          bean.getAttrRules().add(0,rule);
          tree.setSelectedAttributeMappingRule(new DIPIntgProfileAttributeRule());
	    }
	    else
	    {
	      DIPIntgProfileAttributeRule real = getSelectedAttributeRule(false);
	      real.copyFrom(rule);
	    }
      if(bean.isMapRulesValidated())
      {
        bean.setMapRulesValidated(false);
        AdfUtil.addPartialTarget("emT:panelattrrule:attrmapruletable");
        AdfUtil.addPartialTarget("emT:panelcolattrex:attrexclusiontable");
        AdfUtil.addPartialTarget("emT:panelmapping:mapruletable");
        AdfUtil.addPartialTarget("emT:panelcoldomex:domainexclusiontable");
      }
	    bean.setRulesChanged(true);
      bean.setShowRulesReloadMessage(false);
      returnFromDialogCancel(null);
	}
	
	/**
	 * Merges the attribute, redraws the attribute table and closes the attribute popup.
	 */
	public void processAddEditAttributeOKButton(DialogEvent e) {
		processAddEditAttributeOKButton();
		AdfUtil.addPartialTarget("emT:panelattr:attributetable");
		AdfUtil.addScript("cancelintgattributepopup()");
	}
	
	/**
	 * Only add mode inserts; the new pair goes to the top of the additional configuration, with
	 * its resource key looked up from its label. Edit mode needs no merge because
	 * launchEditAttribute put the table row itself into the popup.
	 */
	public void processAddEditAttributeOKButton()
	{
	    DIPIntgProfileTreeTableModelBean tree =getTreeTableModelFromPageFlowScope();
        boolean add = tree.isAddAttribute();
        if(add)
        {
          DIPLabelValuePair bean = getSelectedAttributeFromPageFlowScope();//this is a new one
          bean.setRbKey(DIPConstants.ADDCONF_KEY_LABELS_MAP.get(bean.getLabel()));
          getSelectedIntgProfileFromPageFlowScope().getAddConf().getAttributes().add(0,bean);
        }
        returnFromDialogCancel(null);
	}
	
	/**
	 * After a dialog returns, drops the tree bean's new-profile object and redraws the profile
	 * table; a lookup failure is only logged.
	 */
	public void returnEventHandler(ReturnEvent event)
	{
	    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
	    tree.setNewIntgProfile(null);
	    try
	    {
	      UIComponent comp = AdfUtil.findComponent("emT:panelCol:intgprofiletable");
	      AdfUtil.addPartialTarget(comp);
	    }
	    catch(Exception exxx)
	    {
	      //just log it
	      logger.fine("Unable to add the table as partial target!! User might have to refresh to view new data.",exxx);
	    }
	}
	
	public void returnFromDialogCancel(ActionEvent e)
  {
  }

	public void closeLaunchedDialog(ActionEvent e)
  {
  }
	
	/**
	 * On cancel of an edit, re-reads the profile from the server into the same bean to discard
	 * unsaved changes, attaching a MAS connection first if needed. Create mode skips the reload,
	 * and reload failures are only logged.
	 */
	public void returnFromIntgProfileDialogCancel(ActionEvent e)
  {
    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    boolean create = tree.isProfileNameEditable();
    if(!create)
    {
      try
      {
        if(!bean.isMbeanConnectionAvailable())
        {
          bean.getMeta().setMascon(getMasConn());
        }
        DIPJMXConfigSetHelper.getIntgProfileByName(null, bean.getProfileName(), bean, bean.getMeta());//reset back to old state
      }
      catch(Exception ex)
      {
        //just ignore but log
        logger.fine("Error while refreshing profile. Ignored",ex);
      }
    }
    returnFromDialogCancel(null);
  }
  
	/**
	 * Sets the source endpoint's type and selected type, then resets its display. renderResponse
	 * skips the remaining lifecycle phases, so the page is rendered for the new type without the
	 * rest of the form being processed.
	 */
	public void processSourceTypeSelection(ValueChangeEvent event)
	{
		String value = (String) event.getNewValue();
		DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
		prof.getSrcDetails().setType(value);
		prof.getSrcDetails().setSelectedType(value);
		prof.getSrcDetails().resetDisplay();
		FacesContext.getCurrentInstance().renderResponse();
	}
	
  /**
   * Destination counterpart of processSourceTypeSelection.
   */
  public void processDestTypeSelection(ValueChangeEvent event)
  {
    String value = (String) event.getNewValue();
    DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
    prof.getTargetDetails().setType(value);
    prof.getTargetDetails().setSelectedType(value);
    prof.getTargetDetails().resetDisplay();
    FacesContext.getCurrentInstance().renderResponse();
  }
	
	/**
	 * Acts only when a radio button turns on. The id "srcPrimaryOID" makes the source the primary
	 * OID; any other id makes the target the primary. The two flags are always set to opposite
	 * values.
	 */
	public void processSrcPrimaryOIDRadioSelection(ValueChangeEvent event)
	{
	  boolean value = (Boolean)event.getNewValue();
	  if(!value)
      return;
	  RichSelectBooleanRadio src = (RichSelectBooleanRadio)event.getComponent();
	  String id = src.getId();
	  DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
    if ("srcPrimaryOID".equalsIgnoreCase(id))
    {
      prof.setSrcPrimaryOID(true);
      prof.setTgtPrimaryOID(false);
    }
    else
    {
      prof.setSrcPrimaryOID(false);
      prof.setTgtPrimaryOID(true);
    }
    prof.resetDisplay();
    FacesContext.getCurrentInstance().renderResponse();
	}
	
	/**
	 * The checkbox value makes the source the primary OID, and its negation goes to the target, so
	 * exactly one side is primary.
	 */
	public void processSrcPrimaryOIDChkBoxSelection(ValueChangeEvent event)
  {
    boolean value = (Boolean)event.getNewValue();
    DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
    prof.setSrcPrimaryOID(value);
    prof.setTgtPrimaryOID(!value);
    prof.resetDisplay();
    FacesContext.getCurrentInstance().renderResponse();
  }
	
	/**
	 * Builds a new advanced attribute from the chosen label, the non-DIP-OID endpoint type and the
	 * import flag, marks it CREATE, and makes it the selected attribute in page flow scope.
	 */
	public void processAdvAttributeChangeSelection(ValueChangeEvent event)
	{
	  String label = (String)event.getNewValue();
	  getTreeTableModelFromPageFlowScope();
    DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
    String type = prof.getNonDIPOID().getType();
    boolean imp = prof.isSyncModeImport();
    DIPLabelValuePair attr = new DIPLabelValuePair("", label, true, type, imp);
    attr.setOperation(DIPConstants.OPERATION.CREATE);
    //set it as the attribute in page scope
    setSelectedAttributeIntPageFlowScope(attr);
    FacesContext.getCurrentInstance().renderResponse();
	}

	/**
	 * Tests the DIP OID connection of the view-scope configuration set. Its target, MAS
	 * connection, host, port and SSL mode go into a temporary metadata and endpoint. A null result
	 * from testEndPointConnection gives a pass message; any other string gives a failure message
	 * with that string as detail. Exceptions are unwrapped and shown in a popup with the exception
	 * message as {0}.
	 */
	public void testConfigSetLDAPConnection(ActionEvent e)
	{
	  DIPConfigurationSet set = (DIPConfigurationSet)EMObjectUtil.getEMObject("viewScope.emas_model_iam_dip_DIPConfigurationSet");
	  DIPRuntimeMetaData meta = new DIPRuntimeMetaData(set.getTargetName(), set.getTargetType());
	  meta.setMascon(set.getMasConn());
	  DIPIntgProfileEndPoint oid = new DIPIntgProfileEndPoint();
	  oid.setHost(set.getOidHost());
	  oid.setPort(set.getOidPort());
	  oid.setDipOIDSSLMode(set.getSslMode());
    Locale loc = NLSUtil.getClientLocale();
    try
    {
      String msg1 = DIPJMXConfigSetHelper.testEndPointConnection(oid,null, meta, true, loc);
      FacesMessage msg = null;
      msg = getTestConnectionFacesMessage(msg1);
      FacesContext.getCurrentInstance().addMessage(null, msg);
    }
    catch (Exception e1)
    {
      Exception ex = e1;
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e1).getTargetException();
      }
      ex.printStackTrace();
      logger.severe(ex.toString());
      ResourceBundle bundle= ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_GENERAL_TAB_LDAPTESTERR_TITLE", "DIP_INTG_GENERAL_TAB_LDAPTESTERR_SHORT", null, ex, loc);
      String msg = bundle.getString("DIP_INTG_GENERAL_TAB_LDAPTESTERR_LONG");
      msg = MessageFormat.format(msg, ex.getMessage());
      error.setEmErrorDetailMsg(msg);
      ErrorPopupUtil.showErrorPopup(error);
    }
	}
	
	/**
	 * Tests one endpoint of the selected profile. The button id "srctestcon" picks the source; any
	 * other id picks the target. The result is reported as in testConfigSetLDAPConnection.
	 */
	public void testLDAPConnection(ActionEvent e)
  {
	  RichCommandButton src = (RichCommandButton)e.getComponent();
    String id = src.getId();
	  DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
	  
	  Locale loc= NLSUtil.getClientLocale();
	  ResourceBundle bundle= ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
	  if(!bean.isMbeanConnectionAvailable())
	  {
	    bean.getMeta().setMascon(getMasConn());
	  }
	  DIPIntgProfileEndPoint endPt;
	  if ("srctestcon".equalsIgnoreCase(id))
	  {
	    endPt = bean.getSrcDetails();
	  }
	  else
	  {
      endPt = bean.getTargetDetails();
	  }
    try
    {
      String msg1 = DIPJMXConfigSetHelper.testEndPointConnection(endPt,null, bean.getMeta(), false, loc);
      FacesMessage msg = null;
      msg = getTestConnectionFacesMessage(msg1);
      FacesContext.getCurrentInstance().addMessage(null, msg);
    }
    catch (Exception e1)
    {
      Exception ex = e1;
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e1).getTargetException();
      }
      logger.severe(ex.toString());
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_GENERAL_TAB_LDAPTESTERR_TITLE", "DIP_INTG_GENERAL_TAB_LDAPTESTERR_SHORT", null, ex, loc);
      String msg = bundle.getString("DIP_INTG_GENERAL_TAB_LDAPTESTERR_LONG");
      msg = MessageFormat.format(msg, ex.getMessage());
      error.setEmErrorDetailMsg(msg);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }
  
  /**
   * A null value means the test passed. Any other value is the failure text and becomes the detail
   * of an error-level message.
   */
  private FacesMessage getTestConnectionFacesMessage(String value) throws Exception
  {
    FacesMessage msg = null;
    Locale loc= NLSUtil.getClientLocale();
    ResourceBundle bundle= ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    if(value ==null)
    {
      msg = new FacesMessage(bundle.getString("DIP_INTG_GENERAL_TAB_LDAPTESTPASS"));
      msg.setSeverity(FacesMessage.SEVERITY_INFO);
    }
    else
    {
      msg= new FacesMessage(bundle.getString("DIP_INTG_GENERAL_TAB_LDAPTESTFAIL"));
      msg.setSeverity(FacesMessage.SEVERITY_ERROR);
      msg.setDetail(value);
    }
    return msg;
  }
	
	public void testFilters(ActionEvent event)
  {
	  testFilters(true);
  }
	
  /**
   * Validates the profile's filters, stores a localized summary on the bean and returns true only
   * at error level. Levels 0, 1 and 2 map to the pass, warning and error messages; any other level
   * stores a null message. The validation popup script runs only when showMsg is true. An
   * exception shows an error popup even when showMsg is false and returns false.
   */
  public boolean testFilters(boolean showMsg)
  {
    boolean ret = false;
	  getTreeTableModelFromPageFlowScope();
	  DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
      if(!bean.isMbeanConnectionAvailable())
      {
        bean.getMeta().setMascon(getMasConn());
      }
      bean.setClientLoc(loc);
      int level = bean.validateFilters();
      //build message based on the validation level
      String tmp = null;
      FacesMessage msg = new FacesMessage();
      switch(level)
      {
        case 0 :
          tmp = bundle.getString("DIP_INTG_FILTER_TAB_VALIDATEFILTER_PASS");
          msg.setSeverity(FacesMessage.SEVERITY_INFO);
          break;
        case 1:
          tmp = bundle.getString("DIP_INTG_FILTER_TAB_VALIDATEFILTER_WARN");
          msg.setSeverity(FacesMessage.SEVERITY_WARN);
          break;
        case 2:
          tmp = bundle.getString("DIP_INTG_FILTER_TAB_VALIDATEFILTER_ERROR");
          msg.setSeverity(FacesMessage.SEVERITY_ERROR);
          ret = true;
          break;
        default : 
          break;
      }
      //set in model
      bean.setValidationMessage(tmp);
      if(showMsg)
      AdfUtil.addScript("showValidationPopup()");
    }
    catch (Exception e)
    {
      Exception ex = e;
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e).getTargetException();
      }
      logger.severe(bundle.getString("ERR_TEST_FILTERS"),ex);
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_FILTER_TAB_VALIDATEERR_TITLE", "DIP_INTG_FILTER_TAB_VALIDATEERR_SHORT", null, ex, loc);
      String msg = bundle.getString("DIP_INTG_FILTER_TAB_VALIDATEERR_LONG");
      msg = MessageFormat.format(msg,bean.getProfileName());
      error.setEmErrorDetailMsg(msg);
      ErrorPopupUtil.showErrorPopup(error);
    }
    return ret;
  }
	
	public void testMappingRules(ActionEvent event)
  {
	  testMappingRules(true);
  }
	
  /**
   * Validates the mapping rules and returns true only at level 2. At level 0 the pass message is
   * stored on the bean. At a non-zero level the message is built only when showMsg is true. It is
   * a header followed by each generic validation message on its own line, or a plain header when
   * there are none. For example, messages x and y give the header, then "\nx\ny".
   */
  public boolean testMappingRules(boolean showMsg)
  {
    boolean ret = false;
    String errors = null;
    DIPIntgProfileBean bean = getSelectedIntgProfileFromPageFlowScope();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle bundle = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    try
    {
        if(!bean.isMbeanConnectionAvailable())
        {
          bean.getMeta().setMascon(getMasConn());
        }
        bean.setClientLoc(loc);
        int level = bean.validateMapRules();
        if(level==0)
        {
          String tmp = bundle.getString("DIP_INTG_MAPPING_TAB_MAPTESTPASS");
          FacesMessage msg = new FacesMessage(tmp);
          msg.setSeverity(FacesMessage.SEVERITY_INFO);
          //set in model
          bean.setValidationMessage(tmp);
        }
        else
        {
          boolean error = false;
          if(level==2)
          {
            error = true;
            ret = true;
          }
          if(showMsg)
          {
            List<String> gens = bean.getGenericValidationMessages();
            if(gens.size()>0)
            {
              errors = bundle.getString("DIP_INTG_MAPPING_TAB_MAPTEST_GENERRWARN");
              for(String str:gens)
              {
                errors = errors + "\n" + str;
              }
            }
            else
            {
              errors = bundle.getString("DIP_INTG_MAPPING_TAB_MAPTEST_ERRWARN");
            }
            FacesMessage msg = new FacesMessage(errors);
            if(error)
            {
              msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            }
            else
            {
              msg.setSeverity(FacesMessage.SEVERITY_WARN);
            }
            //set in model
            bean.setValidationMessage(errors);
          }
        }
        if(showMsg)
        AdfUtil.addScript("showValidationPopup()");
    }
    catch (Exception e)
    {
      Exception ex = e;
      if( ex instanceof MBeanException)
      {
        ex = ((MBeanException)e).getTargetException();
      }
      logger.severe(bundle.getString("ERR_TEST_MAP_RULES"),ex);
      ErrorPopupData error = new ErrorPopupData(DIPMsg.class.getName(), "DIP_INTG_MAPPING_TAB_MAPTESTFAIL_TITLE", "DIP_INTG_MAPPING_TAB_MAPTESTFAIL_SHORT", "DIP_INTG_MAPPING_TAB_MAPTESTFAIL_LONG", ex, loc);
      ErrorPopupUtil.showErrorPopup(error);
    }
    return ret;
  }
	
  /**
   * Create mode makes the name editable and sets the create title. Edit mode needs a selected
   * profile; it locks the name, loads that profile's data through its MAS connection and sets the
   * edit title. In edit mode without a profile, nothing changes.
   */
  private void launchCreateEditIntgProfile(boolean create) {
      DIPIntgProfileBean prof = getSelectedIntgProfileFromPageFlowScope();
	    DIPIntgProfileTreeTableModelBean tree = getTreeTableModelFromPageFlowScope();
      if (create || prof != null) {
	        tree.setProfileNameEditable(create);
	        if(create)
	        {
	          tree.setPageTitle("DIP_EDIT_INTG_PROFILES_CREATE_TITLE");
	        }
	        else
	        {
	  	        tree.initializeDataForSelectedProfile(prof.getMeta().getMascon());
			      tree.setPageTitle("DIP_EDIT_INTG_PROFILES_EDIT_TITLE");
	        }
        }
	}
  
	private List<DIPIntgProfileBean> getSelectedObjectsFromProfileList(
			SelectionEvent event) {
		List<DIPIntgProfileBean> selObjs = TableUtilBean.getSelectedRowData(event);
		return selObjs;
	}

	private void setTreeTableModelIntoPageFlowScope(
			DIPIntgProfileTreeTableModelBean bean) {
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("TreeTableBean", bean);
	}

	/**
	 * Returns the tree-table bean cached in page flow scope. When the entry is missing, for
	 * example after clearPageFlowScopeData, it reads the bean from view scope and caches it again.
	 */
	public DIPIntgProfileTreeTableModelBean getTreeTableModelFromPageFlowScope() {
		DIPIntgProfileTreeTableModelBean ret = null;
		RequestContext af = RequestContext.getCurrentInstance();
		ret = (DIPIntgProfileTreeTableModelBean) af.getPageFlowScope().get(
				"TreeTableBean");
		if(ret == null)
		{
		  ret = (DIPIntgProfileTreeTableModelBean) EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean");
		  setTreeTableModelIntoPageFlowScope(ret);
		}
		return ret;
	}
	
	/**
	 * Removes all six page flow entries this class uses; a null scope is skipped.
	 */
	private void clearPageFlowScopeData()
	{
	  RequestContext af = RequestContext.getCurrentInstance();
	  Map<String,Object> scope = af.getPageFlowScope();
	  if(scope!=null)
	  {
  	  scope.remove("TreeTableBean");
  	  scope.remove("SelectedIntgProfile");
      scope.remove("SelectedAttribute");
      scope.remove("SelectedMapRule");
      scope.remove("SelectedAttrRule");
      scope.remove("NewLDAP");
	  }
	}
	
	/**
	 * Replaces the SelectedIntgProfile entry; a null argument stores null under the key.
	 */
	private void setSelectedIntgProfileIntoPageFlowScope(DIPIntgProfileBean prof) {
		RequestContext af = RequestContext.getCurrentInstance();
		Map<String,Object> pfscope = af.getPageFlowScope();
		pfscope.remove("SelectedIntgProfile");//removes the value previously added
		pfscope.put("SelectedIntgProfile", prof);
	}

	/**
	 * Returns null when nothing has been stored, for example before validateIntgProfileSelection
	 * succeeds.
	 */
	public DIPIntgProfileBean getSelectedIntgProfileFromPageFlowScope() {
		DIPIntgProfileBean ret = null;
		RequestContext af = RequestContext.getCurrentInstance();
		ret = (DIPIntgProfileBean) af.getPageFlowScope().get(
				"SelectedIntgProfile");
		return ret;
	}
	
	private void setSelectedAttributeIntPageFlowScope(DIPLabelValuePair tmp) {
    RequestContext af = RequestContext.getCurrentInstance();
  	Map<String,Object> pfscope = af.getPageFlowScope();
  	pfscope.remove("SelectedAttribute");//removes the value previously added
  	pfscope.put("SelectedAttribute", tmp);
  }
	
	private DIPLabelValuePair getSelectedAttributeFromPageFlowScope() {
    DIPLabelValuePair ret = null;
    RequestContext af = RequestContext.getCurrentInstance();
    ret = (DIPLabelValuePair) af.getPageFlowScope().get(
        "SelectedAttribute");
    return ret;
  }
	
	public DIPIntgProfileMappingRule getSelectedMappingRuleFromPageFlowScope() {
    DIPIntgProfileMappingRule ret = null;
    RequestContext af = RequestContext.getCurrentInstance();
    ret = (DIPIntgProfileMappingRule) af.getPageFlowScope().get(
        "SelectedMapRule");
    return ret;
  }
	
	private void setSelectedMappingRuleIntoPageFlowScope(DIPIntgProfileMappingRule rule) {
    RequestContext af = RequestContext.getCurrentInstance();
    Map<String,Object> pfscope = af.getPageFlowScope();
    pfscope.remove("SelectedMapRule");//removes the value previously added
    pfscope.put("SelectedMapRule", rule);
  }
	
	private DIPIntgProfileAttributeRule getSelectedAttributeRuleFromPageFlowScope() {
    DIPIntgProfileAttributeRule ret = null;
    RequestContext af = RequestContext.getCurrentInstance();
    ret = (DIPIntgProfileAttributeRule) af.getPageFlowScope().get(
        "SelectedAttrRule");
    return ret;
  }
	
	private void setSelectedAttributeRuleIntoPageFlowScope(DIPIntgProfileAttributeRule rule) {
    RequestContext af = RequestContext.getCurrentInstance();
    Map<String,Object> pfscope = af.getPageFlowScope();
    pfscope.remove("SelectedAttrRule");//removes the value previously added
    pfscope.put("SelectedAttrRule", rule);
  }

	/**
	 * Overwrites the page flow tree bean with the view-scope one on every call and queues the
	 * profile table for redraw. It then stores the first selected row as the selected profile and
	 * returns true. Without a selection it queues an error message and returns false, leaving any
	 * earlier SelectedIntgProfile entry in place.
	 */
	private boolean validateIntgProfileSelection() {
	    boolean ret = false;
            DIPIntgProfileTreeTableModelBean bean = (DIPIntgProfileTreeTableModelBean) EMObjectUtil
                    .getEMObject("viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean");
            setTreeTableModelIntoPageFlowScope(bean);
            RichTable table = (RichTable) AdfUtil.findComponent("emT:panelCol:intgprofiletable");
            AdfUtil.addPartialTarget("emT:panelCol:intgprofiletable");
            List<DIPIntgProfileBean> selObj = (List<DIPIntgProfileBean>) TableUtilBean.getSelectedRowData(table);
            DIPIntgProfileBean prf = null;
            if(selObj!=null && selObj.size()>0)
            {
              prf = selObj.get(0);
            }
              if(prf != null)
              {
                ret = true;
                setSelectedIntgProfileIntoPageFlowScope(prf);
                return ret;
              }
              else
              {
                FacesContext ctx = FacesContext.getCurrentInstance();
                ctx.addMessage(null, getIntgProfileSelectionMessage());
              }
        return ret;
    }

	/**
	 * Builds the error-level message asking the user to select a table row.
	 */
	private FacesMessage getGenericTableSelectionMessage() {
    LocalizedMessage sum = new LocalizedMessage(DIPMsg.class.getName(), "DIP_MANAGE_CONFIGSET_VALIDATION_ROWSELECT", null);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, sum.toString()
        , null);
    return message;
  }
  
  /**
   * Builds the error-level message asking the user to select a profile.
   */
  private FacesMessage getIntgProfileSelectionMessage() {
    LocalizedMessage sum = new LocalizedMessage(DIPMsg.class.getName(), "DIP_MANAGE_INTG_PROFILES_VALIDATION_PRFSELECT", null);
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, sum.toString()
        , null);
    return message;
  }
  
  /**
   * Returns the first selected row of the exclusion table when exclusion is true, otherwise of the
   * mapping-rule table. Returns null when the table is not on the page or nothing is selected. A
   * found table is also queued for redraw.
   */
  private DIPIntgProfileMappingRule getSelectedMappingRule(boolean exclusion)
  {
    DIPIntgProfileMappingRule ret = null;
    getTreeTableModelFromPageFlowScope();
    String tableID = exclusion?"emT:panelcoldomex:domainexclusiontable":"emT:panelmapping:mapruletable";
      RichTable table = (RichTable)AdfUtil.findComponent(tableID);
      if(null==table)
      {
        return null;
      }
      AdfUtil.addPartialTarget(tableID);
      List<DIPIntgProfileMappingRule> selectedRules = TableUtilBean.getSelectedRowData(table);
      if (selectedRules != null && selectedRules.size() > 0)
      {
          ret = selectedRules.get(0);
      }
      return ret;
  }
  
  /**
   * Returns the first selected row of the attribute-exclusion table when exclusion is true,
   * otherwise of the attribute mapping-rule table, or null when nothing is selected.
   */
  private DIPIntgProfileAttributeRule getSelectedAttributeRule(boolean exclusion)
  {
    DIPIntgProfileAttributeRule ret = null;
    getTreeTableModelFromPageFlowScope();
    String tableID = exclusion?"emT:panelcolattrex:attrexclusiontable":"emT:panelattrrule:attrmapruletable";
      RichTable table = (RichTable)AdfUtil.findComponent(tableID);
      AdfUtil.addPartialTarget(tableID);
      List<DIPIntgProfileAttributeRule> selectedRules = TableUtilBean.getSelectedRowData(table);
      if (selectedRules != null && selectedRules.size() > 0)
      {
          ret = selectedRules.get(0);
      }
      return ret;
  }
  
  /**
   * Returns the first selected row of the additional-configuration attribute table, or null when
   * nothing is selected; the table is also queued for redraw.
   */
  private DIPLabelValuePair getSelectedAttribute()
  {
    DIPLabelValuePair ret = null;
    getTreeTableModelFromPageFlowScope();
      RichTable table = (RichTable)AdfUtil.findComponent("emT:panelattr:attributetable");
      AdfUtil.addPartialTarget("emT:panelattr:attributetable");
      List<DIPLabelValuePair> selectedAttrs = TableUtilBean.getSelectedRowData(table);
      if (selectedAttrs != null && selectedAttrs.size() > 0)
      {
          ret = selectedAttrs.get(0);
      }
      return ret;
  }
  
  
  /**
   * Logs a warning on every call, then returns the MAS connection held by the view-scope tree
   * bean, falling back to the page flow copy when view scope has none.
   */
  private MBeanServerConnection getMasConn() {
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DIPMsg.class.getName(), loc);
    logger.warning(rb.getString("ERR_CALL_MASS_CONN"));
    DIPIntgProfileTreeTableModelBean bean = (DIPIntgProfileTreeTableModelBean) EMObjectUtil
            .getEMObject("viewScope.emas_view_iam_dip_DIPIntgProfileTreeTableModelBean");
    bean = bean == null ? getTreeTableModelFromPageFlowScope() : bean;
    return bean.getMasConn();
  }

 
}
