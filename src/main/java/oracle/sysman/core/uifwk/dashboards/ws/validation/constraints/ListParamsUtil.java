package oracle.sysman.core.uifwk.dashboards.ws.validation.constraints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.NotFoundException;

public class ListParamsUtil {

    /**
     * Determine the list slice based on offset, given the token, sortBy, sortOrder, and filters
     * 
     * @param list complete list from the search
     * @param params inputs to list call
     * @param pageToken input encoded page token from the client
     * 
     * @return subset of the original list based on the offset. This will be an
     * empty list if it can't find the token
     */
    public static <T> List<T> applyParamsToList(Class<T> clazz, List<T> list, DashboardsListParams params,
            DashboardsListParamsToken pageToken, Function<T, String> getDisplayName,
            Function<T, Date> getTimeCreated, Function<T, String> getId) {

        // apply the filters
        // Note that we only support one filter apply which is displayName
        String filterName = params.getFilterFieldValue(DashboardsListParams.DISPLAY_NAME);
        // The match is exact and case-sensitive on the display name; a null or empty filter value
        // skips filtering.
        if (filterName != null && !filterName.isEmpty()) {
            list = list.stream()
                    .filter(p -> getDisplayName.apply(p) != null && getDisplayName.apply(p).equals(filterName))
                    .collect(Collectors.toList());
        }

        String doSortOn = params.getSortBy();
        DashboardsListParams.SortOrder doSortOrder = params.getSortOrder();

        // Raw Comparator so one variable can serve both the Date and String keys.
        Comparator comparatorOrder = Comparator.naturalOrder();
        if (DashboardsListParams.SortOrder.DESC.equals(doSortOrder)) {
            comparatorOrder = Comparator.reverseOrder();
        }

        if (DashboardsListParams.TIME_CREATED.equals(doSortOn)) {
            // nullsLast wraps the chosen direction, so entries with null keys stay at the end in
            // both ASC and DESC.
            list.sort(Comparator.comparing(getTimeCreated, Comparator.nullsLast(comparatorOrder)));
        } else if (DashboardsListParams.DISPLAY_NAME.equals(doSortOn)) {
            list.sort(Comparator.comparing(getDisplayName, Comparator.nullsLast(comparatorOrder)));
        }

        // The offset is applied after filtering and sorting, so the token's ids are looked up in
        // the same order the previous page used.
        list = processOffset(list, pageToken, getId);

        return list;
    }

    /**
     * offset the list based on an input token. If the token is null
     * return the original list. Otherwise the list is sliced at the
     * dashboard ids or, failing that, the page offset held in the token.
     *
     * This method could return an empty list if the pageToken is not valid
     * 
     * @param list
     * @param pageToken
     * @param getId function to retrieve the Id from the object T
     * 
     * @return new list offset by token
     */
    public static <T> List<T> processOffset(List<T> list, DashboardsListParamsToken pageToken, Function<T, String> getId) {

        if (pageToken == null) {
            return list;
        }

        // recommend using the next token
        // return list slice after the token
        try {
            // The next id is the first item of the wanted page, so the slice starts on it.
            return findPageListById(list, pageToken.getNextDashboardId(), /* startAtCurrent= */true, getId);
        } catch (NotFoundException e) {
            // if we couldn't locate the next dashboard ID, try the previous one
            // return the list slice at the next token
            try {
                // The previous id was the last item on the prior page, so the slice starts one
                // past it.
                return findPageListById(list, pageToken.getPrevDashboardId(), /* startAtCurrent= */false, getId);
            } catch (NotFoundException e2) {
                // use the offset as a last resort

                int pageOffset = pageToken.getNextPageOffset();
                int pageSize = pageToken.getPageSize();
                // Widened to long so a large offset times the page size cannot overflow int.
                // Example: offset 3, size 100 gives index 300.
                long startIndex = (long) pageOffset * pageSize;
                // The upper bound is the list size, so an index pointing at the last element
                // returns that element and an index past the end returns empty.
                if (startIndex >= 0 && startIndex < list.size()) {
                    return list.stream().skip(startIndex).limit(list.size()).collect(Collectors.toList());
                }

                // something's wrong with the token. Set the list empty
                return new ArrayList<>();
            }
        }
    }

    /**
     * Slice the original list based on start id
     * 
     * @param startAtCurrent
     * 
     * @param originalList original list
     * @param id the id to slice at
     *
     * @return new list offset by id
     * @throws NotFoundException
     */
    public static <T> List<T> findPageListById(List<T> originalList, String id, boolean startAtCurrent,
            Function<T, String> getId) throws NotFoundException {

        // 0 keeps the matched item in the slice and 1 starts just after it.
        int recordOffset = 1;
        if (startAtCurrent) {
            recordOffset = 0;
        }

        if (!StringUtil.isEmpty(id)) {
            for (int i = 0; i < originalList.size(); i++) {

                if (id.equals(getId.apply(originalList.get(i)))) {
                    // return list slice at or after the matched item
                    // skip 1 more when not starting at the matched item
                    if (originalList.size() > i + recordOffset) {
                        // found it! skip to this point in the list and
                        // return the rest of the list
                        return originalList.stream().skip(i + recordOffset).limit(originalList.size())
                                .collect(Collectors.toList());
                    }
                }
            }
        }

        // Also reached when id is null or empty, which makes the caller fall back to the next
        // strategy.
        throw new NotFoundException("Saved Search: " + id);
    }

    /**
     * Construct the dashboard Page Token. It's null if no more data is available
     *
     * @param params search request parameters
     * @param list
     * @param getId function to retrieve the Id from the object T
     * @param nextPageOffset the offset of the next page if a next record exists
     * @return header token or null if there will be no more records
     * @throws IOException IOException
     */
    public static <T> String getHeaderToken(Class<T> clazz, DashboardsListParams params, List<T> list, Function<T, String> getId,
            int nextPageOffset) throws IOException {

        String pageTokenString = null;

        T atLimit = null, postLimit = null;
        // Example: limit 100 reads index 99 as the last row of this page and index 100 as the
        // first row of the next.
        int arrayIndexLimit = params.getLimit() - 1;

        try {
            // we always pass in the atLimit item as the current display at the
            // bottom of each page, and the postLimit item as the next token
            // which is the first item on the next page
            atLimit = list.get(arrayIndexLimit);
            postLimit = list.get(arrayIndexLimit + 1);
        } catch (IndexOutOfBoundsException e) {
        }

        Map<String, String> headers = null;
        // A token is produced only when at least one item lies beyond the current page.
        if (postLimit != null) {
            DashboardsListParamsToken paramsToken = new DashboardsListParamsToken(params, getId.apply(atLimit),
                    getId.apply(postLimit), nextPageOffset);
            pageTokenString = DashboardsListParamsToken.getToken(paramsToken);
        }

        return pageTokenString;

    }

}
