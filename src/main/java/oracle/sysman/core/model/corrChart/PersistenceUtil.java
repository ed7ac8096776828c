package oracle.sysman.core.model.corrChart;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Keeps a setting of a correlation chart component (such as whether a chart set is collapsed)
 * for the user's session, by page, component and name, so that it outlives the component tree of
 * one request.
 */
public class PersistenceUtil {

	private static final String SESSION_KEY = PersistenceUtil.class.getName();

	private PersistenceUtil() {
	}

	public static void setBoolean(UIComponent component, String name, boolean value) {
		getValues().put(getKey(component, name), value);
	}

	/** The value kept for the component, else the default. */
	public static Boolean getBoolean(UIComponent component, String name, Boolean defaultValue) {
		Object value = getValues().get(getKey(component, name));
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	private static String getKey(UIComponent component, String name) {
		FacesContext context = FacesContext.getCurrentInstance();
		String viewId = context.getViewRoot() == null ? "" : context.getViewRoot().getViewId();
		return viewId + "|" + component.getClientId(context) + "|" + name;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> getValues() {
		Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
		synchronized (session) {
			Map<String, Object> values = (Map<String, Object>) session.get(SESSION_KEY);
			if (values == null) {
				values = new HashMap<String, Object>();
				session.put(SESSION_KEY, values);
			}
			return values;
		}
	}
}
