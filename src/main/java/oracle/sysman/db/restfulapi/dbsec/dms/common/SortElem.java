/*
 * One sort key for a listing: a column name and a direction. The nested Order enum reads the
 * direction from request text and rejects anything that is not ASC or DESC.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class SortElem {
    private String colName;
    private Order order;

    public SortElem(String colName, Order order) {
        this.colName = colName;
        this.order = order;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public enum Order {
        ASC, DESC;

        public static Order fromString(String str) {
            // Case-insensitive: "desc" gives DESC. A null or unknown string matches nothing and
            // reaches the throw below.
            for (Order order : values()) {
                if (order.name()
                         .equalsIgnoreCase(str)) {
                    return order;
                }
            }

            // The message lists the allowed values as "[ASC, DESC]".
            throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_SORT_ORDER", str,
                            Arrays.toString(values())));
        }
    }
}
