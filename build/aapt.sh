#!/usr/bin/env bash
# Unpacks the Android libraries (the AARs that the build copies into target/aar), puts their classes
# on the class path by unzipping them into target/classes, then links src/main/res with their res
# using Debian's aapt:
# writes R.java for the app, the SDKs and every library package, the resource apk, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/classes"
for a in "$target"/aar/*.aar; do
  d=${a%.aar}
  [ "$d/.done" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  touch "$d/.done"
done
pkgs="com.lanmezo.universal:com.cylatec.samobilecapture"
args=()
for d in "$target"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$base/src/main/res"; rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sysabex.paycell
PROPS
