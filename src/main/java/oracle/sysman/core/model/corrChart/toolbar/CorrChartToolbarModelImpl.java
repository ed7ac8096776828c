/*
 * Keeps the correlation chart toolbar's per-view state: named chart sets that hold saved chart
 * panel state, time baselines, overlay settings and three display toggles. Everything persists as
 * string properties in the "corrChartToolbar" customizer. Keys are qualified by scope, by a page
 * key built from the view id and pageId, and by the context target type and name taken from
 * CorrChartToolbarModel. Values are loaded lazily into fields that act as caches, and setters
 * write straight back to the properties. Series ids have the context target name stripped when a
 * set is saved and restored when it is loaded, so a set saved for a target type works for any
 * target of that type.
 */
package oracle.sysman.core.model.corrChart.toolbar;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.corrChart.ChartPanelCustomState;
import oracle.sysman.core.model.corrChart.CustomStateUtils;
import oracle.sysman.core.model.corrChart.rsc.CorrChartToolbarMsg;
import oracle.sysman.core.model.timeSelector.TimeZoneUtil;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.corrChart.CustomStateHolder;
import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.model.corrChart.toolbar.CorrChartToolbarModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * As a CustomStateHolder it exposes, through getCustomState, the chart panel state of the current
 * chart set.
 */
public class CorrChartToolbarModelImpl implements CustomStateHolder
{
	private static final Logger s_log = Logger.getLogger(CorrChartToolbarModelImpl.class);

	/**
	 * This is an EL expression. getInstance stores a new instance in the view scope map under the
	 * key without the "viewScope." prefix, so later resolutions in the same view return the same
	 * object.
	 */
	public static final String BEAN_NAME = "viewScope.core_corrChartToolbarModelImpl";

	private static final String CUST_PATH = "corrChartToolbar";

	private static final String SET_NAMES_PROP = "setNames";

	private static final String CURRENT_SET_PROP = "currentSet";

	private static final String TARGET_CUST_PROP = "targetCust";

	private static final String SHOW_GRID_PROP = "showGrid";

	private static final String SHOW_THRESHOLDS_PROP = "showThresholds";

	private static final String SHOW_AVAILABILITY_PROP = "showAvailability";

	private static final String BASELINES_PROP = "baselines";

	/**
	 * Bit set in the id of every target-scope chart set, so the scope can be recovered from the id
	 * alone. Example: the first target-scope set gets 1 | 0x01000000 = 0x01000001, while the first
	 * target-type set gets plain 1. getCustomState and deleteChartSets rely on this.
	 */
	private static final int TARGET_SCOPE_ID_MASK = 0x01000000;

	/**
	 * Pattern for the start and end dates in the stored baselines property. getBaselines parses
	 * with the same pattern, so a change here makes previously stored entries fail to parse, and
	 * they are skipped.
	 */
	private static final String SAVED_DATE_FORMAT = "yyyy.MM.dd HH:mm:ss:SS Z";

	public static CorrChartToolbarModelImpl getInstance()
	{
		// Returns the instance already in the view scope, or creates one and registers it there.
		CorrChartToolbarModelImpl instance = (CorrChartToolbarModelImpl) AdfUtil.resolveVariable(BEAN_NAME);
		if (instance == null)
		{
			instance = new CorrChartToolbarModelImpl();
			Map<String, Object> scopeMap = AdfFacesContext.getCurrentInstance().getViewScope();
			scopeMap.put("core_corrChartToolbarModelImpl", instance);
		}
		return instance;
	}

	/**
	 * The built-in set with id 0 and target type scope. It has no stored XML. Its name is read
	 * from the resource bundle on every call in the client locale, because this one static
	 * instance is shared by all users.
	 */
	public static final ChartSet DEFAULT_SET = new ChartSet(0, null, Scope.TARGET_TYPE)
	{
		@Override
		public String getName()
		{
			return getBundle().getString("DEFAULT_CHART_SET");
		}
	};

	private static ResourceBundle getBundle()
	{
		return ResourceBundle.getBundle(CorrChartToolbarMsg.class.getName(), NLSUtil.getClientLocale());
	}

	/**
	 * Cleared by saveChartSet, revertCustomState and setCurrentSetId.
	 */
	private boolean m_hasChanges;

	/**
	 * The scope that saveChartSet writes a new or overwritten set into.
	 */
	private Scope m_saveScope = Scope.TARGET_TYPE;

	private String m_timeZoneId;

	/**
	 * Filled on the first getBaselines call. createBaseline and deleteBaselines mutate this same
	 * list in place before rewriting the property.
	 */
	private List<Baseline> m_baselines;

	/**
	 * A null value means "reload from the current set's stored XML" on the next getCustomState
	 * call. While the default set is current, it keeps whatever object setCustomState supplied.
	 */
	private Object m_customState;

	/**
	 * Per-scope cache of the set lists. An entry is created on the first read even when no
	 * property exists, so an empty list is cached as well.
	 */
	private Map<Scope, List<ChartSet>> m_chartSets = new HashMap<Scope, List<ChartSet>>();

	/**
	 * Merged list built by getAllChartSets. setChartSets sets it to null so that qualified names
	 * are recomputed.
	 */
	private List<ChartSet> m_allChartSets;

	/**
	 * Null until getCurrentSetId loads it from the properties.
	 */
	private Integer m_currentSetId;

	private Date m_overlayEndTime;

	private String m_overlayName;

	/**
	 * Offset in milliseconds. getHasOverlay treats only positive values as an active overlay.
	 */
	private long m_overlayTimeOffset;

	private List<String> m_overlayTargetNames = new ArrayList<String>();

	/**
	 * These three Boolean fields use null to mean "not yet read from the global properties".
	 */
	private Boolean m_showGrid;

	private Boolean m_showThresholds;

	private Boolean m_showAvailability;

	/**
	 * Computed once by scopePropName and reused for every scoped key of this view.
	 */
	private String m_pageKey;

	/**
	 * Set before the lookup runs, so a failed target lookup is not retried on later calls.
	 */
	private boolean m_queriedTargetInfo;

	private String m_targetLabel;

