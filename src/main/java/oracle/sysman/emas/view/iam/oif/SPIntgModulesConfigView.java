/*
 * Backs a page that configures service-provider integration modules. Each handler fetches the
 * shared SPIntgModulesConfigModel from view scope with the key
 * "viewScope.emas_model_iam_oif_SPIntgModules", reads settings from its getValues() map and calls
 * the model, then repaints components through partial targets or reports the outcome in a dialog.
 * Selecting a row in the custom engine table enables the delete button. Deleting is split across
 * two requests: confirmDeleteCustomSPEngine parks the chosen engine in page-flow scope, and
 * handleConfirmation reads it back once the dialog is answered. Most failures become dialogs or
 * popups, but regenerateOSSOSecret turns them into IOException for its stream-writing caller.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.RuntimeMBeanException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.CustomSPAuthnEngine;
import oracle.sysman.emas.model.iam.oif.OAMSPIntgModules;
import oracle.sysman.emas.model.iam.oif.SPIntgModulesConfigModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Implements ConfirmationDlgListener so that handleConfirmation can receive the answer to the
 * delete confirmation dialog opened through ConfirmationDlgUtil.
 */
public class SPIntgModulesConfigView implements ConfirmationDlgListener
{

	/**
	 * Passed to ConfirmationDlgUtil.showConfirmationDlg as the name of the bean that handles the
	 * dialog's answer, so it must stay in step with how this bean is registered.
	 */
	public static final String BEAN_NAME = "emas_view_iam_oif_SPIntgModulesConfigView";
	/**
	 * Loaded once per instance in the client locale, and every user-facing message and label in
	 * this class is read from it.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());

	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(SPIntgModulesConfigView.class);

	/**
	 * Absolute client IDs inside the emT naming container, looked up from the view root. If the
	 * page's IDs change, findComponent returns null, and the null-guarded paths in resetTable and
	 * processCustomSPEngineSelection then skip their work without an error.
	 */
	private static final String CUSTOM_SPENGINE_TABLE			= "emT:customSPEnginesCollection:customSPEnginesTable";
	private static final String CUSTOM_SPENGINE_DELETE_BUTTON	= "emT:customSPEnginesCollection:customSPEnginesToolbar_delete";
	private static final String CUSTOM_SPENGINE_TOOLBAR			= "emT:customSPEnginesCollection:customSPEnginesToolbar";

	private static final String OAM_SPENGINE_TABLE				= "emT:oamSPEnginesCollection:oamIntgModuelsTable";

	public SPIntgModulesConfigView(){}

    /**
     * Formats DISABLE_DEF_SP_INTG_ERROR_MSG with the module's display name as argument {0} and
     * shows it as an error dialog. It then repaints the given checkbox so the browser shows its
     * current server-side state. It does not change any model value itself.
     */
    public void diableDefaultSPEngineErrorMsg(String typeString,String checkboxId)
    {
        Object[] args = {typeString};
        String   msg = MessageFormat.format(m_bundle.getString("DISABLE_DEF_SP_INTG_ERROR_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        UIComponent checkbox = AdfUtil.viewRoot().findComponent(checkboxId);
        AdfFacesContext.getCurrentInstance().addPartialTarget(checkbox);
    }

	public void checkOSSODefaultSPEngine(ValueChangeEvent event)
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                                           "viewScope.emas_model_iam_oif_SPIntgModules");
        // The error appears only when the model still reports OSSO as enabled and the trimmed
        // defaultspengine value equals "osso"; compareTo(...)==0 here is a plain equality test.
        if ((model.getOSSOEnabled() && model.getValues().get("defaultspengine").toString().trim().compareTo("osso")==0))
        {
            diableDefaultSPEngineErrorMsg(m_bundle.getString("OSSO"),"emT:ossoEnabled");
        }
    }

