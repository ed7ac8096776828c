/*
 * Backs the generic step of an agent-update train, where the user picks a host credential and
 * builds the list of agents to update. The constructor sets up a credential segment bean and runs
 * a named-credential search that fills credList and credNameMap, which is keyed by "name:owner"
 * strings. The chosen credential and the agent list are stored in the train bean's generic data,
 * which most methods look up afresh from pageFlowScope. Agents are added through a target selector
 * whose hidden filters drop agents already listed and include a query over the subscriptions for
 * the train's series. They are removed using the table's current selection.
 */
package oracle.sysman.core.goldagentimage.ui.model.manage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.uimodel.bean.SubscribedAgentDataBean;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class UpdateAgentsGenericView {

	/**
	 * Rows last selected in the agent table. tableSelectionListener replaces this list and
	 * removeTargets uses it.
	 */
	private List<SubscribedAgentDataBean> selectedAgentList = new ArrayList<SubscribedAgentDataBean>(); 

	/**
	 * Bound agent table, refreshed by partial page rendering after agents are added or removed.
	 */
	private RichTable agentListTable;

	/**
	 * Cached train bean. prepareTargetSelector sets it because the anonymous target filter reads
	 * this field, not a fresh lookup, when it checks for duplicates.
	 */
	private UpdateAgentsTrain trainBean;

	private EMCredsSegmentBean credsSegmentBean = null;

	/**
	 * Results of the last named-credential search plus any credentials saved from the dialog since
	 * then. getCredList sorts it in place.
	 */
	private List<EMCredentialInfo> credList;

	/**
	 * Maps a trimmed "name:owner" string to its credential info. Searches and saves add entries
	 * and no method here removes any, so a value chosen in the UI resolves against every
	 * credential seen so far.
	 */
	private Map<String, EMCredentialInfo> credNameMap = new HashMap<String, EMCredentialInfo>();

	private static final Logger m_logger = Logger.getLogger(UpdateAgentsGenericView.class);

	/**
	 * Configuring the segment and loading a default credential at construction makes both ready
	 * for the first render.
	 */
	public UpdateAgentsGenericView() {

		updateCredsSegBean();
	}

	/**
	 * Creates the segment bean only if none is set, then clears its selection and puts it in edit
	 * mode for host credentials in the TARGETS stripe. New credentials are allowed and always
	 * saved, and search by name or by set is turned off. applyInputSettings is called after every
	 * setter. A failure there, or while setting the target type, is reported but does not stop the
	 * credential search that follows.
	 */
	private void updateCredsSegBean() {

		if (credsSegmentBean == null) {
			//creating with solution name="agentupgrade"
			credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("agentupgrade");
		}

		m_logger.info(" CREDS SEGMENT BEAN :"+ credsSegmentBean);

		if (null != credsSegmentBean) {

			credsSegmentBean.clearCurrentSelection();
			credsSegmentBean.setTitle(""); 
			credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			credsSegmentBean.setAlwaysSaveNewCred(true);
			credsSegmentBean.setSearchByCredName(false);
			credsSegmentBean.setSearchByCredSet(false);
			credsSegmentBean.setPasswordVerificationAllowed(true);
			credsSegmentBean.setInstruction(GoldImageUiUtil.getResourceString("CREDENTIAL_PROFILE_INSTRUCTION"));
			try {
				credsSegmentBean.setAuthenticatingTargetType("host");
			} catch (EMCredentialException e2) {
				e2.printStackTrace();
			}
			credsSegmentBean.setNewCredAllowed(true);
			credsSegmentBean.setStripeName("TARGETS");
			try {
				credsSegmentBean.applyInputSettings();
			} catch (EMCredentialException ede) {
				m_logger.severe("Not able to update the credential segment bean.",ede);
			}
		}
	        
		populateCreds();
	}

	/**
	 * Maps the radio value to the stored option: "PPC" in any letter case selects preferred
	 * privileged credentials, and any other value becomes "OPC". Both branches rerun
	 * populateCreds, which resets the selected credential to the last one found.
	 */
	public void credTypeValueChange(ValueChangeEvent valueChangeEvent){
		UpdateAgentsTrain trainBean= getTrainBean();
		String value=(String)valueChangeEvent.getNewValue(); 
			if(value.compareToIgnoreCase("PPC")==0) {
				trainBean.getGenericData().setSelectedCredOption("PPC");
				m_logger.info("\nSetting the Preferred Privileged credential");
				populateCreds();
				
			}
			else{
				trainBean.getGenericData().setSelectedCredOption("OPC"); 
				populateCreds();
				m_logger.info("\n Setting the Override credential");
				m_logger.info("In valueChange: selected: selected priv "+ trainBean.getGenericData().getSelectedCredential() +" "+ trainBean.getGenericData().getSelectedPrivCredential() );

			}
	}

	/**
	 * Searches named credentials in the TARGETS stripe for type oracle_home with host
	 * authentication, an empty target name and no credential-type list, and replaces credList with
	 * the result. Each result is indexed in credNameMap under its trimmed "name:owner" key. If
	 * anything was found, the last result becomes the default: for results a then b, the selected
	 * value becomes b's "name:owner" and b's info becomes the privileged credential. A null or
	 * empty result leaves the previous selection, and a search failure is only logged.
	 */
	public void populateCreds() { 

		UpdateAgentsTrain trainBean= getTrainBean();

		String sTargetName = ""; 		
		String sauthTargetType = "host";
		List<String> credTypeList = null;
		EMSecurityContext smcont=EMSecurityContext.getSecurityContext();
		EMCredentialService cs = smcont.getCredentialService();

		try {
			credList = cs.searchNamedCredentials("TARGETS", sTargetName, "oracle_home", sauthTargetType,credTypeList);
			if (null != credList && credList.size() > 0) {
				for (EMCredentialInfo csInfo : credList) { 
					if (!(this.credNameMap.containsKey(csInfo.getCredentialGuid()))) {
						this.credNameMap.put(		csInfo.getCredName().trim() + ":" + csInfo.getCredOwner().trim(), csInfo);
					}
				}
			}

			if(credList!= null && credList.size()>0){
				int index=credList.size()-1;
				trainBean.getGenericData().setSelectedCredential(credList.get(index).getCredName()+":"+credList.get(index).getCredOwner());
				trainBean.getGenericData().setSelectedPrivCredential(credList.get(index));
				m_logger.info("Populating credentials: Selected credential  "+ trainBean.getGenericData().getSelectedCredential() +" selectedPrivCredenatial "+trainBean.getGenericData().getSelectedPrivCredential());
			}
		} catch (EMCredentialException e) {
			m_logger.severe("Not able to populate credentials.",e);
		}

	}

	/**
	 * Runs each time the credentials popup is fetched. It reapplies the edit settings and also
	 * sets the preferred credential-set usage type.
	 */
	public void popupLaunchListener(PopupFetchEvent popupFetchEvent) {
		getCredsSegmentBean().setNewCredAllowed(true);
		getCredsSegmentBean().setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
		getCredsSegmentBean().setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		getCredsSegmentBean().setSearchByCredName(false);
		getCredsSegmentBean().setSearchByCredSet(false);
	}

	/**
	 * Acts on OK only. It saves the credential entered in the segment, commits, and reads the
	 * credential's info back by the returned GUID. When that info exists, it is added to
	 * credNameMap and credList and becomes the selected credential. A credential or SQL error ends
	 * the method with an error message added to the faces context.
	 */
	public void returnFromCredsDialog(DialogEvent dialogEvent) { 
		m_logger.info("returnFromCredsDialog DIALOG EVENT  : " + dialogEvent);
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) { 
			try { 
				EMCredentialService cs = EMSecurityContext.getSecurityContext().getCredentialService();
				EMCredentialReference credentialReference = this.getCredsSegmentBean().getCredentialReference();

				// The save and the explicit commit both run on this connection inside the handler.
				Connection conn = EMSecurityContext.getConnection(true);
				String guid = cs.saveCredentialReference(conn, credentialReference);
				conn.commit();

				m_logger.info(" GUID AFTER SAVING CRED  : " + guid);
				// Info is null when the reference is not name-based or the lookup fails, and then
				// the map, list and selection are left unchanged.
				EMCredentialInfo info = this.getEMCredentialInfo(guid);
				if (null != info) {
					String credName = info.getCredName().trim() + ":"	+ info.getCredOwner().trim();
					this.credNameMap.put(credName, info);
					this.credList.add(info);
					getTrainBean().getGenericData().setSelectedCredential(credName);
				}
				
				EMCredentialReference ecr1=cs.getCredentialReference(guid);
				String credProfile = info != null ? info.getCredName() +":"+info.getCredOwner() : null;

				if(ecr1!=null) {
				m_logger.info("created username"+new String(ecr1.getCredential().getAttributeValue(
								"HostUserName")) +"===");
				}
														
 
				// Re-renders the component with client id emT:soc1 so that it reflects the new
				// credential.
				AdfUtil.addPartialTarget("emT:soc1");

			}catch (EMCredentialException e) {
				e.printStackTrace();
				FacesContext ctx               = FacesContext.getCurrentInstance();
				FacesMessage fMessage          =  new FacesMessage();
				// Wraps the detail in an html body, with the exception text localized to the
				// client's locale.
				StringBuffer sb=new StringBuffer();
				sb.append("<html><body>");
				sb.append(e.getMessage(NLSUtil.getClientLocale()));
				sb.append("<br><br>");
				sb.append("</body></html>");
				fMessage.setDetail(sb.toString());
				fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
                ctx.addMessage(null, fMessage);
                return;

			} catch (SQLException e) {
				e.printStackTrace();
				FacesMessage sqlMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
				FacesContext.getCurrentInstance().addMessage(null, sqlMessage);
				return;
			}
			m_logger.info("\n inreturnfrom cred bean, credMap " +  credList.toString() + " "+credNameMap.toString());
		}
	}

	/**
	 * Sorts credList in place by credential name on every read, so names "b","a" come back as
	 * "a","b". A failure while sorting, such as a null name, is printed, and the list is returned
	 * as it stands. The same list object is returned, not a copy.
	 */
	public List<EMCredentialInfo> getCredList() { 

		try {
			if (null != this.credList && this.credList.size() > 0) {
				Collections.sort(this.credList, new Comparator<EMCredentialInfo>() {
					public int compare(EMCredentialInfo lhs,EMCredentialInfo rhs) {
						return lhs.getCredName().compareTo(rhs.getCredName());
					}
				});
			}
		} catch (Exception ex) {
			System.out.println("Error while sorting credential"+ex.toString());
		}

		return credList;
	}

	/**
	 * Fetches the reference for a GUID and returns its info only when it is a name-based
	 * reference. Any other kind of reference, or a credential service failure, yields null.
	 */
	private EMCredentialInfo getEMCredentialInfo(String guid) { 
		m_logger.info(" ==== getEMCredentialInfo : "+ guid);
		EMCredentialInfo retCredInfo = null;
		EMCredentialReference credRef;
		try {
			credRef = EMSecurityContext.getSecurityContext().getCredentialService().getCredentialReference(guid);
			m_logger.info(" ===== CRED REF IN getEMCredentialInfo " + credRef);

			if (credRef instanceof EMCredentialReferenceForCredName) {
				retCredInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo();
			}
		} catch (EMCredentialException e) {
			e.printStackTrace(); 
		}

		m_logger.info(" ==== GET EM CREDENTIAL INFO : " + retCredInfo+ " FOR GUID : " + guid);
		return retCredInfo;
	}

	/**
	 * Acts only in "OPC" mode and for a non-empty value. The "name:owner" value is stored as the
	 * selected credential and split to look up the matching info in credNameMap: "c1 : u1" becomes
	 * key "c1:u1". An unknown pair stores null as the privileged credential.
	 */
	public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent) { 

		this.trainBean = getTrainBean(); 
		if(trainBean.getGenericData().getSelectedCredOption()!=null&&trainBean.getGenericData().getSelectedCredOption().equals("OPC"))
		{
			String value = (String) valueChangeEvent.getNewValue();
			m_logger.info(":credNameValueChangeLsnr .. Override Privileged credentials selected : value is: "
					+ value);
			if (!LangUtil.isEmpty(value)) {
				String[] credNameOwner = this.getCredNameOwnerFromString(value);
				 
				trainBean.getGenericData().setSelectedCredential(value);
				trainBean.getGenericData().setSelectedPrivCredential(this.getEMCredInfoFromNameOwner(credNameOwner[0],credNameOwner[1]));
				m_logger.info("Value selected :"+ trainBean.getGenericData().getSelectedCredential() +" \t Credential Object: "+ trainBean.getGenericData().getSelectedPrivCredential()); 
				
			}
		}
	}

	/**
	 * Builds the same trimmed "name:owner" key that populateCreds and the save dialog use. A null
	 * owner falls back to the current EM user, and a null name or a missing key returns null.
	 */
	private EMCredentialInfo getEMCredInfoFromNameOwner(String credName,
			String credOwner) {
		EMCredentialInfo emCredInfo = null;
		if (null != this.credNameMap && null != credName) {
			if (null == credOwner) {
				credOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			String key = credName.trim() + ":" + credOwner.trim();
			if (this.credNameMap.containsKey(key)) {
				emCredInfo = this.credNameMap.get(key);
			}
		}
		return emCredInfo;
	}

	/**
	 * Splits at the first colon and trims both parts, so "c1 : u1:x" gives "c1" and "u1:x". Null
	 * or empty input returns null.
	 */
	private String[] getCredNameOwnerFromString(String sCredNameOwner) { 
		String[] credNameOwner = null;
		if (!GoldImageCommonUtil.isNullOrEmpty(sCredNameOwner)) {
			credNameOwner = new String[2];
			credNameOwner[0] = sCredNameOwner.substring(0,
					sCredNameOwner.indexOf(":")).trim();
			credNameOwner[1] = sCredNameOwner
					.substring(sCredNameOwner.indexOf(":") + 1).trim();

		}
		return credNameOwner;
	}
	
	

    /**
     * Configures the target selector before it opens. The train bean is cached first because the
     * duplicate filter reads that field, and a null event returns right after caching. The search
     * covers oracle_emd targets, shows name and status columns, fetches the OS, Version and ARUID
     * properties and applies two hidden filters. The bean is then passed to TargetSelectorUtils,
     * and the chosen targets come back through returnFromTargetSelector.
     */
    public void prepareTargetSelector(ActionEvent ae) {

    	trainBean= getTrainBean();
        if(ae==null)
            return;
        
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("oracle_emd");

        //create target selector
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        
        TargetSelectorSearchBean targetSelectorSearchBean=new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypes(targetTypeList);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
        targetSelectorSearchBean.setIncludeSimpleSearch(true);
        targetSelectorUIBean.setSimpleSearchFilters(9);

        List <AbstractTargetSelectorColumn> columnsList=new ArrayList<AbstractTargetSelectorColumn>();
        columnsList.add(new TargetSelectorColumn("Target Name",TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
        columnsList.add(new TargetSelectorColumn("Status",TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

        targetSelectorUIBean.setColumns(columnsList);
        List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
        
        filterGroups.add(createTargetFilter());
        // Limits candidates by a query over the subscription table for the train's series name.
        filterGroups.add(new SQLTargetFilter(this.getFilterQuery(trainBean.getGenericData().getImageVersionType(), trainBean.getSeriesName()))); 
        targetSelectorSearchBean.setHiddenFilters(filterGroups);
		targetSelectorSearchBean.getPropertiesToFetch().add("OS");
		targetSelectorSearchBean.getPropertiesToFetch().add("Version");
		targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");

        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    /*
     * Method to get filter query selecting the agents subscribed to the given gold image series
     */
  
    private String getFilterQuery(String imageVersionType,String seriesName) {

		// escape single quotes so the series name stays a literal
		String safeSeriesName = seriesName == null ? null : seriesName.replace("'", "''");
		// With the escaping above, series s'1 becomes 's''1' in the query. A null name is
		// concatenated as the text null.
		String filterQuery = "select distinct target_guid from  EM_GI_AGENT_SUBSCRIBE where gold_image_series='"+safeSeriesName+"'";

		return filterQuery;
	}

    /*
     * Method for creating target filters
     */
    private AbstractJavaTargetFilter createTargetFilter() {

    	// Accepts a target only if checkTargetStatus passes and, only in that case, its name is
    	// not already in the list.
    	AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter()
        {
            public boolean accept(TargetSelectorTarget target)
            {
            	  
                boolean retval 			= false; 
                retval			= checkTargetStatus(target);				
				
				if(retval){ 
	                retval			= checkIfAlreadyNotExists(target);
				}
              
                return retval;
            }
        };
        
        return upFilter;
    }

    // check if the availabe target already belongs to exising list
    private boolean checkIfAlreadyNotExists(TargetSelectorTarget target) { 
    	
    	List<SubscribedAgentDataBean> alreadySelectedAgents = trainBean.getGenericData().getAgentsToUpdate();  
    	for(SubscribedAgentDataBean agentBean : alreadySelectedAgents){
    		if(target.getTargetName().equals(agentBean.getName())){
    			return false;
    		}
    	}
    	return true;
    }

    // check if the target status is 1 or -1
	private boolean checkTargetStatus(TargetSelectorTarget target) { 
		boolean retval = false;
		if (target.getCurrentStatus() != 1 && target.getCurrentStatus() != -1) { 
			retval = false;
		} else {
			retval = true;
		}
		return retval;
	}
	
    /**
     * Resolves pageFlowScope.trainBean on each call. The cast assumes that variable holds an
     * UpdateAgentsTrain.
     */
    private UpdateAgentsTrain getTrainBean(){

    	return (UpdateAgentsTrain) AdfUtil.resolveVariable("pageFlowScope.trainBean");

    }
    
    /**
     * Appends one bean per selected target to the agents to update. The table is refreshed
     * whatever the return value is. A return value that is not a selector bean, or that has no
     * selection, adds nothing.
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {  
    	
    	UpdateAgentsTrain trainBean= getTrainBean();
        Object obj=re.getReturnValue();
        
        if (obj!=null && obj instanceof TargetSelectorUIBean) {
    		TargetSelectorUIBean uibean=(TargetSelectorUIBean) obj; 
			if (uibean!=null && uibean.getSelectedTargets()!=null && uibean.getSelectedTargets().size()>0) {
				trainBean.getGenericData().getAgentsToUpdate().addAll(getAgentList(uibean.getSelectedTargets()));
			}  
    	}
        
        
        AdfUtil.addPartialTarget(agentListTable);
        
    } 
    
    
    /**
     * Removes the rows last reported by tableSelectionListener. removeAll matches by equals, so a
     * row is removed only if it compares equal to one in that list. A null event does nothing.
     */
    public void removeTargets(ActionEvent ae) {
    	
    	 if(ae != null){
    		 
    			
             getTrainBean().getGenericData().getAgentsToUpdate().removeAll(selectedAgentList);
             AdfUtil.addPartialTarget(agentListTable);
         }

    }
   
    /**
     * Replaces the stored selection with the rows selected in this event, without merging.
     */
    public void tableSelectionListener(SelectionEvent se){

    	selectedAgentList = TableUtilBean.getSelectedRowData(se);

    }

	
    /**
     * Converts selector targets, in order, into agent beans that carry only the target name, so
     * two targets give two beans. Every other field keeps its default.
     */
    private List<SubscribedAgentDataBean> getAgentList(List<TargetSelectorTarget> targetList){
    	
    	List<SubscribedAgentDataBean> agentList = new ArrayList<SubscribedAgentDataBean>();
    	for (TargetSelectorTarget tgtBean : targetList ) {
    		
    		SubscribedAgentDataBean agentBean = new SubscribedAgentDataBean();
    		agentBean.setName(tgtBean.getTargetName());
    		
    		agentList.add(agentBean);
    	}
    	
    	return agentList;
    }
    public void setAgentListTable(RichTable agentListTable) {
        this.agentListTable = agentListTable;
    }

    public RichTable getAgentListTable() {
        return agentListTable;
    }

    public void OPhaseEvent(PhaseEvent phaseEvent) {


    }



	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
		this.credsSegmentBean = credsSegmentBean;
	}

	public EMCredsSegmentBean getCredsSegmentBean() {
		return credsSegmentBean;
	}
}
