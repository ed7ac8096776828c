/*
 * Collects comment search criteria from the page, turns them into a map of named query parameters,
 * then runs the bound doSearch2 action and asks ManageProjectBean to refresh the comments. Date
 * criteria come from BaseSearchBean in its before-today mode, so a relative range counts back from
 * the end of today. A message search also matches translated system annotations and their
 * parameters, adding their message keys as further parameters. handleReset restores the defaults,
 * empties the map and runs the search again.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.sysman.core.lm.ui.util.UiConst;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectTaskMsgVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.model.util.TranslatedString;

public class CommentSearchBean extends BaseSearchBean
{
  private String m_searchMessage;
  private String m_searchUser;
  private String m_searchTask;
  private String m_searchTarget;
  private Boolean m_includeTaskAnnotations = Boolean.TRUE;
  private List<TranslatedString> m_systemAnnotations;
  private List<TranslatedString> m_systemAnnotParams;
  private ArrayList<SelectItem> m_annotationTypes;

  // true after a search with criteria, false after a reset, null before either
  private Boolean m_hasActiveSearch = null;
  
  private static final String S_DO_SEARCH_EL = "#{bindings.doSearch2.execute}";
  private static final String S_MESSAGE_TYPE_CHOICE_COMP = "emT:ssub:smcType";
  /**
   * Each pair holds the value stored when the type is chosen and the resource key of its label.
   */
  private static final String[][] S_ANNOTATION_TYPES = {
  {UiConst.S_ANNOTATION_TYPE_ASSIGNEE, "ASSIGNEE_CHANGE"},
  {UiConst.S_ANNOTATION_TYPE_GENERAL, "GENERAL"},
  {UiConst.S_ANNOTATION_TYPE_OUT_OF_ORDER, "OUT_OF_ORDER_COMPLETION"},
  {UiConst.S_ANNOTATION_TYPE_STATE, "STATE_CHANGE"},
  {UiConst.S_ANNOTATION_TYPE_USER, "USER_COMMENT"}
  };  

  
  public CommentSearchBean()
  {
    super(BaseSearchBean.WITHIN.BEFORE_TODAY);
  }  
  
  
  public void setSearchMessage(String searchMessage)
  {
    m_searchMessage = searchMessage;
  }

  
  public String getSearchMessage()
  {
    return m_searchMessage;
  }

  
  public void setSearchUser(String searchUser)
  {
    m_searchUser = searchUser;
  }

  
  public String getSearchUser()
  {
    return m_searchUser;
  }
  
  
  public void setSystemAnnotations(List<TranslatedString> systemAnnotations)
  {
    m_systemAnnotations = systemAnnotations;
  }


  public List<TranslatedString> getSystemAnnotations()
  {
    return m_systemAnnotations;
  }


  public void setSystemAnnotParams(List<TranslatedString> systemAnnotParams)
  {
    m_systemAnnotParams = systemAnnotParams;
  }


  public List<TranslatedString> getSystemAnnotParams()
  {
    return m_systemAnnotParams;
  }


  public void setHasActiveSearch(Boolean hasActiveSearch)
  {
    m_hasActiveSearch = hasActiveSearch;
  }

  
  public Boolean getHasActiveSearch()
  {
    return m_hasActiveSearch;
  }
  
  
  public void handleSearch( ActionEvent actionEvent )
  {
    //Add search params
    m_searchParams = new HashMap<String, Object>();
    
    //Add message
    addMessageSearchParam(m_searchParams);

    //Add user
    String searchUser = getSearchUser();
    if (searchUser != null && searchUser.length() != 0)
    {
      m_searchParams.put("username", searchUser);
    }
    
    //Add date
    addDateSearchParam("after", "before");
    
    //Add associated target
    String searchTarget = getSearchTarget();
    if (searchTarget != null && searchTarget.length() != 0)
    {
      m_searchParams.put("target_name", searchTarget);
    }
    
    //Add associated task
    String searchTask = getSearchTask();
    if (searchTask != null && searchTask.length() != 0)
    {
      m_searchParams.put("task_name", searchTask);
    }

    //Add Task Annotations search params
    Boolean include = getIncludeTaskAnnotations();
    // Only the exclude case adds a parameter, so leaving the box checked adds nothing to the map.
    if (!include)
    {
      m_searchParams.put("includeTaskAnnot", ProjectTaskMsgVOImpl.S_EXCLUDE_TASK_ANNOTATIONS);
    }

    //Add annotation type
    RichSelectManyChoice smc = getMessageTypeDropdown();
    
    // The dropdown's value is read directly from the component found by its id, not through a
    // bound property.
    ArrayList<String> selected = (ArrayList<String>) smc.getValue();
    if (selected != null && selected.size() != 0)
    {
      // The selected types are sent as one comma-separated string under "msgType".
      String typeCSV = UiUtil.stringListToCSV(selected);
      m_searchParams.put("msgType", typeCSV);
    }

    // An empty map leaves m_hasActiveSearch at whatever it held before.
    if (m_searchParams.size() != 0)
    {
      setHasActiveSearch(true);
    }
    
    //Do the search
    doSearch();
  }
  
  
  private void doSearch()
  {
    //Execute doSearch query and refresh the comments
    AdfUtil.invokeEL(S_DO_SEARCH_EL);
    ManageProjectBean manageBean = ManageProjectBean.getBean();
    manageBean.refreshComments();  
  }
  
  
  public void handleReset()
  {
    // Clearing runs before the flag is set and the search runs, so the reset search uses the
    // emptied map.
    clearSearchFields();
    setHasActiveSearch(false);
    doSearch();
  }
  
  
  @Override
  protected void clearSearchFields()
  {
    super.clearSearchFields();
    setSearchMessage(null);
    setSearchUser(null);
    setIncludeTaskAnnotations(Boolean.TRUE);
    setSearchTarget(null);
    setSearchTask(null);

    //Get the smc and reset it
    RichSelectManyChoice smc = getMessageTypeDropdown();
    smc.setValue(null);
    // A new map replaces the one the base class just cleared.
    m_searchParams = new HashMap<String, Object>();
  }

  
  // Components
  private RichSelectManyChoice getMessageTypeDropdown()
  {
    // Casting through Object lets the compiler accept the conversion whatever type findComponent
    // is declared to return.
    return (RichSelectManyChoice) (Object) AdfUtil.findComponent(S_MESSAGE_TYPE_CHOICE_COMP);
  }

  
  /**
   * The parameter hides the field of the same name, so results go into whichever map the caller
   * passes in.
   */
  private void addMessageSearchParam(HashMap<String, Object> m_searchParams)
  {
    String searchMsg = getSearchMessage();
    StringBuilder annotNlsIdCSV = null;
    String annotParamNlsId = null;
    if (searchMsg != null && searchMsg.length() != 0)
    {
      //Uppercase the search message, as it will be compared against
      //uppercase system annotation translations to ensure case independent
      //message search
      searchMsg = searchMsg.toUpperCase(NLSUtil.getClientLocale());
      m_searchParams.put("message", searchMsg);
      
      //Collect the MSG_KEYs of the system annotations whose translation
      //contains the search message, as a comma separated list
      List<TranslatedString> annotations = SdkModelNLSUtil.getTranslatedSystemAnnotations();
      boolean first = true;
      annotNlsIdCSV = new StringBuilder();
      for (TranslatedString annotation : annotations)
      {
        // Matching is a substring test against the upper-cased search text; for example, if the
        // annotations with keys A and C match, "msg_nlsid" becomes "A,C".
        if (annotation.getTranslatedValue().indexOf(searchMsg) != -1)
        {
          if (!first)
          {
            annotNlsIdCSV.append(",");
          }
          first = false;
          annotNlsIdCSV.append(annotation.getMsgKey());
        }
      }

      if (annotNlsIdCSV != null && annotNlsIdCSV.length() != 0)
      {
        m_searchParams.put("msg_nlsid", annotNlsIdCSV.toString());
      }
      
      //Get the MSG_KEY for the annotation parameter that matches
      //the value in the search message box
      List<TranslatedString> params = SdkModelNLSUtil.getTranslatedSystemAnnotationParams();
      // Each matching annotation parameter gets its own numbered key, so two matches give "param1"
      // and "param2".
      Integer paramIdx = 1;
      for (TranslatedString param : params)
      {
        if (param.getTranslatedValue().indexOf(searchMsg) != -1)
        {
          annotParamNlsId = param.getMsgKey();
          m_searchParams.put("param" + paramIdx++, annotParamNlsId);
        }
      }
      
    }
  }

  public ArrayList<SelectItem> getAnnotationTypes()
  {
    // Built once and kept, sorted by translated label, so later calls return the same list.
    if (m_annotationTypes == null)
    {
      m_annotationTypes = new ArrayList<SelectItem>(8);
      for (int i=0; i<S_ANNOTATION_TYPES.length; i++)
      {
        m_annotationTypes.add(new SelectItem(S_ANNOTATION_TYPES[i][0], SdkModelNLSUtil.getString(S_ANNOTATION_TYPES[i][1])));
      }
      Collections.sort(m_annotationTypes, new AnnotationTypeComparator()); 
    }
    return m_annotationTypes;
  }  
  
  
  // Inner classes
  private class AnnotationTypeComparator implements Comparator<SelectItem>
  {
    @Override
    public int compare(SelectItem o1, SelectItem o2)
    {
      // Labels are compared with String.compareTo, so the order is by character code and not by
      // locale rules.
      return o1.getLabel().compareTo(o2.getLabel());
    }
  }

  public void setSearchTask(String searchTask)
  {
    m_searchTask = searchTask;
  }

  public String getSearchTask()
  {
    return m_searchTask;
  }

  public void setSearchTarget(String m_searchTarget)
  {
    this.m_searchTarget = m_searchTarget;
  }

  public String getSearchTarget()
  {
    return m_searchTarget;
  }

  public void setIncludeTaskAnnotations(Boolean includeTaskAnnotations)
  {
    m_includeTaskAnnotations = includeTaskAnnotations;
  }

  public Boolean getIncludeTaskAnnotations()
  {
    return m_includeTaskAnnotations;
  }
}
