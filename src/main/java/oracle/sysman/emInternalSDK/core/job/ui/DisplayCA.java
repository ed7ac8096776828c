/*
 * Four display choices, each tied to an int code from getValue; isSpecifc holds only for SPECIFIC.
 */
package oracle.sysman.emInternalSDK.core.job.ui;

public enum DisplayCA
{
  ALL(-1),
  PUBLISHED(1),
  UNPUBLISHED(0),
  SPECIFIC(-10);
  
  int value;
  
  DisplayCA(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return value;
  }
  
  public boolean isSpecifc()
  {
    return this == SPECIFIC;
  }
}
