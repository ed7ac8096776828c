/*
 * Holds the state of a page that clones a database service, either from snapshots (snap clone) or
 * from backups (full clone), and turns that state into a provisioning request. initializeData
 * reads the source service's version and name, picks the mode from cloneType, fills fixed shape
 * maps, builds timelineList from snapshots or backups, widens the span of entry dates by one hour
 * on each side, and derives default service and database names. The UI reads and writes the fields
 * through the getters and setters, and selectTimelineItem records the entry the user picks.
 * submitAction checks the passwords, builds a ProvisionInfo from the fields and submits it,
 * keeping a message for the caller. disableClone is raised when the chosen source yields no
 * entries.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.component.timeline.UITimelineSeries;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.sysman.db.cloudhomepage.DbcsHomepageUtil;
import oracle.sysman.db.cloudhomepage.model.Backup;
import oracle.sysman.db.cloudhomepage.model.BackupInfo;
import oracle.sysman.db.cloudhomepage.model.CloneDetails;
import oracle.sysman.db.cloudhomepage.model.DatabaseServiceInstances;
import oracle.sysman.db.cloudhomepage.model.ProvisionInfo;
import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.model.SnapshotInfo;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * DBCS Create Clone Page View Bean
 * 
 */

public class CreateClonePageModel extends EMObject {
	
	private String sourceServiceName;
	private Map<String, String> exadataShapeMap;
	private Map<String, String> dbcsShapeMap;
	private Map<Boolean, String> scheduleIconMap;
	/**
	 * Recomputed by initializeData from cloneType, so the default only holds until initialization.
	 */
	private boolean snapClone = true;
	private String selectedDbcsShape;
	private String selectedExaShape;
	private String selectedService;
	private List<CloneDetails> cloneDetailList;
	private DatabaseServiceInstances dbcsInsts;
	private List<Backup> backupList;
	/**
	 * Entries shown on the timeline, built from snapshots in snap mode and from backups in full
	 * mode; submission falls back to its last entry when nothing is selected.
	 */
	private List<Backup> timelineList;
	/**
	 * Pattern for parsing snapshot creation strings: abbreviated month, day, year, 12-hour time
	 * with an AM/PM marker, and a time zone; it is applied with the default locale.
	 */
	private static final String BACKUP_DATE_PATTERN = "MMM dd, yyyy hh:mm:ss a z";

	/**
	 * startTime and endTime bound the timeline: one hour before the earliest entry and one hour
	 * after the latest, once initializeTimeFrame has run.
	 */
	private Date startTime;
	private Date endTime;
	private SimpleDateFormat dateFormat;
	private String targetGuid;
	private int totalCloneCount;
	
	// UI fields
	private String cloneHeader;	
	private String serviceName;
	private String dbName;
	private String cloudStorageContainer;
	private String cloudStorageUser;
	private RichPanelTabbed ptBinding;
	private ResourceBundle rsb;
	private List<SnapshotInfo> snapshotList;
	private String version;
	private String sourceShape;
	private String description ="Service created using CRM_SNAPSHOT_06_27_2016_11_30_AM";
	private String edition = "EE";
	private String adminPassword;
	private String confirmAdminPassword;
	/**
	 * Any value other than "none" makes the cloud storage fields show and be sent with the
	 * request.
	 */
	private String backupDestination = "both";
	private String cloudStoragePwd;
	private String serviceSshCredsName;
	private String ossStorageBackupProfileUrn;
	private RichPopup clonePopupBinding;
	
	/**
	 * Decides whether the request carries the selected Exadata shape or the selected DBCS shape.
	 */
	private boolean exadataService = false;
	/**
	 * Null until the user picks an entry; populateProvisionInfo then substitutes the last timeline
	 * entry.
	 */
	private Backup selectedTimelineItem;
	private String returnMessage;
	
	private static Logger s_log = Logger.getLogger(CreateClonePageModel.class);
	
	/**
	 * "full" selects a full clone from backups; any other value, null included, selects a snap
	 * clone.
	 */
	private String cloneType = "snap";
	
	private ServiceInformation sourceServiceInfo;
	private String timeLineHeader;
	private boolean disableClone;

	public void setDisableClone(boolean disableClone) {
		this.disableClone = disableClone;
	}

	public boolean isDisableClone() {
		return disableClone;
	}

	public void setCloneHeader(String cloneHeader) {
		this.cloneHeader = cloneHeader;
	}

