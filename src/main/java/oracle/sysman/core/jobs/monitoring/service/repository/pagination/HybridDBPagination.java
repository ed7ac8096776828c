/*
 * Pages through query results ordered only by a cursor key where several rows may share one key,
 * so each page token holds the key plus an offset counting rows of that key to pass over. Both
 * getPaginatedResult overloads rewrite the inherited forward and limit fields and the offset
 * before each call to the statement builder, which receives this object, so those fields must
 * describe the wanted query at every call. A backward request runs up to two queries, a forward
 * read of skipped same-key rows and a backward read before the key, merged into one page. Tokens
 * are Base64 text of direction, URL-encoded key, offset, query params and sort params joined by
 * '|'.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used for pagination of queries ordered by a cursor key.
 * Custom sort parameters are not supported; items are sorted only by the cursor key.
 * <p>
 * It supports a combination of cursor and offset pagination: the page parameter holds
 * the cursor key together with an offset of rows sharing that key.
 */
public class HybridDBPagination extends AbstractDBPagination
{
    private static final Logger logger = Logger.getLogger(HybridDBPagination.class);

    /**
     * Count of rows whose key equals cursorKey that the token positions past; 0 without a token or
     * when a page boundary falls between two keys.
     */
    protected long offset;
    /**
     * Boundary key from the decoded token; null on the first page, which leaves forward pages
     * without a previous link.
     */
    protected String cursorKey;

    @Deprecated
    public HybridDBPagination(final PaginationParams paginationParams)
    {
        super(paginationParams);
        // Ordering is fixed to the cursor key, so any sort parameter is refused; a null params
        // object passes this check.
        if (paginationParams != null && !LangUtil.isEmpty(paginationParams.getSort())) {
            logger.warning("Custom sort parameters are not supported by Hybrid pagination: " + paginationParams.getSort());
            throw new JobServiceValidationException("Custom sort parameters are not supported by this endpoint");
        }
    }

    public HybridDBPagination(Map<String, List<String>> allQueryParams)
    {
        super(allQueryParams);
        // Same refusal as the deprecated constructor, applied to sort parameters parsed from the
        // query map.
        if (!sortParams.isEmpty()) {
            logger.warning("Custom sort parameters are not supported by Hybrid pagination");
            throw new JobServiceValidationException("Custom sort parameters are not supported by this endpoint");
        }
    }

