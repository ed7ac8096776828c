/*
 * Takes the target name and type from the view-scoped BdaHadoopClusterBean when constructed, runs
 * the bdacli command getinfo cluster_reconfig_options and parses its lines into BDAComponent
 * objects. The result is also stored in page flow scope under clusterComponentList. getPatchList
 * runs two bdacli commands on the primary host each time it is called and rebuilds the patch list
 * from their output.
 */
package oracle.sysman.bda.target.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides the list of reconfigurable components and the list of installed and available patches.
 */
public class BdaReconfigurableComponentList {

  private String m_targetType = null;
  private String m_targetName = "";
  RichTable m_table;
  RichTable m_patchTable;
  /**
   * Replaced on each initializeComponentList call; getComponentList returns the list object
   * itself.
   */
  ArrayList<BDAComponent> componentList = null;
  ArrayList<BdaPatch> patchList = null;

  private static final Logger s_log = Logger.getLogger(BdaReconfigurableComponentList.class);
  Locale m_locale = (EMExecutionContext.getExecutionContext()).getLocale();

  public BdaReconfigurableComponentList() {
    // Get Target Name and Type
    initializeData();
    
  }
  
  
  public void initializeData() {

    // Get the bda target name and type from ViewScope variable
    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    ExpressionFactory expressionFactory = application.getExpressionFactory();
    ELContext context = fctx.getELContext();
    ValueExpression createValueExpression = expressionFactory.createValueExpression(context,
                                                                                    "#{viewScope.bda_target_bdaHadoopCluster}",
                                                                                    BdaHadoopClusterBean.class);
    BdaHadoopClusterBean viewScopeInstance =
      (BdaHadoopClusterBean)createValueExpression.getValue(context);
    m_targetName = viewScopeInstance.getTargetName();
    m_targetType = viewScopeInstance.getTargetType();
    
    // Runs last, so the bdacli command uses the name and type that were just read.
    initializeComponentList();
  }


  /*
   * Run a bdacli command on the BDA target and return its output
   */
  public static String execBdacliCommand(String targetName, String targetType, String bdacliCmd) {

    // Thin static delegate, so the command runs through BdaManageClusterUtil.
    return BdaManageClusterUtil.execBdacliCommand(targetName, targetType, bdacliCmd);
  }
  

  public List<BDAComponent> getComponentList() {
    return componentList;
  }

  public void initializeComponentList() {

    
    String bdacliCmd = "getinfo cluster_reconfig_options";
    componentList = new ArrayList();
    
    String output = execBdacliCommand(m_targetName, m_targetType, bdacliCmd);

    // Null or empty output leaves the list empty, and that empty list is still stored in page flow
    // scope.
    if (output != null && output.length() > 0) {

      // Split into array of lines
      String[] lines = output.split("\n");
      
      BDAComponent b;
      for (String s : lines) {
        ArrayList<BDAComponentOperations> bo  = new ArrayList<BDAComponentOperations>();
        
        // Pull component name, description and operations from line. 
        String[] cols = s.split(";;");
        // A line without exactly three columns is skipped, and so is an operation without exactly
        // three fields.
        if (cols.length == 3) {
          String []operation = cols[2].split(",");
          for( String oper : operation){
            String [] params = oper.split("\\|\\|");
            if(params.length == 3)
            {
              BDAComponentOperations c = new BDAComponentOperations(params[0], params[1], Boolean.parseBoolean(params[2]));
              bo.add(c);
            }
          }
          // Audit Vault is left out of the list
          if (!cols[0].equalsIgnoreCase("Audit Vault"))
            {
              b = new BDAComponent(cols[0], cols[1], bo);
              componentList.add(b);
            }
          
        }
      }

    }

    // Store the list in the page flow scope
    ADFContext adfCtx = ADFContext.getCurrent();
    Map pageFlowScope = adfCtx.getPageFlowScope();
     // Overwrites any list stored by an earlier call.
     pageFlowScope.put("clusterComponentList", componentList);

  }

  public List<BdaPatch> getPatchList() {
    

    // Installed patches come first, so the list shows all installed numbers before the available
    // ones.
    String[] bdacliPatchCmds = new String[] { "getinfo installed_patches", "getinfo available_patches" };

    BdaPatch patch = null;
    patchList = new ArrayList();

    for (String bdacliCmd : bdacliPatchCmds) {
      String output = BdaManageClusterUtil.execBdacliCmdOnPrimaryHost(m_targetName, m_targetType, bdacliCmd);

      // Output holding ERROR or either "no ... patches" message adds nothing for that command.
      if ((output != null) && (output.length() > 0) && (!output.contains("ERROR")) &&
          (!output.contains("no available patches")) && (!output.contains("no installed patches"))) {

        // The output must have exactly one colon. "label: 101  202" splits on the double space
        // into patches 101 and 202; numbers separated by a single space would stay one entry.
        String[] lines = output.split(":"); // separate the label from the patch numbers
        if (lines.length == 2) {
          String[] patches = lines[1].trim().split("  "); // split into an array containing separate patch numbers
          for (String patchNumber : patches) {
            // The installed flag comes from which of the two commands produced the number.
            if (bdacliCmd.equals("getinfo installed_patches")) {
              patch = new BdaPatch(patchNumber, true);
            } else {
              patch = new BdaPatch(patchNumber, false);
            }
            patchList.add(patch);
          }
        }
      }
    }
    return patchList;
  }

  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }


  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

}
