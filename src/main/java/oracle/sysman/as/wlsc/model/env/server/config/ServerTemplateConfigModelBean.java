package oracle.sysman.as.wlsc.model.env.server.config;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;

/**
 * Model bean of the configuration page of a server template.
 */
public class ServerTemplateConfigModelBean extends BaseTxModelBean
{
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerTemplateConfigModelBean";

  /**
   * The text of the link from this page to the same page of the console that manages the domain.
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.global",
                              "home.link.servertemplates",
                              "ServerTemplateTablePage",
                              "link.to.wls.console.this",
                              "as-wlsc-env-servertemplate",
                              null);
  }
}