	public String getCloneHeader() {
		return cloneHeader;
	}

	public void setTimeLineHeader(String timeLineHeader) {
		this.timeLineHeader = timeLineHeader;
	}

	public String getTimeLineHeader() {
		return timeLineHeader;
	}

	public void setSourceServiceInfo(ServiceInformation sourceServiceInfo) {
		this.sourceServiceInfo = sourceServiceInfo;
	}

	public ServiceInformation getSourceServiceInfo() {
		return sourceServiceInfo;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setSourceServiceName(String sourceServiceName) {
		this.sourceServiceName = sourceServiceName;
	}

	public String getSourceServiceName() {
		return sourceServiceName;
	}

	public void setExadataService(boolean exadataService) {
		this.exadataService = exadataService;
	}

	public boolean isExadataService() {
		return exadataService;
	}
	
	public void setCloneType(String cloneType) {
		this.cloneType = cloneType;
	}

	public String getCloneType() {
		return cloneType;
	}

	/**
	 * Marks the selected service as Exadata or not and refreshes the enclosing region.
	 * 
	 * @param e
	 */
	public void serviceValueChange(ValueChangeEvent e) {
		String selectedService = (String) e.getNewValue();
		// A null new value throws here; every value other than "odbcxd" clears the flag.
		boolean isExaService = selectedService.equals("odbcxd");
		setExadataService(isExaService);

		// Walks up three parents so the whole region holding the selector is re-rendered with the
		// new flag.
		UIComponent p = ((UIComponent) e.getSource()).getParent().getParent().getParent();
		if (p != null) {
			AdfUtil.addPartialTarget(p);
		}
	}

	public void setExadataShapeMap(Map<String, String> exadataShapeMap) {
		this.exadataShapeMap = exadataShapeMap;
	}

	public Map<String, String> getExadataShapeMap() {
		return exadataShapeMap;
	}

	public void setDbcsShapeMap(Map<String, String> dbcsShapeMap) {
		this.dbcsShapeMap = dbcsShapeMap;
	}

	public Map<String, String> getDbcsShapeMap() {
		return dbcsShapeMap;
	}

	public void setScheduleIconMap(Map<Boolean, String> scheduleIconMap) {
		this.scheduleIconMap = scheduleIconMap;
	}

	public Map<Boolean, String> getScheduleIconMap() {
		return scheduleIconMap;
	}

	public void setSnapClone(boolean snapClone) {
		this.snapClone = snapClone;
	}

	public boolean isSnapClone() {
		return snapClone;
	}

	public void setSelectedDbcsShape(String selectedDbcsShape) {
		this.selectedDbcsShape = selectedDbcsShape;
	}

	public String getSelectedDbcsShape() {
		return selectedDbcsShape;
	}

	public void setSelectedExaShape(String selectedExaShape) {
		this.selectedExaShape = selectedExaShape;
	}

	public String getSelectedExaShape() {
		return selectedExaShape;
	}

	public void setSelectedService(String selectedService) {
		this.selectedService = selectedService;
	}

	public String getSelectedService() {
		return selectedService;
	}

	public void setCloneDetailList(List<CloneDetails> cloneDetailList) {
		this.cloneDetailList = cloneDetailList;
	}

	public List<CloneDetails> getCloneDetailList() {
		return cloneDetailList;
	}

	public void setDbcsInsts(DatabaseServiceInstances dbcsInsts) {
		this.dbcsInsts = dbcsInsts;
	}

	public DatabaseServiceInstances getDbcsInsts() {
		return dbcsInsts;
	}

	public void setBackupList(List<Backup> backupList) {
		this.backupList = backupList;
	}

	public List<Backup> getBackupList() {
		return backupList;
	}

	public void setTimelineList(List<Backup> snapshots) {
		this.timelineList = snapshots;
	}

	public List<Backup> getTimelineList() {
		return timelineList;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setTotalCloneCount(int totalCloneCount) {
		this.totalCloneCount = totalCloneCount;
	}

	public int getTotalCloneCount() {
		return totalCloneCount;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setCloudStorageContainer(String cloudStorageContainer) {
		this.cloudStorageContainer = cloudStorageContainer;
	}

	public String getCloudStorageContainer() {
		return cloudStorageContainer;
	}

	public boolean isDisplayStorageInupts() {
		// Trims before comparing, so " none " also hides the inputs; null also hides them. This
		// same test gates copying the storage fields into ProvisionInfo.
		if (backupDestination != null && !backupDestination.trim().equals("none")) {
			return true;
		}
		return false;
	}

	public void setCloudStorageUser(String cloudStorageUser) {
		this.cloudStorageUser = cloudStorageUser;
	}

	public String getCloudStorageUser() {
		return cloudStorageUser;
	}

	public void setPtBinding(RichPanelTabbed ptBinding) {
		this.ptBinding = ptBinding;
	}

	public RichPanelTabbed getPtBinding() {
		return ptBinding;
	}

	public void setRsb(ResourceBundle rsb) {
		this.rsb = rsb;
	}

	public ResourceBundle getRsb() {
		return rsb;
	}

	public void setSnapshotList(List<SnapshotInfo> snapshotList) {
		this.snapshotList = snapshotList;
	}

	public List<SnapshotInfo> getSnapshotList() {
		return snapshotList;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setSourceShape(String sourceShape) {
		this.sourceShape = sourceShape;
	}

	public String getSourceShape() {
		return sourceShape;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getEdition() {
		return edition;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setConfirmAdminPassword(String confirmAdminPassword) {
		this.confirmAdminPassword = confirmAdminPassword;
	}

	public String getConfirmAdminPassword() {
		return confirmAdminPassword;
	}

	public void setBackupDestination(String backupDestination) {
		this.backupDestination = backupDestination;
	}

	public String getBackupDestination() {
		return backupDestination;
	}

	public void setCloudStoragePwd(String cloudStoragePwd) {
		this.cloudStoragePwd = cloudStoragePwd;
	}

	public String getCloudStoragePwd() {
		return cloudStoragePwd;
	}

	public void setServiceSshCredsName(String serviceSshCredsName) {
		this.serviceSshCredsName = serviceSshCredsName;
	}

	public String getServiceSshCredsName() {
		return serviceSshCredsName;
	}

	public void setOssStorageBackupProfileUrn(String ossStorageBackupProfileUrn) {
		this.ossStorageBackupProfileUrn = ossStorageBackupProfileUrn;
	}

	public String getOssStorageBackupProfileUrn() {
		return ossStorageBackupProfileUrn;
	}

	public void setClonePopupBinding(RichPopup clonePopupBinding) {
		this.clonePopupBinding = clonePopupBinding;
	}

	public RichPopup getClonePopupBinding() {
		return clonePopupBinding;
	}

	/**
	 * Builds timeline entries from snapshots; a creation time that fails to parse is logged and
	 * the entry is skipped. No snapshots disables cloning.
	 */
	private void initializeSnapshots() throws Exception {
		// Reset before fetching, so a failing fetch that throws leaves an empty timeline rather
		// than entries from an earlier call.
		timelineList = new ArrayList<Backup>();
		snapshotList = DbcsHomePageUtil.getSnapshotDetails(getTargetName());
		// The test is on fetched snapshots, not parsed entries: if every creation time fails to
		// parse, the timeline is empty but disableClone is left as it was.
		if(snapshotList != null && snapshotList.size() > 0 ){
			SimpleDateFormat backupDateFormat = new SimpleDateFormat(BACKUP_DATE_PATTERN);
			for(SnapshotInfo si : snapshotList){
				Backup backup = new Backup();
				backup.setName(si.getName());
				try{
					Date creationTime = backupDateFormat.parse(si.getCreationTime());
					backup.setBackupDate(creationTime);
				}catch (ParseException pe) {
					s_log.severe(
							"Error while getting creation time for snapshot '" + si.getName() + "' with error: " + pe.getLocalizedMessage(),
							pe);
					continue;
				} 
				// These attributes are fixed values, the same for every snapshot entry; no URN is
				// set here.
				backup.setSizeInGB("10");
				backup.setType("Whole Database");
				backup.setInitiator("System");
				backup.setAdHoc(false);
				backup.setDestination("OSS");
				timelineList.add(backup);
			}
		}else {
			// Only this empty case touches disableClone; when snapshots exist, it keeps its
			// earlier value.
			disableClone  = true;
		}
	}

	/**
	 * Finds the earliest and latest backup dates. An entry with a null date makes after/before
	 * throw. A startTime or endTime
	 * already set is kept as a seed.
	 */
	private void initializeTimeFrame() {
		// With an empty or missing timeline, startTime and endTime stay as they were, which may be
		// null.
		if (timelineList != null && timelineList.size() > 0) {
			for (Backup b : timelineList) {
				if (startTime == null) {
					startTime = b.getBackupDate();
				}
				
				if(endTime == null) {
					endTime = b.getBackupDate();
				}
				
				// Running min and max over entry dates: entries at 10:00, 08:00 and 12:00 give a
				// start of 08:00 and an end of 12:00.
				if (startTime.after(b.getBackupDate())) {
					startTime = b.getBackupDate();
				}
				
				if (endTime.before(b.getBackupDate())) {
					endTime = b.getBackupDate();
				}
			}
			
			// Widens the span by one hour on each side, so the example above becomes 07:00 to
			// 13:00 and the end entries do not sit on the timeline edges.
			Calendar c = Calendar.getInstance(getLocale());
			c.setTime(startTime);
			c.add(Calendar.HOUR, -1);
			startTime = c.getTime();
			
			c = Calendar.getInstance(getLocale());
			c.setTime(endTime);
			c.add(Calendar.HOUR, 1);
			endTime = c.getTime();
		}
	}
	
	@Override
	public void initializeData() {
		// Loaded first because the snap and full initializers read their header texts from it.
		rsb = DbcsHomePageUtil.getResourceBundle();
		try {
			// Source service info must be set before this call; if it is null, the
			// NullPointerException is caught below and no later step runs.
			version = getSourceServiceInfo().getMoreInfo().getVersion();
			sourceServiceName = getSourceServiceInfo().getMoreInfo().getServiceName();
			if ("full".equals(cloneType)) {
				snapClone = false;
			} else {
				snapClone = true;
			}
			
			// Must precede initializeDefaults, which reads dbcsShapeMap to label the source shape.
			initializeShapes();
			setSelectedService("odbcs");
			if (snapClone) {
				initializeForSnapClone();
			} else {
				initializeForFullClone();
			}
			
			// The time frame needs the finished timeline, and the defaults take their clone count
			// from its size, so both run after the timeline is built.
			initializeTimeFrame();
			initializeDefaults();
			
		} catch (Exception e) {
			s_log.severe(
					"Error while getting target '" + getTargetName() + "' version: " + e.getLocalizedMessage(),
					e);
		}
	}
	
	private void initializeDefaults() {
		// The clone count is the number of timeline entries, or 1 when there are none.
		int cloneCount = timelineList==null || timelineList.size() == 0 ? 1 : timelineList.size();
		String type = isSnapClone() ? "snap" : "backup";
		String suffix = "-" + type + cloneCount;
		// Limits the service name to 49 characters: with 3 entries in snap mode the suffix is
		// "-snap3" (6 characters), prefixLimit is 44, and a longer source name is cut to 43
		// characters before the suffix is added.
		int prefixLimit = 50 - suffix.length();
		
		String serviceNamePrefix = getSourceServiceName().length() > prefixLimit -1   
				? getSourceServiceName().substring(0, prefixLimit -1) : getSourceServiceName();
				
		setServiceName(serviceNamePrefix + suffix);
		
		String sourceSid = getSourceServiceInfo().getMoreInfo().getSid();
		int cloneLength = ("" + cloneCount).length();
		// Keeps the first cloneLength-1 characters (at least one) of the source SID and appends the
		// count: count 3 with SID "orcl" gives "o3", count 12 gives "o12". A SID shorter than that
		// prefix throws.
		String dbSid = sourceSid.substring(0, Math.max(1, cloneLength - 1)) + cloneCount;
		
		setDbName(dbSid);
		// Shows the label for the source's shape; a shape key outside the eight mapped codes gives
		// null.
		setSourceShape(dbcsShapeMap.get(getSourceServiceInfo().getMoreInfo().getShape()));
		// Replaces the "oc3" default set by initializeDBCSShapes, so the clone starts on the
		// source's own shape.
		setSelectedDbcsShape(getSourceServiceInfo().getMoreInfo().getShape());
	}

	/**
	 * Snap mode builds the timeline from snapshots and takes its header texts from snapshot
	 * resource keys.
	 */
	private void initializeForSnapClone() throws Exception {
		initializeSnapshots();
		setTimeLineHeader(rsb.getString("DBCS_CLONE_TIMELINE_SNAPSHOTS"));
		setCloneHeader(rsb.getString("DBCS_SNAP_CLONE_HDR"));
	}

	private void initializeForFullClone() throws Exception {
		initializeBackups();		
		setTimeLineHeader(rsb.getString("DBCS_CLONE_TIMELINE_BACKUPS"));
		setCloneHeader(rsb.getString("DBCS_FULL_CLONE_HDR"));
	}
	
	private void initializeBackups() throws Exception {	
		try {
			// Starts disabled and is cleared only when at least one backup comes back; a fetch
			// that throws is logged and not rethrown, so initializeData goes on with an empty
			// timeline and cloning stays disabled.
			disableClone = true;
			timelineList = new ArrayList<Backup>();
			List<BackupInfo> bkps = DbcsHomePageUtil.getBackupList(getTargetName(), getTargetType());
			if (bkps != null && bkps.size() > 0) {
				disableClone = false;
				for (BackupInfo b : bkps) {
					Backup backup = new Backup();
					backup.setName(b.getName());
					// Backups carry a URN and a ready Date, so no parsing is needed; the URN is
					// later sent as the backup profile URN.
					backup.setUrn(b.getUrn());
					backup.setBackupDate(b.getBackupDate());
					backup.setSizeInGB("10");
					backup.setType("Whole Database");
					backup.setInitiator("System");
					backup.setAdHoc(false);
					backup.setDestination("OSS");
					timelineList.add(backup);
				}
			}
		} catch (Exception e) {
			s_log.severe("Error while fetching backups of " + getTargetName() + ": " + e.getMessage(), e);
		}
	}
	
	private void initializeShapes() {
		initializeDBCSShapes();
		initializeExadataShapes();
	}

	private void initializeDBCSShapes() {
		// Rebuilt on each call; keys are the shape codes sent in the request and values are the
		// labels shown to the user.
		dbcsShapeMap = new HashMap<String, String>();
		dbcsShapeMap.put("oc3", "OC3 - 1 OCPU, 7.5GB RAM");
		dbcsShapeMap.put("oc4", "OC4 - 2 OCPU, 15GB RAM");
		dbcsShapeMap.put("oc5", "OC5 - 4 OCPU, 30GB RAM");
		dbcsShapeMap.put("oc6", "OC6 - 8 OCPU, 60GB RAM");
		dbcsShapeMap.put("oc1m", "OC1M - 1 OCPU, 7.5GB RAM");
		dbcsShapeMap.put("oc2m", "OC2M - 2 OCPU, 15GB RAM");
		dbcsShapeMap.put("oc3m", "OC3M - 4 OCPU, 30GB RAM");
		dbcsShapeMap.put("oc4m", "OC4M - 8 OCPU, 60GB RAM");
		// A placeholder that initializeDefaults overwrites with the source's shape.
		setSelectedDbcsShape("oc3");
	}

	private void initializeExadataShapes() {
		exadataShapeMap = new HashMap<String, String>();
		exadataShapeMap.put("xashape1", "exasys0826 - Quarter Rack (2 nodes)");
		exadataShapeMap.put("xashape2", "exasys0827 - Half Rack (4 nodes)");
		exadataShapeMap.put("xashape3", "exasys0828 - Full Rack (8 nodes)");
		// The first Exadata shape is the default choice.
		setSelectedExaShape("xashape1");
	}

	public List<SelectItem> getDbcsShapes() {
		return getShapes(dbcsShapeMap);
	}

	public List<SelectItem> getExaShapes() {
		return getShapes(exadataShapeMap);
	}

	/**
	 * Makes one option per map entry, with the code as the value and the label as the text; a
	 * HashMap gives no fixed option order. A null map, as before initializeData runs, throws.
	 */
	private List<SelectItem> getShapes(Map<String, String> shapeMap) {
		List<SelectItem> shapes = new ArrayList<SelectItem>();
		Set<String> shapeSet = shapeMap.keySet();
		Iterator<String> shapeIt = shapeSet.iterator();
		while (shapeIt.hasNext()) {
			String k = shapeIt.next();
			String v = shapeMap.get(k);
			SelectItem i = new SelectItem();
			i.setLabel(v);
			i.setValue(k);
			shapes.add(i);
		}
		return shapes;
	}
	
	public void setSelectedTimelineItem(Backup selectedSnapshot) {
		this.selectedTimelineItem = selectedSnapshot;
	}

	public Backup getSelectedTimelineItem() {
		return selectedTimelineItem;
	}

	/**
	 * Checks the passwords, builds the request and submits it; any failure in those steps is shown
	 * as an error and leaves returnMessage unchanged. It always returns the "returnToCaller"
	 * outcome.
	 */
	public String submitAction() {
		try {
			validatePassword();
			ProvisionInfo provInfo = populateProvisionInfo();
			DbcsHomePageUtil.provisionDBCS(provInfo);
			String msg = isSnapClone() ? rsb.getString("DBCS_SNAP_CLONE_MESSAGE") : rsb.getString("DBCS_FULL_CLONE_MESSAGE");
			// Fills the literal "{0}" and "{1}" placeholders; selectedTimelineItem is non-null
			// here because populateProvisionInfo has filled it.
			msg = msg.replace("{0}", getServiceName());
			msg = msg.replace("{1}", getSelectedTimelineItem().getName());
			setReturnMessage(msg);
		} catch (Exception e) {
			DbcsHomePageUtil.showErrorMessage("Error occurred while submitting request: " + e.getLocalizedMessage());			
		} 
		return "returnToCaller";
	}
	
	private void validatePassword() throws Exception {
		// Checks run in order and the first failure wins: empty password, then empty confirmation,
		// then mismatch.
		if(DbcsHomepageUtil.isNullOrEmpty(getAdminPassword())) {
			throw new Exception("Admin password cannot be empty!!");
		}
		
		if (DbcsHomepageUtil.isNullOrEmpty(getConfirmAdminPassword())) {
			throw new Exception("Please reenter admin password!!");
		}
		
		// The passwords are compared exactly as entered.
		if (!getAdminPassword().equals(getConfirmAdminPassword())) {
			throw new Exception("Passwords do not match!!");
		}
	}
	
	private ProvisionInfo populateProvisionInfo() {
		ProvisionInfo provInfo = new ProvisionInfo();
		provInfo.setServiceName(getServiceName());
		// The source is passed both by target name and, below, by service name.
		provInfo.setSourceServiceTargetName(getTargetName());
		
		// default to the last timeline entry when nothing was selected
		selectedTimelineItem = selectedTimelineItem == null ? timelineList.get(timelineList.size() - 1)
				: selectedTimelineItem;
				
		// Set from the entry name in both modes, so in full mode it holds a backup name.
		provInfo.setSnapshotName(selectedTimelineItem.getName());
		provInfo.setSourceServiceName(getSourceServiceName());
		provInfo.setSid(getDbName());
		provInfo.setSoftwareVersion(getVersion());
		provInfo.setEdition(getEdition());
		// The shape list that goes out follows the Exadata flag, not which list the user last
		// touched.
		provInfo.setShape(isExadataService() ? getSelectedExaShape() : getSelectedDbcsShape());
		provInfo.setAdminPassword(getAdminPassword());
		provInfo.setBackupDestination(getBackupDestination());
		
		// Storage credentials are sent only when backupDestination is not "none".
		if (isDisplayStorageInupts()) {
			provInfo.setCloudStorageContainer(getCloudStorageContainer());
			provInfo.setCloudStorageUser(getCloudStorageUser());
			provInfo.setCloudStoragePwd(getCloudStoragePwd());
		}
		
		// Snapshot entries get no URN in initializeSnapshots, so this is only filled for entries
		// that came from backups.
		provInfo.setOssStorageBackupProfileUrn(selectedTimelineItem.getUrn());
		return provInfo;
	}
	
	/**
	 * Reads each selected row by making it current, taking its data, then restoring the previous
	 * row key so the component's own row state is unchanged. With several rows selected, the last
	 * one iterated wins; an empty selection keeps the earlier choice.
	 */
	public void selectTimelineItem(SelectionEvent selectionEvent) {
		UITimelineSeries component = (UITimelineSeries) selectionEvent.getComponent();
		RowKeySet selRowSet = component.getSelectedRowKeys();
		if (selRowSet != null) {
			Iterator i = (Iterator) selRowSet.iterator();
			while (i.hasNext()) {
				Object obj = null;
				Object rowKey = i.next();
				Object oldRowKey = component.getRowKey();
				component.setRowKey(rowKey);
				obj = component.getRowData();
				component.setRowKey(oldRowKey);
				
				// Timeline rows are Backup objects, the same ones held in timelineList.
				selectedTimelineItem = (Backup)obj;
			}
		}
	}
}
