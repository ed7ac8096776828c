/*
 * Row implementation for a view object backed by the ProjectEO entity usage, exposing 27 project
 * attributes by index. AttributesEnum fixes each attribute's index as its ordinal, and the public
 * index constants are read from it. Generic reads and writes by index go through
 * getAttrInvokeAccessor and setAttrInvokeAccessor, which pick the enum constant and call its get
 * or put. Those in turn call the typed getters and setters, or setAttributeInternal directly. A
 * few getters turn the stored value into display text instead of returning it raw:
 * ConsolidationTypeNls and StatusNls through ConsoleAMImpl message lookups, and Benchmark through
 * SPECUtility.
 */
package oracle.sysman.cat.cpa.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.cat.common.model.utility.SPECUtility;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.entity.ProjectEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Holds no fields of its own; every attribute value lives in the row storage inherited from
 * EMViewRowImpl and is reached through getAttributeInternal or setAttributeInternal.
 */
public class ProjectKPIVORowImpl extends EMViewRowImpl {
  
  /**
   * Entity usage index passed to getEntity by getProjectEO; 0 selects the first entity usage of
   * this row.
   */
  public static final int ENTITY_PROJECTEO = 0;

  /**
   * AttributesEnum: enum for identifying attributes and accessors.
   */
  public enum AttributesEnum {
    /**
     * Each constant's position sets its attribute index through index(), so inserting or
     * reordering constants shifts every later index constant and changes which slot each typed
     * getter reads.
     */
    ConsolidationType {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getConsolidationType();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        // No public setter exists for ConsolidationType, so put writes the raw value straight into
        // slot index(), with no cast or type check.
        obj.setAttributeInternal(index(),value);
      }
    },
    Description {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getDescription();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        // Casts to String before calling the typed setter, so a value of another type fails here
        // with ClassCastException instead of being stored.
        obj.setDescription((String)value);
      }
    },
    ProjectId {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getProjectId();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setProjectId((Number)value);
      }
    },
    ProjectName {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getProjectName();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setProjectName((String)value);
      }
    },
    SourceScopeCustomizedFlag {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getSourceScopeCustomizedFlag();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setSourceScopeCustomizedFlag((Number)value);
      }
    },
    SpecifyTargetScopeFlag {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getSpecifyTargetScopeFlag();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setSpecifyTargetScopeFlag((Number)value);
      }
    },
    Status {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getStatus();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setStatus((String)value);
      }
    },
    TargetScopeCustomizedFlag {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getTargetScopeCustomizedFlag();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setTargetScopeCustomizedFlag((Number)value);
      }
    },
    TargetScopeSameAsSrcFlag {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getTargetScopeSameAsSrcFlag();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setTargetScopeSameAsSrcFlag((Number)value);
      }
    },
    MinDataCollectionDays {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getMinDataCollectionDays();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setMinDataCollectionDays((Number)value);
      }
    },
    MaxDataCollectionDays {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getMaxDataCollectionDays();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setMaxDataCollectionDays((Number)value);
      }
    },
    CollectedDays {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getCollectedDays();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setCollectedDays((Number)value);
      }
    },
    ContinuingCollectionFlag {
      protected Object get(ProjectKPIVORowImpl obj) {
        return obj.getContinuingCollectionFlag();
      }

      protected void put(ProjectKPIVORowImpl obj, Object value) {
        obj.setContinuingCollectionFlag((Number)value);
      }
    },
      /**
       * This constant and the ones after it have no public setter; put writes the value
       * unconverted into the row slot, while get goes through the typed getter, which may
       * transform it.
       */
      Sources {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getSources();
        }
        
        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
      Plans {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getPlans();
        }
        
        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
      /**
       * Reads return translated text from getConsolidationTypeNls, but put stores whatever it is
       * given as the raw key, so a value read and written back is not the same value.
       */
      ConsolidationTypeNls {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getConsolidationTypeNls();
        }
        
        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
      /**
       * Same asymmetry as ConsolidationTypeNls: get yields a resolved message, put stores the raw
       * key into slot 16.
       */
      StatusNls {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getStatusNls();
        }
        
        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
        StartDate {
          protected Object get(ProjectKPIVORowImpl obj) {
            return obj.getStartDate();
          }
          
          protected void put(ProjectKPIVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        },
        EndDate {
          protected Object get(ProjectKPIVORowImpl obj) {
            return obj.getEndDate();
          }
          
          protected void put(ProjectKPIVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        },
        CollectedSrc {
          protected Object get(ProjectKPIVORowImpl obj) {
            return obj.getCollectedSrc();
          }
          
          protected void put(ProjectKPIVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        },
        JobStatus {
          protected Object get(ProjectKPIVORowImpl obj) {
            return obj.getJobStatus();
          }
          
          protected void put(ProjectKPIVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        },
        Destinations {
          protected Object get(ProjectKPIVORowImpl obj) {
            return obj.getDestinations();
          }
          
          protected void put(ProjectKPIVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        },
        CollectedDest {
          protected Object get(ProjectKPIVORowImpl obj) {
            return obj.getCollectedDest();
          }
          
          protected void put(ProjectKPIVORowImpl obj, Object value) {
            obj.setAttributeInternal(index(), value);
          }
        },
      /**
       * get returns the display name from getBenchmark rather than the stored value; the stored
       * name stays readable through BenchmarkInternalName.
       */
      Benchmark {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getBenchmark();
        }

        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
      BenchmarkInternalName {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getBenchmarkInternalName();
        }

        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
      MinDataCollDays {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getMinDataCollDays();
        }

        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      },
      MaxDataCollDays {
        protected Object get(ProjectKPIVORowImpl obj) {
          return obj.getMaxDataCollDays();
        }

        protected void put(ProjectKPIVORowImpl obj, Object value) {
          obj.setAttributeInternal(index(), value);
        }
      };
    /**
     * Lazily caches values(); Java returns a fresh array copy on each values() call, so the cache
     * avoids one allocation per indexed access.
     */
    private static AttributesEnum[] vals = null;
    /**
     * With firstIndex 0 the attribute index equals the ordinal, e.g. ConsolidationType is 0,
     * StatusNls is 16 and MaxDataCollDays is 26.
     */
    private static int firstIndex = 0;

    protected abstract Object get(ProjectKPIVORowImpl object);

    protected abstract void put(ProjectKPIVORowImpl object, Object value);

    /**
     * Adds the ordinal to firstIndex; for Benchmark, 0 + 23 gives 23.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * Exclusive upper bound of the indexes this enum handles: 0 + 27 constants gives 27, so valid
     * indexes run from 0 to 26.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * Constants are filled when the class initializes, by asking each enum constant for its index,
   * so they follow the enum order automatically.
   */
  public static final int CONSOLIDATIONTYPE = AttributesEnum.ConsolidationType.index();
  public static final int DESCRIPTION = AttributesEnum.Description.index();
  public static final int PROJECTID = AttributesEnum.ProjectId.index();
  public static final int PROJECTNAME = AttributesEnum.ProjectName.index();
  public static final int SOURCESCOPECUSTOMIZEDFLAG = AttributesEnum.SourceScopeCustomizedFlag.index();
  public static final int SPECIFYTARGETSCOPEFLAG = AttributesEnum.SpecifyTargetScopeFlag.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int TARGETSCOPECUSTOMIZEDFLAG = AttributesEnum.TargetScopeCustomizedFlag.index();
  public static final int TARGETSCOPESAMEASSRCFLAG = AttributesEnum.TargetScopeSameAsSrcFlag.index();
    public static final int MINDATACOLLECTIONDAYS = AttributesEnum.MinDataCollectionDays.index();
  public static final int MAXDATACOLLECTIONDAYS = AttributesEnum.MaxDataCollectionDays.index();
  public static final int COLLECTEDDAYS = AttributesEnum.CollectedDays.index();
  public static final int CONTINUINGCOLLECTIONFLAG = AttributesEnum.ContinuingCollectionFlag.index();
  public static final int SOURCES = AttributesEnum.Sources.index();
  public static final int PLANS = AttributesEnum.Plans.index();
  public static final int CONSOLIDATIONTYPENLS = AttributesEnum.ConsolidationTypeNls.index();
  public static final int STATUSNLS = AttributesEnum.StatusNls.index();
  public static final int STARTDATE = AttributesEnum.StartDate.index();
  public static final int ENDDATE = AttributesEnum.EndDate.index();
  public static final int COLLECTEDSRC = AttributesEnum.CollectedSrc.index();
  public static final int JOBSTATUS = AttributesEnum.JobStatus.index();
  public static final int DESTINATIONS = AttributesEnum.Destinations.index();
  public static final int COLLECTEDDEST = AttributesEnum.CollectedDest.index();
  public static final int BENCHMARK = AttributesEnum.Benchmark.index();
  public static final int BENCHMARKINTERNALNAME = AttributesEnum.BenchmarkInternalName.index();
  public static final int MINDATACOLLDAYS = AttributesEnum.MinDataCollDays.index();
  public static final int MAXDATACOLLDAYS = AttributesEnum.MaxDataCollDays.index();

  /**
   * This is the default constructor.
   */
  public ProjectKPIVORowImpl() {
  }

  /**
   * Gets ProjectEO entity object.
   */
  public ProjectEOImpl getProjectEO() {
    // Casts the entity at usage 0 to ProjectEOImpl; it yields null if the row has no entity there,
    // and throws ClassCastException if that entity is of another class.
    return (ProjectEOImpl)getEntity(ENTITY_PROJECTEO);
  }

  /**
   * Gets the attribute value for the calculated attribute ConsolidationType.
   */
  public String getConsolidationType() {
    // Returns the stored value unchanged; the translated form is read separately through
    // getConsolidationTypeNls.
    return (String)getAttributeInternal(CONSOLIDATIONTYPE);
  }

  /**
   * Gets the attribute value for the calculated attribute Description.
   */
  public String getDescription() {
    // Cast fails with ClassCastException if the slot holds a non-String.
    return (String)getAttributeInternal(DESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * Description.
   * @param value value to set the  Description
   */
  public void setDescription(String value) {
    setAttributeInternal(DESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ProjectId.
   */
  public Number getProjectId() {
    return (Number)getAttributeInternal(PROJECTID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * ProjectId.
   * @param value value to set the  ProjectId
   */
  public void setProjectId(Number value) {
    setAttributeInternal(PROJECTID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ProjectName.
   */
  public String getProjectName() {
    return (String)getAttributeInternal(PROJECTNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * ProjectName.
   * @param value value to set the  ProjectName
   */
  public void setProjectName(String value) {
    setAttributeInternal(PROJECTNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * SourceScopeCustomizedFlag.
   */
  public Number getSourceScopeCustomizedFlag() {
    return (Number)getAttributeInternal(SOURCESCOPECUSTOMIZEDFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * SourceScopeCustomizedFlag.
   * @param value value to set the  SourceScopeCustomizedFlag
   */
  public void setSourceScopeCustomizedFlag(Number value) {
    setAttributeInternal(SOURCESCOPECUSTOMIZEDFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * SpecifyTargetScopeFlag.
   */
  public Number getSpecifyTargetScopeFlag() {
    return (Number)getAttributeInternal(SPECIFYTARGETSCOPEFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * SpecifyTargetScopeFlag.
   * @param value value to set the  SpecifyTargetScopeFlag
   */
  public void setSpecifyTargetScopeFlag(Number value) {
    setAttributeInternal(SPECIFYTARGETSCOPEFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Status.
   */
  public String getStatus() {
    return (String)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * Status.
   * @param value value to set the  Status
   */
  public void setStatus(String value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * TargetScopeCustomizedFlag.
   */
  public Number getTargetScopeCustomizedFlag() {
    return (Number)getAttributeInternal(TARGETSCOPECUSTOMIZEDFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * TargetScopeCustomizedFlag.
   * @param value value to set the  TargetScopeCustomizedFlag
   */
  public void setTargetScopeCustomizedFlag(Number value) {
    setAttributeInternal(TARGETSCOPECUSTOMIZEDFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * TargetScopeSameAsSrcFlag.
   */
  public Number getTargetScopeSameAsSrcFlag() {
    return (Number)getAttributeInternal(TARGETSCOPESAMEASSRCFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * TargetScopeSameAsSrcFlag.
   * @param value value to set the  TargetScopeSameAsSrcFlag
   */
  public void setTargetScopeSameAsSrcFlag(Number value) {
    setAttributeInternal(TARGETSCOPESAMEASSRCFLAG, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * MinDataCollectionDays.
   */
  public Number getMinDataCollectionDays() {
    return (Number)getAttributeInternal(MINDATACOLLECTIONDAYS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * MinDataCollectionDays.
   * @param value value to set the  MinDataCollectionDays
   */
  public void setMinDataCollectionDays(Number value) {
    setAttributeInternal(MINDATACOLLECTIONDAYS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * MaxDataCollectionDays.
   */
  public Number getMaxDataCollectionDays() {
    return (Number)getAttributeInternal(MAXDATACOLLECTIONDAYS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * MaxDataCollectionDays.
   * @param value value to set the  MaxDataCollectionDays
   */
  public void setMaxDataCollectionDays(Number value) {
    setAttributeInternal(MAXDATACOLLECTIONDAYS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CollectedDays.
   */
  public Number getCollectedDays() {
    return (Number)getAttributeInternal(COLLECTEDDAYS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * CollectedDays.
   * @param value value to set the  CollectedDays
   */
  public void setCollectedDays(Number value) {
    setAttributeInternal(COLLECTEDDAYS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute
   * ContinuingCollectionFlag.
   */
  public Number getContinuingCollectionFlag() {
    return (Number)getAttributeInternal(CONTINUINGCOLLECTIONFLAG);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute
   * ContinuingCollectionFlag.
   * @param value value to set the  ContinuingCollectionFlag
   */
  public void setContinuingCollectionFlag(Number value) {
    setAttributeInternal(CONTINUINGCOLLECTIONFLAG, value);
  }
    /**
     * Sources, Plans, CollectedSrc, Destinations and CollectedDest read their slots as oracle.jbo
     * Number, and none of them has a setter.
     */
    public Number getSources(){
      return (Number) getAttributeInternal(SOURCES);
    }
    
  
    public Number getPlans() {  
      return (Number) getAttributeInternal(PLANS);
    }
    
    /**
     * Treats the stored value as a message key and returns its text from ConsoleAMImpl; a null key
     * gives null.
     */
    public String getConsolidationTypeNls()
    {
      String consoNlsMsgKey = (String)getAttributeInternal(CONSOLIDATIONTYPENLS);
      // When the key is null the else branch reads the same slot again, which returns that null
      // unchanged.
      if (consoNlsMsgKey != null)
        return ConsoleAMImpl.getCatCpaUiModelMsg(consoNlsMsgKey);
      else
        return (String) getAttributeInternal(CONSOLIDATIONTYPENLS);
    }
    
  /**
   * Resolves the stored status key to display text in two steps. First it asks ConsoleAMImpl for a
   * job status message built from getJobStatus and the suffix. If that yields nothing, it looks up
   * the key with the suffix appended. For a stored key K, a null job status message leads to a
   * lookup of K_l. A null key returns null without either lookup.
   */
  public String getStatusNls()
  {
    String statusNlsMsgKey = (String)getAttributeInternal(STATUSNLS);
    if (statusNlsMsgKey != null)
    {
      // The same suffix is passed twice to getJobStatusMessage and is also appended to the
      // fallback key, so both lookups use the same key variant.
      String msgKeySuffix = "_l";
          // a job status message takes precedence over the plain status message
          String val = ConsoleAMImpl.getJobStatusMessage(getJobStatus(), msgKeySuffix, msgKeySuffix);
          // A non-null job status message ends the method, and the stored key is then ignored.
          if (val != null)
          {
            return val;
          }
          else
          {
            // Mutates only the local copy of the key; the attribute slot still holds the
            // unsuffixed value.
            statusNlsMsgKey += msgKeySuffix;
          }
      return ConsoleAMImpl.getCatCpaUiModelMsg(statusNlsMsgKey);
    }
    else
      return (String) getAttributeInternal(STATUSNLS);
  }
    
    /**
     * StartDate and EndDate are oracle.jbo Date values, not java.util.Date.
     */
    public Date getStartDate() {  
      return (Date) getAttributeInternal(STARTDATE);
    }
    public Date getEndDate(){
      return (Date) getAttributeInternal(ENDDATE);
    }
  
    public Number getCollectedSrc(){
      return (Number) getAttributeInternal(COLLECTEDSRC);
    }
  
    /**
     * Raw job status string that getStatusNls uses to choose a job status message before falling
     * back to the status key.
     */
    public String getJobStatus(){
      return (String) getAttributeInternal(JOBSTATUS);
    }
    public Number getDestinations(){           
      return (Number) getAttributeInternal(DESTINATIONS);
    }
    public Number getCollectedDest(){
      return (Number) getAttributeInternal(COLLECTEDDEST);
    }
    
    /**
     * Converts the stored metric name to its display name through SPECUtility; a null stored value
     * skips the call and returns null.
     */
    public String getBenchmark() {
      String benchmark = (String)getAttributeInternal(BENCHMARK);
      String benchmarkDispName = null;
	  if (benchmark != null)
        benchmarkDispName = SPECUtility.getMetricDisplayName(benchmark);
		
      return benchmarkDispName;
    }
  
    /**
     * Gives the raw stored benchmark value, which getBenchmark hides behind its display-name
     * conversion.
     */
    public String getBenchmarkInternalName() {  
      return (String)getAttributeInternal(BENCHMARKINTERNALNAME);
    }
	
    /**
     * These slots, 25 and 26, are separate from MinDataCollectionDays and MaxDataCollectionDays, 9
     * and 10, and are cast to java.lang.Double rather than oracle.jbo Number.
     */
    public Double getMinDataCollDays() {  
      return (Double)getAttributeInternal(MINDATACOLLDAYS);
    }
	
    public Double getMaxDataCollDays() {    
      return (Double)getAttributeInternal(MAXDATACOLLDAYS);
    }

  /**
   * getAttrInvokeAccessor: routes indexed attribute reads through AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Any index from 0 to 26 maps to an enum constant, so generic reads return what the typed
    // getter returns. For example, index 16 reaches StatusNls and returns the resolved message,
    // not the stored key.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index -
                                           AttributesEnum.firstIndex()].get(this);
    }
    // Indexes outside 0 to 26, such as 27, are left to the superclass's default accessor.
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: routes indexed attribute writes through AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // For example, index 1 reaches Description.put and setDescription, while index 23 reaches
    // Benchmark.put, which stores the raw value into the slot.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index -
                                    AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from also handling an index that the enum has already
      // written.
      return;
    }
    // Writes for indexes outside the enum's range fall through to the inherited accessor
    // unchanged.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
