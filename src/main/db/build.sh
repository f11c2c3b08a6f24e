#!/usr/bin/env bash
# Builds busan.db from busan.sql and packs it as ../assets/busan.db.zip (busan.db at the zip's top level).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
tmp="$(mktemp -d)"
trap 'rm -rf "$tmp"' EXIT
sqlite3 "$tmp/busan.db" < "$here/busan.sql"
sqlite3 "$tmp/busan.db" "PRAGMA integrity_check; VACUUM;" >/dev/null
out="$here/../assets/busan.db.zip"
rm -f "$out"
zip -j -9 -q "$out" "$tmp/busan.db"
echo "built $out"
