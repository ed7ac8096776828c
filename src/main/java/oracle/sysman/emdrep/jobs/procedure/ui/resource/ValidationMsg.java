package oracle.sysman.emdrep.jobs.procedure.ui.resource;

import java.util.ListResourceBundle;

public class ValidationMsg extends ListResourceBundle {

  /** 
   * Method to be called by the parent to get the contents of the bundle.
   * @return - the contents.
   */

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Every key must be unique and match a ValidationMsgID constant. The 6000-character limit in the
   * first message is text only and is not enforced by this bundle.
   */
  static final Object[][] contents = {

    { ValidationMsgID.SETUPENV_LENGTH_ERROR,
      "The environment variables are more than 6000 characters."
    },

    { ValidationMsgID.PROCEDURE_NAME_NOT_UNIQUE_ERROR,
      "Deployment procedures with same name are not allowed. Please choose a unique name."
    },
    { ValidationMsgID.INLINE_MODE_MSG,
      "Running in inline mode"
    },
    { ValidationMsgID.NORMAL_MODE_MSG,
      "Inline mode not allowed, will run in normal mode"
    },
    { ValidationMsgID.COMPRESS_ENABLED_MSG,
      "Compression is enabled"
    },
    { ValidationMsgID.COMPRESS_DISABLED_MSG,
      "Compression is disabled"
    },
  };
}

// End of source file
