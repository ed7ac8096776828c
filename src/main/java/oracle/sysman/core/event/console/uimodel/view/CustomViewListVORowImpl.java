/*
 * Represents one row of a custom-view list as typed accessors over the row's attribute slots,
 * which are read and written through getAttributeInternal and setAttributeInternal by integer
 * index. AttributesEnum fixes those indices by the order of its constants. It also lets the
 * index-based accessor hooks at the bottom dispatch back to the typed getters and setters. Two
 * values are derived rather than simply stored. The display label is localized on each read from
 * the label, bundle and NLS id attributes, and IsSharedBoolean is a true/false view of the numeric
 * IsShared attribute that writes back through setIsShared.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.uimodel.entity.CustomViewEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/*
 *
 * Number type has been mapped to use oracle.jbo.domain.Number.
 */
public class CustomViewListVORowImpl extends EMViewRowImpl
{

   /**
    * AttributesEnum: enum for identifying attributes and accessors. DO NOT MODIFY.
    */
   public static enum AttributesEnum
   {
      /**
       * Each constant's ordinal is its attribute index, so CreatedAt is index 0. Moving or
       * inserting a constant shifts every index after it, including the int constants declared
       * below the enum.
       */
      CreatedAt
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getCreatedAt(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setCreatedAt((Date)value); }
      }
      ,
      DisplayOrder
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getDisplayOrder(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setDisplayOrder((Number)value); }
      }
      ,
      IssueType
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getIssueType(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setIssueType((Number)value); }
      }
      ,
      OutOfBox
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getOutOfBox(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setOutOfBox((Number)value); }
      }
      ,
      UpdatedAt
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getUpdatedAt(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setUpdatedAt((Date)value); }
      }
      ,
      UserName
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getUserName(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setUserName((String)value); }
      }
      ,
      ViewId
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getViewId(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setViewId((Number)value); }
      }
      ,
      ViewLabel
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getViewLabel(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setViewLabel((String)value); }
      }
      ,
      ViewLabelBundle
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getViewLabelBundle(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setViewLabelBundle((String)value); }
      }
      ,
      ViewLabelNlsid
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getViewLabelNlsid(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setViewLabelNlsid((String)value); }
      }
      ,
      ViewName
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getViewName(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setViewName((String)value); }
      }
      ,
      /**
       * ViewDisplayLabel's get goes through getViewDisplayLabel, so a read by index 11 returns the
       * label localized from other attributes.
       */
      ViewDisplayLabel
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getViewDisplayLabel(); }
         public void put(CustomViewListVORowImpl obj, Object value) {obj.setViewDisplayLabel((String)value);}
      }
      ,
      IsShared
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getIsShared(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setIsShared((Number)value); }
      }
      ,
      /**
       * IsSharedBoolean has its own index, 13, but its get and put both go through the IsShared
       * accessors, so reads and writes by index 13 end up on the IsShared slot at index 12.
       */
      IsSharedBoolean
      {
         public Object get(CustomViewListVORowImpl obj) { return obj.getIsSharedBoolean(); }

         public void put(CustomViewListVORowImpl obj, Object value) { obj.setIsSharedBoolean((Boolean)value); }
      }
      ;

      /**
       * Each constant implements this by calling its matching typed getter; getAttrInvokeAccessor
       * depends on it for every in-range index.
       */
      public abstract Object get(CustomViewListVORowImpl object);

      /**
       * Each constant casts the value to its attribute's type before calling the typed setter, so
       * a value of the wrong type fails with a ClassCastException before any slot is written.
       */
      public abstract void put(CustomViewListVORowImpl object, Object value);

      /**
       * Adds the ordinal to firstIndex, which is 0, so the index equals the ordinal; ViewId, the
       * seventh constant, yields 6.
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
       * Gives one past the last index, 0 + 14 = 14, which is the exclusive upper bound the
       * accessor hooks test against.
       */
      public static int count()
      {
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      /**
       * Caches values(), because each values() call returns a new copy of the array.
       */
      public static final AttributesEnum[] staticValues()
      {
         if (vals == null)
         {
            vals = AttributesEnum.values();
         }
         return vals;
      }
      private static AttributesEnum[] vals = null;
      private static int firstIndex = 0;
   }

   /**
    * These indices are resolved once when the class loads and are used by the typed accessors
    * below.
    */
   public static final int CREATEDAT = AttributesEnum.CreatedAt.index();
   public static final int DISPLAYORDER = AttributesEnum.DisplayOrder.index();
   public static final int ISSUETYPE = AttributesEnum.IssueType.index();
   public static final int OUTOFBOX = AttributesEnum.OutOfBox.index();
   public static final int UPDATEDAT = AttributesEnum.UpdatedAt.index();
   public static final int USERNAME = AttributesEnum.UserName.index();
   public static final int VIEWID = AttributesEnum.ViewId.index();
   public static final int VIEWLABEL = AttributesEnum.ViewLabel.index();
   public static final int VIEWLABELBUNDLE = AttributesEnum.ViewLabelBundle.index();
   public static final int VIEWLABELNLSID = AttributesEnum.ViewLabelNlsid.index();
   public static final int VIEWNAME = AttributesEnum.ViewName.index();
   public static final int VIEWDISPLAYLABEL = AttributesEnum.ViewDisplayLabel.index();
   public static final int ISSHARED = AttributesEnum.IsShared.index();
   public static final int ISSHAREDBOOLEAN = AttributesEnum.IsSharedBoolean.index();    
    
   /**
    * Returns entity usage 0 behind this row, cast to the custom view entity class; the cast fails
    * if that usage is of another class.
    */
   public CustomViewEOImpl getCustomViewEO()
   {
       return (CustomViewEOImpl)getEntity(0);
   }
   
   public Date getCreatedAt()
   {
      return (Date)getAttributeInternal(CREATEDAT);
   }

   public void setCreatedAt(Date value)
   {
      setAttributeInternal(CREATEDAT, value);
   }
   
   public Number getDisplayOrder()
   {
      return (Number)getAttributeInternal(DISPLAYORDER);
   }

   public void setDisplayOrder(Number value)
   {
      setAttributeInternal(DISPLAYORDER, value);
   }
   
   public Number getIssueType()
   {
      return (Number)getAttributeInternal(ISSUETYPE);
   }

   public void setIssueType(Number value)
   {
      setAttributeInternal(ISSUETYPE, value);
   }
   
   public Number getOutOfBox()
   {
      return (Number)getAttributeInternal(OUTOFBOX);
   }

   public void setOutOfBox(Number value)
   {
      setAttributeInternal(OUTOFBOX, value);
   }
   
   public Date getUpdatedAt()
   {
      return (Date)getAttributeInternal(UPDATEDAT);
   }

   public void setUpdatedAt(Date value)
   {
      setAttributeInternal(UPDATEDAT, value);
   }
   
   public String getUserName()
   {
      return (String)getAttributeInternal(USERNAME);
   }

   public void setUserName(String value)
   {
      setAttributeInternal(USERNAME, value);
   }
   
   public Number getViewId()
   {
      return (Number)getAttributeInternal(VIEWID);
   }

   public void setViewId(Number value)
   {
      setAttributeInternal(VIEWID, value);
   }
   
   public String getViewLabel()
   {
      return (String)getAttributeInternal(VIEWLABEL);
   }

   public void setViewLabel(String value)
   {
      setAttributeInternal(VIEWLABEL, value);
   }
   
   public String getViewLabelBundle()
   {
      return (String)getAttributeInternal(VIEWLABELBUNDLE);
   }

   public void setViewLabelBundle(String value)
   {
      setAttributeInternal(VIEWLABELBUNDLE, value);
   }
   
   public String getViewLabelNlsid()
   {
      return (String)getAttributeInternal(VIEWLABELNLSID);
   }

   public void setViewLabelNlsid(String value)
   {
      setAttributeInternal(VIEWLABELNLSID, value);
   }
   
   public String getViewName()
   {
      return (String)getAttributeInternal(VIEWNAME);
   }
   
   /**
    * Sets <code>value</code> as the attribute value for ViewName
    * @param value value to set the ViewName
    */
   public void setViewName(String value)
   {
      setAttributeInternal(VIEWNAME, value);
   }

   public String getViewDisplayLabel()
   {
      // Computed on every read from the client locale together with the NLS id, bundle and raw
      // label attributes, passed in that order.
      return EventMessageUtil.getLocalizedLabel(NLSUtil.getClientLocale(),getViewLabelNlsid(),getViewLabelBundle(),getViewLabel());
   }
   
   public void setViewDisplayLabel(String value)
   {
      setAttributeInternal(VIEWDISPLAYLABEL, value);
   }
   
   public Number getIsShared()
   {
      return (Number)getAttributeInternal(ISSHARED);
   }
   /**
    * Sets <code>value</code> as the attribute value for IsShared
    * @param value value to set the IsShared 
    */
   public void setIsShared(Number value)
   {
      setAttributeInternal(ISSHARED, value);
   }
   
   public Boolean getIsSharedBoolean()
   {
      // Null and zero both give false and any other value gives true. A stored 2 reads as true,
      // while an unset IsShared reads as false, never null.
      Number isShared = getIsShared();
      return isShared != null && isShared.intValue()!=0;
   }
   /**
    * Sets IsShared to 1 when <code>value</code> is true, 0 when false, and null when null.
    * @param value value to set the IsSharedBoolean
    */
   public void setIsSharedBoolean(Boolean value)
   {
      // IsSharedBoolean has no storage of its own; the converted value is written to the IsShared
      // attribute, so getIsSharedBoolean reflects it at once.
      setIsShared(value == null ? null : new Number(value.booleanValue() ? 1 : 0));
   }

   /**
    * The framework calls this for index-based reads. Indices 0 to 13 go to the enum's get; for
    * example, index 12 minus firstIndex 0 lands on IsShared, which calls getIsShared. Any index
    * outside that range goes to the parent class.
    */
   protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
   {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
         return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
   }

   /**
    * This is the write counterpart. In-range indices go through the enum's put and so through the
    * typed setters, including the IsShared conversion for index 13; other indices are passed to
    * the parent.
    */
   protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
   {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
      {
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      }
      else
      {
         super.setAttrInvokeAccessor(index, value, attrDef);
      }
   }
}
