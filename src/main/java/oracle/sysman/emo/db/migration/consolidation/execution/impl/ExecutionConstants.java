/*
 * Declares an interface with no constants or methods.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

public interface ExecutionConstants
{
}
