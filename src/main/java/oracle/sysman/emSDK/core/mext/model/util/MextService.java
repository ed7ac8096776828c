/*
 * Declares the storage-level operations for a metric extension: import, create, validate, delete
 * and export. Each operation works inside a JDBC Connection the caller supplies and may throw any
 * Exception. MextServiceFactory loads the implementation by class name.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Metric;

public interface MextService
{
  /**
   * A string constant that implementations and callers can share to mark an import or create that
   * clashes with an existing extension.
   */
  public static final String ME_ALREADY_EXISTS = "ME_ALREADY_EXISTS";
  
  // Import the Mext
  public MetricExtension importMext(Connection con, MetricExtension mext, InputStream stream, boolean overWrite, boolean ccSupport, String source, boolean assocgroup)
    throws Exception;
  
  /**
   * Same as the overload above but without an existing MetricExtension argument, so the stream
   * alone identifies what is imported.
   */
  public MetricExtension importMext(Connection con, InputStream stream, boolean overWrite, boolean ccSupport, String source, boolean assocgroup)
    throws Exception;
  
  // create a Mext
  public MetricExtension createMext(Connection con, MetricExtension existingMext, Metric metric, CollectionItem collectionItem, List<MextAttachment> attachments, String versionComment, boolean systemMext, boolean ccSupport, String source, boolean assocgroup)
    throws Exception;

  // Validate a Mext for import
  public MetricExtension validateMrsImportMext(Connection con, MetricExtension mext, InputStream stream)
    throws Exception;
  
  // Delete the Mext
  public void deleteMetricExtension(Connection con, MetricExtension mext, boolean strict)
    throws Exception;

  // Export the Mext 
  public Blob exportMetricExtension(Connection con, MetricExtension mext)
    throws Exception;

}
