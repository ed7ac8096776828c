package oracle.sysman.apm.view.businessapp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Base class for getting EUS Set, Systems and App Tiers
 */
public class AssociateServiceView {
	public static final String NAME_PROP = "Name";

	public static final String GUID_PROP = "GUID";

	public static final String TYPE_PROP = "Type";

	public static final String ITEM_PROP = "APMITEM";

	private static Logger m_log = Logger
			.getLogger(AssociateServiceView.class);

	/**
	 * Associated services
	 */
	protected List<Service> m_services;

	protected ResourceBundle m_bundle;

	/**
	 * Text to be displayed in the dialog if the table is empty
	 */
	private String m_emptyItemText;

	/**
	 * Data table on the dialog
	 */
	private List<Map<String, Object>> m_itemData = new ArrayList<Map<String, Object>>();

	/**
	 * Table headers
	 */
	private List<String> m_headers = new ArrayList<String>();

	/**
	 * Falls back to the default locale when the client locale cannot be resolved or its bundle
	 * fails to load.
	 */
	public AssociateServiceView() {

		try {
			m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(),
					NLSUtil.getClientLocale());
		} catch (Throwable th) {
			m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(),
					Locale.getDefault());
		}
		// Starts with only the TYPE header; subclasses or callers may replace the list.
		m_headers.add(m_bundle.getString("TYPE"));

	}

	/**
	 * Stores the selection in the shared setup and then shows the setup's resulting service list,
	 * which may differ from the argument. Without a setup nothing changes.
	 */
	public void addAssociateServices(List<Service> services) {
		BusinessAppSetup bas = BusinessAppBean.getModelInstance()
				.getBusinessAppSetup();
		if (bas == null) {
			m_log.warning("addAssociateServices: fail to get baSetup");
			return;
		}

	    bas.setSelectedServices(services);

		m_services = bas.getServices();
		updateItemData(m_services);
	}

	/**
	 * Does nothing in this class
	 */
	public void init() {
	}

	/**
	 * @param m_services
	 *            the m_services to set
	 */
	public void setServices(List<Service> m_services) {
		this.m_services = m_services;
	}

	/**
	 * @return the m_services
	 */
	public List<Service> getServices() {
		return m_services;
	}

	/**
	 * @param emptyItemText
	 *            the m_emptyItemText to set
	 */
	public void setEmptyItemText(String emptyItemText) {
		this.m_emptyItemText = emptyItemText;
	}

	/**
	 * @return text shown when the table is empty
	 */
	public String getEmptyItemText() {
		// Built lazily and cached, so a locale change after the first call is not reflected.
		if (m_emptyItemText == null) {
			m_emptyItemText = MessageFormat.format(
					m_bundle.getString("NO_APM_ITEMS_FOUND"), "Service");
		}
		return m_emptyItemText;
	}

	/**
	 * @param se
	 */
	public void selectionListener(SelectionEvent se) {
	}

	/**
	 * Rebuild the table data from the given services
	 */
	public void updateItemData(List<Service> services) {
		// A fresh list is created each time, so a null or empty input clears the table.
		m_itemData = new ArrayList<Map<String, Object>>();

		if (services == null || services.isEmpty()) {
			// no services to show
			return;
		}

		for (Service sit : services) {
			Map<String, Object> mitem = new HashMap<String, Object>();
			String type = sit.getDisplayType();
			
			mitem.put("Name", sit.getName());
			mitem.put("GUID", sit.getGuid());
			mitem.put("Type", type);
			// Keys match the NAME, GUID, TYPE and ITEM constants; the Service itself is kept for
			// selection handling.
			mitem.put("APMITEM", sit); 

			m_itemData.add(mitem);
		}
	}

	/**
	 * @return the table data
	 */
	public List<Map<String, Object>> getItemData() {
		return m_itemData;
	}

	/**
	 * Set the table header
	 *
	 * @param headers
	 */
	public void setHeaders(List<String> headers) {
		this.m_headers = headers;
	}

	/**
	 * Get the table header
	 *
	 * @return the table header
	 */
	public List<String> getHeaders() {
		return m_headers;
	}

}