    /**
     * Execute result set into data
     * 
     * @param statementData -
     *        function that provides prepared statement for querying items
     * @param statementCount -
     *        function that provides prepared statement for getting the total count
     * @param resultConvertor -
     *        function that converts result set into list
     * @param keyExtractor -
     *        function that gets the primary key from the item
     * @return paginated result
     * @throws SQLException
     * @deprecated use {@link #getPaginatedResult(SQLFunction, SQLFunction, SQLBiFunction, Function)}.
     */
    @Deprecated
    public <T> PaginatedResourceListResult<T> getPaginatedResult(
            final SQLFunction<HybridDBPagination, PreparedStatement> statementData,
            final SQLSupplier<PreparedStatement> statementCount,
            final SQLBiFunction<ResultSet, Integer, List<T>> resultConvertor,
            final Function<T, String> keyExtractor) throws SQLException
    {
        // With a zero or negative limit no query runs, not even the count, and the page carries no
        // links.
        if (limit <= 0) {
            // no rows requested
            return new PaginatedResourceListResult<T>(Collections.<T> emptyList(),
                    PaginatedResourceListResult.UpdateLinksStrategy.RETAIN_ALL);
        }
        LinkedList<T> data = new LinkedList<>();
        PaginatedResourceListResult<T> paginatedResult = null;
        if (forward) {
            // Example: limit 10 asks for 11 rows; an 11th row proves a next page exists without a
            // second query.
            limit++; // we want to know whether there are some more data
            try (PreparedStatement stmt = statementData.apply(this); final ResultSet result = stmt.executeQuery()) {
                data.addAll(resultConvertor.apply(result, limit));
            }
            T nextRow = null;
            int dataSize = data.size();
            if (dataSize == limit) {
                // The extra row leaves the page, but its key seeds the next token.
                nextRow = data.removeLast();
            }
            paginatedResult = new PaginatedResourceListResult<T>(data,
                    PaginatedResourceListResult.UpdateLinksStrategy.RETAIN_ALL);
            // Restores the requested size, which the offset arithmetic below relies on.
            limit--;

            if (nextRow != null) {
                final String nextKey = keyExtractor.apply(nextRow);
                long nextOffset = 0;

                // Here data holds exactly limit rows, at least one. If the first row already has
                // the next key, every row shares it and the offset carries on: incoming offset 3
                // plus limit 10 gives 13. Otherwise only trailing rows with that key count: keys
                // A, B, C, C followed by C give 2.
                final String firstKey = keyExtractor.apply(data.getFirst());
                if (!nextKey.equals(firstKey)) {
                    final Iterator<T> iterator = data.descendingIterator();
                    while (iterator.hasNext()) {
                        final String actualKey = keyExtractor.apply(iterator.next());
                        if (!nextKey.equals(actualKey)) {
                            break;
                        }
                        nextOffset++;
                    }
                } else {
                    nextOffset = offset + limit;
                }
                paginatedResult.setNextPage(encodeNextPage(nextKey, nextOffset));
            }
            if (this.cursorKey != null) {
                // The previous link steps back from the same cursor and offset that produced this
                // page; the first page has none.
                paginatedResult.setPreviousPage(encodePreviousPage(this.cursorKey, this.offset));
            }
        } else {
            String previousKey = null;
            long previousOffset = 0;

            // Captured before offset and limit are rewritten below, so the next link leads back to
            // the page the request came from.
            String nextKey = this.cursorKey;
            long nextOffset = this.offset;
            int remaining = limit;
            // Same-key rows the token skipped are read first by a forward query over at most limit
            // of them: offset 15, limit 10 reads 10 rows from offset 5; offset 3 reads 3 rows from
            // offset 0.
            if (offset > 0) {
                forward = true;
                if (offset > limit) {
                    offset -= limit;
                } else {
                    limit = (int) offset;
                    offset = 0;
                }
                try (PreparedStatement stmt = statementData.apply(this);
                        final ResultSet result = stmt.executeQuery()) {
                    data.addAll(resultConvertor.apply(result, limit));
                }
                // Slots left for rows with keys before the cursor.
                remaining = remaining - data.size();
            }
            // Remaining slots come from a backward query from offset 0; prepending its rows one by
            // one reverses them into the page's forward order ahead of the same-key rows.
            if (remaining > 0) {
                forward = false;
                offset = 0;
                limit = remaining;
                List<T> backwardData;
                try (PreparedStatement stmt = statementData.apply(this);
                        final ResultSet result = stmt.executeQuery()) {
                    backwardData = resultConvertor.apply(result, limit);
                }
                int backwardSize = backwardData.size();
                if (backwardSize > 0) {
                    // If the converter returned more rows than asked for, only the first remaining
                    // are shown and the previous token points at the last returned row with offset
                    // backwardSize minus remaining: 6 rows for 5 slots give offset 1.
                    if (backwardSize > remaining) {
                        backwardData.subList(0, remaining).stream().forEach(data::addFirst);
                        previousKey = keyExtractor.apply(backwardData.get(backwardSize - 1));
                        previousOffset = backwardSize - remaining;
                    } else {
                        backwardData.stream().forEach(data::addFirst);
                        // Exactly filling the slots makes the farthest row the next previous
                        // cursor with offset 0; fewer rows means the start was reached, so no
                        // previous link is set.
                        if (backwardSize == remaining) {
                            previousKey = keyExtractor.apply(backwardData.get(backwardSize - 1));
                            previousOffset = 0;
                        } else {
                            previousKey = null;
                        }
                    }
                }
            } else {
                // Same-key rows filled the page, so the previous token keeps the key with the
                // offset already reduced above, e.g. 15 becomes 5.
                previousKey = this.cursorKey;
                previousOffset = this.offset;
            }

            paginatedResult = new PaginatedResourceListResult<T>(data,
                    PaginatedResourceListResult.UpdateLinksStrategy.RETAIN_ALL);
            // A null previousKey yields a null link.
            paginatedResult.setPreviousPage(encodePreviousPage(previousKey, previousOffset));
            paginatedResult.setNextPage(encodeNextPage(nextKey, nextOffset));
        }

        setTotal(statementCount, paginatedResult);

        return paginatedResult;
    }

