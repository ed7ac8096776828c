/*
 * Extends TCInfo with template-collection association data for one entity. The constructor
 * resolves a collection id from the entity name through TCUtil. Callers then fill in the pending
 * and failed counts and the search-link flag for display. An id of -1 marks an entity with no
 * associated collection.
 */
package oracle.sysman.core.tc.uimodel;

import java.util.Date;

import oracle.sysman.core.groups.uimodel.TCInfo;
import oracle.sysman.core.tc.uimodel.sync.TCUtil;

public class TCAssocInfo extends TCInfo {
    

      private int m_tcId = -1;
      private int m_pendingCount;
      private int m_failedCount;
      private boolean m_showSearchLink = false;
      
      public TCAssocInfo(String entityName,
                   String entityDescription,
                   Date createdDate,
                   String createdBy) {
          super(entityName,entityDescription,createdDate,createdBy);
          // An empty name skips the lookup and leaves m_tcId at -1, and a null name throws
          // NullPointerException here.
          if (!entityName.equals(""))
            m_tcId = TCUtil.getTCId(entityName);
      }

      
      public int getTcId(){
          return m_tcId;
      }
     
      public void setPendingCount(int cnt){
          m_pendingCount = cnt;
      }
      public int getPendingCount(){
          return m_pendingCount;
      }

      public void setFailedCount(int cnt){
          m_failedCount = cnt;
      }
      public int getFailedCount(){
          return m_failedCount;
      }
      /**
       * This is false when the name was empty or the lookup itself returned -1.
       */
      public boolean isTemplateCollectionAssociated(){
              return m_tcId != -1 ;
      }

      public void setShowSearchLink(boolean boolVal){
          m_showSearchLink = boolVal;
      }

      public boolean isShowSearchLink(){
          return m_showSearchLink;
      }

    

}
