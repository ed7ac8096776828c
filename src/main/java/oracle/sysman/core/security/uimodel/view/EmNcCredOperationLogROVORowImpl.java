package oracle.sysman.core.security.uimodel.view;

import java.sql.Timestamp;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row for the credential operation log. The timestamp is exposed as formatted text, not as a
 * Timestamp.
 */
public class EmNcCredOperationLogROVORowImpl 
  extends EMViewRowImpl
{
    
  /**
   * Indexes follow the enum ordinal, so reordering the constants changes which attribute each one
   * reads.
   */
  public static final int CREDGUID    =   AttributesEnum.CredGuid.index();
        
  public static final int CREDOPERATION    =   AttributesEnum.CredOperation.index();

  public static final int CREDOPERATIONTS    =   AttributesEnum.CredOperationTs.index();

  public static final int CREDOPERATIONUSER    =   AttributesEnum.CredOperationUser.index();

  public static final int CREDOPERATIONMSG    =   AttributesEnum.CredOperationMsg.index();


  /**
   * This is the default constructor (do not remove).
   */
  public EmNcCredOperationLogROVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute CredGuid.
   * @return the CredGuid
   */
  public String getCredGuid() {
    return (String) getAttributeInternal(CREDGUID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CredGuid.
   * @param value value to set the CredGuid
   */
  public void setCredGuid(String value) {
    setAttributeInternal(CREDGUID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CredOperation.
   * @return the CredOperation
   */
  public String getCredOperation() {
    return (String) getAttributeInternal(CREDOPERATION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CredOperation.
   * @param value value to set the CredOperation
   */
  public void setCredOperation(String value) {
    setAttributeInternal(CREDOPERATION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CredOperationTs.
   * @return the CredOperationTs
   */
  public String getCredOperationTs() {
     // It is stored as a Timestamp but returned as a String. Reads through the enum therefore
     // yield text, while writes still expect a Timestamp.
     java.sql.Timestamp timeStamp = (java.sql.Timestamp)getAttributeInternal(CREDOPERATIONTS);
     // Formatting is left to EMCredentialUtil; a null stored timestamp is passed through to it
     // unchanged.
     return  (EMCredentialUtil.getFormattedDate( timeStamp));
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CredOperationTs.
   * @param value value to set the CredOperationTs
   */
  public void setCredOperationTs(Timestamp value) {
    setAttributeInternal(CREDOPERATIONTS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CredOperationUser.
   * @return the CredOperationUser
   */
  public String getCredOperationUser() {
    return (String) getAttributeInternal(CREDOPERATIONUSER);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CredOperationUser.
   * @param value value to set the CredOperationUser
   */
  public void setCredOperationUser(String value) {
    setAttributeInternal(CREDOPERATIONUSER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CredOperationMsg.
   * @return the CredOperationMsg
   */
  public String getCredOperationMsg() {
    return (String) getAttributeInternal(CREDOPERATIONMSG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute CredOperationMsg.
   * @param value value to set the CredOperationMsg
   */
  public void setCredOperationMsg(String value) {
    setAttributeInternal(CREDOPERATIONMSG, value);
  }

  /**
   * @param index index of the attribute whose value is required
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index, 
                                         AttributeDefImpl attrDef) throws Exception {
    // Indexes in range use the accessors above, so CredOperationTs comes back already formatted.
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
    // In-range writes cast to the setter's type; CredOperationTs needs a Timestamp here, not the
    // formatted String that get returns.
    if ((index >= AttributesEnum.firstIndex()) && 
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  public enum AttributesEnum {
    CredGuid {
      public Object get(EmNcCredOperationLogROVORowImpl object) {
        return object.getCredGuid();
      }

      public void put(EmNcCredOperationLogROVORowImpl object,
                      Object value) {
        object.setCredGuid((String)value);
      }
    }
    
    ,CredOperation {
      public Object get(EmNcCredOperationLogROVORowImpl object) {
        return object.getCredOperation();
      }

      public void put(EmNcCredOperationLogROVORowImpl object,
                      Object value) {
        object.setCredOperation((String)value);
      }
    },
    
    CredOperationTs {
      public Object get(EmNcCredOperationLogROVORowImpl object) {
        return object.getCredOperationTs();
      }

      public void put(EmNcCredOperationLogROVORowImpl object,
                      Object value) {
        // A String from the getter cannot be written back through this put.
        object.setCredOperationTs((Timestamp)value);
      }
    },
    
    CredOperationUser {
      public Object get(EmNcCredOperationLogROVORowImpl object) {
        return object.getCredOperationUser();
      }

      public void put(EmNcCredOperationLogROVORowImpl object,
                      Object value) {
        object.setCredOperationUser((String)value);
      }
    },
    
    CredOperationMsg {
      public Object get(EmNcCredOperationLogROVORowImpl object) {
        return object.getCredOperationMsg();
      }

      public void put(EmNcCredOperationLogROVORowImpl object,
                      Object value) {
        object.setCredOperationMsg((String)value);
      }
    };

    /**
     * Cache of values(), filled lazily and without locking.
     */
    private static EmNcCredOperationLogROVORowImpl.AttributesEnum[] vals = 
      null;
    private static int firstIndex = 0;
    
    public abstract Object get(EmNcCredOperationLogROVORowImpl object);
    public abstract void put(EmNcCredOperationLogROVORowImpl object,
                             Object value);

    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    public static int count() {
      // One past the last valid index.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static EmNcCredOperationLogROVORowImpl.AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = EmNcCredOperationLogROVORowImpl.AttributesEnum.values();
      }
      return vals;
    }
  }


}
