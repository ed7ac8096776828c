package oracle.sysman.emSDK.core.swlib.pojo;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.Filter;

/**
 * This class represents parameters which <code>EntitySelector</code> can accept.
 * The {@link Mode} determines which search and results panels are displayed; the search and results related settings are
 * held by the {@link SwlibContext} given at construction.
 * <p>
 * A {@link SimpleSearchContext} accepts the modes DEFAULT, ONLY_SEARCH_PANEL and READ_ONLY; a {@link MyLibraryContext}
 * accepts the modes ACTIVE_RESULTS_PANEL and ALL_PANELS.
 */

public class EntitySelParam
{
	public enum Mode
	{
		/**
		 * Only the search panel is displayed; a listener must be set.
		 */
		ONLY_SEARCH_PANEL,
		/**
		 * Read only mode.
		 */
		READ_ONLY,
		/**
		 * Both the search and the results panels are displayed.
		 */
		ALL_PANELS,
		
		/**
		 * Active results panel mode.
		 */
		ACTIVE_RESULTS_PANEL,
		/**
		 * Default mode.
		 */
		DEFAULT
	}
	
	private List<ComponentSummary> m_comps;
	private String m_pageTitle = null;
	private Filter m_hiddenFilters = null;
	private boolean m_andConj = true;
	private boolean m_latest = false;
	
	private boolean m_hideFieldTitle = false;
	private boolean m_enableContextualEvents = false;
	private Mode m_mode = Mode.DEFAULT;
	private SwlibContext m_swlibContext = null;
	
	private boolean m_executeOnLoad = false;
	
	@Deprecated
	public EntitySelParam( BasicSearchContext ctx, AdvanceSearchContext advctx )
	{
		// The deprecated pair is wrapped in a fresh SimpleSearchContext with default results
		// settings, so the delegating accessors below work the same as for the newer constructors.
		m_swlibContext = new SimpleSearchContext( new UISearchParam( ctx, advctx ), new ResultsParam() );
		m_mode = Mode.DEFAULT;
	}
	
	public EntitySelParam( Mode mode, SimpleSearchContext simpleSearchContext )
	{
		if ( simpleSearchContext == null )
		{
			throw new EMSystemException( MessageType.ERROR, new LocalizedMessage( "An error was encountered " ),
					new LocalizedMessage( "SimpleSearchContext cannot be null" ) );
		}
		
		// Only the three simple-search modes are accepted here; ACTIVE_RESULTS_PANEL and
		// ALL_PANELS need a MyLibraryContext.
		if( Mode.DEFAULT != mode && Mode.ONLY_SEARCH_PANEL != mode && Mode.READ_ONLY != mode )
		{
			throw new EMSystemException( MessageType.ERROR, new LocalizedMessage( "An error was encountered because Mode was not set properly." ),
					new LocalizedMessage( "Mode can either be DEFAULT or ONLY_SEARCH_PANEL or READ_ONLY for SimpleSearchContext" ) );
		}
		// A search-only panel has no results table, so the selection has to reach the caller
		// through the listener; that is why the listener is required in this mode.
		if( Mode.ONLY_SEARCH_PANEL.equals( mode ) && simpleSearchContext.getUISearchParam().getListener() == null )

		{
			throw new EMSystemException( MessageType.ERROR, new LocalizedMessage( "An error was encountered." ),
					new LocalizedMessage( "When the mode is ONLY_SEARCH_PANEL, the listener should be set mandatorily" ) );		
		}
		
		this.m_mode = mode;
		m_swlibContext = simpleSearchContext;
	}
	/**
	 * The results-panel modes need the actions carried by a MyLibraryContext, so this constructor
	 * accepts only ACTIVE_RESULTS_PANEL or ALL_PANELS.
	 */
	public EntitySelParam( Mode mode, MyLibraryContext myLibraryContext )
	{
		if ( myLibraryContext == null )
		{
			throw new EMSystemException( MessageType.ERROR, new LocalizedMessage( "An error was encountered " ),
					new LocalizedMessage( "MyLibraryContext cannot be null" ) );
		}
		
		if( Mode.ACTIVE_RESULTS_PANEL != mode && Mode.ALL_PANELS != mode )
		{
			throw new EMSystemException( MessageType.ERROR, new LocalizedMessage( "An error was encountered because Mode was not set properly." ),
					new LocalizedMessage( "Mode can either be ACTIVE_RESULTS or ALL_PANELS for MyLibraryContext" ) );
		}
		
		this.m_mode = mode;
		m_swlibContext = myLibraryContext;
	}
	
	public SwlibContext getSwlibContext()
	{
		return m_swlibContext;
	}
	
	/**
	 * Returns the selected component summaries.
	 * 
	 * @return List<ComponentSummary>
	 */
	public List<ComponentSummary> getSelectedComponents()
	{
		return m_comps;
	}
	
	public void setSelectedComponents( List<ComponentSummary> comps )
	{
		m_comps = comps;
	}
	
	public void setPageTitle( String title )
	{
		m_pageTitle = title;
	}
	
	/**
	 * This returns the Page title for the search component if any.
	 * 
	 * @return the page title
	 */
	public String getPageTitle()
	{
		return m_pageTitle;
	}
	
	/**
	 * It returns the Visibility of Panel Modes.
	 * 
	 * @return {@link Mode}.
	 */
	public Mode getMode()
	{
		return m_mode;
	}
	
	/**
	 * Sets the Advanced mode as Default View when basicMode is false.
	 * 
	 * @deprecated
	 * @param basicMode
	 */
	@Deprecated
	public void setAdvancedAsDefaultView( boolean basicMode )
	{
		// Passing false switches the default view to advanced; passing true leaves the current
		// setting unchanged and does not reset it to basic.
		if( m_swlibContext.getUISearchParam() != null && !basicMode )
		{
			m_swlibContext.getUISearchParam().setAdvancedAsDefaultView();
		}
	}
	
