package oracle.sysman.emSDK.testMetadata;

import java.math.BigDecimal;

/**
 * A named qualifier value of a test type's metadata, read as text or as a number.
 */
public class TestQualifier
{
  private String name = null;
  private Object value = null;
  private boolean mutable = true;

  void setMutability(boolean mutable)
  {
    this.mutable = mutable;
  }

  void checkMutability() throws TestMetadataException
  {
    if (!this.mutable)
      throw new TestMetadataException("Object is immutable.");
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name) throws TestMetadataException
  {
    checkMutability();
    this.name = name;
  }

  public void setValue(Object value) throws TestMetadataException
  {
    checkMutability();
    this.value = value;
  }

  public String getValueAsString()
  {
    return (this.value == null) ? null : this.value.toString();
  }

  /**
   * A number as it is; text is read as a decimal number.
   */
  public Number getValueAsNumber()
  {
    if (this.value == null || this.value instanceof Number)
      return (Number)this.value;
    return new BigDecimal(this.value.toString().trim());
  }

  public void print()
  {
    System.out.println("\tQualifier " + this.name + ": " + this.value);
  }
}
