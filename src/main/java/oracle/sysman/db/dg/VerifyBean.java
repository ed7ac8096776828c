package oracle.sysman.db.dg;

/** The state of the verification of a Data Guard configuration that the configuration bean
 *  keeps for its pages (ConfigBean.getVerifyBean, setVerifyBean).
 */
public class VerifyBean
{
}
