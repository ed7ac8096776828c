package oracle.sysman.emdrep.jobs.procedure.ui.resource;

import java.util.ListResourceBundle;

public class CTMsg extends ListResourceBundle {


  /** 
   * Method to be called by the parent to get the contents of the bundle.
   * @return - the contents.
   */

  public Object[][] getContents() {
    // The array is returned as is, so callers must not modify it; ListResourceBundle builds its
    // key lookup from it.
    return contents;
  }

  /** Keys: Resource Keys.
   *  Values: Translatable Text
   */
  static final Object[][] contents = {

    { CTMsgID.CT_STEP_NAME,    // name
      "Name"
    },
    
    { CTMsgID.CT_STEP_ERRMODE,    // error mode
      "Error Handling Mode"  
    },
    
    { CTMsgID.CT_STEP_STOP,    // stop on error
      "Stop on Error"  
    },
    
    { CTMsgID.CT_STEP_CONTINUE,    // continue on error
      "Continue on Error"  
    },
    
    { CTMsgID.CT_STEP_CONDITION,    // condition
      "Condition"
    },
    
    { CTMsgID.CT_STEP_CLEANUP,    // cleanup
      "Perform Cleanup"  
    },
    
    { CTMsgID.CT_STEP_EXECDIRECTIVE,    // execdirective
      "Run Directive"  
    },
    
    { CTMsgID.CT_STEP_COMMAND,    // command
      "Command Type"  
    },
    
    { CTMsgID.CT_STEP_SCRIPT,    // script
      "Script"  
    },
    
    { CTMsgID.CT_STEP_EXPRESSION,    // expression
      "Expression"  
    },
    
    { CTMsgID.CT_STEP_ENABLE,    // enable
      "Enabled"  
    },
    { CTMsgID.STEP_DISPLAYNAME,    // Display name of a step
      "Display Name"  
    },
    { CTMsgID.STEP_DESCRIPTION,    // Description of a step
      "Description"  
    },
    { CTMsgID.STEP_ERROR_MODE_STOP,    // Error Mode Stop
      "Stop on Error"  
    },
    { CTMsgID.STEP_ERROR_MODE_CONTINUE,    // Error Mode Continue
      "Continue on Error"  
    },
    { CTMsgID.STEP_ERROR_MODE_SKIP,    // Error Mode Skip
    "Skip Target"  
    },
    { CTMsgID.CT_CRED_BINDING,    // Credential Binding format
    "Credential binding with [usage, reference]"  
    },
    { CTMsgID.CT_CRED_BINDINGS,    // Credential Bindings
    "Credential bindings with [usage, reference]"  
    },
    { CTMsgID.CT_PROP_BINDING_VALUE,    // Property Bindings Value
    "Property binding {0} value"  
    },
    { CTMsgID.CT_PROP_BINDING_NAME,    // Property Bindings Override Name
    "Property binding {0} override name"  
    },
    { CTMsgID.CT_PROP_BINDING_DESC,    // Property Bindings Description
    "Property binding {0} description"  
    }
    
  };
  
}

// End of source file
