package oracle.sysman.emSDK.core.me.model.entity;

import java.util.Locale;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * Entity row for one availability period of a target. The key is target, status and start time, so
 * one target can have many rows.
 */
public class ManagementEntityAvailHistEOImpl extends EMEntityImpl
{
  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum
  {
    TargetGuid {
      @Override
      public Object get(ManagementEntityAvailHistEOImpl obj)
      {
        return obj.getTargetGuid();
      }

      @Override
      public void put(ManagementEntityAvailHistEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    CurrentStatus {
      @Override
      public Object get(ManagementEntityAvailHistEOImpl obj)
      {
        return obj.getCurrentStatus();
      }

      @Override
      public void put(ManagementEntityAvailHistEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    StartCollectionTimestamp {
      @Override
      public Object get(ManagementEntityAvailHistEOImpl obj)
      {
        return obj.getStartCollectionTimestamp();
      }

      @Override
      public void put(ManagementEntityAvailHistEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    EndCollectionTimestamp {
      @Override
      public Object get(ManagementEntityAvailHistEOImpl obj)
      {
        return obj.getEndCollectionTimestamp();
      }

      @Override
      public void put(ManagementEntityAvailHistEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ,
    CurrentStatusDisplay {
      @Override
      public Object get(ManagementEntityAvailHistEOImpl obj)
      {
        return obj.getCurrentStatusDisplay();
      }

      @Override
      public void put(ManagementEntityAvailHistEOImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    }
    ;

    public abstract Object get(ManagementEntityAvailHistEOImpl object);
    public abstract void put(ManagementEntityAvailHistEOImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    /**
     * @return the first index in EO attribute list.
     */
    public static int firstIndex()
    {
      return 0;
    }

    public static int count()
    {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * Lazily cached values() array; an unsynchronized race only builds an equal array twice.
     */
    private static AttributesEnum[] vals = null;
    public static AttributesEnum[] staticValues()
    {
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int CURRENTSTATUS = AttributesEnum.CurrentStatus.index();
  public static final int STARTCOLLECTIONTIMESTAMP = AttributesEnum.StartCollectionTimestamp.index();
  public static final int ENDCOLLECTIONTIMESTAMP = AttributesEnum.EndCollectionTimestamp.index();
  public static final int CURRENTSTATUSDISPLAY = AttributesEnum.CurrentStatusDisplay.index();

  private static EMEntityDefImpl mDefinitionObject;

  /**
   * This is the default constructor.
   */
  public ManagementEntityAvailHistEOImpl()
  {
  }

  /**
   * Gets the attribute value for the Raw using the alias name TargetGuid.
   * @return the value of the attribute
   */
  public Raw getTargetGuid()
  {
    return (Raw) getAttributeInternal(TARGETGUID);
  }


  /**
   * Gets the attribute value for the oracle.jbo.domain.Number using the alias name CurrentStatus.
   * @return the value of the attribute
   */
  public oracle.jbo.domain.Number getCurrentStatus()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(CURRENTSTATUS);
  }


  /**
   * Gets the attribute value for the Date using the alias name StartCollectionTimestamp.
   * @return the value of the attribute
   */
  public Date getStartCollectionTimestamp()
  {
    return (Date) getAttributeInternal(STARTCOLLECTIONTIMESTAMP);
  }


  /**
   * Gets the attribute value for the Date using the alias name EndCollectionTimestamp.
   * @return the value of the attribute
   */
  public Date getEndCollectionTimestamp()
  {
    return (Date) getAttributeInternal(ENDCOLLECTIONTIMESTAMP);
  }


  /**
   * Gets the display value for CurrentStatus to be displayed in table.
   * @return the value of the Current Status in displayable string format.
   */
  public String getCurrentStatusDisplay()
  {
    // The client locale is passed as is, even when null.
    Locale locale = NLSUtil.getClientLocale();
    // Throws NullPointerException when CurrentStatus is null.
    return (MetricUtil.getAvailabilityLabel(locale, getCurrentStatus().intValue()));
  }

  /**
   * @param index index of the attribute. For better performance, use an appropriate integer constant with
   * this method instead of the String name.
   * @param attrDef the AttributeDefImpl object
   * @return the value of the attribute
   */
  protected Object getAttrInvokeAccessor(int index, oracle.jbo.server.AttributeDefImpl attrDef) throws Exception
  {
    // Indexes 0 to 4 go through the enum accessors so the status label is computed; other indexes
    // fall to the superclass.
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * @param index index of the attribute. For better performance, use an appropriate integer constant with
   * this method instead of the String name.
   * @param value the value to assign to the attribute
   * @param attrDef the AttributeDefImpl object
   */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
    if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
    }
    else
    {
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
  }

  /**
   * Returns the attribute(s) for constructing a primary key Key object based on PK values.
   */
  public static Key createPrimaryKey(Raw id_TargetGuid, oracle.jbo.domain.Number id_CurrentStatus, Date id_StartCollectionTimestamp)
  {
    // Key values must follow this order: target GUID, status, then start timestamp.
    // EndCollectionTimestamp is not part of the key.
    return new Key(new Object[] {id_TargetGuid, id_CurrentStatus, id_StartCollectionTimestamp});
  }


  /**
   * Caches the definition looked up by full name; synchronized so the first lookups from several
   * threads store a single result.
   */
  public static synchronized EntityDefImpl getDefinitionObject()
  {
    if (mDefinitionObject == null)
    {
      mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.emSDK.core.me.model.entity.ManagementEntityAvailHistEO");
    }
    return (EntityDefImpl) mDefinitionObject;
  }

  /**
   * Only delegates to the superclass, so creating a row adds no defaults of its own.
   */
  @Override
  protected void create(AttributeList attributeList) {
    super.create(attributeList);
  }
}
