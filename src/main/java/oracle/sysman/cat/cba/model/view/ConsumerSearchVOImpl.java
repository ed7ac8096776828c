/*
 * Wraps three named where-clause parameters of the view object in typed accessors, each setter
 * storing and each getter fetching the value under its parameter name.
 */
package oracle.sysman.cat.cba.model.view;

import java.sql.Date;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConsumerSearchVOImpl extends EMViewObjectImpl {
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

    /**
     * Unlike the two date parameters, this one is cast to String.
     */
    public String getp_consumer_name (){
        return (String)getNamedWhereClauseParam("p_consumer_name");
    }


    public void setp_consumer_name (String value){
        setNamedWhereClauseParam("p_consumer_name",value);
    }
}
