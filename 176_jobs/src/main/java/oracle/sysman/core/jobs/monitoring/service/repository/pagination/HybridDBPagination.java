package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Hybrid mode pagination implementation. This implementation is compatible with classic offset 
 * pagination and key-based pagination. When the OFFSET and KEY are known at the beginning of processing, 
 * this pagination queries the DB using OFFSET pagination. When the OFFSET is unknown, like when
 * the only information provided is the last KEY, this pagination queries the DB using key-based pagination.
 */
public class HybridDBPagination extends AbstractDBPagination
{
	protected PaginationParams initialParams;
	protected long offset;
	protected String cursorKey;
	
	public HybridDBPagination(PaginationParams paginationParams)
	{
		super(paginationParams);
		this.initialParams = paginationParams;
	}
	
	/**
	 * Returns an empty result for a non-positive limit without touching the database. Callbacks
	 * see this object, so the statement builder must read offset, limit, forward and cursorKey
	 * from it at call time; those fields change during the call.
	 */
	public <T> PaginatedResourceListResult<T> getPaginatedResult(
			  SQLFunction<HybridDBPagination, PreparedStatement> statementData,
			  SQLSupplier<PreparedStatement> statementCount
			, SQLBiFunction<ResultSet, Integer, List<T>> resultConvertor
			, Function<T, String> keyExtractor
			) throws SQLException
	{
		if (this.limit <= 0)
			return new PaginatedResourceListResult<>(Collections.emptyList());
		
		LinkedList<T> data = new LinkedList<>();
		PaginatedResourceListResult<T> paginatedResult = null;
		
		if (forward)
		{
			// forward mode, we need to request an extra item to check 
			// if there is at least one more item after the current page.
			// If that's not the case, we reached the end of the list
			// we used the decoded limit without the extra item to build the cursor
			this.limit++;
			
			try (
					PreparedStatement stmt = statementData.apply(this);
					ResultSet result = stmt.executeQuery();
				)
			{
				data.addAll(resultConvertor.apply(result, this.limit));
			}
			
			// Extract the extra row from the result
			T nextRow = null;
			int dataSize = data.size();
			// A full page plus one means more rows follow; the extra row only seeds the next
			// cursor and is never returned.
			if (dataSize == this.limit)
				nextRow = data.removeLast();

			paginatedResult = new PaginatedResourceListResult<>(data);

			// Build the next cursor from the extra row
			this.limit--;
			if (nextRow != null)
			{
				String nextKey = keyExtractor.apply(nextRow);
				long nextOffset = 0;
				
				// Calculate potential offset
				String firstKey = keyExtractor.apply(data.getFirst());
				// The next offset counts how many trailing rows share the next key, so the next
				// query can skip them after seeking to that key. Example: the page ends with keys
				// b, c, c and the next row is c, so the offset is 2.
				if (!nextKey.equals(firstKey))
				{
					// The loop stops at the first differing key; because the first key differs, it
					// always ends inside the page.
					for (Iterator<T> iterator = data.descendingIterator(); iterator.hasNext(); nextOffset++)
					{
						String actualKey = keyExtractor.apply(iterator.next());
						if (!nextKey.equals(actualKey))
							break;
					}
				}
				else
				{
					// Cursor reached the limit which is the beginning of current page
					// next offset equals the offset of the current page plus the current expected limit
					// we don't need to compute it, we already know!
					nextOffset = this.offset + this.limit;
				}
				
				paginatedResult.setNextPage(this.encodeNextPage(nextOffset, nextKey));
			}
			
			/* The previous cursor stays unchanged in forward mode */
			if (this.cursorKey != null)
				paginatedResult.setPreviousPage(this.encodePreviousPage(this.offset, this.cursorKey));
		}
		else
		{
			// Backward mode, forward offset is set at last page offset (total)
			String previousKey = null;
			long previousOffset = 0;
			String nextKey = this.cursorKey;
			long nextOffset = this.offset;
			
			// here we need to fetch the previous data
			// we can go back until previous is found
			// keep in mind that previous can return less items than the limit (two cursors at least but more probably)
			
			/* Algorithm to avoid SQL requests when not needed even in backward mode
			 */
			
			// Number of items remaining until the initial query limit
			int remaining = this.limit;
			
			// There is (at least) two cursors in the way (initial cursor and the previous cursor of the page)
			// So if offset is less than limit we know that the first cursor is already reached
			// So we can avoid a bunch of SQL requests if this is the case
			// meaning offset > limit, we need at least two SQL requests
			if (this.offset > 0)
			{
				// first SQL request will be required (at least)
				// we are going forward and returning the remaining limit until the initial cursor is reached
				// we can keep the limit and compute the destination
				this.forward = true;
				
				// Example: offset 25 and limit 10 give offset 15, limit 10. Offset 4 and limit 10
				// give offset 0, limit 4, and the remaining 6 rows come from the backward query.
				if (this.offset > this.limit)
				{
					// offset is greater than limit
					// we don't reach initial cursor and we don't have previous cursor
					// we need to request the db in forward mode
					this.offset -= this.limit;
				}
				else
				{
					// offset is not greater than limit
					// we stop at initial cursor
					this.limit = (int) this.offset;
					this.offset = 0;
				}
				
				try (
						PreparedStatement stmt = statementData.apply(this);
						ResultSet result = stmt.executeQuery();
					)
				{
					data.addAll(resultConvertor.apply(result, this.limit));
				}
				
				// Fewer rows than asked leaves a positive remaining count, which triggers the
				// backward query.
				remaining -= data.size();
			}

			if (remaining > 0)
			{
				// Second SQL request is required so initial cursor offset is not reached in forward mode
				// second request consists of using backward mode
				this.forward = false;
				
				// Offset is reset to the beginning
				this.offset = 0;
				// limit is now the remaining items to reach the previous item
				this.limit = remaining;
				
				// we ask for a additional previous cursor that can be fetched in this backward mode
				try (
						PreparedStatement stmt = statementData.apply(this);
						ResultSet result = stmt.executeQuery();
					)
				{
					// here we can have less items than the limit if the end of list is reached
					List<T> backwardData = resultConvertor.apply(result, this.limit);
					int backwardSize = backwardData.size();

					// first check that there is at least one item returned
					if (backwardSize > 0)
					{
						// The converter may return more rows than the limit. The first "remaining"
						// rows, prepended one by one, go before the forward rows; the last row
						// becomes the previous key, and the leftover count becomes its offset.
						if (backwardSize > remaining)
						{
							// more elements than requested (limit and offset included in SQL query)
							// previous offset is the number of extra items we need to skip
							backwardData.subList(0, remaining).stream()
									.forEach(data::addFirst);
							previousKey = keyExtractor.apply(backwardData.get(backwardSize-1));
							previousOffset = backwardSize - remaining;
						}
						else
						{
							// that means request did return less than limit items so either the offset request returns past the end of list, or
							// there is not enough item before initial cursor, or .. none of the three cases, just a matching number of items which is good!
							// offset may not be used so no need to compare the two values in this case
							backwardData.stream()
								.forEach(data::addFirst);
							
							// Fewer rows than requested means the start of the list was reached,
							// so no previous cursor is produced.
							if (backwardSize == remaining)
							{
								// we may have a previous cursor, unless the first item previous the cursor on the entity is returned
								previousKey = keyExtractor.apply(backwardData.get(backwardSize-1));
								
								// offset is either the first offset int the entity, either invalid (result set empty because page does not exist)
								// in this last case we still may want to see the first page of the entity so we set it to 0
								previousOffset = 0;
							}
							else
							{
								// There is no more previous element available.
								previousKey = null;
							}
						}
					}
				}
			}
			else
			{
				// stopping at initial cursor, only the initial cursor (if there is one set)
				// must stay in forward mode
				previousKey = this.cursorKey;
				// The offset is 0 here only if the forward branch ran; reaching this branch means
				// remaining is 0, which needs offset > 0.
				previousOffset = this.offset;
			}
			
			paginatedResult = new PaginatedResourceListResult<>(data);
			
			// now building previous and next cursor
			paginatedResult.setPreviousPage(this.encodePreviousPage(previousOffset, previousKey));
			paginatedResult.setNextPage(this.encodeNextPage(nextOffset, nextKey));
		}
		
		// The count query runs last, after the cursors are built, for every non-empty limit.
		this.setTotal(statementCount, paginatedResult);
		
		return paginatedResult;
	}
	
