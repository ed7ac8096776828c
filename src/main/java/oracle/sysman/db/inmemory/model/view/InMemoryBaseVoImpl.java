/*
 * Base view object that exposes aggregate functions to expressions. getSum returns a map-like
 * helper whose get(key) does not look anything up. Instead, it calls the Groovy-dispatched method
 * "sum" on the default row set with the key as argument, so an expression such as sum[attribute]
 * yields the computed total.
 */
package oracle.sysman.db.inmemory.model.view;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import org.codehaus.groovy.runtime.InvokerHelper;

public class InMemoryBaseVoImpl extends EMViewObjectImpl {
    
    public InMemoryBaseVoImpl()  {
        super();
    }

    public InMemoryBaseVoImpl(final String string, final ViewDefImpl viewDefImpl) {
        super(string, viewDefImpl);
    }
    
    public Map getSum(){
       return new AgrFuncHelper("sum"); 
    }
    
    private class AgrFuncHelper extends HashMap {
        private String funcName;
        public AgrFuncHelper(String funcName) {
            this.funcName= funcName;
        }
        public Object get(Object key) {
            return InvokerHelper.invokeMethod(getDefaultRowSet(), funcName, key);
        }
    }
}
