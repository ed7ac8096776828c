/*
 * Backs the flex disk group file group pages. It turns the FilegroupModel's stored codes for
 * priority, striping, redundancy and client type into text from the UI bundle, builds the choice
 * lists for those fields, and decides which regions and buttons render. initializeData runs the
 * inherited setup first, then builds the file-type list-of-values model and sets the
 * availability-spec flag from the client type. getRenderAvailabilitySpec combines that flag with a
 * check on the target type. When a display lookup finds no bundle key, the error is logged and the
 * NA text is shown instead.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.asm.model.Util;
import oracle.sysman.db.asm.model.flexdiskgroup.AvailabilitySpecification;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.FiletypeModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This class extends the FlexDiskgroupConfigBasePageModel by implementing the
 * additional methods required for manipulating various fields in the flex
 * disk group pages.
 */
public class FilegroupsPageModel extends FlexDiskgroupConfigBasePageModel
{
	private static final Logger m_log             = Logger.getLogger(FilegroupsPageModel.class);
	/**
	 * Built by initializeFileTypesLov during initializeData. It stays null if that construction
	 * throws, because the exception is only printed.
	 */
	private ListOfValuesModel   fileTypeLovModel;
	/**
	 * True until initializeData runs. After that it is true only when the client type passes
	 * Util.isValidString and is not Volume.
	 */
	private boolean             clientTypeBasedASRendering = true;

	private AvailabilitySpecification currentAvailabilitySpec;

	public void setFileTypeLovModel(ListOfValuesModel fileTypeLovModel)
	{
		this.fileTypeLovModel = fileTypeLovModel;
	}

	public ListOfValuesModel getFileTypeLovModel()
	{
		return fileTypeLovModel;
	}

	public void setCurrentAvailabilitySpec(AvailabilitySpecification currentAvailabilitySpec)
	{
		this.currentAvailabilitySpec = currentAvailabilitySpec;
	}

	public AvailabilitySpecification getCurrentAvailabilitySpec()
	{
		return currentAvailabilitySpec;
	}

	public void setClientTypeBasedASRendering(boolean value)
	{
		this.clientTypeBasedASRendering = value;
	}

	public boolean getClientTypeBasedASRendering()
	{
		return this.clientTypeBasedASRendering;
	}
	
	@Override
	public void initializeData()
	{
		// The inherited setup runs before the file-type list and the availability-spec flag are
		// built, and both of those read the UI bundle or the file group model.
		super.initializeData();
		this.initializeFileTypesLov();
		this.initializeAvailSpecRendering();
	}

	private void initializeAvailSpecRendering()
	{
		String clientType = this.getFilegroupModel().getClientType();
		// The literal "Volume" is compared ignoring case, so "VOLUME" and "volume" also turn
		// availability-spec rendering off.
		this.setClientTypeBasedASRendering(Util.isValidString(clientType) && !"Volume".equalsIgnoreCase(clientType));
	}

	/**
	 * Returns the fixed outcome "done" and sets up nothing itself.
	 */
	public String initialize()
	{
		//initialize any accessor(s) from the task flow
		return "done";
	}

	public QuotagroupModel getCurrentQuotagroup()
	{
		// Reads the quotagroupModel entry from page flow scope through an EL expression, typed as
		// QuotagroupModel.
		return AdfUtil.evaluateExpression("#{pageFlowScope.quotagroupModel}", QuotagroupModel.class);
	}

	public String getQuotaGroupName()
	{
		FilegroupModel model = (FilegroupModel)this.getModel();
		// An invalid name becomes an empty string, which lets getCreateHeader decide whether to
		// add a separator.
		return Util.isValidString(model.getQuotaGroupName()) ? model.getQuotaGroupName() : "";
	}
	
	@Override
	public String getCreateHeader()
	{
		String qgName = this.getQuotaGroupName();
		// For example, the quota group "QG1" gives "QG1 : " followed by the CREATE_FG text. An
		// empty name gives only the CREATE_FG text.
		return qgName + (Util.isValidString(qgName) ? " : " : "") + this.getUiBundle().getString("CREATE_FG");
	}
	
