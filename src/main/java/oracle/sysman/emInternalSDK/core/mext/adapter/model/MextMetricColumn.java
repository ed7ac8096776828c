package oracle.sysman.emInternalSDK.core.mext.adapter.model;

/**
 * A column of a metric extension's metric, at its (1-based) index among the columns.
 */
public interface MextMetricColumn
{
  public String getName();

  public int getIndex();

  /** Whether the column may still be changed (a column added in this edit). */
  public boolean isEditableColumn();

  /** Whether the column stands in an existing version of the metric extension. */
  public boolean isExistingColumn();
}
