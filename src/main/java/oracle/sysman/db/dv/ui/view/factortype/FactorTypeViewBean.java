/*
 * Backs the create and edit page for a single factor type stored in a view-scoped model.
 * commit_changes rejects a duplicate name when creating, commits the model, turns failures into a
 * localized error, then shows either a created or an edited confirmation. isCreating decides both
 * of these branches by checking whether the model's id is -1. showsql_listener shows the model's
 * SQL statements as one info message.
 */
package oracle.sysman.db.dv.ui.view.factortype;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.db.dv.model.factortype.FactorTypeModel;
import oracle.sysman.db.dv.model.factortype.FactorTypeService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FactorTypeViewBean
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorTypeViewBean.class);

    public static String FACTORTYPE_MODEL = "viewScope.db_dv_factortype_model";

    
    
    public void commit_changes(ActionEvent actionEvent)  throws Exception
    {
      FactorTypeModel factorTypeModel = getModel();
      s_log.debug("Gettin target name and type" + factorTypeModel.getTargetName() +":type is" +factorTypeModel.getTargetType());
      ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",NLSUtil.getClientLocale());
       try
       {
  	  // The duplicate-name check runs only when creating. Edits skip it, and a database unique-key
  	  // error is still handled in the catch below.
  	  if(isCreating() && FactorTypeService.isAlreadyPresent(factorTypeModel.getEMConnection(), 
  						  factorTypeModel.getName())) {
                  String msgId = rscBundle.getString("FACTOR_TYPE_DUPLICATE_NAME_MSG");
                  MessageFormat msgFmt = new MessageFormat(msgId);
                  Object[] args = { factorTypeModel.getName() };
                  String msg1 = msgFmt.format(args);
      	          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "", msg1);
                  return;
            }
   	    factorTypeModel.commit();
        }
	catch(SQLException e)
	{
       		s_log.error("Exception during commit" + e);
                String error = e.getMessage();
                String err; 
                // ORA-00001 is Oracle's unique-constraint violation. It is shown with the
                // localized duplicate-name message, while any other SQL error passes through as
                // its raw text.
                if (error.contains("ORA-00001")) {
                    String msgId = rscBundle.getString("FACTOR_TYPE_DUPLICATE_NAME_MSG");
                    MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                    Object[] args = { factorTypeModel.getName() };
                    err = msgFmt.format(args);
                }
                else {
                    err = error;
                }
                LocalizedMessage msg = new LocalizedMessage(err);
		// The message carries the error text and the detail message is empty. The original
		// SQLException is attached as the cause.
		throw new EMSystemException(MessageType.ERROR,msg,new LocalizedMessage(""),e);
	}
       // isCreating is read again after commit, so the created message appears only while the
       // model's id is still -1.
       if(isCreating()) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", 
			rscBundle.getString("FACTOR_TYPE_CREATED_MSG"),true);
      } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", 
			rscBundle.getString("FACTOR_TYPE_EDITED_MSG"),true);
      }
  }


   public FactorTypeModel getModel()
    {
        FactorTypeModel factorTypeModel = (FactorTypeModel)EMObjectUtil.getEMObject(
                                                           FACTORTYPE_MODEL);
        return factorTypeModel;
    }
    
    public boolean isCreating()
    {
       FactorTypeModel factorTypeModel = getModel();
       s_log.debug("getModel is " + factorTypeModel);
       // An id of -1 marks a factor type that has not been saved. A null model counts as editing,
       // not creating.
       if(factorTypeModel != null && factorTypeModel.getId().longValue() == -1)
         return true;
       else
         return false;
    }
    
    public void showsql_listener(ActionEvent actionEvent)
    {   s_log.debug("The model object is " + getModel());
        StringBuilder sqlStr = new StringBuilder();
        List<String> sqls = getModel().getSQLs();
        Iterator itr = sqls.iterator();
        // The statements are joined with no separator. For example, "A;" and "B;" become "A;B;".
        while(itr.hasNext())
        {
          String str = (String)itr.next();
          sqlStr.append(str);
        }
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, sqlStr.toString());
        // A null client id adds the message for the whole page rather than for one component.
        FacesContext.getCurrentInstance().addMessage(null, message);
    }
}
