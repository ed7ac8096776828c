/*
 * Backing bean for a transaction home region. On construction it reads the transaction ID, name
 * and target ID from viewScope.keyAttrs. It then asks the data broker service for the transaction
 * with that ID, requesting one instrument type looked up through ValDefHelper. When a transaction
 * is returned, its name replaces the one read from the view and the error is cleared. If no
 * service is available, no transaction is found, or any exception occurs while fetching, a
 * localized error is set in the inherited BtmRegion error state. Afterwards, getTxnUrl builds a
 * URL from the current name and ID, and showErrorMsg stores a message and, when the popup binding
 * is set, opens that popup in the browser.
 */
package oracle.sysman.apm.btm.ui.view.beans;

import com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetResponse;
import com.amberpoint.schemas.dbroker.types.CommonObjectType;
import com.amberpoint.schemas.dbroker.types.FetchInstrumentSetRequest;
import com.amberpoint.schemas.dbroker.types.Filter;
import com.amberpoint.schemas.dbroker.types.Filters;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecification;
import com.amberpoint.schemas.dbroker.types.InstrumentSpecifications;
import com.amberpoint.schemas.dbroker.types.RequestSet;
import com.amberpoint.schemas.dbroker.types.Transaction;

import java.util.List;

import javax.faces.context.FacesContext;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.apm.btm.ui.view.utils.MessageBundleUtil;
import oracle.sysman.apm.btm.ui.view.utils.ValDef;
import oracle.sysman.apm.btm.ui.view.utils.ValDefHelper;
import oracle.sysman.apm.btm.ws.OracleDataBrokerService;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class BtmTransactionHome extends BtmRegion {
    public static String BEAN_NAME = "viewScope.apm_btm_transactionHomeBean";
    private String targetID;
    private String txnID;
    private String txnName;
    private String txnUrl;

    private ValDefHelper valDefHelper;

    private RichPopup errorMsgPopup;

    /**
     * All the lookup work runs here, once per bean instance, and the error state it leaves is what
     * isHasError reports to the page.
     */
    public BtmTransactionHome() {
        ADFContext.getCurrent();
        // A NullPointerException while resolving these keys is swallowed, so the fields assigned
        // before it keep their values and the rest stay null.
        try {
            this.txnName =
                    (String)AdfUtil.resolveVariable("viewScope.keyAttrs.txnName");
            this.txnID =
                    (String)AdfUtil.resolveVariable("viewScope.keyAttrs.txnID");
            this.targetID =
                    (String)AdfUtil.resolveVariable("viewScope.keyAttrs.targetID");
        } catch (NullPointerException ex) {
        }
        this.valDefHelper = new ValDefHelper();

        // Without a broker service no request is built, and the constructor ends with only the
        // connection error set.
        if (OracleDataBrokerService.getDatabrokerService() == null) {
            setErrorMessage(MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER"));
        } else {

            // The filter narrows the transaction-rooted request to the txnID read above, which may
            // still be null at this point.
            Filter filter = new Filter();
            filter.setType(CommonObjectType.TRANSACTION);
            filter.setId(txnID);
            Filters filterArray = new Filters();
            filterArray.getFilter().add(filter);

            // The instrument type comes from the ValDef stored under the key ValDef.name in the
            // helper's map.
            ValDef valDef = valDefHelper.valDefMap.get(ValDef.name);
            InstrumentSpecification instr = new InstrumentSpecification();
            instr.setType(valDef.getInstrument());
            InstrumentSpecifications instrArray = new InstrumentSpecifications();
            instrArray.getInstrument().add(instr);

            RequestSet requestSet = new RequestSet();
            requestSet.setRootNodeType(CommonObjectType.TRANSACTION);
            requestSet.setFilters(filterArray);
            // The instrument array carries the single instrument built above.
            requestSet.setInstruments(instrArray);

            // The request is wrapped twice: the types-package request holds the request set, and
            // the interfaces-package message with the same simple name carries it to
            // fetchInstrumentSet.
            FetchInstrumentSetRequest fi_request =
                new FetchInstrumentSetRequest();
            fi_request.getSet().add(requestSet);
            com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetRequest fi_requestMsg =
                new com.amberpoint.schemas.dbroker.interfaces.FetchInstrumentSetRequest();
            fi_requestMsg.setFetchInstrumentSet(fi_request);
            try {
                FetchInstrumentSetResponse fi_responseMsg =
                    OracleDataBrokerService.getDatabrokerService().fetchInstrumentSet(fi_requestMsg);
                com.amberpoint.schemas.dbroker.types.FetchInstrumentSetResponse fi_result =
                    fi_responseMsg.getFetchInstrumentSetResult();
                // Only the first request set and its first transaction are read, matching the
                // single set added above. An empty set list throws here and lands in the catch
                // below.
                List<Transaction> transactions =
                    fi_result.getSet().get(0).getTransactions().getTransaction();
                if (transactions.size() == 0) {
                    setErrorMessage(MessageBundleUtil.getString("ERROR.TXN.NO.LONGER.EXIST"));
                } else {
                    Transaction txn = transactions.get(0);
                    // The error is cleared only on this path, after the broker's name has replaced
                    // the one read from viewScope.
                    this.txnName = txn.getName();
                    setErrorMessage(null);
                }
            } catch (Exception ex) {
                // Any exception from the call or from reading the response, including a missing
                // set, is reported as a connection failure.
                setErrorMessage(MessageBundleUtil.getString("ERROR.UNABLE.TO.CONNECT.TO.DBROKER"));
            }
        }
    }

    public void setTxnID(String txnID) {
        this.txnID = txnID;
    }

    public String getTxnID() {
        return txnID;
    }

    public void setTxnName(String txnName) {
        this.txnName = txnName;
    }

    public String getTxnName() {
        return txnName;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetID() {
        return targetID;
    }

    /**
     * The URL is computed on each call from the current name and ID, so it uses the broker's name
     * when the constructor lookup succeeded.
     */
    public String getTxnUrl() {
        return this.valDefHelper.getTxnUrl(txnName, txnID);
    }

    public void setErrorMsgPopup(RichPopup ErrorMsgPopup) {
        this.errorMsgPopup = ErrorMsgPopup;
    }

    public RichPopup getErrorMsgPopup() {
        return errorMsgPopup;
    }
    
    /**
     * The message is set first, so isHasError is true even when no popup is bound. When a popup is
     * bound, a script that finds it by client ID and shows it with empty hints is queued through
     * the render kit service to run in the browser after this response.
     */
    public void showErrorMsg(final String msg){
        setErrorMessage(msg);
        if(errorMsgPopup!=null){
            FacesContext fctx = FacesContext.getCurrentInstance();
            StringBuilder script = new StringBuilder();
            String popupId = errorMsgPopup.getClientId(fctx);
            script.append("var popupFromTopologyView= AdfPage.PAGE.findComponent(\"").append(popupId).append("\");");
            script.append("var hints={};");
            script.append("popupFromTopologyView.show(hints);");
            ExtendedRenderKitService erks = Service.getRenderKitService(fctx, ExtendedRenderKitService.class);
            erks.addScript(fctx, script.toString());
        }
    }
}
