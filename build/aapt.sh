#!/bin/bash
# Unpack the AARs that maven-dependency-plugin copied, put their classes where
# javac/surefire see them, and let aapt build R.java (app + every AAR package)
# and the resource package (.ap_) that Robolectric loads.
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # $1 = dir of .aar files, $2 = where their classes go, $3 = main|test
  for f in "$1"/*.aar; do
    d=$out/aars/$(basename "$f" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$2"
    [ "$3" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  done
}
res=() pkgs=()
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/tmp"
unpack "$out/aar-files" "$out/classes" main
unpack "$out/test-aar-files" "$out/test-classes" test
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -0 jpg \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" \
  -I "$fw" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/app.ap_"
