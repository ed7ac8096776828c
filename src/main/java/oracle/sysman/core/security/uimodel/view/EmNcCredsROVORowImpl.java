/*
 * Backs one row of a read-only credential listing, in which each attribute lives in a slot
 * addressed by an index taken from AttributesEnum. Plain getters and setters read and write those
 * slots through getAttributeInternal and setAttributeInternal. Several getters instead compute
 * display text from other attributes: scope, target type and credential type labels, the owner
 * flag, the owner message and formatted dates. The two overridden accessor hooks route the
 * framework's index-based reads and writes into the matching enum constant, so both paths end up
 * in the same typed getters and setters. Every index constant is computed at class initialization
 * and depends on the enum's declaration order.
 */
package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.jbo.RowIterator;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Row class whose index constants and accessor hooks all depend on AttributesEnum; reordering the
 * enum constants shifts every index constant below and changes which slot each accessor reads.
 */
public class EmNcCredsROVORowImpl extends EMViewRowImpl
{
  /**
   * Each constant pairs a slot position with a get/put pair that calls this row's typed accessor;
   * the slot index is firstIndex plus the ordinal, so declaration order is slot order, from
   * CredGuid at 0 to EmPrivGrantsRO at 33.
   */
  public enum AttributesEnum
  {
    /**
     * CredGuid is declared first, so with firstIndex 0 its index() is 0; put casts the raw value
     * to the setter's parameter type, so a value of another type throws ClassCastException.
     */
    CredGuid {
          public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredGuid();}
          public void put(EmNcCredsROVORowImpl obj, Object value){ obj.setCredGuid((String)value);}
     },
     CredStripeId {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredStripeId();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredStripeId((BigDecimal)value);}
      },
     CredName {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredName();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredName((String)value);}
      },
     CredOwner {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredOwner();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredOwner((String)value);}
      },
     CredTypeName {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredTypeName();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredTypeName((String)value);}
      },
     CredSetName {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredSetName();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredSetName((String)value);}
      },
     StorageTargetType {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getStorageTargetType();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setStorageTargetType((String)value);}
      },
     TargetGuid {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getTargetGuid();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setTargetGuid((String)value);}
      },
     TargetName {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getTargetName();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setTargetName((String)value);}
      },
     TargetType {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getTargetType();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setTargetType((String)value);}
      },
     CredStripeUsageId {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredStripeUsageId();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCredStripeUsageId((BigDecimal)value);}
      },
     UserName {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getUserName();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setUserName((String)value);}
      },
     CredScope {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredScope();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCredScope((Integer)value);}
      },
     IsPublic {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getIsPublic();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setIsPublic((Integer)value);}
      },
     IsCredSet {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getIsCredSet();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setIsCredSet((Integer)value);}
      },
     CredDesc {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredDesc();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCredDesc((String)value);}
      },
     /**
      * get goes through getCredCreatedDate, which returns formatted text rather than the stored
      * Timestamp, while put hands the Timestamp to the setter unchanged.
      */
     CredCreatedDate {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredCreatedDate();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredCreatedDate((Timestamp)value);}
      },
     CredUpdatedDate {
           public Object get(EmNcCredsROVORowImpl obj){return obj.getCredUpdatedDate();}
           public void put(EmNcCredsROVORowImpl obj, Object value) {obj.setCredUpdatedDate((Timestamp)value);}
      },
     CredUpdatedBy {
           public Object get(EmNcCredsROVORowImpl obj) {return obj.getCredUpdatedBy();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCredUpdatedBy((String)value);}
      },
     RepositoryType {
            public Object get(EmNcCredsROVORowImpl obj) {return obj.getRepositoryType();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setRepositoryType((String)value);}
       },
     StorageCredMapperGuid {
            public Object get(EmNcCredsROVORowImpl obj) { return obj.getStorageCredMapperGuid();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setStorageCredMapperGuid((String)value);}
       },
     StorageKey {
            public Object get(EmNcCredsROVORowImpl obj) { return obj.getStorageKey();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setStorageKey((String)value);}
      },
     StorageProvider {
            public Object get(EmNcCredsROVORowImpl obj) { return obj.getStorageProvider();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setStorageProvider((String)value);}
      },
     PrefCredCount {
           public Object get(EmNcCredsROVORowImpl obj){ return obj.getPrefCredCount();}
           public void put(EmNcCredsROVORowImpl obj, Object value){obj.setPrefCredCount((BigDecimal)value);}
      },
     /**
      * PrefCerdCount has its own slot at ordinal 24, one after PrefCredCount at 23, and its own
      * getter and setter.
      */
     PrefCerdCount {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getPrefCerdCount();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setPrefCerdCount((BigDecimal)value);}
     },
     /**
      * From here through OwnerMessage, get calls getters that compute text or a flag from other
      * attributes each time, so what get returns is not what put stored in the slot.
      */
     CredScopeLabel {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getCredScopeLabel();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCredScopeLabel((String)value);}
      },
     StorageTargetTypeLabel {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getStorageTargetTypeLabel();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setStorageTargetTypeLabel((String)value);}
      },
     TargetTypeLabel {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getTargetTypeLabel();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setTargetTypeLabel((String)value);}
      },
     CredTypeLabel {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getCredTypeLabel();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCredTypeLabel((String)value);}
      },
     CurrentUserOwner {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getCurrentUserOwner();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setCurrentUserOwner((Boolean)value);}
      },
     OwnerMessage {
            public Object get(EmNcCredsROVORowImpl obj){ return obj.getOwnerMessage();}
            public void put(EmNcCredsROVORowImpl obj, Object value){obj.setOwnerMessage((String)value);}
      },

      /**
       * The three link constants have no typed setter, so put writes the slot directly by this
       * constant's own index(); get returns whatever the relational accessor casts to RowIterator.
       */
      EmNcCredColumnsRO {
             public Object get(EmNcCredsROVORowImpl obj){ return obj.getEmNcCredColumnsRO();}
             public void put(EmNcCredsROVORowImpl obj, Object value){obj.setAttributeInternal(index(), value);}
       },

       EmNcCredOperationLogRO {
              public Object get(EmNcCredsROVORowImpl obj){ return obj.getEmNcCredOperationLogRO();}
              public void put(EmNcCredsROVORowImpl obj, Object value){ obj.setAttributeInternal(index(), value);}
      },

      EmPrivGrantsRO {
               public Object get(EmNcCredsROVORowImpl obj){ return obj.getEmPrivGrantsRO();}
               public void put(EmNcCredsROVORowImpl obj, Object value){ obj.setAttributeInternal(index(), value);}
      };

      /**
       * Each constant implements both: get reads through the typed getter, and put writes through
       * the typed setter or, for the three links, the raw slot.
       */
      public abstract Object get(EmNcCredsROVORowImpl object);
      public abstract void put(EmNcCredsROVORowImpl object, Object value);

      /**
       * Maps this constant to its attribute slot; with firstIndex 0, CredScope (ordinal 12) gets
       * index 12 and EmPrivGrantsRO (ordinal 33) gets index 33.
       */
      public int index()
      {
        return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex()
      {
        return firstIndex;
      }

      /**
       * Returns one past the last enum-managed index, 0 + 34 constants = 34, which is the
       * exclusive upper bound the accessor hooks test against.
       */
      public static int count()
      {
        return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
      }

      /**
       * Caches the array on first use because values() returns a new copy on every call; the hooks
       * index into this cached array by ordinal.
       */
      public static AttributesEnum[] staticValues()
      {
        if (vals == null) {  vals = AttributesEnum.values(); }
        return vals;
      }
      private static AttributesEnum[] vals = null;
      /**
       * Offset of the first enum-managed slot; at 0 the enum covers slots 0 to 33, and the hooks
       * pass any other index on to the superclass.
       */
      private static int firstIndex = 0;
  } //enum AttributesEnum

  //Logging related
  private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
                                                                     EmNcCredsROVORowImpl.class);

  //Fields/VO attributes name constant represented through Index constants.
  public static final int CREDGUID          = AttributesEnum.CredGuid.index();
  /**
   * Each constant is evaluated once from the enum, so its value follows the enum declaration
   * order, not the order listed here; REPOSITORYTYPE is 19 even though it is listed after
   * OWNERMESSAGE, which is 30.
   */
  public static final int CREDSTRIPEID      = AttributesEnum.CredStripeId.index();
  public static final int CREDNAME          = AttributesEnum.CredName.index();
  public static final int CREDOWNER         = AttributesEnum.CredOwner.index();
  public static final int CREDTYPENAME      = AttributesEnum.CredTypeName.index();
  public static final int CREDSETNAME       = AttributesEnum.CredSetName.index();
  public static final int STORAGETARGETTYPE = AttributesEnum.StorageTargetType.index();
  public static final int TARGETGUID        = AttributesEnum.TargetGuid.index();
  public static final int TARGETNAME        = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE        = AttributesEnum.TargetType.index();
  public static final int CREDSTRIPEUSAGEID = AttributesEnum.CredStripeUsageId.index();
  public static final int USERNAME          = AttributesEnum.UserName.index();
  public static final int CREDSCOPE         = AttributesEnum.CredScope.index();
  public static final int ISPUBLIC          = AttributesEnum.IsPublic.index();
  public static final int ISCREDSET         = AttributesEnum.IsCredSet.index();
  public static final int CREDDESC          = AttributesEnum.CredDesc.index();
  public static final int CREDCREATEDDATE   = AttributesEnum.CredCreatedDate.index();
  public static final int CREDUPDATEDDATE   = AttributesEnum.CredUpdatedDate.index();
  public static final int CREDUPDATEDBY     = AttributesEnum.CredUpdatedBy.index();
  public static final int PREFCREDCOUNT     = AttributesEnum.PrefCredCount.index();
  public static final int PREFCERDCOUNT     = AttributesEnum.PrefCerdCount.index();
  public static final int CREDSCOPELABEL    = AttributesEnum.CredScopeLabel.index();
  public static final int STORAGETARGETTYPELABEL = AttributesEnum.StorageTargetTypeLabel.index();
  public static final int TARGETTYPELABEL   = AttributesEnum.TargetTypeLabel.index();
  public static final int CREDTYPELABEL     = AttributesEnum.CredTypeLabel.index();
  public static final int CURRENTUSEROWNER  = AttributesEnum.CurrentUserOwner.index();
  public static final int OWNERMESSAGE  = AttributesEnum.OwnerMessage.index();
  public static final int REPOSITORYTYPE  = AttributesEnum.RepositoryType.index();
  public static final int STORAGECREDMAPPERGUID  = AttributesEnum.StorageCredMapperGuid.index();
  public static final int STORAGEKEY  = AttributesEnum.StorageKey.index();
  public static final int STORAGEPROVIDER  = AttributesEnum.StorageProvider.index();



  //Relational related constants
  public static final int EMNCCREDCOLUMNSRO       = AttributesEnum.EmNcCredColumnsRO.index();
  /**
   * Indices 31 to 33 hold the linked row sets returned by the relational accessors further down.
   */
  public static final int EMNCCREDOPERATIONLOGRO  = AttributesEnum.EmNcCredOperationLogRO.index();
  public static final int EMPRIVGRANTSRO          = AttributesEnum.EmPrivGrantsRO.index();



  //=================================================================================
  //= row accessors
  //=================================================================================

  //Credential Guid
  public String getCredGuid()
  {
    return (String)getAttributeInternal(CREDGUID);
  }

  public void setCredGuid(String value)
  {
    setAttributeInternal(CREDGUID, value);
  }


  //Credential stripe id
  public BigDecimal getCredStripeId()
  {
    // The cast assumes the slot holds a BigDecimal; any other stored type throws
    // ClassCastException here.
    return (BigDecimal)getAttributeInternal(CREDSTRIPEID);
  }

  public void setCredStripeId(BigDecimal value)
  {
    setAttributeInternal(CREDSTRIPEID, value);
  }


  //Credential Name
  public String getCredName()
  {
    return (String)getAttributeInternal(CREDNAME);
  }

  public void setCredName(String value)
  {
    setAttributeInternal(CREDNAME, value);
  }

  //Credential owner
  public String getCredOwner()
  {
    return (String)getAttributeInternal(CREDOWNER);
  }

  public void setCredOwner(String value)
  {
    setAttributeInternal(CREDOWNER, value);
  }

  //Credential type name
  public String getCredTypeName()
  {
    return (String)getAttributeInternal(CREDTYPENAME);
  }

  public void setCredTypeName(String value)
  {
    setAttributeInternal(CREDTYPENAME, value);
  }

  //Credset name
  public String getCredSetName()
  {
    return (String)getAttributeInternal(CREDSETNAME);
  }

  public void setCredSetName(String value)
  {
    setAttributeInternal(CREDSETNAME, value);
  }

  //Target type associated with the credential StorageTargetType
  public String getStorageTargetType()
  {
    return (String)getAttributeInternal(STORAGETARGETTYPE);
  }

  public void setStorageTargetType(String value)
  {
    setAttributeInternal(STORAGETARGETTYPE, value);
  }

  //Target type
  public String getTargetType()
  {
   return (String)getAttributeInternal(TARGETTYPE);
  }

  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }


  //Target guid
  public String getTargetGuid()
  {
    return (String)getAttributeInternal(TARGETGUID);
  }

  public void setTargetGuid(String value)
  {
    setAttributeInternal(TARGETGUID, value);
  }


  //Target name
  public String getTargetName()
  {
   return (String)getAttributeInternal(TARGETNAME);
  }

  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }


  //Credential stripe usage id
  public BigDecimal getCredStripeUsageId()
  {
    return (BigDecimal)getAttributeInternal(CREDSTRIPEUSAGEID);
  }

  public void setCredStripeUsageId(BigDecimal value)
  {
    setAttributeInternal(CREDSTRIPEUSAGEID, value);
  }


  //Username
  public String getUserName()
  {
    return (String)getAttributeInternal(USERNAME);
  }

  public void setUserName(String value)
  {
    setAttributeInternal(USERNAME, value);
  }

  //Credential scope
  public Integer getCredScope()
  {
   // Returns null when the slot is empty; getCredScopeLabel unboxes this result, so it needs a
   // non-null value.
   return (Integer)getAttributeInternal(CREDSCOPE);
  }

  public void setCredScope(Integer value)
  {
    setAttributeInternal(CREDSCOPE, value);
  }

  //Is cred set ?
  public Integer getIsCredSet(){
    return (Integer)getAttributeInternal(ISCREDSET);
  }
  public void setIsCredSet(Integer value)
  {
   setAttributeInternal(ISCREDSET, value);
  }

  //Is public ?
  public Integer getIsPublic(){
    return (Integer)getAttributeInternal(ISPUBLIC);
  }
  public void setIsPublic(Integer value)
  {
   setAttributeInternal(ISPUBLIC, value);
  }

  //Credential description
  public String getCredDesc()
  {
    return (String)getAttributeInternal(CREDDESC);
  }

  public void setCredDesc(String value)
  {
    setAttributeInternal(CREDDESC, value);
  }

  //Credential created date
  public String getCredCreatedDate()
  {
    // The stored Timestamp is passed to EMCredentialUtil.getFormattedDate and only the formatted
    // String is returned, while the setter still takes a Timestamp.
    Timestamp ts = (Timestamp)getAttributeInternal(CREDCREATEDDATE);
    return EMCredentialUtil.getFormattedDate(ts);
  }

  public void setCredCreatedDate(Timestamp value)
  {
    setAttributeInternal(CREDCREATEDDATE, value);
  }


  //Credential updated date
  public String getCredUpdatedDate()
  {
    // Same formatting as getCredCreatedDate, applied to the updated-date slot.
    Timestamp ts = (Timestamp)getAttributeInternal(CREDUPDATEDDATE);
    return EMCredentialUtil.getFormattedDate(ts);
  }

  public void setCredUpdatedDate(Timestamp value)
  {
    setAttributeInternal(CREDUPDATEDDATE, value);
  }

  //Credential updated by
  public String getCredUpdatedBy()
  {
   return (String)getAttributeInternal(CREDUPDATEDBY);
  }

  public void setCredUpdatedBy(String value)
  {
   setAttributeInternal(CREDUPDATEDBY, value);
  }


  //Credential preference count
  public BigDecimal getPrefCredCount()
  {
    return (BigDecimal)getAttributeInternal(PREFCREDCOUNT);
  }

  public void setPrefCredCount(BigDecimal value)
  {
    setAttributeInternal(PREFCREDCOUNT, value);
  }

  //Credential preference count
  public BigDecimal getPrefCerdCount()
  {
    // Reads slot 24, separate from slot 23 read by getPrefCredCount.
    return (BigDecimal)getAttributeInternal(PREFCERDCOUNT);
  }

  public void setPrefCerdCount(BigDecimal value)
  {
    setAttributeInternal(PREFCERDCOUNT, value);
  }

  //Credential scope label
  public String getCredScopeLabel()
  {
    // Unboxes the stored scope, so the slot must hold a non-null Integer. Scope 1 gives the GLOBAL
    // message and 2 the INSTANCE message, and any other value, such as 0 or 3, falls through to
    // ONETASK; each lookup also passes an English default as its last argument.
    int scope = getCredScope();
    if(scope == 1) { //global scope
      return EMCredentialUtil.getLocalizedString(
                                                "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                "GLOBAL",
                                                "Global");
    }
    else if(scope == 2) { //target scope
       return EMCredentialUtil.getLocalizedString(
                                                 "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                 "INSTANCE",
                                                 "Target");
    }
    else { //task instance scope
      return EMCredentialUtil.getLocalizedString(
                                                "oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
                                                "ONETASK",
                                                "Onetask");
    }
  }

  public void setCredScopeLabel(String value)
  {
    // Stores into the label slot, but getCredScopeLabel recomputes its text from the scope on each
    // call and does not read this slot.
    setAttributeInternal(CREDSCOPELABEL, value);
  }

  //Storage target type label
  public String getStorageTargetTypeLabel()
  {
    String s = getStorageTargetType();
    // Looks up a localized label for the raw storage target type; when it comes back null or empty
    // the raw type is returned, so a type with no label entry displays unchanged.
    String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
    if( nls == null || nls.length() == 0 ) {
      nls = s;
    }
    return nls;
  }

  public void setStorageTargetTypeLabel(String value)
  {
    setAttributeInternal(STORAGETARGETTYPELABEL, value);
  }

  //Target type label
  public String getTargetTypeLabel()
  {
     // Same lookup and fallback as getStorageTargetTypeLabel, but keyed on the target type instead
     // of the storage target type.
     String s = getTargetType();
     String nls = EMCredNLSUtils.getLocalizedTargetTypeLabel(s);
    if( nls == null || nls.length() == 0 ) {
      nls = s;
    }
    return nls;
  }

  public void setTargetTypeLabel(String value)
  {
     setAttributeInternal(TARGETTYPELABEL, value);
  }

  //Credential type label
  public String getCredTypeLabel()
  {
        // Read before the try block so the catch block can return it as the fallback label.
        String storageTargetType = getStorageTargetType();
        try {
            String credType = getCredTypeName();
            // Metadata is looked up by the pair of storage target type and credential type name,
            // so the same type name can resolve differently per storage target type.
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
            EMCredTypeMetaData md =
                                ms.getCredTypeMetadata(storageTargetType, credType);

            // The localized label is built from the storage target type, the type's display name
            // and its NLS id together.
            String nlsid = md.getCredTypeNLSId();
            String nls =
               EMCredNLSUtils.getLocalizedDisplayLabel(storageTargetType,
                                                       md.getCredTypeDisplayName(),
                                                       nlsid);

            return nls;
        } catch( Exception e) {
          // fall back to the storage target type
          s_log.error("Error:", e);
          // Any exception in the metadata lookup or label building is logged, and the row shows
          // the storage target type instead of propagating the error to the view.
          return storageTargetType;
        }
  }


  public void setCredTypeLabel(String value)
  {
     setAttributeInternal(CREDTYPELABEL, value);
  }



  //Is current logged on user owner of this credential ?
  public Boolean getCurrentUserOwner()
  {
      // Compares the stored owner with the user from the current security context using equals, so
      // the match is case-sensitive and the owner must be non-null; the result is computed on each
      // call, not read from the slot.
      String owner = getCredOwner();
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      String curUser = sc.getEMUser();
      if(owner.equals(curUser)) {
          return true;
      } else {
          return false;

      }
  }

  public void setCurrentUserOwner(Boolean value)
  {
      // Writes the slot, while getCurrentUserOwner recomputes its value from the owner and the
      // security context on each call.
      setAttributeInternal(CURRENTUSEROWNER, value);
  }

  //Localized owner message
  public String getOwnerMessage()
  {
    // The owner is passed as the single message argument; the last argument to getLocalizedString
    // is fallback text, also built from the owner.
    String[] args = { getCredOwner()  };

    return EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.uimodel.CoreSecurityUiModelMsg",
                                               "OWNED_BY",
                                               args,
                                               "Credetial Owner by " + getCredOwner());

  }

  public void setOwnerMessage(String value)
  {
      // Writes the slot, while getOwnerMessage builds its text from the owner on each call.
      setAttributeInternal(OWNERMESSAGE, value);
  }


  //Repostory type
  public String getRepositoryType()
  {
    // Plain slot read, unlike the computed label getters above.
    return (String)getAttributeInternal(REPOSITORYTYPE);
  }

  public void setRepositoryType(String value)
  {
    setAttributeInternal(REPOSITORYTYPE, value);
  }

  //Storage Cred Mapper Guid
  public String getStorageCredMapperGuid()
  {
    return (String)getAttributeInternal(STORAGECREDMAPPERGUID);
  }

  public void setStorageCredMapperGuid(String value)
  {
    setAttributeInternal(STORAGECREDMAPPERGUID, value);
  }

  //Storage key
  public String getStorageKey()
  {
    return (String)getAttributeInternal(STORAGEKEY);
  }

  public void setStorageKey(String value)
  {
    setAttributeInternal(STORAGEKEY, value);
  }

  //Storage provider
  public String getStorageProvider()
  {
    return (String)getAttributeInternal(STORAGEPROVIDER);
  }

  public void setStorageProvider(String value)
  {
    // Last plain attribute slot; the remaining slots hold linked row sets.
    setAttributeInternal(STORAGEPROVIDER, value);
  }


  //=================================================================================
  //= relational accessors
  //=================================================================================

  //EmNcCredColumnsRO
  public RowIterator getEmNcCredColumnsRO() {
    // Casts the slot value to RowIterator; these three link accessors have no setters, and writes
    // reach their slots only through AttributesEnum.put.
    return (RowIterator)getAttributeInternal(EMNCCREDCOLUMNSRO);
  }

  //EmNcCredOperationLog
  public RowIterator getEmNcCredOperationLogRO() {
    // Same cast as getEmNcCredColumnsRO, on slot 32.
    return (RowIterator)getAttributeInternal(EMNCCREDOPERATIONLOGRO);
  }

  //EmPrivGrantsRO
  public RowIterator getEmPrivGrantsRO() {
    // Same cast as getEmNcCredColumnsRO, on slot 33.
    return (RowIterator)getAttributeInternal(EMPRIVGRANTSRO);
  }


  /**
   * getAttrInvokeAccessor: dispatches attribute reads through AttributesEnum.
   */
@Override
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
      // Indices in the range firstIndex to count, exclusive, which is 0 to 33 here, map to an enum
      // constant by subtracting firstIndex; index 12 resolves to CredScope and calls getCredScope.
      // Any index outside that range is passed to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches attribute writes through AttributesEnum.
   */
@Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
      // Same range test as the read hook; the return after put keeps the superclass from also
      // handling an index that the enum has already written.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
