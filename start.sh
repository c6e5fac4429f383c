#!/usr/bin/env bash
# Starts the stand-in game with the mod (see README): type lines on standard input, end of input quits.
set -euo pipefail
cd "$(dirname "$0")"
export JAVA_HOME="$(ls -d /usr/lib/jvm/temurin-25-jdk* | head -n 1)"
mvn -q -B process-classes dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec "$JAVA_HOME/bin/java" -javaagent:target/rcturbo-1.0.0-mixin-agent.jar \
    -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main
