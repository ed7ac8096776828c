package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.eml.gensvc.GenSvcException;

/**
 * A test of a generic service: its transaction (name, type, description, collection interval,
 * properties, repository id), whether it is enabled and a key test of the service, and the
 * property metadata of its type that validates it.
 */
public class Test
{
  private TransactionData txnData = null;
  private boolean isEnabled = false;
  private boolean isKey = false;
  private TestPropertyReader reader = null;

  /** A new test of the service, its transaction on the service's target. */
  public Test(GenServiceTargetConfigData service)
  {
    try
    {
      this.txnData = new TransactionData(service.getTargetName(), service.getTargetType());
    }
    catch (InvalidArgumentException e)
    {
      // A service whose target is not chosen yet: the target is set when the service is saved.
      this.txnData = new TransactionData();
    }
  }

  /** A test of the service as the repository holds it. */
  public Test(GenServiceTargetConfigData service, String guid, String name, String type)
  {
    this(service);
    this.txnData.setId(guid);
    this.txnData.setName(name);
    this.txnData.setType(type);
  }

  public TransactionData getTransactionData()
  {
    return this.txnData;
  }

  /** A test always has a transaction: null is refused. */
  public void setTransactionData(TransactionData txnData)
    throws InvalidArgumentException
  {
    if (txnData == null)
      throw new InvalidArgumentException("A test needs a transaction");
    this.txnData = txnData;
  }

  public String getName()
  {
    return this.txnData.getName();
  }

  public void setName(String name)
  {
    this.txnData.setName(name);
  }

  public String getType()
  {
    return this.txnData.getType();
  }

  public boolean isHTTPTest()
  {
    return "HTTP".equals(getType());
  }

  public String getDescription()
  {
    return this.txnData.getDescription();
  }

  public void setDescription(String description)
  {
    this.txnData.setDescription(description);
  }

  public Integer getCollectionInterval()
  {
    return this.txnData.getCollectionInterval();
  }

  /** False when the transaction refuses the interval. */
  public boolean setCollectionInterval(Integer interval)
  {
    return this.txnData.setCollectionInterval(interval);
  }

  /** The transaction's id in the repository; null for a test not saved yet. */
  public String getTransactionId()
  {
    return this.txnData.getId();
  }

  public void setTransactionId(String id)
  {
    this.txnData.setId(id);
  }

  public Object getProperty(String name)
  {
    return this.txnData.getProperty(name);
  }

  /**
   * Sets the property of the transaction; false when it is refused. A template's test takes the
   * same values, its variables included.
   */
  public boolean setProperty(String name, String value, boolean isTemplateMode)
  {
    return this.txnData.setProperty(name, value);
  }

  public Object removeProperty(String name)
  {
    return this.txnData.removeProperty(name);
  }

  public boolean getIsEnabled()
  {
    return this.isEnabled;
  }

  public void setIsEnabled(boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  public boolean getIsKey()
  {
    return this.isKey;
  }

  public void setIsKey(boolean isKey)
  {
    this.isKey = isKey;
  }

  public TestPropertyReader getTestPropertyReader()
  {
    return this.reader;
  }

  public void setTestPropertyReader(TestPropertyReader reader)
  {
    this.reader = reader;
  }

  /** Validates the transaction with the validator of its type's metadata. */
  public void validate()
    throws GenSvcException
  {
    ValidationException.validate(this.txnData, this.reader);
  }
}
