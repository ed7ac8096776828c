package oracle.sysman.cat.cpa.view;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Holds the state of the project creation train: name, consolidation type, chosen source and
 * destination servers or databases, and the preconfigured plan inputs used for validation.
 */
public class ProjectCreationTrainBean extends AbstractTrainViewBean
{
    private String project_name;

	private String project_description;
	/**
	 * A new project starts as P2V until setdatabase or the setter changes the type.
	 */
	private String consolidation_type = "P2V";
	boolean createProjectdisabled = true;
		
    private ArrayList sourceServers = new ArrayList ();
    private ArrayList<SourceTarget> m_sourceDbs = new ArrayList<SourceTarget>();
    private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();
    /**
     * P2C variables 
     */
	private ArrayList<DestServer> destinationServers = new ArrayList<DestServer>();
    private RichTable sourceserverstable;
    private RichInputText m_specrateRichInput;
    private RichInputText rescpu;
    private RichInputText m_memorygbRichInput;
    private RichInputText resmemgb;
    private RichInputText m_diskspacegbRichInput;
    private RichSelectBooleanRadio usenewserversradiobutton;
    private String m_tgtcpuspecrate;
    private String m_tgtmemgb;
    private String m_tgtdiskspacegb;
    private boolean m_useGenericServerSelected = true;
    private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();

	private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
	private boolean m_resetPreconfigPopup = true;

	/*
	 * Called when the database consolidation type changes; updates the type and
	 * clears the current server and database selections.
	 */
    public void setdatabase(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr10 = (RichSelectBooleanRadio) root.findComponent("emT:sbr10");
        RichSelectBooleanRadio sbr5 = (RichSelectBooleanRadio) root.findComponent("emT:sbr5");
        RichPanelFormLayout pfl2 = (RichPanelFormLayout) root.findComponent("emT:pfl2");
    	EMViewObjectImpl vo1 = getVOImpl("SourceDBTable2Iterator");
    	EMViewObjectImpl vo2 = getVOImpl(getD2cDestinationIteratorName());

        // If neither radio button is selected, consolidation_type keeps its previous value, but
        // the selections below are still cleared.
        if (sbr5.isSelected()) {
        	consolidation_type = "D2D";
        } else if (sbr10.isSelected()) {
        	consolidation_type = "D2S";
        }
         
        /**
         * Changing the consolidation type must always reset the server and target database
         * search selections. 
         */
        this.m_allServers.clear();
        this.sourceServers.clear();
  		this.destinationServers.clear();
  		this.m_sourceDbs.clear();
  		this.m_d2cDestinations.clear();
  		// Empty row sets leave both search tables showing no rows, so results from the old type do
  		// not stay visible. Null view objects are skipped.
  		clearResults(vo1, vo2);
        resetPreconfigSelection(false);

        
        // Only this form layout is refreshed by partial page rendering, so it shows the cleared
        // state without a full page reload.
        RequestContext.getCurrentInstance().addPartialTarget(pfl2);
    }

    /**
     * Accepts any number of view objects. A null array or null entries are ignored.
     */
    private void clearResults(EMViewObjectImpl...viewObjects)
    {
    	if(viewObjects != null)
    	{
    		for(EMViewObjectImpl vo:viewObjects)
    		{
    			if(vo != null)
    			{
       				vo.executeEmptyRowSet();
    			}
    		}
    	}
    }
    
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_description(String project_description) {
        this.project_description = project_description;
    }

    public String getProject_description() {
        return project_description;
    }

    public void setConsolidation_type(String consolidation_type) {
        this.consolidation_type = consolidation_type;
    }

    public String getConsolidation_type() {
    	return consolidation_type;
    }

    public void setCreateProjectdisabled(boolean createProjectdisabled) {
        this.createProjectdisabled = createProjectdisabled;
    }

    public boolean isCreateProjectdisabled() {
        return createProjectdisabled;
    }

