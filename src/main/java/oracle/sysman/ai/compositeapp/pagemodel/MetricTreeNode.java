/*
 * Declares an empty page model class with no fields or methods.
 */
package oracle.sysman.ai.compositeapp.pagemodel;

public class MetricTreeNode {
}
