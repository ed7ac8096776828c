/*
 * Backs a batch job status page. It holds a search filter made of a job name and a date range,
 * asks the view-scoped batch status model to load the matching jobs, and wraps the result in a
 * sortable table model ordered by status. initializeData must run before doSearch or reset,
 * because it stores the model that both of them call.
 */
package oracle.sysman.emas.knowledge.ui;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.knowledge.uimodel.KnowledgeBatchStatusModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class KnowledgeBatchStatusView implements RefreshListener
{
    public CollectionModel getJobs()
    {
        return m_jobsTableSortableModel;
    }

    public String getJobName()
    {
        return m_jobName;
    }

    public void setJobName(String name)
    {
        m_jobName = name;
    }

    public Date getFromDate()
    {
        return m_fromDate;
    }

    public void setFromDate(Date date)
    {
        m_fromDate = date;
    }

    public Date getToDate()
    {
        return m_toDate;
    }

    public void setToDate(Date date)
    {
        m_toDate = date;
    }


    /**
     * Reruns the search with the current filter values and does not clear them.
     */
    public void reset()
    {
        doSearch();
    }

   @PostConstruct
   public void initializeData()
    {
      // Initialize the default Search 
      m_toDate = new Date();
      // The default window ends now and starts two days earlier. For example, a page opened at
      // 14:00 on the 10th searches from 14:00 on the 8th.
      Calendar cal = Calendar.getInstance(Locale.getDefault());
      cal.add(Calendar.DATE, -2);
      m_fromDate = cal.getTime();

      m_model   = (KnowledgeBatchStatusModel)AdfUtil.resolveVariable("viewScope.emas_knowledge_KnowledgeBatchStatusModel");
       
      // The first table shows whatever jobs the model already holds, since no populate call with
      // the default dates is made here.
      List<KnowledgeBatchStatusModel.BatchJobInfo> jobs = m_model.getJobs();

      m_jobsTableSortableModel = new SortableModel(jobs);
      m_jobsTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("status", true)));
    }

    public void doSearch()
    {
        // Trimming strips leading and trailing blanks before the name reaches the model; a null
        // name is passed on as null.
        if (m_jobName != null)
            m_jobName = m_jobName.trim();
            
         m_model.populateJobsTable(m_jobName, m_fromDate, m_toDate);
         List<KnowledgeBatchStatusModel.BatchJobInfo> jobs = m_model.getJobs();

         // A new sortable wrapper is built over the fresh list, so the ascending status sort has
         // to be set again on each search.
         m_jobsTableSortableModel = new SortableModel(jobs);
         m_jobsTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("status", true)));
    }

   private KnowledgeBatchStatusModel m_model;
   private SortableModel m_jobsTableSortableModel;
    
    
    private String m_jobName;
    private Date   m_fromDate;
    private Date   m_toDate;

 }
