package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.List;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class used to decode a page param and provide offset and fetch parameters.
 * When paginating repository results with this implementation, if user request
 * a previous page, this implementation is using a request offset reduced to limit
 * in order to guarantee the request when elements returned in previous page when using pageParameter
 * offset is less than limit preceding the next page.
 * For accurate previous page the user should use key-based cursor pagination
 */
public class OffsetDBPagination extends AbstractDBPagination
{
	public static final String OFFSET = " OFFSET ? ROWS";
	
	private static final Logger logger = Logger.getLogger(OffsetDBPagination.class);
	
	protected long offset;

	public OffsetDBPagination(PaginationParams params)
	{
		super(params);
		
		// Optimization adjust offset and limit if we are getting previous page
		if (!this.forward)
		{
			// Example: offset 25 and limit 10 give offset 15. Offset 4 and limit 10 give offset 0
			// and limit 4, so the previous page is never shorter than the rows before it.
			if (this.offset < this.limit)
			{
				this.limit = (int) this.offset;
				this.offset = 0;
			}
			else
			{
				this.offset -= this.limit;
			}
		}
	}
	
	public <T> PaginatedResourceListResult<T> getPaginatedResult(
			SQLFunction<OffsetDBPagination, PreparedStatement> statementData,
			SQLSupplier<PreparedStatement> statementCount,
			SQLBiFunction<ResultSet, Integer, List<T>> resultConvertor)
					throws SQLException
	{
		List<T> data;
		try (
				PreparedStatement stmt = statementData.apply(this);
				ResultSet result = stmt.executeQuery();
			)
		{
			data = resultConvertor.apply(result, this.getLimit());
		}
		
		// In backward mode, a short result means the decoded offset was past the real rows, so
		// this throws instead of returning a partial page.
		if (!this.isForward() && data.size() < this.limit)
		{
			// Check if offset is valid!
			throw new SQLException("Unexpected end of cursor when fetching data backward");
		}
		
		PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<>(data);
		
		// Previous page is available whenever the offset is positive
		paginatedResult.setPreviousPage(this.encodePreviousPage());
		
		// A full page is assumed to have more rows, so an exact final page still gets a next
		// cursor, which will come back empty.
		if (data.size() == this.limit)
			paginatedResult.setNextPage(this.encodeNextPage());
		
		this.setTotal(statementCount, paginatedResult);
		
		return paginatedResult;
	}
	
	@Override
	protected void decodePageParam(String page)
			throws IllegalArgumentException
	{
		if (!LangUtil.isEmpty(page))
		{
			page = new String(Base64.getDecoder().decode(page));
			
			// Only the first two fields are read; a token with fewer than two throws
			// ArrayIndexOutOfBoundsException.
			String[] fields = page.split(":");
			
			this.forward = "F".equalsIgnoreCase(fields[0]);
			this.offset = Long.parseLong(fields[1]);
		}
	}
	
	private String encodeOffsetParam(long newOffset, boolean forward)
	{
		String encodedOffset = (forward ? "F" : "B") + ":" + newOffset;
		encodedOffset = Base64.getEncoder().encodeToString(encodedOffset.getBytes());
		
		return encodedOffset;
	}
	
	private String encodeNextPage()
	{
		// Example: offset 20 and limit 10 give "F:30".
		return this.encodeOffsetParam((this.offset + this.limit), true);
	}
	
	private String encodePreviousPage()
	{
		// The token carries this page's offset, and the constructor subtracts the limit when it is
		// decoded.
		if (this.offset > 0)
			return this.encodeOffsetParam(this.offset, false);
		
		return null;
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
