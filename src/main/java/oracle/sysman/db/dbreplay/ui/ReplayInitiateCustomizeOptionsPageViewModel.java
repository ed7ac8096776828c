package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleConstants;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *	Page view model for customize options page. Holds data used exclusively by
 *	different sections on the page, along with local state used by the UI.
 *   
 */
@SuppressWarnings({ "unused", "serial" })
public class ReplayInitiateCustomizeOptionsPageViewModel
{
	private static final Logger logger =
				Logger.getLogger(ReplayInitiateCustomizeOptionsPageViewModel.class);
	
	/* Bean references */
	/**
	 * Replay properties
	 */
	private DbreplayReplay replayProperties;

	/*
	 * Page section models
	 */
	/**
	 * Replay Parameters page section
	 */
	private ReplayParameterPageSectionViewModel replayParameterPageSectionViewModel;

	/**
	 * Replay Schedule page section
	 */
	private ReplaySchedulePageSectionViewModel replaySchedulePageSectionViewModel;

	/**
	 * SPA page section
	 */
	private SpaPageSectionViewModel spaPageSectionViewModel;

	/* Initialization methods */
	/**
	 * Initialize data
	 */
	public void initializeData()
	{
		initializeSectionViewModels();
	}

	/**
	 * Reset page
	 * 
	 * @param conn
	 */
	public void reset(EMConnection conn)
	{
		// Each section re-reads the current replay properties, so setReplayProperties must have
		// been called before reset; the sections do not depend on each other, so this order
		// carries no meaning.
		this.replayParameterPageSectionViewModel.reset(conn);
		this.spaPageSectionViewModel.reset(conn);
		this.replaySchedulePageSectionViewModel.reset(conn);
	}
	
	// Each section is built before it is initialized. The schedule section reads the replay
	// properties while initializing, so initializeData must run only after setReplayProperties has
	// been called.
	private void initializeSectionViewModels()
	{
		/*
		 * Replay Parameters section view model
		 */
		this.replayParameterPageSectionViewModel = new ReplayParameterPageSectionViewModel();			
		// This builds the parameter table from the replay properties, so it fails with a
		// NullPointerException if no properties have been set yet.
		this.replayParameterPageSectionViewModel.initializeData();
		
		/*
		 * SPA section view model
		 */
		this.spaPageSectionViewModel = new SpaPageSectionViewModel();
		this.spaPageSectionViewModel.initializeData();
		
		/*
		 * Replay Schedule section view model
		 */
		this.replaySchedulePageSectionViewModel = new ReplaySchedulePageSectionViewModel();
		// Initializing the schedule clones the schedule from the replay properties and compares
		// the clone with the default schedule, so it needs the properties set first.
		this.replaySchedulePageSectionViewModel.initializeData();
	}

	/* Methods */
	/**
	 * @return the replayParameterPageSectionViewModel
	 */
	public ReplayParameterPageSectionViewModel getReplayParameterPageSectionViewModel()
	{
		return replayParameterPageSectionViewModel;
	}
	
	/**
	 * @return the spaPageSectionViewModel
	 */
	public SpaPageSectionViewModel getSpaPageSectionViewModel()
	{
		return spaPageSectionViewModel;
	}
	
	/**
	 * @return the replaySchedulePageSectionViewModel
	 */
	public ReplaySchedulePageSectionViewModel getReplaySchedulePageSectionViewModel()
	{
		return replaySchedulePageSectionViewModel;
	}

	/**
	 * @param replayProperties the replayProperties to set
	 */
	public void setReplayProperties(DbreplayReplay replayProperties)
	{
		this.replayProperties = replayProperties;
	}
	