    /**
     * Execute result set into data
     * 
     * @param statementData -
     *        function that provides prepared statement for querying items
     * @param statementCount -
     *        function that provides prepared statement for getting the total count
     * @param resultConvertor -
     *        function that converts result set into list
     * @param keyExtractor -
     *        function that gets the primary key from the item
     * @return paginated result
     * @throws SQLException
     */
    public <T> PaginatedResourceListResult<T> getPaginatedResult(
            final SQLFunction<HybridDBPagination, PreparedStatement> statementData,
            final SQLFunction<HybridDBPagination, PreparedStatement> statementCount,
            final SQLBiFunction<HybridDBPagination, ResultSet, List<T>> resultConvertor,
            final Function<T, String> keyExtractor) throws SQLException
    {

        // Unlike the deprecated overload, the result starts empty with REMOVE_ALL links, the total
        // comes first, and the converter receives this object instead of a row count.
        PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<T>(
                PaginatedResourceListResult.UpdateLinksStrategy.REMOVE_ALL);

        // Runs before the limit check, so a zero-limit request still gets its total.
        paginatedResult.setTotal(getTotal(this, statementCount));

        if (limit <= 0) {
            // no rows requested
            return paginatedResult;
        }

        LinkedList<T> data = new LinkedList<>();

        if (forward) {
            // The converter gets this object while limit holds the incremented value.
            limit++; // we want to know whether there are some more data
            try (PreparedStatement stmt = statementData.apply(this); final ResultSet result = stmt.executeQuery()) {
                data.addAll(resultConvertor.apply(this, result));
            }
            T nextRow = null;
            final int dataSize = data.size();
            if (dataSize == limit) {
                nextRow = data.removeLast();
            }
            paginatedResult.setItems(data);
            limit--;

            if (nextRow != null) {
                final String nextKey = keyExtractor.apply(nextRow);
                long nextOffset = 0;

                final String firstKey = keyExtractor.apply(data.getFirst());
                // Same offset carry-over as the deprecated overload: 13 for incoming offset 3 and
                // a page of 10 sharing the next key, otherwise the count of trailing rows equal to
                // it.
                if (!nextKey.equals(firstKey)) {
                    final Iterator<T> iterator = data.descendingIterator();
                    while (iterator.hasNext()) {
                        final String actualKey = keyExtractor.apply(iterator.next());
                        if (!nextKey.equals(actualKey)) {
                            break;
                        }
                        nextOffset++;
                    }
                } else {
                    nextOffset = offset + limit;
                }
                paginatedResult.setNextPage(encodeNextPage(nextKey, nextOffset));
            }
            if (this.cursorKey != null) {
                paginatedResult.setPreviousPage(encodePreviousPage(this.cursorKey, this.offset));
            }
        } else {
            String previousKey = null;
            long previousOffset = 0;

            final String nextKey = this.cursorKey;
            final long nextOffset = this.offset;
            int remaining = limit;
            // Backward merge mirrors the deprecated overload: skipped same-key rows read forward,
            // then earlier rows read backward and prepended.
            if (offset > 0) {
                forward = true;
                if (offset > limit) {
                    offset -= limit;
                } else {
                    limit = (int) offset;
                    offset = 0;
                }
                try (PreparedStatement stmt = statementData.apply(this);
                        final ResultSet result = stmt.executeQuery()) {
                    data.addAll(resultConvertor.apply(this, result));
                }
                remaining = remaining - data.size();
            }
            if (remaining > 0) {
                forward = false;
                offset = 0;
                limit = remaining;
                List<T> backwardData;
                try (PreparedStatement stmt = statementData.apply(this);
                        final ResultSet result = stmt.executeQuery()) {
                    backwardData = resultConvertor.apply(this, result);
                }
                final int backwardSize = backwardData.size();
                if (backwardSize > 0) {
                    if (backwardSize > remaining) {
                        backwardData.subList(0, remaining).stream().forEach(data::addFirst);
                        previousKey = keyExtractor.apply(backwardData.get(backwardSize - 1));
                        previousOffset = backwardSize - remaining;
                    } else {
                        backwardData.stream().forEach(data::addFirst);
                        if (backwardSize == remaining) {
                            previousKey = keyExtractor.apply(backwardData.get(backwardSize - 1));
                            previousOffset = 0;
                        } else {
                            previousKey = null;
                        }
                    }
                }
            } else {
                previousKey = this.cursorKey;
                previousOffset = this.offset;
            }
            // Items are set only after both reads, so the page holds the prepended earlier rows
            // followed by the same-key rows.
            paginatedResult.setItems(data);
            paginatedResult.setPreviousPage(encodePreviousPage(previousKey, previousOffset));
            paginatedResult.setNextPage(encodeNextPage(nextKey, nextOffset));

        }
        return paginatedResult;
    }

