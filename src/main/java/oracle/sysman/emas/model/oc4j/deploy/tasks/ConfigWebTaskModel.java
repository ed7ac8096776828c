/*
 * Turns the WAR modules of a deploy model into editable data for the page and writes edits back to
 * their configuration beans. getWebModuleInfo builds one map per module. Each map holds descriptor
 * sections with their changeable properties, and a tree of resource and EJB reference mappings
 * with their JNDI names. saveGeneralConfig and saveResMappings take one such map and write its
 * values into the wrapped beans. commitAll and rollbackAll take the whole list, so
 * getWebModuleInfo must run first. The incompleteResRefMappings field is shared between
 * getWebModuleInfo, saveResMappings and containsIncompleteResRefMappings.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.enterprise.deploy.model.DeployableObject;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DPConfigModuleTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConfigBean;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;

import weblogic.deploy.api.model.WebLogicDDBeanRoot;
import weblogic.descriptor.DescriptorBean;

/**
 * Config Web JSF config model.
 */
public class ConfigWebTaskModel extends DeployTaskModelBase {

	private static final Logger s_log = Logger.getLogger(ConfigWebTaskModel.class);

	// EL bean name string
	public static final String BEAN_NAME = "pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigWebTaskModel";

	// EL data item name string
	public static final String KEY_GENERAL_PARAMS = "generalParameters";
	/**
	 * Keys of a module entry map: KEY_GENERAL_PARAMS maps to the section maps keyed by descriptor
	 * property name, KEY_RES_MAPPLINGS to the list of category tree nodes, and KEY_CONTEXT_ROOT to
	 * the first context root or an empty string; KEY_DEPLOY_CONFIG_BEAN keys the wrapper bean
	 * inside each section map.
	 */
	public static final String KEY_RES_MAPPLINGS  = "resMappings";
	public static final String KEY_PERSISTENCE    = "persistence";
	public static final String KEY_CONTEXT_ROOT   = "contextRoot";
	public static final String KEY_DEPLOY_CONFIG_BEAN   = "deployConfigBean";

	/**
	 * Keys shared by section maps and reference nodes: KEY_TEMP_CREATED marks a section item
	 * created only so it can be edited, KEY_UPDATED is set by the save methods, and KEY_PROP_LIST
	 * holds the maps of name, value and oldValue per property.
	 */
	public static final String KEY_TEMP_CREATED   = "tempCreated";
	public static final String KEY_UPDATED        = "updated";
	public static final String KEY_SEC_LABEL      = "sectionLabel";
	public static final String KEY_PROP_LIST      = "propList";
	/**
	 * Stores the module root bean in each section map so that commitAll and rollbackAll can remove
	 * a temp-created section from it by its property name.
	 */
	private static final String KEY_MODULE_BEAN   = "moduleBean";

	/**
	 * Properties set on each reference tree node: ddBean is the matching entry from the standard
	 * descriptor or null, and dcBean is the config bean whose JNDI name is edited.
	 */
	public static final String KEY_RES_NAME       = "name";
	public static final String KEY_RES_TYPE       = "type";
	public static final String KEY_RES_JNDI_NAME  = "jndiName";
	public static final String KEY_RES_DDBEAN     = "ddBean";
	public static final String KEY_RES_DCBEAN     = "dcBean";
	/**
	 * Boolean on a module entry, true when at least one reference of that module has a null or
	 * blank JNDI name.
	 */
	public static final String KEY_INCOMPLETE_RES_REF_MAPPINGS     = "incompleteResRefMappings";

	/**
	 * Entry keys for the two popup titles, each formatted with the module name.
	 */
	public static final String KEY_WEB_DESCRIPTOR_CONFIG_TITLE = "webDescriptorTitle";
	public static final String KEY_WEB_MAPPLINGS_CONFIG_TITLE  = "webResMappingsTitle";

