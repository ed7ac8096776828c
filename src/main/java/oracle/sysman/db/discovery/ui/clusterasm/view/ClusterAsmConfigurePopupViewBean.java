/*
 * Backs a popup that edits a cluster ASM target and its member instances, which are shown in three
 * tables: ASM, proxy and IO server. The bean keeps no state of its own; every handler reaches the
 * page model resolved from page-flow scope. Selection listeners record the chosen row's entity.
 * Add and remove handlers edit both a table list and the shared members list, tagging entities
 * with status 2 when created here and 3 when removed. Test handlers build connection properties
 * and post FacesMessages. On submit, the edited name and properties go onto the original cluster
 * ASM entity, members are folded into its child targets by status, and table selections are
 * cleared.
 */
package oracle.sysman.db.discovery.ui.clusterasm.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.ASMTargetConnectionTester;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmConfigurePopupPageModel;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmInstanceTableUIRow;
import oracle.sysman.db.discovery.util.asm.ASMUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class ClusterAsmConfigurePopupViewBean {
	
	private static final Log4jLogger m_log = Log4jLogger
	.getLogger(ClusterAsmConfigurePopupViewBean.class);

	/**
	 * EL expression for the page model, evaluated on each getPageModel call, so the model's
	 * lifetime follows the page flow rather than this bean.
	 */
	protected static String CONFIGURE_POPUP_PAGE_MODEL = "#{pageFlowScope.db_clusterasm_configurepopup_pagemodel}";

	/**
	 * 
	 * @return ClusterAsmConfigurePopupPageModel instance
	 */
	public ClusterAsmConfigurePopupPageModel getPageModel() {
		// A fresh lookup on every call, so repeated getPageModel() calls within one handler all
		// reach whatever object page-flow scope holds at that moment.
		ClusterAsmConfigurePopupPageModel pageModel = (ClusterAsmConfigurePopupPageModel) AdfUtil
		.evaluateExpression(CONFIGURE_POPUP_PAGE_MODEL,
				ClusterAsmConfigurePopupPageModel.class);
		return pageModel;
	}

	/**
     * 
     * @param se - SelectionEvent object
     */
    public void clusterAsmInstanceTableSelectionListener(SelectionEvent se) {
        List tableList = TableUtilBean.getSelectedRowData(se);
        // Only a single-row selection is recorded; an empty or multi-row selection leaves the
        // previous selected entity and the invalid-row flag unchanged.
        if (tableList != null && tableList.size() == 1) {
            getPageModel().setSelectedClusterAsmInstance(((ClusterAsmInstanceTableUIRow) tableList.get(0)).getAsmInstance());
    		getPageModel().setIsInvalidClusterAsmInstanceTableRowSelected(false);
		}
	}

	/**
	 * 
	 * @param se - SelectionEvent object
	 */
	public void clusterAsmProxyInstanceTableSelectionListener(SelectionEvent se) {
	    // Same rule as the ASM table listener, applied to the proxy table's selection and flag.
	    List tableList = TableUtilBean.getSelectedRowData(se);
	    if (tableList != null && tableList.size() == 1) {
    		getPageModel().setSelectedClusterAsmProxyInstance(((ClusterAsmInstanceTableUIRow) tableList.get(0)).getAsmInstance());
    		getPageModel().setIsInvalidClusterAsmProxyInstanceTableRowSelected(false);
	    }
	}

	public void clusterAsmIOSInstanceTableSelectionListener(SelectionEvent se) {
	    // Same rule as the ASM table listener, applied to the IO server table's selection and
	    // flag.
	    List tableList = TableUtilBean.getSelectedRowData(se);
	    if (tableList != null && tableList.size() == 1) {
    		getPageModel().setSelectedClusterAsmIOServerInstance(((ClusterAsmInstanceTableUIRow) tableList.get(0)).getAsmInstance());
    		getPageModel().setIsInvalidClusterAsmIOSInstanceTableRowSelected(false);
	    }
	}


	/**
	 * 
	 * @param event -
	 *            jsf ActionEvent object
	 */
	public void removeClusterAsmInstance(ActionEvent event) {
	    // Requires a selected instance; the status is read before removal because it decides
	    // whether the entity leaves the members list or stays there tagged for deletion.
	    int status = getPageModel().getSelectedClusterAsmInstance().getStatus();
		getPageModel().getClusterAsmUiInstances().remove(
				getPageModel().getSelectedClusterAsmInstance());
		// A row created in this popup (status 2) is dropped from members, so submit never creates
		// a child target for it. Any other row stays in members with status 3, so
		// syncResultsWithEntites removes its matching child target on submit.
		if(status == 2){
		    getPageModel().getMembers().remove(getPageModel().getSelectedClusterAsmInstance());
		}else{
			//set status to be Removed
		    getPageModel().getSelectedClusterAsmInstance().setStatus(3);
		}
		// Once the table is emptied, the invalid-row flag is raised, since no row is left to act
		// on.
		if(getPageModel().getClusterAsmUiInstances() == null || getPageModel().getClusterAsmUiInstances().size() == 0 ){
            getPageModel().setIsInvalidClusterAsmInstanceTableRowSelected(true);
        }
	}

	/**
	 * 
	 * @param event - jsf ActionEvent object
	 */
	public void removeClusterAsmProxyInstance(ActionEvent event) {
	    // Proxy counterpart of removeClusterAsmInstance, with the same status 2 versus status 3
	    // handling.
	    int status = getPageModel().getSelectedClusterAsmProxyInstance().getStatus();
		getPageModel().getClusterAsmUiProxyInstances().remove(
				getPageModel().getSelectedClusterAsmProxyInstance());
		if(status == 2){
		    getPageModel().getMembers().remove(getPageModel().getSelectedClusterAsmProxyInstance());
		}else{
			//set status to be Removed
		    getPageModel().getSelectedClusterAsmProxyInstance().setStatus(3);
		}
	    if(getPageModel().getClusterAsmUiProxyInstances() == null || getPageModel().getClusterAsmUiProxyInstances().size() == 0 ){
            getPageModel().setIsInvalidClusterAsmProxyInstanceTableRowSelected(true);
        }
	}

    public void removeClusterAsmIOSInstance(ActionEvent event) {
        // IO server counterpart of removeClusterAsmInstance, with the same status handling and
        // empty-table flag.
        int status = getPageModel().getSelectedClusterAsmIOServerInstance().getStatus();
        getPageModel().getClusterAsmUiIOServerInstances().remove(
                getPageModel().getSelectedClusterAsmIOServerInstance());
        if(status == 2){
            getPageModel().getMembers().remove(getPageModel().getSelectedClusterAsmIOServerInstance());
        }else{
            //set status to be Removed
            getPageModel().getSelectedClusterAsmIOServerInstance().setStatus(3);
        }
        if(getPageModel().getClusterAsmUiIOServerInstances() == null || getPageModel().getClusterAsmUiIOServerInstances().size() == 0 ){
            getPageModel().setIsInvalidClusterAsmIOSInstanceTableRowSelected(true);
        }
    }
	
	public void addClusterAsmInstance(ActionEvent event) {
 		try {
			// New ASM member with blank name and connection fields. syncResultsWithEntites skips
			// members whose target name is null or empty, so a row that is never named is ignored
			// at submit.
			ASMTargetEntity entityToAdd = new ASMTargetEntity(new TargetInstance("osm_instance", "+ASM"));
			entityToAdd.setTargetName("");
			entityToAdd.addProperty("MachineName", "");
			entityToAdd.addProperty("Port", "");
			entityToAdd.addProperty("SID", "");
			// ServiceName is added only when DBUtil.showServiceName() is true;
			// syncResultsWithEntites applies the same check when copying properties to child
			// targets.
			boolean showServiceName = DBUtil.showServiceName();
			if (showServiceName) {
				entityToAdd.addProperty("ServiceName", "");
			}
			entityToAdd.addProperty("Protocol", "TCP");
			// Status 2 marks the entity as created in this popup; the remove handlers and
			// syncResultsWithEntites both branch on it.
			entityToAdd.setStatus(2);
			// Goes into members before the table list, which is created if null. An exception
			// after this point leaves the entity in members but not in the table.
			getPageModel().getMembers().add(entityToAdd);
			if(getPageModel().getClusterAsmUiInstances() != null){
			    getPageModel().getClusterAsmUiInstances().add(entityToAdd);
			}else{
			    getPageModel().setClusterAsmUiInstances(new ArrayList<ASMTargetEntity>());
			    getPageModel().getClusterAsmUiInstances().add(entityToAdd);
			}
			getPageModel().setIsInvalidClusterAsmInstanceTableRowSelected(false);
		} catch(Exception ex) {
			m_log.error("ClusterAsmConfigurePopupPageModel-addClusterAsmInstance-error", ex);
		}
	}
	
 	public void addClusterAsmIOSInstance(ActionEvent event) {
         try {
             // Same construction as addClusterAsmInstance, but with the IO server target type and
             // the "+IOS" instance name.
             ASMTargetEntity entityToAdd = new ASMTargetEntity(new TargetInstance("osm_ioserver", "+IOS"));
             entityToAdd.setTargetName("");
             entityToAdd.addProperty("MachineName", "");
             entityToAdd.addProperty("Port", "");
             entityToAdd.addProperty("SID", "");
             boolean showServiceName = DBUtil.showServiceName();
             if (showServiceName) {
                 entityToAdd.addProperty("ServiceName", "");
             }
             entityToAdd.addProperty("Protocol", "TCP");
             entityToAdd.setStatus(2);
             getPageModel().getMembers().add(entityToAdd);
             if(getPageModel().getClusterAsmUiIOServerInstances() != null){
                 getPageModel().getClusterAsmUiIOServerInstances().add(entityToAdd);
             }else{
                 getPageModel().setClusterAsmUiIOServerInstances(new ArrayList<ASMTargetEntity>());
                 getPageModel().getClusterAsmUiIOServerInstances().add(entityToAdd);
             }
             getPageModel().setIsInvalidClusterAsmIOSInstanceTableRowSelected(false);
         } catch(Exception ex) {
             m_log.error("ClusterAsmConfigurePopupPageModel-addClusterAsmIOSInstance-error", ex);
         }
    }

	public void addClusterAsmProxyInstance(ActionEvent event) {
        try {
            // Same construction as addClusterAsmInstance, but with the proxy target type and the
            // "+APX" instance name.
            ASMTargetEntity entityToAdd = new ASMTargetEntity(new TargetInstance("osm_proxy", "+APX"));
            entityToAdd.setTargetName("");
            entityToAdd.addProperty("MachineName", "");
            entityToAdd.addProperty("Port", "");
            entityToAdd.addProperty("SID", "");
            boolean showServiceName = DBUtil.showServiceName();
            if (showServiceName) {
                entityToAdd.addProperty("ServiceName", "");
            }
            entityToAdd.addProperty("Protocol", "TCP");
            entityToAdd.setStatus(2);
            getPageModel().getMembers().add(entityToAdd);
            if(getPageModel().getClusterAsmUiProxyInstances() != null){
                getPageModel().getClusterAsmUiProxyInstances().add(entityToAdd);
            }else{
                getPageModel().setClusterAsmUiProxyInstances(new ArrayList<ASMTargetEntity>());
                getPageModel().getClusterAsmUiProxyInstances().add(entityToAdd);
            }
            getPageModel().setIsInvalidClusterAsmProxyInstanceTableRowSelected(false);
        } catch(Exception ex) {
            m_log.error("ClusterAsmConfigurePopupPageModel-addClusterAsmProxyInstance-error", ex);
        }
	}

	public void testClusterAsmConnection(ActionEvent event) {
	    // Tests the cluster target as edited in the popup: a copy carries the edited properties,
	    // so the selected entity itself is not changed by the test.
	    ClusterASMTargetEntity clusterAsmEntity = getPageModel().getSelectedClusterAsm();
	    ClusterASMTargetEntity copyInstance = null;
	    try {
			//Create a copy with current properties
		    copyInstance = clusterAsmEntity.createAndGetACopy();
		    //Copy all the properties
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(getPageModel().getClusterAsmAllPropertiesMap().values());
			// Each value from the popup's all-properties map is written onto the copy through
			// addProperty.
			for (TargetEntityProperty prop : properties) {
				copyInstance.addProperty(prop.getPropertyName(), prop.getPropertyValue());
			}
		} catch (CloneNotSupportedException ex) {
			m_log.error("Unable to clone ClusterASMTargetEntity for test connection", ex);
		}
	    // If cloning failed, the test runs on the selected entity itself, without the edited
	    // properties copied in, and that entity is then marked selected.
	    if(copyInstance == null){
	    	copyInstance = clusterAsmEntity;
	    }
	    copyInstance.setIsSelected(true);
        TargetEntityList entityList = new TargetEntityList();
        entityList.getTargetEntities().add(copyInstance);
        // The tester runs over a one-entry TargetEntityList holding the copy; its result is
        // treated as a list of message strings.
        List<String> errors = (List) ASMTargetConnectionTester.newInstance(entityList).testConnection(null);
        FacesMessage fm = null;
        ResourceBundle resourceBundle =  ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        for(String error : errors) {
            if(error!=null) {
                // The bundle's success text minus its first five characters is the match key:
                // messages containing it are posted as info, and all others as errors. Null
                // entries are skipped.
                if(error.contains(resourceBundle.getString(
                    "DB_TEST_CONN_SUCCESS_MSG").substring(5))) {
                    fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, error);
                } else {                    
                    fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, error);
                }
                FacesContext.getCurrentInstance().addMessage(null, fm);
            }
         }   
        // An empty result list still gives the user feedback, through the generic success message.
        if(errors.isEmpty()) {
            fm = new FacesMessage(FacesMessage.SEVERITY_INFO,null,resourceBundle.getString( 
            "TEST_CONNECTION_SUCCESS_MSG"));
            FacesContext.getCurrentInstance().addMessage(null, fm);
        }
	}

	/**
	 * 
	 * @param event - jsf ActionEvent object
	 */
	public void testClusterAsmInstanceConnection(ActionEvent event) {
	    // Unlike the proxy and IO server tests, this always passes true to getInstanceProperties
	    // and to testConnection, instead of consulting isServiceNamePropSet.
	    ASMTargetEntity asmEntity = getPageModel().getSelectedClusterAsmInstance();
	    LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap = getPageModel().getClusterAsmAllPropertiesMap();
	    Map<String, String> props = ASMUtil.getInstanceProperties(asmEntity, clusterAsmAllPropertiesMap, true);
	    FacesMessage fm = ASMUtil.testConnection(props, true);
        FacesContext.getCurrentInstance().addMessage(null, fm);
	}

	/**
	 * Reads the show-servicename setting from ConfigManager with a default of false. Any exception
	 * while reading it also yields false, so callers always get a value.
	 */
	public static boolean isServiceNamePropSet() {
		boolean result = false;

		String propName = "oracle.sysman.db.show_servicename";

		try {
			ConfigManager confMgr = ConfigManager.getInstance();
			result = confMgr.getBooleanProperty(propName, false);
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	/**
	 * 
	 * @param event -
	 *            jsf ActionEvent object
	 */
	public void testClusterAsmProxyInstanceConnection(ActionEvent event) {
	    ASMTargetEntity asmProxyEntity = getPageModel().getSelectedClusterAsmProxyInstance();
		LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap = getPageModel().getClusterAsmAllPropertiesMap();
		
		// The config setting decides whether getInstanceProperties includes service-name handling
		// for this proxy instance.
		boolean serviceNamePropSetOrAsmInstance = isServiceNamePropSet();

		Map<String, String> props = ASMUtil.getInstanceProperties(asmProxyEntity, clusterAsmAllPropertiesMap, serviceNamePropSetOrAsmInstance);
		FacesMessage fm = ASMUtil.testConnection(props, false);
        FacesContext.getCurrentInstance().addMessage(null, fm);
	}

	/**
	 * 
	 * @param event -
	 *            jsf ActionEvent object
	 */
	public void testClusterAsmIOSInstanceConnection(ActionEvent event) {
	    ASMTargetEntity iosEntity = getPageModel().getSelectedClusterAsmIOServerInstance();
		LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap = getPageModel().getClusterAsmAllPropertiesMap();
		
		// Same property choice as the proxy test, applied to the selected IO server instance.
		boolean serviceNamePropSetOrAsmInstance = isServiceNamePropSet();

		Map<String, String> props = ASMUtil.getInstanceProperties(iosEntity, clusterAsmAllPropertiesMap, serviceNamePropSetOrAsmInstance);
		FacesMessage fm = ASMUtil.testConnection(props, false);
        FacesContext.getCurrentInstance().addMessage(null, fm);
	}

	public void doSubmit() {
	    // Requires an original cluster ASM entity; both its name and its display name take the
	    // popup's target name.
	    ASMTargetEntity origClusterAsm = getPageModel().getOrigClusterAsm();
		origClusterAsm.getTgtInstance().setName(getPageModel().getTargetName());
		origClusterAsm.getTgtInstance().setDisplayName(getPageModel().getTargetName());
		//Get the collected properties from Wizard UI & copy it to original cluster asm entity
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(getPageModel().getClusterAsmAllPropertiesMap().values());
		// Each collected property is written onto the original entity through addProperty, in the
		// map's iteration order.
		for (TargetEntityProperty prop : properties) {
			origClusterAsm.addProperty(prop.getPropertyName(), prop.getPropertyValue());
		}
		// Child targets are synchronised only after the cluster-level properties are set, then
		// every table selection is cleared.
		syncResultsWithEntites(getPageModel().getMembers());
		//Reset all table row selections
		resetInstancesTableRowSelection();

	}

	/**
	 * Copies the members' settings onto the child targets of the original cluster ASM,
	 * adding new members and dropping removed ones.
	 */
	private void syncResultsWithEntites(List<ASMTargetEntity> clusterAsmInstances) {

		// Collects new child targets separately from the removal list, so neither changes
		// childTgts while the loop is still calling indexOf on it.
		List<TargetInstance> childNewTgts = new ArrayList<TargetInstance>();
		List<TargetInstance> childTgts = null;

		childTgts = getPageModel().getOrigClusterAsm().getChildTargets();
		TargetInstance childTgt = null;
		List<TargetInstance> targetsToRemove = new ArrayList<TargetInstance>();
		int index = 0;
		int status = 0;
		for (ASMTargetEntity clusterAsmInstance : clusterAsmInstances) {
			// Unnamed members, such as rows added but never filled in, are not synchronised at
			// all.
			if ((clusterAsmInstance.getTargetName() == null)
					|| (clusterAsmInstance.getTargetName().isEmpty())) {
				continue;
			}
			status = clusterAsmInstance.getStatus();
			// Matches the member to an existing child through indexOf on its parent target
			// instance; -1 means no existing child.
			index = childTgts.indexOf(clusterAsmInstance
					.getParentTargetInstance());
			if (index != -1) {
				childTgt = childTgts.get(index);
				// Status 0 or 1 updates the matched child in place. OracleHome always comes from
				// the original cluster entity, not from the member.
				if ((status == 1)
						|| (status == 0)) {
					childTgt.setName(clusterAsmInstance.getTargetName());
					childTgt.addProperty(new TargetProperty("MachineName",
							clusterAsmInstance.getProperty("MachineName")));
					childTgt.addProperty(new TargetProperty("Port",
							clusterAsmInstance.getProperty("Port")));
					childTgt.addProperty(new TargetProperty("SID",
							clusterAsmInstance.getProperty("SID")));
					boolean showServiceName = DBUtil.showServiceName();
					if (showServiceName) {
						childTgt.addProperty(new TargetProperty("ServiceName",
								clusterAsmInstance.getProperty("ServiceName")));
					}
					childTgt.addProperty(new TargetProperty("OracleHome",
							getPageModel().getOrigClusterAsm().getProperty(
									"OracleHome")));
					childTgt.addProperty(new TargetProperty("Protocol",
							clusterAsmInstance.getProperty("Protocol")));
				}
			}

			// A status-2 member contributes its own TargetInstance as a new child. Its host is the
			// member's host name, and the EMD URL is looked up by that host, giving null when the
			// host is not in the map.
			if (status == 2) {
				TargetInstance childNewTgt = clusterAsmInstance
						.getTgtInstance();
				childNewTgt.setName(clusterAsmInstance.getTargetName());
				childNewTgt.setHost(clusterAsmInstance.getHostName());
				childNewTgt.setEmdUrl(getPageModel().getEmdURLs().get(clusterAsmInstance.getHostName()));
				childNewTgt.setDisplayName(clusterAsmInstance
						.getTargetName());
				childNewTgt.addProperty(new TargetProperty("MachineName",
						clusterAsmInstance.getProperty("MachineName")));
				childNewTgt.addProperty(new TargetProperty("Port",
						clusterAsmInstance.getProperty("Port")));
				childNewTgt.addProperty(new TargetProperty("SID",
						clusterAsmInstance.getProperty("SID")));
				boolean showServiceName = DBUtil.showServiceName();
				if (showServiceName) {
					childNewTgt.addProperty(new TargetProperty(
							"ServiceName", clusterAsmInstance
									.getProperty("ServiceName")));
				}
				childNewTgt.addProperty(new TargetProperty("OracleHome",
						getPageModel().getOrigClusterAsm().getProperty(
								"OracleHome")));
				childNewTgt.addProperty(new TargetProperty("Protocol",
						clusterAsmInstance.getProperty("Protocol")));
				childNewTgts.add(childNewTgt);
			} else if (status == 3) {
				if (index != -1) {
					targetsToRemove.add(childTgt);
				}
			}
		}
		// Removals are applied first and additions appended last. Example: members A(status 0,
		// found), B(status 3, found), C(status 2) leave the child list with A updated, B gone and
		// C at the end.
		if (targetsToRemove != null) {
			childTgts.removeAll(targetsToRemove);
		}
		if (childNewTgts != null) {
			childTgts.addAll(childNewTgts);
		}
	}

	/**
	 * Resets selections of Instances Table
	 */
	private void resetInstancesTableRowSelection(){
		// Clears the selected row keys on the tables obtained from the page model, skipping any
		// that are null.
		RichTable asmInstanceTable = getPageModel().getAsmInstanceTable();
		RichTable asmProxyInstanceTable = getPageModel().getAsmInstanceTable(); 
		if(asmInstanceTable != null){
			asmInstanceTable.setSelectedRowKeys(null);
		}
		if(asmProxyInstanceTable != null){
			asmProxyInstanceTable.setSelectedRowKeys(null);
		}
	}
	
	/**
	 * 
	 * @param valueChangeEvent - ValueChangeEvent object
	 */
	public void hostNameChangeListener(ValueChangeEvent valueChangeEvent) {

	    // With no selection, the first entry of getClusterAsmInstances is used; this fails if that
	    // list is empty. The new value then becomes the MachineName property.
	    if(getPageModel().getSelectedClusterAsmInstance() == null){
	    	getPageModel().setSelectedClusterAsmInstance(getPageModel().getClusterAsmInstances().get(0));
	    }
		getPageModel().getSelectedClusterAsmInstance().addProperty("MachineName",
				(String) valueChangeEvent.getNewValue());
		
	}

	public void asmProxyHostNameChangeListener(ValueChangeEvent valueChangeEvent) {

	    // Proxy counterpart of hostNameChangeListener; it falls back to the first proxy instance
	    // when nothing is selected.
	    if(getPageModel().getSelectedClusterAsmProxyInstance() == null){
	    	getPageModel().setSelectedClusterAsmProxyInstance(getPageModel().getClusterAsmProxyInstances().get(0));
	    }
	    getPageModel().getSelectedClusterAsmProxyInstance().addProperty("MachineName",
				(String) valueChangeEvent.getNewValue());
	}

	public void asmIOSHostNameChangeListener(ValueChangeEvent valueChangeEvent) {

	    // IO server counterpart of hostNameChangeListener; it falls back to the first IO server
	    // instance when nothing is selected.
	    if(getPageModel().getSelectedClusterAsmIOServerInstance() == null){
	        getPageModel().setSelectedClusterAsmIOServerInstance(getPageModel().getClusterAsmIOServerInstances().get(0));
	    }
	    getPageModel().getSelectedClusterAsmIOServerInstance().addProperty("MachineName",
				(String) valueChangeEvent.getNewValue());
	}

	public void submitClusterAsmConfigurePopup(ActionEvent event){
		// The page model is captured before doSubmit, and the popup is closed through cancel()
		// only after the changes have been applied.
		ClusterAsmConfigurePopupPageModel clusterAsmConfigurePopupPageModel = getPageModel();
		this.doSubmit();
		clusterAsmConfigurePopupPageModel.getClusterAsmConfigurePopup().cancel();
	}
}
