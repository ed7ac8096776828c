#!/bin/sh
# Evaluates a profile of an XCCDF benchmark (a file of this folder) with OpenSCAP on this host,
# and prints "RULE_ID=RESULT" (pass, fail, notapplicable, ...) for each rule of the profile.
# usage: runxccdf.sh BENCHMARK_FILE PROFILE_ID
cd "`dirname "$0"`" || exit 1
. ./oscap.env
$OSCAP xccdf eval --profile "$2" "$1" 2>/dev/null | awk '$1 == "Rule" { rule = $2 } $1 == "Result" { print rule "=" $2 }'
