/*
 * A typed collection of recharge template summaries, built empty or from a given list, with all
 * behaviour inherited from CatBaseCollection.
 */
package oracle.sysman.cat.cb.webservices.restful.template.pojo;

import java.util.List;

import oracle.sysman.cat.webservices.restful.common.pojo.CatBaseCollection;

public class RechargeTemplateCollection extends CatBaseCollection<RechargeTemplateSummary> {
    
    public RechargeTemplateCollection(){
	super();
    }
    
    public RechargeTemplateCollection(List<RechargeTemplateSummary> items){
	super(items);
    }
}