	/**
	 *	Page section view model for replay parameter. Holds data used exclusively by the 
	 *	replay parameter page section, along with local state used by the UI.
	 *
	 */
	public class ReplayParameterPageSectionViewModel {
		// Constants
		/**
		 * Replay parameter table
		 */
		public static final int REPLAY_PARAM_TABLE_SYNCHRONIZATION_INDEX = 0;
		/**
		 * These indexes match the order in which initializeReplayParameterTableData adds its rows,
		 * so adding, removing or reordering a row means updating the indexes to match.
		 */
		public static final int REPLAY_PARAM_TABLE_CONNECT_TIME_SCALE_INDEX = 1;
		public static final int REPLAY_PARAM_TABLE_THINK_TIME_SCALE_INDEX = 2;
		public static final int REPLAY_PARAM_TABLE_THINK_TIME_AUTO_CORRECT_INDEX = 3;
		public static final int REPLAY_PARAM_TABLE_QUERY_ONLY_MODE_INDEX = 4;
		public static final int REPLAY_PARAM_TABLE_PLSQL_MODE_INDEX = 5;
		
		/* Local state variables */
		/**
		 * Expanded or collapsed
		 */
		private boolean disclosed;
		
		/**
		 * List of replay parameter configuration types to populate replay parameter type drop down
		 */
		private List<SelectItem> replayParameterConfigurationTypeSelectItems = new ArrayList<SelectItem>();
		
		/**
         * Replay parameter configuration type selected by user
         */
		private ReplayParameterConfigurationType selectedReplayParameterConfigurationType;
		
		/*
		 * Bean property data
		 */
		/**
		 * Replay parameter table data
		 */
		private List<ReplayParameterTableRow> replayParameterTableData = new ArrayList<ReplayParameterTableRow>();

		/**
		 * Initialize data
		 */
		public void initializeData() {
			// state
			this.disclosed = true;

			// view data
			this.initializeReplayParameterConfigurationTypeSelectItems();
			this.initializeSelectedReplayParameterConfigurationType();
			this.initializeReplayParameterTableData();
		}
		
		/**
		 * Reset page state
		 *
		 * @param conn
		 */
		public void reset(EMConnection conn) {
			// view data
			this.initializeReplayParameterConfigurationTypeSelectItems();
			// A reset rebuilds the drop-down items and table rows from the current replay
			// properties but keeps the disclosed state the user chose.
			this.initializeSelectedReplayParameterConfigurationType();
			this.initializeReplayParameterTableData();
		}

		/**
         * Initializes select items list for replay parameter configuration types
         */
        private void initializeReplayParameterConfigurationTypeSelectItems() {
            // The list is cleared before it is filled so that repeated resets do not add the two
            // items again.
            this.replayParameterConfigurationTypeSelectItems.clear();

            this.replayParameterConfigurationTypeSelectItems.add(new SelectItem(
                    ReplayParameterConfigurationType.DEFAULT, ReplayParameterConfigurationType.DEFAULT
                            .getDisplayName()));
            this.replayParameterConfigurationTypeSelectItems.add(new SelectItem(
                    ReplayParameterConfigurationType.CUSTOM, ReplayParameterConfigurationType.CUSTOM
                            .getDisplayName()));
        }
		
        /**
         * Initialize selected replay parameter configuration type based on current values of replay properties such that:
         * <br>
         * Default:
         * <ul>
         * <li> Synchronization is the default option </li>
         * <li> Connect time scale is 100 </li>
         * <li> Think time scale is 100 </li>
         * <li> Think time auto correct is TRUE </li>
         * <li> Query only mode is FALSE </li>
         * </ul>
         */
        private void initializeSelectedReplayParameterConfigurationType() {
            // The choice is DEFAULT only when every value checked by
            // isDefaultReplayParameterConfiguration matches the default. Any one difference, such
            // as a think time scale of 150, gives CUSTOM.
            this.selectedReplayParameterConfigurationType = isDefaultReplayParameterConfiguration() ?
                    ReplayParameterConfigurationType.DEFAULT : ReplayParameterConfigurationType.CUSTOM;
        }
		