	@Override
	protected void decodePageParam(String page)
			throws IllegalArgumentException
	{
		if (!LangUtil.isEmpty(page))
		{
			// Uses the platform default charset, matching encodePageParam. A token without ':'
			// throws ArrayIndexOutOfBoundsException, and a bad number throws
			// NumberFormatException.
			page = new String(Base64.getDecoder().decode(page));
			
			// we limit the splitting to the first 3 elements of the cursor so that the last elements may contains the sub-character.
			String[] fields = page.split(":",3);
			
			// Any first field other than "F" (case-insensitive) means backward.
			this.forward = "F".equalsIgnoreCase(fields[0]);
			this.offset = Long.parseLong(fields[1]);
			this.cursorKey = fields[2];
		}
	}
	
	/**
	 * Token format: "F|B:offset:key", Base64-encoded. The key is last, so it may contain ':'.
	 */
	private String encodePageParam(long newOffset, String key, boolean forward)
	{
		String encodedKey = (forward ? "F" : "B") + ":" + newOffset + ":" + key;
		encodedKey = Base64.getEncoder().encodeToString(encodedKey.getBytes());
		
		return encodedKey;
	}
	
	private String encodeNextPage(long offset, String key)
	{
		// A null key means no page, so no token is produced.
		return key != null ? this.encodePageParam(offset, key, true) : null;
	}
	
	private String encodePreviousPage(long offset, String key)
	{
		return key != null ? this.encodePageParam(offset, key, false) : null;
	}
	
	public void setCursorKey(String cursorKey)
	{
		this.cursorKey = cursorKey;
	}
	
	public String getCursorKey()
	{
		return this.cursorKey;
	}
	
	public void setOffset(long offset)
	{
		this.offset = offset;
	}
	
	public long getOffset()
	{
		return this.offset;
	}
}
