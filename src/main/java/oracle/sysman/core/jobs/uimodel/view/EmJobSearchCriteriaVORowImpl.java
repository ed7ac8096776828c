package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSearchCriteriaEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmJobSearchCriteriaVORowImpl extends EMViewRowImpl {

   /**
    * Returns the associated entity object.
    * @return the associated entity object.
    */
   public EmJobSearchCriteriaEOImpl getEmJobSearchCriteriaEO() {
      // The row reads its single entity usage at index 0.
      return (EmJobSearchCriteriaEOImpl) getEntity(0);
   }

   /**
    * Gets the attribute value for the attribute SearchId.
    * @return the SearchId
    */
   public BigDecimal getSearchId() {
      return (BigDecimal) getAttributeInternal(SEARCHID);
   }

   /**
    * Sets <code>value</code> as the attribute value for the attribute SearchId.
    * @param value value to set the SearchId
    */
   public void setSearchId(BigDecimal value) {
      setAttributeInternal(SEARCHID, value);
   }

   /**
    * Gets the attribute value for the attribute CriteriaName.
    * @return the CriteriaName
    */
   public String getCriteriaName() {
      return (String) getAttributeInternal(CRITERIANAME);
   }

   /**
    * Sets <code>value</code> as the attribute value for the attribute CriteriaName.
    * @param value value to set the CriteriaName
    */
   public void setCriteriaName(String value) {
      setAttributeInternal(CRITERIANAME, value);
   }

   /**
    * Gets the attribute value for the attribute CriteriaValue.
    * @return the CriteriaValue
    */
   public String getCriteriaValue() {
      return (String) getAttributeInternal(CRITERIAVALUE);
   }

   /**
    * Sets <code>value</code> as the attribute value for the attribute CriteriaValue.
    * @param value value to set the CriteriaValue
    */
   public void setCriteriaValue(String value) {
      setAttributeInternal(CRITERIAVALUE, value);
   }

   //  Generated Index Constants
   public static final int SEARCHID = AttributesEnum.SearchId.index();
   /**
    * Indexes follow enum order: SearchId 0, CriteriaName 1, CriteriaValue 2.
    */
   public static final int CRITERIANAME = AttributesEnum.CriteriaName.index();
   public static final int CRITERIAVALUE = AttributesEnum.CriteriaValue.index();

   //  Generated enum
   public enum AttributesEnum {
      SearchId {

         public Object get(EmJobSearchCriteriaVORowImpl obj) {
            return obj.getSearchId();
         }

         public void put(EmJobSearchCriteriaVORowImpl obj, Object value) {
            // A value of another type fails this cast with ClassCastException before reaching the
            // setter.
            obj.setSearchId(((BigDecimal) value));
         }
      }
      , CriteriaName {

         public Object get(EmJobSearchCriteriaVORowImpl obj) {
            return obj.getCriteriaName();
         }

         public void put(EmJobSearchCriteriaVORowImpl obj, Object value) {
            obj.setCriteriaName(((String) value));
         }
      }
      , CriteriaValue {

         public Object get(EmJobSearchCriteriaVORowImpl obj) {
            return obj.getCriteriaValue();
         }

         public void put(EmJobSearchCriteriaVORowImpl obj, Object value) {
            obj.setCriteriaValue(((String) value));
         }
      };

      public abstract Object get(EmJobSearchCriteriaVORowImpl object);

      public abstract void put(EmJobSearchCriteriaVORowImpl object, Object value);

      public int index() {
         // For CriteriaValue this gives 0 + 2 = 2.
         return AttributesEnum.firstIndex() + ordinal();
      }

      public static final int firstIndex() {
         return 0;
      }

      public static int count() {
         // Three constants give a count of 3; index 3 and above fall through to the superclass.
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static final AttributesEnum[] staticValues() {
         if (vals == null) {
            vals = AttributesEnum.values();
         }
         return vals;
      }
      private static AttributesEnum[] vals = null;;
   }

   /**
    * This is the default constructor (do not remove).
    */
   public EmJobSearchCriteriaVORowImpl() {
   }

   /**
    * getAttrInvokeAccessor: generated method. Do not modify.
    */
   protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
      // Only indexes 0 to 2 dispatch through the enum; any other index goes to the superclass.
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }

      return super.getAttrInvokeAccessor(index, attrDef);
   }

   /**
    * setAttrInvokeAccessor: generated method. Do not modify.
    */
   protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
         throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         // Return right after put so the superclass does not also write the same attribute.
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         return;
      }

      super.setAttrInvokeAccessor(index, value, attrDef);
   }
}