    public void nameentered(ValueChangeEvent valueChangeEvent) throws FileNotFoundException {
        RichInputText ch = (RichInputText)valueChangeEvent.getSource();
        // Any non-empty text enables project creation, even text made only of spaces. Clearing the
        // field disables it again.
        if (ch.getValue().toString().length() != 0) {
            createProjectdisabled =false;
        } else {
            createProjectdisabled=true;
        }
    }

    public void setSourceserverstable(RichTable sourceserverstable) {
        this.sourceserverstable = sourceserverstable;
    }

    public RichTable getSourceserverstable() {
        return sourceserverstable;
    }
   
    private boolean preconfiguredPlanSelected ()
    {
    	// Preconfigured plans count as selected exactly when m_resetPreconfigPopup is false, so
    	// the two flags always hold opposite values.
    	boolean preconfigplans = (m_resetPreconfigPopup) ? false : true;
    	return (preconfigplans);
    }
    
    private boolean preconfiguredPlanWithExistingServerValidated ()
    {
    	/**
    	 * If the preconfig selection has not been made, then presume the user is not interested in preconfig.
    	 */
    	if(consolidation_type.equals("P2V")) {	
    		// This check applies only to P2V. It fails when a preconfigured plan is chosen,
    		// existing servers are to be used, and no destination server has been picked. In every
    		// other case it passes.
    		if (preconfiguredPlanSelected() && !isUsenewserversselected() && destinationServers.isEmpty()) {
    			return (false);
    		}
    	}
    	return (true);
    }
    
    private boolean preconfiguredPlanWithNewServerValidated ()
    {
    	if (isP2c_selected()) {
    		// The generic-server fields are validated only when P2C, preconfigured plans, new
    		// servers and the generic server option are all selected. Otherwise this returns true.
    		if (isUsePreconfigSelected() && usenewserversradiobutton.isSelected() && m_useGenericServerSelected) {
    			Object spec = m_specrateRichInput.getValue();
    			Object rescp = rescpu.getValue();
    			Object mem = m_memorygbRichInput.getValue();
    			Object resmem = resmemgb.getValue();
    			Object disk = m_diskspacegbRichInput.getValue();
    			// Spec rate, memory and disk space are required. Reserved CPU and reserved memory
    			// are optional, but when present they must also be positive numbers.
    			if ((spec == null) || (mem == null) || (disk == null)) {
    				return (false);
    			}
    			
    			// These target values are stored before the positive-number check, so they keep
    			// the entered text even when validation then returns false.
    			m_tgtcpuspecrate = m_specrateRichInput.getValue().toString();
    			m_tgtmemgb = m_memorygbRichInput.getValue().toString();
    			m_tgtdiskspacegb = m_diskspacegbRichInput.getValue().toString();
    			if (((spec != null) && !PlanCreationTrainBean.isPositiveNumber((String)spec)) ||
    					((mem != null) && !PlanCreationTrainBean.isPositiveNumber((String)mem)) ||
    					((disk != null) && !PlanCreationTrainBean.isPositiveNumber((String)disk)) ||
    					((resmem != null) && !PlanCreationTrainBean.isPositiveNumber((String)resmem)) || 
    					((rescp != null) && !PlanCreationTrainBean.isPositiveNumber((String)rescp))) {
    				return (false);
    			}
    		}
    	}
    	return (true);
    }

	public void onCreate(ActionEvent actionEvent) throws FileNotFoundException, SQLException {		
		if(m_log.isFinerEnabled())	{
			m_log.entering(ProjectCreationTrainBean.class.getName(),"onCreate" , new Object[] {});      
		}
		// P2C is checked first, so it wins if both flags are set. If neither is selected, nothing
		// is submitted and only the trace entries are logged.
		if(isP2c_selected()) {
			submitP2CProject();
		} else if(isD2c_selected()) {
			submitD2CProject();
		}
		if(m_log.isFinerEnabled())	{
			m_log.exiting(ProjectCreationTrainBean.class.getName(),"onCreate");      
		}
	}  
}
