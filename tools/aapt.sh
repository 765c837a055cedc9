#!/usr/bin/env bash
# Android resource step for a Maven-only build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, from the project directory,
# after maven-dependency-plugin copy-dependencies put every AAR file into
# target/aar-files/main/ (runtime scope) and target/aar-files/all/ (test scope).
#  0. unzip each AAR into target/aars/<main|test>/<group.artifact-version>/
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (test AARs -> target/test-classes)
#  2. aapt v1: app res + every AAR's res -> R.java for the app package, the own extra
#     packages and every AAR's package, and a binary resources apk that Robolectric loads.
set -euo pipefail

APP_PKG=com.prirevex.naturesmp3   # the manifest package
OWN_EXTRA_PKGS=(com.s.mobile com.module.librate com.lorroren.libtextviewtypeface)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 0. unpack the AARs
rm -rf "$T/aars"
for f in "$T"/aar-files/all/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar)
  scope=test; [ -f "$T/aar-files/main/$n.aar" ] && scope=main
  mkdir -p "$T/aars/$scope/$n"
  unzip -qo "$f" -d "$T/aars/$scope/$n"
done

# 1. AAR classes onto the class path (Maven puts no AAR on a class path)
extract_classes() { # $1 = dir of unpacked AARs, $2 = class output dir
  mkdir -p "$2"
  local d j
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null
    done
  done
  return 0
}
extract_classes "$T/aars/main" "$T/classes"
extract_classes "$T/aars/test" "$T/test-classes"

# 2. resources: the app's res first (it wins), then each AAR's res as an overlay
res_args=(-S src/main/res)
pkgs=("${OWN_EXTRA_PKGS[@]}")
for d in "$T"/aars/main/*/; do
  [ -d "$d" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && res_args+=(-S "${d%/}/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -A src/main/assets \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

echo "aapt: R.java for $APP_PKG:$extra; resources apk $T/resources.ap_"
