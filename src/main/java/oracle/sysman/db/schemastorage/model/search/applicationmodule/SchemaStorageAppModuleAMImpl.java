package oracle.sysman.db.schemastorage.model.search.applicationmodule;

import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application Module for Schema Storage Adhoc Search : 10g, 112E, 12c, PDB, NonPrivileged Search
 *
 */
public class SchemaStorageAppModuleAMImpl extends EMApplicationModuleImpl
{
  /**
   * These five values are the only query choices setSearchCriteria handles. They are compile-time
   * constants so they can be used as switch case labels; changing one changes which strings
   * callers must pass.
   */
  public static final String QUERY_CHOICE_CDB    = "CDB";
  public static final String QUERY_CHOICE_12c    = "12c";
  public static final String QUERY_CHOICE_112E   = "112E";
  public static final String QUERY_CHOICE_PRIV   = "DEFPRIV";
  public static final String QUERY_CHOICE_NOPRIV = "NOPRIV";
  
  /**
   * This is the default constructor (do not remove).
   */
  public SchemaStorageAppModuleAMImpl()
  {
  }

  /**
   * Container's getter for ObjectStatus1.
   * @return ObjectStatus1
   */
  public EMViewObjectImpl getObjectStatus1()
  {
    // Each getter looks up a view object instance by the name given in the application module
    // definition. The string must match that definition exactly. If no instance has that name,
    // findViewObject returns null, and the callers below then fail when they ask it for view
    // criteria.
    return (EMViewObjectImpl) findViewObject("ObjectStatus1");
  }

  /**
   * Container's getter for ProcedureSearch1.
   * @return ProcedureSearch1
   */
  public EMViewObjectImpl getProcedureSearch1()
  {
    return (EMViewObjectImpl) findViewObject("ProcedureSearch1");
  }

  /**
   * Container's getter for SchemaLov1.
   * @return SchemaLov1
   */
  public EMViewObjectImpl getSchemaLov1()
  {
    return (EMViewObjectImpl) findViewObject("SchemaLov1");
  }


/**
   * Container's getter for FunctionSearch1.
   * @return FunctionSearch1
   */
  public EMViewObjectImpl getFunctionSearch1()
  {
    return (EMViewObjectImpl) findViewObject("FunctionSearch1");
  }

  /**
   * Container's getter for TriggerSearch1.
   * @return TriggerSearch1
   */
  public EMViewObjectImpl getTriggerSearch1()
  {
    return (EMViewObjectImpl) findViewObject("TriggerSearch1");
  }

  /**
   * Container's getter for PackageSearch1.
   * @return PackageSearch1
   */
  public EMViewObjectImpl getPackageSearch1()
  {
    return (EMViewObjectImpl) findViewObject("PackageSearch1");
  }

  /**
   * Container's getter for PackageBodySearch1.
   * @return PackageBodySearch1
   */
  public EMViewObjectImpl getPackageBodySearch1()
  {
    return (EMViewObjectImpl) findViewObject("PackageBodySearch1");
  }

  /**
   * Container's getter for JavaSource2.
   * @return JavaSource2
   */
  public EMViewObjectImpl getJavaSource2()
  {
    return (EMViewObjectImpl) findViewObject("JavaSource2");
  }

  /**
   * Container's getter for JavaClass1.
   * @return JavaClass1
   */
  public EMViewObjectImpl getJavaClass1()
  {
    return (EMViewObjectImpl) findViewObject("JavaClass1");
  }

  /**
   * Container's getter for TableLovVO112E1.
   * @return TableLovVO112E1
   */
  public EMViewObjectImpl getTableLovVO112E1()
  {
    return (EMViewObjectImpl) findViewObject("TableLovVO112E1");
  }

  /**
   * Container's getter for TableLovVO12c1.
   * @return TableLovVO12c1
   */
  public EMViewObjectImpl getTableLovVO12c1()
  {
    return (EMViewObjectImpl) findViewObject("TableLovVO12c1");
  }

  /**
   * Container's getter for TableLoVO10g1.
   * @return TableLoVO10g1
   */
  public EMViewObjectImpl getTableLoVO10g1()
  {
    return (EMViewObjectImpl) findViewObject("TableLoVO10g1");
  }

  /**
   * Container's getter for TableLovVODefault1.
   * @return TableLovVODefault1
   */
  public EMViewObjectImpl getTableLovVODefault1()
  {
    return (EMViewObjectImpl) findViewObject("TableLovVODefault1");
  }

  /**
   * Container's getter for ViewsLov1.
   * @return ViewsLov1
   */
  public EMViewObjectImpl getViewsLov1()
  {
    return (EMViewObjectImpl) findViewObject("ViewsLov1");
  }

