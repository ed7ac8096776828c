package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Task bean that the task tree table would display. It should represent an existing task.
 * 
 */
public class TaskTableDbReplayTaskBean
{

  // //////////////////////////////////////////////////////////
  //
  // Attributes
  //
  // //////////////////////////////////////////////////////////
  private oracle.jbo.domain.Number _id;

  private String _name;

  private String _owner;

  private Integer _numberOfTrials;
  private Integer _numberOfWorkloads;

  private Date _creationDate;

  private String _description;

  private String _statusLabel;

  private Boolean _consolidatedReplay;

  private final List _trials = new ArrayList();

  // //////////////////////////////////////////////////////////
  //
  // Methods
  //
  // //////////////////////////////////////////////////////////
  /**
   * Sets the task id.
   * 
   * @param id the task id
   */
  public void setId(oracle.jbo.domain.Number id)
  {
    _id = id;
  }

  /**
   * Gets the task id.
   * 
   * @return the task id.
   */
  public oracle.jbo.domain.Number getId()
  {
    return _id;
  }

  /**
   * Sets the task name.
   * 
   * @param name the task name
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Gets the task name.
   * 
   * @return the task name.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Sets the task owner.
   * 
   * @param owner the task owner
   */
  public void setOwner(String owner)
  {
    _owner = owner;
  }

  /**
   * Gets the task owner.
   * 
   * @return the task owner
   */
  public String getOwner()
  {
    return _owner;
  }

  /**
   * Sets the number of trials of the task.
   * 
   * @param numberOfTrials the number of trials.
   */
  public void setNumberOfTrials(Integer numberOfTrials)
  {
    _numberOfTrials = numberOfTrials;
  }

  /**
   * Gets the number of trials of the task.
   * 
   * @return the number of trials.
   */
  public Integer getNumberOfTrials()
  {
    return _numberOfTrials;
  }

  /**
   * Sets the number of workloads file(s) have been specified to the task.
   * 
   * @param numberOfWorkloads the number of workloads file(s).
   */
  public void setNumberOfWorkloads(Integer numberOfWorkloads)
  {
    _numberOfWorkloads = numberOfWorkloads;
  }

  /**
   * Gets the number of workload file(s) have been specified to the task.
   * 
   * @return the number of workloads file(s).
   */
  public Integer getNumberOfWorkloads()
  {
    return _numberOfWorkloads;
  }

  /**
   * Sets the task creation date.
   * 
   * @param creationDate the creationDate.
   */
  public void setCreationDate(Date creationDate)
  {
    _creationDate = creationDate;
  }

  /**
   * Gets the task creation date.
   * 
   * @return the creation date.
   */
  public Date getCreationDate()
  {
    return _creationDate;
  }

  /**
   * Sets the description of the task.
   * 
   * @param description the description.
   */
  public void setDescription(String description)
  {
    _description = description;
  }

  /**
   * Gets the description of the task.
   * 
   * @return the description
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * Sets the status label of the task.
   * 
   * @param statusLabel the status label
   */
  public void setStatusLabel(String statusLabel)
  {
    _statusLabel = statusLabel;
  }

  /**
   * Gets the status label of the task.
   * 
   * @return the status label
   */
  public String getStatusLabel()
  {
    return _statusLabel;
  }

  public Boolean getConsolidatedReplay()
  {
    return _consolidatedReplay;
  }

  /**
   * Adds the trial to the trial list of the task.
   * 
   * @param _trials a trial.
   */
  public void addTrial(DbReplayTrialVORow _trials)
  {
    // Each trial row is copied into a new trial bean, so later changes to the row are not seen
    // here. The trial takes the task's consolidated-replay flag, so setConsolidatedReplay must run
    // before the trials are added or they will all get null.
    TaskTableDbReplayTrialBean trialBean = new TaskTableDbReplayTrialBean();
    trialBean.setId(_trials.getId());
    trialBean.setName(_trials.getName());
    trialBean.setOwner(_trials.getOwner());
    trialBean.setStatusLabel(_trials.getStatusLabel());
    trialBean.setDbVersion(_trials.getDbVersion());
    trialBean.setCreationDate(_trials.getCreationDate());
    trialBean.setDescription(_trials.getDescription());
    trialBean.setConsolidatedReplay(getConsolidatedReplay());
    // The trial list only grows. Calling this twice with the same row adds two trial beans.
    this._trials.add(trialBean);
  }

  /**
   * Gets the collection of trials of the task.
   * 
   * @return the trial collection.
   */
  public List getTrials()
  {
    // Returns the live list, not a copy, so callers that change it change this task's children.
    return _trials;
  }

  DbReplayTaskVORow getDbreplayTaskVORow()
  {
    // Looks the task up again by id each time it is called. The result may be null if the task no
    // longer exists, and callers check for that before using it.
    DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();
    return appModel.findTaskById(getId());
  }

  /**
   * Get sort map of comparables that corresponds to each column.
   * 
   * 
   * @return Returns a map of sort filters.
   */
  public Map<String, Comparable> getSortMap()
  {
    return _sortMap;
  }

  /**
   * Sort map.
   */
  private Map<String, Comparable> _sortMap = new FunctorMap<String, Comparable>()
                                     {
                                       /**
                                        * {@inheritDoc }
                                        */
                                       @Override
                                       public Comparable get(Object key)
                                       {
                                         // Stays null for any key not listed below, and also when
                                         // the value for that key cannot be read.
                                         Comparable o = null;

                                         try
                                         {
                                           // Text columns are lower-cased so that sorting ignores
                                           // case, for example "Alpha" sorts before "beta".
                                           if ("name".equals(key))
                                           {
                                             // A null name throws a NullPointerException here. The
                                             // catch below logs it and the sort key stays null.
                                             o = getName().toLowerCase();
                                           }
                                           else if ("owner".equals(key))
                                           {
                                             o = getOwner().toLowerCase();
                                           }
                                           else if ("numberOfTrials".equals(key))
                                           {
                                             // Numeric, date and boolean columns are returned as
                                             // they are and use their own natural ordering.
                                             o = getNumberOfTrials();
                                           }
                                           else if ("numberOfWorkloads".equals(key))
                                           {
                                             o = getNumberOfWorkloads();
                                           }
                                           else if ("creationDate".equals(key))
                                           {
                                             o = getCreationDate();
                                           }
                                           else if ("description".equals(key))
                                           {
                                             o = getDescription().toLowerCase();
                                           }
                                           else if ("consolidatedReplay".equals(key))
                                           {
                                             o = getConsolidatedReplay();
                                           }
                                         }
                                         catch (Exception e)
                                         {
                                           // Any failure is logged and the method goes on to
                                           // return null, so one bad row does not stop the whole
                                           // table from sorting.
                                           _log.severe("Error sorting property", e);
                                         }

                                         return o;
                                       }
                                     };
  /***
   * Logging
   */
  private static Logger _log = Logger.getLogger(TaskTableDbReplayTrialBean.class);

  
  /**
   * The parameter name hides the field of the same name, which is why the assignment needs this.
   */
  public void setConsolidatedReplay(Boolean _consolidatedReplay) {
    this._consolidatedReplay = _consolidatedReplay;
  }
}
