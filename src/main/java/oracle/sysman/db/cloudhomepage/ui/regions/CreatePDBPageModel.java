/*
 * Backing model for the create-PDB page. initializeData looks up the current container database,
 * keeps its pluggable databases in pdbs and builds a map from status codes to icon paths. The
 * table selection listener stores the clicked PDB in selectedPDB, and the dialog OK listener
 * copies that PDB's name into sourcePDB, falling back to the first listed PDB. getPageHeader then
 * picks the title from sourcePDB and snapClone, so the fields act as state shared between the
 * listeners, the page bindings and the view bean.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.cloudhomepage.model.ContainerDatabase;
import oracle.sysman.db.cloudhomepage.model.PluggableDatabase;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CreatePDBPageModel extends EMObject {
	private static final Logger s_log = Logger.getLogger(CreatePDBPageModel.class);

	/**
	 * Name of the PDB to copy from; null or blank means a plain create, and both getPageHeader and
	 * the view bean's clone check depend on it.
	 */
	private String sourcePDB;
	private String targetGuid;
	private boolean snapClone;
	private String cloneStr;
	/**
	 * Assigned only in initializeData, so getPageHeader needs that call to have run first.
	 */
	private ResourceBundle rsb; 
	/**
	 * Stays null if the container database lookup fails on first load.
	 */
	private List<PluggableDatabase> pdbs;
	private PluggableDatabase selectedPDB;
	/**
	 * Keys are the STATUS_ code strings below; values are image paths.
	 */
	private Map<String, String> iconMap;
	private static final String STATUS_UP = "1";
	private static final String STATUS_DOWN = "0";
	private static final String STATUS_NA = "-1";
	private static final String STATUS_RUNNING = "2";

	
	@Override
	public void initializeData() {
		// The bundle is resolved for the client's locale rather than the server default.
		rsb = ResourceBundle.getBundle("oracle.sysman.db.cloudhomepage.ui.DbCloudhomepageUiMsg", NLSUtil.getClientLocale());

		// Get pdb names of the container database.
		try {
			ContainerDatabase cdb = DbcsHomePageUtil.getCdbInfo(getTargetName(), getTargetType());
			pdbs = cdb.getPdbs();
		} catch (Exception e) {
			// On failure pdbs keeps its old value, and the icon map is still built below so the
			// status images can still resolve.
			s_log.severe("Error while retreiving the Container Database info.", e);
		}
		populateIconMap();

	}

	public void setSnapClone(boolean snapClone) {
		this.snapClone = snapClone;
	}
	
	public boolean isSnapClone() {
		return snapClone;
	}

	/**
	 * With no row chosen, OK takes the first PDB: for pdbs [A, B] and nothing clicked, sourcePDB
	 * becomes "A". With a null or empty list and no selection, sourcePDB is left unchanged. Cancel
	 * changes nothing.
	 */
	public void popupReturnListener(DialogEvent ev) {
		if(ev == null ) {
			return;
		}
		
		if(ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
			if (selectedPDB == null && pdbs != null && pdbs.size() > 0) {
				selectedPDB = pdbs.get(0); // set default
			}
			if (selectedPDB != null) {
				setSourcePDB(selectedPDB.getName());
			}
			
			// refresh the input field.
			AdfUtil.addPartialTarget(ev.getComponent().getParent());
		}
	}

	public void setSelectedPDB(PluggableDatabase selectedPDB) {
		this.selectedPDB = selectedPDB;
	}

	public PluggableDatabase getSelectedPDB() {
		return selectedPDB;
	}

	public void setPdbs(List<PluggableDatabase> pdbs) {
		this.pdbs = pdbs;
	}

	public List<PluggableDatabase> getPdbs() {
		return pdbs;
	}

	public void setIconMap(Map<String, String> iconMap) {
		this.iconMap = iconMap;
	}

	public Map<String, String> getIconMap() {
		return iconMap;
	}

	public void setSourcePDB(String sourcePDB) {
		this.sourcePDB = sourcePDB;
	}

	public String getSourcePDB() {
		return sourcePDB;
	}

	/**
	 * Only the first selected row is used.
	 */
	public void selectedRowListener(SelectionEvent se) {
		if(se == null) {
			return;
		}
		
		List selectedRows = TableUtilBean.getSelectedRowData(se);
		// An empty selection returns early and keeps the previous selectedPDB.
		if(selectedRows.size() < 1) {
			return;
		}
		
		// This local shadows the field; the cast expects the table rows to be PluggableDatabase
		// objects.
		PluggableDatabase selectedPDB = (PluggableDatabase)selectedRows.get(0);
		setSelectedPDB(selectedPDB);
		// add the component we want to refresh
		AdfUtil.addPartialTarget(se.getComponent().getParent());
	}

	/**
	 * A new map replaces the old one on each initializeData call.
	 */
	private void populateIconMap() {
		iconMap = new HashMap<String, String>();
		iconMap.put(STATUS_UP, "/images/Target_Up_16.png");
		iconMap.put(STATUS_DOWN, "/images/Target_Down_16.png");
		iconMap.put(STATUS_NA, "/images/add_ena.png");
		iconMap.put(STATUS_RUNNING, "/sdk/core/uifwk/images/alta/func_rectangularthreelines_16_ena.png");
	} 

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setCloneStr(String cloneStr) {
		this.cloneStr = cloneStr;
	}

	public String getCloneStr() {
		return cloneStr;
	}

	public boolean isClone() {
		return Boolean.parseBoolean(cloneStr); //returns true if the string in mixed case is "true"
	}

	/**
	 * Null or blank sourcePDB gives the create title; otherwise snapClone chooses clone or snap
	 * clone. For example, sourcePDB " " trims to "", so the create title is shown even when
	 * snapClone is true.
	 */
	public String getPageHeader(){
		String hdr = rsb.getString("DBCS_CREATE_PDB_TITLE"); //Create PDB
		if(this.sourcePDB != null && !this.sourcePDB.trim().equals("") && !isSnapClone()) { //PDB specified
			hdr = rsb.getString("DBCS_CLONE_PDB_TITLE"); // clone pdb
		}else if(this.sourcePDB != null && !this.sourcePDB.trim().equals("") && isSnapClone()) //PDB specified && snap clone
			hdr = rsb.getString("DBCS_SNAP_CLONE_PDB_TITLE"); // snap clone pdb
		return hdr;
	}
}