	private String m_targetTypeLabel;

	private String m_hostName;

	/**
	 * @deprecated
	 */
	@Deprecated
	public String getTargetName()
	{
		// The context target is read from CorrChartToolbarModel.getInstance() everywhere in this
		// class, so these accessors hold no state.
		return null;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public void setTargetName(String targetName)
	{
		// do nothing
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public String getTargetType()
	{
		return null;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public void setTargetType(String targetType)
	{
		// do nothing
	}

	public boolean getHasChanges()
	{
		return m_hasChanges;
	}

	public void setHasChanges(boolean hasChanges)
	{
		m_hasChanges = hasChanges;
	}

	public Scope getSaveScope()
	{
		return m_saveScope;
	}

	public void setSaveScope(Scope saveScope)
	{
		m_saveScope = saveScope;
	}

	public String getTimeZoneId()
	{
		return m_timeZoneId;
	}

	/**
	 * @param timeZoneId id of the time zone used to format baseline descriptions
	 */
	public void setTimeZoneId(String timeZoneId)
	{
		m_timeZoneId = timeZoneId;
	}

	private TimeZone getTimeZoneObj()
	{
		return TimeZoneUtil.resolveTimeZone(m_timeZoneId);
	}

	/**
	 * A name that matches an existing baseline case-insensitively overwrites that baseline's name,
	 * start and end. Otherwise a new baseline is appended. In both cases the description is
	 * rebuilt and the whole list is persisted.
	 */
	public void createBaseline(String name, Date startTime, Date endTime)
	{
		Baseline newBaseline = null;
		List<Baseline> baselines = getBaselines();
		for (Baseline baseline : baselines)
		{
			if (!baseline.getName().equalsIgnoreCase(name))
			{
				continue;
			}
			newBaseline = baseline;
			// Assigned again so that the stored spelling follows the latest call, for example
			// "peak" replacing "Peak".
			newBaseline.name = name;
			newBaseline.start = startTime;
			newBaseline.end = endTime;
			break;
		}
		if (newBaseline == null)
		{
			newBaseline = new Baseline(name, startTime, endTime);
			// A new id is one past the largest id in use; getBaselines renumbers ids on reload, so
			// ids shift after a delete.
			int maxId = -1;
			for (Baseline baseline : baselines)
			{
				maxId = Math.max(maxId, baseline.id);
			}
			// Example: with existing ids 0 and 2 the new id is 3. With an empty list maxId stays
			// -1 and the id is 0.
			newBaseline.id = maxId + 1;
			baselines.add(newBaseline);
		}

		// Store the description. It is only used in the UI, so no need to interpret it when read from custom properties.
		Locale locale = NLSUtil.getClientLocale();
		TimeZone timeZone = getTimeZoneObj();

		// The end is shown as time only when start and end fall on the same calendar day in the
		// client time zone. Example: 10:00 to 14:00 on one day gives "date time" and "time", while
		// a span across midnight shows both full dates.
		DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		dateTimeFormat.setTimeZone(getTimeZoneObj());
		timeFormat.setTimeZone(getTimeZoneObj());
		Calendar startCalendar = Calendar.getInstance(timeZone, locale);
		Calendar endCalendar = Calendar.getInstance(timeZone, locale);
		String baselineFormat = getBundle().getString("BASELINE_FORMAT");

		startCalendar.setTime(startTime);
		endCalendar.setTime(endTime);
		DateFormat endFormat = sameDate(startCalendar, endCalendar) ? timeFormat : dateTimeFormat;

		// The BASELINE_FORMAT pattern receives the name, the formatted start and the formatted end
		// as arguments {0} to {2}.
		newBaseline.desc = MessageFormat.format(baselineFormat, name, dateTimeFormat.format(startTime),
												endFormat.format(endTime));

		setBaselines(baselines);
	}

	private void setBaselines(List<Baseline> baselines)
	{
		// Each baseline becomes "name,start,end;" in the saved date format. The value is stored in
		// target scope, so baselines are kept per context target and page.
		DateFormat savedDateFormat = new SimpleDateFormat(SAVED_DATE_FORMAT);
		StringBuilder buf = new StringBuilder();
		for (Baseline baseline : baselines)
		{
			String startStr = savedDateFormat.format(baseline.start);
			String endStr = savedDateFormat.format(baseline.end);
			buf.append(baseline.name + "," + startStr + "," + endStr + ";");
		}
		setCustProperty(Scope.TARGET, BASELINES_PROP, buf.toString());
	}

	/**
	 * Compares year, month and day of month in each calendar's own time zone and locale. Time of
	 * day is ignored.
	 */
	private static boolean sameDate(Calendar startCalendar, Calendar endCalendar)
	{
		return (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR))
				&& (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH))
				&& (startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH));
	}

	public List<Baseline> getBaselines()
	{
		// Returns the cached list itself, not a copy. Callers that mutate it change the cache.
		if (m_baselines != null)
		{
			return m_baselines;
		}

		List<Baseline> baselines = new ArrayList<Baseline>();
		String baselinesStr = getCustProperty(Scope.TARGET, BASELINES_PROP);
		if (baselinesStr != null)
		{
			// Empty segments, such as the one after a trailing ';', are skipped. Entries that do
			// not split into exactly three fields, or whose dates fail to parse, are dropped, and
			// a log message appears only at finest level.
			String[] baselineStrs = baselinesStr.split(";");
			DateFormat savedDateFormat = new SimpleDateFormat(SAVED_DATE_FORMAT);
			Locale locale = NLSUtil.getClientLocale();
			TimeZone timeZone = getTimeZoneObj();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
			DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
			dateTimeFormat.setTimeZone(getTimeZoneObj());
			timeFormat.setTimeZone(getTimeZoneObj());
			Calendar startCalendar = Calendar.getInstance(timeZone, locale);
			Calendar endCalendar = Calendar.getInstance(timeZone, locale);
			String baselineFormat = getBundle().getString("BASELINE_FORMAT");

			for (String baselineStr : baselineStrs)
			{
				if ((baselineStr == null) || (baselineStr.length() == 0))
				{
					continue;
				}
				String[] parts = baselineStr.split(",");
				if (parts.length != 3)
				{
					continue;
				}
				String name = parts[0];
				Date startTime, endTime;
				try
				{
					startTime = savedDateFormat.parse(parts[1]);
					endTime = savedDateFormat.parse(parts[2]);
				} catch (ParseException e)
				{
					if (s_log.isFinestEnabled())
					{
						s_log.finest("Could not parse baseline: " + baselineStr, e);
					}
					continue;
				}
				Baseline baseline = new Baseline(name, startTime, endTime);

				// Regenerate the description in the client's locale and time zone
				startCalendar.setTime(startTime);
				endCalendar.setTime(endTime);
				DateFormat endFormat = sameDate(startCalendar, endCalendar) ? timeFormat : dateTimeFormat;
				baseline.desc = MessageFormat.format(baselineFormat, name, dateTimeFormat.format(startTime),
														endFormat.format(endTime));
				// Ids are positions 0..n-1 among the entries that parsed, assigned in stored
				// order.
				baseline.id = baselines.size();
				baselines.add(baseline);
			}
		}
		m_baselines = baselines;
		return baselines;
	}

