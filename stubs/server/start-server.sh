#!/usr/bin/env bash
# Starts the stand-in for the app's community server (www.community.example), for running the app
# under Robolectric. Makes run/ (TLS key + self-signed cert, PKCS12 trust store, hosts file), then
# starts community-server.js on https://127.0.0.1:443 in the background.
# Usage: bash start-server.sh [--if-not-running]   (from any directory)
set -euo pipefail
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
RUN="$DIR/run"
PIDFILE="$RUN/server.pid"

answers() { curl -sk -o /dev/null --max-time 2 https://127.0.0.1/oauth/v2/token; }
alive() { [[ -f "$PIDFILE" ]] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }

if [[ "${1:-}" == "--if-not-running" ]] && alive && answers && [[ -f "$RUN/truststore.p12" && -f "$RUN/hosts" ]]; then
  echo "community server already running (pid $(cat "$PIDFILE"))"
  exit 0
fi

# Stop a leftover server: the one in the pid file, and a node community-server.js listening on 443.
if alive; then kill "$(cat "$PIDFILE")"; fi
for pid in $(ss -ltnpH 'sport = :443' | grep -o 'pid=[0-9]*' | cut -d= -f2 | sort -u); do
  if tr '\0' ' ' < "/proc/$pid/cmdline" | grep -q 'node .*community-server\.js'; then kill "$pid"; fi
done
for _ in $(seq 1 20); do answers || break; sleep 0.25; done

mkdir -p "$RUN"
rm -f "$RUN/key.pem" "$RUN/cert.pem" "$RUN/truststore.p12" "$PIDFILE"
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=www.community.example \
  -addext subjectAltName=DNS:www.community.example -keyout "$RUN/key.pem" -out "$RUN/cert.pem" 2>/dev/null
keytool -importcert -noprompt -storetype PKCS12 -keystore "$RUN/truststore.p12" -storepass changeit \
  -alias community -file "$RUN/cert.pem" >/dev/null 2>&1
printf '127.0.0.1 localhost\n127.0.0.1 www.community.example\n127.0.0.1 %s\n' "$(hostname)" > "$RUN/hosts"

nohup node "$DIR/community-server.js" < /dev/null > "$RUN/server.log" 2>&1 &
echo $! > "$PIDFILE"
for _ in $(seq 1 30); do
  if answers; then echo "community server up (pid $(cat "$PIDFILE")), https://www.community.example/ -> 127.0.0.1:443"; exit 0; fi
  alive || break
  sleep 0.5
done
echo "community server did not come up; see $RUN/server.log" >&2
exit 1