	public static final String PAGE_FLOW_KEY_WEB_MODULE_INFO = "WEB_MODULE_INFO";
	public static final String PAGE_FLOW_KEY_WEB_MODULE_TAGS = "WEB_MODULE_TAGS";

	    
	/**
	 * Initialize the model data.
	 */
	@Override
	public void initializeData() {
	    // A system exception from the base initialization is reported through DeployModelUtil and
	    // not rethrown, so callers such as containsIncompleteResRefMappings go on to read module
	    // info after a failure.
	    try {
		super.initializeData();
	    }
	    catch (EMSystemException ese) {
		DeployModelUtil.reportEMSystemException(ese, true);
	    }
	}

	/**
	 * The condition if this task is enable.
	 *
	 * @param deployModel
	 *            the deploy model this task contains
	 * @return true if this task is enable
	 */
	public static boolean isTaskEnabled(DeployModel deployModel) {
		// A null model gives false; otherwise the task is enabled only when the deployer lists at
		// least one WAR module.
		if (deployModel != null) {
			DeployableObject[] webModules = deployModel.getDeployer()
					.getModules(DeployConstants.MODULE_TYPE_WAR);
			return (webModules != null) && (webModules.length > 0);
		} else {
			return false;
		}
	}

	/**
	 * Builds a throwaway model and scans every WAR module only to read the flag. The result is
	 * true when any module scanned has a reference with no JNDI name. Any exception yields false.
	 */
	public static boolean containsIncompleteResRefMappings() {
		s_log.fine("From containsIncompleteResRefMappings");
		ConfigWebTaskModel dumbModel = new ConfigWebTaskModel();
		dumbModel.initializeData();
		try {
			dumbModel.getWebModuleInfo();
		}
		catch (Exception ex) {
			s_log.warning("Exception occures while calling getWebModuleInfo()", ex);
			(ex).printStackTrace();
			return false;
		}
	    // Only the field set during getWebModuleInfo is read; the list that call returned is
	    // discarded.
	    return dumbModel.incompleteResRefMappings;
	}

	/**
	 * Each row names a descriptor property on the module root bean and the message ID of its
	 * section label; getWebModuleInfo builds a section map for each row whose value resolves to a
	 * DescriptorBean.
	 */
	String paramDefs[][] = {
	    { "SessionDescriptors",    "CONFIG_WEB_PARAM_SESSION_LABEL"   },
	    { "ContainerDescriptors",  "CONFIG_WEB_PARAM_CONTAINER_LABEL" },
	    { "JspDescriptors",        "CONFIG_WEB_PARAM_JSP_LABEL"       }
	};

	/**
	 * Columns used per row: 0 is the reference array in the standard descriptor, 1 the category
	 * label message ID, 2 the config-bean property holding the mapping beans, 4 the reference-name
	 * property, 5 the type property and 6 the JNDI-name property.
	 */
	String resMappingDefs[][] = {
	    { "ResourceRefs", "CONFIG_WEB_RES_MAPPING_LABEL",
	      "ResourceDescriptions", "Descriptions", "ResRefName", "ResType", "JNDIName"
	    },

	    { "EjbRefs",      "CONFIG_WEB_EJB_REF_MAPPING_LABEL",
	      "EjbReferenceDescriptions", "Descriptions", "EjbRefName", "EjbRefType", "JNDIName"
	    }
	};

	@Override
	protected String getPropertyLabelMsgID(String beanName, String propName) {
		// Example: beanName "JspDescriptors" and propName "keepgenerated" give
		// "CONFIG_WEB_MODULE_PARAM_NAME_JSPDESCRIPTORS_KEEPGENERATED".
		return "CONFIG_WEB_MODULE_PARAM_NAME_" + beanName.toUpperCase() + "_" + propName.toUpperCase();
	}

	@Override
	protected String getPropertyDescMsgID(String beanName, String propName) {
		return "CONFIG_WEB_MODULE_PARAM_DESC_" + beanName.toUpperCase() + "_" + propName.toUpperCase();
	}

	/**
	 * Set by getWebModuleInfo when any scanned reference lacks a JNDI name; saveResMappings
	 * recomputes it only after one of its saves changed something.
	 */
	private boolean incompleteResRefMappings = false;