	@Override
	public String getViewHeader()
	{
		// The model's name is the only argument given to the VIEW_FG pattern.
		return MessageFormat.format(this.getUiBundle().getString("VIEW_FG"), this.getModel().getName());
	}

	
	private FilegroupModel getFilegroupModel()
	{
		return (FilegroupModel)this.getModel();
	}
	/**
	 * The stored priority code is used directly as a bundle key, so "HIGH" looks up HIGH. An
	 * invalid value shows NA. A code with no key logs at severe level and also shows NA.
	 */
	public String getPriorityDisplayValue()
	{
		String value = this.getFilegroupModel().getPriority();
		try
		{
			if(Util.isValidString(value))
			{
				return getUiBundle().getString(value);
			}
			else
			{
				return getUiBundle().getString("NA");
			}
		}
		catch(MissingResourceException ex)
		{
			m_log.severe(ex.getMessage(), ex);
			return getUiBundle().getString("NA");
		}
	}
	
	public String getStripingDisplayValue()
	{
		String value = this.getFilegroupModel().getStriping();
		try
		{
			// "Custom" and invalid values both show the CUSTOM text. Any other code, such as FINE
			// or COARSE, is used directly as a bundle key, with the NA text when the key is
			// missing.
			if(FlexConfigConstants.CUSTOM.equals(value) || !Util.isValidString(value))
			{
				return getUiBundle().getString("CUSTOM");
			}
			else
			{
				return getUiBundle().getString(value);
			}
		}
		catch(MissingResourceException ex)
		{
			m_log.severe(ex.getMessage(), ex);
			return getUiBundle().getString("NA");
		}
	}

	/**
	 * Uses the same rule as striping: Custom or invalid shows CUSTOM, another code is looked up as
	 * its own key, and a missing key falls back to NA.
	 */
	public String getRedundancyDisplayValue()
	{
		String value = this.getFilegroupModel().getRedundancy();
		try
		{
			if(FlexConfigConstants.CUSTOM.equals(value) || !Util.isValidString(value))
			{
				return getUiBundle().getString("CUSTOM");
			}
			else
			{
				return getUiBundle().getString(value);
			}
		}
		catch(MissingResourceException ex)
		{
			m_log.severe(ex.getMessage(), ex);
			return getUiBundle().getString("NA");
		}
	}
	
	public String getClientTypeDisplayValue()
	{
		String type = this.getFilegroupModel().getClientType();
		// The client type is matched case-sensitively against Database, Volume and Cluster.
		// Cluster uses the CLUSTER_LABEL key. Any other value, including null, shows the DEFAULT
		// text.
		if(FlexConfigConstants.DATABASE.equals(type))
		{
			type = getUiBundle().getString("DATABASE");
		}
		else if(FlexConfigConstants.VOLUME.equals(type))
		{
			type = getUiBundle().getString("VOLUME");
		}
		else if(FlexConfigConstants.CLUSTER.equals(type))
		{
			type = getUiBundle().getString("CLUSTER_LABEL");
		}
		else
		{
			type = getUiBundle().getString("DEFAULT");
		}
		return type;
	}
	
	public boolean getRenderEditCancelButtons()
	{
		String mode = this.getModel().getMode();
		// The buttons show only in VIEW or EDIT mode and only when the model number is not the
		// text "0". A null number counts as not "0".
		return ("VIEW".equals(mode) || "EDIT".equals(mode)) && 
			    !"0".equals(this.getModel().getNumber());
	}
	
	public boolean getRenderAvailabilitySpec()
	{
		// In create mode only the client-type flag decides. In other modes getDBBasedASRendering
		// must also return true.
		if(this.getFilegroupModel().isCreateMode())
		{
			return this.getClientTypeBasedASRendering();
		}
		else
		{
			return (this.getClientTypeBasedASRendering() && this.getDBBasedASRendering());
		}
		
	}
	
	public boolean getRenderFiles()
	{
		// Files show only in VIEW mode. For targets other than oracle_database, oracle_pdb and
		// rac_database they always show. For those three types they show only when the model has
		// at least one file.
		String type = this.getTargetType();
		String mode = this.getModel().getMode();
		if("VIEW".equals(mode))
		{
			if(!("oracle_database".equals(type) ||
				 "oracle_pdb".equals(type) ||
				 "rac_database".equals(type)))
			{
				return true;
			}
			else
			{
				return (this.getFilegroupModel().getFiles() != null && !this.getFilegroupModel().getFiles().isEmpty());
			}
		}
		return false;
	}