		/**
		 *	Populate replay parameter table data
		 *
		 */
		private void initializeReplayParameterTableData() {
			DbreplayReplay replayProperties = getReplayProperties();

			// Clearing first keeps the row count at six across resets, so the index constants
			// still point at the right rows.
			this.replayParameterTableData.clear();

			//
			// Synchronization
			//
			
			// Select items
            String syncOptionDescription;
            // When SCN synchronization is available, the description names the default option for
            // these properties; otherwise a fixed description is used.
            if (replayProperties.isScnSynchronizationAvailable()) {
                DbreplayReplay.SynchronizationOption defaultOption = 
                    DbreplayReplay.SynchronizationOption.getDefaultOption(replayProperties);
                syncOptionDescription = DbreplayUiUtil.getString("REPLAY_OPTION_SYNCHRONIZATION_12_2", 
                                                                 defaultOption.getDisplayName());
            } else {
                syncOptionDescription = DbreplayUiUtil.getString("REPLAY_OPTION_SYNCHRONIZATION");
            }
			List<SelectItem> syncOptionSelectItems = 
                new ArrayList<SelectItem>();
            for (DbreplayReplay.SynchronizationOption option :
                DbreplayReplay.SynchronizationOption.getSupportedOptions(replayProperties)) {
                syncOptionSelectItems.add(new SelectItem(option, option.getDisplayName()));
            }
			
			// The synchronization row is the only one with auto-submit, so changing its value can
			// redraw the page. It must stay at index 0.
			this.replayParameterTableData.add(
					new OptionWithAutoSubmitReplayParameterTableRow(DbreplayUiUtil.getString("SYNCHRONIZATION"),
							                       syncOptionDescription,
							                       replayProperties.getSynchronizationOption(),
							                       syncOptionSelectItems));
			
			//
			// Connect time scale
			//
			this.replayParameterTableData.add(
					new IntegerRangeReplayParameterTableRow(DbreplayUiUtil.getString("CONNECT_TIME_SCALE"),
							                       DbreplayUiUtil.getString("REPLAY_OPTION_CONNECT_TIME_SCALE"),
							                       replayProperties.getConnectTimeScale(),
							                       0,
							                       Integer.MAX_VALUE,
							                       DbreplayUiUtil.getString("UNIT_PERCENT_SHORT")));
			
			//
			// Think time
			//
			this.replayParameterTableData.add(
					new IntegerRangeReplayParameterTableRow(DbreplayUiUtil.getString("THINK_TIME_SCALE"),
							                       DbreplayUiUtil.getString("REPLAY_OPTION_THINK_TIME_SCALE"),
							                       replayProperties.getThinkTimeScale(),
							                       0,
							                       Integer.MAX_VALUE,
							                       DbreplayUiUtil.getString("UNIT_PERCENT_SHORT")));
			
			// Select items
			List<SelectItem> thinkTimeAutoCorrectSelectItems =
				new ArrayList<SelectItem>();
			thinkTimeAutoCorrectSelectItems.add(new SelectItem(true, DbreplayUiUtil.getString("TRUE")));
			thinkTimeAutoCorrectSelectItems.add(new SelectItem(false, DbreplayUiUtil.getString("FALSE")));
			
			this.replayParameterTableData.add(
					new OptionReplayParameterTableRow(DbreplayUiUtil.getString("THINK_TIME_AUTO_CORRECT"),
							                       DbreplayUiUtil.getString("REPLAY_OPTION_THINK_TIME_AUTO_CORRECT"),
							                       replayProperties.getThinkTimeAutoCorrect(),
							                       thinkTimeAutoCorrectSelectItems));
			
			//
			// Query Only Mode
			//
			// Select items
			List<SelectItem> queryOnlyModeSelectItems =
				new ArrayList<SelectItem>();
			// The values are Boolean objects, so the selected value compares equal to
			// getQueryOnly's result rather than to a label.
			queryOnlyModeSelectItems.add(new SelectItem(true, DbreplayUiUtil.getString("TRUE")));
			queryOnlyModeSelectItems.add(new SelectItem(false, DbreplayUiUtil.getString("FALSE")));
			
			this.replayParameterTableData.add(
					new OptionReplayParameterTableRow(DbreplayUiUtil.getString("QUERY_ONLY_MODE"),
							                       DbreplayUiUtil.getString("REPLAY_OPTION_QUERY_ONLY_MODE"),
							                       replayProperties.getQueryOnly(),
							                       queryOnlyModeSelectItems));
			//
			// PL/SQL Mode
			//
            // Select items
            List<SelectItem> plsqlModeSelectItems =
                new ArrayList<SelectItem>();
            // PL/SQL mode uses the literal strings TOP_LEVEL and EXTENDED as its values. PL/SQL
            // mode is not part of the default-configuration check.
            plsqlModeSelectItems.add(new SelectItem("TOP_LEVEL", DbreplayUiUtil.getString("PLSQL_MODE_TOPLEVEL")));
            plsqlModeSelectItems.add(new SelectItem("EXTENDED", DbreplayUiUtil.getString("PLSQL_MODE_EXTENDED")));
            
            this.replayParameterTableData.add(
                    new OptionReplayParameterTableRow(DbreplayUiUtil.getString("PLSQL_MODE"),
                                                      DbreplayUiUtil.getString("REPLAY_PLSQL_MODE_OPTION"),
                                                      replayProperties.getPlsqlMode(),
                                                      plsqlModeSelectItems));		}

