/*
 * Backing bean for a task graph view. Each menu listener takes the clicked menu item's component
 * id as the chosen option, stores it on the graph model, and calls reloadData to redraw. The task
 * tree model is kept on the graph model rather than here; recreateGraph clears it and reloads.
 */
package oracle.sysman.core.lm.ui.project;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.project.TaskGraphModelImpl;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class TaskGraphViewImpl extends ViewImpl
{
  public static final String S_BEAN_NAME = "#{backingBeanScope.core_lm_project_task_topo_view}";

  public static TaskGraphViewImpl getBean()
  {
    TaskGraphViewImpl uiBean = (TaskGraphViewImpl) AdfUtil.evaluateExpression(S_BEAN_NAME,TaskGraphViewImpl.class);
    return uiBean;
  }

  public TaskGraphModelImpl getTaskGraphModel()
  {
    // The generic model from ViewImpl is cast, so it must be a TaskGraphModelImpl.
    return (TaskGraphModelImpl) getModel();
  }

  public void annotationListener(ActionEvent actionEvent)
  {
    TaskGraphModelImpl model = getTaskGraphModel();
    RichCommandMenuItem mi = (RichCommandMenuItem) actionEvent.getSource();
    // The component id itself is the option value, so renaming a menu item's id changes what the
    // model receives.
    String selection = mi.getId();
    model.setAnnotationType(selection);
    reloadData();
  }

  public void layoutListener(ActionEvent actionEvent)
  {
    TaskGraphModelImpl model = getTaskGraphModel();
    RichCommandMenuItem mi = (RichCommandMenuItem) actionEvent.getSource();
    String selection = mi.getId();
    model.setLayoutType(selection);
    reloadData();
  }

  public void expandAllListener(ActionEvent actionEvent)
  {
    TaskGraphModelImpl model = getTaskGraphModel();
    RichCommandMenuItem mi = (RichCommandMenuItem) actionEvent.getSource();
    String selection = mi.getId();
    model.setExpandAll(selection);
    reloadData();
  }

  public void setTaskTreeModel(ChildPropertyTreeModel treeModel)
  {
    TaskGraphModelImpl model = getTaskGraphModel();
    model.setTaskTreeModel(treeModel);
  }

  public ChildPropertyTreeModel getTaskTreeModel()
  {
    TaskGraphModelImpl model = getTaskGraphModel();
    return (ChildPropertyTreeModel)model.getTaskTreeModel();
  }

  public void recreateGraph()
  {
    // Setting the tree model to null before reloading means the reload runs without the previously
    // held tree.
    setTaskTreeModel(null);
    reloadData();
  }
}
