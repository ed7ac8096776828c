/*
 * Backs a request status page. It loads request rows from the view-scoped model into a table
 * sorted by request name and lets the user reset statistics. initializeData stores the model that
 * resetStatistics later relies on.
 */
package oracle.sysman.emas.knowledge.ui;

import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.knowledge.uimodel.KnowledgeRequestStatusModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class KnowledgeRequestStatusView implements RefreshListener
{
    public CollectionModel getRequests()
    {
        return m_requestsTableSortableModel;
    }

    public void reset()
    {
       // Reset and refresh the Requests table
       initializeData();
    }

    @PostConstruct
    public void initializeData()
    {
      m_model   = ((KnowledgeRequestStatusModel)AdfUtil.resolveVariable("viewScope.emas_knowledge_KnowledgeRequestStatusModel"));

      List<KnowledgeRequestStatusModel.RequestInfo> requests = m_model.getRequests();
      
       // A fresh wrapper is built on each call, so the ascending sort on requestName is reapplied
       // every time.
       m_requestsTableSortableModel = new SortableModel(requests);
       m_requestsTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("requestName", true)));
    }
 
    public void resetStatistics()
    { 
      // The page is refreshed only when the model reports success; on false, no refresh is issued.
      boolean success = m_model.resetStatistics();
      if (success) 
         RefreshBean.refreshPage(); 
    }    

   private KnowledgeRequestStatusModel m_model;
   private SortableModel m_requestsTableSortableModel;
 
}
