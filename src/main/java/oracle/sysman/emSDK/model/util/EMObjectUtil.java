package oracle.sysman.emSDK.model.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.app.AppMgrUtil;
import oracle.sysman.emSDK.adfext.ctlr.CacheUtil;
import oracle.sysman.emSDK.adfext.ctlr.PageCacheContainer;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.context.PageResolver;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Static helpers that resolve the EM objects registered for the current view. Each lookup tries
 * the per-page cache first and evaluates the name as an EL expression only when the cache has no
 * value.
 */
public class EMObjectUtil {

	/**
	 * Logger
	 */
	private static Log4jLogger m_log = Log4jLogger
			.getLogger(EMObjectUtil.class);

	public static void removeCachedDataForCurrentPage() {
		CacheUtil.removeCachedDataForCurrentPage();
	}

	public static Object[] getEMObjectInstancesForCurrentView() {
		return getEMObjectInstancesForCurrentView(false);
	}

	/**
	 * The controller's current view port takes precedence. The JSF view root is used only when no
	 * view port is active or its view id is null. Returns null when neither context is available.
	 */
	public static String getViewId() {
		ControllerContext ctrl = ControllerContext.getInstance();
		String viewId = null;
		if (ctrl != null && ctrl.getCurrentViewPort() != null) {
			viewId = ctrl.getCurrentViewPort().getViewId();
		}
		if (viewId == null) {
			if (FacesContext.getCurrentInstance() != null
					&& FacesContext.getCurrentInstance().getViewRoot() != null) {
				FacesContext context = FacesContext.getCurrentInstance();
				viewId = context.getViewRoot().getViewId();
			}
		}
		return viewId;
	}

	/**
	 * Assumes a controller context with a current view port. A null from either call surfaces as a
	 * NullPointerException.
	 */
	public static boolean inBoundedTaskFlow() {
		ViewPortContext viewPort = ControllerContext.getInstance()
				.getCurrentViewPort();
		return viewPort.getTaskFlowContext().getTaskFlowId() != null;
	}

	/**
	 * Returns null rather than an empty array when nothing is registered, so callers must
	 * null-check. The list may still contain null entries for names whose expression evaluated to
	 * null.
	 */
	public static Object[] getEMObjectInstancesForCurrentView(
			boolean includeTemplateObjects) {
		List<Object> emObjectInstances = getMBInstancesForCurrentView(
				includeTemplateObjects, false);
		if (emObjectInstances.size() == 0) {
			return null;
		} else {
			return emObjectInstances.toArray();
		}
	}

	public static List<Object> getMBInstancesForCurrentView(
			boolean includeTemplateObjects) {
		return getMBInstancesForCurrentView(includeTemplateObjects, false);
	}

	/**
	 * View-scope names ("viewScope." prefix) are skipped unless asked for. Every name that is kept
	 * adds exactly one entry, which may be null, so the output stays in registration order.
	 */
	public static List<Object> getMBInstancesForCurrentView(
			boolean includeTemplateObjects, boolean includeViewScopeObjects) {
		List<Object> emObjectInstances = new ArrayList<Object>();
		String viewId = getViewId();
		EMContext emContext = EMContext.getCurrentEMContext();
		List emObjectNames = AppMgrUtil.getEMObjectNamesForContext(viewId,
				emContext, includeTemplateObjects);
		PageCacheContainer pageData = CacheUtil.getCachedDataForCurrentPage();
		if ((emObjectNames != null) && (emObjectNames.size() > 0)) {
			for (int i = 0; i < emObjectNames.size(); ++i) {
				Object obj = null;
				String name = (String) emObjectNames.get(i);
				if (!name.startsWith("viewScope.")||(includeViewScopeObjects)) {
					if (pageData != null) {
						obj = pageData.get(name);
					}
					// A cached null is indistinguishable from a missing entry, so such a name is
					// re-evaluated on every call.
					if (obj == null) {
						obj = evaluateBareExpr(name);
					}
					emObjectInstances.add(obj);
				}
			}
		}
		return emObjectInstances;
	}

	/**
	 * Template objects come first, then region objects. Nothing is de-duplicated, so a name
	 * registered in both places appears twice.
	 */
	public static List getAllEMObjectInstancesForCurrentView() {
		List<Object> emObjects = new ArrayList<Object>();
		Object[] resultEMObjects = getEMObjectInstancesForCurrentView(true);
		if (resultEMObjects != null) {
			emObjects.addAll(Arrays.asList(resultEMObjects));
		}
		resultEMObjects = getEMObjectInstancesForRegionsInCurrentView();
		if (resultEMObjects != null) {
			emObjects.addAll(Arrays.asList(resultEMObjects));
		}
		return emObjects;
	}

	public static Object getEMObject(String emObjectName) {
		return getEMObject(emObjectName, false);
	}

