/*
 * Page model shared by the messaging server and driver home views. It supplies the page title, a
 * header built from the target name, label-value rows of extra information, and the currently
 * selected application rows; initializeData does nothing.
 */
package oracle.sysman.emai.pagemodel.sdp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emai.model.sdp.ApplicationInfo;
import oracle.sysman.emai.model.sdp.ConfigModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

public class HomePageModel extends EMASObject implements TemplateModelCustomization
{
	public static final String BEAN_NAME = "viewScope.emai_sdp_msg_home_pagemodel";
	/**
	 * These are the keys of every map returned by getExtraInfo and getDriverExtraInfo. They are
	 * public and not final, so reassigning one changes the keys of maps built afterwards.
	 */
	public static String LABEL_KEY = "label";
	public static String VALUE_KEY = "value";
	public static String URL_KEY = "url";
	private ConfigModel configModel;
	private String pageHeader;
	private List<ApplicationInfo> selectedObjects;
	private String deploymentType = "Transient";

	public HomePageModel()
	{
		super();
	}

	public void initializeData()
	{
	}

    public PageTemplateModel customizePageTemplateModel(
        PageTemplateModel ptm)
    {
		ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), getLocale());
		ptm.setPageTitle(rb.getString("PAGE_TITLE"));

        return ptm;
    }

	public String getPageHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), getLocale());
	   	// Argument 0 of the PAGE_HEADER pattern is the current target name, and argument 1 is the
	   	// bundle's COMPOSITE_APP text, both in the page's locale.
	   	pageHeader = MessageFormat.format(rb.getString("PAGE_HEADER"), 
											getTargetName(), rb.getString("COMPOSITE_APP"));
		return pageHeader;
	}

	public List<Map<String, String>> getExtraInfo()
	{
		// Builds a new list on each call with three rows in fixed order: version, deployment type
		// and installation type. The deployment type row shows the deploymentType field, which
		// starts as Transient.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put(LABEL_KEY, "Version");
		map.put(VALUE_KEY, "11.1.1.0.0");
		list.add(map);

		map = new HashMap<String, String>();
		map.put(LABEL_KEY, "Deployment Type");
		map.put(VALUE_KEY, deploymentType);
		list.add(map);

		map = new HashMap<String, String>();
		map.put(LABEL_KEY, "Installation Type");
		map.put(VALUE_KEY, "Notification Service Suite");
		list.add(map);

		return list;
	}

	public List<Map<String, String>> getDriverExtraInfo()
	{
		// Same as getExtraInfo without the deployment type row, giving two rows.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put(LABEL_KEY, "Version");
		map.put(VALUE_KEY, "11.1.1.0.0");
		list.add(map);

		map = new HashMap<String, String>();
		map.put(LABEL_KEY, "Installation Type");
		map.put(VALUE_KEY, "Notification Service Suite");
		list.add(map);

		return list;
	}


	public void setSelectedObjects(List<ApplicationInfo> selectedObjects)
	{
		this.selectedObjects = selectedObjects;
	}

	public List<ApplicationInfo> getSelectedObjects()
	{
		return selectedObjects;
	}

	public ApplicationInfo getSelectedRow()
	{
		// Returns only the first selected object. selectedObjects must hold at least one element;
		// a null or empty list makes this call throw.
		ApplicationInfo selected = this.selectedObjects.get(0);
		return selected;
	}

}