		/**
		 * Is this a default configuration
		 *
		 * @return Is this a default configuration
		 */
		private boolean isDefaultReplayParameterConfiguration() {
			DbreplayReplay replayProperties = getReplayProperties();

			// The default configuration is the default synchronization option for these
			// properties, both scales at 100, think time auto-correct on and query-only mode off.
			boolean defaultConfiguration = DbreplayReplay.SynchronizationOption.getDefaultOption(replayProperties).
                equals(replayProperties.getSynchronizationOption()) &&
					(100 == replayProperties.getConnectTimeScale()) && (100 == replayProperties.getThinkTimeScale()) &&
					true == replayProperties.getThinkTimeAutoCorrect() &&
					false == replayProperties.getQueryOnly();

			return defaultConfiguration;
		}

		/**
		 * @param disclosed the disclosed to set
		 */
		public void setDisclosed(boolean disclosed) {
			this.disclosed = disclosed;
		}

		/**
		 * @return the disclosed
		 */
		public boolean isDisclosed() {
			return disclosed;
		}

		/**
		 * @return the replayParameterTableData
		 */
		public List<ReplayParameterTableRow> getReplayParameterTableData() {
			return replayParameterTableData;
		}

		/**
		 * @return the replayProperties
		 */
		private DbreplayReplay getReplayProperties() {
			return replayProperties;
		}
		
		/**
         * @return the replayParameterConfigurationTypeSelectItems
         */
        public List<SelectItem> getReplayParameterConfigurationTypeSelectItems() {
            return replayParameterConfigurationTypeSelectItems;
        }
        
        /**
         * @param selectedReplayParameterConfigurationType the selectedReplayParameterConfigurationType to set
         */
        public void setSelectedReplayParameterConfigurationType(
                final ReplayParameterConfigurationType selectedReplayParameterConfigurationType) {
            this.selectedReplayParameterConfigurationType = selectedReplayParameterConfigurationType;
        }

        /**
         * @return the selectedReplayParameterConfigurationType
         */
        public ReplayParameterConfigurationType getSelectedReplayParameterConfigurationType() {
            return selectedReplayParameterConfigurationType;
        }
	}
	
	/**
	 *	Page section view model for SPA. Holds data used exclusively by the 
	 *	SPA page section, along with local state used by the UI.
	 *
	 */
	public class SpaPageSectionViewModel {
		/* Local state variables */
		/**
		 * Expanded or collapsed
		 */
		private boolean disclosed;
		
