/*
 * Lists the cell members of a system target, filters the list by name and tracks which cells are
 * checked to start the cell admin flow. initializeData must run first: it builds the full list, a
 * display copy and an empty selection. Checkbox state lives on each ExaCell, shared by the full
 * and displayed lists. getSelectedTargets rebuilds the selection from those checkboxes, and
 * exadataAdminFlowPage passes it to the admin task flow in page flow scope.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.rb.ExaAdminMsg;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemException;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Bean listing the cells of an Exadata system and the cells selected
 * for the cell administration flow.
 *
 */
public class ExaSysCellsBean extends EMObject
{

	private static Logger m_log = Logger.getLogger(ExaSysCellsBean.class);
	
	/**
	 * Full member list; the display list holds the same ExaCell objects, so a checkbox change is
	 * seen through both.
	 */
	List<ExaCell> m_exaSysCells;
	List<ExaCell> m_exaCellsDisplay;
    String m_searchText;
	
    /**
     * Rebuilt from the checkboxes by getSelectedTargets, so checkbox state is what counts.
     */
    List<ExaCell> m_selectedTargets;
    /*
	 * initialize member variables.
	 * Required to display the cells inside the exadata db system.
	 * 
	 */
	public void initializeData() 
	{		
		try
		{
			m_exaSysCells = new ArrayList<ExaCell>();
			ManageableEntity[] targets = 
				SystemManager.getInstance().getMembers(this.getConnection(),
		                this.getTargetName(),
		                this.getTargetType(),
		                0L);
			for (ManageableEntity target : targets)
			{
				// Only members whose type equals this cell type string become rows; all other
				// member types are skipped.
				if (target.getType().equals("oracle_exadata"))
				{
					String targetName = target.getName();
					String targetType = target.getType();
	
					ExaCell cell = new ExaCell(targetName, targetType);
					// Availability is looked up per cell over this bean's connection.
					cell.setTargetAvail(ExaAdminUtil.getTargetStatus(targetName, targetType, this.getConnection()));
					m_exaSysCells.add(cell);
				}
			
			}
		}
		catch(SystemException sysExc)
		{
			// On failure the cells gathered so far are kept, and the display and selection lists
			// are still built below.
			m_log.severe(sysExc.getMessage(),sysExc);
		} 
		catch (SQLException sqlExc)
		{
			m_log.severe(sqlExc.getMessage(),sqlExc);
		}
		
		m_exaCellsDisplay = new ArrayList<ExaCell>();
		m_exaCellsDisplay.addAll(m_exaSysCells);
		
		m_selectedTargets = new ArrayList<ExaCell>();
		
	}
	

	public void setSearchText (String m_searchText) {
		this.m_searchText = m_searchText;
	}
	
	public String getSearchText () {
		return m_searchText;
	}
	
    public void textChange (ValueChangeEvent vce) {
    	
    	// A null new value is treated as an empty filter.
    	String newVal = vce.getNewValue() == null ? "" : vce.getNewValue().toString().trim().toLowerCase();

		m_exaCellsDisplay = new ArrayList<ExaCell>();

		// Example: input " Cel1 " becomes "cel1" and keeps each cell whose lower-cased name
		// contains it, such as "CEL1_A"; empty input shows all cells.
		if (newVal.length() == 0) {
			m_exaCellsDisplay.addAll(m_exaSysCells);
		} else {
			for (ExaCell cell : m_exaSysCells) {
				if (cell.getTargetName().toLowerCase().contains(newVal)) {
					m_exaCellsDisplay.add(cell);
				}
			}
		}
	}
	
	public void setExaCellsDisplay (List<ExaCell> m_exaCellsDisplay) {
		this.m_exaCellsDisplay = m_exaCellsDisplay;
	}
	
	public List<ExaCell> getExaCellsDisplay () {
		return m_exaCellsDisplay;
	}
	
	public void setExaSysCells (List<ExaCell> m_exaSysCells) {
		this.m_exaSysCells = m_exaSysCells;
	}
	
	public List<ExaCell> getExaSysCells () {
		return m_exaSysCells;
	}

	
	boolean allSelect = false;
	
	/**
	 * Acts only on the cells now displayed, so a filtered list selects or clears just the matching
	 * cells.
	 */
	public void setAllSelect (boolean allSelect) {
		this.allSelect = allSelect;
		List<ExaCell> cells = getExaCellsDisplay();
		if (allSelect   == true) {
			for (ExaCell cell : cells) {
				cell.setCheckBoxVal(true);
				m_selectedTargets.add(cell);
			}
		} else {
			for (ExaCell cell : cells)
			{
				cell.setCheckBoxVal(false);
				m_selectedTargets.remove(cell);
			}
		}
	}
	
	public boolean isAllSelect () {
		return allSelect;
	}
	
	public void setSelectedTargets (List<ExaCell> m_selectedTargets) {
		this.m_selectedTargets = m_selectedTargets;
	}
	
	/**
	 * Scans all cells, not just displayed ones. Example: three cells with two checked gives a list
	 * of two, and since 2 differs from 3, allSelect is reset to false; when all are checked,
	 * allSelect is left as it is.
	 */
	public List<ExaCell> getSelectedTargets () {
		m_selectedTargets = new ArrayList<ExaCell>();
		for (ExaCell cell : m_exaSysCells) {
			if (cell.isCheckBoxVal()) {
				m_selectedTargets.add(cell);
			}
		}
		if (m_selectedTargets.size() != m_exaSysCells.size()) {
			allSelect= false;
		}
			
		return m_selectedTargets;
	}
	
	public String exadataAdminFlowPage() 
	{
		// Refreshes m_selectedTargets, which is never null afterwards, so only the size check
		// decides.
		getSelectedTargets();
		if (m_selectedTargets!= null)
		{
			if(m_selectedTargets.size() > 0)
			{
				Map<String, Object> pageFlowScopeMap = RequestContext.getCurrentInstance().getPageFlowScope();
				
				TrainRequestBean trb = new TrainRequestBean();
				trb.setSourceTargetName(getTargetName());
				trb.setSourceTargetType(getTargetType());
				trb.setSourceViewId(ExaAdminUtil.getCurrentViewId());
				trb.setSelectedTargets(m_selectedTargets);
				
				// The request bean carries the source target, the current view id and the chosen
				// cells into the admin task flow.
				pageFlowScopeMap.put("taskFlowTrainRequestBean",trb);

				return "goto_cell_admin_taskflow";
			}
		}
		
		// With no checked cell, shows an error and returns null so navigation stays on this page.
		ResourceBundle adminBundle = ResourceBundle.getBundle(ExaAdminMsg.class.getName(), getLocale());
		IormPerfUtil.addFacesErrorMessage(adminBundle.getString("SELECT_ONE_TARGET"));
		return null;
	}


}
