#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: links every Kotlin file of src/main/java
# into target/kotlin-sources, which kotlinc compiles, except the files named in the arguments
# (paths relative to src/main/java: the pom's Kotlin exclude lists).
# Usage: kotlin-sources.sh <basedir> [excluded file...]
set -euo pipefail
cd "$1"; shift
out=target/kotlin-sources
rm -rf "$out"; mkdir -p "$out"
find src/main/java -name '*.kt' | while read -r f; do
  rel=${f#src/main/java/}
  for x in "$@"; do [ "$rel" = "$x" ] && continue 2; done
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$PWD/$f" "$out/$rel"
done
