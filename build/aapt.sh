#!/bin/bash
# Unpacks the AAR dependencies (classes into the class folder) and runs Debian's aapt:
# R sources for the app and each AAR package, and the resource APK that Robolectric loads.
set -e
out=$1
cd "$(dirname "$0")/.."
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=(); pkgs=()
for a in "$out"/aar-files/*.aar; do
  d=$out/aar/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
