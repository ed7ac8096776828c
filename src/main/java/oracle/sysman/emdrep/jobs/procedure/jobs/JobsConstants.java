/*
 * Constants for procedure jobs: parameter names for a file transfer between a source and a
 * destination target, interpreter defaults, and two Perl scripts that share one tar stream format.
 * The tar script takes a base directory and a file spec ("*" for all of it). It writes to standard
 * output a 512-byte header per file or directory, holding octal fields and a byte-sum checksum
 * taken while that field holds eight spaces, then the data padded to 512-byte blocks, and finally
 * two zero blocks. The untar script reads this stream from standard input, checks each checksum,
 * refuses absolute, drive-letter and ".." paths, and recreates entries with their modes and times.
 */
package oracle.sysman.emdrep.jobs.procedure.jobs;

/**
 * Interface for any constants used with jobs.
 */
public interface JobsConstants
{
    // The constants in this block are used in the management of procedure parameters.
    // We use the value of the LARGEPARAM flag to denote that all parameters starting
    // with 'PROP_LP_' should actually be treated as a single property.
    
    public static final String JOB_LARGE_PARAM_FLAG = "LARGEPARAM";
    
    /** The prefix that signals that a property must be serialized across multiple parameters */
    public static final String PROPERTY_LARGE_PARAM_PREFIX = "PROP_LP_";
    
    /** The limit of characters for a property file value */
    public static final int PROPERTY_FILE_VALUE_MAX_LENGTH = 1900;
    
    /**
     * Source-side names for the target, its type, the login and the file. Each has a destination
     * twin below whose value differs only in the leading "source" or "dest" word, so keep both
     * sides parallel when a field is added.
     */
    public static final String FILE_TRANSFER_SOURCE_TARGET_NAME = "sourceTargetName";
    public static final String FILE_TRANSFER_SOURCE_TARGET_TYPE = "sourceTargetType";
    public static final String FILE_TRANSFER_SOURCE_USERNAME = "sourceUsername";
    public static final String FILE_TRANSFER_SOURCE_PASSWORD = "sourcePassword";
    public static final String FILE_TRANSFER_SOURCE_FILE_NAME = "sourceFile";

    /**
     * Destination twins of the source names above. Each end of a transfer names its own target and
     * login, so both sets are needed.
     */
    public static final String FILE_TRANSFER_DEST_TARGET_NAME = "destTargetName";
    public static final String FILE_TRANSFER_DEST_TARGET_TYPE = "destTargetType";
    public static final String FILE_TRANSFER_DEST_USERNAME = "destUsername";
    public static final String FILE_TRANSFER_DEST_PASSWORD = "destPassword";
    public static final String FILE_TRANSFER_DEST_FILE_NAME = "destFile";

    /**
     * Unlike the names above, which describe a file on each side, these name a command and its
     * arguments for each side.
     */
    public static final String FILE_TRANSFER_SOURCE_COMMAND = "sourceCommand";
    public static final String FILE_TRANSFER_SOURCE_ARGS = "sourceArgs";
    public static final String FILE_TRANSFER_DEST_COMMAND = "destCommand";
    public static final String FILE_TRANSFER_DEST_ARGS = "destArgs";

    /**
     * These three values use lowercase snake_case, unlike the camelCase values above, so a lookup
     * must use the exact string rather than either naming style by habit.
     */
    public static final String FILE_TRANSFER_IS_FILE_TRANSFER = "is_file_transfer";
    public static final String FILE_TRANSFER_SOURCE_TAR_FILE_LOC = "source_tar_file_loc";
    public static final String FILE_TRANSFER_DEST_UNTAR_FILE_LOC = "dest_untar_file_loc";
    
    // The following constants are used to define the common interpreters which are available 
    // for use as part of defining a procedure.  If an interpreter is not defined as part of
    // an Action step definition, then these types are used to identify the default interpreter.
    
    /** An interpreter type constant for PERL */
    public static final String INTERPRETER_TYPE_PERL = "perl";
    
    /** An interpreter type constant for SHELL */
    public static final String INTERPRETER_TYPE_SHELL = "sh";
    
    /** The type of interpreter that is used by default if no interpreter is provided */
    public static final String DEFAULT_INTERPRETER_TYPE = INTERPRETER_TYPE_PERL;

    /** The interpreter that is used if no command is provided */
    public static final String DEFAULT_INTERPRETER_COMMAND = "%perlbin%/perl";
    
    /**
     * Holds the same literal as DEFAULT_INTERPRETER_COMMAND but is a separate constant, so
     * changing one leaves the other as it was.
     */
    public static final String PERL_STRING = "%perlbin%/perl";

    public static final String INSTANCE_GUID = "instance_guid";
    public static final String STATE_GUID = "state_guid";