	public List<Object> getWebModuleInfo() throws Exception {
		// The TreeSet keeps module entries in the order of the base comparator; an entry that
		// compares equal to one already present is not added.
		Set<Map> result = new TreeSet<Map>(getComparatorForModules());
		
		// Returns null rather than an empty list when there is no model, no deployer or no module
		// array.
		if (_deployModel == null || _deployModel.getDeployer()==null)
			return null;
	    	DeployableObject[] webModules = _deployModel.getDeployer()
			.getModules(DeployConstants.MODULE_TYPE_WAR);
		if (webModules == null)
		    return null;
	    
		// Reset before the scan so the flag covers only the modules of this call.
		incompleteResRefMappings = false;
	    	// loop through list of WAR modules  
		for (int i = 0 ; i < webModules.length ; i++) {

			DPConfigModuleTreeNode moduleNode = 
				_deployModel.getDeployer().getModuleTreeNode(webModules[i]);
			// A module with no tree node is skipped and gets no entry in the result.
			if (moduleNode == null)
			    continue;

			String moduleName = moduleNode.getModuleID();
			DeployConfigBean moduleBean = moduleNode.getRootBean();
			Map <String, Object> entry = new HashMap<String, Object>();

			// name
			entry.put(KEY_RES_NAME, moduleName);
			// The entry enters the set while only its name key is filled, so that is the key it
			// holds when the TreeSet compares it; the remaining keys are added to the same map
			// afterward.
			result.add(entry);

			// context root
			String contextRoot = "";			
			// Only element 0 of ContextRoots is used; a null, non-array or empty value leaves the
			// context root as "".
			Object roots = moduleBean.getPropertyValue("ContextRoots");
			if (roots != null && roots.getClass().isArray() && Array.getLength(roots)>0)
			    contextRoot = (String) Array.get(roots, 0);
			entry.put(KEY_CONTEXT_ROOT, contextRoot);

			 // for sections
			Map<String, Object> sections = new HashMap<String, Object>();							
			entry.put(KEY_GENERAL_PARAMS, sections);

			// for each section
			for (int j = 0; j < paramDefs.length; j++) {
		 		Object paramBean = moduleBean.getPropertyValue(paramDefs[j][0]);
				boolean tempCreated = false;

				// An empty section gets a new item created on the module bean and is flagged
				// tempCreated, so that commitAll can remove it if no save changes it and
				// rollbackAll can remove it in any case.
				if (GeneralUtil.isEmpty(paramBean)) {
					paramBean = moduleBean.createPropertyItem(paramDefs[j][0]);
					tempCreated = true;
				}
				else if (moduleBean.isArray(paramDefs[j][0])) {
				    // we will only take the 1st one (assume all modifiable info will be contained in that bean)
					paramBean = Array.get(paramBean, 0);
				}

				// A section whose value is not a DescriptorBean gets no map under sections, so the
				// save, commit and rollback methods never see it.
				if (paramBean instanceof DescriptorBean) {
					Map<String, Object> beanInfoMap = new HashMap<String, Object>();
					sections.put(paramDefs[j][0], beanInfoMap);

					WLSDeployConfigBean bean = 
						(new WLSDeployConfigBean((DescriptorBean) paramBean));
					beanInfoMap.put(KEY_DEPLOY_CONFIG_BEAN, bean);
					beanInfoMap.put(KEY_TEMP_CREATED, tempCreated);
					beanInfoMap.put(KEY_MODULE_BEAN, moduleBean);
					beanInfoMap.put(KEY_SEC_LABEL, 
							_deployModel.getLocalizedMessage(paramDefs[j][1]));

					Map<String, Object> propList = new HashMap<String, Object>();

					List<Object> childProperties = bean.getPropertyList();
					int size = childProperties.size();
					for (int l = 0; l < size; l++) {
						String subPropName = (String) childProperties.get(l);
						// Only changeable properties enter propList; "value" holds the string form
						// for editing and "oldValue" holds the raw value that _rollbackProperties
						// writes back.
						boolean isChangeable = bean.isChangable(subPropName);
						if (isChangeable) {
	
						    String subPropVal = 
							bean.getPropertyStringValue(subPropName);

						    Map propDate = new HashMap();
						    String labelID = 
						    	getPropertyLabelMsgID(paramDefs[j][0], subPropName);
						    String descID = 
						    	getPropertyDescMsgID(paramDefs[j][0], subPropName);

						    // name
						    propDate.put("name", subPropName);
						    propDate.put("value", subPropVal);
						    propDate.put("oldValue", 
						    		bean.getPropertyValue(subPropName));
						    propDate.put("label", 
						    		_deployModel.getLocalizedMessage(labelID));
						    propDate.put("type", 
						    		bean.getPropertyType(subPropName));
						    propDate.put("default", 
						    		bean.getPropertyDefaultStringValue(subPropName));
						    propDate.put("desc",
						    		_deployModel.getLocalizedMessage(descID));

						    // support select-many tag
						    String[] tags = bean.getPropertyTags(subPropName);
						    if (tags != null && tags.length > 0) {
								propDate.put("tags", GeneralUtil
										.getSelectChoiceUIData(tags));
						    }

						    // sub property name
						    propList.put(subPropName, propDate);
						}
					}

					beanInfoMap.put(KEY_PROP_LIST, propList);
				} 
			}

			List<Object> resMappings = new ArrayList<Object>();
			entry.put(KEY_RES_MAPPLINGS, resMappings);
			entry.put(KEY_INCOMPLETE_RES_REF_MAPPINGS, Boolean.FALSE);
			// The instance field is shared by all modules and is reset once before the loop, so
			// it reflects every module processed, while the per-entry flag keeps each module's
			// own state.
			// The cast passes through Object because the declared type of the root bean is
			// DeployConfigBean; a root bean of another class makes this line throw
			// ClassCastException.
			WLSDeployConfigBean dbean = new WLSDeployConfigBean(((WebLogicDDBeanRoot)((WLSDeployConfigBean)(Object)moduleBean).getDConfigBean().getDDBean()).getDescriptorBean());

			 // for resource reference mapping tree
			for (int j = 0; j < resMappingDefs.length; j++) {
				// The category is the reference array of the standard descriptor; a null category
				// still counts as an array, so the mappings are listed but stay without a type or
				// ddBean.
				Object category = dbean.getPropertyValue(resMappingDefs[j][0]);
				boolean isArray = (category==null || category.getClass().isArray());
				if (isArray) {
					// A category node is created only when the config bean holds at least one
					// mapping bean under the column 2 property.
					Object resMapConfigBeans = 
						moduleBean.getPropertyValue(resMappingDefs[j][2]);
					if (resMapConfigBeans != null &&
						resMapConfigBeans.getClass().isArray() &&
							Array.getLength(resMapConfigBeans) != 0) {

						// create an category node
						AbstractTreeNode categoryNode = 
							new AbstractTreeNode(getDeployModel().
								getLocalizedMessage(resMappingDefs[j][1]));
						categoryNode.setGroupNode(true);
						
						// add categoryNode to mappings in the modules node
						resMappings.add(categoryNode);

						// Matching resMapConfigBeans with the category beans and add them to the category node
						for (int l=0; l<Array.getLength(resMapConfigBeans); l++) {
							Object resObj = Array.get(resMapConfigBeans, l);
							// Array elements that are null or not DescriptorBeans are skipped and
							// get no tree node.
							if (resObj != null && DescriptorBean.class.isAssignableFrom(resObj.getClass())) {
								WLSDeployConfigBean matchedConfigBean = new WLSDeployConfigBean((DescriptorBean) resObj);
								
								String resName = matchedConfigBean.getPropertyStringValue(resMappingDefs[j][4]);
								String resType = "";								
								// add node to categoryNode
								AbstractTreeNode node = new AbstractTreeNode(resName);
								categoryNode.addChild(node);
								
								// find type
								WLSDeployConfigBean ddbean = null;
								if (category != null) {
									for (int p=0; p<Array.getLength(category); p++) {
										Object odObj = Array.get(category, p);
										if (odObj != null && DescriptorBean.class.isAssignableFrom(odObj.getClass())) {
											WLSDeployConfigBean candidate = new WLSDeployConfigBean(((DescriptorBean) odObj));
											String resName1 = candidate.getPropertyStringValue(resMappingDefs[j][4]);
											// References are matched by name; if none matches, the
											// type stays empty and ddbean stays null.
											if (resName!=null && resName1!=null && resName1.equals(resName)) {
												ddbean = candidate;
												resType = ddbean.getPropertyStringValue(resMappingDefs[j][5]);
												break;
											}
										}
									}
								}
								// resource mapping beans are never temp created
								boolean tempCreated = false;
								
								// Get JNDI name
								String jndiName = matchedConfigBean.getPropertyStringValue(resMappingDefs[j][6]);
								if (jndiName != null && jndiName.trim().length()!=0) {
								}else {
									// A null or blank JNDI name marks both the module entry and
									// the shared field; later references in the same call never
									// reset either one to false.
									incompleteResRefMappings = true;
									entry.put(KEY_INCOMPLETE_RES_REF_MAPPINGS, Boolean.TRUE);
									s_log.fine("setting incompleteResRefMappings to true");
								}
								
								// store configBean, name and type information
								node.setProperty(KEY_RES_DDBEAN, ddbean);
								node.setProperty(KEY_RES_DCBEAN, matchedConfigBean);
								node.setProperty(KEY_TEMP_CREATED, tempCreated);
								node.setProperty(KEY_RES_NAME, resName);
								node.setProperty(KEY_RES_TYPE, resType);
								// propList holds one entry, keyed by the JNDI property name, whose
								// value and oldValue both start as the current JNDI name, so the
								// save and rollback methods handle reference nodes the same way as
								// general sections.
								Map<String, Object> propList = new HashMap<String, Object>();
								Map propDate = new HashMap();
								propDate.put("name", resMappingDefs[j][6]);
								propDate.put("value", jndiName);
								propDate.put("oldValue", jndiName);
								propList.put(resMappingDefs[j][6], propDate);
								node.setProperty(KEY_PROP_LIST, propList);
							}
						}
					}
				}
			}
			// Both titles take the module name as argument {0} of the localized pattern.
			String titleTemp1 = 
				DeployModelUtil
					.getLocalizedMessage("CONFIG_WEB_MODULE_POPUP_TITLE_GENERAL_CONFIG");
			String titleTemp2 = 
				DeployModelUtil
					.getLocalizedMessage("CONFIG_WEB_MODULE_POPUP_TITLE_RES_CONFIG");
			 		String msg1 = MessageFormat.format(titleTemp1, new String[] {moduleName});
			 		String msg2 = MessageFormat.format(titleTemp2, new String[] {moduleName});
					entry.put(KEY_WEB_DESCRIPTOR_CONFIG_TITLE, msg1);
					entry.put(KEY_WEB_MAPPLINGS_CONFIG_TITLE, msg2);
		}
		// The entries are copied into a list in the TreeSet's order.
		List<Object> re = new ArrayList<Object>();
		re.addAll(result);
		return re;
	} 

	
	/**
	 * Writes each "value" string through setPropertyVal and returns true if at least one write
	 * reported a change. Each changed property map also gets "valueUpdated"; an unchanged one is
	 * left as it was.
	 */
	@Override
	protected boolean _saveProperties(WLSDeployConfigBean bean, Map<String, Object> propList) throws Exception {
		// track whether the bean is updated
		boolean updated = false;

		// save each property of the bean
		Iterator it = propList.keySet().iterator();
		while (it.hasNext()) {
			String propName = (String) it.next();
			Map propDate = (Map) propList.get(propName);
			String value = (String) propDate.get("value");

			boolean propUpdated = bean.setPropertyVal(propName, value);
			if (propUpdated) {
				updated = true;
				propDate.put("valueUpdated", propUpdated);
			}
		}

		return updated;
	}

