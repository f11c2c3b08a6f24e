#!/usr/bin/env bash
# The Android step of the Maven build (generate-sources): unpacks the AARs Maven resolved, links
# the resources with Debian's aapt2 (ids pinned to the given R classes), generates the libraries'
# R classes and writes the config through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")"
T=target
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.quanovo.subwaybusan
rm -rf $T/aar $T/res-zips $T/generated-sources/aapt
mkdir -p $T/aar $T/res-zips $T/generated-sources/aapt $T/classes $T/test-classes $T/test-config/com/android/tools

# Stable ids from the two given R.java files (style names take dots where R has '_').
awk -v pkg=$APP '
  /public static final class/ { type = $5 }
  /public static int [A-Za-z0-9_]+ = [0-9]+;/ && type != "styleable" {
    name = $4; value = $6; sub(";", "", value)
    if (type == "style") gsub("_", ".", name)
    printf "%s:%s/%s = 0x%08x\n", pkg, type, name, value
  }' src/main/java/com/quanovo/subwaybusan/R.java src/main/java/androidx/recyclerview/R.java > $T/stable-ids.txt

# Unpacks an AAR and its jars' classes into a class folder.
unpack() {
  local dir=$T/aar/$(basename "$1" .aar)
  mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

tr ':' '\n' < $T/aars-main.txt | grep . > $T/aars-main.lst || true
tr ':' '\n' < $T/aars-test.txt | grep . | grep -vxFf $T/aars-main.lst > $T/aars-test.lst || true
while read -r aar; do unpack "$aar" $T/test-classes; done < $T/aars-test.lst

RES=() PACKAGES=()
# Deepest dependency first, so that a library's overlays come after what it builds on.
for aar in $(tac $T/aars-main.lst); do
  unpack "$aar" $T/classes
  dir=$T/aar/$(basename "$aar" .aar)
  name=$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    $AAPT2 compile --dir "$dir/res" -o $T/res-zips/$name.zip
    RES+=(-R $T/res-zips/$name.zip)
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != $APP ] && [ "$pkg" != androidx.recyclerview ]; then
    PACKAGES+=("$pkg")
  fi
done

$AAPT2 compile --dir src/main/res -o $T/res-zips/app.zip
EXTRA=$(IFS=:; echo "${PACKAGES[*]:1}")
$AAPT2 link -o $T/resources.ap_ --auto-add-overlay --manifest src/main/AndroidManifest.xml \
  -I $FRAMEWORK --stable-ids $T/stable-ids.txt "${RES[@]}" -R $T/res-zips/app.zip -A src/main/assets \
  --java $T/generated-sources/aapt --custom-package "${PACKAGES[0]}" ${EXTRA:+--extra-packages "$EXTRA"}

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
PROPS
