/*
 * Holds one result row: five RAW guids, a total violation count and three names. Its fields are
 * public and also paired with getters and setters, so reads and writes through either route touch
 * the same state, and nothing is validated.
 */
package oracle.sysman.core.gccompliance.view.library.standard.runtest;

import oracle.sql.RAW;

public class ICSResult
{
  /**
   * Five RAW parameters come first and three Strings last. Because they share types, passing two
   * of them in swapped order still compiles and silently stores each value in the wrong field.
   */
  public ICSResult(RAW roootcsguid,
    RAW csgguid,
    RAW rsgguid,
    RAW roottargetguid,
    RAW targetguid,

    int   totalviolations,
    String csdname,
    String csiname,
    String targetname)
  {

    // References are stored as given, so RAW values shared with the caller are not duplicated.
    ROOTCSGUID = roootcsguid;
    CSGUID = csgguid;
    RQSGUID = rsgguid;
    ROOTTARGETGUID = roottargetguid;
    TARGETGUID = targetguid;

    TOTALVIOLATIONS = totalviolations;
    CSDNAME = csdname;
    CSINAME = csiname;
    TARGETNAME = targetname;

  }

  public void setROOTCSGUID(RAW ROOTCSGUID)
  {
    this.ROOTCSGUID = ROOTCSGUID;
  }

  public RAW getROOTCSGUID()
  {
    return ROOTCSGUID;
  }

  public void setCSGUID(RAW CSGUID)
  {
    this.CSGUID = CSGUID;
  }

  public RAW getCSGUID()
  {
    return CSGUID;
  }

  public void setRQSGUID(RAW RQSGUID)
  {
    this.RQSGUID = RQSGUID;
  }

  public RAW getRQSGUID()
  {
    return RQSGUID;
  }

  public void setROOTTARGETGUID(RAW ROOTTARGETGUID)
  {
    this.ROOTTARGETGUID = ROOTTARGETGUID;
  }

  public RAW getROOTTARGETGUID()
  {
    return ROOTTARGETGUID;
  }

  public void setTARGETGUID(RAW TARGETGUID)
  {
    this.TARGETGUID = TARGETGUID;
  }

  public RAW getTARGETGUID()
  {
    return TARGETGUID;
  }
  public void setTOTALVIOLATIONS(int TOTALVIOLATIONS)
  {
    this.TOTALVIOLATIONS = TOTALVIOLATIONS;
  }

  public int getTOTALVIOLATIONS()
  {
    return TOTALVIOLATIONS;
  }

  public void setCSDNAME(String CSDNAME)
  {
    this.CSDNAME = CSDNAME;
  }

  public String getCSDNAME()
  {
    return CSDNAME;
  }

  public void setCSINAME(String CSINAME)
  {
    this.CSINAME = CSINAME;
  }

  public String getCSINAME()
  {
    return CSINAME;
  }

  public void setTARGETNAME(String TARGETNAME)
  {
    this.TARGETNAME = TARGETNAME;
  }

  public String getTARGETNAME()
  {
    return TARGETNAME;
  }

  /**
   * Public fields let callers bypass the setters. The getter names give bean property names in
   * upper case, such as ROOTCSGUID.
   */
  public RAW ROOTCSGUID;
  public RAW CSGUID;
  public RAW RQSGUID;
  public RAW ROOTTARGETGUID;
  public RAW TARGETGUID;

  public int TOTALVIOLATIONS;
  public String CSDNAME;
  public String CSINAME;
  public String TARGETNAME;

}
