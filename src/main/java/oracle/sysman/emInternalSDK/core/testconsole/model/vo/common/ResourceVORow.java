package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import java.util.Hashtable;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyContainer;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.StorageEntity;

/**
 * A row of a test console's resources (a workload that tests and trials run on); the kinds of
 * resources extend it with their own attributes.
 */
public interface ResourceVORow extends Row, PropertyContainer
{
  public Number getId();

  public String getName();

  public void setName(String value);

  public String getDescription();

  public void setDescription(String value);

  public void setType(String value);

  public void setOwner(String value);

  public Number getLocationType();

  public void setLocationType(Number value);

  /** Sets the status by its code. */
  public void setStatusFromInt(int status);

  public String getStatusLabel();

  public oracle.jbo.domain.Date getCreationDate();

  public String getType();

  public Number getStatus();

  /** The resource's properties, a row set of name and value. */
  public RowIterator getProperties();

  /** Whether the resource has a storage for its files. */
  public boolean hasStorage();

  /**
   * Makes the resource's storage: the folder named by its id under the root folder ROOT of the
   * host whose target GUID is HOST.
   * @return the storage's folder
   */
  public StorageEntity createStorage(Hashtable<String, String> props);

  /** The resource's storage, null when it has none. */
  public StorageEntity getStorage();

  public void removeStorage();
}