	/**
	 * A name prefixed "emPageScope." is looked up without the prefix and only in the page cache.
	 * For example, "emPageScope.foo" becomes "foo" and is never evaluated as "#{foo}".
	 */
	public static Object getEMObject(String emObjectName,
			boolean includeTemplateObjects) {
		Object emObjectInstance = null;
		boolean emScoped = false;
		if (emObjectName != null && emObjectName.startsWith("emPageScope.")) {
			emScoped = true;
			emObjectName = emObjectName.substring("emPageScope.".length());
		}
		String viewId = getViewId();
		EMContext emContext = EMContext.getCurrentEMContext();
		List emObjectNames = AppMgrUtil.getEMObjectNamesForContext(viewId,
				emContext, includeTemplateObjects);
		// Only names registered for this view and context are resolved. An unregistered name
		// returns null, except for "viewScope." names, which are evaluated directly.
		if (emObjectNames != null && emObjectNames.contains(emObjectName)) {
			PageCacheContainer pageData = CacheUtil
					.getCachedDataForCurrentPage();
			Object obj = null;
			if (pageData != null) {
				obj = pageData.get(emObjectName);
			}
			if (obj == null && !emScoped) {
				obj = evaluateBareExpr(emObjectName);
			}
			emObjectInstance = obj;
		} else if (emScoped) {
			// if it is emPageScoped then don't evaluate it as full page scoped
			// we only evaluate values registered with full expressions #{..}
			emObjectInstance = null;
		} else if (emObjectName != null && emObjectName.startsWith("viewScope.")) {
			emObjectInstance = evaluateBareExpr(emObjectName);
		}
		return emObjectInstance;
	}

	/**
	 * evaluates provided bare expression by wrapping it in #{..}
	 * 
	 * @param bareExpr
	 *            expression without the #{..}
	 * @return result of the expression
	 */
	private static Object evaluateBareExpr(String bareExpr) {
		Object obj = null;
		FacesContext context = FacesContext.getCurrentInstance();
		ExpressionFactory ef = context.getApplication()
				.getExpressionFactory();
		ValueExpression ve = ef.createValueExpression(context.getELContext(),
				"#{" + bareExpr + "}", Object.class);
		// A null expression is reported as a NullPointerException naming the expression, instead
		// of failing later in getValue.
		if (ve != null) {
			try {
				obj = ve.getValue(context.getELContext());
			} catch (RuntimeException rte) {
				throw new RuntimeException("Unable to evaluate #{" + bareExpr
						+ "}", rte);
			}
		} else {
			throw new NullPointerException("ValueExpression for #{" + bareExpr
					+ "} is null");
		}

		return obj;
	}

	/**
	 * Returns null when the view has no region objects. Unlike evaluateBareExpr, evaluation
	 * exceptions propagate here without being wrapped.
	 */
	public static Object[] getEMObjectInstancesForRegionsInCurrentView() {
		ApplicationManager appMgr = ApplicationManager.getInstance();
		FacesContext context = FacesContext.getCurrentInstance();
		String viewId = getViewId();
		List<String> emRegionObjectNames = appMgr
				.getRegionEMObjectNamesForView(viewId);
		if ((emRegionObjectNames == null) || emRegionObjectNames.isEmpty()) {
			return null;
		} else {
			// The array has one slot per registered name, in registration order. A slot is null
			// when both the cache and the expression yield null.
			Object[] emRegionObjects = new Object[emRegionObjectNames.size()];
			PageCacheContainer pageData = CacheUtil
					.getCachedDataForCurrentPage();
			for (int i = 0; i < emRegionObjectNames.size(); ++i) {
				Object obj = null;
				String emObjectName = emRegionObjectNames.get(i);
				if (pageData != null)
					obj = pageData.get(emObjectName);
				if (obj == null) {
					ExpressionFactory ef = context.getApplication()
							.getExpressionFactory();
					ValueExpression ve = ef.createValueExpression(
							context.getELContext(), "#{" + emObjectName + "}",
							Object.class);
					if (ve != null) {
						obj = ve.getValue(context.getELContext());
					} else {
						throw new NullPointerException(
								"ValueExpression for #{" + emObjectName
										+ "} is null");
					}
				}
				emRegionObjects[i] = obj;
			}
			return emRegionObjects;
		}
	}

	/**
	 * Lazily creates one PageTemplateModel per view scope, so later calls in the same view share
	 * the same instance.
	 */
	public static PageTemplateModel getPageTemplateModel() {
		AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
		Map<String, Object> viewScope = adf.getViewScope();
		PageTemplateModel ptm = (PageTemplateModel) viewScope
				.get("sdk_pagetemplate_model");
		if (ptm == null) {
			ptm = new PageTemplateModel();
			viewScope.put("sdk_pagetemplate_model", ptm);
		}
		return ptm;
	}

