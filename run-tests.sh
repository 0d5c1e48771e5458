#!/bin/bash
# Builds stubs/server and the app, starts the server for the tests, runs all tests, stops the server.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-18080}
mvn -q -B -f stubs/server/pom.xml package -DskipTests
java -jar stubs/server/target/server.jar $PORT &
SERVER=$!
trap 'kill $SERVER' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; do sleep 0.2; done
mvn -B test -Dserver.port=$PORT "$@"
