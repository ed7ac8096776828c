/*
 * Holds the English texts of the SOA Infra Management pages as one fixed key-text table that
 * getContents hands to ListResourceBundle, which turns it into its lookup map on first use.
 */
package oracle.sysman.emai.rsc.soa;

import java.util.ListResourceBundle;

/**
 * Resource bundle for SOA Infra Management (English, the base of SOAInfraMsg_de): the texts that
 * the page models and views in the build read.
 **/

public class SOAInfraMsg extends ListResourceBundle
{
  /**
   * Package-private and static, so other classes in this package can read the rows directly. Texts
   * that take arguments are filled by position. In SOAP_TEST_ADD_MSG_NEW, {0} is the availability
   * service name and {1} is the SOAP test name, so arguments "svc" and "t1" yield a text that
   * names svc as created and t1 as added. The escaped \" pairs appear as literal double quotes
   * around each name.
   */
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
     {"SOAP_TEST_ADD_MSG_NEW",                                 "The availability service \"{0}\" has been created and the SOAP test \"{1}\" has been added to it successfully"},
     {"SOAP_TEST_ADD_MSG_EXISTING",                            "The SOAP test \"{0}\" has been added to the availability service successfully"},
     {"SOAP_TEST_DUPLICATION_MSG",                             "The SOAP test \"{0}\" has already been added to the availability service. Try creating test with a different name"},
     {"SOAP_TEST_FAILURE_MSG",                                 "WS Beacon Test creation failed. Check logs for more details."},
    };

  /**
   * Returns the shared static table itself, not a copy, so an in-place change to a row alters the
   * text seen by any instance that builds its map afterwards.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
