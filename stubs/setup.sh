#!/usr/bin/env bash
# Writes the hosts file, server keystore and trust store for the stub server (see stubs/hosts).
# Usage: stubs/setup.sh [outdir], run from the project root; outdir defaults to target/stubs.
set -euo pipefail
out=${1:-target/stubs}
dir=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
names=$(grep -v '^\s*$' "$dir/hosts" | tr -d '\r')
{
  for n in $names localhost; do echo "127.0.0.1 $n"; done
  h=$(hostname 2>/dev/null || true)
  if [ -n "$h" ]; then echo "127.0.0.1 $h"; fi
} > "$out/hosts"
san=$(for n in $names localhost; do printf 'dns:%s,' "$n"; done)ip:127.0.0.1
kt() { local o; o=$(keytool "$@" 2>&1) || { echo "$o" >&2; exit 1; }; }
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.crt"
kt -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubs" \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
kt -exportcert -alias stubs -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit \
  -rfc -file "$out/server.crt"
kt -importcert -noprompt -alias stubs -file "$out/server.crt" -keystore "$out/trust.p12" \
  -storetype PKCS12 -storepass changeit
echo "stubs: $(wc -l < "$out/hosts") host lines, keystore and trust store in $out"