		/**
		 * Is STS capture enabled
		 */
		private boolean stsCaptureEnabled;

		/**
		 * Initialize data
		 */
		public void initializeData() {
			// state
			this.disclosed = true;
		}
		
		/**
		 * Reset page state
		 *
		 * @param conn
		 */
		public void reset(EMConnection conn) {
			// The STS capture flag is loaded only on reset, not in initializeData, so it stays
			// false until reset has run.
			this.stsCaptureEnabled = this.getReplayProperties().isStsCaptureEnabled();
		}

		/**
		 * @param disclosed the disclosed to set
		 */
		public void setDisclosed(boolean disclosed) {
			this.disclosed = disclosed;
		}

		/**
		 * @return the disclosed
		 */
		public boolean isDisclosed() {
			return disclosed;
		}

		/**
		 * @param stsCaptureEnabled the stsCaptureEnabled to set
		 */
		public void setStsCaptureEnabled(boolean stsCaptureEnabled) {
			this.stsCaptureEnabled = stsCaptureEnabled;
		}

		/**
		 * @return the stsCaptureEnabled
		 */
		public boolean isStsCaptureEnabled() {
			return stsCaptureEnabled;
		}
		
		/**
		 * @return the replayProperties
		 */
		private DbreplayReplay getReplayProperties() {
			return replayProperties;
		}
	}
	
	/**
	 *	Page section view model for replay scheduler. 
	 *
	 */
	public class ReplaySchedulePageSectionViewModel {
		/* Local state variables */
		/**
		 * Expanded or collapsed
		 */
		private boolean disclosed;
		
		/**
		 * Replay schedule object
		 */
		private ReplaySchedule replaySchedule;

		/**
		 * Initialize data
		 */
		public void initializeData() {
			this.populateReplaySchedule();
			
			// Initial replay schedule state
			this.disclosed = !this.isDefaultReplaySchedule();
		}
		
		/**
		 * Reset page state
		 *
		 * @param conn
		 */
		public void reset(EMConnection conn) {
			// A reset reloads the schedule but keeps the disclosed state.
			this.populateReplaySchedule();
		}

		/**
		 * Populate replay schedule from replay properties
		 */
		private void populateReplaySchedule()
		{
			ReplaySchedule schedule = getReplayProperties().getReplaySchedule();
			
			try
			{
				// A copy is edited so that changes on the page do not reach the replay properties
				// directly. If cloning fails, the previous copy is kept and the user sees an
				// internal error.
				this.replaySchedule = ConsolidatedReplayScheduleUtil.clone(schedule);
			}
			catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e)
			{
				DbreplayUiUtil.log(logger, Level.WARNING, "Internal error occurred", e);
				DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INTERNAL_ERR_SHORT");
			}
		}

		/**
		 * @return whether the replay schedule equals the default replay schedule
		 */
		private boolean isDefaultReplaySchedule()
		{
			// The normalized comparator treats schedules that normalize to the same form as equal;
			// a result of 0 means the schedule is the default.
			Comparator<ReplaySchedule> replayScheduleComparator = ConsolidatedReplayScheduleUtil.createReplayScheduleNormalizedComparator();
			ReplaySchedule defaultReplaySchedule = ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(getReplayProperties().getReplay());
			
			return (replayScheduleComparator.compare(this.replaySchedule, defaultReplaySchedule) == 0);
		}
		
		/**
		 * @param disclosed the disclosed to set
		 */
		public void setDisclosed(boolean disclosed) {
			this.disclosed = disclosed;
		}

		/**
		 * @return the disclosed
		 */
		public boolean isDisclosed() {
			return disclosed;
		}
		
		/**
		 * @return the replaySchedule
		 */
		public ReplaySchedule getReplaySchedule() {
			return replaySchedule;
		}
		
