/*
 * Holds a storage type's identifier together with the names of its handler class and payload
 * handler class, all plain strings that are set and read independently.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

public class GIStorageType
{
  private String storageID;

  private String handlerClass;

  private String payloadHandlerClass;

  public void setStorageID(String storageID)
  {
    this.storageID = storageID;
  }

  public void setHandlerClass(String handlerClass)
  {
    this.handlerClass = handlerClass;
  }

  public String getHandlerClass()
  {
    return this.handlerClass;
  }

  public void setPayloadHandlerClass(String payloadHandlerClass)
  {
    this.payloadHandlerClass = payloadHandlerClass;
  }

  public String getPayloadHandlerClass()
  {
    return this.payloadHandlerClass;
  }
}
