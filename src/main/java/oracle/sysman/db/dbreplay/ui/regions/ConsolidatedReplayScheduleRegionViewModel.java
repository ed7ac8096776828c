package oracle.sysman.db.dbreplay.ui.regions;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureAshChartCapturedAggregateVORow;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureAshChartVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.ui.pagemodel.AshChart;
import oracle.sysman.db.dbreplay.ui.pagemodel.AshChartSynchronizer;
import oracle.sysman.db.dbreplay.ui.pagemodel.CompositeAshChart;
import oracle.sysman.db.dbreplay.ui.pagemodel.TimeUnit;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleConstants.Mode;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ConsolidatedReplayScheduleRegionViewModel {

	private ConsolidatedReplayScheduleRegionModel regionModel;
	
	private long nextScheduleInstanceId;
	
	private HashMap<Long,ScheduleInstance> scheduleInstanceMap = new HashMap<Long,ScheduleInstance>();
	private HashMap<Long,Number> scheduleInstanceIdToWorkloadIdMap = new HashMap<Long,Number>();
	
	private ScheduleAshChartDataSource ashChartDataSource;
	private AshChartSynchronizer<Long> ashChartSynchronizer;
	private CompositeAshChart<Long> compositeAshChart;
	
	private Mode renderMode;
	
	private ArrayList<SelectItem> addScheduleTableRowSelectItems = new ArrayList<SelectItem>();
	private Number addScheduleTableRowSelectedWorkloadId;
	
	private List<ReplayScheduleTableWorkloadRow> scheduleTableData = new ArrayList<ReplayScheduleTableWorkloadRow>();
	private TreeModel scheduleTableDataModel;
	private RowKeySet scheduleTableDisclosedRowKeySet;
	private ReplayScheduleTableRow scheduleTableActiveRow;
	
	private HashMap<Number,ReplayScheduleTableWorkloadRow> scheduleTableWorkloadRowMap = new HashMap<Number,ReplayScheduleTableWorkloadRow>();
	
	/*
	 * Initialize model elements after the parent region model is initialized. This method
	 * should be called once for this region!
	 */
	public void initializeData() {
		
		// Both this mode and the region model must be set through setRegionModel before this runs;
		// it rebuilds nothing already populated, so a second call would duplicate IDs, select
		// items and table rows.
		renderMode = regionModel.getModeTaskFlowParameter();
		// IDs are handed out sequentially from zero and never reused, so a removed instance's ID
		// does not come back and stays distinct from every chart ID still held by the
		// synchronizer.
		nextScheduleInstanceId = 0;
		
		// Pre-allocate and assign ID's for the schedule instances that
		// have already been defined.
		Map<Number,List<ScheduleInstance>> scheduleInstanceGroupMap = regionModel.getScheduleInstanceGroupMap();
		for(Map.Entry<Number, List<ScheduleInstance>> entry : scheduleInstanceGroupMap.entrySet()) {
			
			// Process all schedule instances in order for this Workload ID.
			Number wkldId = entry.getKey();
			List<ScheduleInstance> scheduleInstances = entry.getValue();
			for(ScheduleInstance scheduleInstance : scheduleInstances) {
				
				// Put them all in easily accessed data structures for mapping schedule
				// instances to charts, etc ...
				Long scheduleInstanceId = getNextScheduleInstanceId();
				// Existing instances must be in scheduleInstanceMap before the synchronizer is
				// initialized, since its data source reports chart IDs from this map's keys.
				scheduleInstanceMap.put(scheduleInstanceId, scheduleInstance);
				scheduleInstanceIdToWorkloadIdMap.put(scheduleInstanceId, wkldId);
			}			
		}
		
		// Create a new ASH chart synchronizer that maintains an ASH chart per sechedule instance
		ashChartDataSource = new ScheduleAshChartDataSource();
		ashChartSynchronizer = new AshChartSynchronizer<Long>(ashChartDataSource);
		// Charts for the pre-existing instances are created here, so the table rows built below
		// can look up their charts.
		ashChartSynchronizer.initialize();
		
		// Create a new composite aggregated ASH chart. The data source for the aggregated
		// chart is maintained by the synchronizer.
		compositeAshChart = new CompositeAshChart<Long>(ashChartSynchronizer);
		
		// Select items are built before the table model so the preselected workload is ready when
		// the page first renders.
		initializeAddScheduleTableRowSelectItems();
		initializeScheduleTableDataModel();
	}
	
	/*
	 * Initialize the "Add" popup select item list from the
	 * defined workloads in the Replay operation.
	 */
	private void initializeAddScheduleTableRowSelectItems() {
		
		Map<Number,List<ScheduleInstance>> scheduleInstanceGroupMap = regionModel.getScheduleInstanceGroupMap();
		ArrayList<Number> wkldIds = new ArrayList<Number>(scheduleInstanceGroupMap.keySet());
		
		for(Number wkldId : wkldIds) {
			DbReplayWorkloadVORow wkld = getWorkload(wkldId);
			String wkldName = wkld.getName();
			addScheduleTableRowSelectItems.add(new SelectItem(wkldId, wkldName));
		}
		
		// Sort these items by String natural order based on label, then by workload ID
		Collections.sort(addScheduleTableRowSelectItems, new Comparator<SelectItem>() {

			@Override
			public int compare(SelectItem si1, SelectItem si2) {
				
				int labelComparison = si1.getLabel().compareTo(si2.getLabel());
				
				if(labelComparison == 0) {
					// Equal workload names are ordered by ID so that the order is stable and
					// duplicate names still appear distinctly.
					return ((Number) si1.getValue()).compareTo((Number) si2.getValue());
				}
				else {
					return labelComparison;
				}
			}
		});
		
		// Preselect the first entry
		if(!addScheduleTableRowSelectItems.isEmpty()) {
			// With no workloads the selection stays null, and adding a row would then fail in
			// getWorkloadQueryOnly.
			addScheduleTableRowSelectedWorkloadId = (Number) addScheduleTableRowSelectItems.get(0).getValue();			
		}
	}
	
	/*
	 * Initialize the tree model data for the source workloads and generated
	 * schedule instances. This is done only one time, and future updates are
	 * applied dynamically to the data objects.
	 */
	private void initializeScheduleTableDataModel() {
		
		// Loop through all of the existing schedule instances and create the nested 
		// workload and schedule instance rows. For each schedule instance, look up
		// or create the parent workload row using the workload ID.
		for(Long scheduleInstanceId : scheduleInstanceMap.keySet()) {
			
			// Create a new child row for the schedule instance
			ReplayScheduleTableInstanceRow scheduleInstanceRow = 
				createScheduleTableInstanceRow(scheduleInstanceId);
			
			// Look up the parent workload row and create a new one if it doesn't exist yet
			Number wkldId = scheduleInstanceIdToWorkloadIdMap.get(scheduleInstanceId);
			// Workload rows are created lazily, so only workloads that have at least one schedule
			// instance appear in the table.
			ReplayScheduleTableWorkloadRow wkldRow = scheduleTableWorkloadRowMap.get(wkldId);
			if(wkldRow == null) {
				wkldRow = createScheduleTableWorkloadRow(wkldId);
				scheduleTableWorkloadRowMap.put(wkldId, wkldRow);
				scheduleTableData.add(wkldRow);
			}
			
			// Add the new schedule instance row to the existing workload
			wkldRow.addChildRow(0, scheduleInstanceRow);
		}
		
		// Sort top level elements and each second level workload row
		Collections.sort(scheduleTableData);
		for(ReplayScheduleTableWorkloadRow wkldRow : scheduleTableData) {
			// Child rows compare through their parent row, so every child must have its parent
			// set, which addChildRow does.
			Collections.sort(wkldRow.getChildRows());
		}
		
		// Create a mew tree model for the initialized data and completely
		// expand the tree when the page is first loaded.
		scheduleTableDataModel = new ChildPropertyTreeModel(scheduleTableData, "childRows");
		// Passing true makes the disclosed set start with every row expanded.
		scheduleTableDisclosedRowKeySet = new RowKeySetTreeImpl(true);
		scheduleTableDisclosedRowKeySet.setCollectionModel(scheduleTableDataModel);
		// The table starts with no active row, so removeActiveScheduleTableRow does nothing until
		// a row is selected.
		clearActiveScheduleTableRow();
	}

	/*
	 * Process a request to shift the ASH chart data by the specifed delta and unit.
	 * 
	 * @param scheduleInstanceId schedule instance ID owning the chart being updated
	 * @param delta the amount of change to apply to the chart data offset seconds
	 * @param deltaUnit the units for the delta being applied
	 */
	public void shiftAshChartData(Long scheduleInstanceId, long delta, TimeUnit deltaUnit) {
		ashChartSynchronizer.shiftChartData(getChartId(scheduleInstanceId), delta, deltaUnit);
	}
	
	public ReplayScheduleTableInstanceRow addScheduleTableInstanceRow(long offsetSec) {
		
		ReplayScheduleTableInstanceRow row = null;
		
		if(offsetSec >= 0) {
			Number wkldId = addScheduleTableRowSelectedWorkloadId;
			// The flag passed on is the inverse of getWorkloadQueryOnly: if every existing
			// instance of the workload is query-only, the new one is added as a writing instance,
			// and if any existing instance writes, the new one is query-only. getWorkloadQueryOnly
			// reads the group list without a null check, so the selected workload must have an
			// entry in the region model's schedule instance group map.
			boolean queryOnly = !getWorkloadQueryOnly(wkldId);
			// New rows are inserted at index 0 with offset as given and a scale-up multiplier of
			// 1; the child list is not re-sorted here, so rows added later stay at the top of
			// their workload until the next full sort.
			row = addScheduleTableInstanceRow(wkldId, 0, offsetSec, 1, queryOnly);
		}
		
		return row;
	}
	
	/*
	 * Add a new table row to the appropriate workload's list of schedule instances. Add that new schedule
	 * instance to the model bean's schedule instance definition for later use, and add a new ASH chart
	 * for the new schedule instance.
	 */
	private ReplayScheduleTableInstanceRow addScheduleTableInstanceRow(Number wkldId, int index, long offsetSec, int scaleUpMultiplier, boolean queryOnly) {
		
		ReplayScheduleTableInstanceRow newInstanceRow = null;
		
		// Negative offsets and multipliers below 1 are rejected silently with a null return, and
		// nothing is added to the region model, the maps or the synchronizer.
		if(offsetSec >= 0 && scaleUpMultiplier >= 1) {
		
			// Create a new schedule instance using the selected workload
			ScheduleInstance scheduleInstance = regionModel.addScheduleInstance(wkldId);
			scheduleInstance.setOffsetInSecs(offsetSec);
			scheduleInstance.setScaleUpMultiplier(scaleUpMultiplier);
			scheduleInstance.setQueryOnly(queryOnly);
			
			long scheduleInstanceId = getNextScheduleInstanceId();
			scheduleInstanceMap.put(scheduleInstanceId,scheduleInstance);
			scheduleInstanceIdToWorkloadIdMap.put(scheduleInstanceId, wkldId);
			// The chart must be registered before the row is built, because
			// createScheduleTableInstanceRow looks the chart up in the synchronizer and would
			// otherwise store a null chart, which getOffset later dereferences.
			ashChartSynchronizer.addChart(getChartId(scheduleInstanceId));
			
			// Add a new table row for the new schedule instance. This is added under
			// the correct workload row itself, and not automatically put in the
			// next row of the chart.
			ReplayScheduleTableWorkloadRow wkldRow = scheduleTableWorkloadRowMap.get(wkldId);
			newInstanceRow = createScheduleTableInstanceRow(scheduleInstanceId);
			// The workload row is assumed to exist already; only workloads that had instances when
			// the table was first built have a row in scheduleTableWorkloadRowMap.
			wkldRow.addChildRow(index,newInstanceRow);
		}
		
		return newInstanceRow;
	}
	
	/*
	 * Create a new schedule table row instance for the specified workload. 
	 */
	private ReplayScheduleTableWorkloadRow createScheduleTableWorkloadRow(Number wkldId) {
		DbReplayWorkloadVORow wkld = getWorkload(wkldId);
		ReplayScheduleTableWorkloadRow row = 
			new ReplayScheduleTableWorkloadRow(wkldId,wkld.getName(),DbreplayUiUtil.safeConvertLongValue(wkld.getCaptureDurationSecs()));
		return row;
	}
	
	/*
	 * Create a new schedule table row instance for the specified schedule instance id. The schedule
	 * instance row data is based on the existing schedule instance data object, and the existing ASH
	 * chart instance.
	 */
	private ReplayScheduleTableInstanceRow createScheduleTableInstanceRow(Long scheduleInstanceId) {
		ScheduleInstance scheduleInstance = scheduleInstanceMap.get(scheduleInstanceId);
		AshChart ashChart = ashChartSynchronizer.getCharts().get(getChartId(scheduleInstanceId));
		ReplayScheduleTableInstanceRow row = new ReplayScheduleTableInstanceRow(scheduleInstanceId,scheduleInstance,ashChart);
		return row;
	}
	
	/*
	 * Remove the active table row if it is a schedule instance row. If the
	 * active row is a workload row, then no row will be deleted. If the
	 * active row is currently null (no active row in set), then no row 
	 * will be deleted. If the active row is a schedule instance row, but
	 * it is the only remaining row for the workload, then it will not be
	 * deleted.
	 * 
	 * @returns true if a schedule instance row was removed
	 */
	public boolean removeActiveScheduleTableRow() {
		
		boolean removed = false;
		ReplayScheduleTableRow activeRow = getActiveScheduleTableRow();
		
		if(activeRow != null && activeRow.isScheduleInstanceRow()) {
			
			ReplayScheduleTableInstanceRow activeScheduleInstanceRow = (ReplayScheduleTableInstanceRow) activeRow;
			removed = removeScheduleTableInstanceRow(activeScheduleInstanceRow.getScheduleInstanceId());
			
			if(removed) {
				// The active row is cleared only after a successful removal, so a refused removal
				// leaves the selection in place.
				clearActiveScheduleTableRow();
			}
		}
		
		return removed;
	}
	
	/*
	 * Remove the specified schedule table instance row if at least one
	 * other child row will remain for the parent workload. This will 
	 * also remove the ASH chart and the schedule instance from the
	 * model bean schedule instance definition.
	 */
	private boolean removeScheduleTableInstanceRow(Long scheduleInstanceId) {
		
		Number wkldId = scheduleInstanceIdToWorkloadIdMap.get(scheduleInstanceId);
		ReplayScheduleTableWorkloadRow wkldRow = scheduleTableWorkloadRowMap.get(wkldId);
		
		// A workload always keeps at least one schedule instance: removal of the last child is
		// refused and false is returned, matching isDeletable on the instance row.
		if(wkldRow.getChildRows().size() > 1) {
			
			ScheduleInstance scheduleInstance = scheduleInstanceMap.get(scheduleInstanceId);
			wkldRow.removeChildRow(scheduleInstanceId);
			
			// The table row is detached before the chart and maps are cleared, and the region
			// model entry is removed last using the instance object fetched before the map entry
			// went away.
			ashChartSynchronizer.removeChart(getChartId(scheduleInstanceId), false);
			
			scheduleInstanceMap.remove(scheduleInstanceId);
			scheduleInstanceIdToWorkloadIdMap.remove(scheduleInstanceId);			
			regionModel.removeScheduleInstance(wkldId,scheduleInstance);

			return true; // removed
		}
		
		return false; //not removed
	}
	
	/*
	 * Adjust the offset of the ASH chart instance for each schedule table instance
	 * row so that the chart peaks are all aligned relative to the others.
	 */
	public void alignAshChartDataPeakTimes() {
		
		// Calculate the peak times for each workload chart
		double maxPeakElapsedTime = 0.0;
		HashMap<Number,Double> peakElapsedTimeMap = new HashMap<Number,Double>();
		
		RowIterator wkldItr = regionModel.getTask().getDbReplayWorkloads();
		while(wkldItr.hasNext()) {
			
			DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
			Number wkldId = wkld.getId();
			
			// Find the starting and peak times for the workload's chart
			Timestamp startTime = null;
			RowSetIterator chartDataItr = findAshChartIterator(wkldId);
			try {
				if(chartDataItr != null && chartDataItr.hasNext()) {
					CaptureAshChartVORow chartRow = (CaptureAshChartVORow) chartDataItr.next();
					startTime = chartRow.getSampleTime();
				}
			}
			finally {
				DbreplayUiUtil.closeIterator(chartDataItr);
			}
			
			Timestamp peakTime = null;
			RowSetIterator peakChartDataItr = findAshChartCapturedAggregateIterator(wkldId);
			try {
				if(peakChartDataItr != null && peakChartDataItr.hasNext()) {
					CaptureAshChartCapturedAggregateVORow peakRow = (CaptureAshChartCapturedAggregateVORow) peakChartDataItr.next();
					peakTime = peakRow.getSampleTime();
				}
			}
			finally {
				DbreplayUiUtil.closeIterator(peakChartDataItr);
			}
			
			if(startTime != null && peakTime != null) {
				// Peak elapsed time is in minutes from the first sample of the workload's ASH
				// chart to the sample time of the first captured aggregate row. For example, a
				// start at 10:00 and a peak at 10:25 give 25.0 minutes.
				double peakElapsedTime = TimeUnit.MINUTES.calculateElapsedTime(startTime, peakTime);
				peakElapsedTimeMap.put(wkldId, peakElapsedTime);
				// The maximum starts at 0.0, so a workload whose computed elapsed time is negative
				// never raises it; workloads with no chart or aggregate rows are left out of the
				// map and their charts are not moved.
				maxPeakElapsedTime = Math.max(maxPeakElapsedTime, peakElapsedTime);
			}
		}
		
		// Update each chart so that its peak elapsed time is correctly aligned based
		// on the most delayed peak time thus far in the list.
		for(Map.Entry<Long, Number> entry : scheduleInstanceIdToWorkloadIdMap.entrySet()) {
			
			Long scheduleInstanceId = entry.getKey();
			Number wkldId = entry.getValue();
			Double peakElapsedTime = peakElapsedTimeMap.get(wkldId);
			
			if(peakElapsedTime != null) {
				
				AshChart ashChart = ashChartSynchronizer.getCharts().get(getChartId(scheduleInstanceId));
				if(ashChart != null) {
					double oldDelta = TimeUnit.MINUTES.fromSeconds(ashChart.getOffsetSeconds());
					double newDelta = maxPeakElapsedTime - peakElapsedTime;
					// The shift is relative, so the current offset is converted to minutes and
					// subtracted to land on the target offset. For example, a max peak of 40
					// minutes, this peak at 25 and a current offset of 5 minutes shift by round(15
					// - 5) = 10 minutes, giving an offset of 15 minutes. Rounding to whole minutes
					// means offsets are only aligned to the nearest minute.
					shiftAshChartData(scheduleInstanceId, Math.round(newDelta - oldDelta), TimeUnit.MINUTES);
				}
			}
		}
	}
	
	public TreeModel getScheduleTableDataModel() {
		return scheduleTableDataModel;
	}

	public RowKeySet getScheduleTableDisclosedRowKeySet() {
		return scheduleTableDisclosedRowKeySet;
	}
	
	public List<ReplayScheduleTableWorkloadRow> getScheduleTableRows() {
		return scheduleTableData;
	}
	
	public void setActiveScheduleTableRow(ReplayScheduleTableRow row) {
		scheduleTableActiveRow = row;
	}
	
	public ReplayScheduleTableRow getActiveScheduleTableRow() {
		return scheduleTableActiveRow;
	}
	
	private void clearActiveScheduleTableRow() {
		setActiveScheduleTableRow(null);
	}
	
	private boolean getWorkloadQueryOnly(Number wkldId) {
		
		Map<Number,List<ScheduleInstance>> scheduleInstanceGroupMap = regionModel.getScheduleInstanceGroupMap();
		List<ScheduleInstance> scheduleInstances = scheduleInstanceGroupMap.get(wkldId);
		
		// All instances must be query-only for this to return true; an empty list also returns
		// true.
		for(ScheduleInstance scheduleInstance : scheduleInstances) {
			if(!scheduleInstance.isQueryOnly()) {
				return false;
			}
		}
		
		return true;
	}
	
	private long getNextScheduleInstanceId() {
		return nextScheduleInstanceId++;
	}
	
	public Mode getRenderMode() {
		return renderMode;
	}
	
	public CompositeAshChart getCompositeAshChart() {
		return compositeAshChart;
	}
	
	public double getAshChartMaxYAxisValue() {
		double value = ashChartSynchronizer.getChartMaxYAxisValue();
		return value;
	}
	
	public double getAshChartMaxXAxisValue() {
		double value = ashChartSynchronizer.getChartMaxXAxisValue();
		return value;
	}
	
	public TimeUnit getAshChartXAxisUnit() {
		TimeUnit unit = ashChartSynchronizer.getChartXAxisUnit();
		return unit;
	}
	
	public String getAshChartXAxisUnitShortLabel() {
		return getAshChartXAxisUnit().getShortLabel();
	}
	
	public ArrayList<SelectItem> getAddScheduleTableRowSelectItems() {
		return addScheduleTableRowSelectItems;
	}	
	
	public void setAddScheduleTableRowSelectedWorkloadId(Number addScheduleTableRowSelectedWorkloadId) {
		this.addScheduleTableRowSelectedWorkloadId = addScheduleTableRowSelectedWorkloadId;
	}

	public Number getAddScheduleTableRowSelectedWorkloadId() {
		return addScheduleTableRowSelectedWorkloadId;
	}
	
	/*
	 * Get the map of schedule instances defined for the region model.
	 */
	private Map<Long,ScheduleInstance> getScheduleInstanceMap() {
		return scheduleInstanceMap;
	}
	
	/*
	 * Return the ASH chart ID for this view model given the schedule instance ID.
	 */
	private Long getChartId(Long scheduleInstanceId) {
		// Chart IDs and schedule instance IDs are the same value, so the synchronizer's chart keys
		// can be used directly as keys into this view model's maps.
		return scheduleInstanceId; // 1:1 mapping
	}
	
	/*
	 * Return the schedule instance ID given the ASH chart ID for this view model.
	 */
	private Long getScheduleInstanceId(Long chartId) {
		return chartId; // 1:1 mapping
	}
	
	/*
	 * Given a chart ID return the associated schedule instance object, or null if not found.
	 */
	private ScheduleInstance getScheduleInstance(Long chartId) {
		Long scheduleInstanceId = getScheduleInstanceId(chartId);
		ScheduleInstance scheduleInstance = scheduleInstanceMap.get(scheduleInstanceId);
		return scheduleInstance;
	}
	
	/*
	 * Given a chart ID return the associated workload ID, or null if not found.
	 */
	private Number getWorkloadId(Long chartId) {
		Long scheduleInstanceId = getScheduleInstanceId(chartId);
		Number wkldId = scheduleInstanceIdToWorkloadIdMap.get(scheduleInstanceId);
		return wkldId;
	}
	
	/*
	 * Return the source Workload object for this replay operation's workload ID,
	 * or null if the workload ID is not valid in this schedule.
	 */
	private DbReplayWorkloadVORow getWorkload(Number wkldId) {
		
		DbReplayTaskVORow task = regionModel.getTask();
		RowIterator wkldItr = task.getDbReplayWorkloads();
		
		while(wkldItr.hasNext()) {
			DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow) wkldItr.next();
			// Returns null for an unknown ID; callers such as
			// initializeAddScheduleTableRowSelectItems and createScheduleTableWorkloadRow
			// dereference the result directly.
			if(wkld.getId().equals(wkldId)) {
				return wkld;
			}
		}
		
		return null;
	}
	
	private static RowSetIterator findAshChartIterator(Number wkldId) {
		HashMap<String,Object> opParams = new HashMap<String,Object>();
		opParams.put("p_id", wkldId);
		return findIterator("CaptureAshChartExecuteWithParams",opParams,"bindings.CaptureAshChartVOIterator");
	}
	
	private static RowSetIterator findAshChartCapturedAggregateIterator(Number wkldId) {
		HashMap<String,Object> opParams = new HashMap<String,Object>();
		opParams.put("p_id", wkldId);
		return findIterator("CaptureAshChartCapturedAggregateExecuteWithParams",opParams,"bindings.CaptureAshChartCapturedAggregateVOIterator");
	}
	
	/**
	 * The operation binding is executed with the given parameters first, so the iterator binding
	 * reads rows for that workload. A new secondary row-set iterator is returned, and the caller
	 * must close it; null is returned when the iterator binding cannot be resolved.
	 */
	private static RowSetIterator findIterator(String opBind, Map<String,Object> opParams, String itrBind) {
		
		RowSetIterator itr = null;
		
		BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
		OperationBinding op = bc.getOperationBinding(opBind);
		if(op != null) {
			op.getParamsMap().putAll(opParams);
			op.execute();
		}
		
		JUIteratorBinding itrBinding = (JUIteratorBinding) AdfUtil.resolveVariable(itrBind);
		if(itrBinding != null) {
			// A separate iterator is created, so walking it does not move the current row of the
			// bound iterator.
			itr = itrBinding.getRowSetIterator().getRowSet().createRowSetIterator(null);
		}
		
		return itr;
	}
	
	public void setRegionModel(ConsolidatedReplayScheduleRegionModel regionModel) {
		this.regionModel= regionModel;
	}
	
	/*
	 * ASH chart data source for the ASH chart synchronizer. This implementation
	 * uses the schedule instance ID as the ASH chart ID.
	 */
	private class ScheduleAshChartDataSource implements AshChartSynchronizer.AshChartDataSource<Long> {

		public Set<Long> getChartIds() {
			Set<Long> scheduleInstanceIds = getScheduleInstanceMap().keySet();
			HashSet<Long> chartIds = new HashSet<Long>(scheduleInstanceIds.size());
			for(Long scheduleInstanceId : scheduleInstanceIds) {
				chartIds.add(getChartId(scheduleInstanceId));
			}
			return chartIds;
		}

		public void setChartDataOffsetSeconds(Long chartId, long offsetSec) {
			ScheduleInstance scheduleInstance = getScheduleInstance(chartId);
			if(scheduleInstance != null) {
				scheduleInstance.setOffsetInSecs(offsetSec);
			}
		}

		public long getChartDataOffsetSeconds(Long chartId) {
			long offsetSec = 0;
			ScheduleInstance scheduleInstance = getScheduleInstance(chartId);
			if(scheduleInstance != null) {
				offsetSec = scheduleInstance.getOffsetInSecs();
			}
			return offsetSec;
		}

		public RowSetIterator getChartDataIterator(Long chartId) {
			RowSetIterator itr = null;
			Number wkldId = getWorkloadId(chartId);
			if(wkldId != null) {
				itr = findAshChartIterator(wkldId);
			}
			return itr;
		}

		public RowSetIterator getCapturedAggregateChartDataIterator(Long chartId) {
			RowSetIterator itr = null;
			Number wkldId = getWorkloadId(chartId);
			if(wkldId != null) {
				itr = findAshChartCapturedAggregateIterator(wkldId);
			}
			return itr;
		}

		public RowIterator getWorkloadIterator() {
			RowIterator itr = getModelBean().getTask().getDbReplayWorkloads();
			return itr;
		}

		public Number getWorkloadId(Long chartId) {
			Number wkldId = ConsolidatedReplayScheduleRegionViewModel.this.getWorkloadId(chartId);
			return wkldId;
		}

		public DbReplayWorkloadVORow getWorkload(Long chartId) {
			DbReplayWorkloadVORow wkld = ConsolidatedReplayScheduleRegionViewModel.this.getWorkload(getWorkloadId(chartId));
			return wkld;
		}
		
		private ConsolidatedReplayScheduleRegionModel getModelBean() {
			return ConsolidatedReplayScheduleRegionViewModel.this.regionModel;
		}
	}
	
	/*
	 * Base table row for top level workload parent rows and second
	 * level schedule instance child rows.
	 */
	public static abstract class ReplayScheduleTableRow {
		
		public abstract boolean isWorkloadRow();
		public abstract boolean isScheduleInstanceRow();
		public abstract List<? extends ReplayScheduleTableRow> getChildRows();
		public abstract boolean isDeletable();
		
		protected static String formatDuration(long durationSec) {
			// The duration is converted from seconds to milliseconds for the formatter. For
			// example, 3725 seconds gives 3725000 ms, shown as 01:02:05.
			return DbreplayUiUtil.convertMilliSec(durationSec*1000, "%02d:%02d:%02d");
		}
	}
	
	public static class ReplayScheduleTableWorkloadRow extends ReplayScheduleTableRow implements Comparable<ReplayScheduleTableWorkloadRow> {

		private Number workloadId;
		private String workloadName;
		private String workloadDuration;
		private List<ReplayScheduleTableInstanceRow> childRows = new ArrayList<ReplayScheduleTableInstanceRow>();
		
		public ReplayScheduleTableWorkloadRow(Number workloadId, String workloadName, long workloadDurationSec) {
			
			this.workloadId = workloadId;
			this.workloadName = workloadName;
			this.workloadDuration = formatDuration(workloadDurationSec);
		}
		
		@Override
		public boolean isWorkloadRow() {
			return true;
		}
		
		@Override
		public boolean isScheduleInstanceRow() {
			return false;
		}
		
		@Override
		public boolean isDeletable() {
			return false;
		}
		
		public Number getWorkloadId() {
			return workloadId;
		}
		
		public String getWorkloadName() {
			return workloadName;
		}
		
		public String getWorkloadDuration() {
			return workloadDuration;
		}

		@Override
		public List<ReplayScheduleTableInstanceRow> getChildRows() {
			return childRows;
		}
		
		public void addChildRow(int index, ReplayScheduleTableInstanceRow newChildRow) {
			childRows.add(index, newChildRow);
			newChildRow.setParentRow(this);
		}
		
		public ReplayScheduleTableInstanceRow removeChildRow(Long scheduleInstanceId) {
			for(int i=0;i<childRows.size();i++) {
				ReplayScheduleTableInstanceRow childRow = childRows.get(i);
				if(childRow.getScheduleInstanceId().equals(scheduleInstanceId)) {
					return childRows.remove(i);
				}
			}
			return null;
		}
		
		public boolean getMultipleWriteWarningRendered() {
			int nonQueryOnlyInstances = 0;
			for(ReplayScheduleTableInstanceRow childRow : childRows) {
				ScheduleInstance si = childRow.getScheduleInstance();
				if(!si.isQueryOnly()) {
					nonQueryOnlyInstances++;
					// The warning shows when any single writing instance is scaled up, or when
					// more than one instance of the workload writes; query-only instances never
					// count.
					if(si.getScaleUpMultiplier() > 1 || nonQueryOnlyInstances > 1) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public int compareTo(ReplayScheduleTableWorkloadRow row) {
			// Workload rows are ordered by name only, so two workloads with the same name compare
			// as equal.
			return this.workloadName.compareTo(row.getWorkloadName());
		}
	}
	
	public static class ReplayScheduleTableInstanceRow extends ReplayScheduleTableRow implements Comparable<ReplayScheduleTableInstanceRow> {

		private Long scheduleInstanceId;
		private ScheduleInstance scheduleInstance;
		private AshChart ashChart;
		
		private ReplayScheduleTableWorkloadRow parentRow;
		
		public ReplayScheduleTableInstanceRow(Long scheduleInstanceId, ScheduleInstance scheduleInstance, AshChart ashChart) {

			this.scheduleInstanceId = scheduleInstanceId;
			this.scheduleInstance = scheduleInstance;
			this.ashChart = ashChart;
		}
		
		@Override
		public boolean isWorkloadRow() {
			return false;
		}
		
		@Override
		public boolean isScheduleInstanceRow() {
			return true;
		}
		
		@Override
		public boolean isDeletable() {
			ReplayScheduleTableWorkloadRow parentRow = getParentRow();
			// Requires the parent row to be set; it is set when the row is added through
			// addChildRow.
			return parentRow.getChildRows().size() > 1;
		}
		
		public Long getScheduleInstanceId() {
			return scheduleInstanceId;
		}
		
		public ScheduleInstance getScheduleInstance() {
			return scheduleInstance;
		}
		
		public AshChart getAshChart() {
			return ashChart;
		}
		
		public String getOffset() {
			return formatDuration(ashChart.getOffsetSeconds());
		}
		
		public void setParentRow(ReplayScheduleTableWorkloadRow row) {
			this.parentRow = row;
		}
		
		public ReplayScheduleTableWorkloadRow getParentRow() {
			return parentRow;
		}

		@Override
		public List<ReplayScheduleTableRow> getChildRows() {
			return Collections.emptyList();
		}
		
		@Override
		public int compareTo(ReplayScheduleTableInstanceRow row) {
			
			// 1. Compare by parent row (workload name)
			int wkldRowComparison = this.parentRow.compareTo(row.getParentRow());
			
			if(wkldRowComparison == 0) {
				
				// 2. Compare by offset
				Long offsetSec = this.scheduleInstance.getOffsetInSecs();
				Long wkldOffsetSec = row.getScheduleInstance().getOffsetInSecs();
				// Within one workload, instances are ordered by ascending offset, then by
				// query-only flag with false before true, and finally by instance ID, so no two
				// distinct rows compare as equal.
				int offsetSecComparison = offsetSec.compareTo(wkldOffsetSec);
				
				if(offsetSecComparison == 0) {
					
					// 3. Compare by query only
					Boolean queryOnly = this.scheduleInstance.isQueryOnly();
					Boolean rowQueryOnly = row.getScheduleInstance().isQueryOnly();
					int queryOnlyComparison = queryOnly.compareTo(rowQueryOnly);
					
					if(queryOnlyComparison == 0) {
						
						// 4. Compare by schedule instance ID to protect against duplicates
						return this.scheduleInstanceId.compareTo(row.getScheduleInstanceId());
					}
					else {
						return queryOnlyComparison;
					}
				}
				else {
					return offsetSecComparison;
				}
			}
			else {
				return wkldRowComparison;
			}
		}
	}
}
