/*
 * Accessors for a metric extension entry: a metric name, three digest strings, an add-or-delete
 * marker and a BigInteger version. MetricExtensionTImpl keeps all of them as attributes.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;

public interface MetricExtensionT
{
  public void setMetadataDigest(String value);

  public String getMetadataDigest();

  public void setCollectionDigest(String value);

  public String getCollectionDigest();

  public void setMetricName(String value);

  public String getMetricName();

  public void setAttachsDigest(String value);

  public String getAttachsDigest();

  public void setAddOrDelete(String value);

  public String getAddOrDelete();

  public void setVersion(BigInteger value);

  public BigInteger getVersion();
}
