/*
 * Backs a dialog for creating or editing a custom access log format name and pattern. When the
 * page flow scope's edit flag is set, the constructor prefills both fields from that scope, and
 * the page binds to the getters and setters. Submit and cancel close the dialog through Trinidad's
 * returnFromDialog. Both actions remove the edit flag, so a later instance only prefills if the
 * flag is set again.
 */
package oracle.sysman.emas.view.ohs;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.pagemodel.ohs.CustomAccessLogFormatPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class LogFormatEditView {
    public LogFormatEditView() {
        RequestContext afContext = RequestContext.getCurrentInstance();
        Map process = afContext.getPageFlowScope();
        // Edit mode expects the scope to also hold a map under the key map with name and pattern
        // entries; otherwise both fields stay null.
        if (process != null && "true".equals((String)process.get("edit"))) {
            Map<String, String> map = (Map)process.get("map");
            this.accessLogFormatName = map.get("name");
            this.accessLogFormatPattern = map.get("pattern");
        }
    }


    public void setAccessLogFormatName(String accessLogFormatName) {
            this.accessLogFormatName = accessLogFormatName;
       
    }

    public String getAccessLogFormatName() {
        return accessLogFormatName;
    }

    public void setAccessLogFormatPattern(String accessLogFormatPattern) {
        this.accessLogFormatPattern = accessLogFormatPattern;
    }

    public String getAccessLogFormatPattern() {
        return accessLogFormatPattern;
    }


    public void submit(ActionEvent event) {
        try {
            RequestContext afContext = RequestContext.getCurrentInstance();
            Map process = afContext.getPageFlowScope();
            
            CustomAccessLogFormatPageModel customAccessLogFormatPageModel = 
                (CustomAccessLogFormatPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ohs_CustomAccessLogFormatPageModel");
            
            Map<String, String> returnMap = new HashMap<String, String>();
            // Both branches put the current field values. When the scope or the page model in view
            // scope is missing, the returned map is empty but the dialog still closes.
            if (process != null && customAccessLogFormatPageModel != null) {                
                    if ("true".equals(process.get("edit"))) {
                        process.remove("edit");
                        returnMap.put("name", getAccessLogFormatName());
                        returnMap.put("pattern", getAccessLogFormatPattern());
                    } else {
                       returnMap.put("name", this.accessLogFormatName);
                       returnMap.put("pattern", this.accessLogFormatPattern);
                    }
                }
            RequestContext.getCurrentInstance().returnFromDialog(returnMap, null);
        } catch (Exception e) {
            LocalizedMessage conciseMesage = new LocalizedMessage("Error during submit action");
            LocalizedMessage detailMesage = new LocalizedMessage("Error during submit action");
            throw new EMApplicationException(MessageType.ERROR, conciseMesage,
                                             detailMesage, e);
        }
    }

    public String cancel() {
        try {
            RequestContext afContext = RequestContext.getCurrentInstance();
            Map process = afContext.getPageFlowScope();
            // Closes the dialog with a null return value so the caller receives no data; a null
            // scope makes remove throw, and the catch wraps that too.
            process.remove("edit");
            RequestContext.getCurrentInstance().returnFromDialog(null, null);
        } catch (Exception e) {
            LocalizedMessage conciseMesage = new LocalizedMessage("Error during cancel action");
            LocalizedMessage detailMesage = new LocalizedMessage("Error during cancel action");
            throw new EMApplicationException(MessageType.ERROR, conciseMesage,
                                             detailMesage, e);
        }
        return null;
    }

    private static final LoggerWrapper s_log =
        LoggerWrapper.getLogger(LogFormatEditView.class);
    /**
     * Hold the values bound to the dialog's input fields and returned on submit.
     */
    private String accessLogFormatName;
    private String accessLogFormatPattern;

}
