package oracle.sysman.bda.target.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
 * Bean for bda cluster/target deletion
 */

public class BdaDeleteClusterBean {
  public static final String UI_MSG_BUNDLE =
    "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

  private final String RETURN_TO_CALLER_OUTCOME = "returnToCaller";
  private Locale locale;

  private ResourceBundle msgBundle;
  // Target name
  private String targetName;
    private String targetType;

  // URL of the page to which the UI should be sent after user clicks Confirm or Cancel
  private String returnUrl;

  /**
   * The null/empty check always passes here because no field has been assigned yet, so the default
   * search-page URL is always set and only a later setReturnUrl call replaces it.
   */
  public BdaDeleteClusterBean() {
      if (returnUrl == null || returnUrl.equals(""))
          returnUrl ="/em/faces/emcore-uifwk-targetSearch-home";
        this.locale = EMExecutionContext.getExecutionContext().getLocale();
        this.msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, this.locale);
  }

  /*
   * Executes the delete target API in the repository; on failure displays the error. Returns to the caller in both cases
   */
  public String deleteTarget() {
     OracleCallableStatement stmt = null;
    try {
      String deleteTargetApi;
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      // Both BDA types go to the BDA cluster procedure; every other type, including a null type,
      // goes to the Hadoop cluster procedure.
      if("oracle_bda_cluster".equals(targetType) || "oracle_bda".equals(targetType)){
          deleteTargetApi = "BEGIN REPOS_BDA.DELETE_BDA_CLUSTER_SYSTEM(?,?); END;";
      }else{
          deleteTargetApi = "BEGIN REPOS_BDA.DELETE_HADOOP_CLUSTER_SYSTEM(?,?); END;";
      }
      
      stmt = (OracleCallableStatement)repConn.prepareCall(deleteTargetApi);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.execute();
      // Runs only after execute returns without an exception, so cached target data is marked
      // stale only when the delete call succeeded.
      TargetData.setTargetDataStale();
    } catch (Exception e) {
      e.printStackTrace();
        String errMsg =
                        MessageFormat.format(this.msgBundle.getString("DELETE_EXCEPTION"),targetName);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, e.toString(), true);
        return RETURN_TO_CALLER_OUTCOME;
    }
        finally{
        // Runs on both paths; stmt is still null if the failure came before prepareCall.
        JDBCUtil.close(stmt);
    }
    return RETURN_TO_CALLER_OUTCOME;
  }

  /*
  * Cancels the Target Deletion operation and returns to the caller
  */
  public String cancelDeletion() {
    return RETURN_TO_CALLER_OUTCOME;
  }

  /**
   * Sets target name
   * @param targetName
   */
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  /**
   * Returns target name
   * @return targetName
   */
  public String getTargetName() {
    return targetName;
    }

    /**
     * Sets target type
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
}

    /**
     * Returns target type
     * @return targetType
     */
    public String getTargetType() {
        return targetType;
    }

  /**
   * Gets confirmation message displayed on the dialog
   * @return confirm message
   */
    public String getConfirmMessage() {
        String type = "";

        if (targetType.equals("oracle_hadoop_cluster")) {
            type =  msgBundle.getString("HADOOP_CLUSTER");
        }
        else if (targetType.equals("oracle_bda_cluster")) {
            type =  msgBundle.getString("BDA_NETWORK");
        }
        else if (targetType.equals("oracle_bda")) {
            type = msgBundle.getString("BIGDATAAPPLIANCE");
        }
        else if (targetType.equals("oracle_hadoop_hdfs")) {
            type =  msgBundle.getString("HADOOP_HDFS");
        }
        else if (targetType.equals("oracle_hadoop_mapreduce")) {
            type =  msgBundle.getString("HADOOP_MAPREDUCE");
            
        }
        else if (targetType.equals("oracle_hadoop_yarn")) {
            type =  msgBundle.getString("HADOOP_YARN");
        }
        else if (targetType.equals("oracle_hadoop_zookeeper")) {
            type =  msgBundle.getString("HADOOP_ZOOKEEPER");
        }

        // An unrecognised target type leaves the type text empty, so the confirm message still
        // formats with an empty second argument. A null target type throws on the first equals
        // call.
        return MessageFormat.format(msgBundle.getString("DELETE_CONFIRM"),
                                  targetName,
                                  type);
  }

    /**
     * Gets warning message about deletion of target and/or cluster
     *
     * @return warning message
     */
    public String getWarningMessage() {
        // Returns an empty string for any type not listed; a null target type throws on the first
        // equals call.
        String msg = "";

        if (targetType.equals("oracle_hadoop_cluster")) {
            msg = msgBundle.getString("HADOOP_CLUSTER_DELETE_WARNING");
        } else if (targetType.equals("oracle_bda_cluster")) {
            msg = msgBundle.getString("BDA_NETWORK_DELETE_WARNING");
        } else if (targetType.equals("oracle_bda")) {
            msg = msgBundle.getString("BDA_DELETE_WARNING");
        } else if (targetType.equals("oracle_hadoop_hdfs")) {
            msg = msgBundle.getString("HADOOP_HDFS_DELETE_WARNING");
        } else if (targetType.equals("oracle_hadoop_mapreduce")) {
            msg = msgBundle.getString("HADOOP_MAPREDUCE_DELETE_WARNING");
        } else if (targetType.equals("oracle_hadoop_yarn")) {
            msg = msgBundle.getString("HADOOP_YARN_DELETE_WARNING");
        } else if (targetType.equals("oracle_hadoop_zookeeper")) {
            msg = msgBundle.getString("HADOOP_ZOOKEEPER_DELETE_WARNING");          
        }
 
        return msg;
    }
    
  /**
   * Sets URL to which the UI should be sent after user clicks Confirm or Cancel
   * @param returnUrl
   */
  public void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }

  /**
   * Get return Url
   * @return return Url
   */
  public String getReturnUrl() {
    return returnUrl;
  }
}
