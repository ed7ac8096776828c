package oracle.sysman.core.selfupdate.uimodel.view;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Row whose PublishDate getter reformats the stored date and whose IsRead is derived from
 * SoftDelete.
 */
public class InfoEntityInstanceViewObjVORowImpl
extends EMViewRowImpl
{
  /**
   * Maps indexes 0 to 6 to accessors in declaration order; PublishTimestamp is 0 and IsRead is 6.
   */
  public enum AttributesEnum
  {
    PublishTimestamp {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getPublishTimestamp();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        obj.setPublishTimestamp((Timestamp)value);
      }
    },
    PublishDate {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getPublishDate();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        obj.setPublishDate((String)value);
      }
    },
    Id {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getId();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        obj.setId((String)value);
      }
    },
    Description {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getDescription();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        obj.setDescription((String)value);
      }
    },
    EntityId {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getEntityId();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        obj.setEntityId((Raw)value);
      }
    },
    SoftDelete {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getSoftDelete();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        obj.setSoftDelete((oracle.jbo.domain.Number)value);
      }
    },
    IsRead {
      public Object get(InfoEntityInstanceViewObjVORowImpl obj) {
        return obj.getIsRead();
      }
      public void put(InfoEntityInstanceViewObjVORowImpl obj, Object value) {
        // The cast throws ClassCastException for a non-Boolean value.
        obj.setIsRead((Boolean)value);
      }
    };
    /**
     * Filled lazily by staticValues() so values() is not cloned on every lookup.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(InfoEntityInstanceViewObjVORowImpl object);
    public abstract void put(InfoEntityInstanceViewObjVORowImpl object, Object value);
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() {
      return firstIndex;
    }
    /**
     * Evaluates to 0 + 7 = 7, one past the last index handled here.
     */
    public static int count() {
      return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
    }
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  public static final int PUBLISHTIMESTAMP = AttributesEnum.PublishTimestamp.index();
  public static final int PUBLISHDATE = AttributesEnum.PublishDate.index();
  public static final int ID = AttributesEnum.Id.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int ENTITYID = AttributesEnum.EntityId.index();
  public static final int SOFTDELETE = AttributesEnum.SoftDelete.index();
  public static final int ISREAD = AttributesEnum.IsRead.index();

  /**This is the default constructor (do not remove)
   */
  public InfoEntityInstanceViewObjVORowImpl()
  {
  }

  /**Gets the attribute value for PublishTimestamp using the alias name PublishTimestamp
   */
  public oracle.jbo.domain.Timestamp getPublishTimestamp()
  {
    return (oracle.jbo.domain.Timestamp)getAttributeInternal(PUBLISHTIMESTAMP);
  }

  /**Sets <code>value</code> as the value for PublishTimestamp using the alias name PublishTimestamp
   */
  public void setPublishTimestamp(oracle.jbo.domain.Timestamp value)
  {
    setAttributeInternal(PUBLISHTIMESTAMP, value);
  }

  /**Gets the attribute value for PublishDate using the alias name PublishDate,
   * reformatted as a short date for the session locale
   */
  public String getPublishDate()
  {
	  
	  // The stored value is expected as eight digits, e.g. 20240105.
	  String strPublishDate = (String)getAttributeInternal(PUBLISHDATE);
      Date startDate = null;    
      try
      {
    	  // A new formatter on each call, since SimpleDateFormat is not thread-safe.
    	  DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
    	  // Lenient parsing by default, so an out-of-range value such as month 13 rolls over
    	  // instead of failing.
    	  startDate = formatter.parse(strPublishDate);
      }
	  catch (ParseException pe)
      {
		  // not in yyyyMMdd form: return the stored value unchanged
          return strPublishDate ;
      }

      //get locale
      Locale locale = getApplicationModule().
          getSession().
          getLocale();

      // The short pattern depends on the locale, so 20240105 might display as 1/5/24 in US
      // English.
      DateFormat pubDateFormatter = DateFormat.getDateInstance(DateFormat.SHORT,
                                                               locale);

      // The cast assumes the locale's DateFormat is a SimpleDateFormat; otherwise
      // ClassCastException.
      String pubDatePattern =
          ((SimpleDateFormat)pubDateFormatter).toPattern();

      strPublishDate = NLSUtil.getFormattedDate(locale, startDate,
                                                       pubDatePattern);
      
      return strPublishDate;

  }

  /**
   * Sets <code>value</code> as the value for PublishDate using the alias name PublishDate
   */ 
  public void setPublishDate(String value)
  {
    setAttributeInternal(PUBLISHDATE, value);
  }

  

  /**Gets the attribute value for Id using the alias name Id
   */
  public String getId()
  {
    return (String)getAttributeInternal(ID);
  }

  /**Sets <code>value</code> as the value for Id using the alias name Id
   */
  public void setId(String value)
  {
    setAttributeInternal(ID, value);
  }

  /**Gets the attribute value for Description using the alias name Description
   */
  
  public String getDescription()
  {
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**Sets <code>value</code> as the value for Description using the alias name Description
   */
  public void setDescription(String value)
  {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**Gets the attribute value for EntityId using the alias name EntityId
   */
  public oracle.jbo.domain.Raw getEntityId()
  {
    return (oracle.jbo.domain.Raw)getAttributeInternal(ENTITYID);
  }

  /**Sets <code>value</code> as the value for EntityId using the alias name EntityId
   */
  public void setEntityId(oracle.jbo.domain.Raw value)
  {
    setAttributeInternal(ENTITYID, value);
  }

  /**Gets the attribute value for SoftDelete using the alias name SoftDelete
   */
  public oracle.jbo.domain.Number getSoftDelete()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(SOFTDELETE);
  }

  /**Sets <code>value</code> as the value for SoftDelete using the alias name SoftDelete
   */
  public void setSoftDelete(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(SOFTDELETE, value);
  }
  
  // True when SoftDelete is 1
  public Boolean getIsRead()
  {
	  // A null SoftDelete makes the next line throw NullPointerException.
	  oracle.jbo.domain.Number softDelete = getSoftDelete();
	  // Any value other than 1, including 0, yields false.
	  if(softDelete.intValue() == 1)
		  return new Boolean(true);
	  return new Boolean(false);
  }
  
  /**
   * The stored value is not read by getIsRead, which always derives from SoftDelete.
   */
  public void setIsRead(Boolean value)
  {
	  setAttributeInternal(ISREAD, value);
  }

  /**getAttrInvokeAccessor: generated method. Do not modify.
   */
  protected Object getAttrInvokeAccessor(int index,
                                    AttributeDefImpl attrDef) throws Exception
  {
    // Indexes in [0, 7) go to the enum; any other index falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**setAttrInvokeAccessor: generated method. Do not modify.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                  AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Dispatches to the setter for that attribute.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
