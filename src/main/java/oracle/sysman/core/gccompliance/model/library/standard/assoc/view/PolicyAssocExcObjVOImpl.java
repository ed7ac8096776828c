package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Bind names here have no "1" suffix, unlike PolicyAssocCAVOImpl, so callers must use the setters
 * from the matching class.
 */
public class PolicyAssocExcObjVOImpl extends EMViewObjectImpl
{

   /**
    * This is the default constructor (do not remove).
    */
   public PolicyAssocExcObjVOImpl()
   {
   }

   /**
    * Restricts matching rows to exception associations for the bound guids.
    */
   protected void create()
   {
	   // The base create must run before the row match is set.
	   super.create();
      // IsException = 1 selects exactly the rows that PolicyAssocCAVOImpl excludes. Each :name
      // must stay in step with a bind variable defined for this view.
      setRowMatch(new RowMatch("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid and IsException = 1"));		
   }

   /**
    * Returns the variable value for targetGuid.
    * 
    * @return variable value for "targetGuid"
    */
   public Raw gettargetGuid()
   {
      // Returns null if the bind variable has not been set.
      return (Raw) getNamedWhereClauseParam("targetGuid");
   }

   /**
    * Sets <code>value</code> for variable "targetGuid".
    * 
    * @param value
    *           value to bind as "targetGuid"
    */
   public void settargetGuid(Raw value)
   {
      // Takes effect on the next execution or row-match evaluation.
      setNamedWhereClauseParam("targetGuid", value);
   }

   /**
    * Returns the variable value for rootTargetGuid.
    * 
    * @return variable value for "rootTargetGuid"
    */
   public Raw getrootTargetGuid()
   {
      return (Raw) getNamedWhereClauseParam("rootTargetGuid");
   }

   /**
    * Sets <code>value</code> for variable "rootTargetGuid".
    * 
    * @param value
    *           value to bind as "rootTargetGuid"
    */
   public void setrootTargetGuid(Raw value)
   {
      setNamedWhereClauseParam("rootTargetGuid", value);
   }

   /**
    * Returns the variable value for rootCsGuid.
    * 
    * @return variable value for "rootCsGuid"
    */
   public Raw getrootCsGuid()
   {
      return (Raw) getNamedWhereClauseParam("rootCsGuid");
   }

   /**
    * Sets <code>value</code> for variable "rootCsGuid".
    * 
    * @param value
    *           value to bind as "rootCsGuid"
    */
   public void setrootCsGuid(Raw value)
   {
      setNamedWhereClauseParam("rootCsGuid", value);
   }

   /**
    * Returns the variable value for childGuid.
    * 
    * @return variable value for "childGuid"
    */
   public Raw getchildGuid()
   {
      return (Raw) getNamedWhereClauseParam("childGuid");
   }

   /**
    * Sets <code>value</code> for variable "childGuid".
    * 
    * @param value
    *           value to bind as "childGuid"
    */
   public void setchildGuid(Raw value)
   {
      setNamedWhereClauseParam("childGuid", value);
   }

   /**
    * Returns the variable value for childRqsGuid.
    * 
    * @return variable value for "childRqsGuid"
    */
   public Raw getchildRqsGuid()
   {
      return (Raw) getNamedWhereClauseParam("childRqsGuid");
   }

   /**
    * Sets <code>value</code> for variable "childRqsGuid".
    * 
    * @param value
    *           value to bind as "childRqsGuid"
    */
   public void setchildRqsGuid(Raw value)
   {
      setNamedWhereClauseParam("childRqsGuid", value);
   }

   /**
    * executeQueryForCollection - delegates to the default implementation.
    */
   protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
   {
      // Plain delegation, kept as an override point.
      super.executeQueryForCollection(qc, params, noUserParams);
   }

   /**
    * hasNextForCollection - delegates to the default implementation.
    */
   protected boolean hasNextForCollection(Object qc)
   {
      // Plain delegation; false ends fetching for this collection.
      boolean bRet = super.hasNextForCollection(qc);

      return bRet;
   }

   /**
    * createRowFromResultSet - delegates to the default implementation.
    */
   protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
   {
      // Rows come from the base class unchanged.
      ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
      return value;

   }
   /**
    * Returns the base count without adjustment.
    */
   public long getQueryHitCount(ViewRowSetImpl viewRowSet)
   {
	   long value = super.getQueryHitCount(viewRowSet);
	   return value;
   }
}
