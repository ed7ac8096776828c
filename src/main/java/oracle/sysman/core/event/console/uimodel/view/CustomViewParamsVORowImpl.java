/*
 * Holds one row made of an issue type, a name and value pair of strings, and a view id, as typed
 * accessors over attribute slots 0 to 3. AttributesEnum gives each attribute its index by constant
 * order. It also lets the index-based accessor hooks call back into the typed getters and setters.
 * The backing entity at usage 0 is returned as the generic rules-framework entity type.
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
public class CustomViewParamsVORowImpl extends EMViewRowImpl
{

   /**
    * AttributesEnum: enum for identifying attributes and accessors. DO NOT MODIFY.
    */
   public static enum AttributesEnum
   {
      /**
       * Constant order sets the indices: IssueType 0, ParamName 1, ParamValue 2, ViewId 3.
       * Reordering shifts both the int constants and the dispatch below.
       */
      IssueType
      {
         public Object get(CustomViewParamsVORowImpl obj) { return obj.getIssueType(); }

         public void put(CustomViewParamsVORowImpl obj, Object value) { obj.setIssueType((Number)value); }
      }
      ,
      ParamName
      {
         public Object get(CustomViewParamsVORowImpl obj) { return obj.getParamName(); }

         public void put(CustomViewParamsVORowImpl obj, Object value) { obj.setParamName((String)value); }
      }
      ,
      ParamValue
      {
         public Object get(CustomViewParamsVORowImpl obj) { return obj.getParamValue(); }

         public void put(CustomViewParamsVORowImpl obj, Object value) { obj.setParamValue((String)value); }
      }
      ,
      ViewId
      {
         public Object get(CustomViewParamsVORowImpl obj) { return obj.getViewId(); }

         public void put(CustomViewParamsVORowImpl obj, Object value) { obj.setViewId((Number)value); }
      }
      ;

      public abstract Object get(CustomViewParamsVORowImpl object);

      /**
       * Each constant casts the incoming value before calling its typed setter, so a String passed
       * for IssueType fails with a ClassCastException.
       */
      public abstract void put(CustomViewParamsVORowImpl object, Object value);

      public int index()
      {
         return AttributesEnum.firstIndex() + ordinal();
      }

      public static int firstIndex()
      {
         return firstIndex;
      }

      public static int count()
      {
         // firstIndex 0 plus four constants gives 4, the exclusive bound used by the accessor
         // hooks.
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      /**
       * Returns one cached copy of values() instead of building a fresh array on each call.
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
    * Computed once when the class loads; because firstIndex is 0, each constant equals its enum
    * constant's ordinal.
    */
   public static final int ISSUETYPE = AttributesEnum.IssueType.index();
   public static final int PARAMNAME = AttributesEnum.ParamName.index();
   public static final int PARAMVALUE = AttributesEnum.ParamValue.index();
   public static final int VIEWID = AttributesEnum.ViewId.index();

   /**
    * Reads only entity usage 0, cast to the rules-framework base type rather than to a specific
    * entity class.
    */
   public RulesFwkEntityImpl getCustomViewParamsEO()
   {
      return (RulesFwkEntityImpl)getEntity(0);
   }

   public Number getIssueType()
   {
      return (Number)getAttributeInternal(ISSUETYPE);
   }

   public void setIssueType(Number value)
   {
      setAttributeInternal(ISSUETYPE, value);
   }

   public String getParamName()
   {
      return (String)getAttributeInternal(PARAMNAME);
   }

   public void setParamName(String value)
   {
      setAttributeInternal(PARAMNAME, value);
   }

   public String getParamValue()
   {
      return (String)getAttributeInternal(PARAMVALUE);
   }

   public void setParamValue(String value)
   {
      setAttributeInternal(PARAMVALUE, value);
   }

   public Number getViewId()
   {
      return (Number)getAttributeInternal(VIEWID);
   }

   /**
    * Sets <code>value</code> as the attribute value for ViewId
    * @param value value to set the ViewId
    */
   public void setViewId(Number value)
   {
      setAttributeInternal(VIEWID, value);
   }

   /**
    * Index 2, for example, falls in [0, 4), maps to ParamValue and returns getParamValue().
    * Indices outside that range go to the parent class.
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
    * In-range writes go through put and the typed setter with its cast; other indices are passed
    * to the parent.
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
