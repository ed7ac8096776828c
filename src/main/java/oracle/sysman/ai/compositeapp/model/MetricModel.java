/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.ai.compositeapp.model;

public class MetricModel {
 }
