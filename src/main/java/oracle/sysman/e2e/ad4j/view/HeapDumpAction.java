/*
 * Collects the user's heap dump choices (a file format, whether to force garbage collection, and a
 * fixed GC count) and hands them on as a serialized HeapDumpParams string. The constructor
 * preselects a format, either parsed from the page flow scope "action" entry or defaulting to the
 * first entry of FORMATLIST. The format listener keeps selectedFileFormat current as the user
 * changes it. The save action then writes the combined parameters back into the page flow scope
 * and notifies the enclosing region.
 */
package oracle.sysman.e2e.ad4j.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.dao.HeapDumpParams;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * Java componenet to handle user actiion on the Heap Dump UI part
 *  These includes user changing the file format to be used in the generated Heap Dump;
 *  user changing if GC need to be forced;
 *  get the heap dump params after user clicked the OK button
 */
public class HeapDumpAction {
	 
    /**
     * The field initializer for availableFileFormats runs before this body, so the list already
     * exists when one SelectItem per FORMATLIST entry is added to it.
     */
    public HeapDumpAction() {
		super();
		for(int i=0;i<HeapDumpParams.FORMATLIST.length;i++)
		   availableFileFormats.add(new SelectItem(HeapDumpParams.FORMATLIST[i]));
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		if(pageFlowScopeMap != null ){
		  String action = (String)pageFlowScopeMap.get("action");   
		  if (null != action){
		    // Only an action string starting with HEADER is parsed for its format; any other
		    // string, a missing "action" entry or a missing scope falls back to FORMATLIST[0].
		    if(action.startsWith(HeapDumpParams.HEADER)){
		         HeapDumpParams params = HeapDumpParams.objectFromString(action);
                         setSelectedFileFormat(params.getFormat());
		    } else {
		        setSelectedFileFormat(HeapDumpParams.FORMATLIST[0]);
		    }
		  } else {
		   setSelectedFileFormat(HeapDumpParams.FORMATLIST[0]);
		  }
		} else {
		   setSelectedFileFormat(HeapDumpParams.FORMATLIST[0]);
		}
    }

    public void forceGCValueChange(ValueChangeEvent ve) {
        Boolean value = (Boolean)ve.getNewValue();    
    }

    /**
     * Writes the serialized parameters to "action" in the page flow scope, so a later
     * HeapDumpAction built in that scope restores the chosen format in its constructor.
     */
    public void saveHeapDumpAaction(ActionEvent actionEvent) {
        HeapDumpParams params =new HeapDumpParams();
        params.setFormat(selectedFileFormat);
        Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // the force-GC checkbox is looked up by its component id
        UIComponent comp = UIUtil.findComponentInRoot("sb1");
        RichSelectBooleanCheckbox chkBox = (RichSelectBooleanCheckbox)comp;
        Object obj = chkBox.getValue();
        // If the checkbox holds no value, the cast yields null and null is passed on to
        // setForceGC.
        Boolean forceGC = (Boolean)obj;
        params.setForceGC(forceGC);
        params.setNumGC(numGC);
        pageFlowScopeMap.put("action",params.objectToString());
        RichRegion region = UIUtil.getParentRegion(actionEvent.getComponent());
        // The "Notification" attribute is set only when the event source sits inside a region;
        // otherwise only the scope entry is updated.
        if (region != null) {
          region.getAttributes().put("Notification", params.objectToString());
        }
    }
    
    public void fileFormatChangedListener(ValueChangeEvent valueChangeEvent) {
	setSelectedFileFormat((String)valueChangeEvent.getNewValue());
    }

     public void setSelectedFileFormat(String selectedFileFormat) {
        this.selectedFileFormat = selectedFileFormat;
    }

    public String getSelectedFileFormat() {
        return selectedFileFormat;
    }

    public void setAvailableFileFormats(List availableFileFormats) {
        this.availableFileFormats = availableFileFormats;
    }

    public List getAvailableFileFormats() {
        return availableFileFormats;
    }

    public void setForceGCSelectCheckBox(RichSelectBooleanCheckbox forceGCSelectCheckBox) {
        this.forceGCSelectCheckBox = forceGCSelectCheckBox;
    }

    public RichSelectBooleanCheckbox getForceGCSelectCheckBox() {
        return forceGCSelectCheckBox;
    }

    private RichSelectBooleanCheckbox forceGCSelectCheckBox;

    private String selectedFileFormat;

    private List availableFileFormats = new ArrayList();
    /**
     * Each save passes this same count of 2 to setNumGC.
     */
    private static final int numGC = 2;

}
