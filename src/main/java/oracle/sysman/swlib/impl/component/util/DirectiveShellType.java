/*
 * Fixed set of three shell types, Perl, Bash and InScript, with codes 0 to 2, each carrying a
 * resource key. The lookup methods search ALL_TYPES through Enumerated by key, by string or by
 * code. readResolve maps a deserialized copy back to the constant with the same code, so identity
 * comparisons keep working.
 */
package oracle.sysman.swlib.impl.component.util;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.swlib.impl.component.CompImplRsrc;

public  class DirectiveShellType extends Enumerated
{
  public final static DirectiveShellType PERL      = new DirectiveShellType(0, CompImplRsrc.SHELL_PERL);
  public final static DirectiveShellType BASH      = new DirectiveShellType(1, CompImplRsrc.SHELL_BASH);
  public final static DirectiveShellType INSCRIPT  = new DirectiveShellType(2, CompImplRsrc.SHELL_INSCRIPT);

  private static final DirectiveShellType[] ALL_TYPES =
      new DirectiveShellType[] {PERL, BASH, INSCRIPT};
  
  static public DirectiveShellType[] getAllTypes() {
    return ALL_TYPES;
  }
   
  /**
   * Matches by resource key. DirectiveUtil.getShellType passes the stored NAME_Executor value
   * here, which setShellType writes as getKey().toString().
   */
  static public final DirectiveShellType fromKeyString( String ss) {
    return (DirectiveShellType)Enumerated.fromRsrcKey( ALL_TYPES, ss);
  }

  static public final DirectiveShellType fromString( String ss) {
    return (DirectiveShellType)Enumerated.fromString(ALL_TYPES, ss);
  }

  /**
   * Looks up the instance for the given integer code.
   * @param code The code that distinguishes this instance.
   */
  static public final DirectiveShellType fromCode( int code)
  {
  return (DirectiveShellType)Enumerated.fromCode(ALL_TYPES, code);
  }
 
  private DirectiveShellType(int _code, ResourceKey s)
  {
    super(_code, s);
  } 
  
  protected Object readResolve()
  {
    return fromCode(_code);
  }

  public int  getCode()
  {
  return _code;
  }
  
}