	/**
	 * Finds iterator bindings for the current view Returns empty list of no
	 * iterators found - never <code>null</code>
	 * 
	 * @return the iterator bindings of the current view
	 */
	@DeprecatedSince("12.1.0.2")
	@Deprecated
	public static List<DCIteratorBinding> getIterBindingsForCurrentView() {
		List<DCIteratorBinding> ibl = new ArrayList<DCIteratorBinding>();
		String viewId = getViewId();
		// With no view id there is no page to resolve bindings for, so an empty list is returned.
		if (viewId == null) {
			return ibl;
		}
		// now retrieve all iterators on the view
		Map sessionMap = ADFContext.getCurrent().getSessionScope();
		// The binding context is read from the session attribute "data". If it is absent, the
		// empty list is returned.
		BindingContext bindingCtx = (BindingContext) sessionMap.get("data");
		PageResolver pr = RequestContext.getCurrentInstance()
				.getPageResolver();
		// Bindings are registered under the physical page path, so the view id is mapped through
		// the page resolver first.
		String path = pr.getPhysicalURI(viewId);
		if (bindingCtx != null) {
			DCBindingContainer bindingContainer;
			bindingContainer = bindingCtx
					.findBindingContainerByPath(path);
			if (bindingContainer != null) {
				List iterBindings = bindingContainer.getAllIterBindingList();
				if (iterBindings != null) {
					Iterator iter = iterBindings.iterator();
					DCIteratorBinding iterBinding = null;
					while (iter.hasNext()) {
						iterBinding = (DCIteratorBinding) iter.next();
						ibl.add(iterBinding);
					}// for all iterators on the page
				}// if this page has any iterators
			}// if this page has a binding container
		}// if this region has any bindings
		return ibl;
	}

	/**
	 * Finds the data controls for this view (or bound task flow) Returns an
	 * empty set if nothing.
	 * 
	 * @return the data controls of the current view
	 */
	@DeprecatedSince("12.1.0.2")
	@Deprecated
	public static Set<DCDataControl> getDataControlsForCurrentView() {
		Set<DCDataControl> dcs = new HashSet<DCDataControl>();
		// Data controls are de-duplicated by name, not by object identity. The first control seen
		// for a name wins. Controls with a null name are skipped.
		Set<String> alreadyAddedDCs = new HashSet<String>();
		List<DCIteratorBinding> iterBindings = getIterBindingsForCurrentView();
		if (iterBindings != null) {
			// now retrieve all iterators on the view
			for (DCIteratorBinding iterBinding : iterBindings) {
				if (iterBinding != null) {
					DCDataControl dc = iterBinding.getDataControl();
					if (dc != null) {
						String dcName = dc.getName();
						if (dcName == null) {
							continue;
						}
						if (!alreadyAddedDCs.contains(dcName)) {
							// we have got DC name and dc but have not added
							// them yet
							dcs.add(dc);
							alreadyAddedDCs.add(dcName);
							if (m_log.isDebugEnabled()) {
								m_log.debug("found data control: " + dcName);
							}
							
						}// dc not already there...
					}// if there is a dc
				}// if there is an iterator binding
			}// for all iterators on the view
		}// if there are any iterators
		return dcs;
	}

	/**
	 * Finds a set of unique dc providers for this view - either region or top
	 * 
	 * @return a map of name and provider object cannot be more than one provider
	 *         of a given name!!!
	 */
	@DeprecatedSince("12.1.0.2")
	@Deprecated
	public static Map<String, Object> getDCProvidersForCurrentView() {
		Map<String, Object> dcProviders = new HashMap<String, Object>();
		for (DCDataControl dc : getDataControlsForCurrentView()) {
			String dcName = dc.getName();
			Object dcProvider = dc.getDataProvider();
			// Only the first provider for each name is kept. Entries with a null name or a null
			// provider are dropped.
			if (dcName != null && dcProvider != null) {
				// we have got DC name and dcProvider so let's add a dcName ->
				// dcProvider mapping
				if (!dcProviders.containsKey(dcName)) {
					dcProviders.put(dcName, dcProvider);
				}// no dc with same name added yet
			}// dcProvider&&dcName not null
		}// for all data controls on the view
		return dcProviders;
	}

	/**
	 * Returns all EMObject Data Control providers on this view
	 * 
	 * @return the EMObject data providers of the current view
	 */
	@DeprecatedSince("12.1.0.2")
	@Deprecated
	public static Set<EMObject> getDCEMObjectsForCurrentView() {
		Set<EMObject> emObjSet = new HashSet<EMObject>();
		Map<String, Object> dcProviders = getDCProvidersForCurrentView();
		for (Object dcp : dcProviders.values()) {
			if (dcp instanceof EMObject) {
				emObjSet.add((EMObject) dcp);
			}
		}
		return emObjSet;
	}

	/**
	 * Returns true as soon as one object is uninitialized. An empty set yields false.
	 */
	public static boolean hasUninitialized(Set<EMObject> emObjSet) {
		for (EMObject emObj : emObjSet) {
			if (!emObj.isInitialized()) {
				return true;
			}
		}
		return false;
	}

}
