/*
 * Builds a list-of-values model for picking a database by target name and database name. The
 * constructor keys the given MyPDB items by id in an insertion-ordered map, then hands the map's
 * values and two column descriptors to MyEMLovModel. When the user picks a row, MyEMLovModel looks
 * up the input component named at construction and writes the chosen item's database name into it.
 */
package oracle.sysman.am.br.ui.copyToTape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * class LOVModelForPDB represent a LOV (listOfValuesModel)
 * 
 */
public class LOVModelForPDB extends EMObject {


  private ListOfValuesModel       m_lovModel;

  /**
   * Keyed by MyPDB id, which equals the target name; a later item with the same id replaces the
   * earlier value but keeps the first item's position, so items (t1,d1),(t2,d2),(t1,d3) yield
   * t1->d3 then t2->d2.
   */
  private Map<String, MyPDB> DBMap = new LinkedHashMap<String, MyPDB>();

  /**
   * Name of the resource bundle used to get ResourceBundle,which will hold the localizable
   * strings for the UI.
   */
  public static final String      resourceBundleName  = "oracle.sysman.am.br.ui.rsc.AmBrUiMsg";

  /**
   * ResourceBundle object contains only strings in the local language
   */
  private ResourceBundle          resBundle           = ResourceBundle.getBundle(
                                                        resourceBundleName,NLSUtil.getClientLocale());

  public LOVModelForPDB(ArrayList dbList, String compName) {

    for (int i = 0; i < dbList.size(); i++) {
      // Every element of dbList must be a MyPDB, or the cast throws ClassCastException.
      MyPDB dbs = (MyPDB)dbList.get(i);
      DBMap.put(dbs.getId(), dbs);

    }
    // Create the list of EMLovColumnDescriptor
    List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();

    // Create the column descriptor for this lov object
    EMLovColumnDescriptor col = new EMLovColumnDescriptor("center", resBundle.getString("DATABASE_NAME"),
                                                          "DBName");
    EMLovColumnDescriptor col2 = new EMLovColumnDescriptor("center", resBundle.getString("TARGET_NAME"),
                                                           "targetName");
    col.setWidth(100);
    col2.setWidth(100);
    // The target name column is added before the database name column, so it shows first.
    cols.add(col2);
    cols.add(col);
    // The model gets a copy of the map's values, one item per distinct id.
    m_lovModel = new MyEMLovModel(new ArrayList<MyPDB>(DBMap.values()), cols, compName);
  }

  /**
   * Sets the lov model
   * @param pDBLovModel
   */
  public void setLovModel(ListOfValuesModel pDBLovModel) {
    m_lovModel = pDBLovModel;
  }

  /**
   * Gets the lov model
   * @return ListOfValuesModel
   */
  public ListOfValuesModel getLovModel() {
    return m_lovModel;
  }

  public static class MyEMLovModel extends EMLovModel {

    private String m_componentName = null;

    /**
     * Constructor
     */
    public MyEMLovModel(List<? extends Object> items,
                          List<ColumnDescriptor> cols, String name) {
      super((List)items, cols);

      m_componentName = name;
    }

    
    @Override
    public void valueSelected(Object object) {
      super.valueSelected(object);

      FacesContext facesCtx = FacesContext.getCurrentInstance();
      UIViewRoot root = facesCtx.getViewRoot();
      // m_componentName must be a component id resolvable from the view root; if nothing is found,
      // the setValue call below throws NullPointerException.
      RichInputListOfValues pDBLOV = (RichInputListOfValues)root.findComponent(m_componentName);
      // The selection must be a MyPDB; only its database name, not the whole row, goes into the
      // input.
      pDBLOV.setValue(((MyPDB)getSelection()).getDBName());
    }



  }

  public static class MyPDB{
    private String  DBName;
    private String targetName;
    private String id;

    public MyPDB(String targetName, String dbName) {
      setDBName(dbName);
      setTargetName(targetName);
      // The id is the target name, so two items for the same target collide in DBMap.
      setId(targetName);
    }

    
    public void setDBName(String DBName) {
      this.DBName = DBName;
    }


    public String getDBName() {
      return DBName;
    }


    public void setId(String id) {
      this.id = id;
    }


    public String getId() {
      return id;
    }

    public void setTargetName(String targetName) {
      this.targetName = targetName;
    }


    public String getTargetName() {
      return targetName;
    }



  }

}
