/*
 * Backs a dialog that lets the user pick values of one target property for a target type:
 * lifecycle status, operating system, platform or version. pPropertyName decides which of the four
 * tables is shown, which header text is used and which row attribute is read. The first isInit
 * call runs the OS, platform and version queries filtered by pTargetType. The selection listeners
 * record the last table clicked, and cancel or select clears that table's selection. handleSelect
 * appends the chosen values to propertyValues, where the caller reads them.
 */
package oracle.sysman.core.gccompliance.view.library;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.ApplicationModule;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.OperatingSystemVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.PlatformVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.VersionVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class TargetPropertyFilterBean
{

	/**
	 * Each table is held as a ComponentReference and resolved on demand, so the bean does not keep
	 * the component instance itself.
	 */
	private ComponentReference<RichTable> lcsTableRef;

	private ComponentReference<RichTable> osTableRef;

	private ComponentReference<RichTable> platformTableRef;

	private ComponentReference<RichTable> versionTableRef;

	/**
	 * Becomes true on the first isInit call so that the queries run only once per bean.
	 */
	private boolean                       init          = false;

	private String                        pTargetType   = null;

	private String                        pPropertyName = null;

	/**
	 * Gets the values chosen in handleSelect. It is never cleared here, so values from earlier
	 * selects remain.
	 */
	private List<String>                  propertyValues = new ArrayList<String>();

	private boolean                       rowSelected;

	private RichTable                     tableSelected;

	/**
	 * No table reference is set yet, so each getter returns null at this point.
	 */
	public TargetPropertyFilterBean()
	{
		this.getLcsTable();
		this.getOsTable();
		this.getPlatformTable();
		this.getVersionTable();
	}

	/**
	 * Each of the four listeners only records which table last changed selection, for
	 * clearRowSelections and isRowSelected.
	 */
	public void lcsTableSelectionListener(SelectionEvent selectionEvent)
	{
		setTableSelected(getLcsTable());
	}

	public void osTableSelectionListener(SelectionEvent selectionEvent)
	{
		setTableSelected(getOsTable());
	}

	public void platformTableSelectionListener(SelectionEvent selectionEvent)
	{
		setTableSelected(getPlatformTable());
	}

	public void versionTableSelectionListener(SelectionEvent selectionEvent)
	{
		setTableSelected(getVersionTable());
	}

	public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

	public ComplianceLibraryAMImpl getDataControl()
	{
		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
		return (ComplianceLibraryAMImpl) am;
	}

	/**
	 * Sets the target type on the OS, platform and version view objects and runs their queries.
	 * The version view object first applies the VersionVOCriteriaSelect view criteria.
	 */
	private void initLOVS()
	{
		ADFUtils.getDCBindingContainer();
		ComplianceLibraryAMImpl am = getDataControl();
		OperatingSystemVOImpl OsVO = am.getOperatingSystem1();
		OsVO.setpTargetType(this.getPTargetType());
		OsVO.executeQuery();

		PlatformVOImpl PlatformVO = (PlatformVOImpl) am.getPlatform1();
		PlatformVO.setpTargetType(this.getPTargetType());
		PlatformVO.executeQuery();

		VersionVOImpl versionVO = am.getVersionVO1();
		versionVO.setApplyViewCriteriaName("VersionVOCriteriaSelect");
		versionVO.setpTargetType(this.getPTargetType());
		versionVO.executeQuery();
	}

	/**
	 * pPropertyName must be set. An unrecognized name leaves the placeholder in HDR_SELECTPROPERTY
	 * filled with an empty string.
	 */
	public String getTpfHeader()
	{
		ResourceBundle rb = CCCUIUtil.getResourceBundle();
		String property = "";

		if (pPropertyName.equals("orcl_gtp_lifecycle_status"))
		{
			property = rb.getString("LIFECYCLE_STATE");
		}
		else if (pPropertyName.equals("orcl_gtp_operating_system"))
		{
			property = rb.getString("OPERATING_SYSTEM");
		}
		else if (pPropertyName.equals("orcl_gtp_platform"))
		{
			property = rb.getString("PLATFORM_TPF");
		}
		else if (pPropertyName.equals("orcl_gtp_target_version"))
		{
			property = rb.getString("VERSION_TPF");
		}

		String hdr = MessageFormat.format(rb.getString("HDR_SELECTPROPERTY"), property);
		return hdr;
	}

	/**
	 * Clears only the table recorded by a selection listener. If no listener has fired, nothing is
	 * cleared.
	 */
	private void clearRowSelections()
	{
		if (getTableSelected() != null)
		{
			RowKeySet rks = getTableSelected().getSelectedRowKeys();
			if (rks != null)
				rks.clear();
		}
	}

	/**
	 * Maps the property name to the key of the table to show, e.g. orcl_gtp_platform to
	 * "PLATFORM". Any other name gives null.
	 */
	public String getSwitcherValue()
	{
		String retValue = null;

		if (pPropertyName.equals("orcl_gtp_lifecycle_status"))
		{
			retValue = "LCS";
		}
		else if (pPropertyName.equals("orcl_gtp_operating_system"))
		{
			retValue = "OS";
		}
		else if (pPropertyName.equals("orcl_gtp_platform"))
		{
			retValue = "PLATFORM";
		}
		else if (pPropertyName.equals("orcl_gtp_target_version"))
		{
			retValue = "VERSION";
		}
		return retValue;
	}

	public String handleCancel()
	{
		clearRowSelections();
		return "cancel";
	}

	
	
	/**
	 * pPropertyName must be one of the four known names, since the table chosen from it is used
	 * without a null check.
	 */
	public String handleSelect()
	{
		RichTable table = null;

		if (pPropertyName.equals("orcl_gtp_lifecycle_status"))
		{
			table = getLcsTable();
		}
		else if (pPropertyName.equals("orcl_gtp_operating_system"))
		{
			table = getOsTable();
		}
		else if (pPropertyName.equals("orcl_gtp_platform"))
		{
			table = getPlatformTable();
		}
		else if (pPropertyName.equals("orcl_gtp_target_version"))
		{
			table = getVersionTable();
		}
		Object oldRowKey = table.getRowKey(); 
		
		// setRowKey makes each selected row current so getRowData can return it. The old key is
		// put back afterwards.
		for (Object opaqueFacesRowKey : table.getSelectedRowKeys())
		{
			table.setRowKey(opaqueFacesRowKey);
			Object o = table.getRowData();
			JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
			
			
			// The attribute read depends on the property: updateVersion, updatePlatform, updateOS,
			// or PropertyValue for lifecycle status.
			if (pPropertyName.equals("orcl_gtp_target_version"))
			{
				propertyValues.add((String) rowData.getRow().getAttribute("updateVersion"));
			}
			else if (pPropertyName.equals("orcl_gtp_platform"))
			{

				propertyValues.add((String) rowData.getRow().getAttribute("updatePlatform"));
			}
			else if (pPropertyName.equals("orcl_gtp_operating_system"))
			{
				propertyValues.add((String) rowData.getRow().getAttribute("updateOS"));
			}
			else 
			{
				propertyValues.add((String) rowData.getRow().getAttribute("PropertyValue"));	
			}
		}
		
		table.setRowKey(oldRowKey);
		clearRowSelections();
		// Returns the same outcome as handleCancel, so both close the dialog the same way.
		return "cancel";
	}

	public void setPTargetType(String pTargetType)
	{
		this.pTargetType = pTargetType;
	}

	public String getPTargetType()
	{
		return this.pTargetType;
	}

	public void setPPropertyName(String pPropertyName)
	{
		this.pPropertyName = pPropertyName;
	}

	public String getPPropertyName()
	{
		return this.pPropertyName;
	}

	public void setLcsTable(RichTable lcsTable)
	{
		this.lcsTableRef = ComponentReference.newUIComponentReference(lcsTable);
	}

	public RichTable getLcsTable()
	{
		RichTable lcsTable = this.lcsTableRef == null ? null : this.lcsTableRef.getComponent();
		return lcsTable;
	}

	public void setVersionTable(RichTable versionTable)
	{
		this.versionTableRef = ComponentReference.newUIComponentReference(versionTable);
	}

	public RichTable getVersionTable()
	{
		RichTable versionTable = this.versionTableRef == null ? null : this.versionTableRef.getComponent();
		return versionTable;
	}

	public void setOsTable(RichTable osTable)
	{
		this.osTableRef = ComponentReference.newUIComponentReference(osTable);
	}

	public RichTable getOsTable()
	{
		RichTable osTable = this.osTableRef == null ? null : this.osTableRef.getComponent();
		return osTable;
	}

	public void setPlatformTable(RichTable platformTable)
	{
		this.platformTableRef = ComponentReference.newUIComponentReference(platformTable);
	}

	public RichTable getPlatformTable()
	{
		RichTable platformTable = this.platformTableRef == null ? null : this.platformTableRef.getComponent();
		return platformTable;
	}

	public void setPropertyValues(List<String> propertyValues)
	{
		this.propertyValues = propertyValues;
	}

	public List<String> getPropertyValues()
	{
		return propertyValues;
	}
	
	/**
	 * Always returns true. Its first call also runs initLOVS, so it can be bound to the page to
	 * load the lists.
	 */
	public boolean isInit()
	{
		if (init == false)
		{
			init = true;
			initLOVS();
		}
		return true;
	}

	private RichTable getTableSelected()
	{
		return tableSelected;
	}

	private void setTableSelected(RichTable seltable)
	{
		this.tableSelected = seltable;
	}

	public void setRowSelected(boolean rowSelected)
	{
		this.rowSelected = rowSelected;
	}

	/**
	 * True when nothing is selected, e.g. 0 rows, no recorded table, or row 0 unavailable. Two
	 * selected rows give false.
	 */
	public boolean isRowSelected()
	{
		RichTable rt = getTableSelected();
		int selcount = 0;
		if (rt != null)
		{
			selcount = rt.isRowAvailable(0) ? rt.getSelectedRowKeys().size() : 0;
		}
		return selcount == 0 ? true : false;

	}
}
