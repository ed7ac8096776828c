package oracle.sysman.emInternalSDK.core.mext.adapter.model;

import java.util.List;

import oracle.sysman.emSDK.core.mext.model.util.MextException;

/**
 * The adapter setting of a metric extension: its target type, its adapter properties by name and
 * the columns of its metric.
 */
public interface MextAdapterSetting
{
  public String getTargetType();

  public MextAdapterProperty getAdapterProperty(String propertyName) throws MextException;

  public List<MextMetricColumn> getMetricColumns();

  public void removeMetricColumn(String columnName) throws MextException;

  public MextMetricColumn createMetricColumn(String columnName, String displayName,
                                             boolean isKeyColumn, int valueType) throws MextException;
}
