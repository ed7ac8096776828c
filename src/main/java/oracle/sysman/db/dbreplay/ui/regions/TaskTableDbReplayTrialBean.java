package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Trial bean that the task tree table would display. It should represent an existing trial.
 * 
 */
public class TaskTableDbReplayTrialBean
{

  // //////////////////////////////////////////////////////////
  //
  // Attributes
  //
  // //////////////////////////////////////////////////////////
  private oracle.jbo.domain.Number _id;

  private String _name;

  private String _owner;

  private String _statusLabel;

  private String _dbVersion;

  private Date _creationDate;

  private String _description;

  private Boolean _consolidatedReplay;
  
  /**
   * Trials never set these two counts, so their columns always stay null. Sorting on them gives a
   * null key for every trial row.
   */
  private Integer _numberOfTrials = null;

  private Integer _numberOfWorkloads = null;
  
  /**
   * Nothing in this class adds to this list. It is always empty, so a trial node in the tree has
   * no children.
   */
  private final List _trials = new ArrayList();

  // //////////////////////////////////////////////////////////
  //
  // Methods
  //
  // //////////////////////////////////////////////////////////
  /**
   * Sets the trial id.
   * 
   * @param id the trial id
   */
  public void setId(oracle.jbo.domain.Number id)
  {
    _id = id;
  }

  /**
   * Gets the trial id.
   * 
   * @return the trial id.
   */
  public oracle.jbo.domain.Number getId()
  {
    return _id;
  }

  /**
   * Sets the trial name.
   * 
   * @param name the trial name
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Gets the trial name.
   * 
   * @return the trial name.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Sets the trial owner.
   * 
   * @param owner the trial owner
   */
  public void setOwner(String owner)
  {
    _owner = owner;
  }

  /**
   * Gets the trial owner.
   * 
   * @return the trial owner
   */
  public String getOwner()
  {
    return _owner;
  }

  /**
   * Sets the status label of the trial.
   * 
   * @param statusLabel the status label
   */
  public void setStatusLabel(String statusLabel)
  {
    _statusLabel = statusLabel;
  }

  /**
   * Gets the status label of the trial.
   * 
   * @return the status label
   */
  public String getStatusLabel()
  {
    return _statusLabel;
  }

  /**
   * Sets the database version.
   * 
   * @param dbVersion the database version.
   */
  public void setDbVersion(String dbVersion)
  {
    _dbVersion = dbVersion;
  }

  /**
   * Gets the database version.
   * 
   * @return the dbversion
   */
  public String getDbVersion()
  {
    return _dbVersion;
  }

  /**
   * Sets the trial creation date.
   * 
   * @param creationDate the creationDate.
   */
  public void setCreationDate(Date creationDate)
  {
    _creationDate = creationDate;
  }

  /**
   * Gets the trial creation date.
   * 
   * @return the creation date.
   */
  public Date getCreationDate()
  {
    return _creationDate;
  }

  /**
   * Sets the description of the trial.
   * 
   * @param description the description.
   */
  public void setDescription(String description)
  {
    _description = description;
  }

  /**
   * Gets the description of the trial.
   * 
   * @return the description
   */
  public String getDescription()
  {
    return _description;
  }

 
  public void setConsolidatedReplay(Boolean consolidatedReplay)
  {
    _consolidatedReplay = consolidatedReplay;
  }

  public Boolean getConsolidatedReplay()
  {
    return _consolidatedReplay;
  }


  /**
   * Returns the live, always empty list.
   */
  public List getTrials()
  {
    return _trials;
  }

  public Integer getNumberOfTrials() {
    return _numberOfTrials;
  }

  public Integer getNumberOfWorkloads() {
    return _numberOfWorkloads;
  }

  
  /**
   * Reloads the trial by id each time it is called. The result can be null if the trial has been
   * removed.
   */
  DbReplayTrialVORow getDbReplayTrialVORow()
  {
    DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();
    return appModel.findTrialById(getId());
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
                                           // Text keys are lower-cased so that the sort ignores
                                           // case. A null text value throws here and is caught
                                           // below.
                                           if ("name".equals(key))
                                           {
                                             o = getName().toLowerCase();
                                           }
                                           else if ("owner".equals(key))
                                           {
                                             o = getOwner().toLowerCase();
                                           }
                                           else if ("numberOfTrials".equals(key))
                                           {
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
                                           // The error is logged and the method returns null, so
                                           // the sort still goes ahead.
                                           _log.severe("Error sorting property", e);
                                         }

                                         return o;
                                       }
                                     };
  /***
   * Logging
   */
  private static Logger _log = Logger.getLogger(TaskTableDbReplayTrialBean.class);
}
