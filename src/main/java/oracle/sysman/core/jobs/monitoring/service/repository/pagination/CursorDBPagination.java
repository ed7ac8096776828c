/*
 * Implements keyset paging, where each page starts after or before a cursor key taken from the
 * edge row of the previous page. The page token is Base64 text of "F" or "B", the URL-encoded
 * cursor key, the encoded filters and the sort string, joined by "|". Both constructors reject any
 * custom sort. getPaginatedResult passes this instance to the caller's statement factory, so the
 * query can read the cursor key, direction and limit. It then reverses the rows of a backward page
 * and builds the previous and next tokens from the first and last items.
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CursorDBPagination extends AbstractDBPagination {

    private static final Logger logger = Logger.getLogger(CursorDBPagination.class);

    /**
     * Key of the edge row named in the page token; null on a first page with no token.
     */
    protected String cursorKey;

    /**
     * The base class has already decoded the sort; here any non-empty sort text makes the request
     * fail.
     */
    @Deprecated
    public CursorDBPagination(PaginationParams paginationParams) {
        super(paginationParams);

        if (paginationParams != null && !LangUtil.isEmpty(paginationParams.getSort())) {
            logger.warning("Custom sort parameters are not supported by Cursor pagination: " + paginationParams.getSort());
            throw new JobServiceValidationException("Custom sort parameters are not supported by this endpoint");
        }
    }

    public CursorDBPagination(Map<String, List<String>> queryParams) {
        super(queryParams);

        // Checked after super, so a sort from the request or from a token's sort field both fail;
        // tokens built here always carry an empty sort field.
        if (!sortParams.isEmpty()) {
            logger.warning("Custom sort parameters are not supported by Cursor pagination");
            throw new JobServiceValidationException("Custom sort parameters are not supported by this endpoint");
        }
    }

    @Deprecated
    public <T> PaginatedResourceListResult<T> getPaginatedResult(SQLFunction<CursorDBPagination, PreparedStatement> statementData,
                    SQLSupplier<PreparedStatement> statementCount, SQLBiFunction<ResultSet, Integer, List<T>> resultConvertor,
                    Function<T, String> keyExtractor) throws SQLException {
        List<T> data;

        try (PreparedStatement stmt = statementData.apply(this);
                ResultSet rs = stmt.executeQuery()) {
            data = resultConvertor.apply(rs, limit);

            // The rows are copied into a new list before reversing, so the converter's own list is
            // left unchanged; data.get(0) is then the first item of the page.
            if (!forward) {
                data = new LinkedList<>(data);
                Collections.reverse(data);
            }
        }

        PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<>(data, PaginatedResourceListResult.UpdateLinksStrategy.RETAIN_ALL);

        int returnedRows = data.size();

        // Forward: a previous link needs a cursor, meaning this is not the first page, and at
        // least one row. Backward: only a full page implies earlier rows. With limit 25, a
        // backward page of 25 rows gets a previous token built from its first key; a page of 10
        // rows gets none.
        if (((forward && (cursorKey != null) && (returnedRows > 0)) || (!forward && returnedRows >= limit))) {
            // Set previous page link
            T firstRecord = data.get(0);

            String firstRecordKey = keyExtractor.apply(firstRecord);

            paginatedResult.setPreviousPage(encodePreviousPage(firstRecordKey));
        }

        // Forward: a full page may have more rows after it. Backward: any row means the later page
        // this one was reached from exists. With limit 25, a forward page of 24 rows gets no next
        // token.
        if ((forward && returnedRows >= limit) || (!forward && returnedRows > 0)) {
            // Set next page link
            T lastRecord = data.get(returnedRows - 1);

            String lastRecordKey = keyExtractor.apply(lastRecord);

            paginatedResult.setNextPage(encodeNextPage(lastRecordKey));
        }

        setTotal(statementCount, paginatedResult);

        return paginatedResult;
    }

    /**
     * Unlike the deprecated version, the total is fetched, or taken from the cache, before the
     * data query, and the converter receives this instance instead of the limit.
     */
    public <T> PaginatedResourceListResult<T> getPaginatedResult(SQLFunction<CursorDBPagination, PreparedStatement> statementData,
                    SQLFunction<CursorDBPagination, PreparedStatement> statementCount, SQLBiFunction<CursorDBPagination, ResultSet, List<T>> resultConvertor,
                    Function<T, String> keyExtractor) throws SQLException {
        PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<>(PaginatedResourceListResult.UpdateLinksStrategy.REMOVE_ALL);

        paginatedResult.setTotal(getTotal(this, statementCount));

        List<T> data;

        try (PreparedStatement stmt = statementData.apply(this);
                ResultSet rs = stmt.executeQuery()) {
            data = resultConvertor.apply(this, rs);

            if (!forward) {
                data = new LinkedList<>(data);
                Collections.reverse(data);
            }
        }

        paginatedResult.setItems(data);

        int returnedRows = data.size();

        if (((forward && (cursorKey != null) && (returnedRows > 0)) || (!forward && returnedRows >= limit))) {
            // Set previous page link
            T firstRecord = data.get(0);

            String firstRecordKey = keyExtractor.apply(firstRecord);

            paginatedResult.setPreviousPage(encodePreviousPage(firstRecordKey));
        }

        if ((forward && returnedRows >= limit) || (!forward && returnedRows > 0)) {
            // Set next page link
            T lastRecord = data.get(returnedRows - 1);

            String lastRecordKey = keyExtractor.apply(lastRecord);

            paginatedResult.setNextPage(encodeNextPage(lastRecordKey));
        }

        return paginatedResult;
    }

    @Override
    protected void decodePageParam(String page) {
        // Base64 decoding throws IllegalArgumentException on malformed input, which the base
        // constructors catch. "F|42||" decodes to forward, cursor "42", no filters and no sort.
        // Any first field other than "F" means backward.
        if (LangUtil.isEmpty(page)) {
            return;
        }

        // Decode from base64
        page = new String(Base64.getDecoder().decode(page));

        // With a positive limit, split keeps trailing empty fields, so empty filter and sort
        // fields still count toward the four.
        String[] data = page.split(AbstractDBPagination.PAGINATION_SEPARATOR_REGEXP, 4);

        if (data.length != 4) {
            throw new JobServiceValidationException("Incorrect format of query param " + AbstractDBPagination.PAGE + ": " + page);
        }

        this.forward = PAGINATION_FORWARD.equalsIgnoreCase(data[0]);

        try {
            this.cursorKey = URLDecoder.decode(data[1], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.warning("Unable to parse encoded query param " + AbstractDBPagination.PAGE + ": " + data[1], e);
            this.cursorKey = data[1];
        }

        // Only a non-empty filter field replaces queryParams; the constructor's loop then adds the
        // limit and total flags on top.
        decodeQueryParams(data[2]);
        decodeSortParams(data[3]);
    }

    /**
     * The key is URL-encoded, so a "|" inside it becomes %7C and cannot add a field. A forward
     * token for key "42" with no filters or sort is "F|42||" before Base64.
     */
    private String encodePageParam(boolean forward, String key) {
        StringBuilder strBuilder = new StringBuilder(forward ? AbstractDBPagination.PAGINATION_FORWARD : AbstractDBPagination.PAGINATION_BACKWARD);

        strBuilder.append(AbstractDBPagination.PAGINATION_SEPARATOR);

        try {
            strBuilder.append(URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.warning("Unable to encode query param " + AbstractDBPagination.PAGE + ": " + key, e);
            strBuilder.append(key);
        }

        strBuilder.append(AbstractDBPagination.PAGINATION_SEPARATOR);
        strBuilder.append(encodeQueryParams());
        strBuilder.append(AbstractDBPagination.PAGINATION_SEPARATOR);
        strBuilder.append(encodeSortParams());

        // Now encode in base64
        String pageContent = Base64.getEncoder().encodeToString(strBuilder.toString().getBytes());

        return pageContent;
    }

    protected String encodeNextPage(String lastKey) {
        return encodePageParam(true, lastKey);
    }

    protected String encodePreviousPage(String firstKey) {
        return encodePageParam(false, firstKey);
    }

    public void setCursorKey(String cursorKey) {
        this.cursorKey = cursorKey;
    }

    public String getCursorKey() {
        return this.cursorKey;
    }
}