		/**
		 * @return the replayScheduleRegionMode
		 */
		public ConsolidatedReplayScheduleConstants.Mode getReplayScheduleRegionMode() {
			// This region is always shown in edit mode on this page.
			return ConsolidatedReplayScheduleConstants.Mode.EDIT;
		}
		
		/**
		 * @return the replayProperties
		 */
		private DbreplayReplay getReplayProperties() {
			return ReplayInitiateCustomizeOptionsPageViewModel.this.replayProperties;
		}
	}

	/* User defined types */
	public enum ReplayParameterConfigurationType
	{
		DEFAULT("REPLAY_PARAM_CONFIGURATION_DEFAULT"),
		CUSTOM("REPLAY_PARAM_CONFIGURATION_CUSTOM");
		
		private String msgId;
		
		private ReplayParameterConfigurationType(String msgId)
		{
			this.msgId = msgId;
		}
		
		public String getDisplayName()
		{
			return DbreplayUiUtil.getString(this.msgId);
		}
	}
	
	public static abstract class ReplayParameterTableRow
    {
	    private String name;
    	private String description;
    	private Object value;
    	
    	public ReplayParameterTableRow(String name, String description, Object value)
    	{
    		this.name = name;
    		this.description = description;
    		this.value = value;
    	}
    	
    	public String getName() { 
    		return this.name; 
        }
    	public String getDescription() { 
    		return this.description; 
        }
    	
    	public void setValue(Object value) { this.value = value; }
    	public Object getValue() { return this.value; }
    	
    	public abstract String getType();
    }
	
	public static class OptionReplayParameterTableRow extends ReplayParameterTableRow
	{
		private List<SelectItem> options; 
		
		public OptionReplayParameterTableRow(String name, String description,
				                             Object value, List<SelectItem> options)
		{
			super(name, description, value);
			
			// An empty option list is rejected, and the list is copied, so later changes to the
			// caller's list do not change the row.
			if (!options.isEmpty())
			{
				this.options = new ArrayList<SelectItem>();
				this.options.addAll(options);
			}
			else
			{
				throw new IllegalArgumentException("No options provided");
			}
		}

		@Override
        public String getType() {
			return "option";
        }
		
		public List<SelectItem> getOptions()
		{
			return this.options;
		}
	}
    public static class OptionWithAutoSubmitReplayParameterTableRow extends ReplayParameterTableRow
    {
        private List<SelectItem> options; 
        
        public OptionWithAutoSubmitReplayParameterTableRow(String name, String description,
                                                           Object value, List<SelectItem> options)
        {
            super(name, description, value);
            
            if (!options.isEmpty())
            {
                this.options = new ArrayList<SelectItem>();
                this.options.addAll(options);
            }
            else
            {
                throw new IllegalArgumentException("No options provided");
            }
        }

        @Override
        public String getType() {
            // The page uses this type string to render a drop-down that submits as soon as its
            // value changes.
            return "optionWithAutoSubmit";
        }
        
        public List<SelectItem> getOptions()
        {
            return this.options;
        }
    }
	
	public static class IntegerRangeReplayParameterTableRow extends ReplayParameterTableRow
    {
		private int minValue, maxValue;
		private String unit;
		
		public IntegerRangeReplayParameterTableRow(String name, String description,
				                                   int value, int minValue, int maxValue, String unit)
		{
			super(name, description, value);
			
			// A range where min equals max is accepted; a minimum greater than the maximum throws,
			// and nothing is stored.
			if (minValue <= maxValue)
			{
				this.minValue = minValue;
				this.maxValue = maxValue;
				this.unit = unit;
			}
			else
			{
				throw new IllegalArgumentException("Minimum range value is greater than maximum ranged value.");
			}
		}

		@Override
        public String getType() {
			return "integerRange";
        }
		
		public int getMinValue() { return this.minValue; }
		public int getMaxValue() { return this.maxValue; }
		public String getUnit() { return this.unit; }
    }
}
