package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the schemas page. It logs into the target database and fills the schema
 * shuttle.
 */
public class SDBNewADMSch extends SDBNewADM
{
  /* Log */
  private static Logger m_log = Logger.getLogger(SDBNewADMSch.class);

  public SDBNewADMSch()
  {
  }

  /*
   * Returns info for credentials on the page.
   */
  public String getCredentialsInfoText()
  {
    String db = getAssignAdmBean().getTargetName();

    return SDBUiUtils.getMessage("ENTER_DATABASE_CREDENTIALS", db);
  }

  /*
   * Got action from a button click, and need to perform some processing...
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }

    SDBAssignADMBean bean = getAssignAdmBean();
    if (id.equals("bLogin"))
    {
        Connection dbConn = SDBUiUtils.doLogin(bean, m_log);
        // Login may return null. The shuttle is then reset to an empty list, and an empty list is
        // also stored if the query fails.
        initSchemasShuttle(dbConn);
    }
    else if (id.equals("bNext"))
    {
      List schemasSel = bean.getSchemasSel();
      if (schemasSel == null || schemasSel.size() == 0)
      {
        String msg = SDBUiUtils.getMessage("SCHEMAS_REQUIRED");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      }
    }
  }

  /*
   * Return action for Next button processing.
   */
  public String getActionForNext()
  {
    // Next stays on the page while no schema is selected. The listener shows the error for the
    // same condition.
    List schemasSel = getAssignAdmBean().getSchemasSel();
    if (schemasSel == null || schemasSel.size() == 0)
    {
      return null;
    }

    return "goto-sdbnewadmjob";
  }

  /*
   * Initialize DualSelect shuttle for schemas.
   */
  private void initSchemasShuttle(Connection dbConn)
  {
    // Setup selection list of all schemas in the target database
    ArrayList schemasAll = new ArrayList();
    try
    {
      // The pattern "%" matches all schemas. The first column of each row is used as both the
      // value and the label.
      ArrayList list = ADMSQLBean.getTargetDBSchemas(dbConn, "%");
      for (int i = 0; i < list.size(); i++)
      {
        String row[] = (String[]) list.get(i);
        schemasAll.add(new SelectItem(row[0], row[0]));
      }
    }
    catch (Exception e)
    {
      m_log.warning("Exception getting shuttle schemas", e); 
    }
    finally
    {
      if (dbConn != null)
      {
        try
        {
          // The login connection is used only for this one query and is always closed here.
          dbConn.close();
        }
        catch (Exception e)
        {
          m_log.warning("Database connection close exception", e);
        }
      }
    }

    // Initialize page table for schemas.
    SDBAssignADMBean bean = getAssignAdmBean();

    bean.setSchemasAll(schemasAll); 
    // The previous selection is cleared on every login, so schemas picked from an earlier database
    // do not carry over.
    bean.setSchemasSel(new ArrayList());
  }
}
