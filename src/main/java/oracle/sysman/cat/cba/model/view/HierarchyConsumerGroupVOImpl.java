/*
 * Copies this view object's p_start_date and p_end_date where-clause parameters onto the detail
 * view object and row set built for a view link accessor, so detail rows are queried over the
 * master's date range. The four accessors read and write these parameters by name.
 */
package oracle.sysman.cat.cba.model.view;

import oracle.jbo.Row;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/*******************************************************************************
Description     : HierarchyConsumerGroupVOImpl
                  	ViewObject Implementation for the hierarchy consumer group view
					passes the date params on to the view link accessor
                                 
*******************************************************************************/
public class HierarchyConsumerGroupVOImpl extends EMViewObjectImpl 
{

/**
   * This is the default constructor (do not remove).
   */
  public HierarchyConsumerGroupVOImpl() 
  {
  }
  
  protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl def, ViewObjectImpl vo, Row row, Object[] values)
  {
        
	// The parent builds the row set first, then both dates go to the detail view object and the
	// row set. The casts require the detail view object to be a HierarchyConsumerGroupVOImpl.
	ViewRowSetImpl v = super.createViewLinkAccessorRS(def,vo,row,values);
	
    (( HierarchyConsumerGroupVOImpl)vo).setp_start_date(getp_start_date());
    ((HierarchyConsumerGroupVOImpl)vo).setp_end_date(getp_end_date());
     // Values are read from this master view object, not from the passed row.
     v.setNamedWhereClauseParam("p_start_date", this.getp_start_date());
    v.setNamedWhereClauseParam("p_end_date", this.getp_end_date());
        

    return v;
  }

	
  /**
   * The stored parameter must be a java.sql.Date or the cast fails.
   */
  public java.sql.Date getp_start_date()  {
    return (java.sql.Date)getNamedWhereClauseParam("p_start_date");
  }
  
  public void setp_start_date(java.sql.Date value) {
    setNamedWhereClauseParam("p_start_date", value);
  }
	
  public java.sql.Date getp_end_date()  {
    return (java.sql.Date)getNamedWhereClauseParam("p_end_date");
  }
  
  public void setp_end_date(java.sql.Date value) {
    setNamedWhereClauseParam("p_end_date", value);
  }
	


}
