package oracle.sysman.db.gefcore.pojo.bean.integ;

/**
 * An extractor of another analytic that the command section names (Comand.other_extractor).
 */
public class OtherExtractor {

}
