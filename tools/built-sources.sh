#!/bin/bash
# Mirrors src/main/java into <out> as symbolic links, leaving out the files named in <list>
# (paths relative to src/main/java, separated by white space): kotlinc has no exclude option.
# androidx/cardview/R.java is always left out: the aapt-made androidx.cardview.R is the one built (README).
# Usage: built-sources.sh <src/main/java> <out> "<list>"
set -euo pipefail
src=$(cd "$1" && pwd); out=$2; list=${3:-}
rm -rf "$out"; mkdir -p "$out"
declare -A skip=([androidx/cardview/R.java]=1)
for f in $list; do skip[$f]=1; done
n=0
while IFS= read -r -d '' f; do
  rel=${f#"$src"/}
  [ -n "${skip[$rel]:-}" ] && continue
  mkdir -p "$out/$(dirname "$rel")"; ln -s "$f" "$out/$rel"; n=$((n + 1))
done < <(find "$src" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
echo "built-sources: $n files linked, $(( ${#skip[@]} )) left out"