	/**
	 * Writes "oldValue" back for every property in the list, whether or not a save changed it.
	 */
	@Override
	protected void _rollbackProperties(WLSDeployConfigBean bean, Map<String, Object> propList) throws Exception {
		// roll back properties
		Iterator it = propList.keySet().iterator();
		while (it.hasNext()) {
			String propName = (String) it.next();
			Map propDate = (Map) propList.get(propName);
			Object oldValue = propDate.get("oldValue");
			bean.setPropertyVal(propName, oldValue);
		}
	}
	
	/**
	 * Saves the general sections of one module entry. KEY_UPDATED is set on each section map as
	 * true or false, but on the entry only when it is true, so a true on the entry is never
	 * cleared here.
	 */
	public void saveGeneralConfig(Map<String, Object> data) throws Exception { 				 
		Map<String, Object> sections = 
			(Map<String, Object>) data.get(KEY_GENERAL_PARAMS);
		if (sections == null) 
			return;

		Iterator iter = sections.keySet().iterator();
		while (iter.hasNext()) {
			String sectionName = (String) iter.next();
			Map<String, Object> beanInfoMap = 
				(Map<String, Object>)sections.get(sectionName);
			WLSDeployConfigBean bean = 
				(WLSDeployConfigBean) beanInfoMap.get(KEY_DEPLOY_CONFIG_BEAN); 
			Map<String, Object> propList = 
				(Map<String, Object>)beanInfoMap.get(KEY_PROP_LIST);

			if (bean != null && propList != null) {
				boolean updated = _saveProperties(bean, propList);
				beanInfoMap.put(KEY_UPDATED, updated);
				if (updated)
					data.put(KEY_UPDATED, updated);
			}
		}
	} 

