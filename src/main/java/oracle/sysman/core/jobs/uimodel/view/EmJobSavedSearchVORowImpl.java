/*
 * Presents one saved-search row over the entity in slot 0. It has three scalar attributes and four
 * accessor attributes that return related rows as a RowIterator or RowSet. The nested enum routes
 * index-based reads and writes through the typed accessors, and indexes outside its range go to
 * the superclass. It also changes how the row's new-state can be set, as explained at
 * setNewRowState.
 */
package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.jobs.uimodel.entity.EmJobSavedSearchEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class EmJobSavedSearchVORowImpl extends EMViewRowImpl {

   // Entity Object Index
   public static final int ENTITY_EMJOBSAVEDSEARCHEO = 0;

   public EmJobSavedSearchVORowImpl() {
   }

   /**
    * Indexes 0 to 6 go through the enum; for example, index 3 becomes
    * EmJobUserSavedSearch.get(this), which returns getEmJobUserSavedSearch().
    */
   protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
   }

   protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
         throws Exception {
      if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         // Returning here keeps the superclass from also handling an index the enum has already
         // written.
         return;
      }

      super.setAttrInvokeAccessor(index, value, attrDef);
   }

   public EmJobSavedSearchEOImpl getEmJobSavedSearchEO() {
      return (EmJobSavedSearchEOImpl) getEntity(ENTITY_EMJOBSAVEDSEARCHEO);
   }

   public BigDecimal getSearchId() {
      return (BigDecimal) getAttributeInternal(SEARCHID);
   }

   public void setSearchId(BigDecimal value) {
      setAttributeInternal(SEARCHID, value);
   }

   public String getSearchName() {
      return (String) getAttributeInternal(SEARCHNAME);
   }

   public void setSearchName(String value) {
      setAttributeInternal(SEARCHNAME, value);
   }

   public String getPreviousSearchName() {
      return (String) getAttributeInternal(PREVIOUSSEARCHNAME);
   }

   public void setPreviousSearchName(String value) {
      setAttributeInternal(PREVIOUSSEARCHNAME, value);
   }

   public RowIterator getEmJobUserSavedSearch() {
      // Related rows are read from the attribute slot as a RowIterator; this attribute has no
      // typed setter.
      return (RowIterator) getAttributeInternal(EMJOBUSERSAVEDSEARCH);
   }

   public RowIterator getEmJobSearchCriteria() {
      return (RowIterator) getAttributeInternal(EMJOBSEARCHCRITERIA);
   }

   public RowSet getEmJobSavedSearchVO1(){
      // Returned as a RowSet rather than a RowIterator, unlike the two accessors above.
      return (RowSet) getAttributeInternal(EMJOBSAVEDSEARCHVO1);
   }

   public RowSet getEmJobSavedSearchVO2(){
      return (RowSet) getAttributeInternal(EMJOBSAVEDSEARCHVO2);
   }

    /* A row in the new state (0) is not moved back to the initialized state (-1) */
    public void setNewRowState(byte newRowState) {
        // The superclass is skipped only when both tests fail. For example, a request of -1 on a
        // row whose state is 0 is dropped, and the row stays 0. A request of -1 on a row in any
        // other state is applied. Any value other than -1 is always applied.
        if (newRowState != -1 || this.getNewRowState() != 0) {
            super.setNewRowState(newRowState);
        }
    }
    

   //  Generated Index Constants
   public static final int SEARCHID = AttributesEnum.SearchId.index();
   /**
    * Index order is SearchId 0, SearchName 1, PreviousSearchName 2, EmJobUserSavedSearch 3,
    * EmJobSearchCriteria 4, EmJobSavedSearchVO1 5, EmJobSavedSearchVO2 6.
    */
   public static final int SEARCHNAME = AttributesEnum.SearchName.index();
   public static final int PREVIOUSSEARCHNAME = AttributesEnum.PreviousSearchName.index();
   public static final int EMJOBUSERSAVEDSEARCH = AttributesEnum.EmJobUserSavedSearch.index();
   public static final int EMJOBSEARCHCRITERIA = AttributesEnum.EmJobSearchCriteria.index();
   public static final int EMJOBSAVEDSEARCHVO1 = AttributesEnum.EmJobSavedSearchVO1.index();
   public static final int EMJOBSAVEDSEARCHVO2 = AttributesEnum.EmJobSavedSearchVO2.index();

   public enum AttributesEnum {
      SearchId {

         public Object get(EmJobSavedSearchVORowImpl obj) {
            return obj.getSearchId();
         }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            obj.setSearchId(((BigDecimal) value));
         }
      }
      , SearchName {

         public Object get(EmJobSavedSearchVORowImpl obj) {
            return obj.getSearchName();
         }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            obj.setSearchName(((String) value));
         }
      }
      , PreviousSearchName {

         public Object get(EmJobSavedSearchVORowImpl obj) {
            return obj.getPreviousSearchName();
         }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            obj.setPreviousSearchName(((String) value));
         }
      }
      , EmJobUserSavedSearch {

         public Object get(EmJobSavedSearchVORowImpl obj) {
            return obj.getEmJobUserSavedSearch();
         }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            // With no typed setter for this attribute, put writes straight into the slot at the
            // constant's own index, which is 3 here.
            obj.setAttributeInternal(index(), value);
         }
      }
      , EmJobSearchCriteria {

         public Object get(EmJobSavedSearchVORowImpl obj) {
            return obj.getEmJobSearchCriteria();
         }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
         }
      }
      ,  EmJobSavedSearchVO1 {

         public Object get(EmJobSavedSearchVORowImpl obj) {
            return obj.getEmJobSavedSearchVO1();
          }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            // Writes raw into slot 5 without a cast, so any object type is accepted.
            obj.setAttributeInternal(index(), value);
         }
      }
      ,  EmJobSavedSearchVO2 {

         public Object get(EmJobSavedSearchVORowImpl obj) {
              return obj.getEmJobSavedSearchVO2();
         }

         public void put(EmJobSavedSearchVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
         }
      };

      public abstract Object get(EmJobSavedSearchVORowImpl object);

      public abstract void put(EmJobSavedSearchVORowImpl object, Object value);

      public int index() {
         return AttributesEnum.firstIndex() + ordinal();
      }

      public static final int firstIndex() {
         return 0;
      }

      public static int count() {
         // With seven constants and a base of 0 this is 7, so index 7 and above go to the
         // superclass.
         return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
      }

      public static final AttributesEnum[] staticValues() {
         // values() returns a fresh copy on every call, so the first copy is kept; the field has
         // package access instead of being private.
         if (vals == null) {
            vals = AttributesEnum.values();
         }
         return vals;
      }

      /**
       * The static cache of enums. The cache is used to implement the
       * index access.
       */

      static AttributesEnum[] vals = null;;
   }

}
