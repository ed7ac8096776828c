/*
 * Page model for the client applications view. initializeData looks up the view-scoped client app
 * model and takes its application list into apps, which the page reads and replaces through the
 * getters and setters. deRegister forwards to that model, so initializeData must have run first.
 * The header text is rebuilt from the SDPMsg bundle on every call.
 */
package oracle.sysman.emai.pagemodel.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emai.model.sdp.ClientAppInfo;
import oracle.sysman.emai.model.sdp.ClientAppModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

public class ClientAppPageModel extends EMASObject implements TemplateModelCustomization
{
	public static final String BEAN_NAME = "viewScope.emai_sdp_msg_clientapp_pagemodel";
	private ClientAppModel model;
	private List<ClientAppInfo> apps = new ArrayList<ClientAppInfo>();
	private List<Integer> selectedIndexes = new ArrayList<Integer>();
	private String pageHeader;
	
	public void initializeData()
	{
		try
		{
			// Any failure here, including a failed cast or an exception from getApps, is rethrown
			// as an EMSystemException with identical concise and detail text and the cause
			// attached.
			model = (ClientAppModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_clientapp_model");
			loadAppData();
		}
		catch (Exception e)
		{
			LocalizedMessage conciseMesage = new LocalizedMessage("Failed to initialize ClientAppPageModel");
			LocalizedMessage detailMesage = new LocalizedMessage("Failed to initialize ClientAppPageModel");
			throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage, e);
		}
	}

	public PageTemplateModel customizePageTemplateModel(
		PageTemplateModel pageTemplateModel)
	{
		pageTemplateModel.setPageTitle("Client Applications");
		
		return pageTemplateModel;
	}

	public void deRegister()
	{
		model.deRegister();
	}

	private void loadAppData()
	{
		
		apps = model.getApps();
	}
	
	public String getPageHeader()
	{
		// Formats the PAGE_HEADER pattern in the page's locale with two fixed strings as arguments
		// 0 and 1. The result is stored in pageHeader but recomputed on each call.
		ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), getLocale());
		pageHeader = MessageFormat.format(rb.getString("PAGE_HEADER"), 
						"Notification Client Applications", "Composite Application");
		return pageHeader;
	}

	public void setSelectedIndexes(List<Integer> selectedIndexes)
	{
		this.selectedIndexes = selectedIndexes;
	}

	public List<Integer> getSelectedIndexes()
	{
		return selectedIndexes;
	}

	public void setApps(List<ClientAppInfo> newApps)
	{
		this.apps = newApps;
	}

	public List<ClientAppInfo> getApps()
	{
		return apps;
	}

}
