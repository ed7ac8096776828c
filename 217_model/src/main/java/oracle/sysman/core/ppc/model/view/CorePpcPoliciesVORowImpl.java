package oracle.sysman.core.ppc.model.view;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBException;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.ppc.api.PolicyStatus;
import oracle.sysman.core.ppc.model.api.ActionablePolicy;
import oracle.sysman.core.ppc.model.api.PerformanceConstraint;
import oracle.sysman.core.ppc.model.api.PerformancePolicy;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.api.PolicyAction;
import oracle.sysman.core.ppc.model.api.Schedule;
import oracle.sysman.core.ppc.model.api.ScheduleConstraint;
import oracle.sysman.core.ppc.model.api.SchedulePolicy;
import oracle.sysman.core.ppc.model.applicationModule.CorePpcAMImpl;
import oracle.sysman.core.ppc.model.domain.common.PolicyDomain;
import oracle.sysman.core.ppc.model.entity.CorePpcPoliciesEOImpl;
import oracle.sysman.core.ppc.xml.ModelXmlAdaptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.io.ReaderInputStream;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * View row for a policy. Most attributes are stored values, but several are derived on read from
 * the policy XML held in PolicyDef.
 */
public class CorePpcPoliciesVORowImpl extends EMViewRowImpl
{

  /**
   * Maps each attribute index to its typed accessor. An index is firstIndex plus the constant's
   * ordinal, so the order of these constants must match the attribute order of the view
   * definition. Inserting or reordering a constant shifts every later index.
   */
  public enum  AttributesEnum{
    PolicyId
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyId();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyId((oracle.jbo.domain.Number)value); }
    },
    PolicyName
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyName();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyName((String)value); }
    },
    PolicyNameNlsid
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyNameNlsid();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyNameNlsid((String)value); }
    },
    PolicyDescription
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyDescription();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyDescription((String)value); }
    },
    PolicyDescriptionNlsid
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyDescriptionNlsid();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyDescriptionNlsid((String)value); }
    },
    PolicyNlsBundle
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyNlsBundle();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyNlsBundle((String)value); }
    },
    PolicyType
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyType();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyType((oracle.jbo.domain.Number)value); }
    },
    Status
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getStatus();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setStatus((oracle.jbo.domain.Number)value); }
    },
    TargetTypeId
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getTargetTypeId();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setTargetTypeId((oracle.jbo.domain.Number)value); }
    },
    IsOracle
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getIsOracle();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setIsOracle((Integer)value); }
    },
    Owner
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getOwner();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setOwner((String)value); }
    },
    CreatedOn
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCreatedOn();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setCreatedOn((Date)value); }
    },
    LastUpdatedOn
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getLastUpdatedOn();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setLastUpdatedOn((Date)value); }
    },
    LastUpdatedBy
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getLastUpdatedBy();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setLastUpdatedBy((String)value); }
    },
    PolicyDef
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyDef();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyDef((ClobDomain)value); }
    },
    ModelPolicy
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getModelPolicy();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setModelPolicy((PolicyDomain)value); }
    },
    StringStatus
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getStringStatus();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setStringStatus((String)value); }
    },
    StringPolicyType
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getStringPolicyType();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setStringPolicyType((String)value); }
    },
    StringTargetType
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getStringTargetType();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setStringTargetType((String)value); }
    },
    ModelPolicyStatus
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getModelPolicyStatus();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setModelPolicyStatus((String)value); }
    },
    PolicyModelAction
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyModelAction();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyModelAction((String)value); }
    },
    TargetTypeName
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getTargetTypeName();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setTargetTypeName((String)value); }
    },
    NumAssocs
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getNumAssocs();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setNumAssocs((oracle.jbo.domain.Number)value); }
    },
    LocalizedName
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getLocalizedName();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setLocalizedName((String)value); }
    },
    PolicyCondition
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyCondition();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyCondition((String)value); }
    },
    PolicyConditionNoTargetType
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyConditionNoTargetType();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyConditionNoTargetType((String)value); }
    },
    PolicyAction
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyAction();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyAction((Array)value); }
    },
    PolicyActionDescription
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicyActionDescription();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicyActionDescription((Array)value); }
    },
    PolicySchedule
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getPolicySchedule();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setPolicySchedule((String)value); }
    },
    LocalizedDescription
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getLocalizedDescription();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setLocalizedDescription((String)value); }
    },
    TargetType
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getTargetType();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setTargetType((String)value); }
    },
    CorePpcPolicyInstances
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcPolicyInstances();}
      // Association and view-link accessors have no typed setter, so the raw value is stored at
      // this constant's own index.
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcPolicyHistory
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcPolicyHistory();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcPolicyActions
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcPolicyActions();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcPlcyPlcyGrpsAssocs
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcPlcyPlcyGrpsAssocs();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcRegTargetTypes
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcRegTargetTypes();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcRegTargetTypesVO1
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcRegTargetTypesVO1();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcPolicyTypesVO1
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcPolicyTypesVO1();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    },
    CorePpcPolicyStatusVO1
    {
      @Override
      public Object get(CorePpcPoliciesVORowImpl obj) {return obj.getCorePpcPolicyStatusVO1();}
      @Override
      public void put(CorePpcPoliciesVORowImpl obj, Object value) {obj.setAttributeInternal(index(), value); }
    };

    public abstract Object get(CorePpcPoliciesVORowImpl object);
    public abstract void put(CorePpcPoliciesVORowImpl object, Object value);

    public int index()
    {
      // With firstIndex 0, PolicyId maps to index 0 and CorePpcPolicyStatusVO1, the 39th constant,
      // maps to 38.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is an exclusive upper bound: 0 + 39 = 39, so valid indices are 0 through 38.
      return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
    }

    public static AttributesEnum[] staticValues()
    {
      // values() returns a fresh copy on every call, so the array is cached after the first call.
      // Callers must not modify the returned array.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;
  }

  /**
   * The EMPPC* constants resolve to the same indices as the matching COREPPC* constants below.
   */
  public static final int EMPPCPOLICYINSTANCES = AttributesEnum.CorePpcPolicyInstances.index();
  public static final int EMPPCPOLICYHISTORY = AttributesEnum.CorePpcPolicyHistory.index();
  public static final int EMPPCPOLICYACTIONS = AttributesEnum.CorePpcPolicyActions.index();
  public static final int EMPPCPLCYPLCYGRPSASSOCS = AttributesEnum.CorePpcPlcyPlcyGrpsAssocs.index();
  public static final int EMPPCREGTARGETTYPESVO1 = AttributesEnum.CorePpcRegTargetTypesVO1.index();
  public static final int EMPPCPOLICYTYPESVO1 = AttributesEnum.CorePpcPolicyTypesVO1.index();
  public static final int POLICYID = AttributesEnum.PolicyId.index();
  public static final int POLICYNAME = AttributesEnum.PolicyName.index();
  public static final int POLICYNAMENLSID = AttributesEnum.PolicyNameNlsid.index();
  public static final int POLICYDESCRIPTION = AttributesEnum.PolicyDescription.index();
  public static final int POLICYDESCRIPTIONNLSID = AttributesEnum.PolicyDescriptionNlsid.index();
  public static final int POLICYNLSBUNDLE = AttributesEnum.PolicyNlsBundle.index();
  public static final int POLICYTYPE = AttributesEnum.PolicyType.index();
  public static final int STATUS = AttributesEnum.Status.index();
  public static final int TARGETTYPEID = AttributesEnum.TargetTypeId.index();
  public static final int ISORACLE = AttributesEnum.IsOracle.index();
  public static final int OWNER = AttributesEnum.Owner.index();
  public static final int CREATEDON = AttributesEnum.CreatedOn.index();
  public static final int LASTUPDATEDON = AttributesEnum.LastUpdatedOn.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int POLICYDEF = AttributesEnum.PolicyDef.index();
  public static final int MODELPOLICY = AttributesEnum.ModelPolicy.index();
  public static final int STRINGSTATUS = AttributesEnum.StringStatus.index();
  public static final int STRINGPOLICYTYPE = AttributesEnum.StringPolicyType.index();
  public static final int STRINGTARGETTYPE = AttributesEnum.StringTargetType.index();
  public static final int MODELPOLICYSTATUS = AttributesEnum.ModelPolicyStatus.index();
  public static final int POLICYMODELACTION = AttributesEnum.PolicyModelAction.index();
  public static final int TARGETTYPENAME = AttributesEnum.TargetTypeName.index();
  public static final int NUMASSOCS = AttributesEnum.NumAssocs.index();
  public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();
  public static final int POLICYCONDITION = AttributesEnum.PolicyCondition.index();
  public static final int POLICYCONDITIONNOTARGETTYPE = AttributesEnum.PolicyConditionNoTargetType.index();
  public static final int POLICYACTION = AttributesEnum.PolicyAction.index();
  public static final int POLICYACTIONDESCRIPTION = AttributesEnum.PolicyActionDescription.index();
  public static final int POLICYSCHEDULE = AttributesEnum.PolicySchedule.index();
  public static final int LOCALIZEDDESCRIPTION = AttributesEnum.LocalizedDescription.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int COREPPCPOLICYINSTANCES = AttributesEnum.CorePpcPolicyInstances.index();
  public static final int COREPPCPOLICYHISTORY = AttributesEnum.CorePpcPolicyHistory.index();
  public static final int COREPPCPOLICYACTIONS = AttributesEnum.CorePpcPolicyActions.index();
  public static final int COREPPCPLCYPLCYGRPSASSOCS = AttributesEnum.CorePpcPlcyPlcyGrpsAssocs.index();
  public static final int COREPPCREGTARGETTYPES = AttributesEnum.CorePpcRegTargetTypes.index();
  public static final int COREPPCREGTARGETTYPESVO1 = AttributesEnum.CorePpcRegTargetTypesVO1.index();
  public static final int COREPPCPOLICYTYPESVO1 = AttributesEnum.CorePpcPolicyTypesVO1.index();
  public static final int COREPPCPOLICYSTATUSVO1 = AttributesEnum.CorePpcPolicyStatusVO1.index();

  /**
   * This is the default constructor.
   */
  public CorePpcPoliciesVORowImpl()
  {
    super();
  }

  /**
   * A request for state -1 is dropped while the row is still in new-row state 0. Every other
   * transition goes through unchanged.
   */
  @Override
  public void setNewRowState(byte state){
    /*
     * Ignore a request to set state -1 while the row
     * still has new row state 0.
     */
     if (state != (byte)(-1) ||
         this.getNewRowState() != (byte)0) {
       super.setNewRowState(state);
     }
  }
  @Override
  protected void create(AttributeList nvp){
    // Defaults are applied after the framework has initialised the row, so they overwrite whatever
    // super.create put there.
    super.create(nvp);
    setDefaultValues();
    
  }

  private static final int DEFAULT_STATUS=PolicyStatus.ACTIVE.getCode();
  private static final int DEFAULT_IS_ORACLE=Policy.PolicySourceEnum.ORACLE.getCode();

  private static final String SQL_GET_CURRENT_USER = "select mgmt_user.get_current_em_user from dual";
  
  /**
   * Sets defaults on a new row. Status starts as the ACTIVE code, IsOracle as the ORACLE source
   * code, and LastUpdatedBy as the current EM user.
   */
  private void setDefaultValues(){

    // create timestamp
    new Date(Date.getCurrentDate());
    //get current EM user
    String owner = getCurrentUser();
  
    // set defaults on new record -- (master)
    oracle.jbo.domain.Number status = new oracle.jbo.domain.Number(DEFAULT_STATUS);
    // If the user query returns no row, LastUpdatedBy is set to null.
    setLastUpdatedBy(owner);
    setIsOracle(DEFAULT_IS_ORACLE);
    setStatus(status);
  }
  
  /**
   * Reads the EM user from the database session on this row's transaction. It returns null when
   * the query yields no row. Any failure is rethrown as a JboException, and the statement and
   * result set are closed in either case.
   */
  private String getCurrentUser() {
    Statement stmt = null;
    ResultSet rs = null;
    String result = null;

    try {
      stmt = ((DBTransaction)this.
                        getApplicationModule().getTransaction()).createStatement(1);
      rs = stmt.executeQuery(SQL_GET_CURRENT_USER);
      if (rs.next()) {
        result = rs.getString(1);
      }
    } catch (Exception e) {
      throw new JboException(e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /*
   * Persist the Policy model to XML in the PolicyDef attribute.
   */
  public void setPolicyDefWithPolicyModel(Policy policy)
  {
    // A null policy leaves PolicyDef unchanged.
    if( policy == null ){
      return ;
    }
    ByteArrayOutputStream policyStream = new ByteArrayOutputStream();
    try{
      policy.toXml(policyStream);
      // The XML is decoded as UTF-8, the same charset getPolicyDefAsPolicyModel uses to read it
      // back.
      ClobDomain policyClob = new ClobDomain(policyStream.toString("UTF-8"));
      setPolicyDef(policyClob);
    }catch(Exception e){
      throw new JboException(e);
    }
  }

  private Policy policyModel = null;
  /**
   * Parses PolicyDef once and caches the result on this row. Later calls return the same object
   * until PolicyDef is set again. It is synchronized so that concurrent first calls
   * do not parse twice. PolicyDef must be non-null when the cache is empty.
   */
  public synchronized Policy getPolicyDefAsPolicyModel()
  {
    if( policyModel == null) {
      try {
        Reader r = getPolicyDef().getCharacterStream();
        ReaderInputStream ris = new ReaderInputStream ( r, "UTF-8");
        policyModel = ModelXmlAdaptor.getInstance().toPolicyModel(ris);
      } catch(JAXBException je) {
        throw new JboException(je);
      }
    }
    return policyModel;
  }

  /**
   * Gets CorePpcPoliciesEO entity object.
   * @return the CorePpcPoliciesEO
   */
  public CorePpcPoliciesEOImpl getCorePpcPoliciesEO() {
    // Entity usage 0 is the policy entity. Usage 1, below, is the registered target type entity.
    return (CorePpcPoliciesEOImpl)getEntity(0);
  }

  /**
   * Gets CorePpcRegTargetTypesEO entity object.
   * @return the CorePpcRegTargetTypesEO
   */
  public EMEntityImpl getCorePpcRegTargetTypesEO() {
    return (EMEntityImpl)getEntity(1);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyId
   * @return the PolicyId
   */
  public oracle.jbo.domain.Number getPolicyId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(POLICYID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyId
   * @param value value to set the PolicyId
   */
  public void setPolicyId(oracle.jbo.domain.Number value) {
    setAttributeInternal(POLICYID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyName
   * @return the PolicyName
   */
  public String getPolicyName() {
    return (String)getAttributeInternal(POLICYNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyName
   * @param value value to set the PolicyName
   */
  public void setPolicyName(String value) {
    setAttributeInternal(POLICYNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyNameNlsid
   * @return the PolicyNameNlsid
   */
  public String getPolicyNameNlsid() {
    return (String)getAttributeInternal(POLICYNAMENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyNameNlsid
   * @param value value to set the PolicyNameNlsid
   */
  public void setPolicyNameNlsid(String value) {
    setAttributeInternal(POLICYNAMENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyDescription
   * @return the PolicyDescription
   */
  public String getPolicyDescription() {
    return (String)getAttributeInternal(POLICYDESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyDescription
   * @param value value to set the PolicyDescription
   */
  public void setPolicyDescription(String value) {
    setAttributeInternal(POLICYDESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyDescriptionNlsid
   * @return the PolicyDescriptionNlsid
   */
  public String getPolicyDescriptionNlsid() {
    return (String)getAttributeInternal(POLICYDESCRIPTIONNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyDescriptionNlsid
   * @param value value to set the PolicyDescriptionNlsid
   */
  public void setPolicyDescriptionNlsid(String value) {
    setAttributeInternal(POLICYDESCRIPTIONNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyNlsBundle
   * @return the PolicyNlsBundle
   */
  public String getPolicyNlsBundle() {
    return (String)getAttributeInternal(POLICYNLSBUNDLE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyNlsBundle
   * @param value value to set the PolicyNlsBundle
   */
  public void setPolicyNlsBundle(String value) {
    setAttributeInternal(POLICYNLSBUNDLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyType
   * @return the PolicyType
   */
  public oracle.jbo.domain.Number getPolicyType() {
    return (oracle.jbo.domain.Number)getAttributeInternal(POLICYTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyType
   * @param value value to set the PolicyType
   */
  public void setPolicyType(oracle.jbo.domain.Number value) {
    setAttributeInternal(POLICYTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Status
   * @return the Status
   */
  public oracle.jbo.domain.Number getStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(STATUS);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Status
   * @param value value to set the Status
   */
  public void setStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(STATUS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetTypeId
   * @return the TargetTypeId
   */
  public oracle.jbo.domain.Number getTargetTypeId() {
    return (oracle.jbo.domain.Number)getAttributeInternal(TARGETTYPEID);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetTypeId
   * @param value value to set the TargetTypeId
   */
  public void setTargetTypeId(oracle.jbo.domain.Number value) {
    setAttributeInternal(TARGETTYPEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsOracle
   * @return the IsOracle
   */
  public Integer getIsOracle() {
    return (Integer)getAttributeInternal(ISORACLE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute IsOracle
   * @param value value to set the IsOracle
   */
  public void setIsOracle(Integer value) {
    setAttributeInternal(ISORACLE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Owner
   * @return the Owner
   */
  public String getOwner() {
    return (String)getAttributeInternal(OWNER);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute Owner
   * @param value value to set the Owner
   */
  public void setOwner(String value) {
    setAttributeInternal(OWNER, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CreatedOn
   * @return the CreatedOn
   */
  public Date getCreatedOn() {
    return (Date)getAttributeInternal(CREATEDON);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute CreatedOn
   * @param value value to set the CreatedOn
   */
  public void setCreatedOn(Date value) {
    setAttributeInternal(CREATEDON, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedOn
   * @return the LastUpdatedOn
   */
  public Date getLastUpdatedOn() {
    return (Date)getAttributeInternal(LASTUPDATEDON);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute LastUpdatedOn
   * @param value value to set the LastUpdatedOn
   */
  public void setLastUpdatedOn(Date value) {
    setAttributeInternal(LASTUPDATEDON, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedBy
   * @return the LastUpdatedBy
   */
  public String getLastUpdatedBy() {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute LastUpdatedBy
   * @param value value to set the LastUpdatedBy
   */
  public void setLastUpdatedBy(String value) {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyDef
   * @return the PolicyDef
   */
  public ClobDomain getPolicyDef() {
    return (ClobDomain)getAttributeInternal(POLICYDEF);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyDef
   * @param value value to set the PolicyDef
   */
  public void setPolicyDef(ClobDomain value) {
    setAttributeInternal(POLICYDEF, value);
    synchronized (this) {
      policyModel = null;
    }
  }

  
  /**
   * Gets the attribute value for the calculated attribute ModelPolicy
   * @return the ModelPolicy
   */
  public PolicyDomain getModelPolicy() {
    // Each call wraps the cached policy model in a new PolicyDomain. Nothing is stored at the
    // ModelPolicy index.
    PolicyDomain result = new PolicyDomain(getPolicyDefAsPolicyModel());
    return result;
  }
  /**
   * Sets <code>value</code> as a PolicyDomain attribute value for calculated attribute ModelPolicy
   * @param value the Model Policy
   */
  public void setModelPolicy(PolicyDomain value) {
    // value must be non-null. The policy it holds is serialised into PolicyDef.
    setPolicyDefWithPolicyModel(value.getPolicy());
  }
  /**
   * This method returns a string representation
   * of the status.
   * @return  the status String 
   */
  public String getStringStatus() {
    // Computed from Status rather than read from the stored attribute, so Status must be non-null
    // and carry a known code. The label follows the execution context's locale.
    return PolicyStatus.fromCode(getStatus().intValue()).getDisplayName(EMExecutionContext.getExecutionContext().getLocale());
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute StringStatus
   * @param value the status string
   */
  public void setStringStatus(String value) {
    setAttributeInternal(STRINGSTATUS, value);
  }

  /**
   * This method returns a string representation
   * of the Policy type.
   * @return  the Policy Type String 
   */
  public String getStringPolicyType() {
    // Computed from PolicyType, which must be non-null and hold a known type code.
    return Policy.PolicyTypeEnum.fromCode(getPolicyType().intValue()).getDisplayName(EMExecutionContext.getExecutionContext().getLocale());
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute StringPolicyType
   * @param value the policy type string
   */
  public void setStringPolicyType(String value) {
    setAttributeInternal(STRINGPOLICYTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute StringTargetType
   * @return the StringTargetType
   */
  public String getStringTargetType() {
    return (String) getAttributeInternal(STRINGTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute StringTargetType
   * @param value value to set the StringTargetType
   */
  public void setStringTargetType(String value) {
    setAttributeInternal(STRINGTARGETTYPE, value);
  }
   
  /**
   * Gets the status of the policy model.
   * @return the policy status
   */
  public String getModelPolicyStatus() {
    // Returns the status held in the policy XML, not the Status column.
    PolicyDomain pd = getModelPolicy();
    if(null!=pd) {
        return pd.getPolicy().getStatus();
    } 
    return "";
  }    
  
  /**
   * Sets <code>value</code> as attribute value for calculated attribute ModelPolicyStatus
   * @param value the policy model status
   */  
  public void setModelPolicyStatus(String value) {
    setAttributeInternal(MODELPOLICYSTATUS, value);
  }
  
  /**
   * Gets the name of the last action of the policy model.
   * @return the policy model action
   */    
  public String getPolicyModelAction() {
    // Returns the name of the last action in the model's action list, or an empty string when
    // there are no actions. The policy must be an ActionablePolicy, otherwise the cast fails. The
    // stored attribute is read only when no PolicyDomain is available.
    String modelAction=null;
    PolicyDomain pd = getModelPolicy();
    if(null!=pd) {
    Policy policy = pd.getPolicy();
    if (policy!=null) {
        List<PolicyAction> actions = ((ActionablePolicy)policy).getActions();
                // Each pass overwrites the previous value, so only the last action's name
                // survives.
                for(PolicyAction action : actions) {
                    modelAction=action.getName();
                }
            }
      }else{
        modelAction =(String)getAttributeInternal(POLICYMODELACTION);
      }
      return (modelAction!=null)?modelAction:""; 
  }    
  
  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyModelAction
   * @param value the policy model action
   */      
  public void setPolicyModelAction(String value) {
       setAttributeInternal(POLICYMODELACTION, value);
    
  }


  /**
   * Gets the attribute value for the calculated attribute TargetTypeName
   * @return the TargetTypeName
   */
  public String getTargetTypeName() {
    // Returns the localized label for TargetType, or null when the utility has no label for it.
    oracle.jbo.domain.Number targetTypeId = getTargetTypeId();
    // TargetMetricUtil supplies the localized target type label
    String targetTypeDisplay=null;
    String targetType =null;
    targetTypeDisplay  = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    if (targetTypeDisplay != null)
    {
        targetType = targetTypeDisplay;    
    }
    return targetType;
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetTypeName
   * @param value value to set the TargetTypeName
   */
  public void setTargetTypeName(String value) {
    setAttributeInternal(TARGETTYPENAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NumAssocs
   * @return the NumAssocs
   */
  public oracle.jbo.domain.Number getNumAssocs() {
    return (oracle.jbo.domain.Number)getAttributeInternal(NUMASSOCS);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute NumAssocs
   * @param value value to set the NumAssocs
   */
  public void setNumAssocs(oracle.jbo.domain.Number value) {
    setAttributeInternal(NUMASSOCS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedName
   * @return the LocalizedName
   */
  public String getLocalizedName() {
    return (String)getAttributeInternal(LOCALIZEDNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute LocalizedName
   * @param value value to set the LocalizedName
   */
  public void setLocalizedName(String value) {
    setAttributeInternal(LOCALIZEDNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyCondition
   * @return the PolicyCondition
   */
  public String getPolicyCondition() {
    return getPolicyCondition(true);
  }
  
    /**
     * Only performance policies produce text. Every other policy type yields an empty string. The
     * flag controls whether the constraint text is prefixed with the target type. The text is
     * rendered in the locale of the policy entity's DB session.
     */
    private String getPolicyCondition(boolean prependTargetType) {
    StringBuilder retval = new StringBuilder();
    PolicyDomain pd = getModelPolicy();

    if( pd != null ){
    Policy p = pd.getPolicy();
      if( p != null ){
      if (Policy.PolicyTypeEnum.PERFORMANCE.equals(p.getPolicyType())) {
      PerformancePolicy pp = (PerformancePolicy) p;
              Locale locale = getCorePpcPoliciesEO().getDBTransaction().getSession().getLocale();
              PerformanceConstraint  constraints = pp.getPerformanceConstraint();
        retval.append(constraints.getLocalizedString(locale, prependTargetType));
            }
        }
    }
    return retval.toString();
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyCondition
   * @param value value to set the PolicyCondition
   */
  public void setPolicyCondition(String value) {
    setAttributeInternal(POLICYCONDITION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyAction
   * @return the PolicyAction
   */
  public Array getPolicyAction() {
      // Returns one display name per action, in action order. Only performance and schedule
      // policies contribute; any other type yields an empty Array.
      List<String> localizedActionNames = new ArrayList<String>();
      PolicyDomain pd = getModelPolicy();

      if( pd != null ){
      Policy p = pd.getPolicy();
          if( p != null ){
          List<PolicyAction> actions = null;
            if (Policy.PolicyTypeEnum.PERFORMANCE.equals(p.getPolicyType())) {
        PerformancePolicy pp = (PerformancePolicy) p;
              actions = pp.getActions();
			 } else if (Policy.PolicyTypeEnum.SCHEDULE.equals(p.getPolicyType())) {
				SchedulePolicy sp = (SchedulePolicy) p;
				actions = sp.getActions();
            }
            if (actions!=null) {
				for (PolicyAction action : actions) {
				String name = action.getName();
                String finalName = name;
					// Looks up the registered action by name. This clears and refills the shared
					// named criteria on the registered-actions view, so it is not reentrant.
					CorePpcRegActionsVOImpl actionsVO = ((CorePpcAMImpl) getApplicationModule()).getCorePpcRegActions();
					ViewCriteria vc = actionsVO.getViewCriteria("ActionNameCriteria");
					vc.clear();
					ViewCriteriaRow vcr = vc.createViewCriteriaRow();
					vcr.setAttribute("ActionName", name);
					vc.add(vcr);
					// A max fetch size of -1 means no limit, but only the first matching row is
					// used.
					RowIterator ri = actionsVO.findByViewCriteria(vc, -1, 4);
					if (ri.hasNext()) {
						CorePpcRegActionsVORowImpl r = (CorePpcRegActionsVORowImpl) ri.next();
						String localizedName = r.getLocalizedName();
						if (localizedName != null) {
                        // The raw action name is kept when there is no matching registration or no
                        // localized name.
                        finalName = localizedName;
                    }
                }
                localizedActionNames.add(finalName);
            }
        }
        }
    }
    return new Array(localizedActionNames);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyAction
   * @param value value to set the PolicyAction
   */
  public void setPolicyAction(Array value) {
    setAttributeInternal(POLICYACTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PolicyActionDescription
   * To display, there must be one entry (or empty) for every entry in the PolicyAction attribute list
   * @return the PolicyActionDescription
   */
  public Array getPolicyActionDescription() {
      // Must return exactly one entry per entry of getPolicyAction, in the same order. An action
      // with no matching registration contributes null, which keeps the two lists aligned.
      List<String> localizedActionDescriptions = new ArrayList<String>();
      PolicyDomain pd = getModelPolicy();

      if( pd != null ){
      Policy p = pd.getPolicy();
          if( p != null ){
          List<PolicyAction> actions = null;
            if (Policy.PolicyTypeEnum.PERFORMANCE.equals(p.getPolicyType())) {
        PerformancePolicy pp = (PerformancePolicy) p;
              actions = pp.getActions();
			 } else if (Policy.PolicyTypeEnum.SCHEDULE.equals(p.getPolicyType())) {
				SchedulePolicy sp = (SchedulePolicy) p;
				actions = sp.getActions();
            }
            if (actions!=null) {
                String localizedDescription = null;
                String name = null;
                CorePpcRegActionsVOImpl actionsVO = null;
                ViewCriteria vc = null;
                ViewCriteriaRow vcr = null;
                RowIterator ri = null;
                CorePpcRegActionsVORowImpl r = null;
            for (PolicyAction action : actions) {
                name = action.getName();
                // Reset on each pass so that a miss does not reuse the previous action's
                // description.
                localizedDescription = null;    // reset this for this interation of this action on the policy
                        actionsVO = ((CorePpcAMImpl) getApplicationModule()).getCorePpcRegActions();
                        vc = actionsVO.getViewCriteria("ActionNameCriteria");
                        vc.clear();
                        vcr = vc.createViewCriteriaRow();
                        vcr.setAttribute("ActionName", name);
                        vc.add(vcr);
                        ri = actionsVO.findByViewCriteria(vc, -1, 4);
                        if (ri.hasNext()) {
                    r = (CorePpcRegActionsVORowImpl) ri.next();
                            localizedDescription = r.getLocalizedDescription();
                            if (localizedDescription == null) {
                        // Falls back to the unlocalized description when no localized one exists.
                        localizedDescription = r.getActionDescription();
                            }
                        }
                localizedActionDescriptions.add(localizedDescription);
            }
        }
        }
    }
    return new Array(localizedActionDescriptions);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyActionDescription
   * @param value value to set the PolicyActionDescription
   */
  public void setPolicyActionDescription(Array value) {
    setAttributeInternal(POLICYACTIONDESCRIPTION, value);
  }

  /**
   * Returns the localized schedule of a schedule policy.
   * Gets the attribute value for the calculated attribute PolicySchedule
   * @return the PolicySchedule, 
   */
  public String getPolicySchedule() {
     // Returns an empty string for anything other than a schedule policy. A schedule policy must
     // have a constraint with a schedule. The schedule is rendered in the locale of the policy
     // entity's DB session.
     String retval = "";
     PolicyDomain pd = getModelPolicy();

     if( pd != null ){
     Policy p = pd.getPolicy();
         if( p != null && Policy.PolicyTypeEnum.SCHEDULE.equals(p.getPolicyType())){
          ScheduleConstraint constraint = null;
     SchedulePolicy sp = (SchedulePolicy) p;
          constraint = sp.getScheduleConstraint();
        Schedule schedule = constraint.getSchedule();
             Locale locale = getCorePpcPoliciesEO().getDBTransaction().
                            getSession().getLocale();
             retval = schedule.getEMSchedule().toString(locale);
     }
    }
    return retval;
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicySchedule
   * @param value value to set the PolicySchedule
   */
  public void setPolicySchedule(String value) {
    setAttributeInternal(POLICYSCHEDULE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedDescription
   * @return the LocalizedDescription
   */
  public String getLocalizedDescription() {
    return (String)getAttributeInternal(LOCALIZEDDESCRIPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute LocalizedDescription
   * @param value value to set the LocalizedDescription
   */
  public void setLocalizedDescription(String value) {
    setAttributeInternal(LOCALIZEDDESCRIPTION, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType
   * @return the TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute TargetType
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Provides the performance policy 
   * constraint in locale specific form without
   * any target type information.
   * @return the PolicyConditionNoTargetType
   */
  public String getPolicyConditionNoTargetType() {
    return getPolicyCondition(false);
  }

  /**
   * Sets <code>value</code> as attribute value for calculated attribute PolicyConditionNoTargetType
   * @param value value to set the PolicyConditionNoTargetType
   */
  public void setPolicyConditionNoTargetType(String value) {
    setAttributeInternal(POLICYCONDITIONNOTARGETTYPE, value);
  }


  /**
   * Gets the associated <code>RowIterator</code> CorePpcPolicyInstances.
   */
  public RowIterator getCorePpcPolicyInstances() {
    return (RowIterator)getAttributeInternal(EMPPCPOLICYINSTANCES);
  }

  /**
   * Gets the associated <code>RowIterator</code> CorePpcPolicyHistory.
   */
  public RowIterator getCorePpcPolicyHistory() {
    return (RowIterator)getAttributeInternal(EMPPCPOLICYHISTORY);
  }

  /**
   * Gets the associated <code>RowIterator</code> CorePpcPolicyActions.
   */
  public RowIterator getCorePpcPolicyActions() {
    return (RowIterator)getAttributeInternal(EMPPCPOLICYACTIONS);
  }

  /**
   * Gets the associated <code>RowIterator</code> CorePpcPlcyPlcyGrpsAssocs.
   */
  public RowIterator getCorePpcPlcyPlcyGrpsAssocs() {
    return (RowIterator)getAttributeInternal(EMPPCPLCYPLCYGRPSASSOCS);
  }

  /**
   * Gets the associated <code>RowIterator</code> CorePpcRegTargetTypes.
   */
  public RowIterator getCorePpcRegTargetTypes() {
    return (RowIterator)getAttributeInternal(COREPPCREGTARGETTYPES);
  }

  /**
   * Gets the associated <code>RowSet</code> CorePpcRegTargetTypesVO1.
   */
  public RowSet getCorePpcRegTargetTypesVO1() {
    return (RowSet)getAttributeInternal(EMPPCREGTARGETTYPESVO1);
  }

  /**
   * Gets the associated <code>RowSet</code> CorePpcPolicyTypesVO1.
   */
  public RowSet getCorePpcPolicyTypesVO1() {
    return (RowSet)getAttributeInternal(EMPPCPOLICYTYPESVO1);
  }

  /**
   * Gets the associated <code>RowSet</code> CorePpcPolicyStatusVO1.
   */
  public RowSet getCorePpcPolicyStatusVO1() {
    return (RowSet)getAttributeInternal(COREPPCPOLICYSTATUSVO1);
  }

  /**
   * getAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index,
    AttributeDefImpl attrDef) throws Exception {
    // Indices in the range [firstIndex, count) go to the enum accessor, so derived getters such as
    // getStringStatus run here. Any other index falls through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
       return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. Do not modify.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
    AttributeDefImpl attrDef) throws Exception {

    // Indices in the same range go to the enum's put. For ModelPolicy, that means writing the
    // policy XML into PolicyDef.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
       AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
       return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
