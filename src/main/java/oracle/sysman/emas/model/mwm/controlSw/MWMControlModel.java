package oracle.sysman.emas.model.mwm.controlSw;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * This is the Model class for Control VM info
 */
public class MWMControlModel extends EMASObject
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMControlModel.class);

  /**
   * Bean key in view scope under which this model is registered.
   */
  public static final String BEAN_NAME = "viewScope." + "emas_model_mwm_MWMControlModel";

  private String m_selectedVMName = null;
  
  private String m_selectedVMType = null;

  /**
   * This list contains the summary info of the selected VM
   */
  private List<MWMControlSummaryInfo> m_ctrlSwData;

  /**
   * Bundle for localized messages
   */
  private ResourceBundle m_bundle;


  /**
   * Called whenever view/associated data objects are being fetched/updated from the model objects.
   * 
   * @see oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject#initializeData()
   */
  @Override
  public void initializeData()
  {
    // The base class must initialise first, because getLocale() below depends on its state.
    super.initializeData();

    // Get the resource bundle
    m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
  }

  /**
   * called when a VM is selected from table
   * 
   * @param vmName VM name
   * @param vmType VM type
   * @param hostName host
   * @param hostType host Type
   */
  public void updateSelectedVMName(String vmName, String vmType, String hostName, String hostType)
  {
    // The selection is stored before the fetch, so it is kept even when the summary query throws.
    m_selectedVMName = vmName;
    m_selectedVMType = vmType;
    
    Connection conn = null;
    try {
      conn = getConnection();
      // If the fetch throws, m_ctrlSwData keeps the previous selection's data.
      m_ctrlSwData = MWMUtil.getVMSummaryData(getTargetName(), getTargetType(), vmName, vmType, hostName, hostType, conn);

    }
    catch (Exception se) {
      s_log.error("Error in retriving VM info", se);

      // m_bundle is set only in initializeData, so that method must run before a selection is
      // handled.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("CONTROL_SELECTION_EXCEPTION")),
          new LocalizedMessage(""), se);
    }
    finally {
      // This method obtained the connection itself and closes it on every path.
      JDBCUtil.close(conn);
    }

  }
  
  /**
   * called to get the summary data of the selected VM
   * 
   * @return CtrlSwData
   */
  public List<MWMControlSummaryInfo> getCtrlSwData()
  {
    return m_ctrlSwData;
  }

}
