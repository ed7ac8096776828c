/*
 * Models one monitored transaction in memory: name, type, transaction-level and per-beacon
 * properties, collection intervals, and a tree of steps under a hidden root Step, with step groups
 * that point at steps of that tree; thresholds and target context come from TxnMetricBaseObject.
 * Step and Stepgroup are inner classes bound to the TransactionData that made them, and resolved
 * Step lookups fall back from the step's own maps to that object's maps. getCopy and modifyUsing
 * copy the tree and groups, then repoint copied groups at copied steps. Removed ids are gathered
 * for getRmSteps and getRmStepgroups, and many setters raise isDirty.
 */
package oracle.sysman.emSDK.aslm.chronos.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.admin.TargetContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.testMetadata.TransactionDefinitionForPush;
import oracle.sysman.eml.chronos.data.CollectionUIData;
import oracle.sysman.eml.chronos.data.TxnCollectionInterface;
import oracle.sysman.eml.chronos.data.TxnDBEMDPushObj;
import oracle.sysman.eml.chronos.data.TxnPersistenceInterface;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

/**
 * The superclass supplies the thresholds list, the perBeaconThresholds map, the target context,
 * the locale and the error and info tables that getCopy copies; this class adds the properties,
 * the step tree and the groups on top of them.
 */
public class TransactionData extends TxnMetricBaseObject implements TransactionDefinitionForPush, TxnPropertyMap
{
	/**
	 * Messages go to this category only at debug level; each logging call here checks
	 * isDebugEnabled first, so the string building is skipped otherwise.
	 */
	private static final Category m_log =
		Category.getInstance("console.csm.target");

	/**
	 * Monitoring state codes; getStateStr turns each into a resource key name, and any other code
	 * gives null.
	 */
	public static final String MONITORING = "M";
	public static final String NOT_MONITORING = "NM";
	public static final String STOPPING = "S";
	public static final String DELETING = "D";
	/**
	 * Numeric type codes used only by the deprecated getMetricType and setMetricType methods here
	 * and in Step and Stepgroup, which map HTTP to 1, PING to 2 and FTP to the bare literal 3.
	 */
	public static final int HTTP_RESP_METRIC = 1;
	public static final int ICMP_PING_METRIC = 2;
	/**
	 * Ping modes; Step.getPingMode stores and returns the normal mode when a step has no mode
	 * property yet.
	 */
	public static final int PING_NORMAL_MODE = 1;
	public static final int PING_EXTENDED_MODE = 2;
	/**
	 * Defaults that the Step ping getters return when the matching property is missing; unlike
	 * getPingMode they do not write the default back.
	 */
	public static final int PING_DEF_NUM_PACK = 3;
	public static final int PING_DEF_MAX_TTL = 30;
	public static final int PING_DEF_TIMEOUT = 20;

	/**
	 * Stays null until setId is called; getCopy carries it over, while modifyUsing keeps this
	 * object's own id.
	 */
	protected String id = null;
	protected String name = null;
	protected String description = null;
	protected int version;
	protected String timeZone;
	protected boolean isRepresentative = false;
	/**
	 * Read by validateTxnSteps, which reports an error while it is false; setIsTxnDefined also
	 * marks the object dirty.
	 */
	protected boolean isTxnDefined = false;
	/**
	 * Raised by several setters, some only when checkIsDirty detects a change and some on every
	 * call; it is lowered only through setDirty(false) or by modifyUsing copying a false flag from
	 * the other object.
	 */
	protected boolean isDirty = false;
	/**
	 * Only copied between objects by getCopy and modifyUsing; nothing else in this class reads it.
	 */
	protected boolean isEdit = false;

	/**
	 * Transaction-level properties keyed by String name; values may be any object, including null,
	 * an EncryptString or an Integer. Step lookups with resolve and the per-beacon getters with
	 * resolve fall back to this map.
	 */
	protected HashMap properties = new HashMap();
	/**
	 * Maps a trimmed beacon id to its own HashMap of property name to value; the setters trim the
	 * id first, so " b1 " and "b1" share one inner map.
	 */
	protected HashMap perBeaconProperties = new HashMap();

	/**
	 * Stepgroup objects in insertion order; the groups hold references to Step objects of the tree
	 * rooted at rootStep.
	 */
	protected ArrayList stepgroups = new ArrayList();
	/**
	 * Every non-null step id ever passed to addChild or insertChild on a Step bound to this
	 * object; it is not trimmed when steps are removed, so getRmSteps subtracts the ids still in
	 * the tree to find the removed ones.
	 */
	protected Set savedStepIds = new HashSet();
	/**
	 * Ids of groups removed through clearStepgroups or removeStepgroup; addStepgroup and
	 * modifyUsing take an id back out when a group with that id returns.
	 */
	protected ArrayList rm_stepgroups = new ArrayList();

	/**
	 * Default transaction type; Step and Stepgroup copy the current value into their own type
	 * field when constructed, and setType pushes a new value into existing steps and groups.
	 */
	protected String type = "HTTP";
	/**
	 * Read and written only by isTemplate and setTemplate; getCopy and modifyUsing do not carry
	 * it.
	 */
	protected boolean template = false;

	// Collection intervals
	protected Integer collectionInterval = Integer.valueOf("5");

	/**
	 * Per-beacon overrides of collectionInterval, keyed by beacon id as given, not trimmed as in
	 * the property maps; the setter refuses null, zero and negative values, so stored entries are
	 * positive.
	 */
	protected Map perBeaconCollectionInterval = new HashMap();

	// Constants
	public static String HTTP_URL = "url";
	/**
	 * Public property-key names shared with callers; Step reads and writes the URL and the method
	 * under these keys.
	 */
	public static String HTTP_METHOD = "http_method";

	/**
	 * Further property-key names held as instance fields rather than statics, which is why Step
	 * reaches them through TransactionData.this.
	 */
	private String INTERVAL = "Collection Interval";
	private String TIME_ZONE = "Time Zone";
	private String TIME_ZONE_REGION = "Time Zone Region";
	private String HTTP_SUCCESS_STRINGS = "SuccessString";
	private String HTTP_FAILURE_STRINGS = "FailureString";
	private String HTTP_MATCH_STR_IN_HDR = "MatchStringsInHeader";
	private String HTTP_CHARSET = "charset";
	private String HTTP_USE_CACHE = "useCache";
	private String HTTP_TIMEOUT = "timeout";
	private String HTTP_CONN_TIMEOUT = "connection_timeout";
	private String HTTP_READ_TIMEOUT = "read_timeout";
	private String HTTP_RETRY_INTERVAL = "retry_interval";
	private String HTTP_RETRIES = "retries";
	private String HTTP_AUTH_REALM = "authrealm";
	private String HTTP_AUTH_USER = "authuser";
	private String HTTP_AUTH_PASSWD = "authpwd";
	private String HTTP_POST_DATA = "post_data";
	private String HTTP_ANCHOR_HINT = "anchor_hint";
	private String HTTP_HIDDEN_INPUT_HINT = "hidden_input_hint";
	private String HTTP_HEADERS = "headers";
	private String HTTP_TARGET_FRAME = "target_frame";
	private String HTTP_REQUEST_MODE = "req_mode";
	private String HTTP_NUM_THREADS = "numThreads";
	/**
	 * Flags set by setTestFileUpdated and setTestParamFileUpdated; getCopy and modifyUsing do not
	 * copy them.
	 */
	private boolean isTestFileUpdated = false;
	private boolean isTestParamFileUpdated = false;

	public static String HTTP_GRANULARITY = "granularity";
	public static String TXN_LEVEL_GRANULARITY = "transaction";

	private String HTTP_PAGE_DATA_ON_FAIL = "pageDataOnFailure";

	// Ping specific properties
	public static String PING_HOST_NAME = "targetHost";
	/**
	 * Keys under which the deprecated Step ping accessors store the host, mode, packet count, TTL
	 * and timeout.
	 */
	public static String PING_MODE = "mode";
	public static String PING_NUM_PACKETS = "numpackets";
	public static String PING_MAX_TTL = "maxttl";
	public static String PING_TIMEOUT = "maxtime";

	/**
	 * Property keys written by setTestFileUpdated and setTestParamFileUpdated alongside the
	 * boolean fields.
	 */
	public static final String PARAM_IS_TEST_FILE_UPDATED = "isTestFileUpdated";
	public static final String PARAM_IS_TEST_PARAM_FILE_UPDATED = "isTestParamFileUpdated";

	// Steps
	private Step rootStep = new Step();

	// Default Constructor
	public TransactionData()
	{
		super();
	}

	/**
	 * The type argument goes to the superclass; this object's own type field keeps its HTTP
	 * default until setType is called.
	 */
	public TransactionData(String targetName, String type) throws InvalidArgumentException
	{
		super(targetName, type);
	}

	/**
	 * Builds a new transaction from this one. Scalars and the target context are copied, the step
	 * tree is deep-copied, each group is copied and then repointed at the copied steps, and each
	 * threshold Metric is copied with getCopy. The property and per-beacon property maps are
	 * rebuilt entry by entry, so the maps are new while the value objects are shared with this
	 * object. Changing the copy's tree, groups or thresholds does not touch this object.
	 */
	public TransactionData getCopy()
	{
		TransactionData txn = new TransactionData();

		try
		{
			// If the TargetContext constructor throws, the exception is ignored, the copy keeps
			// whatever context its default constructor left, and the context type is not set.
			txn.mTargetContext =
			new TargetContext(getTargetName(), getTargetType(), getTargetId());
			// The context type is carried over to the copy.
			txn.setContextType(getContextType());
		}
		catch (InvalidArgumentException e)
		{
			// should not happen
		}

		txn.mLocale = this.mLocale;

		// Hashtable.clone gives a new table with the same keys and values, so the copy can add or
		// remove messages without touching this object's tables.
		txn.errHashTable = (Hashtable) this.errHashTable.clone();
		txn.infoHashTable = (Hashtable) this.infoHashTable.clone();

		txn.metricName = this.metricName;
		txn.timePeriod = this.timePeriod;
		txn.resultCount = this.resultCount;
		txn.metricAxis = this.metricAxis;
		txn.contextPath = this.contextPath;
		txn.servletPath = this.servletPath;

		txn.id = this.id;
		txn.name = this.name;
		txn.description = this.description;
		txn.version = this.version;
		txn.isRepresentative = this.isRepresentative;
		txn.isTxnDefined = this.isTxnDefined;
		txn.isDirty = this.isDirty;
		txn.isEdit = this.isEdit;
		// The copy has no steps or groups yet, so setType only stores the field here; the copied
		// steps and groups keep the types they had.
		txn.setType(this.type);
		txn.timeZone = this.timeZone;

		// Each copied child is re-parented to its copied parent. The copied groups below still
		// reference this object's steps after Stepgroup.getCopy, which is why the remap after the
		// loop is needed.
		txn.rootStep = this.rootStep.getCopy(true);
		txn.stepgroups = new ArrayList(this.stepgroups.size());
		Iterator itr = this.stepgroups.iterator();
		while (itr.hasNext())
		{
			Stepgroup stepgroup = (Stepgroup) itr.next();
			txn.stepgroups.add(stepgroup.getCopy());
		}
		// Example: this root holds [A, B] and a group holds [B, A]; the copy root holds [A', B'],
		// and after the remap the copied group holds [B', A'].
		replaceOldStepsInGroups(this.rootStep.steps, txn.rootStep.steps, txn.stepgroups);
		// The cast relies on savedStepIds being the HashSet created by its field initializer.
		txn.savedStepIds = (Set) ((HashSet) this.savedStepIds).clone();
		// The list holds id strings, so a shallow clone fully separates the two lists.
		txn.rm_stepgroups = (ArrayList) this.rm_stepgroups.clone();

		// setPropertiesMap skips non-String keys and adds into the copy's fresh, empty maps.
		txn.setPropertiesMap(this.properties);
		txn.setPerbcnPropertiesMaps(this.perBeaconProperties);

		// Each Metric is copied so threshold edits on the copy do not reach this object; the
		// per-beacon lists below get the same treatment.
		txn.thresholds = new ArrayList(this.thresholds.size());
		for (int i = 0, n = this.thresholds.size(); i < n; i++)
		{
			Metric m = (Metric) this.thresholds.get(i);
			txn.thresholds.add(m.getCopy());
		}
		txn.perBeaconThresholds = new HashMap(this.perBeaconThresholds.size());
		Iterator itr1 = this.perBeaconThresholds.entrySet().iterator();
		while (itr1.hasNext())
		{
			Map.Entry entry = (Map.Entry) itr1.next();
			String bcnId = (String) entry.getKey();
			ArrayList bcnThresholds = (ArrayList) entry.getValue();
			ArrayList newBcnThresholds = new ArrayList(bcnThresholds.size());
			for (int i = 0, n = bcnThresholds.size(); i < n; i++)
			{
				Metric m = (Metric) bcnThresholds.get(i);
				newBcnThresholds.add(m.getCopy());
			}
			txn.perBeaconThresholds.put(bcnId, newBcnThresholds);
		}

		// setCollectionInterval refuses null and non-positive values; in that case the copy keeps
		// its initial value of 5.
		txn.setCollectionInterval(this.getCollectionInterval());
		// clear then putAll leaves the copy with exactly this object's beacon-id to Integer
		// entries.
		txn.perBeaconCollectionInterval.clear();
		txn.perBeaconCollectionInterval.putAll(this.perBeaconCollectionInterval);

		return txn;
	}

