#!/bin/bash
# The Android part of the Maven build, run by exec-maven-plugin at generate-sources.
#  1. unzips each AAR that maven-dependency-plugin copied to target/aar-files/{main,all}/ into
#     target/aar/<groupId>.<artifactId>/ (all = test class path; those also in main are skipped)
#  2. extracts classes.jar + libs/*.jar of the main AARs into target/classes (javac, kotlinc and
#     surefire see them there, as part of the module output, like in an APK) and those of test-only
#     AARs into target/aar-test-classes (surefire additionalClasspathElements)
#  3. runs Debian's aapt over src/main/AndroidManifest.xml + src/main/res + every AAR's res/
#     (app first = highest priority, --auto-add-overlay), writing R.java for the app package and
#     one for each AAR package (--extra-packages) to target/generated-sources/r, and the binary
#     resource package target/android/resources.ap_ that Robolectric loads
# Usage: android-resources.sh <basedir> <build-dir> [extra R packages, colon-separated]
#   (the 3rd argument adds R classes for packages that no AAR provides, e.g. com.amam.amlyx)
set -euo pipefail
BASEDIR=${1:?basedir}
BUILD=${2:?build dir}
EXTRA_R=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unz() { # unz <zip> <destdir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else python3 -m zipfile -e "$1" "$2"; fi
}
shopt -s nullglob
rm -rf "$BUILD/aar" "$BUILD/aar-test-classes"
mkdir -p "$BUILD/classes" "$BUILD/aar-test-classes"
for scope in main all; do
  for f in "$BUILD/aar-files/$scope"/*.aar; do
    [ $scope = all ] && [ -f "$BUILD/aar-files/main/$(basename "$f")" ] && continue
    d="$BUILD/aar/$(basename "$f" .aar)"
    unz "$f" "$d"
    [ $scope = main ] && dest="$BUILD/classes" || dest="$BUILD/aar-test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$dest"; done
    echo "$scope" > "$d/.scope"
    if [ -n "$(find "$d" -name '*.so' -print -quit)" ]; then
      echo "warning: $(basename "$d") bundles native libraries (.so): they will not load on the JVM" >&2
    fi
  done
done

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
OUT=$BUILD/android
GEN=$BUILD/generated-sources/r
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN"

RES_ARGS=(-S "$BASEDIR/src/main/res")
# stand-ins' resources (attrs their layouts use)
[ -d "$BASEDIR/stubs/libs/res" ] && [ -n "$(ls -A "$BASEDIR/stubs/libs/res")" ] && RES_ARGS+=(-S "$BASEDIR/stubs/libs/res")
EXTRA=()
for d in "$BUILD"/aar/*/; do
  [ "$(cat "$d/.scope")" = main ] || continue
  m=$d/AndroidManifest.xml
  [ -f "$m" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # every AAR package gets an R class: library code references its own R
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && EXTRA+=("$pkg")
done
[ -n "$EXTRA_R" ] && IFS=: read -r -a _x <<< "$EXTRA_R" && EXTRA+=("${_x[@]}")
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
EXTRA_JOINED=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" -I "$FRAMEWORK" \
  ${EXTRA_JOINED:+--extra-packages "$EXTRA_JOINED"} \
  -J "$GEN" -F "$OUT/resources.ap_"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "android-resources: $(ls -d "$BUILD"/aar/*/ | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R.java, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
