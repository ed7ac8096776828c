/*
 * Writes the client-side EM CLI scripts into a home directory. It copies a named script resource
 * and its .bat counterpart and marks both executable. It then copies every resource under
 * emcliext/ into a home/emcliext sub-directory. main takes the resource name from a second
 * argument or defaults to emcli; any other argument count does nothing.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;

import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Utility;

public class CLICSInstaller {
    public static void main(String args[]) throws java.io.IOException {
        if (args.length == 2)
            installClientSide(new File(args[0]), args[1]);
        else if (args.length == 1)
            installClientSide(new File(args[0]));
    }

    public static void installClientSide(File home) throws java.io.IOException {
        installClientSide(home, "emcli");
    }

    /**
     * Installs the EM CLI Client-side utils. 1. the emcli resource to
     * <cli_home dir>/<resource> and <cli_home dir>/<resource>.bat, both marked
     * executable 2. emcliext resources to <cli_home dir>/emcliext
     */
    public static void installClientSide(File home, String emcli_resource)
	    throws java.io.IOException {
	Files files = Utility.getFiles();

	String resource = emcli_resource;
	File file = new File(home, resource);
	CLIInstallUtil.installResource(resource, file);
	files.markFileExecutable(file.toString());

	// With the default name, this writes home/emcli.bat after home/emcli.
	resource = emcli_resource + ".bat";
	file = new File(home, resource);
	CLIInstallUtil.installResource(resource, file);
	files.markFileExecutable(file.toString());

	File csExt = new File(home, "emcliext");
	// The directory is created before anything is copied into it. An IOException at any step
	// propagates to the caller and skips the later steps.
	csExt.mkdirs();
	CLIInstallUtil.installResources("emcliext/", csExt);
    }
}
