package oracle.sysman.db.restfulapi.schema.dbobjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * One page of schema objects: the items, their count, the total number that match, the page
 * tokens before and after, and the links self, prev and next.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DatabaseObjectCollection {
    /**
     * The sort orders that a sort parameter may name.
     */
    public static enum Order {
        ASC,
        DESC
    }

    private final List<DatabaseObjectSummary> items = new ArrayList<DatabaseObjectSummary>();
    private final Map<String, Map<String, String>> links = new HashMap<String, Map<String, String>>();
    private int count;
    private int total;
    private String prevPage;
    private String nextPage;

    public List<DatabaseObjectSummary> getItems() {
        return items;
    }

    public Map<String, Map<String, String>> getLinks() {
        return links;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPrevPage() {
        return prevPage;
    }

    public void setPrevPage(String prevPage) {
        this.prevPage = prevPage;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
