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
 * Row for the credential consumer summary view. ConsumerName and RefCount are computed on each
 * read rather than taken from stored attribute values, and LinkName always reads as an empty
 * string.
 */
public class EmNCCredConsumerSummaryROVORowImpl 
  extends EMViewRowImpl
{
  /**
   * Each attribute index is firstIndex plus the enum ordinal, so the order of the AttributesEnum
   * constants must match the attribute order of the view definition.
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
  public EmNCCredConsumerSummaryROVORowImpl() {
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
   * @return the ConsumerName
   */
  public String getConsumerName() {
    
    // The bundle name and the resource key both feed the lookup; the label is the fallback text.
    String nlsId = getBundleName();
    String resKey = getNlsid();
    String defStr = getLabel();
    
    // With no bundle name there is nothing to look up, so the plain label is shown; the result is
    // null when the label is null too.
    if( (nlsId == null) ||  (nlsId.length() == 0))
      return defStr;
    
    // A bundle without a key cannot be resolved either, so this falls back to the label as well.
    if((resKey == null) || (resKey.length() == 0))
      return defStr;
    // The label is passed as the default, so a missing resource still yields readable text.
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
      // The credential GUID and the owner flag live on the view object, not on the row, so they
      // are read from the application module's instance of this view.
      CoreSecurityAppModuleAMImpl appMod = ((CoreSecurityAppModuleAMImpl)this.getApplicationModule());
      EmNCCredConsumerSummaryROVOImpl obj =  (EmNCCredConsumerSummaryROVOImpl)appMod.getEmNCCredConsumerSummaryROVO();
      String credGuid = obj.getCredGuid();
      boolean isOwner = obj.isOwner();
      // The BigDecimal id is narrowed to an int; a null ConsumerId throws a NullPointerException
      // here, and a value outside the int range wraps.
      int consumerId = this.getConsumerId().toBigInteger().intValue();
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      ConnectionService service = ConnectionService.getInstance();
      // An owner is counted over a private connection, while other users go through the connection
      // of the current security context, which limits what they see.
      if(isOwner)
        connection = service.getPrivateConnection();
      else
        connection  = securityContext.getConnection() ;
      // The count is queried again on every read; nothing is cached in the row.
      return CredentialUtil.getConsumerCount(connection, consumerId, credGuid, isOwner);
    }
    catch(SQLException sqlex)
    {
      // Accessors cannot throw checked exceptions, so a SQL failure is wrapped and raised
      // unchecked.
      throw new RuntimeException(sqlex);
    }
    finally
    {
      // The connection is closed on every path, including a failed lookup; it stays null if the
      // failure came before it was assigned.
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
    // Always empty, whatever setLinkName stored.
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
    // Indexes inside the enum's range go to the typed accessors, so the computed getters above
    // run; any other index goes to the superclass.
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
    // Writes inside the range go through the typed setters, which cast the value; a value of the
    // wrong type fails with a ClassCastException.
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
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getConsumerId();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setConsumerId((BigDecimal)value);
      }
    }
    
    ,Label {
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getLabel();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setLabel((String)value);
      }
    },
    
    Nlsid {
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getNlsid();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setNlsid((String)value);
      }
    },
    
    BundleName {
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getBundleName();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setBundleName((String)value);
      }
    },
    
    ConsumerName {
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getConsumerName();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setConsumerName((String)value);
      }
    },
    
    RefCount {
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getRefCount();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setRefCount((Integer)value);
      }
    },
    
    LinkName {
      public Object get(EmNCCredConsumerSummaryROVORowImpl object) {
        return object.getLinkName();
      }

      public void put(EmNCCredConsumerSummaryROVORowImpl object,
                      Object value) {
        object.setLinkName((String)value);
      }
    };

    /**
     * Cache of values(), which otherwise returns a new array on each call. It is filled lazily and
     * without locking; a race only builds an equal array twice.
     */
    private static EmNCCredConsumerSummaryROVORowImpl.AttributesEnum[] vals = 
      null;
    /**
     * Zero here means the first attribute of this view has index 0.
     */
    private static int firstIndex = 0;
    
    public abstract Object get(EmNCCredConsumerSummaryROVORowImpl object);
    public abstract void put(EmNCCredConsumerSummaryROVORowImpl object,
                             Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last index, so the range checks use a strict less-than.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static EmNCCredConsumerSummaryROVORowImpl.AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = EmNCCredConsumerSummaryROVORowImpl.AttributesEnum.values();
      }
      return vals;
    }
  }


}
