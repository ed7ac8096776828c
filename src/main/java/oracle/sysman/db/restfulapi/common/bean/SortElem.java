/*
 * Holds one sort key, a column name with an ascending or descending Order, both changeable through
 * setters.
 */
package oracle.sysman.db.restfulapi.common.bean;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;

public class SortElem {
    private String colName;
    private Order order;

    public SortElem(final String colName, final Order order) {
        this.colName = colName;
        this.order = order;
    }

    public String getColName() {
        return this.colName;
    }

    public void setColName(final String colName) {
        this.colName = colName;
    }

    public Order getOrder() {
        return this.order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    public enum Order {
        ASC,
        DESC;

        /**
         * Matches ignoring case, so desc and Desc both give DESC. Any other input, null included,
         * throws InvalidParameterException with the INVALID_SORT_ORDER message, filled with the
         * bad value and the allowed list [ASC, DESC].
         */
        public static Order fromString(final String orderString) {
            for (final Order order : Order.values()) {
                if (order.name().equalsIgnoreCase(orderString)) {
                    return order;
                }
            }

            throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("INVALID_SORT_ORDER", orderString, Arrays.toString(Order.values())));
        }
    }
}
