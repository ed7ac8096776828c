/*
 * Reports whether the filesystem holding the directory given as the first argument has at least
 * the number of gigabytes given as the second argument free, exiting with status 0 on success and
 * 1 on failure.
 */
package oracle.sysman.agentupgrade.prereqs;

import java.io.File;

public class CheckFreeSpace
{
  public static void main(String[] args)
  {
    if (args.length != 2) {
      System.out.println("The required argument are not passed. Pass the destination directory and the expected free space");
      return;
    }

    String dest = args[0];
    String reqSpace = args[1];
    File file = new File(dest);
    long freeSpace = file.getUsableSpace();
    System.out.println("Space free : " + freeSpace / 1024L / 1024L / 1024L + " GB");
    System.out.println("Space required : " + reqSpace + " GB");
    // Integer division truncates, so 5.9 GiB usable counts as 5 and a request for 6 fails.
    long freeSpaceGC = freeSpace / 1024L / 1024L / 1024L;
    // A non-numeric second argument makes parseLong throw NumberFormatException before any exit
    // call.
    long reqSpaceGC = Long.parseLong(reqSpace);
    System.out.println("Actual Space Available at : " + dest + " is " + freeSpaceGC + "GB");
    if (reqSpaceGC <= freeSpaceGC) {
      System.out.println("The check is success");
      System.exit(0);
    } else {
      System.out.println("The check failed");
      System.exit(1);
    }
  }
}
