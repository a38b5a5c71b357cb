#!/bin/bash
# Resource step of the build (run by Maven in generate-sources): unpacks each AAR that
# Maven copied into target/aar, puts its classes on the class path (target/classes), and
# runs Debian's aapt over the app's and the AARs' resources to make every R class the
# code names, the resource apk and Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
APP_PACKAGES="com.beldara.frame:com.amap.api.navi:com.shuyu.gsyvideoplayer"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S src/main/res)
for d in stubs/*/res; do [ -d "$d" ] && RES+=(-S "$d"); done
PKGS=$APP_PACKAGES
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  x="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$x" ]; then
    mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    if [ -f "$x/classes.jar" ]; then unzip -q -o "$x/classes.jar" -d "$T/classes" -x 'META-INF/*' || true; fi
  fi
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES+=(-S "$x/res")
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
for aar in "$T"/aar-test/*.aar; do
  [ -e "$aar" ] && [ ! -e "$T/aar/$(basename "$aar")" ] || continue
  unzip -q -o "$aar" classes.jar -d "$T/aar-x/test-$(basename "$aar" .aar)"
  unzip -q -o "$T/aar-x/test-$(basename "$aar" .aar)/classes.jar" -d "$T/test-classes" -x 'META-INF/*' || true
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) --extra-packages "$PKGS" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.velsadex.securityassistant
PROPS
