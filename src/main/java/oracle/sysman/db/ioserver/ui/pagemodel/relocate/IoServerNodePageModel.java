/*
 * Backs a wizard that relocates an instance of type "osm_instance" or "osm_ioserver" to another
 * node. setListModel, setRelocateType and setMemberInstanceListModel must run before
 * initializeData. That method copies relocateType into the list model and builds a list-of-values
 * model over the member instances of that type. Headers, descriptions and messages come from a
 * resource bundle, keyed on the list model's target type. A credentials bean is built lazily for
 * the list model's target, and updateCredGuid copies its reference GUID back into the list model.
 * Table selection sets the list model's target node.
 */
package oracle.sysman.db.ioserver.ui.pagemodel.relocate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.db.ioserver.model.relocate.IoServerNodeListModel;
import oracle.sysman.db.ioserver.model.relocate.IoServerNodeModel;
import oracle.sysman.db.ioserver.model.relocate.MemberInstanceListModel;
import oracle.sysman.db.ioserver.model.relocate.MemberInstanceModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class IoServerNodePageModel extends EMObject {
	
	
	/**
	 * Target type passed with the list model's target name when the credentials bean is pointed at
	 * its target.
	 */
	private final static String OSM_CLUSTER = "osm_cluster";
        
	private IoServerNodeListModel m_listModel;

    protected EMCredsSegmentBean m_hostCredsBean; 

    private RichTable m_instanceListTable;
	
    private IoServerNodeModel m_selectedInstance;
	
	private MemberInstanceListModel m_memberInstanceListModel;
	
	/**
	 * Built by initializeData and null before it runs.
	 */
	private EMLovModel memberInstanceLovModel;
	
	private String selectedMemberForRelocation;
    
	/**
	 * Chooses both the list model's target type and which member list the list-of-values shows.
	 */
	private String relocateType;
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean sourceSelected;

	 /**
     * Performs the required initialization
     */
    @Override
    public void initializeData()
    {
        // The superclass setup runs before the list model is given relocateType and before the
        // list-of-values is built.
        super.initializeData();
        
        // The list model takes its target type from the relocate type
        getListModel().setTargetType(relocateType);
		
		// Initialize the member instance lov
		initializeMemberInstancesLov();
    }

	 /**
     * Gets the credential segment bean
     */
    public EMCredsSegmentBean getHostCredsBean()
    {
        // Built once and cached. If creation throws EMCredentialException, the field is reset to
        // null, callers get null and the next call tries again.
        if( m_hostCredsBean == null ) {
            IoServerNodeListModel model = getListModel();
            
            try
            {
            	m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(getCredSegmentBeanId());
                
                m_hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                m_hostCredsBean.setStripeName("TARGETS");
                // The instruction depends on the list model's target type, so that type must be
                // set first, normally by initializeData; a null type throws NullPointerException
                // in getCredsDescription.
                m_hostCredsBean.setInstruction(getCredsDescription(model.getTargetType()));
                m_hostCredsBean.setNewCredAllowed(true);
        
                m_hostCredsBean.setShowTestButton(false);
                // The bean authenticates against the host using the list model's target name with
                // the fixed cluster type.
                m_hostCredsBean.setTarget(model.getTargetName(), OSM_CLUSTER);
                m_hostCredsBean.setAuthenticatingTargetType("host");
                
                m_hostCredsBean.applyInputSettings();
            }
            catch (EMCredentialException ex)
            {
            	ex.printStackTrace();
            	m_hostCredsBean = null;
            }
        }

        return m_hostCredsBean;
    }

	
	/**
     * Gets the credential guid of the cluster and sets it to the model object
     */
    public void updateCredGuid()
    {
            // Does nothing until getHostCredsBean has created the bean.
            if( m_hostCredsBean != null )
            {
                    try
                    {
                            IoServerNodeListModel model = getListModel();
                            
                            // Update guid only if it differs from the stored one
                            String guid = m_hostCredsBean.getCredentialReference().getReferenceGuid();
                            
                            // A null GUID leaves the stored one as it is, as does an equal one.
                            if( guid != null && ! guid.equals(model.getHostCredGuid()) ) {
                                model.setHostCredGuid(guid);
                            }
                    }
                    catch( EMCredentialException ex )
                    {
                            // A failure is only printed, so the list model keeps whatever GUID it
                            // had.
                            ex.printStackTrace();
                    }
            }
    }

	 /**
     * Get host cred segment id
     */
    public String getCredSegmentBeanId()
    {
        return "hostCredsBean";
    }

	/**
	 * Sets the list model
	 */
	public void setListModel(IoServerNodeListModel model)
	{
		m_listModel = model;
	}
	
	/**
	 * Get the list model
	 */
	public IoServerNodeListModel getListModel()
	{
		return m_listModel;
	}
	
	/**
	 * Sets the instance list table
	 */
	public void setInstanceListTable(RichTable  listTable)
	{
		m_instanceListTable = listTable;
	}
	
	/**
	 * Gets the instance list table
	 */
	public RichTable getInstanceListTable()
	{
		return m_instanceListTable;
	}
	
	/**
	 * Sets the selected asm instance for relocation
	 */
	public void setSelectedInstance(IoServerNodeModel selectedInstance)
	{
		m_selectedInstance = selectedInstance;
	}
	
	/**
	 * Gets the selected asm instance
	 */
	public IoServerNodeModel setSelectedInstance()
	{
		return m_selectedInstance;
	}

	/**
	 * Sets the selected node as the relocation target
	 */
	public void updateSelectedObjects(SelectionEvent e)
	{
		// Each non-null added key is made current and its row is set as the target node, so when
		// several rows arrive the last one iterated wins. The table must be bound whenever keys
		// are present.
		RowKeySet rowKeySet = e.getAddedSet();
		
		if(rowKeySet != null)
		{
			Iterator it = rowKeySet.iterator();
			while (it.hasNext())
			{
				Object rowKey = it.next();

				if (rowKey != null)
				{
					m_instanceListTable.setRowKey(rowKey);
					getListModel().setTargetNode((IoServerNodeModel) m_instanceListTable.getRowData());
				}
			}
		}
	}
	
	/**
     * Gets the page header for the relocate wizard.
     */
    public String getPageHeader() {
		String targetType = getListModel().getTargetType();
		// This getter and the ones below call equals on the target type, so a null type throws
		// NullPointerException. Any value other than "osm_instance", including "osm_ioserver",
		// picks the IOS key.
		if( targetType.equals("osm_instance") ) {
			return getUIBundle().getString("RELOCATE_ASM");
        }
		else  {
			return getUIBundle().getString("RELOCATE_IOS");			
		}
    }

    /**
     * Gets the node selection description for the relocate wizard.
     */
    public String getSelectNodeDesc() {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") ) {
			return getUIBundle().getString("ASM_SELECT_NODE_DESC");
		} else {
			return getUIBundle().getString("IOS_SELECT_NODE_DESC");			
		}
    }
	
	/**
     * Gets the confirmation message text for the relocate wizard.
     * @return confirmation message text.
     */
    public String getConfirmationText()
    {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") )	{
			return getUIBundle().getString("ASM_CONFIRMATION_TEXT");
		} else {
			return getUIBundle().getString("IOS_CONFIRMATION_TEXT");			
		}
    }
	
	/**
     * Gets the Help text for the Relocate ASM wizard.
     * @return The Help text
     */
    public String getHelpText()
    {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") )	{
			return getUIBundle().getString("ASM_RELOCATE_HELP_TEXT");
		} else {
			return getUIBundle().getString("IOS_RELOCATE_HELP_TEXT");			
		}
    }
  
    /**
     * Get the task name.
     * @return the task name
     */
    public String getTaskName()
    {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") )	{
			return getUIBundle().getString("ASM_RELOCATE_TASK_NAME");
		} else {
			return getUIBundle().getString("IOS_RELOCATE_TASK_NAME");			
		}
    }
    
    /**
     * Get the success message.
     * @return the success message
     */
    public String getSuccessMessage()
    {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") )	{
			return getUIBundle().getString("ASM_RELOCATE_SUCCESS_MESSAGE");
		} else {
			return getUIBundle().getString("IOS_RELOCATE_SUCCESS_MESSAGE");			
		}
    }

   /**
     * Get the failure message.
     * @return the failure message
     */
    public String getFailureMessage()
    {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") ) {
			return getUIBundle().getString("ASM_RELOCATE_FAILURE_MESSAGE");
		} else {
				return getUIBundle().getString("IOS_RELOCATE_FAILURE_MESSAGE");			
		}
    }

	/**
     * Get the regionheader
     * @return the region header
     */
    public String getCredsRegionHeader()
    {
		String targetType = getListModel().getTargetType();
		if( targetType.equals("osm_instance") )	{
			return getUIBundle().getString("ASM_HOST_CREDENTIAL");
		} else {
			return getUIBundle().getString("IOS_HOST_CREDENTIAL");			
		}
    }
	
	 /**
     * Get the message shown while the srvctl relocate command is running
     */
    public String getSrvctlOpeartionMessage()
    {
        return getUIBundle().getString("RELOCATE_SRVCTL_COMMAND_RUNNING");
    }
	
	
	/**
     * Get the message shown while the target is being updated
     */
    public String getAgentlOpeartionMessage()
    {
        return getUIBundle().getString("UPDATING_TARGET");
    }
    
    public ResourceBundle getUIBundle()
    {
        // Looked up on every call for the client's locale; a missing key makes getString throw
        // MissingResourceException.
        return ResourceBundle.getBundle("oracle.sysman.db.ioserver.ui.DbIoserverUiMsg", NLSUtil.getClientLocale());
    }
    
   
    /**
     * Get the text for empty row when there are no potential target hosts
     */
    public String getEmptyHostTableText()
    {
    	return getUIBundle().getString("EMPTY_HOST_TABLE_TEXT");
    }

    
    /**
     * Picks the instruction text that getHostCredsBean puts on the credentials bean, with the same
     * two-way choice as the page text getters.
     */
    private String getCredsDescription(String targetType)
    {
        if( targetType.equals( "osm_instance" ) )
        {
            return getUIBundle().getString("ASM_CREDENTIAL_DESCRIPTION");
        }
        else
        {
            return getUIBundle().getString("IOS_CREDENTIAL_DESCRIPTION");
        }
    }
	
	
    /**
     * Get the resource bundle.
     * 
     * @return resource bundle.
     */
    public ResourceBundle getUiBundle()
    {
        // Loads a different bundle from getUIBundle; only the list-of-values column titles come
        // from it.
        return ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg", NLSUtil.getClientLocale());
    }
	
	private void initializeMemberInstancesLov()
	{
		// Two left-aligned columns of width 75 show each row's "targetName" and "hostName"
		// properties.
		List<ColumnDescriptor> targetsCol = new ArrayList<ColumnDescriptor>();
		
		EMLovColumnDescriptor targetNameCol = new EMLovColumnDescriptor("left", getUiBundle()
                        .getString("TARGET_NAME"), "targetName");
		EMLovColumnDescriptor hostNameCol = new EMLovColumnDescriptor("left", getUiBundle()
                        .getString("HOST_NAME"), "hostName");
		
		targetNameCol.setWidth(75);
		hostNameCol.setWidth(75);
		
		targetsCol.add(targetNameCol);
		targetsCol.add(hostNameCol);
		try
		{
			memberInstanceLovModel = new EMLovModel(new MemberInstancesLovModel(targetsCol));
		}
		catch(Exception e)
		{
			// Any failure in building the model is rethrown as IllegalStateException, so
			// initializeData fails instead of leaving the model null.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The inner class reads the outer relocateType and member list model each time rows are
	 * requested, not when it is built.
	 */
	private class MemberInstancesLovModel extends EMLovTableModel
    {
			
		public MemberInstancesLovModel(List<ColumnDescriptor> columnDescriptor)
		{
			super(columnDescriptor);
		}
	
		@Override
		public CollectionModel getCollectionModel()
		{
			// The collection is rebuilt on every call, so changes to relocateType or the member
			// list show on the next read.
			setCollectionModel(getDataForCollectionModel());
			return super.getCollectionModel();
		}
	
		// This method fetches the list of members.
		public CollectionModel getDataForCollectionModel()
		{
			SortableModel sortTableModel = null;
			// The member list is wrapped in a SortableModel for the table.
			sortTableModel = new SortableModel(getMembers());
			return sortTableModel;
		}
	
		private List<MemberInstanceModel> getMembers()
		{
			List<MemberInstanceModel> members = null;
			// Returns null when relocateType is neither of the two types. For either type,
			// m_memberInstanceListModel must already be set or the call throws
			// NullPointerException.
			if( "osm_instance".equals(relocateType) )
				members = m_memberInstanceListModel.getAsmInstanceList();
			else if( "osm_ioserver".equals(relocateType) ) {
				members = m_memberInstanceListModel.getIosInstanceList();			
			}
			return members;
		}
	}

	public void setMemberInstanceListModel(MemberInstanceListModel model)
	{
		m_memberInstanceListModel = model;
	}
	
	public MemberInstanceListModel getMemberInstanceListModel()
	{
		return m_memberInstanceListModel;
	}
	
	public void setRelocateType(String relocateType)
	{
		this.relocateType = relocateType;
	}
	
	public String getRelocateType()
	{
		return relocateType;
	}

	/**
	 * @return the memberInstanceLovModel
	 */
	public EMLovModel getMemberInstanceLovModel() {
		return memberInstanceLovModel;
	}

	/**
	 * @return the selectedMemberForRelocation
	 */
	public String getSelectedMemberForRelocation() {
		return selectedMemberForRelocation;
	}

	/**
	 * @param selectedMemberForRelocation the selectedMemberForRelocation to set
	 */
	public void setSelectedMemberForRelocation(String selectedMemberForRelocation) {
		this.selectedMemberForRelocation = selectedMemberForRelocation;
	}

	/**
	 * @param sourceSelected the sourceSelected to set
	 */
	public void setSourceSelected(boolean sourceSelected) {
		this.sourceSelected = sourceSelected;
	}

	/**
	 * @return the sourceSelected
	 */
	public boolean isSourceSelected() {
		return sourceSelected;
	}
	
	/**
	 * Unlike the other text getters, this one keys on relocateType itself and returns an empty
	 * string for an unknown type; a null relocateType throws NullPointerException.
	 */
	public String getTargetSelectionText() {
		String text = "";
		if (this.relocateType.equals("osm_instance")) {
			  text = getUIBundle().getString("ASM_SELECTION_TEXT");
		} else if (this.relocateType.equals("osm_ioserver")) {
			  text = getUIBundle().getString("IOS_SELECTION_TEXT");
		}
		return text;
	}
}