	/**
	 * Repoints group entries from old steps to new ones by position: oldSteps.get(i) maps to
	 * newSteps.get(i). Only the steps in the lists passed in are mapped, here the direct children
	 * of the two roots, so a group entry that is a deeper step or not in the list keeps its old
	 * reference. A null argument or an empty group list returns without change; lists of different
	 * sizes throw IllegalArgumentException. The lookup is a HashMap keyed by the old step objects.
	 */
	private static void replaceOldStepsInGroups(ArrayList oldSteps, ArrayList newSteps, ArrayList newGroups)
	{
		if (oldSteps == null || newSteps == null || newGroups == null)
			return;
		if (oldSteps.size() != newSteps.size())
			throw new IllegalArgumentException("old steps and new steps are not identical in size");
		if (newGroups.size() == 0)
			return;

		Map old2new = new HashMap(oldSteps.size());
		for (int i = 0, n = oldSteps.size(); i < n; i++)
		{
			old2new.put(oldSteps.get(i), newSteps.get(i));
		}
		for (int i = 0, n = newGroups.size(); i < n; i++)
		{
			Object g = newGroups.get(i);
			// Entries that are not Stepgroup objects are skipped.
			if (g instanceof Stepgroup)
			{
				Stepgroup group = (Stepgroup) g;
				for (int j = 0, m = group.steps.size(); j < m; j++)
				{
					Object oldStep = group.steps.get(j);
					Object newStep = old2new.get(oldStep);
					// The instanceof check also filters out a null lookup, so entries without a
					// mapping stay unchanged.
					if (newStep instanceof Step)
						group.steps.set(j, newStep);
				}
			}
		}
	}
	/**
	 * Overwrites this transaction's definition with txnData's: name, description, type, version,
	 * flags, time zone, steps, groups, properties, thresholds and intervals. The id, target
	 * context, messages and template flag stay as they are. Returns false only for a null
	 * argument, true otherwise.
	 */
	public boolean modifyUsing(TransactionData txnData)
	{
		if (txnData == null)
			return false;

		this.name = txnData.name;
		this.description = txnData.description;

		// Assigned directly rather than through setType; the steps copied below keep the types
		// they had in txnData.
		this.type = txnData.type;
		this.version = txnData.version;
		this.isRepresentative = txnData.isRepresentative;
		this.isTxnDefined = txnData.isTxnDefined;
		this.isDirty = txnData.isDirty;
		this.isEdit = txnData.isEdit;
		this.timeZone = txnData.timeZone;

		// Clearing the current groups records their ids as removed, and ids that come back are
		// dropped from that list below, so the removal list stays accurate.
		this.clearStepgroups();
		// clearSteps empties the root list but leaves savedStepIds alone, and the new tree is
		// assigned directly without addChild, so getRmSteps afterwards reports earlier ids missing
		// from the new tree.
		this.clearSteps();
		// The other object's steps and groups are copied, and the remap then points the copied
		// groups at the copied steps.
		this.rootStep = txnData.rootStep.getCopy(true);
		// These copies still reference txnData's steps until the remap below points them at this
		// object's new copies; setStepgroups appends them and marks the object dirty.
		ArrayList srcGroups = txnData.getCopyOfStepgroups();
		this.setStepgroups(srcGroups);
		// ArrayList.remove(Object) drops only the first matching id for each returning group.
		for (int i = 0; i < srcGroups.size(); i++)
			rm_stepgroups.remove(((Stepgroup) srcGroups.get(i)).getId());
		replaceOldStepsInGroups(txnData.rootStep.steps, this.rootStep.steps, this.stepgroups);

		// setPropertiesMap only adds and overwrites, so the map is cleared first; otherwise keys
		// absent from txnData would survive.
		this.properties.clear();
		this.setPropertiesMap(txnData.properties);

		// Cleared for the same reason: stale beacons or names would otherwise remain.
		this.perBeaconProperties.clear();
		this.setPerbcnPropertiesMaps(txnData.perBeaconProperties);

		// Fresh Metric copies, so later threshold edits on either object stay separate.
		this.thresholds = new ArrayList(txnData.thresholds.size());
		for (int i = 0, n = txnData.thresholds.size(); i < n; i++)
		{
			Metric m = (Metric) txnData.thresholds.get(i);
			this.thresholds.add(m.getCopy());
		}
		this.perBeaconThresholds = new HashMap(txnData.perBeaconThresholds.size());
		Iterator itr = txnData.perBeaconThresholds.entrySet().iterator();
		while (itr.hasNext())
		{
			Map.Entry entry = (Map.Entry) itr.next();
			String bcnId = (String) entry.getKey();
			ArrayList bcnThresholds = (ArrayList) entry.getValue();
			ArrayList newBcnThresholds = new ArrayList(bcnThresholds.size());
			for (int i = 0, n = bcnThresholds.size(); i < n; i++)
			{
				Metric m = (Metric) bcnThresholds.get(i);
				newBcnThresholds.add(m.getCopy());
			}
			this.perBeaconThresholds.put(bcnId, newBcnThresholds);
		}

		// A null or non-positive source interval is refused and this object keeps its current one.
		this.setCollectionInterval(txnData.getCollectionInterval());
		this.perBeaconCollectionInterval.clear();
		this.perBeaconCollectionInterval.putAll(txnData.perBeaconCollectionInterval);

		return true;
	}

	/**
	 * Each call wraps this live object in a new TxnDBEMDPushObj; the locale is passed on only when
	 * one is set.
	 */
	public TxnPersistenceInterface getPersistenceInterface()
	{
		TxnDBEMDPushObj txnDBObj = new TxnDBEMDPushObj(this);
		if (getLocale() != null)
		{
			txnDBObj.setLocale(getLocale());
		}
		return txnDBObj;
	}

	/**
	 * Returns the same kind of wrapper as getPersistenceInterface, typed as the collection
	 * interface; the two calls give separate wrapper objects over this one transaction.
	 */
	public TxnCollectionInterface getCollectionInterface()
	{
		TxnDBEMDPushObj txnDBObj = new TxnDBEMDPushObj(this);
		if (getLocale() != null)
		{
			txnDBObj.setLocale(getLocale());
		}
		return txnDBObj;
	}

	@Override
	public int getVersion()
	{
		return version;
	}

	public void setVersion(int inVersion)
	{
		version = inVersion;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setName(String inName)
	{
		name = inName;
	}

	@Override
	public String getId()
	{
		return id;
	}

	public void setId(String inId)
	{
		id = inId;
	}

	@Override
	public String getType()
	{
		return type;
	}

	/**
	 * Stores the type and pushes it into every step of the tree, at every depth, and into every
	 * current group. A step or group created before this call but added afterwards keeps the type
	 * it captured at construction.
	 */
	@Override
	public void setType(String inType)
	{
		type = inType;

		ArrayList steps = getStepFlatList();
		for (int i = 0; i < steps.size(); i++)
		{
			Step step = (Step) steps.get(i);
			step.setType(inType);
		}

		// The local list shadows the field; it is a snapshot, but the Stepgroup objects in it are
		// the live ones.
		ArrayList stepgroups = getStepgroups();
		for (int i = 0; i < stepgroups.size(); i++)
		{
			Stepgroup stepgroup = (Stepgroup) stepgroups.get(i);
			stepgroup.setType(inType);
		}
	}

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	/**
	 * @deprecated Use getType() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public int getMetricType()
	{
		// HTTP gives 1, PING gives 2, FTP gives 3, anything else 0; a null type throws
		// NullPointerException, since setType accepts null.
		if (type.equals("HTTP"))
			return HTTP_RESP_METRIC;
		else if (type.equals("PING"))
			return ICMP_PING_METRIC;
		else if (type.equals("FTP"))
			return 3;
		return 0;
	}

	/**
	 * @deprecated Use getType() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public boolean isValidMetricType(int metType)
	{
		// Accepts every code, including ones setMetricType refuses.
		return true;
	}

	/**
	 * @deprecated Use setType() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public boolean setMetricType(int metType)
	{
		// Codes other than 1, 2 and 3 return false and leave the type unchanged; a valid code goes
		// through setType and so reaches all steps and groups.
		if (metType == HTTP_RESP_METRIC)
			setType("HTTP");
		else if (metType == ICMP_PING_METRIC)
			setType("PING");
		else if (metType == 3)
			setType("FTP");
		else
			return false;

		return true;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String inDesc)
	{
		// The check runs before the assignment so it sees the old value; null and empty count as
		// equal, so changing "" to null leaves the flag alone.
		checkIsDirty(description, inDesc);
		description = inDesc;
	}

	public boolean getIsRepresentative()
	{
		return isRepresentative;
	}

	/**
	 * String form of the flag, "true" or "false".
	 */
	public String getIsRepresentativeText()
	{
		if (isRepresentative)
		{
			return "true";
		}
		else
		{
			return "false";
		}
	}

	public void setIsRepresentative(boolean isRep)
	{
		isRepresentative = isRep;
	}

	public Integer getCollectionInterval()
	{
		return collectionInterval;
	}
	/**
	 * A null or blank beacon id gives null even when resolve is true; the id is looked up
	 * untrimmed. Example with interval 5 and b1 set to 10: (b1, false) gives 10, (b2, true) gives
	 * 5, (b2, false) gives null.
	 */
	public Integer getCollectionInterval(String bcnId, boolean resolve)
	{
		if (bcnId == null || bcnId.trim().length() == 0)
			return null;

		Integer interval = (Integer) perBeaconCollectionInterval.get(bcnId);

		if (interval == null && resolve)
			return collectionInterval;

		return interval;
	}

	@Override
	public Integer getResolvedCollectionInterval(String bcnId)
	{
		// Resolving lookup: a non-blank id gets its own override or else the transaction interval.
		return getCollectionInterval(bcnId, true);
	}

	/**
	 * Returns false and stores nothing for a blank id or a null, zero or negative interval;
	 * otherwise replaces any earlier override for that id.
	 */
	public boolean setCollectionInterval(String bcnId, Integer inInterval)
	{
		if (bcnId == null ||
			bcnId.trim().length() == 0 ||
			inInterval == null ||
			inInterval.intValue() <= 0
		)
			return false;

		perBeaconCollectionInterval.put(bcnId, inInterval);
		return true;
	}

	/**
	 * Null, zero and negative values are refused with false and the current interval stays.
	 */
	public boolean setCollectionInterval(Integer inInterval)
	{
		if (inInterval == null || inInterval.intValue() <= 0)
			return false;

		collectionInterval = inInterval;
		return true;
	}

	/**
	 * Returns the removed override, or null when the id is blank or had none.
	 */
	public Integer removeCollectionInterval(String bcnId)
	{
		if (bcnId == null || bcnId.trim().length() == 0)
			return null;

		return (Integer) perBeaconCollectionInterval.remove(bcnId);
	}

	/**
	 * Validates a text interval and applies it, returning null on success or a localized message.
	 * Blank text gives the empty-value message; text parseInt rejects, and values of zero or
	 * below, give the invalid-value message followed by " :" and the input. parseInt does not
	 * trim, so " 10" passes the blank check but fails parsing. Example with current interval 5:
	 * "10" marks dirty, stores 10 and returns null; "abc" and "0" return messages and change
	 * nothing.
	 */
	public String setDefaultInterval(String inInterval)
	{
		String errMsg = null;

		if (inInterval == null || inInterval.trim().equals(""))
		{
			errMsg = getString(
				WebsiteResourceBundle.class.getName(),
				"COLL_INTERVAL_VALUE_EMPTY"
			);
			return errMsg;
		}

		int value = -1;

		try
		{
			value = Integer.parseInt(inInterval);
		}
		catch (NumberFormatException e)
		{
			errMsg =
			getString(
				WebsiteResourceBundle.class.getName(),
				"INVALID_COLL_INTERVAL_VALUE_MSG"
			)
			+ " :"
			+ inInterval;
			return errMsg;
		}
		if (value <= 0)
		{
			errMsg =
			getString(
				WebsiteResourceBundle.class.getName(),
				"INVALID_COLL_INTERVAL_VALUE_MSG"
			)
			+ " :"
			+ inInterval;
			return errMsg;
		}

		// Compared as canonical strings, so "05" against a current 5 compares "5" with "5" and
		// stays clean, while "10" sets the dirty flag.
		String currentStrValue = getCollectionInterval().toString();
		checkIsDirty(currentStrValue, Integer.toString(value));
		// Parses the text again; it yields the same positive value, so the setter accepts it.
		setCollectionInterval(Integer.valueOf(inInterval));
		return errMsg;
	}

	@Override
	public String getTimeZoneRegion()
	{
		return timeZone;
	}

	/**
	 * A null argument is ignored and the previous region kept.
	 */
	public void setTimeZoneRegion(String timeZoneRegion)
	{
		if (timeZoneRegion != null)
			this.timeZone = timeZoneRegion;
	}

	public boolean getIsTxnDefined()
	{
		return isTxnDefined;
	}

	/**
	 * Marks the object dirty on every call, even when the value does not change.
	 */
	public void setIsTxnDefined(boolean txnDefined)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Setting the dirty flag ON****");
		}

