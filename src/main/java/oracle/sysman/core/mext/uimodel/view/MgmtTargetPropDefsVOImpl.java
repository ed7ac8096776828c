package oracle.sysman.core.mext.uimodel.view;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.sysman.core.mext.uimodel.util.TargetTypeProperty;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MgmtTargetPropDefsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public MgmtTargetPropDefsVOImpl() {
    }

    /**
     * Returns the variable value for pTargetType.
     * @return variable value for pTargetType
     */
    public String getpTargetType() {
        return (String)ensureVariableManager().getVariableValue("pTargetType");
    }

    /**
     * Sets <code>value</code> for the variable pTargetType.
     * @param value value to bind as pTargetType
     */
    public void setpTargetType(String value) {
        ensureVariableManager().setVariableValue("pTargetType", value);
    }

    
     /**
      * Builds one property per row matched by TargetTypeCriteria for the given type; an empty list
      * is returned when nothing matches.
      */
     public  List <TargetTypeProperty> getTargetTypeProperties(String targetType) {
    	 List <TargetTypeProperty> propList=new ArrayList <TargetTypeProperty>();
    	 RowIterator iter=null;
    	 // bind the target type used by the criteria
    	 setpTargetType(targetType);
    	 ViewCriteria criteria = this.getViewCriteria("TargetTypeCriteria");
         // A max row count of -1 places no limit on the number of rows fetched.
         iter = this.findByViewCriteria(criteria, -1, ViewObject.QUERY_MODE_SCAN_DATABASE_TABLES); 
         while(iter.hasNext()) {
        	 MgmtTargetPropDefsVORowImpl propDef=(MgmtTargetPropDefsVORowImpl) iter.next();
        	 // Property name is wrapped in percent signs, so a name of NAME becomes %NAME%.
        	 TargetTypeProperty prop=new TargetTypeProperty(targetType, "%"+propDef.getPropertyName()+"%", propDef.getPropertyDisplayName(), propDef.getPropertyDisplayNlsid());
        	 propList.add(prop);
         }
         // Clears the bind afterwards; if the loop throws, the old value stays bound.
         setpTargetType(null);

         return propList;
     }
}
