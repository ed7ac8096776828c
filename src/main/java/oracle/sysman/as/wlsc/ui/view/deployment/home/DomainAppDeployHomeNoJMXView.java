/*
 * Backs a deployment home page with a tile bar (Summary, Deployments and, when allowed,
 * Modules/Entry Points), a deployment tree, an overall health icon and label, a module-count tile
 * and a status pie chart. Every getter pulls from the deployment model bean held in view scope and
 * caches its result, in a field or, for the tree, in view scope, so each value is fetched once
 * until reset or a new view. initializeData, run after construction, must come before tile
 * creation, because building the tiles writes into the visited-tiles map that it creates.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.home;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.ServletRequest;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.deployment.home.DomainAppDeployHomeNoJMXModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.db.homepage.ui.InfoTile;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.TreeModel;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.AppDeploymentMBean;

/*
 * JavaDoc for DomainAppDeployHomeNoJMXView
 * <u>Do Not Create the Bean</u>
 * To add the bean the the jsf page, get a reference to the UiView Class in the
 * BeanManager
 */

public class DomainAppDeployHomeNoJMXView implements RefreshListener
{
  /** Static initialisers */
  private static final Logger LOG = Logger.getLogger( DomainAppDeployHomeNoJMXView.class );

  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_home_DomainAppDeployHomeNoJMXView";
 
  /**
   * Health code text for the deployment; null means not yet fetched or the fetch failed, "NA"
   * hides the icon, and numeric text picks the icon in getHealthIcon.
   */
  private String m_health;
  /**
   * Cached module count; -1 marks it as not yet fetched, and initializeData restores that value.
   */
  private int m_numModules;

  /**
   * Tile rows keyed by each tile's type string, built lazily by createInfoTileList.
   */
  private CollectionModel m_infoTiles;
  private InfoTile        m_selectedTile;
  private int             m_selectedTileIndex;
  /**
   * Tile type mapped to whether the user has selected that tile since the last initializeData; the
   * current tile starts out visited.
   */
  private Map<String, Boolean> m_visitedTiles;

  //  Status Icons
  private static final String STATUS_CHECKMARK_IMAGE      = "/images/checkmark_status_48.png";
  private static final String STATUS_WARNING_IMAGE        = "/images/warning_status_48.png";
  private static final String STATUS_ERROR_IMAGE          = "/images/error_status_48.png";

  /**
   * Pie slices and their colours are filled in the same call to generateDeploymentsStatusPie and
   * are read by the pie data and series getters.
   */
  private List<Object[]> m_deploymentStatusPieData;
  private List<Color> m_deploymentStatusPieColors;

  /**
   * 
   * @return tree model
   */
  @SuppressWarnings("unchecked")
  public TreeModel getTreeModel()
  {
    try
    {
      Map<String, Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
      // The tree is cached in view scope rather than in a field, so it lasts as long as the page
      // view; on any failure the empty tree below is returned without being cached, so the next
      // call tries again.
      TreeModel tm = (TreeModel) viewScope.get("DEPLOYMENTS_TREE_MODEL");
      if (tm == null)
      {
        tm = _createAndPopulateDeploymentTree();
        viewScope.put("DEPLOYMENTS_TREE_MODEL", tm);
      }
      
      return tm;
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurs while calling getTreeModel,", e);
      return new GeneralTreeModel(new ArrayList<AbstractTreeNode>());
    }
  }