	private boolean getDBBasedASRendering()
	{
		String type = this.getTargetType();
		// Targets other than the three database types, including a null target type, always allow
		// the availability spec. Database targets need at least one availability specification in
		// the model.
		if(!("oracle_database".equals(type) ||
			 "oracle_pdb".equals(type) ||
			 "rac_database".equals(type)))
		{
			return true;
		}
		else
		{
			if(this.getFilegroupModel().getAvailabilitySpecifications() != null &&
               !this.getFilegroupModel().getAvailabilitySpecifications().isEmpty())
            {
            	return true;
            }
		}
		return false;
	}

	/**
	 * Lists the priorities from highest to lowest. Each value is a code from FlexConfigConstants
	 * and each label comes from the bundle key of the same name, so the stored values match the
	 * keys that getPriorityDisplayValue looks up.
	 */
	public List<SelectItem> getFgPriorityList()
	{
		List<SelectItem> fgPriorityValues = new ArrayList<SelectItem>();
		SelectItem highest = new SelectItem();
		highest.setValue(FlexConfigConstants.HIGHEST);
		highest.setLabel(getUiBundle().getString("HIGHEST"));
		fgPriorityValues.add(highest);
		SelectItem high = new SelectItem();
		high.setValue(FlexConfigConstants.HIGH);
		high.setLabel(getUiBundle().getString("HIGH"));
		fgPriorityValues.add(high);
		SelectItem medium = new SelectItem();
		medium.setValue(FlexConfigConstants.MEDIUM);
		medium.setLabel(getUiBundle().getString("MEDIUM"));
		fgPriorityValues.add(medium);
		SelectItem low = new SelectItem();
		low.setValue(FlexConfigConstants.LOW);
		low.setLabel(getUiBundle().getString("LOW"));
		fgPriorityValues.add(low);
		SelectItem lowest = new SelectItem();
		lowest.setValue(FlexConfigConstants.LOWEST);
		lowest.setLabel(getUiBundle().getString("LOWEST"));
		fgPriorityValues.add(lowest);
		return fgPriorityValues;
	}

	/**
	 * Puts Custom first, then FINE and COARSE. The list used for files leaves out Custom.
	 */
	public List<SelectItem> getFgStripingList()
	{
		List<SelectItem> fgStripingValues = new ArrayList<SelectItem>();
		SelectItem custom = new SelectItem();
		custom.setValue(FlexConfigConstants.CUSTOM);
		custom.setLabel(getUiBundle().getString("CUSTOM"));
		fgStripingValues.add(custom);
		SelectItem fine = new SelectItem();
		fine.setValue(FlexConfigConstants.FINE);
		fine.setLabel(getUiBundle().getString("FINE"));
		fgStripingValues.add(fine);
		SelectItem coarse = new SelectItem();
		coarse.setValue(FlexConfigConstants.COARSE);
		coarse.setLabel(getUiBundle().getString("COARSE"));
		fgStripingValues.add(coarse);
		return fgStripingValues;
	}
	
	public List<SelectItem> getFgStripingListForFiles()
	{
		List<SelectItem> fgStripingValues = new ArrayList<SelectItem>();
		SelectItem fine = new SelectItem();
		fine.setValue(FlexConfigConstants.FINE);
		fine.setLabel(getUiBundle().getString("FINE"));
		fgStripingValues.add(fine);
		SelectItem coarse = new SelectItem();
		coarse.setValue(FlexConfigConstants.COARSE);
		coarse.setLabel(getUiBundle().getString("COARSE"));
		fgStripingValues.add(coarse);
		return fgStripingValues;
	}


