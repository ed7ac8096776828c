/*
 * Backs a repository search form. It finds its search model under odi_repoSearchModel and the
 * repository backing bean under repoBean in page flow scope. A search reloads the bean's
 * repository list through initializeData, gives that list to the model, runs the model's query and
 * puts the filtered list back into the bean, then redraws the table. Construction applies saved
 * search parameters from the bean's home model, and searches only when those parameters exist.
 * Reset restores the model, clears the bean's list and redraws the inputs and table.
 */
package oracle.sysman.emai.view.odi.search;

import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.RepositoryInfo;
import oracle.sysman.emai.model.odi.search.AgentRepoSearchParameters;
import oracle.sysman.emai.model.odi.search.RepositorySearchModel;
import oracle.sysman.emai.pagemodel.odi.ODIRepositoryBackingBean;
import oracle.sysman.emai.pagemodel.odi.odiHomeModel;

public class RepositorySearchView implements IODISearchView
{
  private static final Logger sLog = Logger.getLogger(RepositorySearchView.class);

  private RichSelectOneChoice repositoryTypeComponent;
  private RichInputText       repositoryNameComponent;
  private RichSelectOneChoice repositoryStatusComponent;

  public RepositorySearchView()
  {
    init();
  } // RepositorySearchView


  /**
   * Same mapping as in the execution search view: each name becomes both value and label, except
   * "ALL", which gets its localized label. The target list is cleared first.
   */
  public void populateSelecttems(List<String> selListNames, List<SelectItem> selItemsList)
  {
    selItemsList.clear();
    for (String name : selListNames)
    {
      String label = null;
      if (name.equals("ALL"))
      {
        label = OdiUtil.getString("ALL");
      }
      else
      {
        label = name;
      }
      selItemsList.add(new SelectItem(name, label));
    }
  } // populateSelecttems

  /**
   * Resets the model with null in place of saved parameters and sets the bean's list to null. It
   * then redraws the three bound inputs and the results table. Failures are only logged.
   */
  public void handleReset(ActionEvent event)
  {
    try
    {
      Map<String,Object> pageFlowScope = AdfUtil.pageFlowScope();
      RepositorySearchModel rsm = (RepositorySearchModel) pageFlowScope.get("odi_repoSearchModel");
      rsm.resetVals(null);
      ODIRepositoryBackingBean orbb = (ODIRepositoryBackingBean) pageFlowScope.get("repoBean");
      orbb.setRepList(null);
      
      AdfFacesContext.getCurrentInstance().addPartialTarget(repositoryTypeComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(repositoryNameComponent);
      AdfFacesContext.getCurrentInstance().addPartialTarget(repositoryStatusComponent);

      AdfUtil.addPartialTarget(orbb.getTable());
    }
    catch (Exception e)
    {
      sLog.log(Level.WARNING, e.getMessage());
    }
  } // handleReset

  public void handleSelection(ValueChangeEvent e)
  {
  } // handleSelection

  /**
   * Does nothing when the bean has no home model. With a home model, the search model is always
   * reset with the saved parameters, even when they are null, and the repository list is loaded
   * and searched only when they are non-null. Failures are only logged.
   */
  public void init()
  {
    try
    {
      Map<String,Object> pageFlowScope = AdfUtil.pageFlowScope();
      ODIRepositoryBackingBean orbb = (ODIRepositoryBackingBean) pageFlowScope.get("repoBean");
      odiHomeModel homeModel = orbb.getHomeModel();
      AgentRepoSearchParameters arsp = null;
      if (homeModel != null) {
        arsp = homeModel.getRepoSearchParameters();
      
        RepositorySearchModel rsm = (RepositorySearchModel) pageFlowScope.get("odi_repoSearchModel");
        rsm.resetVals(arsp);

        if (arsp != null)
        {
          // The bean's list is nulled before initializeData, and getRepList is read afterwards, so
          // the model receives the list that initializeData leaves in the bean.
          orbb.setRepList(null);
          orbb.initializeData();
          
          List<RepositoryInfo> repoInfos = orbb.getRepList();
          rsm.setRepositoryInfoList(repoInfos);

          searchRepositories(rsm, orbb);
        }
      }
    }
    catch (Exception e)
    {
      sLog.log(Level.WARNING, e.getMessage());
    }
  } // init

  public void populate()
  {
  } // populate

  /**
   * Reloads the full repository list on every search rather than filtering the bean's previous,
   * already filtered list. A failure while loading is only logged, while a failure in the query
   * itself also shows the user an error message.
   */
  public void handleSearch(ActionEvent event)
  {
    try
    {
      Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
      RepositorySearchModel rsm = (RepositorySearchModel) pageFlowScope.get("odi_repoSearchModel");
      
      ODIRepositoryBackingBean orbb = (ODIRepositoryBackingBean) pageFlowScope.get("repoBean");
      orbb.setRepList(null);
      orbb.initializeData();

      List<RepositoryInfo> repoInfos = orbb.getRepList();
      rsm.setRepositoryInfoList(repoInfos);

      searchRepositories(rsm, orbb);
    }
    catch (Exception e)
    {
      sLog.log(Level.WARNING, e.getMessage());
    }
  } // handleSearch
  
  /**
   * Filters the list most recently given to the model and replaces the bean's list with the
   * result. On failure the message is logged and queued as a global error message titled with the
   * search title.
   */
  private void searchRepositories(RepositorySearchModel rsm, ODIRepositoryBackingBean orbb) {
    try
    {
      List<RepositoryInfo> filteredRepsList = rsm.processQuery();

      AdfFacesContext.getCurrentInstance();
      orbb.setRepList(filteredRepsList);
            
      AdfUtil.addPartialTarget(orbb.getTable());
    }
    catch (Exception e)
    {
      sLog.log(Level.WARNING, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, getSearchTitle(), e.getMessage()));
    }
  }


  public String getSearchDescription()
  {
    return OdiUtil.getString("REPOSITORY_SEARCH_TITLE");
  }

  public String getSearchTitle()
  {
    return OdiUtil.getString("SEARCH_REPOSITORIES");
  }

  public String getSearchType()
  {
    // Fixed identifier for this view; the execution view returns "executionSearch".
    return "repoSearch";
  }

  public void handleCustomOptionDialog(DialogEvent evt)
  {
  }

  public boolean getIfAddRemoveFilterCriteriaDisabled()
  {
    return false;
  }
  
  public void setRepositoryTypeComponent(RichSelectOneChoice repositoryTypeComponent)
  {
    this.repositoryTypeComponent = repositoryTypeComponent;
  }

  public RichSelectOneChoice getRepositoryTypeComponent()
  {
    return repositoryTypeComponent;
  }

  public void setRepositoryNameComponent(RichInputText repositoryNameComponent)
  {
    this.repositoryNameComponent = repositoryNameComponent;
  }

  public RichInputText getRepositoryNameComponent()
  {
    return repositoryNameComponent;
  }

  public void setRepositoryStatusComponent(RichSelectOneChoice repositoryStatusComponent)
  {
    this.repositoryStatusComponent = repositoryStatusComponent;
  }

  public RichSelectOneChoice getRepositoryStatusComponent()
  {
    return repositoryStatusComponent;
  }

} // RepositorySearchView
