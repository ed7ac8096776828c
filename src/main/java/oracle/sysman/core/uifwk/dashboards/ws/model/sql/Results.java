package oracle.sysman.core.uifwk.dashboards.ws.model.sql;

import java.util.List;

/**
 * One page of rows that a data access object read: the rows, their number, the number of rows
 * in all pages and whether more pages follow.
 */
public class Results<T> {
    private List<T> items;
    private int count;
    private int totalResults;
    private boolean hasMore;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