    /** Perl script that writes a tar stream of the given directory or file to standard output */
    public static final String TAR_PERL_SCRIPT_CONTENTS = 
          "use IO::File;\n"
        + "use File::Basename;\n"
        + "use File::Path;\n"
        + "\n"
        + "sub scanDir\n"
        + "{\n"
        + "  local ($d,@es,$e,$fe);\n"
        + "  $d = shift;\n"
        + "  scanFile ( $d );\n"
        + "\n"
        + "  opendir D, $d;\n"
        + "  @es = readdir D;\n"
        + "  closedir D;\n"
        + "  foreach  ( @es ) \n"
        + "  {\n"
        + "    $e = \"$_\";\n"
        + "    if ( ! ( $e eq \".\" || $e eq \"..\" ) )\n"
        + "    {\n"
        + "      $fe = \"$d/$e\";\n"
        + "      if ( -d $fe ) \n"
        + "      {\n"
        + "        scanDir ( $fe );\n"
        + "      }\n"
        + "      elsif ( -f $fe )\n"
        + "      {\n"
        + "        scanFile ( $fe );\n"
        + "      }\n"
        + "      else\n"
        + "      {\n"
        + "        die ( \"$fe is neither file nor directory.\\n\")\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "\n"
        + "sub scanFile\n"
        + "{\n"
        + "  local ($f,$mode,$uid,$gid,$size,$mtime);\n"
        + "  local ($uname,);\n"
        + "  local ($gname);\n"
        + "  local ( $type );\n"
        + "  $f = shift;\n"
        + "  $mode = (stat($f))[2];\n"
        + "  $uid = (stat($f))[4];\n"
        + "  $gid = (stat($f))[5];\n"
        + "  $size = (stat($f))[7];\n"
        + "  $mtime = (stat($f))[9];\n"
        + "  \n"
        + "  if ($^O eq 'MSWin32')\n"
        + "  {\n"
        + "    $uname = \"\";\n"
        + "    $gname = \"\";\n"
        + "  }\n"
        + "  else\n"
        + "  {\n"
        + "    $uname = (getpwuid ( $uid ))[0];\n"
        + "    $gname = (getgrgid ( $gid ))[0];\n"
        + "  }\n"
        + "\n"
        + "  if ( -d $f ) \n"
        + "  {\n"
        + "    $size = 0;\n" 
        + "    $f = $f . \"/\";\n"
        + "    $type = \"5\";\n"
        + "  }\n"
        + "  else\n"
        + "  {\n"
        + "    $type = \"0\";\n"
        + "  }\n"
        + "  $mode = sprintf ( \"%o\", $mode ) % 1000;\n"
        + "  addTarEntry ( $f, $uname, $uid, $gname, $gid, $size, $mode, $type, $mtime );\n"
        + "}\n"
        + "\n"
        + "sub addTarEntry\n"
        + "{\n"
        + "  local ( $name, $sname, $uname, $uid, $gname, $gid, $size, $mode, $type, $mtime, $chksum, $chksumstr, $th );\n"
        + "  $name = shift;\n"
        + "  $uname = shift;\n"
        + "  $uid = shift;\n"
        + "  $gname = shift;\n"
        + "  $gid = shift;\n"
        + "  $size = shift;\n"
        + "  $mode = shift;\n"
        + "  $type = shift;\n"
        + "  $mtime = shift;\n"
        + "  $th = \"\";\n"
        + "\n"
        + "  #$sname = substr $name, 0, 100;\n" 
        + "  $sname = $name;\n" 
        + "  addString ( \\$th, $name, 100 );\n"
        + "  addString ( \\$th, \"0000$mode\", 8 );\n"
        + "  addOctalString ( \\$th, $uid, 7, 8 );\n"
        + "  addOctalString ( \\$th, $gid, 7, 8 );\n"
        + "  addOctalString ( \\$th, $size, 11, 12 );\n"
        + "  addOctalString ( \\$th, $mtime, 11, 12 );\n"
        + "  addString ( \\$th, \"        \", 8 );\n"
        + "  addString ( \\$th, $type, 101 );\n"
        + "\n"
        + "  addString ( \\$th, \"ustar  \", 8 );\n"
        + "  addString ( \\$th, $uname, 32 );\n"
        + "  addString ( \\$th, $gname, 32 );\n"
        + "  addString ( \\$th, \"\", 8 );\n"
        + "  addString ( \\$th, \"\", 8 );\n"
        + "  addString ( \\$th, \"\", 155 );\n"
        + "  addString ( \\$th, \"\", 12 );\n"
        + "  $chksum = unpack ( \"%32C*\", $th );\n"
        + "  $chksumstr = \"\";\n"
        + "  addOctalString ( \\$chksumstr, $chksum, 6, 7 );\n"
        + "  $th = substr ( $th, 0, 148 ) . $chksumstr . \" \" . substr ( $th,  156, 356 );\n"
        + "  syswrite STDOUT, $th, 512;\n"
        + "  addTarEntryContents ( $name, $size, $type );\n"
        + "}\n"
        + "\n"
        + "sub addTarEntryContents \n"
        + "{\n"
        + "  local ( $name, $size, $h, $str, $pad, $rb, $remain );\n"
        + "  $name = shift;\n"
        + "  $size = shift;\n"
        + "  $type = shift;\n"
        + "  if ( $type eq \"5\" ) \n"
        + "  {\n"
        + "    return;\n"
        + "  }\n" 
        + "\n"
        + "  $remain = $size;\n"
        + "  $h= new IO::File \"<$name\" or die $!;\n"
        + "  binmode $h;\n"
        + "\n"
        + "  while ( $remain > 0 ) \n"
        + "  {\n"
        + "    if ( $remain > 512 ) \n"
        + "    {\n"
        + "      $rb = read ( $h, $str, 512 );\n"
        + "    }\n"
        + "    else\n"
        + "    {\n"
        + "      $rb = read ( $h, $str, $remain );\n"
        + "    }\n"
        + "    die ( \"Unable to read $name\\n\" ) if ( ! $rb );\n"
        + "    $remain -= $rb;\n"
        + "    syswrite STDOUT, $str, $rb;\n"
        + "  }\n"
        + "\n"
        + "  $pad = 512 - $size % 512;\n"
        + "  if ( $pad != 0 ) \n"
        + "  {\n"
        + "    $str = \"\";\n"
        + "    addString ( \\$str, \"\", $pad );\n"
        + "    syswrite STDOUT, $str, $pad;\n"
        + "  }\n"
        + "  close $f;\n"
        + "}\n"
        + "\n"
        + "sub addTarPadding\n"
        + "{\n"
        + "  $str = \"\";\n"
        + "  addString ( \\$str, \"\", 512 );\n"
        + "  syswrite STDOUT, $str, 512;\n"
        + "  addString ( \\$str, \"\", 512 );\n"
        + "  syswrite STDOUT, $str, 512;\n"
        + "}\n"
        + "\n"
        + "\n"
        + "sub toOctal \n"
        + "{ \n"
        + "  local ( $oct, $dec, $div, $rem ); \n" 
        + "  $dec = shift; \n" 
        + "  $div = int ( $dec / 8 ) ; \n" 
        + "  $rem = $dec % 8; \n"
        + "  if ( $div == 0 ) \n" 
        + "  { \n" 
        + "    $oct = $rem; \n" 
        + "  } \n" 
        + "  else \n" 
        + "  { \n" 
        + "    $oct = toOctal ( $div ) . $rem; \n" 
        + "  } \n" 
        + "  return $oct; \n" 
        + "} \n" 
        + "sub addOctalString\n"
        + "{\n"
        + "  local ( $str, $oct, $oct_len, $len, $temp, $max, $cntr );\n"
        + "  $str = shift;\n"
        + "  $oct = shift;\n"
        + "  $oct_len = shift;\n"
        + "  $len = shift;\n"
        + "#  $oct = sprintf ( \"%o\", $oct );\n"
        + "  $oct = toOctal ( $oct );\n"
        + "  $max = $oct_len - length ( $oct );\n"
        + "  die ( \"$num has more than $len digits\\n\" ) if $max < 0;\n"
        + "  for ( $cntr = 0 ; $cntr < $max ; $cntr++ ) \n"
        + "  {\n"
        + "    $oct = \"0\" . $oct;\n"
        + "  }\n"
        + "  addString ( $str, $oct, $len );\n"
        + "}\n"
        + "\n"
        + "sub addString \n"
        + "{\n"
        + "  local ( $str, $str1, $name, $len, $num, $cntr );\n"
        + "  $str = shift;\n"
        + "  $name = shift;\n"
        + "  $len = shift;\n"
        + "  $max = $len - length ( $name );\n"
        + "  die ( \"$name has more than $len characters\\n\" ) if $max < 0 ;\n"
        + "\n"
        + "  $str1 = $$str . $name;\n"
        + "  \n"
        + "  for ( $cntr = 0 ; $cntr < $max ; $cntr++ ) \n"
        + "  {\n"
        + "    $str1 = $str1 . \"\0\";\n"
        + "  }\n"
        + "  $$str = $str1;\n"
        + "}\n"
        + "\n"
        + "binmode STDOUT;\n"
        + "$pd=shift;\n"
        + "$fs=shift;\n"
        + "\n"
        + "chdir ( $pd ) or die ( \"Invalid directory $pd\\n\" );\n" 
        + "\n"
        + "if ( $fs eq \"*\" ) \n"
        + "{\n"
        + "  # This means all files\n"
        + "  scanDir ( \".\" );\n"
        + "}\n"
        + "else\n"
        + "{\n"
        + "  if ( -d $fs ) \n"
        + "  {\n"
        + "    scanDir ( \"$fs\" );\n"
        + "  }\n"
        + "  elsif ( -f $fs )\n"
        + "  {\n"
        + "    scanFile ( $fs );\n"
        + "  }\n"
        + "  else \n"
        + "  {\n"
        + "    die ( \"Invalid file specification $fs\\n\" );\n"
        + "  }\n"
        + "}\n"
        + "addTarPadding ();\n"
        + "";