	/**
	 * Saves every reference node of one module entry and records KEY_UPDATED on each changed node
	 * and on the entry.
	 */
	public void saveResMappings(Map<String, Object> data) throws Exception { 				 		
		List<Object> resMappings = (List<Object>) data.get(KEY_RES_MAPPLINGS);
		if (resMappings == null)
			return;
		boolean anyUpdated = false;
		boolean incomplete = false;
		for (int i = 0; i < resMappings.size(); i++) {
			AbstractTreeNode categoryNode = 
				(AbstractTreeNode) resMappings.get(i);

			List children = categoryNode.getChildren();
			for (int j = 0; j < children.size(); j++) { 
				AbstractTreeNode node = 
					(AbstractTreeNode) children.get(j);

				WLSDeployConfigBean bean = 
					(WLSDeployConfigBean) node.getProperty(KEY_RES_DCBEAN);

				Map<String, Object> propList = 
					(Map<String, Object>)node.getProperty(KEY_PROP_LIST);

				boolean updated = _saveProperties(bean, propList);
				if (updated) {
					node.setProperty(KEY_UPDATED, updated);
					data.put(KEY_UPDATED, updated);
					anyUpdated = true;
				}
				// Every node's values are checked, changed or not. For example, if one reference
				// has a JNDI name and another is blank, incomplete ends as true.
				Iterator vit = propList.values().iterator();
				while (vit.hasNext()) {
					String v = (String) ((Map) vit.next()).get("value");
					if (v == null || v.trim().length() == 0)
						incomplete = true;
				}
			}
		}
		// After a change the incomplete flag is recomputed from all references of the module.
		if (anyUpdated) {
			data.put(KEY_INCOMPLETE_RES_REF_MAPPINGS, Boolean.valueOf(incomplete));
			incompleteResRefMappings = incomplete;
		}
	} 

