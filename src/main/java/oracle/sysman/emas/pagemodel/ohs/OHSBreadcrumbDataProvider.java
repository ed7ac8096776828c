/*
 * Supplies breadcrumb parents for OHS pages. When the page context carries a non-blank
 * "virtualHostName", it returns one parent entry that points at the "vhosts" page for the same
 * target name and type. Otherwise it returns null.
 */
package oracle.sysman.emas.pagemodel.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.breadcrumb.EMBreadcrumbDataProvider;

public class OHSBreadcrumbDataProvider implements EMBreadcrumbDataProvider {
    
    public ArrayList<Map> getParentPageTypes(Map<String, Object> ipmBean, EMContext emContext) {    	
    	ArrayList<Map> parentPageType = new ArrayList<Map>();
    	Map<String, Object> parameters = new HashMap<String, Object>();
    	ContextObject pageContext = emContext.getPageContext() ;
    	Map<String, Object> ctxParamMap = pageContext.getParamMap();
    	String virtualHostName = (String)ctxParamMap.get("virtualHostName"); 
    	// A null or whitespace-only name produces no parent entry.
    	if(virtualHostName!= null && !virtualHostName.trim().equals("")){
    		parameters.put("pageId", "vhosts");
    		parameters.put("target", emContext.getPageContext().getName());
    		parameters.put("type", emContext.getPageContext().getType());
    		parentPageType.add(parameters);
    		return parentPageType;
    	}
        return null;
    }
    
    /**
     * Label parameters are left unchanged.
     */
    public void processLabelParameters(Map<String, Object> paramMap) {
    }

}
