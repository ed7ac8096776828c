/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.sysman.core.metricsbsline.model;

public class BaselineSQLs {
}
