/*
 * Page model for screens that create, edit, view or show the SQL of one compilable schema object
 * held in a CompilableObject model. Setting the target name and type also copies them into the ADF
 * page flow scope. initializeData then opens the target connection and records its version band,
 * its edition support and which schema query variant to use. Depending on the model's mode, it
 * then compiles the object, warns about an existing error state, or generates SQL. Subclasses
 * supply only the three headers that getPageHeader chooses between.
 */
package oracle.sysman.db.schemastorage.ui.pagemodel;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.sysman.db.schemastorage.model.CompilableObject;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public abstract class SchemaStorageBasePageModel extends BasePageModel
{
   /**
    * Must be set before initializeData, getPageHeader or showCompilationStatusMessage run, since
    * each calls getModel() directly.
    */
   private CompilableObject m_model;
   private String currentObjectName;
   /**
    * In edit mode this is compared case-insensitively with "true"; any other value skips
    * compilation on load.
    */
   private String compileOnInit;
   private RichSelectOneChoice actionsChoiceDropDown;
   private String targetVersion;
   private boolean editionsInuse;
   /**
    * When a connection is obtained, initializeData sets exactly one of the four version flags
    * true. They are exclusive bands, so a 12.x target reports false from isVersion10gOrHigher.
    */
   private boolean Version12OrHigher;
   private boolean Version10gOrHigher;
   private boolean Version816OrHigher;
   private boolean VersionLowerThan8160;
   /**
    * Holds "NoPriv", "Priv" or "12cPriv" after initializeData gets a connection; otherwise it
    * keeps whatever the setter last stored.
    */
   private String schemaQueryToUse;

	/**
	 * @param schemaQueryToUse the schemaQueryToUse to set
	 */
	public void setSchemaQueryToUse(String schemaQueryToUse) {
		this.schemaQueryToUse = schemaQueryToUse;
	}

	/**
	 * @return the schemaQueryToUse
	 */
	public String getSchemaQueryToUse() {
		return schemaQueryToUse;
	}

	public abstract String getCreateHeader();

   public abstract String getEditHeader();
   
   public abstract String getViewHeader();
   
   /* (non-Javadoc)
    * @see oracle.sysman.emSDK.model.EMObject#setTargetName(java.lang.String)
    */
   @Override
   public void setTargetName(String tn) {
      super.setTargetName(tn);

      ADFContext adfCtx = ADFContext.getCurrent();
      Map pageFlowScope = adfCtx.getPageFlowScope();
      // Storing the name under "targetName" lets other pages and expressions in the same page flow
      // read it without this bean.
      pageFlowScope.put("targetName", tn);
   }

   /* (non-Javadoc)
    * @see oracle.sysman.emSDK.model.EMObject#setTargetType(java.lang.String)
    */
   @Override
   public void setTargetType(String tt) {
      super.setTargetType(tt);

      ADFContext adfCtx = ADFContext.getCurrent();
      Map pageFlowScope = adfCtx.getPageFlowScope();
      pageFlowScope.put("targetType", tt);
   }

   /* (non-Javadoc)
    * @see oracle.sysman.emSDK.model.EMObject#initializeData()
    */
   @Override
   public void initializeData() {
	  EMConnection targetConn;
      super.initializeData();

      // If no connection comes back, the version, edition and query fields keep their previous
      // values, and only the mode handling below runs.
      targetConn = SchemaStorageUtil.getTargetConnection(getTargetName(), getTargetType());

      if (targetConn != null) {
    	  targetVersion = targetConn.getDBVersion();
    	  // Resetting every flag first keeps a re-initialisation against another target from
    	  // leaving an old band flag true.
    	  editionsInuse = false;
    	  Version12OrHigher = false;
    	  Version10gOrHigher = false;
    	  Version816OrHigher = false;
    	  VersionLowerThan8160 = false;

    	  // option id 25: editions
    	  editionsInuse = targetConn.isOptionSupported((short) 25);

    	  // The checks run from highest to lowest, and the first match wins. For example, a target
    	  // reporting 11.2 fails the 12.0 test, passes 10.0.0, and sets only Version10gOrHigher.
    	  if (targetConn.isVersionEqualOrHigher("12.0")) {
    		  Version12OrHigher = true;
    	  } else if (targetConn.isVersionEqualOrHigher("10.0.0")) {
    		  Version10gOrHigher = true;
    	  } else if (targetConn.isVersionEqualOrHigher("8.1.6")) {
    		  Version816OrHigher = true;
    	  } else {
    		  VersionLowerThan8160 = true;
    	  }
		  
          schemaQueryToUse = "NoPriv";
          
          // Either the extra privileges or the monitor role is enough to upgrade the query choice.
          // On 12.0 or later that gives "12cPriv", below it "Priv", and with neither the value
          // stays "NoPriv".
          if (targetConn.hasAdditionalDbappsPrivs() || targetConn.hasOEMMonitorRole()) {
             if(targetConn.isVersionEqualOrHigher("12.0")){
                schemaQueryToUse = "12cPriv";
             }
             else {
                schemaQueryToUse = "Priv";
             }
          }
      }
      // mode "1": edit, mode "5": show SQL
      if (getModel().getMode().equals("1")) {

      	if (getCompileOnInit().equalsIgnoreCase("true")) {
            boolean compilationStatus = false;
    		Exception ex = null;
    		try {
    			// An exception from compile(false) counts as a failed compilation: the status
    			// stays false, and the exception is passed on so its message appears in the
    			// dialog.
    			compilationStatus = getModel().compile(false);
    		} catch (Exception e) {
    			ex = e;
    		}
    		showCompilationStatusMessage(compilationStatus, ex);
    	} else {
    		// Without compiling, a stored status of false still warns the user. The object type
    		// doubles as a bundle key for the type's display name.
    		if (!getModel().getStatus()) {
    			String message = MessageFormat.format(
    								getUIBundle().getString("OBJECT_HAS_COMPILATION_ERRORS"), 
    			                    getUIBundle().getString(getModel().getObjectType()));
    			String summMessage = getUIBundle().getString("UPDATE_MESSAGE");
    			AdfUtil.showMessageDialog(
    					AdfUtil.MESSAGE_TYPE.INFORMATION, summMessage, message,
    					true);
    		}
    	}
      } else if ("5".equals(getModel().getMode())) {
    	getModel().generateSQL();
      }
   }
   
	/**
	 * Builds the label as schema.object, so schema S and object F give "S.F". On failure it fills
	 * COMPILE_FAILED with the type, the label and the exception message (empty when e is null). On
	 * success it fills COMPILE_SUCCESS with the type and label. Both dialogs use UPDATE_MESSAGE as
	 * the summary.
	 */
	public void showCompilationStatusMessage(boolean compilationStatus, Exception e) 
	{
		String message = "";
		String summMessage = getUIBundle().getString("UPDATE_MESSAGE");
		
		String objectName = getModel().getSchemaName()+"."+getModel().getObjectName();
		if (!compilationStatus) {
			message = MessageFormat.format(
					getUIBundle().getString("COMPILE_FAILED"), 
					getUIBundle().getString(getModel().getObjectType()),
					objectName,
					(e != null)? e.getMessage():"");
		} else {
			message = MessageFormat.format(
			getUIBundle().getString("COMPILE_SUCCESS"),
			getUIBundle().getString(getModel().getObjectType()),
			objectName);
		}
		
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, summMessage, message, true);
	}

	/**
	 * Maps the model's mode to a header: "0" and "4" give create, "1" edit, "2" view, and "5" the
	 * SHOW_DDL text. Any other mode gets the literal "NO Header".
	 */
	public String getPageHeader()
   {
      String mode = getModel().getMode();

      if ("0".equals(mode) || "4".equals(mode)) {
         return getCreateHeader(); 
      } else if ("1".equals(mode))
      {
         return getEditHeader(); 
      } else if ("2".equals(mode))
      {
         return getViewHeader(); 
      } else if ("5".equals(mode)) {
    	 return getUIBundle().getString("SHOW_DDL");  
      }else 
      {
         return "NO Header"; 
      }
   }
   
   /**
    * Looked up on each call for the current client locale, so texts follow the user's language;
    * ResourceBundle itself caches loaded bundles.
    */
   public ResourceBundle getUIBundle()
   {
      return ResourceBundle.getBundle(
         "oracle.sysman.db.schemastorage.ui.DbSchemastorageUiMsg",
         NLSUtil.getClientLocale());
   }

   /**
    * Returns "" rather than null while no drop-down component is bound.
    */
   public String getSelectedActionChoice() 
   {
      if (actionsChoiceDropDown != null)
      {
         return (String) actionsChoiceDropDown.getValue();
      }
      else 
      {
         return "";
      }
   }

   public void setModel(CompilableObject m_model)
   {
      this.m_model = m_model;
   }

   public CompilableObject getModel()
   {
      return m_model;
   }

   public void setCurrentObjectName(String currentObjectName)
   {
      this.currentObjectName = currentObjectName;
   }

   public String getCurrentObjectName()
   {
      return currentObjectName;
   }

   public void setCompileOnInit(String compileOnInit)
   {
      this.compileOnInit = compileOnInit;
   }

   public String getCompileOnInit()
   {
      return compileOnInit;
   }
   
   public void setActionsChoiceDropDown(RichSelectOneChoice actionsChoiceDropDown)
   {
      this.actionsChoiceDropDown = actionsChoiceDropDown;
   }

   public RichSelectOneChoice getActionsChoiceDropDown()
   {
      return actionsChoiceDropDown;
   }

   /**
    * Overwritten by initializeData whenever a target connection is obtained.
    */
   public void setTargetVersion(String targetVersion) {
      this.targetVersion = targetVersion;
   }

   public String getTargetVersion() {
      return targetVersion;
   }

   /**
	 * @return the editionsInuse
	 */
	public boolean isEditionsInuse() {
		return editionsInuse;
	}

	/**
	 * @return the version12OrHigher
	 */
	public boolean isVersion12OrHigher() {
		return Version12OrHigher;
	}

	/**
	 * @return the version10gOrHigher
	 */
	public boolean isVersion10gOrHigher() {
		return Version10gOrHigher;
	}

	/**
	 * @return the version816OrHigher
	 */
	public boolean isVersion816OrHigher() {
		return Version816OrHigher;
	}

	/**
	 * @return the versionLowerThan8160
	 */
	public boolean isVersionLowerThan8160() {
		return VersionLowerThan8160;
	}	
}
