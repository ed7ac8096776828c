package oracle.sysman.emai.model.sca.soainfra.core;

/**
 * One recent error of the B2B dashboard: its text, when it happened, the trading partners it
 * passed between and the document it concerned.
 */
public class B2BErrors {

    private String errorText;
    private String date;
    private String fromTradingPartner;
    private String toTradingPartner;
    private String document;

    B2BErrors(String errorText, String date, String fromTradingPartner, String toTradingPartner, String document){
        this.errorText = errorText;
        this.date = date;
        this.fromTradingPartner = fromTradingPartner;
        this.toTradingPartner = toTradingPartner;
        this.document = document;
    }
}
