package oracle.sysman.emdrep.jobs.procedure.ui.resource;

import java.util.ListResourceBundle;

/**
 *  ListResourceBundle class implementation of APIMsg
 *  <p>
 */

public class APIMsg extends ListResourceBundle  {

  /** 
   * Method to be called by the parent to get the contents of the bundle.
   * @return - the contents.
   */

  public Object[][] getContents() {
    // The array is returned as is, so callers must not modify it; ListResourceBundle reads it to
    // build its key lookup.
    return contents;
  }

  /** Keys: Resource Keys.
   *  Values: Translatable Text
   */
  static final Object[][] contents = {

    { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle",  
      ""
    },

    { APIMsgID.EM_03651,
      "Unexpected metadata exception."
    },
    
    { APIMsgID.EM_03652,
      "Unexpected execution exception."
    },
    
    { APIMsgID.EM_03653,
      "Problems with execution."
    },

    { APIMsgID.EM_03654,  
      "Problems with job submission during procedure execution."
    },

    { APIMsgID.EM_03655,
      "PAF Daemon has been hanging for a long time. If this issue persists, please consider bouncing the OMS."
    },
    
    { APIMsgID.EM_03656,  
      "Error processing AQ Command with payload: {0}."
    },

    {APIMsgID.EM_03657,
      "Unexpected exception being throwing in ComputeStep code."
    }

  };
  
}

// End of source file
