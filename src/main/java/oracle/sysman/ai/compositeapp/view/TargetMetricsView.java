/*
 * Declares TargetMetricsView as an empty public class holding no fields or methods.
 */
package oracle.sysman.ai.compositeapp.view;

public class TargetMetricsView {
}
