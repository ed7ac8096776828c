/*
 * Model bean with no behaviour of its own beyond `BaseModelBean`, adding only its viewScope
 * bean-name constant.
 */
package oracle.sysman.as.wlsc.model.env.server;

import oracle.sysman.as.wlsc.model.BaseModelBean;

public class DomainHealthModelBean extends BaseModelBean{
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_DomainHealthModelBean";

  public DomainHealthModelBean() {
    super();
  } // DomainHealthModelBean

} // class DomainHealthModelBean
