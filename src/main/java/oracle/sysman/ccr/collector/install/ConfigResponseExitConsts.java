package oracle.sysman.ccr.collector.install;

/**
 * Marks the classes that end the response file utility with its exit codes: 0 success,
 * 1 syntax, 2 conflicting qualifiers, 3 missing or invalid value, 4 response file not found,
 * 5 settings not readable, 6 settings not writable, 9 connection failed, 10 disconnected
 * configuration, 11 unexpected failure, 12 license declined.
 */
interface ConfigResponseExitConsts
{
}
