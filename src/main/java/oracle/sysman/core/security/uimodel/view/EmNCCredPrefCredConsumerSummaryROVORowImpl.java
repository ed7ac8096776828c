package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Row for the preferred-credential consumer summary. It works like the other consumer summary row,
 * except that the reference count always uses the caller's own connection.
 */
public class EmNCCredPrefCredConsumerSummaryROVORowImpl 
  extends EMViewRowImpl
{
  /**
   * The order of the AttributesEnum constants fixes these indexes and must match the view
   * definition.
   */
  public static final int CONSUMERID      =  AttributesEnum.ConsumerId.index();

  public static final int LABEL      =  AttributesEnum.Label.index();
  
  public static final int NLSID      =  AttributesEnum.Nlsid.index();

  public static final int BUNDLENAME  =  AttributesEnum.BundleName.index();

  public static final int CONSUMERNAME  =  AttributesEnum.ConsumerName.index();

  public static final int REFCOUNT  =  AttributesEnum.RefCount.index();

  public static final int LINKNAME  =  AttributesEnum.LinkName.index();



  /**
   * This is the default constructor (do not remove).
   */
  public EmNCCredPrefCredConsumerSummaryROVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute ConsumerId.
   * @return the ConsumerId
   */
  public BigDecimal getConsumerId() {
    return (BigDecimal) getAttributeInternal(CONSUMERID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ConsumerId.
   * @param value value to set the ConsumerId
   */
  public void setConsumerId(BigDecimal value) {
    setAttributeInternal(CONSUMERID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Label.
   * @return the Label
   */
  public String getLabel() {
    return (String) getAttributeInternal(LABEL);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Label.
   * @param value value to set the Label
   */
  public void setLabel(String value) {
    setAttributeInternal(LABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NLSID.
   * @return the NLSID
   */
  public String getNlsid() {
    return (String) getAttributeInternal(NLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute NLSID.
   * @param value value to set the NLSID
   */
  public void setNlsid(String value) {
    setAttributeInternal(NLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute BundleName.
   * @return the BundleName
   */
  public String getBundleName() {
    return (String) getAttributeInternal(BUNDLENAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute BundleName.
   * @param value value to set the BundleName
   */
  public void setBundleName(String value) {
    setAttributeInternal(BUNDLENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ConsumerName.
   * @return the consumerName
   */
  public String getConsumerName() {
    
    // The bundle name and the resource key drive the lookup, and the label is the fallback.
    String nlsId = getBundleName();
    String resKey = getNlsid();
    String defStr = getLabel();
    
    // With no bundle name, the raw label is returned; this may be null.
    if( (nlsId == null) ||  (nlsId.length() == 0))
      return defStr;
    
    // An empty or missing key falls back to the label as well.
    if((resKey == null) || (resKey.length() == 0))
      return defStr;
    return EMCredentialUtil.getLocalizedString(nlsId, resKey, defStr);
    
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ConsumerName.
   * @param value value to set the ConsumerName
   */
  public void setConsumerName(String value) {
    setAttributeInternal(CONSUMERNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute RefCount.
   * @return the RefCount
   */
  public Integer getRefCount() {
    
    Connection connection = null;
    try
    {
      CoreSecurityAppModuleAMImpl appMod = ((CoreSecurityAppModuleAMImpl)this.getApplicationModule());
      // The view object is cast through Object first, so the compiler does not check this cast; a
      // different runtime type fails here.
      EmNCCredPrefCredConsumerSummaryROVOImpl obj =  (EmNCCredPrefCredConsumerSummaryROVOImpl) (Object) appMod.getEmNCCredPrefCredConsumerSummaryROVO();
      // The GUID comes from the view object; it is empty if it was never set.
      String credGuid = obj.getCredguid();
      // A null ConsumerId throws here, and values outside the int range wrap.
      int consumerId = this.getConsumerId().toBigInteger().intValue();
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      // The returned instance is not used.
      ConnectionService.getInstance();
      // Only the security context connection is used, and the owner flag is always false, so
      // counts are limited to what the caller can see.
      connection = securityContext.getConnection();
      return CredentialUtil.getConsumerCount(connection, consumerId, credGuid, false);
    }
    catch(SQLException sqlex)
    {
      // A SQL failure is wrapped unchecked, because the accessor cannot declare it.
      throw new RuntimeException(sqlex);
    }
    finally
    {
      // The connection is closed whether or not the count succeeded.
      JDBCUtil.close(connection);
    }
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute RefCount.
   * @param value value to set the RefCount
   */
  public void setRefCount(Integer value) {
    setAttributeInternal(REFCOUNT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LinkName.
   * @return the LinkName
   */
  public String getLinkName() {
    // Always empty; any value set for it is ignored on read.
    return "";
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LinkName.
   * @param value value to set the LinkName
   */
  public void setLinkName(String value) {
    setAttributeInternal(LINKNAME, value);
  }

  /**
   * @param index index of the attribute whose value is required
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indexes inside the enum's range use the computed getters.
    if ((index >= AttributesEnum.firstIndex()) && 
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                             AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute whose value is required
   * @param value value to set the attribute to
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value, 
                                       AttributeDefImpl attrDef) throws Exception {
    // Writes inside the range use casting setters, so a wrongly typed value throws a
    // ClassCastException.
    if ((index >= AttributesEnum.firstIndex()) && 
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  public enum AttributesEnum {
    ConsumerId {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getConsumerId();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setConsumerId((BigDecimal)value);
      }
    }
    
    ,Label {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getLabel();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setLabel((String)value);
      }
    },
    
    Nlsid {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getNlsid();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setNlsid((String)value);
      }
    },
    
    BundleName {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getBundleName();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setBundleName((String)value);
      }
    },
    
    ConsumerName {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getConsumerName();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setConsumerName((String)value);
      }
    },
    
    RefCount {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getRefCount();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setRefCount((Integer)value);
      }
    },
    
    LinkName {
      public Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object) {
        return object.getLinkName();
      }

      public void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setLinkName((String)value);
      }
    };

    /**
     * Lazily cached values() array with no locking; concurrent first calls just build identical
     * arrays.
     */
    private static EmNCCredPrefCredConsumerSummaryROVORowImpl.AttributesEnum[] vals = 
      null;
    private static int firstIndex = 0;
    
    public abstract Object get(EmNCCredPrefCredConsumerSummaryROVORowImpl object);
    public abstract void put(EmNCCredPrefCredConsumerSummaryROVORowImpl object,
                             Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // Exclusive upper bound for the index checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static EmNCCredPrefCredConsumerSummaryROVORowImpl.AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = EmNCCredPrefCredConsumerSummaryROVORowImpl.AttributesEnum.values();
      }
      return vals;
    }
  }


}
