/*
 * Collects per-EJB WebLogic deployment settings into UI tree nodes, then writes user edits back
 * into those settings or reverts them. getEjbModuleInfo walks every EJB module of the deployer. It
 * reads the beans declared under EnterpriseBeans in each module's standard descriptor, matches
 * each bean to a WeblogicEnterpriseBeans config entry by EjbName or creates one, and stores
 * property maps on an AbstractTreeNode per bean. saveGeneralConfig, saveResMappings, commitAll and
 * rollbackAll take those same nodes back and apply or undo the edits held in the maps, using
 * inherited _saveProperties and _rollbackProperties. The node property keys declared here are the
 * only link between reading and saving, so nodes must come from getEjbModuleInfo before any save,
 * commit or rollback.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DeployableObject;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigModuleTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConfigBean;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;

import weblogic.deploy.api.model.WebLogicDDBeanRoot;
import weblogic.descriptor.DescriptorBean;

public class ConfigEJBTaskModel extends ConfigJ2eeTaskModel {
	private static final Logger s_log = Logger.getLogger(ConfigEJBTaskModel.class);
	public static final String BEAN_NAME = "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigEJBTaskModel";

	/**
	 * Node property holding the list from _getResMappingInfo; saveResMappings and rollbackAll read
	 * it back, and saveResMappings walks it as categories, children and propList values.
	 */
	public static final String KEY_RES_MAPPLINGS = "resMappings";
	/**
	 * Node property holding the map built by _getEJBGeneralParameters, with keys propList,
	 * deployConfigBean and optionally Pool or EntityCache; getEjbModuleInfo stores an empty map
	 * rather than null.
	 */
	public static final String KEY_EJB_DESCRIPTOR = "ejbDescriptor";

	public static final String KEY_MODULE = "module";
	public static final String KEY_EJB_NAME = "ejbName";
	public final static String KEY_EJB_TYPE = "ejbType";
	public final static String KEY_EJB_DISP_TYPE = "ejbDisplayType";
	public final static String KEY_EJB_CLASS = "ejbClass";
	public final static String KEY_EJB_REMOTE_JNDI = "remoteJNDIName";
	public final static String KEY_EJB_LOCAL_JNDI = "localJNDIName";
	public final static String KEY_EJB_MODULE_DDBEAN = "ejbModuleDDBean";
	public final static String KEY_EJB_MODULE_DCBEAN = "ejbModuleDCBean";
	public static final String KEY_EJB_DDBEAN = "ejbDDBean";
	public static final String KEY_EJB_DCBEAN = "ejbDCBean";

	// ejb popup screen title
	public static final String KEY_EJB_DESCRIPTOR_CONFIG_TITLE = "ejbDescriptorTitle";
	/**
	 * Both title keys hold text already formatted with the bean name and display type when the
	 * node is built.
	 */
	public static final String KEY_EJB_MAPPLINGS_CONFIG_TITLE = "resMappingsTitle";

	/**
	 * Stateless and Stateful names are compared with the descriptor's SessionType value through
	 * toString, so those two constant names must match the session-type strings exactly.
	 */
	public enum EjbType {
		Stateless, Stateful, Entity, MessageDriven
	}

	/**
	 * Corresponding weblogic-ejb-jar.xml's sub elements need to config, one row per EJB type.
	 * <p/>
	 * format: ddbean name, type, display name message id, dcbean sub element name
	 */
	@SuppressWarnings("nls")
	Object[][] ejbDefs = {
			{"Sessions", EjbType.Stateless, "CONFIG_EJB_MODULE_EJB_TYPE_STATELESS", "StatelessSessionDescriptor"},
			{"Sessions", EjbType.Stateful, "CONFIG_EJB_MODULE_EJB_TYPE_STATEFUL", "StatefulSessionDescriptor"},
			{"Entities", EjbType.Entity, "CONFIG_EJB_MODULE_EJB_TYPE_ENTITY", "EntityDescriptor"},
			{"MessageDrivens", EjbType.MessageDriven, "CONFIG_EJB_MODULE_EJB_TYPE_MDB", "MessageDrivenDescriptor"}};

	@Override
	public void initializeData() {
		super.initializeData();

	}

	/**
	 * True only when a model is given and its deployer reports at least one EJB module; a null
	 * module array also gives false.
	 */
	public static boolean isTaskEnabled(DeployModel deployModel) {
		if (deployModel != null) {
			DeployableObject ejbModules[] = deployModel.getDeployer().getModules(DeployConstants.MODULE_TYPE_EJB);
			return (ejbModules != null && ejbModules.length > 0);
		} else {
			return false;
		}
	}

	/**
	 * Builds a throwaway model, initializes it and runs a full getEjbModuleInfo scan, then returns
	 * the inherited incompleteResRefMappings flag. Any exception from the scan yields false after
	 * printing the trace. The scan can add config entries to module beans through
	 * _createdEJBDCBean.
	 */
	public static boolean containsIncompleteResRefMappings() {
		s_log.fine("From containsIncompleteResRefMappings");
		ConfigEJBTaskModel taskModel = new ConfigEJBTaskModel();
		taskModel.initializeData();
		try {
			taskModel.getEjbModuleInfo();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return taskModel.incompleteResRefMappings;
	}

	/**
	 * With beanName "Pool" and propName "maxBeans", this returns
	 * CONFIG_EJB_MODULE_PARAM_NAME_POOL_MAXBEANS; a null beanName drops the middle segment.
	 */
	@Override
	protected String getPropertyLabelMsgID(String beanName, String propName) {
		if (beanName == null) {
			return "CONFIG_EJB_MODULE_PARAM_NAME_" + propName.toUpperCase();
		} else {
			return "CONFIG_EJB_MODULE_PARAM_NAME_" + beanName.toUpperCase() + "_" + propName.toUpperCase();
		}
	}

	/**
	 * Same key scheme as the label id but with the PARAM_DESC_ prefix, so a label and its
	 * description differ only in that segment.
	 */
	@Override
	protected String getPropertyDescMsgID(String beanName, String propName) {
		if (beanName == null) {
			return "CONFIG_EJB_MODULE_PARAM_DESC_" + propName.toUpperCase();
		} else {
			return "CONFIG_EJB_MODULE_PARAM_DESC_" + beanName.toUpperCase() + "_" + propName.toUpperCase();
		}
	}

	/**
	 * Adds a new WeblogicEnterpriseBeans item under the module config bean, names it, and
	 * pre-creates the children that the read path later looks up. Any exception is logged and null
	 * is returned, which getEjbModuleInfo treats as "skip this bean".
	 */
	protected WLSDeployConfigBean _createdEJBDCBean(DeployConfigBean ejbModuleBean, String ejbName, EjbType ejbType, String descriptorPropName) {
		try {
			WLSDeployConfigBean ejbDCBean =
					new WLSDeployConfigBean((DescriptorBean) ejbModuleBean.createPropertyItem("WeblogicEnterpriseBeans"));
			ejbDCBean.setPropertyVal("EjbName", ejbName);

			// Created so that the TransactionDescriptor lookup in getEjbModuleInfo finds a node
			// for every newly created entry.
			ejbDCBean.createPropertyItem("TransactionDescriptor");

			switch (ejbType) {
			case Stateless:
				WLSDeployConfigBean statelessBean =
						new WLSDeployConfigBean(
								(DescriptorBean) ejbDCBean.createPropertyItem(descriptorPropName)); // StatelessSessionDescriptor
				// Session descriptors get a Pool child because _getEJBGeneralParameters reads Pool
				// for both session types.
				statelessBean.createPropertyItem("Pool");
				break;
			case Stateful:
				WLSDeployConfigBean statefullBean =
						new WLSDeployConfigBean(
								(DescriptorBean) ejbDCBean.createPropertyItem(descriptorPropName)); // StatefulSessionDescriptor
				statefullBean.createPropertyItem("Pool");
				break;
			case Entity:
				WLSDeployConfigBean entityBean =
						new WLSDeployConfigBean((DescriptorBean) ejbDCBean.createPropertyItem(descriptorPropName)); // EntityDescriptor
				// Entity beans get EntityCache instead of Pool, matching the only subtree
				// _getEJBGeneralParameters reads for them.
				entityBean.createPropertyItem("EntityCache");
				break;
			case MessageDriven:
				// Message-driven beans get only their descriptor element, with no child.
				WLSDeployConfigBean mdbBean =
						new WLSDeployConfigBean(
								(DescriptorBean) ejbDCBean.createPropertyItem(descriptorPropName));
				break;
			default:
				break;
			}

			return ejbDCBean;

		} catch (Exception e) {
			s_log.warning("Exception occurred when creating EJB DConfigBean instance: " + ejbName, e);
			return null;
		}
	}

	/**
	 * Wraps the type-specific descriptor child in a map with propList and deployConfigBean. It
	 * returns an empty map when that child is absent and null on any exception, and the caller
	 * turns null into an empty map. saveGeneralConfig and rollbackAll read the same keys back.
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> _getEJBGeneralParameters(WLSDeployConfigBean ejbDCBean, EjbType ejbType, String descriptorPropName) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			Object propBean = ejbDCBean.getPropertyValue(descriptorPropName); // "StatelessSessionDescriptor"
			if (propBean == null) {
				return result;
			}

			WLSDeployConfigBean descriptorDCBean = new WLSDeployConfigBean((DescriptorBean) propBean);
			Map<String, Object> propList = _createPropList(descriptorDCBean, null, true);
			result.put("propList", propList); //$NON-NLS-1$
			result.put("deployConfigBean", descriptorDCBean); //$NON-NLS-1$

			Map<String, Object> poolPropMap;
			// pool node for all types except entity and mdb
			if (ejbType == EjbType.Entity || ejbType == EjbType.MessageDriven) {
				// do nothing
			} else {
				// Pool is read only for Stateless and Stateful, the two types whose descriptor
				// _createdEJBDCBean gives a Pool child.
				poolPropMap = _getComplextPropMap(descriptorDCBean, "Pool", false);
				if (poolPropMap != null) {
					result.put("Pool", poolPropMap);
				}
			}

			// entity has a cache subtree
			switch (ejbType) {
			case Entity:
				Object entityCacheBean =
						_getComplextPropMap(descriptorDCBean, "EntityCache");
				if (entityCacheBean != null) {
					result.put("EntityCache", entityCacheBean);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			s_log.warning("Exception occurred when _getEJBGeneralParameters: ", e);
			return null;
		}
		return result;
	}

	/**
	 * Returns one node per EJB across all EJB modules, null when there is no model, deployer or
	 * module array, and an empty list when no bean qualifies. Exceptions from casts or descriptor
	 * access propagate to the caller.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> getEjbModuleInfo() throws Exception {

		Long.valueOf(System.currentTimeMillis());

		List<Object> result = new ArrayList<Object>();
		if (_deployModel == null || _deployModel.getDeployer() == null) {
			return null;
		}

		// scan all ejb modules
		DeployableObject ejbModules[] = _deployModel.getDeployer().getModules(DeployConstants.MODULE_TYPE_EJB);
		if (ejbModules == null) {
			return null;
		}

		// get all ejbs of every ejb module into a single list
		for (int i = 0; i < ejbModules.length; i++) {
			DPConfigModuleTreeNode moduleNode = _deployModel.getDeployer().getModuleTreeNode(ejbModules[i]);
			if (moduleNode != null) {
				// 1) parse the ejb-jar.xml (DDBEan)
				String moduleName = moduleNode.getModuleID();
				DeployConfigBean moduleBean = moduleNode.getRootBean();
				WLSDeployConfigBean dbean;
				// Bean declarations are read from the module's deployment descriptor, reached
				// through the root config bean's DDBean root, while per-bean settings are written
				// into moduleBean itself; a root of another class fails with ClassCastException.
				dbean = new WLSDeployConfigBean(((WebLogicDDBeanRoot)((WLSDeployConfigBean)(Object)moduleBean).getDConfigBean().getDDBean()).getDescriptorBean());

				// get the beans: EnterpriseBeans
				Object beansbean = dbean.getPropertyValue("EnterpriseBeans");
				if (beansbean != null) {
					// Both Sessions rows read the same Sessions array, so every session bean is
					// visited twice and kept only under the row whose type matches its
					// SessionType.
					for (int j = 0; j < ejbDefs.length; j++) {
						WLSDeployConfigBean beansddbean = new WLSDeployConfigBean((DescriptorBean) beansbean);
						// The property comes back as an array of descriptor beans, so it is walked
						// through java.lang.reflect.Array rather than a typed loop.
						Object ejbs = beansddbean.getPropertyValue((String) ejbDefs[j][0]);
						// get the each ejb
						for (int ejbIndex = 0; ejbIndex < Array.getLength(ejbs); ejbIndex++) {
							WLSDeployConfigBean ddbean =
									new WLSDeployConfigBean((DescriptorBean) Array.get(ejbs, ejbIndex));
							EjbType ejbType = (EjbType) ejbDefs[j][1];
							if (ejbType == EjbType.Stateless || ejbType == EjbType.Stateful) {
								// for session, check the type for according stateless or stateful type
								String sessionType = ddbean.getPropertyStringValue("SessionType"); // $NON-NLS-1$
								// With SessionType "Stateful" the bean is skipped in the Stateless
								// row and kept in the Stateful row; a null SessionType drops it
								// from both.
								if (sessionType == null || !sessionType.equals(ejbType.toString())) {
									continue;
								}
							}

							// get ejb name and class
							String ejbName = ddbean.getPropertyStringValue("EjbName");
							String ejbClass = ddbean.getPropertyStringValue("EjbClass"); // $NON-NLS-1$
							// Column 2 of ejbDefs is a message id, localized here into the type
							// label shown to the user and used in the popup titles.
							String ejbDispType = _deployModel.getLocalizedMessage((String) ejbDefs[j][2]);

							// 2) create AbstractTreeNode for UI tree display
							AbstractTreeNode ejbNode = new AbstractTreeNode(ejbName);
							// 3) set ejb properties
							ejbNode.setProperty(KEY_EJB_NAME, ejbName);
							ejbNode.setProperty(KEY_EJB_TYPE, ejbType);
							ejbNode.setProperty(KEY_EJB_DISP_TYPE, ejbDispType);
							ejbNode.setProperty(KEY_EJB_CLASS, ejbClass);
							ejbNode.setProperty(KEY_MODULE, moduleName);

							// 4) get dconfigbean for ejb, if not found, we create it
							Object ejbConfigBeans = moduleBean.getPropertyValue("WeblogicEnterpriseBeans");
							WLSDeployConfigBean matchedConfigBean = null;
							if (ejbConfigBeans != null) {
								if (ejbConfigBeans.getClass().isArray()) {
									for (int cbIndex = 0; cbIndex < Array.getLength(ejbConfigBeans); cbIndex++) {
										WLSDeployConfigBean cbean =
												new WLSDeployConfigBean((DescriptorBean) Array.get(ejbConfigBeans,
														cbIndex));
										String configEjbName = cbean.getPropertyStringValue("EjbName");
										// The first entry with an equal name wins, and later
										// duplicates are ignored.
										if (ejbName != null && configEjbName != null && ejbName.equals(configEjbName)) {
											matchedConfigBean = cbean;
											break;
										}
									}
								} else {
									if (ejbConfigBeans instanceof DescriptorBean) {
										WLSDeployConfigBean cbean =
												new WLSDeployConfigBean((DescriptorBean) ejbConfigBeans);
										String configEjbName = cbean.getPropertyStringValue("EjbName");
										if (ejbName != null && configEjbName != null && ejbName.equals(configEjbName)) {
											matchedConfigBean = cbean;
										}
									}
								}
							}
							// Recorded on the node so later steps can tell an entry built by this
							// scan from one that already existed in the module.
							boolean tempCreated = false;
							if (matchedConfigBean == null) {
								// we created it.
								matchedConfigBean =
										_createdEJBDCBean(moduleBean, ejbName, ejbType, (String) ejbDefs[j][3]);
								tempCreated = true;
							}

							// 5) put ejb AbstractTreeNode into the list
							if (matchedConfigBean == null) {
								// cannot create dconfigbean for this ejb, skipped
								s_log.info("Cannot create dconfigbean for ejb: " + ejbName + " skipped", new Object[0]);
							} else {
								// put ejb properties
								result.add(ejbNode);

								ejbNode.setProperty(KEY_EJB_DCBEAN, matchedConfigBean);
								ejbNode.setProperty(KEY_EJB_MODULE_DCBEAN, moduleBean);
								ejbNode.setProperty("tempCreated", tempCreated);

								// The top-level propList pairs with KEY_EJB_DCBEAN, and commitAll
								// and rollbackAll use that pair.
								Map<String, Object> propList = _createPropList(matchedConfigBean, null, true);
								ejbNode.setProperty("propList", propList); //$NON-NLS-1$

								Map<String, Object> tranDescriptorMap;
								// Read back by saveGeneralConfig and rollbackAll under the same
								// TransactionDescriptor key.
								tranDescriptorMap =
										_getComplextPropMap(matchedConfigBean,
												"TransactionDescriptor", false);
								if (tranDescriptorMap != null) {
									ejbNode.setProperty("TransactionDescriptor",
											tranDescriptorMap);
								}

								// setup subpropsmap
								Map<String, Object> subPropsMap =
										_getEJBGeneralParameters(matchedConfigBean, ejbType, (String) ejbDefs[j][3]);
								// Replacing null keeps KEY_EJB_DESCRIPTOR non-null, so later
								// readers only need to check its inner keys.
								if (subPropsMap == null) {
									subPropsMap = new HashMap<String, Object>();
								}
								ejbNode.setProperty(KEY_EJB_DESCRIPTOR, subPropsMap);

								List<Object> resMappings = _getResMappingInfo(ddbean, matchedConfigBean, ejbNode);
								ejbNode.setProperty(KEY_RES_MAPPLINGS, resMappings);

								// popup screen title
								String titleTemp1 = DeployModelUtil.getLocalizedMessage("CONFIG_EJB_MODULE_POPUP_TITLE_GENERAL_CONFIG");
								String titleTemp2 = DeployModelUtil.getLocalizedMessage("CONFIG_EJB_MODULE_POPUP_TITLE_RES_CONFIG");
								ejbNode.setProperty(KEY_EJB_DESCRIPTOR_CONFIG_TITLE,
										MessageFormat.format(titleTemp1, new String[]{ejbName, ejbDispType})); //$NON-NLS-1$
								ejbNode.setProperty(KEY_EJB_MAPPLINGS_CONFIG_TITLE,
										MessageFormat.format(titleTemp2, new String[]{ejbName, ejbDispType}));//$NON-NLS-1$
							}
						}
					}
				}
			}
		}
		// The caller gets a new ArrayList holding the same node objects, so edits to the nodes are
		// still seen by the save methods.
		List<Object> copy;
		copy = new ArrayList<Object>();
		copy.addAll(result);
		return copy;
	}

	/**
	 * Saves the transaction, descriptor, Pool and EntityCache maps in turn and does not stop after
	 * the first change. It returns true if any save reported a change and marks the node
	 * "updated". The top-level propList is not saved here; commitAll handles it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean saveGeneralConfig(Object data) throws Exception {
		if (!(data instanceof AbstractTreeNode)) {
			return false;
		}
		AbstractTreeNode node = (AbstractTreeNode) data;

		Map<String, Object> tranDescriptorMap = (Map<String, Object>) node.getProperty("TransactionDescriptor");
		boolean changed = false;

		if (tranDescriptorMap != null) {
			WLSDeployConfigBean bean = (WLSDeployConfigBean) tranDescriptorMap.get("deployConfigBean"); //$NON-NLS-1$
			Map<String, Object> propList = (Map<String, Object>) tranDescriptorMap.get("propList"); //$NON-NLS-1$
			boolean updated = _saveProperties(bean, propList);
			if (updated) {
				node.setProperty("updated", true);
				changed = true;
			}
		}

		Map<String, Object> subPropsMap = (Map<String, Object>) node.getProperty(KEY_EJB_DESCRIPTOR);
		if (subPropsMap != null) {
			WLSDeployConfigBean ddbean = (WLSDeployConfigBean) subPropsMap.get("deployConfigBean"); //$NON-NLS-1$
			Map<String, Object> prList = (Map<String, Object>) subPropsMap.get("propList"); //$NON-NLS-1$
			boolean descriptorUpdated = _saveProperties(ddbean, prList);
			if (descriptorUpdated) {
				node.setProperty("updated", true);
				changed = true;
			}

			// Pool is present only for session beans and EntityCache only for entity beans, so at
			// most one of these two blocks does any work.
			Map<String, Object> poolMap = (Map<String, Object>) subPropsMap.get("Pool");
			if (poolMap != null) {
				WLSDeployConfigBean dbean = (WLSDeployConfigBean) poolMap.get("deployConfigBean"); //$NON-NLS-1$
				Map<String, Object> pList = (Map<String, Object>) poolMap.get("propList"); //$NON-NLS-1$
				boolean poolUpdated = _saveProperties(dbean, pList);
				if (poolUpdated) {
					node.setProperty("updated", true);
					changed = true;
				}
			}

			Map<String, Object> entityCacheMap =
					(Map<String, Object>) subPropsMap.get("EntityCache");
			if (entityCacheMap != null) {
				WLSDeployConfigBean dbean = (WLSDeployConfigBean) entityCacheMap.get("deployConfigBean"); //$NON-NLS-1$
				Map<String, Object> pList = (Map<String, Object>) entityCacheMap.get("propList"); //$NON-NLS-1$
				boolean cacheUpdated = _saveProperties(dbean, pList);
				if (cacheUpdated) {
					node.setProperty("updated", true);
					changed = true;
				}
			}
		}

		return changed;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean saveResMappings(Object data) throws Exception {
		if (!(data instanceof AbstractTreeNode)) {
			return false;
		}
		AbstractTreeNode node = (AbstractTreeNode) data;
		boolean updated = super.saveResMappings((List<Object>) node.getProperty(KEY_RES_MAPPLINGS));
		if (updated) {
			node.setProperty("updated", true);
			// The incomplete flag is recomputed from all references of the node.
			boolean incomplete = false;
			// Expects category nodes whose children carry a propList of maps with a String
			// "value"; any other shape fails with a ClassCastException.
			for (Object category : (List<Object>) node.getProperty(KEY_RES_MAPPLINGS)) {
				for (Object child : ((AbstractTreeNode) category).getChildren()) {
					for (Object prop : ((Map<String, Object>) ((AbstractTreeNode) child).getProperty("propList")).values()) {
						String value = (String) ((Map) prop).get("value");
						// A value of "  " trims to empty and marks the node incomplete; the |=
						// keeps true once any blank is seen.
						incomplete |= (value == null || value.trim().length() == 0);
					}
				}
			}
			node.setProperty("incompleteResRefMappings", Boolean.valueOf(incomplete));
			// Stored on both the node and the instance flag, so a later read of
			// incompleteResRefMappings reflects this save.
			incompleteResRefMappings = incomplete;
		}
		return updated;

	}

	@Override
	@SuppressWarnings("unchecked")
	public void commitAll(List<Object> data) throws Exception {
		for (int i = 0; i < data.size(); i++) {
			AbstractTreeNode entry = (AbstractTreeNode) data.get(i);
			Map<String, Object> propList = (Map<String, Object>) entry.getProperty("propList"); //$NON-NLS-1$
			WLSDeployConfigBean bean = (WLSDeployConfigBean) entry.getProperty(KEY_EJB_DCBEAN);
			_saveProperties(bean, propList);
		}
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public void rollbackAll(List<Object> data) throws Exception {
		for (int i = 0; i < data.size(); i++) {
			AbstractTreeNode node = (AbstractTreeNode) data.get(i);
			// properties
			Map<String, Object> propList = (Map<String, Object>) node.getProperty("propList"); //$NON-NLS-1$
			WLSDeployConfigBean bean = (WLSDeployConfigBean) node.getProperty(KEY_EJB_DCBEAN);
			_rollbackProperties(bean, propList);
			// transaction descriptor
			Map<String, Object> tranDescriptorMap =
					(Map<String, Object>) node.getProperty("TransactionDescriptor");
			if (tranDescriptorMap != null) {
				bean = (WLSDeployConfigBean) tranDescriptorMap.get("deployConfigBean"); //$NON-NLS-1$
				propList = (Map<String, Object>) tranDescriptorMap.get("propList"); //$NON-NLS-1$
				_rollbackProperties(bean, propList);
			}

			// general parameters
			Map<String, Object> subPropsMap = (Map<String, Object>) node.getProperty(KEY_EJB_DESCRIPTOR);
			if (subPropsMap != null) {
				Map<String, Object> propListMap = (Map<String, Object>) subPropsMap.get("propList"); //$NON-NLS-1$
				// An empty descriptor map, produced when the descriptor child was absent, has no
				// propList, so this check skips it.
				if (propListMap != null) {
					WLSDeployConfigBean dbean;
					dbean = (WLSDeployConfigBean) subPropsMap.get("deployConfigBean"); //$NON-NLS-1$
					_rollbackProperties(dbean, propListMap);
				}

				// pool node
				Map<String, Object> poolMap = (Map<String, Object>) subPropsMap.get("Pool");
				if (poolMap != null) {
					WLSDeployConfigBean dbean = (WLSDeployConfigBean) poolMap.get("deployConfigBean"); //$NON-NLS-1$
					Map<String, Object> pList = (Map<String, Object>) poolMap.get("propList"); //$NON-NLS-1$
					_rollbackProperties(dbean, pList);
				}

				// cache node for entity
				Map<String, Object> entityCacheMap =
						(Map<String, Object>) subPropsMap.get("EntityCache");
				if (entityCacheMap != null) {
					WLSDeployConfigBean dbean = (WLSDeployConfigBean) entityCacheMap.get("deployConfigBean"); //$NON-NLS-1$
					Map<String, Object> pList = (Map<String, Object>) entityCacheMap.get("propList"); //$NON-NLS-1$
					_rollbackProperties(dbean, pList);
				}
			}
			List<Object> resMappings = (List<Object>) node.getProperty(KEY_RES_MAPPLINGS);
			rollbackResMappings(resMappings);
		}
	}
}
