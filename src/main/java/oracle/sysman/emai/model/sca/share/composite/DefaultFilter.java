package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;

/**
 * Base for paging query filters that hold a composite model or DN and an optional row limit, where
 * -1 means no limit.
 */
public abstract class DefaultFilter {

	public interface FilterChangeListener {
		public void filterChanged();
	}

	protected SCAEntity _model;

	private FilterChangeListener _filterChangeListener;

	protected CompositeDN _compositeDN;

	protected int _limit = -1;

	public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
		_filterChangeListener = filterChangeListener;
	}

	public void filterUpdateComplete() {
		if (_filterChangeListener != null) {
			_filterChangeListener.filterChanged();
		}
	}

	public void setCompositeModel(SCAEntity model) {
		_model = model;
	}

	public SCAEntity getCompositeModel() {
		return _model;
	}

	public CompositeDN getCompositeDN() {
		// An explicit DN set through setCompositeDN wins; without one, the model's DN is used,
		// cast to CompositeDN.
		if (_compositeDN == null && _model != null) {
			return (CompositeDN) (_model.getDN());
		} else
			return _compositeDN;
	}

	public void setCompositeDN(CompositeDN dn) {
		_compositeDN = dn;
	}

	public int getLimit() {
		return _limit;
	}

	public void setLimit(int limit) {
		_limit = limit;
	}

	/**
	 * Determines if a query should run for the given start index and page size towards the limit used for the filter.
	 * @param startIndex The current model start index
	 * @param pageSize The model page size
	 */
	public boolean runQuery(int startIndex, int pageSize) {
		// With a limit set, a page runs only while its start index is below the limit; pageSize
		// plays no part.
		if (_limit != -1) {
			return startIndex < _limit;
		} else
			return true;
	}

	/**
	 * Returns the page size based on the limit used for the filter and the model start index and page size.
	 * @param startIndex The current model start index
	 * @param pageSize The model page size
	 */
	protected int getPageSize(int startIndex, int pageSize) {
		if (_limit != -1) {
			// With a limit, the page size is pageSize capped at the rows left before the limit:
			// limit 100 at start 40 gives at most 60.
			return Math.min(pageSize, _limit - startIndex);

		} else
			return pageSize;
	}

	/**
	 * Clears the shared state before the subclass clears its own criteria through _resetFilter.
	 */
	public void reset() {
		_limit = -1;
		_compositeDN = null;
		_model = null;
		_resetFilter();
	}

	protected abstract void _resetFilter();
}