	@Deprecated
	public boolean isBasicMode()
	{
		// Unlike the setter, this does not check for a missing UISearchParam.
		return m_swlibContext.getUISearchParam().isBasicMode();
	}
	
	/**
	 * Flags whether the search is to be executed on load.
	 */
	public void setExecuteOnLoad( boolean execute )
	{
		this.m_executeOnLoad = execute;
	}
	
	public boolean isExecuteOnLoad()
	{
		return m_executeOnLoad;
	}
	
	/**
	 * Sets whether multiple results can be selected.
	 * @deprecated
	 * @param multiSelect
	 */
	@Deprecated
	public void setMultiSelect( boolean multiSelect )
	{
		if( m_swlibContext.getResultsParam() != null )
		{
			m_swlibContext.getResultsParam().setMultiSelect( multiSelect );
		}
	}
	
	/**
	 * Flags whether only the latest revisions are to be searched.
	 */
	public void setLatestRevisions( boolean latest )
	{
		m_latest = latest;
	}
	
	/**
	 * @deprecated
	 * @return boolean returns the search in multi select mode status
	 */
	@Deprecated
	public boolean isMultiSelect()
	{
		// Unlike setMultiSelect, this does not check for a missing ResultsParam.
		return m_swlibContext.getResultsParam().isMultiSelect();
	}
	
	@Deprecated
	public BasicSearchContext getBasicSearchContext()
	{
		return m_swlibContext.getUISearchParam().getBasicSearchContext();
	}
	
	@Deprecated
	public AdvanceSearchContext getAdvanceSearchContext()
	{
		return m_swlibContext.getUISearchParam().getAdvancedSearchContext();
	}
	
	/**
	 * Hidden filters are filters which are applied to the search but are hidden from the UI.
	 * They cannot be manipulated in UI.
	 * 
	 * @param hiddenFilter
	 * @param andConj
	 */
	public void setHiddenFilters( Filter hiddenFilter, boolean andConj )
	{
		// The filter and the way it is combined are always set together; the default combination
		// is AND.
		m_hiddenFilters = hiddenFilter;
		m_andConj = andConj;
	}

    /**
     * Gets hidden filters set by setHiddenFilters
     *
     * @return hidden filter that is set
     */
    public Filter getHiddenFilter()
    {
        return m_hiddenFilters;
    }

	public boolean isANDConj()
	{
		return m_andConj;
	}
	
	public boolean isLatestRevisions()
	{
		return m_latest;
	}
	
	/**
	 * Sets the rows and maximum number of columns used to display the search fields.
	 * 
	 * @deprecated 
	 * @param rows
	 * @param maxCols
	 */
	@Deprecated
	public void setRowsColumns( int rows, int maxCols )
	{
		if( m_swlibContext.getUISearchParam() != null )
		{
			m_swlibContext.getUISearchParam().setRowsColumns( rows, maxCols );
		}
	}
	
	@Deprecated
	public int getRows()
	{
		return m_swlibContext.getUISearchParam().getRows();
	}
	
	@Deprecated
	public int getMaxColumns()
	{
		return m_swlibContext.getUISearchParam().getMaxColumns();
	}
	
	public void hideTitleField( boolean hide )
	{
		m_hideFieldTitle = hide;
	}
	
	public boolean isTitleFieldHidden()
	{
		return m_hideFieldTitle;
	}
	
	/**
	 * @deprecated
	 * @param listener
	 */
	@Deprecated
	public void setListener( SearchEventListener listener )
	{
		// This writes into the shared UISearchParam, so it also changes the listener that
		// ONLY_SEARCH_PANEL relies on.
		m_swlibContext.getUISearchParam().setListener( listener );
	}
	
	@Deprecated
	public SearchEventListener getListener()
	{
		return m_swlibContext.getUISearchParam().getListener();
	}
	
	@Deprecated
	public void setOnlySearchPanels()
	{
		// This skips the listener and context checks made by the constructors, so the mode may not
		// match the context's type.
		this.m_mode = Mode.ONLY_SEARCH_PANEL;
	}
	@Deprecated
	public boolean isOnlySearchPanels()
	{
		return m_mode.equals( Mode.ONLY_SEARCH_PANEL );
	}
	
	/**
	 * Set the column descriptors for the ResultTable to show.
	 * 
	 * @deprecated
	 * @param colnDescriptors
	 */
	@Deprecated
	public void setColumnDescriptors( Map<ColumnDescriptor, ColumnDescriptor> colnDescriptors )
	{
		m_swlibContext.getResultsParam().setColumnDescriptors( colnDescriptors );
	}
	
	@Deprecated
	public Map<ColumnDescriptor, ColumnDescriptor> getColumnDescriptors()
	{
		return m_swlibContext.getResultsParam().getColumnDescriptors();
	}
	
	/**
	 * Sets the mode to {@link Mode#READ_ONLY}.
	 * @deprecated
	 */
	@Deprecated
	public void setReadOnly()
	{
		// Like setOnlySearchPanels, this bypasses the constructor's check that the mode suits the
		// context.
		this.m_mode = Mode.READ_ONLY;
	}
	
	@Deprecated
	public boolean isReadOnly()
	{
		return Mode.READ_ONLY.equals( m_mode );
	}
	
	/**
	 * Enables or disables the use of contextual events.
	 * 
	 * @param enableContextualEvents
	 */
	public void setUseContextualEvents( boolean enableContextualEvents )
	{
		m_enableContextualEvents = enableContextualEvents;
	}
	
	public boolean isContextualEventsEnabled()
	{
		return m_enableContextualEvents;
	}
}
