/*
 * Wraps one captured workload that is offered for import. It pairs the capture record with the
 * editable new name and selection state inherited from the base class. A list of these is written
 * to and read back from a small XML form holding name, new name, database name, adjusted start
 * time as epoch milliseconds, and status. Equality, hash and ordering all use the same four
 * capture fields: name, start time, database id and start SCN. Once a view-object row is attached
 * with setWorkloadVORow, saveProperties and addCachedProperties copy capture fields into
 * properties keyed on that row.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.DbreplayWorkloadProperty;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.filter.FilterModeType;
import oracle.sysman.db.dbreplay.pojo.xml.filter.Filters;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The natural ordering is consistent with equals. Both look at name, capture start time, database
 * id and start SCN, in that order.
 */
public class ImportWorkload extends ImportWorkloadReplay implements Comparable<ImportWorkload>
{
	private static final String TAG_IMPORT_WORKLOADS = "importWorkloads";
	private static final String TAG_IMPORT_WORKLOAD = "importWorkload";
	private static final String TAG_NAME = "name";
	private static final String TAG_NEW_NAME = "newName";
	private static final String TAG_DB_NAME = "dbName";
	private static final String TAG_START_TIME = "startTime";
	private static final String TAG_STATUS = "status";

	/**
	 * Builds a fresh document and appends one child per workload in list order, then serializes
	 * from the namespaced root. An empty list yields a root with no children.
	 */
	public static String toXml(List<ImportWorkload> importWorkloadList)throws ParserConfigurationException, XMLUtil.XMLConversionException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();              
		DocumentBuilder builder = factory.newDocumentBuilder();   
		Document document = builder.newDocument();
		Element root = document.createElementNS("http://xmlns.vendor.example/sysman/db/dbreplay", TAG_IMPORT_WORKLOADS);
		for (ImportWorkload workload : importWorkloadList)
		{
			root.appendChild(workload.toDom(document));
		}
		return XMLUtil.convertDOMToString(root);
	}

	/**
	 * Returns an empty list, never null, when the root is missing, is not named importWorkloads,
	 * or has no importWorkload entries. Those cases are only logged at FINE.
	 */
	public static List<ImportWorkload> fromXml(String xml) throws XMLUtil.XMLConversionException
	{
		List<ImportWorkload> workloads = new ArrayList<ImportWorkload>();
		Element root = XMLUtil.convertStringToDOM(xml);
		if(root != null && TAG_IMPORT_WORKLOADS.equals(root.getNodeName()))
		{
			// getElementsByTagName searches all descendants, so entries nested at any depth are
			// picked up, not only direct children.
			NodeList nodeList = root.getElementsByTagName(TAG_IMPORT_WORKLOAD);
			if (nodeList != null && nodeList.getLength() >=1)
			{
				for (int i=0; i<nodeList.getLength(); i++)
				{
					Node node = nodeList.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE)
					{
						workloads.add(fromDom((Element)node));
					}
				}
			}
			else
			{
				if (getLogger().isFineEnabled())
				{
					getLogger().fine("No import workload entry found in XML");
				}
			}
		}
		else
		{
			if (getLogger().isFineEnabled())
			{
				getLogger().fine("No import workload XML found");
			}
		}
		
		return workloads;
	}

	/**
	 * A null element, or one with another name, yields a default workload with nothing set. Each
	 * child tag is optional, and when a tag repeats only its first match is used.
	 */
	public static ImportWorkload fromDom(Element element)
	{
		ImportWorkload workload = new ImportWorkload();
		if (element != null && TAG_IMPORT_WORKLOAD.equals(element.getNodeName()))
		{
			NodeList nodeList = element.getElementsByTagName(TAG_NAME);
			if (nodeList != null && nodeList.getLength() > 0)
			{
				workload.getDbaWorkloadCapture().setName(nodeList.item(0).getTextContent());
			}
			nodeList = element.getElementsByTagName(TAG_NEW_NAME);
			if (nodeList != null && nodeList.getLength() > 0)
			{
				workload.setNewName(nodeList.item(0).getTextContent());
			}
			nodeList = element.getElementsByTagName(TAG_DB_NAME);
			if (nodeList != null && nodeList.getLength() > 0)
			{
				workload.getDbaWorkloadCapture().setDbName(nodeList.item(0).getTextContent());
			}
			nodeList = element.getElementsByTagName(TAG_START_TIME);
			if (nodeList != null && nodeList.getLength() > 0)
			{
				workload.getDbaWorkloadCapture().setStartTimeAdjusted(new Timestamp(Long.parseLong(nodeList.item(0).getTextContent())));
			}
			nodeList = element.getElementsByTagName(TAG_STATUS);
			if (nodeList != null && nodeList.getLength() > 0)
			{
				workload.getDbaWorkloadCapture().setStatus(nodeList.item(0).getTextContent());
			}
		}
		return workload;
	}

	//Logger
	private static Logger logger;

	//Attributes
	private DbaWorkloadCapture dbaWorkloadCapture;
	private DbReplayWorkloadVORow workloadVORow;
	/**
	 * Cached once in the constructor that takes a capture. hashCode does not read it: it computes
	 * the hash from the current capture, so later changes are followed.
	 */
	private int hashCode;

	/**
	 * Created on first use and reused afterward.
	 */
	private static Logger getLogger()
	{
		if (logger == null)
			logger = Logger.getLogger(ImportWorkload.class);
		return logger;
	}

	public ImportWorkload()
	{
		super();
	}

	/**
	 * setNewName validates here, but the row starts unselected, so validateNewName accepts any
	 * non-empty name. A capture with a null or empty name leaves the row marked invalid and stores
	 * no new name.
	 */
	public ImportWorkload(DbaWorkloadCapture dbaWorkloadCapture)
	{
		super();
		this.dbaWorkloadCapture = dbaWorkloadCapture;
		setNewName(dbaWorkloadCapture.getName());
		hashCode = makeHashCode();
	}
	
	/**
	 * Agrees with equals because makeHashCode folds in exactly the four fields equals compares.
	 */
	@Override
	public int hashCode()
	{
		return makeHashCode();
	}

	@Override
	public boolean equals(Object object)
	{
		// Two workloads are equal when name, capture start time, database id and start SCN all
		// match, with two nulls counting as a match. The new name and selection state are ignored.
		if (this == object)
			return true;
		if (! (object instanceof ImportWorkload))
			return false;
		ImportWorkload workload = (ImportWorkload)object;
		if (getDbaWorkloadCapture() == null)
		{
			if (workload.getDbaWorkloadCapture() != null)
				return false;
		}
		else if (workload.getDbaWorkloadCapture() == null)
			return false;
		else
		{
			if (getName() == null)
			{
				if (workload.getName() != null)
					return false;
			}
			else
			{
				if (workload.getName() == null)
					return false;
				else if (! getName().equals(workload.getName()))
					return false;
			}

			if (getDbaWorkloadCapture().getStartTime() == null)
			{
				if (workload.getDbaWorkloadCapture().getStartTime() != null)
					return false;
			}
			else
			{
				if (workload.getDbaWorkloadCapture().getStartTime() == null)
					return false;
				else if (! getDbaWorkloadCapture().getStartTime().equals(workload.getDbaWorkloadCapture().getStartTime()))
					return false;
			}

			if (getDbaWorkloadCapture().getDbId() != workload.getDbaWorkloadCapture().getDbId())
				return false;

			if (getDbaWorkloadCapture().getStartScn() != workload.getDbaWorkloadCapture().getStartScn())
				return false;
		}

		return true;
	}

	/**
	 * At each step, null sorts before non-null, and the first non-zero step decides. For example,
	 * with equal names and start times, dbId 7 against 9 returns -1 before start SCN is looked at.
	 */
	@Override
	public int compareTo(ImportWorkload workload)
	{
		if (this == workload)
			return 0;

		int result = 0;
		if (getDbaWorkloadCapture() == null)
		{
			if (workload.getDbaWorkloadCapture() != null)
				return -1;
			else
				return 0;
		}
		else if (workload.getDbaWorkloadCapture() == null)
			return 1;
		else
		{
			if (getName() == null)
			{
				if (workload.getName() != null)
					return -1;
			}
			else
			{
				if (workload.getName() == null)
					return 1;
				else
					result = getName().compareTo(workload.getName());
			}
			
			if (result != 0)
				return result;

			if (getDbaWorkloadCapture().getStartTime() == null)
			{
				if (workload.getDbaWorkloadCapture().getStartTime() != null)
					return -1;
			}
			else
			{
				if (workload.getDbaWorkloadCapture().getStartTime() == null)
					return 1;
				else
				{
					result = getDbaWorkloadCapture().getStartTime().compareTo(workload.getDbaWorkloadCapture().getStartTime());
				}
			}

			if (result != 0)
				return result;

			if (getDbaWorkloadCapture().getDbId() > workload.getDbaWorkloadCapture().getDbId())
				return 1;
			else if (getDbaWorkloadCapture().getDbId() < workload.getDbaWorkloadCapture().getDbId())
				return -1;

			if (getDbaWorkloadCapture().getStartScn() > workload.getDbaWorkloadCapture().getStartScn())
				return 1;
			else if (getDbaWorkloadCapture().getStartScn() < workload.getDbaWorkloadCapture().getStartScn())
				return -1;
		}

		return result;
	}

	public void setDbaWorkloadCapture(DbaWorkloadCapture dbaWorkloadCapture)
	{
		this.dbaWorkloadCapture = dbaWorkloadCapture;
	}

	/**
	 * Creates an empty capture on demand, so callers here never get null. After
	 * setDbaWorkloadCapture(null), the next read gets a new empty capture.
	 */
	public DbaWorkloadCapture getDbaWorkloadCapture()
	{
		if (dbaWorkloadCapture == null)
			dbaWorkloadCapture = new DbaWorkloadCapture();
		return dbaWorkloadCapture;
	}
	
	public long getId()
	{
		return getDbaWorkloadCapture().getId();
	}

	public String getName()
	{
		return getDbaWorkloadCapture().getName();
	}

	public String getDbName()
	{
		return getDbaWorkloadCapture().getDbName();
	}

	/**
	 * Formats the adjusted start time, not the raw start time, in the client locale with medium
	 * date and time styles.
	 */
	public String getStartTime()
	{
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
		return df.format(getDbaWorkloadCapture().getStartTimeAdjusted());
	}

	/**
	 * Maps the raw status code through DbreplayUiUtil into the text shown for the row.
	 */
	public String getStatus()
	{
		return DbreplayUiUtil.getWorkloadReplayStatus(getDbaWorkloadCapture().getStatus());
	}

	/**
	 * True when the capture's database id equals its AWR database id.
	 */
	public boolean isOriginal()
	{
		return getDbaWorkloadCapture().getDbId() == getDbaWorkloadCapture().getAwrDbId();
	}

	public void setWorkloadVORow(DbReplayWorkloadVORow workloadVoRow)
	{
		this.workloadVORow = workloadVoRow;
	}

	public DbReplayWorkloadVORow getWorkloadVORow()
	{
		return workloadVORow;
	}

	/**
	 * Stores the capture's filters as XML characters under CAPTURE_FILTERS for the attached VO
	 * row. If conversion fails, the error is logged at FINE and nothing is saved.
	 */
	public void saveProperties()
	{
		String filtersXml = null;

		try
		{
			// Save filters
			filtersXml = XMLUtil.convertDOMToString(XMLUtil.convertObjectToDOM(getDbaWorkloadCapture().getFilters(), Filters.class)); 
			DbreplayPropertyUtil.saveProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_FILTERS, filtersXml.toCharArray());
		}
		catch (XMLUtil.XMLConversionException ex)
		{
			DbreplayUiUtil.log(getLogger(), Level.FINE, "Failed to generate XML document for filters", ex);
		}
	}

	public void addCachedProperties()
	{
		// Each property is keyed on whatever row setWorkloadVORow last set, which is null if it
		// was never called.
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_ID, Long.valueOf(getDbaWorkloadCapture().getId()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.TARGET_CAPTURE_NAME, getDbaWorkloadCapture().getName());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.DBID, Long.valueOf(getDbaWorkloadCapture().getDbId()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.DB_NAME, getDbaWorkloadCapture().getDbName());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.DB_VERSION, getDbaWorkloadCapture().getDbVersion());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.PARALLEL, getDbaWorkloadCapture().getParallel());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.DIRECTORY_OBJECT_NAME, getDbaWorkloadCapture().getDirectory());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.TARGET_CAPTURE_STATUS, getDbaWorkloadCapture().getStatus());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_START_TIME, getDbaWorkloadCapture().getStartTime());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.START_SCN, Long.valueOf(getDbaWorkloadCapture().getStartScn()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.DEFAULT_ACTION, getDbaWorkloadCapture().getDefaultAction());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.FILTERS_USED, Long.valueOf(getDbaWorkloadCapture().getFiltersUsed()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.AWR_BEGIN_SNAP, Long.valueOf(getDbaWorkloadCapture().getAwrBeginSnap()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_DIR_PATH, getDbaWorkloadCapture().getDirPath());
		// The host temp storage directory is the parent of the capture directory path.
		// USER_MANAGED_STORAGE_HOST_DIR below reuses the path itself.
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_HOST_TMP_STORAGE_DIR, DbreplayUiUtil.getParentPath(getDbaWorkloadCapture().getDirPath()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_DIR_PATH_SHARED, getDbaWorkloadCapture().getDirPathShared());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.SQLSET_OWNER, getDbaWorkloadCapture().getSqlsetOwner());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.SQLSET_NAME, getDbaWorkloadCapture().getSqlsetName());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.USER_MANAGED_STORAGE_HOST_DIR, getDbaWorkloadCapture().getDirPath());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_DB_TIME_ZONE, getDbaWorkloadCapture().getDbTimeZone());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_ASH_TIME_ZONE, getDbaWorkloadCapture().getOsTimeZone());
		// STS capture counts as enabled only when a SQL set name is present and non-empty, and it
		// is cached as 1 or 0.
		boolean enableSts = ((getDbaWorkloadCapture().getSqlsetName() != null) && (!getDbaWorkloadCapture().getSqlsetName().isEmpty()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.ENABLE_STS_CAPTURE, Long.valueOf(enableSts ? 1 : 0));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.PLSQL_MODE, getDbaWorkloadCapture().getPlsqlMode());
		// The filter mode is derived from the same default action value that is cached above as
		// DEFAULT_ACTION.
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.FILTER_MODE, FilterModeType.fromDbValue(getDbaWorkloadCapture().getDefaultAction()));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_SCHEDULE_TIME_ZONE, getDbaWorkloadCapture().getSessionTimeZone());

		java.sql.Timestamp startTime = getDbaWorkloadCapture().getStartTimeAdjusted();
		java.sql.Timestamp endTime = getDbaWorkloadCapture().getEndTimeAdjusted();
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TIME, startTime);
		// A default applies only when the end time is missing and the start is known: the start
		// plus a fixed offset in milliseconds. If the start is also null, the end stays null.
		if(endTime == null && startTime != null){
			endTime = new java.sql.Timestamp(startTime.getTime() + 2160000000L); //default end time when none was recorded
		}
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_SCHEDULE_END_TIME, endTime);	
		// The schedule start and stop types are both cached as the constant 0, as is the AWR
		// export start type below.
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TYPE, Integer.valueOf(0));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TYPE, Integer.valueOf(0));
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_TIME_ZONE, getDbaWorkloadCapture().getSessionTimeZone());
		DbreplayPropertyUtil.addCachedWorkloadProperty(getWorkloadVORow(), DbreplayWorkloadProperty.EXPORT_AWR_SCHEDULE_START_TYPE, Integer.valueOf(0));

	}

	/**
	 * Writes the five tags that fromDom reads, with the start time as epoch milliseconds. The
	 * adjusted start time must be non-null here, because getTime is called on it directly.
	 */
	public Element toDom(Document document)
	{
		Element parent = document.createElement(TAG_IMPORT_WORKLOAD);
		Element child = document.createElement(TAG_NAME);
		child.appendChild(document.createTextNode(getDbaWorkloadCapture().getName()));
		parent.appendChild(child);
		child = document.createElement(TAG_NEW_NAME);
		child.appendChild(document.createTextNode(getNewName()));
		parent.appendChild(child);
		child = document.createElement(TAG_DB_NAME);
		child.appendChild(document.createTextNode(getDbaWorkloadCapture().getDbName()));
		parent.appendChild(child);
		child = document.createElement(TAG_START_TIME);
		child.appendChild(document.createTextNode(String.valueOf(getDbaWorkloadCapture().getStartTimeAdjusted().getTime())));
		parent.appendChild(child);
		child = document.createElement(TAG_STATUS);
		child.appendChild(document.createTextNode(getDbaWorkloadCapture().getStatus()));
		parent.appendChild(child);
		return parent;
	}

	/**
	 * Unselected rows always pass. A selected row passes only when the name meets
	 * DbreplayValidator's rules and the application module finds no workload with that name.
	 */
	@Override
	protected boolean validateNewName(String newName)
	{
		if (isSelected())
		{
			if (DbreplayValidator.validateName(newName, null, null) == false)
				return false;
			else
			{
				if (DbreplayUiUtil.getApplicationModule().findWorkloadByName(newName) != null)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Combines the fields equals compares using the usual multiplier of 31. Each long is folded to
	 * an int by XOR-ing its high and low halves, so a dbId of 5 contributes 5 ^ 0 = 5.
	 */
	private int makeHashCode()
	{
		if (getDbaWorkloadCapture() == null)
			return 0;

		final int prime = 31;
		int result = 1;
		result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
		result = prime * result + ((getDbaWorkloadCapture().getStartTime() == null) ? 0 : getDbaWorkloadCapture().getStartTime().hashCode());
		result = prime * result + (int) (getDbaWorkloadCapture().getDbId() ^ (getDbaWorkloadCapture().getDbId() >>> 32));
		result = prime * result + (int) (getDbaWorkloadCapture().getStartScn() ^ (getDbaWorkloadCapture().getStartScn() >>> 32));
		return result;
	}

}
