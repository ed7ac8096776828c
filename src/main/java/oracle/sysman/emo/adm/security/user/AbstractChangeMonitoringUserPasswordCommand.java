package oracle.sysman.emo.adm.security.user;

/**
 * Base of the jobs that change the password of a target's monitoring user: the names of the
 * job's parameters, which its parameter pages validate (the new password and its retype, the
 * reference password and its retype, and the flag that says how the password is generated: "0"
 * not generated, "1" from the current password, "2" from the reference password).
 */
public abstract class AbstractChangeMonitoringUserPasswordCommand
{
  public static final String NEW_PASSWORD_PARAM = "new_password";
  public static final String RETYPE_NEW_PASSWORD_PARAM = "retype_new_password";
  public static final String NEW_REF_PASSWORD_PARAM = "new_ref_password";
  public static final String RETYPE_NEW_REF_PASSWORD_PARAM = "retype_new_ref_password";
  public static final String AUTO_GEN_PASSWORD_FLAG_PARAM = "auto_gen_password_flag";
}
