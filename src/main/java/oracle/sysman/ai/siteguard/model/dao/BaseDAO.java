/*
 * Gives DAO subclasses shared helpers for the ADF model. The application module comes from
 * DatabaseTransactionHandler, and transactions are fetched with a fixed locking mode. View objects
 * are looked up by name, and equality filters are built as view criteria. Callers go from
 * application module to transaction (for writes), then to view object, criteria and executeQuery.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Transaction;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;

/**
 * The {@code BaseDAO} class provides all the common functionality for DAO classes.
 * 
 */
public abstract class BaseDAO {
	public static ApplicationModule getApplicationModule(){
		return DatabaseTransactionHandler.getApplicationModule();
	}

    public Transaction getTransaction(ApplicationModule am) {
    	Transaction txn = am.getTransaction();
    	// Sets locking mode 3 on every call, so each caller that commits through this transaction
    	// runs under the same mode.
    	txn.setLockingMode(3);
    	return txn;
    }
    
    public ViewObject findViewObject(ApplicationModule am, String viewName) throws DataAccessException {
    	ViewObject vo = am.findViewObject(viewName);
    	// Throws instead of returning null, so a caller never receives a null view object from
    	// this method.
    	if(vo == null){
    		throw new DataAccessException("View by name: " + viewName + " does not exist");
    	}    	
    	return vo;
    }
     
    /**
     * Puts one equality test per parameter into a single criteria row, so all tests must match.
     * The criteria are applied to the view object itself and stay there for later queries until
     * replaced. For example, {"PlanId"} and {"7"} set PlanId to "= '7'". Empty arrays add a row
     * with no tests, and arrays of different lengths throw.
     */
    public ViewObject createViewCriteria(ViewObject vo, String[] param, String[] value) throws DataAccessException{
    	int paramLen = param.length;
    	int valueLen = value.length;
    	if(paramLen == valueLen){
    		ViewCriteria vc = vo.createViewCriteria();
    		ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
    		for(int i = 0; i < paramLen; i++){
    			vcRow.setAttribute(param[i], "= " + quoteLiteral(value[i]));
    		}
    		vc.addRow(vcRow);
    		vo.applyViewCriteria(vc);
    	}else{
    		throw new  DataAccessException("Length of parameter: " + paramLen + " is not equal to the length of values: " + valueLen);
    	}
    	return vo;
    }
    
    /**
     * Wraps the value in single quotes and doubles any quote inside it, so it's becomes 'it''s'. A
     * null value becomes the quoted text 'null'.
     */
    private static String quoteLiteral(String value){
    	return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
    
    public ViewObject createViewCriteria(ViewObject vo, String[] param, String[] value, String name) throws DataAccessException{
    	int paramLen = param.length;
    	int valueLen = value.length;
    	if(paramLen == valueLen){
    		ViewCriteria vc = vo.createViewCriteria();
    		// The name lets resetViewCriteria remove this criteria later.
    		vc.setName(name);
    		ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
    		for(int i = 0; i < paramLen; i++){
    			vcRow.setAttribute(param[i], "= " + quoteLiteral(value[i]));
    		}
    		vc.addRow(vcRow);
    		vo.applyViewCriteria(vc);
    	}else{
    		throw new  DataAccessException("Length of parameter: " + paramLen + " is not equal to the length of values: " + valueLen);
    	}  	
    	return vo;
    }
    
    public void resetViewCriteria(ViewObject vo, String name) throws DataAccessException{
    	ViewCriteriaManager vcm = vo.getViewCriteriaManager();
    	// Does nothing when the view object has no criteria manager.
    	if(null != vcm) vcm.removeViewCriteria(name);
    }
}
