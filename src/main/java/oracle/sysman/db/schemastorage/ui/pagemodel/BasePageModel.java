package oracle.sysman.db.schemastorage.ui.pagemodel;

import oracle.sysman.db.schemastorage.model.CancelBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model base that carries the cancel bean, so pages always have a cancel target once
 * initializeData has run.
 */
public class BasePageModel  extends EMObject 
{

	public CancelBean cancelBean;

	public BasePageModel()
   {
      super();
   }
   
	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.model.EMObject#initializeData()
	 */
	@Override
	public void initializeData()
   {
		super.initializeData();
      initializeCancelBean();
   }
   
	/**
	 * Creates a cancel bean holding the cancel URL from the view scope,
	 * or an empty one if no URL is given and none exists yet.
	 */
	protected void initializeCancelBean() {
		String cancelUrl =  (String)(AdfUtil.evaluateExpression(
										"#{viewScope.keyAttrs.cancelURL}",
										String.class));
		// A non-empty view-scope URL always replaces any existing bean; otherwise an already set
		// bean is kept as is.
		if(cancelUrl != null && !cancelUrl.isEmpty()){
			cancelBean = new CancelBean();
			cancelBean.setCancelUrl(cancelUrl);
		}		
		else if (cancelBean == null)
		{
			cancelBean  = new CancelBean();					
		}
	}
   
   public void setCancelBean(CancelBean cancelBean)
   {
      this.cancelBean = cancelBean;
   }
   
   public CancelBean getCancelBean()
   {
      return this.cancelBean;
   }
}
