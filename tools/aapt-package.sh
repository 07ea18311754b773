#!/bin/bash
# Generates R.java for the app + every library package and packages the resources with Debian's aapt
# (apt-get install aapt android-framework-res).
# Usage: aapt-package.sh <unpacked-aar-dir> <app res dir> <AndroidManifest.xml> <gen dir> <out dir> <extra app pkgs> [assets dir]
#   extra app pkgs: colon list of additional app R packages (e.g. com.eltavio.gsht)
# Output: <out dir>/resources.ap_, <out dir>/AndroidManifest.xml, <out dir>/assets/ (for Robolectric)
set -euo pipefail
aars=$1; appres=$2; manifest=$3; gen=$4; out=$5; extra=$6; assets=${7:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
res=(-S "$appres")        # app first: leftmost -S wins on duplicates
pkgs=$extra
for d in $(ls "$aars" | sort -r); do   # reverse order: com.google.* (material) before androidx.appcompat ...
  [ -d "$aars/$d/res" ] && res+=(-S "$aars/$d/res")
  if [ -s "$aars/$d/R.txt" ]; then      # library has resources -> its classes load <its package>.R
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out/assets"
[ -d "$assets" ] && cp -r "$assets/." "$out/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res[@]}" -I "$framework" \
  -A "$out/assets" -J "$gen" --extra-packages "${pkgs#:}" -F "$out/resources.ap_"
cp "$manifest" "$out/AndroidManifest.xml"
echo "aapt: $(( ${#res[@]} / 2 )) res dirs, $(find "$gen" -name R.java | wc -l) R classes -> $out/resources.ap_"