  /**
   * Container's getter for ProcedureSearchCDB1.
   * @return ProcedureSearchCDB1
   */
  public EMViewObjectImpl getProcedureSearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("ProcedureSearchCDB1");
  }

  /**
   * Container's getter for FunctionSearchCDB1.
   * @return FunctionSearchCDB1
   */
  public EMViewObjectImpl getFunctionSearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("FunctionSearchCDB1");
  }

  /**
   * Container's getter for PackageSearchCDB1.
   * @return PackageSearchCDB1
   */
  public EMViewObjectImpl getPackageSearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("PackageSearchCDB1");
  }

  /**
   * Container's getter for TriggerSearchCDB1.
   * @return TriggerSearchCDB1
   */
  public EMViewObjectImpl getTriggerSearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("TriggerSearchCDB1");
  }

  /**
   * Container's getter for PackageBodySearchCDB1.
   * @return PackageBodySearchCDB1
   */
  public EMViewObjectImpl getPackageBodySearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("PackageBodySearchCDB1");
  }

  /**
   * Container's getter for JavaSourceSearchCDB1.
   * @return JavaSourceSearchCDB1
   */
  public EMViewObjectImpl getJavaSourceSearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("JavaSourceSearchCDB1");
  }

  /**
   * Container's getter for JavaClassSearchCDB1.
   * @return JavaClassSearchCDB1
   */
  public EMViewObjectImpl getJavaClassSearchCDB1()
  {
    return (EMViewObjectImpl) findViewObject("JavaClassSearchCDB1");
  }

  /**
   * Container's getter for ContainersLov1.
   * @return ContainersLov1
   */
  public EMViewObjectImpl getContainersLov1()
  {
    return (EMViewObjectImpl) findViewObject("ContainersLov1");
  }


  /**
   * Container's getter for ProceduresSearch112E1.
   * @return ProceduresSearch112E1
   */
  public EMViewObjectImpl getProceduresSearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("ProceduresSearch112E1");
  }

  /**
   * Container's getter for ProceduresSearchPriv1.
   * @return ProceduresSearchPriv1
   */
  public EMViewObjectImpl getProceduresSearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("ProceduresSearchPriv1");
  }

  /**
   * Container's getter for ProceduresSearchNoPriv1.
   * @return ProceduresSearchNoPriv1
   */
  public EMViewObjectImpl getProceduresSearchNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("ProceduresSearchNoPriv1");
  }

  /**
   * Container's getter for FunctionSearch112E1.
   * @return FunctionSearch112E1
   */
  public EMViewObjectImpl getFunctionSearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("FunctionSearch112E1");
  }

  /**
   * Container's getter for FunctionSearchPriv1.
   * @return FunctionSearchPriv1
   */
  public EMViewObjectImpl getFunctionSearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("FunctionSearchPriv1");
  }

  /**
   * Container's getter for FunctionSearchNoPriv1.
   * @return FunctionSearchNoPriv1
   */
  public EMViewObjectImpl getFunctionSearchNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("FunctionSearchNoPriv1");
  }

  /**
   * Container's getter for TriggerSearch112E1.
   * @return TriggerSearch112E1
   */
  public EMViewObjectImpl getTriggerSearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("TriggerSearch112E1");
  }

  /**
   * Container's getter for TriggerSearch12c1.
   * @return TriggerSearch12c1
   */
  public EMViewObjectImpl getTriggerSearch12c1()
  {
    return (EMViewObjectImpl) findViewObject("TriggerSearch12c1");
  }

  /**
   * Container's getter for TriggerSearchPriv1.
   * @return TriggerSearchPriv1
   */
  public EMViewObjectImpl getTriggerSearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("TriggerSearchPriv1");
  }

  /**
   * Container's getter for PackageSearch112E1.
   * @return PackageSearch112E1
   */
  public EMViewObjectImpl getPackageSearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("PackageSearch112E1");
  }

  /**
   * Container's getter for PackageSearchPriv1.
   * @return PackageSearchPriv1
   */
  public EMViewObjectImpl getPackageSearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("PackageSearchPriv1");
  }

  /**
   * Container's getter for PackageSearchNoPriv1.
   * @return PackageSearchNoPriv1
   */
  public EMViewObjectImpl getPackageSearchNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("PackageSearchNoPriv1");
  }

  /**
   * Container's getter for PackageBodySearch112E1.
   * @return PackageBodySearch112E1
   */
  public EMViewObjectImpl getPackageBodySearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("PackageBodySearch112E1");
  }

  /**
   * Container's getter for PackageBodySearchPriv1.
   * @return PackageBodySearchPriv1
   */
  public EMViewObjectImpl getPackageBodySearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("PackageBodySearchPriv1");
  }

  /**
   * Container's getter for PackageBodySearchNoPrivs1.
   * @return PackageBodySearchNoPrivs1
   */
  public EMViewObjectImpl getPackageBodySearchNoPrivs1()
  {
    return (EMViewObjectImpl) findViewObject("PackageBodySearchNoPrivs1");
  }

  /**
   * Container's getter for JavaSourceSearch112E1.
   * @return JavaSourceSearch112E1
   */
  public EMViewObjectImpl getJavaSourceSearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("JavaSourceSearch112E1");
  }

  /**
   * Container's getter for JavaSourceSearchPriv1.
   * @return JavaSourceSearchPriv1
   */
  public EMViewObjectImpl getJavaSourceSearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("JavaSourceSearchPriv1");
  }

  /**
   * Container's getter for JavaSourceSearchNoPriv1.
   * @return JavaSourceSearchNoPriv1
   */
  public EMViewObjectImpl getJavaSourceSearchNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("JavaSourceSearchNoPriv1");
  }

  /**
   * Container's getter for JavaClassSearch112E1.
   * @return JavaClassSearch112E1
   */
  public EMViewObjectImpl getJavaClassSearch112E1()
  {
    return (EMViewObjectImpl) findViewObject("JavaClassSearch112E1");
  }

  /**
   * Container's getter for JavaClassSearchPriv1.
   * @return JavaClassSearchPriv1
   */
  public EMViewObjectImpl getJavaClassSearchPriv1()
  {
    return (EMViewObjectImpl) findViewObject("JavaClassSearchPriv1");
  }

  /**
   * Container's getter for JavaClassSearchNoPriv1.
   * @return JavaClassSearchNoPriv1
   */
  public EMViewObjectImpl getJavaClassSearchNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("JavaClassSearchNoPriv1");
  }

  /**
   * Container's getter for SchemaLovNoPriv1.
   * @return SchemaLovNoPriv1
   */
  public EMViewObjectImpl getSchemaLovNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("SchemaLovNoPriv1");
  }

  /**
   * Container's getter for SchemaLovPrivLt12_1.
   * @return SchemaLovPrivLt12_1
   */
  public EMViewObjectImpl getSchemaLovPrivLt12_1()
  {
    return (EMViewObjectImpl) findViewObject("SchemaLovPrivLt12_1");
  }

  /**
   * Container's getter for TableLovVONoPriv1.
   * @return TableLovVONoPriv1
   */
  public EMViewObjectImpl getTableLovVONoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("TableLovVONoPriv1");
  }

  /**
   * Container's getter for TableLovVO10gNoPriv1.
   * @return TableLovVO10gNoPriv1
   */
  public EMViewObjectImpl getTableLovVO10gNoPriv1()
  {
    return (EMViewObjectImpl) findViewObject("TableLovVO10gNoPriv1");
  }

  /**
   * Picks the view criteria matching the object type and query choice and
   * binds the schema name, object name and status variables on it.
   */
  public void setSearchCriteria(String objectType, String schemaName, String objectName,
                                String validStatus, String queryChoice)
  {
	  // This stays null when objectType matches none of the branches below. In that case no
	  // variables are bound, and the method returns without an error.
	  VariableValueManager vm = null;
	  
	  // Object types are matched case-sensitively with equals on the constant, so a null
	  // objectType simply matches no branch. Every branch follows the same shape: choose one view
	  // criteria by query choice, then take its variable manager.
	  if ("PROCEDURE".equals(objectType)) 
	  {
	  	  ViewCriteria vc = null;
  		  // Switching on a String throws NullPointerException when queryChoice is null. A value
  		  // outside the five constants matches no case and leaves vc null.
  		  switch (queryChoice) {
  		  	  case QUERY_CHOICE_CDB  :
    		  	  vc = getProcedureSearchCDB1().getViewCriteria("ProcedureSearchCDBVOCriteria"); 
    			  break;
    		  case QUERY_CHOICE_12c  :
    		  	  vc = getProcedureSearch1().getViewCriteria("ProcedureSearchVOCriteria");
    			  break;
    		  case QUERY_CHOICE_112E:
    			  vc = getProceduresSearch112E1().getViewCriteria("ProceduresSearch112EVOCriteria");
    			  break;
    		  case QUERY_CHOICE_PRIV  :
    		 	  vc = getProceduresSearchPriv1().getViewCriteria("ProceduresSearchPrivVOCriteria");
    			  break;
    		  case QUERY_CHOICE_NOPRIV:
    			  vc = getProceduresSearchNoPriv1().getViewCriteria("ProceduresSearchNoPrivVOCriteria");
    			  break;
  		  }  
  		  // When the query choice is unknown, vc is still null here, so this call throws
  		  // NullPointerException. That means an unknown choice fails loudly for a known object
  		  // type, unlike an unknown object type, which is silently ignored.
  		  vm = vc.ensureVariableManager();
	  }
	  else if ("FUNCTION".equals(objectType)) 
	  {
	  	  ViewCriteria vc = null;
   		  switch (queryChoice) {
		      // Each case pairs a view object with a criteria name defined on that same view
		      // object. When adding a query choice, both the getter and the criteria name must be
		      // added together for every object type.
		      case QUERY_CHOICE_CDB	 : 
		       	  vc = getFunctionSearchCDB1().getViewCriteria("FunctionSearchCDBVOCriteria");
		      	  break;
		      case QUERY_CHOICE_12c	 :
		       	  vc = getFunctionSearch1().getViewCriteria("FunctionSearchVOCriteria"); 
		       	  break;
		      case QUERY_CHOICE_112E    : 
	  		  	  vc = getFunctionSearch112E1().getViewCriteria("FunctionSearch112EVOCriteria");
			      break;
		      case QUERY_CHOICE_PRIV    :
		    	  vc = getFunctionSearchPriv1().getViewCriteria("FunctionSearchPrivVOCriteria");
			      break;
		      case QUERY_CHOICE_NOPRIV:
		    	  vc = getFunctionSearchNoPriv1().getViewCriteria("FunctionSearchNoPrivVOCriteria"); 
			      break;
  		  } 
  		  vm = vc.ensureVariableManager();
	  } 
	  else if ("TRIGGER".equals(objectType)) 
      {
      	  ViewCriteria vc = null;
      	  switch (queryChoice) {
	    	  case QUERY_CHOICE_CDB	 : 
	    	  	  vc = getTriggerSearchCDB1().getViewCriteria("TriggerSearchCDBVOCriteria");
	      	      break;
	    	  case QUERY_CHOICE_12c	 : 
	    	  	  vc = getTriggerSearch12c1().getViewCriteria("TriggerSearch12cVOCriteria");
	      	      break; 	
			  case QUERY_CHOICE_112E    : 
			      vc = getTriggerSearch112E1().getViewCriteria("TriggerSearch112EVOCriteria");
			      break;
			  case QUERY_CHOICE_PRIV    :
				  vc = getTriggerSearchPriv1().getViewCriteria("TriggerSearchPrivVOCriteria");
				  break;
			  case QUERY_CHOICE_NOPRIV:
				  // For triggers, NOPRIV is served by TriggerSearch1 with TriggerSearchVOCriteria.
				  // This differs from the other object types, where the 12c choice uses the
				  // unsuffixed view object. TRIGGER is also the only type whose 12c choice uses a
				  // 12c-suffixed view object.
				  vc = getTriggerSearch1().getViewCriteria("TriggerSearchVOCriteria");
				  break;
      	  } 
      	  vm = vc.ensureVariableManager();
      }
	  else if ("PACKAGE".equals(objectType)) 
      {
    	  ViewCriteria vc = null;
    	  switch (queryChoice) {
	  	  	  case QUERY_CHOICE_CDB	 : 
	  	  		  vc = getPackageSearchCDB1().getViewCriteria("PackageSearchCDBVOCriteria");
	      		  break;
	  	  	  case QUERY_CHOICE_12c	 : 
	  	  		  vc = getPackageSearch1().getViewCriteria("PackageSearchVOCriteria");
	      		  break;
		  	  case QUERY_CHOICE_112E    : 
		  		  vc = getPackageSearch112E1().getViewCriteria("PackageSearch112EVOCriteria");
		  		  break;
		  	  case QUERY_CHOICE_PRIV    :
		  		  vc = getPackageSearchPriv1().getViewCriteria("PackageSearchPrivVOCriteria");
		  		  break;
		  	  case QUERY_CHOICE_NOPRIV:
		  		  vc = getPackageSearchNoPriv1().getViewCriteria("PackageSearchNoPrivVOCriteria");
		  		  break;
	  	 } 
    	 vm = vc.ensureVariableManager();
   	  }
	  else if ("PACKAGE_BODY".equals(objectType)) 
	  {
    	  ViewCriteria vc = null;
    	  switch (queryChoice) {
	  	  	  case QUERY_CHOICE_CDB	 : 
	  	  		  // The criteria name here is PackageBodyCDBVOCriteria, without "Search", unlike
	  	  		  // the view object's own name. Keep it in step with the criteria defined on
	  	  		  // PackageBodySearchCDB1.
	  	  		  vc = getPackageBodySearchCDB1().getViewCriteria("PackageBodyCDBVOCriteria");
	      		  break;
	  	  	  case QUERY_CHOICE_12c	 : 
	  	  		  vc = getPackageBodySearch1().getViewCriteria("PackageBodySearchVOCriteria");
	      		  break;	
		  	  case QUERY_CHOICE_112E    : 
		  		  vc = getPackageBodySearch112E1().getViewCriteria("PackageBodySearch112EVOCriteria");
		  		  break;
		  	  case QUERY_CHOICE_PRIV    :
		  		  vc = getPackageBodySearchPriv1().getViewCriteria("PackageBodySearchPrivVOCriteria");
		  		  break;
		  	  case QUERY_CHOICE_NOPRIV:
		  		  // This view object and its criteria use the "NoPrivs" plural spelling, unlike
		  		  // the other NOPRIV entries.
		  		  vc = getPackageBodySearchNoPrivs1().getViewCriteria("PackageBodySearchNoPrivsVOCriteria");
		  		  break;
	  	  } 
    	  vm = vc.ensureVariableManager();
	  }
	  else if ("JAVASOURCE".equals(objectType)) 
	  {
    	  ViewCriteria vc = null;
    	  switch (queryChoice) {
	  	  	  case QUERY_CHOICE_CDB	 : 
	  	  		  vc = getJavaSourceSearchCDB1().getViewCriteria("JavaSourceSearchCDBVOCriteria");
	      		  break;
	  	  	  case QUERY_CHOICE_12c	 : 
	  	  		  // The 12c Java source search uses the JavaSource2 instance rather than a
	  	  		  // "Search"-named one, and its criteria name has no "Search" in it.
	  	  		  vc = getJavaSource2().getViewCriteria("JavaSourceVOCriteria");
	      		  break;	
		  	  case QUERY_CHOICE_112E    : 
		  		  vc = getJavaSourceSearch112E1().getViewCriteria("JavaSourceSearch112EVOCriteria"); 
		  		  break;
		  	  case QUERY_CHOICE_PRIV    :
		  		  vc = getJavaSourceSearchPriv1().getViewCriteria("JavaSourceSearchPrivVOCriteria");
		  		  break;
		  	  case QUERY_CHOICE_NOPRIV:
		  		  vc = getJavaSourceSearchNoPriv1().getViewCriteria("JavaSourceSearchNoPrivVOCriteria");
		  		  break;
	  	  } 
    	  vm = vc.ensureVariableManager();
	  } 
	  else if ("JAVACLASS".equals(objectType)) 
	  {
    	  ViewCriteria vc = null;
    	  switch (queryChoice) {
	  	  	  case QUERY_CHOICE_CDB	 : 
	  	  		  vc = getJavaClassSearchCDB1().getViewCriteria("JavaClassSearchCDBVOCriteria");
	      		  break;
	  	  	  case QUERY_CHOICE_12c	 : 
		  		  vc = getJavaClass1().getViewCriteria("JavaClassVOCriteria");
	      		  break;
		  	  case QUERY_CHOICE_112E    : 
		  		  vc = getJavaClassSearch112E1().getViewCriteria("JavaClassSearch112EVOCriteria"); 
		  		  break;
		  	  case QUERY_CHOICE_PRIV    :
		  		  vc = getJavaClassSearchPriv1().getViewCriteria("JavaClassSearchPrivVOCriteria");
		  		  break;
		  	  case QUERY_CHOICE_NOPRIV:
		  		  vc = getJavaClassSearchNoPriv1().getViewCriteria("JavaClassSearchNoPrivVOCriteria");
		  		  break;
   		  } 
    	  vm = vc.ensureVariableManager();
	  }
	
	  // This is only false when objectType matched no branch. Every matched branch either sets vm
	  // or throws before reaching here.
	  if (vm != null)
	  {
		  // A null argument is bound as an empty string, so the variable always receives a
		  // non-null value. All three variable names must exist on every criteria chosen above;
		  // any criteria added later needs schemaName, objName and statText defined on it.
		  vm.setVariableValue("schemaName", (schemaName == null)?"":schemaName);
		  vm.setVariableValue("objName", (objectName == null)?"":objectName);
		  vm.setVariableValue("statText", (validStatus == null)?"":validStatus);
	  }
  }  
}
