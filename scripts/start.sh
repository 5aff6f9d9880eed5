#!/usr/bin/env bash
# Starts the stubs/ server on free loopback ports and the app under Robolectric (AppShell), with the
# app's settings pointing at that server. Commands come on standard input; see README.md.
# Usage: scripts/start.sh [data file, default stubs/server/data.json]
set -euo pipefail
cd "$(dirname "$0")/.."
data=${1:-stubs/server/data.json}
scripts/install-deps.sh < /dev/null
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt < /dev/null >&2
cp=target/test-classes:target/classes:target/aar/test-classes:$(cat target/test-classpath.txt)
read -r http push < <(python3 -c 'import socket
s = [socket.socket() for _ in range(2)]
for x in s: x.bind(("127.0.0.1", 0))
print(*[x.getsockname()[1] for x in s])')
java -Dfile.encoding=UTF-8 -cp "$cp" stubserver.StubServer "$http" "$push" "$data" > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q "stub server:" target/stub-server.log 2>/dev/null; do sleep 0.2; done
echo "stub server: http://127.0.0.1:$http, push 127.0.0.1:$push (log in target/stub-server.log)" >&2
java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false -cp "$cp" \
  -Dfiredata.api.url="http://127.0.0.1:$http" -Dfiredata.push.host=127.0.0.1 -Dfiredata.push.port="$push" \
  org.junit.runner.JUnitCore com.fenrazo.firedata.AppShell
