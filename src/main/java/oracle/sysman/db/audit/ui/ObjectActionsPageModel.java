/*
 * Holds the state of the object actions page of an audit policy: the owner, type and name the user
 * selects, the lists offered for each, and the table of object actions added to the policy. Lists
 * are fetched from AuditPolicyModel on demand and keyed on the current selections, so the owner
 * and type must be set before the type, name and action getters return useful results.
 * initializeData copies the selected policy's object actions into the table, the page edits that
 * table, and saveData writes it back into the policy held by AuditPolicyModel. The actions offered
 * for an object leave out those already in the table for it.
 */
package oracle.sysman.db.audit.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.bean.AuditPolicy.ObjectAction;
import oracle.sysman.db.audit.model.AuditPolicyModel;

import org.apache.log4j.Category;

/**
 * Class that implements the model for the "Object Actions" page.
 */
public class ObjectActionsPageModel extends BasePageModel
{
	 private static final Category s_log = Category.getInstance( "db.auditPolicy" );

    // INSTANCE VARIABLES
	 private ArrayList<String> m_ownerList = null;
	 private ArrayList<String> m_typeList = null;
	 private ArrayList<String> m_namesList = null;
	 private ArrayList<String> m_objActions = null;
	 private String m_selectedOwner = null;
	 private String m_selectedType = null;
	 private String m_selectedName = null;
	 private List<String> m_selectedActions = null;
	 private String m_selOwnRow = null;
	 private String m_selNameRow = null;
	 private ObjectAction m_selectedObject = null;
	 /**
	  * Rows of the object actions table; built in initializeData, replaceable through the setter,
	  * and stored on the policy by saveData.
	  */
	 private ArrayList<ObjectAction> addedObjectList = null;
	 private ArrayList<ObjectAction> removedObjectList = null;
	 private String searchForSchema = null; 
	 private String searchForObject = null; 
	 private boolean m_selectOracleBase = false;
	 private boolean searchObjectAction = false;
	 /**
	  * Action value that stands for every action on an object; a table row holding it leaves no
	  * further actions to offer for that object.
	  */
	 private static final String ACTION_ALL = "ALL";
	 /**
	  * Recomputed by each getObjActions call.
	  */
	 private boolean m_selectActionAllVisible = true;
	 
	
    /**
     * @see BasePageModel#initializeData()
     */
    @Override
    public void initializeData()
    {
		s_log.info("initObjectActionsData: Starting"); 

		AuditPolicyModel apm = this.getAuditPolicyModel();		
		AuditPolicy policyObj = apm.getAuditPolicy();		
		// The cast requires the model to return an ArrayList; any other List type throws
		// ClassCastException.
		m_ownerList = (ArrayList<String>)apm.getObjOwners();
		String auditMode = getAuditMode();
		// Existing object actions are copied only when an audit mode is set and a policy is
		// selected; otherwise addedObjectList keeps its previous value.
		if (auditMode!=null)
		{
			AuditPolicy policy = getAuditPolicyModel().getSelectedPolicy();
			if (policy!=null)
			{
				List<ObjectAction> objectsList = policy.getObjectActions();
				if (objectsList!=null)
				{
					addedObjectList = new ArrayList<ObjectAction>(objectsList.size());
					
					for( ObjectAction object: objectsList)
					{
						// Each row is rebuilt as a new inner ObjectAction of the working policy,
						// so table edits act on new objects in a new list, not on the selected
						// policy's own list.
						ObjectAction newObj = policyObj.new ObjectAction( object.getName(), object.getSchema(), object.getObject(), object.getType());
						addedObjectList.add(newObj);
					}
				}
			}
		}
		
		s_log.info("initObjectActionsData: Finished"); 
    }

	@Override
	public void saveData()
	{
		AuditPolicyModel apm = this.getAuditPolicyModel();		
		AuditPolicy policyObj = apm.getAuditPolicy();		
		// The table list is stored on the working policy as it stands, and the policy is handed
		// back to the model.
		policyObj.setObjectActions(addedObjectList);
		apm.setAuditPolicy(policyObj);
	}