	/**
	 * Removes baselines whose id is in deleteIds, rewrites the property, and returns true when one
	 * of them had the same name as the current overlay. In that case the overlay offset, end time
	 * and name are reset. Overlay target names are left unchanged.
	 */
	public boolean deleteBaselines(List<Integer> deleteIds)
	{
		List<Baseline> baselines = getBaselines();
		boolean currentBaselineDeleted = false;
		for (Iterator<Baseline> iter = baselines.iterator(); iter.hasNext();)
		{
			Baseline baseline = iter.next();
			if (deleteIds.contains(baseline.id))
			{
				iter.remove();
				if ((m_overlayName != null) && m_overlayName.equals(baseline.name))
				{
					currentBaselineDeleted = true;
				}
			}
		}
		setBaselines(baselines);
		if (currentBaselineDeleted)
		{
			// Overlay was set to a baseline we just deleted
			m_overlayTimeOffset = 0;
			m_overlayEndTime = null;
			m_overlayName = null;
		}
		return currentBaselineDeleted;
	}

	public boolean hasUnknownRelatedTargets()
	{
		// Returns true when any custom series belongs to neither the context target, nor its host,
		// nor a node path above or below it. Returns false when the context target is unknown.
		CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
		String contextTargetName = model.getTargetName();
		String contextTargetType = model.getTargetType();
		if ((contextTargetName == null) || (contextTargetType == null))
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Context target information is missing");
			}
			return false;
		}
		ChartPanelCustomState customState = (ChartPanelCustomState) getCustomState();
		Set<String> customSeries = customState.getCustomSeries();
		String contextHost = getHostName();
		// An empty target type or target name in a series id counts as "the context's", so such
		// series never count as unknown.
		for (String seriesId : customSeries)
		{
			MetricId metricId = MetricId.parseMetricId(seriesId);
			if (contextHost != null)
			{
				if ("host".equals(metricId.getTargetType())
						&& (isEmpty(metricId.getTarget()) || metricId.getTarget().equals(contextHost)))
				{
					// it is a member of the host target
					continue;
				}
			}
			if ((isEmpty(metricId.getTargetType()) || metricId.getTargetType().equals(contextTargetType))
					&& (isEmpty(metricId.getTarget()) || metricId.getTarget().equals(contextTargetName)))
			{
				// it is a member of this target
				continue;
			}
			// Only slash-delimited paths are compared, and "/" is appended before the prefix test.
			// Example: with context "/a/b", targets "/a" and "/a/b/c" are related, but "/a/bc" is
			// not.
			if (contextTargetName.startsWith("/") && !contextTargetName.endsWith("/")
					&& (metricId.getTarget() != null) && metricId.getTarget().startsWith("/")
					&& !metricId.getTarget().endsWith("/"))
			{
				if (contextTargetName.startsWith(metricId.getTarget() + "/")
						|| metricId.getTarget().startsWith(contextTargetName + "/"))
				{
					// related node target
					continue;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public Object getCustomState()
	{
		// Loads lazily: the scope is taken from the mask bit of the id, the XML is read from
		// "targetCust.<id>", and AddTargetNameSeriesIdTransform puts back the target and host
		// names that were stripped when the set was saved.
		if ((m_customState == null) && (getCurrentSetId() != DEFAULT_SET.getId()))
		{
			int id = getCurrentSetId();
			Scope scope = ((id & TARGET_SCOPE_ID_MASK) == TARGET_SCOPE_ID_MASK) ? Scope.TARGET : Scope.TARGET_TYPE;
			String xml = getCustProperty(scope, TARGET_CUST_PROP + "." + id);
			// Without stored XML, m_customState stays null, so the read is tried again on the next
			// call.
			if (xml != null)
			{
				CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
				String contextTargetName = model.getTargetName();
				String contextTargetType = model.getTargetType();
				m_customState = CustomStateUtils.parseCustomStateXML(xml,
																		new AddTargetNameSeriesIdTransform(
																											contextTargetType,
																											contextTargetName,
																											getHostName()));
			}
		}
		return m_customState;
	}

	public void setCustomState(Object customState)
	{
		m_customState = customState;
	}

	public void revertCustomState()
	{
		// The state object is cleared in place. For the default set that cleared object is kept,
		// so reverting the default set leaves an empty state rather than reloading one.
		if (m_customState != null)
		{
			((ChartPanelCustomState) m_customState).clear();
		}
		// Reload custom state next time it is needed, unless the default set is current
		if (DEFAULT_SET.getId() != getCurrentSetId())
		{
			m_customState = null;
		}
		m_hasChanges = false;
	}

	public void saveChartSet(String setName)
	{
		// A name that matches a set in the save scope case-insensitively is overwritten. Otherwise
		// a new id is derived and the set list is persisted before the XML is written.
		List<ChartSet> sets = getChartSets(m_saveScope);
		ChartSet chartSet = null;
		for (ChartSet existingSet : sets)
		{
			if (existingSet.getName().equalsIgnoreCase(setName))
			{
				chartSet = existingSet;
				break;
			}
		}

		if (chartSet == null)
		{
			int id;
			if (sets.isEmpty())
			{
				id = 1;
			} else
			{
				// The new id is the last entry's id plus one, which depends on list order.
				// Example: target-type sets 1 and 3 give 4; a target-scope last id of 0x01000002
				// gives 0x01000003, and OR-ing the mask leaves it unchanged.
				id = sets.get(sets.size() - 1).getId() + 1;
			}
			if (m_saveScope == Scope.TARGET)
			{
				id |= TARGET_SCOPE_ID_MASK;
			}
			chartSet = new ChartSet(id, setName, m_saveScope);
			sets.add(chartSet);
			setChartSets(m_saveScope, sets);
		}

		CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
		String contextTargetName = model.getTargetName();
		String contextTargetType = model.getTargetType();
		// RemoveTargetNameSeriesIdTransform stores series of the context target without a target
		// name. Series of the context host are stored without the host name, and node paths are
		// stored in relative form.
		String xml = CustomStateUtils.customStateToXML(m_customState,
														new RemoveTargetNameSeriesIdTransform(m_saveScope,
																								contextTargetType,
																								contextTargetName,
																								getHostName()));
		setCustProperty(m_saveScope, TARGET_CUST_PROP + "." + chartSet.getId(), xml);

		m_currentSetId = chartSet.getId();
		// The current set is recorded in the set's own scope. Saving at target type scope removes
		// the target-scope record, because getCurrentSetId checks target scope first and would
		// otherwise still find the old id.
		setCustProperty(m_saveScope, CURRENT_SET_PROP, String.valueOf(chartSet.getId()));
		if (m_saveScope == Scope.TARGET_TYPE)
		{
			removeCustProperty(Scope.TARGET, CURRENT_SET_PROP);
		}

		m_hasChanges = false;
	}

	public boolean deleteChartSets(List<Integer> deleteIds)
	{
		// The stored XML of each id is removed from the scope given by its mask bit. Then the id
		// is removed from both scope lists, since an id can appear in only one of them.
		for (Iterator<Integer> iter = deleteIds.iterator(); iter.hasNext();)
		{
			int deleteId = iter.next();
			Scope scope = ((deleteId & TARGET_SCOPE_ID_MASK) == TARGET_SCOPE_ID_MASK) ? Scope.TARGET : Scope.TARGET_TYPE;
			removeCustProperty(scope, TARGET_CUST_PROP + "." + deleteId);
		}
		// Delete the set entry for target scope sets
		List<ChartSet> sets = getChartSets(Scope.TARGET);
		for (Iterator<ChartSet> iter = sets.iterator(); iter.hasNext();)
		{
			ChartSet set = iter.next();
			if (deleteIds.contains(set.getId()))
			{
				iter.remove();
			}
		}
		setChartSets(Scope.TARGET, sets);

		// Delete the set entry for target type scope sets
		sets = getChartSets(Scope.TARGET_TYPE);
		for (Iterator<ChartSet> iter = sets.iterator(); iter.hasNext();)
		{
			ChartSet set = iter.next();
			if (deleteIds.contains(set.getId()))
			{
				iter.remove();
			}
		}
		setChartSets(Scope.TARGET_TYPE, sets);

		// If the current set was deleted, the default set becomes current and is persisted, and
		// true is returned so the caller can refresh.
		if (deleteIds.contains(getCurrentSetId()))
		{
			setCurrentSetId(DEFAULT_SET.getId());
			return true;
		}
		return false;
	}

	public List<ChartSet> getAllChartSets()
	{
		// Target-type sets come first, then target-scope sets. Every qualified name is reset
		// before duplicates are recomputed, so a name that no longer clashes goes back to its
		// plain form.
		if (m_allChartSets != null)
		{
			return m_allChartSets;
		}

		List<ChartSet> targetTypeSets = getChartSets(Scope.TARGET_TYPE);
		List<ChartSet> targetSets = getChartSets(Scope.TARGET);
		Map<String, ChartSet> targetTypeSetNames = new HashMap<String, ChartSet>();
		Map<String, ChartSet> targetSetNames = new HashMap<String, ChartSet>();
		for (ChartSet chartSet : targetTypeSets)
		{
			targetTypeSetNames.put(chartSet.getName(), chartSet);
			chartSet.setQualifiedName(null);
		}
		for (ChartSet chartSet : targetSets)
		{
			targetSetNames.put(chartSet.getName(), chartSet);
			chartSet.setQualifiedName(null);
		}

		Set<String> duplicateNames = new HashSet<String>();
		duplicateNames.addAll(targetTypeSetNames.keySet());
		duplicateNames.retainAll(targetSetNames.keySet());
		if (!duplicateNames.isEmpty())
		{
			// Sets with the same name in both scopes are qualified with the target type label or the target label
			String qualifyNameFormat = getBundle().getString("QUALIFY_NAME_FORMAT");
			for (String name : duplicateNames)
			{
				ChartSet targetTypeSet = targetTypeSetNames.get(name);
				ChartSet targetSet = targetSetNames.get(name);
				targetTypeSet.setQualifiedName(MessageFormat.format(qualifyNameFormat, targetTypeSet.getName(),
																	getTargetTypeLabel()));
				targetSet.setQualifiedName(MessageFormat.format(qualifyNameFormat, targetSet.getName(), getTargetLabel()));
			}
		}

		m_allChartSets = new ArrayList<ChartSet>();
		m_allChartSets.addAll(targetTypeSets);
		m_allChartSets.addAll(targetSets);
		return m_allChartSets;
	}

	public List<ChartSet> getChartSets(Scope scope)
	{
		// The returned list is the cached object. Callers mutate it and then pass it to
		// setChartSets to persist it.
		if (!m_chartSets.containsKey(scope))
		{
			List<ChartSet> chartSets = new ArrayList<ChartSet>();
			m_chartSets.put(scope, chartSets);
			String chartSetsStr = getCustProperty(scope, SET_NAMES_PROP);
			if ((chartSetsStr != null) && (chartSetsStr.length() > 0))
			{
				// Entries have the form "id=name", separated by ','. A comma in a name is stored
				// as "&comma;" and '&' as "&amp;". "&comma;" is decoded before "&amp;", the
				// reverse of the encoding in setChartSets, so a name like "a&comma;" survives a
				// round trip.
				String[] chartSetArr = chartSetsStr.split(",");
				for (int i = 0; i < chartSetArr.length; i++)
				{
					// Example: "1=Disk,2=a&comma;b" yields set 1 named "Disk" and set 2 named
					// "a,b".
					int n = chartSetArr[i].indexOf('=');
					int id = Integer.parseInt(chartSetArr[i].substring(0, n));
					String name = chartSetArr[i].substring(n + 1);
					name = name.replace("&comma;", ",");
					name = name.replace("&amp;", "&");
					chartSets.add(new ChartSet(id, name, scope));
				}
			}
		}
		return m_chartSets.get(scope);
	}

	public void setChartSets(Scope scope, List<ChartSet> chartSets)
	{
		// Replaces the cache and clears the merged list before writing, so the next
		// getAllChartSets call rebuilds the merged list and its qualified names.
		m_chartSets.put(scope, chartSets);
		m_allChartSets = null;
		StringBuilder buf = new StringBuilder();
		for (ChartSet chartSet : chartSets)
		{
			if (buf.length() > 0)
			{
				buf.append(',');
			}
			int id = chartSet.getId();
			String name = chartSet.getName();
			// Escape '&' and the ',' list separator in the stored set name
			name = name.replace("&", "&amp;");
			name = name.replace(",", "&comma;");
			buf.append(String.valueOf(id)).append('=').append(name);
		}
		setCustProperty(scope, SET_NAMES_PROP, buf.toString());
	}

	public Integer getCurrentSetId()
	{
		// Once loaded, the value is cached. If neither scope holds a value, the default set's id 0
		// is used and cached, but it is not written back.
		if (m_currentSetId == null)
		{
			// Load the last selected set, first from the target scope, then from the target type scope
			String setIdStr = getCustProperty(Scope.TARGET, CURRENT_SET_PROP);
			if (setIdStr == null)
			{
				setIdStr = getCustProperty(Scope.TARGET_TYPE, CURRENT_SET_PROP);
			}
			if (setIdStr != null)
			{
				m_currentSetId = Integer.parseInt(setIdStr);
			}
		}
		if (m_currentSetId == null)
		{
			m_currentSetId = DEFAULT_SET.getId();
		}
		return m_currentSetId;
	}

	public void setCurrentSetId(Integer setId)
	{
		// Clears the old state, marks non-default sets for reload, and then checks that the id
		// exists in the merged list.
		if (m_customState != null)
		{
			((ChartPanelCustomState) m_customState).clear();
		}
		// Reload custom state next time it is needed, unless the default set is selected
		if (setId != DEFAULT_SET.getId())
		{
			m_customState = null;
		}
		m_currentSetId = setId;

		Scope scope = null;
		if (setId != DEFAULT_SET.getId())
		{
			for (ChartSet set : getAllChartSets())
			{
				if (set.getId() == setId)
				{
					scope = set.getScope();
					break;
				}
			}
		} else
		{
			scope = Scope.TARGET_TYPE;
		}
		// An id missing from the merged list is replaced by the default id. Either way, the
		// resulting id is written to the chosen scope.
		if (scope == null)
		{
			// Unknown set, fall back to the default set
			m_currentSetId = DEFAULT_SET.getId();
			scope = Scope.TARGET_TYPE;
		}
		setCustProperty(scope, CURRENT_SET_PROP, String.valueOf(m_currentSetId));
		// Example: selecting target-scope set 0x01000001 writes it under the target key. Selecting
		// a target-type set writes it under the type key and removes the target key, so it cannot
		// override the selection.
		if (scope == Scope.TARGET_TYPE)
		{
			removeCustProperty(Scope.TARGET, CURRENT_SET_PROP);
		}
		m_hasChanges = false;
	}

	public ChartSet getCurrentSet()
	{
		// A stored id that no longer matches any set, for example one deleted on another page, is
		// reset to the default set, and that reset is persisted.
		int id = getCurrentSetId();
		if (id == DEFAULT_SET.getId())
		{
			return DEFAULT_SET;
		}
		for (ChartSet set : getAllChartSets())
		{
			if (set.getId() == id)
			{
				return set;
			}
		}
		// Set the default as current, write it to the custom properties
		setCurrentSetId(DEFAULT_SET.getId());
		return DEFAULT_SET;
	}

	public boolean getHasOverlay()
	{
		// An overlay name alone does not make this true. One of the offset, the end time or the
		// target names must be set.
		return (m_overlayTimeOffset > 0) || (m_overlayEndTime != null)
				|| ((m_overlayTargetNames != null) && !m_overlayTargetNames.isEmpty());
	}

	public Date getOverlayEndTime()
	{
		return m_overlayEndTime;
	}

	public void setOverlayEndTime(Date overlayEndTime)
	{
		m_overlayEndTime = overlayEndTime;
	}

	public String getOverlayName()
	{
		return m_overlayName;
	}

	public void setOverlayName(String overlayName)
	{
		m_overlayName = overlayName;
	}

	public long getOverlayTimeOffset()
	{
		return m_overlayTimeOffset;
	}

	public void setOverlayTimeOffset(long overlayTimeOffset)
	{
		m_overlayTimeOffset = overlayTimeOffset;
	}

	public List<String> getOverlayTargetNames()
	{
		return m_overlayTargetNames;
	}

	public void setOverlayTargetNames(List<String> overlayTargetNames)
	{
		m_overlayTargetNames = overlayTargetNames;
	}

	public List<SeriesIdTransform> getOverlaySeriesIdTransforms()
	{
		// Returns one OverlaySeriesIdTransform per overlay target name, null when the names list
		// is null or the context target is unknown, and an empty list when the names list is
		// empty.
		if (m_overlayTargetNames == null)
		{
			return null;
		}

		List<SeriesIdTransform> transforms = new ArrayList<SeriesIdTransform>();

		CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
		String contextTargetName = model.getTargetName();
		String contextTargetType = model.getTargetType();
		if ((contextTargetName == null) || (contextTargetType == null))
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Context target information is missing");
			}
			return null;
		}
		for (String overlayTargetName : m_overlayTargetNames)
		{
			transforms.add(new OverlaySeriesIdTransform(contextTargetType, contextTargetName, overlayTargetName));
		}
		return transforms;
	}

	public boolean getShowGrid()
	{
		// The three toggles are stored in global scope, so they are shared across pages and
		// targets. Each one defaults to true when unset and is stored as "true" or "false".
		if (m_showGrid == null)
		{
			String showGridStr = getCustProperty(Scope.GLOBAL, SHOW_GRID_PROP);
			if (showGridStr != null)
			{
				m_showGrid = Boolean.parseBoolean(showGridStr);
			} else
			{
				m_showGrid = true;
			}
		}
		return m_showGrid;
	}

	public void setShowGrid(boolean showGrid)
	{
		m_showGrid = showGrid;
		setCustProperty(Scope.GLOBAL, SHOW_GRID_PROP, String.valueOf(showGrid));
	}

	public boolean getShowThresholds()
	{
		// Without a repository, thresholds and availability always report false, and the stored
		// value is neither read nor cached.
		if (EMServletUtil.isEMRepositoryless())
		{
			return false;
		}
		if (m_showThresholds == null)
		{
			String showThresholdsStr = getCustProperty(Scope.GLOBAL, SHOW_THRESHOLDS_PROP);
			if (showThresholdsStr != null)
			{
				m_showThresholds = Boolean.parseBoolean(showThresholdsStr);
			} else
			{
				m_showThresholds = true;
			}
		}
		return m_showThresholds;
	}

	public void setShowThresholds(boolean showThresholds)
	{
		m_showThresholds = showThresholds;
		setCustProperty(Scope.GLOBAL, SHOW_THRESHOLDS_PROP, String.valueOf(showThresholds));
	}

	public boolean getShowAvailability()
	{
		if (EMServletUtil.isEMRepositoryless())
		{
			return false;
		}
		if (m_showAvailability == null)
		{
			String showAvailabilityStr = getCustProperty(Scope.GLOBAL, SHOW_AVAILABILITY_PROP);
			if (showAvailabilityStr != null)
			{
				m_showAvailability = Boolean.parseBoolean(showAvailabilityStr);
			} else
			{
				m_showAvailability = true;
			}
		}
		return m_showAvailability;
	}

	public void setShowAvailability(boolean showAvailability)
	{
		m_showAvailability = showAvailability;
		setCustProperty(Scope.GLOBAL, SHOW_AVAILABILITY_PROP, String.valueOf(showAvailability));
	}

	private String getCustProperty(Scope scope, String propName)
	{
		// The three property helpers all resolve the same customizer and differ only in get, set
		// or remove on the scoped key.
		EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
		Properties props = cust.getCustomizer(CUST_PATH);
		propName = scopePropName(scope, propName);
		return props.getProperty(propName);
	}

	private void setCustProperty(Scope scope, String propName, String propValue)
	{
		EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
		Properties props = cust.getCustomizer(CUST_PATH);
		propName = scopePropName(scope, propName);
		props.setProperty(propName, propValue);
	}

	private void removeCustProperty(Scope scope, String propName)
	{
		EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
		Properties props = cust.getCustomizer(CUST_PATH);
		propName = scopePropName(scope, propName);
		props.remove(propName);
	}

	private String scopePropName(Scope scope, String propName)
	{
		// Global keys are used unchanged. Example of a scoped key: "currentSet" with view id
		// "/x.jspx", no pageId and type "host" gives "currentSet._x_jspx..host", and target scope
		// appends "." plus the target name.
		if (scope == Scope.GLOBAL)
		{
			return propName;
		}
		if (m_pageKey == null)
		{
			// The page key is built from the view id and the "pageId" key attribute of the view scope

			String viewId = null;
			FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext != null)
			{
				UIViewRoot viewRoot = facesContext.getViewRoot();
				if (viewRoot != null)
				{
					viewId = viewRoot.getViewId();
				}
			}
			String pageId = null;
			AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
			if (adfContext != null)
			{
				Map<String, Object> viewScope = adfContext.getViewScope();
				if (viewScope != null)
				{
					Map<String, Object> keyAttrs = (Map<String, Object>) viewScope.get("keyAttrs");
					if (keyAttrs != null)
					{
						Object pageIdObj = keyAttrs.get("pageId");
						if (pageIdObj instanceof String)
						{
							pageId = (String) pageIdObj;
						}
					}
				}
			}
			// Each qualification adds "." plus the qualifier, so the page key is "." + viewId +
			// "." + pageId, with a null part leaving just its dot.
			m_pageKey = qualifyPropName(qualifyPropName("", viewId), pageId);
		}
		propName += m_pageKey;

		CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
		String contextTargetName = model.getTargetName();
		String contextTargetType = model.getTargetType();

		// The target type is appended for both TARGET_TYPE and TARGET scope. Only TARGET scope
		// adds the target name, which separates per-target values from values shared across a
		// type.
		propName = qualifyPropName(propName, contextTargetType);
		if (scope == Scope.TARGET)
		{
			propName = qualifyPropName(propName, contextTargetName);
		}

		return propName;
	}

	private static String qualifyPropName(String propName, String qualifier)
	{
		// A null qualifier adds only ".". Characters that are not letters or digits become '_', so
		// the qualifiers "a.b" and "a_b" produce the same key.
		StringBuilder buf = new StringBuilder();
		buf.append(propName);
		buf.append(".");
		if (qualifier != null)
		{
			for (int i = 0; i < qualifier.length(); i++)
			{
				char c = qualifier.charAt(i);
				// Translate anything but letters and digits to _
				if (!Character.isLetterOrDigit(c))
				{
					buf.append('_');
				}
				else
				{
					buf.append(c);
				}
			}
		}
		return buf.toString();
	}

	private static boolean isEmpty(String str)
	{
		return (str == null) || (str.length() == 0);
	}

	public String getHostName()
	{
		CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
		String contextTargetType = model.getTargetType();
		// When the context target is itself a host, null is returned, so host series are not given
		// the special host handling.
		if ("host".equals(contextTargetType))
		{
			return null;
		}
		queryTargetInfo();
		return m_hostName;
	}

	public String getTargetLabel()
	{
		queryTargetInfo();
		return m_targetLabel;
	}

	public String getTargetTypeLabel()
	{
		queryTargetInfo();
		return m_targetTypeLabel;
	}

	private void queryTargetInfo()
	{
		if (m_queriedTargetInfo)
		{
			return;
		}
		// The flag is set first, so missing context or a failed lookup leaves the fallback values
		// in place for the rest of this instance's life.
		m_queriedTargetInfo = true;
		CorrChartToolbarModel model = CorrChartToolbarModel.getInstance();
		String contextTargetName = model.getTargetName();
		String contextTargetType = model.getTargetType();
		if ((contextTargetName == null) || (contextTargetType == null))
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Context target information is missing");
			}
			return;
		}
		// These fallbacks hold if the lookup throws or returns null: the raw target name serves as
		// the label and the host name stays null.
		m_targetLabel = contextTargetName;
		m_targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(contextTargetType);

		TargetInstance instance = null;
		try
		{
			instance = TargetManager.getInstance().getTargetInstance(contextTargetName, contextTargetType);
		} catch (Exception e)
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Failed to get info for target " + contextTargetName + ", target type " + contextTargetType, e);
			}
		}
		if (instance != null)
		{
			m_targetLabel = instance.getDisplayName();
			m_hostName = instance.getHost();
		}
	}

	public static enum Scope
	{
		GLOBAL,
		TARGET_TYPE,
		TARGET;
	}

	/**
	 * Fields are package-private and written directly by the outer class. The desc and id fields
	 * are filled after construction; selected is only read and written through the accessors.
	 */
	public static class Baseline
	{
		String name;

		Date start;

		Date end;

		String desc;

		Integer id;

		boolean selected;

		Baseline(String name, Date start, Date end)
		{
			this.name = name;
			this.start = start;
			this.end = end;
		}

		public String getName()
		{
			return name;
		}

		public Date getStart()
		{
			return start;
		}

		public Date getEnd()
		{
			return end;
		}

		public String getDesc()
		{
			return desc;
		}

		public Integer getId()
		{
			return id;
		}

		public boolean getSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}
	}

	public static class ChartSet
	{
		private int m_id;

		private String m_name;

		private Scope m_scope;

		private String m_qualifiedName;

		/**
		 * The constructor is private, so only this class creates chart sets.
		 */
		private ChartSet(int id, String name, Scope scope)
		{
			m_id = id;
			m_name = name;
			m_scope = scope;
		}

		public int getId()
		{
			return m_id;
		}

		public String getName()
		{
			return m_name;
		}

		public String getQualifiedName()
		{
			// Falls back to the plain name when getAllChartSets found no clash for this set.
			return m_qualifiedName == null ? getName() : m_qualifiedName;
		}

		void setQualifiedName(String qualifiedName)
		{
			m_qualifiedName = qualifiedName;
		}

		public Scope getScope()
		{
			return m_scope;
		}
	}

	/**
	 * The inverse of RemoveTargetNameSeriesIdTransform, used when a stored set is parsed.
	 * Returning null drops the series from the loaded state.
	 */
	private static class AddTargetNameSeriesIdTransform implements SeriesIdTransform
	{
		private static final long serialVersionUID = 0L;

		private String m_targetType;

		private String m_targetName;

		private String m_hostName;

		AddTargetNameSeriesIdTransform(String targetType, String targetName, String hostName)
		{
			m_targetType = targetType;
			m_targetName = targetName;
			m_hostName = hostName;
		}

		@Override
		public String transformSeriesId(String seriesId)
		{
			MetricId metricId = MetricId.parseMetricId(seriesId);
			// Without a context target name, only the host rule below can apply, and every other
			// series id is returned unchanged.
			if (m_targetName != null)
			{
				// Add the context target name to series without a target name whose target type
				// is empty or matches the context target type
				if (isEmpty(metricId.getTarget())
						&& (isEmpty(metricId.getTargetType()) || metricId.getTargetType().equals(m_targetType)))
				{
					return MetricId.createMetricIdString(m_targetType,
															m_targetName,
															metricId.getTargetComponentType(),
															metricId.getTargetComponent(),
															metricId.getMetric(),
															metricId.getMetricColumn(),
															metricId.getKeyValues());
				}
				// Resolve relative paths against the current target:
				// $descendant{rel}: rel is the node path relative to the current target node
				// $ancestor{n}: the n-th ancestor of the current target node
				else if ((metricId.getTarget() != null) && metricId.getTarget().startsWith("$descendant{")
						&& metricId.getTarget().endsWith("}"))
				{
					// Example: with context "/a/b", "$descendant{c/d}" becomes target "/a/b/c/d".
					String relName = metricId.getTarget().substring("$descendant{".length(),
																	metricId.getTarget().length() - 1);
					return MetricId.createMetricIdString(metricId.getTargetType(), m_targetName + "/" + relName,
															metricId.getTargetComponentType(),
															metricId.getTargetComponent(), metricId.getMetric(),
															metricId.getMetricColumn(), metricId.getKeyValues());
				} else if ((metricId.getTarget() != null) && metricId.getTarget().startsWith("$ancestor{")
						&& metricId.getTarget().endsWith("}"))
				{
					String distanceStr = metricId.getTarget().substring("$ancestor{".length(),
																		metricId.getTarget().length() - 1);
					// Walks back over '/' separators. Example: with context "/a/b/c" and distance
					// 1, n goes from 5 to 4, giving "/a/b"; with distance 2, n reaches 2, giving
					// "/a".
					int distance = Integer.parseInt(distanceStr);
					int n = m_targetName.length() - 1;
					while ((n >= 0) && (distance > 0))
					{
						n = m_targetName.lastIndexOf('/', n - 1);
						if (n >= 0)
						{
							--distance;
						}
					}
					if ((n < 0) || (distance > 0))
					{
						// Invalid relative node, drop the series
						return null;
					}
					return MetricId.createMetricIdString(metricId.getTargetType(), m_targetName.substring(0, n),
															metricId.getTargetComponentType(),
															metricId.getTargetComponent(), metricId.getMetric(),
															metricId.getMetricColumn(), metricId.getKeyValues());
				}
			}
			// Add the host name to host series without a target name
			if ((m_hostName != null) && isEmpty(metricId.getTarget()) && ("host".equals(metricId.getTargetType())))
			{
				return MetricId.createMetricIdString("host", m_hostName, metricId.getTargetComponentType(),
														metricId.getTargetComponent(), metricId.getMetric(),
														metricId.getMetricColumn(), metricId.getKeyValues());
			}
			return seriesId;
		}
	}

	/**
	 * Prepares series ids for storage. Series of the context target keep only the target type, so
	 * the saved set applies to any target of that type.
	 */
	private static class RemoveTargetNameSeriesIdTransform implements SeriesIdTransform
	{
		private static final long serialVersionUID = 0L;

		private Scope m_scope;

		private String m_targetType;

		private String m_targetName;

		private String m_hostName;

		RemoveTargetNameSeriesIdTransform(Scope scope, String targetType, String targetName, String hostName)
		{
			m_scope = scope;
			m_targetType = targetType;
			m_targetName = targetName;
			m_hostName = hostName;
		}

		@Override
		public String transformSeriesId(String seriesId)
		{
			MetricId metricId = MetricId.parseMetricId(seriesId);
			// This branch handles series whose type or name differs from the context target.
			// Series that match, or that leave both fields empty, fall through to the final
			// return.
			if ((!isEmpty(metricId.getTargetType()) && !metricId.getTargetType().equals(m_targetType))
					|| (!isEmpty(metricId.getTarget()) && !metricId.getTarget().equals(m_targetName)))
			{
				// Host series of the context host: remove the host name from the target
				if ((m_hostName != null) && ("host".equals(metricId.getTargetType()))
						&& (isEmpty(metricId.getTarget()) || metricId.getTarget().equals(m_hostName)))
				{
					return MetricId.createMetricIdString("host", null, metricId.getTargetComponentType(),
															metricId.getTargetComponent(), metricId.getMetric(),
															metricId.getMetricColumn(), metricId.getKeyValues());
				}
				// Change target name to relative path form:
				// $descendant{rel}: rel is the node path relative to the current target node
				// $ancestor{n}: the n-th ancestor of the current target node
				if ((metricId.getTarget() != null) && metricId.getTarget().startsWith("/")
						&& !metricId.getTarget().endsWith("/") && (m_targetName != null)
						&& m_targetName.startsWith("/") && !m_targetName.endsWith("/"))
				{
					if (metricId.getTarget().startsWith(m_targetName + "/"))
					{
						String relName = metricId.getTarget().substring(m_targetName.length() + 1);
						return MetricId.createMetricIdString(metricId.getTargetType(), "$descendant{" + relName + "}",
																metricId.getTargetComponentType(),
																metricId.getTargetComponent(), metricId.getMetric(),
																metricId.getMetricColumn(), metricId.getKeyValues());
					} else if (m_targetName.startsWith(metricId.getTarget() + "/"))
					{
						// Counts the path segments between the two paths. Example: with context
						// "/a/b/c" and series target "/a", the loop finds one more '/', so the
						// stored target is "$ancestor{2}".
						String relName = m_targetName.substring(metricId.getTarget().length() + 1);
						int distance = 1;
						for (int i = metricId.getTarget().length() + 1; i < m_targetName.length(); i++)
						{
							if (m_targetName.charAt(i) == '/')
							{
								++distance;
							}
						}
						return MetricId.createMetricIdString(metricId.getTargetType(), "$ancestor{" + distance + "}",
																metricId.getTargetComponentType(),
																metricId.getTargetComponent(), metricId.getMetric(),
																metricId.getMetricColumn(), metricId.getKeyValues());
					}
				}

				// Target-scope sets keep foreign series verbatim. Target-type sets drop them,
				// since returning null removes the series from the saved XML.
				if (m_scope == Scope.TARGET)
				{
					return seriesId;
				}

				return null;
			}
			// Series of the context target are stored with the context type and a null name, and
			// AddTargetNameSeriesIdTransform restores the name on load.
			return MetricId.createMetricIdString(m_targetType, null, metricId.getTargetComponentType(),
													metricId.getTargetComponent(), metricId.getMetric(),
													metricId.getMetricColumn(), metricId.getKeyValues());
		}
	}

	/**
	 * Maps the context target's series onto one overlay target so they can be charted for
	 * comparison. Series of other targets, including host series, are dropped.
	 */
	private static class OverlaySeriesIdTransform implements SeriesIdTransform, Serializable
	{
		private static final long serialVersionUID = 0L;

		private String m_targetType;

		private String m_contextTargetName;

		private String m_overlayTargetName;

		OverlaySeriesIdTransform(String targetType, String contextTargetName, String overlayTargetName)
		{
			m_targetType = targetType;
			m_contextTargetName = contextTargetName;
			m_overlayTargetName = overlayTargetName;
		}

		@Override
		public String transformSeriesId(String seriesId)
		{
			MetricId metricId = MetricId.parseMetricId(seriesId);
			if ((!isEmpty(metricId.getTargetType()) && !metricId.getTargetType().equals(m_targetType))
					|| (!isEmpty(metricId.getTarget()) && !metricId.getTarget().equals(m_contextTargetName)))
			{
				// Drop series that do not belong to the context target
				return null;
			}
			// Example: a series of context target "db1" becomes the same metric series for overlay
			// target "db2", with the component, metric, column and key values unchanged.
			return MetricId.createMetricIdString(m_targetType, m_overlayTargetName, metricId.getTargetComponentType(),
													metricId.getTargetComponent(), metricId.getMetric(),
													metricId.getMetricColumn(), metricId.getKeyValues());
		}
	}

}
