@echo off
rem Starts the command-line client installed in this folder, with every jar of the folder.
java %JAVA_OPTS% -Demcli.dir="%~dp0." -cp "%~dp0*" oracle.sysman.emSDK.emCLI.CLIController %*