	/**
     * @return m_ownerList (list of object owners).
     */
    public List<String> getOwnerList()
    {
        return m_ownerList;
    }

    

	/**
	 * This method is used to update the object owner list if the new search dialog is used.
	 * @param searchString
	 * @param selectOracleBase
	 */
	 public void setOwnerList(String searchString, boolean selectOracleBase)
    {
		AuditPolicyModel apm = this.getAuditPolicyModel();		
		// A non-empty search string queries only owners matching it, passing the Oracle-base flag;
		// a null or empty string reloads the full owner list and ignores the flag.
		if (searchString!=null && searchString.length() >0)
			m_ownerList  = (ArrayList<String>) apm.getObjOwners(searchString, selectOracleBase);
		else
			m_ownerList = (ArrayList<String>)apm.getObjOwners();
    }
	 
	 public List<SelectItem> getTypeList()
	    {
			m_typeList = (ArrayList<String>)getAuditPolicyModel().getObjTypes(this.m_selectedOwner);
			
			List<SelectItem> typeList= convertListToSelectItem(m_typeList);
	        return typeList;
	    }
	
	
    /**
     * @return names of the objects of the selected owner and type
     */
    public List<String> getObjectNames()
    {
    	// While an object search is set, the names stored by the last setNameList or
    	// setObjectNames call are returned without a new query.
    	if (this.getSearchForObject()!=null)
    		return m_namesList;
    	
    	// Names reload only when both owner and type are set; otherwise the last stored list,
    	// possibly null, is returned.
    	if (m_selectedOwner!=null && m_selectedType!=null)
		{
 			m_namesList = (ArrayList<String>)getAuditPolicyModel().getObjNames(this.m_selectedOwner, this.m_selectedType);
		} 			
        return m_namesList;
    }
    
    
        
	public void setObjectNames(List<String> list)
	{
		if (list != null)
			m_namesList = (ArrayList<String>) list;
		else
			m_namesList = null;
	} 
	 
	public void setNameList(String searchString)
    {
		AuditPolicyModel apm = this.getAuditPolicyModel();		
		// Same split as setOwnerList: a non-empty search narrows the names for the selected owner
		// and type, anything else loads them all.
		if (searchString!=null && searchString.length() >0)
			m_namesList  = (ArrayList<String>) apm.getObjNames(this.m_selectedOwner, this.m_selectedType,searchString);
		else
			m_namesList = (ArrayList<String>)apm.getObjNames(this.m_selectedOwner, this.m_selectedType);
    }
	
	
   
	/**
	 * @return object actions of the selected type
	 */
	public List<SelectItem> getObjActions()
	{
		 // For example, with SELECT, INSERT and DELETE available for the type and a table row
		 // holding INSERT for the selected object, the page offers SELECT and DELETE.
		 m_objActions = (ArrayList<String>)getAuditPolicyModel().getObjActions(this.m_selectedType);
		 List<String> updatedActions = searchObjectsInTable(m_objActions);
		 List<SelectItem> actions = convertListToSelectItem(updatedActions);
		 // The select-all control is shown only when at least one action remains after filtering.
		 if (actions!=null && !actions.isEmpty())
			 m_selectActionAllVisible = true;
		 else
			 m_selectActionAllVisible = false;
		return actions;
	}
	
	
        
	/**
	 * @param selectedOwner
	 */
	public void setSelectedOwner(String selectedOwner)
	{
		m_selectedOwner = selectedOwner;
	}
	
	/**
	 * @return selectedOwner
	 */
	 public String getSelectedOwner()
	{
		return m_selectedOwner;
	}

	
    /**
     * @param selectedType
     */
    public void setSelectedType(String selectedType)
    {
        m_selectedType = selectedType;
    }

    /**
     * @return selectedType
     */
    public String getSelectedType()
    {
        return m_selectedType;
    }
    
    /**
     * @param selectedName
     */
    public void setSelectedName(String selectedName)
    {
        m_selectedName = selectedName;
    }

    /**
     * @return selectedName
     */
    public String getSelectedName()
    {
        return m_selectedName;
    }
    
    /**
     * @param selectedActions
     */
    public void setSelectedActions(List<String> selectedActions)
    {
        m_selectedActions = selectedActions;
    }

