/*
 * Page model that edits the notification configuration held in the view-scoped ConfigModel.
 * initializeData fetches the model and loads a working copy of its deployment type and business
 * terms. The page edits that copy, including adding rows and deleting selected ones. apply pushes
 * the copy into the model, calls the model's apply and reloads, while revert only reloads,
 * dropping unsaved edits.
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
import oracle.sysman.emai.model.sdp.BusinessTermInfo;
import oracle.sysman.emai.model.sdp.ConfigModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

public class ConfigPageModel extends EMASObject implements TemplateModelCustomization
{

	public static final String BEAN_NAME = "viewScope.emai_sdp_msg_config_pagemodel";

	private ConfigModel model;
	private String deploymentType;
	private List<BusinessTermInfo> businessTerms = new ArrayList<BusinessTermInfo>();
	private List<Integer> selectedTermIndexes = new ArrayList<Integer>();
	private String pageHeader;

    public void initializeData()
    {
		try
		{
			model = (ConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msg_config_model");
			loadConfigData();
		}
		catch (Exception e)
		{
			LocalizedMessage conciseMesage = new LocalizedMessage("Failed to initialize MPMPageModel");
			LocalizedMessage detailMesage = new LocalizedMessage("Failed to initialize MPMPageModel");
			throw new EMSystemException(MessageType.ERROR, conciseMesage, detailMesage, e);
		}
    }

	public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
	{
		pageTemplateModel.setPageTitle("Notification Configuration");
		return pageTemplateModel;
	}

	public void apply()
	{
		// Order matters: both values are set before model.apply. The reload afterwards refreshes
		// the page copy from whatever the model holds once applied.
		model.setDeploymentType(deploymentType);
		model.setBusinessTerms(businessTerms);

		model.apply();
		loadConfigData();
	}

	public void revert()
	{
		System.out.println("page: revert");
		loadConfigData();
	}

	private void loadConfigData()
	{
		this.deploymentType =	model.getDeploymentType();

		List<BusinessTermInfo> terms = model.getBusinessTerms();
		// Clears the current list in place and refills it with fresh BusinessTermInfo copies, so
		// page edits do not touch the model's objects until apply. Only name, description,
		// resource bundle and type are copied.
		businessTerms.clear();
		for(int i = 0; i < terms.size(); i++)
		{
			BusinessTermInfo term = terms.get(i);
			BusinessTermInfo copy = new BusinessTermInfo();
			copy.setTermName(term.getTermName());
			copy.setDescription(term.getDescription());
			copy.setResourceBundle(term.getResourceBundle());

			copy.setType(term.getType());
			businessTerms.add(copy);
		}
	}

	public String getPageHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), getLocale());
	   	pageHeader = MessageFormat.format(rb.getString("PAGE_HEADER"), 
		   								 "NotificationService", "Composite Application");
		return pageHeader;
	}

	public void addTerm()
	{
		BusinessTermInfo info = new BusinessTermInfo();
		// Appends a newly constructed BusinessTermInfo as the last row for the user to fill in.
		businessTerms.add(info);
	}

	public void deleteTerm()
	{
		// Removes rows from the last selected index back to the first. When the indexes are
		// ascending, each removal leaves earlier rows in place. For example, with [1, 3] on five
		// terms, row 3 goes first, then row 1; forward order would instead remove the row
		// originally at 4.
		for(int i = this.selectedTermIndexes.size() - 1; i>= 0; i--)
		{
			int index = this.selectedTermIndexes.get(i).intValue();
			this.businessTerms.remove(index);
		}
	}

	public void setDeploymentType(String deploymentType)
	{
		this.deploymentType = deploymentType;
	}

	public String getDeploymentType()
	{
		return deploymentType;
	}

	public void setBusinessTerms(List<BusinessTermInfo> businessTerms)
	{
		this.businessTerms = businessTerms;
	}

	public List<BusinessTermInfo> getBusinessTerms()
	{
		return businessTerms;
	}

	public void setSelectedTermIndexes(List<Integer> selectedTermIndexes)
	{
		this.selectedTermIndexes = selectedTermIndexes;
	}

	public List<Integer> getSelectedTermIndexes()
	{
		return selectedTermIndexes;
	}
}