        /** Perl script that extracts a tar stream read from standard input into the given directory */
        public static final String UNTAR_PERL_SCRIPT_CONTENTS = 
        "use IO::File;\n"
        + "use File::Basename;\n"
        + "use File::Path;\n"
        + "sub octalToDecimal\n"
        + "{\n"
        + "  local ( $oct, $rem, $dec, $mul );\n"
        + "  $oct = shift;\n"
        + "  $dec = 0;\n"
        + "  $mul = 1;\n"
        + "  while ( $oct != 0 )\n"
        + "  {\n"
        + "    $rem = $oct % 10;\n"
        + "    $oct = int ( $oct / 10 );\n"
        + "    $dec = $dec + $rem * $mul;\n"
        + "    $mul = $mul * 8;\n"
        + "  }\n"
        + "  return $dec;\n"
        + "}\n"
        + "binmode STDIN;\n"
        + "$pd=shift;\n"
        + "if(!-d $pd)\n"
        + "{\n"
        + "  umask 0;\n"
        + "  eval\n"
        + "  {\n"
        + "    mkpath($pd,1);\n"
        + "    chmod 01775, $pd;\n"
        + "  };\n"
        + "  die \"Unable to create $pd: $@\" if $@;\n"
        + "};\n"
        + "chdir($pd) or die $!;\n"
        + "while($read=read(STDIN,$b,512))\n"
        + "{\n"
        + "  if(!defined $h || $l==0)\n"
        + "  {\n"
        + "    if(defined $h)\n"
        + "    {\n"
        + "      close $h;\n"
        + "      $h=undef;\n"
        + "      chmod oct($p),$f;\n"
        + "      chown $uid, $gid, $f if $uid != 0;\n"
        + "      utime $mt, $mt, $f;\n"
        + "      print \"done\\n\";\n"
        + "    }\n"
        + "    $s=unpack(\"%32C*\",$b);\n"
        + "    $f=substr($b,0,100);\n"
        + "    $v=$s-unpack(\"%32C*\",substr($b,148,8))+32*8;\n"
        + "    $c=oct(substr($b,148,6));\n"
        + "    $uid=oct(substr($b,108,7));\n"
        + "    $gid=oct(substr($b,116,7));\n"
        + "    $mt=oct(substr($b,136,11));\n"
        + "    $p=substr($b,103,4);\n"
        + "    $t=substr($b,156,1);\n"
        + "    $f=~s/\\x00//g;\n"
        + "#    $l=oct(substr($b,124,11));\n"
        + "    $l=octalToDecimal(substr($b,124,11));\n"
        + "    if($s)\n"
        + "    {\n"
        + "      die \"$f bad header!\\n\" if $c!=$v;\n"
        + "      die \"$f invalid path\\n\" if($f=~m{^[/\\\\]}||$f=~m{^[A-Za-z]:}||$f=~m{(^|[/\\\\])\\.\\.([/\\\\]|\\z)});\n"
        + "      if ( $t eq '5') \n"
        + "      {\n"
        + "        print \"x $pd/$f($l,$p) \";\n"
        + "        mkpath ( $f,0,oct($p));\n"
        + "        chown $uid, $gid, $f if $uid != 0;\n"
        + "        utime $mt, $mt, $f;\n"
        + "        print ( \"done\\n\" );\n"
        + "      }\n"
        + "      else\n"
        + "      {\n"
        + "        unlink $f;\n"
        + "        $h= new IO::File \">$f\" or die $!;\n"
        + "        binmode $h;\n"
        + "        print \"x $pd/$f($l,$p) \";\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "  else\n"
        + "  {\n"
        + "    if($l>=512)\n"
        + "    {\n"
        + "      syswrite($h,$b,512);\n"
        + "      $l-=512;\n"
        + "    }\n"
        + "    else\n"
        + "    {\n"
        + "      syswrite($h,$b,$l);\n"
        + "      $l=0;\n"
        + "    }\n"
        + "  }\n"
        + "}\n";
}
