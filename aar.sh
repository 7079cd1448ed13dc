#!/bin/sh
# Unpacks the AARs that the dependency plugin copied to target/aar: their classes go to
# target/classes (test ones to target/test-classes), their res/ is linked by aapt with the app's,
# and R is written for the app and for every library package. Robolectric finds the result
# through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
RES=""
PKGS=""
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p $dest
  for a in $T/aar/$scope/*.aar; do
    d=${a%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $dest -x 'META-INF/*'
    done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && RES="$RES -S $d/res"
      PKGS="$PKGS $(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
  done
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $RES --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=soldedex.latest.navaratri.garba.aarti.documentscaaner
PROPS
