#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes) and makes R with Debian's aapt
# from src/main/res plus each AAR's resources.
set -e
T="$1"; B="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-x"
RES=(); PKGS=()
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar-x/$n"
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && unzip -q -o "$a"); fi
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  $([ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}
