#!/usr/bin/env bash
# The start: builds the app and its test classpath, then runs the game under Robolectric
# (com.welroto.game2048.i2048endless.Start), reading commands from standard input (see README.md).
# An optional argument names a config file that the stand-in server answers instead of sysconfig.json.
set -euo pipefail
config="${1:+$(realpath "$1")}"
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dstart.config="$config" \
    -cp "target/test-classes:target/classes:target/androidx-monitor/classes.jar:$(cat target/classpath.txt)" \
    com.welroto.game2048.i2048endless.Start