	public void checkOAMDefaultSPEngine(ValueChangeEvent event)
    {
        // Repaints the dependent OAM fields, header and button before the check, so they refresh
        // whether or not the error dialog is shown.
        updateUIComponent("emT:oamSPEngineAuthnMech");
        updateUIComponent("emT:oamSPEngineSDKDir");
        updateUIComponent("emT:oamSPEngineAuthnScheme");
        updateUIComponent("emT:oamSPEngineAuthnCookieDomain");
        updateUIComponent("emT:oamSPEngineAuthnCookieDur");
        updateUIComponent("emT:oamConfigHeader");
        updateUIComponent("emT:oamConfigButton");
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                                       "viewScope.emas_model_iam_oif_SPIntgModules");
        // Same rule as the OSSO check: an enabled module that is also the trimmed default value
        // "oam" triggers the error for the oamEnabled checkbox.
        if ((model.getOAMEnabled() && model.getValues().get("defaultspengine").toString().trim().compareTo("oam")==0))
        {
            diableDefaultSPEngineErrorMsg(m_bundle.getString("OAM"),"emT:oamEnabled");
        }
    }

    /**
     * Only repaints the OIF admin fields so that their rendered or disabled state follows the
     * checkbox; no model values are checked here.
     */
    public void checkOAMOIFAuthn(ValueChangeEvent event)
    {
        updateUIComponent("emT:oamOIFAdminUsername");
        updateUIComponent("emT:oamOIFAdminPassword");
        updateUIComponent("emT:oamOIFAdminPasswordConf");
        updateUIComponent("emT:oamOIFAdminBaseDN");
        updateUIComponent("emT:oamOIFAdminObjectClass");
        updateUIComponent("emT:oamOIFAdminUidAttr");
    }

    /**
     * Same pattern as the OSSO and OAM checks, using the default value "testsp" and the
     * testspEnabled checkbox.
     */
    public void checkTestSPDefaultSPEngine(ValueChangeEvent event)
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                         "viewScope.emas_model_iam_oif_SPIntgModules");
        if ((model.getTestSPEnabled() && model.getValues().get("defaultspengine").toString().trim().compareTo("testsp")==0))
        {
            diableDefaultSPEngineErrorMsg(m_bundle.getString("TESTSP"),"emT:testspEnabled");
        }
    }

	/**
	 * Works on the currently selected custom engine row rather than on the event's value.
	 */
	public void checkCustomSPDefaultSPEngine(ValueChangeEvent event)
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                          "viewScope.emas_model_iam_oif_SPIntgModules");
        CustomSPAuthnEngine selectedSPEngine =  getSelectedSPEngine();
		// If the engine is enabled and is the default, the error is shown and nothing is toggled.
		// Otherwise the enabled flag is flipped through the model. For example, if the engine ID
		// is "e1" and defaultspengine is " e1 ", trimming gives a match and an enabled engine is
		// refused; a disabled "e1" is set to enabled.
		if (selectedSPEngine.getEnabled() && model.getValues().get("defaultspengine").toString().trim().compareTo(selectedSPEngine.getEngineID())==0)
        {
			diableDefaultSPEngineErrorMsg(selectedSPEngine.getName(),"emT:customSPEnginesCollection:customSPEnginesTable");
		}
		else
        {
			model.setCustomSPEngineEnabled(selectedSPEngine.getName(),selectedSPEngine.getEngineID(),!(selectedSPEngine.getEnabled()));
		}
	}


	/**
	 * Writes the bytes of the newly regenerated secret to the supplied stream and flushes it. When
	 * the target is down, it writes nothing and only shows the unreachable message.
	 */
	public void regenerateOSSOSecret(FacesContext context, OutputStream out)
			throws IOException
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                          "viewScope.emas_model_iam_oif_SPIntgModules");
        try
        {
            if(model.isDown())
            {
                OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else
            {
                byte[] secret = model.regenerateOSSOSecret();
                out.write(secret);
                out.flush();
            }
        }
        catch (RuntimeMBeanException e)
        {
            String  text = e.getMessage();
            if (text.indexOf("keyRollover") >= 0)
            {
                Object[] args = {model.getValues().get("ossopartnerkeyrollover").toString().trim()};
                String   msg = MessageFormat.format(m_bundle.getString("REGEN_OSSO_SEC_ERR_MSG"), args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
                throw new IOException(msg);
            }
            else
            {
                throw new IOException(e.getMessage());
            }
        }
        catch (Exception e)
        {
            throw new IOException(e.getMessage());
        }
	}

	/**
	 * Returns the first selected row of the custom engine table, or null when nothing is selected
	 * or the selection data is empty.
	 */
	private CustomSPAuthnEngine getSelectedSPEngine()
	{
		FacesContext context = FacesContext.getCurrentInstance();
        // get the table data
        UIComponent table = context.getViewRoot().findComponent(
                                                  CUSTOM_SPENGINE_TABLE);
        List<CustomSPAuthnEngine> spEngines =
            (List<CustomSPAuthnEngine>)TableUtilBean.getSelectedRowData(table);
		CustomSPAuthnEngine selectedSPEngine = null;
        if (spEngines != null && spEngines.size() > 0)
        {
            selectedSPEngine = spEngines.get(0);
		}
		return selectedSPEngine;
	}


	/**
	 * Uses the same selection lookup as getSelectedSPEngine but reports the result as the string
	 * "true" or "false" instead of a boolean.
	 */
	public String getRowSelected()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		// get the table data
		UIComponent table = context.getViewRoot().findComponent(
												  CUSTOM_SPENGINE_TABLE);

		List<CustomSPAuthnEngine> spEngines =
			(List<CustomSPAuthnEngine>)TableUtilBean.getSelectedRowData(table);

		if (spEngines != null && spEngines.size() > 0)
			return "true";
		else {
			return "false";
		}
	}

	/**
	 * Enables the delete button and switches its icons to the enabled set whenever a custom engine
	 * row is selected; resetTable later reverses this. Adding the button as a partial target is
	 * what makes the change visible without a full page refresh.
	 */
	public void processCustomSPEngineSelection(SelectionEvent selectionEvent)throws AbortProcessingException
	{
		m_log.info("in processPeerProviderSelection() ......");
		CustomSPAuthnEngine selectedSPEngine =  getSelectedSPEngine();
		if (selectedSPEngine != null)
		{
			m_log.info("custom SP Engine: "+selectedSPEngine.getName()+" was selected.");
			FacesContext context = FacesContext.getCurrentInstance();
			UIComponent deleteButton = context.getViewRoot().findComponent(CUSTOM_SPENGINE_DELETE_BUTTON);
			if (deleteButton != null)
			{
				RichCommandToolbarButton rb = ((RichCommandToolbarButton)deleteButton);
				if (rb.isDisabled())
				{
					rb.setDisabled(false);
				}
				rb.setIcon("/images/delete_ena.png");
				rb.setHoverIcon("/images/delete_ovr.png");
				rb.setDepressedIcon("/images/delete_dwn_2.png");
				AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
			}
		}
	}

	/**
	 * The engine name is read before the model calls, and the success message uses it. The order
	 * of steps is: update the default engine, add the new engine, clear the table selection and
	 * disable delete, refresh the page, then show an inline confirmation inside
	 * emT:inlineMsgParentLayout. Any exception is reported through printExceptionMsg, with the
	 * exception message as the detail text.
	 */
	public void addCustomSPEngine(DialogEvent de)
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                          "viewScope.emas_model_iam_oif_SPIntgModules");
        String   spEngineName = "";
        try
        {
            if(model.isDown())
            {
                OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
            }
            else
            {
                spEngineName = model.getNewCustomSPEngine().getName();
    			model.updateDefaultSPEngine();
                model.addCustomSPEngine();
                resetTable(CUSTOM_SPENGINE_TABLE, CUSTOM_SPENGINE_TOOLBAR,   CUSTOM_SPENGINE_DELETE_BUTTON);
    			RefreshBean.refreshPage();
    			Object[] confirmArg = {spEngineName};
                String   confirmMsg = MessageFormat.format(m_bundle.getString("CUSTOMSP_ADD_SUC_MSG"), confirmArg);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true , "emT:inlineMsgParentLayout");
    		}
        }
        catch(Exception e)
        {
			OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", m_bundle.getString("CUSTOMSP_ADD_ERR_MSG"),
										   m_bundle.getString("CUSTOMSP_ADD_ERR_MSG")+". ",
										   MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"),
																new String[] {e.getMessage()}), e);
		}
	}

	/**
	 * Fills the confirmation text with the engine name as {0} and the engine ID as {1}, and sets
	 * the dialog width to 350. The engine goes into page-flow scope under "selectedSPEngine"
	 * because the answer arrives in a later request, where handleConfirmation looks it up by that
	 * key.
	 */
	public void confirmDeleteCustomSPEngine()
	{
		m_log.info("in confirmDeleteTrustedCA() ......");
		CustomSPAuthnEngine spEngine = getSelectedSPEngine();
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
													 OIFMsg.class.getName(), null, null,
						   							 m_bundle.getLocale());
      	Object[] args = {spEngine.getName(), spEngine.getEngineID()};
        String   msg = MessageFormat.format(m_bundle.getString("CUSTOMSP_DEL_CONF_MSG"), args);
		data.setQuestionText(msg);
		data.setWidth(350);
		RequestContext af = RequestContext.getCurrentInstance();
		af.getPageFlowScope().put("selectedSPEngine", spEngine);
        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
	}

	/**
	 * Acts only when the pressed button's ID is "sdk_cnf_yes_id"; any other button leaves
	 * everything unchanged.
	 */
	public void handleConfirmation(ActionEvent actionEvent)
    {
        RequestContext af = RequestContext.getCurrentInstance();
        CustomSPAuthnEngine spEngine = (CustomSPAuthnEngine)af.getPageFlowScope().get("selectedSPEngine");
        SPIntgModulesConfigModel       model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                              "viewScope.emas_model_iam_oif_SPIntgModules");
        if(actionEvent.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
			try
            {
				if (model.isDown())
				{
					OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);
				}
                else if (model.getValues().get("defaultspengine").toString().trim().compareTo(
                                                                              spEngine.getEngineID())==0)
                {
                    Object[] args = {spEngine.getName()};
                    String   msg = MessageFormat.format(m_bundle.getString("CUSTOMSP_DEL_DEF_ERR_MSG"), args);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
				}
                else if (model.deleteCustomSPEngine(spEngine))
                {
					model.updateDefaultSPEngine();
                    resetTable(CUSTOM_SPENGINE_TABLE, CUSTOM_SPENGINE_TOOLBAR, CUSTOM_SPENGINE_DELETE_BUTTON);
					RefreshBean.refreshPage();
					Object[] confirmArg = {spEngine.getName()};
                    String   confirmMsg = MessageFormat.format(m_bundle.getString("CUSTOMSP_DEL_SUC_MSG"), confirmArg);
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true , "emT:inlineMsgParentLayout");
				}
        	}
			catch(Exception e)
            {
				OIFViewUtils.printExceptionMsg("oracle.sysman.emas.rsc.iam.OIFMsg", m_bundle.getString("CUSTOMSP_DEL_ERR_MSG"),
                                               m_bundle.getString("CUSTOMSP_DEL_ERR_MSG")+" "+spEngine.getName()+". ",
											   MessageFormat.format(m_bundle.getString("GENERIC_ERROR_DETAILS"),
														            new String[] {e.getMessage()}), e);
        	}
		}
	}

	/**
	 * Reverses processCustomSPEngineSelection: it disables the delete button, sets the disabled
	 * icon, repaints the toolbar and clears the table's selected row keys. Clearing the keys keeps
	 * the disabled button consistent, because a later request then finds no selected row. Each
	 * component is touched only if the lookup finds it.
	 */
	private void resetTable(String tableComponent, String toolBarComponent, String deleteButtonComponent)
	{
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent deleteButton = context.getViewRoot().findComponent(deleteButtonComponent);
        if (deleteButton != null)
        {
            RichCommandToolbarButton rb = ((RichCommandToolbarButton)deleteButton);
            if (!rb.isDisabled())
            {
                rb.setDisabled(true);
            }
            rb.setIcon("/images/delete_dis.png");
            rb.setHoverIcon("/images/delete_ovr.png");
            rb.setDepressedIcon("/images/delete_dwn_2.png");
            AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
        }
		UIComponent toolbar = context.getViewRoot().findComponent(toolBarComponent);
		if (toolbar != null)
        {
			AdfUtil.addPartialTarget(toolbar);
		}
		UIComponent table = AdfUtil.viewRoot().findComponent(tableComponent);
		if (table != null)
        {
			RichTable richTable = (RichTable)table;
			RowKeySet keySet = richTable.getSelectedRowKeys();
			keySet.clear();
			AdfUtil.addPartialTarget(table);
		}
	}

    /**
     * Runs the checks in order and stops at the first one that fails, showing its own dialog: the
     * admin password and its confirmation must match; the OIF admin passwords must match when OIF
     * authentication is on; the required OAM fields must be non-blank; the required OIF admin
     * fields must be non-blank when OIF authentication is on; and the user data store must be
     * LDAP. Only after all of these pass is model.configOAM called.
     */
    public void configOAM(ActionEvent actionEvent)
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                          "viewScope.emas_model_iam_oif_SPIntgModules");
		try
        {
            // Boolean.parseBoolean returns true only for "true" in any letter case. A value such
            // as "yes" or "1" parses to false, which skips both OIF admin checks.
            Boolean enableOAMOIFAuthn = Boolean.parseBoolean((model.getValues().get("oamoifadminenabled")).toString().trim());
            if (model.getOAMAdminPassword().compareTo(model.getOAMAdminPasswordConf()) != 0)
            {
                Object[] args = {m_bundle.getString("ADMIN_PWD"), m_bundle.getString("ADMIN_PWD_CONF"), m_bundle.getString("OAM_PROP")};
                String   msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
            }
            else if (enableOAMOIFAuthn && (model.getOAMOIFAdminPassword().compareTo(model.getOAMOIFAdminPasswordConf()) != 0))
            {
                Object[] args = {m_bundle.getString("OIF_PWD"), m_bundle.getString("OIF_PWD_CONF"), m_bundle.getString("OAM_PROP")};
                String   msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
            }
            else if ( ((model.getValues().get("oamaccessserversdkdir")).toString().trim().compareTo("")==0)     ||
                      ((model.getValues().get("oamdefaultauthnscheme")).toString().trim().compareTo("")==0)     ||
                      ((model.getValues().get("oamauthzresult")).toString().trim().compareTo("")==0)            ||
                      ((model.getValues().get("oampolicydomain")).toString().trim().compareTo("")==0)           ||
                      ((model.getValues().get("oamhostid")).toString().trim().compareTo("")==0)                 ||
                      ((model.getValues().get("oampolicydomain")).toString().trim().compareTo("")==0)           ||
                      ((model.getOAMAdminUsername()).trim().compareTo("")==0)                                   ||
                      ((model.getOAMAdminPassword()).trim().compareTo("")==0)                                )
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("OAM_CONFIG_PARAMS_MISSING"), null);
            }
            else if ( enableOAMOIFAuthn &&
                      ( ((model.getValues().get("oamoifadminusername")).toString().trim().compareTo("")==0) ||
                        ((model.getValues().get("oamoifadminbasedn")).toString().trim().compareTo("")==0)  ||
                        ((model.getValues().get("oamoifadminobjectclass")).toString().trim().compareTo("")==0)     ||
                        ((model.getValues().get("oamoifadminuidattr")).toString().trim().compareTo("")==0)       ||
                        ((model.getOAMOIFAdminPassword()).trim().compareTo("")==0)                             ) )
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("OAM_CONFIG_OIF_PARAMS_MISSING"), null);
            }
            else if (!model.isLDAPUserDataStore())
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("OAM_CONFIG_NOT_LDAP"), null);
            }
            else if (model.configOAM())
            {
                model.setOAMAdminUsername("");
                model.setOAMAdminPassword("");
                model.setOAMAdminPasswordConf("");
                model.setOAMOIFAdminPassword("");
                model.setOAMOIFAdminPasswordConf("");
                RefreshBean.refreshPage();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("OAM_CONFIG_SUC_MSG"),
                                          m_bundle.getString("OAM_CONFIG_SUC_MSG"), true , "emT:inlineMsgParentLayout");
            }
            else
            {
                RefreshBean.refreshPage();
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("OAM_CONFIG_ERR_MSG"), null);
            }
		}
		catch (Exception e)
        {
			// An exception from any step, including a failed values lookup, opens an error popup
			// titled by OAM_CONFIG_ERR_TITLE, with the exception message in the detail text.
			Locale locale=NLSUtil.getClientLocale();

            ErrorPopupData error=new ErrorPopupData(OIFMsg.class.getName(),"OAM_CONFIG_ERR_TITLE",null,null,e,locale);
			error.setEmErrorConciseMsg(m_bundle.getString("OAM_CONFIG_ERR_MSG") );
            String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
			String detail= MessageFormat.format(tmp, new String[]{e.getMessage()});
			error.setEmErrorDetailMsg(detail);
			ErrorPopupUtil.showErrorPopup(error);
        }
	}

    /**
     * Acts only when the selected row's scheme differs from the current default. In that case the
     * default flag is cleared on the list entry at the current default index before the new scheme
     * name is stored. This method does not set the default flag on the newly selected entry.
     */
    public void setDefaultAuthnSchemeName(ValueChangeEvent event)
    {
        SPIntgModulesConfigModel model = (SPIntgModulesConfigModel)EMObjectUtil.getEMObject(
                                          "viewScope.emas_model_iam_oif_SPIntgModules");
        OAMSPIntgModules selectedScheme =   getSelectedAuthnScheme();
        if (!(selectedScheme.getAuthnScheme().equals(model.getOamdefaultoifauthnscheme())))
        {
            model.getOamSPEngineList().get(model.getOamdefaultoifauthnschemeIndex()).setDefault(false);
            model.setOamdefaultoifauthnscheme(selectedScheme.getAuthnScheme());
        }
    }

    /**
     * Same first-selected-row lookup as getSelectedSPEngine, applied to the OAM scheme table; it
     * returns null when there is no selection.
     */
    private OAMSPIntgModules getSelectedAuthnScheme()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // get the table data
        UIComponent table = context.getViewRoot().findComponent(OAM_SPENGINE_TABLE);
        List<OAMSPIntgModules> authnSchemes = (List<OAMSPIntgModules>)TableUtilBean.getSelectedRowData(table);
		OAMSPIntgModules selectedAuthnScheme = null;
        if (authnSchemes != null && authnSchemes.size() > 0)
        {
            selectedAuthnScheme = authnSchemes.get(0);
		}
		return selectedAuthnScheme;
	}

    /**
     * Repaints the custom engine detail fields so that they follow the enabled checkbox.
     */
    public void checkCustomSPEngineEnabled(ValueChangeEvent event)
    {
        updateUIComponent("emT:customSPEngineAuthnMech");
        updateUIComponent("emT:customSPEngineWebContext");
        updateUIComponent("emT:customSPEngineLoginPath");
        updateUIComponent("emT:customSPEngineLogoutPath");
    }

    /**
     * Repaints only the logout path field, which depends on the logout checkbox.
     */
    public void checkCustomSPEngineLogoutEnabled(ValueChangeEvent event)
    {
        updateUIComponent("emT:customSPEngineLogoutPath");
    }

	/**
	 * Looks up the component by its absolute ID from the view root and queues it for partial
	 * rendering. The check handlers above use it for every field they need to repaint.
	 */
	public void updateUIComponent(String componentID)
    {
        UIComponent component = AdfUtil.viewRoot().findComponent(componentID);
        AdfFacesContext.getCurrentInstance().addPartialTarget(component);
	}


}
