/*
 * Pages database queries by row offset, with tokens holding direction, offset, query params and
 * sort params in Base64. For a backward token the constructors turn its offset into a forward
 * window ending there, so one query using offset and limit serves both directions.
 * getPaginatedResult runs that query, rejects a short backward page and derives both links from
 * offset and limit.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Offset based pagination of database queries.
 */
public class OffsetDBPagination extends AbstractDBPagination
{

    /**
     * SQL fragment with one bind placeholder for the rows to skip; the leading space lets it be
     * appended to a query.
     */
    public static final String OFFSET = " OFFSET ? ROWS";

    private static final Logger logger = Logger.getLogger(OffsetDBPagination.class);

    /**
     * First row of the page; for a backward token it starts as the start of the page the token
     * came from.
     */
    protected long offset;
    
    @Deprecated
    public OffsetDBPagination(final PaginationParams paginationParams)
    {
        super(paginationParams);
        // Both constructors apply the backward shift once, after the superclass constructor
        // completes.
        fixOffsetAndLimit();
    }
    
    public OffsetDBPagination(Map<String, List<String>> allQueryParams)
    {
        super(allQueryParams);
        fixOffsetAndLimit();
    }
    
    private void fixOffsetAndLimit()
    {
        // prepare correct offset and limit for previous page
        if (!this.forward) {
            // Example: offset 30, limit 10 becomes offset 20 for rows 20 to 29; offset 4 with
            // limit 10 becomes limit 4 at offset 0, so no row of the later page repeats; offset 0
            // gives limit 0.
            if (offset < limit) {
                limit = (int) offset;
                offset = 0;
            } else {
                offset -= limit;
            }
        }
    }

    /**
     * Execute result set into data
     * 
     * @param statementData -
     *        function that provides prepared statement for querying resources
     * @param statementCount -
     *        function that provides prepared statement for getting the total count
     * @param resultConvertor -
     *        function that converts result set into list
     * @return paginated result
     * @throws SQLException
     * @deprecated use {@link #getPaginatedResult(SQLFunction, SQLFunction, SQLBiFunction)}.
     */
    @Deprecated
    public <T> PaginatedResourceListResult<T> getPaginatedResult(
            final SQLFunction<OffsetDBPagination, PreparedStatement> statementData,
            final SQLSupplier<PreparedStatement> statementCount,
            final SQLBiFunction<ResultSet, Integer, List<T>> resultConvertor) throws SQLException
    {
        List<T> data;
        try (PreparedStatement stmt = statementData.apply(this); final ResultSet result = stmt.executeQuery()) {
            data = resultConvertor.apply(result, this.getLimit());
        }

        // A backward window ends just before rows already shown, so fewer rows than limit is
        // rejected as an SQLException instead of being returned.
        if (!isForward() && (data.size() < limit)) {
            throw new SQLException("Unexpected end of cursor when fetching data backward");
        }
        PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<T>(data,
                PaginatedResourceListResult.UpdateLinksStrategy.RETAIN_ALL);
        // Null when offset is 0; otherwise a backward token carrying the current start.
        paginatedResult.setPreviousPage(this.encodePreviousPage());
        // A full page gets a next token at offset plus limit, e.g. 20 + 10 = 30; a short forward
        // page is treated as the last. Backward pages always pass this test, having survived the
        // size check.
        if (data.size() == limit) {
            paginatedResult.setNextPage(this.encodeNextPage());
        }

        setTotal(statementCount, paginatedResult);
        return paginatedResult;
    }

    /**
     * Execute result set into data
     * 
     * @param statementData -
     *        function that provides prepared statement for querying resources
     * @param statementCount -
     *        function that provides prepared statement for getting number of
     *        resources
     * @param resultConvertor -
     *        function that converts result set into list
     * @return paginated result
     * @throws SQLException
     */
    public <T> PaginatedResourceListResult<T> getPaginatedResult(
            final SQLFunction<OffsetDBPagination, PreparedStatement> statementData,
            final SQLFunction<OffsetDBPagination, PreparedStatement> statementCount,
            final SQLBiFunction<OffsetDBPagination, ResultSet, List<T>> resultConvertor) throws SQLException
    {

        // The total is computed first and the converter receives this object; the rest follows the
        // deprecated overload.
        PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<T>(
                PaginatedResourceListResult.UpdateLinksStrategy.REMOVE_ALL);

        paginatedResult.setTotal(getTotal(this, statementCount));
        List<T> data;
        try (PreparedStatement stmt = statementData.apply(this); final ResultSet result = stmt.executeQuery()) {
            data = resultConvertor.apply(this, result);
        }

        // Same full-window check for backward pages as in the deprecated overload.
        if (!isForward() && (data.size() < limit)) {
            throw new SQLException("Unexpected end of cursor when fetching data backward");
        }

        paginatedResult.setItems(data);
        paginatedResult.setPreviousPage(this.encodePreviousPage());
        if (data.size() == limit) {
            paginatedResult.setNextPage(this.encodeNextPage());
        }
        return paginatedResult;
    }

    @Override
    protected void decodePageParam(String page) throws IllegalArgumentException
    {
        if (!LangUtil.isEmpty(page)) {
            page = new String(Base64.getDecoder().decode(page));
            // Four fields: direction, offset, query params, sort params; the split limit keeps
            // further '|' in the sort field.
            final String[] fields = page.split("[|]", 4);
            if (fields.length != 4) {
                throw new JobServiceValidationException("Incorrect format of query param page: " + page);
            }
            this.forward = "F".equalsIgnoreCase(fields[0]);
            this.offset = Long.parseLong(fields[1]);
            decodeQueryParams(fields[2]);

            decodeSortParams(fields[3]);
        }
    }

    private String encodePageParam(final boolean forward, final long newOffset)
    {
        final StringBuilder sb = new StringBuilder(forward ? "F" : "B");
        sb.append("|");
        sb.append(newOffset);
        sb.append("|");
        sb.append(encodeQueryParams());

        sb.append("|");
        sb.append(encodeSortParams());
        final String encodedKey = Base64.getEncoder().encodeToString(sb.toString().getBytes());
        return encodedKey;
    }

    private String encodeNextPage()
    {
        // The next page starts right after this one.
        return encodePageParam(true, this.offset + this.limit);
    }

    private String encodePreviousPage()
    {
        // Offset 0 is the first page, which has no previous link; fixOffsetAndLimit shifts the
        // carried start back when the token is decoded.
        return (this.offset > 0) ? encodePageParam(false, this.offset) : null;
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