  /**
   * Returns the DomainAppDeployHomeNoJMXModelBean
   *
   * @return DomainAppDeployHomeNoJMXModelBean
   */
  private DomainAppDeployHomeNoJMXModelBean _getModel()
  {
    DomainAppDeployHomeNoJMXModelBean model = null;
    try
    {
      // Resolves the model bean by EL expression; a failure is logged and leaves model null.
      model = (DomainAppDeployHomeNoJMXModelBean) AdfUtil.resolveVariable("viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean");
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
    // A null result makes the getTree call in _createAndPopulateDeploymentTree throw, and
    // getTreeModel's catch turns that into an empty tree.
    if (model == null)
    {
      LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.get.model.bean"), new Object[]{});
      return null;
    }
    return model;
  }

  /**
   * @return deployment generaltreemodel
   */
  private GeneralTreeModel _createAndPopulateDeploymentTree()
  {
    DomainAppDeployHomeNoJMXModelBean model = _getModel();
    List<AbstractTreeNode> depTree = model.getTree();
    GeneralTreeModel tm = new GeneralTreeModel(depTree);
    // The initial tree state is set once here, before getTreeModel caches the model in view scope.
    tm.initInitialTreeState();
    return tm;
  }

  /**
   * Method to return info tiles
   * @return m_infoTiles
   */
  public CollectionModel getInfoTiles()
  {
    // Built on first request; reset does not clear it, so the tile list stays as first built.
    if (m_infoTiles == null)
    {
      createInfoTileList();
    }

    return m_infoTiles;
  }

  public void reset() {
    // Restores the module-count sentinel and the visited map, and nulls health so the next health
    // getter fetches it again; tiles, tree and pie data stay cached.
    initializeData();
    m_health = null;
  }

  @PostConstruct
  public void initializeData() 
  {
    m_numModules = -1;
    // the currently selected tile (Summary by default) counts as visited
    m_visitedTiles = new HashMap<String, Boolean>();
    // After a reset that follows a tile choice, the chosen tile keeps its visited mark instead of
    // Summary.
    if(null != m_selectedTile ) {
      m_visitedTiles.put(m_selectedTile.getType(), true);
    }
    else {
      m_visitedTiles.put("SUMMARY", true);
    }
  }

  /**
  * Method to create list of info tiles for Deployment home page
  */
  private void createInfoTileList()
  {
    // Summary and Deployments are always added in that order, so Summary is row 0; the
    // Modules/Entry Points tile is appended only when the model says the user is logged in and the
    // application is not an MSID one.
    List<InfoTile> infoTileItemList = new ArrayList<InfoTile>();
    ResourceBundle bundle           = ResourceBundle.getBundle( "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                                                                NLSUtil.getClientLocale());
    InfoTile infoTile               = new InfoTile(bundle.getString("SUMMARY"), "SUMMARY", "summary_region_DomainAppDeploymentHome");
    infoTileItemList.add(infoTile);
    // Building the list resets the selection to Summary at index 0.
    m_selectedTile = infoTile;
    m_selectedTileIndex = 0;
    // Writes into m_visitedTiles, so initializeData must have run first.
    m_visitedTiles.put("SUMMARY",true);

    infoTile                        = new InfoTile(bundle.getString("DEPLOYMENTS"), "DEPLOYMENTS", "region_deployments");
    infoTileItemList.add(infoTile);
    m_visitedTiles.put("DEPLOYMENTS",false);
    
    DomainAppDeployHomeNoJMXModelBean dadmodel =
          (DomainAppDeployHomeNoJMXModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean");

    //user is not Admin for at least one WLS_(Cluster)
    //do not add Modules/Comps/Entry Points tab here
    if(!dadmodel.isUserLoggedIn()  || dadmodel.isMsidApplication()) {
      // This early exit leaves a two-row model holding SUMMARY and DEPLOYMENTS.
      m_infoTiles     = new RowKeyPropertyModel(infoTileItemList, "type");
      return;
    }

    infoTile                        = new InfoTile(bundle.getString("MODULES_ENTRY_POINTS"), "MODULES_ENTRY_POINTS", "modules_region_DomainAppDeploymentHome");
    infoTileItemList.add(infoTile);
    m_visitedTiles.put("MODULES_ENTRY_POINTS",false);

    // Keyed by the "type" property, so row keys are tile type strings such as
    // MODULES_ENTRY_POINTS.
    m_infoTiles     = new RowKeyPropertyModel(infoTileItemList, "type");
  }

  /**
   * Event handler to handle Infotile selection
   * @param clientEvent
   */
  public void selectTile(ClientEvent clientEvent)
  {
    // Only tileSelected events change state; the index parameter is a row position in m_infoTiles,
    // which getInfoTiles must already have built, e.g. index 1 selects DEPLOYMENTS and marks it
    // visited.
    if ("tileSelected".equals(clientEvent.getType()))
    {
       int index = ((Number)clientEvent.getParameters().get("index")).intValue();
       m_selectedTileIndex = index;
       m_selectedTile = (InfoTile)m_infoTiles.getRowData(index);
       m_visitedTiles.put(m_selectedTile.getType(),true);
    }
  }

  /**
   * Returns index of the selected Infotile
   * @return m_selectedTileIndex
   */
  public int getSelectedTileIndex()
  {
    return m_selectedTileIndex;
  }

  /**
   * Returns the selected info tile in the tile group
   * @return m_selectedTile
   */
  public InfoTile getSelectedInfoTile()
  {
    return m_selectedTile;
  }

  /**
   * Return if health might be defined
   */
  public boolean getShowHealthIcon() {
    // If fetching fails, m_health stays null and this returns true, and the next call fetches
    // again.
    if (null == m_health) {
      populateHealth();
    }
    return (!"NA".equals(m_health));
  }

  /**
   *
   * @param bean
   * @return WLSModelContext constructed with the incoming model object
   */
  public WLSModelContext getWLSModelContext(BaseModelBean bean){
    // Adds this view to a per-request set under the WLSCModelBean attribute, creating the set on
    // first use so several beans in one request share it.
    WLSModelContext ctx = new WLSModelContext(bean);
    ServletRequest request = AdfUtil.servletRequest();
    if (request != null){
      Set<Object> beans = (Set<Object>)request.getAttribute("WLSCModelBean");
      if (beans == null){
        beans = new HashSet<Object>();
        request.setAttribute("WLSCModelBean", beans);
      }
      beans.add(this);
    }
    return ctx;
  }

  /**
   * Populates health for the current deployment
   */
  private void populateHealth() {
    DomainAppDeployHomeNoJMXModelBean dadmodel =
          (DomainAppDeployHomeNoJMXModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean");
    try {
      WLSModelContext ctx = getWLSModelContext(dadmodel);
      // Looks up the runtime MBean for the model's target; health is set only when it is an
      // AppDeploymentMBean, otherwise m_health stays null.
      Handle handle = HandleUtils.getAppDeploymentHandle(dadmodel.getTargetName(), dadmodel.getTargetType());
      WebLogicMBean anMBean = (WebLogicMBean)MBeanUtils.getRuntimeMBean(ctx, (JMXHandle)handle);
      if(anMBean instanceof AppDeploymentMBean) {
        AppDeploymentMBean  appDeployMBean = (AppDeploymentMBean)(Object)anMBean;
        m_health = DeploymentUtils.getApplicationHealth(appDeployMBean, ctx);
      }
    }
    catch(Exception e) {
      // Any lookup failure is logged at fine level and leaves m_health null.
      LOG.fine("Could not get health for domain app: "+ dadmodel.getTargetName(), e);
    }
  }
  /**
   * Returns the image to indicate overall health status
   * @return Image for appropriate health status
   */
  public String getHealthIcon()
  {
    int healthInt = -1;
    if(m_health == null) {
        populateHealth();
    }
    try {
         // Integer.parseInt also throws NumberFormatException for null, so a failed fetch or the
         // "NA" value leaves healthInt at -1.
         healthInt = Integer.parseInt(m_health);
    }
    catch(NumberFormatException e) {
        DomainAppDeployHomeNoJMXModelBean dadmodel =
          (DomainAppDeployHomeNoJMXModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean");
        LOG.fine("Could not fetch health for domain app " + dadmodel.getTargetName());
    }
      String image = STATUS_ERROR_IMAGE;
      // 0 gives the checkmark, 1 or 2 the warning, and 3, 4, -1 or any other value the error
      // image; for example "2" shows the warning icon and "NA" the error icon.
      switch(healthInt){
          case 0:{
              image = STATUS_CHECKMARK_IMAGE;
              break;
          }
          case 1:
          case 2:{
              image = STATUS_WARNING_IMAGE;
              break;
          }
          case 3:
          case 4:{
              image = STATUS_ERROR_IMAGE;
              break;
          }
          default:{
              image = STATUS_ERROR_IMAGE;
              break;
          }
      }
    return image;
  }

  /**
   * Returns displayable string for cell's current health
   * @return Health as a string
   */
  public String getHealthLabel()
  {
    if (null == m_health)
    {
      populateHealth();
    }

    // The raw health string is passed to DeploymentModelUtil for display text, even if it is still
    // null.
    return DeploymentModelUtil.getAppDeploymentHealthDisplayString(m_health);
  }

  /**
   * Returns a single row of {count text, localized MODULES label} for the tile; the count comes
   * from the model once and is reused until initializeData restores -1.
   */
  public List<Object[]> getModulesEntryPointsTileValues(){

      List<Object[]> values = new ArrayList<Object[]>();

      ResourceBundle bundle     = ResourceBundle.getBundle( "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                                                                NLSUtil.getClientLocale());
      DomainAppDeployHomeNoJMXModelBean model =
          (DomainAppDeployHomeNoJMXModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean");

      Object[] modules = new Object[2];

      if (-1 == m_numModules)
      {
          m_numModules = model.getNumModules();
      }
      // The count becomes text by concatenation, e.g. 7 becomes "7".
      modules[0] = "" + m_numModules;
      modules[1] = bundle.getString("MODULES");

      values.add(modules);

      return values;
  }

  public List<Object[]> getDeploymentStatusPieData()
  {
    // Built lazily; later calls reuse the same lists.
    if (m_deploymentStatusPieData == null)
    {
      generateDeploymentsStatusPie();
    }

    return m_deploymentStatusPieData;
  }

  private void generateDeploymentsStatusPie()
  {
    List<ConsoleValueObject> deploymentsList = populateDeploymentsList();

    m_deploymentStatusPieData   = new ArrayList<Object[]>();
    m_deploymentStatusPieColors = new ArrayList<Color>();
    // Both output lists are new and empty here and are filled in place by DeploymentModelUtil from
    // the deployment list.
    DeploymentModelUtil.populateStatusPieData(deploymentsList, m_deploymentStatusPieData, m_deploymentStatusPieColors, null, false);
   }

    /**
     * Method to populate deployed applications list
     * @return List of Deployed applications
     */
    private List<ConsoleValueObject> populateDeploymentsList()
    {
        List<ConsoleValueObject> deployedApplnList  = new ArrayList<ConsoleValueObject>();
        DomainAppDeployHomeNoJMXModelBean model =
          (DomainAppDeployHomeNoJMXModelBean)EMObjectUtil.getEMObject(
          "viewScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployHomeNoJMXModelBean");
        try
        {
         // On failure the empty list created above is returned, so the pie is built from no
         // deployments.
         deployedApplnList = model.getDeploymentList();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
        return deployedApplnList;
    }

  public Map<Integer, Series> getDeploymentStatusPieSeriesList()
  {
    // Checks the colour list, not the data list; generateDeploymentsStatusPie fills both, so
    // whichever getter runs first builds the pie.
    if (m_deploymentStatusPieColors == null)
    {
      generateDeploymentsStatusPie();
    }
    
    List<Color> colorList = m_deploymentStatusPieColors;
    return getSeriesMap(colorList);
  }
  
  /**
   * Maps each colour's position to a Series with that index and colour; three colours give keys 0,
   * 1 and 2, and a null list gives an empty map.
   */
  public static Map<Integer, Series> getSeriesMap(List<Color> colorList)
  {
    HashMap<Integer, Series> seriesMap = new HashMap<Integer, Series>();
    
    if (colorList != null)
    {     
      int idx = 0;
      
      for (Color color : colorList)
      {
        Series series = new Series();
        series.setIndex(idx);
        series.setColor(color);
        seriesMap.put(idx, series);
        idx++;
      }
    }
 
    return seriesMap;
  }
}