		setDirty(true);
		isTxnDefined = txnDefined;
	}

	/**
	 * Maps a state code to a resource key name; null or any unknown code gives null. Example: "NM"
	 * gives "NOT_MONITORING_STATE".
	 */
	public static String getStateStr(String str)
	{
		if (str == null)
		{
			return null;
		}
		String retStr = null;
		if (str.equals(MONITORING))
		{
			retStr = "MONITORING_STATE";
		}
		else if (str.equals(NOT_MONITORING))
		{
			retStr = "NOT_MONITORING_STATE";
		}
		else if (str.equals(STOPPING))
		{
			retStr = "STOPPING_STATE";
		}
		else if (str.equals(DELETING))
		{
			retStr = "DELETING_STATE";
		}

		return retStr;
	}

	public boolean getDirty()
	{
		return isDirty;
	}

	/**
	 * The debug message mentions ON even when the flag is being cleared.
	 */
	public void setDirty(boolean dirty)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Setting the dirty flag ON****");
		}

		isDirty = dirty;
	}

	// Checks value and if it is being modified, sets the dirty flag
	private void checkIsDirty(String origValue, String newValue)
	{
		if (origValue == null || origValue.equals(""))
		{
			if (newValue == null || newValue.equals(""))
			{
				//both null...do nothing
			}
			else
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug(
						"Original value is null, but not the new value"
					);
					m_log.debug("Setting the dirty flag ON****");
				}
				setDirty(true);
			}
		}
		else
		{
			if (newValue == null || newValue.equals(""))
			{
				if (m_log.isDebugEnabled())
				{
					m_log.debug(
						"Original value is not null, but the new value is null"
					);
					m_log.debug("Setting the dirty flag ON****");
				}
				setDirty(true);
			}
			else
			{
				if (!origValue.equals(newValue))
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug(
							"Original value is not equal to  new value "
						);
						m_log.debug("Setting the dirty flag ON****");
					}
					setDirty(true);
				}
			}
		}
	}

	/**
	 * Returns null when the name is set; a name of only spaces passes, since only the length is
	 * checked. Otherwise returns a table with titleText and mainText holding localized messages,
	 * the shape the other validators here use too.
	 */
	public Hashtable validateGenProps()
	{
		Hashtable errors = null;
		if (name == null || name.length() <= 0)
		{
			errors = new Hashtable();
			errors.put(
				"titleText",
				getString(
					WebsiteResourceBundle.class.getName(),
					"ERROR_TEXT"
				)
			);
			errors.put(
				"mainText",
				getString(
					WebsiteResourceBundle.class.getName(),
					"TXN_NAME_EMPTY_MSG"
				)
			);
		}
		return errors;
	}

	/**
	 * Same shape as validateGenProps; the error appears while isTxnDefined is false.
	 */
	public Hashtable validateTxnSteps()
	{
		Hashtable errors = null;
		if (!getIsTxnDefined())
		{
			errors = new Hashtable();
			errors.put(
				"titleText",
				getString(
					WebsiteResourceBundle.class.getName(),
					"ERROR_TEXT"
				)
			);
			errors.put(
				"mainText",
				getString(
					WebsiteResourceBundle.class.getName(),
					"TXN_NOT_DEFINED_MSG"
				)
			);
		}
		return errors;
	}

	/**
	 * Refuses only a null name; a null value is stored, after which containsProperty is true while
	 * getProperty returns null.
	 */
	@Override
	public boolean setProperty(String name, Object value)
	{
		if (name == null)
			return false;

		properties.put(name, value);
		return true;
	}

	/**
	 * Merges into the existing map rather than replacing it: keys not in the argument stay,
	 * matching keys are overwritten, and non-String keys are skipped. The parameter shadows the
	 * field, so the field is reached through setProperty.
	 */
	@Override
	public boolean setPropertiesMap(HashMap properties)
	{
		if (properties == null)
			return false;

		Iterator it = properties.keySet().iterator();

		while (it.hasNext())
		{
			Object key = it.next();

			if (!(key instanceof String))
				continue;

			setProperty((String) key, properties.get(key));
		}
		return true;
	}

	@Override
	public boolean containsProperty(String name)
	{
		if (name == null)
			return false;

		return properties.containsKey(name);
	}

	@Override
	public Object removeProperty(String name)
	{
		if (name == null)
			return null;

		return properties.remove(name);
	}

	@Override
	public Object getProperty(String name)
	{
		if (name == null)
			return null;

		return properties.get(name);
	}

	/**
	 * Shallow clone: the caller can add or remove entries freely, but the value objects are
	 * shared.
	 */
	public HashMap getPropertiesMap()
	{
		return (HashMap) properties.clone();
	}

	/**
	 * Trims the beacon id, creates its inner map on first use and stores the value, which may be
	 * null here; false for a blank id or a null name.
	 */
	public boolean setProperty(String bcnid, String name, Object value)
	{
		if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null)
			return false;

		HashMap innerHash = null;
		if ((innerHash = (HashMap) perBeaconProperties.get(bcnid)) == null)
		{
			innerHash = new HashMap();
			perBeaconProperties.put(bcnid, innerHash);
		}
		innerHash.put(name, value);

		return true;
	}
	/**
	 * Merges each String-keyed entry into the trimmed beacon's inner map through setProperty;
	 * other keys are skipped.
	 */
	public boolean setPropertiesMap(String bcnid, HashMap properties)
	{
		if (bcnid == null || (bcnid = bcnid.trim()).equals(""))
			return false;

		Iterator it = properties.keySet().iterator();

		while (it.hasNext())
		{
			Object key = it.next();

			if (!(key instanceof String))
				continue;

			setProperty(bcnid, (String) key, properties.get(key));
		}
		return true;
	}

	/**
	 * Expects String beacon-id keys and HashMap values, as perBeaconProperties holds; each inner
	 * map is merged, not replaced.
	 */
	public boolean setPerbcnPropertiesMaps(HashMap perbcnProperties)
	{
		if (perbcnProperties == null)
			return false;

		Iterator it = perbcnProperties.keySet().iterator();

		while (it.hasNext())
		{
			String bcnid = (String) it.next();

			setPropertiesMap(bcnid, (HashMap) perbcnProperties.get(bcnid));
		}
		return true;
	}

	/**
	 * True only when the trimmed beacon has an inner map holding the name, even if the stored
	 * value is null.
	 */
	public boolean containsProperty(String bcnid, String name)
	{
		if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null)
			return false;

		HashMap innerHash = (HashMap) perBeaconProperties.get(bcnid);
		return (innerHash == null ? false : innerHash.containsKey(name));
	}
	/**
	 * Returns the removed value, or null when nothing was stored; an emptied inner map stays in
	 * perBeaconProperties, so its id still shows in getBeaconIds.
	 */
	public Object removeProperty(String bcnid, String name)
	{
		if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null)
			return null;

		HashMap innerHash = (HashMap) perBeaconProperties.get(bcnid);
		return (innerHash == null ? null : innerHash.remove(name));
	}

	@Override
	public Object getResolvedProperty(String bcnid, String propertyName)
	{
		return getProperty(bcnid, propertyName, true);
	}

	public Object getResolvedProperties(String bcnid)
	{
		return getPropertiesMap(bcnid, true);
	}

	/**
	 * Looks in the trimmed beacon's map first; when that gives null, whether missing or stored as
	 * null, and resolve is set, the transaction-level value is returned. Example with transaction
	 * {timeout 10, retries 2} and b1 {timeout 30}: (b1, timeout, true) gives 30, (b1, retries,
	 * true) gives 2, (b1, retries, false) gives null. A blank id gives null even with resolve.
	 */
	public Object getProperty(String bcnid, String name, boolean resolve)
	{
		if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null)
			return null;

		HashMap innerHash = (HashMap) perBeaconProperties.get(bcnid);

		Object ret = (innerHash == null ? null : innerHash.get(name));

		if (resolve && ret == null)
			return getProperty(name);

		return ret;
	}

	/**
	 * With resolve the result starts as a copy of the transaction properties overlaid by the
	 * beacon's, so it is never null for a non-blank id; without resolve it is a clone of the
	 * beacon's map, or null if the beacon has none. Example with transaction {a 1, b 2} and b1 {b
	 * 3}: resolved gives {a 1, b 3}, unresolved gives {b 3}.
	 */
	public HashMap getPropertiesMap(String bcnid, boolean resolve)
	{
		if (bcnid == null || (bcnid = bcnid.trim()).equals(""))
			return null;

		HashMap ret = null, tmpHash = (HashMap) perBeaconProperties.get(bcnid);

		if (resolve)
		{
			ret = getPropertiesMap();
			if (tmpHash != null)
				ret.putAll(tmpHash);
		}
		else if (tmpHash != null)
		{
			ret = (HashMap) tmpHash.clone();
		}

		return ret;
	}

	/**
	 * Builds a map from each id, as given, to its properties map; ids that give null are left out,
	 * and when none gives a map the result is null rather than empty, including for an empty
	 * array.
	 */
	public HashMap getPropertiesMaps(String[] bcnids, boolean resolve)
	{
		if (bcnids == null)
			return null;

		HashMap ret = null;
		for (int i = 0; i < bcnids.length; i++)
		{
			HashMap props = getPropertiesMap(bcnids[i], resolve);

			if (props != null)
			{
				if (ret == null)
					ret = new HashMap();
				ret.put(bcnids[i], props);
			}
		}

		return ret;
	}

	/**
	 * Snapshots the beacon ids into an array first; with no beacons the result is null.
	 */
	public HashMap getPerbcnPropertiesMaps(boolean resolve)
	{
		Iterator it = perBeaconProperties.keySet().iterator();
		ArrayList bcnids = new ArrayList();
		while (it.hasNext())
			bcnids.add((String) it.next());

		String[] beaconids = new String[bcnids.size()];
		for (int i = 0; i < beaconids.length; i++)
			beaconids[i] = (String) bcnids.get(i);
		return getPropertiesMaps(beaconids, resolve);
	}

	/**
	 * A new set on each call holding every beacon id that has properties, an interval override or
	 * thresholds; keys are merged as stored, so a trimmed property id and an untrimmed interval id
	 * can both appear.
	 */
	public Set getBeaconIds()
	{
		Set ids = new HashSet();
		ids.addAll(perBeaconProperties.keySet());
		ids.addAll(perBeaconCollectionInterval.keySet());
		ids.addAll(perBeaconThresholds.keySet());
		return ids;
	}

	/**
	 * Goes through addChild, which records the step's id in savedStepIds and detaches it from any
	 * other parent.
	 */
	public void addStep(Step step)
	{
		rootStep.addChild(step);
	}

	/**
	 * The index must lie from 0 to the number of top-level steps; ArrayList.add throws otherwise.
	 */
	public void insertStep(int index, Step step)
	{
		rootStep.insertChild(index, step);
	}

	/**
	 * After this, getRmSteps reports nothing until steps with ids are added again.
	 */
	public void clearSavedSteps()
	{
		savedStepIds.clear();
	}

	/**
	 * Only empties the root's list; the removed steps keep their parent links and their ids stay
	 * in savedStepIds, so getRmSteps then reports them.
	 */
	public void clearSteps()
	{
		rootStep.clearChildren();
	}

	/**
	 * With deep, all levels are searched depth-first; without it, only top-level steps.
	 */
	public Step getStepWithName(String name, boolean deep)
	{
		return rootStep.getChildWithName(name, deep);
	}

	public Step getStepWithId(String id, boolean deep)
	{
		return rootStep.getChildWithId(id, deep);
	}

	/**
	 * Passes the arguments to Step.replaceChild in (old, new) order, so only a top-level step can
	 * be replaced here.
	 */
	public boolean replaceStep(Step newStep, Step oldStep)
	{
		return rootStep.replaceChild(oldStep, newStep);
	}

	/**
	 * Indexes refer to top-level steps only; Step.relocateChild handles adjacent and distant moves
	 * differently.
	 */
	public boolean relocateStep(int fromIndex, int toIndex)
	{
		return rootStep.relocateChild(fromIndex, toIndex);
	}

	public boolean removeStep(Step step)
	{
		return rootStep.removeChild(step);
	}

	/**
	 * Top-level index; out of range throws IndexOutOfBoundsException.
	 */
	public Step getStepAt(int index)
	{
		return rootStep.getStepAt(index);
	}

	/**
	 * Counts top-level steps only; nested steps are not included.
	 */
	public int getNumberOfSteps()
	{
		return rootStep.getNumberOfChildren();
	}

	/**
	 * Every step at every depth in pre-order, each step before its descendants. Example: a root
	 * with A (child A1) and B gives [A, A1, B].
	 */
	public ArrayList getStepFlatList()
	{
		return rootStep.getChildrenFlatList();
	}

	public Step getStepWithId(String id)
	{
		return getStepWithId(id, true);
	}

	/**
	 * Shallow copy of the top-level list; the Step objects in it are the live ones.
	 */
	public ArrayList getSteps()
	{
		return (ArrayList) rootStep.steps.clone();
	}

	/**
	 * Ids recorded in savedStepIds minus the ids of every step now in the tree. Example: recorded
	 * {s1, s2, s3} with s1 and s3 still present gives [s2]. Order follows HashSet iteration and is
	 * not fixed; steps without ids never appear.
	 */
	public ArrayList getRmSteps()
	{
		Set removedStepIds = (Set) ((HashSet) savedStepIds).clone();
		Iterator itr = getStepFlatList().iterator();
		while (itr.hasNext())
		{
			Step step = (Step) itr.next();
			if (step.getId() != null)
				removedStepIds.remove(step.getId());
		}

		ArrayList result = new ArrayList(removedStepIds.size());
		result.addAll(removedStepIds);

		return result;
	}

	public boolean haveSteps()
	{
		return getNumberOfSteps() > 0;
	}

	/**
	 * Returns false when there are no groups; otherwise records every non-null group id as removed
	 * before clearing the list. It does not mark the object dirty.
	 */
	public boolean clearStepgroups()
	{
		if (getNumberOfStepgroups() == 0)
			return false;
		for (int i = 0; i < stepgroups.size(); i++)
		{
			Stepgroup stepgroup = (Stepgroup) stepgroups.get(i);
			if (stepgroup != null && stepgroup.getId() != null)
				rm_stepgroups.add(stepgroup.getId());
		}
		stepgroups.clear();
		return true;
	}

	/**
	 * Marks dirty and appends without a duplicate check; a non-null id is taken out of
	 * rm_stepgroups once, so a group removed and added back is no longer reported as removed.
	 */
	public boolean addStepgroup(Stepgroup stepgroup)
	{
		if (stepgroup == null)
			return false;
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Setting the dirty flag ON****");
		}
		setDirty(true);
		stepgroups.add(stepgroup);
		if (stepgroup.getId() != null)
			rm_stepgroups.remove(stepgroup.getId());
		return true;
	}

	/**
	 * The list is a copy but the groups in it are live; editing one changes this transaction.
	 */
	public ArrayList getStepgroups()
	{
		return (ArrayList) stepgroups.clone();
	}

	/**
	 * Each group is copied through Stepgroup.getCopy, so the copies' step lists still reference
	 * this transaction's Step objects.
	 */
	public ArrayList getCopyOfStepgroups()
	{
		ArrayList ret = new ArrayList();
		for (int i = 0; i < stepgroups.size(); i++)
		{
			Stepgroup stepgroup = (Stepgroup) stepgroups.get(i);
			ret.add(i, stepgroup.getCopy());
		}
		return ret;
	}

	/**
	 * Appends rather than replaces and does not touch rm_stepgroups; marks dirty for any non-null
	 * list, even an empty one.
	 */
	public void setStepgroups(ArrayList inStepgroups)
	{
		if (inStepgroups == null)
			return;
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Setting the dirty flag ON****");
		}
		setDirty(true);

		for (int i = 0; i < inStepgroups.size(); i++)
		{
			stepgroups.add(inStepgroups.get(i));
		}
	}

	/**
	 * A negative index gives null; an index at or past the size throws IndexOutOfBoundsException
	 * from ArrayList.get.
	 */
	private Stepgroup getStepgroupAt(int index, boolean asCopy)
	{
		if (index < 0)
			return null;
		Stepgroup stpgroup = (Stepgroup) stepgroups.get(index);
		if (stpgroup != null && asCopy)
			return stpgroup.getCopy();
		return stpgroup;
	}

	public Stepgroup getStepgroupAt(int index)
	{
		return getStepgroupAt(index, false);
	}

	public Stepgroup getCopyOfStepgroupAt(int index)
	{
		return getStepgroupAt(index, true);
	}

	/**
	 * Linear search; the first group whose id equals the argument wins, returned live or as a
	 * copy.
	 */
	private Stepgroup getStepgroupWithId(String id, boolean asCopy)
	{
		if (id == null)
			return null;
		for (int i = 0; i < stepgroups.size(); i++)
		{
			Stepgroup stepgroup = (Stepgroup) stepgroups.get(i);
			if (id.equals(stepgroup.getId()))
			{
				if (asCopy)
					return stepgroup.getCopy();
				return stepgroup;
			}
		}
		return null;
	}
	/**
	 * Same search by name; nothing here keeps names unique, so only the first match is found.
	 */
	private Stepgroup getStepgroupWithName(String name, boolean asCopy)
	{
		if (name == null)
			return null;
		for (int i = 0; i < stepgroups.size(); i++)
		{
			Stepgroup stepgroup = (Stepgroup) stepgroups.get(i);
			if (name.equals(stepgroup.getName()))
			{
				if (asCopy)
					return stepgroup.getCopy();
				return stepgroup;
			}
		}
		return null;
	}
	public Stepgroup getStepgroupWithId(String id)
	{
		return getStepgroupWithId(id, false);
	}
	public Stepgroup getStepgroupWithName(String name)
	{
		return getStepgroupWithName(name, false);
	}
	public Stepgroup getCopyOfStepgroupWithId(String id)
	{
		return getStepgroupWithId(id, true);
	}

	/**
	 * Matches by reference, not equals, removes the first such entry and records its id; it does
	 * not mark the object dirty. False for null, an empty list or a group not held here.
	 */
	public boolean removeStepgroup(Stepgroup stepgroup)
	{
		if (stepgroup == null)
			return false;
		if (getNumberOfStepgroups() == 0)
			return false;
		for (int i = 0; i < stepgroups.size(); i++)
		{
			if (stepgroups.get(i) == stepgroup)
			{
				stepgroups.remove(i);
				// Remember the id of the removed stepgroup
				if (stepgroup.getId() != null)
					rm_stepgroups.add(stepgroup.getId());
				return true;
			}
		}
		return false;
	}

	public ArrayList getRmStepgroups()
	{
		return (ArrayList) rm_stepgroups.clone();
	}

	public int getNumberOfStepgroups()
	{
		return stepgroups.size();
	}

	/**
	 * @deprecated Use setProperty(HTTP_AUTH_REALM, str) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public boolean setAuthCredentials(
		String realm,
		String user,
		String pwd
	)
	{
		// Three cases. All three arguments null or empty: any stored credentials are removed, the
		// object marked dirty and true returned, else false. All three non-empty: they are stored
		// and true returned when any stored value is missing, realm or user changed, or the
		// password differs and is not six asterisks. Any mix of empty and non-empty values does
		// nothing and returns false. isDirty is set directly here, without the debug log.
		boolean doUpdate = false;
		String authRealm = getAuthRealm();
		String authUser = getAuthUser();
		String authPasswd = getAuthPasswd();

		if ((realm == null || realm.length() == 0) &&
			(user == null || user.length() == 0) &&
			(pwd == null || pwd.length() == 0)
		)
		{
			if (authRealm != null || authUser != null || authPasswd != null)
			{
				//clear auth fields
				removeProperty(HTTP_AUTH_REALM);
				removeProperty(HTTP_AUTH_USER);
				removeProperty(HTTP_AUTH_PASSWD);
				isDirty = true;
				doUpdate = true;
			}
		}
		else if (
			realm != null &&
			realm.length() > 0 &&
			user != null &&
			user.length() > 0 &&
			pwd != null &&
			pwd.length() > 0
		)
		{
			if (authRealm == null || authUser == null || authPasswd == null)
			{
				doUpdate = true;
			}
			else
			{
				if (!authRealm.equals(realm) || !authUser.equals(user))
				{
					doUpdate = true;
				}
				else
				{
					// A password of six asterisks with unchanged realm and user counts as no
					// change, so the stored password is kept.
					if (!pwd.equals(authPasswd) && !pwd.equals("******"))
					{
						doUpdate = true;
					}
				}
			}

			if (doUpdate)
			{
				setProperty(HTTP_AUTH_REALM, realm);
				setProperty(HTTP_AUTH_USER, user);
				setProperty(HTTP_AUTH_PASSWD, pwd);
				isDirty = true;
			}
		}

		return doUpdate;
	}

	/**
	 * Get the AuthRealm for the Transaction
	 * @return String
	 * @deprecated Use getProperty(HTTP_AUTH_REALM) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getAuthRealm()
	{
		// Values go through toString, so a stored EncryptString yields its wrapped text.
		Object ret = getProperty(HTTP_AUTH_REALM);
		return (ret == null ? null : ret.toString());
	}

	/**
	 * Get the AuthUser for the Transaction
	 * @return String
	 * @deprecated Use getProperty(HTTP_AUTH_USER) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getAuthUser()
	{
		Object ret = getProperty(HTTP_AUTH_USER);
		return (ret == null ? null : ret.toString());
	}

	/**
	 * Get the AuthPasswd for the Transaction
	 * @return String
	 * @deprecated Use getProperty(HTTP_AUTH_PASSWD) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getAuthPasswd()
	{
		Object ret = getProperty(HTTP_AUTH_PASSWD);
		return (ret == null ? null : ret.toString());
	}

	/**
	 * @deprecated Use getProperty(HTTP_AUTH_PASSWD) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public boolean haveAuthPasswd()
	{
		// True only for a non-empty stored password.
		String authPasswd = getAuthPasswd();
		if (authPasswd != null && authPasswd.length() > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * @deprecated No longer valid use general method setAuthCredentials
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void copyAuthFromStep()
	{
		// Copies the first top-level step's own auth values, unresolved, through
		// setAuthCredentials; with no steps nothing happens. A first step without these values
		// clears the transaction's stored credentials.
		if (getNumberOfSteps() > 0)
		{
			Step tmpstep = getStepAt(0);
			if (tmpstep != null)
			{
				setAuthCredentials(
					tmpstep.getAuthRealm(),
					tmpstep.getAuthUser(),
					tmpstep.getAuthPasswd()
				);
			}
		}
	}

	// TODO: Generalize this. Make it part of TxnMetricBaseObject
	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public Metric getMetric(String colName)
	{
		// Superclass lookup for metric http_response and the given column, with null as the first
		// argument.
		return getThreshold(null, "http_response", colName);
	}

	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getDefaultWarnThreshold(String colName)
	{
		// Null for an empty column name or a missing threshold, otherwise the warning threshold as
		// text from Metric.
		if (colName != null && colName.length() > 0)
		{
			int i = 0;
			Metric metric = getMetric(colName);
			if (metric != null)
			{
				if (m_log.isDebugEnabled())
					m_log.debug(
						"Warning thresholds "
							+ metric.getWarningThresh());
				return metric.getWarningThreshString();
			}
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getDefaultCritThreshold(String colName)
	{
		// Same as the warning form, for the critical threshold.
		if (colName != null && colName.length() > 0)
		{
			int i = 0;
			Metric metric = getMetric(colName);
			if (metric != null)
			{
				if (m_log.isDebugEnabled())
					m_log.debug(
						"Critical thresholds "
							+ metric.getCriticalThreshString());
				return metric.getCriticalThreshString();
			}
			else
				return null;
		}
		else
			return null;
	}

	// TODO: Remove the hard coding to avg and max time.
	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getDisplayAvgWarnThreshold()
	{
		// Stored values are divided by 1000 for display: a stored 8000 gives "8.0". A missing
		// value gives an empty string; text that Float.parseFloat rejects throws
		// NumberFormatException.
		String dbthresh = getDefaultWarnThreshold("avg_response_time");
		//convert the ms to secs
		if (dbthresh == null)
			return "";
		else
			return String.valueOf(Float.parseFloat(dbthresh) / 1000);
	}

	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getDisplayAvgCritThreshold()
	{
		// Same conversion: a stored 12000 gives "12.0".
		String dbthresh = getDefaultCritThreshold("avg_response_time");
		if (dbthresh == null)
			return "";
		else
			return String.valueOf(Float.parseFloat(dbthresh) / 1000);
	}

	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getDisplayMaxWarnThreshold()
	{
		String dbthresh = getDefaultWarnThreshold("max_response_time");
		if (dbthresh == null)
			return "";
		else
			return String.valueOf(Float.parseFloat(dbthresh) / 1000);
	}

	/**
	 * @deprecated Use getThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getDisplayMaxCritThreshold()
	{
		String dbthresh = getDefaultCritThreshold("max_response_time");
		if (dbthresh == null)
			return "";
		else
			return String.valueOf(Float.parseFloat(dbthresh) / 1000);
	}

	/**
	 * @deprecated Use setThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String setHttpDefaultWarnCritThreshold(String warnThresh, String critThresh)
	{
		// Validates the two texts and returns the message on failure with nothing changed; on
		// success parses them, replaces all thresholds, marks dirty and returns null. The values
		// are stored as given, not multiplied by 1000 as setCollectionDefaults does.
		String errMsg = null;

		//Check for various errors
		errMsg = validateThresholds(warnThresh, critThresh);

		if (errMsg != null)
			return errMsg;

		// Set the values
		if (m_log.isDebugEnabled())
		{
			m_log.debug("Thresholds: " + warnThresh + ", " + critThresh);
		}

		// validateThresholds has already checked that both parse, so these calls do not throw
		// here.
		float warnThresInt = Float.parseFloat(warnThresh);
		float critThresInt = Float.parseFloat(critThresh);

		setHttpDefaultWarnCritThreshold(warnThresInt, critThresInt);
		setDirty(true);

		return null;

	}

	/**
	 * @deprecated Use setThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String setHttpDefaultWarnCritThreshold(float warnThreshInt, float critThreshInt)
	{
		// Drops every threshold, then adds three http_response thresholds: avg_response_time and
		// max_response_time with the same warning and critical values and operator GT, and status
		// with 0 and 0 and operator EQ. Always returns null and does not set the dirty flag.
		truncateMetricArray();

		Metric metric = new Metric();
		metric.setName("http_response");
		metric.setColumn("avg_response_time");
		metric.setWarningThresh(new Float(warnThreshInt));
		metric.setCriticalThresh(new Float(critThreshInt));
		metric.setOperator("GT");
		addMetric(metric);

		metric = new Metric();
		metric.setName("http_response");
		metric.setColumn("max_response_time");
		metric.setWarningThresh(new Float(warnThreshInt));
		metric.setCriticalThresh(new Float(critThreshInt));
		metric.setOperator("GT");
		addMetric(metric);

		metric = new Metric();
		metric.setName("http_response");
		metric.setColumn("status");
		metric.setWarningThresh(new Float(0));
		metric.setCriticalThresh(new Float(0));
		metric.setOperator("EQ");

		addMetric(metric);

		return null;

	}

	/**
	 * @deprecated Use setThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String setHttpDefaultWarnCritThreshold()
	{
		// Default pair 8000 and 12000, which the display getters show as 8.0 and 12.0.
		return setHttpDefaultWarnCritThreshold(8000F, 12000F);
	}

	/**
	 * @deprecated Use removeAllThresholds() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void truncateMetricArray()
	{
		// Passes null as the argument, matching getMetricArray and addMetric.
		removeAllThresholds(null);
	}

	/**
	 * @deprecated Use addThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setMetricArray(ArrayList metricArray)
	{
		// Adds to the existing thresholds without removing any; a null list is ignored.
		if (metricArray == null)
			return;

		for (int i = 0; i < metricArray.size(); i++)
		{
			addThreshold(null, (Metric) metricArray.get(i));
		}
	}

	/**
	 * @return ArrayList
	 * @deprecated Use getThresholds() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public ArrayList getMetricArray()
	{
		return getThresholds(null);
	}

	/**
	 * @param newMetric
	 * @deprecated Use addThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void addMetric(Metric newMetric)
	{
		addThreshold(null, newMetric);
	}

	/**
	 * @deprecated Use setThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public Hashtable setCollectionDefaults(CollectionUIData data)
	{
		// Applies a form: the interval first, then two threshold pairs. The interval is set
		// whenever it is valid, even if the thresholds fail. Only when both pairs pass are the
		// thresholds replaced, with entered values multiplied by 1000. The failure string is
		// always stored. The result is null when no message arose, else a table with titleText and
		// the joined messages in mainText. Example: average 2 and 4 are stored as 2000.0 and
		// 4000.0.
		String errMsg = null;
		Hashtable errors = null;
		errMsg = setDefaultInterval(data.getInterval());

		String err = null;
		if (m_log.isDebugEnabled())
			m_log.debug("Setting Average warn and Crit Threshs " + data.getAvgWarnThreshold() + " & " + data.getAvgCritThreshold());
		err = validateThresholds(data.getAvgWarnThreshold(), data.getAvgCritThreshold());
		if (m_log.isDebugEnabled())
			m_log.debug("Error message " + err);

		if (m_log.isDebugEnabled())
			m_log.debug("Setting maximum warn and Crit Threshs " + data.getMaxWarnThreshold() + " & " + data.getMaxCritThreshold());
		// Both pairs are validated even when the first fails, and the max messages are appended
		// after the average ones.
		if (err != null)
		{
			String maxErr = validateThresholds(data.getMaxWarnThreshold(), data.getMaxCritThreshold());
			if (maxErr != null)
				err = err + maxErr;
		}
		else
			err = validateThresholds(data.getMaxWarnThreshold(), data.getMaxCritThreshold());
		if (m_log.isDebugEnabled())
			m_log.debug("Error message " + err);

		if (err == null)
		{
			// TODO: Generalize this
			checkIsDirty(
				getDefaultWarnThreshold("avg_response_time"),
				String.valueOf(Float.parseFloat(data.getAvgWarnThreshold())
					* 1000)
			);
			// Later checks are skipped once the flag is set, since checkIsDirty can only set it.
			// The check is textual: a stored threshold counts as unchanged only if its string
			// equals String.valueOf of the scaled float, for example "2000.0" for an entered 2.
			if (!getDirty())
			{
				checkIsDirty(
					getDefaultCritThreshold("avg_response_time"),
					String.valueOf(Float.parseFloat(data.getAvgCritThreshold())
						* 1000)
				);
			}
			if (!getDirty())
			{
				checkIsDirty(
					getDefaultWarnThreshold("max_response_time"),
					String.valueOf(Float.parseFloat(data.getMaxWarnThreshold())
						* 1000)
				);
			}
			if (!getDirty())
			{
				checkIsDirty(
					getDefaultCritThreshold("max_response_time"),
					String.valueOf(Float.parseFloat(data.getMaxCritThreshold())
						* 1000)
				);
			}

			// remove any existing thresholds
			truncateMetricArray();

			// Setting Avg Time Threshs
			// Add metric
			if (m_log.isDebugEnabled())
				m_log.debug("Adding Average metric");
			// Entered values are multiplied by 1000 before storage, the inverse of the division in
			// the display getters.
			Metric metric = new Metric();
			metric.setName("http_response");
			metric.setColumn("avg_response_time");
			metric.setWarningThresh(
				new Float(Float.parseFloat(data.getAvgWarnThreshold()) * 1000)
			);
			metric.setCriticalThresh(
				new Float(Float.parseFloat(data.getAvgCritThreshold()) * 1000)
			);
			metric.setOperator("GT");
			addMetric(metric);

			// Setting Max Time Threshs
			// Add metric
			if (m_log.isDebugEnabled())
				m_log.debug("Adding Maximum metric");
			metric = new Metric();
			metric.setName("http_response");
			metric.setColumn("max_response_time");
			metric.setWarningThresh(
				new Float(Float.parseFloat(data.getMaxWarnThreshold()) * 1000)
			);
			metric.setCriticalThresh(
				new Float(Float.parseFloat(data.getMaxCritThreshold()) * 1000)
			);
			metric.setOperator("GT");
			addMetric(metric);

			// Setting Status = 0
			if (m_log.isDebugEnabled())
				m_log.debug("Adding Status metric");
			// The status threshold is fixed at 0 with EQ, as in the float form of
			// setHttpDefaultWarnCritThreshold.
			metric = new Metric();
			metric.setName("http_response");
			metric.setColumn("status");
			metric.setWarningThresh(new Float(0));
			metric.setCriticalThresh(new Float(0));
			metric.setOperator("EQ");
			addMetric(metric);
		}

		// The interval message comes first, then the threshold messages.
		if (errMsg != null)
		{
			if (err != null)
				errMsg = errMsg + err;
		}
		else
			errMsg = err;

		// failure string
		setFailureString(data.getFailureString());

		// An empty joined message also counts as no error.
		if (errMsg != null && errMsg.length() > 0)
		{
			errors = new Hashtable();
			errors.put(
				"titleText",
				getString(
					WebsiteResourceBundle.class.getName(),
					"ERROR_TEXT"
				)
			);
			errors.put("mainText", errMsg);
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug(
				"Avg Warn Thres "
					+ getDefaultWarnThreshold("avg_response_time"));
			m_log.debug(
				"Avg Crit Thres "
					+ getDefaultCritThreshold("avg_response_time"));
			m_log.debug(
				"Max Warn Thres "
					+ getDefaultWarnThreshold("max_response_time"));
			m_log.debug(
				"Max Crit Thres "
					+ getDefaultCritThreshold("max_response_time"));
		}
		return errors;

	}

	/**
	 * @deprecated Use setThreshold() instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	private String validateThresholds(String warn, String crit)
	{
		// Returns null when both values are valid, otherwise concatenated localized messages. Four
		// stages, each checking both values before returning: empty, not a float, not above zero,
		// then warning above critical. Examples: ("", "x") gives only the warn-empty message,
		// since parsing is never reached; ("0", "-1") gives two greater-than-zero messages; ("5",
		// "3") gives the warn-less-than-crit message with " :5"; ("3", "3") passes.
		String errMsg = "";

		//Check for empty values
		if (warn == null || "".equals(warn))
		{
			errMsg =
				getString(
					WebsiteResourceBundle.class.getName(),
					"WARN_THRESHOLD_EMPTY"
				);
		}
		if (crit == null || "".equals(crit))
		{
			errMsg +=
				getString(
					WebsiteResourceBundle.class.getName(),
					"CRIT_THRESHOLD_EMPTY"
				);
		}

		if (errMsg.length() > 0)
			return errMsg;
		else
		{
			//Check for valid number values
			float warning = -1;
			float critical = -1;

			try
			{
				warning = Float.parseFloat(warn);
			}
			catch (NumberFormatException e)
			{
				errMsg =
					getString(
						WebsiteResourceBundle.class.getName(),
						"INVALID_WARN_THRESHOLD_VALUE_MSG"
					)
						+ " :"
						+ warn;
			}
			try
			{
				critical = Float.parseFloat(crit);
			}
			catch (NumberFormatException e)
			{
				errMsg +=
					getString(
						WebsiteResourceBundle.class.getName(),
						"INVALID_CRIT_THRESHOLD_VALUE_MSG"
					)
						+ " :"
						+ crit;
			}

			if (errMsg.length() > 0)
				return errMsg;

			//Values should be greater than 0
			if (warning <= 0)
			{
				errMsg =
					getString(
						WebsiteResourceBundle.class.getName(),
						"THRESHOLD_GREATER_THAN_ZERO_MSG"
					)
						+ " :"
						+ warn;
			}
			if (critical <= 0)
			{
				errMsg +=
					getString(
						WebsiteResourceBundle.class.getName(),
						"THRESHOLD_GREATER_THAN_ZERO_MSG"
					)
						+ " :"
						+ crit;
			}

			if (errMsg.length() > 0)
				return errMsg;

			//warn should be less than crit
			if (warning > critical)
			{
				errMsg +=
					getString(
						WebsiteResourceBundle.class.getName(),
						"WARN_LESS_THAN_CRIT_MSG"
					)
						+ " :"
						+ warn;
			}

			if (errMsg.length() > 0)
				return errMsg;

		}
		return null;
	}

	/**
	 * @deprecated Use getProperty(HTTP_FAILURE_STRINGS) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public String getFailureString()
	{
		// The stored value is cast to String, so a non-String value under this key throws
		// ClassCastException.
		return (String) getProperty(HTTP_FAILURE_STRINGS);
	}

	/**
	 * @param str
	 * @deprecated Use setProperty(HTTP_FAILURE_STRINGS) instead
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public void setFailureString(String str)
	{
		// Dirty check against the current value, then the store; a null argument is stored as a
		// null value and the key stays present.
		checkIsDirty(getFailureString(), str);
		setProperty(HTTP_FAILURE_STRINGS, str);
	}

	/**
	 * @deprecated do not use
	 */

	@Deprecated
	@DeprecatedSince("12.1.0.1.0")
	public static TransactionData getDummyTransaction()
	{
		// Builds a sample transaction with the default thresholds, the failure string "Error ",
		// isTxnDefined set and eleven top-level steps, for indexes 0 to 10, each with an indexed
		// sample URL and request mode 300. An exception while building one step is ignored and
		// that step skipped. Name and description are assigned directly, so setFailureString is
		// what marks the sample dirty.
		TransactionData dummy = new TransactionData();

		dummy.name = "Sample Transaction";
		dummy.description = "Sample Transaction";

		// Set Thresholds
		dummy.setHttpDefaultWarnCritThreshold();

		// Set Default failure strings in Properties
		dummy.setFailureString("Error ");

		dummy.isTxnDefined = true;

		for (int i = 0; i <= 10; i++)
		{
			try
			{
				// dummy.new binds each Step to the sample transaction; the steps have no ids, so
				// savedStepIds stays empty.
				Step step =
					dummy.new Step(
						"http://www.sample.example/url_"
							+ i
							+ "/",
						300
					);
				dummy.addStep(step);
			}
			catch (Exception e)
			{
			}
		}

		return dummy;
	}

	/**
	 * Returns the live root, not a copy; changes made through it change this transaction's tree
	 * directly.
	 */
	public Step getRootStep()
	{
		return rootStep;
	}

	/**
	 * Stores a string under PARAM_IS_TEST_FILE_UPDATED in the transaction properties and keeps the
	 * argument in the field that isTestFileUpdated reads.
	 */
	public void setTestFileUpdated(boolean isUpdated)
	{
		setProperty(PARAM_IS_TEST_FILE_UPDATED, Boolean.TRUE.toString());
		this.isTestFileUpdated = isUpdated;
	}

	public boolean isTestFileUpdated()
	{
		return this.isTestFileUpdated;
	}

	/**
	 * Same pattern for the parameter file flag, under PARAM_IS_TEST_PARAM_FILE_UPDATED.
	 */
	public void setTestParamFileUpdated(boolean isUpdated)
	{
		setProperty(PARAM_IS_TEST_PARAM_FILE_UPDATED, Boolean.TRUE.toString());
		this.isTestParamFileUpdated = isUpdated;
	}

	public boolean isTestParamFileUpdated()
	{
		return this.isTestParamFileUpdated;
	}

	/**
	 * A node of the step tree; the transaction's root is a nameless Step whose children are the
	 * top-level steps. As an inner class each Step is bound to the TransactionData that created
	 * it: its resolving getters fall back to that object's properties, and addChild and
	 * insertChild record ids in that object's savedStepIds. Its property maps have the same shape
	 * as the transaction's.
	 */
	public class Step extends TxnMetricBaseObject implements TxnPropertyMap
	{
		/**
		 * Method codes; setMethod stores the char as a one-character string and getMethod reads
		 * its first character back.
		 */
		public static final char GET = 'G';
		public static final char POST = 'P';

		protected String name = null;
		protected String id = null;
		protected HashMap properties = new HashMap();
		protected HashMap perBeaconProperties = new HashMap();
		/**
		 * Captured from the enclosing transaction when the step is built; later setType calls on
		 * the transaction update it only for steps then in its tree.
		 */
		protected String type = TransactionData.this.type;

		/**
		 * Set by addChild, insertChild, replaceChild and getCopy; removeChild and clearChildren
		 * leave it pointing at the old parent.
		 */
		private Step parent;
		private ArrayList steps = new ArrayList();

		public Step()
		{
			super();
		}

		/**
		 * Stores the URL and request mode as properties through the deprecated setters; the
		 * request mode is kept as an Integer.
		 */
		public Step(String url, int reqMode)
		{
			super();
			this.setURL(url);
			this.setRequestMode(reqMode);
		}

		public void setParent(Step step)
		{
			parent = step;
		}

		public Step getParent()
		{
			return parent;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String inId)
		{
			id = inId;
		}

		@Override
		public String getType()
		{
			return type;
		}

		@Override
		public void setType(String inType)
		{
			type = inType;
		}

		/**
		 * @deprecated Use getType() instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getMetricType()
		{
			// Same mapping as TransactionData.getMetricType, applied to this step's own type.
			if (type.equals("HTTP"))
				return TransactionData.HTTP_RESP_METRIC;
			else if (type.equals("PING"))
				return TransactionData.ICMP_PING_METRIC;
			else if (type.equals("FTP"))
				return 3;
			return 0;
		}

		/**
		 * @param metType
		 * @deprecated Use getType() instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public boolean isValidMetricType(int metType)
		{
			return true;
		}

		/**
		 * @deprecated Use setType() instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public boolean setMetricType(int metType)
		{
			if (metType == HTTP_RESP_METRIC)
				setType("HTTP");
			else if (metType == ICMP_PING_METRIC)
				setType("PING");
			else if (metType == 3)
				setType("FTP");
			else
				return false;

			return true;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String inName)
		{
			name = inName;
		}

		/**
		 * Same rule as the transaction's setProperty: null names are refused, null values stored.
		 */
		@Override
		public boolean setProperty(String name, Object value)
		{
			if (name == null)
				return false;

			properties.put(name, value);
			return true;
		}

		/**
		 * Merges String-keyed entries into this step's map; other keys are skipped and existing
		 * keys absent from the argument stay.
		 */
		@Override
		public boolean setPropertiesMap(HashMap properties)
		{
			if (properties == null)
				return false;

			Iterator it = properties.keySet().iterator();

			while (it.hasNext())
			{
				Object key = it.next();

				if (!(key instanceof String))
					continue;

				setProperty((String) key, properties.get(key));
			}
			return true;
		}

		@Override
		public boolean containsProperty(String name)
		{
			if (name == null)
				return false;

			return properties.containsKey(name);
		}

		@Override
		public Object removeProperty(String name)
		{
			if (name == null)
				return null;

			return properties.remove(name);
		}

		/**
		 * Use {@link Step#getProperty(String name, boolean resolve)} instead
		 */
		@Override
		public Object getProperty(String name)
		{
			// Unresolved: only this step's own map is read.
			return getProperty(name, false);
		}

		/**
		 * With resolve, falls back to the transaction only when the key is absent here; a key
		 * stored with a null value returns null without fallback, unlike the per-beacon lookups,
		 * which fall back on any null. Example with step {mode 2} and transaction {mode 1, retries
		 * 3}: ("retries", true) gives 3, ("retries", false) gives null.
		 */
		public Object getProperty(String name, boolean resolve)
		{
			if (name == null)
				return null;

			Object ret = properties.get(name);

			if (resolve && !properties.containsKey(name))
				return TransactionData.this.getProperty(name);

			return ret;
		}

		/**
		 * With resolve, a copy of the transaction map overlaid by this step's entries, so step
		 * values win; otherwise a shallow clone of this step's map.
		 */
		public HashMap getPropertiesMap(boolean resolve)
		{
			HashMap ret = null;
			if (resolve)
			{
				ret = TransactionData.this.getPropertiesMap();
				ret.putAll(properties);
			}
			else
			{
				ret = (HashMap) properties.clone();
			}

			return ret;
		}

		/**
		 * Unlike the transaction's per-beacon setter, this one also refuses a null value and
		 * returns false.
		 */
		public boolean setProperty(String bcnid, String name, Object value)
		{
			if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null || value == null)
				return false;

			HashMap innerHash = null;
			if ((innerHash = (HashMap) perBeaconProperties.get(bcnid)) == null)
			{
				innerHash = new HashMap();
				perBeaconProperties.put(bcnid, innerHash);
			}
			innerHash.put(name, value);

			return true;
		}

		/**
		 * Because setProperty refuses null values, null entries in the argument are skipped
		 * without error.
		 */
		public boolean setPropertiesMap(String bcnid, HashMap properties)
		{
			if (bcnid == null || (bcnid = bcnid.trim()).equals(""))
				return false;

			Iterator it = properties.keySet().iterator();

			while (it.hasNext())
			{
				Object key = it.next();

				if (!(key instanceof String))
					continue;

				setProperty(bcnid, (String) key, properties.get(key));
			}
			return true;
		}

		/**
		 * Same walk as the transaction version: String keys and HashMap values expected, each
		 * inner map merged.
		 */
		public boolean setPerbcnPropertiesMaps(HashMap perbcnProperties)
		{
			if (perbcnProperties == null)
				return false;

			Iterator it = perbcnProperties.keySet().iterator();

			while (it.hasNext())
			{
				String bcnid = (String) it.next();

				setPropertiesMap(bcnid, (HashMap) perbcnProperties.get(bcnid));
			}
			return true;
		}

		public boolean containsProperty(String bcnid, String name)
		{
			if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null)
				return false;

			HashMap innerHash = (HashMap) perBeaconProperties.get(bcnid);
			return (innerHash == null ? false : innerHash.containsKey(name));
		}
		public Object removeProperty(String bcnid, String name)
		{
			if (name == null)
				return null;

			if (bcnid == null || (bcnid = bcnid.trim()).equals("") || name == null)
				return null;

			HashMap innerHash = (HashMap) perBeaconProperties.get(bcnid);
			return (innerHash == null ? null : innerHash.remove(name));
		}

		/**
		 * When the step's beacon value is null and resolve is set, this step's own value comes
		 * next; with partial it is returned even if null, and without partial a null leads to the
		 * transaction's beacon value and then its general value. Example: empty step maps and
		 * transaction b1 {t 20}: partial gives null, full gives 20.
		 */
		public Object getProperty(String bcnid, String name, boolean resolve, boolean partial)
		{
			if (name == null)
				return null;

			if (bcnid == null || (bcnid = bcnid.trim()).equals(""))
				return null;

			HashMap innerHash = (HashMap) perBeaconProperties.get(bcnid);

			Object ret = (innerHash == null ? null : innerHash.get(name));

			if (resolve && ret == null)
			{
				Object val1 = getProperty(name, false);

				if (partial)
					return val1;

				if (val1 != null)
					return val1;
				else
					return TransactionData.this.getProperty(bcnid, name, true);
			}

			return ret;
		}

		/**
		 * Layers maps from lowest to highest priority. Full resolve: transaction value,
		 * transaction beacon value, step value, step beacon value. Partial: step value, then step
		 * beacon value. No resolve: a clone of the step's beacon map, or null. Example:
		 * transaction {t 10}, transaction b1 {t 20}, step {t 30}, step b1 {t 40}: full gives t 40,
		 * and without the step b1 entry 30; partial with both step maps empty gives an empty map,
		 * not null.
		 */
		public HashMap getPropertiesMap(String bcnid, boolean resolve, boolean partial)
		{
			if (bcnid == null || (bcnid = bcnid.trim()).equals(""))
				return null;

			HashMap ret = null;

			if (resolve && !partial)
			{
				ret = TransactionData.this.getPropertiesMap(bcnid, true);
				HashMap tmpHash = getPropertiesMap(false);
				if (ret == null)
					ret = tmpHash;
				else if (tmpHash != null)
					ret.putAll(tmpHash);
			}
			else if (resolve && partial)
				ret = getPropertiesMap(false);

			// The step's beacon map is applied last, so its entries override everything gathered
			// above.
			HashMap tmpHash = (HashMap) perBeaconProperties.get(bcnid);

			if (ret == null)
				ret = (tmpHash == null ? null : (HashMap) tmpHash.clone());
			else if (tmpHash != null)
				ret.putAll(tmpHash);

			return ret;
		}

		/**
		 * Same result rules as the transaction's getPropertiesMaps: ids giving null are left out,
		 * and null is returned when no id gives a map.
		 */
		public HashMap getPropertiesMaps(String[] bcnids, boolean resolve, boolean partial)
		{
			if (bcnids == null)
				return null;

			HashMap ret = null;
			for (int i = 0; i < bcnids.length; i++)
			{
				HashMap props = getPropertiesMap(bcnids[i], resolve, partial);

				if (props != null)
				{
					if (ret == null)
						ret = new HashMap();
					ret.put(bcnids[i], props);
				}
			}

			return ret;
		}

		/**
		 * Snapshots this step's beacon ids only; beacons known only at transaction level are not
		 * included.
		 */
		public HashMap getPerbcnPropertiesMaps(boolean resolve, boolean partial)
		{
			Iterator it = perBeaconProperties.keySet().iterator();
			ArrayList bcnids = new ArrayList();
			while (it.hasNext())
				bcnids.add((String) it.next());

			String[] beaconids = new String[bcnids.size()];
			for (int i = 0; i < beaconids.length; i++)
				beaconids[i] = (String) bcnids.get(i);
			return getPropertiesMaps(beaconids, resolve, partial);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getURL()
		{
			// Reads only this step's own map, never the transaction's.
			Object ret = getProperty(TransactionData.HTTP_URL, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param inUrl
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setURL(String inUrl)
		{
			setProperty(TransactionData.HTTP_URL, inUrl);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public char getMethod()
		{
			// First character of the stored value's text, or a space when unset.
			Object ret = getProperty(TransactionData.HTTP_METHOD, false);
			return (ret == null ? ' ' : ret.toString().charAt(0));
		}

		/**
		 * @param inMethod
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setMethod(char inMethod)
		{
			// inMethod should always be 'G' or 'P'
			setProperty(TransactionData.HTTP_METHOD, "" + inMethod);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getPostData()
		{
			// toString on a stored EncryptString gives back the wrapped text.
			Object ret = getProperty(TransactionData.this.HTTP_POST_DATA, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param inData
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setPostData(String inData)
		{
			//TODO: Encrypt inData with chronos key
			setProperty(TransactionData.this.HTTP_POST_DATA, new EncryptString(inData));
		}

		/**
		 * Wraps the text in an EncryptString before storing it; the wrapper holds the text as
		 * given.
		 */
		public void setEncryptedProperty(String propertyName, String inData)
		{
			//TODO: Encrypt inData with chronos key
			setProperty(propertyName, new EncryptString(inData));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getHeaders()
		{
			Object ret = getProperty(TransactionData.this.HTTP_HEADERS, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param data
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setHeaders(String data)
		{
			setProperty(TransactionData.this.HTTP_HEADERS, data);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getAuthRealm()
		{
			Object ret = getProperty(TransactionData.this.HTTP_AUTH_REALM, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param data
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setAuthRealm(String data)
		{
			setProperty(TransactionData.this.HTTP_AUTH_REALM, data);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getAuthUser()
		{
			Object ret = getProperty(TransactionData.this.HTTP_AUTH_USER, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param data
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setAuthUser(String data)
		{
			setProperty(TransactionData.this.HTTP_AUTH_USER, data);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getAuthPasswd()
		{
			Object ret = getProperty(TransactionData.this.HTTP_AUTH_PASSWD, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param data
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setAuthPasswd(String data)
		{
			//TODO: Encrypt inData with chronos key
			setProperty(TransactionData.this.HTTP_AUTH_PASSWD, new EncryptString(data));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getTargetFrame()
		{
			Object ret = getProperty(TransactionData.this.HTTP_TARGET_FRAME, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param data
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setTargetFrame(String data)
		{
			setProperty(TransactionData.this.HTTP_TARGET_FRAME, data);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getRequestMode()
		{
			// The stored value must be a Number; a missing one gives 0, and a value of another
			// type throws ClassCastException.
			Number val = (Number) getProperty(TransactionData.this.HTTP_REQUEST_MODE, false);
			return (val == null ? 0 : val.intValue());
		}

		/**
		 * @param mode
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setRequestMode(int mode)
		{
			// This method will be passed only valid values.
			setProperty(TransactionData.this.HTTP_REQUEST_MODE, new Integer(mode));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public char getAnchorHint()
		{
			Object ret = getProperty(TransactionData.this.HTTP_ANCHOR_HINT, false);
			return (ret == null ? ' ' : ret.toString().charAt(0));
		}

		/**
		 * @param hint
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setAnchorHint(char hint)
		{
			setProperty(TransactionData.this.HTTP_ANCHOR_HINT, "" + hint);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getHiddenInputHint()
		{
			Object ret = getProperty(TransactionData.this.HTTP_HIDDEN_INPUT_HINT, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @param hint
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setHiddenInputHint(String hint)
		{
			setProperty(TransactionData.this.HTTP_HIDDEN_INPUT_HINT, hint);
		}

		/**
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setPingHostname(String hostname)
		{
			setProperty(TransactionData.PING_HOST_NAME, hostname);
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public String getPingHostname()
		{
			Object ret = getProperty(TransactionData.PING_HOST_NAME, false);
			return (ret == null ? null : ret.toString());
		}

		/**
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setPingMode(int mode)
		{
			setProperty(TransactionData.PING_MODE, new Integer(mode));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getPingMode()
		{
			// A missing mode is written into this step as the normal mode before being returned,
			// so this getter can change the step's properties.
			Number val = (Number) getProperty(TransactionData.PING_MODE, false);
			if (val == null)
			{
				setPingMode(PING_NORMAL_MODE);
				return PING_NORMAL_MODE;
			}
			else
				return val.intValue();
		}

		/**
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setPingNumPackets(int numPackets)
		{
			setProperty(TransactionData.PING_NUM_PACKETS, new Integer(numPackets));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getPingNumPackets()
		{
			// A missing value gives the default of 3 packets without storing it.
			Number val = (Number) getProperty(TransactionData.PING_NUM_PACKETS, false);
			return (val == null ? PING_DEF_NUM_PACK : val.intValue());
		}

		/**
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setPingMaxTtl(int maxTtl)
		{
			setProperty(TransactionData.PING_MAX_TTL, new Integer(maxTtl));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getPingMaxTtl()
		{
			Number val = (Number) getProperty(TransactionData.PING_MAX_TTL, false);
			return (val == null ? PING_DEF_MAX_TTL : val.intValue());
		}

		/**
		 * @deprecated Use {@link Step#setProperty(String name, Object value)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public void setPingTimeout(int timeout)
		{
			setProperty(TransactionData.PING_TIMEOUT, new Integer(timeout));
		}

		/**
		 * @deprecated Use {@link Step#getProperty(String name)} instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getPingTimeout()
		{
			Number val = (Number) getProperty(TransactionData.PING_TIMEOUT, false);
			return (val == null ? PING_DEF_TIMEOUT : val.intValue());
		}

		/**
		 * Records a non-null id in the transaction's savedStepIds, appends, detaches the step from
		 * a different previous parent through removeChild, then points the step's parent link
		 * here.
		 */
		public void addChild(Step step)
		{
			if (step == null)
				return;
			if (step.getId() != null)
				savedStepIds.add(step.getId());
			steps.add(step);
			Step stepParent = step.getParent();
			if (stepParent != null && stepParent != this)
				stepParent.removeChild(step);
			step.setParent(this);
		}

		/**
		 * Same order as addChild with an index from 0 to the child count; a bad index throws from
		 * ArrayList.add after the id has been recorded and before any parent change.
		 */
		public void insertChild(int index, Step step)
		{
			if (step == null)
				return;
			if (step.getId() != null)
				savedStepIds.add(step.getId());
			steps.add(index, step);
			Step stepParent = step.getParent();
			if (stepParent != null && stepParent != this)
				stepParent.removeChild(step);
			step.setParent(this);
		}

		/**
		 * Empties the list only; former children keep their parent links.
		 */
		public void clearChildren()
		{
			steps.clear();
		}

		/**
		 * Depth-first pre-order: each child is checked before its own subtree, so with deep set
		 * the first match in that order wins. Example: children [A (child X), X] with name X finds
		 * A's child first. Without deep only direct children are checked.
		 */
		public Step getChildWithName(String name, boolean deep)
		{
			if (name == null)
				return null;
			for (int i = 0, n = steps.size(); i < n; i++)
			{
				Step step = (Step) steps.get(i);
				if (name.equals(step.getName()))
					return step;
				if (deep)
				{
					step = step.getChildWithName(name, deep);
					if (step != null)
						return step;
				}
			}
			return null;
		}

		/**
		 * Same search as getChildWithName, comparing ids.
		 */
		public Step getChildWithId(String id, boolean deep)
		{
			if (id == null)
				return null;
			for (int i = 0, n = steps.size(); i < n; i++)
			{
				Step step = (Step) steps.get(i);
				if (id.equals(step.getId()))
					return step;
				if (deep)
				{
					step = step.getChildWithId(id, deep);
					if (step != null)
						return step;
				}
			}
			return null;
		}

		/**
		 * Arguments are (old, new). TransactionData.replaceStep passes them in that order,
		 * (oldStep, newStep). The new step takes the old step's slot, its parent link is moved
		 * here, and each direct child is re-parented to it. The old step keeps its own parent
		 * field. Returns false for null, for identical steps, or when the old step is not a direct
		 * child.
		 */
		public boolean replaceChild(Step oldStep, Step newStep)
		{
			if (newStep == null || oldStep == null)
				return false;
			if (newStep == oldStep)
				return false;
			int oldIndex = steps.indexOf(oldStep);
			if (oldIndex == -1)
				return false;
			Step parent = newStep.getParent();
			if (parent != null && parent != this)
				parent.removeChild(newStep);
			newStep.setParent(this);
			steps.set(oldIndex,newStep);
			int n = newStep.getNumberOfChildren();
			for (int i = 0; i < n; i++)
			{
				Step childStep = newStep.getStepAt(i);
				childStep.setParent(newStep);
			}
			return true;
		}

		/**
		 * Removes the first equal entry; the step keeps its parent link and its id stays in
		 * savedStepIds.
		 */
		public boolean removeChild(Step step)
		{
			if (step == null)
				return false;
			return steps.remove(step);
		}

		/**
		 * Copies name, id and type, refills the property maps so values are shared, and copies
		 * each threshold Metric. The copy gets this step's parent reference but is not added to
		 * that parent's list. With deep, children are copied recursively and re-parented to the
		 * copy; without it, the copy shares this step's child objects, whose parent links still
		 * point here.
		 */
		public Step getCopy(boolean deep)
		{
			Step step = new Step();
			step.setName(this.name);
			step.setId(this.id);
			step.setType(this.type);

			step.setPropertiesMap(this.properties);
			step.setPerbcnPropertiesMaps(this.perBeaconProperties);
			step.thresholds = new ArrayList(this.thresholds.size());
			for (int i = 0, n = this.thresholds.size(); i < n; i++)
			{
				Metric m = (Metric) this.thresholds.get(i);
				step.thresholds.add(m.getCopy());
			}
			step.perBeaconThresholds = new HashMap(this.perBeaconThresholds.size());
			Iterator itr = this.perBeaconThresholds.entrySet().iterator();
			while (itr.hasNext())
			{
				Map.Entry entry = (Map.Entry) itr.next();
				String bcnId = (String) entry.getKey();
				ArrayList bcnThresholds = (ArrayList) entry.getValue();
				ArrayList newBcnThresholds = new ArrayList(bcnThresholds.size());
				for (int i = 0, n = bcnThresholds.size(); i < n; i++)
				{
					Metric m = (Metric) bcnThresholds.get(i);
					newBcnThresholds.add(m.getCopy());
				}
				step.perBeaconThresholds.put(bcnId, newBcnThresholds);
			}

			// Pre-sizes the list; the shallow branch replaces it entirely.
			step.steps.ensureCapacity(this.steps.size());
			step.setParent(this.parent);
			if (deep)
			{
				for (int i = 0, n = this.steps.size(); i < n; i++)
				{
					Step childCopy = ((Step) this.steps.get(i)).getCopy(deep);
					step.steps.add(childCopy);
					childCopy.setParent(step);
				}
			}
			else
			{
				step.steps = (ArrayList) this.steps.clone();
			}

			return step;
		}

		public Step getStepAt(int index)
		{
			return (Step) steps.get(index);
		}

		public int indexOf(Step step)
		{
			return steps.indexOf(step);
		}

		public int getNumberOfChildren()
		{
			return steps.size();
		}

		public ArrayList getChildrenFlatList()
		{
			ArrayList result = new ArrayList();
			putChildrenInArray(result, true);
			return result;
		}
		private void putChildrenInArray(ArrayList result, boolean deep)
		{
			if (deep)
			{
				for (int i = 0, n = steps.size(); i < n; i++)
				{
					Step child = (Step) steps.get(i);
					result.add(child);
					child.putChildrenInArray(result,deep);
				}
			}
			else
				result.addAll(steps);
		}

		/**
		 * Equal indexes return false and change nothing. Adjacent indexes swap the two steps,
		 * which yields the same order remove-then-insert would; out-of-range indexes throw
		 * IndexOutOfBoundsException. Example swap: [a, b, c] moving 1 to 2 gives [a, c, b].
		 */
		public boolean relocateChild(int fromIndex, int toIndex)
		{
			if (fromIndex == toIndex)
				return false;
			if (fromIndex == toIndex - 1 || fromIndex == toIndex + 1)
			{
				swapChild(fromIndex, toIndex);
				return true;
			}

			// After removing fromIndex and inserting at toIndex, the step ends at toIndex. Example:
			// a move from 0 to 3 on [a,b,c,d] removes a, then inserts it at 3, giving [b,c,d,a].
			Step fromStep = (Step) steps.remove(fromIndex);
			steps.add(toIndex, fromStep);
			return true;
		}

		/**
		 * Both positions are read before either write, so neither step is lost.
		 */
		private void swapChild(int fromIndex, int toIndex)
		{
			Step fromStep = (Step) steps.get(fromIndex);
			Step toStep = (Step) steps.get(toIndex);
			steps.set(fromIndex, toStep);
			steps.set(toIndex, fromStep);
		}
	}

	/**
	 * A named, typed set of Step references. It holds the tree's own Step objects, not copies, and
	 * is not updated when steps leave the tree, so after removals it can still list them. Its type
	 * is captured from the transaction when the group is built.
	 */
	public class Stepgroup extends TxnMetricBaseObject
	{
		protected String name;
		protected String id;
		protected ArrayList steps = new ArrayList();
		protected String type = TransactionData.this.type;

		/**
		 * The new group gets its own list holding the same Step objects; the owning transaction
		 * remaps them when copying. Thresholds come from this group's getThresholds and
		 * getPerbcnThresholdsMap.
		 */
		public Stepgroup getCopy()
		{
			Stepgroup stepgroup = new Stepgroup();
			stepgroup.setName(this.name);
			stepgroup.setId(this.id);
			stepgroup.setType(this.type);
			stepgroup.steps = (ArrayList) this.steps.clone();

			stepgroup.thresholds = this.getThresholds(null);
			stepgroup.perBeaconThresholds = this.getPerbcnThresholdsMap();

			return stepgroup;
		}

		public String getName()
		{
			return name;
		}

		public void setName(String inName)
		{
			name = inName;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String inId)
		{
			id = inId;
		}

		public void setType(String inType)
		{
			type = inType;
		}

		public String getType()
		{
			return type;
		}

		/**
		 * @deprecated Use getType() instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public int getMetricType()
		{
			if (type.equals("HTTP"))
				return TransactionData.HTTP_RESP_METRIC;
			else if (type.equals("PING"))
				return TransactionData.ICMP_PING_METRIC;
			else if (type.equals("FTP"))
				return 3;
			return 0;
		}

		/**
		 * @deprecated Use setType() instead
		 */
		@Deprecated
		@DeprecatedSince("12.1.0.1.0")
		public boolean setMetricType(int metType)
		{
			if (metType == HTTP_RESP_METRIC)
				setType("HTTP");
			else if (metType == ICMP_PING_METRIC)
				setType("PING");
			else if (metType == 3)
				setType("FTP");
			else
				return false;

			return true;
		}

		/**
		 * Refuses null and a step already present by reference; otherwise appends.
		 */
		public boolean addStep(Step step)
		{
			if (step == null)
				return false;
			if (containsStep(step))
				return false;
			steps.add(step);
			return true;
		}
		/**
		 * Reference comparison, so a copy of a held step is not found.
		 */
		public boolean containsStep(Step step)
		{
			if (step == null)
				return false;
			for (int i = 0; i < steps.size(); i++)
			{
				if (step == steps.get(i))
					return true;
			}
			return false;
		}
		/**
		 * Uses equals rather than the reference test of containsStep, and removes only the first
		 * match.
		 */
		public boolean removeStep(Step step)
		{
			if (step == null)
				return false;
			for (int i = 0; i < steps.size(); i++)
			{
				if (step.equals(steps.get(i)))
				{
					steps.remove(i);
					return true;
				}
			}
			return false;
		}
		public ArrayList getSteps()
		{
			return (ArrayList) steps.clone();
		}
		/**
		 * Walks a snapshot so removals do not disturb the loop; returns true even when there was
		 * nothing to remove.
		 */
		public boolean clearSteps()
		{
			ArrayList currentSteps = getSteps();
			for (int i = 0; i < currentSteps.size(); i++)
			{
				Step stp = (Step) currentSteps.get(i);
				if (stp != null)
					removeStep(stp);
			}
			return true;
		}
	}

	/**
	 * Wraps a string; value and toString return the text as given. Its equals overloads rather
	 * than overrides Object.equals, so map and list lookups, which call equals(Object), still
	 * compare references.
	 */
	public static class EncryptString
	{
		private String string = null;

		public EncryptString(String string)
		{
			this.string = string;
		}

		public String value()
		{
			return this.string;
		}

		@Override
		public String toString()
		{
			return this.string;
		}

		/**
		 * A null argument equals a wrapper whose text is null; otherwise the texts are compared
		 * with String.equals.
		 */
		public boolean equals(EncryptString str)
		{
			if (str == null && this.string == null)
				return true;
			else if (str == null || this.string == null)
				return false;
			return this.string.equals(str.string);
		}
	}
	/**
	 * A string with an optional variables map, an encrypt flag and an int type. Setting encrypt to
	 * true also sets type to 1, while setting it to false leaves type as it was: new
	 * TemplateString(s, true) followed by setEncrypt(false) has encrypt false and type 1. Like
	 * EncryptString, equals overloads rather than overrides.
	 */
	public static class TemplateString
	{
		private String string = null;
		private Map variables = null;
		private boolean encrypt = false;
		private int type = 0;

		public TemplateString(String string)
		{
			this.string = string;
		}

		public TemplateString(String string, boolean encrypt)
		{
			this.string = string;
			this.encrypt = encrypt;
			if (encrypt)
				this.type = 1;
		}

		public String value()
		{
			return this.string;
		}

		public Map getVariables()
		{
			return this.variables;
		}

		@Override
		public String toString()
		{
			return this.string;
		}

		/**
		 * The map is stored by reference; getVariables returns the same object.
		 */
		public void setVariables(Map variables)
		{
			this.variables = variables;
		}

		public void setEncrypt(boolean encrypt)
		{
			this.encrypt = encrypt;
			if (encrypt)
				this.type = 1;
		}

		public boolean isEncrypt()
		{
			return this.encrypt;
		}
		public void setType(int type)
		{
			this.type = type;
		}

		public int getType()
		{
			return this.type;
		}

		public boolean equals(TemplateString str)
		{
			if (str == null && this.string == null)
				return true;
			else if (str == null || this.string == null)
				return false;
			return this.string.equals(str.string);
		}
	}

	/**
	 * Holds a string as given; getString and toString both return it.
	 */
	public static class MalformedString
	{
		private String value;
		public MalformedString(String str)
		{
			value = str;
		}
		public String getString()
		{
			return value;
		}
		@Override
		public String toString()
		{
			return value;
		}
	}
}
