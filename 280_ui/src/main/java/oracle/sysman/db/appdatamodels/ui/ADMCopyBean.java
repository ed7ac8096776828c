/*
 * Copies an application data model into a new one and then closes the dialog. The page supplies
 * the source id and name and the new name and description. actionListener takes a new id from the
 * sequence, creates an empty model under it, and runs the back-end copy. On failure it shows an
 * error and, unless the name was a duplicate, deletes the model it created.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.util.ArrayList;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ADMCopyBean
{
  private static Logger m_log = Logger.getLogger(ADMCopyBean.class);

  private String ddrmId = null;
  private String admName = null;
  private String copyADMName = null;
  private String copyADMDesc = null;

  public void setDdrmId(String ddrmId)
  {
    this.ddrmId = ddrmId;
  }

  public String getDdrmId()
  {
    return ddrmId;
  }

  public void setAdmName(String admName)
  {
    this.admName = admName;
  }

  public String getAdmName()
  {
    return admName;
  }

  public void setCopyADMName(String copyADMName)
  {
    this.copyADMName = copyADMName;
  }

  public String getCopyADMName()
  {
    return copyADMName;
  }

  public void setCopyADMDesc(String copyADMDesc)
  {
    this.copyADMDesc = copyADMDesc;
  }

  public String getCopyADMDesc()
  {
    return copyADMDesc;
  }

  public void actionListener(ActionEvent actionEvent)
  {
    // Stays null until the sequence returns an id, which tells the error handler whether a model
    // may need deleting.
    String newADMId = null;
    try
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine("Copying from name/id: " + admName + "/" + ddrmId);
      }
      
      ArrayList rows = ADMSQLBean.getDdrmIdSequence();
      // The new id is the first column of the first row the sequence query returns.
      String[] row = (String[])rows.get(0);
      newADMId = row[0];
      
      if (m_log.isFineEnabled())
      {
        m_log.fine("Copying to name/id: " + copyADMName + "/" + newADMId);
      }
      
      // Creates the new model's definition for the current user before any content is copied into
      // it.
      ADMSQLBean.createADMForCopy(ddrmId, newADMId, copyADMName, copyADMDesc, EMExecutionContext.getExecutionContext().getEMUser());
      
      if (m_log.isFineEnabled())
      {
        m_log.fine("Shell ADM created, call back-end copy API");
      }
      
      // The copy runs only after the model exists under newADMId.
      oracle.sysman.db.appdatamodels.pojo.util.ADMUtils.copyADM(ADMSQLBean.getRepositoryConnection(), ddrmId, newADMId);
      
      if (m_log.isFineEnabled())
      {
        m_log.fine("Back-end copy API complete, return to adm home page");
      }
      // return to ADM home search page
      AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
    }
    catch (Exception e1)
    {
      final LocalizedMessage locmsg;
      final String e1Msg = e1.getMessage();
      // A DB_DDRM_DEFS_PK violation means the name or id already exists. It gets the model's
      // localized rule message, and the new model is not deleted.
      if (e1Msg != null && e1Msg.contains("DB_DDRM_DEFS_PK"))
      {
        locmsg = new LocalizedMessage("oracle.sysman.db.appdatamodels.model.DbAppdatamodelsModelMsg",
                                      "oracle.sysman.db.appdatamodels.model.entity.ADMDefinitionEO_Rule_0");
      }
      else
      {
        locmsg = new LocalizedMessage(ADMUiUtils.getMessage("COPY_ADM_EXC", e1.getMessage()));
        m_log.severe("Exception copying ADM", e1);
        try
        {
          // Deletes the partly created model only when an id was obtained, so a failed sequence
          // call deletes nothing.
          if (newADMId != null)
          {
            ADMSQLBean.deleteADM(newADMId);
          }
        }
        catch (Exception e2)
        {
          m_log.severe("Exception deleting ADM", e2);
        }
      }
      // show locmsg value as alert
      final String msg = locmsg.getValue(EMExecutionContext.getExecutionContext().getLocale());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
  }
}
