package oracle.sysman.emai.rsc.soa;

import java.util.ListResourceBundle;

/**
 * Resource bundle for SOA Infra Management (English, the base of SOAInfraMsg_de): the texts that
 * the page models and views in the build read.
 **/

public class SOAInfraMsg extends ListResourceBundle
{
  static final Object[][] contents =
    {{"NO_TEXT", "" },
     {"SERVICE_ENGINES",                                       "Service Engines"                  },
     {"SERVICE_ENGINE",                                        "Service Engine"                   },
     {"COMPONENT_BPEL_LABEL",                                  "BPEL Component"                   },
     {"COMPONENT_MEDIATOR_LABEL",                              "Mediator Component"               },
     {"COMPONENT_DECISION_LABEL",                              "Decision Component"               },
     {"COMPONENT_WORKFLOW_LABEL",                              "Workflow Component"               },
     {"COMPONENT_SPRING_LABEL",                                "Spring Component"                 },
     {"BPEL_ENGINE_LABEL",                                     "BPEL"                             },
     {"MEDIATOR_ENGINE_LABEL",                                 "Mediator"                         },
     {"DECISION_ENGINE_LABEL",                                 "Decision"                         },
     {"WORKFLOW_ENGINE_LABEL",                                 "Human Workflow"                   },
     {"INVALID_TIME",                                          "Invalid time"                     },
     {"DATE_ORDER_FROM_COMMON",                                "Invalid time. The value entered for \"From\" is later than or equal to the value for \"To\". Set \"From\" to a value earlier than \"To\" and try again."},
    };

  public Object[][] getContents()
  {
    return contents;
  }
}
