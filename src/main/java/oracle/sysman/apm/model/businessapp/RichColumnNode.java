/*
 * Pairs a key, a sort order and a metric index with an ADF RichColumn so that columns can be put
 * in order. compareTo sorts by sortOrder ascending and breaks ties by key, while equals looks at
 * keys only. The no-argument constructor creates an empty key and a new RichColumn, but the String
 * constructor leaves richColumn null.
 */
package oracle.sysman.apm.model.businessapp;

import oracle.adf.view.rich.component.rich.data.RichColumn;

public class RichColumnNode implements Comparable {
    private int metricIndex;
    private String key;
    private int sortOrder;
    private RichColumn richColumn;

    public RichColumnNode() {
        this("");

        richColumn = new RichColumn();
    }

    public RichColumn getRichColumn() {
        return richColumn;
    }

    public RichColumnNode(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(Object object) {
        RichColumnNode node = (RichColumnNode) object;

        // For example, orders 2 and 2 fall back to the keys, so "a" sorts before "b", while orders
        // 1 and 3 give -1 whatever the keys are.
        if (sortOrder == node.sortOrder)
            return getKey().compareTo(node.getKey());

        if (sortOrder > node.sortOrder) {
            return 1;
        }

        if (sortOrder < node.sortOrder) {
            return -1;
        }

        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof RichColumnNode) {
            RichColumnNode node = (RichColumnNode) object;

            // Only the key counts; sortOrder, metricIndex and the column play no part.
            return getKey().equals(node.getKey());
        }

        return false;
    }

    /**
     * Casts both arguments, so a non-node throws ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        RichColumnNode rcn1 = (RichColumnNode) o1;
        RichColumnNode rcn2 = (RichColumnNode) o2;

        return rcn1.compareTo(rcn2);
    }

    @Override
    public String toString() {
        return key.toString();
    }

    public void setMetricIndex(int metricIndex) {
        this.metricIndex = metricIndex;
    }

    public int getMetricIndex() {
        return metricIndex;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