    /**
     * @return fine grained actions
     */
    public List<String> getSelectedActions()
    {
        return m_selectedActions;
    }
    

	public void setAddedObjectList(ArrayList<ObjectAction> addedObjectList)
	{
		this.addedObjectList = addedObjectList;
	} 


	public ArrayList<ObjectAction> getAddedObjectList()
	{
		return addedObjectList;
	}


	/**
	 * @param removedObjectList
	 */
	public void setRemovedObjectList(ArrayList<ObjectAction> removedObjectList)
	{
		this.removedObjectList = removedObjectList;
	} 
	
	/**
	 * @return removedobjectList
	 */
	public ArrayList<ObjectAction> getRemovedObjectList()
	{
		return this.removedObjectList;
	}


	/**
	 * @param selectedObject
	 */
	public void setSelectedObject(ObjectAction selectedObject)
	{
		this.m_selectedObject = selectedObject;
	}


	/**
	 * @return m_selectedObject
	 */
	public ObjectAction getSelectedObject()
	{
		return m_selectedObject;
	}


	/**
	 * Compares rows to the selections ignoring case; a matching row with the ALL action yields a
	 * new empty list and ends the scan, while any other match removes that row's action. The
	 * removal acts on the list passed in, so the caller's list, m_objActions here, is trimmed as
	 * well.
	 */
	public List<String> searchObjectsInTable(List<String> allActions)
	{
		List<String> updatedActions = allActions;
		if (addedObjectList != null) 
		{
			for (ObjectAction actionInTable : addedObjectList)
			{
				// A row counts only when its schema, type and name match the selections and a name
				// is selected; the else below pairs with the inner ALL check.
				if (actionInTable != null
						&& actionInTable.getSchema().equalsIgnoreCase(m_selectedOwner)
						&&				
						actionInTable.getType().equalsIgnoreCase(m_selectedType)
						&&				
						actionInTable.getName().equalsIgnoreCase(m_selectedName)
						&& m_selectedName != null)
					if (actionInTable.getObject().equalsIgnoreCase(ACTION_ALL))
					{
						updatedActions = new ArrayList<String>();
						break;
					}
					else
						updatedActions.remove(actionInTable.getObject());
			}
		}
		return updatedActions;

	}

	
	public void setSelOwnRow(String selOwnRow)
	{
		this.m_selOwnRow = selOwnRow;
	} 
	public String getSelOwnRow()
	{
		return this.m_selOwnRow;
	} 
	public void setSelNameRow(String selNameRow)
	{
		this.m_selNameRow = selNameRow;
	} 
	public String getSelNameRow()
	{
		return this.m_selNameRow;
	} 
	
    /**
     * @param searchForSchema
     */
    public void setSearchForSchema(String searchForSchema)
    {
		this.searchForSchema = searchForSchema;
    }
    
    public String getSearchForSchema()
    {
		return this.searchForSchema;
    } 

    public void setSearchForObject(String searchForObject)
    {
		this.searchForObject = searchForObject;
    }

    public String getSearchForObject()
    {
		return this.searchForObject;
    } 
	
	/**
	 * @return the m_selectOracleBase
	 */
	public boolean isSelectOracleBase()
	{
		return m_selectOracleBase;
	}
		
		/**
	 * @param selectOracleBase the m_selectOracleBase to set
	 */
	public void setSelectOracleBase(boolean selectOracleBase)
	{
		this.m_selectOracleBase = selectOracleBase;
	}
	
	
	public void setSearchObjectAction(boolean searchObjectAction)
	{
		this.searchObjectAction = searchObjectAction;
	}
	
	public boolean isSearchObjectAction()
	{
		return this.searchObjectAction;
	}

	/**
	 * @param selectActionAllVisible the selectActionAllVisible to set
	 */
	public void setSelectActionAllVisible(boolean selectActionAllVisible)
	{
		this.m_selectActionAllVisible = selectActionAllVisible;
	}

	/**
	 * @return the selectActionAllVisible
	 */
	public boolean isSelectActionAllVisible()
	{
		return m_selectActionAllVisible;
	}


}
