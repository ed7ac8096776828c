/*
 * Models a beacon target, whose target type is always oracle_beacon, with a GUID, key and local
 * flags, and a status code. getDBStructObj packs the name, type and both flags into an Oracle
 * MGMT_BCN_ASSOC STRUCT on the given connection. validate runs the inherited TargetData checks
 * before requiring a non-null GUID.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.data;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.eml.gensvc.admin.data.DBStructable;
import oracle.sysman.eml.gensvc.admin.data.TargetData;
import oracle.sysman.eml.gensvc.admin.data.Validatable;

/**
 * This class represents the metadata for a 'Beacon' configuration
 * in a Service model.
 *
 */

public class Beacon extends TargetData implements DBStructable, Validatable
{
   private String   guid;
   private boolean  isKey;
   private boolean  isLocal;
   private int      status;

   public Beacon(String targetName, String guid)
   {
      // The type is fixed here, so every Beacon reports oracle_beacon as its target type.
      super(targetName, "oracle_beacon");
      this.guid       = guid;
   }

   public int getStatus()
   {
    return status;
   }

   public String getGuid()
   {
    return guid;
   }

   public boolean getIsKey()
   {
    return isKey;
   }

   public boolean getIsLocal()
   {
    return isLocal;
   }

   public void setStatus(int value)
   {
    status = value;
   }

   public void setIsKey(boolean b)
   {
    isKey = b;
   }

   public void setIsLocal(boolean b)
   {
    isLocal = b;
   }

   public void setGuid(String guid)
   {
    this.guid = guid;
   }

   public STRUCT getDBStructObj(String structType, OracleConnection conn) throws SQLException
   {
      // Any other struct type name gives null rather than an exception.
      if ("MGMT_BCN_ASSOC".equals(structType))
      {
         StructDescriptor structDescInst =
         StructDescriptor.createDescriptor(
                                          "MGMT_BCN_ASSOC", conn);
         // STRUCT attributes are positional, so this order must match the attribute order of
         // MGMT_BCN_ASSOC; the GUID and status are not sent.
         Object[] structObjInst = new Object[4];
         structObjInst[0] = getTargetName();
         structObjInst[1] = getTargetType();
         // Flags are sent as one-character strings: true gives "Y" and false gives "N".
         structObjInst[2] = new Character(isKey ? 'Y' : 'N').toString();
         structObjInst[3] = new Character(isLocal ? 'Y' : 'N').toString();

         STRUCT bcnInst = new STRUCT(structDescInst, conn, structObjInst);
         return bcnInst;
      }
      return null;
   }

   public void validate() throws GenSvcException
   {
     // The inherited checks run first, so their error is thrown before the GUID is looked at.
     super.validate();

     // Can now validate Beacon-specific components.
     if (guid == null)
     {
       throw new GenSvcException(GenSvcException.INVALID_BEACON_GUID_ERR);
     }
   }
}
