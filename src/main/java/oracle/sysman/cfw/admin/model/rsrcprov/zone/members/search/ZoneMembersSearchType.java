/*
 * Turns a search property, operator and raw value into a ZoneMembersFilter, with one constant per
 * value type, each holding its own read-only set of allowed operators. STRING treats IN and
 * NOT_IN, and NUMBER treats NUMERIC_BETWEEN, as list operators that need a List value; every other
 * operator gets the value as a String. ZoneMembersSearchProperty.getFilter delegates here through
 * its own search type, so the three properties shown all reach NUMBER.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.search;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Enum containing the search type supported by ZoneMembers
 */
public enum ZoneMembersSearchType {

    /**
     * Search the property value based on string
     *
     */
    STRING() {


        /**
         * All the search operator which are supported for STRING search type
         */
        private Set<ZoneMembersSearchOperator> m_applicableSearchOperator;

        {
            // Each constant body is an anonymous subclass, so this instance initializer runs once
            // when the constant is created during enum class initialization.
            Set<ZoneMembersSearchOperator> searchOperators = null;
            searchOperators = new HashSet<ZoneMembersSearchOperator>();

            // String attribute on which various operations which can be performed
            searchOperators.add(ZoneMembersSearchOperator.EQUALS);
            searchOperators.add(ZoneMembersSearchOperator.NOT_EQUALS);
            searchOperators.add(ZoneMembersSearchOperator.IN);
            searchOperators.add(ZoneMembersSearchOperator.NOT_IN);

            // The unmodifiable view stops callers of getApplicableSearchOperators from changing
            // the set; new operators must be added in this initializer.
            m_applicableSearchOperator = Collections.unmodifiableSet(searchOperators);
        }

        @Override
        public Set<ZoneMembersSearchOperator> getApplicableSearchOperators() {

            return m_applicableSearchOperator;
        }

        // These String and List overloads are private to the constant body; the public Object
        // version chooses one by the operator and by the value's runtime type.
        private ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                            ZoneMembersSearchOperator searchOperator, String value) {

            return new ZoneMembersFilter(searchProperty, searchOperator, value);

        }

        private ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                            ZoneMembersSearchOperator searchOperator, List<String> value) {
            return new ZoneMembersFilter(searchProperty, searchOperator, value);

        }

        @Override
        public ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                           ZoneMembersSearchOperator searchOperator, Object value) {
            ZoneMembersFilter filter = null;
            // A null operator throws NullPointerException here. For IN or NOT_IN, a value that is
            // not a List leaves filter null, so the caller receives null instead of an exception.
            if (searchOperator.equals(ZoneMembersSearchOperator.NOT_IN) ||
                    searchOperator.equals(ZoneMembersSearchOperator.IN)) {
                if (value instanceof List) {
                    // The cast is unchecked; the list's element types are not verified here.
                    List<String> valueList = (List<String>)value;
                    filter = getFilter(searchProperty, searchOperator, valueList);
                }
            } else {
                String strValue = null;
                if (value instanceof String) {
                    strValue = (String)value;
                } else {
                    // Non-String values are stored as their toString text, for example Integer 5
                    // becomes "5"; a null value reaches this call and throws NullPointerException.
                    strValue = value.toString();
                }
                filter = getFilter(searchProperty, searchOperator, strValue);
            }
            return filter;
        }

    },

    /**
     * Same structure as STRING, but with the numeric operators and NUMERIC_BETWEEN as the only
     * list operator.
     */
    NUMBER() {
        private Set<ZoneMembersSearchOperator> m_applicableSearchOperator;

        {
            Set<ZoneMembersSearchOperator> searchOperators = null;
            searchOperators = new HashSet<ZoneMembersSearchOperator>();

            // Numeric attribute
            searchOperators.add(ZoneMembersSearchOperator.NUMERIC_EQUALS);
            searchOperators.add(ZoneMembersSearchOperator.NUMERIC_GT);
            searchOperators.add(ZoneMembersSearchOperator.NUMERIC_LT);
            searchOperators.add(ZoneMembersSearchOperator.NUMERIC_GT_EQUAL_TO);
            searchOperators.add(ZoneMembersSearchOperator.NUMERIC_LT_EQUAL_TO);
            searchOperators.add(ZoneMembersSearchOperator.NUMERIC_BETWEEN);

            // Read-only for the same reason as the STRING set.
            m_applicableSearchOperator = Collections.unmodifiableSet(searchOperators);
        }

        @Override
        public Set<ZoneMembersSearchOperator> getApplicableSearchOperators() {
            return m_applicableSearchOperator;
        }


        private ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                            ZoneMembersSearchOperator searchOperator, String value) {
            return new ZoneMembersFilter(searchProperty, searchOperator, value);

        }

        private ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                            ZoneMembersSearchOperator searchOperator, List<String> value) {
            return new ZoneMembersFilter(searchProperty, searchOperator, value);

        }

        @Override
        public ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                           ZoneMembersSearchOperator searchOperator, Object value) {
            ZoneMembersFilter filter = null;
            // NUMERIC_BETWEEN is the only operator here that takes a List; any non-List value
            // leaves the returned filter null.
            if (searchOperator.equals(ZoneMembersSearchOperator.NUMERIC_BETWEEN)) {
                if (value instanceof List) {
                    List<String> valueList = (List<String>)value;
                    filter = getFilter(searchProperty, searchOperator, valueList);
                }
            } else {
                String strValue = null;
                if (value instanceof String) {
                    strValue = (String)value;
                } else {
                    // Numbers arrive as text, for example Double 42.5 becomes "42.5", so
                    // single-value numeric filters always hold a String, and a null value throws
                    // NullPointerException.
                    strValue = value.toString();
                }
                filter = getFilter(searchProperty, searchOperator, strValue);
            }
            return filter;
        }
    }; // Number

    /**
     * Returns possible search Operator for corresponding ZoneMembersSearchType
     * @return Returns set of ZoneMembersSearchOperator
     */
    public abstract Set<ZoneMembersSearchOperator> getApplicableSearchOperators();

    /**
     * Get a filter corresponding to searcProperty on which we are searching,
     * Checks for valid operator/value.
     * @param searchProperty
     * @param searchOperator
     * @param value
     * @return zone members filter.
     */
    public abstract ZoneMembersFilter getFilter(ZoneMembersSearchProperty searchProperty,
                                                ZoneMembersSearchOperator searchOperator, Object value);
}
