/*
 * Implements keyset paging. The page token is the Base64 form of a direction letter, a colon and a
 * boundary row's key. getPaginatedResult hands this object to the caller's statement builder so it
 * can bind cursorKey, direction and limit. It then converts the rows, derives previous and next
 * tokens from the first and last rows' keys, and adds the total if one was requested.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CursorDBPagination extends AbstractDBPagination {
	
	private static final Logger logger = Logger.getLogger(CursorDBPagination.class);
	
	/**
	 * Key of the row to page from, null when the request carried no token. It has no initializer
	 * because decodePageParam sets it during the superclass constructor.
	 */
	protected String cursorKey;

	public CursorDBPagination(PaginationParams params) {
		super(params);
	}
	
	public <T> PaginatedResourceListResult<T> getPaginatedResult(SQLFunction<CursorDBPagination, PreparedStatement> statementData, SQLSupplier<PreparedStatement> statementCount, SQLBiFunction<ResultSet, Integer, List<T>> resultConvertor, Function<T, String> keyExtractor) throws SQLException {
		
		List<T> data = null; 
		
		try (PreparedStatement stmt = statementData.apply(this);
				ResultSet result = stmt.executeQuery();) {
			
			// The converter receives limit, so it decides how many rows to read from the result
			// set.
			data = resultConvertor.apply(result, limit);
			// Backward rows are reversed on a LinkedList copy, so the converter's list is never
			// modified and need not be mutable.
			if (!forward) {
				data = new LinkedList<T>(data);
				Collections.reverse(data);
			}
		};
		
    	PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<>(data);    
		
    	int returnedRows = data.size();
		// Going forward, a previous link exists only when a cursor was given and rows came back.
		// Going backward, it exists only when a full page came back. Example with limit 10: a
		// first forward request returning 10 rows gets a next link but no previous one.
		if ((forward && cursorKey != null && returnedRows > 0)
				|| (!forward && returnedRows >= limit)) {
			T firstRow = data.get(0);
			String firstKey = keyExtractor.apply(firstRow);
			paginatedResult.setPreviousPage(encodePreviousPage(firstKey));
		}
		
		// Going forward, a next link needs a full page, since fewer than limit rows ends the
		// sequence. Going backward, one returned row is enough.
		if ((forward && returnedRows >= limit) || (!forward && returnedRows > 0)) {
			T lastRow = data.get(returnedRows - 1);
			String lastKey = keyExtractor.apply(lastRow);
			paginatedResult.setNextPage(encodeNextPage(lastKey));
		}
		
		setTotal(statementCount, paginatedResult);
			
		return paginatedResult;		
    }

	@Override
	protected void decodePageParam(String page) {
		if (!LangUtil.isEmpty(page)) {
			// page is Base64 of "<F|B>:<cursor key>"
			page = new String(Base64.getDecoder().decode(page));
			// The split is limited to two parts so a key containing ':' stays whole; e.g. "F:a:b"
			// yields the key "a:b".
			String fields[] = page.split(PAGINATION_SEPARATOR, 2);			
			// Any direction letter other than F, compared case-insensitively, means backward.
			forward = PAGINATION_FORWARD.equalsIgnoreCase(fields[0]);
			cursorKey = fields[1];
		}
	}
	
	protected String encodePageParam(String key, boolean forward) {
		String encodedKey = (forward ? PAGINATION_FORWARD : PAGINATION_BACKWARD) + PAGINATION_SEPARATOR + key;
		// getBytes uses the platform default charset, as does the String constructor in
		// decodePageParam.
		encodedKey = Base64.getEncoder().encodeToString(encodedKey.getBytes());
		return encodedKey;
	}
	
	protected String encodeNextPage(String key) {
		return encodePageParam(key, true);
	}
	
	protected String encodePreviousPage(String key) {
		return encodePageParam(key, false);
	}

	public void setCursorKey(String cursorKey) {
		this.cursorKey = cursorKey;
	}
    
    public String getCursorKey() {
        return cursorKey;
    }

}
