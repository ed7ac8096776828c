/*
 * Represents one section row with eight typed String and Number attributes stored in slots 0 to 7
 * through getAttributeInternal and setAttributeInternal. AttributesEnum assigns the indices by
 * constant order. It also routes the framework's index-based get and set hooks back to the typed
 * accessors. The backing entity at usage 0 is exposed as the generic rules-framework entity type.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesFwkEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/*
 *
 * Number type has been mapped to use oracle.jbo.domain.Number.
 */
public class CustomViewSectionsVORowImpl extends EMViewRowImpl
{

   /**
    * AttributesEnum: enum for identifying attributes and accessors. DO NOT MODIFY.
    */
   public static enum AttributesEnum
   {
      /**
       * Indices follow constant order, from PrimaryAttr at 0 through OobSection at 7. Adding a
       * constant anywhere before OobSection changes its index.
       */
      PrimaryAttr
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getPrimaryAttr();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setPrimaryAttr((String)value);
         }
      }
      ,
      SecondaryAttr
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getSecondaryAttr();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setSecondaryAttr((String)value);
         }
      }
      ,
      SectionOrder
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getSectionOrder();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setSectionOrder((Number)value);
         }
      }
      ,
      SectionSubtype
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getSectionSubtype();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setSectionSubtype((String)value);
         }
      }
      ,
      SectionTitle
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getSectionTitle();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setSectionTitle((String)value);
         }
      }
      ,
      SectionType
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getSectionType();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setSectionType((String)value);
         }
      }
      ,
      ViewId
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getViewId();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setViewId((Number)value);
         }
      }
      ,
      OobSection
      {
         public Object get(CustomViewSectionsVORowImpl obj)
         {
            return obj.getOobSection();
         }

         public void put(CustomViewSectionsVORowImpl obj, Object value)
         {
            obj.setOobSection((Number)value);
         }
      }
      ;

      /**
       * Each constant's get calls its typed getter; getAttrInvokeAccessor relies on this for every
       * in-range index.
       */
      public abstract Object get(CustomViewSectionsVORowImpl object);

      /**
       * Each put casts to String or Number before calling the typed setter, so a mismatched value
       * fails with a ClassCastException before any slot is written.
       */
      public abstract void put(CustomViewSectionsVORowImpl object, Object value);

      /**
       * firstIndex is a final 0 here, so each index equals its ordinal; SectionTitle, for example,
       * is 4.
       */
      public int index()
      {
         return AttributesEnum.firstIndex() + ordinal();
      }

      public static final int firstIndex()
      {
         return firstIndex;
      }

      /**
       * 0 + 8 = 8, the exclusive upper bound checked by the accessor hooks.
       */
      public static int count()
      {
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      /**
       * Caches the values() array so that dispatch does not copy it on each call.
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
      private static final int firstIndex = 0;
   }

   /**
    * Resolved once at class load; every typed accessor below reads and writes its slot through
    * these constants.
    */
   public static final int PRIMARYATTR = AttributesEnum.PrimaryAttr.index();
   public static final int SECONDARYATTR = AttributesEnum.SecondaryAttr.index();
   public static final int SECTIONORDER = AttributesEnum.SectionOrder.index();
   public static final int SECTIONSUBTYPE = AttributesEnum.SectionSubtype.index();
   public static final int SECTIONTITLE = AttributesEnum.SectionTitle.index();
   public static final int SECTIONTYPE = AttributesEnum.SectionType.index();
   public static final int VIEWID = AttributesEnum.ViewId.index();
   public static final int OOBSECTION = AttributesEnum.OobSection.index();
   /**
    * Names entity usage index 0, the same index that getCustomViewSectionsEO passes as a literal.
    */
   public static final int ENTITY_CUSTOMVIEWSECTIONSEO = 0;    

   /**
    * Returns the entity at usage 0, cast to the rules-framework base class; the cast fails if that
    * usage is of an unrelated class.
    */
   public RulesFwkEntityImpl getCustomViewSectionsEO()
   {
      return (RulesFwkEntityImpl)getEntity(0);
   }

   /**
    * Gets the attribute value for PrimaryAttr using the alias name PrimaryAttr
    * @return the value of PrimaryAttr
    */
   public String getPrimaryAttr()
   {
      return (String)getAttributeInternal(PRIMARYATTR);
   }

   public void setPrimaryAttr(String value)
   {
      setAttributeInternal(PRIMARYATTR, value);
   }

   public String getSecondaryAttr()
   {
      return (String)getAttributeInternal(SECONDARYATTR);
   }

   public void setSecondaryAttr(String value)
   {
      setAttributeInternal(SECONDARYATTR, value);
   }

   public Number getSectionOrder()
   {
      return (Number)getAttributeInternal(SECTIONORDER);
   }

   public void setSectionOrder(Number value)
   {
      setAttributeInternal(SECTIONORDER, value);
   }

   public String getSectionSubtype()
   {
      return (String)getAttributeInternal(SECTIONSUBTYPE);
   }

   public void setSectionSubtype(String value)
   {
      setAttributeInternal(SECTIONSUBTYPE, value);
   }

   public String getSectionTitle()
   {
      return (String)getAttributeInternal(SECTIONTITLE);
   }

   public void setSectionTitle(String value)
   {
      setAttributeInternal(SECTIONTITLE, value);
   }

   public String getSectionType()
   {
      return (String)getAttributeInternal(SECTIONTYPE);
   }

   public void setSectionType(String value)
   {
      setAttributeInternal(SECTIONTYPE, value);
   }

   public Number getViewId()
   {
      return (Number)getAttributeInternal(VIEWID);
   }

   public void setViewId(Number value)
   {
      setAttributeInternal(VIEWID, value);
   }

   public Number getOobSection()
   {
      return (Number)getAttributeInternal(OOBSECTION);
   }

   /**
    * Sets <code>value</code> as the attribute value for OobSection
    * @param value value to set the OobSection
    */
   public void setOobSection(Number value)
   {
      setAttributeInternal(OOBSECTION, value);
   }

   /**
    * For an index in [0, 8), subtracts firstIndex and calls that constant's get; for example,
    * index 7 reaches getOobSection(). Other indices go to the parent class.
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
    * Uses the same range test as the read hook. In-range values go through put and the typed
    * setter with its cast, and other indices go through the parent.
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
