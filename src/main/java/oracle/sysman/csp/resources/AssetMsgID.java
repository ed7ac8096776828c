/*
 * Declares the Asset facility's message identifiers as interface constants. Each is a ResourceID
 * built once, when the interface is initialized, from the shared FACILITY value and a key string
 * spelled exactly like the field. Code refers to the fields rather than the raw strings, so the
 * facility and key always travel together.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

public interface AssetMsgID 
{
  /**
   * This is a compile-time constant, so Java copies its value into every class that reads
   * AssetMsgID.FACILITY. After a change, those classes must be recompiled to see the new value.
   */
  public static final String FACILITY = "Asset";

  // operation names
  public static final ResourceID OSINSTALLS = new ResourceID(FACILITY,
  "OSINSTALLS");
  public static final ResourceID DBINSTALLS = new ResourceID(FACILITY,
  "DBINSTALLS");
  public static final ResourceID ASINSTALLS = new ResourceID(FACILITY,
  "ASINSTALLS");
  public static final ResourceID APPINSTALLS = new ResourceID(FACILITY,
  "APPINSTALLS");
  public static final ResourceID NUM_CUST_BY_OS = new ResourceID(FACILITY,
  "NUM_CUST_BY_OS");
  public static final ResourceID ASSETNAME = new ResourceID(FACILITY,
  "ASSETNAME");
  public static final ResourceID SERIALNUMBER = new ResourceID(FACILITY,
  "SERIALNUMBER");
  public static final ResourceID PRODUCTNAME = new ResourceID(FACILITY,
  "PRODUCTNAME");
  public static final ResourceID HOSTNAME = new ResourceID(FACILITY,
  "HOSTNAME");
  public static final ResourceID ASRHOSTNAME = new ResourceID(FACILITY,
  "ASRHOSTNAME");
  public static final ResourceID SUPPORTIDENTIFIER = new ResourceID(FACILITY,
  "SUPPORTIDENTIFIER");
  public static final ResourceID CONTACTNAME = new ResourceID(FACILITY,
  "CONTACTNAME");
  public static final ResourceID ASRSTATUS = new ResourceID(FACILITY,
  "ASRSTATUS");
  
}

// End of file AssetMsgID.java
