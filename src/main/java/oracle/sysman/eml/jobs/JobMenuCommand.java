package oracle.sysman.eml.jobs;

import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Menu command of the job pages: navigates as its menu definition's values say; the job pages'
 * commands extend it to choose their own outcome.
 */
public class JobMenuCommand extends EMNavigationMenuCommand
{
}
