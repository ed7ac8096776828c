/*
 * Carries the settings of one directory registration for the DIP model: server, group and routing
 * values, database connection details and the pending operation kind. Each is a plain field with a
 * getter and setter. The class extends IAMRegisterServerModel and overrides the product name
 * accessors and the topology type.
 */
package oracle.sysman.emas.model.iam.dip;

import oracle.sysman.emas.model.iam.common.IAMRegisterServerModel;

public class DIPDirectoryBean extends IAMRegisterServerModel  {

    /**
     * The value mirrors the package and class path from emas onward, with underscores.
     */
    public static final String BEAN_NAME = "emas_model_iam_dip_DIPDirectoryBean";
    private String serverName; // DIP Server name
    private String productName;
    private String group;
    private String virtualServer;
    private String routingRelationship;
    private String dbanme;
    private String dbservice;
    private String dbnode;
    private String jdbcurl;
    /**
     * Starts as null, unlike DIPEventConfigurationBean, which starts at NONE; a switch on a null
     * enum throws NullPointerException.
     */
    private DIPConstants.OPERATION operation;

    @Override
    public String getTopoType() {
        // Always null, so this bean reports no topology type.
        return null;    
    }
    public void setGroup(String group) {
        this.group = group;
    }
    public String getGroup() {
        return group;
    }
    public void setVirtualServer(String virtualServer) {
        this.virtualServer = virtualServer;
    }
    public String getVirtualServer() {
        return virtualServer;
    }
    public void setRoutingRelationship(String routingRelationship) {
        this.routingRelationship = routingRelationship;
    }
    public String getRoutingRelationship() {
        return routingRelationship;
    }
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    public String getServerName() {
        return serverName;
    }
    /**
     * These overrides keep the product name in this class's own field.
     */
    @Override
    public void setProductName(String param) {
        this.productName = param;
    }
    @Override
    public String getProductName() {
        return productName;
    }
    public void setDbservice(String param) {
        this.dbservice = param;
    }
    public String getDbservice() {
        return dbservice;
    }
    public void setDbnode(String param) {
        this.dbnode = param;
    }
    public String getDbnode() {
        return dbnode;
    }
    public void setDbanme(String param) {
        this.dbanme = param;
    }
    public String getDbanme() {
        return dbanme;
    }
    public void setJdbcurl(String param) {
        this.jdbcurl = param;
    }
    public String getJdbcurl() {
        return jdbcurl;
    }
    public void setOperation(DIPConstants.OPERATION param) {
        this.operation = param;
    }
    public DIPConstants.OPERATION getOperation() {
        return operation;
    }
}
