/*
 * Holds the paging state that repository queries share: the row limit, the direction, and whether
 * a total is wanted. The constructor fills this state from PaginationParams and hands the page
 * token to the subclass's decodePageParam. Subclasses build each page from that state, and
 * setTotal runs a separate count query when asked.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractDBPagination {
	
	private static final Logger logger = Logger.getLogger(AbstractDBPagination.class);

	/**
	 * SQL row-limit clause whose placeholder takes the page size.
	 */
	public static final String LIMIT = " FETCH NEXT ? ROWS ONLY";
	
	protected static final String PAGINATION_SEPARATOR = ":";
	protected static final String PAGINATION_FORWARD = "F";
	protected static final String PAGINATION_BACKWARD = "B";
	
	protected int limit = 0;
	protected boolean forward = true;
	protected boolean withTotal = false;

	/**
	 * With null params the defaults stay: limit 0, forward, no total. A page token whose decoding
	 * throws IllegalArgumentException is logged rather than thrown, so the request still proceeds.
	 */
	public AbstractDBPagination(PaginationParams params) {
		if (params != null) {
			limit = params.getLimit();
			try {
				decodePageParam(params.getPage());
			} catch (IllegalArgumentException ex) {
				logger.log(Level.WARNING, "Unable to parse page parameter", ex);
			}
			withTotal = params.includeTotal();
		}
	}
	
	/**
	 * Called from the base constructor, before subclass field initializers run. Any subclass field
	 * it sets must have no initializer, or that initializer would overwrite the decoded value.
	 */
	protected abstract void decodePageParam(String page);
	
	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}
    
    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isForward() {
        return forward;
    }

	public boolean isWithTotal() {
		return withTotal;
	}
		
    /**
     * Runs only when a total was requested and a count supplier was given. It reads column 1 of
     * the first row and records 0 if the query returns no row. The statement and result set are
     * closed after reading.
     */
    protected void setTotal(SQLSupplier<PreparedStatement> statementCount, PaginatedResourceListResult<?> paginatedResult) throws SQLException {    		
		if (withTotal && statementCount != null) {
			long count = 0L;
			try (PreparedStatement stmt = statementCount.get();
					ResultSet result = stmt.executeQuery()) {
				if (result.next()) {
					count = result.getLong(1);
				}
			}
			paginatedResult.setTotal(count);
		}    	
    }

}
