#!/usr/bin/env bash
# Starts the stand-in servers for local runs and tests: PostgreSQL 15 (127.0.0.1:54329),
# parse-server (http://127.0.0.1:1337/parse) and a static server over stubs/feeds (127.0.0.1:8089).
# Installs what is missing; leaves running servers alone. --sample also puts the sample VoksNow.
set -euo pipefail
STUBS="$(cd "$(dirname "$0")" && pwd)"
PGBIN=/usr/lib/postgresql/15/bin
PGDIR=/tmp/voks-pg
PGPORT=54329
PARSE=http://127.0.0.1:1337/parse
FEEDS=http://127.0.0.1:8089

up() { curl -fsS -m 5 "$1" >/dev/null 2>&1; }

if [ ! -x "$PGBIN/initdb" ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql-15
fi
if [ ! -d "$STUBS/parse-server/node_modules" ]; then
  (cd "$STUBS/parse-server" && npm ci --no-audit --no-fund)
fi

# PostgreSQL
if ! "$PGBIN/pg_isready" -q -h 127.0.0.1 -p "$PGPORT"; then
  if [ ! -f "$PGDIR/data/PG_VERSION" ]; then
    rm -rf "$PGDIR"
    mkdir -p "$PGDIR"
    chown postgres:postgres "$PGDIR"
    runuser -u postgres -- "$PGBIN/initdb" -D "$PGDIR/data" -U postgres --auth=trust >/dev/null
  fi
  runuser -u postgres -- "$PGBIN/pg_ctl" -D "$PGDIR/data" -l "$PGDIR/log" -w \
    -o "-h 127.0.0.1 -p $PGPORT -k $PGDIR" start
fi
DBS=$("$PGBIN/psql" -h 127.0.0.1 -p "$PGPORT" -U postgres -lqtA | cut -d'|' -f1)
if ! grep -qx parse <<<"$DBS"; then
  "$PGBIN/createdb" -h 127.0.0.1 -p "$PGPORT" -U postgres parse
fi

# parse-server
if ! up "$PARSE/health"; then
  setsid nohup "$STUBS/parse-server/node_modules/.bin/parse-server" "$STUBS/parse-server/config.js" \
    >/tmp/voks-parse.log 2>&1 </dev/null &
  for _ in $(seq 120); do up "$PARSE/health" && break; sleep 1; done
  if ! up "$PARSE/health"; then
    tail -30 /tmp/voks-parse.log >&2
    echo "parse-server did not come up" >&2
    exit 1
  fi
fi

# static feeds
if ! up "$FEEDS/parties/results.xml"; then
  setsid nohup python3 -m http.server 8089 --bind 127.0.0.1 --directory "$STUBS/feeds" \
    >/tmp/voks-feeds.log 2>&1 </dev/null &
  for _ in $(seq 30); do up "$FEEDS/parties/results.xml" && break; sleep 0.5; done
  up "$FEEDS/parties/results.xml" || { echo "feed server did not come up" >&2; exit 1; }
fi

if [ "${1:-}" = "--sample" ]; then
  H=(-H "X-Parse-Application-Id: voks" -H "X-Parse-Master-Key: voks-master")
  for id in $(curl -fsS "${H[@]}" "$PARSE/classes/VoksNow?keys=objectId&limit=1000" \
      | grep -o '"objectId":"[^"]*"' | cut -d'"' -f4); do
    curl -fsS -X DELETE "${H[@]}" "$PARSE/classes/VoksNow/$id" >/dev/null
  done
  WHEN=$(date -u -d '+3 days' +%Y-%m-%dT%H:%M:%S.000Z)
  curl -fsS -X POST "${H[@]}" -H "Content-Type: application/json" "$PARSE/classes/VoksNow" -d '{
    "state": 3,
    "pictureUrlOne": "https://votes.example/pictures/igen.png",
    "pictureUrlTwo": "https://votes.example/pictures/nem.png",
    "questionID": "now-1",
    "description": "Támogatja, hogy a városban több kerékpárút épüljön?",
    "answers": [
      {"id": "1", "text": "Igen"},
      {"id": "2", "text": "Nem"},
      {"id": "3", "text": "Nem tudom"}
    ],
    "lastVoteDate": {"__type": "Date", "iso": "'"$WHEN"'"},
    "intervalHours": 24
  }' >/dev/null
  echo "Sample VoksNow saved (lastVoteDate $WHEN)."
fi

echo "Servers up. Use: -Dvoks.parse=$PARSE/ -Dvoks.feeds=$FEEDS"