    @Override
    protected void decodePageParam(String page) throws IllegalArgumentException
    {
        // The decoded text splits into at most 5 fields so any further '|' stays in the sort
        // field; fewer fields are refused. Bad Base64 or a non-numeric offset throws
        // IllegalArgumentException or its subclass NumberFormatException.
        if (!LangUtil.isEmpty(page)) {
            page = new String(Base64.getDecoder().decode(page));
            final String[] fields = page.split("[|]", 5);
            if (fields.length != 5) {
                throw new JobServiceValidationException("Incorrect format of query param page: " + page);
            }
            // Any flag other than F, ignoring case, means backward.
            this.forward = "F".equalsIgnoreCase(fields[0]);
            try {
                this.cursorKey = URLDecoder.decode(fields[1], "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                logger.warning("Unable to parse encoded query param page: " + fields[1], ex);
                this.cursorKey = fields[1];
            }
            this.offset = Long.parseLong(fields[2]);
            decodeQueryParams(fields[3]);

            decodeSortParams(fields[4]);
        }
    }

    /**
     * Inverse of decodePageParam; URL-encoding the key keeps a '|' inside it from shifting fields,
     * as 'a|b' is written 'a%7Cb'.
     */
    private String encodePageParam(final boolean forward, final String key, final long newOffset)
    {
        final StringBuilder sb = new StringBuilder(forward ? "F" : "B");
        sb.append("|");
        try {
            sb.append(URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            logger.warning("Unable to encode query param page: " + key, ex);
            sb.append(key);
        }
        sb.append("|");
        sb.append(newOffset);
        sb.append("|");
        sb.append(encodeQueryParams());
        sb.append("|");
        sb.append(encodeSortParams());
        // getBytes here and new String in the decoder both use the platform default charset, so
        // tokens round-trip on the same JVM.
        final String encodedKey = Base64.getEncoder().encodeToString(sb.toString().getBytes());
        return encodedKey;
    }

    private String encodeNextPage(final String key, final long offset)
    {
        // A null key means no link, so the result can be passed straight to the page setter.
        return key != null ? encodePageParam(true, key, offset) : null;
    }

    private String encodePreviousPage(final String key, final long offset)
    {
        return key != null ? encodePageParam(false, key, offset) : null;
    }

    /**
     * Sets the cursor directly instead of through a page token.
     */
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
