package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * The purge step of an analytic's command section (Comand.analytic_type_purge).
 */
public class AnalyticTypePurge {

}
