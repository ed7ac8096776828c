#!/bin/sh
# Copies each file named before the last argument into the folder named by the last argument
# (made if missing), and prints "FILE=copied" for each.
# usage: copyfile.sh FILE... FOLDER
for dest; do :; done
mkdir -p "$dest" || exit 1
while [ $# -gt 1 ]; do
  cp "$1" "$dest" && echo "`basename "$1"`=copied"
  shift
done
