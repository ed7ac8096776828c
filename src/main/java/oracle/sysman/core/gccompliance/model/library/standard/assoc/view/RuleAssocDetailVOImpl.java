/*
 * View object that narrows its rows in memory to those matching five identifiers held in named
 * bind variables, and exposes typed getters and setters for those variables. create() installs the
 * match once, and callers then set the bind values through the setters. The query lifecycle
 * overrides return the superclass results unchanged.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RuleAssocDetailVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public RuleAssocDetailVOImpl() {
	  super();
  }

  /**
   * Sets up the in-memory row match on the bind variables.
   */
  protected void create() 
  {
	  super.create();
	  // A row passes only when all five attributes equal their bind values: RuleGuid against
	  // childGuid, RqsGuid against childRqsGuid, and the other three against the variables of the
	  // same names. This runs after super.create() so that the view object is initialized before
	  // the match is attached.
	  setRowMatch(new RowMatch("RuleGuid = :childGuid and " 
			  + "RqsGuid = :childRqsGuid and " 
			  + "TargetGuid = :targetGuid and " 
			  + "RootTargetGuid = :rootTargetGuid and "
			  + "RootCsGuid = :rootCsGuid"));
  }
  
  
  public Raw gettargetGuid()
  {
	  // Each getter reads the named bind variable and casts it to Raw, so a value of another type
	  // stored under that name throws ClassCastException.
	  return (Raw)this.getNamedWhereClauseParam("targetGuid");
  }

  public void settargetGuid(Raw _targetGuid)
  {
	  this.setNamedWhereClauseParam("targetGuid", _targetGuid);
  }
  
  public Raw getrootTargetGuid()
  {
	  return (Raw)this.getNamedWhereClauseParam("rootTargetGuid");
  }

  public void setrootTargetGuid(Raw _rootTargetGuid)
  {
	  this.setNamedWhereClauseParam("rootTargetGuid", _rootTargetGuid);
  }
  
  public Raw getrootCsGuid()
  {
	  return (Raw)this.getNamedWhereClauseParam("rootCsGuid");
  }

  public void setrootCsGuid(Raw _rootCsGuid)
  {
	  this.setNamedWhereClauseParam("rootCsGuid", _rootCsGuid);
  }
  
  public Raw getchildGuid()
  {
	  return (Raw)this.getNamedWhereClauseParam("childGuid");
  }

  public void setchildGuid(Raw _childGuid)
  {
	  this.setNamedWhereClauseParam("childGuid", _childGuid);
  }
  
  public Raw getchildRqsGuid()
  {
	  return (Raw)this.getNamedWhereClauseParam("childRqsGuid");
  }

  public void setchildRqsGuid(Raw _childRqsGuid)
  {
	  this.setNamedWhereClauseParam("childRqsGuid", _childRqsGuid);
  }
  
	  
	  /**
	     * executeQueryForCollection - delegates to the superclass.
	     */
	    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
	    { 
	      super.executeQueryForCollection(qc, params, noUserParams); 
	    } 
	    /**
	     * hasNextForCollection - delegates to the superclass.
	     */
	    protected boolean hasNextForCollection(Object qc)
	    { 
	    	boolean bRet = super.hasNextForCollection(qc); 
	      return bRet; 
	    } 
	      
	    /**
	     * createRowFromResultSet - delegates to the superclass.
	     */
	  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
	   { 
	    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet); 
	      return value; 
	    } 

	      
	    /**
	     * getQueryHitCount - delegates to the superclass.
	     */
	    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
	    { 
	      long value = super.getQueryHitCount(viewRowSet);
	      return value;
	    }

	  
  

}