	/**
	 * The base choices are Custom, UNPROTECTED, MIRROR and HIGH. HIGH shares its constant with the
	 * priority list.
	 */
	public List<SelectItem> getFgRedundancyList()
	{
		List<SelectItem> fgRedundancyValues = new ArrayList<SelectItem>();
		SelectItem custom = new SelectItem();
		custom.setValue(FlexConfigConstants.CUSTOM);
		custom.setLabel(getUiBundle().getString("CUSTOM"));
		fgRedundancyValues.add(custom);
		SelectItem unprot = new SelectItem();
		unprot.setValue(FlexConfigConstants.UNPROTECTED);
		unprot.setLabel(getUiBundle().getString("UNPROTECTED"));
		fgRedundancyValues.add(unprot);
		SelectItem mirror = new SelectItem();
		mirror.setValue(FlexConfigConstants.MIRROR);
		mirror.setLabel(getUiBundle().getString("MIRROR"));
		fgRedundancyValues.add(mirror);
		SelectItem high = new SelectItem();
		high.setValue(FlexConfigConstants.HIGH);
		high.setLabel(getUiBundle().getString("HIGH"));
		fgRedundancyValues.add(high);

		// PARITY and DOUBLE are added only when the inherited isVersionGte122020 returns true.
		if(isVersionGte122020())
		{
			SelectItem parity = new SelectItem();
			parity.setValue(FlexConfigConstants.PARITY);
			parity.setLabel(getUiBundle().getString("PARITY"));
			fgRedundancyValues.add(parity);

			SelectItem redunDouble = new SelectItem();
			redunDouble.setValue(FlexConfigConstants.DOUBLE);
			redunDouble.setLabel(getUiBundle().getString("DOUBLE"));
			fgRedundancyValues.add(redunDouble);
		}


		return fgRedundancyValues;
	}
	
	/**
	 * Builds a list-of-values model with one left-aligned column, labelled from FILE_TYPE and
	 * bound to the fileType attribute. If construction throws, the exception is printed and
	 * fileTypeLovModel keeps its earlier value.
	 */
	private void initializeFileTypesLov()
	{
		List<ColumnDescriptor> fileTypeCol = new ArrayList<ColumnDescriptor>();
		fileTypeCol.add(new EMLovColumnDescriptor("left", getUiBundle().getString("FILE_TYPE"), "fileType"));
		try
		{
			fileTypeLovModel = new EMLovModel(new FileTypeLovModel(fileTypeCol));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Supplies the table behind the file-type list of values. It holds no data of its own and
	 * builds its rows on demand.
	 */
	private class FileTypeLovModel extends EMLovTableModel
	{
		public FileTypeLovModel(List<ColumnDescriptor> columnDescriptor)
		{
			super(columnDescriptor);
		}
		@Override
		public CollectionModel getCollectionModel()
		{
			// Each read replaces the collection with a new SortableModel over a freshly built
			// list, then uses the superclass getter.
			setCollectionModel(getDataForCollectionModel());
			return super.getCollectionModel();
		}
		
		public CollectionModel getDataForCollectionModel()
		{
			SortableModel sortTableModel = null;
			sortTableModel = new SortableModel(getFileTypes());
			return sortTableModel;
		}
		
		private List<FiletypeModel> getFileTypes()
		{
			// Returns a new list of 24 fixed file type names in this order on every call. Offering
			// another type means adding a line here.
			List<FiletypeModel> fileTypes = new ArrayList<FiletypeModel>();

			fileTypes.add(new FiletypeModel("CONTROLFILE"));
			fileTypes.add(new FiletypeModel("DATAFILE"));
			fileTypes.add(new FiletypeModel("ONLINELOG"));
			fileTypes.add(new FiletypeModel("ARCHIVELOG"));
			fileTypes.add(new FiletypeModel("TEMPFILE"));
			fileTypes.add(new FiletypeModel("BACKUPSET"));
			fileTypes.add(new FiletypeModel("PARAMETERFILE"));
			fileTypes.add(new FiletypeModel("DATAGUARDCONFIG"));
			fileTypes.add(new FiletypeModel("FLASHBACK"));
			fileTypes.add(new FiletypeModel("CHANGETRACKING"));
			fileTypes.add(new FiletypeModel("DUMPSET"));
			fileTypes.add(new FiletypeModel("XTRANSPORT"));
			fileTypes.add(new FiletypeModel("AUTOBACKUP"));
			fileTypes.add(new FiletypeModel("VOTINGFILE"));
			fileTypes.add(new FiletypeModel("OCRFILE"));
			fileTypes.add(new FiletypeModel("OCRBACKUP"));
			fileTypes.add(new FiletypeModel("ASMVOL"));
			fileTypes.add(new FiletypeModel("ASMVDRL"));
			fileTypes.add(new FiletypeModel("ASMPARAMETERFILE"));
			fileTypes.add(new FiletypeModel("ASMPARAMETERBACKUP"));
			fileTypes.add(new FiletypeModel("FLASHFILE"));
			fileTypes.add(new FiletypeModel("AUDIT_SPILLFILES"));
			fileTypes.add(new FiletypeModel("KEY_STORE"));
			fileTypes.add(new FiletypeModel("CONTAINER"));

			return fileTypes;
		}
	}
}
