/*
 * Wraps the view object's named where-clause parameters p_start_date and p_end_date in typed
 * accessors; each getter casts the stored value to java.sql.Date, so a value of another type
 * throws ClassCastException.
 */
package oracle.sysman.cat.cba.model.view;

import java.sql.Date;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConsumerHierarchyViewerVOImpl extends EMViewObjectImpl {
    public Date getp_start_date (){
        return (Date)getNamedWhereClauseParam("p_start_date");
    }


    public void setp_start_date (Date value){
        setNamedWhereClauseParam("p_start_date",value);
    }

    public Date getp_end_date (){
        return (Date)getNamedWhereClauseParam("p_end_date");
    }


    public void setp_end_date (Date value){
        setNamedWhereClauseParam("p_end_date",value);
    }

}