	/**
	 * Keeps all saved changes and removes only those temp-created sections that no save marked
	 * updated; reference nodes are iterated but left unchanged.
	 */
	public void commitAll (List<Object> data) throws Exception {
		for (int i = 0; i < data.size(); i++) {
		    	Map<String, Object> entry = (Map<String, Object>) data.get(i);
			Map<String, Object> generalConfig = (Map<String, Object>) entry.get(KEY_GENERAL_PARAMS);
			if (generalConfig != null) {

				Iterator iter = generalConfig.keySet().iterator();
				while (iter.hasNext()) {
					String sectionName = (String) iter.next();
					Map<String, Object> beanInfoMap = (Map<String, Object>)generalConfig.get(sectionName);
					Boolean updated = (Boolean) beanInfoMap.get(KEY_UPDATED);
					Boolean tempCreated = (Boolean) beanInfoMap.get(KEY_TEMP_CREATED);
					if ((updated == null || !updated) && (tempCreated != null && tempCreated)) {
						// Remove the temp created sections that were not updated
						DeployConfigBean bean = (DeployConfigBean) beanInfoMap.get(KEY_MODULE_BEAN);
						bean.removePropertyItem(sectionName);
					}
				}
			}

			List<Object> resMappings = (List<Object>) entry.get(KEY_RES_MAPPLINGS);
			if (resMappings != null) {

				for (int l = 0; l < resMappings.size(); l++) {
					AbstractTreeNode categoryNode = (AbstractTreeNode) resMappings.get(l);
	
					List children = categoryNode.getChildren();
					for (int j = 0; j < children.size(); j++) { 
						AbstractTreeNode node = (AbstractTreeNode) children.get(j);
	
						Boolean updated = (Boolean)node.getProperty(KEY_UPDATED);
						Boolean tempCreated = (Boolean)node.getProperty(KEY_TEMP_CREATED);
						if ((updated == null || !updated) && (tempCreated != null && tempCreated)) {
							// Actually nothing to do here
						}				    
					}
				}
			}
		}
	}
	
