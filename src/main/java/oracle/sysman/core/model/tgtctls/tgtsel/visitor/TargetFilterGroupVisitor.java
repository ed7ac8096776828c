/*
 * Walks the target selector's filter groups and collects the active filters each group yields,
 * sorting them into Java, SQL and SQL-fragment lists that providers read afterwards. Each visit
 * method turns a group into at most one filter and passes it to addFilter, which drops inactive
 * filters and clears the shared multiple-selection flag when a filter lacks that support.
 * Select-many groups first adjust their filters' active flags through
 * selectManyTargetFilterGroupHelper. They then combine the active filters with OR for Java, UNION
 * for SQL and OR for SQL fragments. The lists only grow and the flag only turns false, so state
 * accumulates across every visit on the same instance.
 */
package oracle.sysman.core.model.tgtctls.tgtsel.visitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AndJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.OrJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor12c;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractSelectManyTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.OutputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyExpTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLFragmentTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetFilterGroupVisitor implements TargetFilterGroupVisitor12c {

	/**
	 * The getters hand out these lists themselves, so callers see later additions.
	 */
	private List<AbstractJavaTargetFilter> m_javaFilters = new ArrayList<AbstractJavaTargetFilter>();
	private List<SQLTargetFilter>          m_sqlFilters = new ArrayList<SQLTargetFilter>();
	private List<SQLFragmentTargetFilter>	m_sqlFragmentFilters = new ArrayList<SQLFragmentTargetFilter>();
	/**
	 * Starts true and stays false once any added active filter lacks multiple-selection support.
	 */
	private boolean                        m_supportsMultipleSelection = true;
	private final Logger m_log = Logger.getLogger(TargetFilterGroupVisitor.class);
	
	/**
	 * Dispatches on the filter's runtime class; a filter of none of the three kinds is not stored,
	 * though it can still clear the multiple-selection flag.
	 */
	public void addFilter(AbstractTargetFilter f) {
		// Inactive filters leave no trace, not even on the multiple-selection flag.
		if(!f.isActive()){
			return;
		}
		
		//if ANY filter doesn't support multi-selection, the visitor as a whole doesn't
		if(!f.isSupportsMultipleSelection()) {
			m_supportsMultipleSelection = false;
		}
		if(f instanceof AbstractJavaTargetFilter) {
			// Java filters are still kept in repository mode; only a finest-level message is
			// logged.
			if (!EMServletUtil.isEMRepositoryless() && m_log.isFinestEnabled()) {
				String javaFilterMisusageMsg = "Java filter misusage detected from " + f.getClass() +
						". \nTarget Selector Java filter should not be used in repo mode. " +
						"\nChange to SQL filter instead.";
				m_log.finest(javaFilterMisusageMsg);
			}
			m_javaFilters.add((AbstractJavaTargetFilter)f);
		}
		else if (f instanceof SQLTargetFilter){
			m_sqlFilters.add((SQLTargetFilter)f);
		}
		else if (f instanceof SQLFragmentTargetFilter){
			m_sqlFragmentFilters.add((SQLFragmentTargetFilter) f);
		}
	}

	public void visit(SelectOneTargetFilterGroup g) {
		AbstractTargetFilter f = g.getSelectedTargetFilter();
		addFilter(f);
	}

	public void selectManyTargetFilterGroupHelper(AbstractSelectManyTargetFilterGroup g) {
		// Changes the filters' active flags, which the visit methods read afterwards: if
		// everything is selected, every filter is deactivated so the group contributes nothing,
		// and any partial selection reactivates all of them. Groups without this setting keep
		// their flags unchanged.
		if(g.isInactiveIfAllSelected()) {
		  if(g.isAllFiltersSelected()) {
			  for(AbstractTargetFilter f : g.getFilters()) {
				  f.setActive(false);
			  }
		  }
		  else {
			  for(AbstractTargetFilter f : g.getFilters()) {
				  f.setActive(true);
			  }			  
		  }
	  }
		
	}

	public void visit(SelectManyExpTargetFilterGroup g) {
	}

	/**
	 * Applies an OR filter to the javaFilters array
	 */
	public void visit(SelectManyJavaTargetFilterGroup g) {
		// A null or empty selection adds no filter and leaves the active flags untouched.
		if(g.getSelectedFilters() == null || g.getSelectedFilters().isEmpty())
				return;
		selectManyTargetFilterGroupHelper(g);
		List<AbstractJavaTargetFilter> filters = new ArrayList<AbstractJavaTargetFilter>();
		for(AbstractTargetFilter f : g.getSelectedFilters()) {
			if(f.isActive()) {
				// The cast assumes a Java group holds only Java filters; a selected filter of
				// another type would throw ClassCastException.
				filters.add((AbstractJavaTargetFilter) f);
			}
		}
		// If the helper deactivated every filter, no OR filter is added.
		if(!filters.isEmpty()) {
			OrJavaTargetFilter orFilter = new OrJavaTargetFilter(filters);
			addFilter(orFilter);
		}	
	}

	public void visit(OutputTextTargetFilterGroup g) {
		AbstractTargetFilter f = g.getFilter();
		addFilter(f);
	}

	/**
	 * @param g SelectManySQLTargetFilterGroup
	 */
	public void visit(SelectManySQLTargetFilterGroup g) {
		if(g.getSelectedFilters() == null || g.getSelectedFilters().isEmpty())
			return;
		
		selectManyTargetFilterGroupHelper(g);
		List<TargetFilterBindVariable> variables = new ArrayList<TargetFilterBindVariable>();
		StringBuilder sb = new StringBuilder();
		//check whether there are filters that are active remaining;  if not, this filter group is removed, immediately return
		boolean hasActiveFilters = false;
		for(AbstractTargetFilter f : g.getSelectedFilters()) {
			if(f.isActive()) {
				hasActiveFilters = true;
				break;
			}
		}
		// Returning here keeps an all-inactive selection from adding an empty union.
		if(!hasActiveFilters)
			return;
		boolean supportsMultipleSelection = true;
		sb.append(" ( ");
		boolean first = true;
		for(Iterator iter = g.getSelectedFilters().iterator();iter.hasNext();) {
		    SQLTargetFilter s = (SQLTargetFilter) (iter.next());
		    
		    //add filters that are active
		    if(!s.isActive())
		    	continue;
		    //if ANY filter doesn't support multi-selection, the outer one doesn't
	        if(!s.isSupportsMultipleSelection()) {
				supportsMultipleSelection = false;
			}
			// The union goes before every active subquery except the first.
			if(!first)
			  sb.append(" union ");
			first = false;
			// With active filters A and B the text becomes " (  ( A )  union  ( B )  ) ", and bind
			// variables are appended in subquery order, so their positions match the combined SQL.
			sb.append(" ( ");
			sb.append(s.getSql());
			if(s.getBindVariables() != null) {
			  variables.addAll(s.getBindVariables());
			}
			sb.append(" ) ");
		
		}
		sb.append(" ) ");
		SQLTargetFilter s = new SQLTargetFilter(sb.toString());
		// The combined filter supports multiple selection only if every active member does;
		// addFilter then folds that into the visitor's flag.
		s.setSupportsMultipleSelection(supportsMultipleSelection);
		s.setBindVariables(variables);
		addFilter(s);
	}

	/**
	 * 
	 * @param g SelectManySQLFragmentTargetFilterGroup
	 */
	@Override
	public void visit(SelectManySQLFragmentTargetFilterGroup g) {
		if(g.getSelectedFilters() == null || g.getSelectedFilters().isEmpty())
			return;
		
		selectManyTargetFilterGroupHelper(g);
		List<TargetFilterBindVariable> variables = new ArrayList<TargetFilterBindVariable>();
		StringBuilder sb = new StringBuilder();
		boolean hasActiveFilters = false;
		for(AbstractTargetFilter f : g.getSelectedFilters()) {
			if(f.isActive()) {
				hasActiveFilters = true;
				break;
			}
		}
		if(!hasActiveFilters)
			return;
		
		boolean supportsMultipleSelection = true;
		sb.append(" ( ");
		boolean first = true;
		for(Iterator iter = g.getSelectedFilters().iterator();iter.hasNext();) {
			SQLFragmentTargetFilter s = (SQLFragmentTargetFilter) (iter.next());
			//add active filters
			if(!s.isActive())
				continue;
			if(!s.isSupportsMultipleSelection()) {
				supportsMultipleSelection = false;
			}
			// Fragments are joined with OR, so active fragments F and G give " (  ( F )  OR  ( G )
			// ) ", with bind variables in the same order as the fragments.
			if(!first)
				sb.append(" OR ");
			first = false;
			sb.append(" ( ");
			sb.append(s.getFragment());
			if(s.getBindVariables() != null) {
				variables.addAll(s.getBindVariables());
			}
			sb.append(" ) ");
		}
		sb.append(" ) ");
		SQLFragmentTargetFilter s = new SQLFragmentTargetFilter(sb.toString());
		s.setSupportsMultipleSelection(supportsMultipleSelection);
		s.setBindVariables(variables);
		addFilter(s);
	}
	
	
	public void visit(InputTextTargetFilterGroup g) {
		// The typed value is applied first, so the inner filter obtained next reflects it.
		g.getFilter().applyValue(g.getValue());
		AbstractParameterizedTargetFilter f = g.getFilter();
		addFilter(f.getFilter());
	}

	/**
	 * Returns a Java filter that combines everything that was visited
	 * into an AndJavaTargetFilter
	 */
	public AbstractJavaTargetFilter getFinalJavaTargetFilter() {
		// Wraps the current Java filter list in a new AND filter on each call; if no Java filter
		// was added, that list is empty.
		return new AndJavaTargetFilter(getJavaFilters());
	}

	public List<AbstractJavaTargetFilter> getJavaFilters() {
		return m_javaFilters;
	}
	
	public List<SQLTargetFilter> getSqlFilters() {
		return m_sqlFilters;
	}

	public boolean getSupportsMultipleSelection() {
		return m_supportsMultipleSelection;
	}

	public List<SQLFragmentTargetFilter> getSqlFragmentFilters() {
		return m_sqlFragmentFilters;
	}
}
