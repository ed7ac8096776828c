/*
 * Supplies a storage home page with its title and with the names and URLs of two usage reports for
 * the current target. The constructor reads the target name and type from the current EM page
 * context, then builds the report data once. Labels come from a resource bundle in the view root's
 * locale. If building fails, the names fall back to the "unavailable" text.
 */
package oracle.sysman.db.storagehome.ui;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.ip.render.util.IPReportURL;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbStorageHomeBean implements RefreshListener
{

	/**
	 * Looks up the bundle on each call and returns null when it is missing, because the exception
	 * is swallowed. Callers call getString on the result directly.
	 */
	private static ResourceBundle getBundle()
	{
		FacesContext fc = FacesContext.getCurrentInstance();
		Locale locale = fc.getViewRoot().getLocale();
		ResourceBundle bundle = null;

		try
		{
			bundle = ResourceBundle.getBundle("oracle.sysman.db.storagehome.ui.DbStorageHomeUiMsg", locale);
		}
		catch (MissingResourceException e)
		{
		}

		return bundle;

	}

	private String m_target = null;
	private String m_type = null;
	/**
	 * Index 0 holds the daily report and index 1 the monthly report, in both arrays. The link
	 * entries stay null until getData fills them.
	 */
	private String[] reportLinks = new String[2];
	private String[] reportNames = new String[2];

	private static final Logger g_log = Logger.getLogger(DbStorageHomeBean.class);

	public DbStorageHomeBean()
	{
		// Field initializers run before this body, so both fields are still null here and this
		// branch always runs.
		if (m_target == null || m_type == null)
		{
			EMContext emContext = EMContext.getCurrentEMContext();
			ContextObject cObject = emContext.getPageContext();
			m_type = cObject.getType();
			m_target = cObject.getName();
			getData();
		}
	}

	/**
	 * Names are set before the links. On any exception, setDefaultData replaces only the names, so
	 * a link computed before the failure is kept: for example, if the second URL throws,
	 * reportLinks[0] stays set and reportLinks[1] stays null.
	 */
	private void getData()
	{
		try
		{
			ResourceBundle rb = getBundle();

			reportNames = new String[] { rb.getString("DAILY_USAGE_REPORT"), rb.getString("MONTHLY_USAGE_REPORT") };
			HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
			ServletContext context = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();

			Map<String, String> pageProps = new HashMap<String, String>();
			// A null target or type is passed as an empty string.
			pageProps.put("target", m_target == null ? "" : m_target);
			pageProps.put("type", m_type == null ? "" : m_type);

			// Both reports use the same target and type parameters and the owner SYSMAN.
			reportLinks[0] = IPReportURL.getURLForName(context, request, "DBMSG_ DATABASE_SPACE_USAGE",
					"SYSMAN", pageProps, null, false);

			reportLinks[1] = IPReportURL.getURLForName(context, request, "DBMS G_TBLSPC_MONTHLY_SPACE_USAGE",
					"SYSMAN", pageProps, null, false);

		}
		catch (Exception e)
		{
			setDefaultData();
			g_log.severe("DbStorageHomeBean:getData:", e);

		}
	}

	private void setDefaultData()
	{

		ResourceBundle rb = getBundle();

		reportNames = new String[] { rb.getString("UNAVAILABLE"), rb.getString("UNAVAILABLE") };

	}

	public void reset()
	{
	}

	
	/**
	 * Reads the bundle again on every call, using the current view locale.
	 */
	public String getPagetitle()
	{

		ResourceBundle rb = getBundle();

		return rb.getString("STORAGE_HOME");
	}

	public void setTarget(String target)
	{
		this.m_target = target;
	}

	public String getTarget()
	{
		return this.m_target;
	}

	public void setType(String type)
	{
		this.m_type = type;
	}

	public String getType()
	{
		return this.m_type;
	}

	public String[] getReportLinks()
	{
		return reportLinks;
	}

	public String[] getReportNames()
	{
		return reportNames;
	}

}