	/**
	 * Undoes the edits of every module entry: temp-created sections are removed from the module
	 * bean, and the other sections and every reference node get their "oldValue" written back.
	 */
	public void rollbackAll (List <Object> data) throws Exception {
	
		for (int i = 0; i < data.size(); i++) {
		    	Map<String, Object> entry = (Map<String, Object>) data.get(i);
			Map<String, Object> generalConfig = (Map<String, Object>) entry.get(KEY_GENERAL_PARAMS);
			if (generalConfig != null) {
            s_log.fine("------- rolling back general config");			    
			    	Iterator iter = generalConfig.keySet().iterator();
				while (iter.hasNext()) {
					String sectionName = (String) iter.next();
					Map<String, Object> beanInfoMap = (Map<String, Object>)generalConfig.get(sectionName);
					WLSDeployConfigBean bean = 
						(WLSDeployConfigBean) beanInfoMap.get(KEY_DEPLOY_CONFIG_BEAN); 
					Map<String, Object> propList = 
						(Map<String, Object>)beanInfoMap.get(KEY_PROP_LIST);
					
					if (bean != null && propList != null) {
						Boolean tempCreated = (Boolean) beanInfoMap.get(KEY_TEMP_CREATED);
						// Remove the temp created section if there is any
						if (tempCreated != null && tempCreated) {
						    ((DeployConfigBean) beanInfoMap.get(KEY_MODULE_BEAN)).removePropertyItem(sectionName);
						    // A removed section is skipped, because there is nothing left on the
						    // module bean to restore.
						    continue;
						}
					    
						_rollbackProperties(bean, propList);
					}
				}
		   	}
		   	
			List<Object> resMappings = (List<Object>) entry.get(KEY_RES_MAPPLINGS);
			if (resMappings != null) {
            s_log.fine("------- rolling back resMappings");				
				for (int l = 0; l < resMappings.size(); l++) {
					AbstractTreeNode categoryNode = (AbstractTreeNode) resMappings.get(l);
	
					List children = categoryNode.getChildren();
					for (int j = 0; j < children.size(); j++) { 
					    
					    	AbstractTreeNode node = (AbstractTreeNode) children.get(j);
						Boolean tempCreated = (Boolean) node.getProperty(KEY_TEMP_CREATED);
						WLSDeployConfigBean bean = 
						(WLSDeployConfigBean) node.getProperty(KEY_RES_DCBEAN);
						Map<String, Object> propList = 
						(Map<String, Object>)node.getProperty(KEY_PROP_LIST);
					   
						_rollbackProperties(bean, propList);
					}
				}
			}	
		}
	}

}
